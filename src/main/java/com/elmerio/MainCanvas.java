/*
 * Runs a tower-battle game as a single full-screen canvas that behaves as a numbered state
 * machine: logo, splash, menus, map, tower purchase, tutorial, battle, results and dialogs are
 * each one integer state. A background thread started by runApp repaints in a loop, paces frames
 * and moves the timed states forward. Its main case is state 11, a loading screen that switches to
 * nextstate once 500 ms have passed. paint dispatches on the state to the drawing helpers. Key and
 * pointer press handlers only arm flags or a focused index, and the matching release handlers
 * perform the action. setState loads each state's graphics before the new state takes effect, and
 * gameplay frees the menu and map graphics. Static state, level and asset fields are shared with
 * the rest of the program through static getters and setters.
 */
package com.elmerio;

import com.nokia.mid.ui.DeviceControl;
import com.elmerio.promotion.PromotionCanvas;

import gtantra.GAnim;
import gtantra.GFont;
import gtantra.GTantra;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Acts as the Runnable that runApp starts on its own thread; the same instance receives every key,
 * pointer, show and hide callback, so all fields are written from the event thread and read from
 * the loop thread without locking.
 */
public class MainCanvas
        extends Canvas
        implements Runnable, CollisionListener {

    /**
     * Current screen number, read by paint and both input handlers; it is assigned only at the end
     * of setState, after that state's assets are loaded, so paint never sees a state whose
     * graphics are still null.
     */
    private static int state;
    /**
     * Target screen for the loading state 11; run switches to it once 500 ms have passed since
     * loadTime, so callers must set it before calling setState(11).
     */
    private static int nextstate;
    /**
     * Timing base for the logo and splash (2000 and 4000 ms after runApp), and in battle a
     * debounce: a unit button press is accepted only 400 ms after startTime, which is then reset
     * on each accepted press.
     */
    private long startTime = 0;
    /**
     * Stamped when state 11 is entered; run compares against it to end the loading screen.
     */
    private static long loadTime = 0;
    /**
     * Loaded by setState(0); released again on entering the splash and on each paint of the main
     * menu.
     */
    private static Image logo;
    /**
     * Battle level chosen on the map; set only through setLevel and used as the row index into
     * Constant.Levellock, LevelRange and E_TOWER_HEALTH.
     */
    static int currentlevel = 1;
    /**
     * Row of the on-screen list hit by the last press, or -1 for none; the release handlers
     * dispatch on it and then clear it, except when a pause-menu row leads to the confirm dialog
     * 22, which still needs it.
     */
    static int pressedIndex = -1;
    static int sound = 0;
    /**
     * Map tower picked for purchase; it indexes Constant.Towercost and becomes the battle level
     * through setLevel.
     */
    static int selectedtower = 0;
    private GameEngine gameEngine = null;
    /**
     * Row count of the list currently drawn; repeatButtonBackground sets it on every paint, and
     * keypad wrapping and pointer hit tests rely on that value, so a list must be painted once
     * before its keys work as intended.
     */
    private int buttons;
    MyTimer timer;
    /**
     * These four flags arm a unit spawn on press; the release handler turns each one into a
     * generateUser call (5 sword, 6 archer, 7 catapult, 8 knight) and clears it.
     */
    boolean usersword = false;
    boolean userarcher = false;
    boolean usercatapult = false;
    boolean userknight = false;
    /**
     * Set on press of the left control on result and exit screens; the matching release only
     * restarts the game when it is true.
     */
    boolean exit = false;
    /**
     * Highlighted list row; touch mode uses -10 so that no row index (all are 0 or above) matches
     * and nothing is highlighted.
     */
    int menu_focus = 0;
    int Won_number = 0;
    long time;
    /**
     * How-to-play page, kept in the range 1 to 4 and used as page - 1 to index the tutorial frames
     * and text arrays.
     */
    int page = 1;
    static Image splashImage;
    static GTantra soldierGt;
    static GTantra archerGt;
    static GTantra gameplaygui;
    static GTantra loadinggt;
    static GTantra horseGt;
    static GTantra coinGt;
    static GTantra MapGT;
    static GTantra catapultGT;
    static GTantra catapultdestroyGT;
    static GTantra bgGt;
    static GTantra menugui;
    static GTantra arrowGt;
    static GTantra tutorialgt;
    static GAnim menuselectAnim;
    static GAnim handup;
    static GAnim handdown;
    static GAnim coincollectAnim;
    static GAnim flaganim;
    static GAnim maparrowRganim;
    static GAnim maparrowDganim;
    static GAnim ucitydestroy;
    static GAnim enemycitydestroy;
    static GAnim tower;
    static GAnim menupart1;
    static GAnim menupart2;
    static GAnim menupart3;
    static GAnim helplarrow;
    static GAnim helprarrow;
    static GAnim TowerselectAnim;
    static GAnim Towerarrowanim;
    static GAnim Towerarrowanim1;
    static GAnim coinanim;
    static GFont smallfont;
    static GFont digitfont;
    static GFont bigfont;
    TDMidlet mid;
    boolean s = false;
    /**
     * Set by hideNotify and by the pause control; while true the battle case of paint draws
     * nothing.
     */
    boolean pause = false;
    /**
     * Set by showNotify when resuming into the purchase or locked screens so they repaint the full
     * menu background behind the popup.
     */
    boolean interrupt = false;
    long mytime;
    long myctime;
    Sound game_sound;
    /**
     * Enemy subset picked by setSettings for the coming battle; previoussubset records the values
     * already taken from the current pickset so they are not repeated.
     */
    int subset;
    int[] previoussubset;
    /**
     * Number of subsets drawn from the current pickset; min and max bound the draw and increment
     * is the count of integers from min to max.
     */
    int called = 0;
    int min = 0;
    int max = 2;
    int increment;
    /**
     * Index of the enemy generation set in use; setSettings advances it once every value of its
     * range has been drawn.
     */
    int pickset = 0;
    boolean focus = false;
    boolean scrolling = false;
    /**
     * Keypad cursor over the four unit buttons in battle, 0 to 3, mirrored into FOCUS.
     */
    int focus_count = 0;
    int ut = 0;
    int et = 0;
    /**
     * Map tower under the selection arrow, 0 to 15 to match the 16 entries of tower_position; key
     * presses, taps and autoscroll all read it.
     */
    int blinkno = 0;
    /**
     * Games played, capped at 15; 0 means first play, which routes the new game through the story
     * and tutorial.
     */
    int currentblink = -1;
    /**
     * One past the highest tower marked won, capped at 15; towers with an index up to this value
     * can be bought, higher ones show the locked screen.
     */
    int unlocked = 0;
    /**
     * Map scroll offset passed to g.translate: scrolly grows from 0 toward mapH - screenHeight and
     * scrollx goes negative as the view moves right.
     */
    int scrollx = 0;
    int scrolly = 0;
    /**
     * Active scroll direction: 0 (up key) raises scrolly, 1 (down) lowers it, 2 (right) lowers
     * scrollx, 3 (left) raises it, and -1 stops.
     */
    int Keypr = -1;
    /**
     * Corners of the two 40x34 soft buttons, set in the constructor; the box at startNextX is
     * drawn by drawBackbutton on the right and the box at startBackX by drawNextbutton on the
     * left.
     */
    int startNextX;
    int startBackX;
    int startNextY;
    int startBackY;
    int dy = 0;
    int dx = 0;
    int wealth;
    /**
     * Won flags loaded from saved data for towers 0 to currentblink; 1 marks a won tower, while 0
     * or -1 means the tower must be paid for.
     */
    int[] arr_won;
    /**
     * State to return to when the exit dialog is dismissed: 7 from the main menu, 12 from the
     * pause menu.
     */
    int previous = -1;
    /**
     * These four flags select the pressed frames of the focused unit button, the soft buttons and
     * the pause button; press handlers set them and release handlers clear them.
     */
    boolean focuspressed = false;
    boolean backclick = false;
    boolean nextclick = false;
    boolean pausepressed = false;
    /**
     * Time of the last backlight refresh on the "nokia" platform.
     */
    long lLastTime = System.currentTimeMillis();
    /**
     * Milliseconds between backlight refreshes.
     */
    public static final int WAKE_UP_TIME = 10000;
    /**
     * Which map scroll arrows are drawn and accept taps, in the order left, right, top, bottom; 1
     * means shown.
     */
    int[] scrollPoss = {0, 1, 1, 0};
    /**
     * Fixed layout size; every percentage position is computed from it with integer math, for
     * example 10 * 240 / 100 = 24.
     */
    public static int screenWidth = 240;
    public static int screenHeight = 400;
    /**
     * Scrollable map size; with the 240x400 screen the view can move 100 px vertically and 240 px
     * horizontally.
     */
    static final int mapW = 480;
    static final int mapH = 500;
    /**
     * Offsets of the coin icon and price digits inside each 44 px unit button.
     */
    int monx = 11;
    int mony = 28;
    /**
     * Top-left corner of the popup boxes: 24, 100 on a 240x400 screen.
     */
    int startx = 10 * (MainCanvas.screenWidth) / 100;
    int starty = 25 * (MainCanvas.screenHeight) / 100;
    /**
     * Number of 24 px tiles along each edge of a popup, so the body is 6 * 24 = 144 px plus the
     * corner frames.
     */
    int popup = 6;
    /**
     * focusX is the x of the focused unit button, written while the bottom bar is drawn; focusY is
     * the top of that bar, set to screenHeight - 60 = 340 by drawBackground.
     */
    int focusX = 0;
    int focusY = 0;
    /**
     * Index of the highlighted unit button; it selects which slot gets the selection animation and
     * the focus frame.
     */
    int FOCUS = 0;
    int menubackgroundtimes = 2;
    /**
     * Tutorial hand x for steps 0 to 7: the first four sit on the unit buttons spaced 44 px apart,
     * 192 equals the pause button at 80 * 240 / 100, and 40, 110, 190 are used by the hand
     * pointing at the top bar.
     */
    int[] handFocus = {0, 44, 88, 132, 192, 40, 110, 190, 110, 460};
    static int W = 240;
    static int H = 425;
    static int rockShdow = 290;
    int menunet = 13;
    int adx = 0;
    int ady = 0;
    int arx = 0;
    int ary = 4;
    int flx = 1;
    int fly = 4;
    int menustriptimes = 16;
    /**
     * Extra gap between list rows as a percent of screen height: 5 * 400 / 100 = 20 px.
     */
    int butg = 5;
    /**
     * Vertical nudges: entries 0 to 4 move the five menu labels, 6 to 9 the available unit icons,
     * 11 to 14 the alternate unit icons and 10 the pause icon.
     */
    int[] adjustmenutext = {
            0, -1, -2, -3, -4,
            0, 3, 6, 4, 4,
            3, 4, 3, 3, 3, 3
    };
    /**
     * Battle background is drawn as this many 120 px tiles, 600 px in all, which matches
     * backgroundWidth.
     */
    int gamebgtimes = 5;
    int gap = 1;
    public static int backgroundWidth = 600;
    public static int backgroundHeight = 400;
    int topbartimes = 8;
    /**
     * Scrollbar thumb positions (sUpX/sUpY vertical, sLtX/sLtY horizontal); the copies ending in 1
     * keep the starting values that are restored whenever the map view is reset.
     */
    int sUpX = 230;
    int sUpY = 363;
    int sLtX = 5;
    int sLtY = 2;
    /**
     * Pixels the map moves per frame while a scroll is active.
     */
    int scrollSpeed = 4;
    int sUpX1 = 230;
    int sUpY1 = 363;
    int sLtX1 = 5;
    int sLtY1 = 2;
    /**
     * Rows of {id, x, y}: [0][2] and [1][2] are the background strip heights, [2][2] = 85 is the
     * top of the first list row, [6][1] = 20 is the list block width, [6][2] = 31 the row pitch,
     * [4][2] the side strip height and [7][2] / 2 the header y.
     */
    int[][] menu_element_position = {
            {0, 240, 121}, {1, 240, 141}, {2, 69, 85},
            {3, 56, 40}, {4, 104, 15}, {5, 104, 38},
            {6, 20, 31}, {2, 69, 75}
    };
    /**
     * Map decoration data; row 6 gives the y offset of the upper islands and rows 0, 1, 4, 5
     * anchor island modules against the bottom and right edges of the map.
     */
    int[][] map_element_position = {
            {204, 166},
            {255, 125},
            {150, 86},
            {138, 210},
            {196, 196},
            {250, 245},
            {224, 48},
            {68, 63},
            {81, 77},
            {46, 65},
            {74, 65},
            {46, 65},
            {51, 70},
    };
    /**
     * Tree spots computed once from the screen size when the object is built; a y of screenHeight
     * - 117% (400 - 468 = -68) lies above the view and only shows after scrolling.
     */
    int[][] tree_position1 = {
            {15 * (screenWidth) / 100, screenHeight - 65 * (screenHeight) / 100},
            {90 * (screenWidth) / 100, screenHeight - 117 * (screenHeight) / 100},
            {85 * (screenWidth) / 100, screenHeight - 85 * (screenHeight) / 100},
            {150 * (screenWidth) / 100, screenHeight - 60 * (screenHeight) / 100}
    };
    int[][] tree_position2 = {
            {38 * (screenWidth) / 100, screenHeight - 20 * (screenHeight) / 100},
            {115 * (screenWidth) / 100, screenHeight - 25 * (screenHeight) / 100}
    };
    /**
     * Map positions of the 16 towers, one per level; for example entry 1 is x = 45 * 240 / 100 =
     * 108, y = 400 - 152 = 248, with a 50x60 tap box from there.
     */
    int[][] tower_position = {
            {10 * (screenWidth) / 100, 79 * (screenHeight) / 100},
            {45 * (screenWidth) / 100, screenHeight - 38 * (screenHeight) / 100},
            {13 * (screenWidth) / 100, screenHeight - 53 * (screenHeight) / 100},
            {36 * (screenWidth) / 100, screenHeight - 62 * (screenHeight) / 100},
            {30 * (screenWidth) / 100, screenHeight - 113 * (screenHeight) / 100},
            {70 * (screenWidth) / 100, screenHeight - 115 * (screenHeight) / 100},
            {90 * (screenWidth) / 100, screenHeight - 105 * (screenHeight) / 100},
            {108 * (screenWidth) / 100, screenHeight - 100 * (screenHeight) / 100},
            {148 * (screenWidth) / 100, screenHeight - 98 * (screenHeight) / 100},
            {155 * (screenWidth) / 100, screenHeight - 118 * (screenHeight) / 100},
            {175 * (screenWidth) / 100, screenHeight - 120 * (screenHeight) / 100},
            {172 * (screenWidth) / 100, screenHeight - 99 * (screenHeight) / 100},
            {140 * (screenWidth) / 100, screenHeight - 55 * (screenHeight) / 100},
            {160 * (screenWidth) / 100, screenHeight - 50 * (screenHeight) / 100},
            {145 * (screenWidth) / 100, screenHeight - 36 * (screenHeight) / 100},
            {125 * (screenWidth) / 100, screenHeight - 45 * (screenHeight) / 100}
    };
    /**
     * True when the device reports pointer events; in that mode keyPressed and keyReleased do
     * nothing and menus start with no highlighted row.
     */
    boolean touch = false;
    boolean touchtype = false;
    String platform;
    Image hand;
    ResourceTextReader tr;
    TwistCanvas tc;
    int prevstate = -1;

    /**
     * Builds the input helpers, loads text resources and saved progress, and fixes the soft button
     * layout; Reset reads gameEngine.userData, so the engine must exist before it runs.
     */
    public MainCanvas(TDMidlet mid) {
        // KeyEvent is set up with this canvas before the platform name is queried; run compares
        // that name with "nokia".
        KeyEvent.init(this);
        platform = KeyEvent.getPlatform(this);
        if (timer == null) {
            timer = new MyTimer();
        }

        this.mid = mid;

        setFullScreenMode(true);
        tc = new TwistCanvas(mid);
        try {
            // The tutorial hand image; if loading fails the stack trace is printed and hand stays
            // null, which drawHand later reads for its width.
            hand = Image.createImage("/hand.png");
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        boolean pointer = hasPointerEvents();
        boolean pointer1 = hasRepeatEvents();
        if (pointer) {
            touch = true;
            touchtype = false;
        } else if (pointer && pointer1) {
            touchtype = true;
            touch = false;
        }

        // GameEngine receives this canvas and owns userData, which setMoney and Reset read next.
        gameEngine = new GameEngine(this);
        game_sound = new Sound();
        tr = new ResourceTextReader();
        // Text is loaded and copied into Constant before any screen is drawn; an encoding or I/O
        // failure is only printed and startup continues.
        try {
            tr.loadText();
            ReadString();
        } catch (UnsupportedEncodingException ex) {
            ex.printStackTrace();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        // Base and current sizes are equal here, so both ratios are 1 and the tower positions stay
        // as declared.
        setTowerarray(screenWidth, screenHeight, screenWidth, screenHeight);
        // With both terms equal, i is 0, giving startNextX = 240 - 42 = 198, startNextY = 400 - 34
        // = 366, startBackX = 2 and startBackY = 366.
        int i = (screenWidth - screenWidth) / 2;

        startNextX = (screenWidth) - i - 2 - 40;
        startNextY = (screenHeight) - i - 34;
        startBackX = i + 2;
        startBackY = (screenHeight) - i - 34;

        setMoney();
        Reset();
    }

    /**
     * Gives the starting money only when saved data reports no games played, so later calls leave
     * an existing balance untouched.
     */
    private void setMoney() {
        if (gameEngine.userData.getPlayed() == 0) {
            gameEngine.userData.setWealth(Constant.MONEY);
        }

    }

    /**
     * Clears battle, engine and unit health state, reloads saved progress and then picks the next
     * screen from prevstate: 2 replays the same level, 4 goes to the main menu, and 3 or any other
     * value goes to the map, always through loading state 11.
     */
    public void gameReplay() {
        interrupt = false;
        called = 0;
        min = 0;
        max = 2;
        unlocked = 0;
        page = 1;

        focus_count = 0;
        increment = 3;
        pickset = 0;
        focusX = 0;
        focusY = 0;
        dy = 0;
        dx = 0;
        tutorialStep = 0;

        gameEngine.TYPE_INDEX = 0;
        gameEngine.ENEMY_NUMBER_INDEX = 1;
        gameEngine.TIME_INDEX = 2;
        gameEngine.genStep = 0;
        gameEngine.val = 0;

        GameEngine.pre_panX = 0;
        gameEngine.genStep = 0;
        gameEngine.check_animpoint = 0;
        gameEngine.archerX = 0;
        gameEngine.archerY = 180;
        gameEngine.rockx = 0;
        gameEngine.rocky = 0;
        gameEngine.pann = false;
        gameEngine.usercount = 0;
        gameEngine.enemycount = 0;
        gameEngine.start = false;
        gameEngine.panning = false;
        gameEngine.diff_panX = 0;


        gameEngine.firstuser_X = 0;
        gameEngine.firstuser_Y = 0;
        gameEngine.firstenemy_X = 0;

        gameEngine.e_index = 0;
        gameEngine.u_index = 0;
        gameEngine.SET_INDEX = 0;
        gameEngine.TYPE_INDEX = 0;
        gameEngine.ENEMY_NUMBER_INDEX = 1;
        gameEngine.TIME_INDEX = 2;
        gameEngine.count = 0;
        gameEngine.usertower_ctr = 0;
        gameEngine.enemytower_ctr = 0;
        Constant.pan_X = 0;

        // gameEngine.start is cleared above with the other counters and set to true again before
        // the next battle.
        gameEngine.start = true;
        gameEngine.userRmsSaved = false;
        gameEngine.enemyRmsSaved = false;
        // Touch devices get -10 so no menu row is highlighted until tapped.
        if (touch) {
            menu_focus = -10;
        } else {
            menu_focus = 0;
        }
        // Unit health and attack totals are static on the body classes, so they must be cleared
        // here or they would carry into the next battle.
        UserBody.e_attack = 0;
        EnemyBody.u_attack = 0;
        UserBody.u_knighthealth = 0;
        UserBody.u_archerhealth = 0;
        UserBody.u_swordhealth = 0;
        UserBody.u_catapulthealth = 0;
        EnemyBody.e_archerhealth = 0;
        EnemyBody.e_catapulthealth = 0;
        EnemyBody.e_knighthealth = 0;
        EnemyBody.e_swordhealth = 0;
        mytime = System.currentTimeMillis();
        startTime = System.currentTimeMillis();
        pause = false;
        FOCUS = 0;
        ut = 0;
        et = 0;
        pressedIndex = -1;
        // Capped at 15 so blinkno and arr_won stay within the 16 towers.
        blinkno = gameEngine.userData.getPlayed();
        if (blinkno >= 16) {
            blinkno = 15;
        }
        currentblink = blinkno;
        Won_number = gameEngine.userData.getWon_towers();
        // One entry per tower up to the capped played count; for example played = 3 loads indexes
        // 0 to 3.
        arr_won = new int[currentblink + 1];
        for (int i = 0; i < currentblink + 1; i++) {
            arr_won[i] = gameEngine.userData.getWon_Index("Index" + i, i);
            // unlocked ends one past the highest won index, and a later unwon index does not lower
            // it; for example flags {1, 0, 1} give unlocked = 3.
            if (arr_won[i] == 1) {
                unlocked = i + 1;
            }
            if (i > 15) {
                unlocked = 15;
            }

        }
        if (unlocked > 15) {
            unlocked = 15;
        }
        wealth = gameEngine.userData.getWealth();
        Constant.TOTALMONEY = wealth;
        gameEngine.enemyVector.removeAllElements();
        gameEngine.userVector.removeAllElements();
        // One slot for each subset setSettings may record before the pickset changes.
        previoussubset = new int[Constant.ENEMY_GENERATION_SET1[gameEngine.get_set()].length];
        // Replaying draws a fresh enemy subset for the same level before loading the battle.
        if (prevstate == 2)//replay the same level
        {
            setData(getLevel());
            setSettings();
            setNextstate(2);
            setState(11);
        } else if (prevstate == 3)//back to the map
        {
            // Resets the map view and puts the selection on the next tower to win, so autoscroll
            // moves the view toward it.
            autoscroll = true;
            scrollx = 0;
            scrolly = 0;
            sUpX = sUpX1;
            sUpY = sUpY1;
            sLtX = sLtX1;
            sLtY = sLtY1;
            blinkno = unlocked;

            // setarrow reads blinkno, so it must run after blinkno is set to unlocked.
            setarrow();
            setNextstate(6);
            setState(11);
        } else if (prevstate == 4)//back to the main menu
        {
            autoscroll = true;
            scrollx = 0;
            scrolly = 0;
            sUpX = sUpX1;
            sUpY = sUpY1;
            sLtX = sLtX1;
            sLtY = sLtY1;
            blinkno = unlocked;

            setNextstate(7);
            setState(11);
        } else {
            autoscroll = true;
            scrollx = 0;
            scrolly = 0;
            sUpX = sUpX1;
            sUpY = sUpY1;
            sLtX = sLtX1;
            sLtY = sLtY1;
            blinkno = unlocked;

            setarrow();
            setNextstate(6);
            setState(11);
        }

    }

    /**
     * Reloads progress counters, won flags and money without choosing a screen; every caller shown
     * runs it before gameReplay or sets the next state itself.
     */
    public void Reset() {
        Constant.pan_X = 0;
        interrupt = false;
        gameEngine.start = true;
        called = 0;
        page = 1;
        tutorialStep = 0;
        unlocked = 0;
        gameEngine.TYPE_INDEX = 0;
        gameEngine.ENEMY_NUMBER_INDEX = 1;
        gameEngine.TIME_INDEX = 2;
        gameEngine.genStep = 0;
        gameEngine.val = 0;

        // Same cap and won-flag scan as gameReplay, so unlocked is always recomputed from saved
        // data.
        blinkno = gameEngine.userData.getPlayed();
        if (blinkno >= 16) {
            blinkno = 15;
        }
        currentblink = blinkno;
        Won_number = gameEngine.userData.getWon_towers();
        arr_won = new int[currentblink + 1];
        for (int i = 0; i < currentblink + 1; i++) {
            arr_won[i] = gameEngine.userData.getWon_Index("Index" + i, i);
            if (arr_won[i] == 1) {
                unlocked = i + 1;
            }
            if (i > 15) {
                unlocked = 15;
            }

        }
        if (unlocked > 15) {
            unlocked = 15;
        }
        wealth = gameEngine.userData.getWealth();
        Constant.TOTALMONEY = wealth;
        pickset = 0;
        if (touch) {
            menu_focus = -10;
        } else {
            menu_focus = 0;
        }

        // Sized from the current set's enemy row length so setSettings can store each drawn
        // subset.
        previoussubset = new int[Constant.ENEMY_GENERATION_SET1[gameEngine.get_set()].length];

    }

    protected void paint(Graphics g) {
        handleState(g);
    }
    int i = 0;
    /**
     * Code written by paint for the state being drawn; showNotify maps it back to a state on
     * resume. The codes differ from state numbers, for example battle writes 13, which resumes
     * into the pause menu 12.
     */
    public static int tracker;
    int drawx;
    int drawy;
    int gp;
    int sp;
    int mp;

    /**
     * Endless loop on the started thread: it requests a repaint, spins for WAIT_TIME, refreshes
     * the backlight on "nokia", and advances the timed states. The logo becomes the splash after 2
     * s and the splash becomes the menu after 4 s, both counted from runApp's startTime, and
     * loading gives way to nextstate after 500 ms.
     */
    public void run() {
        do {
            repaint();
            setFrameRate();
            if (platform.compareTo("nokia") == 0) {
                keepBackLightOn();
            }
            if (getState() == 0 && (System.currentTimeMillis() - startTime > 2000)) {
                setState(1);
            }
            if (getState() == 1 && (System.currentTimeMillis() - startTime > 4000)) {
                time = System.currentTimeMillis();
                setState(7);
            }
            // repaint only queues a paint, so a loading screen may not be drawn before this check
            // fires.
            if (getState() == 11 && (System.currentTimeMillis() - loadTime > 500)) {
                setState(getNextstate());
            }
        } while (true);
    }

    /**
     * Enters state 0 first so the logo and loading assets exist before the loop's first repaint.
     */
    void runApp() {
        time = System.currentTimeMillis();
        setState(0);
        startTime = System.currentTimeMillis();
        Thread t = new Thread(this);
        t.start();
    }

    /**
     * Draws the current state and records its tracker code; some helpers translate the Graphics,
     * and each case undoes its own translation before returning.
     */
    private void handleState(Graphics g) {
        switch (getState()) {
            case /*LOGO*/0:
                tracker = 1;
                g.setColor(16777215);
                g.fillRect(0, 0, screenWidth, screenHeight);//draw the screen
                Image logoImage = logo;
                if (logoImage != null) {
                    // Shifting by one halves the size, centring the logo at 120, 200.
                    g.drawImage(logoImage, screenWidth >> 1, screenHeight >> 1, Graphics.HCENTER | Graphics.VCENTER);

                }
                break;
            case /*SPLASH*/1:
                tracker = 2;
                Image splash = splashImage;
                if (splash != null) {
                    g.drawImage(splash, 0, 0, 0);
                }
                break;
            case /*GAMEPLAY*/2:
                tracker = 13;
                if (pause == false) {
                    // Takes the camera pan from the engine, and while Constant.panning is set on a
                    // screen narrower than the 600 px field, lets the engine adjust it against the
                    // background width.
                    Constant.pan_X = gameEngine.getcamerapann();
                    if (screenWidth < 600) {
                        if (Constant.panning) {
                            gameEngine.setcamerapann(Constant.pan_X, backgroundWidth);
                        }
                    }

                    // The translate calls pair up: drawBackground shifts by pan_X, drawTopbar
                    // shifts back, the world is drawn after another shift, bottombutton shifts
                    // back, and the last two calls cancel, leaving the origin at 0 for
                    // filledTower.
                    drawBackground(g);
                    drawTopbar(g);
                    // Enemies enter at the right end of the 600 px field, offset by the current
                    // pan.
                    Constant.enemystartX = backgroundWidth + Constant.pan_X;
                    gameEngine.drawTotalMoney(g);
                    g.translate(Constant.pan_X, 0);
                    // Enemy waves are generated from paint, once per drawn frame of level
                    // currentlevel.
                    gameEngine.enemyGenerate(currentlevel);

                    enemycoloumn1(g);
                    usercoloumn1(g);
                    gameEngine.update(g);
                    gameEngine.drawUser(g);
                    gameEngine.drawEnemy(g);
                    enemycoloumn(g);
                    usercoloumn(g);
                    bottombutton(g);
                    g.translate(Constant.pan_X, 0);
                    g.translate(-Constant.pan_X, 0);

                    gameEngine.filledTower(g);

                }
                break;
            case /*GAMEOVER*/3:
                tracker = 14;
                drawGameoverMenu(g, 3);
                drawGameover(g);
                drawNextbutton(g);
                drawBackbutton(g);
                break;
            case /*GAMECOMPLETE*/4:
                tracker = 15;
                drawGameoverMenu(g, 4);
                drawWin(g);
                drawNextbutton(g);
                drawBackbutton(g);
                break;
            case /*EXIT MENU*/5:
                tracker = 16;
                drawMenu(g, 5);
                drawExit(g);
                drawNextbutton(g);//yes
                drawBackbutton(g);//no
                break;

            case /*MAP*/6:
                tracker = 9;
                // scrollMap translates by the scroll offset; the map is drawn in map space and the
                // translate back restores screen space for the scrollbar and buttons.
                scrollMap(g);
                drawMaptile(g);
                drawMapIslands(g);
                g.setColor(0xff0000);

                g.translate(-scrollx, -scrolly);
                drawScrollBar(g);
                drawBackbutton(g);
                // Each arrow shows only while its scrollPoss flag is 1; the same flags gate the
                // tap areas in pointerPressed.
                if (scrollPoss[0] == 1) {
                    drawleftbutton(g);
                }
                if (scrollPoss[1] == 1) {
                    drawrightbutton(g);
                }
                if (scrollPoss[2] == 1) {
                    drawtopbutton(g);
                }
                if (scrollPoss[3] == 1) {
                    drawbottombutton(g);
                }
                break;
            case /*MENU*/7:
                tracker = 3;
                logo = null;

                drawMenu(g, 7);
                repeatButtonBackground(g);
                // Keypad devices also get a select soft button; touch users tap the rows.
                if (!touch) {
                    drawNextbutton(g);
                }//select

                break;
            case /*HELP*/8:
                tracker = 10;
                drawMenu(g, 7);
                drawInstructions(g);
                drawBackbutton(g);
                break;

            case 9:
                tracker = 4;
                drawMenu(g, 9);
                repeatButtonBackground(g);
                drawBackbutton(g);
                if (!touch) {
                    drawNextbutton(g);
                }//select

                break;
            case /*PROFILE*/10:
                tracker = 6;
                drawMenu(g, 10);
                drawProfile(g);
                drawBackbutton(g);
                break;
            case /*POPUP*/11:
                tracker = 22;
                g.setColor(0x2b0000);
                g.fillRect(0, 0, screenWidth, screenHeight);//draw the screen

                drawpopupbg(g);
                drawLoading(g);

                break;
            case /*PAUSEMENU*/12:
                tracker = 5;
                drawMenu(g, 12);
                repeatButtonBackground(g);
                drawBackbutton(g);
                if (!touch) {
                    drawNextbutton(g);
                }//select
                break;
            case 13:
                tracker = 7;
                drawMenu(g, 10);
                drawnewgamemsg(g);
                drawBackbutton(g);
                drawNextbutton(g);
                break;
            case /*TOWERPURCHASE*/14:
                tracker = 8;
                if (interrupt == true) {
                    drawbg(g, 3);
                }
                drawentergamemsg(g);
                // The right soft button of the purchase popup is drawn only when the selected
                // tower is affordable.
                if (Constant.TOTALMONEY >= Constant.Towercost[selectedtower]) {
                    drawBackbutton(g);
                }
                drawNextbutton(g);
                break;
            case /*ABOUT*/15:
                tracker = 12;
                drawMenu(g, 7);
                drawBackbutton(g);

                drawAbout(g);
                break;
            case /*LEVEL LOCKED*/16:
                tracker = 11;
                if (interrupt == true) {
                    drawbg(g, 3);
                }
                drawentergamemsg(g);
                drawLevellocked(g);
                drawBackbutton(g);
                break;
            case 17:
                tracker = 17;
                drawGameoverMenu(g, 3);
                drawCongrats(g);
                drawNextbutton(g);
                drawBackbutton(g);
                break;
            case 18:
                tracker = 18;
                drawMenu(g, 7);
                drawstory(g);
                drawNextbutton(g);
                break;
            case 19:
                tracker = 19;
                // Painting the sub-menu always resets the how-to-play page, so that screen opens
                // on page 1.
                page = 1;
                drawMenu(g, 9);
                repeatButtonBackground(g);
                drawBackbutton(g);
                if (!touch) {
                    drawNextbutton(g);
                }//select
                break;
            case 20:
                tracker = 20;
                drawMenu(g, 7);
                // Left and right arrows appear only while an earlier or later page exists.
                if (page > 1) {
                    drawleftbutton(g);
                }
                if (page < 4) {
                    drawrightbutton(g);
                }
                drawdescription1(g);
                drawBackbutton(g);
                break;
            case 21:
                tracker = 21;
                drawMenu(g, 7);
                drawcontrols(g);
                drawBackbutton(g);
                break;
            case 22:
                tracker = 23;
                drawMenu(g, 22);
                drawLeavemsg(g);
                drawNextbutton(g);//yes
                drawBackbutton(g);//no
                break;
            case 23:
                tracker = 24;
                // Tutorial overlay: a static battle frame with the bottom bar in its default look
                // and the hand pointer on top.
                enemycoloumn1(g);
                usercoloumn1(g);
                enemycoloumn(g);
                usercoloumn(g);
                g.setColor(0x2b0000);
                g.fillRect(0, 0, screenWidth, screenHeight);
                drawTopbar(g);
                gameEngine.drawTotalMoney(g);
                bottombutton1(g);
                gameEngine.filledTower(g);
                drawpopupbg(g);
                drawHand(g);
                break;
        }
    }

    /**
     * Sets the lights to level 100 through DeviceControl at most once per WAKE_UP_TIME.
     */
    public void keepBackLightOn() {
        if ((System.currentTimeMillis() - lLastTime) > WAKE_UP_TIME) {
            DeviceControl.setLights(0, 100);
            lLastTime = System.currentTimeMillis();

        }
    }

    /**
     * Pauses battle drawing whenever the canvas is hidden.
     */
    public void hideNotify() {
        pause = true;
    }

    /**
     * Restores the screen recorded in tracker. Battle (13) comes back as the pause menu, loading
     * (22) re-enters state 11 and so restarts its 500 ms, and the purchase and locked screens set
     * interrupt so their background is repainted.
     */
    public void showNotify() {
        switch (tracker) {
            case 1:
                setState(0);
                break;
            case 2:
                setState(1);
                break;
            case 3:
                setState(7);
                break;
            case 4:
                setState(9);
                break;
            case 5:
                setState(12);
                break;
            case 6:
                setState(10);
                break;
            case 7:
                setState(13);
                break;
            case 8:
                interrupt = true;
                setState(14);
                break;
            case 9:
                autoscroll = true;
                setState(6);
                break;
            case 10:
                setState(8);
                break;
            case 11:
                interrupt = true;
                setState(16);
                break;
            case 12:
                scup = 0;
                setState(15);
                break;
            case 13:
                setState(12);
                break;
            case 14:
                setState(3);
                break;
            case 15:
                setState(4);
                break;
            case 16:
                setState(5);
                break;
            case 17:
                setState(17);
                break;
            case 18:
                setState(18);
                break;
            case 19:
                setState(19);
                break;
            case 20:
                setState(20);
                break;
            case 21:
                setState(21);
                break;
            case 22:
                setState(11);
                break;
            case 23:
                setState(22);
                break;
            case 24:
                setState(23);
                break;
        }
    }

    /**
     * Keypad presses only move focus or arm pressed-state flags; the action happens in
     * keyReleased, and touch devices skip this entirely.
     */
    protected void keyPressed(int keyCode) {
        if (touch != true) {
            super.keyPressed(keyCode);

            int gameAction = getGameAction(keyCode);
            switch (getState()) {
                case /*PLAYUPDATE*/2:{

                        // RIGHT steps the unit cursor 1, 2, 3 and then wraps to 0; from 3 the
                        // count reaches 4, so FOCUS, focusX and the count return to 0.
                        if (gameAction == Canvas.RIGHT) {
                            focus_count++;
                            if (focus_count == 1) {
                                FOCUS = 1;
                            } else if (focus_count == 2) {
                                FOCUS = 2;
                            } else if (focus_count == 3) {
                                FOCUS = 3;
                            } else {
                                FOCUS = 0;
                                focusX = 0;
                                focus_count = 0;
                            }
                        }
                        // LEFT from 0 first becomes 4 and is then decremented to 3, so the cursor
                        // wraps backward.
                        if (gameAction == Canvas.LEFT) {
                            if (focus_count == 0) {
                                focus_count = 4;
                            }
                            if (focus_count > 0) {
                                focus_count--;
                            }

                            if (focus_count == 0) {
                                FOCUS = 0;
                            } else if (focus_count == 1) {
                                FOCUS = 1;
                            } else if (focus_count == 2) {
                                FOCUS = 2;
                            } else {
                                FOCUS = 3;
                            }
                        }
                        // FIRE replays the focused button as a tap at focusX, focusY so the
                        // pointer hit test arms the same spawn flag; focusY is the bar top, so the
                        // y test there always passes.
                        if (gameAction == Canvas.FIRE) {
                            pointerPressed(focusX, focusY);
                        } else {
                            if (keyCode == KeyEvent.getRightSoftkeyCode(this)) {
                                pausepressed = true;
                                nextclick = true;
                            }
                        }

                        break;
                    }

                case /*GAMEOVER*/3:
                    if (keyCode == KeyEvent.getRightSoftkeyCode(this)) {
                        backclick = true;
                    }
                    if (keyCode == KeyEvent.getLeftSoftkeyCode(this)) {
                        exit = true;
                        nextclick = true;
                    }
                    break;

                case /*COMPLETE*/4:
                    if (keyCode == KeyEvent.getRightSoftkeyCode(this)) {
                        backclick = true;
                    }
                    if (keyCode == KeyEvent.getLeftSoftkeyCode(this)) {
                        exit = true;
                        nextclick = true;
                    }
                    break;
                case /*EXITMENU*/5:
                    if (keyCode == KeyEvent.getLeftSoftkeyCode(this)) {
                        nextclick = true;
                    }
                    if (keyCode == KeyEvent.getRightSoftkeyCode(this)) {
                        exit = true;
                        backclick = true;
                    }
                    break;

                case /*PLAYMAP*/6:
                    if ((gameAction == Canvas.UP) || (gameAction == Canvas.DOWN) || (gameAction == Canvas.LEFT) || (gameAction == Canvas.RIGHT)) {
                        updateBlink(gameAction);
                    } else if (keyCode == KeyEvent.getRightSoftkeyCode(this)) {
                        backclick = true;
                    }
                    break;
                case /*MENU*/7:
                    // UP from the first row wraps to the last row, buttons - 1.
                    if (gameAction == Canvas.UP) {
                        if (menu_focus > 0) {
                            time = System.currentTimeMillis();
                            menu_focus--;

                        } else {
                            time = System.currentTimeMillis();
                            menu_focus = buttons - 1;
                        }
                    } else if (gameAction == Canvas.DOWN) {
                        if (menu_focus < buttons - 1) {
                            time = System.currentTimeMillis();
                            menu_focus++;
                        } else {
                            time = System.currentTimeMillis();
                            // DOWN from the last row returns to row 0 through resetfocus in keypad
                            // mode.
                            resetfocus();
                        }
                    } else if (gameAction == Canvas.FIRE) {
                        // FIRE taps at x = (240 - 200) / 2 - 20 = 0, the left edge of the list hit
                        // band, and y = sp, the top of the focused row, so pointerPressed sets
                        // pressedIndex to menu_focus.
                        pointerPressed((screenWidth - 10 * (menu_element_position[6][1])) / 2 - (menu_element_position[6][1]), sp);
                    } else {
                        if (keyCode == KeyEvent.getLeftSoftkeyCode(this)) {
                            nextclick = true;
                            pointerPressed((screenWidth - 10 * (menu_element_position[6][1])) / 2 - (menu_element_position[6][1]), sp);
                        }
                    }
                    break;
                case /*HELP*/8:
                    if (keyCode == KeyEvent.getRightSoftkeyCode(this)) {
                        backclick = true;
                    }
                    break;
                case 9: {
                        if (gameAction == Canvas.UP) {
                            if (menu_focus > 0) {
                                time = System.currentTimeMillis();
                                menu_focus--;
                            } else {
                                menu_focus = buttons - 1;
                            }
                        } else if (gameAction == Canvas.DOWN) {
                            if (menu_focus < buttons - 1) {
                                time = System.currentTimeMillis();
                                menu_focus++;

                            } else {
                                resetfocus();
                            }
                        } else if (gameAction == Canvas.FIRE) {
                            pointerPressed((screenWidth - 10 * (menu_element_position[6][1])) / 2 - (menu_element_position[6][1]), sp);
                        } else if (keyCode == KeyEvent.getRightSoftkeyCode(this)) {
                            backclick = true;

                        } else {
                            if (keyCode == KeyEvent.getLeftSoftkeyCode(this)) {
                                nextclick = true;
                                pointerPressed((screenWidth - 10 * (menu_element_position[6][1])) / 2 - (menu_element_position[6][1]), sp);
                            }
                        }

                        break;
                    }
                case /*PROFILE*/10:
                    if (keyCode == KeyEvent.getRightSoftkeyCode(this)) {
                        backclick = true;
                    }
                    break;
                case /*PAUSEMENU*/12:
                    if (gameAction == Canvas.UP) {
                        if (menu_focus > 0) {
                            time = System.currentTimeMillis();
                            menu_focus--;

                        } else {
                            menu_focus = buttons - 1;
                        }
                    } else if (gameAction == Canvas.DOWN) {

                        if (menu_focus < buttons - 1) {
                            time = System.currentTimeMillis();
                            menu_focus++;
                        } else {
                            resetfocus();
                        }
                    } else if (gameAction == Canvas.FIRE) {
                        pointerPressed((screenWidth - 10 * (menu_element_position[6][1])) / 2 - (menu_element_position[6][1]), sp);
                    } else {
                        if (keyCode == KeyEvent.getLeftSoftkeyCode(this)) {
                            nextclick = true;
                            pointerPressed((screenWidth - 10 * (menu_element_position[6][1])) / 2 - (menu_element_position[6][1]), sp);
                        } else if (keyCode == KeyEvent.getRightSoftkeyCode(this)) {
                            backclick = true;
                        }
                    }
                    break;
                case 13:
                    if (keyCode == KeyEvent.getRightSoftkeyCode(this)) {
                        exit = true;
                        backclick = true;

                    }
                    if (keyCode == KeyEvent.getLeftSoftkeyCode(this)) {
                        nextclick = true;
                    }
                    break;
                case /*CLEAR PURCHASE*/14:
                    if (keyCode == KeyEvent.getLeftSoftkeyCode(this) || gameAction == Canvas.FIRE) {
                        nextclick = true;

                    } else if (keyCode == KeyEvent.getRightSoftkeyCode(this)) {
                        backclick = true;

                    }
                    break;
                case /*ABOUT*/15:
                    if (keyCode == KeyEvent.getRightSoftkeyCode(this)) {
                        backclick = true;
                    }
                    break;
                case /*LEVEL LOCKED*/16:
                    if (keyCode == KeyEvent.getRightSoftkeyCode(this)) {

                        backclick = true;

                    }

                    break;
                case 17:
                    if (keyCode == KeyEvent.getRightSoftkeyCode(this)) {
                        backclick = true;
                    }
                    if (keyCode == KeyEvent.getLeftSoftkeyCode(this)) {
                        exit = true;
                        nextclick = true;
                    }
                    break;
                case 18:
                    if (keyCode == KeyEvent.getLeftSoftkeyCode(this)) {
                        nextclick = true;
                    }
                    break;
                case 19:
                    if (gameAction == Canvas.UP) {
                        if (menu_focus > 0) {
                            time = System.currentTimeMillis();
                            menu_focus--;
                        } else {
                            menu_focus = buttons - 1;
                        }
                    } else if (gameAction == Canvas.DOWN) {

                        if (menu_focus < buttons - 1) {
                            time = System.currentTimeMillis();
                            menu_focus++;
                        } else {
                            resetfocus();
                        }
                    } else if (gameAction == Canvas.FIRE) {
                        pointerPressed((screenWidth - 10 * (menu_element_position[6][1])) / 2 - (menu_element_position[6][1]), sp);
                    } else if (keyCode == KeyEvent.getRightSoftkeyCode(this)) {
                        backclick = true;

                    } else {
                        if (keyCode == KeyEvent.getLeftSoftkeyCode(this)) {
                            nextclick = true;
                            pointerPressed((screenWidth - 10 * (menu_element_position[6][1])) / 2 - (menu_element_position[6][1]), sp);

                        }
                    }
                    break;
                case 20:
                    if (keyCode == KeyEvent.getRightSoftkeyCode(this)) {
                        backclick = true;
                    }
                    break;
                case 21:
                    if (keyCode == KeyEvent.getRightSoftkeyCode(this)) {
                        backclick = true;
                    }
                    if (keyCode == KeyEvent.getLeftSoftkeyCode(this)) {
                        nextclick = true;
                    }
                    break;
                case 22:
                    if (keyCode == KeyEvent.getRightSoftkeyCode(this)) {
                        backclick = true;
                    }
                    if (keyCode == KeyEvent.getLeftSoftkeyCode(this)) {
                        nextclick = true;
                    }

                    break;
            }
        }
    }

    /**
     * Performs the actions armed by keyPressed; touch devices skip this entirely.
     */
    protected void keyReleased(int keyCode) {
        if (touch != true) {
            super.keyReleased(keyCode);

            int gameAction = getGameAction(keyCode);
            switch (getState()) {
                case /*PLAYUPDATE*/2:

                        if (gameAction == Canvas.FIRE) {

                            // A spawn happens only when the unit is affordable and not locked for
                            // this level, and only for the flag armed on press; FOCUS follows the
                            // spawned unit.
                            if (Constant.TOTALMONEY >= Constant.USER_GEN_MONEY[FOCUS] && Constant.Levellock[getLevel()][FOCUS] != -1) {
                                if (usersword) {
                                    FOCUS = 0;
                                    // Restarts the selection animation on the slot that just
                                    // spawned.
                                    menuselectAnim.reset();
                                    gameEngine.generateUser(5);
                                    usersword = false;
                                }
                                if (userarcher) {
                                    FOCUS = 2;
                                    menuselectAnim.reset();
                                    gameEngine.generateUser(6);
                                    userarcher = false;
                                }
                                if (usercatapult) {
                                    FOCUS = 3;
                                    menuselectAnim.reset();
                                    gameEngine.generateUser(7);
                                    usercatapult = false;
                                }
                                if (userknight) {
                                    FOCUS = 1;
                                    menuselectAnim.reset();
                                    gameEngine.generateUser(8);
                                    userknight = false;
                                }
                            }
                            focuspressed = false;

                        } else if (keyCode == KeyEvent.getRightSoftkeyCode(this)) {
                            nextclick = false;
                            pausepressed = false;
                            if (pause == false) {
                                pause = true;
                                resetfocus();
                                setNextstate(12);
                                setState(11);
                            } else {
                                pause = false;
                            }
                        }

                    break;

                case /*GAMEOVER*/3:
                    if (keyCode == KeyEvent.getLeftSoftkeyCode(this)) {
                        nextclick = false;
                        // The left control restarts only if its press armed exit; prevstate 1
                        // falls to the map branch of gameReplay.
                        if (exit == true) {
                            prevstate = 1;
                            Reset();
                            gameReplay();
                        }
                    }
                    if (keyCode == KeyEvent.getRightSoftkeyCode(this)) {
                        backclick = false;
                        // The right control replays the same level.
                        prevstate = 2;//replay
                        Reset();
                        gameReplay();
                    }
                    break;
                case /*COMPLETE*/4:
                    if (keyCode == KeyEvent.getLeftSoftkeyCode(this)) {
                        if (exit == true) {
                            nextclick = false;
                            prevstate = 1;
                            Reset();
                            gameReplay();
                        }

                    }
                    if (keyCode == KeyEvent.getRightSoftkeyCode(this)) {
                        backclick = false;
                        prevstate = 2;
                        Reset();
                        gameReplay();
                    }
                    break;
                case /*EXITMENU*/5:
                    if (keyCode == KeyEvent.getLeftSoftkeyCode(this)) {
                        nextclick = false;
                        exitApp();
                    }
                    if (keyCode == KeyEvent.getRightSoftkeyCode(this)) {
                        resetfocus();
                        backclick = false;
                        // Closing the exit dialog returns to the screen that opened it.
                        setState(previous);
                    }
                    break;

                case /*PLAYMAP*/6:
                    // Releasing a direction key starts continuous scrolling that way and stops
                    // autoscroll; the press already moved blinkno.
                    if (gameAction == Canvas.UP) {
                        scrolling = true;
                        Keypr = 0;
                        autoscroll = false;

                    }
                    if (gameAction == Canvas.DOWN) {
                        scrolling = true;
                        Keypr = 1;
                        autoscroll = false;
                    }
                    if (gameAction == Canvas.RIGHT) {
                        scrolling = true;
                        Keypr = 2;
                        autoscroll = false;
                    }
                    // LEFT does not scroll while tower 9 is selected.
                    if (gameAction == Canvas.LEFT && blinkno != 9) {
                        scrolling = true;
                        Keypr = 3;
                        autoscroll = false;
                    }
                    // FIRE opens the purchase popup for the selected tower when it is unlocked,
                    // otherwise the locked screen.
                    if (gameAction == Canvas.FIRE) {

                        if (blinkno <= unlocked) {
                            selectedtower = blinkno;
                            setState(14);
                        } else {
                            setState(16);
                        }

                    }
                    // Leaving the map resets the view and the selection before returning to the
                    // new game menu.
                    if (keyCode == KeyEvent.getRightSoftkeyCode(this)) {
                        backclick = false;
                        scrollx = 0;
                        scrolly = 0;
                        sUpX = sUpX1;
                        sUpY = sUpY1;
                        sLtX = sLtX1;
                        sLtY = sLtY1;
                        blinkno = unlocked;
                        resetfocus();
                        setState(9);
                    }

                    break;
                case /*MENU*/7: {
                        // Main menu rows: 0 new game menu, 1 instructions menu, 2 about (scroll
                        // reset), 3 promotion screen, 4 exit dialog that returns here.
                        if (gameAction == Canvas.FIRE || keyCode == KeyEvent.getLeftSoftkeyCode(this)) {
                            nextclick = false;
                            switch (pressedIndex) {
                                case /*MENUNEWGAME*/0:
                                    time = System.currentTimeMillis();
                                    resetfocus();
                                    setState(9);
                                    break;
                                case /*MENUTUTORIAL*/1:
                                    resetfocus();
                                    setState(19);
                                    break;
                                case 2:
                                    scup = 0;
                                    setState(15);
                                    break;
                                case /*MENUMORETOWERS*/3:
                                    // A fresh PromotionCanvas is built on each selection and
                                    // handed this canvas and the midlet.
                                    PromotionCanvas p = null;
                                    if (p == null) {
                                        p = new PromotionCanvas(mid);
                                    }
                                    p.callpromotion(this, mid, "Action", "English", "3", "129");
                                    break;
                                case 4:
                                    previous = 7;
                                    setState(5);
                                    break;
                            }
                        }
                        // The armed row is cleared after any release in the main menu.
                        pressedIndex = -1;

                    }
                    break;
                case /*HELP*/8:
                    if (keyCode == KeyEvent.getRightSoftkeyCode(this)) {
                        backclick = false;

                        time = System.currentTimeMillis();
                        resetfocus();
                        setState(7);

                    }
                    break;

                case 9:
                    if (gameAction == Canvas.FIRE || keyCode == KeyEvent.getLeftSoftkeyCode(this)) {
                        nextclick = false;
                        switch (pressedIndex) {
                            case 0:
                                autoscroll = true;
                                blinkno = unlocked;
                                // Row 0 of the new game menu goes to the map when games have been
                                // played and the selected tower is affordable, to the new game
                                // prompt when it is not affordable, and to the story on first
                                // play.
                                if (currentblink != 0 && Constant.TOTALMONEY >= Constant.Towercost[selectedtower]) {
                                    setarrow();
                                    setNextstate(6);
                                    setState(11);
                                } else if (Constant.TOTALMONEY < Constant.Towercost[selectedtower]) {
                                    setState(13);
                                } else if (currentblink == 0) {
                                    setState(18);
                                }
                                break;
                            // Row 1 is the profile and row 2 the new game prompt; row 2 only
                            // exists when three rows are drawn.
                            case 1:
                                setState(10);
                                break;
                            case 2:
                                setState(13);
                                break;
                        }
                    }
                    if (keyCode == KeyEvent.getRightSoftkeyCode(this)) {
                        backclick = false;

                        time = System.currentTimeMillis();
                        resetfocus();
                        setState(7);

                    }
                    pressedIndex = -1;
                    break;
                case 10:
                    if (keyCode == KeyEvent.getRightSoftkeyCode(this)) {
                        backclick = false;

                        time = System.currentTimeMillis();
                        resetfocus();
                        setState(9);

                    }
                    break;
                case /*PAUSEMENU*/12: {
                        if (keyCode == KeyEvent.getLeftSoftkeyCode(this)) {
                            nextclick = false;

                        }
                        // Pause rows: 0 resumes, 1 replays the level, 2 and 3 open the leave
                        // confirmation with pressedIndex kept, and 4 opens the exit dialog that
                        // returns here.
                        if (gameAction == Canvas.FIRE || keyCode == KeyEvent.getLeftSoftkeyCode(this)) {
                            switch (pressedIndex) {
                                case 0:
                                    pause = false;
                                    pressedIndex = -1;
                                    setState(2);
                                    break;
                                case 1:
                                    prevstate = 2;
                                    pressedIndex = -1;
                                    Reset();
                                    gameReplay();
                                    break;
                                case 2:
                                    // pressedIndex is left set because the confirmation in state
                                    // 22 reads it to choose map (2) or home (3).
                                    setState(22);
                                    break;
                                case 3:
                                    setState(22);
                                    break;
                                case 4:
                                    pressedIndex = -1;
                                    previous = 12;
                                    setState(5);
                                    break;
                            }
                        }

                        // The right soft key resumes the battle directly.
                        if (keyCode == KeyEvent.getRightSoftkeyCode(this)) {
                            backclick = false;

                            pause = false;
                            resetfocus();
                            setState(2);

                        }
                        break;
                    }
                case 13:
                    if (keyCode == KeyEvent.getRightSoftkeyCode(this)) {
                        backclick = false;

                        time = System.currentTimeMillis();
                        resetfocus();
                        setState(9);
                    }
                    // Confirming a new game restores the saved data through restoreall, reapplies
                    // the starting money if no games are recorded, reloads progress and opens the
                    // map.
                    if (keyCode == KeyEvent.getLeftSoftkeyCode(this)) {
                        nextclick = false;
                        gameEngine.userData.restoreall();
                        setMoney();
                        Reset();
                        autoscroll = true;
                        setarrow();
                        setState(6);
                    }

                    break;
                case /*CLEAR PURCHASE*/14:
                    // Buys and starts the selected tower. It charges only when the tower is not
                    // yet won (flag 0 or -1) or lies one past arr_won; for example with four
                    // flags, tower 4 is charged. It then sets the level, draws an enemy subset,
                    // resets timers, and enters the tutorial on first play or the battle
                    // otherwise, both through loading.
                    if (keyCode == KeyEvent.getLeftSoftkeyCode(this) || gameAction == Canvas.FIRE) {
                        nextclick = false;
                        if (selectedtower <= arr_won.length && Constant.TOTALMONEY >= Constant.Towercost[selectedtower]) {
                            if (selectedtower < arr_won.length) {
                                if (arr_won[selectedtower] == 0 || arr_won[selectedtower] == -1) {
                                    deductMoneyfortower(selectedtower);
                                }
                            } else {
                                deductMoneyfortower(selectedtower);
                            }
                            setLevel(selectedtower);
                            setData(getLevel());
                            setSettings();
                            mytime = System.currentTimeMillis();
                            pause = false;
                            startTime = System.currentTimeMillis();
                            tutorialStepTime = System.currentTimeMillis();
                            if (currentblink == 0) {
                                tutorialStep = 0;
                                setNextstate(23);
                            } else {
                                setNextstate(2);
                            }

                            setState(11);
                        } else {
                            // An unaffordable or out-of-range tower sends the player back to the
                            // new game menu.
                            resetfocus();
                            setNextstate(9);
                            setState(11);

                        }
                    } else if (keyCode == KeyEvent.getRightSoftkeyCode(this)) {
                        backclick = false;
                        interrupt = false;
                        resetfocus();
                        setarrow();
                        time = System.currentTimeMillis();
                        autoscroll = true;
                        setState(6);

                    }
                    break;
                case /*ABOUT*/15:
                    if (keyCode == KeyEvent.getRightSoftkeyCode(this)) {
                        backclick = false;

                        time = System.currentTimeMillis();
                        resetfocus();
                        setState(7);

                    }
                    break;
                case 16:
                    if (keyCode == KeyEvent.getRightSoftkeyCode(this)) {
                        backclick = false;

                        interrupt = false;
                        setarrow();
                        setState(6);

                    }

                    break;
                case 17:
                    if (keyCode == KeyEvent.getLeftSoftkeyCode(this)) {
                        if (exit == true) {
                            nextclick = false;
                            prevstate = 1;
                            Reset();
                            gameReplay();
                        }

                    }
                    if (keyCode == KeyEvent.getRightSoftkeyCode(this)) {
                        backclick = false;
                        prevstate = 2;
                        Reset();
                        gameReplay();
                    }
                    break;
                case 18:
                    if (keyCode == KeyEvent.getLeftSoftkeyCode(this)) {
                        nextclick = false;
                        setarrow();
                        setState(6);
                    }
                    break;
                case 19:
                    if (gameAction == Canvas.FIRE || keyCode == KeyEvent.getLeftSoftkeyCode(this)) {
                        nextclick = false;
                        switch (pressedIndex) {
                            case 0:
                                setState(20);
                                break;
                            case 1:
                                setState(21);
                                break;

                        }
                    }
                    if (keyCode == KeyEvent.getRightSoftkeyCode(this)) {
                        backclick = false;

                        time = System.currentTimeMillis();
                        resetfocus();
                        setState(7);

                    }

                    pressedIndex = -1;
                    break;
                // Right and left flip pages within 1 to 4; the right soft key returns to the
                // instructions menu.
                case /*HOWTOPLAY*/20:
                    if (keyCode == KeyEvent.getRightSoftkeyCode(this)) {
                        backclick = false;
                        resetfocus();
                        setState(19);
                    } else if (gameAction == Canvas.RIGHT) {
                        if (page < 4) {
                            page++;
                        }
                    } else if (gameAction == Canvas.LEFT) {
                        nextclick = false;
                        if (page > 1) {
                            page--;
                        }
                    }
                    break;
                case 21:
                    if (keyCode == KeyEvent.getRightSoftkeyCode(this)) {
                        backclick = false;

                        resetfocus();
                        setState(19);
                    }
                    if (keyCode == KeyEvent.getLeftSoftkeyCode(this)) {
                        nextclick = false;
                    }
                    break;
                case 22:
                    if (keyCode == KeyEvent.getRightSoftkeyCode(this)) {
                        backclick = false;
                        pressedIndex = -1;
                        resetfocus();
                        setState(12);
                    }
                    if (keyCode == KeyEvent.getLeftSoftkeyCode(this)) {
                        nextclick = false;
                        // Row 2 from the pause menu leaves to the map (prevstate 3), and row 3
                        // leaves to the main menu (prevstate 4).
                        switch (pressedIndex) {
                            case 2:
                                prevstate = 3;
                                pressedIndex = -1;
                                Reset();
                                gameReplay();
                                break;
                            case 3:
                                prevstate = 4;
                                pressedIndex = -1;
                                Reset();
                                gameReplay();
                                break;
                        }
                    }
                    break;
                case 23:
                    // FIRE skips the rest of the tutorial and starts the battle.
                    if (gameAction == Canvas.FIRE) {
                        setNextstate(2);
                        setState(11);

                    }
                    break;
                default:
                    break;
            }
        } //touch check
    }

    /**
     * Hit tests a press for the current state and only arms flags or pressedIndex; keypad FIRE
     * also comes through here with synthesized coordinates.
     */
    protected void pointerPressed(int x, int y) {
        super.pointerPressed(x, y);
        int x1;
        int xx;
        int yy;
        switch (getState()) {
            case /*PLAYUPDATE*/2: {
                    xx = 0;
                    // Button i covers x from i * 44 to i * 44 + 44, since xx is 0 and gap is 1;
                    // for example x = 100 falls in button 2, the archer.
                    if (y >= focusY) {
                        for (int i = 0; i < 4; i++) {
                            x1 = i * 44 * gap;
                            if ((x >= x1) && (x < (x1 + xx) + 44)) {
                                // Accepted only if affordable, unlocked for this level and at
                                // least 400 ms after the previous accepted press.
                                if (Constant.TOTALMONEY >= Constant.USER_GEN_MONEY[i] && Constant.Levellock[getLevel()][i] != -1 && System.currentTimeMillis() - startTime > 400) {
                                    switch (i) {
                                        case 0:
                                            usersword = true;
                                            focuspressed = true;
                                            FOCUS = 0;
                                            break;
                                        case 1:
                                            userknight = true;
                                            focuspressed = true;
                                            FOCUS = 1;
                                            break;
                                        case 2:
                                            userarcher = true;
                                            focuspressed = true;
                                            FOCUS = 2;
                                            break;
                                        case 3:
                                            usercatapult = true;
                                            focuspressed = true;
                                            FOCUS = 3;
                                            break;
                                    }
                                    startTime = System.currentTimeMillis();
                                }
                            }
                        }
                    }

                    int xx2 = 83;
                    // Presses right of 83 * 240 / 100 = 199 on the bottom bar arm the pause
                    // button.
                    if (x > xx2 * screenWidth / 100 && y >= focusY) {
                        pausepressed = true;
                    }

                    break;
                }
            case /*GAMEOVER*/3:
                // On result screens the right box arms replay and the left box arms leaving
                // (exit).
                if (x > startNextX && x < startNextX + 40 && y > startNextY && y < startNextY + 34) {
                    backclick = true;
                } else if (x > startBackX && x < startBackX + 40 && y > startBackY && y < startBackY + 34) {
                    nextclick = true;
                    exit = true;
                }
                break;
            case /*COMPLETE*/4:
                if (x > startNextX && x < startNextX + 40 && y > startNextY && y < startNextY + 34) {
                    backclick = true;
                } else if (x > startBackX && x < startBackX + 40 && y > startBackY && y < startBackY + 34) {
                    nextclick = true;
                    exit = true;
                }
                break;

            case /*EXITMENU*/5:
                if (x > startNextX && x < startNextX + 40 && y > startNextY && y < startNextY + 34) {
                    backclick = true;
                } else if (x > startBackX && x < startBackX + 40 && y > startBackY && y < startBackY + 34) {
                    nextclick = true;

                }
                break;
            case /*PLAYMAP*/6:
                if (x > startNextX && x < startNextX + 40 && y > startNextY && y < startNextY + 34) {
                    backclick = true;
                }
                // Each arrow tap area works only while that arrow is shown; the top area spans x
                // 96 to 120 and y 40 to 80 on a 240x400 screen.
                if (x > (40) * screenWidth / 100 && x < (50) * screenWidth / 100 && y > (10) * screenHeight / 100 && y < (20) * screenHeight / 100) {
                    if (scrollPoss[2] == 1) {
                        scrolling = true;
                        Keypr = 0;
                        autoscroll = false;
                    }
                }
                if (x > (40) * screenWidth / 100 && x < (50) * screenWidth / 100 && y > (75) * screenHeight / 100 && y < (85) * screenHeight / 100) {
                    if (scrollPoss[3] == 1) {
                        scrolling = true;
                        Keypr = 1;
                        autoscroll = false;
                    }
                }
                if (x > (75) * screenWidth / 100 && x < (95) * screenWidth / 100 && y > (40) * screenHeight / 100 && y < (55) * screenHeight / 100) {
                    if (scrollPoss[1] == 1) {
                        scrolling = true;
                        Keypr = 2;
                        autoscroll = false;
                    }
                }
                if (x > (6) * screenWidth / 100 && x < (18) * screenWidth / 100 && y > (45) * screenHeight / 100 && y < (55) * screenHeight / 100) {
                    if (scrollPoss[0] == 1) {
                        scrolling = true;
                        Keypr = 3;
                        autoscroll = false;
                    }
                }
                // Tower tap boxes are 50x60, shifted by the scroll offset; if boxes overlap, the
                // highest index hit wins.
                for (int i = 0; i < tower_position.length; i++) {
                    if (x > tower_position[i][0] + scrollx && x < tower_position[i][0] + scrollx + 50 && y > tower_position[i][1] + scrolly && y < tower_position[i][1] + scrolly + 60) {

                        blinkno = i;

                    }
                }
                break;
            case /*MENU*/7: {
                    // The list band spans x from 0 to 220. Row i spans y from 85 + 31 * i + 20 * i
                    // over 49 px, so row 2 starts at 187.
                    if (x >= (screenWidth - 10 * (menu_element_position[6][1])) / 2 - (menu_element_position[6][1]) && x < (screenWidth + 10 * (menu_element_position[6][1])) / 2) {
                        pressedIndex = -1;
                        int but_gap = 0;
                        for (int i = 0; i < buttons; i++) {
                            but_gap = (butg * screenHeight / 100) * i;
                            // Here the row pitch is read from row buttons + 1 of
                            // menu_element_position, which is row 6 (31) for the five-row main
                            // menu.
                            if (y >= menu_element_position[2][2] + (menu_element_position[buttons + 1][2] * i + but_gap) && y < (menu_element_position[2][2] + (menu_element_position[buttons + 1][2] * i + but_gap) + 49)) {
                                time = System.currentTimeMillis();
                                menu_focus = i;
                                pressedIndex = i;
                            }
                        }
                    }

                    break;
                }
            case /*HELP*/8:
                if (x > startNextX && x < startNextX + 40 && y > startNextY && y < startNextY + 34) {
                    backclick = true;
                } else if (x > startBackX && x < startBackX + 40 && y > startBackY && y < startBackY + 34) {
                }
                break;
            case 9: {
                    if (x >= (screenWidth - 10 * (menu_element_position[6][1])) / 2 - (menu_element_position[6][1]) && x < (screenWidth + 10 * (menu_element_position[6][1])) / 2) {
                        int but_gap = 0;
                        pressedIndex = -1;
                        for (int i = 0; i < buttons; i++) {
                            but_gap = (butg * screenHeight / 100) * i;
                            if (y >= menu_element_position[2][2] + (menu_element_position[6][2] * i + but_gap) && y < (menu_element_position[2][2] + (menu_element_position[6][2] * i + but_gap) + 49)) {

                                menu_focus = i;
                                pressedIndex = i;

                            }
                        }
                    }
                    if (x > startNextX && x < startNextX + 40 && y > startNextY && y < startNextY + 34) {
                        backclick = true;
                    }
                    break;
                }
            case /*PROFILE*/10:
                if (x > startNextX && x < startNextX + 40 && y > startNextY && y < startNextY + 34) {
                    backclick = true;
                }
                break;
            case /*PAUSEMENU*/12: {
                    if (x >= (screenWidth - 10 * (menu_element_position[6][1])) / 2 - (menu_element_position[6][1]) && x < (screenWidth + 10 * (menu_element_position[6][1])) / 2) {
                        int but_gap = 0;
                        pressedIndex = -1;
                        for (int i = 0; i < buttons; i++) {
                            but_gap = (butg * screenHeight / 100) * i;
                            if (y >= menu_element_position[2][2] + (menu_element_position[6][2] * i + but_gap) && y < (menu_element_position[2][2] + (menu_element_position[6][2] * i + but_gap) + 49)) {

                                menu_focus = i;
                                pressedIndex = i;

                            }
                        }
                    }
                    if (x > startNextX && x < startNextX + 40 && y > startNextY && y < startNextY + 34) {
                        backclick = true;
                    }
                    break;
                }
            case /*NEWGAMEMSG*/13:
                if (x > startNextX && x < startNextX + 40 && y > startNextY && y < startNextY + 34) {
                    backclick = true;
                } else if (x > startBackX && x < startBackX + 40 && y > startBackY && y < startBackY + 34) {
                    nextclick = true;
                }
                break;
            case 14: {
                    xx = 17;
                    yy = 37;
                    // The attack button spans x 64 to 154 and y 248 to 280 (startx + 40 and starty
                    // + 148 on a 240x400 screen).
                    if (x > startx + ((xx) * screenWidth / 100) && x < (startx + (xx) * screenWidth / 100) + 90 && y > (starty + (yy) * screenHeight / 100) && y < (starty + (yy) * screenHeight / 100) + 32) {//attack
                        nextclick = true;

                    } else if (x > startBackX && x < startBackX + 40 && y > startBackY && y < startBackY + 34) {
                        nextclick = true;

                    } else if (x > startNextX && x < startNextX + 40 && y > startNextY && y < startNextY + 34) {
                        backclick = true;

                    }
                    break;
                }

            case 15:
                if (x > startNextX && x < startNextX + 40 && y > startNextY && y < startNextY + 34) {
                    backclick = true;

                } else if (x > startBackX && x < startBackX + 40 && y > startBackY && y < startBackY + 34) {
                }
                break;
            case 16:
                if (x > startNextX && x < startNextX + 40 && y > startNextY && y < startNextY + 34) {
                    backclick = true;

                } else if (x > startBackX && x < startBackX + 40 && y > startBackY && y < startBackY + 34) {
                }
                break;
            case 17:
                if (x > startNextX && x < startNextX + 40 && y > startNextY && y < startNextY + 34) {
                    backclick = true;
                } else if (x > startBackX && x < startBackX + 40 && y > startBackY && y < startBackY + 34) {
                    nextclick = true;
                    exit = true;
                }
                break;
            case 18:
                if (x > startBackX && x < startBackX + 40 && y > startBackY && y < startBackY + 34) {
                    nextclick = true;
                }
                break;
            case 19:
                if (x >= (screenWidth - 10 * (menu_element_position[6][1])) / 2 - (menu_element_position[6][1]) && x < (screenWidth + 10 * (menu_element_position[6][1])) / 2) {
                    int but_gap = 0;
                    pressedIndex = -1;
                    for (int i = 0; i < buttons; i++) {
                        but_gap = (butg * screenHeight / 100) * i;
                        if (y >= menu_element_position[2][2] + (menu_element_position[6][2] * i + but_gap) && y < (menu_element_position[2][2] + (menu_element_position[6][2] * i + but_gap) + 49)) {

                            menu_focus = i;
                            pressedIndex = i;
                        }
                    }
                }
                if (x > startNextX && x < startNextX + 40 && y > startNextY && y < startNextY + 34) {
                    backclick = true;
                }
                break;
            case 20:
                if (x > startNextX && x < startNextX + 40 && y > startNextY && y < startNextY + 34) {
                    backclick = true;
                }
                if (x > (startBackX) && x < (startBackX) + 40 && y > (startBackY) && y < (startBackY) + 34) {
                    nextclick = true;
                }
                break;
            case 21:
                if (x > startNextX && x < startNextX + 40 && y > startNextY && y < startNextY + 34) {
                    backclick = true;
                }
                if (x > (startBackX) && x < (startBackX) + 40 && y > (startBackY) && y < (startBackY) + 34) {
                    nextclick = true;
                }
                break;
            case 22:
                if (x > startNextX && x < startNextX + 40 && y > startNextY && y < startNextY + 34) {
                    backclick = true;
                } else if (x > startBackX && x < startBackX + 40 && y > startBackY && y < startBackY + 34) {
                    nextclick = true;
                }
                break;
        }
    }

    /**
     * Clears both soft-button highlights first, then acts on the release position or the row armed
     * by the press.
     */
    protected void pointerReleased(int x, int y) {
        super.pointerReleased(x, y);
        int xx;
        int yy;
        int xx2;
        nextclick = false;
        backclick = false;
        switch (getState()) {
            case /*PLAYUPDATE*/2: {
                    // Spawns whichever unit flag the press armed; cost and lock were already
                    // checked when the flag was set.
                    if (Constant.TOTALMONEY > 0) {
                        if (usersword) {
                            FOCUS = 0;
                            menuselectAnim.reset();
                            gameEngine.generateUser(5);
                            usersword = false;
                        }
                        if (userarcher) {
                            FOCUS = 2;
                            menuselectAnim.reset();
                            gameEngine.generateUser(6);
                            userarcher = false;
                        }
                        if (usercatapult) {
                            FOCUS = 3;
                            menuselectAnim.reset();
                            gameEngine.generateUser(7);
                            usercatapult = false;
                        }
                        if (userknight) {
                            FOCUS = 1;
                            menuselectAnim.reset();
                            gameEngine.generateUser(8);
                            userknight = false;
                        }
                        focuspressed = false;
                    }

                    xx2 = 83;
                    // Releasing on the pause area toggles pause, and pausing goes to the pause
                    // menu through the loading screen.
                    if (x > xx2 * screenWidth / 100 && y >= focusY) {
                        pausepressed = false;
                        if (pause == false) {
                            pause = true;
                            resetfocus();
                            setNextstate(12);
                            setState(11);
                        } else {
                            pause = false;
                        }
                    }

                    break;
                }
            case /*GAMEOVER*/3:
                // Left box with exit armed goes to the map; right box replays the level.
                if (x > startBackX && x < startBackX + 40 && y > startBackY && y < startBackY + 34) {
                    if (exit == true) {
                        backclick = false;
                        prevstate = 1;
                        Reset();
                        gameReplay();
                    }
                } else if (x > startNextX && x < startNextX + 40 && y > startNextY && y < startNextY + 34) {
                    nextclick = false;
                    prevstate = 2;
                    Reset();
                    gameReplay();
                }
                break;
            case /*COMPLETE*/4:
                if (x > startBackX && x < startBackX + 40 && y > startBackY && y < startBackY + 34) {
                    if (exit == true) {
                        backclick = false;
                        prevstate = 1;
                        Reset();
                        gameReplay();
                    }
                } else if (x > startNextX && x < startNextX + 40 && y > startNextY && y < startNextY + 34) {
                    nextclick = false;
                    prevstate = 2;
                    Reset();
                    gameReplay();
                }
                break;

            case /*EXITMENU*/5:
                if (x > startNextX && x < startNextX + 40 && y > startNextY && y < startNextY + 34) {
                    backclick = false;
                    resetfocus();
                    setState(previous);
                } else if (x > startBackX && x < startBackX + 40 && y > startBackY && y < startBackY + 34) {
                    nextclick = false;
                    exitApp();
                }
                break;
            case /*PLAYMAP*/6:
                if (x > startNextX && x < startNextX + 40 && y > startNextY && y < startNextY + 34) {
                    backclick = false;
                    resetfocus();
                    setState(9);
                    scrollx = 0;
                    scrolly = 0;
                    sUpX = sUpX1;
                    sUpY = sUpY1;
                    sLtX = sLtX1;
                    sLtY = sLtY1;
                    blinkno = unlocked;
                }
                // A tower tap opens purchase when the tower index is at most unlocked, or the
                // locked screen otherwise.
                for (int i = 0; i < tower_position.length; i++) {
                    if (x > tower_position[i][0] + scrollx && x < tower_position[i][0] + scrollx + 50 && y > tower_position[i][1] + scrolly && y < tower_position[i][1] + scrolly + 60) {

                        if (i <= unlocked) {
                            selectedtower = i;
                            setState(14);//tower purchase
                        } else {
                            setState(16);
                        }

                    }
                }
                break;
            case /*MENU*/7:
                // Same main menu dispatch as the keypad release.
                switch (pressedIndex) {
                    case /*MENUNEWGAME*/0:
                        resetfocus();
                        setState(9);
                        break;
                    case /*MENUTUTORIAL*/1:
                        resetfocus();
                        setState(19);
                        break;
                    case 2:
                        scup = 0;
                        setState(15);
                        break;
                    case /*MENUMORETOWERS*/3:
                        PromotionCanvas p = null;
                        if (p == null) {
                            p = new PromotionCanvas(mid);
                        }
                        p.callpromotion(this, mid, "Action", "English", "3", "129");
                        break;
                    case 4:
                        previous = 7;
                        setState(5);
                        break;
                }

                pressedIndex = -1;
                break;
            case /*HELP*/8:
                if (x > startNextX && x < startNextX + 40 && y > startNextY && y < startNextY + 34) {
                    backclick = false;
                    resetfocus();
                    setState(7);
                } else if (x > startBackX && x < startBackX + 40 && y > startBackY && y < startBackY + 34) {
                }
                break;
            case 9: {
                    // Same row dispatch as the keypad release of the new game menu; the right box
                    // returns to the main menu.
                    switch (pressedIndex) {
                        case 0:
                            autoscroll = true;
                            blinkno = unlocked;
                            if (currentblink != 0 && Constant.TOTALMONEY >= Constant.Towercost[selectedtower]) {
                                setarrow();
                                setNextstate(6);
                                setState(11);
                            } else if (Constant.TOTALMONEY < Constant.Towercost[selectedtower]) {
                                setState(13);
                            } else if (currentblink == 0) {
                                setState(18);
                            }

                            break;
                        case 1:
                            setState(10);
                            break;
                        case 2:
                            setState(13);
                            break;
                    }
                    if (x > startNextX && x < startNextX + 40 && y > startNextY && y < startNextY + 34) {
                        backclick = false;
                        resetfocus();
                        setState(7);
                    }

                    pressedIndex = -1;

                    break;
                }
            case /*PROFILE*/10:
                if (x > startNextX && x < startNextX + 40 && y > startNextY && y < startNextY + 34) {
                    backclick = false;

                    time = System.currentTimeMillis();
                    resetfocus();
                    setState(9);
                }
                break;
            case /*PAUSEMENU*/12: {
                    // Same row dispatch as the keypad pause menu; the right box resumes.
                    switch (pressedIndex) {
                        case 0:
                            pause = false;
                            pressedIndex = -1;
                            setState(2);
                            break;
                        case 1:
                            prevstate = 2;
                            pressedIndex = -1;
                            Reset();
                            gameReplay();
                            break;
                        case 2:
                            setState(22);
                            break;
                        case 3:
                            setState(22);
                            break;
                        case 4:
                            previous = 12;
                            pressedIndex = -1;
                            setState(5);
                            break;
                    }
                    if (x > startNextX && x < startNextX + 40 && y > startNextY && y < startNextY + 34) {
                        backclick = false;
                        resetfocus();
                        pause = false;
                        setState(2);
                    }
                    break;
                }
            case 13:
                if (x > startNextX && x < startNextX + 40 && y > startNextY && y < startNextY + 34) {
                    backclick = false;
                    resetfocus();
                    time = System.currentTimeMillis();
                    setState(9);
                } else if (x > startBackX && x < startBackX + 40 && y > startBackY && y < startBackY + 34) {

                    nextclick = false;
                    gameEngine.userData.restoreall();
                    setMoney();
                    Reset();
                    autoscroll = true;
                    setarrow();
                    setState(6);
                }
                break;

            case 14: {
                    xx = 17;
                    yy = 37;
                    if (x > startx + ((xx) * screenWidth / 100) && x < (startx + (xx) * screenWidth / 100) + 90 && y > (starty + (yy) * screenHeight / 100) && y < (starty + (yy) * screenHeight / 100) + 32) {//attack
                        nextclick = false;

                        // Same purchase path as the keypad release, reached from the attack
                        // button.
                        if (selectedtower <= arr_won.length && Constant.TOTALMONEY >= Constant.Towercost[selectedtower]) {
                            if (selectedtower < arr_won.length) {
                                if (arr_won[selectedtower] == 0 || arr_won[selectedtower] == -1) {
                                    deductMoneyfortower(selectedtower);
                                }
                            } else {
                                deductMoneyfortower(selectedtower);
                            }
                            setLevel(selectedtower);
                            setData(getLevel());
                            setSettings();
                            mytime = System.currentTimeMillis();
                            pause = false;
                            startTime = System.currentTimeMillis();
                            tutorialStepTime = System.currentTimeMillis();
                            if (currentblink == 0) {
                                tutorialStep = 0;
                                setNextstate(23);
                            } else {
                                setNextstate(2);
                            }
                            setState(11);
                        }

                    } else if (x > startBackX && x < startBackX + 40 && y > startBackY && y < startBackY + 34) {
                        nextclick = false;

                        // The left soft box follows the same purchase path, or returns to the new
                        // game menu when the purchase cannot be made.
                        if (selectedtower <= arr_won.length && Constant.TOTALMONEY >= Constant.Towercost[selectedtower]) {
                            if (selectedtower < arr_won.length) {
                                if (arr_won[selectedtower] == 0 || arr_won[selectedtower] == -1) {
                                    deductMoneyfortower(selectedtower);
                                }
                            } else {
                                deductMoneyfortower(selectedtower);
                            }
                            setLevel(selectedtower);
                            setData(getLevel());
                            setSettings();
                            mytime = System.currentTimeMillis();
                            pause = false;
                            startTime = System.currentTimeMillis();
                            tutorialStepTime = System.currentTimeMillis();
                            if (currentblink == 0) {
                                tutorialStep = 0;
                                setNextstate(23);
                            } else {
                                setNextstate(2);
                            }
                            setState(11);
                        } else {
                            resetfocus();
                            setNextstate(9);
                            setState(11);

                        }

                    } else if (x > startNextX && x < startNextX + 40 && y > startNextY && y < startNextY + 34) {
                        backclick = false;
                        interrupt = false;
                        resetfocus();
                        time = System.currentTimeMillis();
                        autoscroll = true;
                        setarrow();
                        setState(6);

                    }
                    break;
                }

            case 15:
                if (x > startNextX && x < startNextX + 40 && y > startNextY && y < startNextY + 34) {
                    backclick = false;
                    resetfocus();
                    setState(7);
                } else if (x > startBackX && x < startBackX + 40 && y > startBackY && y < startBackY + 34) {
                }
                break;
            case 16:
                if (x > startNextX && x < startNextX + 40 && y > startNextY && y < startNextY + 34) {
                    backclick = false;
                    interrupt = false;
                    setarrow();
                    setState(6);

                } else if (x > startBackX && x < startBackX + 40 && y > startBackY && y < startBackY + 34) {
                }
                break;
            case 17:
                if (x > startBackX && x < startBackX + 40 && y > startBackY && y < startBackY + 34) {
                    if (exit == true) {
                        backclick = false;
                        prevstate = 1;
                        Reset();
                        gameReplay();
                    }
                } else if (x > startNextX && x < startNextX + 40 && y > startNextY && y < startNextY + 34) {
                    nextclick = false;
                    prevstate = 2;
                    Reset();
                    gameReplay();
                }
                break;
            case 18:
                if (x > startBackX && x < startBackX + 40 && y > startBackY && y < startBackY + 34) {
                    nextclick = false;
                    setarrow();
                    setState(6);
                }
                break;
            case 19:
                switch (pressedIndex) {
                    case 0:
                        setState(20);
                        break;
                    case 1:
                        setState(21);
                        break;

                }
                if (x > startNextX && x < startNextX + 40 && y > startNextY && y < startNextY + 34) {
                    backclick = false;
                    resetfocus();
                    setState(7);
                }
                pressedIndex = -1;
                break;
            case /*HOWTOPLAY*/20:
                if (x > startNextX && x < startNextX + 40 && y > startNextY && y < startNextY + 34) {
                    backclick = false;
                    resetfocus();
                    setState(19);
                } else if (x > (60) * screenWidth / 100 && y > (25) * screenHeight / 100 && y < (48) * screenHeight / 100 + 100) {
                    if (page < 4) {
                        page++;
                    }
                } else if (x > (0) && x < (40) * screenWidth / 100 && y > (25) * screenHeight / 100 && y < (48) * screenHeight / 100 + 100) {
                    if (page > 1) {
                        page--;
                    }
                }
                break;
            case 21:
                if (x > startNextX && x < startNextX + 40 && y > startNextY && y < startNextY + 34) {
                    backclick = false;
                    resetfocus();
                    setState(19);
                } else if (x > startBackX && x < startBackX + 40 && y > startBackY && y < startBackY + 34) {
                    nextclick = false;
                }
                break;
            case 22:
                if (x > startNextX && x < startNextX + 40 && y > startNextY && y < startNextY + 34) {
                    backclick = false;
                    resetfocus();
                    pressedIndex = -1;
                    setState(12);
                } else if (x > startBackX && x < startBackX + 40 && y > startBackY && y < startBackY + 34) {
                    nextclick = false;
                    switch (pressedIndex) {
                        case 2:
                            prevstate = 3;
                            pressedIndex = -1;
                            Reset();
                            gameReplay();
                            break;

                        case 3:
                            prevstate = 4;
                            pressedIndex = -1;
                            Reset();
                            gameReplay();
                            break;
                    }
                }
                break;
            case 23:
                xx = 53;
                yy = 39;
                // A tap anywhere from x 24 to 240 below y 100 skips the tutorial (startx + 90 *
                // 240 / 100 = 240).
                if (x > startx && x < (startx) + 90 * screenWidth / 100 && y > starty) {
                    setNextstate(2);
                    setState(11);
                }

                break;

        }
    }

    /**
     * Spins with Thread.yield until Constant.WAIT_TIME ms have passed, which sets the loop's frame
     * pace.
     */
    private void setFrameRate() {
        long currentTime = System.currentTimeMillis();
        while (System.currentTimeMillis() - currentTime < (Constant.WAIT_TIME)) {
            Thread.yield();
        }
    }

    private void getwait() {
        System.currentTimeMillis();
    }

    public static int getNextstate() {
        return nextstate;
    }

    public static void setNextstate(int nstate) {
        nextstate = nstate;
    }

    public static int getState() {
        return state;
    }

    public static int getLevel() {
        return currentlevel;
    }

    /**
     * Loads what the new state draws, using null checks so each asset is created once. Entering
     * battle or the tutorial frees the map and menu graphics and the big font, which the result,
     * menu and pause states reload. An index error while loading battle assets falls back to the
     * logo state.
     */
    public static void setState(int currentstate) {
        switch (currentstate) {
            case /*LOGO*/0:
                try {
                    if (logo == null) {
                        logo = Image.createImage("/logo.png");
                    }
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
                if (loadinggt == null) {
                    loadinggt = new GTantra();
                    loadinggt.Load(GTantra.getFileByteData("/loadingbg.GT"), true);
                }
                break;
            case /*SPLASH*/1:
                logo = null;
                try {
                    if (splashImage == null) {
                        splashImage = Image.createImage("/splash.png");
                    }
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
                break;
            case /*GAMEPLAY*/2:
            // Battle and the tutorial overlay need the same graphics.
            case 23:
                if (MapGT != null) {
                    MapGT.UnloadImageData();
                    MapGT = null;
                }
                if (menugui != null) {
                    menugui.UnloadImageData();
                    menugui = null;
                }
                if (bigfont != null) {
                    bigfont = null;
                }
                try {
                    if (gameplaygui == null) {
                        gameplaygui = new GTantra();
                        gameplaygui.Load(GTantra.getFileByteData("/gameplaygui.GT"), true);
                    }
                    if (arrowGt == null) {
                        arrowGt = new GTantra();
                        arrowGt.Load(GTantra.getFileByteData("/archerarrow.GT"), true);
                    }

                    if (soldierGt == null) {
                        soldierGt = new GTantra();
                        soldierGt.Load(GTantra.getFileByteData("/soldiersword.GT"), true);
                    }

                    if (archerGt == null) {
                        archerGt = new GTantra();
                        archerGt.Load(GTantra.getFileByteData("/soldierarcher.GT"), true);
                    }
                    if (catapultGT == null) {
                        catapultGT = new GTantra();
                        catapultGT.Load(GTantra.getFileByteData("/soldiercatapult.GT"), true);
                    }
                    if (catapultdestroyGT == null) {
                        catapultdestroyGT = new GTantra();
                        catapultdestroyGT.Load(GTantra.getFileByteData("/catapultdistroy.GT"), true);
                    }
                    if (coinGt == null) {
                        coinGt = new GTantra();
                        coinGt.Load(GTantra.getFileByteData("/coin.GT"), true);
                    }
                    if (horseGt == null) {
                        horseGt = new GTantra();
                        horseGt.Load(GTantra.getFileByteData("/horserider.GT"), true);
                    }
                    if (coincollectAnim == null) {
                        coincollectAnim = new GAnim(gameplaygui, 1);
                    }
                    if (coinanim == null) {
                        coinanim = new GAnim(coinGt, 2);
                    }
                    if (menuselectAnim == null) {
                        menuselectAnim = new GAnim(gameplaygui, 0);
                    }
                    if (handup == null) {
                        handup = new GAnim(gameplaygui, 2);
                    }
                    if (handdown == null) {
                        handdown = new GAnim(gameplaygui, 3);
                    }
                } catch (ArrayIndexOutOfBoundsException e) {
                    setState(0);
                }
                // Resets the tutorial clock so the first hand step lasts its full 3 seconds.
                tutorialStepTime = System.currentTimeMillis();
                break;
            case /*GAMEOVER*/3:
                if (menugui == null) {
                    menugui = new GTantra();
                    menugui.Load(GTantra.getFileByteData("/menugui.GT"), true);

                }
                if (bigfont == null) {
                    // The string lists the characters in the order of the font strip's glyphs.
                    bigfont = new GFont(GTantra.getFileByteData("/bigfontstrip.GT"), "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz!(),.-'|/=%#$~+<>?:;[]{}@^_0123456789*&", true);
                }
                break;

            case /*COMPLETE*/4:
                if (menugui == null) {
                    menugui = new GTantra();
                    menugui.Load(GTantra.getFileByteData("/menugui.GT"), true);

                }
                if (bigfont == null) {
                    bigfont = new GFont(GTantra.getFileByteData("/bigfontstrip.GT"), "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz!(),.-'|/=%#$~+<>?:;[]{}@^_0123456789*&", true);
                }
                break;

            case /*PLAYMAP*/6:
                // The map state rebuilds the map graphics and animations on every entry, without
                // the null checks used elsewhere.
                MapGT = new GTantra();
                MapGT.Load(GTantra.getFileByteData("/tdmap.GT"), true);
                TowerselectAnim = new GAnim(MapGT, 0);
                Towerarrowanim = new GAnim(MapGT, 1);
                Towerarrowanim1 = new GAnim(MapGT, 1);
                flaganim = new GAnim(MapGT, 4);
                maparrowRganim = new GAnim(MapGT, 2);
                maparrowDganim = new GAnim(MapGT, 3);
                flaganim = new GAnim(MapGT, 4);
                break;
            case /*MENU*/7:
                // The splash image is released once the menu is reached.
                splashImage = null;
                if (bgGt == null) {
                    bgGt = new GTantra();
                    bgGt.Load(GTantra.getFileByteData("/bg.GT"), true);
                }
                if (menugui == null) {
                    menugui = new GTantra();
                    menugui.Load(GTantra.getFileByteData("/menugui.GT"), true);
                    // The tutorial icons and help arrows load only together with menugui, so they
                    // are rebuilt whenever menugui was freed by battle.
                    tutorialgt = new GTantra();
                    tutorialgt.Load(GTantra.getFileByteData("/tutorialicon.GT"), true);
                    helplarrow = new GAnim(tutorialgt, 0);
                    helprarrow = new GAnim(tutorialgt, 0);
                }
                if (smallfont == null) {
                    smallfont = new GFont(GTantra.getFileByteData("/fontstrip.GT"), "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz!(),.-'|/=%#$~+<>?:;[]{}@^_0123456789*&", true);
                }
                if (bigfont == null) {
                    bigfont = new GFont(GTantra.getFileByteData("/bigfontstrip.GT"), "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz!(),.-'|/=%#$~+<>?:;[]{}@^_0123456789*&", true);
                }
                if (digitfont == null) {
                    digitfont = new GFont(GTantra.getFileByteData("/fontdigit.GT"), "1234567890", true);
                }
                break;
            case 9:
                if (MapGT == null) {
                    MapGT = new GTantra();
                    MapGT.Load(GTantra.getFileByteData("/tdmap.GT"), true);
                }
                if (TowerselectAnim == null) {
                    TowerselectAnim = new GAnim(MapGT, 0);
                }
                if (Towerarrowanim == null) {
                    Towerarrowanim = new GAnim(MapGT, 1);
                }
                if (flaganim == null) {
                    flaganim = new GAnim(MapGT, 4);
                }
                break;
            case /*PROFILE*/10:
                if (menugui == null) {
                    menugui = new GTantra();
                    menugui.Load(GTantra.getFileByteData("/menugui.GT"), true);
                }
                break;
            case /*POPUP*/11:
                // Starts the 500 ms loading timer read by run.
                loadTime = System.currentTimeMillis();
                break;
            case /*PAUSEMENU*/12:
                if (menugui == null) {
                    menugui = new GTantra();
                    menugui.Load(GTantra.getFileByteData("/menugui.GT"), true);
                }
                if (bigfont == null) {
                    bigfont = new GFont(GTantra.getFileByteData("/bigfontstrip.GT"), "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz!(),.-'|/=%#$~+<>?:;[]{}@^_0123456789*&", true);
                }
                break;
        }
        // Assigned last so the state becomes visible only after its assets are ready.
        state = currentstate;
    }

    /**
     * Also scales the tower fill step: E_TOWER_HEALTH / 16 in integer math, so a health of 800
     * gives 50.
     */
    public static void setLevel(int level) {
        currentlevel = level;
        Constant.filldiff = Constant.E_TOWER_HEALTH[getLevel()] / 16;

    }

    /**
     * Draws the left soft box, pressed (frame 8) or normal (frame 9), and centres an icon chosen
     * by state inside the 40x34 box with x = startBackX + (40 - width) / 2; the yes/no dialogs 5
     * and 22 use icon 14.
     */
    private void drawNextbutton(Graphics g) {
        if (nextclick == true) {
            menugui.DrawFrame(g, 8, startBackX, startBackY, 0);
        } else {
            menugui.DrawFrame(g, 9, startBackX, startBackY, 0);
        }
        if (!((getState() == 5) || (getState() == 22))) {
            if (getState() == 14 || getState() == 12 || getState() == 7 || getState() == 19 || getState() == 9 || getState() == 18) {
                menugui.DrawFrame(g, 14, startBackX + ((40 - menugui.getFrameWidth(14)) / 2), startBackY + ((34 - menugui.getFrameHeight(14)) / 2), 0);

            } else if (getState() == 3 || getState() == 4 || getState() == 17) {
                menugui.DrawFrame(g, 16, startBackX + ((40 - menugui.getFrameWidth(16)) / 2), startBackY + ((34 - menugui.getFrameHeight(16)) / 2), 0);

            } else {
                menugui.DrawFrame(g, 10, (startBackX + menugui.getFrameWidth(10)) + ((40 - menugui.getFrameWidth(10)) / 2), startBackY + ((34 - menugui.getFrameHeight(10)) / 2), 1);

            }
        } else {
            menugui.DrawFrame(g, 14, startBackX + ((40 - menugui.getFrameWidth(14)) / 2), startBackY + ((34 - menugui.getFrameHeight(14)) / 2), 0);

        }
    }

    /**
     * Draws the right soft box the same way; result screens use icon 11, the yes/no dialogs icon
     * 13, others icon 10.
     */
    private void drawBackbutton(Graphics g) {
        if (backclick == true) {
            menugui.DrawFrame(g, 8, startNextX, startNextY, 0);
        } else {
            menugui.DrawFrame(g, 9, startNextX, startNextY, 0);
        }
        if (!((getState() == 5) || (getState() == 22))) {
            if (getState() == 3 || getState() == 4 || getState() == 17) {
                menugui.DrawFrame(g, 11, startNextX + ((40 - menugui.getFrameWidth(11)) / 2), startNextY + ((34 - menugui.getFrameHeight(11)) / 2), 0);

            } else {
                menugui.DrawFrame(g, 10, startNextX + ((40 - menugui.getFrameWidth(10)) / 2), startNextY + ((34 - menugui.getFrameHeight(10)) / 2), 0);
            }
        } else {
            menugui.DrawFrame(g, 13, startNextX + ((40 - menugui.getFrameWidth(13)) / 2), startNextY + ((34 - menugui.getFrameHeight(13)) / 2), 0);
        }
    }

    /**
     * Shifts into world space by pan_X and leaves it shifted for the caller to undo. It also sets
     * the bottom bar top to screenHeight - 60 = 340 and tiles the two background rows.
     */
    private void drawBackground(Graphics g) {
        g.translate(Constant.pan_X, 0);
        focusY = (screenHeight - 60);
        for (int i = 0; i < gamebgtimes; i++) {
            bgGt.DrawModule(g, 0, i * 120, 0, 0);
            bgGt.DrawModule(g, 1, i * 120, 162, 1);
        }
    }

    /**
     * Returns to screen space and draws the bottom bar. The tiles are 47 px, 240 / 47 = 5, plus
     * one more. Then it draws four unit buttons at x 0, 44, 88 and 132, each with icon, coin and
     * price. Unaffordable or locked units get frame 4 and the alternate icon 26 + i drawn over
     * them.
     */
    private void bottombutton(Graphics g) {
        g.translate(-Constant.pan_X, 0);
        int times = screenWidth / 47;
        for (int i = 0; i < times + 1; i++) {
            int x = (i * 47);
            gameplaygui.DrawFrame(g, 2, x, ((screenHeight - 60)), 0);
        }

        for (int i = 0; i < 4; i++) {
            int x1 = i * 44 * gap;

            if (Constant.TOTALMONEY >= Constant.USER_GEN_MONEY[i] || Constant.Levellock[getLevel()][i] == -1) {

                gameplaygui.DrawFrame(g, 3, x1, ((screenHeight - 60) + 1), 0);
                // focusX is updated here, so keypad FIRE taps the slot last drawn as focused.
                if (i == FOCUS) {
                    focusX = x1;
                    if (focuspressed) {
                        gameplaygui.DrawFrame(g, 5, focusX, ((screenHeight - 60) + 1), 0);
                    }
                }
            }
            gameplaygui.DrawModule(g, 21 + i, x1 + (44 - Constant.iconwidth[i]) / 2, ((screenHeight - 60) + (13 - 11) + (adjustmenutext[i + 6]) + (34 - Constant.iconheight[i]) / 2), 0);
            gameplaygui.DrawModule(g, 46, x1 + (44 - Constant.iconwidth[1]) / 2, mony + (screenHeight - 60) + 13, 0);
            digitfont.drawString(g, "" + Constant.USER_GEN_MONEY[i], x1 + monx + (44 - Constant.iconwidth[1]) / 2, mony + (screenHeight - 60) + 13, 0);
            if (i == FOCUS) {
                menuselectAnim.render(g, focusX, ((screenHeight - 60) + 1), 0, false);
            }

            if (Constant.TOTALMONEY < Constant.USER_GEN_MONEY[i] || Constant.Levellock[getLevel()][i] == -1) {
                gameplaygui.DrawFrame(g, 4, x1, ((screenHeight - 60) + 1), 0);
                gameplaygui.DrawModule(g, 26 + i, x1 + (44 - Constant.iconwidth[i]) / 2, ((screenHeight - 60) + (13 - 11) + (adjustmenutext[i + 11]) + (34 - Constant.iconheight[i]) / 2), 0);
                gameplaygui.DrawModule(g, 46, x1 + (44 - Constant.iconwidth[1]) / 2, mony + (screenHeight - 60) + 13, 0);
                digitfont.drawString(g, "" + Constant.USER_GEN_MONEY[i], x1 + monx + (44 - Constant.iconwidth[1]) / 2, mony + (screenHeight - 60) + 13, 0);

            }
            if (i == FOCUS) {
                gameplaygui.DrawFrame(g, 39, x1, ((screenHeight - 60) + 1), 0);
            }

        }
        // The pause button sits at 80 * 240 / 100 = 192, pressed or normal.
        if (pausepressed) {
            gameplaygui.DrawFrame(g, Constant.homebgf, 80 * screenWidth / 100, ((screenHeight - 60) + 1), 0);
        } else {
            gameplaygui.DrawFrame(g, Constant.homebg, 80 * screenWidth / 100, ((screenHeight - 60) + 1), 0);
        }
        gameplaygui.DrawModule(g, 25, 80 * screenWidth / 100 + 10, ((screenHeight - 60) + (13 - 11) + (adjustmenutext[10]) + 4), 0);
    }

    /**
     * Static bottom bar for the tutorial: every unit is drawn as available, and focusX ends at the
     * last slot, 132.
     */
    private void bottombutton1(Graphics g) {
        g.translate(-Constant.pan_X, 0);
        int times = screenWidth / 47;
        for (int i = 0; i < times + 1; i++) {
            int x = (i * 47);
            gameplaygui.DrawFrame(g, 2, x, ((screenHeight - 60)), 0);
        }

        for (int i = 0; i < 4; i++) {
            int x1 = i * 44 * gap;
            gameplaygui.DrawFrame(g, 3, x1, ((screenHeight - 60) + 1), 0);
            focusX = x1;
            gameplaygui.DrawModule(g, 21 + i, x1 + (44 - Constant.iconwidth[i]) / 2, ((screenHeight - 60) + (13 - 11) + (adjustmenutext[i + 6]) + (34 - Constant.iconheight[i]) / 2), 0);
            gameplaygui.DrawModule(g, 46, x1 + (44 - Constant.iconwidth[1]) / 2, mony + (screenHeight - 60) + 13, 0);
            digitfont.drawString(g, "" + Constant.USER_GEN_MONEY[i], x1 + monx + (44 - Constant.iconwidth[1]) / 2, mony + (screenHeight - 60) + 13, 0);
            if (i == FOCUS) {
                menuselectAnim.render(g, focusX, ((screenHeight - 60) + 1), 0, false);
            }
        }
        gameplaygui.DrawFrame(g, Constant.homebg, 80 * screenWidth / 100, ((screenHeight - 60) + 1), 0);
        gameplaygui.DrawModule(g, 25, 80 * screenWidth / 100 + 10, ((screenHeight - 60) + (13 - 11) + (adjustmenutext[10]) + 4), 0);
    }//bottom button

    /**
     * Picks the enemy tower frame by et: below 5, 5 to 9, 10 to 11, or 12 to 16; above 16 nothing
     * is drawn. x = 3 + 83 * 600 / 100 = 501 in world space.
     */
    private void enemycoloumn1(Graphics g) {

        if (et < 5) {
            gameplaygui.DrawFrame(g, 26, 3 + 83 * backgroundWidth / 100, -5 + 48 * screenHeight / 100, 0);
        } else if (et >= 5 && et < 10) {
            gameplaygui.DrawFrame(g, 34, 3 + 83 * backgroundWidth / 100, -5 + 48 * screenHeight / 100, 0);
        } else if (et >= 10 && et < 12) {
            gameplaygui.DrawFrame(g, 36, 3 + 83 * backgroundWidth / 100, -5 + 48 * screenHeight / 100, 0);
        } else if (et >= 12 && et <= 16) {
            gameplaygui.DrawFrame(g, 38, 3 + 83 * backgroundWidth / 100, -5 + 48 * screenHeight / 100, 0);
        }

    }

    /**
     * Same banding for the player tower by ut, at x = -3 + 44 * 240 / 100 = 102.
     */
    private void usercoloumn1(Graphics g) {

        if (ut < 5) {
            gameplaygui.DrawFrame(g, 24, -3 + 44 * screenWidth / 100, 4 + 50 * screenHeight / 100, 0);
        } else if (ut >= 5 && ut < 10) {
            gameplaygui.DrawFrame(g, 28, -3 + 44 * screenWidth / 100, 4 + 50 * screenHeight / 100, 0);
        } else if (ut >= 10 && ut < 12) {
            gameplaygui.DrawFrame(g, 30, -3 + 44 * screenWidth / 100, 4 + 50 * screenHeight / 100, 0);
        } else if (ut >= 12 && ut <= 16) {
            gameplaygui.DrawFrame(g, 32, -3 + 44 * screenWidth / 100, 4 + 50 * screenHeight / 100, 0);
        }
    }

    private void enemycoloumn(Graphics g) {

        if (et < 5) {
            gameplaygui.DrawFrame(g, 25, 2 + 94 * backgroundWidth / 100, 2 + 52 * screenHeight / 100, 0);
        } else if (et >= 5 && et < 10) {
            gameplaygui.DrawFrame(g, 33, 2 + 94 * backgroundWidth / 100, 2 + 52 * screenHeight / 100, 0);
        } else if (et >= 10 && et < 12) {
            gameplaygui.DrawFrame(g, 35, 2 + 94 * backgroundWidth / 100, 2 + 52 * screenHeight / 100, 0);
        } else if (et >= 12 && et <= 16) {
            gameplaygui.DrawFrame(g, 37, 2 + 94 * backgroundWidth / 100, 2 + 52 * screenHeight / 100, 0);
        }

    }

    private void usercoloumn(Graphics g) {
        if (ut < 5) {
            gameplaygui.DrawFrame(g, 23, 28 * screenWidth / 100, 52 * screenHeight / 100, 0);
        } else if (ut >= 5 && ut < 10) {
            gameplaygui.DrawFrame(g, 27, 28 * screenWidth / 100, 52 * screenHeight / 100, 0);
        } else if (ut >= 10 && ut < 12) {
            gameplaygui.DrawFrame(g, 29, 28 * screenWidth / 100, 52 * screenHeight / 100, 0);
        } else if (ut >= 12 && ut <= 16) {
            gameplaygui.DrawFrame(g, 31, 28 * screenWidth / 100, 52 * screenHeight / 100, 0);
        }

    }

    public void setCollisionListener(int eventId) {
        switch (eventId) {
        }
    }

    /**
     * Shows "Saving Progress..." when the loading screen leads to a result screen or the pause
     * menu, and "Loading..." otherwise.
     */
    private void drawLoading(Graphics g) {
        String str = "Loading...";

        if (getNextstate() == 2 || getNextstate() == 6) {
            str = "Loading...";

        } else if (getNextstate() == 3 || getNextstate() == 4 || getNextstate() == 12) {
            str = "Saving Progress...";

        }
        smallfont.drawPage(g, str, (screenWidth - smallfont.getStringWidth(str)) / 2, (smallfont.getStringHeight(str) >> 1), screenWidth, screenHeight, 64);

    }

    private void drawGameover(Graphics g) {

        bigfont.drawPage(g, Constant.Play_gameOver, (screenWidth - bigfont.getStringWidth(Constant.Play_gameOver)) / 2, (bigfont.getStringHeight(Constant.Play_gameOver) >> 1) - (10 * screenHeight / 100), screenWidth, screenHeight, 64);
        // Wealth is read from Constant.TOTALMONEY at draw time.
        smallfont.drawPage(g, "Your Wealth : " + Constant.TOTALMONEY, (screenWidth - smallfont.getStringWidth("Your Wealth : " + Constant.TOTALMONEY)) / 2, (48) * screenHeight / 100, screenWidth, screenHeight, 0);
    }

    private void drawCongrats(Graphics g) {
        bigfont.drawPage(g, Constant.Play_congrats, (screenWidth - bigfont.getStringWidth(Constant.Play_congrats)) / 2, (bigfont.getStringHeight(Constant.Play_congrats) >> 1) - (14 * screenHeight / 100), screenWidth, screenHeight, 64);
        smallfont.drawPage(g, Constant.Play_congrats1, ((-7 * screenWidth / 100 + (screenWidth - smallfont.getStringWidth(Constant.Play_congrats1))) >> 1), (45) * screenHeight / 100, screenWidth, screenHeight, 0);
        smallfont.drawPage(g, Constant.Play_congrats2, ((screenWidth - smallfont.getStringWidth(Constant.Play_congrats2)) >> 1), (51) * screenHeight / 100, (45) * screenWidth / 100, screenHeight, 0);
    }

    private void drawLevellocked(Graphics g) {
        bigfont.drawPage(g, Constant.locked, -(2 * screenWidth / 100) + (screenWidth - bigfont.getStringWidth(Constant.locked)) / 2, (bigfont.getStringHeight(Constant.locked) >> 1), screenWidth, screenHeight, 64);
    }

    /**
     * The final message appears only on level 15 when saved data counts more than 15 won towers.
     * Otherwise it shows the win text and the wealth plus Constant.Towerwin, capped at MAX_MONEY.
     */
    private void drawWin(Graphics g) {
        if (getLevel() == 15 && gameEngine.userData.getWon_towers() > 15) {
            bigfont.drawPage(g, Constant.Play_congrats, (screenWidth - bigfont.getStringWidth(Constant.Play_congrats)) / 2, (bigfont.getStringHeight(Constant.Play_congrats) >> 1) - (20 * screenHeight / 100), screenWidth, screenHeight, 64);
            smallfont.drawPage(g, Constant.Play_congrats1, 16 * screenWidth / 100, 38 * screenHeight / 100, 65 * screenWidth / 100, screenHeight, 0);
            smallfont.drawPage(g, Constant.Play_congrats2, 16 * screenWidth / 100, 48 * screenHeight / 100, 65 * screenWidth / 100, screenHeight, 0);

        } else {
            bigfont.drawPage(g, Constant.Play_gameWin, (screenWidth - bigfont.getStringWidth(Constant.Play_gameWin)) / 2, (bigfont.getStringHeight(Constant.Play_gameWin) >> 1) - (14 * screenHeight / 100), screenWidth, screenHeight, 64);
            smallfont.drawPage(g, "Winning Reward : +300", 20 * screenWidth / 100, (1) * screenHeight / 100, screenWidth, screenHeight, 64);
            if (Constant.TOTALMONEY + Constant.Towerwin <= Constant.MAX_MONEY) {
                smallfont.drawPage(g, "Your Wealth : " + (Constant.TOTALMONEY + Constant.Towerwin), 20 * screenWidth / 100, (7) * screenHeight / 100, screenWidth, screenHeight, 64);
            } else {
                smallfont.drawPage(g, "Your Wealth : " + Constant.MAX_MONEY, 20 * screenWidth / 100, (7) * screenHeight / 100, screenWidth, screenHeight, 64);
            }

        }

    }

    /**
     * On the map this is the left scroll arrow; elsewhere it is the help page arrow.
     */
    private void drawleftbutton(Graphics g) {
        if (getState() == 6) {
            maparrowRganim.render(g, 14 * screenWidth / 100, 50 * screenHeight / 100, 1, true);
        } else {
            helplarrow.render(g, 30 * screenWidth / 100, (25) * screenHeight / 100, 1, true);
        }
    }

    private void drawrightbutton(Graphics g) {
        if (getState() == 6) {
            maparrowRganim.render(g, 85 * screenWidth / 100, 50 * screenHeight / 100, 0, true);
        } else {
            helprarrow.render(g, 70 * screenWidth / 100, (25) * screenHeight / 100, 0, true);
        }
    }

    private void drawtopbutton(Graphics g) {
        maparrowDganim.render(g, 45 * screenWidth / 100, 15 * screenHeight / 100, 0, true);
    }

    private void drawbottombutton(Graphics g) {
        maparrowDganim.render(g, 45 * screenWidth / 100, 80 * screenHeight / 100, 2, true);
    }

    private void drawInstructions(Graphics g) {
        smallfont.drawPage(g, Constant.instruction_str, 14 * screenWidth / 100, (25) * screenHeight / 100, 70 * screenWidth / 100, screenHeight, 0);
    }

    private void drawstory(Graphics g) {
        smallfont.drawPage(g, Constant.story_str0, -(2 * screenWidth / 100) + (screenWidth - smallfont.getStringWidth(Constant.story_str0)) / 2, (19) * screenHeight / 100, (30) * screenWidth / 100, screenHeight, 0);
        smallfont.drawPage(g, Constant.story_str, 14 * screenWidth / 100, (25) * screenHeight / 100, 70 * screenWidth / 100, screenHeight, 0);
    }

    /**
     * Draws four icon and text rows spaced 13% (52 px) apart from 25% (100 px) down, choosing
     * touch or keypad captions.
     */
    private void drawcontrols(Graphics g) {
        if (touch) {
            for (int i = 0; i < 4; i++) {
                int y = 0;
                y += i * (13 * screenHeight / 100);
                tutorialgt.DrawFrame(g, i, 14 * screenWidth / 100, y + (25) * screenHeight / 100, 0);
                smallfont.drawPage(g, Constant.controls_str1[i], 15 * screenWidth / 100 + tutorialgt.getFrameWidth(i), y + (25 + 2) * screenHeight / 100, (55) * screenWidth / 100, screenHeight, 0);

            }

        } else {
            for (int i = 0; i < 4; i++) {
                int y = 0;
                y += i * (13 * screenHeight / 100);
                tutorialgt.DrawFrame(g, i, 14 * screenWidth / 100, y + (25) * screenHeight / 100, 0);
                smallfont.drawPage(g, Constant.controls_str2[i], 15 * screenWidth / 100 + (tutorialgt.getFrameWidth(i)), y + (25 + 2) * screenHeight / 100, (55) * screenWidth / 100, screenHeight, 0);
                smallfont.drawPage(g, Constant.controls_str, 16 * screenWidth / 100, (68) * screenHeight / 100, 70 * screenWidth / 100, screenHeight, 0);
            }
        }
    }

    /**
     * Both description screens index by page - 1, so page must stay within 1 to 4.
     */
    private void drawdescription(Graphics g) {

        smallfont.drawPage(g, Constant.title[page - 1], (screenWidth - smallfont.getStringWidth(Constant.title[page - 1])) / 2, (23) * screenHeight / 100, (60) * screenWidth / 100, screenHeight, 0);

        tutorialgt.DrawFrame(g, page - 1, (24) * screenWidth / 100, (24) * screenHeight / 100, 0);
        smallfont.drawPage(g, "=", 26 * screenWidth / 100 + tutorialgt.getFrameWidth(page - 1), 35 * screenHeight / 100, (60) * screenWidth / 100, screenHeight, 0);

        tutorialgt.DrawModule(g, 4, (62) * screenWidth / 100, (35) * screenHeight / 100, 0);
        smallfont.drawPage(g, "" + Constant.USER_GEN_MONEY[page - 1], 40 * screenWidth / 100 + tutorialgt.getFrameWidth(4), 35 * screenHeight / 100, (60) * screenWidth / 100, screenHeight, 0);
        smallfont.drawPage(g, Constant.des_str1[page - 1], (40 - 23) * screenWidth / 100, (49) * screenHeight / 100, (60) * screenWidth / 100, screenHeight, 0);
    }

    private void drawdescription1(Graphics g) {

        tutorialgt.DrawFrame(g, page - 1, (screenWidth - tutorialgt.getFrameWidth(page - 1)) / 2, (22) * screenHeight / 100, 0);

        smallfont.drawPage(g, Constant.title[page - 1], (14) * screenWidth / 100, (25) * screenHeight / 100 + tutorialgt.getFrameHeight(page - 1), (60) * screenWidth / 100, screenHeight, 0);

        smallfont.drawPage(g, Constant.des_str1[page - 1], (14 + 1) * screenWidth / 100, (47) * screenHeight / 100, (65) * screenWidth / 100, screenHeight, 0);

        tutorialgt.DrawModule(g, 4, (65) * screenWidth / 100 + smallfont.getStringWidth("" + Constant.USER_GEN_MONEY[page - 1]), (25) * screenHeight / 100 + tutorialgt.getFrameHeight(page - 1), 0);
        smallfont.drawPage(g, "" + Constant.USER_GEN_MONEY[page - 1], (60) * screenWidth / 100, (25) * screenHeight / 100 + tutorialgt.getFrameHeight(page - 1), (65) * screenWidth / 100, screenHeight, 0);

    }

    private void drawExit(Graphics g) {
        smallfont.drawPage(g, Constant.exit_str, (14) * screenWidth / 100, (35) * screenHeight / 100, 70 * screenWidth / 100, screenHeight, 0);
    }

    private void drawLeavemsg(Graphics g) {
        smallfont.drawPage(g, Constant.leave_str, (13) * screenWidth / 100, (23) * screenHeight / 100, 70 * screenWidth / 100, screenHeight, 0);
    }

    /**
     * Leaving the game calls tc.callPromotion with the midlet.
     */
    public void exitApp() {
        tc.callPromotion(mid, tc);
    }

    /**
     * Menu background without frames, behind the purchase and locked popups after a resume.
     */
    private void drawbg(Graphics g, int state) {
        int yy = 0;
        int t = 12;
        g.setColor(0x50A0F8);
        g.fillRect(0, 0, screenWidth, screenHeight);//draw the screen
        for (int i = 0; i < menubackgroundtimes; i++) {
            bgGt.DrawModule(g, 1, i * 120, ((screenHeight) - menu_element_position[1][2]), 0);
            bgGt.DrawModule(g, 0, i * 120, ((screenHeight) - menu_element_position[0][2] - menu_element_position[1][2] + 1), 0);
        }
        drawnet(g);
    }

    /**
     * Menu backdrop: fill, ground strips, mirrored header, then t side strips of 15 px each. t is
     * 16 for the main menu or pause, 13 for purchase, and 11 otherwise. The title frame is skipped
     * on text-only screens.
     */
    private void drawMenu(Graphics g, int state) {
        int yy = 0;
        int t = 12;
        g.setColor(0x50A0F8);
        g.fillRect(0, 0, screenWidth, screenHeight);//draw the screen
        for (int i = 0; i < menubackgroundtimes; i++) {
            bgGt.DrawModule(g, 1, i * 120, ((screenHeight) - menu_element_position[1][2]), 0);
            bgGt.DrawModule(g, 0, i * 120, ((screenHeight) - menu_element_position[0][2] - menu_element_position[1][2] + 1), 0);
        }
        drawnet(g);
        menugui.DrawFrame(g, 0, (screenWidth / 2 - menu_element_position[3][1]), (menu_element_position[7][2] / 2), 0);

        menugui.DrawFrame(g, 0, (screenWidth - menu_element_position[3][1]) - 8, (menu_element_position[7][2] / 2), 1);
        if (state == 7) {
            t = menustriptimes;
        } else if (getState() == 12) {
            t = menustriptimes;
        } else if (getState() == 14) {
            t = (menustriptimes - 3);
        } else {
            t = (menustriptimes - 5);
        }
        for (int i = 0; i < t; i++) {
            menugui.DrawFrame(g, 1, (screenWidth / 2 - menu_element_position[3][1]), (menu_element_position[7][2] / 2) + menu_element_position[3][2] + yy, 0);

            menugui.DrawFrame(g, 1, (screenWidth - menu_element_position[3][1]) - 8, (menu_element_position[7][2] / 2) + menu_element_position[3][2] + yy, 1);
            yy += menu_element_position[4][2];
        }
        if (!(getState() == 20 || getState() == 22 || getState() == 15 || getState() == 18 || getState() == 8 || getState() == 21)) {
            menugui.DrawFrame(g, 3, 50 * screenWidth / 100, 8 * screenHeight / 100, 0);

        }
        menugui.DrawFrame(g, 2, (screenWidth / 2 - menu_element_position[3][1]), (menu_element_position[7][2] / 2) + menu_element_position[3][2] + yy, 0);

        menugui.DrawFrame(g, 2, (screenWidth - menu_element_position[3][1]) - 8, (menu_element_position[7][2] / 2) + menu_element_position[3][2] + yy, 1);

    }

    /**
     * Same backdrop with a fixed 12 side strips for result screens.
     */
    private void drawGameoverMenu(Graphics g, int state) {
        int yy = 0;
        int t = 12;
        g.setColor(0x50A0F8);
        g.fillRect(0, 0, screenWidth, screenHeight);//draw the screen
        for (int i = 0; i < menubackgroundtimes; i++) {
            bgGt.DrawModule(g, 1, i * 120, ((screenHeight) - menu_element_position[1][2]), 0);
            bgGt.DrawModule(g, 0, i * 120, ((screenHeight) - menu_element_position[0][2] - menu_element_position[1][2] + 1), 0);
        }
        drawnet(g);
        menugui.DrawFrame(g, 0, (screenWidth / 2 - menu_element_position[3][1]), (menu_element_position[7][2] / 2), 0);

        menugui.DrawFrame(g, 0, (screenWidth - menu_element_position[3][1]) - 8, (menu_element_position[7][2] / 2), 1);
        t = (menustriptimes - 4);
        for (int i = 0; i < t; i++) {
            menugui.DrawFrame(g, 1, (screenWidth / 2 - menu_element_position[3][1]), (menu_element_position[7][2] / 2) + menu_element_position[3][2] + yy, 0);

            menugui.DrawFrame(g, 1, (screenWidth - menu_element_position[3][1]) - 8, (menu_element_position[7][2] / 2) + menu_element_position[3][2] + yy, 1);
            yy += menu_element_position[4][2];
        }

        menugui.DrawFrame(g, 3, 50 * screenWidth / 100, 8 * screenHeight / 100, 0);
        menugui.DrawFrame(g, 2, (screenWidth / 2 - menu_element_position[3][1]), (menu_element_position[7][2] / 2) + menu_element_position[3][2] + yy, 0);
        menugui.DrawFrame(g, 2, (screenWidth - menu_element_position[3][1]) - 8, (menu_element_position[7][2] / 2) + menu_element_position[3][2] + yy, 1);

    }

    /**
     * Sets the row count: 5 for the main and pause menus, 2 for the instructions menu, and 3 for
     * the new game menu when games have been played and the selected tower is affordable, else 2.
     * It then draws each row. For row i, gp is its top and sp the focused row's top; with focus 0,
     * row 1 gives gp = 85 + 31 + 20 = 136 and sp = 85.
     */
    public void repeatButtonBackground(Graphics g) {
        buttons = 5;

        if (getState() == 7) {
            buttons = 5;
        } else if (getState() == 12) {
            buttons = 5;
        } else if (getState() == 19) {
            buttons = 2;
        } else if (currentblink > 0) {
            if (Constant.TOTALMONEY >= Constant.Towercost[selectedtower]) {
                buttons = 3;
            } else {
                buttons = 2;
            }
        } else {
            buttons = 2;
        }
        int but_gap = 0;
        int but_gap1 = 0;
        int but_gap2 = 0;
        for (int i = 0; i < buttons; i++) {
            but_gap = (butg * screenHeight / 100) * i;
            but_gap1 = (butg * screenHeight / 100) * menu_focus;
            but_gap2 = (butg * screenHeight / 100) * menu_focus;
            gp = menu_element_position[2][2] + (menu_element_position[6][2] * i + but_gap);
            sp = menu_element_position[2][2] + (menu_element_position[6][2] * menu_focus + but_gap1);
            mp = menu_element_position[2][2] + (menu_element_position[6][2] * menu_focus + but_gap2);
            if (i == menu_focus) {
                // The focused row gets the highlighted end caps; the others get the plain caps
                // plus their middle blocks.
                rotateMenu(g, but_gap, i);

            } else {

                // End caps sit at x = (240 - 180) / 2 = 30 and (240 + 180) / 2 = 150, the right
                // one mirrored.
                menugui.DrawFrame(g, 4, (screenWidth - 9 * (menu_element_position[6][1])) / 2, menu_element_position[2][2] + (menu_element_position[6][2] * i) + but_gap, 0);

                menugui.DrawFrame(g, 4, (screenWidth + 9 * (menu_element_position[6][1])) / 2, menu_element_position[2][2] + (menu_element_position[6][2] * i) + but_gap, 1);

            }
            if (i != menu_focus) {
                // repeatBlock reads gp and sp, so it must run after they are set in this
                // iteration.
                repeatBlock(g);

            }
        }

    }

    private void rotateMenu(Graphics g, int but_gap, int i) {
        menugui.DrawFrame(g, 6, (screenWidth - 9 * (menu_element_position[6][1])) / 2, (menu_element_position[2][2] + (menu_element_position[6][2] * i + but_gap)), 0);
        menugui.DrawFrame(g, 6, (screenWidth + 9 * (menu_element_position[6][1])) / 2, (menu_element_position[2][2] + (menu_element_position[6][2] * i + but_gap)), 1);
    }

    /**
     * Draws seven 20 px blocks from x = (240 - 140) / 2 = 50 for row gp and the focused row sp,
     * then every label of the current menu. Labels sit at 22%, 35%, 48%, 61% and 74% of 400 plus
     * nudges, which gives 88, 139, 190, 241 and 292, just inside rows starting 85, 136, 187, 238
     * and 289.
     */
    public void repeatBlock(Graphics g) {
        int x = (screenWidth - 7 * (menu_element_position[6][1])) / 2;

        for (int i = 1; i < 8; i++) {
            menugui.DrawFrame(g, 5, x, gp, 0);
            menugui.DrawFrame(g, 7, x, sp, 0);
            x += menu_element_position[6][1];
        }

        if (getState() == 7) {
            bigfont.drawString(g, Constant.Menu_Map, (screenWidth - bigfont.getStringWidth(Constant.Menu_Map)) / 2, (22) * screenHeight / 100 + adjustmenutext[0], 0);
            bigfont.drawString(g, Constant.Menu_Instructions, (screenWidth - bigfont.getStringWidth(Constant.Menu_Instructions)) / 2, (35) * screenHeight / 100 + adjustmenutext[1], 0);
            bigfont.drawString(g, Constant.Menu_About, (screenWidth - bigfont.getStringWidth(Constant.Menu_About)) / 2, (48) * screenHeight / 100 + adjustmenutext[2], 0);
            bigfont.drawString(g, Constant.Menu_More, (screenWidth - bigfont.getStringWidth(Constant.Menu_More)) / 2, (61) * screenHeight / 100 + adjustmenutext[3], 0);
            bigfont.drawString(g, Constant.Play_exit, (screenWidth - bigfont.getStringWidth(Constant.Play_exit)) / 2, (74) * screenHeight / 100 + adjustmenutext[4], 0);
        }
        if (getState() == 9) {
            // With three rows, continue is row 0 and new game row 2; otherwise new game is row 0.
            // This matches the row dispatch in the release handlers.
            if (currentblink > 0) {
                if (Constant.TOTALMONEY >= Constant.Towercost[selectedtower]) {
                    bigfont.drawString(g, Constant.Menu_continue, (screenWidth - bigfont.getStringWidth(Constant.Menu_continue)) / 2, (22) * screenHeight / 100 + adjustmenutext[0], 0);
                    bigfont.drawString(g, Constant.Menu_new, (screenWidth - bigfont.getStringWidth(Constant.Menu_new)) / 2, (48) * screenHeight / 100 + adjustmenutext[2], 0);
                } else {
                    bigfont.drawString(g, Constant.Menu_new, (screenWidth - bigfont.getStringWidth(Constant.Menu_new)) / 2, (22) * screenHeight / 100 + adjustmenutext[0], 0);
                }

            } else {
                bigfont.drawString(g, Constant.Menu_new, (screenWidth - bigfont.getStringWidth(Constant.Menu_new)) / 2, (22) * screenHeight / 100 + adjustmenutext[0], 0);
            }
            bigfont.drawString(g, Constant.Menu_prof, (screenWidth - bigfont.getStringWidth(Constant.Menu_prof)) / 2, (35) * screenHeight / 100 + adjustmenutext[1], 0);

        }
        if (getState() == 19) {
            bigfont.drawString(g, Constant.Menu_Instructions1, (screenWidth - bigfont.getStringWidth(Constant.Menu_Instructions1)) / 2, (22) * screenHeight / 100 + adjustmenutext[0], 0);
            bigfont.drawString(g, Constant.Menu_Instructions2, (screenWidth - bigfont.getStringWidth(Constant.Menu_Instructions2)) / 2, (35) * screenHeight / 100 + adjustmenutext[1], 0);
        }

        if (getState() == 12) {
            bigfont.drawString(g, Constant.Menu_Resume, (screenWidth - bigfont.getStringWidth(Constant.Menu_Resume)) / 2, (22) * screenHeight / 100 + adjustmenutext[0], 0);
            bigfont.drawString(g, Constant.Menu_Replay, (screenWidth - bigfont.getStringWidth(Constant.Menu_Replay)) / 2, (35) * screenHeight / 100 + adjustmenutext[1], 0);
            bigfont.drawString(g, Constant.Menu_map, (screenWidth - bigfont.getStringWidth(Constant.Menu_map)) / 2, (48) * screenHeight / 100 + adjustmenutext[2], 0);
            bigfont.drawString(g, Constant.Menu_Home, (screenWidth - bigfont.getStringWidth(Constant.Menu_Home)) / 2, (61) * screenHeight / 100 + adjustmenutext[3], 0);
            bigfont.drawString(g, Constant.Menu_Exit, (screenWidth - bigfont.getStringWidth(Constant.Menu_Exit)) / 2, (74) * screenHeight / 100 + adjustmenutext[4], 0);
        }
    }

    /**
     * Island modules are placed against the map's bottom edge, which is screenHeight - mapH = -100
     * in map space, and against its right edge at mapW.
     */
    private void drawMapIslands(Graphics g) {
        MapGT.DrawModule(g, 1, 0, ((screenHeight - map_element_position[1][1]) + 3 * screenHeight / 100), 0);
        MapGT.DrawModule(g, 0, 0, (screenHeight - map_element_position[1][1] - map_element_position[0][1] + 3 * screenHeight / 100), 0);
        MapGT.DrawModule(g, 2, 15 * screenWidth / 100, ((screenHeight - mapH) + map_element_position[6][1]), 0);
        MapGT.DrawModule(g, 3, 15 * screenWidth / 100 + map_element_position[2][0], ((screenHeight - mapH) + map_element_position[6][1]) - 2 * screenHeight / 100, 0);
        MapGT.DrawModule(g, 6, 0, ((screenHeight - mapH)), 0);
        MapGT.DrawModule(g, 4, (mapW - map_element_position[4][0] + 3 * screenWidth / 100), ((screenHeight - mapH) + 2 * screenHeight / 100), 0);
        MapGT.DrawModule(g, 5, (mapW - map_element_position[5][0] + 7 * screenWidth / 100), ((screenHeight - map_element_position[5][1]) + 3 * screenHeight / 100), 0);
        drawTree(g);
        drawTower(g);

    }

    /**
     * Draws every tower, using module 9 for the one at unlocked and module 11 for the rest; then
     * won flags, the blinking highlight on unlocked and the arrow over blinkno.
     */
    public void drawTower(Graphics g) {
        for (int i = 0; i < tower_position.length; i++) {
            if (i != unlocked) {
                MapGT.DrawModule(g, 11, tower_position[i][0], tower_position[i][1], 0);
            }
            if (i == unlocked) {
                MapGT.DrawModule(g, 9, tower_position[i][0], tower_position[i][1], 0);
            }
        }

        drawBlinkingTower(g, unlocked);
        drawselected(g);

    }

    private void drawselected(Graphics g) {

        // The arrow floats above the selected tower at x + 12 + arx and y - 48 + ary.
        Towerarrowanim1.render(g, tower_position[blinkno][0] + (5 * screenWidth / 100) + arx, ary + tower_position[blinkno][1] - (12 * screenHeight / 100), 0, true);
    }

    private void drawBlinkingTower(Graphics g, int blinkno) {
        drawWonTower(g);
        TowerselectAnim.render(g, tower_position[blinkno][0] - (2 * screenWidth / 100) + adx, ady + tower_position[blinkno][1] - (1 * screenHeight / 100), 0, true);
    }


    /**
     * Only towers with a loaded flag can show as won, with a flag animation above each.
     */
    public void drawWonTower(Graphics g) {

        for (int i = 0; i < arr_won.length; i++) {
            if (arr_won[i] == 1) {
                MapGT.DrawModule(g, 15, tower_position[i][0], tower_position[i][1], 0);
                flaganim.render(g, tower_position[i][0] + (8 * screenWidth / 100) + flx, fly + tower_position[i][1] - (5 * screenHeight / 100), 0, true);
            }
        }
    }

    public void drawTree(Graphics g) {
        for (int i = 0; i < tree_position1.length; i++) {
            MapGT.DrawModule(g, 7, tree_position1[i][0], tree_position1[i][1], 0);
        }
        for (int i = 0; i < tree_position2.length; i++) {
            MapGT.DrawModule(g, 8, tree_position2[i][0], tree_position2[i][1], 0);
        }
    }

    /**
     * Integer ratios scale positions only by whole multiples.
     */
    private void setTowerarray(int BaseWidth, int BaseHeight, int currentWidth, int currentHeight) {
        int ratiox = BaseWidth / currentWidth;
        int ratioy = BaseHeight / currentHeight;

        for (int i = 0; i < tower_position.length; i++) {
            tower_position[i][0] = tower_position[i][0] * ratiox;
            tower_position[i][1] = tower_position[i][1] * ratioy;
        }
    }

    /**
     * Takes the range from LevelRange row pickset + level * 4, for example level 2 with pickset 1
     * reads row 9; increment is the count of integers from min to max.
     */
    private void setData(int level) {

        min = Constant.LevelRange[pickset + level * 4][0];
        max = Constant.LevelRange[pickset + level * 4][1];
        increment = max - min + 1;

    }

    /**
     * Draws the next enemy subset. When called reaches increment, the pickset advances, wrapping
     * to 0 after the last set, and the range and count reset. Each draw comes from
     * GenerateRandomNumber(min, max) and is redrawn while it matches an earlier one, then
     * recorded. For a range 3 to 5, three calls yield three distinct values, and the fourth moves
     * on.
     */
    public void setSettings() {
        if (increment == called) {
            if (pickset < Constant.ENEMY_GENERATION_SET1.length - 1) {
                pickset++;
                called = 0;
                setData(getLevel());
            } else {
                pickset = 0;
                setData(getLevel());
                called = 0;
            }
        }

        gameEngine.set_set(pickset);
        if (called > 0) {
            myctime = System.currentTimeMillis();

            subset = gameEngine.GenerateRandomNumber(min, max);
            checkprevious(called, subset);

        } else {

            myctime = System.currentTimeMillis();

            subset = gameEngine.GenerateRandomNumber(min, max);

        }
        gameEngine.set_subset(subset);
        previoussubset[called] = subset;

        called++;

    }

    /**
     * Scans the first called entries and, on a match, draws again into the field and restarts the
     * scan, so the field ends holding a value not seen earlier; the parameter shadows the field of
     * the same name.
     */
    private void checkprevious(int called, int subset) {
        for (int i = 0; i < called; i++) {
            if (subset == previoussubset[i]) {
                this.subset = gameEngine.GenerateRandomNumber(min, max);
                checkprevious(called, this.subset);
                break;

            }
        }

    }

    /**
     * Undoes drawBackground's shift and draws the top bar in screen space, with frame 1 mirrored
     * either side of centre.
     */
    private void drawTopbar(Graphics g) {
        g.translate(-Constant.pan_X, 0);
        gameplaygui.DrawFrame(g, 1, (50 * screenWidth / 100) - (gameplaygui.getFrameWidth(1)), 0, 0);

        gameplaygui.DrawFrame(g, 1, (50 * screenWidth / 100) + (gameplaygui.getFrameWidth(1)), 0, 1);

        gameplaygui.DrawFrame(g, 0, 0, 0, 0);
        gameplaygui.DrawFrame(g, 22, screenWidth - (gameplaygui.getFrameWidth(22)) + (gameplaygui.getFrameWidth(22)), 0, 1);

    }
    /**
     * While true, scrollMap steers the view toward the region of blinkno; manual scrolling turns
     * it off.
     */
    boolean autoscroll = true;

    /**
     * Autoscroll picks a direction from blinkno: 0 to 3 snap to the origin, 4 to 5 scroll up, 6 to
     * 7 scroll up then right to half width, 8 to 11 up then fully right, and 12 to 15 right only.
     * The chosen direction moves 4 px per frame. Vertical motion stops at 100. Horizontal motion
     * continues while scrollx is at least -240, so it ends at -244, where the arrow flags swap.
     * The final translate must be undone by the caller.
     */
    private void scrollMap(Graphics g) {
        if (autoscroll) {
            if (blinkno >= 0 && blinkno <= 3) {
                scrollx = 0;
                scrolly = 0;
                sUpX = sUpX1;
                sUpY = sUpY1;
                sLtX = sLtX1;
                sLtY = sLtY1;

            }
            if (blinkno > 3 && blinkno <= 5) {
                if (scrolly < mapH - screenHeight) {
                    Keypr = 0;
                    scrolling = true;
                }
            }
            if (blinkno > 5 && blinkno <= 7) {
                if (scrolly < mapH - screenHeight) {
                    Keypr = 0;
                    scrolling = true;
                } else if (scrollx >= -(mapW - screenWidth) / 2) {
                    Keypr = 2;
                    scrolling = true;
                } else {
                    Keypr = -1;
                    autoscroll = false;
                }

            }
            if (blinkno > 7 && blinkno <= 11) {
                if (scrolly < mapH - screenHeight) {
                    Keypr = 0;
                    scrolling = true;
                } else if (scrollx >= -(mapW - screenWidth)) {
                    Keypr = 2;
                    scrolling = true;
                }
            }
            if (blinkno > 11 && blinkno <= 15) {
                if (scrollx >= -(mapW - screenWidth)) {
                    Keypr = 2;
                    scrolling = true;
                }
            }
        }
        if (scrolling) {
            switch (Keypr) {

                case 0: {
                    if (scrolly < mapH - screenHeight) {
                        scrolly = scrolly + scrollSpeed;
                    } else {
                        scrollPoss[2] = 0;
                        scrollPoss[3] = 1;
                    }
                    break;
                }
                case 1: {
                    if (scrolly > 0) {
                        scrolly = scrolly - scrollSpeed;
                    } else {
                        scrollPoss[3] = 0;
                        scrollPoss[2] = 1;
                    }
                    break;
                }
                case 2: {
                    if (scrollx >= -(mapW - screenWidth)) {
                        scrollx = scrollx - scrollSpeed;
                    } else {
                        scrollPoss[1] = 0;
                        scrollPoss[0] = 1;
                    }
                    break;
                }
                case 3: {
                    if (scrollx < 0) {
                        scrollx = scrollx + scrollSpeed;
                    } else {
                        scrollPoss[0] = 0;
                        scrollPoss[1] = 1;
                    }
                    break;
                }
            }
        }
        g.translate(scrollx, scrolly);
    }

    /**
     * Tiles module 10 (74x65) from the map top. Each row places eight tiles, x 0 to 518, and wraps
     * once x passes 480. The 481 iterations give about 60 rows.
     */
    private void drawMaptile(Graphics g) {
        int x = 0;
        int y = screenHeight - mapH;
        for (int j = 0; j <= mapW; j++) {
            MapGT.DrawModule(g, 10, x, y, 0);
            if (x < mapW) {
                x = x + 74;
            } else {
                x = 0;
                y = y + 65;
            }
        }

    }

    /**
     * Shows wealth and won towers; since + binds before >>, the text x is (67 + 240) >> 1 = 153.
     */
    private void drawProfile(Graphics g) {

        MapGT.DrawFrame(g, 7, 17 * screenWidth / 100, 26 * screenHeight / 100, 0);
        MapGT.DrawFrame(g, 8, ((17) * screenWidth / 100), 40 * screenHeight / 100, 0);
        smallfont.drawPage(g, "" + Won_number, (28) * screenWidth / 100 + screenWidth >> 1, (42) * screenHeight / 100, screenWidth, screenHeight, 4);
        smallfont.drawPage(g, "" + wealth, (28) * screenWidth / 100 + screenWidth >> 1, (28) * screenHeight / 100, screenWidth, screenHeight, 4);
    }

    private void drawnewgamemsg(Graphics g) {

        smallfont.drawPage(g, Constant.alertmsg, 15 * screenWidth / 100, (24) * screenHeight / 100, 65 * screenWidth / 100, screenHeight, 0);
    }

    /**
     * Builds the loading box from 24 px pieces: a corner, six top, left, right and bottom edges,
     * and a 6x6 fill. The right edge x works out to startx + 191 = 215 on every pass and the
     * bottom to starty + 191 = 291.
     */
    private void drawpopupbg(Graphics g) {
        int tx = 0;
        int ty = 0;
        int lx = 0;
        int ly = 0;
        int rx = 0;
        int ry = 0;
        int mx = 0;
        int my = 0;
        loadinggt.DrawFrame(g, 0, startx, starty, 0);
        for (int i = 1; i <= popup; i++) {
            tx = startx + (i * 24);
            ty = starty + 1;
            lx = startx + 1;
            ly = starty + (i * 24);
            rx = (tx - 1) + 48 + (24 * (popup - i));
            ry = starty + (i * 24);

            for (int j = 1; j <= popup; j++) {
                mx = tx;
                my = starty + (j * 24);
                loadinggt.DrawFrame(g, 3, mx, my, 0);
            }

            loadinggt.DrawFrame(g, 1, tx, ty, 0);
            loadinggt.DrawFrame(g, 2, lx, ly, 0);
            loadinggt.DrawFrame(g, 2, rx, ry, 1);
            loadinggt.DrawFrame(g, 1, tx, (starty + popup * 24 + 48) - 1, 2);

        }
        loadinggt.DrawFrame(g, 0, tx + 48, starty, 1);
        loadinggt.DrawFrame(g, 0, startx, ly + 48, 2);
        loadinggt.DrawFrame(g, 0, tx + 48, ly + 48, 3);

    }
    boolean popressed = false;

    /**
     * Same tiled box from map frames with the right edge at startx + 167. In the purchase state it
     * shows wealth and the price (0 for a won tower) plus the attack button, or the
     * not-enough-money text.
     */
    private void drawentergamemsg(Graphics g) {
        drawnet(g);
        int tx = 0;
        int ty = 0;
        int lx = 0;
        int ly = 0;
        int rx = 0;
        int ry = 0;
        int mx = 0;
        int my = 0;
        int xx;
        int yy;

        MapGT.DrawFrame(g, 15, startx, starty, 0);
        for (int i = 1; i <= popup; i++) {
            tx = startx + (i * 24);
            ty = starty + 1;
            lx = startx + 1 + 24;
            ly = starty + (i * 24);
            rx = (tx - 1) + 24 + (24 * (popup - i));
            ry = starty + (i * 24);

            for (int j = 1; j <= popup; j++) {
                mx = tx;
                my = starty + (j * 24);
                loadinggt.DrawFrame(g, 3, mx, my, 0);
            }

            MapGT.DrawFrame(g, 16, tx, ty, 0);
            MapGT.DrawFrame(g, 18, lx, ly, 1);
            MapGT.DrawFrame(g, 18, rx, ry, 0);
            MapGT.DrawFrame(g, 16, tx, (starty + popup * 24 + 48) - 1, 2);

        }
        MapGT.DrawFrame(g, 17, tx + 24, starty, 0);
        MapGT.DrawFrame(g, 15, startx, ly + 48, 2);
        MapGT.DrawFrame(g, 17, tx + 24, ly + 48, 2);
        if (getState() == 14) {
            if (Constant.TOTALMONEY >= Constant.Towercost[selectedtower]) {

                xx = 15;
                yy = 10;
                MapGT.DrawFrame(g, 7, startx + (xx) * screenWidth / 100, (starty + (yy) * screenHeight / 100), 0);
                yy = 25;
                MapGT.DrawFrame(g, 8, startx + ((xx) * screenWidth / 100), ((starty + (yy) * screenHeight / 100)), 0);
                yy = 12;
                xx = 15;
                // The x expression is (24 + 36 + 240) >> 1 = 150 because + binds before >>.
                smallfont.drawPage(g, "" + wealth, (startx + (xx) * screenWidth / 100) + screenWidth >> 1, (starty + (yy) * screenHeight / 100), screenWidth, screenHeight, 4);

                yy = 27;
                if (selectedtower < arr_won.length) {
                    if (arr_won[selectedtower] == 0 || arr_won[selectedtower] == -1) {
                        smallfont.drawPage(g, "" + Constant.Towercost[selectedtower], (startx + (xx) * screenWidth / 100) + screenWidth >> 1, (starty + (yy) * screenHeight / 100), screenWidth, screenHeight, 4);
                    } else {
                        smallfont.drawPage(g, "0", (startx + (xx) * screenWidth / 100) + screenWidth >> 1, (starty + (yy) * screenHeight / 100), screenWidth, screenHeight, 4);
                    }
                } else {
                    smallfont.drawPage(g, "" + Constant.Towercost[selectedtower], (startx + (xx) * screenWidth / 100) + screenWidth >> 1, (starty + (yy) * screenHeight / 100), screenWidth, screenHeight, 4);
                }
                xx = 17;
                yy = 37;
                if (nextclick) {
                    MapGT.DrawFrame(g, 13, (startx + (xx) * screenWidth / 100), (starty + (yy) * screenHeight / 100), 0);
                } else {
                    MapGT.DrawFrame(g, 14, (startx + (xx) * screenWidth / 100), (starty + (yy) * screenHeight / 100), 0);
                }
                smallfont.drawString(g, Constant.Play_attack, (startx + (xx) * screenWidth / 100 + (90 - smallfont.getStringWidth(Constant.Play_attack)) / 2), (starty + (yy) * screenHeight / 100) + (24 - smallfont.getStringHeight(Constant.Play_attack)) / 2, 0);
                if (!touch) {
                    drawNextbutton(g);
                }
            } else {
                smallfont.drawPage(g, Constant.Insufficientmoney_str, startx + (8) * screenWidth / 100, starty + (8) * screenHeight / 100, (55) * screenWidth / 100, screenHeight, 4);
            }
        } //state 14
    }

    /**
     * Draws the right and top scroll tracks and their thumbs. While a direction is active within
     * bounds, the vertical thumb moves 4 * (400 / 100) = 16 px per frame, between y 20 and 360,
     * and the horizontal one 4 * (240 / 240) = 4 px.
     */
    private void drawScrollBar(Graphics g) {
        MapGT.DrawModule(g, 26, screenWidth - 4 - 8, 0, 2);
        int times = screenHeight / 20;
        for (int i = 1; i < times; i++) {
            int y = i * 20;
            if (i == times - 1) {
                MapGT.DrawModule(g, 26, screenWidth - 4 - 8, y, 1);
            } else {
                MapGT.DrawModule(g, 27, screenWidth - 4 - 5, y, 0);
            }
        }
        if (Keypr == 0 && sUpY > 20) {
            sUpY -= scrollSpeed * (screenHeight / (mapH - screenHeight));

        }
        if (Keypr == 1 && sUpY < 95 * screenHeight / 100 - 20) {
            sUpY += scrollSpeed * (screenHeight / (mapH - screenHeight));
        }
        MapGT.DrawModule(g, 28, sUpX, sUpY, 0);
        MapGT.DrawModule(g, 23, 0, 1, 0);
        int times1 = screenWidth / 20;
        for (int i = 1; i < times1; i++) {
            int x = i * 20;
            if (i == times1 - 1) {
                MapGT.DrawModule(g, 23, x, 1, 1);
            } else {
                MapGT.DrawModule(g, 24, x, 4, 0);
            }
        }
        if (Keypr == 3 && sLtX >= scrollSpeed + 4 + 1) {
            sLtX -= scrollSpeed * (screenWidth / (mapW - screenWidth));

        }
        if (Keypr == 2 && sLtX < 94 * screenWidth / 100 - 8) {
            sLtX += scrollSpeed * (screenWidth / (mapW - screenWidth));
        }
        MapGT.DrawModule(g, 25, sLtX, sLtY, 0);
    }

    /**
     * Moves the selection along the map path of 16 towers: UP advances from 0 to 4 and from 8, and
     * steps back from 9 to 15. LEFT turns 14 into 15 and otherwise steps back from 5 to 10 and 13.
     * RIGHT turns 15 into 14 and otherwise advances from 4 to 10 and 12. DOWN advances from 10 to
     * 14 and steps back from 1 to 5.
     */
    private void updateBlink(int gameAction) {
        switch (gameAction) {
            case Canvas.UP:
                if (blinkno >= 0 && blinkno <= 4 || blinkno == 8) {
                    blinkno++;
                } else if (blinkno >= 9 && blinkno <= 15) {
                    blinkno--;
                }
                break;

            case Canvas.LEFT:

                if (blinkno == 14) {
                    blinkno++;
                }
                if (blinkno >= 5 && blinkno <= 9 || blinkno == 10 || blinkno == 13) {
                    blinkno--;
                }
                break;
            case Canvas.RIGHT:

                if (blinkno == 15) {
                    blinkno--;
                }
                if (blinkno >= 4 && blinkno <= 10 || blinkno == 12) {
                    blinkno++;
                }
                break;
            case Canvas.DOWN:
                if (blinkno >= 10 && blinkno < 15) {
                    blinkno++;
                } else if (blinkno <= 5 && blinkno > 0) {
                    blinkno--;
                }
                break;
        }
    }

    /**
     * Copies each named entry of the loaded text into the matching Constant field.
     */
    private void ReadString() {
        Constant.instruction_str = tr.extractBetween("instruction_str");
        //Menu
        Constant.Menu_Map = tr.extractBetween("Menu_Map");
        Constant.Menu_prof = tr.extractBetween("Menu_prof");
        Constant.Menu_new = tr.extractBetween("Menu_new");
        Constant.Menu_More = tr.extractBetween("Menu_More");
        Constant.Menu_Instructions = tr.extractBetween("Menu_Instructions");
        Constant.Menu_About = tr.extractBetween("Menu_About");

        Constant.Play_gameOver = tr.extractBetween("Play_gameOver");
        Constant.Play_gameWin = tr.extractBetween("Play_gameWin");
        Constant.Play_exit = tr.extractBetween("Play_exit");
        Constant.Play_replay = tr.extractBetween("Play_replay");

    }

    private void drawnet(Graphics g) {
        for (int j = 0; j < menunet; j++) {
            drawy = j * 32;
            for (int i = 0; i < menunet; i++) {
                drawx = i * 24;

            }
        }
    }

    /**
     * Subtracts the tower cost and saves the new wealth; it does not check the balance, so callers
     * first test TOTALMONEY against the cost.
     */
    public void deductMoneyfortower(int id) {
        int deduct = 0;

        deduct = Constant.Towercost[id];

        Constant.TOTALMONEY = Constant.TOTALMONEY - deduct;
        gameEngine.userData.setWealth(Constant.TOTALMONEY);

    }

    /**
     * Touch mode uses -10 so no list row, all indexed from 0, is highlighted.
     */
    void resetfocus() {
        if (touch) {
            menu_focus = -10;
        } else {
            menu_focus = 0;
        }
    }
    /**
     * Static clock for the tutorial steps, reset by setState when battle or the tutorial is
     * entered.
     */
    static long tutorialStepTime = System.currentTimeMillis();
    int tutorialStep = 0;

    /**
     * Advances one tutorial step every 3 s up to step 7; after step 7 has shown for 3 s it goes to
     * the battle through loading. Steps 0 to 4 point down at bar positions from handFocus and
     * steps 5 to 7 point up under the top bar. Captions index controls_str1 or controls_str2 by
     * step, so both need eight entries.
     */
    private void drawHand(Graphics g) {
        if (System.currentTimeMillis() - tutorialStepTime > 3000) {
            if (tutorialStep < 7) {
                tutorialStep++;
                tutorialStepTime = System.currentTimeMillis();
            } else {
                if (System.currentTimeMillis() - tutorialStepTime > 3000) {
                    setNextstate(2);
                    setState(11);
                }
            }
        }
        if (tutorialStep < 5) {
            // Step 0 centres the hand in the first 44 px slot: x = 0 + 10 + (44 - width) / 2.
            handdown.render(g, handFocus[tutorialStep] + 10 + (44 - hand.getWidth()) / 2, -(8) * screenHeight / 100 + (screenHeight - 60) + (1), 0, true);
        } else if (tutorialStep == 5) {
            handup.render(g, handFocus[tutorialStep], -2 * screenHeight / 100 + gameplaygui.getFrameHeight(1), 0, true);
        } else if (tutorialStep == 6) {
            handup.render(g, handFocus[tutorialStep], -2 * screenHeight / 100 + gameplaygui.getFrameHeight(1), 0, true);
        } else if (tutorialStep == 7) {
            handup.render(g, handFocus[tutorialStep], -2 * screenHeight / 100 + gameplaygui.getFrameHeight(1), 0, true);
        }
        smallfont.drawPage(g, Constant.Menu_Tutorial, (screenWidth - smallfont.getStringWidth(Constant.Menu_Tutorial)) >> 1, 35 * screenHeight / 100, screenWidth, screenHeight, 0);
        if (touch) {
            smallfont.drawPage(g, Constant.controls_str1[tutorialStep], (23) * screenWidth / 100, smallfont.getStringHeight(Constant.controls_str1[tutorialStep]) / 2, (50) * screenWidth / 100, screenHeight, 64);
        } else {
            smallfont.drawPage(g, Constant.controls_str2[tutorialStep], (23) * screenWidth / 100, smallfont.getStringHeight(Constant.controls_str2[tutorialStep]) / 2, (50) * screenWidth / 100, screenHeight, 64);
        }
        smallfont.drawString(g, Constant.Play_skip, (startx + (54) * screenWidth / 100), (starty + (38) * screenHeight / 100) + (24 - smallfont.getStringHeight(Constant.Play_skip)) / 2, 0);
    }

    /**
     * Sets which scroll arrows show from the selection's region; towers 0 to 3 start at the
     * origin, so only right and top are offered there.
     */
    private void setarrow() {
        if (blinkno <= 3) {
            scrollPoss[0] = 0;
            scrollPoss[1] = 1;
            scrollPoss[2] = 1;
            scrollPoss[3] = 0;
        } else if (blinkno > 3 && blinkno <= 7) {
            scrollPoss[0] = 0;
            scrollPoss[1] = 1;
            scrollPoss[2] = 0;
            scrollPoss[3] = 1;
        } else if (blinkno > 7 && blinkno <= 11) {
            scrollPoss[0] = 1;
            scrollPoss[1] = 0;
            scrollPoss[2] = 0;
            scrollPoss[3] = 1;
        } else if (blinkno > 11 && blinkno <= 15) {
            scrollPoss[0] = 1;
            scrollPoss[1] = 0;
            scrollPoss[2] = 1;
            scrollPoss[3] = 0;
        }
    }
    /**
     * Vertical offset of the scrolling about text, reset to 0 each time that screen opens.
     */
    int scup = 0;

    /**
     * Clips to the text area and scrolls the about text up 1 px per frame; once scup drops to
     * -(800 - 68) = -732 it restarts at 400, below the screen.
     */
    private void drawAbout(Graphics g) {
        g.setClip(14 * screenWidth / 100, 15 * screenHeight / 100, screenWidth, 68 * screenHeight / 100);
        smallfont.drawPage(g, Constant.about, 14 * screenWidth / 100, scup + (17) * screenHeight / 100, 65 * screenWidth / 100, screenHeight, 0);
        if (scup > -(2 * screenHeight - 17 * screenHeight / 100)) {
            scup--;
        } else {
            scup = screenHeight;
        }

    }
}
