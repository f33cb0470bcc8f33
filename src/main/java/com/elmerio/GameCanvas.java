/*
 * Runs the game's single full-screen canvas as a numbered-state machine. changeState loads or
 * frees the sprite sheets and fonts a state needs and then records it, paint draws whichever state
 * is current, and the key and pointer handlers turn input into further state changes. A thread
 * started by runApp repaints at a fixed pace and drives the timed states, including the loading
 * state 11, which waits 500 ms and then enters the target stored by setLoadTarget. Keys are
 * ignored when the device reports pointer events, and several key handlers replay pointerPressed
 * with synthetic coordinates so both inputs share one hit test. Saved progress is read from
 * gameLogic.recordStorage into levelStars, unlockedWave and the coin total, which decide what the
 * map lets the player start and what it costs.
 */
package com.elmerio;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import com.elmerio.promotion.PromotionCanvas;

import gtantra.GAnim;
import gtantra.GFont;
import gtantra.GTantra;

/**
 * One instance serves every screen. Its frame loop, its key and pointer callbacks and paint all
 * branch on the shared static screenState, so any new screen needs a paint case, input cases and,
 * where it draws sheets, a changeState branch that loads them.
 */
public final class GameCanvas
        extends Canvas
        implements Runnable {
    /**
     * Current screen number, read through screenState() by paint and every input handler. Only
     * changeState assigns it, and it does so after that state's resources have been loaded.
     */
    private static int screenState;
    /**
     * Target state for the loading screen (state 11), entered once that screen has been up for
     * more than 500 ms. It is set by setLoadTarget just before changeState(11). paint also reads
     * it to choose between the "Loading..." and "Saving Progress..." captions.
     */
    private static int loadState;
    /**
     * Serves two clocks. runApp stamps it when the logo appears, and run measures 2000 ms and 4000
     * ms from it to move from logo to splash to main menu. In gameplay, pointerPressed ignores
     * slot taps within 400 ms of it and restamps it on each accepted tap.
     */
    private long lastTapTime = 0L;
    /**
     * Stamped by changeState(11). run leaves the loading screen once more than 500 ms have passed
     * since this time.
     */
    private static long loadStartTime = 0L;
    /**
     * Loaded by changeState(0) and dropped by changeState(1) and by the main-menu paint. While it
     * is null, paint state 0 draws only the white fill.
     */
    private static Image logoImage;
    /**
     * Level index used to pick rows of Constant.LevelRange and Constant.Levellock. It changes only
     * through selectLevel, which also derives Constant.filldiff from it.
     */
    private static int currentLevel = 1;
    /**
     * Menu row hit by the last pointer press in states 7, 9, 12 and 19, or -1 for none. Releases
     * act on it and mostly reset it to -1. The pause menu keeps 2 or 3, so the leave confirmation
     * (state 22) can tell which exit was picked.
     */
    private static int selectedMenuItem = -1;
    /**
     * Map level last opened in the level panel. It indexes Constant.Towercost for every price
     * check and is handed to selectLevel when an attack starts.
     */
    private static int selectedLevelIndex = 0;
    /**
     * Board that spawns, updates and draws units and owns recordStorage. It is created in the
     * constructor before ensureProgress and prepareLevel, because both read storage through it.
     */
    private GameBoard gameLogic = null;
    /**
     * Row count of the menu last drawn, recomputed by drawLevelSelect on every frame. Key
     * navigation wraps cursorIndex within 0..menuCount-1, and the menu hit tests loop over this
     * many rows.
     */
    private int menuCount;
    private MyTimer timer;
    /**
     * Set by a gameplay press on the matching unit slot and consumed on release. Slot 0 spawns
     * type 5, slot 1 type 8, slot 2 type 6 and slot 3 type 7, and each flag is cleared once its
     * unit is spawned.
     */
    private boolean slot0Pressed = false;
    private boolean slot2Pressed = false;
    private boolean slot3Pressed = false;
    private boolean slot1Pressed = false;
    /**
     * Set when the lower-left control (left soft key or button2) is pressed on the result screens
     * 3, 4 and 17, and by some keys on states 5 and 13. On the result screens, the button2 release
     * and the left soft key in states 4 and 17 act only when it is set.
     */
    private boolean secondaryHeld = false;
    /**
     * Highlighted menu row for key navigation. In touch mode it rests at -10, which matches no
     * row, so no row is highlighted.
     */
    private int cursorIndex = 0;
    /**
     * Tower count from recordStorage.loadTower(), shown on the profile screen (state 10).
     */
    private int wonTowers = 0;
    /**
     * Tutorial page shown in state 20, kept within 1..4 by the page handlers. paint subtracts 1
     * from it to index the icon frames and the Constant text arrays.
     */
    private int tutorialPage = 1;
    /**
     * Loaded by changeState(1) and released by changeState(7) when the main menu opens.
     */
    private static Image splashImage;
    /**
     * Sprite sheets are static and shared. changeState creates each one the first time it is
     * needed, and entering gameplay frees the map and menu sheets. A draw method may therefore run
     * only in states whose changeState branch, or an earlier one, loaded the sheets it uses.
     */
    static GTantra soldierSwordSheet;
    static GTantra soldierArcherSheet;
    static GTantra gameplaySheet;
    private static GTantra loadingBgSheet;
    static GTantra horseRiderSheet;
    private static GTantra coinSheet;
    private static GTantra mapSheet;
    static GTantra catapultSheet;
    static GTantra catapultDestroySheet;
    private static GTantra bgSheet;
    private static GTantra menuSheet;
    static GTantra archerArrowSheet;
    private static GTantra tutorialIconSheet;
    /**
     * Animations built on the sheets above. Most are created only when null. changeState(6)
     * rebuilds the map animations on every entry.
     */
    private static GAnim cursorFrame;
    private static GAnim handUpFrame;
    private static GAnim handDownFrame;
    static GAnim coinCollectFrame;
    private static GAnim flagFrame;
    private static GAnim arrowFrame;
    private static GAnim mapDownArrowFrame;
    private static GAnim menuIconFrame;
    private static GAnim menuPlayFrame;
    private static GAnim menuBackFrame;
    private static GAnim helpLeftArrowFrame;
    private static GAnim helpRightArrowFrame;
    private static GAnim towerSelectFrame;
    private static GAnim towerArrowFrame;
    private static GAnim pointerFrame;
    static GAnim coinFrame;
    /**
     * smallFont and digitFont are created in changeState(7) and kept. largeFont is set to null
     * when gameplay starts and is rebuilt by changeState 3, 4, 7 or 12.
     */
    static GFont smallFont;
    private static GFont digitFont;
    private static GFont largeFont;
    /**
     * Owning midlet. It supplies the Display for showInfoForm and is passed to the promotion and
     * info screens.
     */
    private TDMidlet midlet;
    /**
     * True while gameplay is suspended. It is set by hideNotify and by the pause toggle, and
     * cleared by the resume choices and level starts. paint state 2 draws nothing while it is set.
     */
    private boolean paused = false;
    /**
     * When set, states 14 and 16 paint the full title background before their panel; otherwise
     * they paint only the panel and buttons. showNotify sets it, and leaving those states clears
     * it.
     */
    private boolean redrawBackground = false;
    long levelStartTime;
    long lastRollTime;
    /**
     * Value drawn by the most recent nextRoll and passed to gameLogic.set_subset.
     */
    private int rolledValue;
    /**
     * Values already drawn from the current range, filled from index 0 up to rollCount - 1 so that
     * rerollIfDuplicate can reject repeats. Its length comes from ENEMY_GENERATION_SET1 for the
     * current set, so a range may not hold more values than that.
     */
    private int[] rolledValues;
    /**
     * Number of values drawn from the current range. When it equals rangeSize every value has been
     * used, and nextRoll moves to the next range.
     */
    private int rollCount = 0;
    /**
     * Inclusive bounds of the range read by loadRange from Constant.LevelRange. rangeSize is
     * rangeMax - rangeMin + 1. The defaults 0..2 (size 3) are what resetLevel restores.
     */
    private int rangeMin = 0;
    private int rangeMax = 2;
    private int rangeSize;
    /**
     * Which of the level's four LevelRange rows is in use. nextRoll advances it and wraps it to 0.
     */
    private int rangeIndex = 0;
    /**
     * Set once any map scroll starts. While it is set, paint state 6 steps the map by scrollStep
     * in scrollDirection on each frame until that direction's limit.
     */
    private boolean moving = false;
    /**
     * Slot selector for key-mode gameplay. RIGHT steps it 1, 2, 3 and back to 0, LEFT steps it
     * down with 0 wrapping to 3, and selectedSlot follows its value.
     */
    private int pressCounter = 0;
    /**
     * Per-side progress counts that pick the flag and banner frames. The bands below 5, 5-9, 10-11
     * and 12-16 each have their own frame, and values above 16 draw nothing. Both are
     * package-visible and reset to 0 by resetLevel.
     */
    int leftProgress = 0;
    int rightProgress = 0;
    /**
     * Map level currently selected by keys or taps (0..15); pointerFrame is drawn over it. It is
     * reset to unlockedWave whenever the map is reopened. prepareLevel and resetLevel briefly hold
     * the played count in it.
     */
    private int waveIndex = 0;
    /**
     * Number of levels played, from loadPlayed() capped at 15. A value of 0 marks a fresh profile:
     * the first attack then runs the tutorial intro (state 23), and the play menu shows only two
     * rows.
     */
    private int maxWave = -1;
    /**
     * Highest level the player may start: one past the last level index whose stored record is 1,
     * capped at 15. For records {1, 1, 0} it is 2.
     */
    private int unlockedWave = 0;
    /**
     * Map translation. The map is 800 by 450 and is drawn from y = screenHeight - 450. scrollY
     * therefore runs from 0 up to 450 - screenHeight (90 at a height of 360), and scrollX from 0
     * down to about -(800 - screenWidth) (-160 at a width of 640).
     */
    private int scrollX = 0;
    private int scrollY = 0;
    /**
     * Map scroll direction: 0 raises scrollY, 1 lowers it, 2 lowers scrollX, 3 raises it, and -1
     * means none. drawScrollBars also moves its knobs from this value.
     */
    private int scrollDirection = -1;
    /**
     * Corners of the two 60 by 52 soft-key buttons. button1 sits at the right edge and pairs with
     * the right soft key and okHeld; drawLeftButton draws it. button2 sits at the left edge and
     * pairs with the left soft key and selectHeld; drawRightButton draws it.
     */
    private int button1X;
    private int button2X;
    private int button1Y;
    private int button2Y;
    /**
     * Wealth read from storage by prepareLevel and resetLevel and copied into Constant.TOTALMONEY.
     * The profile screen and the level panel show it.
     */
    private int totalCoins;
    /**
     * Stored result for each level index 0..maxWave, read from the records Index0, Index1 and so
     * on. A value of 1 marks a won level. 0 or -1 means attacking the level still costs its
     * Towercost.
     */
    private int[] levelStars;
    /**
     * State that the exit confirmation (state 5) returns to when declined: 7 from the main menu,
     * 12 from the pause menu.
     */
    private int returnState = -1;
    /**
     * True between a gameplay slot press and its release. While it is set, drawLevelMap draws the
     * pressed highlight on the selected slot.
     */
    private boolean dragging = false;
    /**
     * Pressed-look flags. okHeld belongs to button1, selectHeld to button2 and the level panel's
     * attack button, and helpHeld to the gameplay pause button. pointerReleased clears okHeld and
     * selectHeld on every release.
     */
    private boolean okHeld = false;
    private boolean selectHeld = false;
    private boolean helpHeld = false;
    private long nokiaTimer = System.currentTimeMillis();
    /**
     * Which map scroll arrows are shown and tappable: index 0 is left, 1 right, 2 the top arrow
     * (scrolls in direction 0) and 3 the bottom arrow (direction 1). A value of 1 means shown.
     * updateTrackFlags sets them from waveIndex, and reaching a scroll limit swaps the pair for
     * that axis.
     */
    private int[] directionFlags = new int[]{0, 1, 1, 0};
    /**
     * Layout size. Nearly every position is a percentage of it, so 33 * 640 / 100 gives 211 for
     * uiX. Integer division truncates each such product.
     */
    public static int screenWidth = 640;
    public static int screenHeight = 360;
    /**
     * Repeat count for the background tiling loops. With 1, each loop draws its modules once.
     */
    private int bgTileCount = 1;
    /**
     * Hand x positions for the tutorial intro, indexed by introStep. Entries 0-3 lie near the slot
     * lefts 0, 108, 216 and 324, entry 4 lies near the pause button at 569, and entries 5-7 are
     * used with the top bar. introStep stops at 7, so entries 8 and 9 are never indexed.
     */
    private int[] soldierXs = new int[]{0, 112, 224, 336, 564, 18, 310, 617, 110, 460};
    /**
     * Offsets of each slot's coin module and price text from the slot's left edge and the bar top.
     */
    private int labelOffsetX = 58;
    private int labelOffsetY = 22;
    private int iconSize = 28;
    private int menuPadding = 8;
    private int pointOffsetY = -2;
    private int previewOffsetX = -20;
    private int flagOffsetX = -30;
    private int spareOffset = 0;
    /**
     * Base row count for the menu backdrops. drawMenuScreen draws 15, 12 or 10 middle rows
     * depending on the screen, and drawBackdrop draws 11.
     */
    private int waveCount = 15;
    /**
     * Top-left corner of the framed panel. uiX is 211 at a width of 640. uiY starts at 64 at a
     * height of 360; drawPanel rewrites it to 13% (46) for the tutorial intro and back to 18%
     * elsewhere.
     */
    private int uiX = 33 * GameCanvas.screenWidth / 100;
    private int uiY = 18 * GameCanvas.screenHeight / 100;
    /**
     * Number of 24-pixel inner tiles per side in drawPanel and drawSidePanel, giving a 192-pixel
     * square interior.
     */
    private int gridSize = 8;
    /**
     * Extra gap between menu rows as a percentage of the screen height: 3% of 360 is 10 pixels per
     * row.
     */
    private int rowSpacingPct = 3;
    /**
     * Small vertical nudges. Indexes 0-4 shift the menu labels, 6-9 the unit slot icons, 10 the
     * pause icon and 11-14 the greyed slot icons.
     */
    private int[] iconYOffsets = new int[]{0, -1, -2, -3, -5, 16, 5, 7, 4, 6, 11, 3, 4, 4, 4, 3};
    /**
     * Multiplier on the 54-pixel slot width. With 2, slots start every 108 pixels: 0, 108, 216,
     * 324.
     */
    private int columnSpacing = 2;
    private int columns = 1;
    /**
     * Left x of the selected slot, refreshed by drawLevelMap. The FIRE key replays a press at
     * (slotX, bottomY).
     */
    private int slotX = 0;
    /**
     * Top of the gameplay unit bar, set to screenHeight - 72 (288 at a height of 360) by
     * drawScrollingBackground. Until that method first runs it is 0, so every y counts as inside
     * the bar.
     */
    private int bottomY = 0;
    /**
     * Unit slot 0..3 under the cursor. It indexes Constant.USER_GEN_MONEY and the current level's
     * Levellock row.
     */
    private int selectedSlot = 0;
    static int previewX = 240;
    static int previewY = 348;
    static int previewWidth = 243;
    /**
     * Width used to place the right-side flag and banner, so they stay at 85% and 95% of 640
     * whatever screenWidth is.
     */
    public static int baseWidth = 640;
    /**
     * Current positions of the vertical scrollbar knob (wheelX, wheelY) and the horizontal one
     * (sliderX, sliderY). The default fields below hold the values the map resets them to.
     */
    private int wheelX = 629;
    private int wheelY = 326;
    private int sliderX = 5;
    private int sliderY = 2;
    private int scrollStep = 4;
    private int defaultWheelX = 629;
    private int defaultWheelY = 326;
    private int defaultSliderX = 5;
    private int defaultSliderY = 2;
    /**
     * Layout constants, read by column. [2][2] (75) is the y of the first menu row, [6][1] (20)
     * the width unit of a row frame and [6][2] (35) the row pitch. [3][1], [3][2] and [4][2] place
     * the backdrop columns and rows, and [7][2] the backdrop top.
     */
    private int[][] menuItems = new int[][]{{0, 240, 121}, {1, 240, 141}, {2, 70, 75}, {3, 170, 34}, {4, 106, 15}, {5, 106, 38}, {6, 20, 35}, {6, 20, 54}};
    /**
     * Sizes used to place the large map modules relative to the 800 by 450 map.
     */
    private int[][] spriteOffsets = new int[][]{{204, 166}, {255, 125}, {150, 86}, {138, 210}, {196, 196}, {250, 245}, {224, 48}, {68, 63}, {81, 77}, {46, 65}, {74, 65}, {46, 65}, {51, 70}};
    /**
     * Map decorations in map coordinates. A y of the form screenHeight - k% can be negative,
     * because the map's top edge is at screenHeight - 450 (-90 at a height of 360).
     */
    private int[][] coinSpots = new int[][]{{6 * GameCanvas.screenWidth / 100, GameCanvas.screenHeight - 73 * GameCanvas.screenHeight / 100}, {45 * GameCanvas.screenWidth / 100, GameCanvas.screenHeight - 118 * GameCanvas.screenHeight / 100}, {41 * GameCanvas.screenWidth / 100, GameCanvas.screenHeight - 78 * GameCanvas.screenHeight / 100}, {110 * GameCanvas.screenWidth / 100, GameCanvas.screenHeight - 68 * GameCanvas.screenHeight / 100}};
    private int[][] bonusSpots = new int[][]{{13 * GameCanvas.screenWidth / 100, GameCanvas.screenHeight - 22 * GameCanvas.screenHeight / 100}, {96 * GameCanvas.screenWidth / 100, GameCanvas.screenHeight - 28 * GameCanvas.screenHeight / 100}};
    /**
     * Map positions of the 16 level markers, indexed by level. Entry 4 is (23 * 640 / 100, 360 -
     * 113 * 360 / 100) = (147, -46), in the part revealed by scrolling up. Entries with x above
     * 100%, such as 106% (678), are seen only after scrolling right.
     */
    private int[][] levelPoints = new int[][]{{5 * GameCanvas.screenWidth / 100, 75 * GameCanvas.screenHeight / 100}, {16 * GameCanvas.screenWidth / 100, GameCanvas.screenHeight - 40 * GameCanvas.screenHeight / 100}, {4 * GameCanvas.screenWidth / 100, GameCanvas.screenHeight - 59 * GameCanvas.screenHeight / 100}, {14 * GameCanvas.screenWidth / 100, GameCanvas.screenHeight - 65 * GameCanvas.screenHeight / 100}, {23 * GameCanvas.screenWidth / 100, GameCanvas.screenHeight - 113 * GameCanvas.screenHeight / 100}, {35 * GameCanvas.screenWidth / 100, GameCanvas.screenHeight - 116 * GameCanvas.screenHeight / 100}, {43 * GameCanvas.screenWidth / 100, GameCanvas.screenHeight - 105 * GameCanvas.screenHeight / 100}, {50 * GameCanvas.screenWidth / 100, GameCanvas.screenHeight - 93 * GameCanvas.screenHeight / 100}, {106 * GameCanvas.screenWidth / 100, GameCanvas.screenHeight - 100 * GameCanvas.screenHeight / 100}, {108 * GameCanvas.screenWidth / 100, GameCanvas.screenHeight - 120 * GameCanvas.screenHeight / 100}, {115 * GameCanvas.screenWidth / 100, GameCanvas.screenHeight - 122 * GameCanvas.screenHeight / 100}, {115 * GameCanvas.screenWidth / 100, GameCanvas.screenHeight - 102 * GameCanvas.screenHeight / 100}, {105 * GameCanvas.screenWidth / 100, GameCanvas.screenHeight - 60 * GameCanvas.screenHeight / 100}, {115 * GameCanvas.screenWidth / 100, GameCanvas.screenHeight - 55 * GameCanvas.screenHeight / 100}, {110 * GameCanvas.screenWidth / 100, GameCanvas.screenHeight - 45 * GameCanvas.screenHeight / 100}, {100 * GameCanvas.screenWidth / 100, GameCanvas.screenHeight - 45 * GameCanvas.screenHeight / 100}};
    /**
     * True when the device reports pointer events. keyPressed and keyReleased then return at once,
     * and cursorIndex rests at -10.
     */
    private boolean touchMode = false;
    private String platformName;
    /**
     * Only its width is used, to centre the tutorial hand over a slot. A failed load leaves it
     * null.
     */
    private Image handImage;
    private ResourceTextReader textReader;
    /**
     * Screen that showInfoForm puts on the display when the exit confirmation is accepted.
     */
    private TwistCanvas twistCanvas;
    /**
     * Tells resetLevel where to go after a level ends or is left. 2 replays the current level, 4
     * returns to the main menu, and any other value (1 and 3 are used) opens the map.
     */
    private int nextMode = -1;
    /**
     * Number recorded by paint for the state it drew. showNotify maps it back to a state; gameplay
     * (13) reopens as the pause menu and loading (22) as state 11.
     */
    private static int visualMode;
    /**
     * Set by drawLevelSelect. cursorX ends up holding the y of the last row drawn, and cursorY the
     * y of the cursor row. Key selection replays a press at cursorY.
     */
    private int cursorX;
    private int cursorY;
    /**
     * When set, paint state 6 scrolls the map by itself toward the area of the unlocked level. Any
     * manual scroll clears it.
     */
    private boolean autoPlay = true;
    /**
     * Static clock for the tutorial intro. It is reset when the gameplay assets load, when an
     * attack starts and on each tutorial step.
     */
    private static long introTimer = System.currentTimeMillis();
    /**
     * Tutorial intro step 0..7. It indexes soldierXs and the two controls text arrays.
     */
    private int introStep = 0;
    /**
     * Vertical offset of the credits text in state 15. It drops by 1 on each frame and wraps to
     * screenHeight.
     */
    private int creditScroll = 0;

    /**
     * Builds the canvas, detects touch support, loads the localised strings into Constant and
     * seeds saved progress. No screen is entered until runApp calls changeState(0).
     */
    public GameCanvas(TDMidlet midlet) {
        KeyEvent.init(this);
        this.platformName = KeyEvent.getPlatform(this);
        if (this.timer == null) {
            this.timer = new MyTimer();
        }
        this.midlet = midlet;
        this.setFullScreenMode(true);
        this.twistCanvas = new TwistCanvas(midlet);
        // A missing hand.png only prints a trace and leaves handImage null. paint state 23 later
        // reads its width.
        try {
            this.handImage = Image.createImage("/hand.png");
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        // Any device with pointer events is treated as touch-only, and all key input is then
        // ignored by the key handlers.
        boolean hasPointer = this.hasPointerEvents();
        boolean hasRepeat = this.hasRepeatEvents();
        if (hasPointer) {
            this.touchMode = true;
        } else if (hasPointer && hasRepeat) {
            this.touchMode = false;
        }
        // gameLogic must exist before ensureProgress and prepareLevel run below, since both reach
        // recordStorage through it.
        this.gameLogic = new GameBoard(this);
        new Sound();
        this.textReader = new ResourceTextReader();
        // Each menu and result string is looked up by its key in the text resource. If reading
        // fails, a trace is printed and the Constant fields keep whatever values they held.
        try {
            this.textReader.loadText();
            Constant.instruction_str = this.textReader.extractBetween("instruction_str");
            Constant.Menu_Map = this.textReader.extractBetween("Menu_Map");
            Constant.Menu_prof = this.textReader.extractBetween("Menu_prof");
            Constant.Menu_new = this.textReader.extractBetween("Menu_new");
            Constant.Menu_More = this.textReader.extractBetween("Menu_More");
            Constant.Menu_Instructions = this.textReader.extractBetween("Menu_Instructions");
            Constant.Menu_About = this.textReader.extractBetween("Menu_About");
            Constant.Play_gameOver = this.textReader.extractBetween("Play_gameOver");
            Constant.Play_gameWin = this.textReader.extractBetween("Play_gameWin");
            Constant.Play_exit = this.textReader.extractBetween("Play_exit");
            this.textReader.extractBetween("Play_replay");
        }
        catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        // Both scales are integer quotients of equal sizes, so they are 1 and the level points
        // keep their percentage-based values.
        this.rescaleLevelPoints(GameCanvas.screenWidth, GameCanvas.screenHeight, GameCanvas.screenWidth, GameCanvas.screenHeight);
        // margin evaluates to 0. At 640 by 360, button1 therefore lands at (578, 308) and button2
        // at (2, 308).
        int margin = (GameCanvas.screenWidth - GameCanvas.screenWidth) / 2;
        this.button1X = GameCanvas.screenWidth - margin - 2 - 60;
        this.button1Y = GameCanvas.screenHeight - margin - 52;
        this.button2X = margin + 2;
        this.button2Y = GameCanvas.screenHeight - margin - 52;
        // Seeds starting wealth on a fresh profile before prepareLevel reads it back into
        // totalCoins.
        this.ensureProgress();
        this.prepareLevel();
    }

    /**
     * Whenever the stored played count is 0, writes Constant.MONEY as the saved wealth, so a new
     * or reset profile starts with that amount. Any wealth already saved is overwritten in that
     * case.
     */
    private void ensureProgress() {
        if (this.gameLogic.recordStorage.loadPlayed() == 0) {
            this.gameLogic.recordStorage.saveWealth(Constant.MONEY);
        }
    }

    /**
     * Returns the board and canvas to a clean state after a level ends or is left, reloads
     * progress from storage, and routes through the loading screen to the screen chosen by
     * nextMode. Callers set nextMode and call prepareLevel first.
     */
    private void resetLevel() {
        this.redrawBackground = false;
        this.rollCount = 0;
        this.rangeMin = 0;
        this.rangeMax = 2;
        this.unlockedWave = 0;
        this.tutorialPage = 1;
        this.pressCounter = 0;
        this.rangeSize = 3;
        this.rangeIndex = 0;
        this.slotX = 0;
        this.bottomY = 0;
        this.introStep = 0;
        this.gameLogic.TYPE_INDEX = 0;
        this.gameLogic.ENEMY_NUMBER_INDEX = 1;
        this.gameLogic.TIME_INDEX = 2;
        this.gameLogic.genStep = 0;
        this.gameLogic.val = 0;
        this.gameLogic.genStep = 0;
        this.gameLogic.check_animpoint = 0;
        this.gameLogic.archerX = 0;
        this.gameLogic.archerY = 180;
        this.gameLogic.rockx = 0;
        this.gameLogic.rocky = 0;
        this.gameLogic.running = false;
        this.gameLogic.usercount = 0;
        this.gameLogic.enemycount = 0;
        this.gameLogic.firstuser_X = 0;
        this.gameLogic.firstuser_Y = 0;
        this.gameLogic.firstenemy_X = 0;
        this.gameLogic.e_index = 0;
        this.gameLogic.TYPE_INDEX = 0;
        this.gameLogic.ENEMY_NUMBER_INDEX = 1;
        this.gameLogic.TIME_INDEX = 2;
        this.gameLogic.count = 0;
        this.gameLogic.usertower_ctr = 0;
        this.gameLogic.enemytower_ctr = 0;
        Constant.pan_X = 0;
        this.gameLogic.running = true;
        this.gameLogic.userRmsSaved = false;
        this.gameLogic.enemyRmsSaved = false;
        this.cursorIndex = this.touchMode ? -10 : 0;
        // Unit health and attack totals are static fields of UserBody and EnemyBody. They keep
        // their values across levels unless zeroed here.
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
        this.levelStartTime = System.currentTimeMillis();
        this.lastTapTime = System.currentTimeMillis();
        this.paused = false;
        this.selectedSlot = 0;
        this.leftProgress = 0;
        this.rightProgress = 0;
        selectedMenuItem = -1;
        // waveIndex briefly holds the played count, capped at 15, so that maxWave can copy it. The
        // map routes below set it to unlockedWave again.
        this.waveIndex = this.gameLogic.recordStorage.loadPlayed();
        if (this.waveIndex >= 16) {
            this.waveIndex = 15;
        }
        this.maxWave = this.waveIndex;
        this.wonTowers = this.gameLogic.recordStorage.loadTower();
        // One record per played level plus one: with 3 levels played, Index0 to Index3 are read.
        this.levelStars = new int[this.maxWave + 1];
        for (int i = 0; i < this.maxWave + 1; ++i) {
            this.levelStars[i] = this.gameLogic.recordStorage.loadRecord(new StringBuffer().append("Index").append(i).toString());
            // unlockedWave ends one past the last won index. A win at index 5 after a loss at 4
            // still gives 6.
            if (this.levelStars[i] == 1) {
                this.unlockedWave = i + 1;
            }
            if (i > 15) {
                this.unlockedWave = 15;
            }
        }
        if (this.unlockedWave > 15) {
            this.unlockedWave = 15;
        }
        this.totalCoins = this.gameLogic.recordStorage.loadWealth();
        Constant.TOTALMONEY = this.totalCoins;
        this.gameLogic.enemyVector.removeAllElements();
        this.gameLogic.userVector.removeAllElements();
        // Rebuilt for the current generation set, so nextRoll can record every draw of a range
        // from index 0 again.
        this.rolledValues = new int[Constant.ENEMY_GENERATION_SET1[this.gameLogic.get_set()].length];
        // Replay: the level's first range is loaded and its first value drawn before gameplay
        // loads, just as the attack button does. rangeIndex and rollCount were zeroed above.
        if (this.nextMode == 2) {
            this.loadRange(currentLevel);
            this.nextRoll();
            GameCanvas.setLoadTarget(2);
            GameCanvas.changeState(11);
            return;
        }
        // Home: the map scroll and knobs are reset so the next map visit starts at the origin,
        // then the main menu loads.
        if (this.nextMode == 4) {
            this.autoPlay = true;
            this.scrollX = 0;
            this.scrollY = 0;
            this.wheelX = this.defaultWheelX;
            this.wheelY = this.defaultWheelY;
            this.sliderX = this.defaultSliderX;
            this.sliderY = this.defaultSliderY;
            this.waveIndex = this.unlockedWave;
            GameCanvas.setLoadTarget(7);
            GameCanvas.changeState(11);
            return;
        }
        // Map route for nextMode 1, 3 or any other value. The scroll is reset, the selection moves
        // to the unlocked level, the arrows are set for it, and the map loads through the loading
        // screen.
        this.autoPlay = true;
        this.scrollX = 0;
        this.scrollY = 0;
        this.wheelX = this.defaultWheelX;
        this.wheelY = this.defaultWheelY;
        this.sliderX = this.defaultSliderX;
        this.sliderY = this.defaultSliderY;
        this.waveIndex = this.unlockedWave;
        this.updateTrackFlags();
        GameCanvas.setLoadTarget(6);
        GameCanvas.changeState(11);
    }

    /**
     * Reloads saved progress into the canvas (played count, towers, level records, unlocked level,
     * wealth) and resets the per-level counters, without changing the screen. resetLevel repeats
     * most of this and then changes the screen, so callers that end a level run both.
     */
    private void prepareLevel() {
        Constant.pan_X = 0;
        this.redrawBackground = false;
        this.gameLogic.running = true;
        this.rollCount = 0;
        this.tutorialPage = 1;
        this.introStep = 0;
        this.unlockedWave = 0;
        this.gameLogic.TYPE_INDEX = 0;
        this.gameLogic.ENEMY_NUMBER_INDEX = 1;
        this.gameLogic.TIME_INDEX = 2;
        this.gameLogic.genStep = 0;
        this.gameLogic.val = 0;
        this.waveIndex = this.gameLogic.recordStorage.loadPlayed();
        if (this.waveIndex >= 16) {
            this.waveIndex = 15;
        }
        this.maxWave = this.waveIndex;
        this.wonTowers = this.gameLogic.recordStorage.loadTower();
        this.levelStars = new int[this.maxWave + 1];
        for (int i = 0; i < this.maxWave + 1; ++i) {
            this.levelStars[i] = this.gameLogic.recordStorage.loadRecord(new StringBuffer().append("Index").append(i).toString());
            if (this.levelStars[i] == 1) {
                this.unlockedWave = i + 1;
            }
            if (i > 15) {
                this.unlockedWave = 15;
            }
        }
        if (this.unlockedWave > 15) {
            this.unlockedWave = 15;
        }
        this.totalCoins = this.gameLogic.recordStorage.loadWealth();
        Constant.TOTALMONEY = this.totalCoins;
        this.rangeIndex = 0;
        this.cursorIndex = this.touchMode ? -10 : 0;
        this.rolledValues = new int[Constant.ENEMY_GENERATION_SET1[this.gameLogic.get_set()].length];
    }

    /**
     * Draws the current state. Several states also advance animations, scrolling or timers here,
     * so each repaint is one frame of those. Each case records a visualMode for showNotify.
     */
    protected final void paint(Graphics g) {
        switch (GameCanvas.screenState()) {
            case 0: {
                GameCanvas.visualMode = 1;
                g.setColor(0xFFFFFF);
                g.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
                Image logo = logoImage;
                // Null when the load failed or changeState(1) has already freed it; only the fill
                // is drawn then.
                if (logo == null) return;
                g.drawImage(logo, GameCanvas.screenWidth >> 1, GameCanvas.screenHeight >> 1, 3);
                return;
            }
            case 1: {
                GameCanvas.visualMode = 2;
                Image splash = splashImage;
                if (splash == null) return;
                g.drawImage(splash, 0, 0, 0);
                return;
            }
            // Gameplay. The Graphics origin shifts by pan_X for world drawing and back for
            // screen-fixed parts. The background adds pan_X and drawTopBar removes it. The
            // translate below adds it again for flags, units and banners. drawLevelMap removes it
            // for the unit bar, and the final pair of translates cancels out, so filledTower draws
            // at the untranslated origin.
            case 2: {
                GameCanvas.visualMode = 13;
                // Nothing is drawn while paused. That is the case after hideNotify until a
                // pause-menu choice resumes play.
                if (this.paused) return;
                Constant.pan_X = GameBoard.scrollOffset();
                // The camera pan is driven from here only on screens narrower than 600 pixels.
                if (GameCanvas.screenWidth < 600 && Constant.panning) {
                    this.gameLogic.setcamerapann();
                }
                this.drawScrollingBackground(g);
                GameCanvas.drawTopBar(g);
                this.gameLogic.drawTotalMoney(g);
                g.translate(Constant.pan_X, 0);
                // Enemy generation and the unit update run inside paint, so they advance once per
                // repaint.
                this.gameLogic.enemyGenerate();
                this.drawRightFlag(g);
                this.drawLeftFlag(g);
                this.gameLogic.update(g);
                this.gameLogic.drawUser(g);
                this.gameLogic.drawEnemy(g);
                this.drawRightBanner(g);
                this.drawLeftBanner(g);
                this.drawLevelMap(g);
                g.translate(Constant.pan_X, 0);
                g.translate(-Constant.pan_X, 0);
                this.gameLogic.filledTower(g);
                return;
            }
            // Game over. The title is centred by (width - text width) / 2 and the saved wealth is
            // listed. button1's right soft key replays the level, and button2 returns to the map.
            case 3: {
                GameCanvas.visualMode = 14;
                this.drawBackdrop(g);
                GameCanvas.largeFont.drawPage(g, Constant.Play_gameOver, (GameCanvas.screenWidth - GameCanvas.largeFont.getStringWidth(Constant.Play_gameOver)) / 2, (GameCanvas.largeFont.getStringHeight(Constant.Play_gameOver) >> 1) - 10 * GameCanvas.screenHeight / 100, GameCanvas.screenWidth, GameCanvas.screenHeight, 64);
                GameCanvas.smallFont.drawPage(g, new StringBuffer().append("Your Wealth : ").append(Constant.TOTALMONEY).toString(), (GameCanvas.screenWidth - GameCanvas.smallFont.getStringWidth(new StringBuffer().append("Your Wealth : ").append(Constant.TOTALMONEY).toString())) / 2, 48 * GameCanvas.screenHeight / 100, GameCanvas.screenWidth, GameCanvas.screenHeight, 0);
                this.drawRightButton(g);
                this.drawLeftButton(g);
                return;
            }
            // Win screen. The congratulation text appears only for level 15 with more than 15
            // towers stored. Otherwise it shows the fixed 300 reward and the wealth after adding
            // Constant.Towerwin, capped at MAX_MONEY. With 900 coins, a Towerwin of 300 and a cap
            // of 1000, it shows 1000.
            case 4: {
                GameCanvas.visualMode = 15;
                this.drawBackdrop(g);
                if (GameCanvas.currentLevel == 15 && this.gameLogic.recordStorage.loadTower() > 15) {
                    GameCanvas.largeFont.drawPage(g, Constant.Play_congrats, 26 * GameCanvas.screenWidth / 100 + (GameCanvas.largeFont.getStringWidth(Constant.Play_congrats) >> 1), (GameCanvas.largeFont.getStringHeight(Constant.Play_congrats) >> 1) - 15 * GameCanvas.screenHeight / 100, GameCanvas.screenWidth, GameCanvas.screenHeight, 64);
                    // The shift binds after the additions, so x is (10% of width + width - text
                    // width) >> 1 and the 10% offset is halved too. At 640 with a 200-pixel string
                    // that is (64 + 440) >> 1 = 252.
                    GameCanvas.smallFont.drawPage(g, Constant.Play_congrats1, 10 * GameCanvas.screenWidth / 100 + (GameCanvas.screenWidth - GameCanvas.smallFont.getStringWidth(Constant.Play_congrats1)) >> 1, 44 * GameCanvas.screenHeight / 100, 35 * GameCanvas.screenWidth / 100, GameCanvas.screenHeight, 0);
                    GameCanvas.smallFont.drawPage(g, Constant.Play_congrats2, 15 * GameCanvas.screenWidth / 100 + (GameCanvas.screenWidth - GameCanvas.smallFont.getStringWidth(Constant.Play_congrats2)) >> 1, 54 * GameCanvas.screenHeight / 100, 35 * GameCanvas.screenWidth / 100, GameCanvas.screenHeight, 0);
                } else {
                    GameCanvas.largeFont.drawPage(g, Constant.Play_gameWin, (GameCanvas.screenWidth - GameCanvas.largeFont.getStringWidth(Constant.Play_gameWin)) / 2, (GameCanvas.largeFont.getStringHeight(Constant.Play_gameWin) >> 1) - 22 * GameCanvas.screenHeight / 100, GameCanvas.screenWidth, GameCanvas.screenHeight, 64);
                    GameCanvas.smallFont.drawPage(g, "Winning Reward : 300", 39 * GameCanvas.screenWidth / 100, 40 * GameCanvas.screenHeight / 100, GameCanvas.screenWidth, GameCanvas.screenHeight, 0);
                    if (Constant.TOTALMONEY + Constant.Towerwin <= Constant.MAX_MONEY) {
                        GameCanvas.smallFont.drawPage(g, new StringBuffer().append("Your Wealth : ").append(Constant.TOTALMONEY + Constant.Towerwin).toString(), 39 * GameCanvas.screenWidth / 100, 48 * GameCanvas.screenHeight / 100, GameCanvas.screenWidth, GameCanvas.screenHeight, 0);
                    } else {
                        GameCanvas.smallFont.drawPage(g, new StringBuffer().append("Your Wealth : ").append(Constant.MAX_MONEY).toString(), 39 * GameCanvas.screenWidth / 100, 48 * GameCanvas.screenHeight / 100, GameCanvas.screenWidth, GameCanvas.screenHeight, 0);
                    }
                }
                this.drawRightButton(g);
                this.drawLeftButton(g);
                return;
            }
            case 5: {
                GameCanvas.visualMode = 16;
                this.drawMenuScreen(g, 5);
                GameCanvas.smallFont.drawPage(g, Constant.exit_str, 34 * GameCanvas.screenWidth / 100, 35 * GameCanvas.screenHeight / 100, 70 * GameCanvas.screenWidth / 100, GameCanvas.screenHeight, 0);
                this.drawRightButton(g);
                this.drawLeftButton(g);
                return;
            }
            // Map screen. With autoPlay on, the map scrolls toward the band of the unlocked level.
            // Levels 0-3 stay at the origin and 4-5 scroll up to the top edge. Levels 6-7 scroll
            // up and then right by half the slack, 8-11 scroll up and then fully right, and 12-15
            // scroll right only.
            case 6: {
                GameCanvas.visualMode = 9;
                if (this.autoPlay) {
                    if (this.waveIndex >= 0 && this.waveIndex <= 3) {
                        this.scrollX = 0;
                        this.scrollY = 0;
                        this.wheelX = this.defaultWheelX;
                        this.wheelY = this.defaultWheelY;
                        this.sliderX = this.defaultSliderX;
                        this.sliderY = this.defaultSliderY;
                    }
                    if (this.waveIndex > 3 && this.waveIndex <= 5) {
                        if (this.scrollY < 450 - GameCanvas.screenHeight) {
                            this.scrollDirection = 0;
                            this.moving = true;
                        }
                    }
                    if (this.waveIndex > 5 && this.waveIndex <= 7) {
                        if (this.scrollY < 450 - GameCanvas.screenHeight) {
                            this.scrollDirection = 0;
                            this.moving = true;
                        } else if (this.scrollX >= -(800 - GameCanvas.screenWidth) / 2) {
                            this.scrollDirection = 2;
                            this.moving = true;
                        } else {
                            this.scrollDirection = -1;
                            this.autoPlay = false;
                        }
                    }
                    if (this.waveIndex > 7 && this.waveIndex <= 11) {
                        if (this.scrollY < 450 - GameCanvas.screenHeight) {
                            this.scrollDirection = 0;
                            this.moving = true;
                        } else if (this.scrollX >= -(800 - GameCanvas.screenWidth)) {
                            this.scrollDirection = 2;
                            this.moving = true;
                        }
                    }
                    if (this.waveIndex > 11 && this.waveIndex <= 15 && this.scrollX >= -(800 - GameCanvas.screenWidth)) {
                        this.scrollDirection = 2;
                        this.moving = true;
                    }
                }
                // Moves one scrollStep (4 pixels) per frame in scrollDirection. At a limit the
                // step is skipped and that axis's arrow pair flips, so the arrow pointing past the
                // limit hides and the opposite one shows.
                if (this.moving) {
                    switch (this.scrollDirection) {
                        case 0: {
                            if (this.scrollY < 450 - GameCanvas.screenHeight) {
                                this.scrollY += this.scrollStep;
                                break;
                            }
                            this.directionFlags[2] = 0;
                            this.directionFlags[3] = 1;
                            break;
                        }
                        case 1: {
                            if (this.scrollY > 0) {
                                this.scrollY -= this.scrollStep;
                                break;
                            }
                            this.directionFlags[2] = 1;
                            this.directionFlags[3] = 0;
                            break;
                        }
                        case 2: {
                            // Steps while scrollX is still at or above -(800 - width). From 0 in
                            // steps of 4 at a width of 640, it therefore stops at -164.
                            if (this.scrollX >= -(800 - GameCanvas.screenWidth)) {
                                this.scrollX -= this.scrollStep;
                                break;
                            }
                            this.directionFlags[1] = 0;
                            this.directionFlags[0] = 1;
                            break;
                        }
                        case 3: {
                            if (this.scrollX < 0) {
                                this.scrollX += this.scrollStep;
                                break;
                            }
                            this.directionFlags[0] = 0;
                            this.directionFlags[1] = 1;
                            break;
                        }
                    }
                }
                // Everything up to the matching negative translate is drawn in map coordinates,
                // shifted by the scroll.
                g.translate(this.scrollX, this.scrollY);
                GameCanvas.drawGround(g);
                mapSheet.DrawModule(g, 1, 0, GameCanvas.screenHeight - this.spriteOffsets[1][1] + 3 * GameCanvas.screenHeight / 100, 0);
                mapSheet.DrawModule(g, 0, 0, GameCanvas.screenHeight - this.spriteOffsets[1][1] - this.spriteOffsets[0][1] + 3 * GameCanvas.screenHeight / 100, 0);
                mapSheet.DrawModule(g, 2, 15 * GameCanvas.screenWidth / 100, GameCanvas.screenHeight - 450 + this.spriteOffsets[6][1], 0);
                mapSheet.DrawModule(g, 3, 15 * GameCanvas.screenWidth / 100 + this.spriteOffsets[2][0], GameCanvas.screenHeight - 450 + this.spriteOffsets[6][1] - 2 * GameCanvas.screenHeight / 100, 0);
                mapSheet.DrawModule(g, 36, 49 * GameCanvas.screenWidth / 100, 160 + GameCanvas.screenHeight - 450 + this.spriteOffsets[6][1] - 2 * GameCanvas.screenHeight / 100, 0);
                mapSheet.DrawModule(g, 37, 49 * GameCanvas.screenWidth / 100 + 165, 185 + GameCanvas.screenHeight - 450 + this.spriteOffsets[6][1] - 2 * GameCanvas.screenHeight / 100, 0);
                mapSheet.DrawModule(g, 39, 52 * GameCanvas.screenWidth / 100 + 184, 40 + GameCanvas.screenHeight - 450 + this.spriteOffsets[6][1] - 2 * GameCanvas.screenHeight / 100, 0);
                mapSheet.DrawModule(g, 38, 30 * GameCanvas.screenWidth / 100 + 185, 20 + GameCanvas.screenHeight - 450 + this.spriteOffsets[6][1] - 2 * GameCanvas.screenHeight / 100, 0);
                mapSheet.DrawModule(g, 37, 20 * GameCanvas.screenWidth / 100 + 90, 260 + GameCanvas.screenHeight - 450 + this.spriteOffsets[6][1] - 2 * GameCanvas.screenHeight / 100, 0);
                mapSheet.DrawModule(g, 6, 0, GameCanvas.screenHeight - 450, 0);
                mapSheet.DrawModule(g, 4, 800 - this.spriteOffsets[4][0] + 3 * GameCanvas.screenWidth / 100, GameCanvas.screenHeight - 450 + 2 * GameCanvas.screenHeight / 100, 0);
                mapSheet.DrawModule(g, 5, 800 - this.spriteOffsets[5][0] + 7 * GameCanvas.screenWidth / 100, GameCanvas.screenHeight - this.spriteOffsets[5][1] + 3 * GameCanvas.screenHeight / 100, 0);
                this.drawCoins(g);
                this.drawPath(g);
                g.setColor(0xFF0000);
                g.translate(-this.scrollX, -this.scrollY);
                // Scroll bars, the back button and the arrows are drawn in screen coordinates,
                // after the scroll translate is undone.
                this.drawScrollBars(g);
                this.drawLeftButton(g);
                if (this.directionFlags[0] == 1) {
                    GameCanvas.drawArrowLeft(g);
                }
                if (this.directionFlags[1] == 1) {
                    GameCanvas.drawArrowRight(g);
                }
                if (this.directionFlags[2] == 1) {
                    mapDownArrowFrame.render(g, 45 * GameCanvas.screenWidth / 100, 15 * GameCanvas.screenHeight / 100, 0, true);
                }
                if (this.directionFlags[3] != 1) return;
                mapDownArrowFrame.render(g, 45 * GameCanvas.screenWidth / 100, 80 * GameCanvas.screenHeight / 100, 2, true);
                return;
            }
            // Main menu. It frees the logo and draws the five-row list. button2 at the left edge
            // is drawn only in key mode.
            case 7: {
                GameCanvas.visualMode = 3;
                logoImage = null;
                this.drawMenuScreen(g, 7);
                this.drawLevelSelect(g);
                if (this.touchMode) return;
                this.drawRightButton(g);
                return;
            }
            // Instructions text, with button1 to return to the main menu.
            case 8: {
                GameCanvas.visualMode = 10;
                this.drawMenuScreen(g, 7);
                GameCanvas.smallFont.drawPage(g, Constant.instruction_str, 14 * GameCanvas.screenWidth / 100, 25 * GameCanvas.screenHeight / 100, 70 * GameCanvas.screenWidth / 100, GameCanvas.screenHeight, 0);
                this.drawLeftButton(g);
                return;
            }
            // Play menu. Its rows depend on maxWave and on whether the selected level is
            // affordable; see drawLevelSelect.
            case 9: {
                GameCanvas.visualMode = 4;
                this.drawMenuScreen(g, 9);
                this.drawLevelSelect(g);
                this.drawLeftButton(g);
                if (this.touchMode) return;
                this.drawRightButton(g);
                return;
            }
            // Profile: coins and towers beside their icons. The shift applies after the addition,
            // so x is (89 + 640) >> 1 = 364 at a width of 640.
            case 10: {
                GameCanvas.visualMode = 6;
                this.drawMenuScreen(g, 10);
                mapSheet.DrawFrame(g, 7, 38 * GameCanvas.screenWidth / 100, 28 * GameCanvas.screenHeight / 100, 0);
                mapSheet.DrawFrame(g, 8, 38 * GameCanvas.screenWidth / 100, 46 * GameCanvas.screenHeight / 100, 0);
                GameCanvas.smallFont.drawPage(g, new StringBuffer().append("").append(this.wonTowers).toString(), 14 * GameCanvas.screenWidth / 100 + GameCanvas.screenWidth >> 1, 48 * GameCanvas.screenHeight / 100, GameCanvas.screenWidth, GameCanvas.screenHeight, 4);
                GameCanvas.smallFont.drawPage(g, new StringBuffer().append("").append(this.totalCoins).toString(), 14 * GameCanvas.screenWidth / 100 + GameCanvas.screenWidth >> 1, 30 * GameCanvas.screenHeight / 100, GameCanvas.screenWidth, GameCanvas.screenHeight, 4);
                this.drawLeftButton(g);
                return;
            }
            // Loading screen; run leaves it for loadState after 500 ms. It relies on
            // loadingBgSheet from state 0 and smallFont from state 7. The caption reads "Saving
            // Progress..." for targets 3, 4 and 12 and "Loading..." otherwise.
            case 11: {
                GameCanvas.visualMode = 22;
                g.setColor(2818048);
                g.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
                this.drawPanel(g);
                String message = "Loading...";
                if (GameCanvas.loadState != 2 && GameCanvas.loadState != 6) {
                    if (GameCanvas.loadState == 3 || GameCanvas.loadState == 4 || GameCanvas.loadState == 12) {
                        message = "Saving Progress...";
                    }
                } else {
                    message = "Loading...";
                }
                GameCanvas.smallFont.drawPage(g, message, 3 * GameCanvas.screenWidth / 100 + (GameCanvas.screenWidth - GameCanvas.smallFont.getStringWidth(message)) >> 1, 3 * GameCanvas.screenHeight / 100 + (GameCanvas.smallFont.getStringHeight(message) >> 1) - 5 * GameCanvas.screenHeight / 100, GameCanvas.screenWidth, GameCanvas.screenHeight, 64);
                return;
            }
            case 12: {
                GameCanvas.visualMode = 5;
                this.drawMenuScreen(g, 12);
                this.drawLevelSelect(g);
                this.drawLeftButton(g);
                if (this.touchMode) return;
                this.drawRightButton(g);
                return;
            }
            case 13: {
                GameCanvas.visualMode = 7;
                this.drawMenuScreen(g, 10);
                GameCanvas.smallFont.drawPage(g, Constant.alertmsg, 35 * GameCanvas.screenWidth / 100, 28 * GameCanvas.screenHeight / 100, 30 * GameCanvas.screenWidth / 100, GameCanvas.screenHeight, 0);
                this.drawLeftButton(g);
                this.drawRightButton(g);
                return;
            }
            // Level panel over the map. button1 (right edge, back to the map) is drawn only when
            // Towercost is affordable, and button2 (left edge, attack) is always drawn.
            case 14: {
                GameCanvas.visualMode = 8;
                if (this.redrawBackground) {
                    this.drawTitleBackground(g);
                }
                this.drawSidePanel(g);
                if (Constant.TOTALMONEY >= Constant.Towercost[selectedLevelIndex]) {
                    this.drawLeftButton(g);
                }
                this.drawRightButton(g);
                return;
            }
            // Credits scroll up one pixel per frame inside a clip that starts at 14% of the
            // height. Once creditScroll falls below -(2 * height - 17% of height), which is -659
            // at 360, it restarts at the screen height and the text re-enters from below.
            case 15: {
                GameCanvas.visualMode = 12;
                this.drawMenuScreen(g, 7);
                this.drawLeftButton(g);
                g.setClip(35 * GameCanvas.screenWidth / 100, 14 * GameCanvas.screenHeight / 100, GameCanvas.screenWidth, 70 * GameCanvas.screenHeight / 100);
                GameCanvas.smallFont.drawPage(g, GameConfig.creditsText, 35 * GameCanvas.screenWidth / 100, this.creditScroll + 17 * GameCanvas.screenHeight / 100, 29 * GameCanvas.screenWidth / 100, GameCanvas.screenHeight, 0);
                if (this.creditScroll > -(2 * GameCanvas.screenHeight - 17 * GameCanvas.screenHeight / 100)) {
                    --this.creditScroll;
                    return;
                }
                this.creditScroll = GameCanvas.screenHeight;
                return;
            }
            // Locked-level notice drawn over the side panel, with button1 back to the map.
            case 16: {
                GameCanvas.visualMode = 11;
                if (this.redrawBackground) {
                    this.drawTitleBackground(g);
                }
                this.drawSidePanel(g);
                GameCanvas.largeFont.drawPage(g, Constant.locked, 1 * GameCanvas.screenWidth / 100 + (GameCanvas.screenWidth - GameCanvas.largeFont.getStringWidth(Constant.locked)) / 2, GameCanvas.largeFont.getStringHeight(Constant.locked) >> 1, GameCanvas.screenWidth, GameCanvas.screenHeight, 64);
                this.drawLeftButton(g);
                return;
            }
            // Final congratulation screen, with both buttons. Its input mirrors the game-over
            // screen: the right soft key replays and the left one goes to the map.
            case 17: {
                GameCanvas.visualMode = 17;
                this.drawBackdrop(g);
                GameCanvas.largeFont.drawPage(g, Constant.Play_congrats, 26 * GameCanvas.screenWidth / 100 + (GameCanvas.largeFont.getStringWidth(Constant.Play_congrats) >> 1), (GameCanvas.largeFont.getStringHeight(Constant.Play_congrats) >> 1) - 11 * GameCanvas.screenHeight / 100, GameCanvas.screenWidth, GameCanvas.screenHeight, 64);
                GameCanvas.smallFont.drawPage(g, Constant.Play_congrats1, -3 * GameCanvas.screenWidth / 100 + (GameCanvas.screenWidth - GameCanvas.smallFont.getStringWidth(Constant.Play_congrats1)) >> 1, 48 * GameCanvas.screenHeight / 100, 35 * GameCanvas.screenWidth / 100, GameCanvas.screenHeight, 0);
                GameCanvas.smallFont.drawPage(g, Constant.Play_congrats2, -2 * GameCanvas.screenWidth / 100 + (GameCanvas.screenWidth - GameCanvas.smallFont.getStringWidth(Constant.Play_congrats2)) >> 1, 54 * GameCanvas.screenHeight / 100, 35 * GameCanvas.screenWidth / 100, GameCanvas.screenHeight, 0);
                this.drawRightButton(g);
                this.drawLeftButton(g);
                return;
            }
            // Story page shown before the first map visit. Its left soft key or button2 opens the
            // map.
            case 18: {
                GameCanvas.visualMode = 18;
                this.drawMenuScreen(g, 7);
                GameCanvas.smallFont.drawPage(g, Constant.story_str0, -(2 * GameCanvas.screenWidth / 100) + (GameCanvas.screenWidth - GameCanvas.smallFont.getStringWidth(Constant.story_str0)) / 2, 19 * GameCanvas.screenHeight / 100, 30 * GameCanvas.screenWidth / 100, GameCanvas.screenHeight, 0);
                GameCanvas.smallFont.drawPage(g, Constant.story_str, 35 * GameCanvas.screenWidth / 100, 25 * GameCanvas.screenHeight / 100, 30 * GameCanvas.screenWidth / 100, GameCanvas.screenHeight, 0);
                this.drawRightButton(g);
                return;
            }
            // tutorialPage is reset on every frame of this menu, so the tutorial always opens on
            // page 1.
            case 19: {
                GameCanvas.visualMode = 19;
                this.tutorialPage = 1;
                this.drawMenuScreen(g, 9);
                this.drawLevelSelect(g);
                this.drawLeftButton(g);
                if (this.touchMode) return;
                this.drawRightButton(g);
                return;
            }
            // Tutorial page tutorialPage of 4, with arrows only where a neighbouring page exists.
            // The price comes from USER_GEN_MONEY for that page, and its coin module is placed
            // just after the price text, at 58% of the width plus the text width.
            case 20: {
                GameCanvas.visualMode = 20;
                this.drawMenuScreen(g, 7);
                if (this.tutorialPage > 1) {
                    GameCanvas.drawArrowLeft(g);
                }
                if (this.tutorialPage < 4) {
                    GameCanvas.drawArrowRight(g);
                }
                tutorialIconSheet.DrawFrame(g, this.tutorialPage - 1, (GameCanvas.screenWidth - tutorialIconSheet.getFrameWidth(this.tutorialPage - 1)) / 2, 22 * GameCanvas.screenHeight / 100, 0);
                GameCanvas.smallFont.drawPage(g, Constant.title[this.tutorialPage - 1], 35 * GameCanvas.screenWidth / 100, 28 * GameCanvas.screenHeight / 100 + tutorialIconSheet.getFrameHeight(this.tutorialPage - 1), 60 * GameCanvas.screenWidth / 100, GameCanvas.screenHeight, 0);
                GameCanvas.smallFont.drawPage(g, Constant.des_str1[this.tutorialPage - 1], 35 * GameCanvas.screenWidth / 100, 50 * GameCanvas.screenHeight / 100, 30 * GameCanvas.screenWidth / 100, GameCanvas.screenHeight, 0);
                tutorialIconSheet.DrawModule(g, 5, GameCanvas.smallFont.getStringWidth(new StringBuffer().append("").append(Constant.USER_GEN_MONEY[this.tutorialPage - 1]).toString()) + 58 * GameCanvas.screenWidth / 100, 28 * GameCanvas.screenHeight / 100 + tutorialIconSheet.getFrameHeight(this.tutorialPage - 1), 0);
                GameCanvas.smallFont.drawPage(g, new StringBuffer().append("").append(Constant.USER_GEN_MONEY[this.tutorialPage - 1]).toString(), 57 * GameCanvas.screenWidth / 100, 28 * GameCanvas.screenHeight / 100 + tutorialIconSheet.getFrameHeight(this.tutorialPage - 1), 65 * GameCanvas.screenWidth / 100, GameCanvas.screenHeight, 0);
                this.drawLeftButton(g);
                return;
            }
            // Controls help list, with button1 back to the instructions menu.
            case 21: {
                GameCanvas.visualMode = 21;
                this.drawMenuScreen(g, 7);
                this.drawMenuList(g);
                this.drawLeftButton(g);
                return;
            }
            // Leave confirmation reached from the pause menu. Confirming uses the row kept in
            // selectedMenuItem.
            case 22: {
                GameCanvas.visualMode = 23;
                this.drawMenuScreen(g, 22);
                GameCanvas.smallFont.drawPage(g, Constant.leave_str, 34 * GameCanvas.screenWidth / 100, 25 * GameCanvas.screenHeight / 100, 30 * GameCanvas.screenWidth / 100, GameCanvas.screenHeight, 0);
                this.drawRightButton(g);
                this.drawLeftButton(g);
                return;
            }
            // Tutorial intro before the first level. drawPanel places the panel at 13% of the
            // height here. A hand points at soldierXs[introStep]: down at the unit bar for steps
            // 0-4, and up near the top bar for steps 5-7.
            case 23: {
                GameCanvas.visualMode = 24;
                this.drawRightFlag(g);
                this.drawLeftFlag(g);
                this.drawRightBanner(g);
                this.drawLeftBanner(g);
                g.setColor(2818048);
                g.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
                GameCanvas.drawTopBar(g);
                this.gameLogic.drawTotalMoney(g);
                this.drawLevelMapPreview(g);
                this.gameLogic.filledTower(g);
                this.drawPanel(g);
                // every three seconds the tutorial advances one step; after the last one the level starts
                if (System.currentTimeMillis() - introTimer > 3000L) {
                    // Steps advance up to 7. Once step 7 has been shown for 3 seconds, gameplay
                    // loads through the loading screen.
                    if (this.introStep < 7) {
                        ++this.introStep;
                        introTimer = System.currentTimeMillis();
                    } else if (System.currentTimeMillis() - introTimer > 3000L) {
                        GameCanvas.setLoadTarget(2);
                        GameCanvas.changeState(11);
                    }
                }
                if (this.introStep < 5) {
                    // The hand is centred over the 54-pixel slot that starts at soldierXs[step] +
                    // 10. At a height of 360 its y is -28 + 288 + 8 = 268, just inside the unit
                    // bar.
                    handDownFrame.render(g, this.soldierXs[this.introStep] + 10 + (54 - this.handImage.getWidth()) / 2, -8 * GameCanvas.screenHeight / 100 + (GameCanvas.screenHeight - 72) + 8, 0, true);
                } else if (this.introStep == 5) {
                    handUpFrame.render(g, this.soldierXs[this.introStep], -2 * GameCanvas.screenHeight / 100 + gameplaySheet.getFrameHeight(1), 0, true);
                } else if (this.introStep == 6) {
                    handUpFrame.render(g, this.soldierXs[this.introStep], -2 * GameCanvas.screenHeight / 100 + gameplaySheet.getFrameHeight(1), 0, true);
                } else if (this.introStep == 7) {
                    handUpFrame.render(g, this.soldierXs[this.introStep], -2 * GameCanvas.screenHeight / 100 + gameplaySheet.getFrameHeight(1), 0, true);
                }
                GameCanvas.smallFont.drawPage(g, Constant.Menu_Tutorial, GameCanvas.screenWidth - GameCanvas.smallFont.getStringWidth(Constant.Menu_Tutorial) >> 1, 20 * GameCanvas.screenHeight / 100, GameCanvas.screenWidth, GameCanvas.screenHeight, 0);
                // Touch and key devices get different instruction texts, and both arrays need an
                // entry for each step from 0 to 7.
                if (this.touchMode) {
                    GameCanvas.smallFont.drawPage(g, Constant.controls_str1[this.introStep], 36 * GameCanvas.screenWidth / 100, -7 * GameCanvas.screenHeight / 100 + (GameCanvas.screenHeight - GameCanvas.smallFont.getStringHeight(Constant.controls_str1[this.introStep])) >> 1, 45 * GameCanvas.screenWidth / 100, GameCanvas.screenHeight, 0);
                } else {
                    GameCanvas.smallFont.drawPage(g, Constant.controls_str2[this.introStep], 36 * GameCanvas.screenWidth / 100, -7 * GameCanvas.screenHeight / 100 + (GameCanvas.screenHeight - GameCanvas.smallFont.getStringHeight(Constant.controls_str2[this.introStep])) >> 1, 45 * GameCanvas.screenWidth / 100, GameCanvas.screenHeight, 0);
                }
                // The skip label is drawn inside the area where pointerReleased state 23 accepts a
                // tap: right of uiX, within 90% of the width, and below uiY.
                GameCanvas.smallFont.drawString(g, Constant.Play_skip, this.uiX + 28 * GameCanvas.screenWidth / 100, this.uiY + 48 * GameCanvas.screenHeight / 100 + (24 - GameCanvas.smallFont.getStringHeight(Constant.Play_skip)) / 2, 0);
                return;
            }
        }
    }

    /**
     * Frame loop. It requests a repaint, busy-waits Constant.WAIT_TIME milliseconds yielding the
     * thread, then applies the timed transitions. It never exits.
     */
    public final void run() {
        while (true) {
            this.repaint();
            long frameStart = System.currentTimeMillis();
            while (System.currentTimeMillis() - frameStart < Constant.WAIT_TIME) {
                Thread.yield();
            }
            if (this.platformName.compareTo("nokia") == 0 && System.currentTimeMillis() - this.nokiaTimer > 10000L) {
                this.nokiaTimer = System.currentTimeMillis();
            }
            // The logo shows for 2 seconds. The splash then shows until 4 seconds after runApp
            // stamped lastTapTime, and the main menu follows.
            if (GameCanvas.screenState() == 0 && System.currentTimeMillis() - this.lastTapTime > 2000L) {
                GameCanvas.changeState(1);
            }
            if (GameCanvas.screenState() == 1 && System.currentTimeMillis() - this.lastTapTime > 4000L) {
                System.currentTimeMillis();
                GameCanvas.changeState(7);
            }
            // After 500 ms on the loading screen, the stored target is entered, and that state's
            // changeState branch loads its resources then.
            if (GameCanvas.screenState() != 11 || !(System.currentTimeMillis() - loadStartTime > 500L)) continue;
            GameCanvas.changeState(GameCanvas.loadState);
        }
    }

    /**
     * Enters the logo state and stamps lastTapTime before starting the frame thread, because run
     * times the logo and splash from that stamp.
     */
    final void runApp() {
        System.currentTimeMillis();
        GameCanvas.changeState(0);
        this.lastTapTime = System.currentTimeMillis();
        Thread thread = new Thread(this);
        thread.start();
    }

    /**
     * Pauses gameplay whenever the canvas is hidden. paint state 2 checks this flag.
     */
    public final void hideNotify() {
        this.paused = true;
    }

    /**
     * Reopens the screen matching the last painted visualMode, re-running changeState so its
     * resources load again. Gameplay (13) comes back as the pause menu (12). The loading screen
     * (22) restarts loading toward the stored target, and the map (9) resumes auto-scrolling.
     */
    public final void showNotify() {
        switch (visualMode) {
            case 1: {
                GameCanvas.changeState(0);
                break;
            }
            case 2: {
                GameCanvas.changeState(1);
                break;
            }
            case 3: {
                GameCanvas.changeState(7);
                break;
            }
            case 4: {
                GameCanvas.changeState(9);
                break;
            }
            case 5: {
                GameCanvas.changeState(12);
                break;
            }
            case 6: {
                GameCanvas.changeState(10);
                break;
            }
            case 7: {
                GameCanvas.changeState(13);
                break;
            }
            // States 14 and 16 repaint their full background only while redrawBackground is set.
            case 8: {
                this.redrawBackground = true;
                GameCanvas.changeState(14);
                break;
            }
            case 9: {
                this.autoPlay = true;
                GameCanvas.changeState(6);
                break;
            }
            case 10: {
                GameCanvas.changeState(8);
                break;
            }
            case 11: {
                this.redrawBackground = true;
                GameCanvas.changeState(16);
                break;
            }
            case 12: {
                // Credits restart from their first line.
                this.creditScroll = 0;
                GameCanvas.changeState(15);
                break;
            }
            case 13: {
                GameCanvas.changeState(12);
                break;
            }
            case 14: {
                GameCanvas.changeState(3);
                break;
            }
            case 15: {
                GameCanvas.changeState(4);
                break;
            }
            case 16: {
                GameCanvas.changeState(5);
                break;
            }
            case 17: {
                GameCanvas.changeState(17);
                break;
            }
            case 18: {
                GameCanvas.changeState(18);
                break;
            }
            case 19: {
                GameCanvas.changeState(19);
                break;
            }
            case 20: {
                GameCanvas.changeState(20);
                break;
            }
            case 21: {
                GameCanvas.changeState(21);
                break;
            }
            case 22: {
                GameCanvas.changeState(11);
                break;
            }
            case 23: {
                GameCanvas.changeState(22);
                break;
            }
            case 24: {
                GameCanvas.changeState(23);
                break;
            }
        }
    }

    /**
     * Key input for non-touch devices. Game actions are the MIDP Canvas values: 1 UP, 6 DOWN, 2
     * LEFT, 5 RIGHT, 8 FIRE. Presses mostly set pressed-look flags or move selections, and
     * keyReleased carries out the actions. On menus, FIRE and the left soft key replay a pointer
     * press at cursorY, so a row is chosen by the same hit test as a touch.
     */
    protected final void keyPressed(int keyCode) {
        if (this.touchMode) {
            return;
        }
        super.keyPressed(keyCode);
        int action = this.getGameAction(keyCode);
        switch (GameCanvas.screenState()) {
            case 2: {
                // RIGHT cycles selectedSlot through 1, 2, 3 and 0 via pressCounter. On the wrap,
                // slotX is zeroed as well.
                if (action == 5) {
                    ++this.pressCounter;
                    if (this.pressCounter == 1) {
                        this.selectedSlot = 1;
                    } else if (this.pressCounter == 2) {
                        this.selectedSlot = 2;
                    } else if (this.pressCounter == 3) {
                        this.selectedSlot = 3;
                    } else {
                        this.selectedSlot = 0;
                        this.slotX = 0;
                        this.pressCounter = 0;
                    }
                }
                // LEFT cycles the other way. From 0, pressCounter jumps to 4 and is decremented to
                // 3, so slot 3 is chosen; from 2 it goes to 1.
                if (action == 2) {
                    if (this.pressCounter == 0) {
                        this.pressCounter = 4;
                    }
                    if (this.pressCounter > 0) {
                        --this.pressCounter;
                    }
                    if (this.pressCounter == 0) {
                        this.selectedSlot = 0;
                    } else if (this.pressCounter == 1) {
                        this.selectedSlot = 1;
                    } else if (this.pressCounter == 2) {
                        this.selectedSlot = 2;
                    } else {
                        this.selectedSlot = 3;
                    }
                }
                // FIRE replays a touch at the selected slot's left edge on the bar's top row. The
                // press then passes the same affordability, lock and 400 ms checks as a tap, and
                // keyReleased spawns the unit.
                if (action == 8) {
                    this.pointerPressed(this.slotX, this.bottomY);
                    break;
                }
                // The right soft key shows the pause button pressed; its release toggles pause.
                if (keyCode != KeyEvent.getRightSoftkeyCode(this)) break;
                this.helpHeld = true;
                this.selectHeld = true;
                break;
            }
            // Result screens: the right soft key presses button1 (replay). The left soft key
            // presses button2 (map) and arms secondaryHeld, which the release needs.
            case 3: {
                if (keyCode == KeyEvent.getRightSoftkeyCode(this)) {
                    this.okHeld = true;
                }
                if (keyCode != KeyEvent.getLeftSoftkeyCode(this)) break;
                this.secondaryHeld = true;
                this.selectHeld = true;
                break;
            }
            case 4: {
                if (keyCode == KeyEvent.getRightSoftkeyCode(this)) {
                    this.okHeld = true;
                }
                if (keyCode != KeyEvent.getLeftSoftkeyCode(this)) break;
                this.secondaryHeld = true;
                this.selectHeld = true;
                break;
            }
            case 5: {
                if (keyCode == KeyEvent.getLeftSoftkeyCode(this)) {
                    this.selectHeld = true;
                }
                if (keyCode != KeyEvent.getRightSoftkeyCode(this)) break;
                this.secondaryHeld = true;
                this.okHeld = true;
                break;
            }
            case 6: {
                // On the map, only the right soft key matters among non-arrow keys. The four
                // arrows move the selection along the level path below.
                if (action != 1 && action != 6 && action != 2 && action != 5) {
                    if (keyCode == KeyEvent.getRightSoftkeyCode(this)) {
                        this.okHeld = true;
                    }
                    break;
                }
                // moves the map selection along the path of level points
                switch (action) {
                    // UP moves forward through levels 0-4 and from 8 to 9, and backward through
                    // 9-15. From 12 it selects 11; from 4 it selects 5.
                    case 1: {
                        if (this.waveIndex >= 0 && this.waveIndex <= 4 || this.waveIndex == 8) {
                            ++this.waveIndex;
                        } else if (this.waveIndex >= 9 && this.waveIndex <= 15) {
                            --this.waveIndex;
                        }
                        break;
                    }
                    // DOWN moves forward through 10-14 and backward through 1-5. At 0, at 6-9 and
                    // at 15 it does nothing.
                    case 6: {
                        if (this.waveIndex >= 10 && this.waveIndex < 15) {
                            ++this.waveIndex;
                        } else if (this.waveIndex <= 5 && this.waveIndex > 0) {
                            --this.waveIndex;
                        }
                        break;
                    }
                    // LEFT moves 14 to 15 first, then steps back from 5-10 and 13, so 7 goes to 6
                    // and 13 goes to 12.
                    case 2: {
                        if (this.waveIndex == 14) {
                            ++this.waveIndex;
                        }
                        if (this.waveIndex >= 5 && this.waveIndex <= 9 || this.waveIndex == 10 || this.waveIndex == 13) {
                            --this.waveIndex;
                        }
                        break;
                    }
                    // RIGHT moves 15 to 14 first, then steps forward from 4-10 and 12, so 12 goes
                    // to 13.
                    case 5: {
                        if (this.waveIndex == 15) {
                            --this.waveIndex;
                        }
                        if (this.waveIndex >= 4 && this.waveIndex <= 10 || this.waveIndex == 12) {
                            ++this.waveIndex;
                        }
                        break;
                    }
                }
                break;
            }
            // UP and DOWN wrap within menuCount rows. DOWN past the last row goes through
            // resetCursor, which gives row 0 in key mode.
            case 7: {
                if (action == 1) {
                    if (this.cursorIndex > 0) {
                        System.currentTimeMillis();
                        --this.cursorIndex;
                        break;
                    }
                    System.currentTimeMillis();
                    this.cursorIndex = this.menuCount - 1;
                    break;
                }
                if (action == 6) {
                    if (this.cursorIndex < this.menuCount - 1) {
                        System.currentTimeMillis();
                        ++this.cursorIndex;
                        break;
                    }
                    System.currentTimeMillis();
                    this.resetCursor();
                    break;
                }
                if (action == 8) {
                    // x is the left bound of the menu hit area, (640 - 200) / 2 - 20 = 200 at a
                    // width of 640, and cursorY is the cursor row's top. That y also falls in the
                    // row above, but later rows overwrite earlier hits, so the cursor row is
                    // chosen.
                    this.pointerPressed((GameCanvas.screenWidth - 10 * this.menuItems[6][1]) / 2 - this.menuItems[6][1], this.cursorY);
                    break;
                }
                if (keyCode != KeyEvent.getLeftSoftkeyCode(this)) break;
                this.selectHeld = true;
                this.pointerPressed((GameCanvas.screenWidth - 10 * this.menuItems[6][1]) / 2 - this.menuItems[6][1], this.cursorY);
                break;
            }
            case 8: {
                if (keyCode != KeyEvent.getRightSoftkeyCode(this)) break;
                this.okHeld = true;
                break;
            }
            case 9: {
                if (action == 1) {
                    if (this.cursorIndex > 0) {
                        System.currentTimeMillis();
                        --this.cursorIndex;
                        break;
                    }
                    this.cursorIndex = this.menuCount - 1;
                    break;
                }
                if (action == 6) {
                    if (this.cursorIndex < this.menuCount - 1) {
                        System.currentTimeMillis();
                        ++this.cursorIndex;
                        break;
                    }
                    this.resetCursor();
                    break;
                }
                if (action == 8) {
                    this.pointerPressed((GameCanvas.screenWidth - 10 * this.menuItems[6][1]) / 2 - this.menuItems[6][1], this.cursorY);
                    break;
                }
                if (keyCode == KeyEvent.getRightSoftkeyCode(this)) {
                    this.okHeld = true;
                    break;
                }
                if (keyCode != KeyEvent.getLeftSoftkeyCode(this)) break;
                this.selectHeld = true;
                this.pointerPressed((GameCanvas.screenWidth - 10 * this.menuItems[6][1]) / 2 - this.menuItems[6][1], this.cursorY);
                break;
            }
            case 10: {
                if (keyCode != KeyEvent.getRightSoftkeyCode(this)) break;
                this.okHeld = true;
                break;
            }
            case 12: {
                if (action == 1) {
                    if (this.cursorIndex > 0) {
                        System.currentTimeMillis();
                        --this.cursorIndex;
                        break;
                    }
                    this.cursorIndex = this.menuCount - 1;
                    break;
                }
                if (action == 6) {
                    if (this.cursorIndex < this.menuCount - 1) {
                        System.currentTimeMillis();
                        ++this.cursorIndex;
                        break;
                    }
                    this.resetCursor();
                    break;
                }
                if (action == 8) {
                    this.pointerPressed((GameCanvas.screenWidth - 10 * this.menuItems[6][1]) / 2 - this.menuItems[6][1], this.cursorY);
                    break;
                }
                if (keyCode == KeyEvent.getLeftSoftkeyCode(this)) {
                    this.selectHeld = true;
                    this.pointerPressed((GameCanvas.screenWidth - 10 * this.menuItems[6][1]) / 2 - this.menuItems[6][1], this.cursorY);
                    break;
                }
                if (keyCode != KeyEvent.getRightSoftkeyCode(this)) break;
                this.okHeld = true;
                break;
            }
            // Alert: the right soft key presses button1 (back to the play menu), and the left soft
            // key presses button2 (reset progress).
            case 13: {
                if (keyCode == KeyEvent.getRightSoftkeyCode(this)) {
                    this.secondaryHeld = true;
                    this.okHeld = true;
                }
                if (keyCode != KeyEvent.getLeftSoftkeyCode(this)) break;
                this.selectHeld = true;
                break;
            }
            // The level panel accepts both the left soft key and FIRE as attack.
            case 14: {
                if (keyCode == KeyEvent.getLeftSoftkeyCode(this) || action == 8) {
                    this.selectHeld = true;
                    break;
                }
                if (keyCode != KeyEvent.getRightSoftkeyCode(this)) break;
                this.okHeld = true;
                break;
            }
            case 15: {
                if (keyCode != KeyEvent.getRightSoftkeyCode(this)) break;
                this.okHeld = true;
                break;
            }
            case 16: {
                if (keyCode != KeyEvent.getRightSoftkeyCode(this)) break;
                this.okHeld = true;
                break;
            }
            case 17: {
                if (keyCode == KeyEvent.getRightSoftkeyCode(this)) {
                    this.okHeld = true;
                }
                if (keyCode != KeyEvent.getLeftSoftkeyCode(this)) break;
                this.secondaryHeld = true;
                this.selectHeld = true;
                break;
            }
            case 18: {
                if (keyCode != KeyEvent.getLeftSoftkeyCode(this)) break;
                this.selectHeld = true;
                break;
            }
            case 19: {
                if (action == 1) {
                    if (this.cursorIndex > 0) {
                        System.currentTimeMillis();
                        --this.cursorIndex;
                        break;
                    }
                    this.cursorIndex = this.menuCount - 1;
                    break;
                }
                if (action == 6) {
                    if (this.cursorIndex < this.menuCount - 1) {
                        System.currentTimeMillis();
                        ++this.cursorIndex;
                        break;
                    }
                    this.resetCursor();
                    break;
                }
                if (action == 8) {
                    this.pointerPressed((GameCanvas.screenWidth - 10 * this.menuItems[6][1]) / 2 - this.menuItems[6][1], this.cursorY);
                    break;
                }
                if (keyCode == KeyEvent.getRightSoftkeyCode(this)) {
                    this.okHeld = true;
                    break;
                }
                if (keyCode != KeyEvent.getLeftSoftkeyCode(this)) break;
                this.selectHeld = true;
                this.pointerPressed((GameCanvas.screenWidth - 10 * this.menuItems[6][1]) / 2 - this.menuItems[6][1], this.cursorY);
                break;
            }
            case 20: {
                if (keyCode != KeyEvent.getRightSoftkeyCode(this)) break;
                this.okHeld = true;
                break;
            }
            case 21: {
                if (keyCode == KeyEvent.getRightSoftkeyCode(this)) {
                    this.okHeld = true;
                }
                if (keyCode != KeyEvent.getLeftSoftkeyCode(this)) break;
                this.selectHeld = true;
                break;
            }
            case 22: {
                if (keyCode == KeyEvent.getRightSoftkeyCode(this)) {
                    this.okHeld = true;
                }
                if (keyCode != KeyEvent.getLeftSoftkeyCode(this)) break;
                this.selectHeld = true;
                break;
            }
        }
    }

    /**
     * Carries out key actions on release, using the flags and selections that keyPressed left
     * behind. Most branches clear their pressed-look flag and change state directly.
     */
    protected final void keyReleased(int keyCode) {
        if (this.touchMode) {
            return;
        }
        super.keyReleased(keyCode);
        int action = this.getGameAction(keyCode);
        switch (GameCanvas.screenState()) {
            case 2: {
                if (action == 8) {
                    // A unit spawns only if the saved coins cover the selected slot's price and
                    // the slot is not locked (-1) for this level. The slot flag set by the
                    // replayed press picks the unit type.
                    if (Constant.TOTALMONEY >= Constant.USER_GEN_MONEY[this.selectedSlot] && Constant.Levellock[GameCanvas.currentLevel()][this.selectedSlot] != -1) {
                        if (this.slot0Pressed) {
                            this.selectedSlot = 0;
                            cursorFrame.reset();
                            this.gameLogic.spawnUnit(5);
                            this.slot0Pressed = false;
                        }
                        if (this.slot2Pressed) {
                            this.selectedSlot = 2;
                            cursorFrame.reset();
                            this.gameLogic.spawnUnit(6);
                            this.slot2Pressed = false;
                        }
                        if (this.slot3Pressed) {
                            this.selectedSlot = 3;
                            cursorFrame.reset();
                            this.gameLogic.spawnUnit(7);
                            this.slot3Pressed = false;
                        }
                        if (this.slot1Pressed) {
                            this.selectedSlot = 1;
                            cursorFrame.reset();
                            this.gameLogic.spawnUnit(8);
                            this.slot1Pressed = false;
                        }
                    }
                    this.dragging = false;
                    break;
                }
                // The right soft key toggles pause. The first release opens the pause menu (target
                // 12) through the loading screen; a release while already paused only clears the
                // flag.
                if (keyCode != KeyEvent.getRightSoftkeyCode(this)) break;
                this.selectHeld = false;
                this.helpHeld = false;
                if (!this.paused) {
                    this.paused = true;
                    this.resetCursor();
                    GameCanvas.setLoadTarget(12);
                    GameCanvas.changeState(11);
                    break;
                }
                this.paused = false;
                break;
            }
            case 3: {
                // Game over: the left soft key with its press seen ends the level toward the map
                // (nextMode 1), and the right soft key replays (nextMode 2). Both run
                // prepareLevel, then resetLevel, which routes by nextMode.
                if (keyCode == KeyEvent.getLeftSoftkeyCode(this)) {
                    this.selectHeld = false;
                    if (this.secondaryHeld) {
                        this.nextMode = 1;
                        this.prepareLevel();
                        this.resetLevel();
                    }
                }
                if (keyCode != KeyEvent.getRightSoftkeyCode(this)) break;
                this.okHeld = false;
                this.nextMode = 2;
                this.prepareLevel();
                this.resetLevel();
                break;
            }
            case 4: {
                if (keyCode == KeyEvent.getLeftSoftkeyCode(this) && this.secondaryHeld) {
                    this.selectHeld = false;
                    this.nextMode = 1;
                    this.prepareLevel();
                    this.resetLevel();
                }
                if (keyCode == KeyEvent.getRightSoftkeyCode(this)) {
                    this.okHeld = false;
                    this.nextMode = 2;
                    this.prepareLevel();
                    this.resetLevel();
                    break;
                }
                break;
            }
            case 5: {
                // Exit confirmation: the left soft key hands the display to the info screen, and
                // the right soft key returns to returnState.
                if (keyCode == KeyEvent.getLeftSoftkeyCode(this)) {
                    this.selectHeld = false;
                    this.showInfoForm();
                }
                if (keyCode != KeyEvent.getRightSoftkeyCode(this)) break;
                this.resetCursor();
                this.okHeld = false;
                GameCanvas.changeState(this.returnState);
                break;
            }
            case 6: {
                // Arrow releases start manual scrolling and stop autoPlay. LEFT is ignored while
                // level 9 is selected.
                if (action == 1) {
                    this.moving = true;
                    this.scrollDirection = 0;
                    this.autoPlay = false;
                }
                if (action == 6) {
                    this.moving = true;
                    this.scrollDirection = 1;
                    this.autoPlay = false;
                }
                if (action == 5) {
                    this.moving = true;
                    this.scrollDirection = 2;
                    this.autoPlay = false;
                }
                if (action == 2 && this.waveIndex != 9) {
                    this.moving = true;
                    this.scrollDirection = 3;
                    this.autoPlay = false;
                }
                // FIRE opens the level panel (14) for unlocked levels and the locked notice (16)
                // otherwise.
                if (action == 8) {
                    if (this.waveIndex <= this.unlockedWave) {
                        selectedLevelIndex = this.waveIndex;
                        GameCanvas.changeState(14);
                    } else {
                        GameCanvas.changeState(16);
                    }
                }
                // The right soft key leaves the map. Scroll, knobs and selection are reset so the
                // next visit starts at the origin.
                if (keyCode != KeyEvent.getRightSoftkeyCode(this)) break;
                this.okHeld = false;
                this.scrollX = 0;
                this.scrollY = 0;
                this.wheelX = this.defaultWheelX;
                this.wheelY = this.defaultWheelY;
                this.sliderX = this.defaultSliderX;
                this.sliderY = this.defaultSliderY;
                this.waveIndex = this.unlockedWave;
                this.resetCursor();
                GameCanvas.changeState(9);
                break;
            }
            // Acts on the row recorded by the replayed press. Any release in this state then
            // forgets that row.
            case 7: {
                if (action == 8 || keyCode == KeyEvent.getLeftSoftkeyCode(this)) {
                    this.selectHeld = false;
                    switch (selectedMenuItem) {
                        case 0: {
                            System.currentTimeMillis();
                            this.resetCursor();
                            GameCanvas.changeState(9);
                            break;
                        }
                        case 1: {
                            this.resetCursor();
                            GameCanvas.changeState(19);
                            break;
                        }
                        case 2: {
                            this.creditScroll = 0;
                            GameCanvas.changeState(15);
                            break;
                        }
                        case 3: {
                            new PromotionCanvas(this.midlet).callpromotion(this, this.midlet, "Action", "English", "3", "129");
                            break;
                        }
                        case 4: {
                            this.returnState = 7;
                            GameCanvas.changeState(5);
                        }
                    }
                }
                selectedMenuItem = -1;
                break;
            }
            case 8: {
                if (keyCode != KeyEvent.getRightSoftkeyCode(this)) break;
                this.okHeld = false;
                System.currentTimeMillis();
                this.resetCursor();
                GameCanvas.changeState(7);
                break;
            }
            // Row 0 continues. With a played profile and enough coins for the selected level the
            // map loads; a fresh profile with enough coins sees the story (18) first; otherwise
            // the alert (13) shows. Row 1 opens the profile and row 2 the alert.
            case 9: {
                if (action == 8 || keyCode == KeyEvent.getLeftSoftkeyCode(this)) {
                    this.selectHeld = false;
                    switch (selectedMenuItem) {
                        case 0: {
                            this.autoPlay = true;
                            this.waveIndex = this.unlockedWave;
                            if (this.maxWave != 0 && Constant.TOTALMONEY >= Constant.Towercost[selectedLevelIndex]) {
                                this.updateTrackFlags();
                                GameCanvas.setLoadTarget(6);
                                GameCanvas.changeState(11);
                                break;
                            }
                            if (Constant.TOTALMONEY >= Constant.Towercost[selectedLevelIndex]) {
                                GameCanvas.changeState(18);
                                break;
                            }
                            GameCanvas.changeState(13);
                            break;
                        }
                        case 1: {
                            GameCanvas.changeState(10);
                            break;
                        }
                        case 2: {
                            GameCanvas.changeState(13);
                            break;
                        }
                    }
                }
                if (keyCode == KeyEvent.getRightSoftkeyCode(this)) {
                    this.okHeld = false;
                    System.currentTimeMillis();
                    this.resetCursor();
                    GameCanvas.changeState(7);
                }
                selectedMenuItem = -1;
                break;
            }
            case 10: {
                if (keyCode != KeyEvent.getRightSoftkeyCode(this)) break;
                this.okHeld = false;
                System.currentTimeMillis();
                this.resetCursor();
                GameCanvas.changeState(9);
                break;
            }
            // Pause menu rows: 0 resumes and 1 replays. 2 and 3 ask for confirmation in state 22
            // and keep selectedMenuItem so that state knows which was chosen. 4 asks to exit,
            // returning here if declined.
            case 12: {
                if (keyCode == KeyEvent.getLeftSoftkeyCode(this)) {
                    this.selectHeld = false;
                }
                if (action == 8 || keyCode == KeyEvent.getLeftSoftkeyCode(this)) {
                    switch (selectedMenuItem) {
                        case 0: {
                            this.paused = false;
                            selectedMenuItem = -1;
                            GameCanvas.changeState(2);
                            break;
                        }
                        case 1: {
                            this.nextMode = 2;
                            selectedMenuItem = -1;
                            this.prepareLevel();
                            this.resetLevel();
                            break;
                        }
                        case 2: {
                            GameCanvas.changeState(22);
                            break;
                        }
                        case 3: {
                            GameCanvas.changeState(22);
                            break;
                        }
                        case 4: {
                            selectedMenuItem = -1;
                            this.returnState = 12;
                            GameCanvas.changeState(5);
                        }
                    }
                }
                if (keyCode != KeyEvent.getRightSoftkeyCode(this)) break;
                this.okHeld = false;
                this.paused = false;
                this.resetCursor();
                GameCanvas.changeState(2);
                break;
            }
            // The left soft key wipes saved progress, re-seeds starting wealth through
            // ensureProgress, reloads progress and opens the map. The right soft key goes back to
            // the play menu.
            case 13: {
                if (keyCode == KeyEvent.getRightSoftkeyCode(this)) {
                    this.okHeld = false;
                    System.currentTimeMillis();
                    this.resetCursor();
                    GameCanvas.changeState(9);
                }
                if (keyCode != KeyEvent.getLeftSoftkeyCode(this)) break;
                this.selectHeld = false;
                this.gameLogic.recordStorage.resetProgress();
                this.ensureProgress();
                this.prepareLevel();
                this.autoPlay = true;
                this.updateTrackFlags();
                GameCanvas.changeState(6);
                break;
            }
            // Attack. A level already won replays for free, and other levels charge Towercost
            // through spendCoins; an index equal to levelStars.length counts as unplayed and is
            // charged. A fresh profile (maxWave 0) runs the tutorial intro first, others go
            // straight to gameplay. If the coins fall short, the play menu loads instead.
            case 14: {
                if (keyCode != KeyEvent.getLeftSoftkeyCode(this) && action != 8) {
                    if (keyCode != KeyEvent.getRightSoftkeyCode(this)) break;
                    this.okHeld = false;
                    this.redrawBackground = false;
                    this.resetCursor();
                    this.updateTrackFlags();
                    System.currentTimeMillis();
                    this.autoPlay = true;
                    GameCanvas.changeState(6);
                    break;
                }
                this.selectHeld = false;
                if (selectedLevelIndex <= this.levelStars.length && Constant.TOTALMONEY >= Constant.Towercost[selectedLevelIndex]) {
                    if (selectedLevelIndex < this.levelStars.length) {
                        if (this.levelStars[selectedLevelIndex] == 0 || this.levelStars[selectedLevelIndex] == -1) {
                            this.spendCoins(selectedLevelIndex);
                        }
                    } else {
                        this.spendCoins(selectedLevelIndex);
                    }
                    GameCanvas.selectLevel(selectedLevelIndex);
                    // The level's first enemy range is loaded and its first value drawn before
                    // play starts.
                    this.loadRange(GameCanvas.currentLevel());
                    this.nextRoll();
                    this.levelStartTime = System.currentTimeMillis();
                    this.paused = false;
                    this.lastTapTime = System.currentTimeMillis();
                    introTimer = System.currentTimeMillis();
                    if (this.maxWave == 0) {
                        this.introStep = 0;
                        GameCanvas.setLoadTarget(23);
                    } else {
                        GameCanvas.setLoadTarget(2);
                    }
                    GameCanvas.changeState(11);
                    break;
                }
                this.resetCursor();
                GameCanvas.setLoadTarget(9);
                GameCanvas.changeState(11);
                break;
            }
            case 15: {
                if (keyCode != KeyEvent.getRightSoftkeyCode(this)) break;
                this.okHeld = false;
                System.currentTimeMillis();
                this.resetCursor();
                GameCanvas.changeState(7);
                break;
            }
            // The locked notice's right soft key returns to the map, with arrows set for the
            // current selection.
            case 16: {
                if (keyCode != KeyEvent.getRightSoftkeyCode(this)) break;
                this.okHeld = false;
                this.redrawBackground = false;
                this.updateTrackFlags();
                GameCanvas.changeState(6);
                break;
            }
            case 17: {
                if (keyCode == KeyEvent.getLeftSoftkeyCode(this) && this.secondaryHeld) {
                    this.selectHeld = false;
                    this.nextMode = 1;
                    this.prepareLevel();
                    this.resetLevel();
                }
                if (keyCode != KeyEvent.getRightSoftkeyCode(this)) break;
                this.okHeld = false;
                this.nextMode = 2;
                this.prepareLevel();
                this.resetLevel();
                break;
            }
            case 18: {
                if (keyCode != KeyEvent.getLeftSoftkeyCode(this)) break;
                this.selectHeld = false;
                this.updateTrackFlags();
                GameCanvas.changeState(6);
                break;
            }
            case 19: {
                if (action == 8 || keyCode == KeyEvent.getLeftSoftkeyCode(this)) {
                    this.selectHeld = false;
                    switch (selectedMenuItem) {
                        case 0: {
                            GameCanvas.changeState(20);
                            break;
                        }
                        case 1: {
                            GameCanvas.changeState(21);
                        }
                    }
                }
                if (keyCode == KeyEvent.getRightSoftkeyCode(this)) {
                    this.okHeld = false;
                    System.currentTimeMillis();
                    this.resetCursor();
                    GameCanvas.changeState(7);
                }
                selectedMenuItem = -1;
                break;
            }
            // The right soft key returns to the instructions menu. RIGHT and LEFT turn pages
            // within 1..4.
            case 20: {
                if (keyCode == KeyEvent.getRightSoftkeyCode(this)) {
                    this.okHeld = false;
                    this.resetCursor();
                    GameCanvas.changeState(19);
                    return;
                }
                if (action == 5) {
                    if (this.tutorialPage < 4) {
                        ++this.tutorialPage;
                    }
                    return;
                }
                if (action != 2) return;
                this.selectHeld = false;
                if (this.tutorialPage <= 1) return;
                --this.tutorialPage;
                return;
            }
            case 21: {
                if (keyCode == KeyEvent.getRightSoftkeyCode(this)) {
                    this.okHeld = false;
                    this.resetCursor();
                    GameCanvas.changeState(19);
                }
                if (keyCode != KeyEvent.getLeftSoftkeyCode(this)) break;
                this.selectHeld = false;
                break;
            }
            // The right soft key returns to the pause menu. The left soft key ends the level
            // toward the map (row 2, nextMode 3) or the main menu (row 3, nextMode 4), using the
            // row kept from the pause menu.
            case 22: {
                if (keyCode == KeyEvent.getRightSoftkeyCode(this)) {
                    this.okHeld = false;
                    selectedMenuItem = -1;
                    this.resetCursor();
                    GameCanvas.changeState(12);
                }
                if (keyCode != KeyEvent.getLeftSoftkeyCode(this)) break;
                this.selectHeld = false;
                switch (selectedMenuItem) {
                    case 2: {
                        this.nextMode = 3;
                        selectedMenuItem = -1;
                        this.prepareLevel();
                        this.resetLevel();
                        break;
                    }
                    case 3: {
                        this.nextMode = 4;
                        selectedMenuItem = -1;
                        this.prepareLevel();
                        this.resetLevel();
                        break;
                    }
                }
                break;
            }
            // FIRE skips the tutorial intro and loads gameplay.
            case 23: {
                if (action != 8) return;
                GameCanvas.setLoadTarget(2);
                GameCanvas.changeState(11);
                return;
            }
        }
    }

    /**
     * Touch press handling, which keyPressed also calls with synthetic coordinates. Presses mostly
     * record which control is under the finger and set its pressed look, and pointerReleased
     * carries out the action.
     */
    protected final void pointerPressed(int x, int y) {
        super.pointerPressed(x, y);
        switch (GameCanvas.screenState()) {
            case 1: {
                if (x <= 0 || y <= 0) return;
                break;
            }
            case 2: {
                // Each slot accepts x from its left edge up to 98 pixels right of it (slotLeft +
                // 45 + 54 is excluded), so slot 1 covers 108..206 at the default spacing. A slot
                // is taken only if it is affordable and unlocked and the last accepted tap is more
                // than 400 ms old.
                if (y >= this.bottomY) {
                    for (int i = 0; i < 4; ++i) {
                        int slotLeft = i * 54 * this.columnSpacing;
                        if (x < slotLeft || x >= slotLeft + 45 + 54 || Constant.TOTALMONEY < Constant.USER_GEN_MONEY[i] || Constant.Levellock[GameCanvas.currentLevel()][i] == -1 || System.currentTimeMillis() - this.lastTapTime <= 400L) continue;
                        switch (i) {
                            case 0: {
                                this.slot0Pressed = true;
                                this.dragging = true;
                                this.selectedSlot = 0;
                                break;
                            }
                            case 1: {
                                this.slot1Pressed = true;
                                this.dragging = true;
                                this.selectedSlot = 1;
                                break;
                            }
                            case 2: {
                                this.slot2Pressed = true;
                                this.dragging = true;
                                this.selectedSlot = 2;
                                break;
                            }
                            case 3: {
                                this.slot3Pressed = true;
                                this.dragging = true;
                                this.selectedSlot = 3;
                            }
                        }
                        this.lastTapTime = System.currentTimeMillis();
                    }
                }
                // Touches in the bar right of 89% of the width (x above 569 at 640) press the
                // pause button.
                if (x <= 89 * GameCanvas.screenWidth / 100 || y < this.bottomY) return;
                this.helpHeld = true;
                return;
            }
            case 3: {
                // Button boxes use strict bounds. At 640 by 360, button1 at (578, 308) accepts x
                // 579..637 and y 309..359.
                if (x > this.button1X && x < this.button1X + 60 && y > this.button1Y && y < this.button1Y + 52) {
                    this.okHeld = true;
                    return;
                }
                if (x <= this.button2X || x >= this.button2X + 60 || y <= this.button2Y || y >= this.button2Y + 52) return;
                this.selectHeld = true;
                this.secondaryHeld = true;
                return;
            }
            case 4: {
                if (x > this.button1X && x < this.button1X + 60 && y > this.button1Y && y < this.button1Y + 52) {
                    this.okHeld = true;
                    return;
                }
                if (x <= this.button2X || x >= this.button2X + 60 || y <= this.button2Y || y >= this.button2Y + 52) return;
                this.selectHeld = true;
                this.secondaryHeld = true;
                return;
            }
            case 5: {
                if (x > this.button1X && x < this.button1X + 60 && y > this.button1Y && y < this.button1Y + 52) {
                    this.okHeld = true;
                    return;
                }
                if (x <= this.button2X || x >= this.button2X + 60 || y <= this.button2Y || y >= this.button2Y + 52) return;
                this.selectHeld = true;
                return;
            }
            case 6: {
                if (x > this.button1X && x < this.button1X + 60 && y > this.button1Y && y < this.button1Y + 52) {
                    this.okHeld = true;
                }
                // Arrow hotspots work only while their arrow is shown (directionFlags value 1).
                // Each starts manual scrolling in its direction.
                if (x > 40 * GameCanvas.screenWidth / 100 && x < 50 * GameCanvas.screenWidth / 100 && y > 10 * GameCanvas.screenHeight / 100 && y < 20 * GameCanvas.screenHeight / 100 && this.directionFlags[2] == 1) {
                    this.moving = true;
                    this.scrollDirection = 0;
                    this.autoPlay = false;
                }
                if (x > 40 * GameCanvas.screenWidth / 100 && x < 50 * GameCanvas.screenWidth / 100 && y > 75 * GameCanvas.screenHeight / 100 && y < 85 * GameCanvas.screenHeight / 100 && this.directionFlags[3] == 1) {
                    this.moving = true;
                    this.scrollDirection = 1;
                    this.autoPlay = false;
                }
                if (x > 75 * GameCanvas.screenWidth / 100 && x < 95 * GameCanvas.screenWidth / 100 && y > 40 * GameCanvas.screenHeight / 100 && y < 55 * GameCanvas.screenHeight / 100 && this.directionFlags[1] == 1) {
                    this.moving = true;
                    this.scrollDirection = 2;
                    this.autoPlay = false;
                }
                if (x > 6 * GameCanvas.screenWidth / 100 && x < 18 * GameCanvas.screenWidth / 100 && y > 45 * GameCanvas.screenHeight / 100 && y < 55 * GameCanvas.screenHeight / 100 && this.directionFlags[0] == 1) {
                    this.moving = true;
                    this.scrollDirection = 3;
                    this.autoPlay = false;
                }
                // Level markers are hit in map coordinates plus the scroll, each as a 50 by 60 box
                // from its point. The last matching index wins.
                for (int i = 0; i < this.levelPoints.length; ++i) {
                    if (x <= this.levelPoints[i][0] + this.scrollX || x >= this.levelPoints[i][0] + this.scrollX + 50 || y <= this.levelPoints[i][1] + this.scrollY || y >= this.levelPoints[i][1] + this.scrollY + 60) continue;
                    this.waveIndex = i;
                }
                return;
            }
            case 7: {
                // Rows are tested across x from 200 to 419 at a width of 640. Row i spans 49
                // pixels from y = 75 + 35i + 10i, so rows overlap by 4 pixels (row 0: 75..123, row
                // 1: 120..168), and the later row wins. This state reads the pitch from
                // menuItems[menuCount + 1], which is row 6 when menuCount is 5.
                if (x < (GameCanvas.screenWidth - 10 * this.menuItems[6][1]) / 2 - this.menuItems[6][1] || x >= (GameCanvas.screenWidth + 10 * this.menuItems[6][1]) / 2) break;
                selectedMenuItem = -1;
                for (int i = 0; i < this.menuCount; ++i) {
                    int rowOffset = this.rowSpacingPct * GameCanvas.screenHeight / 100 * i;
                    if (y < this.menuItems[2][2] + this.menuItems[this.menuCount + 1][2] * i + rowOffset || y >= this.menuItems[2][2] + this.menuItems[this.menuCount + 1][2] * i + rowOffset + 49) continue;
                    System.currentTimeMillis();
                    this.cursorIndex = i;
                    selectedMenuItem = i;
                }
                return;
            }
            case 8: {
                if (x > this.button1X && x < this.button1X + 60 && y > this.button1Y && y < this.button1Y + 52) {
                    this.okHeld = true;
                    return;
                }
                if (x <= this.button2X || x >= this.button2X + 60 || y <= this.button2Y || y >= this.button2Y + 52) return;
                return;
            }
            case 9: {
                if (x >= (GameCanvas.screenWidth - 10 * this.menuItems[6][1]) / 2 - this.menuItems[6][1] && x < (GameCanvas.screenWidth + 10 * this.menuItems[6][1]) / 2) {
                    selectedMenuItem = -1;
                    for (int i = 0; i < this.menuCount; ++i) {
                        int rowOffset = this.rowSpacingPct * GameCanvas.screenHeight / 100 * i;
                        if (y < this.menuItems[2][2] + this.menuItems[6][2] * i + rowOffset || y >= this.menuItems[2][2] + this.menuItems[6][2] * i + rowOffset + 49) continue;
                        this.cursorIndex = i;
                        selectedMenuItem = i;
                    }
                }
                if (x <= this.button1X || x >= this.button1X + 60 || y <= this.button1Y || y >= this.button1Y + 52) return;
                this.okHeld = true;
                return;
            }
            case 10: {
                if (x <= this.button1X || x >= this.button1X + 60 || y <= this.button1Y || y >= this.button1Y + 52) return;
                this.okHeld = true;
                return;
            }
            case 12: {
                if (x >= (GameCanvas.screenWidth - 10 * this.menuItems[6][1]) / 2 - this.menuItems[6][1] && x < (GameCanvas.screenWidth + 10 * this.menuItems[6][1]) / 2) {
                    selectedMenuItem = -1;
                    for (int i = 0; i < this.menuCount; ++i) {
                        int rowOffset = this.rowSpacingPct * GameCanvas.screenHeight / 100 * i;
                        if (y < this.menuItems[2][2] + this.menuItems[6][2] * i + rowOffset || y >= this.menuItems[2][2] + this.menuItems[6][2] * i + rowOffset + 49) continue;
                        this.cursorIndex = i;
                        selectedMenuItem = i;
                    }
                }
                if (x <= this.button1X || x >= this.button1X + 60 || y <= this.button1Y || y >= this.button1Y + 52) return;
                this.okHeld = true;
                return;
            }
            case 13: {
                if (x > this.button1X && x < this.button1X + 60 && y > this.button1Y && y < this.button1Y + 52) {
                    this.okHeld = true;
                    return;
                }
                if (x <= this.button2X || x >= this.button2X + 60 || y <= this.button2Y || y >= this.button2Y + 52) return;
                this.selectHeld = true;
                return;
            }
            case 14: {
                // The attack button box starts 13% of the width right of uiX and 46% of the height
                // below uiY, and is 90 by 32 pixels.
                if (x > this.uiX + 13 * GameCanvas.screenWidth / 100 && x < this.uiX + 13 * GameCanvas.screenWidth / 100 + 90 && y > this.uiY + 46 * GameCanvas.screenHeight / 100 && y < this.uiY + 46 * GameCanvas.screenHeight / 100 + 32) {
                    this.selectHeld = true;
                    return;
                }
                if (x > this.button2X && x < this.button2X + 60 && y > this.button2Y && y < this.button2Y + 52) {
                    this.selectHeld = true;
                    return;
                }
                if (x <= this.button1X || x >= this.button1X + 60 || y <= this.button1Y || y >= this.button1Y + 52) return;
                this.okHeld = true;
                return;
            }
            case 15: {
                if (x > this.button1X && x < this.button1X + 60 && y > this.button1Y && y < this.button1Y + 52) {
                    this.okHeld = true;
                    return;
                }
                if (x <= this.button2X || x >= this.button2X + 60 || y <= this.button2Y || y >= this.button2Y + 52) return;
                return;
            }
            case 16: {
                if (x > this.button1X && x < this.button1X + 60 && y > this.button1Y && y < this.button1Y + 52) {
                    this.okHeld = true;
                    return;
                }
                if (x <= this.button2X || x >= this.button2X + 60 || y <= this.button2Y || y >= this.button2Y + 52) return;
                return;
            }
            case 17: {
                if (x > this.button1X && x < this.button1X + 60 && y > this.button1Y && y < this.button1Y + 52) {
                    this.okHeld = true;
                    return;
                }
                if (x <= this.button2X || x >= this.button2X + 60 || y <= this.button2Y || y >= this.button2Y + 52) return;
                this.selectHeld = true;
                this.secondaryHeld = true;
                return;
            }
            case 18: {
                if (x <= this.button2X || x >= this.button2X + 60 || y <= this.button2Y || y >= this.button2Y + 52) return;
                this.selectHeld = true;
                return;
            }
            case 19: {
                if (x >= (GameCanvas.screenWidth - 10 * this.menuItems[6][1]) / 2 - this.menuItems[6][1] && x < (GameCanvas.screenWidth + 10 * this.menuItems[6][1]) / 2) {
                    selectedMenuItem = -1;
                    for (int i = 0; i < this.menuCount; ++i) {
                        int rowOffset = this.rowSpacingPct * GameCanvas.screenHeight / 100 * i;
                        if (y < this.menuItems[2][2] + this.menuItems[6][2] * i + rowOffset || y >= this.menuItems[2][2] + this.menuItems[6][2] * i + rowOffset + 49) continue;
                        this.cursorIndex = i;
                        selectedMenuItem = i;
                    }
                }
                if (x <= this.button1X || x >= this.button1X + 60 || y <= this.button1Y || y >= this.button1Y + 52) return;
                this.okHeld = true;
                return;
            }
            case 20: {
                if (x > this.button1X && x < this.button1X + 60 && y > this.button1Y && y < this.button1Y + 52) {
                    this.okHeld = true;
                }
                if (x <= this.button2X || x >= this.button2X + 60 || y <= this.button2Y || y >= this.button2Y + 52) return;
                this.selectHeld = true;
                return;
            }
            case 21: {
                if (x > this.button1X && x < this.button1X + 60 && y > this.button1Y && y < this.button1Y + 52) {
                    this.okHeld = true;
                }
                if (x <= this.button2X || x >= this.button2X + 60 || y <= this.button2Y || y >= this.button2Y + 52) return;
                this.selectHeld = true;
                return;
            }
            case 22: {
                if (x > this.button1X && x < this.button1X + 60 && y > this.button1Y && y < this.button1Y + 52) {
                    this.okHeld = true;
                    return;
                }
                if (x <= this.button2X || x >= this.button2X + 60 || y <= this.button2Y || y >= this.button2Y + 52) return;
                this.selectHeld = true;
            }
        }
    }

    /**
     * Touch release handling. Both pressed-look flags are cleared first. Then the release position
     * decides the action, except on menus, which act on the row recorded at press time.
     */
    protected final void pointerReleased(int x, int y) {
        super.pointerReleased(x, y);
        this.selectHeld = false;
        this.okHeld = false;
        switch (GameCanvas.screenState()) {
            case 1: {
                if (x <= 0 || y <= 0) return;
                break;
            }
            case 2: {
                // Spawns whichever slot was pressed. The price and lock checks were made at press
                // time, so here only a positive balance is required.
                if (Constant.TOTALMONEY > 0) {
                    if (this.slot0Pressed) {
                        this.selectedSlot = 0;
                        cursorFrame.reset();
                        this.gameLogic.spawnUnit(5);
                        this.slot0Pressed = false;
                    }
                    if (this.slot2Pressed) {
                        this.selectedSlot = 2;
                        cursorFrame.reset();
                        this.gameLogic.spawnUnit(6);
                        this.slot2Pressed = false;
                    }
                    if (this.slot3Pressed) {
                        this.selectedSlot = 3;
                        cursorFrame.reset();
                        this.gameLogic.spawnUnit(7);
                        this.slot3Pressed = false;
                    }
                    if (this.slot1Pressed) {
                        this.selectedSlot = 1;
                        cursorFrame.reset();
                        this.gameLogic.spawnUnit(8);
                        this.slot1Pressed = false;
                    }
                    this.dragging = false;
                }
                // A release on the pause button toggles pause, as the right soft key does.
                if (x <= 89 * GameCanvas.screenWidth / 100 || y < this.bottomY) return;
                this.helpHeld = false;
                if (!this.paused) {
                    this.paused = true;
                    this.resetCursor();
                    GameCanvas.setLoadTarget(12);
                    GameCanvas.changeState(11);
                    return;
                }
                this.paused = false;
                return;
            }
            case 3: {
                if (x > this.button2X && x < this.button2X + 60 && y > this.button2Y && y < this.button2Y + 52) {
                    // button2 acts only after it was pressed, which armed secondaryHeld.
                    if (!this.secondaryHeld) return;
                    this.okHeld = false;
                    this.nextMode = 1;
                    this.prepareLevel();
                    this.resetLevel();
                    return;
                }
                if (x <= this.button1X || x >= this.button1X + 60 || y <= this.button1Y || y >= this.button1Y + 52) return;
                this.selectHeld = false;
                this.nextMode = 2;
                this.prepareLevel();
                this.resetLevel();
                return;
            }
            case 4: {
                if (x > this.button2X && x < this.button2X + 60 && y > this.button2Y && y < this.button2Y + 52) {
                    if (!this.secondaryHeld) return;
                    this.okHeld = false;
                    this.nextMode = 1;
                    this.prepareLevel();
                    this.resetLevel();
                    return;
                }
                if (x <= this.button1X || x >= this.button1X + 60 || y <= this.button1Y || y >= this.button1Y + 52) return;
                this.selectHeld = false;
                this.nextMode = 2;
                this.prepareLevel();
                this.resetLevel();
                return;
            }
            case 5: {
                if (x > this.button1X && x < this.button1X + 60 && y > this.button1Y && y < this.button1Y + 52) {
                    this.okHeld = false;
                    this.resetCursor();
                    GameCanvas.changeState(this.returnState);
                    return;
                }
                if (x <= this.button2X || x >= this.button2X + 60 || y <= this.button2Y || y >= this.button2Y + 52) return;
                this.selectHeld = false;
                this.showInfoForm();
                return;
            }
            case 6: {
                // Back button: returns to the play menu and resets the map scroll and selection.
                if (x > this.button1X && x < this.button1X + 60 && y > this.button1Y && y < this.button1Y + 52) {
                    this.okHeld = false;
                    this.resetCursor();
                    GameCanvas.changeState(9);
                    this.scrollX = 0;
                    this.scrollY = 0;
                    this.wheelX = this.defaultWheelX;
                    this.wheelY = this.defaultWheelY;
                    this.sliderX = this.defaultSliderX;
                    this.sliderY = this.defaultSliderY;
                    this.waveIndex = this.unlockedWave;
                }
                // Releasing on a marker opens the level panel for unlocked levels or the locked
                // notice otherwise. If markers overlap, the last match decides.
                for (int i = 0; i < this.levelPoints.length; ++i) {
                    if (x <= this.levelPoints[i][0] + this.scrollX || x >= this.levelPoints[i][0] + this.scrollX + 50 || y <= this.levelPoints[i][1] + this.scrollY || y >= this.levelPoints[i][1] + this.scrollY + 60) continue;
                    if (i <= this.unlockedWave) {
                        selectedLevelIndex = i;
                        GameCanvas.changeState(14);
                        continue;
                    }
                    GameCanvas.changeState(16);
                }
                return;
            }
            case 7: {
                switch (selectedMenuItem) {
                    case 0: {
                        this.resetCursor();
                        GameCanvas.changeState(9);
                        break;
                    }
                    case 1: {
                        this.resetCursor();
                        GameCanvas.changeState(19);
                        break;
                    }
                    case 2: {
                        this.creditScroll = 0;
                        GameCanvas.changeState(15);
                        break;
                    }
                    case 3: {
                        new PromotionCanvas(this.midlet).callpromotion(this, this.midlet, "Action", "English", "3", "129");
                        break;
                    }
                    case 4: {
                        this.returnState = 7;
                        GameCanvas.changeState(5);
                    }
                }
                selectedMenuItem = -1;
                return;
            }
            case 8: {
                if (x <= this.button1X || x >= this.button1X + 60 || y <= this.button1Y || y >= this.button1Y + 52) return;
                this.okHeld = false;
                this.resetCursor();
                GameCanvas.changeState(7);
                return;
            }
            case 9: {
                switch (selectedMenuItem) {
                    case 0: {
                        this.autoPlay = true;
                        this.waveIndex = this.unlockedWave;
                        if (this.maxWave != 0 && Constant.TOTALMONEY >= Constant.Towercost[selectedLevelIndex]) {
                            this.updateTrackFlags();
                            GameCanvas.setLoadTarget(6);
                            GameCanvas.changeState(11);
                            break;
                        }
                        if (Constant.TOTALMONEY >= Constant.Towercost[selectedLevelIndex]) {
                            GameCanvas.changeState(18);
                            break;
                        }
                        // otherwise falls through to state 13
                    }
                    case 2: {
                        GameCanvas.changeState(13);
                        break;
                    }
                    case 1: {
                        GameCanvas.changeState(10);
                        break;
                    }
                }
                // button1 returns to the main menu. This check runs after the row switch, so its
                // state change is the one that remains when both apply.
                if (x > this.button1X && x < this.button1X + 60 && y > this.button1Y && y < this.button1Y + 52) {
                    this.okHeld = false;
                    this.resetCursor();
                    GameCanvas.changeState(7);
                }
                selectedMenuItem = -1;
                return;
            }
            case 10: {
                if (x <= this.button1X || x >= this.button1X + 60 || y <= this.button1Y || y >= this.button1Y + 52) return;
                this.okHeld = false;
                System.currentTimeMillis();
                this.resetCursor();
                GameCanvas.changeState(9);
                return;
            }
            case 12: {
                switch (selectedMenuItem) {
                    case 0: {
                        this.paused = false;
                        selectedMenuItem = -1;
                        GameCanvas.changeState(2);
                        break;
                    }
                    case 1: {
                        this.nextMode = 2;
                        selectedMenuItem = -1;
                        this.prepareLevel();
                        this.resetLevel();
                        break;
                    }
                    case 2: {
                        GameCanvas.changeState(22);
                        break;
                    }
                    case 3: {
                        GameCanvas.changeState(22);
                        break;
                    }
                    case 4: {
                        this.returnState = 12;
                        selectedMenuItem = -1;
                        GameCanvas.changeState(5);
                    }
                }
                // button1 resumes play, like row 0.
                if (x <= this.button1X || x >= this.button1X + 60 || y <= this.button1Y || y >= this.button1Y + 52) return;
                this.okHeld = false;
                this.resetCursor();
                this.paused = false;
                GameCanvas.changeState(2);
                return;
            }
            case 13: {
                if (x > this.button1X && x < this.button1X + 60 && y > this.button1Y && y < this.button1Y + 52) {
                    this.okHeld = false;
                    this.resetCursor();
                    System.currentTimeMillis();
                    GameCanvas.changeState(9);
                    return;
                }
                if (x <= this.button2X || x >= this.button2X + 60 || y <= this.button2Y || y >= this.button2Y + 52) return;
                this.selectHeld = false;
                this.gameLogic.recordStorage.resetProgress();
                this.ensureProgress();
                this.prepareLevel();
                this.autoPlay = true;
                this.updateTrackFlags();
                GameCanvas.changeState(6);
                return;
            }
            case 14: {
                // The attack button follows the same rules as the left soft key: free replay of
                // won levels, a charge otherwise, the tutorial intro for a fresh profile. If the
                // price is not met, the release does nothing here.
                if (x > this.uiX + 13 * GameCanvas.screenWidth / 100 && x < this.uiX + 13 * GameCanvas.screenWidth / 100 + 90 && y > this.uiY + 46 * GameCanvas.screenHeight / 100 && y < this.uiY + 46 * GameCanvas.screenHeight / 100 + 32) {
                    this.selectHeld = false;
                    if (selectedLevelIndex <= this.levelStars.length && Constant.TOTALMONEY >= Constant.Towercost[selectedLevelIndex]) {
                        if (selectedLevelIndex < this.levelStars.length) {
                            if (this.levelStars[selectedLevelIndex] == 0 || this.levelStars[selectedLevelIndex] == -1) {
                                this.spendCoins(selectedLevelIndex);
                            }
                        } else {
                            this.spendCoins(selectedLevelIndex);
                        }
                        GameCanvas.selectLevel(selectedLevelIndex);
                        this.loadRange(GameCanvas.currentLevel());
                        this.nextRoll();
                        this.levelStartTime = System.currentTimeMillis();
                        this.paused = false;
                        this.lastTapTime = System.currentTimeMillis();
                        introTimer = System.currentTimeMillis();
                        if (this.maxWave == 0) {
                            this.introStep = 0;
                            GameCanvas.setLoadTarget(23);
                        } else {
                            GameCanvas.setLoadTarget(2);
                        }
                        GameCanvas.changeState(11);
                        return;
                    }
                    break;
                }
                // button2 is a second attack control with the same rules, except that a shortfall
                // sends the player to the play menu.
                if (x > this.button2X && x < this.button2X + 60 && y > this.button2Y && y < this.button2Y + 52) {
                    this.selectHeld = false;
                    if (selectedLevelIndex <= this.levelStars.length && Constant.TOTALMONEY >= Constant.Towercost[selectedLevelIndex]) {
                        if (selectedLevelIndex < this.levelStars.length) {
                            if (this.levelStars[selectedLevelIndex] == 0 || this.levelStars[selectedLevelIndex] == -1) {
                                this.spendCoins(selectedLevelIndex);
                            }
                        } else {
                            this.spendCoins(selectedLevelIndex);
                        }
                        GameCanvas.selectLevel(selectedLevelIndex);
                        this.loadRange(GameCanvas.currentLevel());
                        this.nextRoll();
                        this.levelStartTime = System.currentTimeMillis();
                        this.paused = false;
                        this.lastTapTime = System.currentTimeMillis();
                        introTimer = System.currentTimeMillis();
                        if (this.maxWave == 0) {
                            this.introStep = 0;
                            GameCanvas.setLoadTarget(23);
                        } else {
                            GameCanvas.setLoadTarget(2);
                        }
                        GameCanvas.changeState(11);
                        return;
                    }
                    this.resetCursor();
                    GameCanvas.setLoadTarget(9);
                    GameCanvas.changeState(11);
                    return;
                }
                // button1 returns to the map with autoPlay on.
                if (x <= this.button1X || x >= this.button1X + 60 || y <= this.button1Y || y >= this.button1Y + 52) return;
                this.okHeld = false;
                this.redrawBackground = false;
                this.resetCursor();
                System.currentTimeMillis();
                this.autoPlay = true;
                this.updateTrackFlags();
                GameCanvas.changeState(6);
                return;
            }
            case 15: {
                if (x > this.button1X && x < this.button1X + 60 && y > this.button1Y && y < this.button1Y + 52) {
                    this.okHeld = false;
                    this.resetCursor();
                    GameCanvas.changeState(7);
                    return;
                }
                if (x <= this.button2X || x >= this.button2X + 60 || y <= this.button2Y || y >= this.button2Y + 52) return;
                return;
            }
            case 16: {
                if (x > this.button1X && x < this.button1X + 60 && y > this.button1Y && y < this.button1Y + 52) {
                    this.okHeld = false;
                    this.redrawBackground = false;
                    this.updateTrackFlags();
                    GameCanvas.changeState(6);
                    return;
                }
                if (x <= this.button2X || x >= this.button2X + 60 || y <= this.button2Y || y >= this.button2Y + 52) return;
                return;
            }
            case 17: {
                if (x > this.button2X && x < this.button2X + 60 && y > this.button2Y && y < this.button2Y + 52) {
                    if (!this.secondaryHeld) return;
                    this.okHeld = false;
                    this.nextMode = 1;
                    this.prepareLevel();
                    this.resetLevel();
                    return;
                }
                if (x <= this.button1X || x >= this.button1X + 60 || y <= this.button1Y || y >= this.button1Y + 52) return;
                this.selectHeld = false;
                this.nextMode = 2;
                this.prepareLevel();
                this.resetLevel();
                return;
            }
            case 18: {
                if (x <= this.button2X || x >= this.button2X + 60 || y <= this.button2Y || y >= this.button2Y + 52) return;
                this.selectHeld = false;
                this.updateTrackFlags();
                GameCanvas.changeState(6);
                return;
            }
            case 19: {
                switch (selectedMenuItem) {
                    case 0: {
                        GameCanvas.changeState(20);
                        break;
                    }
                    case 1: {
                        GameCanvas.changeState(21);
                    }
                }
                if (x > this.button1X && x < this.button1X + 60 && y > this.button1Y && y < this.button1Y + 52) {
                    this.okHeld = false;
                    this.resetCursor();
                    GameCanvas.changeState(7);
                }
                selectedMenuItem = -1;
                return;
            }
            case 20: {
                if (x > this.button1X && x < this.button1X + 60 && y > this.button1Y && y < this.button1Y + 52) {
                    this.okHeld = false;
                    this.resetCursor();
                    GameCanvas.changeState(19);
                    return;
                }
                // Taps right of 60% of the width in the page band turn forward, and taps left of
                // 40% turn back. Both stay within pages 1..4.
                if (x > 60 * GameCanvas.screenWidth / 100 && y > 25 * GameCanvas.screenHeight / 100 && y < 48 * GameCanvas.screenHeight / 100 + 100) {
                    if (this.tutorialPage >= 4) return;
                    ++this.tutorialPage;
                    return;
                }
                if (x <= 0 || x >= 40 * GameCanvas.screenWidth / 100 || y <= 25 * GameCanvas.screenHeight / 100 || y >= 48 * GameCanvas.screenHeight / 100 + 100 || this.tutorialPage <= 1) return;
                --this.tutorialPage;
                return;
            }
            case 21: {
                if (x > this.button1X && x < this.button1X + 60 && y > this.button1Y && y < this.button1Y + 52) {
                    this.okHeld = false;
                    this.resetCursor();
                    GameCanvas.changeState(19);
                    return;
                }
                if (x <= this.button2X || x >= this.button2X + 60 || y <= this.button2Y || y >= this.button2Y + 52) return;
                this.selectHeld = false;
                return;
            }
            case 22: {
                if (x > this.button1X && x < this.button1X + 60 && y > this.button1Y && y < this.button1Y + 52) {
                    this.okHeld = false;
                    this.resetCursor();
                    selectedMenuItem = -1;
                    GameCanvas.changeState(12);
                    return;
                }
                if (x <= this.button2X || x >= this.button2X + 60 || y <= this.button2Y || y >= this.button2Y + 52) return;
                this.selectHeld = false;
                switch (selectedMenuItem) {
                    case 2: {
                        this.nextMode = 3;
                        selectedMenuItem = -1;
                        this.prepareLevel();
                        this.resetLevel();
                        return;
                    }
                    case 3: {
                        this.nextMode = 4;
                        selectedMenuItem = -1;
                        this.prepareLevel();
                        this.resetLevel();
                    }
                }
                return;
            }
            case 23: {
                // A tap right of uiX and below uiY, within 90% of the width, skips the tutorial
                // intro.
                if (x <= this.uiX || x >= this.uiX + 90 * GameCanvas.screenWidth / 100 || y <= this.uiY) return;
                GameCanvas.setLoadTarget(2);
                GameCanvas.changeState(11);
            }
        }
    }

    /**
     * Chooses the state the loading screen will enter. Callers set it just before changeState(11).
     */
    public static void setLoadTarget(int target) {
        GameCanvas.loadState = target;
    }

    public static int screenState() {
        return screenState;
    }

    public static int currentLevel() {
        return currentLevel;
    }

    /**
     * Loads or frees the resources the new state needs, then records it. Most sheets are built
     * only when null, so re-entering a state reuses them. Entering gameplay (2 or 23) frees the
     * map and menu sheets and the large font, and states 3, 4, 7, 9 and 12 rebuild what they draw.
     */
    public static void changeState(int state) {
        switch (state) {
            case 0: {
                try {
                    if (logoImage == null) {
                        logoImage = Image.createImage("/logo.png");
                    }
                }
                catch (IOException e) {
                    e.printStackTrace();
                }
                // The loading background is created once here and never freed, because the loading
                // screen draws it between every pair of states.
                if (loadingBgSheet != null) break;
                loadingBgSheet = new GTantra();
                loadingBgSheet.Load(GTantra.getFileByteData("/loadingbg.GT"), true);
                break;
            }
            case 1: {
                logoImage = null;
                try {
                    if (splashImage != null) break;
                    splashImage = Image.createImage("/splash.png");
                    break;
                }
                catch (IOException e) {
                    e.printStackTrace();
                    break;
                }
            }
            case 2: 
            case 23: {
                if (mapSheet != null) {
                    mapSheet.UnloadImageData();
                    mapSheet = null;
                }
                if (menuSheet != null) {
                    menuSheet.UnloadImageData();
                    menuSheet = null;
                }
                if (largeFont != null) {
                    largeFont = null;
                }
                try {
                    if (gameplaySheet == null) {
                        gameplaySheet = new GTantra();
                        gameplaySheet.Load(GTantra.getFileByteData("/gameplaygui.GT"), true);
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
                    if (horseRiderSheet == null) {
                        horseRiderSheet = new GTantra();
                        horseRiderSheet.Load(GTantra.getFileByteData("/horserider.GT"), true);
                    }
                    if (coinCollectFrame == null) {
                        coinCollectFrame = new GAnim(gameplaySheet, 1);
                    }
                    if (coinFrame == null) {
                        coinFrame = new GAnim(coinSheet, 2);
                    }
                    if (cursorFrame == null) {
                        cursorFrame = new GAnim(gameplaySheet, 0);
                    }
                    if (handUpFrame == null) {
                        handUpFrame = new GAnim(gameplaySheet, 2);
                    }
                    if (handDownFrame == null) {
                        handDownFrame = new GAnim(gameplaySheet, 3);
                    }
                }
                catch (ArrayIndexOutOfBoundsException e) {
                    GameCanvas.changeState(0);
                }
                // Restarts the intro clock, so the first tutorial step gets its full 3 seconds
                // after assets load.
                introTimer = System.currentTimeMillis();
                break;
            }
            // The end screens draw menu frames and the large font, both freed when gameplay began,
            // so they are rebuilt here.
            case 3: {
                if (menuSheet == null) {
                    menuSheet = new GTantra();
                    menuSheet.Load(GTantra.getFileByteData("/menugui.GT"), true);
                }
                if (largeFont != null) break;
                largeFont = new GFont(GTantra.getFileByteData("/bigfontstrip.GT"), "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz!(),.-'|/=%#$~+<>?:;[]{}@^_0123456789*&", true);
                break;
            }
            case 4: {
                if (menuSheet == null) {
                    menuSheet = new GTantra();
                    menuSheet.Load(GTantra.getFileByteData("/menugui.GT"), true);
                }
                if (largeFont != null) break;
                largeFont = new GFont(GTantra.getFileByteData("/bigfontstrip.GT"), "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz!(),.-'|/=%#$~+<>?:;[]{}@^_0123456789*&", true);
                break;
            }
            // Unlike the other states, the map sheet and its animations are rebuilt on every
            // entry.
            case 6: {
                mapSheet = new GTantra();
                mapSheet.Load(GTantra.getFileByteData("/tdmap.GT"), true);
                towerSelectFrame = new GAnim(mapSheet, 0);
                towerArrowFrame = new GAnim(mapSheet, 1);
                pointerFrame = new GAnim(mapSheet, 1);
                flagFrame = new GAnim(mapSheet, 4);
                arrowFrame = new GAnim(mapSheet, 2);
                mapDownArrowFrame = new GAnim(mapSheet, 3);
                flagFrame = new GAnim(mapSheet, 4);
                break;
            }
            // The main menu also builds the tutorial icon sheet and its page arrows, but only in
            // the same call that creates menuSheet.
            case 7: {
                splashImage = null;
                if (bgSheet == null) {
                    bgSheet = new GTantra();
                    bgSheet.Load(GTantra.getFileByteData("/bg.GT"), true);
                }
                if (menuSheet == null) {
                    menuSheet = new GTantra();
                    menuSheet.Load(GTantra.getFileByteData("/menugui.GT"), true);
                    tutorialIconSheet = new GTantra();
                    tutorialIconSheet.Load(GTantra.getFileByteData("/tutorialicon.GT"), true);
                    helpLeftArrowFrame = new GAnim(tutorialIconSheet, 0);
                    helpRightArrowFrame = new GAnim(tutorialIconSheet, 0);
                }
                if (menuIconFrame == null) {
                    menuIconFrame = new GAnim(menuSheet, 0);
                }
                if (menuPlayFrame == null) {
                    menuPlayFrame = new GAnim(menuSheet, 1);
                }
                if (menuBackFrame == null) {
                    menuBackFrame = new GAnim(menuSheet, 2);
                }
                if (smallFont == null) {
                    smallFont = new GFont(GTantra.getFileByteData("/fontstrip.GT"), "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz!(),.-'|/=%#$~+<>?:;[]{}@^_0123456789*&", true);
                }
                if (largeFont == null) {
                    largeFont = new GFont(GTantra.getFileByteData("/bigfontstrip.GT"), "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz!(),.-'|/=%#$~+<>?:;[]{}@^_0123456789*&", true);
                }
                if (digitFont != null) break;
                digitFont = new GFont(GTantra.getFileByteData("/fontdigit.GT"), "1234567890", true);
                break;
            }
            // The level panel draws from the map sheet, which may have been freed by gameplay.
            case 9: {
                if (mapSheet == null) {
                    mapSheet = new GTantra();
                    mapSheet.Load(GTantra.getFileByteData("/tdmap.GT"), true);
                }
                if (towerSelectFrame == null) {
                    towerSelectFrame = new GAnim(mapSheet, 0);
                }
                if (towerArrowFrame == null) {
                    towerArrowFrame = new GAnim(mapSheet, 1);
                }
                if (flagFrame != null) break;
                flagFrame = new GAnim(mapSheet, 4);
                break;
            }
            case 10: {
                if (menuSheet != null) break;
                menuSheet = new GTantra();
                menuSheet.Load(GTantra.getFileByteData("/menugui.GT"), true);
                break;
            }
            // Only stamps the clock. The target's resources load when run enters it.
            case 11: {
                loadStartTime = System.currentTimeMillis();
                break;
            }
            case 12: {
                if (menuSheet == null) {
                    menuSheet = new GTantra();
                    menuSheet.Load(GTantra.getFileByteData("/menugui.GT"), true);
                }
                if (largeFont != null) break;
                largeFont = new GFont(GTantra.getFileByteData("/bigfontstrip.GT"), "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz!(),.-'|/=%#$~+<>?:;[]{}@^_0123456789*&", true);
                break;
            }
        }
        screenState = state;
    }

    /**
     * Sets the level and derives Constant.filldiff as that level's enemy tower health divided by
     * 16, using integer division. A health of 800 gives 50, and 90 gives 5.
     */
    private static void selectLevel(int level) {
        currentLevel = level;
        Constant.filldiff = Constant.E_TOWER_HEALTH[currentLevel] / 16;
    }

    /**
     * Draws button2 at the left edge: frame 8 while selectHeld, otherwise 9. An icon chosen by
     * state is then centred in the 60 by 52 box. In the fallback the icon is drawn with transform
     * 1, at an x shifted right by its own width.
     */
    private void drawRightButton(Graphics graphics) {
        if (this.selectHeld) {
            menuSheet.DrawFrame(graphics, 8, this.button2X, this.button2Y, 0);
        } else {
            menuSheet.DrawFrame(graphics, 9, this.button2X, this.button2Y, 0);
        }
        if (GameCanvas.screenState() == 5 || GameCanvas.screenState() == 22) {
            menuSheet.DrawFrame(graphics, 14, this.button2X + (60 - menuSheet.getFrameWidth(14)) / 2, this.button2Y + (52 - menuSheet.getFrameHeight(14)) / 2, 0);
            return;
        }
        if (GameCanvas.screenState() == 14 || GameCanvas.screenState() == 12 || GameCanvas.screenState() == 7 || GameCanvas.screenState() == 19 || GameCanvas.screenState() == 9 || GameCanvas.screenState() == 18) {
            menuSheet.DrawFrame(graphics, 14, this.button2X + (60 - menuSheet.getFrameWidth(14)) / 2, this.button2Y + (52 - menuSheet.getFrameHeight(14)) / 2, 0);
            return;
        }
        if (GameCanvas.screenState() == 3 || GameCanvas.screenState() == 4 || GameCanvas.screenState() == 17) {
            menuSheet.DrawFrame(graphics, 16, this.button2X + (60 - menuSheet.getFrameWidth(16)) / 2, this.button2Y + (52 - menuSheet.getFrameHeight(16)) / 2, 0);
            return;
        }
        menuSheet.DrawFrame(graphics, 10, this.button2X + menuSheet.getFrameWidth(10) + (60 - menuSheet.getFrameWidth(10)) / 2, this.button2Y + (52 - menuSheet.getFrameHeight(10)) / 2, 1);
    }

    /**
     * Draws button1 at the right edge: the pressed frame while okHeld, then an icon chosen by
     * state, centred in the 60 by 52 box.
     */
    private void drawLeftButton(Graphics graphics) {
        if (this.okHeld) {
            menuSheet.DrawFrame(graphics, 8, this.button1X, this.button1Y, 0);
        } else {
            menuSheet.DrawFrame(graphics, 9, this.button1X, this.button1Y, 0);
        }
        if (GameCanvas.screenState() == 5 || GameCanvas.screenState() == 22) {
            menuSheet.DrawFrame(graphics, 13, this.button1X + (60 - menuSheet.getFrameWidth(13)) / 2, this.button1Y + (52 - menuSheet.getFrameHeight(13)) / 2, 0);
            return;
        }
        if (GameCanvas.screenState() == 3 || GameCanvas.screenState() == 4 || GameCanvas.screenState() == 17) {
            menuSheet.DrawFrame(graphics, 11, this.button1X + (60 - menuSheet.getFrameWidth(11)) / 2, this.button1Y + (52 - menuSheet.getFrameHeight(11)) / 2, 0);
            return;
        }
        menuSheet.DrawFrame(graphics, 10, this.button1X + (60 - menuSheet.getFrameWidth(10)) / 2, this.button1Y + (52 - menuSheet.getFrameHeight(10)) / 2, 0);
    }

    /**
     * Translates by pan_X and leaves that translation in place for drawTopBar to undo. It records
     * the unit bar top in bottomY and tiles the 160-wide background: at a width of 640, modules at
     * x 0 and 160 plus mirrored copies at 480 and 320.
     */
    private void drawScrollingBackground(Graphics graphics) {
        graphics.translate(Constant.pan_X, 0);
        this.bottomY = GameCanvas.screenHeight - 72;
        for (int i = 0; i < this.columns; ++i) {
            bgSheet.DrawModule(graphics, 0, i * 160, 0, 0);
            bgSheet.DrawModule(graphics, 2, i * 160, 130, 0);
            bgSheet.DrawModule(graphics, 1, (i + 1) * 160, 0, 0);
            bgSheet.DrawModule(graphics, 3, (i + 1) * 160, 130, 0);
            bgSheet.DrawModule(graphics, 0, 160 + GameCanvas.screenWidth / 2, 0, 1);
            bgSheet.DrawModule(graphics, 2, 160 + GameCanvas.screenWidth / 2, 130, 1);
            bgSheet.DrawModule(graphics, 1, GameCanvas.screenWidth / 2, 0, 1);
            bgSheet.DrawModule(graphics, 3, GameCanvas.screenWidth / 2, 130, 1);
        }
    }

    /**
     * Unit bar along the bottom 72 pixels, drawn in screen coordinates after undoing pan_X. A
     * floor strip of 12-pixel frames comes first (54 of them at a width of 640). Each slot then
     * gets a backing, its unit icon, coin and price, the cursor, and a greyed overlay when it is
     * unaffordable or locked. slotX is refreshed for the selected slot, and key input relies on
     * it.
     */
    private void drawLevelMap(Graphics graphics) {
        graphics.translate(-Constant.pan_X, 0);
        int tiles = GameCanvas.screenWidth / 12;
        for (int i = 0; i < tiles + 1; ++i) {
            gameplaySheet.DrawFrame(graphics, 2, i * 12, GameCanvas.screenHeight - 72, 0);
        }
        for (int i = 0; i < 4; ++i) {
            int slotLeft = i * 54 * this.columnSpacing;
            // The backing and the pressed highlight are drawn when the slot is affordable or
            // locked. The greyed overlay below is drawn when it is unaffordable or locked, so a
            // locked slot gets both.
            if (Constant.TOTALMONEY >= Constant.USER_GEN_MONEY[i] || Constant.Levellock[GameCanvas.currentLevel()][i] == -1) {
                gameplaySheet.DrawFrame(graphics, 3, slotLeft, GameCanvas.screenHeight - 72 + 8, 0);
                if (i == this.selectedSlot) {
                    this.slotX = slotLeft;
                    if (this.dragging) {
                        gameplaySheet.DrawFrame(graphics, 4, this.slotX, GameCanvas.screenHeight - 72 + 8, 0);
                    }
                }
            }
            gameplaySheet.DrawModule(graphics, i + 21, slotLeft + (54 - GameConfig.iconwidth[i]) / 2, GameCanvas.screenHeight - 72 + 19 + this.iconYOffsets[i + 6] + (34 - GameConfig.iconheight[i]) / 2, 0);
            gameplaySheet.DrawModule(graphics, 6, slotLeft - 5 + this.labelOffsetX + (54 - GameConfig.iconwidth[1]) / 2, this.labelOffsetY - 20 + (GameCanvas.screenHeight - 72) + 19, 0);
            GameCanvas.digitFont.drawString(graphics, new StringBuffer().append("").append(Constant.USER_GEN_MONEY[i]).toString(), slotLeft + this.labelOffsetX + (54 - GameConfig.iconwidth[1]) / 2, this.labelOffsetY + (GameCanvas.screenHeight - 72) + 19, 0);
            if (i == this.selectedSlot) {
                cursorFrame.render(graphics, this.slotX, GameCanvas.screenHeight - 72 + 8, 0, false);
            }
            if (Constant.TOTALMONEY < Constant.USER_GEN_MONEY[i] || Constant.Levellock[GameCanvas.currentLevel()][i] == -1) {
                gameplaySheet.DrawFrame(graphics, 5, slotLeft, GameCanvas.screenHeight - 72 + 8, 0);
                gameplaySheet.DrawModule(graphics, i + 26, slotLeft + (54 - GameConfig.iconwidth[i]) / 2, GameCanvas.screenHeight - 72 + 19 + this.iconYOffsets[i + 11] + (34 - GameConfig.iconheight[i]) / 2, 0);
                gameplaySheet.DrawModule(graphics, 6, slotLeft - 5 + this.labelOffsetX + (54 - GameConfig.iconwidth[1]) / 2, this.labelOffsetY - 20 + (GameCanvas.screenHeight - 72) + 19, 0);
                GameCanvas.digitFont.drawString(graphics, new StringBuffer().append("").append(Constant.USER_GEN_MONEY[i]).toString(), slotLeft + this.labelOffsetX + (54 - GameConfig.iconwidth[1]) / 2, this.labelOffsetY + (GameCanvas.screenHeight - 72) + 19, 0);
            }
            if (i == this.selectedSlot) {
                gameplaySheet.DrawFrame(graphics, 39, slotLeft, GameCanvas.screenHeight - 72 + 8, 0);
            }
        }
        // The pause button shows pressed while helpHeld.
        if (this.helpHeld) {
            gameplaySheet.DrawFrame(graphics, GameConfig.homebgf, 89 * GameCanvas.screenWidth / 100, GameCanvas.screenHeight - 72 + 8, 0);
        } else {
            gameplaySheet.DrawFrame(graphics, GameConfig.homebg, 89 * GameCanvas.screenWidth / 100, GameCanvas.screenHeight - 72 + 8, 0);
        }
        gameplaySheet.DrawModule(graphics, 25, -2 + 88 * GameCanvas.screenWidth / 100 + 21, GameCanvas.screenHeight - 72 + 19 - 11 + this.iconYOffsets[10] + 2, 0);
    }

    /**
     * Unit bar for the tutorial intro. It uses the same layout as drawLevelMap, but every slot is
     * drawn as available with coin module 46, and the pause button never shows pressed.
     */
    private void drawLevelMapPreview(Graphics graphics) {
        graphics.translate(-Constant.pan_X, 0);
        int tiles = GameCanvas.screenWidth / 12;
        for (int i = 0; i < tiles + 1; ++i) {
            gameplaySheet.DrawFrame(graphics, 2, i * 12, GameCanvas.screenHeight - 72, 0);
        }
        for (int i = 0; i < 4; ++i) {
            int slotLeft = i * 54 * this.columnSpacing;
            gameplaySheet.DrawFrame(graphics, 3, slotLeft, GameCanvas.screenHeight - 72 + 8, 0);
            this.slotX = slotLeft;
            gameplaySheet.DrawModule(graphics, i + 21, slotLeft + (54 - GameConfig.iconwidth[i]) / 2, GameCanvas.screenHeight - 72 + 19 + this.iconYOffsets[i + 6] + (34 - GameConfig.iconheight[i]) / 2, 0);
            gameplaySheet.DrawModule(graphics, 46, slotLeft - 5 + this.labelOffsetX + (54 - GameConfig.iconwidth[1]) / 2, this.labelOffsetY - 20 + (GameCanvas.screenHeight - 72) + 19, 0);
            GameCanvas.digitFont.drawString(graphics, new StringBuffer().append("").append(Constant.USER_GEN_MONEY[i]).toString(), slotLeft + this.labelOffsetX + (54 - GameConfig.iconwidth[1]) / 2, this.labelOffsetY + (GameCanvas.screenHeight - 72) + 19, 0);
            if (i != this.selectedSlot) continue;
            cursorFrame.render(graphics, this.slotX, GameCanvas.screenHeight - 72 + 8, 0, false);
        }
        gameplaySheet.DrawFrame(graphics, GameConfig.homebg, 89 * GameCanvas.screenWidth / 100, GameCanvas.screenHeight - 72 + 8, 0);
        gameplaySheet.DrawModule(graphics, 25, -2 + 88 * GameCanvas.screenWidth / 100 + 21, GameCanvas.screenHeight - 72 + 19 - 11 + this.iconYOffsets[10] + 2, 0);
    }

    /**
     * Picks the right flag frame from the rightProgress bands below 5, 5-9, 10-11 and 12-16
     * (frames 26, 34, 36, 38). It is placed from baseWidth, so it sits at x 544.
     */
    private void drawRightFlag(Graphics graphics) {
        if (this.rightProgress < 5) {
            gameplaySheet.DrawFrame(graphics, 26, 85 * GameCanvas.baseWidth / 100, 2 + 39 * GameCanvas.screenHeight / 100, 0);
            return;
        }
        if (this.rightProgress >= 5 && this.rightProgress < 10) {
            gameplaySheet.DrawFrame(graphics, 34, 85 * GameCanvas.baseWidth / 100, 2 + 39 * GameCanvas.screenHeight / 100, 0);
            return;
        }
        if (this.rightProgress >= 10 && this.rightProgress < 12) {
            gameplaySheet.DrawFrame(graphics, 36, 85 * GameCanvas.baseWidth / 100, 2 + 39 * GameCanvas.screenHeight / 100, 0);
            return;
        }
        if (this.rightProgress >= 12 && this.rightProgress <= 16) {
            gameplaySheet.DrawFrame(graphics, 38, 85 * GameCanvas.baseWidth / 100, 2 + 39 * GameCanvas.screenHeight / 100, 0);
        }
    }

    /**
     * Left flag frames 24, 28, 30 and 32 for the same leftProgress bands, placed by screenWidth.
     */
    private void drawLeftFlag(Graphics graphics) {
        if (this.leftProgress < 5) {
            gameplaySheet.DrawFrame(graphics, 24, -3 + 16 * GameCanvas.screenWidth / 100, 44 * GameCanvas.screenHeight / 100, 0);
            return;
        }
        if (this.leftProgress >= 5 && this.leftProgress < 10) {
            gameplaySheet.DrawFrame(graphics, 28, -3 + 16 * GameCanvas.screenWidth / 100, 44 * GameCanvas.screenHeight / 100, 0);
            return;
        }
        if (this.leftProgress >= 10 && this.leftProgress < 12) {
            gameplaySheet.DrawFrame(graphics, 30, -3 + 16 * GameCanvas.screenWidth / 100, 44 * GameCanvas.screenHeight / 100, 0);
            return;
        }
        if (this.leftProgress >= 12 && this.leftProgress <= 16) {
            gameplaySheet.DrawFrame(graphics, 32, -3 + 16 * GameCanvas.screenWidth / 100, 44 * GameCanvas.screenHeight / 100, 0);
        }
    }

    /**
     * Right banner frames 25, 33, 35 and 37 for the rightProgress bands, at 95% of baseWidth
     * (608).
     */
    private void drawRightBanner(Graphics graphics) {
        if (this.rightProgress < 5) {
            gameplaySheet.DrawFrame(graphics, 25, 95 * GameCanvas.baseWidth / 100, 3 + 45 * GameCanvas.screenHeight / 100, 0);
            return;
        }
        if (this.rightProgress >= 5 && this.rightProgress < 10) {
            gameplaySheet.DrawFrame(graphics, 33, 95 * GameCanvas.baseWidth / 100, 3 + 45 * GameCanvas.screenHeight / 100, 0);
            return;
        }
        if (this.rightProgress >= 10 && this.rightProgress < 12) {
            gameplaySheet.DrawFrame(graphics, 35, 95 * GameCanvas.baseWidth / 100, 3 + 45 * GameCanvas.screenHeight / 100, 0);
            return;
        }
        if (this.rightProgress >= 12 && this.rightProgress <= 16) {
            gameplaySheet.DrawFrame(graphics, 37, 95 * GameCanvas.baseWidth / 100, 3 + 45 * GameCanvas.screenHeight / 100, 0);
        }
    }

    /**
     * Left banner frames 23, 27, 29 and 31 for the leftProgress bands.
     */
    private void drawLeftBanner(Graphics graphics) {
        if (this.leftProgress < 5) {
            gameplaySheet.DrawFrame(graphics, 23, 10 * GameCanvas.screenWidth / 100, 45 * GameCanvas.screenHeight / 100, 0);
            return;
        }
        if (this.leftProgress >= 5 && this.leftProgress < 10) {
            gameplaySheet.DrawFrame(graphics, 27, 10 * GameCanvas.screenWidth / 100, 45 * GameCanvas.screenHeight / 100, 0);
            return;
        }
        if (this.leftProgress >= 10 && this.leftProgress < 12) {
            gameplaySheet.DrawFrame(graphics, 29, 10 * GameCanvas.screenWidth / 100, 45 * GameCanvas.screenHeight / 100, 0);
            return;
        }
        if (this.leftProgress >= 12 && this.leftProgress <= 16) {
            gameplaySheet.DrawFrame(graphics, 31, 10 * GameCanvas.screenWidth / 100, 45 * GameCanvas.screenHeight / 100, 0);
        }
    }

    /**
     * On the map, draws the scroll arrow at 14% of the width; on other screens, the tutorial page
     * arrow at 38%.
     */
    private static void drawArrowLeft(Graphics graphics) {
        if (GameCanvas.screenState() == 6) {
            arrowFrame.render(graphics, 14 * GameCanvas.screenWidth / 100, 50 * GameCanvas.screenHeight / 100, 1, true);
            return;
        }
        helpLeftArrowFrame.render(graphics, 38 * GameCanvas.screenWidth / 100, 25 * GameCanvas.screenHeight / 100, 1, true);
    }

    /**
     * On the map, draws the scroll arrow at 85% of the width; on other screens, the tutorial page
     * arrow at 62%.
     */
    private static void drawArrowRight(Graphics graphics) {
        if (GameCanvas.screenState() == 6) {
            arrowFrame.render(graphics, 85 * GameCanvas.screenWidth / 100, 50 * GameCanvas.screenHeight / 100, 0, true);
            return;
        }
        helpRightArrowFrame.render(graphics, 62 * GameCanvas.screenWidth / 100, 25 * GameCanvas.screenHeight / 100, 0, true);
    }

    /**
     * Controls help: four icon rows with text beside each icon, 14% of the height apart in touch
     * mode and 13% otherwise, using the matching text array.
     */
    private void drawMenuList(Graphics graphics) {
        if (this.touchMode) {
            for (int i = 0; i < 4; ++i) {
                int rowY = 0 + i * (14 * GameCanvas.screenHeight / 100);
                tutorialIconSheet.DrawFrame(graphics, i, 34 * GameCanvas.screenWidth / 100, rowY + 23 * GameCanvas.screenHeight / 100, 0);
                GameCanvas.smallFont.drawPage(graphics, Constant.controls_str1[i], 35 * GameCanvas.screenWidth / 100 + tutorialIconSheet.getFrameWidth(i), rowY + 24 * GameCanvas.screenHeight / 100, 25 * GameCanvas.screenWidth / 100, GameCanvas.screenHeight, 0);
            }
            return;
        }
        for (int i = 0; i < 4; ++i) {
            int rowY = 0 + i * (13 * GameCanvas.screenHeight / 100);
            tutorialIconSheet.DrawFrame(graphics, i, 14 * GameCanvas.screenWidth / 100, rowY + 25 * GameCanvas.screenHeight / 100, 0);
            GameCanvas.smallFont.drawPage(graphics, Constant.controls_str2[i], 15 * GameCanvas.screenWidth / 100 + tutorialIconSheet.getFrameWidth(i), rowY + 27 * GameCanvas.screenHeight / 100, 55 * GameCanvas.screenWidth / 100, GameCanvas.screenHeight, 0);
            GameCanvas.smallFont.drawPage(graphics, Constant.controls_str, 16 * GameCanvas.screenWidth / 100, 68 * GameCanvas.screenHeight / 100, 70 * GameCanvas.screenWidth / 100, GameCanvas.screenHeight, 0);
        }
    }

    /**
     * Hands the display to the info screen, so this canvas is hidden and hideNotify runs.
     */
    private void showInfoForm() {
        Display.getDisplay(this.midlet).setCurrent(this.twistCanvas);
    }

    /**
     * Fills with the backdrop colour and tiles the background 40 pixels lower than in gameplay.
     */
    private void drawTitleBackground(Graphics graphics) {
        graphics.setColor(5284088);
        graphics.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        for (int i = 0; i < this.bgTileCount; ++i) {
            bgSheet.DrawModule(graphics, 0, i * 160, 40, 0);
            bgSheet.DrawModule(graphics, 2, i * 160, 170, 0);
            bgSheet.DrawModule(graphics, 1, (i + 1) * 160, 40, 0);
            bgSheet.DrawModule(graphics, 3, (i + 1) * 160, 170, 0);
            bgSheet.DrawModule(graphics, 0, 160 + GameCanvas.screenWidth / 2, 40, 1);
            bgSheet.DrawModule(graphics, 2, 160 + GameCanvas.screenWidth / 2, 170, 1);
            bgSheet.DrawModule(graphics, 1, GameCanvas.screenWidth / 2, 40, 1);
            bgSheet.DrawModule(graphics, 3, GameCanvas.screenWidth / 2, 170, 1);
        }
    }

    /**
     * Menu backdrop: background tiles, a top piece, a column of middle rows and a bottom piece,
     * each drawn twice with the second mirrored. At a width of 640 the two columns sit at x 250
     * and 390. The middle rows start at y 75 / 2 + 34 = 71 and step 15 pixels.
     */
    private void drawMenuScreen(Graphics graphics, int menuId) {
        int rowOffset = 0;
        graphics.setColor(5284088);
        graphics.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        for (int i = 0; i < this.bgTileCount; ++i) {
            bgSheet.DrawModule(graphics, 0, i * 160, 40, 0);
            bgSheet.DrawModule(graphics, 2, i * 160, 170, 0);
            bgSheet.DrawModule(graphics, 1, (i + 1) * 160, 40, 0);
            bgSheet.DrawModule(graphics, 3, (i + 1) * 160, 170, 0);
            bgSheet.DrawModule(graphics, 0, 160 + GameCanvas.screenWidth / 2, 40, 1);
            bgSheet.DrawModule(graphics, 2, 160 + GameCanvas.screenWidth / 2, 170, 1);
            bgSheet.DrawModule(graphics, 1, GameCanvas.screenWidth / 2, 40, 1);
            bgSheet.DrawModule(graphics, 3, GameCanvas.screenWidth / 2, 170, 1);
        }
        menuSheet.DrawFrame(graphics, 0, 100 + (GameCanvas.screenWidth / 2 - this.menuItems[3][1]), this.menuItems[7][2] / 2, 0);
        menuSheet.DrawFrame(graphics, 0, -80 + (GameCanvas.screenWidth / 2 - this.menuItems[3][1]) + GameCanvas.screenWidth / 2, this.menuItems[7][2] / 2, 1);
        // Middle row count: 15 for menuId 7 or the pause menu, 12 for the level panel state, and
        // 10 otherwise. menuId is only compared with 7.
        int rows = menuId == 7 ? this.waveCount : (GameCanvas.screenState() == 12 ? this.waveCount : (GameCanvas.screenState() == 14 ? this.waveCount - 3 : this.waveCount - 5));
        for (int i = 0; i < rows; ++i) {
            menuSheet.DrawFrame(graphics, 1, 100 + (GameCanvas.screenWidth / 2 - this.menuItems[3][1]), this.menuItems[2][2] / 2 + this.menuItems[3][2] + rowOffset, 0);
            menuSheet.DrawFrame(graphics, 1, -80 + (GameCanvas.screenWidth / 2 - this.menuItems[3][1]) + GameCanvas.screenWidth / 2, this.menuItems[2][2] / 2 + this.menuItems[3][2] + rowOffset, 1);
            rowOffset += this.menuItems[4][2];
        }
        // Text-only screens skip the title piece.
        if (GameCanvas.screenState() != 20 && GameCanvas.screenState() != 15 && GameCanvas.screenState() != 18 && GameCanvas.screenState() != 8 && GameCanvas.screenState() != 21) {
            menuSheet.DrawFrame(graphics, 3, GameCanvas.screenWidth / 2, 22, 0);
        }
        menuSheet.DrawFrame(graphics, 2, 100 + (GameCanvas.screenWidth / 2 - this.menuItems[3][1]), this.menuItems[2][2] / 2 + this.menuItems[3][2] + rowOffset, 0);
        menuSheet.DrawFrame(graphics, 2, -80 + (GameCanvas.screenWidth / 2 - this.menuItems[3][1]) + GameCanvas.screenWidth / 2, this.menuItems[2][2] / 2 + this.menuItems[3][2] + rowOffset, 1);
    }

    /**
     * Same frame as drawMenuScreen, with 11 middle rows and the top piece at 75 / 2 = 37.
     */
    private void drawBackdrop(Graphics graphics) {
        int rowOffset = 0;
        graphics.setColor(5284088);
        graphics.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        for (int i = 0; i < this.bgTileCount; ++i) {
            bgSheet.DrawModule(graphics, 0, i * 160, 40, 0);
            bgSheet.DrawModule(graphics, 2, i * 160, 170, 0);
            bgSheet.DrawModule(graphics, 1, (i + 1) * 160, 40, 0);
            bgSheet.DrawModule(graphics, 3, (i + 1) * 160, 170, 0);
            bgSheet.DrawModule(graphics, 0, 160 + GameCanvas.screenWidth / 2, 40, 1);
            bgSheet.DrawModule(graphics, 2, 160 + GameCanvas.screenWidth / 2, 170, 1);
            bgSheet.DrawModule(graphics, 1, GameCanvas.screenWidth / 2, 40, 1);
            bgSheet.DrawModule(graphics, 3, GameCanvas.screenWidth / 2, 170, 1);
        }
        menuSheet.DrawFrame(graphics, 0, 100 + (GameCanvas.screenWidth / 2 - this.menuItems[3][1]), this.menuItems[2][2] / 2, 0);
        menuSheet.DrawFrame(graphics, 0, -80 + (GameCanvas.screenWidth / 2 - this.menuItems[3][1]) + GameCanvas.screenWidth / 2, this.menuItems[2][2] / 2, 1);
        int rows = this.waveCount - 4;
        for (int i = 0; i < rows; ++i) {
            menuSheet.DrawFrame(graphics, 1, 100 + (GameCanvas.screenWidth / 2 - this.menuItems[3][1]), this.menuItems[2][2] / 2 + this.menuItems[3][2] + rowOffset, 0);
            menuSheet.DrawFrame(graphics, 1, -80 + (GameCanvas.screenWidth / 2 - this.menuItems[3][1]) + GameCanvas.screenWidth / 2, this.menuItems[2][2] / 2 + this.menuItems[3][2] + rowOffset, 1);
            rowOffset += this.menuItems[4][2];
        }
        menuSheet.DrawFrame(graphics, 2, 100 + (GameCanvas.screenWidth / 2 - this.menuItems[3][1]), this.menuItems[2][2] / 2 + this.menuItems[3][2] + rowOffset, 0);
        menuSheet.DrawFrame(graphics, 2, -80 + (GameCanvas.screenWidth / 2 - this.menuItems[3][1]) + GameCanvas.screenWidth / 2, this.menuItems[2][2] / 2 + this.menuItems[3][2] + rowOffset, 1);
    }

    /**
     * Draws the menu rows for states 7, 9, 12 and 19 and sets menuCount, cursorX and cursorY for
     * input. Rows are 35 pixels apart plus 3% of the height. The cursor row uses frame 6 and the
     * others frame 4.
     */
    private void drawLevelSelect(Graphics graphics) {
        this.menuCount = 5;
        if (GameCanvas.screenState() == 7) {
            this.menuCount = 5;
        } else if (GameCanvas.screenState() == 12) {
            this.menuCount = 5;
        } else if (GameCanvas.screenState() != 19 && this.maxWave > 0) {
            this.menuCount = Constant.TOTALMONEY >= Constant.Towercost[selectedLevelIndex] ? 3 : 2;
        } else {
            this.menuCount = 2;
        }
        for (int i = 0; i < this.menuCount; ++i) {
            int rowOffset = this.rowSpacingPct * GameCanvas.screenHeight / 100 * i;
            int cursorOffset = this.rowSpacingPct * GameCanvas.screenHeight / 100 * this.cursorIndex;
            this.cursorX = this.menuItems[2][2] + this.menuItems[6][2] * i + rowOffset;
            this.cursorY = this.menuItems[2][2] + this.menuItems[6][2] * this.cursorIndex + cursorOffset;
            if (i == this.cursorIndex) {
                menuSheet.DrawFrame(graphics, 6, (GameCanvas.screenWidth - 9 * this.menuItems[6][1]) / 2, this.menuItems[2][2] + this.menuItems[6][2] * i + rowOffset, 0);
                menuSheet.DrawFrame(graphics, 6, (GameCanvas.screenWidth + 9 * this.menuItems[6][1]) / 2, this.menuItems[2][2] + this.menuItems[6][2] * i + rowOffset, 1);
            } else {
                menuSheet.DrawFrame(graphics, 4, (GameCanvas.screenWidth - 9 * this.menuItems[6][1]) / 2, this.menuItems[2][2] + this.menuItems[6][2] * i + rowOffset, 0);
                menuSheet.DrawFrame(graphics, 4, (GameCanvas.screenWidth + 9 * this.menuItems[6][1]) / 2, this.menuItems[2][2] + this.menuItems[6][2] * i + rowOffset, 1);
            }
            // The cursor row skips the filler and labels; the other rows' passes draw them. The
            // inner loop draws seven filler pieces 20 pixels apart at the current row (frame 5)
            // and at the cursor row (frame 7).
            if (i == this.cursorIndex) continue;
            int frameX = (GameCanvas.screenWidth - 7 * this.menuItems[6][1]) / 2;
            for (int j = 1; j < 8; ++j) {
                menuSheet.DrawFrame(graphics, 5, frameX, this.cursorX, 0);
                menuSheet.DrawFrame(graphics, 7, frameX, this.cursorY, 0);
                frameX += this.menuItems[6][1];
            }
            // Labels sit at fixed heights (22, 35, 48, 61 and 74% of the screen) rather than at
            // the row positions, and are redrawn on every non-cursor pass.
            if (GameCanvas.screenState() == 7) {
                GameCanvas.largeFont.drawString(graphics, Constant.Menu_Map, (GameCanvas.screenWidth - GameCanvas.largeFont.getStringWidth(Constant.Menu_Map)) / 2, 22 * GameCanvas.screenHeight / 100 + this.iconYOffsets[0], 0);
                GameCanvas.largeFont.drawString(graphics, Constant.Menu_Instructions, (GameCanvas.screenWidth - GameCanvas.largeFont.getStringWidth(Constant.Menu_Instructions)) / 2, 35 * GameCanvas.screenHeight / 100 + this.iconYOffsets[1], 0);
                GameCanvas.largeFont.drawString(graphics, Constant.Menu_About, (GameCanvas.screenWidth - GameCanvas.largeFont.getStringWidth(Constant.Menu_About)) / 2, 48 * GameCanvas.screenHeight / 100 + this.iconYOffsets[2], 0);
                GameCanvas.largeFont.drawString(graphics, Constant.Menu_More, (GameCanvas.screenWidth - GameCanvas.largeFont.getStringWidth(Constant.Menu_More)) / 2, 61 * GameCanvas.screenHeight / 100 + this.iconYOffsets[3], 0);
                GameCanvas.largeFont.drawString(graphics, Constant.Play_exit, (GameCanvas.screenWidth - GameCanvas.largeFont.getStringWidth(Constant.Play_exit)) / 2, 74 * GameCanvas.screenHeight / 100 + this.iconYOffsets[4], 0);
            }
            if (GameCanvas.screenState() == 9) {
                if (this.maxWave > 0) {
                    if (Constant.TOTALMONEY >= Constant.Towercost[selectedLevelIndex]) {
                        GameCanvas.largeFont.drawString(graphics, Constant.Menu_continue, (GameCanvas.screenWidth - GameCanvas.largeFont.getStringWidth(Constant.Menu_continue)) / 2, 22 * GameCanvas.screenHeight / 100 + this.iconYOffsets[0], 0);
                        GameCanvas.largeFont.drawString(graphics, Constant.Menu_new, (GameCanvas.screenWidth - GameCanvas.largeFont.getStringWidth(Constant.Menu_new)) / 2, 48 * GameCanvas.screenHeight / 100 + this.iconYOffsets[2], 0);
                    } else {
                        GameCanvas.largeFont.drawString(graphics, Constant.Menu_new, (GameCanvas.screenWidth - GameCanvas.largeFont.getStringWidth(Constant.Menu_new)) / 2, 22 * GameCanvas.screenHeight / 100 + this.iconYOffsets[0], 0);
                    }
                } else {
                    GameCanvas.largeFont.drawString(graphics, Constant.Menu_new, (GameCanvas.screenWidth - GameCanvas.largeFont.getStringWidth(Constant.Menu_new)) / 2, 22 * GameCanvas.screenHeight / 100 + this.iconYOffsets[0], 0);
                }
                GameCanvas.largeFont.drawString(graphics, Constant.Menu_prof, (GameCanvas.screenWidth - GameCanvas.largeFont.getStringWidth(Constant.Menu_prof)) / 2, 35 * GameCanvas.screenHeight / 100 + this.iconYOffsets[1], 0);
            }
            if (GameCanvas.screenState() == 19) {
                GameCanvas.largeFont.drawString(graphics, Constant.Menu_Instructions1, (GameCanvas.screenWidth - GameCanvas.largeFont.getStringWidth(Constant.Menu_Instructions1)) / 2, 22 * GameCanvas.screenHeight / 100 + this.iconYOffsets[0], 0);
                GameCanvas.largeFont.drawString(graphics, Constant.Menu_Instructions2, (GameCanvas.screenWidth - GameCanvas.largeFont.getStringWidth(Constant.Menu_Instructions2)) / 2, 35 * GameCanvas.screenHeight / 100 + this.iconYOffsets[1], 0);
            }
            if (GameCanvas.screenState() != 12) continue;
            GameCanvas.largeFont.drawString(graphics, Constant.Menu_Resume, (GameCanvas.screenWidth - GameCanvas.largeFont.getStringWidth(Constant.Menu_Resume)) / 2, 22 * GameCanvas.screenHeight / 100 + this.iconYOffsets[0], 0);
            GameCanvas.largeFont.drawString(graphics, Constant.Menu_Replay, (GameCanvas.screenWidth - GameCanvas.largeFont.getStringWidth(Constant.Menu_Replay)) / 2, 35 * GameCanvas.screenHeight / 100 + this.iconYOffsets[1], 0);
            GameCanvas.largeFont.drawString(graphics, Constant.Menu_map, (GameCanvas.screenWidth - GameCanvas.largeFont.getStringWidth(Constant.Menu_map)) / 2, 48 * GameCanvas.screenHeight / 100 + this.iconYOffsets[2], 0);
            GameCanvas.largeFont.drawString(graphics, Constant.Menu_Home, (GameCanvas.screenWidth - GameCanvas.largeFont.getStringWidth(Constant.Menu_Home)) / 2, 61 * GameCanvas.screenHeight / 100 + this.iconYOffsets[3], 0);
            GameCanvas.largeFont.drawString(graphics, Constant.Menu_Exit, (GameCanvas.screenWidth - GameCanvas.largeFont.getStringWidth(Constant.Menu_Exit)) / 2, 74 * GameCanvas.screenHeight / 100 + this.iconYOffsets[4], 0);
        }
    }

    /**
     * Draws all 16 markers, the unlocked one with its own module, and puts a finished marker and
     * flag on each won level. towerSelectFrame marks the unlocked level and pointerFrame the
     * selection waveIndex.
     */
    private void drawPath(Graphics graphics) {
        for (int i = 0; i < this.levelPoints.length; ++i) {
            if (i != this.unlockedWave) {
                mapSheet.DrawModule(graphics, 11, this.levelPoints[i][0], this.levelPoints[i][1], 0);
            }
            if (i != this.unlockedWave) continue;
            mapSheet.DrawModule(graphics, 9, this.levelPoints[i][0], this.levelPoints[i][1], 0);
        }
        int current = this.unlockedWave;
        for (int i = 0; i < this.levelStars.length; ++i) {
            if (this.levelStars[i] != 1) continue;
            mapSheet.DrawModule(graphics, 15, this.levelPoints[i][0], this.levelPoints[i][1], 0);
            flagFrame.render(graphics, this.levelPoints[i][0] + 8 * GameCanvas.screenWidth / 100 + this.flagOffsetX, 0 + this.levelPoints[i][1] - 5 * GameCanvas.screenHeight / 100, 0, true);
        }
        towerSelectFrame.render(graphics, this.levelPoints[current][0] - 2 * GameCanvas.screenWidth / 100 + this.menuPadding, this.pointOffsetY + this.levelPoints[current][1] - 1 * GameCanvas.screenHeight / 100, 0, true);
        pointerFrame.render(graphics, this.levelPoints[this.waveIndex][0] + 5 * GameCanvas.screenWidth / 100 + this.previewOffsetX, 0 + this.levelPoints[this.waveIndex][1] - 12 * GameCanvas.screenHeight / 100, 0, true);
    }

    /**
     * Draws the map's coin and bonus decorations at their map coordinates.
     */
    private void drawCoins(Graphics graphics) {
        for (int i = 0; i < this.coinSpots.length; ++i) {
            mapSheet.DrawModule(graphics, 7, this.coinSpots[i][0], this.coinSpots[i][1], 0);
        }
        for (int i = 0; i < this.bonusSpots.length; ++i) {
            mapSheet.DrawModule(graphics, 8, this.bonusSpots[i][0], this.bonusSpots[i][1], 0);
        }
    }

    /**
     * Multiplies every level point by the integer ratio of current size to base size. Any ratio
     * below 2 yields 1 and leaves the points unchanged.
     */
    private void rescaleLevelPoints(int width, int height, int baseW, int baseH) {
        int scaleX = width / baseW;
        int scaleY = height / baseH;
        for (int i = 0; i < this.levelPoints.length; ++i) {
            this.levelPoints[i][0] = this.levelPoints[i][0] * scaleX;
            this.levelPoints[i][1] = this.levelPoints[i][1] * scaleY;
        }
    }

    /**
     * Each level owns four consecutive rows of Constant.LevelRange, so level 3 with rangeIndex 1
     * reads row 13. Bounds 2..5 give a rangeSize of 4.
     */
    private void loadRange(int level) {
        this.rangeMin = Constant.LevelRange[this.rangeIndex + (level << 2)][0];
        this.rangeMax = Constant.LevelRange[this.rangeIndex + (level << 2)][1];
        this.rangeSize = this.rangeMax - this.rangeMin + 1;
    }

    /**
     * Draws the next enemy subset without repeats within a range. After rangeSize draws it moves
     * to the next range, wrapping to 0 after the last index of ENEMY_GENERATION_SET1. It then
     * tells the board the set and subset and records the value. With range 0..2, three calls give
     * an order such as 2, 0, 1 before the range changes.
     */
    public final void nextRoll() {
        if (this.rangeSize == this.rollCount) {
            if (this.rangeIndex < Constant.ENEMY_GENERATION_SET1.length - 1) {
                ++this.rangeIndex;
                this.rollCount = 0;
                this.loadRange(GameCanvas.currentLevel());
            } else {
                this.rangeIndex = 0;
                this.loadRange(GameCanvas.currentLevel());
                this.rollCount = 0;
            }
        }
        this.gameLogic.set_set(this.rangeIndex);
        if (this.rollCount > 0) {
            this.lastRollTime = System.currentTimeMillis();
            this.rolledValue = GameBoard.randomInRange(this.rangeMin, this.rangeMax);
            this.rerollIfDuplicate(this.rollCount, this.rolledValue);
        } else {
            this.lastRollTime = System.currentTimeMillis();
            this.rolledValue = GameBoard.randomInRange(this.rangeMin, this.rangeMax);
        }
        this.gameLogic.set_subset(this.rolledValue);
        this.rolledValues[this.rollCount] = this.rolledValue;
        ++this.rollCount;
    }

    /**
     * Rescans the first count draws. On a match it draws again and recurses, so it returns only
     * once rolledValue differs from all of them. Each collision adds a level of recursion.
     */
    private void rerollIfDuplicate(int count, int value) {
        for (int i = 0; i < count; ++i) {
            if (value != this.rolledValues[i]) continue;
            this.rolledValue = GameBoard.randomInRange(this.rangeMin, this.rangeMax);
            this.rerollIfDuplicate(count, this.rolledValue);
            return;
        }
    }

    /**
     * Undoes the background's pan_X translate, then draws the top bar centred with its side
     * pieces. The right piece's width terms cancel, placing it at screenWidth - 30 (610) with
     * transform 1.
     */
    private static void drawTopBar(Graphics graphics) {
        graphics.translate(-Constant.pan_X, 0);
        gameplaySheet.DrawFrame(graphics, 1, (GameCanvas.screenWidth - gameplaySheet.getFrameWidth(1)) / 2, 0, 0);
        gameplaySheet.DrawFrame(graphics, 0, 30, 0, 0);
        gameplaySheet.DrawFrame(graphics, 22, GameCanvas.screenWidth - gameplaySheet.getFrameWidth(22) - 30 + gameplaySheet.getFrameWidth(22), 0, 1);
    }

    /**
     * Tiles the map ground in 74 by 65 steps from the map's top edge, y = screenHeight - 450. Each
     * row places tiles at x 0, 74 and so on up to 814 (12 tiles) and then moves down 65, for 801
     * draws in all.
     */
    private static void drawGround(Graphics graphics) {
        int x = 0;
        int y = GameCanvas.screenHeight - 450;
        for (int i = 0; i <= 800; ++i) {
            mapSheet.DrawModule(graphics, 10, x, y, 0);
            if (x < 800) {
                x += 74;
            } else {
                x = 0;
                y += 65;
            }
        }
    }

    /**
     * Framed panel for the loading and tutorial screens: corner frame 0 at the top-left, the other
     * corners drawn with transforms 1, 2 and 3, an 8 by 8 grid of 24-pixel inner tiles, and edge
     * pieces for each row and column. The right edge x works out to uiX + 47 + 24 * gridSize on
     * every row, which is 450 when uiX is 211.
     */
    private void drawPanel(Graphics graphics) {
        if (GameCanvas.screenState() == 23) {
            this.uiY = 13 * GameCanvas.screenHeight / 100;
        } else {
            this.uiY = 18 * GameCanvas.screenHeight / 100;
        }
        int tileX = 0;
        int tileY = 0;
        loadingBgSheet.DrawFrame(graphics, 0, this.uiX, this.uiY, 0);
        for (int i = 1; i <= this.gridSize; ++i) {
            tileX = this.uiX + i * 24;
            int topY = this.uiY + 1;
            int leftX = this.uiX + 1;
            tileY = this.uiY + i * 24;
            int rightX = tileX - 1 + 48 + 24 * (this.gridSize - i);
            int rightY = this.uiY + i * 24;
            for (int j = 1; j <= this.gridSize; ++j) {
                int innerX = tileX;
                int innerY = this.uiY + j * 24;
                loadingBgSheet.DrawFrame(graphics, 3, innerX, innerY, 0);
            }
            loadingBgSheet.DrawFrame(graphics, 1, tileX, topY, 0);
            loadingBgSheet.DrawFrame(graphics, 2, leftX, tileY, 0);
            loadingBgSheet.DrawFrame(graphics, 2, rightX, rightY, 1);
            loadingBgSheet.DrawFrame(graphics, 1, tileX, this.uiY + this.gridSize * 24 + 48 - 1, 2);
        }
        // After the loop, tileX and tileY hold the last column and row (uiX + 192, uiY + 192), so
        // the remaining corners go 48 pixels beyond them.
        loadingBgSheet.DrawFrame(graphics, 0, tileX + 48, this.uiY, 1);
        loadingBgSheet.DrawFrame(graphics, 0, this.uiX, tileY + 48, 2);
        loadingBgSheet.DrawFrame(graphics, 0, tileX + 48, tileY + 48, 3);
    }

    /**
     * Same grid as drawPanel built from map-sheet pieces, with the right edge at uiX + 23 + 24 *
     * gridSize. In state 14 it adds the coin and cost readout, where the cost shows 0 for a level
     * already won, plus the attack button, drawn pressed while selectHeld. If the coins do not
     * cover the level, it shows the insufficient-money text instead.
     */
    private void drawSidePanel(Graphics graphics) {
        int tileX = 0;
        int tileY = 0;
        mapSheet.DrawFrame(graphics, 15, this.uiX, this.uiY, 0);
        for (int i = 1; i <= this.gridSize; ++i) {
            tileX = this.uiX + i * 24;
            int topY = this.uiY + 1;
            int leftX = this.uiX + 1 + 24;
            tileY = this.uiY + i * 24;
            int rightX = tileX - 1 + 24 + 24 * (this.gridSize - i);
            int rightY = this.uiY + i * 24;
            for (int j = 1; j <= this.gridSize; ++j) {
                int innerX = tileX;
                int innerY = this.uiY + j * 24;
                loadingBgSheet.DrawFrame(graphics, 3, innerX, innerY, 0);
            }
            mapSheet.DrawFrame(graphics, 16, tileX, topY, 0);
            mapSheet.DrawFrame(graphics, 18, leftX, tileY, 1);
            mapSheet.DrawFrame(graphics, 18, rightX, rightY, 0);
            mapSheet.DrawFrame(graphics, 16, tileX, this.uiY + this.gridSize * 24 + 48 - 1, 2);
        }
        mapSheet.DrawFrame(graphics, 17, tileX + 24, this.uiY, 0);
        mapSheet.DrawFrame(graphics, 15, this.uiX, tileY + 48, 2);
        mapSheet.DrawFrame(graphics, 17, tileX + 24, tileY + 48, 2);
        if (GameCanvas.screenState() == 14) {
            if (Constant.TOTALMONEY >= Constant.Towercost[selectedLevelIndex]) {
                mapSheet.DrawFrame(graphics, 7, this.uiX + 8 * GameCanvas.screenWidth / 100, this.uiY + 13 * GameCanvas.screenHeight / 100, 0);
                mapSheet.DrawFrame(graphics, 8, this.uiX + 8 * GameCanvas.screenWidth / 100, this.uiY + 28 * GameCanvas.screenHeight / 100, 0);
                // The shift applies after the additions: at 640 by 360 with uiX 211, x is (211 -
                // 96 + 640) >> 1 = 377.
                GameCanvas.smallFont.drawPage(graphics, new StringBuffer().append("").append(this.totalCoins).toString(), this.uiX - 15 * GameCanvas.screenWidth / 100 + GameCanvas.screenWidth >> 1, this.uiY + 15 * GameCanvas.screenHeight / 100, GameCanvas.screenWidth, GameCanvas.screenHeight, 4);
                if (selectedLevelIndex < this.levelStars.length) {
                    if (this.levelStars[selectedLevelIndex] != 0 && this.levelStars[selectedLevelIndex] != -1) {
                        GameCanvas.smallFont.drawPage(graphics, "0", this.uiX - 15 * GameCanvas.screenWidth / 100 + GameCanvas.screenWidth >> 1, this.uiY + 30 * GameCanvas.screenHeight / 100, GameCanvas.screenWidth, GameCanvas.screenHeight, 4);
                    } else {
                        GameCanvas.smallFont.drawPage(graphics, new StringBuffer().append("").append(Constant.Towercost[selectedLevelIndex]).toString(), this.uiX - 15 * GameCanvas.screenWidth / 100 + GameCanvas.screenWidth >> 1, this.uiY + 30 * GameCanvas.screenHeight / 100, GameCanvas.screenWidth, GameCanvas.screenHeight, 4);
                    }
                } else {
                    GameCanvas.smallFont.drawPage(graphics, new StringBuffer().append("").append(Constant.Towercost[selectedLevelIndex]).toString(), this.uiX - 15 * GameCanvas.screenWidth / 100 + GameCanvas.screenWidth >> 1, this.uiY + 30 * GameCanvas.screenHeight / 100, GameCanvas.screenWidth, GameCanvas.screenHeight, 4);
                }
                if (this.selectHeld) {
                    mapSheet.DrawFrame(graphics, 13, this.uiX + 13 * GameCanvas.screenWidth / 100, this.uiY + 46 * GameCanvas.screenHeight / 100, 0);
                } else {
                    mapSheet.DrawFrame(graphics, 14, this.uiX + 13 * GameCanvas.screenWidth / 100, this.uiY + 46 * GameCanvas.screenHeight / 100, 0);
                }
                GameCanvas.smallFont.drawString(graphics, Constant.Play_attack, this.uiX + 13 * GameCanvas.screenWidth / 100 + (90 - GameCanvas.smallFont.getStringWidth(Constant.Play_attack)) / 2, this.uiY + 46 * GameCanvas.screenHeight / 100 + (24 - GameCanvas.smallFont.getStringHeight(Constant.Play_attack)) / 2, 0);
                if (!this.touchMode) {
                    this.drawRightButton(graphics);
                }
                return;
            }
            GameCanvas.smallFont.drawPage(graphics, Constant.Insufficientmoney_str, this.uiX + 4 * GameCanvas.screenWidth / 100, this.uiY + 19 * GameCanvas.screenHeight / 100, 30 * GameCanvas.screenWidth / 100, GameCanvas.screenHeight, 4);
        }
    }

    /**
     * Draws a vertical bar down the right edge and a horizontal bar across the top in 20-pixel
     * pieces, and moves their knobs with scrollDirection. Each knob step scales the 4-pixel scroll
     * step by screen size over scroll range: 4 * (360 / 90) = 16 vertically and 4 * (640 / 160) =
     * 16 horizontally. The height must stay below 450 and the width below 800, or the divisor is
     * zero.
     */
    private void drawScrollBars(Graphics graphics) {
        mapSheet.DrawModule(graphics, 26, GameCanvas.screenWidth - 4 - 8, 0, 2);
        int verticalTiles = GameCanvas.screenHeight / 20;
        for (int i = 1; i < verticalTiles; ++i) {
            int tileY = i * 20;
            if (i == verticalTiles - 1) {
                mapSheet.DrawModule(graphics, 26, GameCanvas.screenWidth - 4 - 8, tileY, 1);
            } else {
                mapSheet.DrawModule(graphics, 27, GameCanvas.screenWidth - 4 - 5, tileY, 0);
            }
        }
        if (this.scrollDirection == 0 && this.wheelY > 20) {
            this.wheelY -= this.scrollStep * (GameCanvas.screenHeight / (450 - GameCanvas.screenHeight));
        }
        if (this.scrollDirection == 1 && this.wheelY < 95 * GameCanvas.screenHeight / 100 - 20) {
            this.wheelY += this.scrollStep * (GameCanvas.screenHeight / (450 - GameCanvas.screenHeight));
        }
        mapSheet.DrawModule(graphics, 28, this.wheelX, this.wheelY, 0);
        mapSheet.DrawModule(graphics, 23, 0, 1, 0);
        int horizontalTiles = GameCanvas.screenWidth / 20;
        for (int i = 1; i < horizontalTiles; ++i) {
            int tileX = i * 20;
            if (i == horizontalTiles - 1) {
                mapSheet.DrawModule(graphics, 23, tileX, 1, 1);
            } else {
                mapSheet.DrawModule(graphics, 24, tileX, 4, 0);
            }
        }
        if (this.scrollDirection == 3 && this.sliderX >= this.scrollStep + 4 + 1) {
            this.sliderX -= this.scrollStep * (GameCanvas.screenWidth / (800 - GameCanvas.screenWidth));
        }
        if (this.scrollDirection == 2 && this.sliderX < 94 * GameCanvas.screenWidth / 100 - 8) {
            this.sliderX += this.scrollStep * (GameCanvas.screenWidth / (800 - GameCanvas.screenWidth));
        }
        mapSheet.DrawModule(graphics, 25, this.sliderX, this.sliderY, 0);
    }

    /**
     * Deducts the level's Towercost from the live total and saves the result at once. Callers
     * check affordability first.
     */
    private void spendCoins(int level) {
        int cost = Constant.Towercost[level];
        Constant.TOTALMONEY -= cost;
        this.gameLogic.recordStorage.saveWealth(Constant.TOTALMONEY);
    }

    /**
     * Touch mode parks the cursor at -10, which matches no menu row. Key mode starts at row 0.
     */
    private void resetCursor() {
        if (this.touchMode) {
            this.cursorIndex = -10;
            return;
        }
        this.cursorIndex = 0;
    }

    /**
     * Sets the map arrows for the band waveIndex falls in, matching where autoPlay scrolls: 0-3
     * right and top, 4-7 right and bottom, 8-11 left and bottom, 12-15 left and top. Values above
     * 15 leave the flags unchanged.
     */
    private void updateTrackFlags() {
        if (this.waveIndex <= 3) {
            this.directionFlags[0] = 0;
            this.directionFlags[1] = 1;
            this.directionFlags[2] = 1;
            this.directionFlags[3] = 0;
            return;
        }
        if (this.waveIndex > 3 && this.waveIndex <= 7) {
            this.directionFlags[0] = 0;
            this.directionFlags[1] = 1;
            this.directionFlags[2] = 0;
            this.directionFlags[3] = 1;
            return;
        }
        if (this.waveIndex > 7 && this.waveIndex <= 11) {
            this.directionFlags[0] = 1;
            this.directionFlags[1] = 0;
            this.directionFlags[2] = 0;
            this.directionFlags[3] = 1;
            return;
        }
        if (this.waveIndex > 11 && this.waveIndex <= 15) {
            this.directionFlags[0] = 1;
            this.directionFlags[1] = 0;
            this.directionFlags[2] = 1;
            this.directionFlags[3] = 0;
        }
    }
}
