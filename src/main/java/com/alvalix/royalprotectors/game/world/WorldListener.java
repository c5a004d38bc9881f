package com.alvalix.royalprotectors.game.world;

import com.alvalix.royalprotectors.game.hero.Achievement;
import com.alvalix.royalprotectors.game.units.Unit;

/**
 * Battle events for the game screen.
 */
public interface WorldListener {
    void achievement(Achievement achievement);

    void loss(int exp);

    void win(int stars, int exp);

    void archerPriceChanged(int newPrice);

    void magePriceChanged(int newPrice);

    /**
     * Also sent once by World.setListener with the current gold.
     */
    void goldChanged(int newGold);

    /**
     * Barrier lifes while the barrier stands, then archmage lifes.
     */
    void lifesChanged(int lifes);

    /**
     * After this, lifesChanged reports the archmage lifes.
     */
    void barrierDead();

    /**
     * World always passes true for playSound.
     */
    void startWave(int wave, boolean playSound);

    void endWave(int wave);

    void unitBoosted(Unit unit);

    void unitDie(Unit unit);

    void unitUpgraded(Unit unit);
}
