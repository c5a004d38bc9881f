package com.alvalix.royalprotectors.game.world;

import com.alvalix.royalprotectors.assets.Sounds;
import com.alvalix.royalprotectors.game.effects.EffectData;
import com.alvalix.royalprotectors.game.effects.EffectId;
import com.alvalix.royalprotectors.game.effects.Upgrade;
import com.alvalix.royalprotectors.game.units.Unit;
import com.alvalix.royalprotectors.game.units.UnitData;
import com.alvalix.royalprotectors.game.units.UnitId;

/**
 * Builds, upgrades, sells and removes the player's units, paying with the world's gold.
 */
public class Builder {
    private final World world;

    Builder(World world) {
        this.world = world;
    }

    public void buyArcherUnit(int x, int y) {
        buy(UnitId.Archer, x, y);
    }

    public void buyMageUnit(int x, int y) {
        buy(UnitId.Mage, x, y);
    }

    private void buy(UnitId unitId, int x, int y) {
        int price = UnitData.getData(unitId).price;
        Tile tile = world.map.getTile(x, y);
        // Building on a busy way tile would trap an enemy or effect there, or wall in a spawn.
        // This test comes before the gold one, so the blocking icon wins.
        if (tile.isBusyWay()) {
            world.addEffect(x + 0.5f, y + 0.5f, EffectId.IconBlocking);
            Sounds.play(Sounds.BLOCKING);
        } else if (world.getGold() < price) {
            world.addEffect(x + 0.5f, y + 0.5f, EffectId.IconNoMoney);
        } else {
            Unit unit = UnitData.createUnit(unitId, x, y);
            world.units.add(unit);
            // The tile gets its unit before recount, which reads the units on tiles.
            tile.setUnit(unit);
            world.addGold(-price);
            Sounds.play(Sounds.BUILD);
            // A unit on a way tile changes the enemies' routes.
            world.recount();
        }
    }

    /**
     * The Upgrade effect swaps the units at its key frame. The new unit is worth both payments,
     * so selling it refunds part of the upgrade too.
     */
    public void updateUnitTo(Unit unit, UnitId to, int price) {
        // Gold is paid at once, but the units swap later, at the effect's key frame.
        world.addGold(-price);
        Sounds.play(Sounds.UPGRADE);

        Unit newUnit = UnitData.createUnit(to, unit.position.x, unit.position.y);
        // E.g. a unit bought for 100 and upgraded for 150 is worth 250 and sells for 187.
        newUnit.setPrice(unit.price + price);
        Upgrade upgrade = (Upgrade) EffectData.getEffect(EffectId.Upgrade);
        upgrade.setData(unit, newUnit);
        world.effects.add(upgrade.init(unit.center.x, unit.center.y));
    }

    /**
     * MenuItemSell passes null on a repeated click, after it has sold its unit.
     */
    public void sellUnit(Unit unit) {
        if (unit == null) return;
        // The refund is 75%, truncated: price 50 returns 37.
        world.addGold((int) (unit.price * 0.75f));
        Sounds.play(Sounds.SELL);
        remove(unit);
    }

    /**
     * Called by Unit.hit for any unit whose lifes ran out; the archmage's death loses the battle.
     */
    public void killUnit(Unit unit) {
        world.addEffect(unit.center.x, unit.center.y, EffectId.UnitDie);
        Sounds.play(Sounds.UNIT_DIE);
        // The archmage is not removed from the list or its tile here. The battle ends instead.
        if (unit == world.archmage) {
            world.lose();
        } else {
            remove(unit);
        }
    }

    private void remove(Unit unit) {
        world.units.removeValue(unit, true);
        // The tile is cleared before recount, so routes may pass over it again.
        world.map.getTile(unit.position.x, unit.position.y).setUnit(null);
        // Enemies stop attacking a unit without lifes, and its yellow arrow goes.
        unit.setLifes(0);
        world.recount();
    }
}
