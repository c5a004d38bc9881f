package com.alvalix.royalprotectors.screens.gameui;

import com.badlogic.gdx.graphics.g2d.Batch;

/**
 * Object dragged over the map. While set on GameRenderer, it is drawn after all world layers.
 */
public interface DragInterface {
	public void set(int stX, int stY, GameRenderer cag);

	public void draw(Batch batch);

	public void start(float tX);

	public void act();

	public int getDeltaY();
}
