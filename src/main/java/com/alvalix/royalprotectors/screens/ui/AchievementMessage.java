/*
 * Builds a callout-shaped popup that shows an achievement's description on the left and its gold
 * reward, as "+amount" beside a coin icon, on the right. The constructor sizes the group to the
 * callout texture and lays out every child relative to that size. setAchievement reuses the same
 * actors for another achievement by replacing only the two texts. Both methods format the reward
 * through the shared TDGame.sb builder, so they overwrite whatever it held.
 */
package com.alvalix.royalprotectors.screens.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import com.alvalix.royalprotectors.TDGame;
import com.alvalix.royalprotectors.assets.Assets;
import com.alvalix.royalprotectors.assets.Colors;
import com.alvalix.royalprotectors.assets.Profile;
import com.alvalix.royalprotectors.game.hero.Achievement;

public class AchievementMessage extends Group {
    Label description;
    Image coins;
    Label gold;

    public AchievementMessage(Achievement achievement) {
        TextureRegion background = Assets.getRegion("callout");
        final int w = background.getRegionWidth();
        final int h = background.getRegionHeight();
        final int borderSizeX = Profile.Dialogs.$borderSizeX;

        addActor(new Image(background));
        // The group's size comes from the background texture so the children below can be placed
        // in its coordinates; the position is kept as it was.
        setBounds(getX(), getY(), w, h);

        description = new Label(achievement.description, Assets.getSkin(), "small", Color.WHITE);
        addActor(description);
        // Text starts after the left border and is inset vertically by the message pad; its wrap
        // width comes from the achievement profile, not from the callout width.
        description.setBounds(borderSizeX, Profile.Dialogs.$achievementMessagePad, Profile.Achievements.$textWidth, h-Profile.Dialogs.$achievementMessagePad);
        description.setWrap(true);
        description.setAlignment(Align.center | Align.left, Align.left);

        coins = new Image(Assets.getRegion("rcoins"));
        addActor(coins);
        coins.setScaling(Scaling.none);
        coins.setAlign(Align.center);
        // With Scaling.none and centred alignment the coin keeps its natural size and is centred
        // vertically in a full-height box against the right border.
        coins.setBounds(w - coins.getPrefWidth() - borderSizeX, 0, coins.getPrefWidth(), h);

        TDGame.sb.setLength(0);
        TDGame.sb.append("+").append(achievement.gold);
        gold = new Label(TDGame.sb, Assets.getSkin(), "small", Colors.GOLD);
        addActor(gold);
        // The gold label spans from the middle to just left of the coin, leaving a small interval;
        // e.g. w=400, coin 40, interval 5, border 10 gives x=200 and width 200-40-5-10=145.
        gold.setBounds(w / 2, Profile.Dialogs.$achievementMessagePad, w / 2 - coins.getPrefWidth() - Profile.Common.$smallInterval - borderSizeX, h-Profile.Dialogs.$achievementMessagePad);
        // Right-aligned, so the amount sits against the coin icon.
        gold.setAlignment(Align.center | Align.right, Align.right);
    }

    public void setAchievement(Achievement achievement) {
        description.setText(achievement.description);
        // The shared builder is cleared before reuse, as in the constructor.
        TDGame.sb.setLength(0);
        TDGame.sb.append("+").append(achievement.gold);
        gold.setText(TDGame.sb);
    }

}
