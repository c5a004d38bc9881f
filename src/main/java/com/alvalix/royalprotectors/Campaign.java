/*
 * Holds the campaign definition as a singleton: load() builds it once from XML read through Saver,
 * and i() returns it. Construction reads campaign-wide settings and parses every mission's
 * metadata into MissionData, keyed by mission id, for the per-mission getters. loadMission then
 * fills the passability map and the wave lists for one mission at the chosen difficulty. getNext
 * moves a cursor made of currentWave and currentEnemy through those waves and reports wave starts,
 * enemy or pause nodes, wave ends and the end of all waves. begin resets the cursor, and the
 * setters let a saved position be restored.
 */
package com.alvalix.royalprotectors;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.XmlReader;
import com.alvalix.royalprotectors.game.enemies.EnemyId;
import com.alvalix.royalprotectors.game.misc.IntPoint;
import com.alvalix.royalprotectors.game.misc.Location;
import com.alvalix.royalprotectors.game.units.UnitId;
import com.alvalix.royalprotectors.game.world.Den;
import com.alvalix.royalprotectors.misc.Saver;

import java.util.HashMap;
import java.util.Map;

public class Campaign {

  public static final String CAMPAIGN_FOLDER = "campaign";

  /**
   * Metadata for one mission, parsed once when Campaign is built. Den, graveyard and archmage are
   * optional and stay null when their element is absent. The title and descriptions come from the
   * child for the current Options language.
   */
  public static class MissionData {
    public final String title;
    public final LevelData normalLevel, hardLevel;
    public final IntPoint marker, graveyard, archmagePosition, denPosition, denImagePosition;
    public final EnemyId[] newEnemies;
    public final UnitId[] newUnits;
    public final String[] nextMissions;
    public final String denImageName;

    public MissionData(XmlReader.Element mission) {
      title = mission.getChildByName("title").get(Options.getLanguage());
      normalLevel = new LevelData(mission.getChildByName("normal-level"));
      hardLevel = new LevelData(mission.getChildByName("hard-level"));
      XmlReader.Element marker = mission.getChildByName("marker");
      this.marker = new IntPoint(marker.getInt("x"), marker.getInt("y"));

      Array<XmlReader.Element> children = mission.getChildrenByName("enemy");
      newEnemies = new EnemyId[children.size];
      for (int i = 0; i < children.size; i++) {
        // Element text must exactly match an EnemyId constant name; otherwise valueOf throws
        // IllegalArgumentException and campaign loading fails. The unit list below follows the
        // same rule with UnitId.
        newEnemies[i] = EnemyId.valueOf(children.get(i).getText());
      }

      children = mission.getChildrenByName("unit");
      newUnits = new UnitId[children.size];
      for (int i = 0; i < children.size; i++) {
        newUnits[i] = UnitId.valueOf(children.get(i).getText());
      }

      XmlReader.Element den = mission.getChildByName("den");
      if (den != null) {
        denPosition = new IntPoint(den.getIntAttribute("x"), den.getIntAttribute("y"));
        // The draw offsets default to 0, while x and y have no default, and libGDX throws when a
        // required attribute is missing.
        denImagePosition = new IntPoint(den.getIntAttribute("draw-x", 0), den.getIntAttribute("draw-y", 0));
        denImageName = den.getAttribute("image");
      } else {
        denPosition = null;
        denImageName = null;
        denImagePosition = null;
      }

      XmlReader.Element graveyard = mission.getChildByName("graveyard");
      if (graveyard != null) {
        this.graveyard = new IntPoint(graveyard.getIntAttribute("x"), graveyard.getIntAttribute("y"));
      } else {
        this.graveyard = null;
      }

      XmlReader.Element archmage = mission.getChildByName("archmage");
      if (archmage != null) {
        this.archmagePosition = new IntPoint(archmage.getIntAttribute("x"), archmage.getIntAttribute("y"));
      } else {
        this.archmagePosition = null;
      }

      children = mission.getChildrenByName("next-mission");
      nextMissions = new String[children.size];
      for (int i = 0; i < children.size; i++) {
        nextMissions[i] = children.get(i).getText();
      }
    }
  }

  /**
   * Settings for one difficulty. wavesCount sets how many wave files loadMission reads.
   */
  public static class LevelData {
    public final int wavesCount;
    public final int experience;
    public final String description;

    public LevelData(XmlReader.Element level) {
      wavesCount = level.getInt("waves");
      experience = level.getInt("experience");
      description = level.getChildByName("description").get(Options.getLanguage());
    }
  }

  /**
   * One step of a wave: either an ENEMY with a spawn location or a PAUSE with a duration. The
   * unused field is -1 for pause or null for enemyId.
   */
  public static class WaveNode {
    public enum Type {
      ENEMY, PAUSE;
    }
    public final Type type;
    public final Location location;
    public final int pause;
    public final EnemyId enemyId;

    public WaveNode(String enemyId) {
      this(Type.ENEMY, Location.MAIN, -1, enemyId);
    }

    public WaveNode(String enemyId, Location location) {
      this(Type.ENEMY, location, -1, enemyId);
    }

    public WaveNode(int pause) {
      this(Type.PAUSE, Location.MAIN, pause, null);
    }

    private WaveNode(Type type, Location location, int pause, String enemyId) {
      this.type = type;
      this.location = location;
      this.pause = pause;
      // Enemy names become enum constants here; an unknown name throws IllegalArgumentException.
      this.enemyId = enemyId == null ? null : EnemyId.valueOf(enemyId);
    }
  }

  /**
   * Null until load() is called, so i() must not be used before that.
   */
  private static Campaign instance;
  public static Campaign i() { return instance; }
  /**
   * Later calls keep the first instance and do not re-read the XML.
   */
  public static void load() { if (instance == null) instance = new Campaign(); }

  public final int barrierLifes, archmageLifes, gold;
  public final String[] startingMissions;
  private final Map<String, MissionData> data;
  public final String[] missionIds;

  /**
   * Filled from the mission map's first layer by loadMission and read by index through
   * getMapOfPassability.
   */
  private int[] mapOfPassability;
  private WaveNode[][] waves;
  private int currentWave, currentEnemy;

  private Campaign() {
    XmlReader.Element campaignInfo = Saver.getCampaignInfoXML();
    barrierLifes = campaignInfo.getInt("barrier-lifes");
    archmageLifes = campaignInfo.getInt("archmage-lifes");
    gold = campaignInfo.getInt("gold");

    Array<XmlReader.Element> initialMissions = campaignInfo.getChildrenByName("initial-mission");
    startingMissions = new String[initialMissions.size];
    for (int i = 0; i < initialMissions.size; i++) {
      startingMissions[i] = initialMissions.get(i).getText();
    }

    data = new HashMap<String, MissionData>();
    for (String missionId : Saver.getAllMissionsIDs()) {
      data.put(missionId, new MissionData(Saver.getMissionDataXML(missionId)));
    }

    missionIds = Saver.getAllMissionsIDs();

    // -1/-1 means no wave has started, so the first getNext starts wave 0.
    currentWave = -1;
    currentEnemy = -1;
  }

  /**
   * Loads the map before the waves and replaces any earlier mission's data, but leaves the cursor
   * alone; begin() must reset it before stepping. An unknown missionId throws NullPointerException
   * at the data lookup.
   */
  public void loadMission(String missionId, boolean isNormalLevel) {
    loadMap(missionId);

    if (isNormalLevel) {
      final int totalWaves = data.get(missionId).normalLevel.wavesCount;

      waves = new WaveNode[totalWaves][];
      for (int wave = 0; wave < totalWaves; wave++) {
        // Wave files are read for indexes 0 to wavesCount-1; the count comes from the mission XML,
        // not from how many files exist.
        loadWave(wave, Saver.getWaveXML(missionId, wave));
      }
    } else {
      final int totalWaves = data.get(missionId).hardLevel.wavesCount;

      waves = new WaveNode[totalWaves][];
      for (int wave = 0; wave < totalWaves; wave++) {
        loadWave(wave, Saver.getWaveXMLForHardLevel(missionId, wave));
      }
    }
  }

  private void loadMap(String missionId) {
    // The array always has 468 cells. A layer with more values throws
    // ArrayIndexOutOfBoundsException, and one with fewer leaves the remaining cells at 0.
    mapOfPassability = new int[468];
    XmlReader.Element mapElement = Saver.getMissionMapXML(missionId);

    loadLayer(mapOfPassability, mapElement.getChildByName("layer").getChildByName("data").getText());
  }

  private void loadLayer(int[] cells, String text) {
    // Comma-separated integers; trim drops surrounding spaces and newlines, so "1, 0,\n2" gives 1,
    // 0, 2.
    String[] data = text.split(",");
    int k = 0;
    for (String s : data) {
      cells[k++] = Integer.parseInt(s.trim());
    }
  }

  private void loadWave(int wave, XmlReader.Element element) {
    // Reuses the shared StringBuilder to build the log line, which then goes to the crash log
    // through the activity handler.
    TDGame.sb.setLength(0);
    TDGame.sb.append("load wave ").append(wave);
    TDGame.getInstance().getActivityRequestHandler().log(TDGame.sb.toString());
    int totalChildren = element.getChildCount();
    waves[wave] = new WaveNode[totalChildren];
    for (int i = 0; i < totalChildren; i++) {
      XmlReader.Element waveNode = element.getChild(i);
      String nodeType = waveNode.getName();
      // A child named "p" is a pause whose text is its duration. Any other element name is taken
      // as an enemy id, one node per child, in document order.
      if (nodeType.equals("p")) {         // pause
        int duration = Integer.parseInt(waveNode.getText());
        waves[wave][i] = new WaveNode(duration);
      } else {
        // A missing location means MAIN, and the value is upper-cased, so a lower-case spelling of
        // a Location constant is accepted.
        String location = waveNode.getAttribute("location", "MAIN").toUpperCase();
        waves[wave][i] = new WaveNode(nodeType, Location.valueOf(location));
      }
    }
  }

  /**
   * Each value is a single shared constant. node is written on every NEW_ENEMY result, so the
   * caller must read it before the next getNext call overwrites it.
   */
  public enum GetNextResult {

    NEW_ENEMY,
    END_WAVE,
    START_WAVE,
    NO_MORE_WAVES;

    public Campaign.WaveNode node;
  }

  /**
   * With two waves of two nodes each, successive calls return START_WAVE, NEW_ENEMY, NEW_ENEMY,
   * END_WAVE, START_WAVE, NEW_ENEMY, NEW_ENEMY, then NO_MORE_WAVES. An empty wave gives START_WAVE
   * followed straight by END_WAVE.
   */
  public GetNextResult getNext() {
    GetNextResult result;
    if (currentEnemy < 0) {
      currentWave++;
      currentEnemy = 0;
      result = GetNextResult.START_WAVE;
    } else if (currentEnemy >= waves[currentWave].length) {
      // On the last wave the cursor is left unchanged, so every further call keeps returning
      // NO_MORE_WAVES.
      if (currentWave == waves.length - 1) {
        result = GetNextResult.NO_MORE_WAVES;
      } else {
        currentEnemy = -1;
        result = GetNextResult.END_WAVE;
      }
    } else {
      GetNextResult.NEW_ENEMY.node = waves[currentWave][currentEnemy++];
      result = GetNextResult.NEW_ENEMY;
    }
    return result;
  }

  public int getCurrentEnemy() { return currentEnemy; }

  public int getCurrentWave() {
    return currentWave;
  }

  /**
   * Restores a saved position. A value of -1 makes the next getNext start the wave after
   * currentWave.
   */
  public void setCurrentEnemy(int currentEnemy) {
    this.currentEnemy = currentEnemy;
  }

  public void setCurrentWave(int currentWave) {
    this.currentWave = currentWave;
  }

  /**
   * Returns the cursor to the state set in the constructor, so the next getNext starts wave 0 of
   * the loaded level.
   */
  public void begin() {
    this.currentEnemy = -1;
    this.currentWave = -1;
  }

  public WaveNode[] getWave(int index) {
    return waves[index];
  }

  /**
   * This getter and the other per-mission getters throw NullPointerException for an id that was
   * not among the loaded missions.
   */
  public String getTitle(String missionId) {
    return data.get(missionId).title;
  }

  public String getDescription(String missionId, boolean isNormalDifficulty) {
    return isNormalDifficulty ? data.get(missionId).normalLevel.description : data.get(missionId).hardLevel.description;
  }

  public int getTotalWavesForLoadedLevel() {
    return waves.length;
  }

  public IntPoint getMarkerCoordinates(String missionId) {
    return data.get(missionId).marker;
  }

  public UnitId[] getNewUnits(String missionId) {
    return data.get(missionId).newUnits;
  }

  /**
   * Builds a new Den on each call from the image's draw position and name, not from denPosition;
   * returns null when the mission has no den element.
   */
  public Den getDen(String missionId) {
    return data.get(missionId).denImageName == null ? null :
        new Den(data.get(missionId).denImagePosition.x, data.get(missionId).denImagePosition.y,
        data.get(missionId).denImageName);
  }

  public IntPoint getDenLocation(String missionId) {
    return data.get(missionId).denPosition == null ? null : data.get(missionId).denPosition;
  }

  public IntPoint getGraveyard(String missionId) {
    return data.get(missionId).graveyard == null ? null : data.get(missionId).graveyard;
  }

  public IntPoint getArchmagePosition(String missionId) {
    return data.get(missionId).archmagePosition;
  }

  /**
   * Valid indexes are 0 to 467; the values are whatever the mission's map layer held.
   */
  public int getMapOfPassability(int index) {
    return mapOfPassability[index];
  }

  public EnemyId[] getNewEnemies(String missionId) {
    return data.get(missionId).newEnemies;
  }

  public String[] getNextMissions(String missionId) {
    return data.get(missionId).nextMissions;
  }

  public LevelData getNormalLevel(String missionId) {
    return data.get(missionId).normalLevel;
  }

  public LevelData getHardLevel(String missionId) {
    return data.get(missionId).hardLevel;
  }
}
