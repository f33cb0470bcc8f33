package com.elmerio;

import static org.junit.Assert.*;

import org.junit.Test;

/** On a 640x360 display TDMidlet starts GameCanvas; a new player goes from the menu into a level and loses it. */
public class GameCanvasTest {

    private static void waitForState(final int state, long millis) throws Exception {
        EmulatorSupport.waitFor("state " + state, millis, new EmulatorSupport.Condition() {
            public boolean holds() { return GameCanvas.screenState() == state; }
        });
    }

    @Test
    public void newPlayerLosesTheFirstLevelAndTheLossIsSaved() throws Exception {
        EmulatorSupport.startGame(640, 360);
        assertTrue(EmulatorSupport.current() instanceof GameCanvas);
        waitForState(7, 10000);                    // logo, splash, main menu

        EmulatorSupport.tap(300, 85);              // Play
        assertEquals(9, GameCanvas.screenState());
        EmulatorSupport.tap(300, 85);              // New Game
        assertEquals(18, GameCanvas.screenState());
        EmulatorSupport.tap(30, 330);              // on to the map
        assertEquals(6, GameCanvas.screenState());
        EmulatorSupport.tap(50, 300);              // the first tower
        assertEquals(14, GameCanvas.screenState());
        EmulatorSupport.tap(340, 245);             // Attack: the entry cost is paid and saved
        RecordStorage saved = new RecordStorage();
        assertEquals(400, saved.loadWealth());
        assertEquals(400, Constant.TOTALMONEY);

        waitForState(23, 5000);                    // first level: the tutorial
        EmulatorSupport.tap(300, 200);             // skip
        waitForState(2, 5000);
        Thread.sleep(500);
        EmulatorSupport.tap(50, 320);              // a swordsman
        assertEquals(350, Constant.TOTALMONEY);

        EmulatorSupport.tap(600, 320);             // pause
        waitForState(12, 5000);
        EmulatorSupport.tap(300, 85);              // Resume
        assertEquals(2, GameCanvas.screenState());

        waitForState(3, 180000);                   // the enemy takes the player's tower
        assertEquals(1, saved.loadPlayed());
        assertEquals(0, saved.loadRecord("Index0"));
        assertEquals(Constant.TOTALMONEY, saved.loadWealth());

        EmulatorSupport.tap(30, 330);              // back to the map
        waitForState(6, 5000);
    }
}
