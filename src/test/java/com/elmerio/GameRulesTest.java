package com.elmerio;

import static org.junit.Assert.*;

import java.lang.reflect.Method;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** The rules the battle rests on: money, the win/loss save and level unlocking from the saved records. */
public class GameRulesTest {

    static TDMidlet midlet;

    @BeforeClass
    public static void emulator() throws Exception {
        EmulatorSupport.init(240, 400);
        midlet = new TDMidlet();                        // not started: the canvases are built by hand
    }

    @Before
    public void newPlayer() {
        EmulatorSupport.clearRms();
    }

    @Test
    public void moneyIsDeductedPerUnitAndKillsPayUpToTheCap() {
        Constant.TOTALMONEY = 1000;
        Money.deductMoney(13);
        Money.deductMoney(16);
        Money.deductMoney(14);
        Money.deductMoney(15);
        assertEquals(1000 - 50 - 100 - 250 - 500, Constant.TOTALMONEY);

        Money.addMoney(13);
        Money.addMoney(14);
        Money.addMoney(15);
        Money.addMoney(16);
        assertEquals(100 + 25 + 125 + 250 + 50, Constant.TOTALMONEY);

        Constant.TOTALMONEY = Constant.MAX_MONEY - 10;
        Money.addMoney(16);
        assertEquals(Constant.MAX_MONEY, Constant.TOTALMONEY);
        Constant.TOTALMONEY = Constant.MAX_MONEY - 25;
        Money.addMoney(13);
        assertEquals(Constant.MAX_MONEY, Constant.TOTALMONEY);
    }

    static void saveResult(GameEngine engine, int result) throws Exception {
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
        assertEquals(720, saved.getWealth());

        saveResult(engine, 1);                          // winning it again counts no second tower
        saveResult(engine, 0);                          // and a later loss keeps it won
        assertEquals(1, saved.getWon_Index("Index0", 0));
        assertEquals(1, saved.getWon_towers());

        Constant.TOTALMONEY = Constant.MAX_MONEY - 100;
        saveResult(engine, 1);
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
        assertEquals(3, canvas.unlocked);               // a lost tower before a won one does not lock it
        assertEquals(4, canvas.currentblink);
        assertEquals(2, canvas.Won_number);
        assertEquals(800, Constant.TOTALMONEY);

        saved.setPlayed(17);
        for (int i = 0; i < 16; i++) saved.setWon_Index(1, "Index" + i);
        canvas.Reset();
        assertEquals(15, canvas.currentblink);          // 16 towers, whatever the count says
        assertEquals(15, canvas.unlocked);
    }
}
