/*
 * Lifecycle contract for game screens, each exposing a name and a scene2d stage.
 */
package com.alvalix.royalprotectors.screens;

import com.badlogic.gdx.scenes.scene2d.Stage;

public interface Screen {
    void show();
    void render (float deltaTime);
    void hide();
    void resume ();
    void pause ();
    String getName();
    Stage getStage();
}
