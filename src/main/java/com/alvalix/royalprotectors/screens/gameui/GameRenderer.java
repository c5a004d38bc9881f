/*
 * Draws the mission map and the world's entities through its own orthographic camera, where one
 * world unit is 64 screen pixels, and turns touch gestures into pans, pinch zooms and tile taps.
 * Screen-to-world conversion, panning and clamping all share one rule: pixels divided by 64,
 * scaled by zoom, offset from the camera centre. draw switches the batch to the camera's
 * projection and restores the previous one afterwards. zoomView and moveCam keep the view inside
 * the map rectangle from 1 to 25 across and 1 to 17 up, and tap routes a tile to a unit menu or a
 * world target.
 */
package com.alvalix.royalprotectors.screens.gameui;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.alvalix.royalprotectors.TDGame;
import com.alvalix.royalprotectors.assets.Assets;
import com.alvalix.royalprotectors.assets.Regions;
import com.alvalix.royalprotectors.assets.Sounds;
import com.alvalix.royalprotectors.game.enemies.EnemySize;
import com.alvalix.royalprotectors.game.units.Unit;
import com.alvalix.royalprotectors.game.world.Tile;
import com.alvalix.royalprotectors.game.world.World;
import com.alvalix.royalprotectors.screens.GameMessages;
import com.alvalix.royalprotectors.screens.GameScreen;

public class GameRenderer extends Actor {
	/**
	 * Viewport size in world units: screen resolution divided by 64 pixels per unit.
	 */
	public final float WIDTH = TDGame.SCREEN_RESOLUTION_X / 64f;
	public final float HEIGHT = TDGame.SCREEN_RESOLUTION_Y / 64f;
	public final float WIDTH2 = WIDTH / 2;
	public final float HEIGHT2 = HEIGHT / 2;
	public static final float SMALL_CIRCLE_SIZE = Regions.smallCircle.getRegionWidth() / 64f;
	public static final float SMALL_CIRCLE_SIZE2 = (SMALL_CIRCLE_SIZE / 2);
	private DragInterface dragObject;
	private Unit selectedUnit;
	private final Matrix4 tempMatrix = new Matrix4();
	/**
	 * Zoom captured on touch down; pinch zoom scales from this value, so each event applies the
	 * ratio since the gesture began rather than compounding.
	 */
	private float initialScale = 1;
	protected OrthographicCamera camera;

	public GameRenderer(final GameScreen screen) {
		setBounds(0, 0, TDGame.SCREEN_RESOLUTION_X, TDGame.SCREEN_RESOLUTION_Y);
		camera = new OrthographicCamera(WIDTH, HEIGHT);
		camera.position.set(WIDTH / 2 + 1.5f, HEIGHT / 2 + 1.5f, 0);
		addListener(new ActorGestureListener() {
			@Override
			public void touchDown(InputEvent event, float x, float y, int pointer, int button) {
				initialScale = camera.zoom;
			}

			@Override
			public void pan(final InputEvent event, final float x, final float y, final float deltaX, final float deltaY) {
				// Deltas are negated so the map follows the finger; dividing by 64 turns pixels
				// into world units, and moveCam scales them by zoom.
				moveCam(-deltaX / 64f, -deltaY / 64f);
			}

			@Override
			public void zoom(InputEvent event, float initialDistance, float distance) {
				// The ratio is above 1 when the fingers close, which raises zoom and shows more
				// map; for example 200 to 100 gives 2, doubling the starting zoom before clamping.
				float ratio = initialDistance / distance;
				zoomView(initialScale * ratio);
			}

			@Override
			public void tap(final InputEvent event, final float x, final float y, final int count, final int button) {
				final int selectedX = getTileX((int) x);
				final int selectedY = getTileY((int) y);
				if (selectedX < 0 || selectedY >= 26 || selectedY < 0 || selectedY >= 18) return;
				Tile selectedTile = World.i().map.getTile(selectedX, selectedY);
				// Only tiles 1 to 24 across and 1 to 16 up react; the one-tile ring around the map
				// ignores taps.
				if (selectedX >= 1 && selectedX <= 24 && selectedY >= 1 && selectedY <= 16) {
					// A unit on the tile wins, then the archmage's tile, and only then is a target
					// placed; if no target can be set, any open unit menu is closed.
					if (selectedTile.isUnit()) {
						Sounds.play(Sounds.BUTTON_PRESSED);
						GameMessages.sendMessage(GameMessages.Type.OPEN_UNIT_MENU, selectedTile.getUnit(), null);
					} else {
						if (selectedX == World.i().archmage.position.x && selectedY == World.i().archmage.position.y) {
							Sounds.play(Sounds.BUTTON_PRESSED);
							GameMessages.sendMessage(GameMessages.Type.OPEN_UNIT_MENU, World.i().archmage, null);
						} else {
							boolean targetPut = World.i().setTarget(getWorldX(x), getWorldY(y));
							if (!targetPut) {
								GameMessages.sendMessage(GameMessages.Type.CLOSE_UNIT_MENU, null, null);
							}
						}
					}
				}
			}

		});
	}

	public void draw(Batch batch, float parentAlpha) {
		// Keeps the stage projection so it can be put back at the end; otherwise the rest of the
		// stage would draw in world units.
		tempMatrix.set(batch.getProjectionMatrix());
		camera.update();
		batch.setProjectionMatrix(camera.combined);
		// Blending is off only for the opaque map background, then back on. The calls that follow
		// are the layering, since later draws appear on top.
		batch.disableBlending();
		batch.draw(Assets.getMissionMap(), 1, 1, 24, 16);
		batch.enableBlending();
		{
			World.i().archmage.drawBottomLevel(batch);
			drawFunnels(batch);
			drawDeadEnemies(batch);
			drawBottomEffects(batch);
			drawTrench(batch);
			World.i().archmage.draw(batch);
			drawEnemies(batch, EnemySize.NORMAL);
			drawLifeBars(batch);
			World.i().target.draw(batch);
			if (World.i().den != null) {
				World.i().den.draw(batch);
			}
			drawUnits(batch);
			drawShots(batch);
			drawTopEffects(batch);
			if (dragObject != null) {
				dragObject.draw(batch);
			}
		}
		final float range;
		final float x, y;
		// draw selected unit radius
		if (selectedUnit != null) {
			range = selectedUnit.range;
			x = selectedUnit.center.x;
			y = selectedUnit.center.y;
			batch.draw(Regions.smallCircle, x - SMALL_CIRCLE_SIZE2, y - SMALL_CIRCLE_SIZE2, SMALL_CIRCLE_SIZE, SMALL_CIRCLE_SIZE);
			// The origin at (range, range) with size 2*range centres the circle on the unit while
			// it rotates by World.globalAngle.
			batch.draw(Regions.circles[selectedUnit.circleIndex], x - range, y - range, range, range, range * 2, range * 2, 1, 1, World.globalAngle);
		}
		batch.setProjectionMatrix(tempMatrix);
	}

	private void drawFunnels(Batch batch) {
		for (int i = 0; i < World.i().funnels.size; i++) {
			World.i().funnels.get(i).draw(batch);
		}
	}

	private void drawDeadEnemies(Batch batch) {
		for (int i = 0, n = World.i().deadEnemies.size; i < n; i++) {
			World.i().deadEnemies.get(i).draw(batch);
		}
		for (int i = 0, n = World.i().dyingEnemies.size; i < n; i++) {
			World.i().dyingEnemies.get(i).draw(batch);
		}
	}

	private void drawTrench(Batch batch) {
		for (int i = 0; i < World.i().units.size; i++) {
			World.i().units.get(i).drawTrench(batch);
		}
	}

	private void drawEnemies(Batch batch, EnemySize size) {
		for (int i = 0; i < World.i().enemies.size; i++) {
			World.i().enemies.get(i).draw(batch);
		}
	}

	private void drawLifeBars(Batch batch) {
		for (int i = 0; i < World.i().enemies.size; i++) {
			World.i().enemies.get(i).drawLifeBar(batch);
		}
	}

	private void drawShots(Batch batch) {
		for (int i = 0; i < World.i().shots.size; i++) {
			World.i().shots.get(i).draw(batch);
		}
	}

	private void drawUnits(Batch batch) {
		for (int i = 0; i < World.i().units.size; i++) {
			World.i().units.get(i).draw(batch);
		}
	}

	private void drawTopEffects(Batch batch) {
		for (int i = 0; i < World.i().effects.size; i++) {
			World.i().effects.get(i).draw(batch);
		}
	}

	private void drawBottomEffects(Batch batch) {
		for (int i = 0; i < World.i().bottomEffects.size; i++) {
			World.i().bottomEffects.get(i).draw(batch);
		}
	}

	public void moveCam(float deltaX, float deltaY) {
		float camZoom = camera.zoom;
		// The delta is scaled by zoom so a drag of a given pixel length moves the map the same
		// distance on screen at any zoom.
		float newX = camera.position.x + deltaX * camZoom;
		float newY = camera.position.y + deltaY * camZoom;
		// Keeps the view's half width and half height inside the map edges at 1 and 25, 1 and 17;
		// for example with a half width of 7.5 at zoom 1, x stays between 8.5 and 17.5.
		if (newX < WIDTH2 * camZoom + 1) {
			newX = WIDTH2 * camZoom + 1;
		}
		if (newX + WIDTH2 * camZoom > 25) {
			newX = 25 - WIDTH2 * camZoom;
		}
		if (newY < HEIGHT2 * camZoom + 1) {
			newY = HEIGHT2 * camZoom + 1;
		}
		if (newY + HEIGHT2 * camZoom > 17) {
			newY = 17 - HEIGHT2 * camZoom;
		}
		camera.position.set(newX, newY, 0);
	}

	public void zoomView(float zoom) {
		// The lower bound is 0.5; the upper bound is the zoom at which the view would grow wider
		// than 24 or taller than 16 units.
		if (zoom < 0.5f) {
			zoom = 0.5f;
		} else if (WIDTH * zoom > 24) {
			zoom = 24 / WIDTH;
		} else if (HEIGHT * zoom > 16) {
			zoom = 16 / HEIGHT;
		}
		camera.zoom = zoom;
		// Position is re-clamped because a larger zoom widens the view and may push it past a map
		// edge.
		checkCam();
	}

	/**
	 * Applies the same edge clamping as moveCam to the current position without moving it.
	 */
	public void checkCam() {
		float camZoom = camera.zoom;
		float newX = camera.position.x;
		float newY = camera.position.y;
		if (newX < WIDTH2 * camZoom + 1) {
			newX = WIDTH2 * camZoom + 1;
		}
		if (newX + WIDTH2 * camZoom > 25) {
			newX = 25 - WIDTH2 * camZoom;
		}
		if (newY < HEIGHT2 * camZoom + 1) {
			newY = HEIGHT2 * camZoom + 1;
		}
		if (newY + HEIGHT2 * camZoom > 17) {
			newY = 17 - HEIGHT2 * camZoom;
		}
		camera.position.set(newX, newY, 0);
	}

	public int getTileX(int x) {
		// Maps a screen pixel to a tile column by truncating its world x; for example camera x 10,
		// zoom 1, half width 7.5 and pixel 128 give 10 + 2 - 7.5 = 4.5, so tile 4.
		return (int) (camera.position.x + ((x / 64f) * camera.zoom) - WIDTH2 * camera.zoom);
	}

	public int getTileY(int y) {
		return (int) (camera.position.y + ((y / 64f) * camera.zoom) - HEIGHT2 * camera.zoom);
	}

	public float getWorldX(float x) {
		// Same mapping as getTileX without truncation, giving the exact world point used to place
		// targets.
		return (camera.position.x + ((x / 64f) * camera.zoom) - WIDTH2 * camera.zoom);
	}

	public float getWorldY(float y) {
		return (camera.position.y + ((y / 64f) * camera.zoom) - HEIGHT2 * camera.zoom);
	}

	public void setSelectedUnit(Unit unit) {
		selectedUnit = unit;
	}

	public void setDragObject(DragInterface dragObject) {
		this.dragObject = dragObject;
	}

	public float getZoom() {
		return camera.zoom;
	}
}
