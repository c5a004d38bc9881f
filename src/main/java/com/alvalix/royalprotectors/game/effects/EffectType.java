/*
 * The behaviour kinds for effects; id indexes EffectData's pools and selects which Effect subclass
 * a pool creates.
 */
package com.alvalix.royalprotectors.game.effects;

public enum EffectType {
    ANIMATION(0),
    SPIDER_EGG(1),
    SPIDER_OUT(2),
    SPIDER_EMPTY_EGG(3),
    CREATE_SKELETON(4),
    CREATE_GHOST(5),
    CREATE_ZOMBIE(6),
    METEOR(7),
    FREEZE(8),
    UPGRADE(9),
    ;

    public final int id;

    private EffectType(int id) {
        this.id = id;
    }
}
