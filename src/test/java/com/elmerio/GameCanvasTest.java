package com.elmerio;

import static org.junit.Assert.*;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** On a 640x360 display TDMidlet starts GameCanvas; a new player goes from the menu into a level and loses it. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class GameCanvasTest {

    /**
     * Polls the static state, which the game's own thread changes. Screens reached by a tap are
     * asserted directly.
     */
    private static void waitForState(final int state, long millis) throws Exception {
        EmulatorSupport.waitFor("state " + state, millis, new EmulatorSupport.Condition() {
            public boolean holds() { return GameCanvas.screenState() == state; }
        });
    }

    /**
     * Jobs run in name order and share one emulator and one MIDlet, so each job starts on the
     * screen the one before it left.
     */
    @Test
    public void job1_startsThroughTheAdStandInToTheMenu() throws Exception {
        EmulatorSupport.startGame(640, 360);
        assertTrue(EmulatorSupport.current() instanceof GameCanvas);
        // State 7 is the main menu, reached only after the timed logo and splash.
        waitForState(7, 10000);                    // logo, splash, main menu
    }

    @Test
    public void job2_menuToTheMapAndALevelPaidFor() throws Exception {
        EmulatorSupport.tap(300, 85);              // Play
        assertEquals(9, GameCanvas.screenState());
        EmulatorSupport.tap(300, 85);              // New Game
        assertEquals(18, GameCanvas.screenState());
        EmulatorSupport.tap(30, 330);              // on to the map
        assertEquals(6, GameCanvas.screenState());
        EmulatorSupport.tap(50, 300);              // the first tower
        assertEquals(14, GameCanvas.screenState());
        EmulatorSupport.tap(340, 245);             // Attack: the entry cost is paid and saved
        // RecordStorage reads the record store. The 400 shows that the entry cost was saved, not
        // only taken from TOTALMONEY.
        RecordStorage saved = new RecordStorage();
        assertEquals(400, saved.loadWealth());
        assertEquals(400, Constant.TOTALMONEY);

        waitForState(23, 5000);                    // first level: the tutorial
        EmulatorSupport.tap(300, 200);             // skip
        waitForState(2, 5000);
        Thread.sleep(500);
        EmulatorSupport.tap(50, 320);              // a swordsman
        // A swordsman costs 50: 400 - 50 = 350.
        assertEquals(350, Constant.TOTALMONEY);

        EmulatorSupport.tap(600, 320);             // pause
        // State 12 is the pause menu. Resuming returns to the battle (2) straight away.
        waitForState(12, 5000);
        EmulatorSupport.tap(300, 85);              // Resume
        assertEquals(2, GameCanvas.screenState());

    }

    @Test
    public void job3_theLossIsSavedAndTheMenusLeadBack() throws Exception {
        RecordStorage saved = new RecordStorage();
        // Only the one swordsman was sent, so the loss comes from the enemy's own advance.
        waitForState(3, 180000);                   // the enemy takes the player's tower
        assertEquals(1, saved.loadPlayed());
        assertEquals(0, saved.loadRecord("Index0"));
        assertEquals(Constant.TOTALMONEY, saved.loadWealth());

        EmulatorSupport.tap(30, 330);              // back to the map
        waitForState(6, 5000);
    }

    @Test
    public void job4_aWinIsSavedToo() throws Exception {
        EmulatorSupport.tap(50, 300);              // the first tower again
        EmulatorSupport.tap(340, 245);             // Attack
        waitForState(2, 10000);
        java.lang.reflect.Field f = GameCanvas.class.getDeclaredField("gameLogic");
        f.setAccessible(true);
        GameBoard engine = (GameBoard) f.get(EmulatorSupport.current());
        // One past E_TOWER_HEALTH[0] means the next blow ends the level. The engine can only be
        // reached by reflection.
        engine.enemytower_ctr = Constant.E_TOWER_HEALTH[0] + 1;    // one more blow on the enemy tower
        long end = System.currentTimeMillis() + 180000;
        while (GameCanvas.screenState() != 4) {     // swordsmen until one reaches it
            assertTrue("timed out waiting for the win", System.currentTimeMillis() < end);
            // A swordsman is sent each second while the battle screen shows.
            if (GameCanvas.screenState() == 2) EmulatorSupport.tap(50, 320);
            Thread.sleep(1000);
        }
        RecordStorage saved = new RecordStorage();
        assertEquals(1, saved.loadRecord("Index0"));
        assertEquals(1, saved.loadTower());
        // The reward of 300 goes into the saved wealth; TOTALMONEY keeps the value it had before
        // it.
        assertEquals(Constant.TOTALMONEY + 300, saved.loadWealth());
    }
}
