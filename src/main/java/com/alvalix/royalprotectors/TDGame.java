/*
 * Runs the application lifecycle as a single instance. Platform code first calls the static create
 * with a request handler, and the framework then drives create, render, pause, resume and dispose.
 * Startup builds the sprite batch, fixes a landscape resolution, prepares profile, assets and XML
 * data, and shows the splash screen. All screens share the one batch and are swapped through
 * setScreen. Battles are begun, reloaded or cleared through World and Assets, and pause saves
 * world, options and hero state.
 */
package com.alvalix.royalprotectors;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.alvalix.royalprotectors.assets.Assets;
import com.alvalix.royalprotectors.assets.Profile;
import com.alvalix.royalprotectors.game.effects.EffectData;
import com.alvalix.royalprotectors.game.enemies.EnemyData;
import com.alvalix.royalprotectors.game.hero.Hero;
import com.alvalix.royalprotectors.game.shots.ShotData;
import com.alvalix.royalprotectors.game.spells.SpellData;
import com.alvalix.royalprotectors.game.units.UnitData;
import com.alvalix.royalprotectors.game.world.World;
import com.alvalix.royalprotectors.misc.Saver;
import com.alvalix.royalprotectors.screens.GameScreen;
import com.alvalix.royalprotectors.screens.MapMessages;
import com.alvalix.royalprotectors.screens.MapScreen;
import com.alvalix.royalprotectors.screens.Screen;
import com.alvalix.royalprotectors.screens.SplashScreen;

public class TDGame implements ApplicationListener {

	public static final boolean AMAZON = false;
	
	/**
	 * Set in create so that X holds the larger dimension: a surface reported as 800x1280 is stored
	 * as X=1280, Y=800.
	 */
	public static int SCREEN_RESOLUTION_X;
	public static int SCREEN_RESOLUTION_Y;
	
	
	public static final String APPLICATION_NAME = "Royal Protectors";
	
	/**
	 * One builder shared by callers, who reset it with setLength(0) before each use so text from
	 * an earlier call is not left in it.
	 */
	public static final com.badlogic.gdx.utils.StringBuilder sb = new com.badlogic.gdx.utils.StringBuilder(100);
	
	
	private static TDGame instance = null;
	
	private Batch batcher;
	private Screen screen;
	
	private final IActivityRequestHandler activityRequestHandler;
	
	/**
	 * Set by pause and cleared by resume; while it is true, render draws nothing.
	 */
	public boolean isPaused = false;
	
	private TDGame(IActivityRequestHandler activityRequestHandler) {
		this.activityRequestHandler = activityRequestHandler;
	}
	
	/**
	 * Only the first call builds the instance; later calls keep the first handler and change
	 * nothing. Until this runs, getInstance returns null.
	 */
	public static void create(IActivityRequestHandler activityRequestHandler) {
		if (instance == null) {
			instance = new TDGame(activityRequestHandler);
		}
	}

	
	public static TDGame getInstance() {
		return instance;
	}
	
	
	@Override
	public void create() {
		batcher = new SpriteBatch();	
		
		SCREEN_RESOLUTION_X = Gdx.graphics.getWidth();
		SCREEN_RESOLUTION_Y = Gdx.graphics.getHeight();
		
		// Swapping the two values keeps the stored resolution landscape whatever orientation the
		// surface reports.
		if (SCREEN_RESOLUTION_X < SCREEN_RESOLUTION_Y) {
			SCREEN_RESOLUTION_X = Gdx.graphics.getHeight();
			SCREEN_RESOLUTION_Y = Gdx.graphics.getWidth();
		}
		
		Gdx.input.setCatchBackKey(true);
		
		// Profile must come before Assets, because the Assets constructor asks Profile for the
		// controls atlas and campaign map file names.
		Profile.create();
		
		// This only queues files on the asset manager; Assets.load is where loading blocks until
		// they are ready.
		Assets.create();
	
		UnitData.loadXML();
		EnemyData.loadXML();
		EffectData.loadXML();
		ShotData.loadXML();
		SpellData.loadXML();
		
		setScreen(new SplashScreen(this, batcher));
		
		activityRequestHandler.log("create");
	}
	
	
	public void loadGame() {
		Campaign.load();

		Hero.load();	
		Hero.i().skills.apply();
	}
	
	
	@Override
	public void resize(int width, int height) {
		
	}

	@Override
	public void render() {
		// Nothing is drawn while paused or before any screen is set; the frame delta is passed in
		// seconds.
		if (!isPaused && screen != null) {
			screen.render(Gdx.graphics.getDeltaTime());
		}
	}

	@Override
	public void resume() {
		activityRequestHandler.log("resume");
		
		Gdx.input.setCatchBackKey(true);
		
		// Rebuilds all assets if they were disposed, otherwise waits for textures the manager is
		// reloading.
		Assets.resume();
		
		// Without a screen the map screen is opened; for the game screen the saved world file is
		// deleted before the screen is resumed and shown again.
		if (screen == null) {
			setMapScreen();
		} else {
			if (screen.getName().equals("game-screen")) {
				deleteWorldSave();
			}
			
			screen.resume();
			screen.show();
		}
		
		isPaused = false;
	}

	@Override
	public void pause() {
		activityRequestHandler.log("pause");

		if (screen != null) {
			screen.pause();
		}
		
		// World and hero may not exist yet, so each is saved only when present, while options are
		// saved on every pause.
		if (World.i() != null) {
			World.i().save();
		}
		
		Options.i().save();
		
		if (Hero.i() != null) {
			Hero.i().save();
		}
		
		isPaused = true;
	}

	
	@Override
	public void dispose() {
		if (screen != null) {
			screen.hide();
		}

		Assets.dispose();
		
		activityRequestHandler.log("disposed");
	}
	
	
	
	public void beginBattle(String missionId, boolean isNormal) {
		sb.setLength(0);
		// With missionId "3" and isNormal false, the logged text is "begin 3 hard".
		sb.append("begin ").append(missionId).append(" ").append(isNormal ? "normal" : "hard");
		activityRequestHandler.log(sb.toString());
		
		// Clears any previous world and frees its mission map before the new mission is loaded.
		deleteBattle();
		
		World.load(missionId, isNormal);
		// Hero skills are applied again after each world load.
		Hero.i().skills.apply();
		
		Assets.loadMissionMap(missionId);
	}
	
	
	public void loadBattle() {
		activityRequestHandler.log("load");
		
		deleteBattle();
		
		// Loads the saved world without a mission id, then takes the id from the loaded world to
		// pick the mission map.
		World.load();
		Hero.i().skills.apply();
		
		Assets.loadMissionMap(World.i().getMissionId());
	}
	
	
	public void deleteBattle() {
		if (World.i() != null) {
			World.i().clear();
		}
		
		Assets.disposeMissionMap();
	}
	
	
	public void deleteWorldSave() {
		Saver.deleteSavedWorld();
	}
	
	
	private void setScreen(Screen screen) {
		// The old screen is hidden before the field is replaced and the new one is shown at once;
		// on the first call there is no old screen to hide.
		if (this.screen != null) {
			this.screen.hide();
		}
		this.screen = screen;
		screen.show();
	}
	
	
	public void setMapScreen() {
		setScreen(new MapScreen(this, batcher));
	}
	
	public void setMapScreen(MapMessages.Type messageType) {
		setScreen(new MapScreen(this, batcher));
		// The message is sent only after the new map screen has been shown.
		MapMessages.sendMessage(messageType);
	}
	
	public void setGameScreen(boolean enterPause) {
		setScreen(new GameScreen(this, batcher, enterPause));
	}


	public IActivityRequestHandler getActivityRequestHandler() {
		return activityRequestHandler;
	}
	
}
