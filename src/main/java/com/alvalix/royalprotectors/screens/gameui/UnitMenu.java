/*
 * Info panel for the selected unit. It holds a background image, labels for title, damage, rate
 * and range, a unit icon, up to two feature icons, an experience bar, and three menu items: two
 * upgrades and a sell. setUnit caches the unit's texts and icons, passes the unit to the menu
 * items and tells the renderer which unit is selected. draw paints the experience bar every frame
 * but recomputes its width only when the unit's whole-number experience changes. changeGold passes
 * the current gold to the two upgrade items, and the group starts hidden.
 */
package com.alvalix.royalprotectors.screens.gameui;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Scaling;
import com.alvalix.royalprotectors.TDGame;
import com.alvalix.royalprotectors.assets.Assets;
import com.alvalix.royalprotectors.assets.Colors;
import com.alvalix.royalprotectors.assets.Profile;
import com.alvalix.royalprotectors.assets.Regions;
import com.alvalix.royalprotectors.game.units.Unit;
import com.alvalix.royalprotectors.screens.gameui.items.MenuItem;
import com.alvalix.royalprotectors.screens.gameui.items.MenuItemSell;
import com.alvalix.royalprotectors.screens.gameui.items.MenuItemUpgrade;

public class UnitMenu extends Group {
    private final GameRenderer gameRenderer;
    private final Label
            labelUnitTitle,
            labelDamage,
            labelRate,
            labelRange;
    private final Image
            unitIcon,
            featureIcon1,
            featureIcon2;
    private final MenuItem
            menuItemSell,
            menuItemUpgrade1,
            menuItemUpgrade2;
    private int experienceWidth;
    private Unit unit;
    /**
     * Whole-number experience behind the current experienceWidth; draw compares against it so the
     * width is recomputed only when this value changes.
     */
    int lastExp;

    public UnitMenu(GameRenderer gameRenderer) {
        this.gameRenderer = gameRenderer;
        // childrenOnly lets the children take touches while the group's own area does not.
        setTouchable(Touchable.childrenOnly);

        TextureRegion region = Assets.getRegion("mi-info");
        addActor(new Image(region));
        setWidth(region.getRegionWidth());
        // Height is the info background plus the height of the upgrade item region.
        setHeight(region.getRegionHeight() + Assets.getRegion("mi-upgrade-active").getRegionHeight());
        {
            labelUnitTitle = new Label("", Assets.getSkin(), "small", Colors.BUILD_BUTTON_TEXT_COLOR);
            labelUnitTitle.setX(Profile.Game.$uiTitleX);
            labelUnitTitle.setY(Profile.Game.$uiTitleY);
            // Labels and icons take no touches, so within the group only the menu items respond.
            labelUnitTitle.setTouchable(Touchable.disabled);
            addActor(labelUnitTitle);

            labelDamage = new Label("", Assets.getSkin(), "medium", Colors.RED);
            labelDamage.setX(Profile.Game.$uiStatsX1);
            labelDamage.setY(Profile.Game.$uiStatsY1);
            labelDamage.setTouchable(Touchable.disabled);
            addActor(labelDamage);

            labelRate = new Label("", Assets.getSkin(), "medium", Colors.ORANGE);
            labelRate.setX(Profile.Game.$uiStatsX1);
            labelRate.setY(Profile.Game.$uiStatsY2);
            labelRate.setTouchable(Touchable.disabled);
            addActor(labelRate);

            labelRange = new Label("", Assets.getSkin(), "medium", Colors.BLUE);
            labelRange.setX(Profile.Game.$uiStatsX2);
            labelRange.setY(Profile.Game.$uiStatsY2);
            labelRange.setTouchable(Touchable.disabled);
            addActor(labelRange);
        }
        menuItemUpgrade1 = new MenuItemUpgrade(0);
        addActor(menuItemUpgrade1);
        menuItemUpgrade2 = new MenuItemUpgrade(1);
        addActor(menuItemUpgrade2);
        menuItemSell = new MenuItemSell();
        addActor(menuItemSell);
        menuItemUpgrade1.setX(Profile.Game.$miX1);
        menuItemUpgrade1.setY(Profile.Game.$miY);
        menuItemUpgrade2.setX(Profile.Game.$miX2);
        menuItemUpgrade2.setY(Profile.Game.$miY);
        menuItemSell.setX(Profile.Game.$miX3);
        menuItemSell.setY(Profile.Game.$miY);
        {
            // Starts with a fixed icon that cacheUnit replaces once a unit is set.
            unitIcon = new Image(Assets.getDrawable("archer-icon"));
            unitIcon.setX(Profile.Game.$uiIconX);
            unitIcon.setY(Profile.Game.$uiIconY);
            unitIcon.setTouchable(Touchable.disabled);
            addActor(unitIcon);

            featureIcon1 = new Image();
            addActor(featureIcon1);
            featureIcon1.setTouchable(Touchable.disabled);
            featureIcon1.setScaling(Scaling.none);
            // Feature icon 1 sits one icon size above feature icon 2, which is placed at the base
            // point.
            featureIcon1.setBounds(Profile.Game.$uiFeatureIconX, Profile.Game.$uiFeatureIconY + Profile.Game.$uiFeatureIconSize, Profile.Game.$uiFeatureIconSize, Profile.Game.$uiFeatureIconSize);
            featureIcon1.setVisible(false);

            featureIcon2 = new Image();
            addActor(featureIcon2);
            featureIcon2.setTouchable(Touchable.disabled);
            featureIcon2.setScaling(Scaling.none);
            featureIcon2.setBounds(Profile.Game.$uiFeatureIconX, Profile.Game.$uiFeatureIconY, Profile.Game.$uiFeatureIconSize, Profile.Game.$uiFeatureIconSize);
            featureIcon2.setVisible(false);
        }

        // Starts hidden; neither setUnit nor draw changes visibility.
        setVisible(false);
    }

    @Override
    public void draw(Batch batcher, float parentAlpha) {
        super.draw(batcher, parentAlpha);
        // Casting to int means fractional gains leave the bar alone: going from 10.2 to 10.9 keeps
        // the width, and reaching 11.0 recomputes it.
        if (unit!=null && lastExp != (int) unit.experience) {
            cacheExperience();
        }
        // The bar is drawn even with no unit set, using the last computed width, which is 0 before
        // any unit.
        batcher.draw(Regions.experience,
                getX()+Profile.Game.$uiExperienceX,
                getY()+Profile.Game.$uiExperienceY,
                experienceWidth, Regions.experience.getRegionHeight());
    }

    /**
     * Set unit to show in menu
     */
    public void setUnit(Unit unit) {
            // A null unit only clears the reference; the labels, icons and menu items keep the
            // previous unit's values.
            this.unit = unit;
            if (unit != null) {
                cacheUnit();
                cacheExperience();
                menuItemSell.setUnit(unit);
                menuItemUpgrade1.setUnit(unit);
                menuItemUpgrade2.setUnit(unit);
            }
        // Runs for null too, so the renderer always gets the same unit the menu holds.
        gameRenderer.setSelectedUnit(unit);
    }

    /**
     * Cache values
     */
    private void cacheUnit() {
        unitIcon.setDrawable(Assets.getDrawable(unit.unitData.iconRegionName));
        labelUnitTitle.setText(unit.unitData.title);
        // The shared builder is emptied before the damage text is built, e.g. minDamage 5 and
        // maxDamage 8 give 5-8.
        TDGame.sb.setLength(0);
        TDGame.sb.append(unit.minDamage).append("-").append(unit.maxDamage);
        labelDamage.setText(TDGame.sb);
        labelRate.setText(String.valueOf(unit.unitData.rate));
        labelRange.setText(String.valueOf(unit.unitData.range));

        // Both icons are hidden first so that a unit with fewer features does not keep the
        // previous unit's icons. Icon 2 is shown only when icon 1 exists.
        featureIcon1.setVisible(false);
        featureIcon2.setVisible(false);
        if (unit.icon1 != null) {
            featureIcon1.setDrawable(Assets.getDrawable(unit.icon1.regionName));
            featureIcon1.setVisible(true);
            if (unit.icon2 != null) {
                featureIcon2.setDrawable(Assets.getDrawable(unit.icon2.regionName));
                featureIcon2.setVisible(true);
            }
        }
    }

    private void cacheExperience() {
        if (unit.unitData.experienceMax > 0) {
            lastExp = (int) unit.experience;
            // The product is taken before dividing: experience 30 of a 120 maximum on a 100-wide
            // bar gives 3000 / 120 = 25.
            experienceWidth = (int) ((float) (Profile.Game.$uiExperienceMaxWidth*lastExp)/unit.unitData.experienceMax);
            // Negative experience gives a zero-width bar.
            experienceWidth = experienceWidth < 0 ? 0 : experienceWidth;
        } else {
            lastExp = (int) unit.experience;
            // With no experience maximum, the bar is drawn at full width.
            experienceWidth = Profile.Game.$uiExperienceMaxWidth;
        }
    }

    public Unit getUnit() {
        return unit;
    }

    /**
     * Change gold count
     */
    public void changeGold(int newGold) {
        // Only the two upgrade items are told about gold; the sell item is not.
        menuItemUpgrade1.changeGold(newGold);
        menuItemUpgrade2.changeGold(newGold);
    }
}
