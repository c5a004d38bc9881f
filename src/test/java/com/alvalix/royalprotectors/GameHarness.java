package com.alvalix.royalprotectors;

import com.alvalix.royalprotectors.assets.Assets;
import com.alvalix.royalprotectors.game.hero.Hero;
import com.alvalix.royalprotectors.misc.Saver;
import com.alvalix.royalprotectors.screens.MapMessages;
import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.mock.audio.MockAudio;
import com.badlogic.gdx.backends.headless.mock.audio.MockMusic;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import org.mockito.Mockito;

import java.lang.reflect.Field;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Runs the game's own TDGame on gdx-backend-headless, one app per JVM (TDGame is a singleton), for
 * tests that play it as a player does. {@code GameHarness h = GameHarness.get();} starts it once: the
 * four save stores (royalprotectors-options/hero/world/keys, under ~/.royalprotectors-test/) are
 * cleared, the intro is marked seen (its test clears the keys store), the locale is English, then
 * TDGame.create(handler) and TDGame.create() run and the splash screen is set. Test classes share the
 * app, so each one first brings it where it needs it ({@link #openMap()}, {@link #relaunch()}).
 * <ul>
 * <li>GL stand-in: a Mockito GL20 (int methods 1, boolean true, String ""); graphics 1280x800
 * with the fixed {@link #delta}; input keeps the screen's input processor (its Stage); audio
 * records music play state ({@link #music}).</li>
 * <li>Frames run only in {@link #step}, {@link #settle} (1 s) and {@link #stepUntil}; everything
 * else touching the game goes through {@link #onGL}/{@link #runGL} (Gdx.app.postRunnable, waits);
 * {@link #post} posts like an Android thread and does not wait. Errors on the GL thread are
 * rethrown in the test.</li>
 * <li>Stage look-ups see only visible actors of the current stage: by type, by drawable/region or
 * skin style name ({@link #find(String)}), by label text ({@link #label}); {@link #click} taps the
 * actor's centre through the stage (failing if something else is on top) and settles;
 * {@link #back()} sends the Back key to the stage; {@link #screen()} is the current screen class.</li>
 * <li>{@link #handler} records the IActivityRequestHandler calls; Gdx.app.exit() calls are counted
 * ({@link #exitCalls()}).</li>
 * </ul>
 */
public final class GameHarness {
    /**
     * The screen and back buffer sizes that Graphics reports.
     */
    public static final int WIDTH = 1280;
    public static final int HEIGHT = 800;
    /**
     * 20 frames × 0.05 s = 1 s of game time.
     */
    public static final int SETTLE_FRAMES = 20;
    /**
     * Each name is prefixed with "royalprotectors-" to give a Preferences store.
     */
    private static final String[] STORES = {"options", "hero", "world", "keys"};
    /**
     * The limit for start-up, for each step() call and for each onGL wait.
     */
    private static final long TIMEOUT_SECONDS = 120;

    private static GameHarness instance;
    /**
     * After a failed start, every later get() fails at once with the first cause rather than
     * starting a second app in the same JVM.
     */
    private static Throwable startError;

    /** Seconds per frame that Gdx.graphics.getDeltaTime() reports. */
    public volatile float delta = 0.05f;
    public final Handler handler = new Handler();

    private final GL20 gl = mockGl();
    private final Map<String, RecordingMusic> music = new ConcurrentHashMap<>();
    private final Object lock = new Object();
    private final CountDownLatch created = new CountDownLatch(1);
    /**
     * framesToRun and glError are guarded by lock.
     */
    private int framesToRun;
    private Throwable glError;
    /**
     * Set on the GL thread in create and read by test threads in onGL.
     */
    private volatile Thread glThread;
    private volatile int exitCalls;

    private GameHarness() {
        // Set before the app starts, so anything reading the default locale at start-up sees it.
        Locale.setDefault(Locale.US);
        HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
        config.preferencesDirectory = ".royalprotectors-test/";
        // Game time comes from delta, not the wall clock, so a fast loop only means that owed
        // frames and posted runnables are picked up sooner.
        config.updatesPerSecond = 500;
        new HeadlessApplication(new Listener(), config) {
            // Counts exits instead of ending the loop, which every test class shares.
            @Override
            public void exit() {
                exitCalls++;
            }
        };
        // Blocks until create has run on the GL thread, then raises anything it threw.
        await(created);
        rethrow();
    }

    /** The one app of this JVM, started on first use. */
    public static synchronized GameHarness get() {
        if (startError != null) {
            throw new AssertionError("the game did not start", startError);
        }
        if (instance == null) {
            try {
                instance = new GameHarness();
            } catch (RuntimeException | Error e) {
                startError = e;
                throw e;
            }
        }
        return instance;
    }

    // ---- frames and the GL thread ----

    public void step(int frames) {
        // One deadline covers the whole call, not each frame.
        long deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(TIMEOUT_SECONDS);
        synchronized (lock) {
            framesToRun += frames;
            // render zeroes framesToRun when a frame throws, so the wait ends early and the error
            // is raised below.
            while (framesToRun > 0 && glError == null) {
                long left = deadline - System.nanoTime();
                if (left <= 0) {
                    throw new AssertionError("GL thread did not run " + framesToRun + " frames");
                }
                try {
                    // The +1 ms keeps a remainder under a millisecond from truncating to wait(0),
                    // which would wait with no limit.
                    lock.wait(TimeUnit.NANOSECONDS.toMillis(left) + 1);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            }
        }
        // Called outside the lock; it clears the error, so each error is raised once.
        rethrow();
    }

    /** One second of frames: enough for queued messages and slide-in/out actions to finish. */
    public void settle() {
        step(SETTLE_FRAMES);
    }

    /** Steps until the condition (checked on the GL thread between frames) holds. */
    public void stepUntil(BooleanSupplier condition, int maxFrames) {
        // The condition is checked before each batch of 5 frames, so it is seen up to 5 frames
        // after it first holds.
        for (int i = 0; i < maxFrames; i += 5) {
            if (onGL(condition::getAsBoolean)) {
                return;
            }
            step(5);
        }
        throw new AssertionError("condition not met in " + maxFrames + " frames");
    }

    public <T> T onGL(Callable<T> callable) {
        // On the GL thread the callable runs inline, because posting and then waiting there would
        // block the thread that has to run it.
        if (Thread.currentThread() == glThread) {
            try {
                return callable.call();
            } catch (RuntimeException e) {
                throw e;
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        FutureTask<T> task = new FutureTask<>(callable);
        // Posted runnables run in the app loop even when no frames are owed, since render then
        // returns early.
        Gdx.app.postRunnable(task);
        try {
            return task.get(TIMEOUT_SECONDS, TimeUnit.SECONDS);
        } catch (ExecutionException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) throw (RuntimeException) cause;
            if (cause instanceof Error) throw (Error) cause;
            throw new RuntimeException(cause);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    public void runGL(Runnable runnable) {
        onGL(() -> {
            runnable.run();
            return null;
        });
    }

    /** Posts to the GL thread as the Android glue does (runs before the next frame); does not wait. */
    public void post(Runnable runnable) {
        Gdx.app.postRunnable(runnable);
    }

    // ---- app-level helpers ----

    public TDGame game() {
        return TDGame.getInstance();
    }

    public int exitCalls() {
        return exitCalls;
    }

    /** TDGame.create() again, as Android does when it recreates the activity in the same process. */
    public void relaunch() {
        runGL(() -> game().create());
    }

    /** From the splash screen: waits for loading to finish and taps the splash; elsewhere: TDGame.setMapScreen(). */
    public void toMap() {
        if (screen() == com.alvalix.royalprotectors.screens.SplashScreen.class) {
            // 20000 frames at 0.05 s cap loading at 1000 s of game time.
            stepUntil(() -> has("done"), 20000);
            tapAt(WIDTH / 2f, HEIGHT / 2f);
        } else {
            runGL(() -> game().setMapScreen());
        }
        settle();
    }

    /**
     * The map as PauseDialog's Map button opens it (setMapScreen, then deleteBattle), with no saved
     * battle pending (the world store is dropped first), settled.
     */
    public void openMap() {
        if (screen() == com.alvalix.royalprotectors.screens.SplashScreen.class) {
            stepUntil(() -> has("done"), 20000);
        }
        runGL(() -> {
            Saver.deleteSavedWorld();
            game().setMapScreen();
            game().deleteBattle();
        });
        settle();
    }

    public void clearStores(String... names) {
        runGL(() -> {
            for (String name : names) {
                // The same store names that create clears at start-up.
                Preferences store = Gdx.app.getPreferences("royalprotectors-" + name);
                store.clear();
                store.flush();
            }
        });
    }

    /**
     * Like a process restart: drops the Options and Hero singletons, so they load again from the
     * save stores (Options on its next use, Hero through TDGame.loadGame()).
     */
    public void reloadSavedProgress() {
        runGL(() -> {
            // Each class must declare a static field named exactly "instance"; otherwise an
            // AssertionError is thrown.
            dropSingleton(Options.class);
            dropSingleton(Hero.class);
            game().loadGame();
        });
    }

    /** The latest Music the game opened from this internal path (e.g. "data/music-menu.mp3"). */
    public Music music(String path) {
        return music.get(path);
    }

    // ---- the stage ----

    public Stage stage() {
        // Valid only while the current screen has set a Stage as its input processor.
        return (Stage) Gdx.input.getInputProcessor();
    }

    /** The screen class whose stage takes input (screen stages are anonymous classes of their screen). */
    public Class<?> screen() {
        // Null for a stage class that is not nested in a screen class.
        return onGL(() -> stage().getClass().getEnclosingClass());
    }

    public List<Actor> actors() {
        return onGL(() -> {
            List<Actor> list = new ArrayList<>();
            // collect skips an invisible actor together with its whole subtree.
            collect(stage().getRoot(), list);
            return list;
        });
    }

    public <T extends Actor> List<T> findAll(Class<T> type) {
        List<T> list = new ArrayList<>();
        for (Actor actor : actors()) {
            if (type.isInstance(actor)) list.add(type.cast(actor));
        }
        return list;
    }

    /** The one visible actor of this type. */
    public <T extends Actor> T find(Class<T> type) {
        return one(findAll(type), type.getSimpleName());
    }

    /** Images and buttons whose drawable is the atlas region / skin drawable of this name, or buttons of this skin style. */
    public List<Actor> findAll(String name) {
        // The whole scan runs in one GL task; the onGL inside actors() runs inline there.
        return onGL(() -> {
            List<Actor> list = new ArrayList<>();
            for (Actor actor : actors()) {
                if (isNamed(actor, name)) list.add(actor);
            }
            return list;
        });
    }

    public Actor find(String name) {
        return one(findAll(name), name);
    }

    /** The first actor of this name (see findAll(String)) that a tap on its centre reaches, e.g. one on screen in a scroll pane. */
    public Actor findTappable(String name) {
        return onGL(() -> {
            for (Actor actor : findAll(name)) {
                if (isTappable(actor)) return actor;
            }
            throw new AssertionError("no tappable " + name);
        });
    }

    public boolean has(String name) {
        return !findAll(name).isEmpty();
    }

    /** Visible labels (text buttons' too) whose text equals the given text. */
    public List<Label> labels(String text) {
        List<Label> list = new ArrayList<>();
        for (Label label : findAll(Label.class)) {
            // Exact, case-sensitive match on the whole text.
            if (label.getText().toString().equals(text)) list.add(label);
        }
        return list;
    }

    public Label label(String text) {
        return one(labels(text), "label \"" + text + "\"");
    }

    public boolean shows(String text) {
        return !labels(text).isEmpty();
    }

    /** The visible labels under an actor, in stage order (e.g. a window's or dialog's content). */
    public List<String> textsIn(Actor parent) {
        return onGL(() -> {
            List<Actor> list = new ArrayList<>();
            collect(parent, list);
            List<String> texts = new ArrayList<>();
            for (Actor actor : list) {
                if (actor instanceof Label) texts.add(((Label) actor).getText().toString());
            }
            return texts;
        });
    }

    /** Taps the actor's centre through the stage, as a player's finger would, then settles. */
    public void click(Actor actor) {
        runGL(() -> {
            Vector2 p = centre(actor);
            // Checking first makes the failure name the actor that is on top, rather than letting
            // the tap land somewhere else.
            if (!isTappable(actor)) {
                throw new AssertionError("cannot tap " + actor + ": " + stage().hit(p.x, p.y, true) + " is on top");
            }
            tap(p.x, p.y);
        });
        settle();
    }

    /** Taps a point of the stage and settles. */
    public void tapAt(float stageX, float stageY) {
        runGL(() -> tap(stageX, stageY));
        settle();
    }

    /** The Back key through the stage's keyDown, then settles. */
    public void back() {
        runGL(() -> stage().keyDown(Input.Keys.BACK));
        settle();
    }

    /** Sends a map message from an outside thread (as the billing and ads glue do), then settles. */
    public void sendMapMessage(MapMessages.Type type, Object object1, Object object2) {
        post(() -> MapMessages.sendMessage(type, object1, object2));
        settle();
    }

    // ---- internals ----

    private static Vector2 centre(Actor actor) {
        return actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
    }

    private boolean isTappable(Actor actor) {
        Vector2 p = centre(actor);
        Actor hit = stage().hit(p.x, p.y, true);
        // The hit may be a child such as a button's label; isDescendantOf also counts the actor
        // itself.
        return hit != null && hit.isDescendantOf(actor);
    }

    /** One phase of a finger at a stage point, within the current frame (run it on the GL thread): 0 down, 1 drag, 2 up. */
    public void touch(int phase, float x, float y) {
        Stage stage = stage();
        // The stage's input methods take screen coordinates, whose y runs down, so the stage point
        // is converted first.
        Vector2 s = stage.stageToScreenCoordinates(new Vector2(x, y));
        if (phase == 0) stage.touchDown((int) s.x, (int) s.y, 0, Input.Buttons.LEFT);
        else if (phase == 1) stage.touchDragged((int) s.x, (int) s.y, 0);
        else stage.touchUp((int) s.x, (int) s.y, 0, Input.Buttons.LEFT);
    }

    private void tap(float stageX, float stageY) {
        // Down and up in the same frame with no drag, on pointer 0.
        touch(0, stageX, stageY);
        touch(2, stageX, stageY);
    }

    private static void collect(Actor actor, List<Actor> list) {
        if (!actor.isVisible()) return;
        list.add(actor);
        if (actor instanceof Group) {
            for (Actor child : ((Group) actor).getChildren()) {
                collect(child, list);
            }
        }
    }

    private static boolean isNamed(Actor actor, String name) {
        if (actor instanceof Image) {
            return name.equals(nameOf(((Image) actor).getDrawable()));
        }
        if (actor instanceof Button) {
            Button.ButtonStyle style = ((Button) actor).getStyle();
            // a Button built without a style (the next-wave button draws itself) has no name
            if (style == null) return false;
            Skin skin = Assets.getSkin();
            // Matches either the skin name of the style or the name of its up drawable.
            return name.equals(skin == null ? null : skin.find(style)) || name.equals(nameOf(style.up));
        }
        return false;
    }

    private static String nameOf(Drawable drawable) {
        if (drawable == null) return null;
        if (drawable instanceof TextureRegionDrawable
                && ((TextureRegionDrawable) drawable).getRegion() instanceof TextureAtlas.AtlasRegion) {
            return ((TextureAtlas.AtlasRegion) ((TextureRegionDrawable) drawable).getRegion()).name;
        }
        Skin skin = Assets.getSkin();
        return skin == null ? null : skin.find(drawable);
    }

    private static <T> T one(List<T> list, String what) {
        // Zero matches and several matches both fail, and the message gives the count.
        if (list.size() != 1) {
            throw new AssertionError("expected one visible " + what + ", found " + list.size());
        }
        return list.get(0);
    }

    private static void dropSingleton(Class<?> type) {
        try {
            Field field = type.getDeclaredField("instance");
            field.setAccessible(true);
            field.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private void rethrow() {
        Throwable error;
        synchronized (lock) {
            error = glError;
            glError = null;
        }
        if (error instanceof RuntimeException) throw (RuntimeException) error;
        if (error instanceof Error) throw (Error) error;
        if (error != null) throw new RuntimeException(error);
    }

    private static void await(CountDownLatch latch) {
        try {
            if (!latch.await(TIMEOUT_SECONDS, TimeUnit.SECONDS)) {
                throw new AssertionError("the app did not start");
            }
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    private static GL20 mockGl() {
        // stubOnly keeps Mockito from recording the very many GL calls.
        return Mockito.mock(GL20.class, Mockito.withSettings().stubOnly().defaultAnswer(invocation -> {
            String name = invocation.getMethod().getName();
            if (name.equals("glGetShaderiv") || name.equals("glGetProgramiv")) {
                ((IntBuffer) invocation.getArgument(2)).put(0, 1);
                return null;
            }
            Class<?> type = invocation.getMethod().getReturnType();
            // Non-zero handles: a 0 from glCreateShader or glCreateProgram would count as a
            // failure.
            if (type == int.class) return 1;
            if (type == boolean.class) return true;
            if (type == String.class) return "";
            // Every other return type gets Mockito's defaults.
            return Mockito.RETURNS_DEFAULTS.answer(invocation);
        }));
    }

    private final class Listener extends ApplicationAdapter {
        @Override
        public void create() {
            // Recorded first, so that onGL calls made during create run inline.
            glThread = Thread.currentThread();
            try {
                // Replaces the headless backend's own objects before the game reads any of them.
                Gdx.gl = gl;
                Gdx.gl20 = gl;
                Gdx.graphics = new Graphics();
                Gdx.input = new KeptInput();
                Gdx.audio = new RecordingAudio();
                // The directory persists on disk, so stores are cleared so that a run does not
                // inherit an earlier run's saves.
                for (String name : STORES) {
                    Preferences store = Gdx.app.getPreferences("royalprotectors-" + name);
                    store.clear();
                    store.flush();
                }
                // Must come after the clearing, which would otherwise drop this key.
                Saver.saveKey("intro", "yes");
                TDGame.create(handler);
                TDGame.getInstance().create();
            } catch (Throwable t) {
                synchronized (lock) {
                    glError = t;
                }
            } finally {
                // In finally, so a failed create does not leave the constructor waiting the full
                // timeout.
                created.countDown();
            }
        }

        @Override
        public void render() {
            synchronized (lock) {
                // With no frames owed the game does not render, so game time stands still between
                // steps.
                if (framesToRun <= 0) return;
            }
            Throwable error = null;
            try {
                // Runs outside the lock; the lock is taken only to read and update the frame
                // count.
                TDGame.getInstance().render();
            } catch (Throwable t) {
                error = t;
            }
            synchronized (lock) {
                if (error != null) {
                    glError = error;
                    framesToRun = 0;
                } else {
                    framesToRun--;
                }
                // Wakes step() after every frame so it can check the count and the error.
                lock.notifyAll();
            }
        }
    }

    private final class Graphics extends MockGraphics {
        @Override
        public int getWidth() {
            return WIDTH;
        }

        @Override
        public int getHeight() {
            return HEIGHT;
        }

        @Override
        public int getBackBufferWidth() {
            return WIDTH;
        }

        @Override
        public int getBackBufferHeight() {
            return HEIGHT;
        }

        @Override
        public float getDeltaTime() {
            return delta;
        }

        @Override
        public GL20 getGL20() {
            return gl;
        }
    }

    /**
     * Keeps the processor that MockInput would drop, so stage() can find the screen's stage.
     */
    private static final class KeptInput extends MockInput {
        private InputProcessor processor;

        @Override
        public void setInputProcessor(InputProcessor processor) {
            this.processor = processor;
        }

        @Override
        public InputProcessor getInputProcessor() {
            return processor;
        }
    }

    private final class RecordingAudio extends MockAudio {
        @Override
        public Music newMusic(FileHandle file) {
            RecordingMusic m = new RecordingMusic();
            // Opening the same path again replaces the earlier record, so music() gives the
            // latest.
            music.put(file.path(), m);
            return m;
        }
    }

    private static final class RecordingMusic extends MockMusic {
        /**
         * Set on the GL thread and read by test threads.
         */
        private volatile boolean playing;

        @Override
        public void play() {
            playing = true;
        }

        @Override
        public void pause() {
            playing = false;
        }

        @Override
        public void stop() {
            playing = false;
        }

        @Override
        public boolean isPlaying() {
            return playing;
        }
    }

    /**
     * Records the game's calls to the Android side. A purchase answers as the desktop handler does
     * (SHOP_ERROR TITLE_ERROR / STR_CONNECTION_ERROR, posted) unless purchaseSucceeds is set, then
     * with PURCHASE_SUCCESS and the pack's sku.
     */
    public static final class Handler implements IActivityRequestHandler {
        public final List<String> logs = Collections.synchronizedList(new ArrayList<>());
        private final Map<String, Integer> calls = new ConcurrentHashMap<>();
        public volatile boolean showFullpageAdsAnswer;
        public volatile boolean showRewardedVideoAnswer;
        public volatile boolean purchaseSucceeds;

        /** How many times the method of this name was called. */
        public int calls(String method) {
            return calls.getOrDefault(method, 0);
        }

        private void count(String method) {
            // merge adds atomically per key, so calls from several threads are not lost.
            calls.merge(method, 1, Integer::sum);
        }

        @Override
        public void initBilling() {
            count("initBilling");
        }

        @Override
        public void buyButtonPressed(int n) {
            count("buyButtonPressed");
            // Read at call time, so changing purchaseSucceeds later does not change this
            // purchase's answer.
            final boolean succeeds = purchaseSucceeds;
            // The answer arrives on a later loop turn, not inside this call.
            Gdx.app.postRunnable(() -> {
                if (succeeds) {
                    MapMessages.sendMessage(MapMessages.Type.PURCHASE_SUCCESS, Prices.i().sku[n], null);
                } else {
                    MapMessages.sendMessage(MapMessages.Type.SHOP_ERROR, "TITLE_ERROR", "STR_CONNECTION_ERROR");
                }
            });
        }

        @Override
        public void cacheFullpageAds() {
            count("cacheFullpageAds");
        }

        @Override
        public void cacheRewardedVideo() {
            count("cacheRewardedVideo");
        }

        @Override
        public Boolean showFullpageAds() {
            count("showFullpageAds");
            return showFullpageAdsAnswer;
        }

        @Override
        public Boolean showRewardedVideo() {
            count("showRewardedVideo");
            return showRewardedVideoAnswer;
        }

        @Override
        public void log(String s) {
            count("log");
            logs.add(s);
        }

        @Override
        public void showRateMeDialog() {
            count("showRateMeDialog");
        }
    }
}
