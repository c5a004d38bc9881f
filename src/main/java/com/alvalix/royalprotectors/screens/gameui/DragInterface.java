/*
 * Contract for an object that GameRenderer draws on top of all world layers while it is set.
 */
package com.alvalix.royalprotectors.screens.gameui;

import com.badlogic.gdx.graphics.g2d.Batch;

public interface DragInterface {
	public void set(int x, int y, GameRenderer gameRenderer);

	public void draw(Batch batch);

	public void start(float zoom);

	public void act();

	public int getDeltaY();
}
