/*
 * Gathers the texture regions and tiled drawables used by dialogs, panels and the game screen into
 * static fields, which load fills in one pass by looking names up through Assets. Every field
 * stays null until load runs, so it must be called before any of them is read. Frame sets and
 * button states are kept in arrays whose indices carry meaning. Spell rows use SpellId indices,
 * tower rows use fixed positions, and inner indices select a frame or a visual state.
 */
package com.alvalix.royalprotectors.assets;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.utils.TiledDrawable;
import com.alvalix.royalprotectors.game.spells.SpellId;

public class Regions {

    public static TextureRegion panelCorner1, panelCorner2, panelCorner3, panelCorner4;
    public static TextureRegion tint, dialogCorner1, dialogCorner2, dialogCorner3, skillBack;
    /**
     * These are TiledDrawables, so they repeat the image along an edge of any length. borderTop
     * and borderBottom exist twice: as plain regions and as skin tiled drawables.
     */
    public static TiledDrawable background, title, borderLeft, borderRight, borderTopTD, borderBottomTD;
    public static TextureRegion borderTop, borderBottom;

    public static TextureRegion target, funnelBig, funnelSmall, smallCircle;
    public static TextureRegion[] circles;
    public static TextureRegion drone;

    /**
     * Both arrays are indexed [tower][state], but the tower order differs between them; see where
     * load fills each one.
     */
    public static TextureRegion[][] buildObjects, buildButtons;
    public static TextureRegion[] spellObjects;
    public static TextureRegion[][] spellButtons;
    public static TextureRegion[] progress, lifeBar;

    public static TextureRegion buttonNextWavePassive, buttonNextWaveActive, buttonNextWaveCircle;
    public static TextureRegion[] buttonNextWaveU;
    public static TextureRegion experience, ramka;

    public static void load() {
        tint = Assets.getRegion("tint");
        background = Assets.getTiledDrawable("dialog-background");
        title = Assets.getTiledDrawable("dialog-title");
        borderLeft = Assets.getTiledDrawable("dialog-border-left");
        borderRight = Assets.getTiledDrawable("dialog-border-right");
        borderTop = Assets.getRegion("dialog-border-top");
        borderBottom = Assets.getRegion("dialog-border-bottom");
        dialogCorner1 = Assets.getRegion("dialog-corner-1");
        dialogCorner2 = Assets.getRegion("dialog-corner-2");
        dialogCorner3 = Assets.getRegion("dialog-corner-3");
        panelCorner1 = Assets.getRegion("corner2-1");
        panelCorner2 = Assets.getRegion("corner2-2");
        panelCorner3 = Assets.getRegion("corner2-3");
        panelCorner4 = Assets.getRegion("corner2-4");
        // Uses the same names as borderTop and borderBottom above, but fetches them from the skin
        // as TiledDrawables.
        borderTopTD = Assets.getSkin().getTiledDrawable("dialog-border-top");
        borderBottomTD = Assets.getSkin().getTiledDrawable("dialog-border-bottom");
        skillBack = Assets.getRegion("skill-back");

        // Eleven frames, progress-0 through progress-10, so index i holds progress-i.
        progress = new TextureRegion[] {
                Assets.getRegion("progress-0"), Assets.getRegion("progress-1"), Assets.getRegion("progress-2"),
                Assets.getRegion("progress-3"), Assets.getRegion("progress-4"), Assets.getRegion("progress-5"),
                Assets.getRegion("progress-6"), Assets.getRegion("progress-7"), Assets.getRegion("progress-8"),
                Assets.getRegion("progress-9"), Assets.getRegion("progress-10") };

        target = Assets.getGameRegion("target");
        funnelBig = Assets.getGameRegion("funnel-big");
        funnelSmall = Assets.getGameRegion("funnel-small");
        smallCircle = Assets.getGameRegion("circle");

        // Index 0 to 2 holds circle1 to circle3; smallCircle above is the separate region named
        // circle.
        circles = new TextureRegion[] { Assets.getGameRegion("circle1"), Assets.getGameRegion("circle2"), Assets.getGameRegion("circle3") };

        drone = Assets.getGameRegion("barrier-drone");

        // First index is the tower kind (0 archer, 1 mage); second index is 1 for the green
        // variant and 0 for the red one.
        buildObjects = new TextureRegion[2][2];
        buildObjects[0][1] = Assets.getGameRegion("archer-drag-object-green");
        buildObjects[0][0] = Assets.getGameRegion("archer-drag-object-red");
        buildObjects[1][1] = Assets.getGameRegion("mage-drag-object-green");
        buildObjects[1][0] = Assets.getGameRegion("mage-drag-object-red");

        // Sized 3 and indexed by SpellId.index, so Meteor, Acid and Freeze must each have an index
        // from 0 to 2.
        spellObjects = new TextureRegion[3];
        spellObjects[SpellId.Meteor.index] = Assets.getGameRegion("meteor-drag-object");
        spellObjects[SpellId.Acid.index] = Assets.getGameRegion("acid-drag-object");
        spellObjects[SpellId.Freeze.index] = Assets.getGameRegion("freeze-drag-object");

        // Inner index: 0 active, 1 passive, 2 pressed, 3 the plain icon.
        spellButtons = new TextureRegion[3][4];
        spellButtons[SpellId.Meteor.index][0] = Assets.getRegion("meteor-active");
        spellButtons[SpellId.Meteor.index][1] = Assets.getRegion("meteor-passive");
        spellButtons[SpellId.Meteor.index][2] = Assets.getRegion("meteor-pressed");
        spellButtons[SpellId.Meteor.index][3] = Assets.getRegion("meteor");

        spellButtons[SpellId.Acid.index][0] = Assets.getRegion("acid-active");
        spellButtons[SpellId.Acid.index][1] = Assets.getRegion("acid-passive");
        spellButtons[SpellId.Acid.index][2] = Assets.getRegion("acid-pressed");
        spellButtons[SpellId.Acid.index][3] = Assets.getRegion("acid");

        spellButtons[SpellId.Freeze.index][0] = Assets.getRegion("freeze-active");
        spellButtons[SpellId.Freeze.index][1] = Assets.getRegion("freeze-passive");
        spellButtons[SpellId.Freeze.index][2] = Assets.getRegion("freeze-pressed");
        spellButtons[SpellId.Freeze.index][3] = Assets.getRegion("freeze");

        // The tower order is reversed relative to buildObjects: index 0 is mage and 1 is archer.
        // Inner index: 0 active, 1 passive, 2 pressed.
        buildButtons = new TextureRegion[2][3];
        buildButtons[1][0] = Assets.getRegion("archer-active");
        buildButtons[1][1] = Assets.getRegion("archer-passive");
        buildButtons[1][2] = Assets.getRegion("archer-pressed");
        buildButtons[0][0] = Assets.getRegion("mage-active");
        buildButtons[0][1] = Assets.getRegion("mage-passive");
        buildButtons[0][2] = Assets.getRegion("mage-pressed");

        buttonNextWavePassive = Assets.getRegion("button-next-wave-passive");
        buttonNextWaveActive = Assets.getRegion("button-next-wave-active");
        buttonNextWaveCircle = Assets.getRegion("button-next-wave-circle");
        // Four frames, u1 through u4, at indices 0 through 3.
        buttonNextWaveU = new TextureRegion[] { Assets.getRegion("button-next-wave-u1"), Assets.getRegion("button-next-wave-u2"),
                Assets.getRegion("button-next-wave-u3"), Assets.getRegion("button-next-wave-u4") };

        experience = Assets.getRegion("experience");
        ramka = Assets.getRegion("ramka");

        // Twenty-six frames, l-0 through l-25, so index i holds l-i.
        lifeBar = new TextureRegion[] { Assets.getGameRegion("l-0"),Assets.getGameRegion("l-1"),Assets.getGameRegion("l-2"),
                Assets.getGameRegion("l-3"),Assets.getGameRegion("l-4"),Assets.getGameRegion("l-5"),Assets.getGameRegion("l-6"),
                Assets.getGameRegion("l-7"),Assets.getGameRegion("l-8"),Assets.getGameRegion("l-9"),Assets.getGameRegion("l-10"),
                Assets.getGameRegion("l-11"),Assets.getGameRegion("l-12"),Assets.getGameRegion("l-13"),Assets.getGameRegion("l-14"),
                Assets.getGameRegion("l-15"),Assets.getGameRegion("l-16"),Assets.getGameRegion("l-17"),Assets.getGameRegion("l-18"),
                Assets.getGameRegion("l-19"),Assets.getGameRegion("l-20"),Assets.getGameRegion("l-21"),Assets.getGameRegion("l-22"),
                Assets.getGameRegion("l-23"),Assets.getGameRegion("l-24"),Assets.getGameRegion("l-25")
        };

    }
}
