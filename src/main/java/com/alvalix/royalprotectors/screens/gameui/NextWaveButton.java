/*
 * Draws a next-wave button from fixed regions instead of a skin style, showing the World's pause
 * between waves on every frame. With a negative pause it shows a passive image. Otherwise it shows
 * an active image with a circle overlay cropped in proportion to the time left, plus four regions
 * at fixed profile positions.
 */
package com.alvalix.royalprotectors.screens.gameui;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.alvalix.royalprotectors.assets.Profile;
import com.alvalix.royalprotectors.assets.Regions;
import com.alvalix.royalprotectors.game.world.World;

public class NextWaveButton extends Button {
	public NextWaveButton() {
		super();
		setBounds(0, 0, Regions.buttonNextWaveActive.getRegionWidth(), Regions.buttonNextWaveActive.getRegionHeight());
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		validate();
		float pausing = World.i().getPauseBetweenWaves();
		if (pausing < 0) {
			batch.draw(Regions.buttonNextWavePassive, getX(), getY());
		} else {
			batch.draw(Regions.buttonNextWaveActive, getX(), getY());
			TextureRegion buttonCircle = Regions.buttonNextWaveCircle;
			// The offset grows with the remaining pause; for example a height of 60 with half the
			// pause left gives 30, so the first 30 source rows are skipped and only the remaining
			// 30 are drawn.
			int offset = Math.round(buttonCircle.getRegionHeight() * pausing / World.PAUSE_BETWEEN_WAVES);
			batch.draw(buttonCircle.getTexture(), getX(), getY(), buttonCircle.getRegionX(), buttonCircle.getRegionY() + offset, buttonCircle.getRegionWidth(), buttonCircle.getRegionHeight() - offset);
			// These four regions use absolute profile coordinates, not positions relative to the
			// button.
			batch.draw(Regions.buttonNextWaveU[0], Profile.Game.$uX1, Profile.Game.$uY1);
			batch.draw(Regions.buttonNextWaveU[1], Profile.Game.$uX2, Profile.Game.$uY1);
			batch.draw(Regions.buttonNextWaveU[2], Profile.Game.$uX1, Profile.Game.$uY2);
			batch.draw(Regions.buttonNextWaveU[3], Profile.Game.$uX2, Profile.Game.$uY2);
		}
	}
}
