/*
 * Holds the default rules for how an enemy takes damage and status effects, and subclasses
 * override single methods to change them. hit can reduce damage by armor before subtracting it
 * from lifes. slow, shock and freeze change speed or swap the enemy's behavior, and armorHit wears
 * armor down. Several of them report achievement events through Hero.
 */
package com.alvalix.royalprotectors.game.enemies.damageprofiles;

import com.alvalix.royalprotectors.game.effects.EffectId;
import com.alvalix.royalprotectors.game.enemies.Enemy;
import com.alvalix.royalprotectors.game.enemies.EnemyData;
import com.alvalix.royalprotectors.game.hero.Hero;
import com.alvalix.royalprotectors.game.shots.DamageType;
import com.alvalix.royalprotectors.game.shots.ShotType;
import com.alvalix.royalprotectors.game.world.World;

public class DamageProfile {

    protected float countDamage(Enemy enemy, float damage) {
        float enemyArmor = enemy.armor;

        if (enemy.isFrozen()) {
            // A frozen enemy keeps a tenth of its armor. Damage 30 against armor 20 gives 28 when
            // frozen and 10 otherwise, and any result below zero becomes 0.
            enemyArmor /= 10;
        }
        float newDamage = damage - enemyArmor;

        if (newDamage < 0) {
            newDamage = 0;
        }

        return newDamage;
    }

    protected void damageEnemy(Enemy enemy, float damage) {
        enemy.lifes -= damage;
        if (enemy.lifes >= 0) {
            enemy.showLifeBar();
        } else {
            // Lifes below zero are clamped to -1, which shock and freeze treat as a dead enemy.
            enemy.lifes = -1;
            enemy.hideLifeBar();
        }
    }

    public void hit(Enemy enemy, float damage, DamageType damageType, boolean precise, ShotType shotType) {
        // Precise hits skip the armor reduction entirely.
        if (!precise) {
            damage = countDamage(enemy, damage);
        }
        damageEnemy(enemy, damage);
    }

    public void slow(Enemy enemy, float slowMod, float slowDuration) {
        // An enemy that is already slowed is recomputed from its base speed, so slows do not
        // stack: slowMod 30 on base 10 gives 7 each time. Otherwise the current speed is reduced.
        if (enemy.slowDuration > 0) {
            enemy.speed = enemy.enemyData.speed.value * (100f - slowMod) / 100f;
        } else {
            enemy.speed = enemy.speed * (100f - slowMod) / 100f;
        }

        enemy.slowDuration = slowDuration;
        Hero.i().achievements.event("SLOW-ENEMY", 1);
    }

    public void shock(Enemy enemy) {
        // Dead and frozen enemies ignore shock, so a freeze in progress takes priority over a
        // shock.
        if (enemy.lifes < 0 || enemy.freezeDuration > 0) {
            return;
        }
        enemy.setBehavior(EnemyData.shockBehavior);
        enemy.getBehavior().init(enemy);
        World.i().shockHere(enemy.position.x, enemy.position.y + enemy.halfSize);
        Hero.i().achievements.event("SHOCK-ENEMY", 1);

    }

    public void freeze(Enemy enemy, float duration) {
        if (enemy.lifes < 0) {
            return;
        }
        Hero.i().achievements.event("FREEZE-ENEMY", 1);
        enemy.setBehavior(EnemyData.freezeBehavior);
        enemy.getBehavior().init(enemy);
        enemy.freezeDuration = duration;
    }

    public void armorHit(Enemy enemy, float damage) {
        // Armor at 0 is never reduced further, and the break-armor icon appears only on the hit
        // that brings armor to 0.
        if (enemy.armor <= 0) {
            return;
        }
        enemy.armor -= damage;
        if (enemy.armor <= 0) {
            enemy.armor = 0;
            World.i().addEffect(enemy.position.x, enemy.position.y + enemy.halfSize, EffectId.IconBreakArmor);
        }
    }

}
