/*
 * Builds a stats dialog for one unit type from UnitData: the unit's frame on the left and a
 * two-column grid of stat panels on the right. Damage, ability and boost each span both columns,
 * while range with rate and lives with price are shown as pairs. A separate description table
 * lists the description and up to two upgrade names, and like the stats table it reaches the
 * dialog only through StatsInfoButtons, along with the right-hand cell. When the unit has upgrade
 * text, a label is laid over the dialog and faded in and out by a timed action sequence. The title
 * and icon are set last.
 */
package com.alvalix.royalprotectors.screens.dialogs;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.alvalix.royalprotectors.Campaign;
import com.alvalix.royalprotectors.assets.Assets;
import com.alvalix.royalprotectors.assets.Colors;
import com.alvalix.royalprotectors.assets.Profile;
import com.alvalix.royalprotectors.game.units.UnitData;
import com.alvalix.royalprotectors.game.units.UnitId;
import com.alvalix.royalprotectors.screens.dialogs.common.SimpleDialog;
import com.alvalix.royalprotectors.screens.frames.UnitFrame;
import com.alvalix.royalprotectors.screens.ui.StatsInfoButtons;
import com.alvalix.royalprotectors.screens.ui.StatsPanel;

public class NewUnitDialog extends SimpleDialog {

    public NewUnitDialog(final UnitId unitId){
        super(Profile.Stats.$statsPanelHeight, true, false);

        final UnitData unitData = UnitData.getData(unitId);
        final UnitFrame frame = new UnitFrame(unitId);

        // This is the padding after the left small panel, which makes the left column exactly half
        // a BIG panel wide: SMALL + (BIG/2 - SMALL) = BIG/2. For example, BIG 200 and SMALL 80
        // give a pad of 20 and a left column of 100, so the right small panel starts at 100.
        final float rightPad =  StatsPanel.Type.BIG.region.getRegionWidth() / 2f - StatsPanel.Type.SMALL.region.getRegionWidth();

        Table rightTable = new Table();
        rightTable.padLeft(Profile.Common.$mediumInterval);
        rightTable.defaults().padBottom(Profile.Stats.$statsBottomPad).fillX().left();
        rightTable.add(new StatsPanel("hi-damage", unitData.damageString, StatsPanel.Type.MEDIUM, Colors.STATS_1)).colspan(2);
        rightTable.row();
        rightTable.add(new StatsPanel("hi-range", String.valueOf(unitData.range), StatsPanel.Type.SMALL, Colors.STATS_1)).padRight(rightPad);
        rightTable.add(new StatsPanel("hi-rate", String.valueOf(unitData.rate), StatsPanel.Type.SMALL, Colors.STATS_1));
        rightTable.row();
        // A unit with no positive life count of its own shows the campaign's archmageLifes
        // instead.
        final int lifes = unitData.lifes > 0 ? unitData.lifes : Campaign.i().archmageLifes;
        rightTable.add(new StatsPanel("hi-heart", String.valueOf(lifes), StatsPanel.Type.SMALL, Colors.RED)).padRight(rightPad);
        if (unitData.price > 0) {
            rightTable.add(new StatsPanel("hi-price", String.valueOf(unitData.price), StatsPanel.Type.SMALL, Colors.GOLD));
        } else {
            rightTable.add();
        }
        rightTable.row();
        rightTable.add(new StatsPanel("hi-other", unitData.ability, StatsPanel.Type.MEDIUM, Colors.STATS_3)).colspan(2);
        rightTable.row();
        // padBottom(0) overrides the default gap on the final row.
        rightTable.add(new StatsPanel("hi-lightning", unitData.boost, StatsPanel.Type.BIG, Colors.STATS_4)).colspan(2).padBottom(0);


        final Label desc = new Label(unitData.description, Assets.getSkin(), "medium", Colors.TEXT);
        desc.setWrap(true);
        desc.setAlignment(Align.top, Align.left);
        final Table descTable = new Table();
        // colspan(2) lets the description span both columns used by the upgrade rows below, where
        // the icon takes the first column and the upgrade name the second.
        descTable.add(desc).colspan(2).fill().top().expand().padTop(Profile.Stats.$descPadTop).left();

        desc.setAlignment(Align.topLeft);

        if (unitData.upgrade[0] != null) {
            descTable.row();
            descTable.add(new Image(Assets.getRegion("levelup")));
            final Label upgradeLabel1 = new Label(UnitData.getData(unitData.upgrade[0]).title, Assets.getSkin(), "medium", Colors.GOLD);
            descTable.add(upgradeLabel1).expandX().left().padLeft(Profile.Common.$smallInterval).padTop(Profile.Stats.$upgradePadTop);

            // The second upgrade slot is only checked when the first one exists, so a null first
            // slot hides both rows.
            if (unitData.upgrade[1] != null) {
                descTable.row();
                descTable.add(new Image(Assets.getRegion("levelup")));
                final Label upgradeLabel2 = new Label(UnitData.getData(unitData.upgrade[1]).title, Assets.getSkin(), "medium", Colors.GOLD);
                descTable.add(upgradeLabel2).expandX().left().padLeft(Profile.Common.$smallInterval).padTop(Profile.Stats.$upgradePadTop);
            }
        }


        content.padLeft(Profile.Stats.$padLeft).padRight(Profile.Stats.$padRight);
        content.padTop(Profile.Stats.$padTop).padBottom(Profile.Stats.$padBottom);

        content.add(frame).spaceRight(Profile.Common.$mediumInterval).top();
        final Cell rightCell = content.add(rightTable).expandX().left().top();

        final StatsInfoButtons buttons = new StatsInfoButtons(rightCell, rightTable, descTable);
        buttons.setX(Profile.Stats.$buttonX);
        buttons.setY(Profile.Stats.$buttonY);
        addActor(buttons);

        if (unitData.upgradeText != null) {
            final Label upgradeTextLabel = new Label(unitData.upgradeText, Assets.getSkin(), "small", Colors.WHITE);
            addActor(upgradeTextLabel);
            upgradeTextLabel.setAlignment(Align.center, Align.center);
            upgradeTextLabel.setWrap(true);
            upgradeTextLabel.setX(frame.getX());
            upgradeTextLabel.setY(frame.getY() + Profile.Dialogs.$upgradeTextY);
            upgradeTextLabel.setWidth(getWidth());
            // The label starts fully transparent and ignores touches, so before the fade it
            // neither shows nor blocks clicks on anything beneath it.
            upgradeTextLabel.setColor(1, 1, 1, 0);
            upgradeTextLabel.setTouchable(Touchable.disabled);
            // The sequence waits 0.5 s, fades in over 0.5 s, holds for 10 s and then fades out
            // over 0.5 s, so the text is invisible again 11.5 s after the sequence starts.
            upgradeTextLabel.addAction(Actions.sequence(
                    Actions.delay(0.5f),
                    Actions.alpha(1.0f, 0.5f),
                    Actions.delay(10f),
                    Actions.alpha(0.0f, 0.5f)));
        }

        setTitle(unitData.title);

        setIcon(unitData.iconRegionName);
    }

}
