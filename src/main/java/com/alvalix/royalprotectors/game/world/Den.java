package com.alvalix.royalprotectors.game.world;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.alvalix.royalprotectors.assets.Assets;

/**
 * Picture of the enemies' den, drawn above the enemies so they seem to come out of it.
 */
public class Den {
    private final int drawX, drawY;
    private final String imageName;

    /**
     * drawX, drawY: bottom-left corner of the image in tiles.
     */
    public Den(int drawX, int drawY, String imageName) {
        this.drawX = drawX;
        this.drawY = drawY;
        this.imageName = imageName;
    }

    public void draw(Batch batch) {
        // Looked up by name on every draw.
        TextureRegion region = Assets.getGameRegion(imageName);
        // 64 pixels make one tile.
        batch.draw(region, drawX, drawY, region.getRegionWidth() / 64f, region.getRegionHeight() / 64f);
    }
}
