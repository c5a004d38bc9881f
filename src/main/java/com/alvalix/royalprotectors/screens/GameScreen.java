/*
 * Runs one level of play: it builds the scene2d stage with the map renderer, the top-right info
 * panels and the bottom menus, and it registers itself as the World listener. World callbacks and
 * the back key do not change the UI directly. They post GameMessages, and render() takes at most
 * one message per frame once the starting delay has passed. The World only updates while no dialog
 * is open, so showing a dialog pauses play and CLOSE_DIALOG resumes it.
 */
package com.alvalix.royalprotectors.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Array;
import com.alvalix.royalprotectors.Campaign;
import com.alvalix.royalprotectors.Options;
import com.alvalix.royalprotectors.TDGame;
import com.alvalix.royalprotectors.assets.Assets;
import com.alvalix.royalprotectors.assets.Colors;
import com.alvalix.royalprotectors.assets.Profile;
import com.alvalix.royalprotectors.assets.Sounds;
import com.alvalix.royalprotectors.game.enemies.EnemyId;
import com.alvalix.royalprotectors.game.hero.Achievement;
import com.alvalix.royalprotectors.game.units.Unit;
import com.alvalix.royalprotectors.game.units.UnitId;
import com.alvalix.royalprotectors.game.world.World;
import com.alvalix.royalprotectors.game.world.WorldListener;
import com.alvalix.royalprotectors.misc.help.Help;
import com.alvalix.royalprotectors.screens.dialogs.DefeatDialog;
import com.alvalix.royalprotectors.screens.dialogs.HelpDialog;
import com.alvalix.royalprotectors.screens.dialogs.NewEnemyDialog;
import com.alvalix.royalprotectors.screens.dialogs.NewUnitDialog;
import com.alvalix.royalprotectors.screens.dialogs.PauseDialog;
import com.alvalix.royalprotectors.screens.dialogs.WinDialog;
import com.alvalix.royalprotectors.screens.dialogs.common.SimpleDialog;
import com.alvalix.royalprotectors.screens.gameui.BuildMenu;
import com.alvalix.royalprotectors.screens.gameui.CancelBox;
import com.alvalix.royalprotectors.screens.gameui.ControlMenu;
import com.alvalix.royalprotectors.screens.gameui.GameRenderer;
import com.alvalix.royalprotectors.screens.gameui.IconPanel;
import com.alvalix.royalprotectors.screens.gameui.NewButtonsGroup;
import com.alvalix.royalprotectors.screens.gameui.SpellsMenu;
import com.alvalix.royalprotectors.screens.gameui.UnitMenu;
import com.alvalix.royalprotectors.screens.gameui.WaveInformer;
import com.alvalix.royalprotectors.screens.ui.actions.CloseDialogAction;

public class GameScreen implements Screen, WorldListener {
    /**
     * Seconds to wait before queued messages are processed; render() subtracts each frame's delta
     * and handles messages only once this is below zero.
     */
    private float startingPause = 0.5f;

    /**
     * Achievements reported by the World during this level, handed to the loss or win dialog.
     */
    private final Array<Achievement> collectedAchievements = new Array<Achievement>(6);

    private final TDGame game;

    private final Stage stage;
    private final GameRenderer gameRenderer;
    private final CancelBox cancelBox;
    private final WaveInformer waveInformer;
    private final IconPanel panelGold;
    private final IconPanel panelLifes;
    private final ControlMenu controlMenu;
    private final BuildMenu buildMenu;
    private final SpellsMenu spellsMenu;
    private final NewButtonsGroup newButtonsGroup;
    private final UnitMenu unitMenu;
    private SimpleDialog currentDialog;

    public GameScreen(final TDGame game, Batch batcher, boolean pushPauseMessage) {
        this.game = game;

        // A Stage subclass that turns the back key into a queued message: it pauses when no dialog
        // is open and closes the open dialog otherwise.
        stage = new Stage(Profile.getViewport(), batcher) {
            @Override
            public boolean keyDown(int keyCode) {
                // The key is ignored while messages are pending, so repeated presses cannot queue
                // several pause or close requests before the first one is handled.
                if (keyCode == Input.Keys.BACK && !GameMessages.hasMessages()) {
                    if (currentDialog == null) GameMessages.sendMessage(GameMessages.Type.PAUSE_DIALOG, null, null);
                    else GameMessages.sendMessage(GameMessages.Type.CLOSE_DIALOG, null, null);
                }

                // The key still goes through normal stage handling.
                return super.keyDown(keyCode);
            }
        };

        // Setting the stage as input processor and catching the back key are what route the back
        // key into keyDown above.
        Gdx.input.setInputProcessor(stage);
        Gdx.input.setCatchBackKey(true);

        gameRenderer = new GameRenderer(this);
        cancelBox = new CancelBox();

        waveInformer = new WaveInformer(Campaign.i().getTotalWavesForLoadedLevel());
        // Panels stack down from the top-right corner: the wave informer sits one border gap below
        // the top, the gold panel one panel height plus one interval lower, and the lives panel
        // two heights plus two intervals lower.
        waveInformer.setX(TDGame.SCREEN_RESOLUTION_X - Profile.Game.$panelWidth - Profile.Game.$intervalFromBorder);
        waveInformer.setY(TDGame.SCREEN_RESOLUTION_Y - Profile.Game.$panelHeight - Profile.Game.$intervalFromBorder);
        waveInformer.setTouchable(Touchable.disabled);

        panelGold = new IconPanel("icon-coins", Colors.GOLD);
        panelGold.setX(TDGame.SCREEN_RESOLUTION_X - Profile.Game.$panelWidth - Profile.Game.$intervalFromBorder);
        panelGold.setTouchable(Touchable.disabled);
        panelGold.setY(TDGame.SCREEN_RESOLUTION_Y - Profile.Game.$panelHeight * 2 - Profile.Game.$panelInterval - Profile.Game.$intervalFromBorder);

        panelLifes = new IconPanel("icon-barrier-lifes", Colors.BARRIER);
        panelLifes.setTouchable(Touchable.disabled);
        panelLifes.setX(TDGame.SCREEN_RESOLUTION_X - Profile.Game.$panelWidth - Profile.Game.$intervalFromBorder);
        panelLifes.setY(TDGame.SCREEN_RESOLUTION_Y - Profile.Game.$panelHeight * 3 - Profile.Game.$panelInterval * 2 - Profile.Game.$intervalFromBorder);

        controlMenu = new ControlMenu(gameRenderer);
        buildMenu = new BuildMenu(gameRenderer, cancelBox);
        spellsMenu = new SpellsMenu(gameRenderer, cancelBox);
        newButtonsGroup = new NewButtonsGroup();
        unitMenu = new UnitMenu(gameRenderer);
        unitMenu.setX(TDGame.SCREEN_RESOLUTION_X - unitMenu.getWidth() - Profile.Game.$intervalFromBorder);
        // The unit menu starts fully below the screen (y = -height); OPEN_UNIT_MENU slides it up.
        unitMenu.setY(-unitMenu.getHeight());

        stage.addActor(gameRenderer);
        stage.addActor(waveInformer);
        stage.addActor(panelGold);
        stage.addActor(panelLifes);
        stage.addActor(controlMenu);
        stage.addActor(buildMenu);
        stage.addActor(spellsMenu);
        stage.addActor(unitMenu);
        stage.addActor(newButtonsGroup);
        // Actors are drawn in insertion order, so the cancel box and new-item buttons sit above
        // the menus, and dialogs added later by showDialog sit above everything.
        stage.addActor(cancelBox);

        unitMenu.setUnit(null);

        World.i().setSpeed(1);
        // Registering as listener is what routes the World callbacks at the end of this class into
        // the message queue.
        World.i().setListener(this);

        currentDialog = null;

        waveInformer.update();

        // Clearing drops messages left over from a previous screen, and it must come before the
        // optional pause message or that message would be lost.
        GameMessages.clear();

        if (pushPauseMessage) {
            GameMessages.sendMessage(GameMessages.Type.PAUSE_DIALOG, null, null);
            // A negative delay lets the first render handle the pause message at once instead of
            // waiting half a second.
            startingPause = -1;
        }
    }

    @Override
    public void render(float deltaTime) {
        startingPause -= deltaTime;

        // Only one message is taken per frame, so a message posted while one is being handled,
        // such as CLOSE_UNIT_MENU from CLOSE_DIALOG, is handled on a later frame.
        if (startingPause < 0 && GameMessages.hasMessages()) processMessages();

        // An open dialog freezes the game world, but the stage below still acts, so dialogs and
        // menus keep animating.
        if (currentDialog == null) {
            World.i().update(deltaTime);
        }

        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        stage.draw();
        stage.act(deltaTime);
    }

    /*
        MESSAGES
     */

    private void processMessages() {
        // Called only when hasMessages() is true, so the slot read here holds a real message.
        GameMessages.Message message = GameMessages.getMessage();

        switch (message.type) {
            case OPEN_UNIT_MENU:
                unitMenu.setUnit((Unit) message.object1);
                // The unit menu slides up to the border gap in 0.25 s while the build and spells
                // menus slide below the screen in 0.15 s. Their visible(true) step runs after the
                // move, so they stay visible.
                unitMenu.addAction(Actions.sequence(Actions.visible(true), Actions.moveTo(unitMenu.getX(), Profile.Game.$intervalFromBorder, 0.25f)));

                buildMenu.addAction(Actions.sequence(Actions.moveTo(buildMenu.getX(), -buildMenu.getHeight(), 0.15f), Actions.visible(true)));
                spellsMenu.addAction(Actions.sequence(Actions.moveTo(spellsMenu.getX(), -spellsMenu.getHeight(), 0.15f), Actions.visible(true)));
                break;
            case CLOSE_UNIT_MENU:
                // Reverses OPEN_UNIT_MENU: the unit menu slides off the bottom and is hidden, and
                // the build and spells menus slide back up.
                unitMenu.setUnit(null);
                unitMenu.addAction(Actions.sequence(Actions.moveTo(unitMenu.getX(), -unitMenu.getHeight(), 0.15f), Actions.visible(false)));

                buildMenu.addAction(Actions.sequence(Actions.visible(true), Actions.moveTo(buildMenu.getX(), Profile.Game.$intervalFromBorder, 0.25f)));
                spellsMenu.addAction(Actions.sequence(Actions.visible(true), Actions.moveTo(spellsMenu.getX(), Profile.Game.$intervalFromBorder, 0.25f)));
                break;
            case CLOSE_DIALOG:
                if (currentDialog != null)
                    currentDialog.addAction(Actions.sequence(Actions.moveTo(TDGame.SCREEN_RESOLUTION_X, currentDialog.getY(), 0.15f), Actions.action(CloseDialogAction.class).setDialog(currentDialog)));
                currentDialog = null;

                // Any dragged object or selected unit is dropped so play does not resume with a
                // stale selection.
                gameRenderer.setDragObject(null);
                gameRenderer.setSelectedUnit(null);

                GameMessages.sendMessage(GameMessages.Type.CLOSE_UNIT_MENU, null, null);
                break;
            case PAUSE_DIALOG:
                game.getActivityRequestHandler().log("pause");
                showDialog(new PauseDialog(this.game));
                break;
            case LOSS_DIALOG:
                game.getActivityRequestHandler().log("loss");
                // The World's loss callback sends the experience as an Integer in object1; the win
                // callbacks send stars in object1 and experience in object2.
                showDialog(new DefeatDialog((Integer) message.object1, collectedAchievements, this.game));
                break;
            case WIN_DIALOG:
                game.getActivityRequestHandler().log("win");
                showDialog(new WinDialog((Integer) message.object1, (Integer) message.object2, collectedAchievements, game, false));
                break;
            case FINAL_VICTORY_DIALOG:
                showDialog(new WinDialog((Integer) message.object1, (Integer) message.object2, collectedAchievements, game, true));
                break;
            case HELP_DIALOG:
                // Help dialogs arrive already built, in object1, from show().
                showDialog((SimpleDialog) message.object1);
                break;
            case ENEMY_DIALOG:
                showDialog(new NewEnemyDialog((EnemyId) message.object1));
                break;
            case UNIT_DIALOG:
                showDialog(new NewUnitDialog((UnitId) message.object1));
                break;
        }
    }

    private void showDialog(SimpleDialog dialog) {
        // Setting currentDialog is what stops World updates in render() and makes the back key
        // close instead of pause.
        currentDialog = dialog;
        stage.addActor(dialog);
    }

    /*
        LIFE CYCLE
     */

    @Override
    public void show() {
        // Help is offered only when the screen is not already showing a dialog or about to open
        // the pause dialog.
        if (currentDialog == null && !GameMessages.hasMessages()) {
            // Help.getHelpDialog may return null, in which case no help message is queued.
            HelpDialog d = Help.getHelpDialog(World.i().getMissionId(), World.i().isNormal);
            if (d != null) GameMessages.sendMessage(GameMessages.Type.HELP_DIALOG, d, null);
        }

        EnemyId[] newEnemies = Campaign.i().getNewEnemies(World.i().getMissionId());
        // Each new enemy or unit gets a button only once: it is marked as shown at once, so later
        // calls skip it.
        for (EnemyId id : newEnemies) {
            if (!Options.i().isEssenceAlreadyShown(id.toString())) {
                newButtonsGroup.addEnemy(id);

                Options.i().setThatEssenceIsShown(id.toString());
            }
        }

        UnitId[] newUnits = Campaign.i().getNewUnits(World.i().getMissionId());
        for (UnitId id : newUnits) {
            if (!Options.i().isEssenceAlreadyShown(id.toString())) {
                newButtonsGroup.addUnit(id);

                Options.i().setThatEssenceIsShown(id.toString());
            }
        }

        Assets.stopMenuMusic();
        Assets.playGameMusic();
    }

    @Override
    public void hide() {
        // The stage is disposed on hide, so this screen object cannot be shown again afterwards.
        stage.dispose();
    }

    @Override
    public void resume() {
        // Resuming drops any pending messages and queues a pause, so play never continues straight
        // after the app comes back; if a dialog is already open, it stays and nothing is queued.
        GameMessages.clear();
        if (currentDialog == null) {
            GameMessages.sendMessage(GameMessages.Type.PAUSE_DIALOG, null, null);
        }
    }

    @Override
    public void pause() {
    }

    /*
        OTHER METHODS
     */

    @Override
    public String getName() {
        return "game-screen";
    }

    @Override
    public Stage getStage() {
        return stage;
    }

    /*
        WORLD CALLBACKS
     */

    @Override
    public void achievement(Achievement id) {
        collectedAchievements.add(id);
    }

    @Override
    public void loss(int exp) {
        // The int is boxed to Integer, which processMessages casts back for the defeat dialog.
        GameMessages.sendMessage(GameMessages.Type.LOSS_DIALOG, exp, null);
    }

    @Override
    public void win(int stars, int exp) {
        // Mission "12" in the non-normal mode gets the final-victory variant of the win dialog;
        // every other win uses the normal one.
        if ((World.i().getMissionId().equals("12") && !World.i().isNormal))
            GameMessages.sendMessage(GameMessages.Type.FINAL_VICTORY_DIALOG, stars, exp);
        else
            GameMessages.sendMessage(GameMessages.Type.WIN_DIALOG, stars, exp);
    }

    @Override
    public void archerPriceChanged(int newPrice) {
        buildMenu.setArcherPrice(newPrice);
    }

    @Override
    public void magePriceChanged(int newPrice) {
        buildMenu.setMagePrice(newPrice);
    }

    @Override
    public void goldChanged(int newGold) {
        // TDGame.sb is a shared builder: it is emptied and refilled here, and the panel is given
        // the builder object itself.
        TDGame.sb.setLength(0);
        TDGame.sb.append(newGold);
        panelGold.setValue(TDGame.sb);

        buildMenu.goldChanged(newGold);
        unitMenu.changeGold(newGold);
    }

    @Override
    public void lifesChanged(int lifes) {
        TDGame.sb.setLength(0);
        TDGame.sb.append(lifes);
        panelLifes.setValue(TDGame.sb);
    }

    @Override
    public void barrierDead() {
        panelLifes.setIcon("icon-lifes");
        panelLifes.setColor(Colors.RED);
    }

    @Override
    public void startWave(int wave, boolean playSound) {
        waveInformer.update();

        if (playSound) Sounds.play(Sounds.WAVE_START);
    }

    @Override
    public void endWave(int wave) {
        waveInformer.update();
    }

    @Override
    public void unitBoosted(Unit unit) {
        // Units are matched by position. When the unit shown in an open unit menu is boosted,
        // OPEN_UNIT_MENU is sent again with it, so the menu refreshes without closing.
        if (unitMenu.isVisible() && unitMenu.getUnit() != null && unit.position.equals(unitMenu.getUnit().position))
            GameMessages.sendMessage(GameMessages.Type.OPEN_UNIT_MENU, unit, null);
    }

    @Override
    public void unitDie(Unit unit) {
        // The menu is closed only if it is showing the unit that died.
        if (unitMenu.isVisible() && unitMenu.getUnit() != null && unit.position.equals(unitMenu.getUnit().position))
            GameMessages.sendMessage(GameMessages.Type.CLOSE_UNIT_MENU, null, null);
    }

    @Override
    public void unitUpgraded(Unit unit) {
        if (unitMenu.isVisible() && unitMenu.getUnit() != null && unit.position.equals(unitMenu.getUnit().position))
            GameMessages.sendMessage(GameMessages.Type.OPEN_UNIT_MENU, unit, null);
    }
}
