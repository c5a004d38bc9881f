/*
 * Row for one achievement: a progress bar image, a wrapped description, a coin image at the right
 * end and a "+gold" label before it. The coins and the label are colored and bright only once the
 * achievement is achieved. With a null achievement the group is left empty at the given size.
 */
package com.alvalix.royalprotectors.screens.panels;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import com.alvalix.royalprotectors.TDGame;
import com.alvalix.royalprotectors.assets.Assets;
import com.alvalix.royalprotectors.assets.Colors;
import com.alvalix.royalprotectors.assets.Profile;
import com.alvalix.royalprotectors.assets.Regions;
import com.alvalix.royalprotectors.game.hero.Achievement;

public class RewardPanel extends Group {

	public RewardPanel(Achievement achievement) {
		int w = Profile.Achievements.$rewardPanelWidth;
		int h = Profile.Achievements.$rewardPanelHeight;
		int si = Profile.Common.$smallInterval;

		// Keeps the current position and only sets the size.
		setBounds(getX(), getY(), w, h);

		if (achievement != null) {
			int progressIndex;
			Image coins;
			if (achievement.isAchieved()) {
				progressIndex = 10;
				coins = new Image(Assets.getRegion("rcoins"));
			} else {
				// Progress is counted in tenths and truncated: a value of 3 of 10 gives index 3. A
				// full 10 of 10 that is not yet achieved gives 10, which is clamped to 9, so only
				// an achieved row shows index 10.
				progressIndex = (int) (((float) achievement.getValue() / achievement.maxValue) * 10);
				if (progressIndex >= 10) {
					progressIndex = 9;
				}
				coins = new Image(Assets.getRegion("rcoins-gray"));
			}
			Image progress = new Image(Regions.progress[progressIndex]);
			addActor(progress);

			Label description = new Label(achievement.description, Assets.getSkin(), "small", Color.WHITE);
			addActor(description);
			description.setBounds(Regions.progress[0].getRegionWidth() + si, Profile.Achievements.$textY,
					Profile.Achievements.$textWidth, h);
			description.setWrap(true);
			description.setAlignment(Align.center | Align.left, Align.left);

			addActor(coins);
			coins.setScaling(Scaling.none);
			coins.setAlign(Align.center);
			coins.setBounds(w - coins.getPrefWidth(), 0, coins.getPrefWidth(), h);

			// The shared builder is emptied first, so earlier text does not carry over.
			TDGame.sb.setLength(0);
			TDGame.sb.append("+").append(achievement.gold);
			Label gold = new Label(TDGame.sb, Assets.getSkin(), "small", achievement.isAchieved() ? Colors.GOLD : Colors.GRAY);
			addActor(gold);
			// The gold label spans from mid-row to just left of the coins and is right-aligned
			// against them.
			gold.setBounds(w / 2, 2, w / 2 - coins.getPrefWidth() - si, h);
			gold.setAlignment(Align.center | Align.right, Align.right);
		}
	}
}
