/*
 * Plays one level of the game on MainCanvas at 240x400, driven only by simulated taps, and checks
 * the canvas state numbers, the money and the saved record after each step. The start method
 * writes a save record, starts the game and reads the private engine out of the canvas by
 * reflection. The jobs run in name order and each begins on the screen the one before it left, so
 * they share the canvas, the engine and the save and cannot run alone. The helpers turn tower
 * indices and unit buttons into tap points and wait on MainCanvas.getState() with time limits.
 */
package com.elmerio;

import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** A level played from the map to its saved end, on MainCanvas at 240x400 by touch, as TDMidlet starts it. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class BattleTest {

    /**
     * Set once in start and shared by every job.
     */
    static MainCanvas canvas;
    static GameEngine engine;

    /** A player who has won towers 0-7, lost tower 8 and saved 3000. */
    @BeforeClass
    public static void start() throws Exception {
        EmulatorSupport.init(240, 400);
        UserScoreData saved = new UserScoreData();
        // Index0 to Index7 get 1, Index8 gets 0 and Index9 to Index15 get -1, so for i = 8 the
        // value is 0.
        for (int i = 0; i < 16; i++) saved.setWon_Index(i < 8 ? 1 : i == 8 ? 0 : -1, "Index" + i);
        saved.setPlayed(9);
        saved.setWon_towers(8);
        saved.setWealth(3000);
        // The record above is written before the game is started.
        EmulatorSupport.startGame(240, 400);
        canvas = (MainCanvas) EmulatorSupport.current();
        // The engine is read by reflection so that jobs can set its tower counters directly.
        java.lang.reflect.Field f = MainCanvas.class.getDeclaredField("gameEngine");
        f.setAccessible(true);
        engine = (GameEngine) f.get(canvas);
        // job1 begins its taps from state 7.
        waitForState(7, 10000);
    }

    static void waitForState(final int state, long millis) throws Exception {
        EmulatorSupport.waitFor("state " + state, millis, new EmulatorSupport.Condition() {
            public boolean holds() {
                return MainCanvas.getState() == state;
            }
        });
    }

    static void tapTower(int i) throws Exception {
        // Tower positions are map coordinates, so the scroll offsets are added to get screen
        // points, and 10 more moves the tap inside the tower; a tower at x 600 with scrollx -300
        // is tapped at x 310.
        EmulatorSupport.tap(canvas.tower_position[i][0] + canvas.scrollx + 10,
                canvas.tower_position[i][1] + canvas.scrolly + 10);
    }

    /** The unit button i of the bottom bar (0 sword, 1 knight, 2 archer, 3 catapult), 400 ms after the last. */
    static void tapUnit(int i) throws Exception {
        // 450 ms keeps each tap more than 400 ms after the last one.
        Thread.sleep(450);
        // Buttons are 44 px wide from x 0, so button 3 is tapped at x 154, its middle.
        EmulatorSupport.tap(i * 44 + 22, 370);
    }

    static void tapAttack() throws Exception {
        EmulatorSupport.tap(100, 262);
    }

    static void tapPause() throws Exception {
        EmulatorSupport.tap(225, 370);
    }

    /**
     * Counts the live user units with a given id; job2 shows buttons 0 to 3 make ids 5, 8, 6 and
     * 7.
     */
    static int units(int id) {
        int n = 0;
        for (int i = 0; i < engine.userVector.size(); i++) {
            if (((UserBody) engine.userVector.elementAt(i)).getId() == id) n++;
        }
        return n;
    }

    /** Keeps sending swordsmen and knights as money allows until the level ends in the given state. */
    static void fightUntil(int state) throws Exception {
        long end = System.currentTimeMillis() + 120000;
        while (MainCanvas.getState() != state) {
            assertTrue("timed out waiting for state " + state, System.currentTimeMillis() < end);
            // Taps only while a level is being played (state 2): a knight when 100 or more is
            // left, otherwise a swordsman.
            if (MainCanvas.getState() == 2) tapUnit(Constant.TOTALMONEY >= 100 ? 1 : 0);
            Thread.sleep(500);
        }
    }

    /** Map, then the tower won or lost last, then Attack: in a level. */
    static void enterTower(int tower) throws Exception {
        waitForState(6, 3000);
        EmulatorSupport.waitFor("the map to scroll to the tower", 10000, new EmulatorSupport.Condition() {
            public boolean holds() {
                // Ends once the automatic scroll stops or the map has scrolled past -(mapW -
                // screenWidth); with mapW 480 that is below -240.
                return !canvas.autoscroll || canvas.scrollx < -(MainCanvas.mapW - MainCanvas.screenWidth);
            }
        });
        tapTower(tower);
        // Tapping a tower on the map leads to state 14, where Attack is tapped.
        assertEquals(14, MainCanvas.getState());
        tapAttack();
        waitForState(2, 3000);
    }

    @Test
    public void job1_mapMarksTowersAndEnteringPaysTheCost() throws Exception {
        MenuTest.tapItem(0);
        MenuTest.tapItem(0);                        // Continue
        waitForState(6, 3000);
        // Both counts match the eight towers won in the save written by start.
        assertEquals(8, canvas.unlocked);
        assertEquals(8, canvas.Won_number);
        EmulatorSupport.waitFor("the map to scroll to the next tower", 10000, new EmulatorSupport.Condition() {
            public boolean holds() {
                return canvas.scrolly == MainCanvas.mapH - MainCanvas.screenHeight
                        && canvas.scrollx < -(MainCanvas.mapW - MainCanvas.screenWidth);
            }
        });
        // Draws one frame so the map's painting runs in the test too.
        EmulatorSupport.paint();

        tapTower(9);
        // Tower 9 was saved as -1 and opens state 16 instead of 14.
        assertEquals("a locked tower", 16, MainCanvas.getState());
        MenuTest.tapBack();
        assertEquals(6, MainCanvas.getState());

        tapTower(8);
        assertEquals(14, MainCanvas.getState());
        assertEquals(8, MainCanvas.selectedtower);
        EmulatorSupport.paint();
        tapAttack();
        // The entry cost is taken from the money and from the saved wealth at once, before the
        // level opens.
        assertEquals(3000 - Constant.Towercost[8], Constant.TOTALMONEY);
        assertEquals(3000 - Constant.Towercost[8], new UserScoreData().getWealth());
        waitForState(2, 3000);
        assertEquals(8, MainCanvas.getLevel());
    }

    @Test
    public void job2_unitsDeployFightAndEarn() throws Exception {
        int money = Constant.TOTALMONEY;
        tapUnit(0);
        tapUnit(1);
        tapUnit(2);
        tapUnit(3);
        assertEquals(1, units(5));
        assertEquals(1, units(8));
        assertEquals(1, units(6));
        assertEquals(1, units(7));
        // Swordsman, knight, archer and catapult cost 50, 100, 250 and 500.
        assertEquals(money - 50 - 100 - 250 - 500, Constant.TOTALMONEY);
        assertTrue("the camera pans to the enemy", Constant.pan_X < 0);

        while (Constant.TOTALMONEY >= 500) tapUnit(3);
        int catapults = units(7);
        money = Constant.TOTALMONEY;
        tapUnit(3);
        // Neither the unit count nor the money may change once the money is below 500.
        assertEquals("a catapult it cannot pay for is refused", catapults, units(7));
        assertEquals(money, Constant.TOTALMONEY);

        EmulatorSupport.waitFor("an enemy from the level's table", 10000, new EmulatorSupport.Condition() {
            public boolean holds() {
                return engine.enemyVector.size() > 0;
            }
        });
        EmulatorSupport.paint();
        // Money can only rise now through a kill, so any amount above this proves one was paid.
        final int spent = Constant.TOTALMONEY;
        EmulatorSupport.waitFor("a kill paid in coins", 60000, new EmulatorSupport.Condition() {
            public boolean holds() {
                return Constant.TOTALMONEY > spent;
            }
        });
        EmulatorSupport.waitFor("the enemy tower hit", 60000, new EmulatorSupport.Condition() {
            public boolean holds() {
                // Above zero once a unit has hit the enemy tower.
                return engine.enemytower_ctr > 0;
            }
        });
    }

    @Test
    public void job3_lossesAndWinsAreSavedEveryTime() throws Exception {
        // Pause, then Replay (item 1) restarts level 8 with no units.
        tapPause();                                     // a fresh start of the level, without the army of job 2
        waitForState(12, 3000);
        MenuTest.tapItem(1);
        waitForState(2, 3000);
        for (int loss = 0; loss < 2; loss++) {
            tapUnit(0);                                 // wealth differs from the last save
            // Index 8 is the level being played.
            engine.usertower_ctr = Constant.U_TOWER_HEALTH[8] + 1;   // one more enemy blow ends it
            waitForState(3, 120000);
            UserScoreData saved = new UserScoreData();
            // The loss saves the current money, and the swordsman bought above makes it differ
            // from the last save.
            assertEquals(Constant.TOTALMONEY, saved.getWealth());
            assertEquals(0, saved.getWon_Index("Index8", 8));
            assertEquals(8, saved.getWon_towers());
            EmulatorSupport.paint();
            // Back on the loss screen replays the same level.
            MenuTest.tapBack();                         // replay
            waitForState(2, 3000);
        }

        // The same trick on the enemy tower, so fightUntil can win the level.
        engine.enemytower_ctr = Constant.E_TOWER_HEALTH[8] + 1;     // one more blow on the enemy tower
        fightUntil(4);
        UserScoreData saved = new UserScoreData();
        // A win saves 300 more than the money now held.
        assertEquals(Constant.TOTALMONEY + 300, saved.getWealth());
        assertEquals(1, saved.getWon_Index("Index8", 8));
        assertEquals(9, saved.getWon_towers());
        assertEquals(9, saved.getPlayed());

        // The save is changed while the win screen is shown, so the map opened next treats tower
        // 15 as reachable.
        for (int i = 9; i < 15; i++) saved.setWon_Index(1, "Index" + i);     // towers 9-14 won since
        saved.setWon_towers(15);
        saved.setPlayed(15);
        MenuTest.tapYes();                              // back to the map
        enterTower(15);
        assertEquals(15, MainCanvas.getLevel());
        engine.enemytower_ctr = Constant.E_TOWER_HEALTH[15] + 1;
        fightUntil(4);
        // With tower 15 won the count reaches 16, all towers.
        assertEquals("all towers won: the congratulations screen", 16, saved.getWon_towers());
        EmulatorSupport.paint();
    }

    @Test
    public void job4_pauseAndItsMenus() throws Exception {
        // Starts from the win screen left by job3.
        MenuTest.tapBack();                             // replay the last tower
        waitForState(2, 3000);
        tapPause();
        waitForState(12, 3000);
        MenuTest.tapItem(0);                        // Resume
        assertEquals(2, MainCanvas.getState());

        tapPause();
        waitForState(12, 3000);
        MenuTest.tapItem(4);                        // Exit asks, and No returns to the pause menu
        // State 5 is the exit question; Back returns to the pause menu, state 12.
        assertEquals(5, MainCanvas.getState());
        MenuTest.tapBack();
        assertEquals(12, MainCanvas.getState());

        MenuTest.tapItem(1);                        // Replay
        waitForState(2, 3000);
        tapPause();
        waitForState(12, 3000);
        MenuTest.tapItem(2);                        // Map asks to leave
        // State 22 is the question about leaving for the map.
        assertEquals(22, MainCanvas.getState());
        MenuTest.tapBack();
        assertEquals(12, MainCanvas.getState());
        MenuTest.tapItem(2);
        // Yes goes to the map, and enterTower enters tower 15 again.
        MenuTest.tapYes();
        enterTower(15);

        tapPause();
        waitForState(12, 3000);
        MenuTest.tapItem(3);                        // Home
        MenuTest.tapYes();
        // Home and Yes end at state 7, where the jobs began.
        waitForState(7, 3000);
    }

    @Test
    public void job5_newPlayerGetsTheStoryAndTheTutorial() throws Exception {
        MenuTest.tapItem(0);
        // New game asks first; Yes and then Back end at state 9.
        MenuTest.tapItem(2);                        // New game
        MenuTest.tapYes();
        MenuTest.tapBack();
        assertEquals(9, MainCanvas.getState());
        MenuTest.tapItem(0);
        assertEquals("the story", 18, MainCanvas.getState());
        EmulatorSupport.paint();
        MenuTest.tapYes();
        tapTower(0);
        tapAttack();
        // Tower 0 on a new save opens the tutorial, state 23, not the level.
        waitForState(23, 3000);
        EmulatorSupport.waitFor("the tutorial's next step", 5000, new EmulatorSupport.Condition() {
            public boolean holds() {
                // tutorialStep rises without any tap.
                return canvas.tutorialStep > 0;
            }
        });
        EmulatorSupport.paint();
        // The Skip button leads into the level, state 2.
        EmulatorSupport.tap(150, 285);                  // Skip
        waitForState(2, 3000);
    }
}
