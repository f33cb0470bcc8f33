package com.elmerio;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.MicroEmulator;
import org.microemu.util.MemoryRecordStoreManager;

/** Runs the game in MicroEmulator's Headless mode: one emulator and one TDMidlet per test JVM. */
public class EmulatorSupport {

    /**
     * Guards init, so that whichever start comes first starts the emulator only once.
     */
    private static boolean started;
    /**
     * Read only by init, so startKeypadGame takes effect only if it is the first start in the JVM.
     */
    private static boolean keypad;
    static TDMidlet midlet;

    /** Starts the emulator on a full-screen display of the given size, once per JVM. */
    public static synchronized void init(int width, int height) {
        if (started) return;
        org.microemu.app.Headless.main(new String[] {"--logCallLocation", "false",
                "--resizableDevice", String.valueOf(width), String.valueOf(height),
                "--device", keypad ? "devices/keypad.xml" : "org/microemu/device/resizable/device.xml"});
        // Must follow Headless.main, which sets the MicroEmulator that the proxy wraps.
        recordPlatformCalls();
        started = true;
    }

    /** URLs the game asked the platform to open (no browser is started), and whether it asked to end. */
    static final List<String> platformRequests = new ArrayList<String>();
    static volatile boolean destroyed;

    private static void recordPlatformCalls() {
        final MicroEmulator real = MIDletBridge.getMicroEmulator();
        MIDletBridge.setMicroEmulator((MicroEmulator) Proxy.newProxyInstance(MicroEmulator.class.getClassLoader(),
                new Class[] {MicroEmulator.class}, new InvocationHandler() {
                    public Object invoke(Object proxy, Method m, Object[] args) throws Throwable {
                        // Recorded, not opened. Under MIDP, false tells the MIDlet it need not
                        // exit for the request.
                        if (m.getName().equals("platformRequest")) {
                            platformRequests.add((String) args[0]);
                            return Boolean.FALSE;
                        }
                        if (m.getName().equals("notifyDestroyed")) {
                            // Not passed on, so the emulator keeps running for the jobs that
                            // follow.
                            destroyed = true;           // the JVM ends with the test class
                            return null;
                        }
                        // Every other call goes on to the emulator unchanged.
                        return m.invoke(real, args);
                    }
                }));
    }

    /** Starts TDMidlet as the platform does (startApp), once per JVM (record stores start empty). */
    public static synchronized TDMidlet startGame(int width, int height) throws Exception {
        init(width, height);
        if (midlet == null) {
            midlet = new TDMidlet();
            // Calls startApp directly, in this thread.
            MIDletBridge.getMIDletAccess(midlet).startApp();
            // Lets the screen that startApp set become current before callers read it.
            flush();
        }
        return midlet;
    }

    /** As startGame, on a keypad phone with no touch screen, where the game takes keys. */
    public static synchronized TDMidlet startKeypadGame(int width, int height) throws Exception {
        keypad = true;
        return startGame(width, height);
    }

    /**
     * Lets the emulator start TDMidlet itself, as the README start does, with the MIDlet attributes of a .jad file
     * (MicroEmulator's --propertiesjad; getAppProperty reads them). Once per JVM, instead of startGame(width, height).
     * --usesystemclassloader keeps TDMidlet in the test's class loader, so tests see the game's static state.
     */
    public static synchronized TDMidlet startGame(int width, int height, String jadFile) throws Exception {
        if (midlet == null) {
            // Headless can only start once per JVM, so the jad start cannot follow another start.
            if (started) throw new IllegalStateException("emulator already started without the jad");
            org.microemu.app.Headless.main(new String[] {"--logCallLocation", "false", "--usesystemclassloader",
                    "--resizableDevice", String.valueOf(width), String.valueOf(height),
                    TDMidlet.class.getName(), "--propertiesjad", jadFile});
            started = true;
            midlet = (TDMidlet) MIDletBridge.getCurrentMIDlet();
            flush();
        }
        return midlet;
    }

    static Display display() {
        return Display.getDisplay(midlet);
    }

    static Displayable current() throws InterruptedException {
        // Flushes first, so a screen change queued by a tap is already seen.
        flush();
        return display().getCurrent();
    }

    /** Waits until everything queued on the emulator's event thread has run. */
    static void flush() throws InterruptedException {
        final CountDownLatch done = new CountDownLatch(1);
        // callSerially runs after the events already queued, so the latch opens only once they
        // have run.
        display().callSerially(new Runnable() {
            public void run() {
                done.countDown();
            }
        });
        // An event thread busy for more than 10 s fails the test instead of hanging it.
        if (!done.await(10, TimeUnit.SECONDS)) throw new AssertionError("event thread stuck");
    }

    static DisplayAccess access() {
        return MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
    }

    /** A key press and release, as the device sends them. */
    static void key(int keyCode) throws InterruptedException {
        access().keyPressed(keyCode);
        access().keyReleased(keyCode);
        flush();
    }

    /** A tap at (x, y) on the screen. */
    static void tap(int x, int y) throws InterruptedException {
        access().pointerPressed(x, y);
        access().pointerReleased(x, y);
        // Press and release go out back to back. The flush makes the game's handlers run before
        // the caller asserts.
        flush();
    }

    /** Paints the current screen once, as the display does on repaint. */
    static Image paint() throws InterruptedException {
        flush();
        Displayable d = display().getCurrent();
        // Paints off-screen into an image the size of the current screen. The game's paint code
        // runs without a visible display.
        Image shot = Image.createImage(d.getWidth(), d.getHeight());
        access().paint(shot.getGraphics());
        return shot;
    }

    interface Condition {
        boolean holds() throws Exception;
    }

    /** Waits up to the given time for a condition that the game's own thread brings about. */
    static void waitFor(String what, long millis, Condition c) throws Exception {
        long end = System.currentTimeMillis() + millis;
        // The condition is checked before the clock, so one that already holds passes even with no
        // time left.
        while (!c.holds()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            Thread.sleep(20);
        }
    }

    /**
     * Works only while the emulator uses in-memory record stores.
     */
    static void clearRms() {
        ((MemoryRecordStoreManager) MIDletBridge.getRecordStoreManager()).deleteStores();
    }
}
