/*
 * Chooses a size profile (small, medium or big) from the screen width, then reads layout integers
 * for that profile from an XML file and exposes them as constants in nested holder classes. create
 * picks the profile and may replace TDGame's resolution with a virtual one, and then loadData
 * parses the profile's file. For each block, loadXmlData refills the single shared map, and the
 * matching init() call makes that holder class initialize, so its static finals read the block
 * just loaded. The same profile also picks asset file names through the getters and the viewport
 * kind through getViewport.
 */
package com.alvalix.royalprotectors.assets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.XmlReader;
import com.badlogic.gdx.utils.viewport.ScreenViewport;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.alvalix.royalprotectors.Strings;
import com.alvalix.royalprotectors.TDGame;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class Profile {

    /**
     * Must run before loadData and the filename getters, which all depend on type. Width bands:
     * under 700 and 700–899 are small, 900–1040 is medium, 1041 and above is big. Below 700 or
     * from 1300 up, the width is replaced by a fixed virtual width (800 or 1280), the height is
     * scaled by the real window's aspect ratio, and the result is stretched. The bands in between
     * keep the real resolution.
     */
    public static void create () {
        int SX = TDGame.SCREEN_RESOLUTION_X;
        if (SX < 700) {
            type = Type.small;
            TDGame.SCREEN_RESOLUTION_X = 800;
            // Example: a 480x320 window gives 320 * 800 / 480 = 533.33, truncated to 533, so the
            // virtual screen is 800x533.
            TDGame.SCREEN_RESOLUTION_Y = (int) (Gdx.graphics.getHeight() * 800f / Gdx.graphics.getWidth());
            isStretching = true;

        } else if (SX < 900){
            type = Type.small;
            isStretching = false;

        } else if (SX <= 1040){
            type = Type.medium;
            isStretching = false;

        } else if (SX < 1300) {
            type = Type.big;
            isStretching = false;

        } else {
            type = Type.big;
            TDGame.SCREEN_RESOLUTION_X = 1280;
            // Example: a 1920x1080 window gives 1080 * 1280 / 1920 = 720, so the virtual screen is
            // 1280x720.
            TDGame.SCREEN_RESOLUTION_Y = (int) (Gdx.graphics.getHeight() * 1280f / Gdx.graphics.getWidth());
            isStretching = true;
        }

        // Layout data is loaded before strings. An IOException from either call ends the
        // application.
        try {
            loadData();
            Strings.load();

        } catch (IOException e) {
            Gdx.app.exit();
        }

    }

    /**
     * Returns a new viewport on each call. When create chose stretching, this is a StretchViewport
     * sized to the virtual resolution; otherwise it is a ScreenViewport working in real pixels.
     */
    public static Viewport getViewport () {
        return isStretching ? new StretchViewport(TDGame.SCREEN_RESOLUTION_X, TDGame.SCREEN_RESOLUTION_Y) : new ScreenViewport();
    }

    /** Load values of the constants from XML file. */
    public static void loadData () throws IOException {
        XmlReader xml = new XmlReader();
        // type must already be set by create, because its enum name forms the file name; for
        // example, the medium profile reads data/_medium.xml from internal files.
        XmlReader.Element root = xml.parse(Gdx.files.internal("data/_" + type + ".xml"));

        // Order matters here. Each loadXmlData call clears the shared map, so each holder's init()
        // must come directly after its own block. The init() bodies do nothing; the call only
        // triggers class initialization, which evaluates that class's static finals against the
        // current map. Java initializes a class once, so a holder already initialized keeps its
        // values and a second loadData does not update them.
        loadXmlData("common", root); Common.init();
        loadXmlData("map-screen", root); MapScreen.init();
        loadXmlData("stats", root); Stats.init();
        loadXmlData("achievements-screen", root); Achievements.init();
        loadXmlData("how-to-play-screen", root); HowToPlay.init();
        loadXmlData("skills-screen", root); Skills.init();
        loadXmlData("shop-screen", root); Shop.init();
        loadXmlData("dialogs", root); Dialogs.init();
        loadXmlData("game", root); Game.init();
    }

    // values

    public enum Type { small, medium, big };

    /**
     * Filled from the how-to-play-screen block when HowToPlay.init() first initializes the class.
     */
    public static class HowToPlay {
        public static final int $height = get("height");
        public static final int $imageWidth = get("imageWidth");
        public static final int $imageHeight = get("imageHeight");

        public static void init () {

        }
    }

    /**
     * Filled from the skills-screen block on the first Skills.init() call.
     */
    public static class Skills {
        public static final int $padBottom = get("padBottom");
        public static final int $width = get("width");
        public static final int $iconX = get("iconX");
        public static final int $iconY = get("iconY");
        public static final int $resetX = get("resetX");
        public static final int $resetY = get("resetY");
        public static final int $titleX = get("titleX");
        public static final int $titleY = get("titleY");
        public static final int $arrowY = get("arrowY");
        public static final int $interval = get("interval");
        public static final int $buttonYOffset = get("buttonYOffset");
        public static final int $buttonTitleYOffset = get("buttonTitleYOffset");
        /**
         * Keys here mix camelCase and hyphenated forms. Each string must match the key text in the
         * block exactly, or get logs it and yields 0.
         */
        public static final int $calloutX1 = get("callout-x1");
        public static final int $calloutY1 = get("callout-y1");
        public static final int $calloutX2 = get("callout-x2");
        public static final int $calloutY2 = get("callout-y2");
        public static final int $calloutX3 = get("callout-x3");
        public static final int $calloutY3 = get("callout-y3");

        public static void init () {

        }
    }

    /**
     * Filled from the achievements-screen block on the first Achievements.init() call.
     */
    public static class Achievements {
        public static final int $padBottom = get("padBottom");
        public static final int $rewardPanelWidth = get("rewardPanelWidth");
        public static final int $rewardPanelHeight = get("rewardPanelHeight");
        public static final int $textY = get("text-y");
        public static final int $textWidth = get("textWidth");
        public static final int $calloutX = get("callout-x");
        public static final int $calloutY = get("callout-y");

        public static void init () {}
    }

    /**
     * Filled from the stats block on the first Stats.init() call.
     */
    public static class Stats {
        public static final int $statsTextOffsetX = get("statsTextOffsetX");
        public static final int $statsTextOffsetY = get("statsTextOffsetY");
        public static final int $statsIconOffset = get("statsIconOffset");
        public static final int $statsPanelInterval = get("statsPanelInterval");
        public static final int $statsPanelWidth = get("statsPanelWidth");
        public static final int $statsPanelHeight = get("statsPanelHeight");
        public static final int $statsPanelReserve = get("statsPanelReserve");
        public static final int $frameAnimationSize = get("frameAnimationSize");
        public static final int $statsBottomPad = get("statsBottomPad");

        public static final int $padTop = get("padTop");
        public static final int $padBottom = get("padBottom");
        public static final int $padLeft = get("padLeft");
        public static final int $padRight = get("padRight");
        public static final int $descPadTop = get("desc-pad-top");
        public static final int $upgradePadTop = get("upgrade-pad-top");

        public static final int $buttonX = get("buttonX");
        public static final int $buttonY = get("buttonY");

        public static void init () {

        }
    }

    /**
     * Filled from the game block, the last one loadData reads.
     */
    public static class Game {
        public static final int $intervalFromBorder = get("intervalFromBorder");
        public static final int $intervalBetweenButtons = get("intervalBetweenButtons");
        public static final int $circleX = get("circleX");
        public static final int $circleY = get("circleY");
        public static final int $priceY = get("priceY");

        public static final int $topElementX = get("topElementX");
        public static final int $topElementY = get("topElementY");
        public static final int $leftElementX = get("leftElementX");
        public static final int $leftElementY = get("leftElementY");
        public static final int $pauseButtonX = get("pauseButtonX");
        public static final int $pauseButtonY = get("pauseButtonY");
        public static final int $speedButtonX = get("speedButtonX");
        public static final int $speedButtonY = get("speedButtonY");

        public static final int $uX1 = get("uX1");
        public static final int $uX2 = get("uX2");
        public static final int $uY1 = get("uY1");
        public static final int $uY2 = get("uY2");

        public static final int $panelWidth = get("panel-width");
        public static final int $panelHeight = get("panel-height");
        public static final int $panelInterval = get("panel-interval");
        public static final int $panelTextWidth = get("panel-text-width");
        public static final int $panelTextY = get("panel-text-y");
        public static final int $panelShadowX = get("panel-shadow-x");
        public static final int $panelShadowY = get("panel-shadow-y");

        public static final int $cancelBoxX = get("cancel-box-x");
        public static final int $cancelBoxY = get("cancel-box-y");
        public static final int $informerX = get("informer-x");
        public static final int $informerY = get("informer-y");

        public static final int $uiIconX = get("ui-icon-x");
        public static final int $uiIconY = get("ui-icon-y");
        public static final int $uiTitleX = get("ui-title-x");
        public static final int $uiTitleY = get("ui-title-y");
        public static final int $uiStatsX1 = get("ui-stats-x1");
        public static final int $uiStatsY1 = get("ui-stats-y1");
        public static final int $uiStatsX2 = get("ui-stats-x2");
        public static final int $uiStatsY2 = get("ui-stats-y2");
        public static final int $uiFeatureIconSize = get("ui-feature-icon-size");
        public static final int $uiFeatureIconX = get("ui-feature-icon-x");
        public static final int $uiFeatureIconY = get("ui-feature-icon-y");

        public static final int $uiExperienceMaxWidth = get("ui-experience-max-width");
        public static final int $uiExperienceX = get("ui-experience-x");
        public static final int $uiExperienceY = get("ui-experience-y");

        public static final int $miX1 = get("mi-x1");
        public static final int $miX2 = get("mi-x2");
        public static final int $miX3 = get("mi-x3");
        public static final int $miY = get("mi-y");
        public static final int $miTextX = get("mi-text-x");
        public static final int $miTextY = get("mi-text-y");
        public static final int $miTextWidth1 = get("mi-text-width1");
        public static final int $miTextWidth2 = get("mi-text-width2");
        public static final int $miIconX = get("mi-icon-x");
        public static final int $miIconY = get("mi-icon-y");
        public static final int $miIconSize = get("mi-icon-size");

        public static void init () {

        }
    }

    /**
     * Filled from the map-screen block. Keys such as panel-height also appear in other blocks but
     * are read separately, since the map holds one block at a time.
     */
    public static class MapScreen {
        public static final int $buttonX = get("button-x");
        public static final int $buttonY = get("button-y");
        public static final int $buttonY2 = get("button-y-2");
        public static final int $buttonInterval = get("button-interval");
        public static final int $calloutX = get("callout-x");
        public static final int $calloutY = get("callout-y");

        public static final int $panelHeight = get("panel-height");
        public static final int $panelInterval = get("panel-interval");

        public static final int $y1 = get("y1");
        public static final int $y2 = get("y2");

        public static final int $x1 = get("x1");
        public static final int $x2 = get("x2");
        public static final int $x3 = get("x3");
        public static final int $x4 = get("x4");

        public static final int $textOffsetX = get("text-offset-x");
        public static final int $textOffsetY = get("text-offset-y");

        public static void init () {
        }
    }

    /**
     * Filled from the shop-screen block on the first Shop.init() call.
     */
    public static class Shop {
        public static final int $bonusX = get("bonus-x");
        public static final int $bonusY = get("bonus-y");
        public static final int $iconX = get("icon-x");
        public static final int $iconY = get("icon-y");
        public static final int $priceX = get("price-x");
        public static final int $priceY = get("price-y");
        public static final int $priceWidth = get("price-width");
        public static final int $expX = get("exp-x");
        public static final int $expY = get("exp-y");
        public static final int $expWidth = get("exp-width");

        public static void init () {

        }
    }

    /**
     * Filled from the dialogs block on the first Dialogs.init() call.
     */
    public static class Dialogs {
        public static final int $backgroundOffset = get("background-offset");
        public static final int $borderOffset = get("border-offset");
        public static final int $buttonOffset = get("button-offset");
        public static final int $titleBackgroundOffset = get("title-background-offset");
        public static final int $iconBackgroundX = get("icon-background-x");
        public static final int $iconBackgroundY = get("icon-background-y");
        public static final int $iconX = get("icon-x");
        public static final int $iconY = get("icon-y");
        public static final int $iconSize = get("icon-size");
        public static final int $captionX = get("caption-x");
        public static final int $captionY = get("caption-y");
        public static final int $offsetTop = get("offset-top");
        public static final int $offsetBottom = get("offset-bottom");
        public static final int $animationSize = get("animation-size");
        public static final int $textHeight = get("text-height");
        public static final int $padTop = get("pad-top");
        public static final int $padTopForText = get("pad-top-for-text");
        public static final int $playDialogPadX = get("play-dialog-pad-x");
        public static final int $playDialogPadY = get("play-dialog-pad-y");
        public static final int $helpX1 = get("help-x1");
        public static final int $helpX2 = get("help-x2");
        public static final int $helpY = get("help-y");
        public static final int $borderSizeX = get("border-size-x");
        public static final int $borderSizeY = get("border-size-y");
        public static final int $achievementMessagePad = get("achievement-message-pad");
        public static final int $settingValue = get("setting-value");
        public static final int $upgradeTextY = get("upgrade-text-y");

        public static final int $width = get("width");
        public static final int $simpleDialogHeight = get("simpleDialogHeight");
        public static final int $introHeight = get("introHeight");
        public static final int $achievementsHeight = get("achievementsHeight");
        public static final int $playHeight = get("playHeight");
        public static final int $victoryHeight = get("victoryHeight");
        public static final int $defeatHeight1 = get("defeatHeight1");
        public static final int $defeatHeight2 = get("defeatHeight2");
        public static final int $shopHeight = get("shopHeight");
        public static final int $helpHeight = get("helpHeight");
        public static final int $settingsHeight = get("settingsHeight");
        public static final int $pauseWidth = get("pause-width");
        public static final int $pauseHeight = get("pause-height");

        public static void init () {

        }
    }

    /**
     * Filled from the common block, which loadData reads first. Unlike the other holders, it also
     * has one mutable value that init() computes from the resolution.
     */
    public static class Common {

        public static int $adMobSize;

        public static final int $bigFontSize = get("bigFontSize");
        public static final int $mediumFontSize = get("mediumFontSize");
        public static final int $smallFontSize = get("smallFontSize");

        public static final int $bigInterval = get("big-interval");
        public static final int $mediumInterval = get("medium-interval");
        public static final int $smallInterval = get("small-interval");

        /**
         * These read the map directly instead of through get, so the Integer is unboxed with no
         * fallback. A missing key throws a NullPointerException during class initialization rather
         * than yielding 0.
         */
        public static final int $splashWidth = map.get("splashWidth");
        public static final int $splashHeight = map.get("splashHeight");

        public static final int $progressBarX = map.get("progressBarX");
        public static final int $progressBarY = map.get("progressBarY");
        public static final int $progressTextOffset = map.get("progressTextOffset");
        public static final int $imageDoneX = map.get("imageDoneX");
        public static final int $imageDoneY = map.get("imageDoneY");

        public static final int $helpDialogPad = get("help-dialog-pad");

        public static void init () {
            // Derived from the possibly virtual width set by create: above 1300 gives 90, above
            // 900 gives 60, otherwise 50. For example, a width of 1000 gives 60.
            $adMobSize = TDGame.SCREEN_RESOLUTION_X > 900 ? 60 : 50;
            if (TDGame.SCREEN_RESOLUTION_X > 1300) $adMobSize = 90;
        }
    }

    // implementation
    private static Type type;
    /**
     * True when create replaced the real resolution with a virtual one; getViewport uses it to
     * choose the viewport kind.
     */
    private static boolean isStretching;
    /**
     * Holds only the block most recently parsed, because loadXmlData clears it first. A holder
     * class must read its values before the next block replaces them.
     */
    private static final Map<String, Integer> map = new HashMap<String, Integer>();

    /**
     * A fixed path, the same for every profile.
     */
    public static String getCampaignMapFilename () {
        return "data/campaign-map.jpg";
    }
    /**
     * Builds a profile-specific help image path; for example, filename "intro" under medium gives
     * data/help/intro-medium.jpg. The default branch covers big. If create has not run, type is
     * null and the switch throws a NullPointerException.
     */
    public static String getHelpFile(String filename) {
        String s;
        switch (type) {
            case small: s = "data/help/" + filename + "-small.jpg";  break;
            case medium: s = "data/help/" + filename + "-medium.jpg"; break;
            default: s = "data/help/" + filename + "-big.jpg";
        }
        return s;
    }

    /**
     * Puts the enum name into the path, e.g. data/controls-small.packfile; the splash getters
     * below follow the same pattern.
     */
    public static String getControlsFilename () {
        return "data/controls-" + type + ".packfile";
    }

    public static String getSplashFilename () {
        return "data/" + type + "_splash-background.jpg";
    }

    public static String getSplashAtlasFilename () {
        return "data/" + type + "_splash.packfile";
    }

    /**
     * Returns a bare name with no directory or extension; for example, name "title" under big
     * gives big_titlefont.
     */
    public static String getFontFilename (String name) {
        return type + "_" + name + "font";
    }

    /**
     * A missing key is logged and read as 0 instead of failing, so a mismatched key places the
     * value at 0 with only a log line.
     */
    private static int get (String key) {
        Integer value = map.get(key);
        if (value == null) {
            Gdx.app.log("Can't find value for:", key);
            return 0;
        } else {
            return value;
        }
    }

    /**
     * Replaces the map's contents with the "key = value" lines of root's named child. A line may
     * end in a # comment, blank lines are skipped, and a repeated key keeps its last value.
     */
    private static void loadXmlData (String blockName, XmlReader.Element root) {
        map.clear();

        // Splits on LF or CRLF. If the block is missing, getChildByName returns null, so this line
        // throws.
        String[] lines = root.getChildByName(blockName).getText().split("\\r?\\n");
        for (String line : lines) {
            // remove comments
            int indexOfHash = line.indexOf('#');
            if (indexOfHash >= 0) {
                // The line is trimmed here only when a comment is cut off; otherwise the key and
                // value are trimmed separately below.
                line = line.substring(0, indexOfHash).trim();
            }

            // empty line
            if (line.trim().equals("")) continue;

            // calculate line
            int index = line.indexOf("=");
            // Splits at the first '='; for example, "padBottom = 12  # gap" becomes key padBottom
            // and value 12. A line without '=' gives index -1 and substring throws, and a
            // non-integer value makes parseInt throw NumberFormatException.
            String key = line.substring(0, index).trim();
            int value = Integer.parseInt(line.substring(index+1).trim());

            // add value
            map.put(key, value);
        }
    }

}
