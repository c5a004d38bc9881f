/*
 * Runs the campaign map screen: one scene2d stage holds the scrollable map, a middle group that
 * shows one sliding window at a time, top and bottom control panels, and at most one dialog
 * tracked as current. Other UI code posts MapMessages, render takes at most one per frame after a
 * short start pause, and processMessages decides whether map input stays on, swaps windows or
 * dialogs, and turns the panels on or off. show restores the saved scroll position and may queue
 * intro or incomplete-battle messages, while hide and pause store the position back in Options.
 * upgrade refreshes the gem and gold display, and the skills window is given this screen so it can
 * call it.
 */
package com.alvalix.royalprotectors.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.alvalix.royalprotectors.FullpageAds;
import com.alvalix.royalprotectors.Options;
import com.alvalix.royalprotectors.Prices;
import com.alvalix.royalprotectors.Strings;
import com.alvalix.royalprotectors.TDGame;
import com.alvalix.royalprotectors.assets.Assets;
import com.alvalix.royalprotectors.assets.Colors;
import com.alvalix.royalprotectors.assets.Profile;
import com.alvalix.royalprotectors.assets.Sounds;
import com.alvalix.royalprotectors.game.hero.Hero;
import com.alvalix.royalprotectors.misc.Saver;
import com.alvalix.royalprotectors.screens.actions.PlaySoundAction;
import com.alvalix.royalprotectors.screens.actions.ShowHelpAction;
import com.alvalix.royalprotectors.screens.dialogs.ExitDialog;
import com.alvalix.royalprotectors.screens.dialogs.IncompleteBattleDialog;
import com.alvalix.royalprotectors.screens.dialogs.InsufficientCrystals;
import com.alvalix.royalprotectors.screens.dialogs.IntroDialog;
import com.alvalix.royalprotectors.screens.dialogs.PlayDialog;
import com.alvalix.royalprotectors.screens.dialogs.RateMeDialog;
import com.alvalix.royalprotectors.screens.dialogs.SettingsDialog;
import com.alvalix.royalprotectors.screens.dialogs.ShopDialog;
import com.alvalix.royalprotectors.screens.dialogs.SimpleMessageDialog;
import com.alvalix.royalprotectors.screens.dialogs.common.CloseDialogInterface;
import com.alvalix.royalprotectors.screens.dialogs.common.SimpleDialog;
import com.alvalix.royalprotectors.screens.ui.BottomControlPanel;
import com.alvalix.royalprotectors.screens.ui.CampaignMap;
import com.alvalix.royalprotectors.screens.ui.InfoMessage;
import com.alvalix.royalprotectors.screens.ui.TopControlPanel;
import com.alvalix.royalprotectors.screens.ui.Upgradeable;
import com.alvalix.royalprotectors.screens.ui.actions.ClearChildrenAction;
import com.alvalix.royalprotectors.screens.ui.actions.CloseDialogAction;
import com.alvalix.royalprotectors.screens.ui.actions.ShowWindowAction;
import com.alvalix.royalprotectors.screens.windows.EnemiesWindow;
import com.alvalix.royalprotectors.screens.windows.HelpWindow;
import com.alvalix.royalprotectors.screens.windows.RewardsWindow;
import com.alvalix.royalprotectors.screens.windows.SkillsWindow;
import com.alvalix.royalprotectors.screens.windows.SpellsWindow;
import com.alvalix.royalprotectors.screens.windows.TutorialWindow;
import com.alvalix.royalprotectors.screens.windows.UnitsWindow;
import com.alvalix.royalprotectors.screens.windows.Window;

public class MapScreen implements Screen, Upgradeable {
    /**
     * Seconds left before queued messages are handled; render subtracts each frame's delta, so
     * with 0.5 and frames of 0.016 s the first message is handled on the 32nd frame.
     */
    private float startingPause = 0.5f;
    private final TDGame game;
    private final Stage stage;
    private final CampaignMap map;
    private final TopControlPanel topControlPanel;
    private final BottomControlPanel bottomControlPanel;
    private final Group middleGroup;
    /**
     * Window now hosted by middleGroup, or null; the back key and showDialog both check it.
     */
    private Window currentWindow;
    /**
     * Dialog most recently added to the stage and not yet closed, or null.
     */
    private SimpleDialog currentDialog;
    /**
     * Windows are built once here and reused each time their message arrives.
     */
    private Window rewardsWindow;
    private Window skillsWindow;
    private Window helpWindow;
    private Window enemiesWindow;
    private Window tutorialWindow;
    private Window spellsWindow;
    private Window unitsWindow;
    private FullpageAds fullpageAds;

    public MapScreen(TDGame g, Batch batcher) {
        game = g;
        // Back posts EXIT_DIALOG only when nothing is open and CLOSE otherwise, so repeated
        // presses first dismiss the open window or dialog and only then ask to exit; the key still
        // goes on to the stage's normal handling.
        stage = new Stage(Profile.getViewport(), batcher) {
            @Override
            public boolean keyDown(int keyCode) {
                if(keyCode == Input.Keys.BACK) {
                    if(currentDialog == null && currentWindow == null) {
                        MapMessages.sendMessage(MapMessages.Type.EXIT_DIALOG);
                    } else {
                        MapMessages.sendMessage(MapMessages.Type.CLOSE);
                    }
                }
                return super.keyDown(keyCode);
            }
        };
        // Replaces whatever input processor was set before, so this stage now receives all input.
        Gdx.input.setInputProcessor(stage);
        map = new CampaignMap(stage, game);
        // The scroll pane is added first, so every actor added later draws on top of the map.
        stage.addActor(map.getScrollPane());
        topControlPanel = new TopControlPanel();
        bottomControlPanel = new BottomControlPanel();
        middleGroup = new Group();
        stage.addActor(middleGroup);
        // The group spans from the top of the bottom panel up to the ad strip: its height is the
        // screen height minus the bottom panel height minus $adMobSize.
        middleGroup.setBounds(0, bottomControlPanel.getHeight(), TDGame.SCREEN_RESOLUTION_X, TDGame.SCREEN_RESOLUTION_Y - bottomControlPanel.getHeight() - Profile.Common.$adMobSize);
        // childrenOnly lets touches on the empty parts of the group fall through to the map, while
        // windows inside it still get touches.
        middleGroup.setTouchable(Touchable.childrenOnly);
        // The panels are added after middleGroup, so sliding windows pass beneath them.
        stage.addActor(topControlPanel);
        stage.addActor(bottomControlPanel);
        currentWindow = null;
        currentDialog = null;
        rewardsWindow = new RewardsWindow();
        skillsWindow = new SkillsWindow(this);
        helpWindow = new HelpWindow();
        enemiesWindow = new EnemiesWindow();
        tutorialWindow = new TutorialWindow();
        spellsWindow = new SpellsWindow();
        unitsWindow = new UnitsWindow();
        fullpageAds = new FullpageAds(game.getActivityRequestHandler());
        map.enable();
    }

    @Override
    public void show() {
        // Drops messages left over from earlier so they are not replayed on this visit.
        MapMessages.clear();
        game.getActivityRequestHandler().initBilling();
        // Layout first gives the pane its content size, so the scroll values below are not clamped
        // against an empty layout; the five large act steps let the pane's animated scroll reach
        // the stored position before the first frame.
        map.getScrollPane().layout();
        map.getScrollPane().setScrollX(Options.i().getLastScrollX());
        map.getScrollPane().setScrollY(Options.i().getLastScrollY());
        for(int i=0; i<5; i++) {
            map.getScrollPane().act(5f);
        }
        Assets.stopGameMusic();
        Assets.playMenuMusic();
        // Both messages can be queued on the same show; since showDialog closes any current
        // dialog, whichever is handled second replaces the first.
        if(showIntroDialog()) {
            MapMessages.sendMessage(MapMessages.Type.INTRO, null, null);
        }
        if(Saver.isSavedWorldExist()) {
            MapMessages.sendMessage(MapMessages.Type.INCOMPLETE);
        }
        game.getActivityRequestHandler().cacheRewardedVideo();
    }

    @Override
    public void hide() {
        // Scroll values are truncated to whole pixels when stored.
        Options.i().setLastScrollXY((int) map.getScrollPane().getScrollX(), (int) map.getScrollPane().getScrollY());
        stage.dispose();
    }

    /**
     * Returns true on the first call for the stored save data only: a missing "intro" key is
     * written at once, so every later call finds it and returns false.
     */
    private boolean showIntroDialog() {
        boolean showIntro;
        if(Saver.loadKey("intro") == null) {
            Saver.saveKey("intro", "yes");
            showIntro = true;
        } else {
            showIntro = false;
        }
        return showIntro;
    }

    @Override
    public void render(float deltaTime) {
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        // The counter keeps going negative after the pause ends; only its sign is checked.
        startingPause -= deltaTime;
        // One message per frame, so a burst of messages is spread over consecutive frames.
        if(MapMessages.hasMessages() && startingPause < 0) {
            processMessages();
        }
        // Drawing before act means actions started this frame show their first step on the next
        // frame.
        stage.draw();
        stage.act(deltaTime);
    }

    private void processMessages() {
        // Relies on the hasMessages check done in render.
        MapMessages.Message message = MapMessages.getMessage();
        // These types leave the map usable; every other type turns map input off while a window or
        // dialog takes over, and RATE_ME may turn it back on itself.
        if(message.type == MapMessages.Type.CLOSE
                || message.type == MapMessages.Type.FAST_CLOSE
                || message.type == MapMessages.Type.PURCHASE
                || message.type == MapMessages.Type.SHOW_FULLPAGE_ADS
                || message.type == MapMessages.Type.PURCHASE_SUCCESS
                || message.type == MapMessages.Type.FREE_GEMS
                || message.type == MapMessages.Type.TEXT_MESSAGE) {
            map.enable();
        } else {
            map.disable();
        }
        switch(message.type) {
            case CLOSE:
                if(currentDialog != null) {
                    // The dialog slides off to the right in 0.15 s and CloseDialogAction runs
                    // after the slide; currentDialog is cleared at once, so a new dialog can open
                    // during the animation.
                    currentDialog.addAction(Actions.sequence(Actions.moveTo(TDGame.SCREEN_RESOLUTION_X, currentDialog.getY(), 0.15f),
                            Actions.action(CloseDialogAction.class).setDialog(currentDialog)));
                    currentDialog = null;
                }
                // Passing null slides away any open window without opening another.
                showWindow(null);
                InfoMessage.close();
                bottomControlPanel.enable();
                topControlPanel.enable();
                break;
            case FAST_CLOSE:
                ((Actor) message.object1).remove();
                currentDialog = null;
                showWindow(null);
                bottomControlPanel.enable();
                topControlPanel.enable();
                break;
            case REWARDS:
                showWindow(rewardsWindow);
                bottomControlPanel.enable();
                topControlPanel.enable();
                break;
            case SKILLS:
                showWindow(skillsWindow);
                bottomControlPanel.enable();
                topControlPanel.enable();
                break;
            case HELP:
                showWindow(helpWindow);
                bottomControlPanel.enable();
                topControlPanel.enable();
                break;
            case ENEMIES:
                showWindow(enemiesWindow);
                bottomControlPanel.enable();
                topControlPanel.enable();
                break;
            case UNITS:
                Hero.i().skills.apply();
                showWindow(unitsWindow);
                bottomControlPanel.enable();
                topControlPanel.enable();
                break;
            case TUTORIAL:
                showWindow(tutorialWindow);
                bottomControlPanel.enable();
                topControlPanel.enable();
                break;
            case SPELLS:
                Hero.i().skills.apply();
                showWindow(spellsWindow);
                bottomControlPanel.enable();
                topControlPanel.enable();
                break;
            case SETTINGS:
                showDialog(new SettingsDialog(game));
                bottomControlPanel.disable();
                topControlPanel.disable();
                break;
            case SHOP:
                showDialog(new ShopDialog(game));
                bottomControlPanel.disable();
                topControlPanel.disable();
                break;
            case FREE_GEMS:
                // Music pauses only when the rewarded video call returns true; addGems starts the
                // menu music again.
                boolean freeGemsResult = game.getActivityRequestHandler().showRewardedVideo();
                if(freeGemsResult == true) {
                    Assets.pauseMenuMusic();
                }
                bottomControlPanel.enable();
                topControlPanel.enable();
                break;
            case INTRO:
                showDialog(new IntroDialog());
                bottomControlPanel.disable();
                topControlPanel.disable();
                break;
            case RATE_ME:
                // Opens only when no dialog is open and Options allows it; the flag is turned off
                // first, so later RATE_ME messages skip it. The close callback resets the screen
                // state directly rather than through a CLOSE message.
                if(currentDialog == null && Options.i().showRateMeDialog()) {
                    Options.i().dontShowRateMeDialogAgain();
                    showDialog(new RateMeDialog(game, new CloseDialogInterface() {
                        @Override
                        public void close() {
                            currentDialog = null;
                            currentWindow = null;
                            bottomControlPanel.enable();
                            topControlPanel.enable();
                            map.enable();
                        }
                    }));
                    bottomControlPanel.disable();
                    topControlPanel.disable();
                } else {
                    // With nothing to show, map input, disabled above, is turned back on.
                    map.enable();
                }
                break;
            case INSUFFICIENT_CRYSTALS:
                showDialog(new InsufficientCrystals());
                bottomControlPanel.disable();
                topControlPanel.disable();
                break;
            case INCOMPLETE:
                showDialog(new IncompleteBattleDialog(game));
                bottomControlPanel.disable();
                topControlPanel.disable();
                break;
            case PLAY_DIALOG:
                showDialog(new PlayDialog(game, (String) message.object1));
                bottomControlPanel.disable();
                topControlPanel.disable();
                break;
            case EXIT_DIALOG:
                showDialog(new ExitDialog());
                bottomControlPanel.disable();
                topControlPanel.disable();
                break;
            case PURCHASE:
                // object1 holds a boxed Integer product index; the cast unboxes it.
                int skuIndex = (int)message.object1;
                game.getActivityRequestHandler().buyButtonPressed(skuIndex);
                break;
            case SHOP_ERROR:
                showDialog(new SimpleMessageDialog("icon-shop", (String) message.object1, (String) message.object2));
                bottomControlPanel.disable();
                topControlPanel.disable();
                break;
            case PURCHASE_SUCCESS:
                addGems(message);
                break;
            case TEXT_MESSAGE:
                showTextMessage(Strings.get("SAVED_GAME_DAMAGED"));
                break;
            case SHOW_FULLPAGE_ADS:
                fullpageAds.show();
                break;
        }
        // Every message type reaches the bottom panel, including those the switch does not handle.
        bottomControlPanel.setButton(message.type);
    }

    /**
     * object1 is the product sku. Prices maps it to a gem count that replaces ### in the success
     * text, so a sku worth 500 gems shows 500 there. The gems are added as hero experience, and
     * any sku other than "free" also turns ads off.
     */
    private void addGems(MapMessages.Message message) {
        String text = Strings.get("STR_PURCHASE_SUCCESSFUL");
        String sku = (String) message.object1;
        int gems = Prices.i().getGemsBySku(sku);
        text = text.replace("###", String.valueOf(gems));
        showTextMessage(text);
        Hero.i().addExperience(gems);
        if(!sku.equals("free")) {
            Options.i().turnOffAds();
        }
        bottomControlPanel.setDiamonds(String.valueOf(Hero.i().getFreeExperience()));
        bottomControlPanel.enable();
        topControlPanel.enable();
        Assets.playMenuMusic();
    }

    private void showTextMessage(String string) {
        Label shadowLabel = new Label(string, Assets.getSkin(), "medium", Color.BLACK);
        GlyphLayout glyphLayout = new GlyphLayout(Assets.getSkin().getFont("medium"), string);
        int textWidth = (int) glyphLayout.width;
        // Centers the text: with a 1280 screen and a 300-pixel text, textX = 640 - 150 = 490.
        int textX = TDGame.SCREEN_RESOLUTION_X/2 - textWidth/2;
        int fontSize = (int) Assets.getSkin().getFont("medium").getLineHeight();
        // Places the text three small intervals above the point one line height below the top edge
        // of the bottom panel.
        int textY = (int) (bottomControlPanel.getHeight() - fontSize + Profile.Common.$smallInterval*3);
        // The shadow is added before the main label, so it draws underneath; its offset of one
        // pixel right and one down forms the drop shadow.
        stage.addActor(shadowLabel);
        shadowLabel.setPosition(textX + 1, textY - 1);
        shadowLabel.setColor(1, 1, 1, 0);
        // The sound is played only in the shadow's sequence, so it sounds once; the shadow fades
        // in 0.4 s and the label in 0.5 s, and both stay 5 s and then remove themselves.
        shadowLabel.addAction(Actions.sequence(new PlaySoundAction(Sounds.SELL), Actions.alpha(1f, 0.4f),
                Actions.delay(5f), Actions.alpha(0f, 0.4f), Actions.removeActor()));
        Label label = new Label(string, Assets.getSkin(), "medium", Colors.WHITE);
        stage.addActor(label);
        label.setPosition(textX, textY);
        label.setColor(1, 1, 1, 0);
        label.addAction(Actions.sequence(Actions.alpha(1f, 0.5f),
                Actions.delay(5f), Actions.alpha(0f, 0.5f), Actions.removeActor()));
    }

    /**
     * Queues one sequence on middleGroup: if a window is open the group slides down by its own
     * height in 0.1 s and its children are cleared, then the new window, if any, is shown at the
     * bottom panel's height and its help action runs. With null and no open window the sequence is
     * empty and nothing is queued. currentWindow changes at once, before any animation ends.
     */
    private void showWindow(Window window) {
        SequenceAction sequence = Actions.sequence();
        if(currentWindow != null) {
            sequence.addAction(Actions.moveTo(0, -middleGroup.getHeight(), 0.1f));
            sequence.addAction(Actions.action(ClearChildrenAction.class).setGroup(middleGroup));
        }
        if(window != null) {
            sequence.addAction(Actions.action(ShowWindowAction.class).setWindow(window).setGroup(middleGroup).setY(bottomControlPanel.getHeight()));
            sequence.addAction(Actions.action(ShowHelpAction.class).setWindow(window));
        }
        if(sequence.getActions().size > 0) {
            middleGroup.addAction(sequence);
        }
        currentWindow = window;
        if(currentWindow != null) {
            // showAgain runs on every show, including when the same window is requested again.
            currentWindow.showAgain();
        }
    }

    /**
     * Any open window slides away and is forgotten, and any open dialog is closed directly without
     * the slide used by CLOSE, so only one dialog is tracked; the new dialog is added last and
     * draws over every other actor.
     */
    private void showDialog(SimpleDialog dialog) {
        if(currentWindow != null) {
            middleGroup.addAction(Actions.sequence(Actions.moveTo(0, -middleGroup.getHeight(), 0.1f), Actions.action(ClearChildrenAction.class).setGroup(middleGroup)));
            currentWindow = null;
        }
        if(currentDialog != null) {
            currentDialog.close();
        }
        stage.addActor(dialog);
        currentDialog = dialog;
    }

    @Override
    public void resume() {

    }

    @Override
    public void pause() {
        // Same save as in hide, so the position is also stored when the app is paused without
        // hiding the screen.
        Options.i().setLastScrollXY((int) map.getScrollPane().getScrollX(), (int) map.getScrollPane().getScrollY());
    }

    @Override
    public String getName() {
        return "map-screen";
    }

    @Override
    public Stage getStage() {
        return stage;
    }

    @Override
    public void upgrade() {
        // The gem count shown is the hero's free experience, the same value addGems adds to.
        bottomControlPanel.setDiamonds(String.valueOf(Hero.i().getFreeExperience()));
        bottomControlPanel.upgradeGold();
    }
}
