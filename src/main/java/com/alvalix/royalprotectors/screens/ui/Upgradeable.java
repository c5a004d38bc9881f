/*
 * A contract with one no-argument upgrade method that returns nothing.
 */
package com.alvalix.royalprotectors.screens.ui;

public interface Upgradeable {
	void upgrade();
}
