/*
 * Speed tiers, each with a multiplier, a derived step of one tenth of it, and English and Russian
 * labels.
 */
package com.alvalix.royalprotectors.game.enemies;

import com.alvalix.royalprotectors.Options;

public enum EnemySpeed {
    VERY_SLOW(0.6f, "Very slow", "Очень медленная"),
    SLOW(0.9f, "Slow", "Медленная"),
    MEDIUM(1.1f, "Medium", "Средняя"),
    FAST(1.3f, "Fast", "Быстрая"),
    VERY_FAST(1.6f, "Very fast", "Очень быстрая");

    public final float value;
    public final float delta;

    private final String stringEng;
    private final String stringRu;

    EnemySpeed(float value, String stringEng, String stringRu) {
        this.value = value;
        this.stringEng = stringEng;
        this.stringRu = stringRu;
        // MEDIUM, for example, has a value of 1.1 and a delta of 0.11.
        delta = value / 10.0f;
    }


    /**
     * Any language code other than "ru" gets the English label.
     */
    public String getString() {
        return Options.getLanguage().equals("ru") ? stringRu : stringEng;
    }

}
