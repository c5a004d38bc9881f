/*
 * Plays one sound, chosen by its index in Sounds, when an action sequence reaches it.
 */
package com.alvalix.royalprotectors.screens.actions;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.alvalix.royalprotectors.assets.Sounds;

public class PlaySoundAction extends Action {

    private final int soundIndex;

    public PlaySoundAction(int soundIndex) {
        this.soundIndex = soundIndex;
    }

    @Override
    public boolean act(float delta) {
        Sounds.play(soundIndex);
        // Returning true ends the action on its first act, so the sound plays once per run.
        return true;
    }
}
