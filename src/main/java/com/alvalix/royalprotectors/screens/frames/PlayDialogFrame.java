/*
 * A framed preview of an enemy walking endlessly over a scrolling background, using only its move
 * animation with no state changes. It derives the inset and scale the same way as the big frame,
 * but uses the dialog profile size and its own unit-window border regions. The inset is added to
 * getX, getY at draw time rather than being cached.
 */
package com.alvalix.royalprotectors.screens.frames;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.alvalix.royalprotectors.assets.Assets;
import com.alvalix.royalprotectors.assets.Profile;
import com.alvalix.royalprotectors.game.enemies.EnemyData;
import com.alvalix.royalprotectors.game.enemies.EnemyId;

public class PlayDialogFrame extends Actor {
    private float offset;
    private final TextureRegion borderLeft;
    private final TextureRegion borderRight;
    private final TextureRegion borderTop;
    private final TextureRegion borderBottom;
    private final Texture background;

    private float stateTime = 0;
    private float distance = 0;

    private final int animationSize;
    private final int textureSize;
    private final EnemyData enemyData;
    private final float zoom;

    public PlayDialogFrame(EnemyId enemyId){
        enemyData = EnemyData.getData(enemyId);
        borderLeft = Assets.getRegion("unit-window-left");
        borderRight = Assets.getRegion("unit-window-right");
        borderTop = Assets.getRegion("unit-window-top");
        borderBottom = Assets.getRegion("unit-window-bottom");
        background = Assets.getTexture("play-dialog");
        animationSize = Profile.Dialogs.$animationSize;
        textureSize = background.getWidth();
        // Inset that centres the picture inside the border height. For example, a border of 110
        // and a size of 90 give 10.
        offset = (borderLeft.getRegionHeight() - animationSize) / 2.0f;
        // Screen pixels per texture pixel; it also sizes the animation as 64 texture units.
        zoom = ((float) animationSize) / textureSize;
        setWidth(borderTop.getRegionWidth() + borderLeft.getRegionWidth() * 2);
        setHeight(borderLeft.getRegionHeight());
    }

    @Override
    public void act(float delta) {
        updateAnimation(delta);
    }

    private void updateAnimation(float delta) {
        stateTime += delta;
        // Distance keeps growing; draw only uses its position within a 2-unit window.
        distance += enemyData.speed.value * delta;
    }

    @Override
    public void draw(Batch batcher, float parentAlpha) {
        // scroll the background by the distance walked, wrapping every 2 units
        int currentBox = (int)(distance / 2) * 2;
        float xInsideBox = distance - currentBox;
        int x = (int)(64.0f * xInsideBox);
        // The left draw shows texture columns x onward, squeezed to animationSize - x*zoom wide.
        // The next draw fills the remaining x*zoom width with columns 0 to x, so the picture
        // wraps.
        batcher.draw(background, getX() + offset, getY() + offset, animationSize - x * zoom, animationSize, x, 0,
                textureSize - x, textureSize, false, false);
        batcher.draw(background, getX() + animationSize - x * zoom + offset, getY() + offset, x * zoom, animationSize, 0, 0, x, textureSize, false, false);
        // Drawn centred in the picture area, rotated by -90 degrees.
        enemyData.moveAnimation.draw(batcher, stateTime, getX() + animationSize/2 + offset, getY() + animationSize/2 + offset, zoom * 64.0f, -90.0f);
        drawBorder(batcher);
    }

    /**
     * Drawn after the picture, so the border pieces cover its edges.
     */
    protected void drawBorder(Batch batcher) {
        batcher.draw(borderLeft, getX(), getY());
        batcher.draw(borderBottom, getX() + borderLeft.getRegionWidth(), getY());
        batcher.draw(borderRight, getX() + borderTop.getRegionWidth()
                + borderRight.getRegionWidth(), getY());
        batcher.draw(borderTop,
                getX() + borderLeft.getRegionWidth(),
                getY() + borderLeft.getRegionHeight() - borderTop.getRegionHeight());
    }
}
