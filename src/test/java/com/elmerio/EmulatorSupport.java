package com.elmerio;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.util.MemoryRecordStoreManager;

/** Runs the game in MicroEmulator's Headless mode: one emulator and one TDMidlet per test JVM. */
public class EmulatorSupport {

    private static boolean started;
    static TDMidlet midlet;

    /** Starts the emulator on a full-screen display of the given size, once per JVM. */
    public static synchronized void init(int width, int height) {
        if (started) return;
        org.microemu.app.Headless.main(new String[] {"--logCallLocation", "false",
                "--resizableDevice", String.valueOf(width), String.valueOf(height)});
        started = true;
    }

    /** Starts TDMidlet as the platform does (startApp), once per JVM, with empty record stores. */
    public static synchronized TDMidlet startGame(int width, int height) throws Exception {
        init(width, height);
        if (midlet == null) {
            clearRms();
            midlet = new TDMidlet();
            MIDletBridge.getMIDletAccess(midlet).startApp();
            flush();
        }
        return midlet;
    }

    static Display display() {
        return Display.getDisplay(midlet);
    }

    static Displayable current() throws InterruptedException {
        flush();
        return display().getCurrent();
    }

    /** Waits until everything queued on the emulator's event thread has run. */
    static void flush() throws InterruptedException {
        final CountDownLatch done = new CountDownLatch(1);
        display().callSerially(new Runnable() {
            public void run() {
                done.countDown();
            }
        });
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
        flush();
    }

    /** Paints the current screen once, as the display does on repaint. */
    static Image paint() throws InterruptedException {
        flush();
        Displayable d = display().getCurrent();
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
        while (!c.holds()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            Thread.sleep(20);
        }
    }

    static void clearRms() {
        ((MemoryRecordStoreManager) MIDletBridge.getRecordStoreManager()).deleteStores();
    }
}
