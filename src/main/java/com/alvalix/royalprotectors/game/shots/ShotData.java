/*
 * Loads per-id shot settings from XML and hands out pooled Shot objects. loadXML must run before
 * getData or getShot, which otherwise return null or fail. Each ShotId's data sits at its index,
 * and one pool per ShotType creates the matching subclass. getShot pairs a pooled shot of the
 * data's type with that data, and free returns the shot to the same type's pool.
 */
package com.alvalix.royalprotectors.game.shots;

import com.badlogic.gdx.utils.XmlReader;
import com.alvalix.royalprotectors.assets.Animations;
import com.alvalix.royalprotectors.assets.Sounds;
import com.alvalix.royalprotectors.game.effects.EffectId;
import com.alvalix.royalprotectors.misc.Animation;
import com.alvalix.royalprotectors.misc.Saver;

public class ShotData {
    /**
     * Indexed by ShotId.index, so those indices must run from 0 to the number of ids minus one.
     */
    private static final ShotData[] array = new ShotData[ShotId.values().length];
    private static final Pool[] pools = new Pool[ShotType.values().length];

    static {
        for (ShotType shotType : ShotType.values()) {
            pools[shotType.index] = new Pool(shotType);
        }
    }

    public final ShotId shotId;
    public ShotType type;
    public float speed;
    public DamageType damageType;
    public Animation animation;
    public EffectId effectId;
    public int sound;

    ShotData(ShotId shotId) {
        this.shotId = shotId;
        XmlReader.Element element = Saver.getShotXML(shotId);
        type = ShotType.valueOf(element.get("type"));
        speed = element.getFloat("speed");
        damageType = DamageType.valueOf(element.get("damage-type"));
        animation = Animations.register(element.getChildByName("animation"), false);
        String eff = element.get("effect");
        // An effect value of "null", in any letter case, means the shot has no impact effect.
        if (eff.toLowerCase().equals("null")) {
            effectId = null;
        } else {
            effectId = EffectId.valueOf(eff);
        }
        sound = Sounds.getIndex(element.get("sound"));
    }

    public static void loadXML() {
        for (ShotId shotId : ShotId.values()) {
            array[shotId.index] = new ShotData(shotId);
        }
    }

    public static Shot getShot(ShotId shotId) {
        ShotData shotData = getData(shotId);
        // Shots of different ids but the same type share a pool, so setData replaces any data left
        // from earlier use.
        Shot shot = pools[shotData.type.index].obtain();
        shot.setData(shotData);
        return shot;
    }

    public static void free(Shot shot) {
        pools[shot.shotData.type.index].free(shot);
    }

    public static ShotData getData(ShotId shotId) {
        return array[shotId.index];
    }

    private static class Pool extends com.badlogic.gdx.utils.Pool<Shot> {
        private ShotType shotType;

        public Pool(ShotType shotType) {
            this.shotType = shotType;
        }

        @Override
        protected Shot newObject() {
            Shot shot;
            switch (shotType) {
                case SIMPLE_BOMB: shot = new SimpleBomb(); break;
                case GUIDED_BOMB: shot = new GuidedBomb(); break;
                case ARROW: shot = new Arrow(); break;
                case LIGHTNING: shot = new Lightning(); break;
                // Any type without its own case gets an Arrow.
                default: shot = new Arrow(); break;
            }
            return shot;
        }
    }
}
