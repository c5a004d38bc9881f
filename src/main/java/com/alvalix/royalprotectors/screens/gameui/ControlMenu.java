/*
 * Builds the in-game control overlay from two background images, a pause button, a speed button, a
 * next-wave button and, on desktop only, two zoom buttons that drive the GameRenderer camera. The
 * pause button reports through GameMessages, while the speed and next-wave buttons call World.i()
 * directly. Every click plays the press sound before acting, except a next-wave click made while
 * no pause between waves is running, which does nothing. The group's own size is set only after
 * all children are placed, because it is computed from the speed and pause buttons' positions.
 */
package com.alvalix.royalprotectors.screens.gameui;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.alvalix.royalprotectors.assets.Assets;
import com.alvalix.royalprotectors.assets.Profile;
import com.alvalix.royalprotectors.assets.Sounds;
import com.alvalix.royalprotectors.game.world.World;
import com.alvalix.royalprotectors.screens.GameMessages;

public class ControlMenu extends Group {
	private final Button pauseButton;
	private final Button.ButtonStyle normalStyle;
	private final Button.ButtonStyle fastStyle;
	private final Button.ButtonStyle tripleStyle;
	private final Button speedButton;
	private final Button nextWaveButton;

	public ControlMenu(final GameRenderer gameRenderer) {
		// Only the children can be hit, so touches on the empty space between buttons are not
		// taken by the group itself.
		setTouchable(Touchable.childrenOnly);
		Image image = new Image(Assets.getRegion("controls-top"));
		addActor(image);
		image.setX(Profile.Game.$topElementX);
		image.setY(Profile.Game.$topElementY);
		Image image2 = new Image(Assets.getRegion("controls-right"));
		addActor(image2);
		image2.setX(Profile.Game.$leftElementX);
		image2.setY(Profile.Game.$leftElementY);
		pauseButton = new Button(Assets.getSkin(), "button-pause");
		pauseButton.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				Sounds.play(Sounds.BUTTON_PRESSED);
				GameMessages.sendMessage(GameMessages.Type.PAUSE_DIALOG, null, null);
			}
		});
		addActor(pauseButton);
		pauseButton.setX(Profile.Game.$pauseButtonX);
		pauseButton.setY(Profile.Game.$pauseButtonY);

		// The style's second drawable is the pressed image: triple speed has its own, while normal
		// and fast share one.
		normalStyle = new Button.ButtonStyle(new TextureRegionDrawable(Assets.getRegion("speed-normal")), new TextureRegionDrawable(Assets.getRegion("speed-pressed")), null);
		fastStyle = new Button.ButtonStyle(new TextureRegionDrawable(Assets.getRegion("speed-fast")), new TextureRegionDrawable(Assets.getRegion("speed-pressed")), null);
		tripleStyle = new Button.ButtonStyle(new TextureRegionDrawable(Assets.getRegion("speed-triple")), new TextureRegionDrawable(Assets.getRegion("speed-triple-pressed")), null);
		speedButton = new Button(normalStyle);
		speedButton.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				Sounds.play(Sounds.BUTTON_PRESSED);
				int speed = World.i().getSpeed();
				// Cycles the speed 1 to 2 to 3 and back to 1, changing the style at the same time
				// so the icon matches World's speed; any speed other than 1 or 2 falls through to
				// the reset.
				if (speed == 1) {
					World.i().setSpeed(2);
					speedButton.setStyle(fastStyle);
				} else if (speed == 2) {
					World.i().setSpeed(3);
					speedButton.setStyle(tripleStyle);
				} else {
					World.i().setSpeed(1);
					speedButton.setStyle(normalStyle);
				}
			}
		});
		addActor(speedButton);
		speedButton.setX(Profile.Game.$speedButtonX);
		speedButton.setY(Profile.Game.$speedButtonY);
		nextWaveButton = new NextWaveButton();
		addActor(nextWaveButton);
		nextWaveButton.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				// The wave starts early only while the pause between waves is above zero; any
				// other click is ignored with no sound.
				if (World.i().getPauseBetweenWaves() > 0f) {
					Sounds.play(Sounds.BUTTON_PRESSED);
					World.i().startWave();
				}
			}
		});
		// Zoom buttons exist only on desktop; other platforms zoom with the pinch gesture handled
		// in GameRenderer.
		if (Gdx.app.getType() == Application.ApplicationType.Desktop) {
			addZoomButtons(gameRenderer);
		}
		// Width reaches the speed button's right edge and height the pause button's top edge, so
		// both must already be positioned.
		setWidth(speedButton.getX() + speedButton.getPrefWidth());
		setHeight(pauseButton.getY() + pauseButton.getPrefHeight());
		setX(Profile.Game.$intervalFromBorder);
		setY(Profile.Game.$intervalFromBorder);
	}

	private void addZoomButtons(final GameRenderer gameRenderer) {
		Button zoomOutButton = new Button(Assets.getDrawable("zoomout"));
		zoomOutButton.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				Sounds.play(Sounds.BUTTON_PRESSED);
				// Multiplying by 1.1 raises camera zoom, which shows more of the map; zoomView
				// clamps the result.
				gameRenderer.zoomView(gameRenderer.getZoom() * 1.1f);
			}
		});
		addActor(zoomOutButton);
		zoomOutButton.setY(265);
		zoomOutButton.setX(10);
		Button zoomInButton = new Button(Assets.getDrawable("zoomin"));
		zoomInButton.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				Sounds.play(Sounds.BUTTON_PRESSED);
				// Multiplying by 0.9 lowers zoom; for example 0.5 times 0.9 gives 0.45, which
				// zoomView raises back to 0.5.
				gameRenderer.zoomView(gameRenderer.getZoom() * 0.9f);
			}
		});
		addActor(zoomInButton);
		zoomInButton.setY(310);
		zoomInButton.setX(10);
	}
}
