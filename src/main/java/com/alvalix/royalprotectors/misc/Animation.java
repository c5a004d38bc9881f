package com.alvalix.royalprotectors.misc;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.XmlReader;
import com.alvalix.royalprotectors.assets.Assets;

/**
 * Frame animation read from an XML element:
 * {@code <idle frame-duration="10" key-frame="1"><frame>goblin-idle-1</frame>...</idle>}.
 * frame-duration is in hundredths of a second (default 10), key-frame is 1-based (default 1).
 * Timing is ready after construction; load() (again after a context loss) resolves the frames
 * from the game atlas. Frames draw centred, 64 region pixels to a world unit.
 */
public class Animation {
    private static final float PIXELS_PER_UNIT = 64f;

    private final Frame[] frames;
    private final boolean looping;

    public float animationDuration;
    public float frameDuration;
    public int keyFrameIndex;

    public Animation(XmlReader.Element element, boolean looping) {
        this.looping = looping;
        // With the default 10, each frame lasts 0.1 s; 4 frames give animationDuration 0.4.
        frameDuration = element.getIntAttribute("frame-duration", 10) / 100f;
        // Stored as read, still 1-based.
        keyFrameIndex = element.getIntAttribute("key-frame", 1);

        Array<XmlReader.Element> list = element.getChildrenByName("frame");
        frames = new Frame[list.size];
        for (int i = 0; i < list.size; i++) {
            frames[i] = new Frame(list.get(i).getText());
        }
        animationDuration = frames.length * frameDuration;
    }

    public void load() {
        for (Frame frame : frames) {
            frame.load();
        }
    }

    /** Looping animations wrap around; others stay on the first or last frame outside their time. */
    private Frame getFrame(float stateTime) {
        // A negative stateTime shows frame 0. At 0.1 s per frame, 0.25 s gives index 2; a looping
        // two-frame animation turns that into 0. An animation with no frames throws here.
        int index = Math.max(0, (int) (stateTime / frameDuration));
        if (looping)
            index %= frames.length;
        else
            index = Math.min(index, frames.length - 1);
        return frames[index];
    }

    public void draw(Batch batch, float stateTime, float x, float y, float angle) {
        getFrame(stateTime).draw(batch, x, y, angle);
    }

    /** scale is screen pixels per world unit (the UI passes zoom * 64). */
    public void draw(Batch batch, float stateTime, float x, float y, float scale, float angle) {
        getFrame(stateTime).draw(batch, x, y, scale, angle);
    }

    public void drawOneFrame(Batch batch, float x, float y, float angle) {
        frames[0].draw(batch, x, y, angle);
    }

    public void drawOneFrame(Batch batch, float x, float y, float scale, float angle) {
        frames[0].draw(batch, x, y, scale, angle);
    }

    public Frame getLastFrame() {
        return frames[frames.length - 1];
    }

    public static class Frame {
        private final String regionName;
        private AtlasRegion region;

        Frame(String regionName) {
            this.regionName = regionName;
        }

        void load() {
            // draw() needs region, so load() must run first.
            region = (AtlasRegion) Assets.getGameRegion(regionName);
        }

        public void draw(Batch batch, float x, float y, float angle) {
            draw(batch, x, y, 1, angle);
        }

        /**
         * Centred on (x, y) and rotated about the centre of the original (unstripped) image, so
         * atlas whitespace stripping does not move the sprite.
         */
        void draw(Batch batch, float x, float y, float scale, float angle) {
            // At scale 1, 64 region pixels become one world unit, e.g. a 128-pixel frame is 2
            // units wide.
            float k = scale / PIXELS_PER_UNIT;
            // Offsets are the margins stripped from the bottom-left. Example: originalWidth 64 and
            // offsetX 10 give an origin of 22 px, or 0.34375 units at scale 1.
            float originX = (region.originalWidth / 2f - region.offsetX) * k;
            float originY = (region.originalHeight / 2f - region.offsetY) * k;
            batch.draw(region, x - originX, y - originY, originX, originY,
                    region.getRegionWidth() * k, region.getRegionHeight() * k, 1, 1, angle);
        }
    }
}
