package com.elmerio;

import static org.junit.Assert.*;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** On a 240x320 display TDMidlet starts BattleCanvas; a new player goes from the menu into a level, loses it, and is back at the menu. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class BattleCanvasTest {

    /**
     * Polls the static screen id, which the game's own thread changes. After a tap, the screen the
     * tap leads to can be asserted at once, because tap waits for the event thread to finish.
     */
    private static void waitForScreen(final int screen, long millis) throws Exception {
        EmulatorSupport.waitFor("screen " + screen, millis, new EmulatorSupport.Condition() {
            public boolean holds() { return BattleCanvas.getScreenId() == screen; }
        });
    }

    /**
     * Jobs run in name order and share one emulator and one MIDlet, so each job starts on the
     * screen the one before it left.
     */
    @Test
    public void job1_startsThroughTheAdStandInToTheMenu() throws Exception {
        EmulatorSupport.startGame(240, 320);
        assertTrue(EmulatorSupport.current() instanceof BattleCanvas);
        // Id 7 is the main menu. It is reached only after the timed logo and splash, so it is
        // waited for rather than asserted.
        waitForScreen(7, 10000);                   // logo, splash, main menu
    }

    @Test
    public void job2_menuToTheMapAndALevelPaidFor() throws Exception {
        EmulatorSupport.tap(120, 100);             // Play
        assertEquals(9, BattleCanvas.getScreenId());
        EmulatorSupport.tap(120, 100);             // New Game
        assertEquals(18, BattleCanvas.getScreenId());
        EmulatorSupport.tap(20, 300);              // on to the map
        assertEquals(6, BattleCanvas.getScreenId());
        EmulatorSupport.tap(40, 250);              // the first tower
        assertEquals(14, BattleCanvas.getScreenId());
        EmulatorSupport.tap(120, 210);             // Attack: the entry cost is paid and saved
        // RecordStorage reads the record store. The 400 here shows that the entry cost was saved,
        // not only taken from TOTALMONEY.
        RecordStorage saved = new RecordStorage();
        assertEquals(400, saved.loadWealth());
        assertEquals(400, Constant.TOTALMONEY);

        waitForScreen(23, 5000);                   // first level: the intro hints
        EmulatorSupport.tap(120, 200);             // skip
        waitForScreen(2, 5000);
        Thread.sleep(500);
        EmulatorSupport.tap(20, 290);              // a swordsman
        // A swordsman costs 50: 400 - 50 = 350.
        assertEquals(350, Constant.TOTALMONEY);
    }

    @Test
    public void job3_theLossIsSavedAndTheMenusLeadBack() throws Exception {
        RecordStorage saved = new RecordStorage();
        // The lone swordsman of job 2 is all the player sends, so the loss comes only from the
        // enemy's advance. This can take minutes.
        waitForScreen(3, 240000);                  // the enemy takes the player's tower
        assertEquals(1, saved.loadPlayed());
        assertEquals(0, saved.loadRecord("Index0"));
        // A loss saves wealth as it is, with no reward added.
        assertEquals(Constant.TOTALMONEY, saved.loadWealth());

        EmulatorSupport.tap(20, 300);              // Map
        waitForScreen(6, 5000);
        EmulatorSupport.tap(215, 300);             // back to the Play menu
        assertEquals(9, BattleCanvas.getScreenId());
        EmulatorSupport.tap(215, 300);             // back to the main menu
        assertEquals(7, BattleCanvas.getScreenId());
    }

    @Test
    public void job4_aWinIsSavedToo() throws Exception {
        EmulatorSupport.tap(120, 100);             // Play
        EmulatorSupport.tap(120, 100);             // Continue
        waitForScreen(6, 5000);
        EmulatorSupport.tap(40, 250);              // the first tower again
        EmulatorSupport.tap(120, 210);             // Attack
        waitForScreen(2, 10000);
        java.lang.reflect.Field f = BattleCanvas.class.getDeclaredField("gameModel");
        f.setAccessible(true);
        GameModel engine = (GameModel) f.get(EmulatorSupport.current());
        // One past E_TOWER_HEALTH[0] means the next blow ends the level. The engine field can only
        // be reached by reflection.
        engine.enemytower_ctr = Constant.E_TOWER_HEALTH[0] + 1;    // one more blow on the enemy tower
        long end = System.currentTimeMillis() + 180000;
        // A swordsman is sent each second while the battle screen (2) shows. On any other screen
        // nothing is tapped.
        while (BattleCanvas.getScreenId() != 4) {     // swordsmen until one reaches it
            assertTrue("timed out waiting for the win", System.currentTimeMillis() < end);
            if (BattleCanvas.getScreenId() == 2) EmulatorSupport.tap(20, 290);
            Thread.sleep(1000);
        }
        RecordStorage saved = new RecordStorage();
        assertEquals(1, saved.loadRecord("Index0"));
        assertEquals(1, saved.loadTower());
        // The win reward of 300 goes into the saved wealth, while TOTALMONEY keeps the value it
        // had before the reward.
        assertEquals(Constant.TOTALMONEY + 300, saved.loadWealth());
    }
}
