/*
 * Holds the shared atlases, textures, skin styles, fonts and music behind one static instance.
 * create builds an AssetManager, queues atlases and textures on it and sets up sounds; load then
 * blocks until they finish and builds the skin, textures, fonts, regions, animations, sounds and
 * music in an order where each step uses what the one before it made. The mission map and music
 * tracks are created outside the manager and freed by hand. Every static getter reads the
 * instance, so it needs create and load first and fails after dispose until resume rebuilds it.
 */
package com.alvalix.royalprotectors.assets;

import com.badlogic.gdx.Application.ApplicationType;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Button.ButtonStyle;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane.ScrollPaneStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TiledDrawable;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.alvalix.royalprotectors.Options;
import com.alvalix.royalprotectors.misc.help.Help;
import com.alvalix.royalprotectors.misc.help.HelpEntry;

@SuppressWarnings("rawtypes")
public class Assets {
	
	private static Assets assets;
	
	/**
	 * Owns every file queued in the constructor; disposing it frees all of them together.
	 */
	private AssetManager manager;
	
	private TextureAtlas gameAtlas;
	private TextureAtlas controlAtlas;
	private Skin skin;
	
	/**
	 * Made directly rather than through the manager, so it is freed by hand when replaced, cleared
	 * or at dispose.
	 */
	private Texture textureMissionMap;
	private TextureRegion regionMissionMap;
	
	private Texture textureCampaignMap;
	private TextureRegion regionCampaignMap;
	
	private Music musicMenu;
	private Music musicGame;
	
	
	private static final String FONT_CHARACTERS = "абвгдежзийклмнопрстуфхцчшщъыьэюя"
												+ "abcdefghijklmnopqrstuvwxyz"
												+ "АБВГДЕЖЗИЙКЛМНОПРСТУФХЦЧШЩЪЫЬЭЮЯ"
												+ "ABCDEFGHIJKLMNOPQRSTUVWXYZ"
												+ "0123456789][_!$%#@|\\/?-+=()*&.;:,{}\"´`'<>©";
	
	private Assets() {
		manager = new AssetManager();
		
		// Registers the manager with Texture so that managed textures are reloaded through it
		// after the graphics context is lost; resume waits on that reload.
		Texture.setAssetManager(manager);
		
		manager.load("data/game.packfile", TextureAtlas.class);
		manager.load(Profile.getControlsFilename(), TextureAtlas.class);
		manager.load(Profile.getCampaignMapFilename(), Texture.class);
		manager.load("data/frame-background.png", Texture.class);
		manager.load("data/help/enemy-background.png", Texture.class);
		manager.load("data/help/units-background.jpg", Texture.class);
		for (HelpEntry entry : Help.getHelp()) {
			// Queues one image per help entry in the current language; with language "en" and
			// image "intro" the path is "data/help/en/intro.jpg".
			manager.load("data/help/" + Options.getLanguage() + "/" + entry.image + ".jpg", Texture.class);	
		}
	}
	
	
	public static void create() {
		// The instance must be assigned before Sounds.create runs, because getManager reads it.
		assets = new Assets();
		Sounds.create(getManager());
	}
	
	public static void load() {
		// Blocks until every queued file is loaded. createSkin must run next, because loadTextures
		// and loadFonts add to the skin and loadFont reads its regions.
		assets.manager.finishLoading();
		assets.createSkin();
		assets.loadTextures();
		assets.loadFonts();
		Regions.load();
		Animations.load();		
		Sounds.load(getManager());		
		assets.loadMusic();
	}
	
	public static void resume() {
		// A null instance means dispose has run, so everything is rebuilt; otherwise this only
		// blocks until textures reloaded by the manager are ready.
		if (assets == null) {
			create();
			load();
		} else {
			assets.manager.finishLoading();
		}
	}
	
	public static void dispose() {
		// Only references are dropped for the atlases and skin; the manager frees the files it
		// loaded, and the mission map and music, made directly, are freed here. Setting the
		// instance to null is what makes resume rebuild.
		assets.gameAtlas = null;
		assets.controlAtlas = null;
		assets.skin = null;
		if (assets.manager != null) {
			assets.manager.dispose();
		}
		if (assets.textureMissionMap != null) {
			assets.textureMissionMap.dispose();
		}
		if (assets.musicMenu != null) {
			assets.musicMenu.dispose();
		}
		if (assets.musicGame != null) {
			assets.musicGame.dispose();
		}
		assets = null;
	}

	
	
	private void loadMusic() {
		// Each track gets two attempts to open; if both throw, the field stays null and the play,
		// pause and stop methods do nothing for that track.
		try {
			musicMenu = Gdx.audio.newMusic(Gdx.files.internal("data/music-menu.mp3"));
		} catch (Exception ex) {
			try {
				musicMenu = Gdx.audio.newMusic(Gdx.files.internal("data/music-menu.mp3"));
			} catch (Exception ex2) {
				musicMenu = null;
			}
		}
		
		try {
			musicGame = Gdx.audio.newMusic(Gdx.files.internal("data/music-game.mp3"));
		} catch (Exception ex) {
			try {
				musicGame = Gdx.audio.newMusic(Gdx.files.internal("data/music-game.mp3"));
			} catch (Exception ex2) {
				musicGame = null;
			}
		}
		
		if (musicMenu != null) {
			musicMenu.setLooping(true);
			musicMenu.setVolume(0.9f);
		}
		
		if (musicGame != null) {
			musicGame.setLooping(true);
			musicGame.setVolume(0.9f);
		}
	}
	
	
	private void loadTextures() {
		textureCampaignMap = manager.get(Profile.getCampaignMapFilename(), Texture.class);
		// The region covers the top-left 1280x800 pixels of the campaign map texture.
		regionCampaignMap = new TextureRegion(textureCampaignMap, 0, 0, 1280, 800);
		
		// Each background is registered in the skin under a fixed name, which is the name
		// getTexture expects.
		Texture frameTexture = manager.get("data/frame-background.png", Texture.class);
		frameTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		skin.add("play-dialog", frameTexture, Texture.class);
		
		Texture enemyTexture = manager.get("data/help/enemy-background.png", Texture.class);
		enemyTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		skin.add("enemy-screen", enemyTexture, Texture.class);
		
		Texture unitsTexture = manager.get("data/help/units-background.jpg", Texture.class);
		unitsTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		skin.add("units-screen", unitsTexture, Texture.class);
		
		HelpEntry[] entries = Help.getHelp();
		for (HelpEntry entry : entries) {
			// This path must match the one queued in the constructor, or manager.get throws for a
			// file that was never loaded.
			Texture texture = manager.get("data/help/" + Options.getLanguage() + "/" + entry.image + ".jpg", Texture.class);
			texture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			skin.add(entry.image, texture, Texture.class);
		}
	}
	
	private void loadFonts() {
		BitmapFont font = loadFont("big");
		skin.add("big", font, BitmapFont.class);

		font = loadFont("medium");
		skin.add("medium", font, BitmapFont.class);
		
		font = loadFont("small");
		skin.add("small", font, BitmapFont.class);
		
		// At this point font holds the small font, so "default" is the same object as "small".
		skin.add("default", font, BitmapFont.class);
	}
	
	private BitmapFont loadFont(String fontName) {
		String fontFileName = Profile.getFontFilename(fontName);
		// The glyph page is found in the skin by the font file name, so the controls atlas must
		// hold a region with that exact name.
		BitmapFont font = new BitmapFont(Gdx.files.internal("data/fonts/" + fontFileName + ".fnt"), skin.getRegion(fontFileName));
		font.setUseIntegerPositions(false);
		return font;
	}
	
	
	private void createSkin() {
		gameAtlas = manager.get("data/game.packfile", TextureAtlas.class);
	
		controlAtlas = manager.get(Profile.getControlsFilename(), TextureAtlas.class);
		
		// Suffix for language-specific regions: with language "en", the up image for button-map is
		// the region "button-map-en".
		String language = "-" + Options.getLanguage();
		
		// The skin is built over the controls atlas only; game atlas regions are reached through
		// getGameRegion instead.
		skin = new Skin(controlAtlas);

		// Пустой стиль прокрутки по умолчанию
		ScrollPaneStyle scrollPaneStyle = new ScrollPaneStyle(null, null, null, null, null);
		skin.add("default", scrollPaneStyle, ScrollPaneStyle.class);
		
		// Дефолтная кнопка
		ButtonStyle buttonStyle = new ButtonStyle();
		skin.add("default", buttonStyle, ButtonStyle.class);
		
		// Все кнопки
		addButtonStyle("button-map", "button-map" + language, "button-map" + language, null, "button-map-gray" + language);
		addButtonStyle("button-help", "button-help" + language, "button-help" + language, null, "button-help-gray" + language);
		addButtonStyle("button-skills", "button-skills" + language, "button-skills" + language, null, "button-skills-gray" + language);
		addButtonStyle("button-rewards", "button-rewards" + language, "button-rewards" + language, null, "button-rewards-gray" + language);
		addButtonStyle("button-shop", "button-shop" + language, "button-shop-pressed" + language);
		addButtonStyle("button-free-gems", "button-free-gems" + language, "button-free-gems-pressed" + language);
		addButtonStyle("button-settings", "button-settings", "button-settings-pressed");
		addButtonStyle("button-hack", "hack", "hack");
		addButtonStyle("button-close", "button-close", "button-close-pressed");
		addButtonStyle("button-ok", "button-ok", "button-ok-pressed");
		addButtonStyle("button-start", "button-attack", "button-attack-pressed", null, "button-attack-disabled");
		addButtonStyle("button-normal-level", "normal-level", null);
		addButtonStyle("button-hard-level", "hard-level", null);
		// Info and stats act as toggles, showing the gray region when up and the colored one when
		// checked.
		addButtonStyle("button-info", "button-info-gray", null, "button-info", null);
		addButtonStyle("button-stats", "button-stats-gray", null, "button-stats", null);
		addButtonStyle("button-upgrade", "button-upgrade", "button-upgrade-pressed");
		addButtonStyle("button-reset", "button-reset", "button-reset-pressed");
		addButtonStyle("button-left", "button-left", "button-left-pressed", null, "button-left-passive");
		addButtonStyle("button-right", "button-right", "button-right-pressed", null, "button-right-passive");
		addButtonStyle("button-resume", "button-resume" + language, "button-resume-pressed" + language);
		addButtonStyle("button-map-2", "button-map-2" + language, "button-map-pressed-2" + language);
		addButtonStyle("button-restart", "button-restart" + language, "button-restart-pressed" + language);
		addButtonStyle("button-pause", "pause", "pause-pressed");
		// These two names add the language without going through the suffix, so with "en" the
		// region is "newenemy-en".
		addButtonStyle("button-new-enemy", "newenemy-" + Options.getLanguage(), null);
		addButtonStyle("button-new-unit", "newunit-" + Options.getLanguage(), null);
	}
	
	public static AssetManager getManager() {
		return assets.manager;
	}
	
	
	public static void loadMissionMap(String missionId) {
		assets.loadMissionMap0(missionId);
	}
	
	private void loadMissionMap0(String missionId) {
		// Any earlier map is freed before it is replaced. Both branches build mipmaps and differ
		// only in the minification filter.
		if (textureMissionMap != null) {
			textureMissionMap.dispose();
		}
		// Desktop uses nearest filtering; other platforms use mipmaps for the minified map.
		if (Gdx.app.getType() == ApplicationType.Desktop) {
			textureMissionMap = new Texture(Gdx.files.internal("campaign/" + missionId + "/map.jpg"), true);
			textureMissionMap.setFilter(TextureFilter.Nearest, TextureFilter.Nearest);
		} else {
			textureMissionMap = new Texture(Gdx.files.internal("campaign/" + missionId + "/map.jpg"), true);
			textureMissionMap.setFilter(TextureFilter.MipMapLinearNearest, TextureFilter.Nearest);
		}
		// The region covers the top-left 1536x1024 pixels of the mission map.
		regionMissionMap = new TextureRegion(textureMissionMap, 0, 0, 1536, 1024);
	}
	
	public static void disposeMissionMap() {
		if (assets.textureMissionMap != null) {
			assets.textureMissionMap.dispose();
			// Setting the field to null keeps dispose from freeing the same texture a second time.
			assets.textureMissionMap = null;
		}
	}
	
	
	public static void stopGameMusic() {
		if (assets.musicGame != null) {
			assets.musicGame.stop();
		}
	}
	
	public static void stopMenuMusic() {
		if (assets.musicMenu != null) {
			assets.musicMenu.stop();
		}
	}
	
	public static void pauseMenuMusic() {
		if (assets.musicMenu != null) {
			// Pausing keeps the playback position, while the stop methods reset it.
			assets.musicMenu.pause();
		}
	}
	
	
	public static void playMenuMusic() {		
		// Plays only when the music option is on and the track opened without error.
		if (Options.i().isMusicOn() && assets.musicMenu != null) {
			assets.musicMenu.play();
		}
	}
	
	public static void playGameMusic() {
		if (Options.i().isMusicOn() && assets.musicGame != null) {
			assets.musicGame.play();
		}
	}
	
	
	
	// Добавляет в скин drawable из региона с тем же именем.
	private void addDrawable(String regionName) {
		skin.add(regionName, new TextureRegionDrawable(getRegion(regionName)), Drawable.class);
	}
	
	private void addButtonStyle(String styleName, String upRegion, String downRegion) {
		addButtonStyle(styleName, upRegion, downRegion, null, null);
	}
	
	/**
	 * A null region name leaves that button state unset. Each given name is resolved through
	 * getDrawable, which looks it up in the skin built over the controls atlas.
	 */
	private void addButtonStyle(String styleName, String upRegion, String downRegion, String checkedRegion, String disabledRegion) {		
		ButtonStyle style = new ButtonStyle();
		if (upRegion != null) {
			style.up = getDrawable(upRegion);
		}
		if (downRegion != null) {
			style.down = getDrawable(downRegion);
		}
		if (checkedRegion != null) {
			style.checked = getDrawable(checkedRegion);
		}
		if (disabledRegion != null) {
			style.disabled = getDrawable(disabledRegion);
		}
		skin.add(styleName, style, ButtonStyle.class);
	}
	

	
	private void addNinePatch(String regionName, int border) {
		addNinePatch(regionName, border, border, border, border);
	}
	
	private void addNinePatch(String regionName, int left, int right, int top, int bottom) {
		// Reads the atlas and skin through the static instance rather than through this object.
		NinePatch patch = new NinePatch(assets.controlAtlas.findRegion(regionName), left, right, top, bottom);
		assets.skin.add(regionName, patch, NinePatch.class);
	}

	
	public static Drawable getDrawable(String drawableName) {
		return assets.skin.getDrawable(drawableName);
	}
	
	public static TextureRegion getGameRegion(String regionName) {
		return assets.gameAtlas.findRegion(regionName);
	}

	public static TextureRegion getMissionMap() {
		return assets.regionMissionMap;
	}
	
	public static TextureRegion getRegion(String regionName) {
		return assets.skin.getRegion(regionName);
	}
	
	public static TiledDrawable getTiledDrawable(String drawableName) {
		return assets.skin.getTiledDrawable(drawableName);
	}
	
	public static Skin getSkin() {
		return assets.skin;
	}
	
	/**
	 * Valid names are those added in loadTextures: the three fixed background names and each help
	 * entry's image name.
	 */
	public static Texture getTexture(String textureName) {
		Texture texture = assets.skin.get(textureName, Texture.class);		
		if (texture == null) {
			throw new GdxRuntimeException("No Texture found with name: " + textureName);
		}
		return texture;
	}
	
	public static TextureRegion getCampaignMap() {
		return assets.regionCampaignMap;
	}
	
}
