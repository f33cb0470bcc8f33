/*
 * Drives MainCanvas's menus by touch on a 240x400 screen through one game that all four tests
 * share, so they run in name order and each starts where the last one left the menu. A player
 * record is saved before the game starts, so the menu reads it. The tests tap buttons at computed
 * positions and check MainCanvas's state number after each tap. The last job leaves through
 * TwistCanvas, whose platform calls EmulatorSupport records instead of carrying out.
 */
package com.elmerio;

import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

/** The part 001 menu jobs on a 240x400 touch screen, MainCanvas as TDMidlet starts it. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MenuTest {

    /**
     * Set in job 1 and read by the later jobs for page, wealth and Won_number, so those jobs rely
     * on job 1 running first.
     */
    static MainCanvas canvas;

    /** Main-menu item i, as MainCanvas lays the buttons out (85 px down, 51 px apart). */
    static void tapItem(int i) throws Exception {
        // Taps 20 px below the item's top edge: item 0 at y 105, item 2 at 85 + 102 + 20 = 207,
        // item 4 at 309.
        EmulatorSupport.tap(120, 85 + 51 * i + 20);
    }

    /** The back button, bottom right. */
    static void tapBack() throws Exception {
        EmulatorSupport.tap(218, 383);
    }

    /** The yes/next button, bottom left. */
    static void tapYes() throws Exception {
        EmulatorSupport.tap(20, 383);
    }

    @BeforeClass
    public static void start() throws Exception {
        EmulatorSupport.init(240, 400);
        // Written before startGame, so the MainCanvas that startApp builds reads these values; job
        // 3 expects 1234 and 1 back from them.
        UserScoreData saved = new UserScoreData();      // a player who has played two towers and won one
        saved.setPlayed(2);
        saved.setWealth(1234);
        saved.setWon_towers(1);
        saved.setWon_Index(1, "Index0");
        // init has already run just above, so startGame's own init call returns at once on the
        // same 240x400 device.
        EmulatorSupport.startGame(240, 400);
    }

    @Test
    public void job1_startsThroughTheAdStandInToLogoSplashAndMenu() throws Exception {
        assertTrue(VservManager.startMainApp);
        canvas = (MainCanvas) EmulatorSupport.current();
        // Indexed by state number; polling stops at state 7, so slots 0 to 7 cover every state
        // seen before the menu, and a higher one would throw.
        final boolean[] seen = new boolean[8];
        EmulatorSupport.waitFor("the main menu", 10000, new EmulatorSupport.Condition() {
            public boolean holds() {
                seen[MainCanvas.getState()] = true;
                return MainCanvas.getState() == 7;
            }
        });
        assertTrue("splash shown", seen[1]);
        EmulatorSupport.paint();

        // After a pause, startApp must show the existing canvas again rather than build a new one.
        MIDletBridge.getMIDletAccess(EmulatorSupport.midlet).pauseApp();
        MIDletBridge.getMIDletAccess(EmulatorSupport.midlet).startApp();       // the platform resumes the game
        assertSame(canvas, EmulatorSupport.current());
    }

    @Test
    public void job2_menuItemsAndHelpPagesByTouch() throws Exception {
        tapItem(0);
        assertEquals(9, MainCanvas.getState());
        tapBack();
        assertEquals(7, MainCanvas.getState());

        tapItem(1);
        assertEquals(19, MainCanvas.getState());
        tapItem(0);
        assertEquals(20, MainCanvas.getState());
        assertEquals(1, canvas.page);
        // Each right-arrow tap turns one page, from 1 to 3.
        EmulatorSupport.tap(200, 150);                  // right arrow
        EmulatorSupport.tap(200, 150);
        assertEquals(3, canvas.page);
        EmulatorSupport.paint();
        EmulatorSupport.tap(40, 150);                   // left arrow
        assertEquals(2, canvas.page);
        tapBack();
        assertEquals(19, MainCanvas.getState());
        tapItem(1);
        assertEquals(21, MainCanvas.getState());
        tapBack();
        tapBack();
        assertEquals(7, MainCanvas.getState());

        tapItem(2);
        assertEquals(15, MainCanvas.getState());
        EmulatorSupport.paint();
        tapBack();
        assertEquals(7, MainCanvas.getState());

        tapItem(4);
        assertEquals(5, MainCanvas.getState());
        tapBack();
        assertEquals(7, MainCanvas.getState());
    }

    @Test
    public void job3_profileShowsTheSavedGameAndNewGameResetsIt() throws Exception {
        tapItem(0);
        tapItem(1);
        assertEquals(10, MainCanvas.getState());
        assertEquals(1234, canvas.wealth);
        assertEquals(1, canvas.Won_number);
        EmulatorSupport.paint();
        tapBack();
        assertEquals(9, MainCanvas.getState());

        tapItem(2);
        assertEquals(13, MainCanvas.getState());
        // Confirms the reset: the saved record goes back to starting money, no towers and no
        // played count.
        tapYes();
        assertEquals(6, MainCanvas.getState());
        UserScoreData saved = new UserScoreData();
        assertEquals(Constant.MONEY, saved.getWealth());
        assertEquals(0, saved.getWon_towers());
        assertEquals(0, saved.getPlayed());
        assertEquals(-1, saved.getWon_Index("Index0", 0));
        tapBack();
        assertEquals(9, MainCanvas.getState());
        tapBack();
        assertEquals(7, MainCanvas.getState());
    }

    @Test
    public void job4_exitShowsTwistCanvasWhoseButtonsLikeAndEnd() throws Exception {
        tapItem(4);
        tapYes();
        // A ClassCastException here means Exit led somewhere other than TwistCanvas.
        TwistCanvas twist = (TwistCanvas) EmulatorSupport.current();
        EmulatorSupport.paint();
        EmulatorSupport.tap(twist.likeX + 2, twist.likeY + 2);
        // The proxy in EmulatorSupport records this URL and returns false; no browser opens.
        assertEquals("http://m.facebook.com/examplegames", EmulatorSupport.platformRequests.get(0));
        assertFalse(EmulatorSupport.destroyed);
        EmulatorSupport.tap(twist.exitX + 2, twist.exitY + 2);
        // notifyDestroyed only sets this flag, so the JVM keeps running until the test class ends.
        assertTrue(EmulatorSupport.destroyed);
    }
}
