/*
 * Builds the map screen's bottom panel: four stat readouts for crowns, stars, gold and gems, a row
 * of section buttons, and shop and free-gems buttons, each sending a MapMessages message on click.
 * The section buttons use the disabled flag inversely: their listeners act only while the button
 * is disabled, and setButton leaves enabled just the button of the section being shown. draw
 * paints an unblended background strip and frame beneath the children. enable and disable tint
 * every child, while setDiamonds and upgradeGold refresh the gem and gold labels after those
 * values change.
 */
package com.alvalix.royalprotectors.screens.ui;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.SnapshotArray;
import com.alvalix.royalprotectors.Campaign;
import com.alvalix.royalprotectors.Options;
import com.alvalix.royalprotectors.TDGame;
import com.alvalix.royalprotectors.assets.Assets;
import com.alvalix.royalprotectors.assets.Colors;
import com.alvalix.royalprotectors.assets.Profile;
import com.alvalix.royalprotectors.assets.Regions;
import com.alvalix.royalprotectors.assets.Sounds;
import com.alvalix.royalprotectors.game.hero.Hero;
import com.alvalix.royalprotectors.screens.MapMessages;

public class BottomControlPanel extends Group {
    /**
     * Left x that centres the frame texture on the screen; e.g. screen 1280 and frame 1000 gives
     * 140.
     */
    int ramkaX = (int) ((TDGame.SCREEN_RESOLUTION_X - Regions.ramka.getRegionWidth()) / 2.0f);

    Label
            labelCrowns,
            labelStars,
            labelGems,
            labelGold;

    Button
            buttonMap, buttonHelp, buttonSkills, buttonRewards, buttonShop, buttonFreeGems;

    public BottomControlPanel() {
        TextureRegion statsToLeft = Assets.getRegion("stats-to-left");
        TextureRegion statsToRight = Assets.getRegion("stats-to-right");

        TDGame.sb.setLength(0);
        // Crowns and stars are shown against fixed totals of 13 and 39; the shared builder is
        // reset before each label so the texts don't run together.
        TDGame.sb.append(Hero.i().countCrowns()).append("/").append("13");
        labelCrowns = new Label(TDGame.sb.toString(), Assets.getSkin(), "medium", Colors.TEXT);
        labelCrowns.setAlignment(Align.center | Align.left, Align.left);

        TDGame.sb.setLength(0);
        TDGame.sb.append(Hero.i().countStars()).append("/").append("39");
        labelStars = new Label(TDGame.sb.toString(), Assets.getSkin(), "medium", Colors.TEXT);
        labelStars.setAlignment(Align.center | Align.left, Align.left);

        TDGame.sb.setLength(0);
        TDGame.sb.append(Hero.i().getFreeExperience());
        labelGems = new Label(TDGame.sb.toString(), Assets.getSkin(), "medium", Colors.TEXT);
        labelGems.setAlignment(Align.center | Align.right, Align.right);

        TDGame.sb.setLength(0);
        // Gold shown is the hero's gold plus the campaign's gold; upgradeGold repeats the same
        // sum.
        TDGame.sb.append(Hero.i().getGold() + Campaign.i().gold);
        labelGold = new Label(TDGame.sb.toString(), Assets.getSkin(), "medium", Colors.TEXT);
        labelGold.setAlignment(Align.center | Align.right, Align.right);

        // Right-pointing panels sit at the left edge, one row at y1 and one at y2.
        addStatsPanel(statsToRight, Profile.MapScreen.$panelInterval, Profile.MapScreen.$y1, Assets.getRegion("hi-crowns"), Profile.MapScreen.$x1, labelCrowns, true);
        addStatsPanel(statsToRight, Profile.MapScreen.$panelInterval, Profile.MapScreen.$y2, Assets.getRegion("hi-stars"), Profile.MapScreen.$x2, labelStars, true);

        // Left-pointing panels are mirrored to the right edge: x is the screen width minus the
        // same interval minus the panel width.
        addStatsPanel(statsToLeft, TDGame.SCREEN_RESOLUTION_X - Profile.MapScreen.$panelInterval - statsToLeft.getRegionWidth(), Profile.MapScreen.$y1, Assets.getRegion("hi-price"), Profile.MapScreen.$x3, labelGold, false);
        addStatsPanel(statsToLeft, TDGame.SCREEN_RESOLUTION_X - Profile.MapScreen.$panelInterval - statsToLeft.getRegionWidth(), Profile.MapScreen.$y2, Assets.getRegion("hi-gems"), Profile.MapScreen.$x4, labelGems, false);

        buttonMap = new Button(Assets.getSkin(), "button-map");
        buttonHelp = new Button(Assets.getSkin(), "button-help");
        buttonSkills = new Button(Assets.getSkin(), "button-skills");
        buttonRewards = new Button(Assets.getSkin(), "button-rewards");
        buttonShop = new Button(Assets.getSkin(), "button-shop");
        buttonFreeGems = new Button(Assets.getSkin(), "button-free-gems");

        // a disabled section button is one whose section is not currently open
        buttonMap.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Clicking the button of the section already shown does nothing, since setButton
                // leaves that one enabled.
                if (buttonMap.isDisabled()) {
                    Sounds.play(Sounds.BUTTON_PRESSED);
                    MapMessages.sendMessage(MapMessages.Type.CLOSE, null, null);
                }
            }
        });

        buttonHelp.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (buttonHelp.isDisabled()) {
                    Sounds.play(Sounds.BUTTON_PRESSED);
                    MapMessages.sendMessage(MapMessages.Type.HELP, null, null);
                }
            }
        });

        buttonSkills.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (buttonSkills.isDisabled()) {
                    Sounds.play(Sounds.BUTTON_PRESSED);
                    MapMessages.sendMessage(MapMessages.Type.SKILLS, null, null);
                }
            }
        });

        buttonRewards.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (buttonRewards.isDisabled()) {
                    Sounds.play(Sounds.BUTTON_PRESSED);
                    MapMessages.sendMessage(MapMessages.Type.REWARDS, null, null);
                }
            }
        });

        buttonShop.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Shop and free gems have no disabled check, so every click plays the sound and
                // sends the message.
                Sounds.play(Sounds.BUTTON_PRESSED);
                MapMessages.sendMessage(MapMessages.Type.SHOP, null, null);
            }
        });

        buttonFreeGems.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Sounds.play(Sounds.BUTTON_PRESSED);
                MapMessages.sendMessage(MapMessages.Type.FREE_GEMS, null, null);
            }
        });

        // The width of the language-specific map button texture is used to space all four section
        // buttons.
        float buttonWidth = Assets.getRegion("button-map-" + Options.getLanguage()).getRegionWidth();
        // Left x that centres four buttons and three gaps; e.g. screen 1280, width 200, gap 20
        // gives (1280 - 800 - 60) / 2 = 210.
        float x = (TDGame.SCREEN_RESOLUTION_X - 4.0f * buttonWidth - Profile.MapScreen.$buttonInterval * 3) / 2.0f;
        float y = Profile.MapScreen.$buttonY2;

        buttonMap.setX(x);
        buttonMap.setY(y);
        addActor(buttonMap);
        // Each step moves by one button width plus a gap, giving the order map, skills, rewards,
        // help.
        x+= Profile.MapScreen.$buttonInterval + buttonWidth;

        buttonSkills.setX(x);
        buttonSkills.setY(y);
        addActor(buttonSkills);
        x+= Profile.MapScreen.$buttonInterval + buttonWidth;

        buttonRewards.setX(x);
        buttonRewards.setY(y);
        addActor(buttonRewards);
        x+= Profile.MapScreen.$buttonInterval + buttonWidth;

        buttonHelp.setX(x);
        buttonHelp.setY(y);
        addActor(buttonHelp);

        y = Profile.MapScreen.$buttonY;
        buttonFreeGems.setX(Profile.MapScreen.$buttonX);
        buttonFreeGems.setY(y);
        addActor(buttonFreeGems);

        // The shop button mirrors the free-gems button at the right edge, using the free-gems
        // width for the offset.
        buttonShop.setX(TDGame.SCREEN_RESOLUTION_X - Profile.MapScreen.$buttonX - buttonFreeGems.getWidth());
        buttonShop.setY(y);
        addActor(buttonShop);


        // The starting state matches the map being shown: the map button stays enabled and the
        // other three, being disabled, respond to clicks.
        buttonSkills.setDisabled(true);
        buttonHelp.setDisabled(true);
        buttonRewards.setDisabled(true);

        // Only children receive touches, so the panel's empty area does not take input from actors
        // behind it.
        setTouchable(Touchable.childrenOnly);
        // The height reaches the top of the shop button.
        setBounds(0, 0, TDGame.SCREEN_RESOLUTION_X, buttonShop.getY() + buttonShop.getPrefHeight());
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Blending is off while the strip and frame are drawn, then turned back on before the
        // children draw so their transparency applies.
        batch.disableBlending();
        Regions.background.draw(batch, 0, 0, TDGame.SCREEN_RESOLUTION_X, Profile.MapScreen.$panelHeight);
        // The frame is drawn directly above the panel strip.
        batch.draw(Regions.ramka, ramkaX, Profile.MapScreen.$panelHeight);
        batch.enableBlending();

        super.draw(batch, parentAlpha);
    }

    /**
     * Adds a panel image, its icon and its label; the icon is moved left by iconX and centred
     * vertically on the panel, e.g. a 60-high icon on a 40-high panel is placed at y - 10.
     */
    private void addStatsPanel(TextureRegion panel, float x, int y, TextureRegion icon, int iconX, Label label, boolean isLeft) {
        Image image = new Image(panel);

        image.setX(x);
        image.setY(y);
        addActor(image);

        image = new Image(icon);
        image.setX(x - iconX);
        image.setY(y - (icon.getRegionHeight() - panel.getRegionHeight()) / 2.0f);
        addActor(image);

        addActor(label);
        // Left-side labels are indented by the text offset; right-side labels start at x and lose
        // the same offset from their width, so right-aligned text stops short of the panel's right
        // end.
        if (isLeft) {
            label.setBounds(x + Profile.MapScreen.$textOffsetX, y + Profile.MapScreen.$textOffsetY, panel.getRegionWidth() - Profile.MapScreen.$textOffsetX, panel.getRegionHeight());
        } else {
            label.setBounds(x, y + Profile.MapScreen.$textOffsetY, panel.getRegionWidth() - Profile.MapScreen.$textOffsetX, panel.getRegionHeight());
        }
    }

    public void setButton(MapMessages.Type mt) {
        // All four are disabled first, so after the switch exactly one is enabled, or none for a
        // type not listed.
        buttonMap.setDisabled(true);

        buttonSkills.setDisabled(true);

        buttonHelp.setDisabled(true);

        buttonRewards.setDisabled(true);

        // only the button of the section being opened stays enabled
        switch (mt) {
            // Map-level and purchase-related messages all count as being back on the map.
            case CLOSE:
            case FAST_CLOSE:
            case PURCHASE:
            case SHOW_FULLPAGE_ADS:
            case PURCHASE_SUCCESS:
            case FREE_GEMS:
                buttonMap.setDisabled(false);
                break;

            case SKILLS:
                buttonSkills.setDisabled(false);
                break;

            // Every help-related page shares the help button.
            case UNITS:
            case SPELLS:
            case TUTORIAL:
            case ENEMIES:
            case HELP:
                buttonHelp.setDisabled(false);
                break;

            case REWARDS:
                buttonRewards.setDisabled(false);
                break;
        }
    }

    public void enable() {
        // The loop covers every child, including labels and stat images; only the tint changes,
        // not touchability.
        SnapshotArray<Actor> array = getChildren();
        final int size = array.size;

        for (int i = 0; i < size; i++) {
            array.get(i).setColor(Colors.WHITE);
        }
    }

    public void disable() {
        SnapshotArray<Actor> array = getChildren();
        final int size = array.size;

        for (int i = 0; i < size; i++) {
            array.get(i).setColor(Colors.LIGHT_GRAY);
        }
    }

    /**
     * The caller supplies text that is already formatted.
     */
    public void setDiamonds(String value) {
        labelGems.setText(value);
    }

    public void upgradeGold() {
        // Recomputes the same sum as the constructor after gold changes.
        TDGame.sb.setLength(0);
        TDGame.sb.append(Hero.i().getGold() + Campaign.i().gold);
        labelGold.setText(TDGame.sb);
    }
}
