/*
 * Shows a splash image, a three-part logo and a progress bar while the asset manager loads. Each
 * render steps the manager and updates the bar; once loading completes it finishes asset setup,
 * loads the game, shows a done marker, starts menu music and makes the splash image clickable to
 * open the map screen. The atlas, texture, font and stage made in the constructor are disposed in
 * hide, and the back key exits the app.
 */
package com.alvalix.royalprotectors.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import com.alvalix.royalprotectors.Options;
import com.alvalix.royalprotectors.TDGame;
import com.alvalix.royalprotectors.assets.Assets;
import com.alvalix.royalprotectors.assets.Profile;
import com.alvalix.royalprotectors.assets.Sounds;
import com.alvalix.royalprotectors.screens.ui.ProgressBar;

public class SplashScreen implements Screen {
    private TDGame game;
    private final TextureAtlas atlas;
    private final Texture splashTexture;
    private final BitmapFont font;
    private Stage stage;
    private Image splashImage;
    private ProgressBar progressBar;
    private Image imageDone;
    /**
     * Guards the one-time work after loading, since the manager keeps reporting completion on
     * every later frame.
     */
    boolean isLoaded = false;
    boolean buttonClicked = false;

    public SplashScreen(TDGame g, Batch batcher) {
        game = g;
        // These resources are loaded directly rather than through the asset manager, so they can
        // be shown before it finishes.
        atlas = new TextureAtlas(Gdx.files.internal(Profile.getSplashAtlasFilename()));
        splashTexture = new Texture(Gdx.files.internal(Profile.getSplashFilename()));
        splashTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        font = new BitmapFont(Gdx.files.internal("data/fonts/" + Profile.getFontFilename("small") + ".fnt"));
        font.setUseIntegerPositions(false);
        font.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Nearest);
        stage = new Stage(Profile.getViewport(), batcher) {
            @Override
            public boolean keyDown(int keyCode) {
                // Back exits the app and counts as handled, so the stage never processes it.
                boolean handled = false;
                if(keyCode == Input.Keys.BACK) {
                    Gdx.app.exit();
                    handled = true;
                } else {
                    handled =  super.keyDown(keyCode);
                }
                return handled;
            }
        };
        Gdx.input.setInputProcessor(stage);
        // The texture is cropped to the splash size, then fit-scaled and centered on the full
        // screen, keeping its aspect ratio.
        TextureRegion splashRegion = new TextureRegion(splashTexture, 0, 0, Profile.Common.$splashWidth, Profile.Common.$splashHeight);
        splashImage = new Image(splashRegion);
        splashImage.setBounds(0, 0, TDGame.SCREEN_RESOLUTION_X, TDGame.SCREEN_RESOLUTION_Y);
        splashImage.setAlign(Align.center);
        splashImage.setScaling(Scaling.fit);
        stage.addActor(splashImage);
        TextureRegion top = atlas.findRegion("top");
        TextureRegion middle = atlas.findRegion("middle-" + Options.getLanguage());
        TextureRegion bottom = atlas.findRegion("bottom");
        // The logo is anchored at the top right: x leaves a $bigInterval margin after the top
        // part's width, and y is the bottom of the stacked parts. With part heights 40, 60 and 30,
        // a 720 screen and a 20 interval, logoY = 720 - 130 - 20 = 570, so bottom sits at 570,
        // middle at 600 and top at 660, ending 20 below the screen top.
        float logoX = TDGame.SCREEN_RESOLUTION_X - top.getRegionWidth() - Profile.Common.$bigInterval;
        float logoY = TDGame.SCREEN_RESOLUTION_Y - top.getRegionHeight() - middle.getRegionHeight() - bottom.getRegionHeight() - Profile.Common.$bigInterval;
        Image topImage = new Image(top);
        topImage.setScaling(Scaling.none);
        topImage.setX(logoX);
        topImage.setY(bottom.getRegionHeight() + logoY + middle.getRegionHeight());
        stage.addActor(topImage);
        Image middleImage = new Image(middle);
        middleImage.setScaling(Scaling.none);
        middleImage.setX(logoX);
        middleImage.setY(bottom.getRegionHeight() + logoY);
        stage.addActor(middleImage);
        Image bottomImage = new Image(bottom);
        bottomImage.setScaling(Scaling.none);
        bottomImage.setX(logoX);
        bottomImage.setY(logoY);
        stage.addActor(bottomImage);
        // The progress bar and the done image use offsets measured from the logo origin.
        progressBar = new ProgressBar(atlas, font, Profile.Common.$progressBarX + logoX, Profile.Common.$progressBarY + logoY);
        stage.addActor(progressBar);
        imageDone = new Image(atlas.findRegion("done"));
        imageDone.setScaling(Scaling.none);
        imageDone.setX(Profile.Common.$imageDoneX + logoX);
        imageDone.setY(Profile.Common.$imageDoneY + logoY);
        // Stays hidden until loading completes in render.
        imageDone.setVisible(false);
        stage.addActor(imageDone);
    }

    @Override
    public void show() {
        TextButton.TextButtonStyle textButtonStyle = new TextButton.TextButtonStyle();
        textButtonStyle.font = font;
        textButtonStyle.fontColor = Color.LIGHT_GRAY;
        // A text button in the bottom-right corner that opens a web page when clicked.
        TextButton copyright = new TextButton("2014 \u00a9 Example Studio", textButtonStyle);
        stage.addActor(copyright);
        // Right-aligned using the button's preferred width plus two small intervals of margin.
        copyright.setX(TDGame.SCREEN_RESOLUTION_X - copyright.getPrefWidth() - Profile.Common.$smallInterval*2);
        copyright.setY(Profile.Common.$smallInterval);
        copyright.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                buttonClicked = true;
                Gdx.net.openURI("http://www.studio.example/");
            }
        });
    }

    @Override
    public void render(float deltaTime) {
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        // Acting and drawing before the update means each frame shows the progress from the
        // previous step.
        stage.act(deltaTime);
        stage.draw();
        // Check if Assets will finish loading
        if(Assets.getManager().update()) {
            progressBar.setProgress(1);
            if(!isLoaded) {
                // Runs once: the listener below is added only here, so clicks do nothing until
                // loading has finished.
                Assets.load();
                game.loadGame();
                isLoaded = true;
                imageDone.setVisible(true);
                Assets.playMenuMusic();
                splashImage.addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        Sounds.play(Sounds.BUTTON_PRESSED);
                        game.setMapScreen();
                    }
                });
            }
        }
        else {
            // Progress is the manager's loaded fraction, from 0 to 1.
            progressBar.setProgress(Assets.getManager().getProgress());
        }
    }

    @Override
    public void hide() {
        // Releases everything created in the constructor; this screen cannot be shown again
        // afterwards.
        stage.dispose();
        atlas.dispose();
        splashTexture.dispose();
        font.dispose();
    }

    @Override
    public void resume() {

    }

    @Override
    public void pause() {

    }

    @Override
    public String getName() {
        return "splash";
    }

    @Override
    public Stage getStage() {
        return stage;
    }
}
