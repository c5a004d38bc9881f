package com.alvalix.royalprotectors;

import com.alvalix.royalprotectors.game.world.World;
import com.alvalix.royalprotectors.screens.MapMessages;
import com.alvalix.royalprotectors.screens.dialogs.common.SimpleDialog;
import com.alvalix.royalprotectors.screens.gameui.BuildButton;
import com.alvalix.royalprotectors.screens.gameui.GameRenderer;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;

import java.util.Comparator;
import java.util.List;

/** What a player's fingers do on the battle screen, for the Battle* tests. */
final class PlayerInBattle {
    private final GameHarness h;

    PlayerInBattle(GameHarness h) {
        this.h = h;
    }

    /** A first-time player: no saved options or progress. */
    void fresh() {
        // Options, hero progress and any saved battle are all cleared, and progress is reloaded
        // from the empty stores.
        h.clearStores("options", "hero", "world");
        h.reloadSavedProgress();
    }

    /** From the map, as a marker tap does: PlayDialog, Start; then any first-time help is closed. */
    void play(String missionId) {
        open(missionId);
        closeDialogs();
    }

    /** From the map to the battle screen, leaving its first-time dialogs open. */
    void open(String missionId) {
        // A fixed seed makes any randomness in the battle repeat from run to run.
        MathUtils.random.setSeed(7);
        h.openMap();
        h.sendMapMessage(MapMessages.Type.PLAY_DIALOG, missionId, null);
        h.click(h.find("button-start"));
        h.settle();
    }

    /** As PauseDialog's Restart does for any difficulty: TDGame.beginBattle, then setGameScreen. */
    void begin(String missionId, boolean isNormal) {
        h.openMap();
        MathUtils.random.setSeed(7);
        h.runGL(() -> {
            // The campaign is begun before beginBattle, in the same order Restart uses.
            Campaign.i().begin();
            h.game().beginBattle(missionId, isNormal);
            h.game().setGameScreen(false);
        });
        h.settle();
        closeDialogs();
    }

    World world() {
        return h.onGL(World::i);
    }

    /** Taps the close button of every open dialog (the topmost one of each). */
    void closeDialogs() {
        // At most five rounds, so a dialog that never closes cannot loop forever; the last close
        // button found is taken as the topmost.
        for (int i = 0; i < 5 && !h.findAll(SimpleDialog.class).isEmpty(); i++) {
            List<Actor> close = h.findAll("button-close");
            h.click(close.get(close.size() - 1));
        }
        h.settle();
    }

    /** Stage point of a world point, for the renderer's camera as it is now. */
    Vector2 stagePoint(float wx, float wy) {
        return h.onGL(() -> {
            GameRenderer r = h.find(GameRenderer.class);
            float zoom = r.getZoom();
            // 64 stage pixels per world unit at zoom 1, divided by the zoom; at zoom 2 a point 3
            // units from the view's origin lands at 96 pixels.
            return new Vector2((wx - r.getWorldX(0)) * 64 / zoom, (wy - r.getWorldY(0)) * 64 / zoom);
        });
    }

    void tapTile(int x, int y) {
        // Half a tile is added so the tap lands on the tile's centre.
        Vector2 p = stagePoint(x + 0.5f, y + 0.5f);
        h.tapAt(p.x, p.y);
    }

    /** Drags the archer (or mage) build button so that the ghost, drawn a tile above the finger, covers tile x, y. */
    void build(boolean archer, int x, int y) {
        List<BuildButton> buttons = h.findAll(BuildButton.class);
        // Sorted by x, because the order findAll returns is not relied on.
        buttons.sort(Comparator.comparing(Actor::getX));
        // The archer button is the left one.
        Vector2 p = stagePoint(x + 0.5f, y - 0.5f);
        drag(buttons.get(archer ? 0 : 1), p.x, p.y);
    }

    /** A finger drawn across the map by dx, dy pixels (the camera moves the other way). */
    void pan(float dx, float dy) {
        GameRenderer renderer = h.find(GameRenderer.class);
        // The drag starts at the renderer's centre, so the finger moves exactly dx, dy.
        drag(renderer, renderer.getWidth() / 2 + dx, renderer.getHeight() / 2 + dy);
    }

    /** A finger put down on the actor, moved to the stage point and lifted. */
    void drag(Actor actor, float toX, float toY) {
        h.runGL(() -> {
            Vector2 from = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
            h.touch(0, from.x, from.y);
            for (int i = 1; i <= 4; i++) {
                // Four moves at quarter steps make the drag look like a real finger.
                h.touch(1, from.x + (toX - from.x) * i / 4, from.y + (toY - from.y) * i / 4);
            }
            h.touch(2, toX, toY);
        });
        h.settle();
    }

    /** A finger's tap on the actor's centre, within the current frame (run it on the GL thread). */
    void tap(Actor actor) {
        // Nothing here switches threads, so both touches fall in the caller's frame.
        Vector2 at = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
        h.touch(0, at.x, at.y);
        h.touch(2, at.x, at.y);
    }
}
