/*
 * Draws a loading bar from seventeen atlas frames, p-0 to p-16, with a percentage text held in a
 * font cache. setProgress turns a 0..1 fraction into a whole percent, and draw picks the frame
 * from that percent.
 */
package com.alvalix.royalprotectors.screens.ui;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.BitmapFontCache;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Align;
import com.alvalix.royalprotectors.assets.Colors;
import com.alvalix.royalprotectors.assets.Profile;

public class ProgressBar extends Actor {
	private TextureRegion[] regions;
	private int progress = -1;
	private BitmapFontCache cache;
	private com.badlogic.gdx.utils.StringBuilder sb = new com.badlogic.gdx.utils.StringBuilder();

	public ProgressBar(TextureAtlas atlas, BitmapFont font, float x, float y) {
		cache = new BitmapFontCache(font);

		regions = new TextureRegion[17];
		for (int i = 0; i <= 16; i++) {
			sb.setLength(0);
			sb.append("p-").append(i);
			regions[i] = atlas.findRegion(sb.toString());
		}

		setBounds(x, y, regions[1].getRegionWidth(), regions[1].getRegionHeight());
		cache.setText("0%", getX(), getY(), getWidth(), Align.center, true);
		cache.setColor(Colors.SPLASH_SCREEN);
	}

	public void setProgress(float progress) {
		// Rounds to a whole percent, so 0.496 and 0.504 both give 50 and the text cache is rebuilt
		// only when the shown number changes.
		int newProgress = Math.round(100 * progress);
		if (newProgress != this.progress) {
			this.progress = newProgress;
			sb.setLength(0);
			sb.append(newProgress).append("%");

			cache.setText(sb, getX(), getY() + Profile.Common.$progressTextOffset, getWidth(), Align.center, true);
		}
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		// Each frame covers 6.25 percent: 50 gives index 8 and 100 gives 16, and the initial -1
		// rounds to frame 0.
		int index = Math.round(progress / 6.25f);
		batch.draw(regions[index], getX(), getY());

		cache.draw(batch);
	}
}
