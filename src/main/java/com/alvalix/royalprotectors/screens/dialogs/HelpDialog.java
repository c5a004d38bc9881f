/*
 * Pages through the Help.getHelp() entries from index min to max inclusive, showing each entry's
 * title, image and description. The previous and next buttons step current, and loadImage then
 * refreshes all three widgets. Each button is disabled at its end of the range, and the click
 * handlers ignore clicks while it is disabled. The dialog also draws its own frame: a full-screen
 * tint, an inset background, borders and corners.
 */
package com.alvalix.royalprotectors.screens.dialogs;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.alvalix.royalprotectors.TDGame;
import com.alvalix.royalprotectors.assets.Assets;
import com.alvalix.royalprotectors.assets.Colors;
import com.alvalix.royalprotectors.assets.Profile;
import com.alvalix.royalprotectors.assets.Regions;
import com.alvalix.royalprotectors.assets.Sounds;
import com.alvalix.royalprotectors.misc.help.Help;
import com.alvalix.royalprotectors.misc.help.HelpEntry;
import com.alvalix.royalprotectors.screens.dialogs.common.SimpleDialog;
import com.alvalix.royalprotectors.screens.ui.Icon;

public class HelpDialog extends SimpleDialog {

    /**
     * min and max bound current, which always stays within [min, max]; both must be valid indices
     * into the help array.
     */
    private final int min;
    private final int max;

    private int current;

    private Texture texture;
    private final Icon image;
    private final Label title;
    private final Label description;
    private final Button buttonPrevious;
    private final Button buttonNext;

    public HelpDialog(int min, int max) {
        super(Profile.Dialogs.$helpHeight, true, false);

        this.min = min;
        this.max = max;
        current = min;

        HelpEntry helpEntry = Help.getHelp()[current];

        texture = Assets.getTexture(helpEntry.image);
        image = new Icon(texture, Profile.HowToPlay.$imageWidth, Profile.HowToPlay.$imageHeight);

        title = new Label(helpEntry.title, Assets.getSkin(), "medium", Colors.HELP_TITLE);
        title.setAlignment(Align.center);

        // a description of "." stands for an empty one
        description = new Label(helpEntry.description.equals(".") ? "\n" : helpEntry.description, Assets.getSkin(), "medium", Colors.TEXT);
        description.setWrap(true);
        description.setAlignment(Align.center);

        content.padTop(Profile.Common.$mediumInterval).padBottom(Profile.Common.$mediumInterval).padLeft(Profile.Common.$mediumInterval).padRight(Profile.Common.$mediumInterval);
        content.add(title).expand().fill().padTop(Profile.Common.$smallInterval);
        content.row();
        content.add(image).pad(Profile.Common.$smallInterval);
        content.row();
        content.add(description).expand().fill().top().padBottom(Profile.Common.$smallInterval).padLeft(Profile.Common.$mediumInterval).padRight(Profile.Common.$mediumInterval);

        buttonPrevious = new Button(Assets.getSkin(), "button-left");
        // Starts disabled because current begins at min.
        buttonPrevious.setDisabled(true);
        buttonPrevious.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (!buttonPrevious.isDisabled()) {
                    Sounds.play(Sounds.BUTTON_PRESSED);
                    previous();
                }
            }
        });
        addActor(buttonPrevious);
        buttonPrevious.setX(Profile.Dialogs.$helpX1);
        buttonPrevious.setY(Profile.Dialogs.$helpY);

        buttonNext = new Button(Assets.getSkin(), "button-right");
        buttonNext.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (!buttonNext.isDisabled()) {
                    Sounds.play(Sounds.BUTTON_PRESSED);
                    next();
                }
            }
        });
        addActor(buttonNext);
        buttonNext.setX(Profile.Dialogs.$helpX2);
        buttonNext.setY(Profile.Dialogs.$helpY);

        // With a single page, neither button can move.
        if (min == max)
            buttonNext.setDisabled(true);

        addCloseButton();
    }

    /**
     * Example with min 2 and max 4: from 2, next goes to 3 and enables previous; another next goes
     * to 4 and disables next, and later clicks are ignored.
     */
    private void next() {
        if (current < max) {
            current++;
            loadImage();
            buttonPrevious.setDisabled(false);
        }

        // Checked after stepping, so the button is disabled as soon as the last page is reached.
        if (current == max)
            buttonNext.setDisabled(true);
    }

    private void previous() {
        if (current > min) {
            current--;
            loadImage();
            buttonNext.setDisabled(false);
        }

        // Mirrors next: reaching min disables previous.
        if (current == min)
            buttonPrevious.setDisabled(true);
    }

    /**
     * Re-reads the entry at current and applies the same "." rule as the constructor, so the
     * description stays consistent when paging.
     */
    private void loadImage() {
        texture = Assets.getTexture(Help.getHelp()[current].image);
        image.setRegion(texture);

        title.setText(Help.getHelp()[current].title);
        String text = Help.getHelp()[current].description;
        description.setText(text.equals(".") ? "\n" : text);
    }

    @Override
    protected void drawBackground(Batch batch, float parentAlpha) {
        // The tint covers the whole screen before the dialog is drawn, dimming everything behind
        // it.
        batch.draw(Regions.tint, 0, 0, TDGame.SCREEN_RESOLUTION_X, TDGame.SCREEN_RESOLUTION_Y);

        final float x = getX();
        final float y = getY();
        final float w = getWidth();
        final float h = getHeight();

        int borderTopHeight = Regions.borderTop.getRegionHeight();

        // Blending is off only while the background fill is drawn and is turned back on before the
        // borders, so the borders draw with alpha.
        batch.disableBlending();
        // The background is inset by the offset on every side: with w 600 and an offset of 10, it
        // starts at x + 10 and is 580 wide.
        Regions.background.draw(batch, x + Profile.Dialogs.$backgroundOffset, y + Profile.Dialogs.$backgroundOffset, w - Profile.Dialogs.$backgroundOffset * 2, h - Profile.Dialogs.$backgroundOffset * 2);

        batch.enableBlending();
        // The top and bottom borders draw at their natural size, shifted right by the border
        // offset, while the left and right sides stretch to h minus twice that offset.
        batch.draw(Regions.borderTop, Profile.Dialogs.$borderOffset + x, y + h - borderTopHeight);
        batch.draw(Regions.borderBottom, Profile.Dialogs.$borderOffset + x, y);
        Regions.borderLeft.draw(batch, x, y + Profile.Dialogs.$borderOffset, Regions.borderLeft.getMinWidth(), h - Profile.Dialogs.$borderOffset * 2);
        Regions.borderRight.draw(batch, x + w - Regions.borderRight.getMinWidth(), y + Profile.Dialogs.$borderOffset, Regions.borderRight.getMinWidth(), h - Profile.Dialogs.$borderOffset * 2);

        // Corners are drawn last so that they cover the ends of the borders.
        drawCorners(batch, x, y, w, h);
    }
}
