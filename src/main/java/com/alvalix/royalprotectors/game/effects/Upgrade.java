package com.alvalix.royalprotectors.game.effects;

import com.alvalix.royalprotectors.game.units.Unit;
import com.alvalix.royalprotectors.game.world.World;

public class Upgrade extends Effect {
    private final float keyFrameStateTime;
    private boolean isFired;

    private Unit oldUnit;
    private Unit newUnit;


    public Upgrade() {
        //--retrieve data from data-controller
        setData(EffectData.getData(EffectId.Upgrade));

        //--calculate time of key-frame event moment
        keyFrameStateTime = (effectData.animation.keyFrameIndex - 1) * effectData.animation.frameDuration;
    }

    public Effect init(float x, float y) {
        isFired = false;
        return super.init(x, y);
    }

    public void setData(Unit oldUnit, Unit newUnit) {
        this.oldUnit = oldUnit;
        this.newUnit = newUnit;
    }

    public UpdateResult update(float deltaTime) {
        stateTime += deltaTime;

        // The swap happens once, at the key frame. Removal is checked only on frames after that.
        if(!isFired && stateTime > keyFrameStateTime) {
            isFired = true;

            //--make upgrade on key-frame event moment
            upgradeUnit();
        } else {
            if(stateTime > effectData.duration) {
                process();
                return UpdateResult.REMOVE;
            }
        }

        return UpdateResult.NONE;
    }

    private void upgradeUnit() {
        // A unit already dead is not replaced.
        if(oldUnit.getLifes() <= 0)
            return;

        //upgrade of unit only allowed if old unit still alive
        int oldUnitIndex = World.i().units.indexOf(oldUnit, true);
        if(oldUnitIndex >= 0) {
            //mark old unit as dead
            World.i().units.get(oldUnitIndex).setLifes(0);

            //upgrade
            World.i().units.set(oldUnitIndex, newUnit);
            // The tile must point to the new unit too, or map lookups would still find the old
            // one.
            World.i().map.getTile(newUnit.position.x, newUnit.position.y).setUnit(newUnit);

            World.i().getListener().unitUpgraded(newUnit);
        }
    }

    public Effect process() {
        //upgrade unit if it is still in the world
        if(World.i().units.indexOf(oldUnit, true) >= 0)
            upgradeUnit();

        //---free up variables
        newUnit = null;
        // The references are cleared so the effect, once removed, holds no units.
        oldUnit = null;

        return null;
    }
}
