/*
 * Declares the location constants MAIN, DEN and GRAVEYARD.
 */
package com.alvalix.royalprotectors.game.misc;

public enum Location {
    MAIN, DEN, GRAVEYARD
}
