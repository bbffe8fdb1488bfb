// The phone stand-in: creates AndroidLauncher under Robolectric, gives libGDX a GL that draws
// nothing, runs its surface and frame callbacks over real time, idles the main looper each frame
// and delivers touches and keys to the game view. The start (main) and the tests both drive it.
package com.ixvirix.gameshoot.bubble.baguss.bubble.shooter;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.GL20;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

public class Phone {
    public static final int WIDTH = 720, HEIGHT = 1280;
    private static final long FRAME_MILLIS = 1000 / 30;

    public final ActivityController<AndroidLauncher> controller;
    public final AndroidLauncher activity;
    public final AndroidGraphics graphics;
    /** What the phone showed: each screen as "screen: Name", each started intent as "intent: uri". */
    public final List<String> log = new ArrayList<>();
    public boolean print;
    private final GL10 gl = gl();
    private Screen shown;
    private long downTime;

    public Phone() {
        if (Boolean.getBoolean("phone.log")) org.robolectric.shadows.ShadowLog.stream = System.out;
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        controller = Robolectric.buildActivity(AndroidLauncher.class).setup();
        activity = controller.get();
        graphics = (AndroidGraphics) activity.getGraphics();
        graphics.setGL20((GL20) gl);
        graphics.onSurfaceCreated(gl, null);
        graphics.onSurfaceChanged(gl, WIDTH, HEIGHT);
    }

    /** A GL that answers what libGDX asks of it and draws nothing. */
    private static GL10 gl() {
        return (GL10) Proxy.newProxyInstance(Phone.class.getClassLoader(), new Class<?>[] {GL10.class, GL20.class},
                (proxy, method, args) -> {
                    String name = method.getName();
                    Class<?> type = method.getReturnType();
                    // Only GL_VERSION gets a value, and every other string query gets an empty
                    // string, where a real driver also names its vendor, renderer and extensions.
                    if (name.equals("glGetString"))
                        return (int) args[0] == GL20.GL_VERSION ? "OpenGL ES 2.0" : "";
                    if (name.equals("glCheckFramebufferStatus"))
                        return GL20.GL_FRAMEBUFFER_COMPLETE;
                    // Every created or generated object is numbered 1, so all shaders, programs,
                    // buffers and textures share one name, unlike a real driver, which gives each
                    // its own.
                    if (name.startsWith("glCreate") || (name.startsWith("glGen") && type == int.class))
                        return 1;
                    if (name.startsWith("glGen") && args.length == 2 && args[1] instanceof IntBuffer)
                        for (IntBuffer ids = (IntBuffer) args[1]; ids.hasRemaining(); )
                            ids.put(1);
                    if ((name.equals("glGetShaderiv") || name.equals("glGetProgramiv")) && args[2] instanceof IntBuffer) {
                        int pname = (int) args[1];
                        // Compile and link status always read as success and every other shader or
                        // program query reads 0, so no shader source is checked.
                        boolean ok = pname == GL20.GL_COMPILE_STATUS || pname == GL20.GL_LINK_STATUS;
                        ((IntBuffer) args[2]).put(0, ok ? 1 : 0);
                    }
                    if (name.equals("glGetIntegerv") && args[1] instanceof IntBuffer)
                        ((IntBuffer) args[1]).put(0, (int) args[0] == GL20.GL_MAX_TEXTURE_SIZE ? 4096 : 0);
                    // Any remaining answer goes by return type: false, 0, 0f, an empty string or
                    // null, and nothing is ever drawn.
                    if (type == boolean.class)
                        return false;
                    if (type == int.class)
                        return 0;
                    if (type == float.class)
                        return 0f;
                    return type == String.class ? "" : null;
                });
    }

    /** Draws one frame, runs what the main looper holds and notes what the phone now shows. */
    public void frame() {
        long start = SystemClock.uptimeMillis();
        graphics.onDrawFrame(gl);
        shadowOf(Looper.getMainLooper()).idle();
        Screen screen = Main.game == null ? null : Main.game.getScreen();
        if (screen != shown && screen != null)
            note("screen: " + screen.getClass().getSimpleName());
        shown = screen;
        for (Intent intent; (intent = shadowOf(activity).getNextStartedActivity()) != null; )
            note("intent: " + intent.toUri(0));
        try {
            Thread.sleep(Math.max(0, FRAME_MILLIS - (SystemClock.uptimeMillis() - start)));
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    private void note(String line) {
        log.add(line);
        if (print)
            System.out.println(line);
    }

    public void run(float seconds) {
        for (long end = System.currentTimeMillis() + (long) (seconds * 1000); System.currentTimeMillis() < end; )
            frame();
    }

    /** Draws frames until the game shows the screen, for at most the given seconds. */
    public boolean runUntil(Class<? extends Screen> screen, float seconds) {
        for (long end = System.currentTimeMillis() + (long) (seconds * 1000); System.currentTimeMillis() < end; frame())
            if (screen.isInstance(Main.game.getScreen()))
                return true;
        return false;
    }

    /** Screen coordinates: x from the left, y from the top. */
    public void touch(int action, float x, float y) {
        if (action == MotionEvent.ACTION_DOWN)
            downTime = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
        graphics.getView().dispatchTouchEvent(event);
        event.recycle();
        frame();
    }

    public void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
    }

    public void drag(float x1, float y1, float x2, float y2) {
        touch(MotionEvent.ACTION_DOWN, x1, y1);
        for (int step = 1; step <= 10; step++)
            touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * step / 10, y1 + (y2 - y1) * step / 10);
        touch(MotionEvent.ACTION_UP, x2, y2);
    }

    public void key(int keyCode) {
        View view = graphics.getView();
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        frame();
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        frame();
    }

    /** Pauses the app: libGDX waits for a frame, which another thread draws meanwhile. */
    public void pause() {
        Thread frames = new Thread(() -> {
            while (!Thread.currentThread().isInterrupted())
                graphics.onDrawFrame(gl);
        });
        frames.start();
        controller.pause();
        frames.interrupt();
        try {
            frames.join();
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    public void resume() {
        controller.resume();
        frame();
    }

    /** Plays moves: "tap X Y", "drag X1 Y1 X2 Y2", "key BACK" or "key ENTER", "wait SECONDS". */
    public void play(List<String> moves) {
        for (String move : moves) {
            String[] word = move.trim().split("\\s+");
            if (activity.isFinishing())
                break;
            switch (word[0]) {
                case "tap":
                    tap(Float.parseFloat(word[1]), Float.parseFloat(word[2]));
                    break;
                case "drag":
                    drag(Float.parseFloat(word[1]), Float.parseFloat(word[2]), Float.parseFloat(word[3]), Float.parseFloat(word[4]));
                    break;
                case "key":
                    key(KeyEvent.keyCodeFromString("KEYCODE_" + word[1]));
                    break;
                case "wait":
                    run(Float.parseFloat(word[1]));
                    break;
                default:
                    break;
            }
        }
        if (activity.isFinishing())
            note("app finished");
    }

    /** The start: the game on a 720 x 1280 screen, then the moves of the file named by -Dmoves. */
    @RunWith(RobolectricTestRunner.class)
    public static class Start {
        @Test
        public void start() throws Exception {
            Phone phone = new Phone();
            phone.print = true;
            phone.runUntil(com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.view.screen.HomeScreen.class, 15);
            String moves = System.getProperty("moves", "");
            if (!moves.isEmpty())
                phone.play(Files.readAllLines(Paths.get(moves)));
            phone.run(1);
        }
    }

    public static void main(String[] args) {
        org.junit.runner.Result result = JUnitCore.runClasses(Start.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
