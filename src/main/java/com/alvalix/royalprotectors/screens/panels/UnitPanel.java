/*
 * Describes one unit in a pick scroll pane. The framed panel holds an animated unit frame and a
 * two-column stats table built from UnitData, and a separate description table holds the
 * description and up to two upgrade titles. A StatsInfoButtons actor receives the stats cell and
 * both tables. As in the spell panel, act advances only the frame and only while this panel is
 * picked, and showAgain refreshes damage, range and rate.
 */
package com.alvalix.royalprotectors.screens.panels;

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
import com.alvalix.royalprotectors.screens.frames.UnitFrame;
import com.alvalix.royalprotectors.screens.ui.PickScrollPane;
import com.alvalix.royalprotectors.screens.ui.StatsInfoButtons;
import com.alvalix.royalprotectors.screens.ui.StatsPanel;

public class UnitPanel extends SimplePanel {
    private final int index;
    private final PickScrollPane pickScrollPane;
    private final UnitData unitData;

    private UnitFrame frame;

    private final StatsPanel damagePanel, rangePanel, ratePanel;
    private final Cell cell;

    public UnitPanel(UnitId unitId, int index, PickScrollPane pickScrollPane) {
        super(Profile.Stats.$statsPanelHeight);

        this.index = index;
        this.pickScrollPane = pickScrollPane;

        unitData = UnitData.getData(unitId);

        frame = new UnitFrame(unitId);

        // Right padding for the left-hand small panels: a big region 200 wide and a small one 80
        // wide give 200/2 - 80 = 20.
        float rightPad = StatsPanel.Type.BIG.region.getRegionWidth() / 2f -
                StatsPanel.Type.SMALL.region.getRegionWidth();

        Table rightTable = new Table();
        rightTable.padLeft(Profile.Common.$mediumInterval);
        // Two-column grid: small panels sit side by side, and medium and big rows span both
        // columns; every cell is left-aligned and fills its width.
        rightTable.defaults().padBottom(Profile.Stats.$statsBottomPad).fillX().left();

        damagePanel = new StatsPanel("hi-damage", unitData.damageString, StatsPanel.Type.MEDIUM, Colors.STATS_1);
        rightTable.add(damagePanel).colspan(2);
        rightTable.row();

        rangePanel = new StatsPanel("hi-range",
                String.valueOf(unitData.range), StatsPanel.Type.SMALL, Colors.STATS_1);
        rightTable.add(rangePanel).padRight(rightPad);

        ratePanel = new StatsPanel("hi-rate",
                String.valueOf(unitData.rate), StatsPanel.Type.SMALL, Colors.STATS_1);
        rightTable.add(ratePanel);
        rightTable.row();

        int lifes;
        // A unit with 0 or fewer lives shows the campaign's archmage lives instead.
        if (unitData.lifes > 0) lifes = unitData.lifes;
        else lifes = Campaign.i().archmageLifes;
        rightTable.add(new StatsPanel("hi-heart",
                String.valueOf(lifes), StatsPanel.Type.SMALL, Colors.RED)).padRight(rightPad);

        if (unitData.price > 0) {
            rightTable.add(new StatsPanel("hi-price",
                    String.valueOf(unitData.price), StatsPanel.Type.SMALL, Colors.GOLD));
        } else {
            // A unit without a price still gets an empty cell, so the row keeps its two columns.
            rightTable.add();
        }
        rightTable.row();

        rightTable.add(new StatsPanel("hi-other",
                unitData.ability, StatsPanel.Type.MEDIUM, Colors.STATS_3)).colspan(2);
        rightTable.row();

        rightTable.add(new StatsPanel("hi-lightning",
                unitData.boost, StatsPanel.Type.BIG, Colors.STATS_4)).colspan(2).padBottom(0);

        Label desc = new Label(unitData.description, Assets.getSkin(),
                "medium", Colors.TEXT);
        desc.setWrap(true);
        desc.setAlignment(Align.top, Align.left);

        Table desctTable = new Table();
        desctTable.add(desc).colspan(2).fill().top().expand().padTop(Profile.Stats.$descPadTop).left();
        desc.setAlignment(Align.topLeft);

        // A null first upgrade adds no upgrade rows; the second upgrade is checked only when the
        // first one exists.
        if (unitData.upgrade[0] != null) {
            desctTable.row();
            desctTable.add(new Image(Assets.getRegion("levelup")));

            // The upgrade's title comes from that upgrade's own UnitData.
            Label label1 = new Label(UnitData.getData(unitData.upgrade[0]).title, Assets.getSkin(),
                    "medium", Colors.GOLD);
            desctTable.add(label1)
                    .expandX().left()
                    .padLeft(Profile.Common.$smallInterval)
                    .padTop(Profile.Stats.$upgradePadTop);

            if (unitData.upgrade[1] != null) {
                desctTable.row();
                desctTable.add(new Image(Assets.getRegion("levelup")));

                Label label2 = new Label(UnitData.getData(unitData.upgrade[1]).title, Assets.getSkin(),
                        "medium", Colors.GOLD);
                desctTable.add(label2)
                        .expandX().left()
                        .padLeft(Profile.Common.$smallInterval)
                        .padTop(Profile.Stats.$upgradePadTop);
            }
        }

        content.padLeft(Profile.Stats.$padLeft).padRight(Profile.Stats.$padRight);
        content.add(frame).spaceRight(Profile.Common.$mediumInterval).top();
        cell = content.add(rightTable).expandX().left().top();

        // The info buttons are added after content, so they draw above it.
        StatsInfoButtons buttons = new StatsInfoButtons(cell, rightTable, desctTable);
        buttons.setX(Profile.Stats.$buttonX);
        buttons.setY(Profile.Stats.$buttonY);
        addActor(buttons);

        setTitle(unitData.title);
        setIcon(unitData.iconRegionName);
    }

    @Override
    public void act(float delta) {
        // super.act is not called, so only the frame advances, and only while this panel is the
        // picked one.
        if (index == pickScrollPane.getPickedIndex()) {
            frame.act(delta);
        }
    }

    public void showAgain() {
        // Only damage, range and rate are refreshed; lives, price, ability, boost and description
        // keep the values they were built with.
        damagePanel.setValue(unitData.damageString);
        rangePanel.setValue(String.valueOf(unitData.range));
        ratePanel.setValue(String.valueOf(unitData.rate));
    }

}
