/*
 * Wave counter panel with a row of small enemy icons that preview which enemy kinds appear in the
 * upcoming wave. update reads the world's current wave and pause. While a pause runs, it shows the
 * next wave number and slides in the icons for that wave's enemy kinds one after another. Once the
 * pause ends, it keeps the number and slides the icons back up and hides them. There is one
 * reusable Image per enemy kind, filled from slot 0 in order of falling enemy index.
 */
package com.alvalix.royalprotectors.screens.gameui;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Scaling;
import com.alvalix.royalprotectors.Campaign;
import com.alvalix.royalprotectors.TDGame;
import com.alvalix.royalprotectors.assets.Assets;
import com.alvalix.royalprotectors.assets.Colors;
import com.alvalix.royalprotectors.assets.Profile;
import com.alvalix.royalprotectors.game.enemies.EnemyData;
import com.alvalix.royalprotectors.game.enemies.EnemyId;
import com.alvalix.royalprotectors.game.world.World;

import java.util.Arrays;

public class WaveInformer extends Group {
    private final int totalWaves;
    private final Image[] icons;
    private final IconPanel iconPanel;
    /**
     * One flag per enemy kind, indexed by EnemyId.index, saying whether the previewed wave
     * contains it.
     */
    private final boolean[] containsEnemy;

    public WaveInformer(int totalWaves) {
        this.totalWaves = totalWaves;
        iconPanel = new IconPanel("icon-waves", Colors.RED_LIGHT);
        addActor(iconPanel);
        setTouchable(Touchable.disabled);
        setWidth(Profile.Game.$panelWidth);
        setHeight(Profile.Game.$panelHeight);

        containsEnemy = new boolean[EnemyId.values().length];
        Arrays.fill(containsEnemy, false);

        icons = new Image[EnemyId.values().length];
        // Every slot is laid out with the Goblin small icon's width and starts with its drawable;
        // cacheEnemies swaps the drawable later.
        EnemyData data = EnemyData.getData(EnemyId.Goblin);
        TextureRegion region = Assets.getRegion(data.smallIconRegionName);
        int startX = Profile.Game.$informerX;
        for (int i=0, length=icons.length; i<length; i++) {
            // Slots run leftwards from informerX: with an icon width of 20 and informerX 300, slot
            // 0 is at 280 and slot 1 at 260.
            startX -= region.getRegionWidth();
            icons[i] = new Image(Assets.getDrawable(data.smallIconRegionName));
            icons[i].setVisible(false);
            icons[i].setX(startX);
            // Icons start at twice the panel height and slide down to informerY when shown.
            icons[i].setY(getHeight()*2);
            icons[i].setScaling(Scaling.none);
            addActor(icons[i]);
        }
    }

    private void cacheWave(int wave) {
        TDGame.sb.setLength(0);
        TDGame.sb.append(wave).append("/").append(totalWaves);
        iconPanel.setValue(TDGame.sb);
    }

    private void cacheEnemies(int wave) {
        // Flags are reset so kinds from the previous preview are dropped; an enemy kind appearing
        // several times in a wave sets the same flag.
        Arrays.fill(containsEnemy, false);
        for (Campaign.WaveNode data : Campaign.i().getWave(wave)) {
            if (data.type == Campaign.WaveNode.Type.ENEMY) {
                addEnemy(data.enemyId);
            }
        }

        int j = 0;
        // Scanning from the highest index puts that kind in slot 0, the rightmost slot.
        for (int i=containsEnemy.length-1; i>=0; i--) {
            if (containsEnemy[i]) {
                EnemyId enemyId = EnemyId.getEnemyIdByIndex(i);
                icons[j].setDrawable(Assets.getDrawable(EnemyData.getData(enemyId).smallIconRegionName));
                // Each slot waits j/3 seconds before its 0.25 s slide, so slot 0 moves at once,
                // slot 1 after about 0.33 s and slot 2 after about 0.67 s.
                icons[j].addAction(Actions.sequence(
                        Actions.visible(true),
                        Actions.delay((float) j/3),
                        Actions.moveTo(icons[j].getX(), Profile.Game.$informerY, 0.25f)));
                icons[j].setVisible(true);
                j++;
            }
        }

        // Slots past the last present kind are hidden directly, without sliding up.
        for (int i=j; i<icons.length; i++) {
            icons[i].setVisible(false);
        }
    }

    private void addEnemy(EnemyId enemy) {
        containsEnemy[enemy.index] = true;
    }

    public void hideEnemies() {
        for (Image icon : icons) {
            if (icon.isVisible()) {
                // Visible icons slide back up to twice the panel height in 0.15 s and are then
                // hidden, ready for the next preview to slide down.
                icon.addAction(Actions.sequence(
                        Actions.moveTo(icon.getX(), getHeight()*2f, 0.15f),
                        Actions.visible(false)));
            }
        }
    }

    public void update() {
        int wave = World.i().getCurrentWave();
        float pause = World.i().getPauseBetweenWaves();
        // While the wave is below 0, the counter shows 1 and previews wave 0, whatever the pause.
        if (wave < 0) {
            cacheWave(1);
            cacheEnemies(0);
        } else if (wave < totalWaves-1) {
            if (pause > 0) {
                cacheWave(wave + 1);
                cacheEnemies(wave + 1);
            } else {
                cacheWave(wave+1);
                hideEnemies();
            }
        } else {
            if (pause > 0) {
                cacheWave(totalWaves);
                cacheEnemies(totalWaves - 1);
            } else {
                cacheWave(totalWaves);
                hideEnemies();
            }
        }
    }
}
