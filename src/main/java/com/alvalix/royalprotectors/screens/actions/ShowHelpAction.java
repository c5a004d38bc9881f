/*
 * Calls showHelp on an attached window once per run, then completes; setWindow chains, and reset
 * clears the window.
 */
package com.alvalix.royalprotectors.screens.actions;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.alvalix.royalprotectors.screens.windows.Window;

public class ShowHelpAction extends Action {

    /**
     * Guards against repeat calls while the action stays attached; restart clears it so that a
     * restarted run shows the help again.
     */
    private boolean showed;
    private Window window;

    @Override
    public boolean act(float delta) {
        if (!showed) {
            showed = true;
            // With no window set, the action still completes without showing anything.
            if (window != null)
                window.showHelp();
        }
        return true;
    }

    @Override
    public void restart() {
        showed = false;
    }

    @Override
    public void reset() {
        super.reset();
        window = null;
    }

    public ShowHelpAction setWindow(Window window) {
        this.window = window;
        return this;
    }
}
