package com.elmerio;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import org.junit.Test;

/** The main menu by keys on a 240x400 keypad phone (MainCanvas takes keys only where there is no touch screen). */
public class MenuKeysTest {

    /**
     * Raw key codes of the emulator's keypad. BACK is -7, the same code PromotionTest uses for the
     * right soft key.
     */
    static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, BACK = -7;

    /** A key, then a few frames so that the menu is drawn at its new focus. */
    static void press(int key) throws Exception {
        EmulatorSupport.key(key);
        Thread.sleep(200);
    }

    @Test
    public void menuItemsAndHelpPagesByKeys() throws Exception {
        EmulatorSupport.startKeypadGame(240, 400);
        final MainCanvas canvas = (MainCanvas) EmulatorSupport.current();
        // Keys reach the menu only without a touch screen, so every later step depends on this
        // holding.
        assertFalse(canvas.hasPointerEvents());
        EmulatorSupport.waitFor("the main menu", 10000, new EmulatorSupport.Condition() {
            public boolean holds() {
                return MainCanvas.getState() == 7;
            }
        });
        // Gives the menu a few frames to be drawn before the first key, as press does after each
        // key.
        Thread.sleep(200);

        press(FIRE);
        assertEquals(9, MainCanvas.getState());
        press(BACK);
        assertEquals(7, MainCanvas.getState());

        // Focus moves one item per Down. The second item gives state 19, and Fire there gives the
        // paged state 20.
        press(DOWN);
        press(FIRE);
        assertEquals(19, MainCanvas.getState());
        press(FIRE);
        assertEquals(20, MainCanvas.getState());
        press(RIGHT);
        assertEquals(2, canvas.page);
        press(LEFT);
        assertEquals(1, canvas.page);
        // Two Backs are needed: the first goes from 20 to 19, the second from 19 to 7.
        press(BACK);
        press(BACK);
        assertEquals(7, MainCanvas.getState());

        press(DOWN);
        press(DOWN);
        press(FIRE);
        assertEquals(15, MainCanvas.getState());
        press(BACK);

        // Up must land on item 4, the item MenuTest taps to reach state 5. This depends on where
        // Back from state 15 leaves the focus.
        press(UP);
        assertEquals(4, canvas.menu_focus);
        press(FIRE);
        assertEquals(5, MainCanvas.getState());
        press(BACK);
        assertEquals(7, MainCanvas.getState());
        // The raw code -5 maps to the Fire game action on this keypad.
        assertEquals(Canvas.FIRE, canvas.getGameAction(FIRE));
    }

    /** A phone that the game knows by no name: its soft keys are found by their key names, other codes have none. */
    @Test
    public void softKeysOfAnUnknownPhoneAreFoundByTheirNames() throws Exception {
        EmulatorSupport.startKeypadGame(240, 400);
        Canvas phone = new Canvas() {
            protected void paint(Graphics g) {
            }

            public String getKeyName(int keyCode) {
                if (keyCode == -11) return "Soft 1";
                if (keyCode == -12) return "Soft 2";
                // MIDP's getKeyName throws IllegalArgumentException for a code that is not a key.
                // This canvas does the same for every code but the two soft keys.
                throw new IllegalArgumentException("no key " + keyCode);
            }
        };
        // KeyEvent keeps what init finds in static fields. The finally block puts the real canvas
        // back, so tests run later get its codes and not this phone's.
        KeyEvent.init(phone);
        try {
            assertEquals(KeyEvent.PLATFORM_NOT_DEFINED, KeyEvent.PLATFORM_NAME);
            assertEquals(-11, KeyEvent.KEY_SOFT_LEFT);
            assertEquals(-12, KeyEvent.KEY_SOFT_RIGHT);
        } finally {
            KeyEvent.init((Canvas) EmulatorSupport.current());
        }
    }
}
