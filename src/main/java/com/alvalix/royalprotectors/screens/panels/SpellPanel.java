/*
 * Describes one spell inside a pick scroll pane. It builds on the framed panel with an animated
 * spell frame on the left and a column of stats on the right, and takes its title and icon from
 * the spell's data. A StatsInfoButtons actor receives the right-hand cell together with both the
 * stats table and the description table. act advances only the frame, and only while this panel's
 * index is the pane's picked index. showAgain refreshes the two numeric stats from the spell data.
 */
package com.alvalix.royalprotectors.screens.panels;

import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.alvalix.royalprotectors.assets.Assets;
import com.alvalix.royalprotectors.assets.Colors;
import com.alvalix.royalprotectors.assets.Profile;
import com.alvalix.royalprotectors.game.spells.SpellData;
import com.alvalix.royalprotectors.game.spells.SpellId;
import com.alvalix.royalprotectors.screens.frames.SpellFrame;
import com.alvalix.royalprotectors.screens.ui.PickScrollPane;
import com.alvalix.royalprotectors.screens.ui.StatsInfoButtons;
import com.alvalix.royalprotectors.screens.ui.StatsPanel;

public class SpellPanel extends SimplePanel {
    private final int index;
    /**
     * Supplies the picked index that act compares with this panel's index.
     */
    private final PickScrollPane pickScrollPane;
    private final SpellData spellData;

    /**
     * Animated preview that is advanced only from act.
     */
    private SpellFrame frame;

    private final StatsPanel reloadTimePanel, valuePanel;
    /**
     * Content cell that holds rightTable; it is passed to the info buttons.
     */
    private final Cell cell;

    public SpellPanel(SpellId spellId, int index, PickScrollPane pickScrollPane) {
        super(Profile.Stats.$statsPanelHeight);

        this.index = index;
        this.pickScrollPane = pickScrollPane;

        spellData = SpellData.getData(spellId);

        frame = new SpellFrame(spellId);

        Label desc = new Label(spellData.description, Assets.getSkin(),
                "medium", Colors.TEXT);
        desc.setWrap(true);
        desc.setAlignment(Align.topLeft);

        // Not added to content here; it only reaches the panel through the info buttons.
        Table desctTable = new Table();
        desctTable.add(desc).fill().top().expand().padTop(Profile.Stats.$descPadTop).left();

        Table rightTable = new Table();
        rightTable.defaults().padBottom(Profile.Stats.$statsBottomPad);
        rightTable.padLeft(Profile.Common.$mediumInterval);

        reloadTimePanel = new StatsPanel("hi-reload-time",
                String.valueOf(spellData.reloadTime), StatsPanel.Type.BIG, Colors.STATS_1);
        rightTable.add(reloadTimePanel);
        rightTable.row();

        // The value row's icon depends on the spell: Acid gets the armor-hit icon, Freeze gets the
        // freeze-duration icon, and any other spell gets the damage icon.
        String icon = "hi-damage";
        if (spellId == SpellId.Acid) icon = "hi-armor-hit";
        else if (spellId == SpellId.Freeze) icon = "hi-freeze-duration";

        valuePanel = new StatsPanel(icon,
                String.valueOf(spellData.value), StatsPanel.Type.BIG, Colors.STATS_1);
        rightTable.add(valuePanel);
        rightTable.row();

        // Empty stats panels fill out the column; the last one has no bottom padding.
        rightTable.add(new StatsPanel());
        rightTable.row();

        rightTable.add(new StatsPanel());
        rightTable.row();

        rightTable.add(new StatsPanel()).padBottom(0);

        // Side padding is added here on top of the top and bottom padding set by the base
        // constructor.
        content.padLeft(Profile.Stats.$padLeft).padRight(Profile.Stats.$padRight);
        content.add(frame).spaceRight(Profile.Common.$mediumInterval).top();
        cell = content.add(rightTable).expandX().left().top();

        setTitle(spellData.title);
        setIcon(spellData.iconRegionName);

        StatsInfoButtons buttons = new StatsInfoButtons(cell, rightTable, desctTable);
        buttons.setX(Profile.Stats.$buttonX);
        buttons.setY(Profile.Stats.$buttonY);
        addActor(buttons);
    }

    /**
     * Does nothing.
     */
    public void show() {

    }

    @Override
    public void act(float delta) {
        // super.act is not called, so actions on this group and its children do not run through
        // it; only the frame advances, and only while this panel is picked.
        if (index == pickScrollPane.getPickedIndex()) {
            frame.act(delta);
        }
    }

    public void showAgain() {
        // Reads the spell data again, so it shows the values the data holds now; the description
        // and the empty rows stay as built.
        reloadTimePanel.setValue(String.valueOf(spellData.reloadTime));
        valuePanel.setValue(String.valueOf(spellData.value));
    }

}
