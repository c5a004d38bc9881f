/*
 * Builds a framed dialog panel as a scene2d Group: the constructor creates a content Table that
 * fills the panel, a font cache for the caption and a close button. draw paints the background,
 * title strip, borders, caption and corners first, then lets the children draw over them.
 * Subclasses fill content, then call setTitle and setIcon to set the caption and add an icon
 * actor. The framed area is as tall as the height passed in, while the group itself is taller by
 * the stats reserve.
 */
package com.alvalix.royalprotectors.screens.panels;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFontCache;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TiledDrawable;
import com.alvalix.royalprotectors.assets.Assets;
import com.alvalix.royalprotectors.assets.Colors;
import com.alvalix.royalprotectors.assets.Profile;
import com.alvalix.royalprotectors.assets.Regions;
import com.alvalix.royalprotectors.assets.Sounds;
import com.alvalix.royalprotectors.screens.MapMessages;
import com.alvalix.royalprotectors.screens.ui.DialogIcon;

public class SimplePanel extends Group {
    private Button buttonClose;
    /**
     * Fills the whole group, so its top padding includes the reserve to keep rows below the
     * painted header; subclasses add their rows here.
     */
    protected Table content = new Table();

    /**
     * w is the fixed stats panel width and h the framed height without the reserve; all
     * background, border, icon and button placement is measured from these.
     */
    protected final int w, h;
    /**
     * Holds the laid-out caption glyphs, so each frame only moves them instead of laying out the
     * text again.
     */
    protected final BitmapFontCache cache;

    public SimplePanel(int height) {
        content.setFillParent(true);
        content.padTop(Profile.Stats.$padTop + Profile.Stats.$statsPanelReserve);
        content.padBottom(Profile.Stats.$padBottom);
        addActor(content);

        w = Profile.Stats.$statsPanelWidth;
        h = height;
        setWidth(w);
        // The group is taller than h by the reserve, but drawing uses only h, so the reserve is an
        // unpainted strip above the frame.
        setHeight(h + Profile.Stats.$statsPanelReserve);

        cache = new BitmapFontCache(Assets.getSkin().getFont("big"));
        cache.setColor(Colors.DIALOG_HEADER);
        cache.setText("", 0, 0);

        // Placed from w and h, so this must run after both are assigned.
        addCloseButton();
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Background goes first so the content, icon and close button paint on top of it.
        drawBackground(batch, parentAlpha);

        super.draw(batch, parentAlpha);
    }

    protected void drawBackground(Batch batch, float parentAlpha) {
        final float x = getX();
        final float y = getY();
        final int borderTopHeight = Regions.borderTop.getRegionHeight();

        // Background and title strip are drawn with blending off, so their pixels replace what is
        // below; blending is restored before the borders and caption so those draw with their
        // alpha.
        batch.disableBlending();

        // Inset by the offset on every side: with an offset of 4 and w of 300 the background
        // starts at x+4 and is 292 wide.
        Regions.background.draw(batch,
                x + Profile.Dialogs.$backgroundOffset, y + Profile.Dialogs.$backgroundOffset,
                w - Profile.Dialogs.$backgroundOffset * 2, h - Profile.Dialogs.$backgroundOffset * 2);

        TiledDrawable title = Regions.title;
        // Pinned to the top of the frame: its top edge sits the title offset below y+h.
        title.draw(batch, x + Profile.Dialogs.$titleBackgroundOffset,
                h + y - title.getRegion().getRegionHeight() - Profile.Dialogs.$titleBackgroundOffset,
                title.getRegion().getRegionWidth(),
                title.getRegion().getRegionHeight());
        batch.enableBlending();

        // The top border's upper edge touches y+h and the bottom border sits at y; both are
        // shifted right by the border offset.
        batch.draw(Regions.borderTop, Profile.Dialogs.$borderOffset + x, h + y - borderTopHeight);
        batch.draw(Regions.borderBottom, Profile.Dialogs.$borderOffset + x, y);
        // Side borders are stretched over h minus the offset at each end so they meet the top and
        // bottom pieces; the right one ends exactly at x+w.
        Regions.borderLeft.draw(batch, x, y + Profile.Dialogs.$borderOffset,
                Regions.borderLeft.getMinWidth(),
                h - Profile.Dialogs.$borderOffset * 2);
        Regions.borderRight.draw(batch, w + x - Regions.borderRight.getMinWidth(), y + Profile.Dialogs.$borderOffset,
                Regions.borderRight.getMinWidth(),
                h - Profile.Dialogs.$borderOffset * 2);

        // The cache holds absolute coordinates, so the caption is moved to the group's current
        // position every frame.
        cache.setPosition(Profile.Dialogs.$captionX + x, h + y - Profile.Dialogs.$captionY);
        cache.draw(batch);

        drawCorners(batch, x, y, w, h);
    }

    /**
     * Draws three corners: top-left, bottom-left and bottom-right, each pushed inward by its own
     * region size so it stays inside the given rectangle.
     */
    protected void drawCorners(Batch batch, float x, float y, float width, float height) {
        batch.draw(Regions.panelCorner1, x, y + height - Regions.panelCorner1.getRegionHeight());
        batch.draw(Regions.panelCorner4, x, y);
        batch.draw(Regions.panelCorner3, x + width - Regions.panelCorner3.getRegionWidth(), y);
    }

    /**
     * Each call adds another icon actor; its y is measured down from the top of the frame, h.
     */
    protected void setIcon(String iconName) {
        DialogIcon icon = new DialogIcon(iconName);
        addActor(icon);
        icon.setX(Profile.Dialogs.$iconBackgroundX);
        icon.setY(h - Profile.Dialogs.$iconBackgroundY);
    }

    /**
     * Only replaces the text; drawBackground sets the caption position on every draw.
     */
    protected void setTitle(String title) {
        cache.setText(title, 0, 0);
    }

    protected void addCloseButton() {
        buttonClose = new Button(Assets.getSkin(), "button-close");
        buttonClose.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Sounds.play(Sounds.BUTTON_PRESSED);
                // The panel does not remove itself; closing is left to whoever handles the CLOSE
                // message.
                MapMessages.sendMessage(MapMessages.Type.CLOSE, null, null);
            }
        });
        // Lines the button's right and top edges up with the frame's top-right corner, then shifts
        // it by the button offset.
        buttonClose.setX(w - buttonClose.getMinWidth() + Profile.Dialogs.$buttonOffset);
        buttonClose.setY(h - buttonClose.getMinHeight() + Profile.Dialogs.$buttonOffset);
        addActor(buttonClose);
    }

    /**
     * Does nothing by default; subclasses override it to show their own help.
     */
    public void showHelp() {
    }

}
