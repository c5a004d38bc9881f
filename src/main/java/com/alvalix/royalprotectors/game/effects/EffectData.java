/*
 * Holds per-effect settings read from XML, plus object pools that hand out Effect instances.
 * loadXML must run before getData or getEffect: it builds one EffectData per EffectId from
 * Saver.getEffectXML, takes the effect class from the type attribute and registers the animation.
 * getEffect draws from the pool for the data's type, so effects that share a type reuse the same
 * instances. free returns an effect to the pool named by its current data.
 */
package com.alvalix.royalprotectors.game.effects;

import com.badlogic.gdx.utils.XmlReader;
import com.alvalix.royalprotectors.assets.Animations;
import com.alvalix.royalprotectors.misc.Animation;
import com.alvalix.royalprotectors.misc.Saver;

public class EffectData {
    /**
     * These arrays are indexed by EffectId.index and EffectType.id, so those numbers must stay
     * unique and below the count of constants.
     */
    private static final EffectData[] array = new EffectData[EffectId.values().length];
    private static final Pool[] pools = new Pool[EffectType.values().length];

    static {
        for(EffectType effectType : EffectType.values()) {
            pools[effectType.id] = new Pool(effectType);
        }
    }

    public final EffectId effectId;
    public EffectType type;
    public Animation animation;
    public float duration;

    EffectData(EffectId effectId) {
        this.effectId = effectId;
        XmlReader.Element element = Saver.getEffectXML(effectId);
        type = EffectType.valueOf(element.getAttribute("type"));
        boolean looping = Boolean.parseBoolean(element.getAttribute("looping"));
        animation = Animations.register(element, looping);
        // duration is given in hundredths of a second, so 150 becomes 1.5 s. A missing attribute
        // yields -1 and falls back to the animation's full length, while 0 stays 0.
        float duration = element.getIntAttribute("duration", -1) / 100f;
        if (duration < 0) {
            this.duration = animation.animationDuration;
        } else {
            this.duration = duration;
        }
    }

    public static void loadXML() {
        for (EffectId effectId : EffectId.values()) {
            array[effectId.index] = new EffectData(effectId);
        }
    }

    public static EffectData getData(EffectId effectId) {
        return array[effectId.index];
    }

    public static Effect getEffect(EffectId effectId) {
        EffectData ed = getData(effectId);
        // getEffect does not call init, so the caller must, to set the position and reset
        // stateTime on a reused instance.
        Effect effect = pools[ed.type.id].obtain();
        effect.setData(ed);
        return effect;
    }

    public static void free(Effect effect) {
        pools[effect.effectData.type.id].free(effect);
    }

    private static class Pool extends com.badlogic.gdx.utils.Pool<Effect> {
        private EffectType effectType;

        public Pool(EffectType effectType) {
            this.effectType = effectType;
        }

        @Override
        protected Effect newObject() {
            Effect effect;
            // Each EffectType value has its own case; the libGDX Pool calls this only when obtain
            // finds the pool empty.
            switch (effectType) {
                case ANIMATION:
                    effect = new AnimationEffect();
                    break;
                case SPIDER_EGG:
                    effect = new SpiderEgg();
                    break;
                case SPIDER_OUT:
                    effect = new SpiderOut();
                    break;
                case CREATE_SKELETON:
                    effect = new CreateSkeleton();
                    break;
                case CREATE_GHOST:
                    effect = new CreateGhost();
                    break;
                case CREATE_ZOMBIE:
                    effect = new CreateZombie();
                    break;
                case METEOR:
                    effect = new Meteor();
                    break;
                case UPGRADE:
                    effect = new Upgrade();
                    break;
                case FREEZE:
                    effect = new Freeze();
                    break;
                case SPIDER_EMPTY_EGG:
                    effect = new SpiderEmptyEgg();
                    break;
                default:
                    effect = new AnimationEffect();
            }
            return effect;
        }
    }
}
