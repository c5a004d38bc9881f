/*
 * Base of all shots: ShotData.getShot assigns the shared per-id data through setData, and
 * subclasses implement moving, hitting and drawing.
 */
package com.alvalix.royalprotectors.game.shots;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.alvalix.royalprotectors.game.misc.Point;

public abstract class Shot {
    protected ShotData shotData;
    protected Point position = new Point();

    public void setData(ShotData data) {
        shotData = data;
    }

    public abstract boolean update(float deltaTime);
    public abstract void hit();
    public abstract void draw(Batch batcher);
}
