/*
 * Base actor for a framed square picture: four border regions surround a background texture shown
 * at a fixed animation size, centred within the frame height. The constructor works out the inset
 * and the texture-to-screen scale from the border and texture sizes. positionChanged keeps the
 * inner origin _x, _y in step with the actor position, and subclasses draw their picture at that
 * origin before calling drawBorder.
 */
package com.alvalix.royalprotectors.screens.frames;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.alvalix.royalprotectors.assets.Assets;
import com.alvalix.royalprotectors.assets.Profile;

public class BigFrame extends Actor {
	private final TextureRegion borderLeft = Assets.getRegion("stats-border-left");
	private final TextureRegion borderRight = Assets.getRegion("stats-border-right");
    private final TextureRegion borderTop = Assets.getRegion("stats-border-top");
    private final TextureRegion borderBottom = Assets.getRegion("stats-border-bottom");

	private final float offset;
    protected final Texture background;
    protected final int animationSize;
    protected final int textureSize;
	protected final float zoom;
    protected float _x, _y;

    public BigFrame(String backgroundTextureName) {
        background = Assets.getTexture(backgroundTextureName);
        animationSize = Profile.Stats.$frameAnimationSize;
        textureSize = background.getWidth();
        // Inset that centres the picture vertically. For example, a border height of 120 and a
        // size of 100 give 10.
        offset = (borderLeft.getRegionHeight() - animationSize) / 2.0f;
        // Scale from texture pixels to screen size. For example, 100 / 128 gives 0.78125.
        zoom = ((float) animationSize) / textureSize;
        // Called directly so that _x and _y already hold the inset origin before any position is
        // set.
        positionChanged();
        setWidth(borderTop.getRegionWidth() + borderLeft.getRegionWidth() * 2);
        setHeight(borderLeft.getRegionHeight());
    }

    @Override
    protected void positionChanged() {
        _x = getX() + offset;
        _y = getY() + offset;
    }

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
