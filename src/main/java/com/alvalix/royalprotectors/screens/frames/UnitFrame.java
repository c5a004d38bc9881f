/*
 * Runs a looping demo of one unit inside a frame: the unit idles, turns by a random amount,
 * pauses, then plays its attack and fires one shot toward the frame edge it faces. The constructor
 * looks up the unit and shot data and resets the state machine. Each act call advances
 * updateAnimation, which moves any visible shot and then steps the WAIT → ROTATE → WAIT2 → ATTACK
 * → WAIT cycle. The draw method reads the same stateTime, angle and shot fields to render
 * background, border, trench, unit and shot. Archmage shots stay in place and play as an
 * animation; other shots fly as a single frame.
 */
package com.alvalix.royalprotectors.screens.frames;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.alvalix.royalprotectors.assets.Sounds;
import com.alvalix.royalprotectors.game.misc.Point;
import com.alvalix.royalprotectors.game.shots.ShotData;
import com.alvalix.royalprotectors.game.units.UnitData;
import com.alvalix.royalprotectors.game.units.UnitId;
import com.alvalix.royalprotectors.misc.Animation;
import com.alvalix.royalprotectors.misc.MyRandom;

public class UnitFrame extends BigFrame {

    public enum AnimationState {
        ROTATE,
        WAIT,
        ATTACK,
        WAIT2
    }

    private Animation currentAnimation;
    private float stateTime;
    private float angle = 0;
    /**
     * nextStateTime is how long the current state lasts, measured against stateTime. rotationSign
     * is -1 or +1, and 0 only if the random value is exactly zero.
     */
    private float rotationSign, nextStateTime;
    private AnimationState state;
    private UnitId unitId;
    private UnitData unitData;
    private ShotData shotData;

    private Point shotPosition = new Point(), shotDelta = new Point(), shotTarget = new Point();

    private boolean shotVisible, isFired;
    private float duration, shotAngle;
    private float keyFrameStateTime;

    public UnitFrame(UnitId unitId) {
        super("units-screen");
        this.unitId = unitId;
        this.unitData = UnitData.getData(unitId);
        shotData = ShotData.getData(unitData.shotId);
        initAnimation();
    }

    private void initAnimation() {
        stateTime = 0;
        angle = 0;
        state = AnimationState.WAIT;
        currentAnimation = this.unitData.idleAnimation;
        nextStateTime = MyRandom.getFloat(1,2);
        // This is the attack time at which the shot is released. For example, frameDuration 0.1
        // with keyFrameIndex 3 gives 0.2 s, the start of the key frame.
        keyFrameStateTime = unitData.attackAnimation.frameDuration * (unitData.attackAnimation.keyFrameIndex - 1);
        shotVisible = false;
    }

    private void updateAnimation(float deltaTime) {
        stateTime += deltaTime;

        // The shot is advanced before the state machine runs, so a shot fired during this call
        // first moves on the next call.
        if (shotVisible) {
            duration -= deltaTime;

            if (duration < 0) {
                shotVisible = false;
            }
            else {
                if (unitId != UnitId.Archmage) {
                    // shotDelta is a unit vector, so the shot moves shotData.speed × 64 × zoom
                    // pixels per second. This is the same rate used to compute duration, so the
                    // shot stops at shotTarget.
                    shotPosition.addProduct(shotDelta, shotData.speed * deltaTime * 64 * zoom);
                }
            }
        }

        if (state == AnimationState.WAIT) {
            if (stateTime > nextStateTime) {
                stateTime = 0;
                // A turn lasts 0.3–0.6 s. At 200 degrees per second that is a 60–120 degree turn.
                nextStateTime = MyRandom.getFloat(0.3f, 0.6f);
                rotationSign = Math.signum(MyRandom.getFloat(-1, 1));
                state = AnimationState.ROTATE;
            }
        }
        else if (state == AnimationState.ROTATE) {

            angle += rotationSign * 200 * deltaTime;
            // Java's float remainder keeps the sign of the dividend, so a negative angle is lifted
            // back into [0, 360).
            angle %= 360;

            if (angle < 0) {
                angle += 360;
            }

            if (stateTime > nextStateTime) {
                stateTime = 0;
                nextStateTime = 0.15f;
                state = AnimationState.WAIT2;
            }
        }
        else if (state == AnimationState.ATTACK) {

            if (!isFired) {
                // isFired makes the shot launch only once per attack, on the first update past the
                // key-frame time.
                if (stateTime > keyFrameStateTime) {

                    isFired = true;
                    Sounds.play(unitData.soundFire);

                    shotVisible = true;

                    // The target is the point at half the texture size from the frame centre, in
                    // the direction the unit faces.
                    shotTarget.set(textureSize / 2 * zoom, 0);
                    shotTarget.rotate(angle);
                    shotTarget.add(textureSize / 2 * zoom, textureSize / 2 * zoom);

                    // The muzzle offset from the unit data is rotated with the unit and scaled by
                    // 64 × zoom, the same scale at which the unit is drawn.
                    shotPosition.x = textureSize / 2 * zoom + unitData.shotPosition.rotateX(angle) * 64 * zoom;
                    shotPosition.y = textureSize / 2 * zoom + unitData.shotPosition.rotateY(angle) * 64 * zoom;

                    shotDelta.setDifference(shotTarget, shotPosition);

                    // normalize returns the original length, which sets the flight time. For
                    // example, a length of 128 px at speed 2 and zoom 1 gives 128 / 128 = 1 s.
                    float length = shotDelta.normalize();
                    duration = length / (shotData.speed * 64 * zoom);
                    shotAngle = shotDelta.angle();
                    // An Archmage shot does not travel. It stays visible for one run of its
                    // animation and is turned a further 90 degrees.
                    if (unitId == UnitId.Archmage) {
                        duration = shotData.animation.animationDuration;
                        shotAngle += 90;
                    }
                }
            }

            // The attack state ends after the full attack animation, whether or not the shot is
            // still flying.
            if (stateTime > nextStateTime) {
                currentAnimation = this.unitData.idleAnimation;
                stateTime = 0;
                nextStateTime = MyRandom.getFloat(0.5f, 2);
                state = AnimationState.WAIT;
            }
        }
        else if (state == AnimationState.WAIT2) {
            if (stateTime > nextStateTime) {
                currentAnimation = this.unitData.attackAnimation;
                stateTime = 0;
                nextStateTime = currentAnimation.animationDuration;
                state = AnimationState.ATTACK;
                isFired = false;
            }
        }
    }

    @Override
    public void act(float delta) {
        updateAnimation(delta);
    }

    @Override
    public void draw(Batch batcher, float parentAlpha) {
        batcher.draw(background, _x, _y, animationSize, animationSize);
        drawBorder(batcher);

        unitData.trenchAnimation.drawOneFrame(batcher, _x + animationSize / 2f, _y + animationSize / 2f, zoom * 64, 0);
        currentAnimation.draw(batcher, stateTime, _x + animationSize / 2f, _y + animationSize / 2f, zoom * 64, angle);

        if (shotVisible) {
            if (unitId == UnitId.Archmage) {
                // Passing animationDuration − duration gives the time elapsed since firing, so the
                // animation plays from its first frame.
                shotData.animation.draw(batcher, shotData.animation.animationDuration - duration,
                        _x + shotPosition.x, _y + shotPosition.y, zoom * 64, shotAngle);
            }
            else {
                shotData.animation.drawOneFrame(batcher, _x + shotPosition.x, _y + shotPosition.y, zoom * 64, shotAngle);
            }
        }
    }
}
