/*
 * Names every effect the game can show. index picks the slot in EffectData's array and must stay
 * unique and below the number of constants. filename is not read by EffectData, which passes the
 * whole id to Saver.getEffectXML. The behaviour class of each entry comes from its XML type
 * attribute, not from this enum.
 */
package com.alvalix.royalprotectors.game.effects;

public enum EffectId {
    IconBreakArmor(0, "icon-break-armor"),
    IconMiss(1, "icon-miss"),
    IconHeal(2, "icon-heal"),
    IconShock(3, "icon-shock"),
    IconHeadshot(4, "icon-headshot"),
    IconBlocking(5, "icon-blocking"),
    IconNoMoney(6, "icon-no-money"),
    LevelUp(7, "level-up"),
    Upgrade(8, "upgrade"),
    Boost(9, "boost"),
    UnitDie(10, "unit-die"),
    ExplosionCatapult(11, "explosion-catapult"),
    ExplosionMortar(12, "explosion-mortar"),
    ExplosionMeteor(13, "explosion-meteor"),
    ExplosionAcid(14, "explosion-acid"),

    SpiderEgg(15, "spider-egg"),
    SpiderOut(16, "spider-out"),
    SpiderEmptyEgg(17, "spider-empty-egg"),
    CreateSkeleton(18, "create-skeleton"),
    CreateGhost(19, "create-ghost"),
    CreateZombie(20, "create-zombie"),
    Meteor(21, "meteor"),
    Freeze(22, "freeze"),
    Barrier(23, "barrier"),
    ;

    public final int index;
    public final String filename;

    EffectId(int index, String filename) {
        this.index = index;
        this.filename = filename;
    }
}
