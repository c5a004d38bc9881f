/*
 * Builds the scrollable campaign map: a group holding the map image, eight localized place labels
 * and one marker button per enabled mission, wrapped in a ScrollPane the caller gets from
 * getScrollPane. Marker art shows progress, with the row set by whether the hard level is passed
 * and the column by the star count. Clicking a marker sends PLAY_DIALOG with its mission id. A
 * localized callout is added the first time and removes itself after 60 seconds, and enable and
 * disable toggle touch on the map and tint every child.
 */
package com.alvalix.royalprotectors.screens.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.SnapshotArray;
import com.alvalix.royalprotectors.Campaign;
import com.alvalix.royalprotectors.Options;
import com.alvalix.royalprotectors.TDGame;
import com.alvalix.royalprotectors.assets.Assets;
import com.alvalix.royalprotectors.assets.Colors;
import com.alvalix.royalprotectors.assets.Profile;
import com.alvalix.royalprotectors.assets.Sounds;
import com.alvalix.royalprotectors.game.hero.Hero;
import com.alvalix.royalprotectors.screens.MapMessages;

public class CampaignMap {
    private static final String CALLOUT_KEY = "map";

    private final Stage stage;
    private final TDGame game;
    private final Group markers;
    private final ScrollPane scrollPane;

    /**
     * Row 0 holds normal markers and row 1 crown markers for missions whose hard level is passed;
     * the column is the star count 0 to 3, and the crown row has no entry for zero stars.
     */
    public final TextureRegion markerRegions[][] = {
            {Assets.getRegion("marker-0"), Assets.getRegion("marker-1"), Assets.getRegion("marker-2"), Assets.getRegion("marker-3")},
            {null, Assets.getRegion("marker-crown-1"), Assets.getRegion("marker-crown-2"), Assets.getRegion("marker-crown-3")}
    };

    // positions of the map labels, with y measured from the top of the map
    private final int[] tx = {68, 340, 445, 557, 602, 695, 663, 877};
    private final int[] ty = {388, 417, 565, 290, 475, 541, 350, 376};

    public CampaignMap(Stage stage, TDGame game) {
        this.stage = stage;
        this.game = game;

        markers = new Group();
        markers.addActor(new Image(Assets.getCampaignMap()));
        // The group is sized to the map texture so the ScrollPane knows how far it can scroll.
        markers.setWidth(Assets.getCampaignMap().getRegionWidth());
        markers.setHeight(Assets.getCampaignMap().getRegionHeight());

        // Labels are added before markers, so markers draw on top of them.
        addLabelsOnMap(markers);

        addMapButtonsToGroup(markers);

        scrollPane = new ScrollPane(markers, Assets.getSkin(), "default");
        scrollPane.setFillParent(true);
        // The pane fills its parent and does not scroll past the map edges.
        scrollPane.setOverscroll(false, false);
    }

    private void addLabelsOnMap(Group markers) {
        Image image;
        // The count matches the eight entries of tx and ty.
        for (int i = 0; i < 8; i++) {
            TDGame.sb.setLength(0);
            TDGame.sb.append("label-").append(i).append("-").append(Options.getLanguage());
            image = new Image(Assets.getRegion(TDGame.sb.toString()));
            image.setScaling(Scaling.none);
            image.setX(tx[i] - 20);
            // 800 minus ty turns the top-measured y into a bottom-up one; e.g. label 0 at tx 68,
            // ty 388 lands at x 48, y 394.
            image.setY(800 - ty[i] - 18);
            markers.addActor(image);
        }
    }

    private void addMapButtonsToGroup(Group group) {
        for (final String missionId : Campaign.i().missionIds) {
            // Missions that are not enabled for the hero get no marker.
            if (Hero.i().missions.isEnabled(missionId)) {
                final int x = Campaign.i().getMarkerCoordinates(missionId).x;
                // Marker y is flipped the same way as the labels.
                final int y = 800 - Campaign.i().getMarkerCoordinates(missionId).y;
                final int i = Hero.i().missions.isHardLevelPassed(missionId) ? 1 : 0;
                final int j = Hero.i().missions.getStars(missionId);
                Button button = new Button(new TextureRegionDrawable(markerRegions[i][j]));
                // Centres the button on the marker point.
                button.setX(x - button.getWidth() / 2.0f);
                button.setY(y - button.getHeight() / 2.0f);
                group.addActor(button);

                button.addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        Sounds.play(Sounds.BUTTON_PRESSED);
                        MapMessages.sendMessage(MapMessages.Type.PLAY_DIALOG, missionId, null);
                    }
                });
            }
        }

        // The callout is added last, so it draws above every marker.
        showCallout(group);
    }

    private void showCallout(Group group) {
        // The shown flag is set right away, so the callout is added only once.
        if (!Options.i().isEssenceAlreadyShown(CALLOUT_KEY)) {
            Image image = new Image(Assets.getRegion("callout-map-" + Options.getLanguage()));
            image.setX(Profile.MapScreen.$calloutX);
            image.setY(Profile.MapScreen.$calloutY);
            // The image removes itself after a 60 second delay.
            image.addAction(Actions.sequence(Actions.delay(60), Actions.removeActor()));
            group.addActor(image);
            Options.i().setThatEssenceIsShown(CALLOUT_KEY);
        }
    }

    public ScrollPane getScrollPane() {
        return scrollPane;
    }

    public void enable() {
        // Both the group and the pane are toggled, so disable also stops scrolling.
        markers.setTouchable(Touchable.enabled);
        scrollPane.setTouchable(Touchable.enabled);

        // The tint covers every child, including the map image and labels.
        SnapshotArray<Actor> actors = markers.getChildren();
        int n = actors.size;
        for (int i = 0; i < n; i++) {
            actors.get(i).setColor(Color.WHITE);
        }
    }

    public void disable() {
        markers.setTouchable(Touchable.disabled);
        scrollPane.setTouchable(Touchable.disabled);

        SnapshotArray<Actor> actors = markers.getChildren();
        int n = actors.size;
        for (int i = 0; i < n; i++) {
            actors.get(i).setColor(Colors.LIGHT_GRAY);
        }
    }
}
