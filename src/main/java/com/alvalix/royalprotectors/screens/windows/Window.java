/*
 * Shared contract: mount content into a host group, plus help and show-again hooks.
 */
package com.alvalix.royalprotectors.screens.windows;

import com.badlogic.gdx.scenes.scene2d.Group;

public interface Window
{
	void embedInto(Group group);
	void showHelp();
	void showAgain();
}
