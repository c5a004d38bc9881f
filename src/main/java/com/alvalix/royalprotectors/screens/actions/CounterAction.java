/*
 * Counts a label up from 0 to the given amount as "+N" over four seconds with an exponential
 * ease-out, and plays a coin sound each time the shown integer changes.
 */
package com.alvalix.royalprotectors.screens.actions;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.IntAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.alvalix.royalprotectors.TDGame;
import com.alvalix.royalprotectors.assets.Sounds;

public class CounterAction extends IntAction {

    private Label label;
    /**
     * Starts at -1 so that the first act, where the value is still 0, writes "+0" and plays the
     * sound.
     */
    private int lastValue;

    public CounterAction(int experience, Label label) {
        super(0, experience);

        this.label = label;
        this.setInterpolation(Interpolation.exp10Out);
        this.setDuration(4f);

        lastValue = -1;
    }

    @Override
    public boolean act(float delta) {
        // Passes on the result of super.act, which is true once the duration has run out, so a
        // containing sequence goes on only after counting ends.
        boolean result = super.act(delta);

        if (getValue() != lastValue) {
            TDGame.sb.setLength(0);
            TDGame.sb.append("+").append(getValue());

            label.setText(TDGame.sb);
            lastValue = getValue();

            Sounds.play(Sounds.COIN);
        }

        return result;
    }
}
