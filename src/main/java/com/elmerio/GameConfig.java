/*
 * Holds the game's tuning values, per-level tables and interface texts as static fields, with no
 * methods. Several tables run in parallel and are meant to be read by the same index: per-unit
 * arrays have four entries, the hint arrays eight, and most per-level arrays sixteen.
 * levelSpawnTable groups rows of nine ints into four blocks; the first three have sixteen rows and
 * the last only twelve, so a row index above 11 is out of range in the last block. A few values
 * are computed once, at class initialization, from fps and GameCanvas.screenHeight, and do not
 * follow later changes to those inputs.
 */
package com.elmerio;

/**
 * Game configuration tables and texts
 */
public final class GameConfig
{
    /**
     * fps is private and is read only to derive frameDelay below, so frameDelay keeps its first
     * value even if fps is changed later.
     */
    private static int fps = 15;
    /**
     * This is integer division: 1000 / 15 gives 66 ms, not 66.67, so frames actually run at about
     * 15.15 per second.
     */
    public static int frameDelay = 1000 / fps;
    public static int tickMs = 500;
    public static int cooldownMs = 500;
    /**
     * The hint texts below spell out 10000 as literal text, so changing this cap leaves those
     * strings showing the old number.
     */
    public static int maxWealth = 10000;
    static boolean soundEnabled=true;

    // Setting Configuration about the GameTimes and Attacking unit //

   static int levelSpawnTable[][][] =
    {
        {
            {1, 7, 2500, 1, 6, 2000, 1, 6, 1500},
            {1, 7, 2500, 1, 6, 2000, 1, 7, 1500},
            {1, 7, 2000, 1, 6, 1500, 1, 6, 1000},
            {1, 4, 1500, 1, 5, 1000, 1, 3, 700},
            {1, 5, 3000, 1, 6, 2500, 1, 4, 1000},
            {1, 5, 2500, 1, 6, 2000, 1, 4, 1000},
            {1, 5, 2000, 1, 6, 1500, 1, 4, 1000},
            {1, 5, 1500, 1, 6, 1000, 1, 4, 1000},
            {1, 6, 1000, 1, 6, 800, 1, 4, 500},
            {1, 5, 1000, 1, 5, 800, 1, 5, 500},
            {1, 6, 1000, 1, 4, 800, 1, 5, 500},
            {1, 5, 1000, 1, 5, 800, 1, 5, 500},
            {1, 6, 500, 1, 6, 300, 1, 4, 100},
            {1, 5, 500, 1, 5, 300, 1, 5, 100},
            {1, 6, 500, 1, 4, 300, 1, 5, 100},
            {1, 6, 500, 1, 6, 300, 1, 6, 100}
        },
        {
            {1, 5, 2000, 1, 4, 1500, 1, 6, 1000},
            {1, 5, 2000, 1, 5, 1000, 4, 1, 1000},
            {1, 2, 1000, 1, 3, 1000, 4, 1, 1000},
            {1, 2, 700, 1, 3, 700, 4, 1, 1000},
            {1, 3, 2000, 1, 4, 1500, 4, 2, 1000},
            {1, 3, 1500, 1, 4, 1000, 4, 2, 1000},
            {1, 3, 1000, 1, 4, 1000, 4, 2, 1000},
            {1, 3, 700, 1, 4, 700, 4, 2, 1000},
            {4, 3, 1000, 2, 3, 800, 4, 1, 500},
            {4, 2, 1000, 2, 2, 800, 4, 2, 500},
            {4, 3, 1000, 2, 1, 800, 4, 2, 500},
            {4, 2, 1000, 2, 2, 800, 4, 2, 500},
            {2, 3, 500, 4, 3, 300, 4, 1, 100},
            {2, 2, 500, 4, 2, 300, 4, 2, 100},
            {2, 3, 500, 4, 1, 300, 4, 2, 100},
            {2, 3, 500, 4, 3, 300, 4, 3, 100}
        },
        {
            {1, 4, 1500, 4, 1, 2000, 1, 4, 1000},
            {1, 5, 1000, 1, 5, 2000, 4, 2, 4000},
            {1, 7, 1000, 1, 5, 1000, 4, 2, 4000},
            {1, 7, 700, 4, 2, 3000, 1, 7, 700},
            {2, 1, 1500, 4, 3, 3000, 1, 4, 1500},
            {2, 2, 1000, 4, 3, 3000, 1, 5, 1000},
            {2, 3, 1000, 4, 3, 3000, 1, 6, 1000},
            {2, 4, 700, 4, 3, 3000, 1, 7, 700},
            {2, 3, 1000, 4, 3, 800, 2, 1, 500},
            {2, 2, 1000, 4, 2, 800, 2, 2, 500},
            {2, 3, 1000, 4, 1, 800, 2, 2, 500},
            {2, 2, 1000, 4, 2, 800, 2, 2, 500},
            {2, 3, 500, 4, 3, 300, 3, 1, 100},
            {2, 2, 500, 4, 2, 300, 3, 1, 100},
            {2, 3, 500, 4, 1, 300, 3, 1, 100},
            {2, 3, 500, 4, 3, 300, 3, 1, 100}
        },
        {
            {1, 6, 100, 1, 4, 100, 4, 2, 1500},
            {1, 7, 100, 4, 1, 1500, 1, 6, 100},
            {2, 1, 2000, 1, 6, 100, 4, 2, 3000},
            {2, 2, 2000, 4, 2, 1500, 1, 6, 100},
            {2, 2, 1000, 3, 2, 800, 2, 1, 500},
            {2, 2, 1000, 3, 2, 800, 2, 2, 500},
            {3, 3, 1000, 2, 3, 800, 2, 2, 500},
            {2, 3, 1000, 3, 3, 800, 2, 2, 500},
            {2, 3, 500, 2, 3, 300, 3, 2, 100},
            {2, 2, 500, 2, 2, 300, 3, 3, 100},
            {2, 3, 500, 2, 1, 300, 3, 2, 100},
            {2, 3, 500, 2, 3, 300, 3, 3, 100}
        }
    };
    /**
     * Holds sixty-four pairs, written four per line over sixteen lines. Every value lies in 0 to
     * 15, and in every pair the first value is never above the second, e.g. {8,11} on the last
     * line. The trailing comma and blank lines are legal in a Java array initializer and add no
     * element.
     */
    static int levelSpriteMap[][] =
    {

        {0, 0},{0, 0},{0, 0},{0, 0},
        {1, 1},{1, 1},{1, 1},{1, 1},
        {2, 2},{2, 2},{2, 2},{2, 2},
        {3, 3},{3, 3},{3, 3},{3,3},        
        {4,4},{4,4},{4,4},{3,3},
        {5,5},{5,5},{5,5},{2,3},
        {6,6},{6,6},{6,6},{2,3},
        {7,7},{7,7},{7,7},{4,4},
        {8,8},{8,8},{8,8},{5,5},
        {9,9},{9,9},{9,9},{6,7},
        {10,10},{10,10},{10,11},{7,8},
        {11,11},{11,11},{11,12},{8,9},
        {12,12},{12,12},{12,13},{4,6},
        {13,13},{13,13},{13,14},{5,7},
        {14,14},{14,14},{14,15},{8,10},
        {15,15},{15,15},{13,15},{8,11},



    };
    /** Level and columns of attacking unit (-1 marks an unused column)
     *
     */
    static int slotMap[][] =
    {
            {0,1,-1,-1},
            {0,1,-1,-1},
	    {0,1,2,-1},
            {0,1,2,-1},
            {0,1,2,-1},
	    {0,1,2,-1},
            {0,1,2,-1},
            {0,1,2,3},
	    {0,1,2,3},
            {0,1,2,3},
            {0,1,2,3},
	    {0,1,2,3},
            {0,1,2,3},
            {0,1,2,3},
	    {0,1,2,3},
            {0,1,2,3},
    };
    
    /**
     * These are fixed values kept apart from towerHealthTable and enemyHealthTable, so editing
     * those tables does not change them.
     */
    static int enemyTowerHealth = 4000;
    static int playerTowerHealth = 5000;

 
    /**
     * Holds four entries, one per unit index like unitCosts. The values do not rise steadily (125
     * comes before 50), so they must be read by index and not assumed to be in order.
     */
    static int upgradeCosts[] = new int []
    { 25,125,50,250
};
    
    /**
     * Holds four costs rising with the unit index, in the same length and order as unitNames.
     */
    static int unitCosts[] = new int []
    {50,100,250,500
   };

    /**
     * Holds sixteen per-level entries, all currently 100.
     */
    static int levelRewards[] = new int[]{100,100,100,100,100,100,100,100,
            100,100,100,100,100,100,100,100};

    // Unit stats
    static int unitStatsA[][] =
    {
    {1, 6,3,2,2},
    {2,3,20,1,30},
    {3,200,100,2,100},
    {4,20,7,3,3}
    
};

    /**
     * Has the same four-by-five layout as unitStatsA. Only the first column differs (5 to 8 here
     * against 1 to 4 there), plus the first row's second value (7 here against 6); the remaining
     * columns match row for row.
     */
    static int unitStatsB[][] = {
       {5, 7,3,2,2},
    {6,3,20,1,30},
    {7,200,100,2,100},
    {8,20,7,3,3}
    };
    /**
     * Holds four rows of six ints. The first column runs 1, 2, 4, 3, so looking up by row position
     * and looking up by that id pick different rows for ids 3 and 4. The fourth column can be
     * negative, as with -30.
     */
    static int ENEMY_RANGE[][] =
    {{1, 50, 50, 24, 25, 130},
    {2, 120, 145, 120, 90, 155},
    {4, 25, 25, -30, 15, 115},
    {3, 250, 250, 280, 135, 120}};

    /**
     * Uses the same layout as ENEMY_RANGE with ids 5, 6, 8, 7 in column 0. Columns 1 and 2 equal
     * ENEMY_RANGE row for row; the last two columns differ in every row.
     */
    static int USER_RANGE[][] =
    {{5, 50, 50, 25, 120, 520},
    {6, 120, 145, 120, 140, 508},
    {8, 25, 25, -30, 90, 540},
    {7, 250, 250, 280, 235, 410}};

    static int playerSpawnX = 150;
    static int playerSpawnY = 150;

    static int screenRightEdge = 570;
    static int enemyRocklimit = 50;
    static int ulimitvalue = 60;
    static int elimitvalue = 580;
    static int attacklim_ucat = 10;
    static int hudHeight = 90;

    static int baseOffset=0;
    /**
     * These are public and static, so one value is shared across the whole program. Each starts at
     * 0 until some code assigns it.
     */
    public static int currentLevel;
    public static int selectedLevel;

    /**
     * Reads GameCanvas.screenHeight once, when GameConfig is first initialized, so the entries
     * keep whatever height was current then. Multiplying before dividing keeps precision: with a
     * height of 320, 59*320/100 is 18880/100, which gives 188.
     */
    public static int[] ey ={59*GameCanvas.screenHeight/100
                                            ,60*GameCanvas.screenHeight/100
                                        ,61*GameCanvas.screenHeight/100
                                        ,62*GameCanvas.screenHeight/100,
                                        39*GameCanvas.screenHeight/100};

    /**
     * Computes the same five values as ey, but as a separate array object, so writing into one
     * leaves the other unchanged.
     */
    public static int[] uy = {59*GameCanvas.screenHeight/100
                                             ,60*GameCanvas.screenHeight/100
                                             ,61*GameCanvas.screenHeight/100
                                             ,62*GameCanvas.screenHeight/100,
                                             39*GameCanvas.screenHeight/100
                                            };

    /**
     * Holds two heights at 53% and 54% of the screen, e.g. 169 and 172 when the height is 320. kuy
     * holds the same numbers in its own array.
     */
    public static int[] key = {53*GameCanvas.screenHeight/100
                                              ,54*GameCanvas.screenHeight/100};
    public static int[] kuy = {53*GameCanvas.screenHeight/100
                                               ,54*GameCanvas.screenHeight/100};
    /**
     * final fixes only the array reference, so the four entries can still be overwritten at run
     * time.
     */
    final static int charcterheight[] = {25,25,25,100};

   /**
    * Holds sixteen entries rising in steps of 1000 from 5000 to 10000, grouped four, three, three,
    * two, two, two. As with every final array here, the entries themselves stay writable.
    */
   public static final int towerHealthTable[] ={
       5000,5000,5000,5000,
       6000,6000,6000,
       7000,7000,7000,
       8000,8000,
       9000,9000,
       10000,10000};

     /**
      * Holds the same sixteen values as towerHealthTable in a separate array, so changing one does
      * not change the other.
      */
     public static final int enemyHealthTable[] ={
       5000,5000,5000,5000,
       6000,6000,6000,
       7000,7000,7000,
       8000,8000,
       9000,9000,
       10000,10000};

    /**
     * This is public, static and shared, and it is 0 until assigned.
     */
    public static int selectedTab;

    // Unused hint texts kept as a local array
    static
    {
        String clickHints[] =
        {
         "Click/Touch to generate Swordsman.",
         "Click/Touch to generate Knight.",
         "Click/Touch to generate Archer.",
         "Click/Touch to generate Catapult.",
         "Click/Touch to Pause the game.",
         "Player's Tower\nhealth.",
         "Player's wealth.\nMaximum Capacity : 10000.",
         "Enemy's Tower health."
        };
    }

    //main menu strings
    static String resetWarning = "Your all level progression will be lost. " +
            "Are you sure you want to proceed ?";

    static String gameGoalText = "The goal of tower defense game is to "+
     "try to stop enemies from crossing a map by building towers "+
    "which shoot at them as they pass.";

    static String welcomeText = "Welcome to the Tower of Glory, where we separate " +
     "strong from weak. Defend your Tower against the enemies. "+
    "Be careful while using your resources. "+
    "March upon your enemy and deliver victory by destroying their ego...";

    static String introTitle = "Introduction";

    static String exitPrompt = "Are you sure want to exit?";

    static String playLabel = "Play";
    
    /**
     * The '\n' splits off the first line, which ends at the exclamation mark. The space after it
     * starts the second line.
     */
    static String noFundsMessage = "Insufficient Fund!\n My Lord - You fought well "+
    "but do not have enough funds to continue this war."+"Start a new game to play again.";

    static String profileLabel = "Profile";

    static String newGameLabel = "New Game";

    static String moreLabel = "More";

    static String helpLabel = "Help";

    static String tutorialLabel = "Tutorial";

    static String instructionsLabel = "Instructions";

    static String controlsLabel = "Controls";

    /**
     * Begins with two line breaks, so the visible text starts on the third line.
     */
    static String controlsHelpText = "\n\n4/6: Swap between forces.";

    /**
     * Holds eight entries in a fixed order: four unit actions, pause, player tower health, wealth,
     * enemy tower health. keyHints keeps the same order, so one index selects the matching hint in
     * either set.
     */
    static String touchHints[] =
    {
    "Tap to attack with Swordsman.",
    "Tap to attack with Knight.",
    "Tap to attack with Archer.",
    "Tap to attack with Catapult.",
    "Tap to Pause the game.",
    "Player's Tower health.",
    "Player's wealth.\nMaximum Capacity : 10000.",
    "Enemy's Tower health."
    };

    /**
     * Differs from touchHints in wording and in where lines break. Entry 5 breaks before "health",
     * and entry 6 has no break at all.
     */
    static String keyHints[] =
    {
    "Press 5/OK to attack with Swordsman.",
    "Press 5/OK to attack with Knight.",
    "Press 5/OK to attack with Archer.",
    "Press 5/OK to attack with Catapult.",
    "Press RSK to Pause the game.",
    "Player's Tower\nhealth.",
    "Player's wealth.Maximum Capacity : 10000.",
    "Enemy's Tower health."
    };

   /**
    * Holds four entries in unitNames order. The unlock levels in entries 2 and 3 are literal text,
    * while slotMap first lists column 2 at row 2 and column 3 at row 7. Changing either place
    * leaves the other as it was.
    */
   static String unitDescriptions[] =
    {
        "Slow Units with basic attacking skills can cause damage when attacks in group.",

        "Fast Units, Good at attacking for ground units. ",

        "Ready to attack on enemies from distance. These are the best "+
        "units if used correctly. Can be unlocked after Level (2).",

        "The only weapon that can destroy the enemy tower more efficiently. "+
        "Slow units but can take more damage. Can be unlocked after Level (7)."
    };

   /**
    * Holds four names in the same order as the first four hint entries and the per-unit cost
    * arrays.
    */
   static String unitNames[] =
    {
       "SWORDSMAN",
        "KNIGHT",
        "ARCHER",
        "CATAPULT"
    };

    static String aboutLabel = "About";

    static String resumeLabel = "Resume";

    static String replayLabel = "Replay";

    static String homeLabel = "Home";

    static String mapLabel = "Map";

    static String continueLabel = "Continue";

    static String exitLabel = "Exit";

    static String lockedLabel = "Locked";

    static String congratsTitle = "Congratulations!";

    static String allTowersText = "My Lord - You have conquered all the towers.";

    static String restartText = "Start a new game & repeat the history once again...";

    static String defeatTitle = "Defeat!";

    static String spendWarning = "The money that you have spent for attack will be "
            +"deducted from your balance."+"Are you sure want to go back without playing?";

    static String victoryTitle = "Victory!";

    static String exitButtonLabel = "Exit";
    
    static String attackLabel = "Attack";

    static String skipLabel = "Skip";
    
    static String creditsText =
    "Info and Support:" + "\n"+
    "Version 1.0.0"+" "+"\n"+
    "2012"+" "+"Spiral Games"+" "+"\n"+
    "WWW.SPIRALGAMES.EXAMPLE"+" "+"\n"+
    "support@spiralgames.example"+" "+"\n"+
    "Developed and published by"+" "+"\n"+
    "Spiral Games, Inc."+"\n\n"+

    "Director:"+" "+"\n"+
    "Alex Carter"+" "+"\n\n"+

    "Producer:"+" "+"\n"+
    "Sam Rivers"+" "+"\n\n"+

    "Programmer:"+" "+"\n"+
    "Jordan Lee"+" "+"\n\n"+

    "Art:"+"\n" +
    "Casey Morgan"+" "+"\n\n"+

    "QA:"+"\n" +
    "Taylor Brooks"+"\n" 
    +"Robin Hayes"+"\n\n"+

    "This software is provided without warranty of any "+
    "kind. Spiral Games, Inc. will not be liable for any"+
    " consequential or incidental damages relating to"+
    " your use of this software. All use of this software"+
    " is subject to the terms & conditions at spiralgames.example";

    

    /**
     * Holds sixteen entries, one per level, all 6.
     */
    final static int towerfillwidth[] = { 6,6,6,6,6,6,6,6,6,6,6,6,6,6,6,6};

    // Unused unlock scheme kept as a local array
    static
    {
        int unlockScheme[] = { 4,3,3,3,2,3,2,3,3,3,2,3,2,2,3,3};
    }

    /**
     * Holds five widths paired by index with iconheight, so both arrays need the same length.
     */
    final static int iconwidth[] = { 32,40,32,35,30};

    final static int iconheight[] = { 31,29,32,30,29};

    public static int homebg = 46;

    public static int homebgf = 47;

    /**
     * Holds four per-unit entries, with only the last one nonzero.
     */
    final static int spawnOffsets[] = {0,0,0,105};

    // Unused values kept as a local array
    static
    {
        int allowedDefeats[] = { 4,5,6,7,8};
    }
}
