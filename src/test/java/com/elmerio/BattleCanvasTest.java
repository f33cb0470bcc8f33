package com.elmerio;

import static org.junit.Assert.*;

import org.junit.Test;

/** On a 240x320 display TDMidlet starts BattleCanvas; a new player goes from the menu into a level, loses it, and is back at the menu. */
public class BattleCanvasTest {

    private static void waitForScreen(final int screen, long millis) throws Exception {
        EmulatorSupport.waitFor("screen " + screen, millis, new EmulatorSupport.Condition() {
            public boolean holds() { return BattleCanvas.getScreenId() == screen; }
        });
    }

    @Test
    public void newPlayerLosesTheFirstLevelAndTheLossIsSaved() throws Exception {
        EmulatorSupport.startGame(240, 320);
        assertTrue(EmulatorSupport.current() instanceof BattleCanvas);
        waitForScreen(7, 10000);                   // logo, splash, main menu

        EmulatorSupport.tap(120, 100);             // Play
        assertEquals(9, BattleCanvas.getScreenId());
        EmulatorSupport.tap(120, 100);             // New Game
        assertEquals(18, BattleCanvas.getScreenId());
        EmulatorSupport.tap(20, 300);              // on to the map
        assertEquals(6, BattleCanvas.getScreenId());
        EmulatorSupport.tap(40, 250);              // the first tower
        assertEquals(14, BattleCanvas.getScreenId());
        EmulatorSupport.tap(120, 210);             // Attack: the entry cost is paid and saved
        RecordStorage saved = new RecordStorage();
        assertEquals(400, saved.loadWealth());
        assertEquals(400, Constant.TOTALMONEY);

        waitForScreen(23, 5000);                   // first level: the intro hints
        EmulatorSupport.tap(120, 200);             // skip
        waitForScreen(2, 5000);
        Thread.sleep(500);
        EmulatorSupport.tap(20, 290);              // a swordsman
        assertEquals(350, Constant.TOTALMONEY);

        waitForScreen(3, 240000);                  // the enemy takes the player's tower
        assertEquals(1, saved.loadPlayed());
        assertEquals(0, saved.loadRecord("Index0"));
        assertEquals(Constant.TOTALMONEY, saved.loadWealth());

        EmulatorSupport.tap(20, 300);              // Map
        waitForScreen(6, 5000);
        EmulatorSupport.tap(215, 300);             // back to the Play menu
        assertEquals(9, BattleCanvas.getScreenId());
        EmulatorSupport.tap(215, 300);             // back to the main menu
        assertEquals(7, BattleCanvas.getScreenId());
    }
}
