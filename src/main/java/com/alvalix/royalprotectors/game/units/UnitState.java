package com.alvalix.royalprotectors.game.units;

/**
 * WAIT draws the idle animation; any other state draws the attack animation.
 */
public enum UnitState {
    WAIT(0), FIRE(1);

    public final int id;

    UnitState(int id) {
        this.id = id;
    }
}
