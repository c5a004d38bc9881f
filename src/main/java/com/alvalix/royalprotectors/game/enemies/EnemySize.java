/*
 * Size classes; a HUGE enemy restored from XML gets hugeMoverToPoint.
 */
package com.alvalix.royalprotectors.game.enemies;

public enum EnemySize {
    NORMAL,
    HUGE
}
