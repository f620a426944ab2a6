package com.dortavex.BikeRaceGuru;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import static org.junit.Assert.assertTrue;

/**
 * Starts the game in MicroEmulator's headless mode, once for the run (again after Exit), and
 * drives it through the canvases' own handlers, as the phone does.
 */
public final class Phone {

    public static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, SOFT_LEFT = -6, SOFT_RIGHT = -7;

    /** The menu, shown and back at its first entry. */
    public static synchronized MainCanvas menu() throws Exception {
        // The emulator is started again when none runs yet or Exit has ended the MIDlet that
        // midlet points to.
        if (BikeRaceGuruMidlet.midlet == null || MIDletBridge.getCurrentMIDlet() != BikeRaceGuruMidlet.midlet) {
            // With the system class loader, the tests read the same classes and statics as the
            // MIDlet.
            Headless.main(new String[] {"--usesystemclassloader", "com.dortavex.BikeRaceGuru.BikeRaceGuruMidlet"});
            waitForScreen(MainCanvas.class);
        }
        MainCanvas menu = (MainCanvas) get(BikeRaceGuruMidlet.midlet, "mainCanvas");
        BikeRaceGuruMidlet.midlet.callMainCanvas();
        // Soft-right leaves any sub-screen. Five Ups then reach the first entry from any of the
        // five.
        menu.keyPressed(SOFT_RIGHT);
        for (int i = 0; i < 5; i++) {
            menu.keyPressed(UP);
        }
        return menu;
    }

    /** Picks the menu entry with Down and Fire; the menu timer performs it. */
    public static MainCanvas choose(int entry) throws Exception {
        MainCanvas menu = menu();
        for (int i = 0; i < entry; i++) {
            menu.keyPressed(DOWN);
        }
        menu.keyPressed(FIRE);
        return menu;
    }

    /** Play from the menu; answers the race canvas once it shows. */
    public static Canvas play() throws Exception {
        choose(0);
        waitForScreen(Class.forName("unnamed.RaceCanvas"));
        return (Canvas) BikeRaceGuruMidlet.display.getCurrent();
    }

    public static Image screen(Canvas canvas) {
        return Image.createImage(canvas.getWidth(), canvas.getHeight());
    }

    public static int pixel(Image image, int x, int y) {
        int[] rgb = new int[1];
        image.getRGB(rgb, 0, 1, x, y, 1, 1);
        // The alpha byte is dropped, so colours compare as 0xRRGGBB.
        return rgb[0] & 0xFFFFFF;
    }

    public static Object get(Object target, String name) throws Exception {
        return field(target, name).get(target);
    }

    public static int getInt(Object target, String name) throws Exception {
        return ((Integer) get(target, name)).intValue();
    }

    public static void set(Object target, String name, Object value) throws Exception {
        field(target, name).set(target, value);
    }

    private static Field field(Object target, String name) throws Exception {
        // Only fields declared on the object's own class are found, not inherited ones.
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /** Waits up to five seconds for the field to hold the value. */
    public static void waitFor(Object target, String name, int value) throws Exception {
        waitFor(name + " reaches " + value, () -> getInt(target, name) == value);
    }

    public static void waitFor(String what, Condition condition) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        // Polls every 5 ms. The condition is checked once more after the deadline, so a late
        // success still passes.
        while (!condition.holds() && System.currentTimeMillis() < end) {
            Thread.sleep(5);
        }
        assertTrue(what, condition.holds());
    }

    public static void waitForScreen(Class type) throws Exception {
        waitFor(type.getName() + " shows", () -> type.isInstance(BikeRaceGuruMidlet.display.getCurrent()));
    }

    /** Runs the step on the phone's event thread, in turn with the game's keys and paints. */
    public static void serially(Step step) throws Exception {
        final Throwable[] failure = new Throwable[1];
        final boolean[] done = new boolean[1];
        // The step queues behind pending key events and paints, so it does not interleave with the
        // game's repaints.
        BikeRaceGuruMidlet.display.callSerially(() -> {
            try {
                step.run();
            } catch (Throwable t) {
                failure[0] = t;
            }
            done[0] = true;
        });
        waitFor("the event thread runs the step", () -> done[0]);
        // Errors such as failed asserts are rethrown unchanged, so JUnit reports them as they are.
        if (failure[0] instanceof Error) {
            throw (Error) failure[0];
        } else if (failure[0] != null) {
            throw (Exception) failure[0];
        }
    }

    public interface Condition {
        boolean holds() throws Exception;
    }

    public interface Step {
        void run() throws Exception;
    }
}
