/*
 * Runs a full-screen MIDP game as a state machine keyed by the static screenId. paint draws the
 * current screen, keyPressed and pointerPressed mostly set highlight flags, and keyReleased and
 * pointerReleased carry out the action. Every transition goes through changeScreen, which loads or
 * frees the shared static sprite sheets and fonts before switching; many go through loading screen
 * 11 so the run thread can move on to nextScreen. Saved progress and wealth come from
 * gameModel.saveStore through initLevel and resetLevel. Each paint records a paintState that
 * showNotify maps back to a screen, and spawnNextUnit picks enemy subsets without repeats from
 * Constant.LevelRange.
 */
package com.elmerio;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import com.elmerio.promotion.PromotionCanvas;

import gtantra.GFont;
import gtantra.GAnim;
import gtantra.GTantra;

/**
 * Serves as the game's only drawing surface and as the Runnable for its repaint thread, so the
 * input callbacks and the run loop share every field below.
 */
public final class BattleCanvas extends Canvas implements Runnable {
    /**
     * Id of the screen being shown, read by paint and by all four input handlers to choose their
     * branch. It is assigned only at the end of changeScreen, after that screen's resources are
     * loaded.
     */
    private static int screenId;
    /**
     * Screen that loading screen 11 hands over to. run switches to it once 11 has been up for more
     * than 500 ms, so callers set it before calling changeScreen(11).
     */
    private static int nextScreen;
    /**
     * Time of the last accepted touch or screen start. run times the logo and splash screens from
     * it, and pointerPressed uses it to ignore toolbar taps less than 400 ms apart.
     */
    private long lastTouchTime = 0L;
    /**
     * Set when screen 11 is entered, so run can hold the loading screen for at least 500 ms.
     */
    private static long loadStartTime = 0L;
    private static Image logoImg;
    /**
     * Level being played, set only by selectLevel. It indexes Constant.Levellock rows for unit
     * locks and picks the Constant.LevelRange rows in loadSpawnRange.
     */
    private static int currentLevel = 1;
    /**
     * Index of the menu row that was picked, -1 when none
     */
    private static int menuSelectIndex = -1;
    /**
     * Map node confirmed for the level panel (screen 14). It indexes Constant.Towercost and
     * levelCount when deciding whether the level can be started and whether it costs anything.
     */
    private static int selectedStageIndex = 0;
    private GameModel gameModel = null;
    /**
     * Number of rows in the current menu. drawMenuButtons sets it on every paint, and the UP/DOWN
     * handlers wrap menuScrollPos with it, so it reflects the last menu painted.
     */
    private int menuItemCount;
    private MyTimer timer;
    /**
     * Flag tracking whether the player is currently placing a melee soldier
     */
    private boolean placingSwordsman = false;
    /**
     * Flag tracking whether the player is currently placing a ranged unit
     */
    private boolean placingArcher = false;
    /**
     * Together with placingSwordsman, placingArcher and placingHorse, arms one unit type on a
     * toolbar press. The matching release consumes it with generateUser code 5 (sword), 6
     * (archer), 7 (catapult) or 8 (horse).
     */
    private boolean placingCatapult = false;
    private boolean placingHorse = false;
    /**
     * Set when the confirm button is pressed on a result or exit dialog. On screens 3, 4 and 17
     * the left-soft-key or OK-button release acts only when this is set.
     */
    private boolean confirmPressedInDialog = false;
    /**
     * Highlighted row of the current menu. Touch mode parks it at -10 so no row index matches and
     * nothing is highlighted; keypad mode starts at row 0.
     */
    private int menuScrollPos = 0;
    /**
     * Value from saveStore.loadTower, shown on the profile screen (10).
     */
    private int maxStage = 0;
    /**
     * Current tutorial page index (1-based)
     */
    private int tutorialPage = 1;
    private static Image splashImg;
    static GTantra soldierSwordSheet;
    static GTantra soldierArcherSheet;
    static GTantra gameplaySprites;
    private static GTantra loadingBackground;
    static GTantra horseSheet;
    private static GTantra coinSheet;
    private static GTantra mapSheet;
    static GTantra catapultSheet;
    static GTantra catapultDestroySheet;
    private static GTantra backgroundSheet;
    private static GTantra menuSheet;
    static GTantra archerArrowSheet;
    private static GTantra tutorialSheet;
    private static GAnim selectorFrames;
    private static GAnim handUpFrames;
    private static GAnim handDownFrames;
    static GAnim coinCollectFrames;
    private static GAnim flagFrames;
    private static GAnim mapRightArrowFrames;
    private static GAnim mapDownArrowFrames;
    private static GAnim tutorialLeftArrowFrames;
    private static GAnim tutorialRightArrowFrames;
    private static GAnim towerSelectFrames;
    private static GAnim mapIconFrames;
    private static GAnim mapMarkerFrames;
    static GAnim coinFrames;
    static GFont smallFont;
    private static GFont digitFont;
    private static GFont bigFont;
    private TDMidlet midlet;
    /**
     * True while battle drawing is suspended. hideNotify sets it, the battle's home button and
     * right soft key toggle it, and pause-menu resume or replay clears it; paint case 2 draws
     * nothing while it is set.
     */
    private boolean isPaused = false;
    /**
     * When true, screens 14 and 16 paint the ground background behind the level panel. showNotify
     * sets it when restoring those screens, and leaving them clears it.
     */
    private boolean isMenuActive = false;
    /**
     * Stamped when a level starts or is reset; not read in this class.
     */
    long lastActionTime;
    /**
     * Stamped by spawnNextUnit each time a new enemy subset is picked.
     */
    long lastSpawnTime;
    /**
     * Latest enemy subset index drawn from [spawnRangeMin, spawnRangeMax], replaced by rerollSpawn
     * until it is new for this range.
     */
    private int randomPick;
    /**
     * Picks already made in the current range, filled from index 0 up to spawnCount - 1.
     * rerollSpawn scans it to avoid repeats. It is sized from the current ENEMY_GENERATION_SET1
     * set.
     */
    private int[] spawnHistory;
    /**
     * Picks made from the current range; when it reaches spawnRangeSize the range is used up and
     * spawnNextUnit moves to the next pace.
     */
    private int spawnCount = 0;
    private int spawnRangeMin = 0;
    private int spawnRangeMax = 2;
    private int spawnRangeSize;
    /**
     * Pace step within a level. loadSpawnRange reads Constant.LevelRange row currentPaceIndex +
     * level * 4, and spawnNextUnit passes it to gameModel.set_set.
     */
    private int currentPaceIndex = 0;
    /**
     * level scroll state flag
     */
    private boolean scrolling = false;
    /**
     * Keypad cursor over the four toolbar slots in battle; RIGHT and LEFT move it 0-3 with
     * wrap-around and copy it into selectedCell.
     */
    private int tutorialStep = 0;
    /**
     * stageLevel picks the centre and lower battlefield banner frames, wallLevel the left and
     * right ones, in bands of below 5, 5-9, 10-11 and 12-16; resetLevel sets both to 0.
     */
    int stageLevel = 0;
    int wallLevel = 0;
    /**
     * Map cursor, a node index 0-15 into mapNodePositions. Keypad moves along the node path, taps
     * jump to a node, and the auto-scroll in paint case 6 follows it.
     */
    private int selectedLevel = 0;
    /**
     * Saved played count capped at 15. Zero marks a first game, which goes through the intro hints
     * (screen 23) and gets the two-row play menu.
     */
    private int levelIndex = -1;
    /**
     * First level not yet completed: one past the highest index whose saved record is 1, capped at
     * 15. Nodes up to it can be opened from the map.
     */
    private int unlockedLevel = 0;
    /**
     * Map translation applied in paint case 6; scrollY runs from 0 up to 400 - screenHeight and
     * scrollX from 0 down past -(480 - screenWidth).
     */
    private int scrollX = 0;
    private int scrollY = 0;
    /**
     * -1 is no scroll; 0 raises scrollY, 1 lowers it, 2 lowers scrollX and 3 raises it, one
     * scrollStep per frame.
     */
    private int scrollDirection = -1;
    /**
     * Corners of the two 40x34 soft buttons. The constructor places the back/end button
     * bottom-right and the OK/start button bottom-left; all hit tests and drawing use them.
     */
    private int endLevelButtonX;
    private int startLevelButtonX;
    private int endLevelButtonY;
    private int startLevelButtonY;
    /**
     * Wealth read from the save store when progress is loaded; shown on the profile screen and the
     * level panel.
     */
    private int savedWealth;
    /**
     * Saved record per level for indexes 0 to levelIndex. A value of 1 marks a completed level
     * (flag on the map, no entry cost); 0 or -1 means the entry cost is still charged.
     */
    private int[] levelCount;
    /**
     * Screen the exit confirmation (5) returns to when backed out of: 7 from the main menu, 12
     * from the pause menu.
     */
    private int returnScreen = -1;
    /**
     * True while a toolbar slot is armed by a press; drawBottomBar then draws highlight frame 5
     * over the selected slot.
     */
    private boolean placementDrag = false;
    /**
     * Pressed-state flags for the back button, OK button and battle home button; they only choose
     * the pressed artwork and are cleared on release.
     */
    private boolean backPressed = false;
    private boolean okPressed = false;
    private boolean exitPressed = false;
    /**
     * Timer only the Nokia branch of run reads, resetting it once more than ten seconds have
     * passed.
     */
    private long idleStartTime = System.currentTimeMillis();
    /**
     * Map scroll arrow visibility, 1 = shown: [0] left arrow, [1] right arrow, [2] upper arrow at
     * 15% height, [3] lower arrow at 80% height. updateScrollArrows sets them by map region, and
     * the scroll limits in paint case 6 flip them.
     */
    private int[] scrollArrowVisible = {0, 1, 1, 0};
    /**
     * Fixed at 240x320. Many fields below are computed from these at construction, so changing
     * them later would not move those values.
     */
    public static int screenWidth = 240;
    public static int screenHeight = 320;
    /**
     * X of the hint pointer for each loadState on screen 23. States 0-4 point at the toolbar slots
     * and home button (44 px apart); states 5-7 point at the top bar.
     */
    private int[] tutorialPointerX = {0, 44, 88, 132, 192, 10, 110, 215, 110, 460};
    /**
     * Top-left of the loading and level panels: 15% of 240 = 36 and 25% of 320 = 80.
     */
    private int mapX = 15 * screenWidth / 100;
    private int mapY = 25 * screenHeight / 100;
    /**
     * Number of 24-pixel tiles per side of the panel fill, so the inner area is 5 x 24 = 120 px
     * before the 48-pixel border pieces.
     */
    private int mapGridOffset = 5;
    /**
     * Left edge of the selected toolbar slot, written by drawBottomBar. Keypad FIRE passes it to
     * pointerPressed so the slot loop matches that slot.
     */
    private int selectorX = 0;
    /**
     * Top of the battle toolbar, set to screenHeight - 60 = 260 by drawSkyBackground; taps at or
     * below it are treated as toolbar taps. It is 0 until a battle frame has been drawn.
     */
    private int toolbarY = 0;
    /**
     * Toolbar slot shown as selected: 0 swordsman, 1 horse, 2 archer, 3 catapult, matching the
     * unit order in pointerPressed and drawBottomBar.
     */
    private int selectedCell = 0;
    /**
     * Offsets of a slot's cost digits from the slot's left edge and from the toolbar top plus 13.
     */
    private int coinTextOffsetX = 11;
    private int coinTextOffsetY = 28;
    /**
     * Number of 120-pixel background columns drawn behind menus; two columns cover the 240-pixel
     * width.
     */
    private int columnCount = 2;
    private int spareSpacing = 10;
    private int spareOffsetX = 0;
    private int spareOffsetY = 0;
    private int spareCount = 0;
    private int flagOffsetX = 2;
    private int spareIndex = 0;
    /**
     * Body row count for menu frames; drawMenuFrame draws 12, 9 or 7 of these 15-pixel rows by
     * screen, and drawPlainBackground draws 8.
     */
    private int rowCount = 12;
    static int baseScreenWidth = 240;
    static int baseScreenHeight = 320;
    static int baseGroundY = 223;
    /**
     * Extra gap between menu rows as a percentage of screen height: 2 * 320 / 100 = 6 pixels per
     * row.
     */
    private int menuSpacing = 2;
    /**
     * Small vertical adjustments by index: 0-4 for the five menu label rows, 6-9 for the normal
     * toolbar icons, 10 for the home icon, 11-14 for the greyed toolbar icons.
     */
    private int[] rowYOffsets = {12, 6, 3, -2, -5, 0, 4, 6, 4, 5, 3, 4, 3, 2, 3, 3};
    /**
     * Five 120-pixel sky and ground columns, which spans the 600-pixel battlefield in
     * backgroundWidth.
     */
    private int backgroundRepeat = 5;
    /**
     * Toolbar slot pitch multiplier: slot i starts at i * 44 * this, the same formula in drawing
     * and in the touch hit test.
     */
    private int slotSpacingFactor = 1;
    /**
     * Battlefield width; the side banners are placed as percentages of it, e.g. 83 * 600 / 100 =
     * 498, plus 3.
     */
    public static int backgroundWidth = 600;
    /**
     * Current thumb positions of the map scroll bars. The default* copies restore them whenever
     * the map is reset to its origin.
     */
    private int scrollBarX = 230;
    private int scrollBarY = 290;
    private int sliderX = 5;
    private int sliderY = 2;
    /**
     * Pixels the map moves per frame while scrolling; drawScrollBars also scales the thumb step
     * from it.
     */
    private int scrollStep = 4;
    private int defaultScrollBarX = 230;
    private int defaultScrollBarY = 290;
    private int defaultSliderX = 5;
    private int defaultSliderY = 2;
    /**
     * Layout constants read by position, not by the first column. Menu code uses [6][1] = 20 as
     * segment width, [6][2] = 31 as row height and [2][2] = 79 as first row y; menu frames use
     * [3], [4] and [7]. The menu hit band runs from (240 - 200) / 2 - 20 = 0 to (240 + 200) / 2 =
     * 220.
     */
    private int[][] levelLayout = {{0, 240, 121}, {1, 240, 141}, {2, 69, 79}, {3, 56, 44}, {4, 104, 15}, {5, 104, 38},
            {6, 20, 31}, {2, 69, 60}};
    /**
     * Offsets for placing map decoration modules; paint case 6 reads only some of these rows.
     */
    private int[][] decorPositions = {{204, 166}, {255, 125}, {150, 86}, {138, 210}, {196, 196}, {250, 220}, {224, 48},
            {68, 63}, {81, 77}, {46, 65}, {74, 65}, {46, 65}, {51, 70}};
    /**
     * Cloud positions in map coordinates, computed once from the screen size. The first is (15% of
     * 240, 320 - 82% of 320) = (36, 58), and the second lies above the screen at y = -48 until the
     * map is scrolled.
     */
    private int[][] cloudPositions = {{15 * screenWidth / 100, screenHeight - 82 * screenHeight / 100},
            {90 * screenWidth / 100, screenHeight - 115 * screenHeight / 100},
            {85 * screenWidth / 100, screenHeight - 69 * screenHeight / 100},
            {150 * screenWidth / 100, screenHeight - 70 * screenHeight / 100}};
    /**
     * Bird decoration positions in map coordinates, both 25% of the height up from the bottom.
     */
    private int[][] birdPositions = {{38 * screenWidth / 100, screenHeight - 25 * screenHeight / 100},
            {115 * screenWidth / 100, screenHeight - 25 * screenHeight / 100}};
    /**
     * One node per level, 16 in all, in map coordinates drawn after translate(scrollX, scrollY).
     * Node 0 is at (24, 233); nodes with y below 0, such as node 4 at (72, -32), come into view
     * only as scrollY grows.
     */
    private int[][] mapNodePositions = {{10 * screenWidth / 100, 73 * screenHeight / 100},
            {45 * screenWidth / 100, screenHeight - 48 * screenHeight / 100},
            {13 * screenWidth / 100, screenHeight - 66 * screenHeight / 100},
            {36 * screenWidth / 100, screenHeight - 78 * screenHeight / 100},
            {30 * screenWidth / 100, screenHeight - 110 * screenHeight / 100},
            {70 * screenWidth / 100, screenHeight - 115 * screenHeight / 100},
            {90 * screenWidth / 100, screenHeight - 95 * screenHeight / 100},
            {108 * screenWidth / 100, screenHeight - 88 * screenHeight / 100},
            {150 * screenWidth / 100, screenHeight - 91 * screenHeight / 100},
            {155 * screenWidth / 100, screenHeight - 117 * screenHeight / 100},
            {175 * screenWidth / 100, screenHeight - 118 * screenHeight / 100},
            {175 * screenWidth / 100, screenHeight - 96 * screenHeight / 100},
            {140 * screenWidth / 100, screenHeight - 62 * screenHeight / 100},
            {160 * screenWidth / 100, screenHeight - 52 * screenHeight / 100},
            {145 * screenWidth / 100, screenHeight - 42 * screenHeight / 100},
            {125 * screenWidth / 100, screenHeight - 52 * screenHeight / 100}};
    /**
     * a boolean flag to determine the mode that the the game is being played
     * True for touch mode, False for non-touch mode.
     */
    private boolean touchMode = false;
    /**
     * Platform string from KeyEvent; run compares it with "nokia".
     */
    private String platformName;
    /**
     * Hand image loaded in the constructor; screen 23 uses its width to centre the pointer over a
     * 44-pixel slot.
     */
    private Image handImage;
    private ResourceTextReader textReader;
    /**
     * Canvas shown in place of this one when exit is confirmed on screen 5.
     */
    private TwistCanvas twistCanvas;
    /**
     * Tells resetLevel where to go next: 2 replays currentLevel into battle, 4 returns to the main
     * menu, and any other value (1 after a result dialog, 3 from the pause menu) opens the map.
     */
    private int menuAction = -1;
    /**
     * Code recorded by each paint case, distinct from screenId. showNotify maps it back to a
     * screen; for example battle paints 13, which resumes on pause menu 12.
     */
    private static int paintState;
    /**
     * Menu row positions from drawMenuButtons. selectorDrawY is the highlighted row's top, which
     * keypad FIRE passes to pointerPressed to simulate tapping that row.
     */
    private int itemDrawY;
    private int selectorDrawY;
    /**
     * While true, paint case 6 scrolls the map toward selectedLevel's region. Manual arrow
     * scrolling clears it so the two do not fight.
     */
    private boolean mapReady = true;
    /**
     * Start of the current three-second hint step on screen 23; changeScreen(2 or 23) and level
     * start reset it.
     */
    private static long transitionStartTime = System.currentTimeMillis();
    /**
     * Intro hint step 0-7 on screen 23, indexing tutorialPointerX and the
     * controls_str1/controls_str2 hint arrays.
     */
    private int loadState = 0;
    /**
     * Vertical offset of the scrolling credits on screen 15; decremented each frame and wrapped
     * back to screenHeight.
     */
    private int creditsScrollY = 0;

    /**
     * the canvas constructor, this create the canvas object and initialize the components needed by the
     * game
     *
     * @param midlet the MIDlet that's controlling the canvas
     */
    public BattleCanvas(TDMidlet midlet) {
        // KeyEvent must be set up before the soft key codes and platform name are queried.
        KeyEvent.init(this);
        platformName = KeyEvent.getPlatform(this);
        if (timer == null) {
            timer = new MyTimer();
        }
        this.midlet = midlet;
        // Full-screen mode lets the canvas use the whole 240x320 area the layout constants assume.
        setFullScreenMode(true);
        twistCanvas = new TwistCanvas(midlet);
        // A missing hand image is only printed; handImage then stays null.
        try {
            handImage = Image.createImage("/hand.png");
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        // Any device reporting pointer events is put in touch mode; without pointer events
        // touchMode keeps its false default.
        boolean pointer = hasPointerEvents();
        boolean pointerMotion = hasRepeatEvents();
        if (pointer) {
            touchMode = true;
        } else if (pointer && pointerMotion) {
            touchMode = false;
        }
        // GameModel holds the battle and the save store, which setLevelData and initLevel read
        // below, so it must be created first.
        gameModel = new GameModel(this);
        new Sound();
        textReader = new ResourceTextReader();
        // Fills the Constant menu and result strings from the text resource before any menu is
        // painted. Failures are only printed, leaving those strings as Constant defines them.
        try {
            textReader.loadText();
            Constant.instruction_str = textReader.extractBetween("instruction_str");
            Constant.Menu_Map = textReader.extractBetween("Menu_Map");
            Constant.Menu_prof = textReader.extractBetween("Menu_prof");
            Constant.Menu_new = textReader.extractBetween("Menu_new");
            Constant.Menu_More = textReader.extractBetween("Menu_More");
            Constant.Menu_Instructions = textReader.extractBetween("Menu_Instructions");
            Constant.Menu_About = textReader.extractBetween("Menu_About");
            Constant.Play_gameOver = textReader.extractBetween("Play_gameOver");
            Constant.Play_gameWin = textReader.extractBetween("Play_gameWin");
            Constant.Play_exit = textReader.extractBetween("Play_exit");
            textReader.extractBetween("Play_replay");
        } catch (UnsupportedEncodingException ex) {
            ex.printStackTrace();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        // Source and target sizes are both 240x320, so the integer scale is 240 / 240 = 1 and the
        // node positions stay as initialised.
        rescaleMapNodes(screenWidth, screenHeight, screenWidth, screenHeight);
        // margin is screenWidth minus itself, 0. The back button is therefore at (240 - 2 - 40,
        // 320 - 34) = (198, 286) and the OK button at (2, 286).
        int margin = (screenWidth - screenWidth) / 2;
        endLevelButtonX = screenWidth - margin - 2 - 40;
        endLevelButtonY = screenHeight - margin - 34;
        startLevelButtonX = margin + 2;
        startLevelButtonY = screenHeight - margin - 34;
        // Seeds the starting wealth on a first run, then loads progress so the first menu paint
        // has levelIndex and wealth.
        setLevelData();
        initLevel();
    }

    /**
     * Saves Constant.MONEY as the wealth when the saved played count is 0, so a fresh or reset
     * profile starts with the default money; otherwise the saved wealth is kept.
     */
    private void setLevelData() {
        if (gameModel.saveStore.loadPlayed() == 0) {
            gameModel.saveStore.saveWealth(Constant.MONEY);
        }
    }

    /**
     * Clears battle, spawn and unit state, reloads saved progress and wealth, then routes through
     * loading screen 11 by menuAction. Callers set menuAction and call initLevel just before this.
     */
    private void resetLevel() {
        isMenuActive = false;
        spawnCount = 0;
        spawnRangeMin = 0;
        spawnRangeMax = 2;
        unlockedLevel = 0;
        tutorialPage = 1;
        tutorialStep = 0;
        spawnRangeSize = 3;
        currentPaceIndex = 0;
        selectorX = 0;
        toolbarY = 0;
        loadState = 0;
        gameModel.TYPE_INDEX = 0;
        gameModel.ENEMY_NUMBER_INDEX = 1;
        gameModel.TIME_INDEX = 2;
        gameModel.genStep = 0;
        gameModel.moveCounter = 0;
        gameModel.genStep = 0;
        gameModel.check_animpoint = 0;
        gameModel.archerX = 0;
        gameModel.archerY = 180;
        gameModel.rockx = 0;
        gameModel.rocky = 0;
        gameModel.active = false;
        gameModel.diff_panX = 0;
        gameModel.firstuser_X = 0;
        gameModel.firstenemy_X = 0;
        gameModel.e_index = 0;
        gameModel.u_index = 0;
        gameModel.SET_INDEX = 0;
        gameModel.TYPE_INDEX = 0;
        gameModel.ENEMY_NUMBER_INDEX = 1;
        gameModel.TIME_INDEX = 2;
        gameModel.count = 0;
        gameModel.usertower_ctr = 0;
        gameModel.enemytower_ctr = 0;
        // Camera pan back to 0 so the next battle starts at the left end of the field.
        Constant.pan_X = 0;
        gameModel.active = true;
        gameModel.gameOver = false;
        gameModel.gameWon = false;
        // Touch mode starts menus with no highlighted row (-10); keypad mode highlights row 0.
        if (touchMode) {
            menuScrollPos = -10;
        } else {
            menuScrollPos = 0;
        }
        // Static per-side attack and health counters live on UserBody and EnemyBody, so they are
        // cleared here for the next battle.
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
        lastActionTime = System.currentTimeMillis();
        lastTouchTime = System.currentTimeMillis();
        isPaused = false;
        selectedCell = 0;
        stageLevel = 0;
        wallLevel = 0;
        menuSelectIndex = -1;
        // Played count capped at 15 because map nodes and level tables are indexed 0-15.
        selectedLevel = gameModel.saveStore.loadPlayed();
        if (selectedLevel >= 16) {
            selectedLevel = 15;
        }
        levelIndex = selectedLevel;
        maxStage = gameModel.saveStore.loadTower();
        // One record slot per level up to levelIndex, read from keys "Index0" to "Index" +
        // levelIndex.
        levelCount = new int[levelIndex + 1];
        for (int i = 0; i < levelIndex + 1; i++) {
            levelCount[i] = gameModel.saveStore.loadRecord("Index" + i);
            // unlockedLevel ends one past the last completed index. Example: records 1, 1, 0 for
            // levels 0-2 give unlockedLevel 2.
            if (levelCount[i] == 1) {
                unlockedLevel = i + 1;
            }
            if (i > 15) {
                unlockedLevel = 15;
            }
        }
        if (unlockedLevel > 15) {
            unlockedLevel = 15;
        }
        // Constant.TOTALMONEY is the live wealth the menus and toolbar compare against; it is
        // reloaded from the store here.
        savedWealth = gameModel.saveStore.loadWealth();
        Constant.TOTALMONEY = savedWealth;
        // Both unit lists are emptied so no units carry over into the next level.
        gameModel.enemyVector.removeAllElements();
        gameModel.userVector.removeAllElements();
        // Spawn history sized from the current enemy generation set before any pick is stored in
        // it.
        spawnHistory = new int[Constant.ENEMY_GENERATION_SET1[gameModel.get_set()].length];
        // Replay: load the first spawn range for the same currentLevel, make the first pick, and
        // enter battle through the loading screen.
        if (menuAction == 2) {
            // replay the current level
            loadSpawnRange(currentLevel);
            spawnNextUnit();
            nextScreen = 2;
            changeScreen(11);
            return;
        }
        // Equivalent to menuAction == 4: reset map scroll state and return to the main menu via
        // loading.
        if (menuAction != 3 && menuAction == 4) {
            mapReady = true;
            scrollX = 0;
            scrollY = 0;
            scrollBarX = defaultScrollBarX;
            scrollBarY = defaultScrollBarY;
            sliderX = defaultSliderX;
            sliderY = defaultSliderY;
            selectedLevel = unlockedLevel;
            nextScreen = 7;
            changeScreen(11);
            return;
        }
        // Every other action opens the map with the cursor on the first uncompleted level and the
        // arrows set for its region.
        mapReady = true;
        scrollX = 0;
        scrollY = 0;
        scrollBarX = defaultScrollBarX;
        scrollBarY = defaultScrollBarY;
        sliderX = defaultSliderX;
        sliderY = defaultSliderY;
        selectedLevel = unlockedLevel;
        updateScrollArrows();
        nextScreen = 6;
        changeScreen(11);
    }

    /**
     * Loads saved progress, wealth and spawn pacing without clearing units or changing screens.
     * The constructor, the new-game confirmation and every path that then calls resetLevel use it.
     */
    private void initLevel() {
        Constant.pan_X = 0;
        isMenuActive = false;
        gameModel.active = true;
        spawnCount = 0;
        tutorialPage = 1;
        loadState = 0;
        unlockedLevel = 0;
        gameModel.TYPE_INDEX = 0;
        gameModel.ENEMY_NUMBER_INDEX = 1;
        gameModel.TIME_INDEX = 2;
        gameModel.genStep = 0;
        gameModel.moveCounter = 0;
        // Same load and 15 cap as in resetLevel, so levelIndex, levelCount and unlockedLevel agree
        // with the store.
        selectedLevel = gameModel.saveStore.loadPlayed();
        if (selectedLevel >= 16) {
            selectedLevel = 15;
        }
        levelIndex = selectedLevel;
        maxStage = gameModel.saveStore.loadTower();
        levelCount = new int[levelIndex + 1];
        for (int i = 0; i < levelIndex + 1; i++) {
            levelCount[i] = gameModel.saveStore.loadRecord("Index" + i);
            if (levelCount[i] == 1) {
                unlockedLevel = i + 1;
            }
            if (i > 15) {
                unlockedLevel = 15;
            }
        }
        if (unlockedLevel > 15) {
            unlockedLevel = 15;
        }
        savedWealth = gameModel.saveStore.loadWealth();
        Constant.TOTALMONEY = savedWealth;
        currentPaceIndex = 0;
        if (touchMode) {
            menuScrollPos = -10;
        } else {
            menuScrollPos = 0;
        }
        // Resized after the pace reset so the history matches the set the next spawnNextUnit uses.
        spawnHistory = new int[Constant.ENEMY_GENERATION_SET1[gameModel.get_set()].length];
    }

    /**
     * This method gets called by the system to ask to the canvas to redraw itself
     * depending on the current screen being drawn
     *
     * @param g the current graphic object used to draw to the display
     */
    protected final void paint(Graphics g) {
        // Each case first stores its paintState, so showNotify can bring the player back to a
        // suitable screen after an interruption.
        switch (screenId) {
            case 0:
                paintState = 1;
                g.setColor(0xFFFFFF);
                g.fillRect(0, 0, screenWidth, screenHeight);
                Image logo = logoImg;
                if (logo != null) {
                    // Logo centred with half the width and height (>> 1 halves).
                    g.drawImage(logo, screenWidth >> 1, screenHeight >> 1, Graphics.VCENTER | Graphics.HCENTER);
                }
                break;
            case 1:
                paintState = 2;
                Image splash = splashImg;
                if (splash != null) {
                    g.drawImage(splash, 0, 0, 0);
                }
                break;
            case 2:
                paintState = 13;
                // While paused, the battle case draws nothing and runs no battle logic.
                if (!isPaused) {
                    Constant.pan_X = GameModel.computeScrollOffset();
                    // Camera panning is only needed when the screen is narrower than the 600-pixel
                    // battlefield.
                    if (screenWidth < 600 && Constant.panning) {
                        gameModel.setcamerapann();
                    }
                    // drawSkyBackground shifts by +pan_X and drawTopBar shifts back, so the top
                    // bar and money stay screen-fixed. The next translate reapplies +pan_X for
                    // banners and units, drawBottomBar removes it for the toolbar, and the two
                    // translates below leave the net shift at 0 for filledTower.
                    drawSkyBackground(g);
                    drawTopBar(g);
                    gameModel.drawTotalMoney(g);
                    g.translate(Constant.pan_X, 0);
                    // Enemy generation and the model update run inside paint, once per frame, so
                    // their pace follows the repaint rate.
                    gameModel.enemyGenerate();
                    drawLeftBanner(g);
                    drawCenterBanner(g);
                    gameModel.update(g);
                    gameModel.drawUser(g);
                    gameModel.drawEnemy(g);
                    drawRightBanner(g);
                    drawLowerBanner(g);
                    drawBottomBar(g);
                    g.translate(Constant.pan_X, 0);
                    g.translate(-Constant.pan_X, 0);
                    gameModel.filledTower(g);
                }
                break;
            case 3: {
                paintState = 14;
                drawPlainBackground(g);
                // Title centred by subtracting its width from the screen width and halving.
                bigFont.drawPage(g, Constant.Play_gameOver,
                        (screenWidth - bigFont.getStringWidth(Constant.Play_gameOver)) / 2,
                        (bigFont.getStringHeight(Constant.Play_gameOver) >> 1) - 10 * screenHeight / 100, screenWidth,
                        screenHeight, Graphics.BASELINE);
                smallFont.drawPage(g, "Your Wealth : " + Constant.TOTALMONEY,
                        (screenWidth - smallFont.getStringWidth("Your Wealth : " + Constant.TOTALMONEY)) / 2,
                        48 * screenHeight / 100, screenWidth, screenHeight, 0);
                drawOkButton(g);
                drawBackButton(g);
                break;
            }
            case 4: {
                paintState = 15;
                drawPlainBackground(g);
                // After the last level (15) with more than 15 recorded, show the final
                // congratulations; otherwise show the win text with the reward.
                if (currentLevel == 15 && gameModel.saveStore.loadTower() > 15) {
                    bigFont.drawPage(g, Constant.Play_congrats,
                            (screenWidth - bigFont.getStringWidth(Constant.Play_congrats)) / 2,
                            (bigFont.getStringHeight(Constant.Play_congrats) >> 1) - 20 * screenHeight / 100, screenWidth,
                            screenHeight, Graphics.BASELINE);
                    smallFont.drawPage(g, Constant.Play_congrats1, 16 * screenWidth / 100, 38 * screenHeight / 100,
                            65 * screenWidth / 100, screenHeight, 0);
                    smallFont.drawPage(g, Constant.Play_congrats2, 16 * screenWidth / 100, 48 * screenHeight / 100,
                            65 * screenWidth / 100, screenHeight, 0);
                } else {
                    bigFont.drawPage(g, Constant.Play_gameWin,
                            (screenWidth - bigFont.getStringWidth(Constant.Play_gameWin)) / 2,
                            (bigFont.getStringHeight(Constant.Play_gameWin) >> 1) - 14 * screenHeight / 100, screenWidth,
                            screenHeight, Graphics.BASELINE);
                    smallFont.drawPage(g, "Winning Reward : +300", 20 * screenWidth / 100, 1 * screenHeight / 100,
                            screenWidth, screenHeight, Graphics.BASELINE);
                    // Shows the wealth after the 300 reward, capped at Constant.MAX_MONEY; this
                    // only displays the figure.
                    if (Constant.TOTALMONEY + 300 <= Constant.MAX_MONEY) {
                        smallFont.drawPage(g, "Your Wealth : " + (Constant.TOTALMONEY + 300), 20 * screenWidth / 100,
                                7 * screenHeight / 100, screenWidth, screenHeight, Graphics.BASELINE);
                    } else {
                        smallFont.drawPage(g, "Your Wealth : " + Constant.MAX_MONEY, 20 * screenWidth / 100,
                                7 * screenHeight / 100, screenWidth, screenHeight, Graphics.BASELINE);
                    }
                }
                drawOkButton(g);
                drawBackButton(g);
                break;
            }
            case 5: {
                paintState = 16;
                drawMenuFrame(g, 5);
                smallFont.drawPage(g, Constant.exit_str, 14 * screenWidth / 100, 35 * screenHeight / 100,
                        70 * screenWidth / 100, screenHeight, 0);
                drawOkButton(g);
                drawBackButton(g);
                break;
            }
            case 6: {
                paintState = 9;
                // Auto-scroll toward the cursor's region: nodes 0-3 snap to the origin, 4-5 scroll
                // down until scrollY reaches 400 - 320 = 80, 6-7 scroll down then left to about
                // -120, 8-11 down then left past -240, and 12-15 only left.
                if (mapReady) {
                    if (selectedLevel >= 0 && selectedLevel <= 3) {
                        scrollX = 0;
                        scrollY = 0;
                        scrollBarX = defaultScrollBarX;
                        scrollBarY = defaultScrollBarY;
                        sliderX = defaultSliderX;
                        sliderY = defaultSliderY;
                    }
                    if (selectedLevel > 3 && selectedLevel <= 5 && scrollY < 400 - screenHeight) {
                        scrollDirection = 0;
                        scrolling = true;
                    }
                    if (selectedLevel > 5 && selectedLevel <= 7) {
                        if (scrollY < 400 - screenHeight) {
                            scrollDirection = 0;
                            scrolling = true;
                        } else if (scrollX >= -(480 - screenWidth) / 2) {
                            scrollDirection = 2;
                            scrolling = true;
                        } else {
                            scrollDirection = -1;
                            mapReady = false;
                        }
                    }
                    if (selectedLevel > 7 && selectedLevel <= 11) {
                        if (scrollY < 400 - screenHeight) {
                            scrollDirection = 0;
                            scrolling = true;
                        } else if (scrollX >= -(480 - screenWidth)) {
                            scrollDirection = 2;
                            scrolling = true;
                        }
                    }
                    if (selectedLevel > 11 && selectedLevel <= 15 && scrollX >= -(480 - screenWidth)) {
                        scrollDirection = 2;
                        scrolling = true;
                    }
                }
                // One scrollStep per frame in scrollDirection until the limit. At the limit the
                // arrow pointing that way is hidden and the opposite one shown.
                if (scrolling) {
                    switch (scrollDirection) {
                        case 0:
                            if (scrollY < 400 - screenHeight) {
                                scrollY += scrollStep;
                            } else {
                                scrollArrowVisible[2] = 0;
                                scrollArrowVisible[3] = 1;
                            }
                            break;
                        case 1:
                            if (scrollY > 0) {
                                scrollY -= scrollStep;
                            } else {
                                scrollArrowVisible[2] = 1;
                                scrollArrowVisible[3] = 0;
                            }
                            break;
                        case 2:
                            // The test allows one step past the limit: scrollX goes 0, -4, ...,
                            // -240, then -244 and stops.
                            if (scrollX >= -(480 - screenWidth)) {
                                scrollX -= scrollStep;
                            } else {
                                scrollArrowVisible[1] = 0;
                                scrollArrowVisible[0] = 1;
                            }
                            break;
                        case 3:
                            if (scrollX < 0) {
                                scrollX += scrollStep;
                            } else {
                                scrollArrowVisible[0] = 0;
                                scrollArrowVisible[1] = 1;
                            }
                            break;
                        default:
                            break;
                    }
                }
                // Map pieces, clouds, nodes and markers use map coordinates under this
                // translation; the reverse translate restores screen coordinates for the scroll
                // bars, buttons and arrows.
                g.translate(scrollX, scrollY);
                drawGroundTiles(g);
                // Decorations are laid out on a 480x400 map whose top edge is at screenHeight -
                // 400 = -80 before scrolling.
                mapSheet.DrawModule(g, 1, 0, screenHeight - decorPositions[1][1] + 3 * screenHeight / 100, 0);
                mapSheet.DrawModule(g, 0, 0,
                        screenHeight - decorPositions[1][1] - decorPositions[0][1] + 3 * screenHeight / 100, 0);
                mapSheet.DrawModule(g, 2, 15 * screenWidth / 100, screenHeight - 400 + decorPositions[6][1], 0);
                mapSheet.DrawModule(g, 3, 15 * screenWidth / 100 + decorPositions[2][0],
                        screenHeight - 400 + decorPositions[6][1] - 2 * screenHeight / 100, 0);
                mapSheet.DrawModule(g, 6, 0, screenHeight - 400, 0);
                mapSheet.DrawModule(g, 4, 480 - decorPositions[4][0] + 3 * screenWidth / 100,
                        screenHeight - 400 + 2 * screenHeight / 100, 0);
                mapSheet.DrawModule(g, 5, 480 - decorPositions[5][0] + 7 * screenWidth / 100,
                        screenHeight - decorPositions[5][1] + 3 * screenHeight / 100, 0);
                drawCloudsAndBirds(g);
                drawMapNodes(g);
                g.setColor(0xFF0000);
                g.translate(-scrollX, -scrollY);
                drawScrollBars(g);
                drawBackButton(g);
                if (scrollArrowVisible[0] == 1) {
                    drawLeftArrow(g);
                }
                if (scrollArrowVisible[1] == 1) {
                    drawRightArrow(g);
                }
                if (scrollArrowVisible[2] == 1) {
                    mapDownArrowFrames.render(g, 45 * screenWidth / 100, 15 * screenHeight / 100, 0, true);
                }
                if (scrollArrowVisible[3] == 1) {
                    mapDownArrowFrames.render(g, 45 * screenWidth / 100, 80 * screenHeight / 100, 2, true);
                }
                break;
            }
            case 7:
                paintState = 3;
                // The main menu drops the logo image, as it is not shown again.
                logoImg = null;
                drawMenuFrame(g, 7);
                drawMenuButtons(g);
                if (!touchMode) {
                    drawOkButton(g);
                }
                break;
            case 8: {
                paintState = 10;
                drawMenuFrame(g, 7);
                smallFont.drawPage(g, Constant.instruction_str, 14 * screenWidth / 100, 25 * screenHeight / 100,
                        70 * screenWidth / 100, screenHeight, 0);
                drawBackButton(g);
                break;
            }
            case 9:
                paintState = 4;
                drawMenuFrame(g, 9);
                drawMenuButtons(g);
                drawBackButton(g);
                if (!touchMode) {
                    drawOkButton(g);
                }
                break;
            case 10:
                paintState = 6;
                drawMenuFrame(g, 10);
                mapSheet.DrawFrame(g, 7, 17 * screenWidth / 100, 26 * screenHeight / 100, 0);
                mapSheet.DrawFrame(g, 8, 17 * screenWidth / 100, 40 * screenHeight / 100, 0);
                // The shift binds last, so x is (28 * 240 / 100 + 240) >> 1 = (67 + 240) >> 1 =
                // 153.
                smallFont.drawPage(g, "" + maxStage, 28 * screenWidth / 100 + screenWidth >> 1,
                        42 * screenHeight / 100, screenWidth, screenHeight, Graphics.LEFT);
                smallFont.drawPage(g, "" + savedWealth, 28 * screenWidth / 100 + screenWidth >> 1,
                        28 * screenHeight / 100, screenWidth, screenHeight, Graphics.LEFT);
                drawBackButton(g);
                break;
            case 11: {
                paintState = 22;
                g.setColor(0x2B0000);
                g.fillRect(0, 0, screenWidth, screenHeight);
                drawLoadingPanel(g);
                String text = "Loading...";
                // Going to results (3, 4) or the pause menu (12) shows "Saving Progress..."; every
                // other target, including battle and map, shows "Loading...".
                if (nextScreen != 2 && nextScreen != 6) {
                    if (nextScreen == 3 || nextScreen == 4 || nextScreen == 12) {
                        text = "Saving Progress...";
                    }
                } else {
                    text = "Loading...";
                }
                smallFont.drawPage(g, text, (screenWidth - smallFont.getStringWidth(text)) / 2,
                        smallFont.getStringHeight(text) >> 1, screenWidth, screenHeight, Graphics.BASELINE);
                break;
            }
            case 12:
                paintState = 5;
                drawMenuFrame(g, 12);
                drawMenuButtons(g);
                drawBackButton(g);
                if (!touchMode) {
                    drawOkButton(g);
                }
                break;
            case 13:
                paintState = 7;
                drawMenuFrame(g, 10);
                smallFont.drawPage(g, Constant.alertmsg, 15 * screenWidth / 100, 24 * screenHeight / 100,
                        65 * screenWidth / 100, screenHeight, 0);
                drawBackButton(g);
                drawOkButton(g);
                break;
            case 14:
                paintState = 8;
                // isMenuActive is set when showNotify restores this screen; the ground background
                // is then painted first.
                if (isMenuActive) {
                    drawGroundBackground(g);
                }
                drawLevelPanel(g);
                // The back button is drawn only when the player can afford the selected level's
                // cost.
                if (Constant.TOTALMONEY >= Constant.Towercost[selectedStageIndex]) {
                    drawBackButton(g);
                }
                drawOkButton(g);
                break;
            case 15: {
                paintState = 12;
                drawMenuFrame(g, 7);
                drawBackButton(g);
                // Clips the credits to a window from 15% of the height, 68% tall. The text moves
                // up one pixel per frame and jumps back to screenHeight after passing -(640 - 54)
                // = -586.
                g.setClip(14 * screenWidth / 100, 15 * screenHeight / 100, screenWidth, 68 * screenHeight / 100);
                smallFont.drawPage(g, Constant.about, 14 * screenWidth / 100,
                        creditsScrollY + 17 * screenHeight / 100, 65 * screenWidth / 100, screenHeight, 0);
                if (creditsScrollY > -(2 * screenHeight - 17 * screenHeight / 100)) {
                    creditsScrollY--;
                } else {
                    creditsScrollY = screenHeight;
                }
                break;
            }
            case 16:
                paintState = 11;
                if (isMenuActive) {
                    drawGroundBackground(g);
                }
                drawLevelPanel(g);
                bigFont.drawPage(g, Constant.locked,
                        -(2 * screenWidth / 100) + (screenWidth - bigFont.getStringWidth(Constant.locked)) / 2,
                        bigFont.getStringHeight(Constant.locked) >> 1, screenWidth, screenHeight,
                        Graphics.BASELINE);
                drawBackButton(g);
                break;
            case 17: {
                paintState = 17;
                drawPlainBackground(g);
                bigFont.drawPage(g, Constant.Play_congrats,
                        (screenWidth - bigFont.getStringWidth(Constant.Play_congrats)) / 2,
                        (bigFont.getStringHeight(Constant.Play_congrats) >> 1) - 14 * screenHeight / 100, screenWidth,
                        screenHeight, Graphics.BASELINE);
                smallFont.drawPage(g, Constant.Play_congrats1,
                        -7 * screenWidth / 100 + (screenWidth - smallFont.getStringWidth(Constant.Play_congrats1)) >> 1,
                        45 * screenHeight / 100, screenWidth, screenHeight, 0);
                smallFont.drawPage(g, Constant.Play_congrats2, screenWidth - smallFont.getStringWidth(Constant.Play_congrats2) >> 1,
                        51 * screenHeight / 100, 45 * screenWidth / 100, screenHeight, 0);
                drawOkButton(g);
                drawBackButton(g);
                break;
            }
            case 18: {
                paintState = 18;
                drawMenuFrame(g, 7);
                smallFont.drawPage(g, Constant.story_str0,
                        -(2 * screenWidth / 100) + (screenWidth - smallFont.getStringWidth(Constant.story_str0)) / 2,
                        19 * screenHeight / 100, 30 * screenWidth / 100, screenHeight, 0);
                smallFont.drawPage(g, Constant.story_str, 14 * screenWidth / 100, 25 * screenHeight / 100,
                        70 * screenWidth / 100, screenHeight, 0);
                drawOkButton(g);
                break;
            }
            case 19:
                paintState = 19;
                // Visiting the help menu sets the tutorial back to its first page.
                tutorialPage = 1;
                drawMenuFrame(g, 9);
                drawMenuButtons(g);
                drawBackButton(g);
                if (!touchMode) {
                    drawOkButton(g);
                }
                break;
            case 20: {
                paintState = 20;
                drawMenuFrame(g, 7);
                // Arrows appear only where there is a page to move to: left from page 2 up, right
                // below page 4.
                if (tutorialPage > 1) {
                    drawLeftArrow(g);
                }
                if (tutorialPage < 4) {
                    drawRightArrow(g);
                }
                // tutorialPage 1-4 is used as index 0-3 into the tutorial frames, titles,
                // descriptions and unit costs.
                tutorialSheet.DrawFrame(g, tutorialPage - 1,
                        (screenWidth - tutorialSheet.getFrameWidth(tutorialPage - 1)) / 2, 22 * screenHeight / 100, 0);
                smallFont.drawPage(g, Constant.title[tutorialPage - 1], 14 * screenWidth / 100,
                        25 * screenHeight / 100 + tutorialSheet.getFrameHeight(tutorialPage - 1), 60 * screenWidth / 100,
                        screenHeight, 0);
                smallFont.drawPage(g, Constant.des_str1[tutorialPage - 1], 15 * screenWidth / 100,
                        47 * screenHeight / 100, 65 * screenWidth / 100, screenHeight, 0);
                // Coin icon placed after the cost text using the text's width, beside the cost
                // drawn on the next line.
                tutorialSheet.DrawModule(g, 4,
                        smallFont.getStringWidth("" + Constant.USER_GEN_MONEY[tutorialPage - 1]) + 65 * screenWidth / 100,
                        25 * screenHeight / 100 + tutorialSheet.getFrameHeight(tutorialPage - 1), 0);
                smallFont.drawPage(g, "" + Constant.USER_GEN_MONEY[tutorialPage - 1], 60 * screenWidth / 100,
                        25 * screenHeight / 100 + tutorialSheet.getFrameHeight(tutorialPage - 1), 65 * screenWidth / 100,
                        screenHeight, 0);
                drawBackButton(g);
                break;
            }
            case 21:
                paintState = 21;
                drawMenuFrame(g, 7);
                drawControlsHelp(g);
                drawBackButton(g);
                break;
            case 22:
                paintState = 23;
                drawMenuFrame(g, 22);
                smallFont.drawPage(g, Constant.leave_str, 13 * screenWidth / 100, 23 * screenHeight / 100,
                        70 * screenWidth / 100, screenHeight, 0);
                drawOkButton(g);
                drawBackButton(g);
                break;
            case 23: {
                paintState = 24;
                drawLeftBanner(g);
                drawCenterBanner(g);
                drawRightBanner(g);
                drawLowerBanner(g);
                g.setColor(0x2B0000);
                g.fillRect(0, 0, screenWidth, screenHeight);
                drawTopBar(g);
                gameModel.drawTotalMoney(g);
                drawTowerBar(g);
                gameModel.filledTower(g);
                drawLoadingPanel(g);
                // step through the intro hints every three seconds
                if (System.currentTimeMillis() - transitionStartTime > 3000L) {
                    // Advances one hint every 3 s up to state 7; three seconds on state 7 it goes
                    // to battle via loading, about 24 s in all unless skipped.
                    if (loadState < 7) {
                        loadState++;
                        transitionStartTime = System.currentTimeMillis();
                    } else if (System.currentTimeMillis() - transitionStartTime > 3000L) {
                        nextScreen = 2;
                        changeScreen(11);
                    }
                }
                // States 0-4 draw a hand pointing down at toolbar slot loadState, centred in the
                // 44-pixel slot; e.g. state 1 uses x = 44 + 10 + (44 - hand width) / 2.
                if (loadState < 5) {
                    handDownFrames.render(g, tutorialPointerX[loadState] + 10 + (44 - handImage.getWidth()) / 2,
                            -8 * screenHeight / 100 + (screenHeight - 60) + 1, 0, true);
                } else if (loadState == 5) {
                    handUpFrames.render(g, tutorialPointerX[loadState],
                            -2 * screenHeight / 100 + gameplaySprites.getFrameHeight(1), 0, true);
                } else if (loadState == 6) {
                    handUpFrames.render(g, tutorialPointerX[loadState],
                            -2 * screenHeight / 100 + gameplaySprites.getFrameHeight(1), 0, true);
                } else if (loadState == 7) {
                    handUpFrames.render(g, tutorialPointerX[loadState],
                            -2 * screenHeight / 100 + gameplaySprites.getFrameHeight(1), 0, true);
                }
                smallFont.drawPage(g, Constant.Menu_Tutorial,
                        screenWidth - smallFont.getStringWidth(Constant.Menu_Tutorial) >> 1, 35 * screenHeight / 100,
                        screenWidth, screenHeight, 0);
                // Hint text comes from the touch or keypad hint array by loadState, so each array
                // needs at least eight entries.
                if (touchMode) {
                    smallFont.drawPage(g, Constant.controls_str1[loadState], 23 * screenWidth / 100,
                            smallFont.getStringHeight(Constant.controls_str1[loadState]) / 2, 50 * screenWidth / 100,
                            screenHeight, Graphics.BASELINE);
                } else {
                    smallFont.drawPage(g, Constant.controls_str2[loadState], 23 * screenWidth / 100,
                            smallFont.getStringHeight(Constant.controls_str2[loadState]) / 2, 50 * screenWidth / 100,
                            screenHeight, Graphics.BASELINE);
                }
                // Skip label at mapX + 54% of the width = 36 + 129 = 165, near the panel's bottom
                // right; the screen 23 pointer release covers this area.
                smallFont.drawString(g, Constant.Play_skip, mapX + 54 * screenWidth / 100,
                        mapY + 38 * screenHeight / 100 + (24 - smallFont.getStringHeight(Constant.Play_skip)) / 2, 0);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Repaint loop for the game's lifetime, also timing the logo, splash and loading screens.
     * repaint only queues a paint, and the inner loop yields until Constant.WAIT_TIME ms have
     * passed.
     */
    public final void run() {
        while (true) {
            repaint();
            long startTime = System.currentTimeMillis();
            while (System.currentTimeMillis() - startTime < Constant.WAIT_TIME) {
                Thread.yield();
            }
            // On Nokia, idleStartTime is reset every ten seconds; nothing else in this loop
            // depends on it.
            if (platformName.compareTo("nokia") == 0) {
                if (System.currentTimeMillis() - idleStartTime > 10000L) {
                    idleStartTime = System.currentTimeMillis();
                }
            }
            // Logo shows for 2 s from startGame. The splash is timed from the same start at 4 s,
            // so it shows for about 2 s before the main menu.
            if (screenId == 0 && System.currentTimeMillis() - lastTouchTime > 2000L) {
                changeScreen(1);
            }
            if (screenId == 1 && System.currentTimeMillis() - lastTouchTime > 4000L) {
                changeScreen(7);
            }
            // Loading screen held at least 500 ms, then replaced by nextScreen.
            if (screenId == 11 && System.currentTimeMillis() - loadStartTime > 500L) {
                changeScreen(nextScreen);
            }
        }
    }

    /**
     * called when the user want to start the game. This function creates a thread and start it.
     * The thread just keep repainting the screen indefinitely.
     */
    final void startGame() {
        // Logo resources load before the thread starts, so the first paint has the logo to draw.
        changeScreen(0);
        lastTouchTime = System.currentTimeMillis();
        // Each call starts another repaint thread, so this is called once.
        Thread th = new Thread(this);
        th.start();
    }

    /**
     * Called by the platform when the canvas leaves the screen; this pauses battle drawing and
     * logic.
     */
    public final void hideNotify() {
        isPaused = true;
    }

    /**
     * Called by the platform when the canvas returns. Re-enters a screen chosen from the last
     * paintState through changeScreen, so resources freed in the meantime are reloaded. Battle
     * (13) resumes on the pause menu, and isPaused stays set until the player resumes.
     */
    public final void showNotify() {
        switch (paintState) {
            case 1:
                changeScreen(0);
                return;
            case 2:
                changeScreen(1);
                return;
            case 3:
                changeScreen(7);
                return;
            case 4:
                changeScreen(9);
                return;
            case 5:
                changeScreen(12);
                return;
            case 6:
                changeScreen(10);
                return;
            case 7:
                changeScreen(13);
                return;
            // Level panel and locked panel are restored with their ground background.
            case 8:
                isMenuActive = true;
                changeScreen(14);
                return;
            // Restoring the map re-enables auto-scroll toward the cursor's region.
            case 9:
                mapReady = true;
                changeScreen(6);
                return;
            case 10:
                changeScreen(8);
                return;
            case 11:
                isMenuActive = true;
                changeScreen(16);
                return;
            case 12:
                creditsScrollY = 0;
                changeScreen(15);
                return;
            // Battle returns on the pause menu rather than live play.
            case 13:
                changeScreen(12);
                return;
            case 14:
                changeScreen(3);
                return;
            case 15:
                changeScreen(4);
                return;
            case 16:
                changeScreen(5);
                return;
            case 17:
                changeScreen(17);
                return;
            case 18:
                changeScreen(18);
                return;
            case 19:
                changeScreen(19);
                return;
            case 20:
                changeScreen(20);
                return;
            case 21:
                changeScreen(21);
                return;
            // Loading resumes by re-entering screen 11, which restarts its 500 ms hold toward the
            // current nextScreen.
            case 22:
                changeScreen(11);
                return;
            case 23:
                changeScreen(22);
                return;
            case 24:
                changeScreen(23);
                break;
            default:
                break;
        }
    }

    /**
     * Keypad input only; touch mode ignores keys. Presses mostly arm highlight flags and
     * keyReleased acts, except that map cursor moves, menu moves and battle FIRE act on press.
     */
    protected final void keyPressed(int ch) {
        if (touchMode) {
            return;
        }
        super.keyPressed(ch);
        // Game actions for arrows and FIRE; soft keys are compared against KeyEvent's platform
        // codes.
        int action = getGameAction(ch);
        switch (screenId) {
            case 2:
                // RIGHT cycles the toolbar cursor 0 → 1 → 2 → 3 → 0; returning to slot 0 also
                // resets selectorX.
                if (action == Canvas.RIGHT) {
                    tutorialStep++;
                    if (tutorialStep == 1) {
                        selectedCell = 1;
                    } else if (tutorialStep == 2) {
                        selectedCell = 2;
                    } else if (tutorialStep == 3) {
                        selectedCell = 3;
                    } else {
                        selectedCell = 0;
                        selectorX = 0;
                        tutorialStep = 0;
                    }
                }
                // LEFT wraps 0 to 4 then decrements, so slot 0 goes to 3; otherwise it steps back
                // one, e.g. 2 to 1.
                if (action == Canvas.LEFT) {
                    if (tutorialStep == 0) {
                        tutorialStep = 4;
                    }
                    if (tutorialStep > 0) {
                        tutorialStep--;
                    }
                    if (tutorialStep == 0) {
                        selectedCell = 0;
                    } else if (tutorialStep == 1) {
                        selectedCell = 1;
                    } else if (tutorialStep == 2) {
                        selectedCell = 2;
                    } else {
                        selectedCell = 3;
                    }
                }
                // FIRE reuses the touch path: selectorX is the selected slot's left edge, so the
                // slot loop in pointerPressed arms that slot if it is affordable and unlocked.
                if (action == Canvas.FIRE) {
                    pointerPressed(selectorX, toolbarY);
                    return;
                }
                // Right soft key highlights the home button; keyReleased opens the pause menu.
                if (ch == KeyEvent.getRightSoftkeyCode(this)) {
                    exitPressed = true;
                    okPressed = true;
                    return;
                }
                break;
            case 3:
            case 4:
                if (ch == KeyEvent.getRightSoftkeyCode(this)) {
                    backPressed = true;
                }
                if (ch == KeyEvent.getLeftSoftkeyCode(this)) {
                    confirmPressedInDialog = true;
                    okPressed = true;
                    return;
                }
                break;
            case 5:
                if (ch == KeyEvent.getLeftSoftkeyCode(this)) {
                    okPressed = true;
                }
                if (ch == KeyEvent.getRightSoftkeyCode(this)) {
                    confirmPressedInDialog = true;
                    backPressed = true;
                    return;
                }
                break;
            case 6: {
                // On the map, non-arrow keys only matter if they are the right soft key.
                if (action != Canvas.UP && action != Canvas.DOWN && action != Canvas.LEFT && action != Canvas.RIGHT) {
                    if (ch == KeyEvent.getRightSoftkeyCode(this)) {
                        backPressed = true;
                        return;
                    }
                    break;
                }
                // move the map cursor along the path of level nodes
                switch (action) {
                    // Cursor moves follow the node path; every branch keeps selectedLevel within
                    // 0-15. UP increments for 0-4 and 8 and decrements for 9-15, e.g. 3 → 4 and 12
                    // → 11.
                    case Canvas.UP:
                        if (selectedLevel >= 0 && selectedLevel <= 4 || selectedLevel == 8) {
                            selectedLevel++;
                        } else if (selectedLevel >= 9 && selectedLevel <= 15) {
                            selectedLevel--;
                        }
                        return;
                    // LEFT: 14 first goes to 15; 5-10 and 13 step back one. So 14 → 15 and 10 → 9.
                    case Canvas.LEFT:
                        if (selectedLevel == 14) {
                            selectedLevel++;
                        }
                        if (selectedLevel >= 5 && selectedLevel <= 9 || selectedLevel == 10 || selectedLevel == 13) {
                            selectedLevel--;
                        }
                        return;
                    // RIGHT: 15 first goes to 14; 4-10 and 12 step forward. So 15 → 14 and 12 →
                    // 13.
                    case Canvas.RIGHT:
                        if (selectedLevel == 15) {
                            selectedLevel--;
                        }
                        if (selectedLevel >= 4 && selectedLevel <= 10 || selectedLevel == 12) {
                            selectedLevel++;
                        }
                        return;
                    // DOWN: 10-14 step forward and 1-5 step back, e.g. 14 → 15 and 1 → 0.
                    case Canvas.DOWN:
                        if (selectedLevel >= 10 && selectedLevel < 15) {
                            selectedLevel++;
                        } else if (selectedLevel <= 5 && selectedLevel > 0) {
                            selectedLevel--;
                        }
                        return;
                    default:
                        return;
                }
            }
            // Main menu UP wraps from row 0 to the last row; DOWN past the last row goes back to
            // row 0 via resetScroll, as keypad mode sets 0.
            case 7:
                if (action == Canvas.UP) {
                    if (menuScrollPos > 0) {
                        menuScrollPos--;
                        return;
                    }
                    menuScrollPos = menuItemCount - 1;
                    return;
                }
                // Uses menuItemCount from the last paint, so the wrap point follows the rows
                // actually drawn.
                if (action == Canvas.DOWN) {
                    if (menuScrollPos < menuItemCount - 1) {
                        menuScrollPos++;
                        return;
                    }
                    resetScroll();
                    return;
                }
                // FIRE simulates a tap at the menu band's left edge, x = 0, and the highlighted
                // row's top, letting pointerPressed set menuSelectIndex; keyReleased then acts on
                // it.
                if (action == Canvas.FIRE) {
                    pointerPressed((screenWidth - 10 * levelLayout[6][1]) / 2 - levelLayout[6][1], selectorDrawY);
                    return;
                }
                // Left soft key highlights OK and selects the highlighted row the same way.
                if (ch == KeyEvent.getLeftSoftkeyCode(this)) {
                    okPressed = true;
                    pointerPressed((screenWidth - 10 * levelLayout[6][1]) / 2 - levelLayout[6][1], selectorDrawY);
                    return;
                }
                break;
            case 8:
                if (ch == KeyEvent.getRightSoftkeyCode(this)) {
                    backPressed = true;
                    return;
                }
                break;
            // Play menu and help menu share keypad handling; the right soft key additionally
            // highlights back.
            case 9:
            case 19:
                if (action == Canvas.UP) {
                    if (menuScrollPos > 0) {
                        menuScrollPos--;
                        return;
                    }
                    menuScrollPos = menuItemCount - 1;
                    return;
                }
                if (action == Canvas.DOWN) {
                    if (menuScrollPos < menuItemCount - 1) {
                        menuScrollPos++;
                        return;
                    }
                    resetScroll();
                    return;
                }
                if (action == Canvas.FIRE) {
                    pointerPressed((screenWidth - 10 * levelLayout[6][1]) / 2 - levelLayout[6][1], selectorDrawY);
                    return;
                }
                if (ch == KeyEvent.getRightSoftkeyCode(this)) {
                    backPressed = true;
                    return;
                }
                if (ch == KeyEvent.getLeftSoftkeyCode(this)) {
                    okPressed = true;
                    pointerPressed((screenWidth - 10 * levelLayout[6][1]) / 2 - levelLayout[6][1], selectorDrawY);
                    return;
                }
                break;
            case 10:
                if (ch == KeyEvent.getRightSoftkeyCode(this)) {
                    backPressed = true;
                }
                break;
            case 12:
                if (action == Canvas.UP) {
                    if (menuScrollPos > 0) {
                        menuScrollPos--;
                        return;
                    }
                    menuScrollPos = menuItemCount - 1;
                    return;
                }
                if (action == Canvas.DOWN) {
                    if (menuScrollPos < menuItemCount - 1) {
                        menuScrollPos++;
                        return;
                    }
                    resetScroll();
                    return;
                }
                if (action == Canvas.FIRE) {
                    pointerPressed((screenWidth - 10 * levelLayout[6][1]) / 2 - levelLayout[6][1], selectorDrawY);
                    return;
                }
                if (ch == KeyEvent.getLeftSoftkeyCode(this)) {
                    okPressed = true;
                    pointerPressed((screenWidth - 10 * levelLayout[6][1]) / 2 - levelLayout[6][1], selectorDrawY);
                    return;
                }
                if (ch == KeyEvent.getRightSoftkeyCode(this)) {
                    backPressed = true;
                    return;
                }
                break;
            case 13:
                if (ch == KeyEvent.getRightSoftkeyCode(this)) {
                    confirmPressedInDialog = true;
                    backPressed = true;
                }
                if (ch == KeyEvent.getLeftSoftkeyCode(this)) {
                    okPressed = true;
                    return;
                }
                break;
            case 14:
                // On the level panel, left soft key or FIRE highlights OK; right soft key
                // highlights back.
                if (ch != KeyEvent.getLeftSoftkeyCode(this) && action != Canvas.FIRE) {
                    if (ch == KeyEvent.getRightSoftkeyCode(this)) {
                        backPressed = true;
                        return;
                    }
                    break;
                }
                okPressed = true;
                return;
            case 15:
            case 16:
                if (ch == KeyEvent.getRightSoftkeyCode(this)) {
                    backPressed = true;
                    return;
                }
                break;
            case 17:
                if (ch == KeyEvent.getRightSoftkeyCode(this)) {
                    backPressed = true;
                }
                if (ch == KeyEvent.getLeftSoftkeyCode(this)) {
                    confirmPressedInDialog = true;
                    okPressed = true;
                    return;
                }
                break;
            case 18:
                if (ch == KeyEvent.getLeftSoftkeyCode(this)) {
                    okPressed = true;
                    return;
                }
                break;
            case 20:
                if (ch == KeyEvent.getRightSoftkeyCode(this)) {
                    backPressed = true;
                    return;
                }
                break;
            case 21:
            case 22:
                if (ch == KeyEvent.getRightSoftkeyCode(this)) {
                    backPressed = true;
                }
                if (ch == KeyEvent.getLeftSoftkeyCode(this)) {
                    okPressed = true;
                    return;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Keypad actions happen on release, using the selection or flags set during keyPressed.
     */
    protected final void keyReleased(int ch) {
        if (touchMode) {
            return;
        }
        super.keyReleased(ch);
        int action = getGameAction(ch);
        switch (screenId) {
            case 2:
                if (action == Canvas.FIRE) {
                    // Spawns the armed unit only if the selected slot is affordable and not locked
                    // for currentLevel; placementDrag is cleared either way.
                    if (Constant.TOTALMONEY >= Constant.USER_GEN_MONEY[selectedCell]
                            && Constant.Levellock[currentLevel][selectedCell] != -1) {
                        // Each branch resets the selector animation, asks the model for the unit
                        // code, and disarms the flag so one press spawns one unit.
                        if (placingSwordsman) {
                            selectedCell = 0;
                            selectorFrames.reset();
                            gameModel.generateUser(5);
                            placingSwordsman = false;
                        }
                        if (placingArcher) {
                            selectedCell = 2;
                            selectorFrames.reset();
                            gameModel.generateUser(6);
                            placingArcher = false;
                        }
                        if (placingCatapult) {
                            selectedCell = 3;
                            selectorFrames.reset();
                            gameModel.generateUser(7);
                            placingCatapult = false;
                        }
                        if (placingHorse) {
                            selectedCell = 1;
                            selectorFrames.reset();
                            gameModel.generateUser(8);
                            placingHorse = false;
                        }
                    }
                    placementDrag = false;
                    return;
                }
                // Right soft key toggles pause: a running battle pauses and opens the pause menu
                // via loading; a paused one just resumes.
                if (ch == KeyEvent.getRightSoftkeyCode(this)) {
                    okPressed = false;
                    exitPressed = false;
                    if (!isPaused) {
                        isPaused = true;
                        resetScroll();
                        nextScreen = 12;
                        changeScreen(11);
                        return;
                    }
                    isPaused = false;
                    return;
                }
                break;
            case 3:
                // Game over: left soft key, after a confirm press, uses menuAction 1 to go to the
                // map; right soft key replays.
                if (ch == KeyEvent.getLeftSoftkeyCode(this)) {
                    okPressed = false;
                    if (confirmPressedInDialog) {
                        menuAction = 1;
                        initLevel();
                        resetLevel();
                    }
                }
                // menuAction 2 makes resetLevel reload the same level's spawn range and return to
                // battle.
                if (ch == KeyEvent.getRightSoftkeyCode(this)) {
                    backPressed = false;
                    menuAction = 2;
                    initLevel();
                    resetLevel();
                    return;
                }
                break;
            case 4:
                if (ch == KeyEvent.getLeftSoftkeyCode(this) && confirmPressedInDialog) {
                    okPressed = false;
                    menuAction = 1;
                    initLevel();
                    resetLevel();
                }
                if (ch == KeyEvent.getRightSoftkeyCode(this)) {
                    backPressed = false;
                    menuAction = 2;
                    initLevel();
                    resetLevel();
                }
                break;
            case 5:
                // Exit confirmation: left soft key hands the display to twistCanvas; right soft
                // key returns to the saved screen.
                if (ch == KeyEvent.getLeftSoftkeyCode(this)) {
                    okPressed = false;
                    showMenuDisplay();
                }
                if (ch == KeyEvent.getRightSoftkeyCode(this)) {
                    resetScroll();
                    backPressed = false;
                    changeScreen(returnScreen);
                    return;
                }
                break;
            case 6:
                // Arrow releases start manual map scrolling in that direction and clear mapReady
                // so auto-scroll stops.
                if (action == Canvas.UP) {
                    scrolling = true;
                    scrollDirection = 0;
                    mapReady = false;
                }
                if (action == Canvas.DOWN) {
                    scrolling = true;
                    scrollDirection = 1;
                    mapReady = false;
                }
                if (action == Canvas.RIGHT) {
                    scrolling = true;
                    scrollDirection = 2;
                    mapReady = false;
                }
                // LEFT does not start scrolling while the cursor is on node 9.
                if (action == Canvas.LEFT && selectedLevel != 9) {
                    scrolling = true;
                    scrollDirection = 3;
                    mapReady = false;
                }
                // FIRE opens the level panel for unlocked nodes (up to unlockedLevel) and the
                // locked panel otherwise.
                if (action == Canvas.FIRE) {
                    if (selectedLevel <= unlockedLevel) {
                        selectedStageIndex = selectedLevel;
                        changeScreen(14);
                    } else {
                        changeScreen(16);
                    }
                }
                // Leaving the map resets scroll, thumbs and cursor so the next visit starts at the
                // origin.
                if (ch == KeyEvent.getRightSoftkeyCode(this)) {
                    backPressed = false;
                    scrollX = 0;
                    scrollY = 0;
                    scrollBarX = defaultScrollBarX;
                    scrollBarY = defaultScrollBarY;
                    sliderX = defaultSliderX;
                    sliderY = defaultSliderY;
                    selectedLevel = unlockedLevel;
                    resetScroll();
                    changeScreen(9);
                    return;
                }
                break;
            case 7:
                // Main menu rows: 0 play menu, 1 help menu, 2 credits, 3 promotion screen, 4 exit
                // confirmation returning to 7.
                if (action == Canvas.FIRE || ch == KeyEvent.getLeftSoftkeyCode(this)) {
                    okPressed = false;
                    switch (menuSelectIndex) {
                        case 0:
                            resetScroll();
                            changeScreen(9);
                            break;
                        case 1:
                            resetScroll();
                            changeScreen(19);
                            break;
                        case 2:
                            creditsScrollY = 0;
                            changeScreen(15);
                            break;
                        case 3: {
                            // Hands over to the promotion canvas with fixed arguments.
                            PromotionCanvas promo = new PromotionCanvas(midlet);
                            promo.callpromotion(this, midlet, "Action", "English", "3", "129");
                            break;
                        }
                        case 4:
                            returnScreen = 7;
                            changeScreen(5);
                            break;
                        default:
                            break;
                    }
                }
                // Cleared after every release so a stale selection cannot trigger again.
                menuSelectIndex = -1;
                return;
            case 8:
                if (ch == KeyEvent.getRightSoftkeyCode(this)) {
                    backPressed = false;
                    resetScroll();
                    changeScreen(7);
                    return;
                }
                break;
            case 9:
                // Play menu rows match drawMenuButtons. With progress and enough money, row 0
                // continues to the map; with no progress but enough money it opens the story (18);
                // otherwise it goes to the new-game confirmation (13).
                if (action == Canvas.FIRE || ch == KeyEvent.getLeftSoftkeyCode(this)) {
                    okPressed = false;
                    // Row 1 is the profile (10) and row 2 the new-game confirmation; row 2 exists
                    // only in the three-row layout.
                    switch (menuSelectIndex) {
                        case 0:
                            mapReady = true;
                            selectedLevel = unlockedLevel;
                            if (levelIndex != 0 && Constant.TOTALMONEY >= Constant.Towercost[selectedStageIndex]) {
                                updateScrollArrows();
                                nextScreen = 6;
                                changeScreen(11);
                                break;
                            }
                            if (Constant.TOTALMONEY >= Constant.Towercost[selectedStageIndex]) {
                                changeScreen(18);
                                break;
                            }
                            changeScreen(13);
                            break;
                        case 1:
                            changeScreen(10);
                            break;
                        case 2:
                            changeScreen(13);
                            break;
                        default:
                            break;
                    }
                }
                if (ch == KeyEvent.getRightSoftkeyCode(this)) {
                    backPressed = false;
                    resetScroll();
                    changeScreen(7);
                }
                menuSelectIndex = -1;
                return;
            case 10:
                if (ch == KeyEvent.getRightSoftkeyCode(this)) {
                    backPressed = false;
                    resetScroll();
                    changeScreen(9);
                    return;
                }
                break;
            case 12:
                // Left soft key only clears the OK highlight here; the selection is handled just
                // below.
                if (ch == KeyEvent.getLeftSoftkeyCode(this)) {
                    okPressed = false;
                }
                // Pause menu rows: 0 resume, 1 replay, 2 map, 3 home, 4 exit confirmation
                // returning to 12.
                if (action == Canvas.FIRE || ch == KeyEvent.getLeftSoftkeyCode(this)) {
                    switch (menuSelectIndex) {
                        case 0:
                            isPaused = false;
                            menuSelectIndex = -1;
                            changeScreen(2);
                            break;
                        case 1:
                            menuAction = 2;
                            menuSelectIndex = -1;
                            initLevel();
                            resetLevel();
                            break;
                        // Map and home both go to the leave confirmation (22), keeping
                        // menuSelectIndex so screen 22 knows which was picked.
                        case 2:
                            changeScreen(22);
                            break;
                        case 3:
                            changeScreen(22);
                            break;
                        case 4:
                            menuSelectIndex = -1;
                            returnScreen = 12;
                            changeScreen(5);
                            break;
                        default:
                            break;
                    }
                }
                if (ch == KeyEvent.getRightSoftkeyCode(this)) {
                    backPressed = false;
                    isPaused = false;
                    resetScroll();
                    changeScreen(2);
                    return;
                }
                break;
            case 13:
                // New-game confirmation: right soft key goes back to the play menu.
                if (ch == KeyEvent.getRightSoftkeyCode(this)) {
                    backPressed = false;
                    resetScroll();
                    changeScreen(9);
                }
                // Clears saved progress, reseeds the starting wealth, reloads progress and opens
                // the map directly without the loading screen.
                if (ch == KeyEvent.getLeftSoftkeyCode(this)) {
                    okPressed = false;
                    gameModel.saveStore.resetProgress();
                    setLevelData();
                    initLevel();
                    mapReady = true;
                    updateScrollArrows();
                    changeScreen(6);
                    return;
                }
                break;
            case 14: {
                // Keys other than OK or FIRE matter only as the right soft key, which returns to
                // the map.
                if (ch != KeyEvent.getLeftSoftkeyCode(this) && action != Canvas.FIRE) {
                    if (ch == KeyEvent.getRightSoftkeyCode(this)) {
                        backPressed = false;
                        isMenuActive = false;
                        resetScroll();
                        updateScrollArrows();
                        mapReady = true;
                        changeScreen(6);
                        return;
                    }
                    break;
                }
                okPressed = false;
                // Starts the level only if it is within the loaded records and affordable. The
                // cost is charged when the record is 0 or -1, or the level has no record yet;
                // completed levels are free. Example: records for 0-2, selecting 3 charges
                // Towercost[3].
                if (selectedStageIndex <= levelCount.length
                        && Constant.TOTALMONEY >= Constant.Towercost[selectedStageIndex]) {
                    if (selectedStageIndex < levelCount.length) {
                        if (levelCount[selectedStageIndex] == 0 || levelCount[selectedStageIndex] == -1) {
                            pay(selectedStageIndex);
                        }
                    } else {
                        pay(selectedStageIndex);
                    }
                    // Order matters: selectLevel sets currentLevel before loadSpawnRange reads it,
                    // and the first pick is made before battle.
                    selectLevel(selectedStageIndex);
                    loadSpawnRange(currentLevel);
                    spawnNextUnit();
                    lastActionTime = System.currentTimeMillis();
                    isPaused = false;
                    lastTouchTime = System.currentTimeMillis();
                    transitionStartTime = System.currentTimeMillis();
                    // the very first game starts with the intro hints
                    if (levelIndex == 0) {
                        loadState = 0;
                        nextScreen = 23;
                    } else {
                        nextScreen = 2;
                    }
                    changeScreen(11);
                    return;
                }
                // Not affordable: back to the play menu through loading.
                resetScroll();
                nextScreen = 9;
                changeScreen(11);
                return;
            }
            case 15:
                if (ch == KeyEvent.getRightSoftkeyCode(this)) {
                    backPressed = false;
                    resetScroll();
                    changeScreen(7);
                    return;
                }
                break;
            case 16:
                if (ch == KeyEvent.getRightSoftkeyCode(this)) {
                    backPressed = false;
                    isMenuActive = false;
                    updateScrollArrows();
                    changeScreen(6);
                    return;
                }
                break;
            case 17:
                if (ch == KeyEvent.getLeftSoftkeyCode(this) && confirmPressedInDialog) {
                    okPressed = false;
                    menuAction = 1;
                    initLevel();
                    resetLevel();
                }
                if (ch == KeyEvent.getRightSoftkeyCode(this)) {
                    backPressed = false;
                    menuAction = 2;
                    initLevel();
                    resetLevel();
                    return;
                }
                break;
            case 18:
                if (ch == KeyEvent.getLeftSoftkeyCode(this)) {
                    okPressed = false;
                    updateScrollArrows();
                    changeScreen(6);
                    return;
                }
                break;
            case 19:
                // Help menu rows: 0 tutorial pages (20), 1 controls (21).
                if (action == Canvas.FIRE || ch == KeyEvent.getLeftSoftkeyCode(this)) {
                    okPressed = false;
                    switch (menuSelectIndex) {
                        case 0:
                            changeScreen(20);
                            break;
                        case 1:
                            changeScreen(21);
                            break;
                        default:
                            break;
                    }
                }
                if (ch == KeyEvent.getRightSoftkeyCode(this)) {
                    backPressed = false;
                    resetScroll();
                    changeScreen(7);
                }
                menuSelectIndex = -1;
                return;
            case 20:
                if (ch == KeyEvent.getRightSoftkeyCode(this)) {
                    backPressed = false;
                    resetScroll();
                    changeScreen(19);
                    return;
                }
                // RIGHT and LEFT turn tutorial pages within 1-4.
                if (action == Canvas.RIGHT) {
                    if (tutorialPage < 4) {
                        tutorialPage++;
                        return;
                    }
                    break;
                }
                if (action == Canvas.LEFT) {
                    okPressed = false;
                    if (tutorialPage > 1) {
                        tutorialPage--;
                        return;
                    }
                }
                break;
            case 21:
                if (ch == KeyEvent.getRightSoftkeyCode(this)) {
                    backPressed = false;
                    resetScroll();
                    changeScreen(19);
                }
                if (ch == KeyEvent.getLeftSoftkeyCode(this)) {
                    okPressed = false;
                    return;
                }
                break;
            case 22:
                if (ch == KeyEvent.getRightSoftkeyCode(this)) {
                    backPressed = false;
                    menuSelectIndex = -1;
                    resetScroll();
                    changeScreen(12);
                }
                // Uses the pause-menu row still in menuSelectIndex: 2 sets menuAction 3 (map), 3
                // sets menuAction 4 (home); resetLevel then routes.
                if (ch == KeyEvent.getLeftSoftkeyCode(this)) {
                    okPressed = false;
                    switch (menuSelectIndex) {
                        case 2:
                            menuAction = 3;
                            menuSelectIndex = -1;
                            initLevel();
                            resetLevel();
                            break;
                        case 3:
                            menuAction = 4;
                            menuSelectIndex = -1;
                            initLevel();
                            resetLevel();
                            break;
                        default:
                            break;
                    }
                    return;
                }
                break;
            case 23:
                // FIRE skips the remaining hints and enters battle via loading.
                if (action == Canvas.FIRE) {
                    nextScreen = 2;
                    changeScreen(11);
                    return;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Handles real taps and the taps keyPressed simulates. Mostly sets pressed flags or
     * selections; pointerReleased does the actions.
     */
    protected final void pointerPressed(int x, int y) {
        super.pointerPressed(x, y);
        switch (screenId) {
            case 1:
                if (x > 0 && y > 0) {
                    return;
                }
                break;
            case 2:
                // Toolbar slots are 44 pixels wide from x = 0; e.g. x = 100 falls in slot 2
                // (88-131), the archer.
                if (y >= toolbarY) {
                    for (int i = 0; i < 4; i++) {
                        int iconX = i * 44 * slotSpacingFactor;
                        // A slot arms only when affordable, unlocked for this level, and more than
                        // 400 ms since the last accepted tap.
                        if (x >= iconX && x < iconX + 44 && Constant.TOTALMONEY >= Constant.USER_GEN_MONEY[i]
                                && Constant.Levellock[currentLevel][i] != -1
                                && System.currentTimeMillis() - lastTouchTime > 400L) {
                            switch (i) {
                                case 0:
                                    placingSwordsman = true;
                                    placementDrag = true;
                                    selectedCell = 0;
                                    break;
                                case 1:
                                    placingHorse = true;
                                    placementDrag = true;
                                    selectedCell = 1;
                                    break;
                                case 2:
                                    placingArcher = true;
                                    placementDrag = true;
                                    selectedCell = 2;
                                    break;
                                case 3:
                                    placingCatapult = true;
                                    placementDrag = true;
                                    selectedCell = 3;
                                    break;
                                default:
                                    break;
                            }
                            // Accepted tap time for the 400 ms debounce.
                            lastTouchTime = System.currentTimeMillis();
                        }
                    }
                }
                // The right part of the toolbar (x > 83% = 199) is the home button; slots end at
                // 176, so the two do not overlap.
                if (x > 83 * screenWidth / 100 && y >= toolbarY) {
                    exitPressed = true;
                    return;
                }
                break;
            case 3:
            case 4:
            case 17:
                // Button hit boxes are open intervals over 40x34, e.g. back covers x 199-237 and y
                // 287-319.
                if (x > endLevelButtonX && x < endLevelButtonX + 40 && y > endLevelButtonY && y < endLevelButtonY + 34) {
                    backPressed = true;
                    return;
                }
                if (x > startLevelButtonX && x < startLevelButtonX + 40 && y > startLevelButtonY
                        && y < startLevelButtonY + 34) {
                    okPressed = true;
                    confirmPressedInDialog = true;
                    return;
                }
                break;
            case 5:
            case 13:
            case 22:
                // Exit, new-game and leave confirmations only highlight; pointerReleased acts.
                if (x > endLevelButtonX && x < endLevelButtonX + 40 && y > endLevelButtonY && y < endLevelButtonY + 34) {
                    backPressed = true;
                    return;
                }
                if (x > startLevelButtonX && x < startLevelButtonX + 40 && y > startLevelButtonY
                        && y < startLevelButtonY + 34) {
                    okPressed = true;
                    return;
                }
                break;
            case 6:
                // Map back button highlights; the arrows below start scrolling on press when
                // visible.
                if (x > endLevelButtonX && x < endLevelButtonX + 40 && y > endLevelButtonY && y < endLevelButtonY + 34) {
                    backPressed = true;
                }
                // Arrow hot zones sit where the arrows are drawn and respond only while that arrow
                // is visible.
                if (x > 40 * screenWidth / 100 && x < 50 * screenWidth / 100 && y > 10 * screenHeight / 100
                        && y < 20 * screenHeight / 100 && scrollArrowVisible[2] == 1) {
                    scrolling = true;
                    scrollDirection = 0;
                    mapReady = false;
                }
                if (x > 40 * screenWidth / 100 && x < 50 * screenWidth / 100 && y > 75 * screenHeight / 100
                        && y < 85 * screenHeight / 100 && scrollArrowVisible[3] == 1) {
                    scrolling = true;
                    scrollDirection = 1;
                    mapReady = false;
                }
                if (x > 75 * screenWidth / 100 && x < 95 * screenWidth / 100 && y > 40 * screenHeight / 100
                        && y < 55 * screenHeight / 100 && scrollArrowVisible[1] == 1) {
                    scrolling = true;
                    scrollDirection = 2;
                    mapReady = false;
                }
                if (x > 6 * screenWidth / 100 && x < 18 * screenWidth / 100 && y > 45 * screenHeight / 100
                        && y < 55 * screenHeight / 100 && scrollArrowVisible[0] == 1) {
                    scrolling = true;
                    scrollDirection = 3;
                    mapReady = false;
                }
                // Node boxes are 50x60 from each node's position plus the current scroll offset; a
                // press only moves the cursor.
                for (int i = 0; i < mapNodePositions.length; i++) {
                    if (x > mapNodePositions[i][0] + scrollX && x < mapNodePositions[i][0] + scrollX + 50
                            && y > mapNodePositions[i][1] + scrollY && y < mapNodePositions[i][1] + scrollY + 60) {
                        selectedLevel = i;
                    }
                }
                return;
            case 7:
                // Accepts taps in the menu band x 0-219. For five rows, levelLayout[menuItemCount
                // + 1] is row 6, giving the same 31-pixel height as drawMenuButtons.
                if (x >= (screenWidth - 10 * levelLayout[6][1]) / 2 - levelLayout[6][1]
                        && x < (screenWidth + 10 * levelLayout[6][1]) / 2) {
                    // A tap in the band but not on a row leaves the selection at -1, so the
                    // release does nothing.
                    menuSelectIndex = -1;
                    for (int i = 0; i < menuItemCount; i++) {
                        int pos = menuSpacing * screenHeight / 100 * i;
                        // Row i covers 49 pixels from 79 + 37i; neighbouring bands overlap, and
                        // the later row wins. Row 2 starts at 153.
                        if (y >= levelLayout[2][2] + levelLayout[menuItemCount + 1][2] * i + pos
                                && y < levelLayout[2][2] + levelLayout[menuItemCount + 1][2] * i + pos + 49) {
                            menuScrollPos = i;
                            menuSelectIndex = i;
                        }
                    }
                    return;
                }
                break;
            case 8:
            case 15:
            case 16:
                if (x > endLevelButtonX && x < endLevelButtonX + 40 && y > endLevelButtonY && y < endLevelButtonY + 34) {
                    backPressed = true;
                    return;
                }
                if (x > startLevelButtonX && x < startLevelButtonX + 40 && y > startLevelButtonY
                        && y < startLevelButtonY + 34) {
                    return;
                }
                break;
            case 9:
            case 12:
            case 19:
                // Same row test as the main menu, always with the row 6 height.
                if (x >= (screenWidth - 10 * levelLayout[6][1]) / 2 - levelLayout[6][1]
                        && x < (screenWidth + 10 * levelLayout[6][1]) / 2) {
                    menuSelectIndex = -1;
                    for (int i = 0; i < menuItemCount; i++) {
                        int pos = menuSpacing * screenHeight / 100 * i;
                        if (y >= levelLayout[2][2] + levelLayout[6][2] * i + pos
                                && y < levelLayout[2][2] + levelLayout[6][2] * i + pos + 49) {
                            menuScrollPos = i;
                            menuSelectIndex = i;
                        }
                    }
                }
                if (x > endLevelButtonX && x < endLevelButtonX + 40 && y > endLevelButtonY && y < endLevelButtonY + 34) {
                    backPressed = true;
                    return;
                }
                break;
            case 10:
                if (x > endLevelButtonX && x < endLevelButtonX + 40 && y > endLevelButtonY && y < endLevelButtonY + 34) {
                    backPressed = true;
                    return;
                }
                break;
            case 14:
                // Attack button box 90x32 at (mapX + 40, mapY + 118) = (76, 198).
                if (x > mapX + 17 * screenWidth / 100 && x < mapX + 17 * screenWidth / 100 + 90
                        && y > mapY + 37 * screenHeight / 100 && y < mapY + 37 * screenHeight / 100 + 32) {
                    okPressed = true;
                    return;
                }
                if (x > startLevelButtonX && x < startLevelButtonX + 40 && y > startLevelButtonY
                        && y < startLevelButtonY + 34) {
                    okPressed = true;
                    return;
                }
                if (x > endLevelButtonX && x < endLevelButtonX + 40 && y > endLevelButtonY && y < endLevelButtonY + 34) {
                    backPressed = true;
                    return;
                }
                break;
            case 18:
                // Story screen's OK only highlights here.
                if (x > startLevelButtonX && x < startLevelButtonX + 40 && y > startLevelButtonY
                        && y < startLevelButtonY + 34) {
                    okPressed = true;
                }
                break;
            case 20:
            case 21:
                if (x > endLevelButtonX && x < endLevelButtonX + 40 && y > endLevelButtonY && y < endLevelButtonY + 34) {
                    backPressed = true;
                }
                if (x > startLevelButtonX && x < startLevelButtonX + 40 && y > startLevelButtonY
                        && y < startLevelButtonY + 34) {
                    okPressed = true;
                    return;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Clears both pressed highlights first, then acts on where the finger left.
     */
    protected final void pointerReleased(int x, int y) {
        super.pointerReleased(x, y);
        okPressed = false;
        backPressed = false;
        switch (screenId) {
            case 1:
                if (x > 0 && y > 0) {
                    return;
                }
                break;
            case 2:
                // Releasing anywhere spawns the unit armed on press while wealth is above zero;
                // affordability was checked on press.
                if (Constant.TOTALMONEY > 0) {
                    if (placingSwordsman) {
                        selectedCell = 0;
                        selectorFrames.reset();
                        gameModel.generateUser(5);
                        placingSwordsman = false;
                    }
                    if (placingArcher) {
                        selectedCell = 2;
                        selectorFrames.reset();
                        gameModel.generateUser(6);
                        placingArcher = false;
                    }
                    if (placingCatapult) {
                        selectedCell = 3;
                        selectorFrames.reset();
                        gameModel.generateUser(7);
                        placingCatapult = false;
                    }
                    if (placingHorse) {
                        selectedCell = 1;
                        selectorFrames.reset();
                        gameModel.generateUser(8);
                        placingHorse = false;
                    }
                    placementDrag = false;
                }
                // Release on the home button toggles pause, opening the pause menu via loading
                // when pausing.
                if (x > 83 * screenWidth / 100 && y >= toolbarY) {
                    exitPressed = false;
                    if (!isPaused) {
                        isPaused = true;
                        resetScroll();
                        nextScreen = 12;
                        changeScreen(11);
                        return;
                    }
                    isPaused = false;
                    return;
                }
                break;
            case 3:
            case 4:
            case 17:
                // Result dialogs: OK release goes to the map only after OK was pressed; the back
                // button replays the level.
                if (x > startLevelButtonX && x < startLevelButtonX + 40 && y > startLevelButtonY
                        && y < startLevelButtonY + 34) {
                    if (confirmPressedInDialog) {
                        backPressed = false;
                        menuAction = 1;
                        initLevel();
                        resetLevel();
                        return;
                    }
                    break;
                }
                if (x > endLevelButtonX && x < endLevelButtonX + 40 && y > endLevelButtonY && y < endLevelButtonY + 34) {
                    okPressed = false;
                    menuAction = 2;
                    initLevel();
                    resetLevel();
                    return;
                }
                break;
            case 5:
                // Exit confirmation: back returns to returnScreen, OK hands over to twistCanvas.
                if (x > endLevelButtonX && x < endLevelButtonX + 40 && y > endLevelButtonY && y < endLevelButtonY + 34) {
                    backPressed = false;
                    resetScroll();
                    changeScreen(returnScreen);
                    return;
                }
                if (x > startLevelButtonX && x < startLevelButtonX + 40 && y > startLevelButtonY
                        && y < startLevelButtonY + 34) {
                    okPressed = false;
                    showMenuDisplay();
                    return;
                }
                break;
            case 6:
                if (x > endLevelButtonX && x < endLevelButtonX + 40 && y > endLevelButtonY && y < endLevelButtonY + 34) {
                    backPressed = false;
                    resetScroll();
                    changeScreen(9);
                    scrollX = 0;
                    scrollY = 0;
                    scrollBarX = defaultScrollBarX;
                    scrollBarY = defaultScrollBarY;
                    sliderX = defaultSliderX;
                    sliderY = defaultSliderY;
                    selectedLevel = unlockedLevel;
                }
                // Releasing on a node opens the level panel if unlocked, the locked panel
                // otherwise; the same 50x60 box as the press.
                for (int i = 0; i < mapNodePositions.length; i++) {
                    if (x > mapNodePositions[i][0] + scrollX && x < mapNodePositions[i][0] + scrollX + 50
                            && y > mapNodePositions[i][1] + scrollY && y < mapNodePositions[i][1] + scrollY + 60) {
                        if (i <= unlockedLevel) {
                            selectedStageIndex = i;
                            changeScreen(14);
                        } else {
                            changeScreen(16);
                        }
                    }
                }
                return;
            case 7:
                // Acts on the row the press selected; -1 (no row) does nothing.
                switch (menuSelectIndex) {
                    case 0:
                        resetScroll();
                        changeScreen(9);
                        break;
                    case 1:
                        resetScroll();
                        changeScreen(19);
                        break;
                    case 2:
                        creditsScrollY = 0;
                        changeScreen(15);
                        break;
                    case 3: {
                        PromotionCanvas promo = new PromotionCanvas(midlet);
                        promo.callpromotion(this, midlet, "Action", "English", "3", "129");
                        break;
                    }
                    case 4:
                        returnScreen = 7;
                        changeScreen(5);
                        break;
                    default:
                        break;
                }
                menuSelectIndex = -1;
                return;
            case 8:
                if (x > endLevelButtonX && x < endLevelButtonX + 40 && y > endLevelButtonY && y < endLevelButtonY + 34) {
                    backPressed = false;
                    resetScroll();
                    changeScreen(7);
                    return;
                }
                if (x > startLevelButtonX && x < startLevelButtonX + 40 && y > startLevelButtonY
                        && y < startLevelButtonY + 34) {
                    return;
                }
                break;
            case 9:
                switch (menuSelectIndex) {
                    case 0:
                        mapReady = true;
                        selectedLevel = unlockedLevel;
                        // Same routing as the keypad handler. An unaffordable row 0 falls through
                        // to the new-game confirmation.
                        if (levelIndex != 0 && Constant.TOTALMONEY >= Constant.Towercost[selectedStageIndex]) {
                            updateScrollArrows();
                            nextScreen = 6;
                            changeScreen(11);
                            break;
                        }
                        if (Constant.TOTALMONEY >= Constant.Towercost[selectedStageIndex]) {
                            changeScreen(18);
                            break;
                        }
                        // falls through to the new game confirmation
                    case 2:
                        changeScreen(13);
                        break;
                    case 1:
                        changeScreen(10);
                        break;
                    default:
                        break;
                }
                if (x > endLevelButtonX && x < endLevelButtonX + 40 && y > endLevelButtonY && y < endLevelButtonY + 34) {
                    backPressed = false;
                    resetScroll();
                    changeScreen(7);
                }
                menuSelectIndex = -1;
                return;
            case 10:
                if (x > endLevelButtonX && x < endLevelButtonX + 40 && y > endLevelButtonY && y < endLevelButtonY + 34) {
                    backPressed = false;
                    resetScroll();
                    changeScreen(9);
                    return;
                }
                break;
            case 12:
                // Pause menu actions as in keyReleased; the back button below resumes battle.
                switch (menuSelectIndex) {
                    case 0:
                        isPaused = false;
                        menuSelectIndex = -1;
                        changeScreen(2);
                        break;
                    case 1:
                        menuAction = 2;
                        menuSelectIndex = -1;
                        initLevel();
                        resetLevel();
                        break;
                    case 2:
                        changeScreen(22);
                        break;
                    case 3:
                        changeScreen(22);
                        break;
                    case 4:
                        returnScreen = 12;
                        menuSelectIndex = -1;
                        changeScreen(5);
                        break;
                    default:
                        break;
                }
                // Back resumes battle directly, clearing isPaused.
                if (x > endLevelButtonX && x < endLevelButtonX + 40 && y > endLevelButtonY && y < endLevelButtonY + 34) {
                    backPressed = false;
                    resetScroll();
                    isPaused = false;
                    changeScreen(2);
                    return;
                }
                break;
            case 13:
                if (x > endLevelButtonX && x < endLevelButtonX + 40 && y > endLevelButtonY && y < endLevelButtonY + 34) {
                    backPressed = false;
                    resetScroll();
                    changeScreen(9);
                    return;
                }
                if (x > startLevelButtonX && x < startLevelButtonX + 40 && y > startLevelButtonY
                        && y < startLevelButtonY + 34) {
                    okPressed = false;
                    gameModel.saveStore.resetProgress();
                    setLevelData();
                    initLevel();
                    mapReady = true;
                    updateScrollArrows();
                    changeScreen(6);
                    return;
                }
                break;
            case 14:
                // Tapping the attack button starts the level as in keyReleased; if not affordable
                // the release does nothing here.
                if (x > mapX + 17 * screenWidth / 100 && x < mapX + 17 * screenWidth / 100 + 90
                        && y > mapY + 37 * screenHeight / 100 && y < mapY + 37 * screenHeight / 100 + 32) {
                    okPressed = false;
                    if (selectedStageIndex <= levelCount.length
                            && Constant.TOTALMONEY >= Constant.Towercost[selectedStageIndex]) {
                        if (selectedStageIndex < levelCount.length) {
                            if (levelCount[selectedStageIndex] == 0 || levelCount[selectedStageIndex] == -1) {
                                pay(selectedStageIndex);
                            }
                        } else {
                            pay(selectedStageIndex);
                        }
                        selectLevel(selectedStageIndex);
                        loadSpawnRange(currentLevel);
                        spawnNextUnit();
                        lastActionTime = System.currentTimeMillis();
                        isPaused = false;
                        lastTouchTime = System.currentTimeMillis();
                        transitionStartTime = System.currentTimeMillis();
                        if (levelIndex == 0) {
                            loadState = 0;
                            nextScreen = 23;
                        } else {
                            nextScreen = 2;
                        }
                        changeScreen(11);
                        return;
                    }
                    break;
                }
                // The OK button does the same, but an unaffordable level returns to the play menu
                // via loading.
                if (x > startLevelButtonX && x < startLevelButtonX + 40 && y > startLevelButtonY
                        && y < startLevelButtonY + 34) {
                    okPressed = false;
                    if (selectedStageIndex <= levelCount.length
                            && Constant.TOTALMONEY >= Constant.Towercost[selectedStageIndex]) {
                        if (selectedStageIndex < levelCount.length) {
                            if (levelCount[selectedStageIndex] == 0 || levelCount[selectedStageIndex] == -1) {
                                pay(selectedStageIndex);
                            }
                        } else {
                            pay(selectedStageIndex);
                        }
                        selectLevel(selectedStageIndex);
                        loadSpawnRange(currentLevel);
                        spawnNextUnit();
                        lastActionTime = System.currentTimeMillis();
                        isPaused = false;
                        lastTouchTime = System.currentTimeMillis();
                        transitionStartTime = System.currentTimeMillis();
                        if (levelIndex == 0) {
                            loadState = 0;
                            nextScreen = 23;
                        } else {
                            nextScreen = 2;
                        }
                        changeScreen(11);
                        return;
                    }
                    resetScroll();
                    nextScreen = 9;
                    changeScreen(11);
                    return;
                }
                if (x > endLevelButtonX && x < endLevelButtonX + 40 && y > endLevelButtonY && y < endLevelButtonY + 34) {
                    backPressed = false;
                    isMenuActive = false;
                    resetScroll();
                    mapReady = true;
                    updateScrollArrows();
                    changeScreen(6);
                    return;
                }
                break;
            case 15:
                if (x > endLevelButtonX && x < endLevelButtonX + 40 && y > endLevelButtonY && y < endLevelButtonY + 34) {
                    backPressed = false;
                    resetScroll();
                    changeScreen(7);
                    return;
                }
                if (x > startLevelButtonX && x < startLevelButtonX + 40 && y > startLevelButtonY
                        && y < startLevelButtonY + 34) {
                    return;
                }
                break;
            case 16:
                if (x > endLevelButtonX && x < endLevelButtonX + 40 && y > endLevelButtonY && y < endLevelButtonY + 34) {
                    backPressed = false;
                    isMenuActive = false;
                    updateScrollArrows();
                    changeScreen(6);
                    return;
                }
                if (x > startLevelButtonX && x < startLevelButtonX + 40 && y > startLevelButtonY
                        && y < startLevelButtonY + 34) {
                    return;
                }
                break;
            case 18:
                if (x > startLevelButtonX && x < startLevelButtonX + 40 && y > startLevelButtonY
                        && y < startLevelButtonY + 34) {
                    okPressed = false;
                    updateScrollArrows();
                    changeScreen(6);
                    return;
                }
                break;
            case 19:
                switch (menuSelectIndex) {
                    case 0:
                        changeScreen(20);
                        break;
                    case 1:
                        changeScreen(21);
                        break;
                    default:
                        break;
                }
                if (x > endLevelButtonX && x < endLevelButtonX + 40 && y > endLevelButtonY && y < endLevelButtonY + 34) {
                    backPressed = false;
                    resetScroll();
                    changeScreen(7);
                }
                menuSelectIndex = -1;
                return;
            case 20:
                if (x > endLevelButtonX && x < endLevelButtonX + 40 && y > endLevelButtonY && y < endLevelButtonY + 34) {
                    backPressed = false;
                    resetScroll();
                    changeScreen(19);
                    return;
                }
                // Right part of the page area (x > 144, y 80-252) goes forward, up to page 4.
                if (x > 60 * screenWidth / 100 && y > 25 * screenHeight / 100 && y < 48 * screenHeight / 100 + 100) {
                    if (tutorialPage < 4) {
                        tutorialPage++;
                        return;
                    }
                    break;
                }
                // Left part (x 1-95) goes back, down to page 1.
                if (x > 0 && x < 40 * screenWidth / 100 && y > 25 * screenHeight / 100
                        && y < 48 * screenHeight / 100 + 100 && tutorialPage > 1) {
                    tutorialPage--;
                    return;
                }
                break;
            case 21:
                if (x > endLevelButtonX && x < endLevelButtonX + 40 && y > endLevelButtonY && y < endLevelButtonY + 34) {
                    backPressed = false;
                    resetScroll();
                    changeScreen(19);
                    return;
                }
                if (x > startLevelButtonX && x < startLevelButtonX + 40 && y > startLevelButtonY
                        && y < startLevelButtonY + 34) {
                    okPressed = false;
                    return;
                }
                break;
            case 22:
                if (x > endLevelButtonX && x < endLevelButtonX + 40 && y > endLevelButtonY && y < endLevelButtonY + 34) {
                    backPressed = false;
                    resetScroll();
                    menuSelectIndex = -1;
                    changeScreen(12);
                    return;
                }
                if (x > startLevelButtonX && x < startLevelButtonX + 40 && y > startLevelButtonY
                        && y < startLevelButtonY + 34) {
                    okPressed = false;
                    // Map (2) returns at once after resetLevel; home (3) breaks out and returns.
                    switch (menuSelectIndex) {
                        case 2:
                            menuAction = 3;
                            menuSelectIndex = -1;
                            initLevel();
                            resetLevel();
                            return;
                        case 3:
                            menuAction = 4;
                            menuSelectIndex = -1;
                            initLevel();
                            resetLevel();
                            break;
                        default:
                            break;
                    }
                    return;
                }
                break;
            case 23:
                // Tapping the lower hint area (x 37-251, below y 80) skips to battle.
                if (x > mapX && x < mapX + 90 * screenWidth / 100 && y > mapY) {
                    nextScreen = 2;
                    changeScreen(11);
                    return;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Lets other classes choose where loading screen 11 leads.
     */
    public static void setNextScreen(int n) {
        nextScreen = n;
    }

    public static int getScreenId() {
        return screenId;
    }

    public static int getCurrentLevel() {
        return currentLevel;
    }

    /**
     * Prepares resources for screen n in the static fields, then switches to it. Most loads happen
     * only when the field is null. Screen 6 reloads the map sheet every time, and entering battle
     * frees the map, menu sheet and big font before loading the battle sheets.
     */
    public static void changeScreen(int n) {
        switch (n) {
            case 0:
                try {
                    if (logoImg == null) {
                        logoImg = Image.createImage("/logo.png");
                    }
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
                // The loading background also draws the loading and level panels, so it is loaded
                // with the logo and kept.
                if (loadingBackground == null) {
                    loadingBackground = new GTantra();
                    loadingBackground.Load(GTantra.getFileByteData("/loadingbg.GT"), true);
                }
                break;
            case 1:
                logoImg = null;
                try {
                    if (splashImg == null) {
                        splashImg = Image.createImage("/splash.png");
                    }
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
                break;
            // Battle and the hint screen share sheets. Menu resources are dropped first, then each
            // battle sheet and animation is loaded if absent.
            case 2:
            case 23:
                // release menu resources before loading the battle sprites
                if (mapSheet != null) {
                    mapSheet.UnloadImageData();
                    mapSheet = null;
                }
                if (menuSheet != null) {
                    menuSheet.UnloadImageData();
                    menuSheet = null;
                }
                if (bigFont != null) {
                    bigFont = null;
                }
                try {
                    if (gameplaySprites == null) {
                        gameplaySprites = new GTantra();
                        gameplaySprites.Load(GTantra.getFileByteData("/gameplaygui.GT"), true);
                    }
                    if (archerArrowSheet == null) {
                        archerArrowSheet = new GTantra();
                        archerArrowSheet.Load(GTantra.getFileByteData("/archerarrow.GT"), true);
                    }
                    if (soldierSwordSheet == null) {
                        soldierSwordSheet = new GTantra();
                        soldierSwordSheet.Load(GTantra.getFileByteData("/soldiersword.GT"), true);
                    }
                    if (soldierArcherSheet == null) {
                        soldierArcherSheet = new GTantra();
                        soldierArcherSheet.Load(GTantra.getFileByteData("/soldierarcher.GT"), true);
                    }
                    if (catapultSheet == null) {
                        catapultSheet = new GTantra();
                        catapultSheet.Load(GTantra.getFileByteData("/soldiercatapult.GT"), true);
                    }
                    if (catapultDestroySheet == null) {
                        catapultDestroySheet = new GTantra();
                        catapultDestroySheet.Load(GTantra.getFileByteData("/catapultdistroy.GT"), true);
                    }
                    if (coinSheet == null) {
                        coinSheet = new GTantra();
                        coinSheet.Load(GTantra.getFileByteData("/coin.GT"), true);
                    }
                    if (horseSheet == null) {
                        horseSheet = new GTantra();
                        horseSheet.Load(GTantra.getFileByteData("/horserider.GT"), true);
                    }
                    // Animations are built on their sheets, so they come after the sheet loads
                    // above.
                    if (coinCollectFrames == null) {
                        coinCollectFrames = new GAnim(gameplaySprites, 1);
                    }
                    if (coinFrames == null) {
                        coinFrames = new GAnim(coinSheet, 2);
                    }
                    if (selectorFrames == null) {
                        selectorFrames = new GAnim(gameplaySprites, 0);
                    }
                    if (handUpFrames == null) {
                        handUpFrames = new GAnim(gameplaySprites, 2);
                    }
                    if (handDownFrames == null) {
                        handDownFrames = new GAnim(gameplaySprites, 3);
                    }
                } catch (ArrayIndexOutOfBoundsException e) {
                    changeScreen(0);
                }
                // Restarts the three-second hint timer for screen 23.
                transitionStartTime = System.currentTimeMillis();
                break;
            // Result screens need the menu sheet and big font, which entering battle released.
            case 3:
                if (menuSheet == null) {
                    menuSheet = new GTantra();
                    menuSheet.Load(GTantra.getFileByteData("/menugui.GT"), true);
                }
                if (bigFont == null) {
                    bigFont = new GFont(GTantra.getFileByteData("/bigfontstrip.GT"),
                            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz!(),.-'|/=%#$~+<>?:;[]{}@^_0123456789*&",
                            true);
                }
                break;
            case 4:
                if (menuSheet == null) {
                    menuSheet = new GTantra();
                    menuSheet.Load(GTantra.getFileByteData("/menugui.GT"), true);
                }
                if (bigFont == null) {
                    bigFont = new GFont(GTantra.getFileByteData("/bigfontstrip.GT"),
                            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz!(),.-'|/=%#$~+<>?:;[]{}@^_0123456789*&",
                            true);
                }
                break;
            // Map always gets a fresh sheet and animations; mapIconFrames and mapMarkerFrames both
            // use animation 1.
            case 6:
                mapSheet = new GTantra();
                mapSheet.Load(GTantra.getFileByteData("/tdmap.GT"), true);
                towerSelectFrames = new GAnim(mapSheet, 0);
                mapIconFrames = new GAnim(mapSheet, 1);
                // flagFrames is built twice here; the second replaces the first.
                mapMarkerFrames = new GAnim(mapSheet, 1);
                flagFrames = new GAnim(mapSheet, 4);
                mapRightArrowFrames = new GAnim(mapSheet, 2);
                mapDownArrowFrames = new GAnim(mapSheet, 3);
                flagFrames = new GAnim(mapSheet, 4);
                break;
            // Main menu drops the splash and loads the background, menu and tutorial sheets, and
            // the three fonts. Each font maps its strip to the glyph order given.
            case 7:
                splashImg = null;
                if (backgroundSheet == null) {
                    backgroundSheet = new GTantra();
                    backgroundSheet.Load(GTantra.getFileByteData("/bg.GT"), true);
                }
                if (menuSheet == null) {
                    menuSheet = new GTantra();
                    menuSheet.Load(GTantra.getFileByteData("/menugui.GT"), true);
                    tutorialSheet = new GTantra();
                    tutorialSheet.Load(GTantra.getFileByteData("/tutorialicon.GT"), true);
                    tutorialLeftArrowFrames = new GAnim(tutorialSheet, 0);
                    tutorialRightArrowFrames = new GAnim(tutorialSheet, 0);
                }
                if (smallFont == null) {
                    smallFont = new GFont(GTantra.getFileByteData("/fontstrip.GT"),
                            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz!(),.-'|/=%#$~+<>?:;[]{}@^_0123456789*&",
                            true);
                }
                if (bigFont == null) {
                    bigFont = new GFont(GTantra.getFileByteData("/bigfontstrip.GT"),
                            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz!(),.-'|/=%#$~+<>?:;[]{}@^_0123456789*&",
                            true);
                }
                // The digit font covers only 0-9; the toolbar draws unit costs with it.
                if (digitFont == null) {
                    digitFont = new GFont(GTantra.getFileByteData("/fontdigit.GT"), "1234567890", true);
                }
                break;
            // Makes sure the map sheet exists for screens reached from the play menu, such as the
            // profile (10), which draws map frames but loads only the menu sheet.
            case 9:
                if (mapSheet == null) {
                    mapSheet = new GTantra();
                    mapSheet.Load(GTantra.getFileByteData("/tdmap.GT"), true);
                }
                if (towerSelectFrames == null) {
                    towerSelectFrames = new GAnim(mapSheet, 0);
                }
                if (mapIconFrames == null) {
                    mapIconFrames = new GAnim(mapSheet, 1);
                }
                if (flagFrames == null) {
                    flagFrames = new GAnim(mapSheet, 4);
                }
                break;
            case 10:
                if (menuSheet == null) {
                    menuSheet = new GTantra();
                    menuSheet.Load(GTantra.getFileByteData("/menugui.GT"), true);
                }
                break;
            // Starts the loading screen's 500 ms hold measured by run.
            case 11:
                loadStartTime = System.currentTimeMillis();
                break;
            case 12:
                if (menuSheet == null) {
                    menuSheet = new GTantra();
                    menuSheet.Load(GTantra.getFileByteData("/menugui.GT"), true);
                }
                if (bigFont == null) {
                    bigFont = new GFont(GTantra.getFileByteData("/bigfontstrip.GT"),
                            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz!(),.-'|/=%#$~+<>?:;[]{}@^_0123456789*&",
                            true);
                }
                break;
            default:
                break;
        }
        // Assigned only after the loads above, so the new screen's resources are in place when
        // screenId changes.
        screenId = n;
    }

    /**
     * Sets the level and its fill step: enemy tower health split into 16 parts, e.g. 1600 gives
     * 100.
     */
    private static void selectLevel(int lv) {
        currentLevel = lv;
        Constant.filldiff = Constant.E_TOWER_HEALTH[currentLevel] / 16;
    }

    /**
     * Draws the OK button bottom-left: pressed frame 8 or normal frame 9. The icon is frame 14 on
     * confirmations and menus and 16 on result dialogs; otherwise frame 10 with last argument 1
     * and x shifted by the frame width.
     */
    private void drawOkButton(Graphics g) {
        if (okPressed) {
            menuSheet.DrawFrame(g, 8, startLevelButtonX, startLevelButtonY, 0);
        } else {
            menuSheet.DrawFrame(g, 9, startLevelButtonX, startLevelButtonY, 0);
        }
        // Icon centred in the 40x34 button by halving the leftover width and height.
        if (screenId == 5 || screenId == 22) {
            menuSheet.DrawFrame(g, 14, startLevelButtonX + (40 - menuSheet.getFrameWidth(14)) / 2,
                    startLevelButtonY + (34 - menuSheet.getFrameHeight(14)) / 2, 0);
        } else if (screenId == 14 || screenId == 12 || screenId == 7 || screenId == 19 || screenId == 9
                || screenId == 18) {
            menuSheet.DrawFrame(g, 14, startLevelButtonX + (40 - menuSheet.getFrameWidth(14)) / 2,
                    startLevelButtonY + (34 - menuSheet.getFrameHeight(14)) / 2, 0);
        } else if (screenId == 3 || screenId == 4 || screenId == 17) {
            menuSheet.DrawFrame(g, 16, startLevelButtonX + (40 - menuSheet.getFrameWidth(16)) / 2,
                    startLevelButtonY + (34 - menuSheet.getFrameHeight(16)) / 2, 0);
        } else {
            menuSheet.DrawFrame(g, 10,
                    startLevelButtonX + menuSheet.getFrameWidth(10) + (40 - menuSheet.getFrameWidth(10)) / 2,
                    startLevelButtonY + (34 - menuSheet.getFrameHeight(10)) / 2, 1);
        }
    }

    /**
     * Draws the back button bottom-right: frame 13 icon on exit/leave confirmations, 11 on result
     * dialogs, 10 elsewhere, centred in 40x34.
     */
    private void drawBackButton(Graphics g) {
        if (backPressed) {
            menuSheet.DrawFrame(g, 8, endLevelButtonX, endLevelButtonY, 0);
        } else {
            menuSheet.DrawFrame(g, 9, endLevelButtonX, endLevelButtonY, 0);
        }
        if (screenId == 5 || screenId == 22) {
            menuSheet.DrawFrame(g, 13, endLevelButtonX + (40 - menuSheet.getFrameWidth(13)) / 2,
                    endLevelButtonY + (34 - menuSheet.getFrameHeight(13)) / 2, 0);
        } else if (screenId == 3 || screenId == 4 || screenId == 17) {
            menuSheet.DrawFrame(g, 11, endLevelButtonX + (40 - menuSheet.getFrameWidth(11)) / 2,
                    endLevelButtonY + (34 - menuSheet.getFrameHeight(11)) / 2, 0);
        } else {
            menuSheet.DrawFrame(g, 10, endLevelButtonX + (40 - menuSheet.getFrameWidth(10)) / 2,
                    endLevelButtonY + (34 - menuSheet.getFrameHeight(10)) / 2, 0);
        }
    }

    /**
     * Starts the battle frame: shifts by pan_X (undone in drawTopBar), sets toolbarY = 260 for hit
     * tests, and draws five 120-pixel sky and ground columns over the 600-pixel field.
     */
    private void drawSkyBackground(Graphics g) {
        g.translate(Constant.pan_X, 0);
        toolbarY = screenHeight - 60;
        for (int i = 0; i < backgroundRepeat; i++) {
            backgroundSheet.DrawModule(g, 0, i * 120, 0, 0);
            backgroundSheet.DrawModule(g, 1, i * 120, 120, 1);
        }
    }

    /**
     * Draws the screen-fixed toolbar after undoing the world shift: filler tiles, four unit slots
     * with icon and cost, and the home button.
     */
    private void drawBottomBar(Graphics g) {
        g.translate(-Constant.pan_X, 0);
        // 240 / 47 = 5, plus one more tile, covers 282 pixels, enough for the 240-pixel width.
        int tiles = screenWidth / 47;
        for (int i = 0; i < tiles + 1; i++) {
            gameplaySprites.DrawFrame(g, 2, i * 47, screenHeight - 60, 0);
        }
        // A usable slot (affordable, unlocked) gets normal frame 3 and icon 21 + i. An
        // unaffordable or locked slot gets overlay frame 4 and greyed icon 26 + i. A locked slot
        // gets both.
        for (int i = 0; i < 4; i++) {
            int xx = i * 44 * slotSpacingFactor;
            // selectorX is updated only when the selected slot draws frame 3, so keypad FIRE
            // targets the last such position.
            if (Constant.TOTALMONEY >= Constant.USER_GEN_MONEY[i] || Constant.Levellock[currentLevel][i] == -1) {
                gameplaySprites.DrawFrame(g, 3, xx, screenHeight - 60 + 1, 0);
                if (i == selectedCell) {
                    selectorX = xx;
                    if (placementDrag) {
                        gameplaySprites.DrawFrame(g, 5, selectorX, screenHeight - 60 + 1, 0);
                    }
                }
            }
            // Icons centred in the 44x34 slot from their listed sizes, with rowYOffsets[6 + i] as
            // a fine adjustment.
            gameplaySprites.DrawModule(g, i + 21, xx + (44 - Constant.iconwidth[i]) / 2,
                    screenHeight - 60 + 13 - 11 + rowYOffsets[i + 6] + (34 - Constant.iconheight[i]) / 2, 0);
            gameplaySprites.DrawModule(g, 46, xx + (44 - Constant.iconwidth[1]) / 2,
                    coinTextOffsetY + (screenHeight - 60) + 13, 0);
            digitFont.drawString(g, "" + Constant.USER_GEN_MONEY[i],
                    xx + coinTextOffsetX + (44 - Constant.iconwidth[1]) / 2,
                    coinTextOffsetY + (screenHeight - 60) + 13, 0);
            if (i == selectedCell) {
                selectorFrames.render(g, selectorX, screenHeight - 60 + 1, 0, false);
            }
            // Greyed overlay for slots the player cannot use now; cost and coin are drawn again on
            // top.
            if (Constant.TOTALMONEY < Constant.USER_GEN_MONEY[i] || Constant.Levellock[currentLevel][i] == -1) {
                gameplaySprites.DrawFrame(g, 4, xx, screenHeight - 60 + 1, 0);
                gameplaySprites.DrawModule(g, i + 26, xx + (44 - Constant.iconwidth[i]) / 2,
                        screenHeight - 60 + 13 - 11 + rowYOffsets[i + 11] + (34 - Constant.iconheight[i]) / 2, 0);
                gameplaySprites.DrawModule(g, 46, xx + (44 - Constant.iconwidth[1]) / 2,
                        coinTextOffsetY + (screenHeight - 60) + 13, 0);
                digitFont.drawString(g, "" + Constant.USER_GEN_MONEY[i],
                        xx + coinTextOffsetX + (44 - Constant.iconwidth[1]) / 2,
                        coinTextOffsetY + (screenHeight - 60) + 13, 0);
            }
            // Selection border drawn last so it sits above the overlay.
            if (i == selectedCell) {
                gameplaySprites.DrawFrame(g, 39, xx, screenHeight - 60 + 1, 0);
            }
        }
        // Home button shows the pressed frame while exitPressed is set.
        if (exitPressed) {
            gameplaySprites.DrawFrame(g, Constant.homebgf, 80 * screenWidth / 100, screenHeight - 60 + 1, 0);
        } else {
            gameplaySprites.DrawFrame(g, Constant.homebg, 80 * screenWidth / 100, screenHeight - 60 + 1, 0);
        }
        gameplaySprites.DrawModule(g, 25, 80 * screenWidth / 100 + 10,
                screenHeight - 60 + 13 - 11 + rowYOffsets[10] + 4, 0);
    }

    /**
     * Toolbar for the hint screen: all four slots drawn as usable, with no affordability or lock
     * checks. selectorX is left at the last slot, 132.
     */
    private void drawTowerBar(Graphics g) {
        g.translate(-Constant.pan_X, 0);
        int tiles = screenWidth / 47;
        for (int i = 0; i < tiles + 1; i++) {
            gameplaySprites.DrawFrame(g, 2, i * 47, screenHeight - 60, 0);
        }
        for (int i = 0; i < 4; i++) {
            int xx = i * 44 * slotSpacingFactor;
            gameplaySprites.DrawFrame(g, 3, xx, screenHeight - 60 + 1, 0);
            // Overwritten each pass, so only the last slot's x remains.
            selectorX = xx;
            gameplaySprites.DrawModule(g, i + 21, xx + (44 - Constant.iconwidth[i]) / 2,
                    screenHeight - 60 + 13 - 11 + rowYOffsets[i + 6] + (34 - Constant.iconheight[i]) / 2, 0);
            gameplaySprites.DrawModule(g, 46, xx + (44 - Constant.iconwidth[1]) / 2,
                    coinTextOffsetY + (screenHeight - 60) + 13, 0);
            digitFont.drawString(g, "" + Constant.USER_GEN_MONEY[i],
                    xx + coinTextOffsetX + (44 - Constant.iconwidth[1]) / 2,
                    coinTextOffsetY + (screenHeight - 60) + 13, 0);
            if (i == selectedCell) {
                selectorFrames.render(g, selectorX, screenHeight - 60 + 1, 0, false);
            }
        }
        gameplaySprites.DrawFrame(g, Constant.homebg, 80 * screenWidth / 100, screenHeight - 60 + 1, 0);
        gameplaySprites.DrawModule(g, 25, 80 * screenWidth / 100 + 10,
                screenHeight - 60 + 13 - 11 + rowYOffsets[10] + 4, 0);
    }

    /**
     * Left banner frame by wallLevel band: below 5 → 26, 5-9 → 34, 10-11 → 36, 12-16 → 38; above
     * 16 draws nothing. x = 3 + 498 = 501 in field coordinates.
     */
    private void drawLeftBanner(Graphics g) {
        if (wallLevel < 5) {
            gameplaySprites.DrawFrame(g, 26, 3 + 83 * backgroundWidth / 100, -7 + 38 * screenHeight / 100, 0);
        } else if (wallLevel >= 5 && wallLevel < 10) {
            gameplaySprites.DrawFrame(g, 34, 3 + 83 * backgroundWidth / 100, -7 + 38 * screenHeight / 100, 0);
        } else if (wallLevel >= 10 && wallLevel < 12) {
            gameplaySprites.DrawFrame(g, 36, 3 + 83 * backgroundWidth / 100, -7 + 38 * screenHeight / 100, 0);
        } else if (wallLevel >= 12 && wallLevel <= 16) {
            gameplaySprites.DrawFrame(g, 38, 3 + 83 * backgroundWidth / 100, -7 + 38 * screenHeight / 100, 0);
        }
    }

    /**
     * Centre banner by stageLevel band, frames 24, 28, 30, 32; placed at (102, 131) on a 240x320
     * screen.
     */
    private void drawCenterBanner(Graphics g) {
        if (stageLevel < 5) {
            gameplaySprites.DrawFrame(g, 24, -3 + 44 * screenWidth / 100, 3 + 40 * screenHeight / 100, 0);
        } else if (stageLevel >= 5 && stageLevel < 10) {
            gameplaySprites.DrawFrame(g, 28, -3 + 44 * screenWidth / 100, 3 + 40 * screenHeight / 100, 0);
        } else if (stageLevel >= 10 && stageLevel < 12) {
            gameplaySprites.DrawFrame(g, 30, -3 + 44 * screenWidth / 100, 3 + 40 * screenHeight / 100, 0);
        } else if (stageLevel >= 12 && stageLevel <= 16) {
            gameplaySprites.DrawFrame(g, 32, -3 + 44 * screenWidth / 100, 3 + 40 * screenHeight / 100, 0);
        }
    }

    /**
     * Right banner by wallLevel band, frames 25, 33, 35, 37, at x = 2 + 564 = 566 near the field's
     * right end.
     */
    private void drawRightBanner(Graphics g) {
        if (wallLevel < 5) {
            gameplaySprites.DrawFrame(g, 25, 2 + 94 * backgroundWidth / 100, 43 * screenHeight / 100, 0);
        } else if (wallLevel >= 5 && wallLevel < 10) {
            gameplaySprites.DrawFrame(g, 33, 2 + 94 * backgroundWidth / 100, 43 * screenHeight / 100, 0);
        } else if (wallLevel >= 10 && wallLevel < 12) {
            gameplaySprites.DrawFrame(g, 35, 2 + 94 * backgroundWidth / 100, 43 * screenHeight / 100, 0);
        } else if (wallLevel >= 12 && wallLevel <= 16) {
            gameplaySprites.DrawFrame(g, 37, 2 + 94 * backgroundWidth / 100, 43 * screenHeight / 100, 0);
        }
    }

    /**
     * Lower banner by stageLevel band, frames 23, 27, 29, 31, at (67, 134).
     */
    private void drawLowerBanner(Graphics g) {
        if (stageLevel < 5) {
            gameplaySprites.DrawFrame(g, 23, 28 * screenWidth / 100, 42 * screenHeight / 100, 0);
        } else if (stageLevel >= 5 && stageLevel < 10) {
            gameplaySprites.DrawFrame(g, 27, 28 * screenWidth / 100, 42 * screenHeight / 100, 0);
        } else if (stageLevel >= 10 && stageLevel < 12) {
            gameplaySprites.DrawFrame(g, 29, 28 * screenWidth / 100, 42 * screenHeight / 100, 0);
        } else if (stageLevel >= 12 && stageLevel <= 16) {
            gameplaySprites.DrawFrame(g, 31, 28 * screenWidth / 100, 42 * screenHeight / 100, 0);
        }
    }

    /**
     * On the map, uses the map arrow animation with frame 1 at 14% width; elsewhere, the tutorial
     * arrow.
     */
    private static void drawLeftArrow(Graphics g) {
        if (screenId == 6) {
            mapRightArrowFrames.render(g, 14 * screenWidth / 100, 50 * screenHeight / 100, 1, true);
            return;
        }
        tutorialLeftArrowFrames.render(g, 30 * screenWidth / 100, 25 * screenHeight / 100, 1, true);
    }

    /**
     * Mirror of drawLeftArrow at 85% width on the map and 70% in the tutorial.
     */
    private static void drawRightArrow(Graphics g) {
        if (screenId == 6) {
            mapRightArrowFrames.render(g, 85 * screenWidth / 100, 50 * screenHeight / 100, 0, true);
            return;
        }
        tutorialRightArrowFrames.render(g, 70 * screenWidth / 100, 25 * screenHeight / 100, 0, true);
    }

    /**
     * Four control rows 13% of the height (41 px) apart, each a tutorial icon and its text: touch
     * texts in touch mode, keypad texts otherwise.
     */
    private void drawControlsHelp(Graphics g) {
        if (touchMode) {
            for (int i = 0; i < 4; i++) {
                int pos = 0 + i * (13 * screenHeight / 100);
                tutorialSheet.DrawFrame(g, i, 14 * screenWidth / 100, pos + 25 * screenHeight / 100, 0);
                smallFont.drawPage(g, Constant.controls_str1[i], 15 * screenWidth / 100 + tutorialSheet.getFrameWidth(i),
                        pos + 27 * screenHeight / 100, 55 * screenWidth / 100, screenHeight, 0);
            }
            return;
        }
        // In keypad mode the shared footer text is drawn inside the loop, at the same spot each
        // time.
        for (int i = 0; i < 4; i++) {
            int pos = 0 + i * (13 * screenHeight / 100);
            tutorialSheet.DrawFrame(g, i, 14 * screenWidth / 100, pos + 25 * screenHeight / 100, 0);
            smallFont.drawPage(g, Constant.controls_str2[i], 15 * screenWidth / 100 + tutorialSheet.getFrameWidth(i),
                    pos + 27 * screenHeight / 100, 55 * screenWidth / 100, screenHeight, 0);
            smallFont.drawPage(g, Constant.controls_str, 16 * screenWidth / 100, 68 * screenHeight / 100,
                    70 * screenWidth / 100, screenHeight, 0);
        }
    }

    /**
     * Puts twistCanvas on the display; this canvas then gets hideNotify and no input until shown
     * again.
     */
    private void showMenuDisplay() {
        Display.getDisplay(midlet).setCurrent(twistCanvas);
    }

    /**
     * Sky fill plus the two ground layers: lower layer at 320 - 141 = 179, upper at 320 - 121 -
     * 141 + 1 = 59.
     */
    private void drawGroundBackground(Graphics g) {
        g.setColor(0x50A0F8);
        g.fillRect(0, 0, screenWidth, screenHeight);
        for (int i = 0; i < columnCount; i++) {
            backgroundSheet.DrawModule(g, 1, i * 120, screenHeight - levelLayout[1][2], 0);
            backgroundSheet.DrawModule(g, 0, i * 120, screenHeight - levelLayout[0][2] - levelLayout[1][2] + 1, 0);
        }
    }

    /**
     * Paints the menu background and a two-column frame: caps at y = 60 / 2 = 30, body rows 15 px
     * apart from y = 74, and bottom caps. Columns sit at x = 64 and x = 176.
     */
    private void drawMenuFrame(Graphics g, int id) {
        int offsetY = 0;
        g.setColor(0x50A0F8);
        g.fillRect(0, 0, screenWidth, screenHeight);
        for (int i = 0; i < columnCount; i++) {
            backgroundSheet.DrawModule(g, 1, i * 120, screenHeight - levelLayout[1][2], 0);
            backgroundSheet.DrawModule(g, 0, i * 120, screenHeight - levelLayout[0][2] - levelLayout[1][2] + 1, 0);
        }
        menuSheet.DrawFrame(g, 0, screenWidth / 2 - levelLayout[3][1], levelLayout[7][2] / 2, 0);
        menuSheet.DrawFrame(g, 0, screenWidth - levelLayout[3][1] - 8, levelLayout[7][2] / 2, 1);
        // 12 body rows for id 7 or the pause menu, 9 for the level panel screen, 7 otherwise; with
        // 12 the bottom caps land at 30 + 44 + 180 = 254.
        int num;
        if (id == 7) {
            num = rowCount;
        } else if (screenId == 12) {
            num = rowCount;
        } else if (screenId == 14) {
            num = rowCount - 3;
        } else {
            num = rowCount - 5;
        }
        for (int i = 0; i < num; i++) {
            menuSheet.DrawFrame(g, 1, screenWidth / 2 - levelLayout[3][1],
                    levelLayout[7][2] / 2 + levelLayout[3][2] + offsetY, 0);
            menuSheet.DrawFrame(g, 1, screenWidth - levelLayout[3][1] - 8,
                    levelLayout[7][2] / 2 + levelLayout[3][2] + offsetY, 1);
            offsetY += levelLayout[4][2];
        }
        // Text-only screens skip the title frame.
        if (screenId != 20 && screenId != 22 && screenId != 15 && screenId != 18 && screenId != 8 && screenId != 21) {
            menuSheet.DrawFrame(g, 3, 50 * screenWidth / 100, 8 * screenHeight / 100, 0);
        }
        menuSheet.DrawFrame(g, 2, screenWidth / 2 - levelLayout[3][1],
                levelLayout[7][2] / 2 + levelLayout[3][2] + offsetY, 0);
        menuSheet.DrawFrame(g, 2, screenWidth - levelLayout[3][1] - 8,
                levelLayout[7][2] / 2 + levelLayout[3][2] + offsetY, 1);
    }

    /**
     * Same frame as drawMenuFrame with a fixed 8 body rows, always with the title frame; used by
     * the result screens.
     */
    private void drawPlainBackground(Graphics g) {
        int offsetY = 0;
        g.setColor(0x50A0F8);
        g.fillRect(0, 0, screenWidth, screenHeight);
        for (int i = 0; i < columnCount; i++) {
            backgroundSheet.DrawModule(g, 1, i * 120, screenHeight - levelLayout[1][2], 0);
            backgroundSheet.DrawModule(g, 0, i * 120, screenHeight - levelLayout[0][2] - levelLayout[1][2] + 1, 0);
        }
        menuSheet.DrawFrame(g, 0, screenWidth / 2 - levelLayout[3][1], levelLayout[7][2] / 2, 0);
        menuSheet.DrawFrame(g, 0, screenWidth - levelLayout[3][1] - 8, levelLayout[7][2] / 2, 1);
        int num = rowCount - 4;
        for (int i = 0; i < num; i++) {
            menuSheet.DrawFrame(g, 1, screenWidth / 2 - levelLayout[3][1],
                    levelLayout[7][2] / 2 + levelLayout[3][2] + offsetY, 0);
            menuSheet.DrawFrame(g, 1, screenWidth - levelLayout[3][1] - 8,
                    levelLayout[7][2] / 2 + levelLayout[3][2] + offsetY, 1);
            offsetY += levelLayout[4][2];
        }
        menuSheet.DrawFrame(g, 3, 50 * screenWidth / 100, 8 * screenHeight / 100, 0);
        menuSheet.DrawFrame(g, 2, screenWidth / 2 - levelLayout[3][1],
                levelLayout[7][2] / 2 + levelLayout[3][2] + offsetY, 0);
        menuSheet.DrawFrame(g, 2, screenWidth - levelLayout[3][1] - 8,
                levelLayout[7][2] / 2 + levelLayout[3][2] + offsetY, 1);
    }

    /**
     * Sets menuItemCount for the current menu, then draws its rows at y = 79 + 37i (79, 116, 153,
     * 190, 227). Key handlers read menuItemCount and selectorDrawY, so they follow the last paint.
     */
    private void drawMenuButtons(Graphics g) {
        // Main and pause menus have 5 rows. The play menu has 3 with progress and enough money,
        // else 2; the help menu has 2.
        menuItemCount = 5;
        if (screenId == 7) {
            menuItemCount = 5;
        } else if (screenId == 12) {
            menuItemCount = 5;
        } else if (screenId != 19 && levelIndex > 0) {
            if (Constant.TOTALMONEY >= Constant.Towercost[selectedStageIndex]) {
                menuItemCount = 3;
            } else {
                menuItemCount = 2;
            }
        } else {
            menuItemCount = 2;
        }
        // selectorDrawY always follows menuScrollPos; with touch mode's -10 it lands above the
        // first row.
        for (int i = 0; i < menuItemCount; i++) {
            int pos = menuSpacing * screenHeight / 100 * i;
            int selectedPos = menuSpacing * screenHeight / 100 * menuScrollPos;
            itemDrawY = levelLayout[2][2] + levelLayout[6][2] * i + pos;
            selectorDrawY = levelLayout[2][2] + levelLayout[6][2] * menuScrollPos + selectedPos;
            // The highlighted row gets frame 6 caps at x 30 and 210; others get frame 4.
            if (i == menuScrollPos) {
                menuSheet.DrawFrame(g, 6, (screenWidth - 9 * levelLayout[6][1]) / 2,
                        levelLayout[2][2] + levelLayout[6][2] * i + pos, 0);
                menuSheet.DrawFrame(g, 6, (screenWidth + 9 * levelLayout[6][1]) / 2,
                        levelLayout[2][2] + levelLayout[6][2] * i + pos, 1);
            } else {
                menuSheet.DrawFrame(g, 4, (screenWidth - 9 * levelLayout[6][1]) / 2,
                        levelLayout[2][2] + levelLayout[6][2] * i + pos, 0);
                menuSheet.DrawFrame(g, 4, (screenWidth + 9 * levelLayout[6][1]) / 2,
                        levelLayout[2][2] + levelLayout[6][2] * i + pos, 1);
            }
            // Each non-highlighted row draws seven 20-pixel fills from x = 50, the highlight fill
            // at selectorDrawY, then every label of this menu, so labels are painted over both row
            // styles.
            if (i != menuScrollPos) {
                int x = (screenWidth - 7 * levelLayout[6][1]) / 2;
                // Fills span 50 to 190, between the caps.
                for (int j = 1; j < 8; j++) {
                    menuSheet.DrawFrame(g, 5, x, itemDrawY, 0);
                    menuSheet.DrawFrame(g, 7, x, selectorDrawY, 0);
                    x += levelLayout[6][1];
                }
                if (screenId == 7) {
                    bigFont.drawString(g, Constant.Menu_Map,
                            (screenWidth - bigFont.getStringWidth(Constant.Menu_Map)) / 2,
                            22 * screenHeight / 100 + rowYOffsets[0], 0);
                    bigFont.drawString(g, Constant.Menu_Instructions,
                            (screenWidth - bigFont.getStringWidth(Constant.Menu_Instructions)) / 2,
                            35 * screenHeight / 100 + rowYOffsets[1], 0);
                    bigFont.drawString(g, Constant.Menu_About,
                            (screenWidth - bigFont.getStringWidth(Constant.Menu_About)) / 2,
                            48 * screenHeight / 100 + rowYOffsets[2], 0);
                    bigFont.drawString(g, Constant.Menu_More,
                            (screenWidth - bigFont.getStringWidth(Constant.Menu_More)) / 2,
                            61 * screenHeight / 100 + rowYOffsets[3], 0);
                    bigFont.drawString(g, Constant.Play_exit, (screenWidth - bigFont.getStringWidth(Constant.Play_exit)) / 2,
                            74 * screenHeight / 100 + rowYOffsets[4], 0);
                }
                // Play menu labels follow the row layout: continue, profile, new with progress and
                // enough money; otherwise new, profile.
                if (screenId == 9) {
                    if (levelIndex > 0) {
                        if (Constant.TOTALMONEY >= Constant.Towercost[selectedStageIndex]) {
                            bigFont.drawString(g, Constant.Menu_continue,
                                    (screenWidth - bigFont.getStringWidth(Constant.Menu_continue)) / 2,
                                    22 * screenHeight / 100 + rowYOffsets[0], 0);
                            bigFont.drawString(g, Constant.Menu_new,
                                    (screenWidth - bigFont.getStringWidth(Constant.Menu_new)) / 2,
                                    48 * screenHeight / 100 + rowYOffsets[2], 0);
                        } else {
                            bigFont.drawString(g, Constant.Menu_new,
                                    (screenWidth - bigFont.getStringWidth(Constant.Menu_new)) / 2,
                                    22 * screenHeight / 100 + rowYOffsets[0], 0);
                        }
                    } else {
                        bigFont.drawString(g, Constant.Menu_new,
                                (screenWidth - bigFont.getStringWidth(Constant.Menu_new)) / 2,
                                22 * screenHeight / 100 + rowYOffsets[0], 0);
                    }
                    bigFont.drawString(g, Constant.Menu_prof,
                            (screenWidth - bigFont.getStringWidth(Constant.Menu_prof)) / 2,
                            35 * screenHeight / 100 + rowYOffsets[1], 0);
                }
                if (screenId == 19) {
                    bigFont.drawString(g, Constant.Menu_Instructions1,
                            (screenWidth - bigFont.getStringWidth(Constant.Menu_Instructions1)) / 2,
                            22 * screenHeight / 100 + rowYOffsets[0], 0);
                    bigFont.drawString(g, Constant.Menu_Instructions2, (screenWidth - bigFont.getStringWidth(Constant.Menu_Instructions2)) / 2,
                            35 * screenHeight / 100 + rowYOffsets[1], 0);
                }
                if (screenId == 12) {
                    bigFont.drawString(g, Constant.Menu_Resume,
                            (screenWidth - bigFont.getStringWidth(Constant.Menu_Resume)) / 2,
                            22 * screenHeight / 100 + rowYOffsets[0], 0);
                    bigFont.drawString(g, Constant.Menu_Replay,
                            (screenWidth - bigFont.getStringWidth(Constant.Menu_Replay)) / 2,
                            35 * screenHeight / 100 + rowYOffsets[1], 0);
                    bigFont.drawString(g, Constant.Menu_map,
                            (screenWidth - bigFont.getStringWidth(Constant.Menu_map)) / 2,
                            48 * screenHeight / 100 + rowYOffsets[2], 0);
                    bigFont.drawString(g, Constant.Menu_Home, (screenWidth - bigFont.getStringWidth(Constant.Menu_Home)) / 2,
                            61 * screenHeight / 100 + rowYOffsets[3], 0);
                    bigFont.drawString(g, Constant.Menu_Exit,
                            (screenWidth - bigFont.getStringWidth(Constant.Menu_Exit)) / 2,
                            74 * screenHeight / 100 + rowYOffsets[4], 0);
                }
            }
        }
    }

    /**
     * Draws each node as locked (11) or current (9), then completed ones (record 1) with module 15
     * and a flag. The tower marker goes on unlockedLevel and the cursor marker on selectedLevel.
     */
    private void drawMapNodes(Graphics g) {
        for (int i = 0; i < mapNodePositions.length; i++) {
            if (i != unlockedLevel) {
                mapSheet.DrawModule(g, 11, mapNodePositions[i][0], mapNodePositions[i][1], 0);
            }
            if (i == unlockedLevel) {
                mapSheet.DrawModule(g, 9, mapNodePositions[i][0], mapNodePositions[i][1], 0);
            }
        }
        int currentLevelIndex = unlockedLevel;
        // Only indexes up to levelIndex have records, so later nodes never show as completed.
        for (int i = 0; i < levelCount.length; i++) {
            if (levelCount[i] == 1) {
                mapSheet.DrawModule(g, 15, mapNodePositions[i][0], mapNodePositions[i][1], 0);
                flagFrames.render(g, mapNodePositions[i][0] + 8 * screenWidth / 100 + flagOffsetX,
                        0 + mapNodePositions[i][1] - 5 * screenHeight / 100, 0, true);
            }
        }
        // Node positions are in map coordinates; the caller's translation places them on screen.
        towerSelectFrames.render(g, mapNodePositions[currentLevelIndex][0] - 2 * screenWidth / 100,
                0 + mapNodePositions[currentLevelIndex][1] - 1 * screenHeight / 100, 0, true);
        mapMarkerFrames.render(g, mapNodePositions[selectedLevel][0] + 5 * screenWidth / 100,
                0 + mapNodePositions[selectedLevel][1] - 12 * screenHeight / 100, 0, true);
    }

    /**
     * Static map decorations in map coordinates.
     */
    private void drawCloudsAndBirds(Graphics g) {
        for (int i = 0; i < cloudPositions.length; i++) {
            mapSheet.DrawModule(g, 7, cloudPositions[i][0], cloudPositions[i][1], 0);
        }
        for (int i = 0; i < birdPositions.length; i++) {
            mapSheet.DrawModule(g, 8, birdPositions[i][0], birdPositions[i][1], 0);
        }
    }

    /**
     * Integer ratios: only whole multiples scale, and a smaller source size gives 0.
     */
    private void rescaleMapNodes(int fromWidth, int fromHeight, int toWidth, int toHeight) {
        int scaleX = fromWidth / toWidth;
        int scaleY = fromHeight / toHeight;
        for (int i = 0; i < mapNodePositions.length; i++) {
            mapNodePositions[i][0] = mapNodePositions[i][0] * scaleX;
            mapNodePositions[i][1] = mapNodePositions[i][1] * scaleY;
        }
    }

    /**
     * Enemy subset range for the current pace. Each level owns four consecutive LevelRange rows,
     * so level 2 at pace 1 uses row 1 + 8 = 9. Bounds are inclusive, so a range of 3 to 5 gives 3
     * picks.
     */
    private void loadSpawnRange(int levelIndex) {
        spawnRangeMin = Constant.LevelRange[currentPaceIndex + (levelIndex << 2)][0];
        spawnRangeMax = Constant.LevelRange[currentPaceIndex + (levelIndex << 2)][1];
        spawnRangeSize = spawnRangeMax - spawnRangeMin + 1;
    }

    /**
     * spawn the next enemy unit, picking one not used yet in the current wave
     */
    public final void spawnNextUnit() {
        // When every subset in the range has been used, go to the next pace (or wrap to 0 after
        // the last) and reload the range.
        if (spawnRangeSize == spawnCount) {
            if (currentPaceIndex < Constant.ENEMY_GENERATION_SET1.length - 1) {
                currentPaceIndex++;
                spawnCount = 0;
                loadSpawnRange(currentLevel);
            } else {
                currentPaceIndex = 0;
                loadSpawnRange(currentLevel);
                spawnCount = 0;
            }
        }
        // Applies the pace before picking, so the model uses the set the range came from.
        gameModel.set_set(currentPaceIndex);
        // After the first pick in a range, rerollSpawn redraws until the pick differs from the
        // earlier ones.
        if (spawnCount > 0) {
            lastSpawnTime = System.currentTimeMillis();
            randomPick = GameModel.randomInRange(spawnRangeMin, spawnRangeMax);
            rerollSpawn(spawnCount, randomPick);
        } else {
            lastSpawnTime = System.currentTimeMillis();
            randomPick = GameModel.randomInRange(spawnRangeMin, spawnRangeMax);
        }
        gameModel.set_subset(randomPick);
        // Stored at position spawnCount so rerollSpawn can check it on later picks.
        spawnHistory[spawnCount] = randomPick;
        spawnCount++;
    }

    /**
     * Redraws randomPick while it equals one of the first maxIndex history entries. spawnNextUnit
     * calls it only while spawnCount is below the range size, so an unused value remains; each
     * collision adds a recursion level.
     */
    private void rerollSpawn(int maxIndex, int pick) {
        for (int i = 0; i < maxIndex; i++) {
            if (pick == spawnHistory[i]) {
                randomPick = GameModel.randomInRange(spawnRangeMin, spawnRangeMax);
                rerollSpawn(maxIndex, randomPick);
                return;
            }
        }
    }

    /**
     * Undoes the pan shift from drawSkyBackground so the top bar stays fixed: two halves of frame
     * 1 either side of centre, frame 0 at the left, frame 22 at x = screenWidth.
     */
    private static void drawTopBar(Graphics g) {
        g.translate(-Constant.pan_X, 0);
        gameplaySprites.DrawFrame(g, 1, 50 * screenWidth / 100 - gameplaySprites.getFrameWidth(1), 0, 0);
        gameplaySprites.DrawFrame(g, 1, 50 * screenWidth / 100 + gameplaySprites.getFrameWidth(1), 0, 1);
        gameplaySprites.DrawFrame(g, 0, 0, 0, 0);
        gameplaySprites.DrawFrame(g, 22, screenWidth - gameplaySprites.getFrameWidth(22) + gameplaySprites.getFrameWidth(22),
                0, 1);
    }

    /**
     * Tiles the map ground with 74x65 modules from y = -80: x steps 0, 74, ..., 518, eight tiles
     * per row, then the next row. 481 iterations give about 60 rows.
     */
    private static void drawGroundTiles(Graphics g) {
        int x = 0;
        int y = screenHeight - 400;
        for (int i = 0; i <= 480; i++) {
            mapSheet.DrawModule(g, 10, x, y, 0);
            if (x < 480) {
                x += 74;
            } else {
                x = 0;
                y += 65;
            }
        }
    }

    /**
     * Builds the loading panel from loadingBackground pieces: a 5x5 grid of 24-pixel fills, top
     * and bottom edges, side edges, and corner frame 0 with arguments 0-3. After the loop x = 36 +
     * 120 = 156 and y = 80 + 120 = 200, and the last corners sit 48 pixels beyond those.
     */
    private void drawLoadingPanel(Graphics g) {
        int x = 0;
        int y = 0;
        loadingBackground.DrawFrame(g, 0, mapX, mapY, 0);
        for (int i = 1; i <= mapGridOffset; i++) {
            x = mapX + i * 24;
            int topY = mapY + 1;
            int leftX = mapX + 1;
            y = mapY + i * 24;
            // Right edge x shrinks as i grows, so each pass lands at the same x: x - 1 + 48 + 24 *
            // (5 - i) = mapX + 167.
            int rightX = x - 1 + 48 + 24 * (mapGridOffset - i);
            int rightY = mapY + i * 24;
            for (int j = 1; j <= mapGridOffset; j++) {
                loadingBackground.DrawFrame(g, 3, x, mapY + j * 24, 0);
            }
            loadingBackground.DrawFrame(g, 1, x, topY, 0);
            loadingBackground.DrawFrame(g, 2, leftX, y, 0);
            loadingBackground.DrawFrame(g, 2, rightX, rightY, 1);
            loadingBackground.DrawFrame(g, 1, x, mapY + mapGridOffset * 24 + 48 - 1, 2);
        }
        loadingBackground.DrawFrame(g, 0, x + 48, mapY, 1);
        loadingBackground.DrawFrame(g, 0, mapX, y + 48, 2);
        loadingBackground.DrawFrame(g, 0, x + 48, y + 48, 3);
    }

    /**
     * Same grid with map sheet edge and corner frames. On the level panel screen it adds wealth,
     * the level's cost (0 if completed), and the attack button, or the insufficient-money text.
     */
    private void drawLevelPanel(Graphics g) {
        int x = 0;
        int y = 0;
        mapSheet.DrawFrame(g, 15, mapX, mapY, 0);
        for (int i = 1; i <= mapGridOffset; i++) {
            x = mapX + i * 24;
            int topY = mapY + 1;
            int leftX = mapX + 1 + 24;
            y = mapY + i * 24;
            int rightX = x - 1 + 24 + 24 * (mapGridOffset - i);
            int rightY = mapY + i * 24;
            for (int j = 1; j <= mapGridOffset; j++) {
                loadingBackground.DrawFrame(g, 3, x, mapY + j * 24, 0);
            }
            mapSheet.DrawFrame(g, 16, x, topY, 0);
            mapSheet.DrawFrame(g, 18, leftX, y, 1);
            mapSheet.DrawFrame(g, 18, rightX, rightY, 0);
            mapSheet.DrawFrame(g, 16, x, mapY + mapGridOffset * 24 + 48 - 1, 2);
        }
        mapSheet.DrawFrame(g, 17, x + 24, mapY, 0);
        mapSheet.DrawFrame(g, 15, mapX, y + 48, 2);
        mapSheet.DrawFrame(g, 17, x + 24, y + 48, 2);
        // Only screen 14 gets the details; the locked screen draws just the panel and its own
        // text.
        if (screenId == 14) {
            if (Constant.TOTALMONEY >= Constant.Towercost[selectedStageIndex]) {
                mapSheet.DrawFrame(g, 7, mapX + 15 * screenWidth / 100, mapY + 10 * screenHeight / 100, 0);
                mapSheet.DrawFrame(g, 8, mapX + 15 * screenWidth / 100, mapY + 25 * screenHeight / 100, 0);
                smallFont.drawPage(g, "" + savedWealth, mapX + 15 * screenWidth / 100 + screenWidth >> 1,
                        mapY + 12 * screenHeight / 100, screenWidth, screenHeight, Graphics.LEFT);
                // Matches the pay rule: completed levels show cost 0, and levels without a record
                // show their Towercost.
                if (selectedStageIndex < levelCount.length) {
                    if (levelCount[selectedStageIndex] != 0 && levelCount[selectedStageIndex] != -1) {
                        smallFont.drawPage(g, "0", mapX + 15 * screenWidth / 100 + screenWidth >> 1,
                                mapY + 27 * screenHeight / 100, screenWidth, screenHeight, Graphics.LEFT);
                    } else {
                        smallFont.drawPage(g, "" + Constant.Towercost[selectedStageIndex],
                                mapX + 15 * screenWidth / 100 + screenWidth >> 1, mapY + 27 * screenHeight / 100,
                                screenWidth, screenHeight, Graphics.LEFT);
                    }
                } else {
                    smallFont.drawPage(g, "" + Constant.Towercost[selectedStageIndex],
                            mapX + 15 * screenWidth / 100 + screenWidth >> 1, mapY + 27 * screenHeight / 100,
                            screenWidth, screenHeight, Graphics.LEFT);
                }
                // play button
                if (okPressed) {
                    mapSheet.DrawFrame(g, 13, mapX + 17 * screenWidth / 100, mapY + 37 * screenHeight / 100, 0);
                } else {
                    mapSheet.DrawFrame(g, 14, mapX + 17 * screenWidth / 100, mapY + 37 * screenHeight / 100, 0);
                }
                smallFont.drawString(g, Constant.Play_attack,
                        mapX + 17 * screenWidth / 100 + (90 - smallFont.getStringWidth(Constant.Play_attack)) / 2,
                        mapY + 37 * screenHeight / 100 + (24 - smallFont.getStringHeight(Constant.Play_attack)) / 2, 0);
                // Keypad mode also gets the bottom OK button, which the left soft key drives.
                if (!touchMode) {
                    drawOkButton(g);
                }
            } else {
                // Unaffordable: only the message is shown; the attack button is omitted.
                smallFont.drawPage(g, Constant.Insufficientmoney_str, mapX + 8 * screenWidth / 100,
                        mapY + 8 * screenHeight / 100, 55 * screenWidth / 100, screenHeight, Graphics.LEFT);
            }
        }
    }

    /**
     * Draws a vertical scroll track at the right edge and a horizontal one at the top, each with a
     * thumb. The thumbs move every frame while scrollDirection is set, within their bounds.
     */
    private void drawScrollBars(Graphics g) {
        mapSheet.DrawModule(g, 26, screenWidth - 4 - 8, 0, 2);
        // 320 / 20 = 16 blocks; the last gets the end cap.
        int numVerticalBlocks = screenHeight / 20;
        for (int i = 1; i < numVerticalBlocks; i++) {
            int blockY = i * 20;
            if (i == numVerticalBlocks - 1) {
                mapSheet.DrawModule(g, 26, screenWidth - 4 - 8, blockY, 1);
            } else {
                mapSheet.DrawModule(g, 27, screenWidth - 4 - 5, blockY, 0);
            }
        }
        // Vertical thumb step is 4 * (320 / 80) = 16 pixels per frame, moving up for direction 0
        // until y is at most 20.
        if (scrollDirection == 0 && scrollBarY > 20) {
            scrollBarY -= scrollStep * (screenHeight / (400 - screenHeight));
        }
        if (scrollDirection == 1 && scrollBarY < 95 * screenHeight / 100 - 20) {
            scrollBarY += scrollStep * (screenHeight / (400 - screenHeight));
        }
        mapSheet.DrawModule(g, 28, scrollBarX, scrollBarY, 0);
        mapSheet.DrawModule(g, 23, 0, 1, 0);
        // 240 / 20 = 12 horizontal blocks, the last one capped.
        int numHorizontalBlocks = screenWidth / 20;
        for (int i = 1; i < numHorizontalBlocks; i++) {
            int blockX = i * 20;
            if (i == numHorizontalBlocks - 1) {
                mapSheet.DrawModule(g, 23, blockX, 1, 1);
            } else {
                mapSheet.DrawModule(g, 24, blockX, 4, 0);
            }
        }
        // Horizontal step is 4 * (240 / 240) = 4, matching the map's scroll step.
        if (scrollDirection == 3 && sliderX >= scrollStep + 4 + 1) {
            sliderX -= scrollStep * (screenWidth / (480 - screenWidth));
        }
        if (scrollDirection == 2 && sliderX < 94 * screenWidth / 100 - 8) {
            sliderX += scrollStep * (screenWidth / (480 - screenWidth));
        }
        mapSheet.DrawModule(g, 25, sliderX, sliderY, 0);
    }

    /**
     * Charges a level's entry cost and saves the new wealth; callers check affordability first.
     */
    private void pay(int i) {
        int amountToSubtract = Constant.Towercost[i];
        // No lower bound here; the TOTALMONEY >= Towercost checks before each call keep it from
        // going negative.
        Constant.TOTALMONEY -= amountToSubtract;
        gameModel.saveStore.saveWealth(Constant.TOTALMONEY);
    }

    /**
     * Touch mode clears the highlight with -10; keypad mode highlights the first row.
     */
    private void resetScroll() {
        if (touchMode) {
            menuScrollPos = -10;
            return;
        }
        menuScrollPos = 0;
    }

    /**
     * Shows the arrows for the map region around selectedLevel: nodes 0-3 right and upper, 4-7
     * right and lower, 8-11 left and lower, 12-15 left and upper. Values outside 0-15 leave the
     * array unchanged.
     */
    private void updateScrollArrows() {
        if (selectedLevel <= 3) {
            scrollArrowVisible[0] = 0;
            scrollArrowVisible[1] = 1;
            scrollArrowVisible[2] = 1;
            scrollArrowVisible[3] = 0;
            return;
        }
        if (selectedLevel > 3 && selectedLevel <= 7) {
            scrollArrowVisible[0] = 0;
            scrollArrowVisible[1] = 1;
            scrollArrowVisible[2] = 0;
            scrollArrowVisible[3] = 1;
            return;
        }
        if (selectedLevel > 7 && selectedLevel <= 11) {
            scrollArrowVisible[0] = 1;
            scrollArrowVisible[1] = 0;
            scrollArrowVisible[2] = 0;
            scrollArrowVisible[3] = 1;
            return;
        }
        if (selectedLevel > 11 && selectedLevel <= 15) {
            scrollArrowVisible[0] = 1;
            scrollArrowVisible[1] = 0;
            scrollArrowVisible[2] = 1;
            scrollArrowVisible[3] = 0;
        }
    }
}
