package com.elmerio;

import static org.junit.Assert.*;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The rules the battle rests on: money, the win/loss save, level unlocking from the saved records, where the units
 * meet in each canvas's battle; and the splash and the music that MainCanvas starts with.
 */
public class GameRulesTest {

    static TDMidlet midlet;

    @BeforeClass
    public static void emulator() throws Exception {
        EmulatorSupport.init(240, 400);
        // This MIDlet is never started. It only gives the canvases built below a MIDlet to belong
        // to.
        midlet = new TDMidlet();                        // not started: the canvases are built by hand
    }

    @Before
    public void newPlayer() {
        // Each test starts as a new player, with empty record stores.
        EmulatorSupport.clearRms();
    }

    @Test
    public void moneyIsDeductedPerUnitAndKillsPayUpToTheCap() {
        Constant.TOTALMONEY = 1000;
        // Costs by id: 13 is 50, 16 is 100, 14 is 250, 15 is 500.
        Money.deductMoney(13);
        Money.deductMoney(16);
        Money.deductMoney(14);
        Money.deductMoney(15);
        assertEquals(1000 - 50 - 100 - 250 - 500, Constant.TOTALMONEY);

        Money.addMoney(13);
        Money.addMoney(14);
        Money.addMoney(15);
        Money.addMoney(16);
        // Kill rewards: 13 pays 25, 14 pays 125, 15 pays 250, 16 pays 50, added to the 100 that is
        // left.
        assertEquals(100 + 25 + 125 + 250 + 50, Constant.TOTALMONEY);

        // Kills pay up to MAX_MONEY and no further. 50 added to 10 below the cap stops at the cap;
        // 25 added to 25 below reaches it exactly.
        Constant.TOTALMONEY = Constant.MAX_MONEY - 10;
        Money.addMoney(16);
        assertEquals(Constant.MAX_MONEY, Constant.TOTALMONEY);
        Constant.TOTALMONEY = Constant.MAX_MONEY - 25;
        Money.addMoney(13);
        assertEquals(Constant.MAX_MONEY, Constant.TOTALMONEY);
    }

    static void saveResult(GameEngine engine, int result) throws Exception {
        // setRms is private. It is called with 0 for a loss and 1 for a win.
        Method setRms = GameEngine.class.getDeclaredMethod("setRms", int.class);
        setRms.setAccessible(true);
        setRms.invoke(engine, result);
    }

    @Test
    public void winsAndLossesAreSavedOncePerTowerWithTheReward() throws Exception {
        GameEngine engine = new GameEngine(null);
        UserScoreData saved = engine.userData;
        MainCanvas.setLevel(0);
        Constant.TOTALMONEY = 420;
        saveResult(engine, 0);                          // a first loss: the tower counts as played
        assertEquals(0, saved.getWon_Index("Index0", 0));
        assertEquals(-1, saved.getWon_Index("Index1", 1));
        assertEquals(1, saved.getPlayed());
        assertEquals(0, saved.getWon_towers());
        assertEquals(420, saved.getWealth());

        saveResult(engine, 1);                          // then a win: reward, tower won, played unchanged
        assertEquals(1, saved.getWon_Index("Index0", 0));
        assertEquals(1, saved.getPlayed());
        assertEquals(1, saved.getWon_towers());
        // 420 + 300 reward = 720.
        assertEquals(720, saved.getWealth());

        saveResult(engine, 1);                          // winning it again counts no second tower
        saveResult(engine, 0);                          // and a later loss keeps it won
        assertEquals(1, saved.getWon_Index("Index0", 0));
        assertEquals(1, saved.getWon_towers());

        Constant.TOTALMONEY = Constant.MAX_MONEY - 100;
        saveResult(engine, 1);
        // The saved reward is capped too: MAX_MONEY - 100 + 300 is saved as MAX_MONEY.
        assertEquals(Constant.MAX_MONEY, saved.getWealth());
    }

    @Test
    public void towersUnlockUpToTheLastWonOne() throws Exception {
        UserScoreData saved = new UserScoreData();
        saved.setPlayed(4);
        saved.setWon_towers(2);
        saved.setWealth(800);
        saved.setWon_Index(1, "Index0");
        saved.setWon_Index(0, "Index1");
        saved.setWon_Index(1, "Index2");
        saved.setWon_Index(0, "Index3");
        MainCanvas canvas = new MainCanvas(midlet);
        // Towers 0-3 are played and the last won is 2, so unlocked is 3. currentblink is the
        // played count, 4.
        assertEquals(3, canvas.unlocked);               // a lost tower before a won one does not lock it
        assertEquals(4, canvas.currentblink);
        assertEquals(2, canvas.Won_number);
        assertEquals(800, Constant.TOTALMONEY);

        saved.setPlayed(17);
        for (int i = 0; i < 16; i++) saved.setWon_Index(1, "Index" + i);
        canvas.Reset();
        // With 16 towers the highest index is 15, even when played says 17.
        assertEquals(15, canvas.currentblink);          // 16 towers, whatever the count says
        assertEquals(15, canvas.unlocked);
    }

    @Test
    public void theSplashPaintsWhileTheMenuLoadsAfterIt() throws Exception {
        MainCanvas canvas = new MainCanvas(midlet);
        MainCanvas.setState(1);
        // With no splash image loaded, painting in state 1 must still go through.
        MainCanvas.splashImage = null;                  // setState(7) lets the splash go, then loads the menu's art
        canvas.paint(Image.createImage(240, 400).getGraphics());
    }

    @Test
    public void stoppingTheMusicStopsThePlayerThatPlays() throws Exception {
        Sound sound = new Sound();
        // sound_ON(1, 1, ...) starts the tune; sound_ON(0, 0, ...) must close the same player.
        sound.sound_ON(1, 1, "/tune.mid");
        Player playing = sound.midiPlayer;
        assertEquals(Player.STARTED, playing.getState());
        sound.sound_ON(0, 0, "/tune.mid");
        assertEquals(Player.CLOSED, playing.getState());
    }

    /** GameEngine's battle as one canvas binds it; the three engines share their field names, GameBoard deploys by another. */
    static class Battle {
        final Object engine;
        final String deploy;
        /**
         * The engines draw into this off-screen image and never onto the display.
         */
        final Graphics g = Image.createImage(240, 400).getGraphics();

        Battle(Object engine, String deploy) {
            this.engine = engine;
            this.deploy = deploy;
        }

        Object get(String name) throws Exception {
            return PromotionTest.get(engine, name);
        }

        void set(String name, int value) throws Exception {
            Field f = engine.getClass().getDeclaredField(name);
            f.setAccessible(true);
            f.setInt(engine, value);
        }

        void call(String name, Object... args) throws Exception {
            // Takes the first declared method with this name and number of arguments. Argument
            // types are not compared.
            for (Method m : engine.getClass().getDeclaredMethods()) {
                if (m.getName().equals(name) && m.getParameterTypes().length == args.length) {
                    m.setAccessible(true);
                    m.invoke(engine, args);
                    return;
                }
            }
            throw new NoSuchMethodException(name);
        }

        /** A unit of the player's, deployed as its button does, then placed at x. */
        UserBody unit(int id, int x) throws Exception {
            call(deploy, id);
            Vector v = (Vector) get("userVector");
            UserBody u = (UserBody) v.lastElement();
            u.setX(x);
            return u;
        }

        EnemyBody enemy(int id, int x) throws Exception {
            call("generateEnemy", id);
            Vector v = (Vector) get("enemyVector");
            EnemyBody e = (EnemyBody) v.lastElement();
            e.setX(x);
            return e;
        }

        /** The archer's arrow, at x, takes one step; true if it struck an enemy (the arrow then starts again at the archer). */
        boolean arrowStrikes(UserBody archer, int x) throws Exception {
            archer.setArcherX(x);
            archer.setArcherY(archer.getY() + 8);
            call("userarcherPath", g, x, archer.getY() + 8, ((Vector) get("userVector")).indexOf(archer));
            // A miss moves the arrow 8 px on from x. A strike puts it back at the archer, so any
            // other x means a strike.
            return archer.getArcherX() != x + 8;
        }

        /** The enemy catapult's rock, at x and below every unit's top, takes one step; true if it struck the swordsman. */
        boolean rockStrikes(EnemyBody thrower, UserBody swordsman, int x) throws Exception {
            // Both hit signs are reset first, so a change to either one comes from this step
            // alone.
            UserBody.u_swordhealth = 0;
            swordsman.setAnim(9);
            thrower.setRockX(x);
            // y = 1000 lies below every unit's top, so only x decides the strike.
            thrower.setRockY(1000);
            call("enemyRockPath", g, x, 1000, ((Vector) get("enemyVector")).indexOf(thrower));
            return UserBody.u_swordhealth > 0 || swordsman.getAnim() == 11;
        }
    }

    /** The battles of the three canvases, each with its canvas's battle art loaded and no unit on the field. */
    static Battle[] battles() {
        // Each canvas is built while in battle state, so it loads its battle art.
        MainCanvas.setState(2);
        GameCanvas.changeState(2);
        BattleCanvas.changeScreen(2);
        return new Battle[] {
            new Battle(new GameEngine(new MainCanvas(midlet)), "generateUser"),
            new Battle(new GameBoard(new GameCanvas(midlet)), "spawnUnit"),
            new Battle(new GameModel(new BattleCanvas(midlet)), "generateUser")};
    }

    @Test
    public void theArmysFrontIsTheCatapultsFrontEdgeWhicheverUnitLedBefore() throws Exception {
        for (Battle b : battles()) {
            b.unit(7, 100);
            b.unit(5, 150);
            // The front must follow the catapult's front edge, 100 + charachterWidth[3], even
            // though userid still names the swordsman.
            b.set("userid", 5);                         // a swordsman led until the catapult rolled out
            b.call("checkCollision", b.g);
            assertEquals(b.engine.getClass().getName(), 100 + Constant.charachterWidth[3], b.get("firstuser_X"));
        }
    }

    @Test
    public void arrowsAndRocksStrikeOnlyTheUnitsTheyReach() throws Exception {
        for (Battle b : battles()) {
            String battle = b.engine.getClass().getName();
            UserBody archer = b.unit(6, 100);
            EnemyBody knight = b.enemy(4, 216);
            // The knight counts from 216 + 10 = 226 and the arrow reaches 200 + 25 = 225, so it
            // falls 1 px short. At 205 the knight counts from 215 and is struck.
            assertFalse(battle + ": a knight counts from 10 px in, and the arrow reaches 25", b.arrowStrikes(archer, 200));
            knight.setX(205);
            assertTrue(battle, b.arrowStrikes(archer, 200));

            ((Vector) b.get("enemyVector")).removeAllElements();
            // Listed first, so a reach the catapult is measured by must not carry over to the
            // swordsman behind it.
            b.enemy(3, 500);                            // an enemy catapult far off, first in the list
            EnemyBody swordsman = b.enemy(1, 260);
            assertFalse(battle + ": the catapult's 90 px do not carry over", b.arrowStrikes(archer, 200));
            swordsman.setX(220);
            assertTrue(battle, b.arrowStrikes(archer, 200));

            // The player's catapult comes first in the list, for the same check on the rock.
            b.unit(7, 0);                               // a catapult of the player's first, then a swordsman
            UserBody sword = b.unit(5, 170);
            EnemyBody thrower = (EnemyBody) ((Vector) b.get("enemyVector")).elementAt(0);
            assertFalse(battle + ": the catapult's 50 px do not carry over", b.rockStrikes(thrower, sword, 230));
            sword.setX(205);
            assertTrue(battle, b.rockStrikes(thrower, sword, 230));
        }
    }
}
