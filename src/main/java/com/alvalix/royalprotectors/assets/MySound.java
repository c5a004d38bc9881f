/*
 * Wraps a Sound so that repeated plays within 200 ms are dropped.
 */
package com.alvalix.royalprotectors.assets;

import com.badlogic.gdx.audio.Sound;

public class MySound {

	private static final int PAUSE = 200;
	
	private final Sound sound;
	private long lastPlayTime;
	
	public MySound(Sound sound) {
		lastPlayTime = 0;
		this.sound = sound;
	}
	
	public void play() {
		play(1);
	}
	
	public void play(float volume) {
		long now = System.currentTimeMillis();
		// Plays only when more than 200 ms have passed since the last accepted play: after one at
		// 1000, a call at 1200 is skipped and one at 1201 plays.
		if (now - PAUSE > lastPlayTime) {
			lastPlayTime = now;
			sound.play(volume);
		}
	}
	
}
