/*
 * Makes one or two actors visible when an action sequence reaches it, and finishes in the same
 * act.
 */
package com.alvalix.royalprotectors.screens.actions;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class ShowActorsAction extends Action {

    private final Actor actor1;
    private final Actor actor2;

    public ShowActorsAction(Actor actor1) {
        this.actor1 = actor1;
        this.actor2 = null;
    }

    public ShowActorsAction(Actor actor1, Actor actor2) {
        this.actor1 = actor1;
        this.actor2 = actor2;
    }

    @Override
    public boolean act(float delta) {
        // Null actors are skipped, so the one-actor constructor, which leaves actor2 null, shows
        // only actor1.
        if (actor1 != null)
            actor1.setVisible(true);
        if (actor2 != null)
            actor2.setVisible(true);

        return true;
    }
}
