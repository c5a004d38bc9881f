/*
 * Shows eight achievements of one tier as reward panels in four rows of two inside the framed
 * panel, with a title and icon chosen by the caller. showHelp overlays a callout image for the
 * current language that removes itself after 60 seconds.
 */
package com.alvalix.royalprotectors.screens.panels;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.alvalix.royalprotectors.Options;
import com.alvalix.royalprotectors.assets.Assets;
import com.alvalix.royalprotectors.assets.Profile;
import com.alvalix.royalprotectors.game.hero.Achievement;
import com.alvalix.royalprotectors.game.hero.Hero;

public class TierPanel extends SimplePanel {

    public TierPanel(int tier, String title, String iconName) {
        super(Profile.Stats.$statsPanelHeight);

        Achievement[] achievements = Hero.i().achievements.getTier(tier);

        content.defaults().spaceBottom(Profile.Achievements.$padBottom);
        // Row i pairs achievement i with achievement i+4, so the left column holds 0 to 3 and the
        // right column 4 to 7; a tier with fewer than eight entries throws here.
        for (int i = 0; i < 4; i++) {
            content.add(new RewardPanel(achievements[i]))
                    .spaceRight(Profile.Common.$mediumInterval);
            content.add(new RewardPanel(achievements[i + 4]));
            content.row();
        }

        setTitle(title);
        setIcon(iconName);
    }

    @Override
    public void showHelp() {
        // The region name ends with the current language setting; each call adds another callout.
        Image image = new Image(Assets.getRegion("callout-rewards-" + Options.getLanguage()));
        image.setX(Profile.Achievements.$calloutX);
        image.setY(Profile.Achievements.$calloutY);
        image.addAction(Actions.sequence(Actions.delay(60), Actions.removeActor()));
        addActor(image);
    }

}
