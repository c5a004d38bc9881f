/*
 * Shows one skill from a hero skills section: a level strip image, the skill icon, the current and
 * next values, and an upgrade button with a price label. The constructor builds these actors once
 * and then calls check, which sets visibility, texts and the level image from the skill's current
 * index; check is public so it can be run again after the skill changes. The upgrade button
 * upgrades the skill and then notifies the parent only when the hero's free experience covers the
 * price, and otherwise posts an insufficient crystals message. In spell sections, later entries
 * stay hidden until the first one has left index 0.
 */
package com.alvalix.royalprotectors.screens.panels;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import com.alvalix.royalprotectors.Strings;
import com.alvalix.royalprotectors.TDGame;
import com.alvalix.royalprotectors.assets.Assets;
import com.alvalix.royalprotectors.assets.Colors;
import com.alvalix.royalprotectors.assets.Profile;
import com.alvalix.royalprotectors.assets.Regions;
import com.alvalix.royalprotectors.assets.Sounds;
import com.alvalix.royalprotectors.game.hero.Hero;
import com.alvalix.royalprotectors.game.hero.Skill;
import com.alvalix.royalprotectors.game.hero.SkillsSection;
import com.alvalix.royalprotectors.screens.MapMessages;
import com.alvalix.royalprotectors.screens.ui.InfoMessage;
import com.alvalix.royalprotectors.screens.ui.Upgradeable;
import com.alvalix.royalprotectors.screens.ui.ValuesGroup;

public class SkillPanel extends Group {
    /**
     * Position of this skill in section.skills; in a spell section, entry 0 is the one that learns
     * the spell.
     */
    private final int index;
    private final SkillsSection section;
    /**
     * Told through upgrade after every successful skill upgrade.
     */
    private final Upgradeable parent;
    private final Skill skill;

    private final Image levelImage;
    private final ValuesGroup values;
    private final Button button;
    private final Label labelPrice;

    public SkillPanel(SkillsSection section, int index, Upgradeable parent) {
        this.index = index;
        this.section = section;
        this.parent = parent;
        skill = section.skills[index];

        levelImage = new Image(Assets.getRegion("skill-0"));
        levelImage.setScaling(Scaling.none);
        levelImage.setAlign(Align.left);
        addActor(levelImage);

        TextureRegion iconRegion = Assets.getRegion(skill.iconName);
        Image icon = new Image(iconRegion);
        addActor(icon);
        // Centres the icon on the ($iconX, $iconY) point: a 40-pixel-wide region with $iconX of 50
        // gets x = 30.
        icon.setX(Profile.Skills.$iconX - iconRegion.getRegionWidth() / 2);
        icon.setY(Profile.Skills.$iconY - iconRegion.getRegionHeight() / 2);
        icon.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Sounds.play(Sounds.BUTTON_PRESSED);
                // TDGame.sb is shared, so it is cleared first; the message is an underscore
                // followed by the skill title.
                TDGame.sb.setLength(0);
                TDGame.sb.append("_").append(skill.title);
                InfoMessage.show(getStage(),
                        event.getStageX(), event.getStageY(), TDGame.sb.toString());
            }
        });

        values = new ValuesGroup();
        addActor(values);
        values.setX(Profile.Skills.$titleX);
        values.setY(Profile.Skills.$titleY);

        button = new Button(Assets.getSkin(), "button-upgrade");
        addActor(button);
        button.setX(Profile.Skills.$width - button.getMinHeight());
        button.setY(Profile.Skills.$buttonYOffset);
        button.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Clicks on a disabled button are ignored here.
                if (!button.isDisabled()) {
                    buttonClicked();
                }

            }
        });

        labelPrice = new Label("", Assets.getSkin(), "medium", Colors.LIGHT_DIAMOND);
        addActor(labelPrice);
        labelPrice.setAlignment(Align.center, Align.center);
        labelPrice.setWidth(button.getMinWidth());
        labelPrice.setX(button.getX());
        labelPrice.setY(button.getY() + Profile.Skills.$buttonTitleYOffset);
        // Not touchable, so taps on the price text reach the button underneath it.
        labelPrice.setTouchable(Touchable.disabled);

        // Keeps the current position and sets the size from the skill width and the height of the
        // back region.
        setBounds(getX(), getY(), Profile.Skills.$width, Regions.skillBack.getRegionHeight());

        // Runs once here so the first frame already shows the real level, texts and button state
        // instead of the skill-0 placeholder.
        check();
    }


    @Override
    public void draw(Batch batcher, float parentAlpha) {
        // Checks visibility itself, so a hidden panel draws neither its back nor its children.
        if (isVisible()) {
            batcher.draw(Regions.skillBack, getX(), getY());
            super.draw(batcher, parentAlpha);
        }
    }

    private void buttonClicked() {
        Sounds.play(Sounds.BUTTON_PRESSED);
        // Equality is enough: with 50 free experience and a price of 50 the upgrade goes through.
        if (Hero.i().getFreeExperience() >= skill.getPrice()) {
            skill.upgrade();
            // Runs after skill.upgrade, so the parent is notified once the skill has already
            // changed.
            parent.upgrade();
        } else {
            MapMessages.sendMessage(MapMessages.Type.INSUFFICIENT_CRYSTALS);
        }
    }

    /**
     * Rebuilds the whole display from the skill's current index; it writes into the shared
     * TDGame.sb, so any text a caller kept there is lost.
     */
    public void check() {
        com.badlogic.gdx.utils.StringBuilder sb = TDGame.sb;
        int currentIndex = skill.getIndex();
        // Reset on every call because an earlier call may have hidden the panel.
        setVisible(true);

        // In a spell section, while the first entry is still at index 0, every entry after it is
        // hidden.
        if (section.isSpell && section.skills[0].getIndex() == 0 &&
                index > 0) {
            setVisible(false);
        } else {

            // Last level reached: with 4 total levels, index 3 hides the button and price and
            // shows the final image.
            if (currentIndex == skill.getTotalLevels() - 1) {
                button.setVisible(false);
                labelPrice.setVisible(false);

                // The first entry of a spell section shows "Learned" instead of a level title.
                if (section.isSpell && index == 0) {
                    values.setValues(Strings.get("Learned"), null);
                    levelImage.setDrawable(Assets.getDrawable("spell-known"));
                } else {
                    values.setValues(skill.getCurrentTitle(), null);
                    levelImage.setDrawable(Assets.getDrawable("skill-3"));
                }

            } else {
                button.setVisible(true);

                sb.setLength(0);
                sb.append(skill.getPrice());
                labelPrice.setText(sb);
                labelPrice.setVisible(true);

                values.setVisible(true);

                // Until the spell is learned, its first entry shows "Research" and the
                // unknown-spell image instead of values.
                if (section.isSpell && index == 0) {
                    values.setValues(Strings.get("Research"), null);
                    levelImage.setDrawable(Assets.getDrawable("spell-unknown"));
                } else {
                    values.setValues(skill.getCurrentTitle(), skill.getNextTitle());

                    // Indices 0, 1 and 2 map to skill-0, skill-1 and skill-2; any other index
                    // leaves the previous image in place.
                    if (currentIndex == 0) {
                        levelImage.setDrawable(Assets.getDrawable("skill-0"));
                    } else if (currentIndex == 1) {
                        levelImage.setDrawable(Assets.getDrawable("skill-1"));
                    } else if (currentIndex == 2) {
                        levelImage.setDrawable(Assets.getDrawable("skill-2"));
                    }
                }
            }
        }
    }

}
