/*
 * Builds a stats dialog for one enemy type, with every value read from EnemyData for the given id.
 * The enemy's frame sits on the left, and a column of stat panels for lives, armor, damage, speed
 * and ability sits on the right. A description table is also built but is never added to content
 * here. Instead it is handed to StatsInfoButtons together with the right-hand cell and the stats
 * table, and those buttons are placed at a fixed spot on the dialog itself.
 */
package com.alvalix.royalprotectors.screens.dialogs;

import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.alvalix.royalprotectors.assets.Assets;
import com.alvalix.royalprotectors.assets.Colors;
import com.alvalix.royalprotectors.assets.Profile;
import com.alvalix.royalprotectors.game.enemies.EnemyData;
import com.alvalix.royalprotectors.game.enemies.EnemyId;
import com.alvalix.royalprotectors.screens.dialogs.common.SimpleDialog;
import com.alvalix.royalprotectors.screens.frames.EnemyFrame;
import com.alvalix.royalprotectors.screens.ui.StatsInfoButtons;
import com.alvalix.royalprotectors.screens.ui.StatsPanel;

public class NewEnemyDialog extends SimpleDialog {

    public NewEnemyDialog(final EnemyId enemyId){
        super(Profile.Stats.$statsPanelHeight, true, false);

        final EnemyData enemyData = EnemyData.getData(enemyId);
        final EnemyFrame frame = new EnemyFrame(enemyId);

        setTitle(enemyData.title);

        setIcon(enemyData.iconRegionName);

        Table rightTable = new Table();
        rightTable.padLeft(Profile.Common.$mediumInterval);
        // These defaults apply to every later cell: each stat panel is left-aligned, stretched to
        // the column width and followed by the same bottom gap.
        rightTable.defaults().padBottom(Profile.Stats.$statsBottomPad).fillX().left();
        rightTable.add(new StatsPanel("hi-heart", String.valueOf(enemyData.lifes), StatsPanel.Type.MEDIUM, Colors.RED));
        rightTable.row();
        rightTable.add(new StatsPanel("hi-armor", String.valueOf(enemyData.armor), StatsPanel.Type.MEDIUM, Colors.STATS_1));
        rightTable.row();
        rightTable.add(new StatsPanel("hi-damage", enemyData.damageString, StatsPanel.Type.MEDIUM, Colors.STATS_1));
        rightTable.row();
        rightTable.add(new StatsPanel("hi-speed", enemyData.speed.getString(), StatsPanel.Type.MEDIUM, Colors.STATS_1));
        rightTable.row();
        // The ability panel is the last row, so padBottom(0) overrides the default gap and leaves
        // no spare space under the column.
        rightTable.add(new StatsPanel("hi-other", enemyData.ability, StatsPanel.Type.BIG, Colors.STATS_4)).padBottom(0);


        final Label desc = new Label(enemyData.description, Assets.getSkin(), "medium", Colors.TEXT);
        desc.setWrap(true);
        desc.setAlignment(Align.topLeft);
        final Table descTable = new Table();
        // Fill and expand let the wrapped description use the whole table, with its text pinned to
        // the top-left.
        descTable.add(desc).fill().top().expand().padTop(Profile.Stats.$descPadTop).left();


        content.padLeft(Profile.Stats.$padLeft).padRight(Profile.Stats.$padRight);
        content.padTop(Profile.Stats.$padTop).padBottom(Profile.Stats.$padBottom);

        content.add(frame).spaceRight(Profile.Common.$mediumInterval).top();
        // The returned cell is kept because StatsInfoButtons receives it along with both tables.
        final Cell rightCell = content.add(rightTable).expandX().left().top();

        final StatsInfoButtons buttons = new StatsInfoButtons(rightCell, rightTable, descTable);
        buttons.setX(Profile.Stats.$buttonX);
        buttons.setY(Profile.Stats.$buttonY);
        addActor(buttons);
    }

}
