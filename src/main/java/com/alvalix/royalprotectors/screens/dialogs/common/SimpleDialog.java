/*
 * A modal panel that slides in from the right edge of the screen to the centre. Under its child
 * actors it draws its own framed background, an optional full-screen tint, a caption and corner
 * pieces. Content goes into a table that fills the dialog with top and bottom padding. Subclasses
 * set the caption and icon and may replace the corner drawing. The close button either posts a
 * close message to the map or game message queue, or, after setNeedCloseAction(false), removes the
 * dialog itself and runs the onClose hook.
 */
package com.alvalix.royalprotectors.screens.dialogs.common;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFontCache;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TiledDrawable;
import com.alvalix.royalprotectors.TDGame;
import com.alvalix.royalprotectors.assets.Assets;
import com.alvalix.royalprotectors.assets.Colors;
import com.alvalix.royalprotectors.assets.Profile;
import com.alvalix.royalprotectors.assets.Regions;
import com.alvalix.royalprotectors.assets.Sounds;
import com.alvalix.royalprotectors.screens.GameMessages;
import com.alvalix.royalprotectors.screens.MapMessages;
import com.alvalix.royalprotectors.screens.ui.DialogIcon;

public class SimpleDialog extends ModalDialog implements CloseDialogInterface {
	/**
	 * True by default, so the close button sends a message instead of closing the dialog directly.
	 */
	private boolean needCloseAction = true;
	private boolean drawTint;
	private boolean isMapScreen;
	protected Button buttonClose;
	protected Table content;
	/**
	 * Holds the caption text. It is placed relative to the dialog's current position on every
	 * draw.
	 */
	protected BitmapFontCache cache;

	public SimpleDialog(int width, int height, boolean drawTint, boolean isMapScreen) {
		this.drawTint = drawTint;
		this.isMapScreen = isMapScreen;
		content = new Table();
		content.setFillParent(true);
		content.padTop(Profile.Dialogs.$offsetTop);
		content.padBottom(Profile.Dialogs.$offsetBottom);
		addActor(content);
		// Centred position. For example, a 400-wide dialog on an 800-wide screen gets x = 200;
		// integer division drops the half pixel when the difference is odd.
		int x = (TDGame.SCREEN_RESOLUTION_X - width) / 2;
		int y = (TDGame.SCREEN_RESOLUTION_Y - height) / 2;
		// starts off-screen to the right and slides into the centre
		setBounds(TDGame.SCREEN_RESOLUTION_X, y, width, height);
		cache = new BitmapFontCache(Assets.getSkin().getFont("big"));
		cache.setColor(Colors.DIALOG_HEADER);
		// The coordinates given here do not last: setTitle resets the text at the origin and
		// drawBackground moves the cache before every draw. Only the font and colour set here
		// matter.
		cache.setText("", Profile.Dialogs.$captionX + x, height + y
				- Profile.Dialogs.$captionY);
		// Must come after setBounds, because the close button is placed using getWidth and
		// getHeight.
		addCloseButton();
		// A quarter-second slide from the off-screen x to the centred x; y is already correct.
		addAction(Actions.moveTo(x, y, 0.25f));
	}

	public SimpleDialog(int height, boolean drawTint, boolean isMapScreen) {
		this(Profile.Dialogs.$width, height, drawTint, isMapScreen);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		// Resets the batch colour so the background gets only the parent alpha. The background is
		// drawn before super.draw so the child actors appear on top of it.
		batch.setColor(1, 1, 1, parentAlpha);
		drawBackground(batch, parentAlpha);
		super.draw(batch, parentAlpha);
	}

	protected void drawBackground(Batch batch, float parentAlpha) {
		// The tint covers the whole screen, not just the dialog, which dims everything behind it.
		if(drawTint) {
			batch.draw(Regions.tint, 0, 0, TDGame.SCREEN_RESOLUTION_X,
					TDGame.SCREEN_RESOLUTION_Y);
		}

		float x = getX();
		float y = getY();
		float width = getWidth();
		float height = getHeight();
		int borderTopHeight = Regions.borderTop.getRegionHeight();
		TiledDrawable title;

        // The background and title strip are drawn with blending off. Blending is turned back on
        // before the borders, caption and corners are drawn.
        batch.disableBlending();
		// Inset by the background offset on every side, so width and height each shrink by twice
		// that offset.
		Regions.background.draw(batch, x + Profile.Dialogs.$backgroundOffset,
				y + Profile.Dialogs.$backgroundOffset, width - Profile.Dialogs.$backgroundOffset*2,
				height - Profile.Dialogs.$backgroundOffset*2);

		title = Regions.title;
		title.draw(
				batch,
				x + Profile.Dialogs.$titleBackgroundOffset,
				y + height - title.getRegion().getRegionHeight() - Profile.Dialogs.$titleBackgroundOffset,
				width - Profile.Dialogs.$titleBackgroundOffset*2,
				title.getRegion().getRegionHeight());
        batch.enableBlending();

		// The top and bottom borders are inset horizontally by the border offset, and the side
		// borders vertically. The corners are drawn last, on top of them.
		Regions.borderTopTD.draw(batch, x + Profile.Dialogs.$borderOffset, y
				+ height - borderTopHeight,
				width - Profile.Dialogs.$borderOffset*2, Regions.borderTopTD.getMinHeight());
		Regions.borderBottomTD.draw(batch, x + Profile.Dialogs.$borderOffset, y, width - Profile.Dialogs.$borderOffset*2,
				Regions.borderBottomTD.getMinHeight());
		Regions.borderLeft.draw(batch, x, y + Profile.Dialogs.$borderOffset, Regions.borderLeft.getMinWidth(),
				height - Profile.Dialogs.$borderOffset*2);
		Regions.borderRight.draw(batch,
				x + width - Regions.borderRight.getMinWidth(),
				y + Profile.Dialogs.$borderOffset, Regions.borderRight.getMinWidth(),
				height - Profile.Dialogs.$borderOffset*2);
		
		// The caption follows the dialog on every frame, including during the slide-in. Its
		// offsets are measured from the left edge and down from the top edge.
		cache.setPosition(Profile.Dialogs.$captionX + x, y + height - Profile.Dialogs.$captionY);
		cache.draw(batch);
		
		drawCorners(batch, x, y, width, height);
	}

	/**
	 * Default corners are top-left, bottom-left and bottom-right; subclasses can override this.
	 */
	protected void drawCorners(Batch batch, float x, float y, float width, float height) {
		batch.draw(Regions.dialogCorner1, x,
                y + height - Regions.dialogCorner1.getRegionHeight());
        batch.draw(Regions.dialogCorner2, x, y);
        batch.draw(Regions.dialogCorner3, x + width
                - Regions.dialogCorner3.getRegionWidth(), y);
	}

	protected void addCloseButton() {
		// CLOSE BUTTON
		buttonClose = new Button(Assets.getSkin(), "button-close");
		buttonClose.addListener(new ClickListener() {
					@Override
					public void clicked(InputEvent event, float x, float y) {
						// The sound plays on every click. With needCloseAction set, closing is
						// handed to the screen through a message, chosen by isMapScreen; otherwise
						// the dialog removes itself.
						Sounds.play(Sounds.BUTTON_PRESSED);
						if (needCloseAction) {
							if(isMapScreen) {
								MapMessages.sendMessage(MapMessages.Type.CLOSE);
							} else {
								GameMessages
										.sendMessage(GameMessages.Type.CLOSE_DIALOG, null, null);
							}
						} else {
							close();
						}
					}
				});
		// Placed from the dialog size at call time, overhanging the top-right corner by the button
		// offset.
		buttonClose.setX(getWidth()
				- buttonClose.getMinWidth() + Profile.Dialogs.$buttonOffset);
		buttonClose.setY(getHeight()
				- buttonClose.getMinHeight() + Profile.Dialogs.$buttonOffset);
		addActor(buttonClose);
	}

	protected void setTitle(String title) {
		// The position passed here does not matter, because drawBackground sets the cache position
		// before each draw.
		cache.setText(title, 0, 0);
	}

	protected void setIcon(String iconName) {
		// Added after the content table and close button, so the icon draws above them. Its y is
		// measured down from the top edge.
		DialogIcon icon = new DialogIcon(iconName);
		addActor(icon);
		icon.setX(Profile.Dialogs.$iconBackgroundX);
		icon.setY(getHeight() - Profile.Dialogs.$iconBackgroundY);
	}

	/**
	 * Pass false to make the close button close the dialog directly instead of sending a close
	 * message.
	 */
	public void setNeedCloseAction(boolean needCloseAction) {
		this.needCloseAction = needCloseAction;
	}

	protected void onClose() {
	}

	@Override
	public void close() {
		// Detaches from the parent first, then runs the subclass hook.
		remove();
		onClose();
	}
}
