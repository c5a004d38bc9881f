/*
 * Declares the four damage kinds that ShotData reads from its damage-type XML value.
 */
package com.alvalix.royalprotectors.game.shots;

public enum DamageType {
    PHYSICAL, FIRE, ICE, MAGIC
}
