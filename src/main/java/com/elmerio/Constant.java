package com.elmerio;

/**
 * Holds fixed values and shared mutable state; fields without final can be reassigned by any class
 * in the package and keep that value for the whole run. Initialisers that read
 * MainCanvas.screenHeight run once, when Constant is first initialised. Reading a static final
 * constant with a literal value does not trigger that, since such constants are inlined.
 * screenHeight must therefore be set before the first read of any other member.
 */
public class Constant {
    //Game state variables
    public static final int STATE_LOGO = 0;
	/**
	 * State codes run from 0 to 23 with no value repeated; a new state needs an unused number, or
	 * two screens compare equal.
	 */
	public static final int STATE_SPLASH = 1;
	public static final int STATE_PLAY = 2;
    public static final int STATE_GAMEOVER = 3;
    public static final int STATE_WIN = 4;
    public static final int STATE_EXIT = 5;
    public static final int STATE_MAP = 6;
    public static final int STATE_MENU = 7;
    public static final int STATE_INSTRUCTIONS = 8;
    public static final int STATE_PROFILE = 9;
    public static final int STATE_PROFILESTATUS = 10;
    public static final int STATE_LOADING = 11;
    public static final int STATE_PAUSE = 12;
    public static final int STATE_NEWGAME = 13;
    public static final int STATE_ENTERGAME = 14;
    public static final int STATE_ABOUT = 15;
    public static final int STATE_LEVELLOCKED = 16;
    public static final int STATE_CONGRATES = 17;
    public static final int STATE_STORYBOARD = 18;
    public static final int STATE_HELP = 19;
    public static final int STATE_INSTRUCTION1 = 20;
    public static final int STATE_CONTROLS = 21;
    public static final int STATE_LEAVE = 22;
    public static final int STATE_TUTORIAL = 23;
    /**
     * FPS is not final, but WAIT_TIME is computed from it only once, at class initialisation;
     * assigning FPS later leaves WAIT_TIME unchanged.
     */
    public static int FPS=15;
    /**
     * Integer division: 1000/15 gives 66, not 66.7, so 15 frames take 990 rather than 1000.
     */
    public static int WAIT_TIME =  1000/FPS;
    
    //Enemy and user/player identifier
    public static final int ENEMY_SWORD = 1;
	/**
	 * Enemy ids 1 to 4 and user ids 5 to 8 differ by exactly 4 for the same unit kind (sword 1 and
	 * 5, catapult 3 and 7), matching the first column of ENEMY_PROPERTY and USER_PROPERTY.
	 */
	public static final int ENEMY_ARCHER = 2;
	public static final int ENEMY_CATAPULT = 3;
	public static final int ENEMY_KNIGHT = 4;
	
	public static final int USER_SWORD = 5;
    public static final int USER_ARCHER = 6;
    public static final int USER_CATAPULT = 7;
    public static final int USER_KNIGHT = 8;
    
    //Unit state parameters/animation use
    final static int WALK_ANIM = 9;
    final static int ATTACK_ANIM = 10;
    final static int DEAD_ANIM = 11;
    final static int SHOOT_ANIM = 12;
    /**
     * 13 to 16 are taken by the money codes below; together with the unit ids, every value from 1
     * to 17 is used exactly once.
     */
    final static int STAND_ANIM = 17;
    
    final static int SWORDMONEY = 13;
    final static int ARCHERMONEY = 14;
    final static int CATAPULTMONEY = 15;
    final static int KNIGHTMONEY = 16;
    
    //Menu variables
    public static int TOTALMONEY =500; 
    public static int MONEY= 500;
    /**
     * The tutorial and control strings spell out "Maximum Capacity : 10000" as literal text and do
     * not read MAX_MONEY, so changing this value leaves that text stale.
     */
    public static int MAX_MONEY = 10000;
    public static final int ARROWSPEED = 8;
    
    /**
     * The leading space separates amount and sign when appended, e.g. 500 + DOLLER gives "500 $".
     */
    public static final String DOLLER = " $";
    /**
     * showBlood and panning are not final, so they act as run-time switches shared by every
     * reader.
     */
    static boolean showBlood = false;
    static boolean panning = true;//whether the background will pan or not
    
    //Enemy Entry Path ,type ,timing/interval and number of entities
    static int [][][] ENEMY_GENERATION_SET1 = {
    	   //level1
    	 {{1,7,2500,1,6,2000,1,6,1500},
    	  {1,7,2500,1,6,2000,1,7,1500},
    	  {1,7,2000,1,6,1500,1,6,1000},
    	  {1,4,1500,1,5,1000,1,3,700},
    	  {1,5,3000,1,6,2500,1,4,1000},
    	  {1,5,2500,1,6,2000,1,4,1000},
    	  {1,5,2000,1,6,1500,1,4,1000},
    	  {1,5,1500,1,6,1000,1,4,1000},
    	  {1,6,1000,1,6,800,1,4,500},
    	  {1,5,1000,1,5,800,1,5,500},
    	  {1,6,1000,1,4,800,1,5,500},
    	  {1,5,1000,1,5,800,1,5,500},
    	  {1,6,500,1,6,300,1,4,100},
    	  {1,5,500,1,5,300,1,5,100},
    	  {1,6,500,1,4,300,1,5,100},
    	  {1,6,500,1,6,300,1,6,100}},
    	 //level2
    	 {
    	  {1,5,2000,1,4,1500,1,6,1000}, 
    	  {1,5,2000,1,5,1000,4,1,1000},
    	  {1,2,1000,1,3,1000,4,1,1000},
    	  {1,2,700,1,3,700,4,1,1000},
    	  {1,3,2000,1,4,1500,4,2,1000},
    	  {1,3,1500,1,4,1000,4,2,1000},
    	  {1,3,1000,1,4,1000,4,2,1000},
    	  {1,3,700,1,4,700,4,2,1000},
    	  
    	  {4,3,1000,2,3,800,4,1,500},
    	  {4,2,1000,2,2,800,4,2,500},
    	  {4,3,1000,2,1,800,4,2,500},
    	  {4,2,1000,2,2,800,4,2,500},
    	  {2,3,500,4,3,300,4,1,100},
    	  {2,2,500,4,2,300,4,2,100},
    	  {2,3,500,4,1,300,4,2,100},
    	  {2,3,500,4,3,300,4,3,100}
    	 },
    	  //level3
    	 {{1,4,1500,4,1,2000,1,4,1000},
    	  {1,5,1000,1,5,2000,4,2,4000},
    	  {1,7,1000,1,5,1000,4,2,4000},//first enemy sword
    	  {1,7,700,4,2,3000,1,7,700},
    	  
    	  {2,1,1500,4,3,3000,1,4,1500},
    	  {2,2,1000,4,3,3000,1,5,1000},
    	  {2,3,1000,4,3,3000,1,6,1000},
    	  {2,4,700,4,3,3000,1,7,700},
    	  
    	  {2,3,1000,4,3,800,2,1,500},
      	  {2,2,1000,4,2,800,2,2,500},
    	  {2,3,1000,4,1,800,2,2,500},
    	  {2,2,1000,4,2,800,2,2,500},
    	  {2,3,500,4,3,300,3,1,100},
    	  {2,2,500,4,2,300,3,1,100},
    	  {2,3,500,4,1,300,3,1,100},
    	  {2,3,500,4,3,300,3,1,100}
    	 },
    	 //level4 
    	 {{1,6,100,1,4,100,4,2,1500},//enemy catapult last
    	  {1,7,100,4,1,1500,1,6,100},
    	  {2,1,2000,1,6,100,4,2,3000},
    	  {2,2,2000,4,2,1500,1,6,100},
   	  
      	  {2,2,1000,3,2,800,2,1,500},
      	  {2,2,1000,3,2,800,2,2,500},
    	  {3,3,1000,2,3,800,2,2,500},
    	  {2,3,1000,3,3,800,2,2,500},
    	  {2,3,500,2,3,300,3,2,100},
    	  {2,2,500,2,2,300,3,3,100},
    	  {2,3,500,2,1,300,3,2,100},
    	  {2,3,500,2,3,300,3,3,100}
    	  }
    };
    
    //LevelRange to enter the game
    static int [][] LevelRange = {
    	{0,0},{0,0},{0,0},{0,0},
    	{1,1},{1,1},{1,1},{1,1},
    	{2,2},{2,2},{2,2},{2,2},{3,3},{3,3},{3,3},{3,3},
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
    	{15,15},{15,15},{13,15},{8,11}
    	};
    
    //Levels that can be unlocked 
    //Here level id is mentioned with (lock id) for that level
    //-1 is used if no level can be unlocked after winning level
    
   static int [][] Levellock =
	    {
	    	{0,1,-1,-1},//1
	    	{0,1,-1,-1},//2
	    	{0,1,2,-1},//3
	    	{0,1,2,-1},//4
	    	{0,1,2,-1},//5
	    	{0,1,2,-1},//6
	    	{0,1,2,-1},//7
	    	{0,1,2,3},//8
	    	{0,1,2,3},//9
	    	{0,1,2,3},//10
	    	{0,1,2,3},//11
	    	{0,1,2,3},//12
	    	{0,1,2,3},//13
	    	{0,1,2,3},//14
	    	{0,1,2,3},//15
	    	{0,1,2,3} //16
	    };
   
    /**
     * Not final, unlike generateLock below, so both timers can be changed at run time.
     */
    static int ctime = 4000;//timer for catapult
    static int cstime = 5000;//timer for catapult special
	
    public static final int generateLock =400;//time delay between consecutive unit generations 
	
    //Number of money given to player after killing Enemy units respectively
    /*
     * The Units are travelling side by side 
     * 1. Enemy Sword user generates 25 doller
     * 2. Enemy Archer user generates 125 doller
     * 3. Enemy Horse user generates 50 doller
     * 4. Enemy Catapult user generates 250 doller
     */
    static int KILLED_EN_MONEY[]   = {25,125,50,250};
    /*
     * The player user forces are travelling side by side
     * 1. User Sword user generates -50 doller
     * 2. User Archer user generates -100 doller
     * 3. User Horse user generates -250 doller
     * 4. User Catapult user generates -500 doller
     */
    static int USER_GEN_MONEY[] =  {50,100,250,500};
    
    //Cost of each tower
    static int Towercost[]    =  {100,100,100,100,100,100,100,100,100,100,100,100,100,100,100,100};
    public static final int Towerwin = 300;
    
    //Unit property Attack Force/Health maxlimit/health minlimit /walkspeed required for attacking on Enemy
    /*
     * 1. Enemy Sword property :1,6, 3,2,2
     * 2. Enemy Archer property:2,3,20, 1,30
     * 3. Enemy Catapult property:3,200,100, 2,100
     * 4. Enemy Horse property :4,20, 7,3,3
     */
    static int ENEMY_PROPERTY[][] ={{1, 6,   3,   2, 2},//Id,power/Atack,Health maxlimit,health minlimit,walkspeed
    								{2, 3,  20,   1, 30},
    								{3, 200,100, 2, 100},
    								{4, 20,  7,  3, 3}};
    /*
     * 1. User Sword property :5,7,3,2,2
     * 2. User Archer property:6,3,20,1,30
     * 3. User Horse  property:8,20,7,3,3
     * 4. User Catapult property :7,200,100,2,100
     */
    static int USER_PROPERTY[][]  ={{5, 7, 3,   2, 2},
    								{6, 3, 20,  1, 30},
    								{7, 200,100, 2, 100},//Id,power/Atack,Health maxlimit,health minlimit,walkspeed
		     				        {8, 20, 7,  3, 3}};
    static int attacklim_ucat = 25;//attack limit for USER catapult because it wont have to hit the message it will hit the enemy tower.
    static int attacklim_ecat = 90;//attack limit for ENEMY catapult because it wont have to hit the message it will hit the enemy tower.
    
    //enemy min max range and ;limit for bullets /xBullets/bullet heightY for each Fighting entities
    static int[][] ENEMY_RANGE ={{1,50, 50, 24, 25, 130},
    							 {2,120, 145, 120, 90,160},
    							 {4,25,  25,  -30, 15,100},
	     				        {3,250, 250,280,135,115}};
    //user min max range and   limit for bullets /x Bullets[][] /bullet heightY for each Fighting entities
    static int[][] USER_RANGE     ={{5,50, 50, 25, 120, 478},
    								{6,120, 145, 120, 140, 453},
    								{8,25,  25,  -30, 90, 503},
    								{7,250, 250,280,235,403}};
    /**
     * The range tables above list ids as 1,2,4,3 and 5,6,8,7, while the property tables list
     * 1,2,3,4 and 5,6,7,8. The same row index therefore picks a different unit for knight and
     * catapult in the two kinds of table.
     */
    static int userRockslidelimit = 150;
    static int enemyRockslidelimit = 150;
    /**
     * Each user/enemy pair here adds up to 590 (570 + 20, 65 + 525), so the two sides mirror each
     * other; changing one value alone breaks that symmetry.
     */
    static int userRocklimit = 570;
    static int enemyRocklimit= 20;
    static int ulimitvalue = 65;
    static int elimitvalue = 525;
    /**
     * These start at 0 and are mutable, so their values carry over until reassigned.
     */
    static int pan_X=0;
    static int userstartX = 0;
    static int enemystartX = 0;
    
    //X coordinates for Enemy/USer City
    public static int ex;
    public static int ux;
    
    //Y coordinates of Enemy/user 
    public static int ey[] = {(62*MainCanvas.screenHeight)/100,
    						  (63*MainCanvas.screenHeight)/100,
    						  (64*MainCanvas.screenHeight)/100,
    						  (64*MainCanvas.screenHeight)/100,
    						  (48*MainCanvas.screenHeight)/100};
    /**
     * Percentages of MainCanvas.screenHeight, multiplied before dividing so integer division loses
     * less. With a height of 320, 62% gives 19840/100 = 198 and 48% gives 15360/100 = 153. Same
     * values as ey but a separate array, so writing one does not change the other. If screenHeight
     * is still 0 at class initialisation, every entry is 0.
     */
    public static int uy[] = {(62*MainCanvas.screenHeight)/100,
    						  (63*MainCanvas.screenHeight)/100,
    						  (64*MainCanvas.screenHeight)/100,
    						  (64*MainCanvas.screenHeight)/100,
    						  (48*MainCanvas.screenHeight)/100};
    
    /**
     * Rows at 60% and 61% of the screen height; for a height of 320 these are 192 and 195.
     * Computed once, so a later change of screenHeight is not reflected.
     */
    public static int key[] = {(60*MainCanvas.screenHeight)/100,
    						  (61*MainCanvas.screenHeight)/100};//Heights for rock/Catapult attack y
    
    /**
     * Same values as key, kept in a separate array.
     */
    public static int kuy[] = {(60*MainCanvas.screenHeight)/100,
    						   (61*MainCanvas.screenHeight)/100};//Height for Rock/Catapult attack y
    
  //charcter height
    final static int [] charcterheight = {25,25,15,100};
   
    ///user tower health 
    public final static int [] U_TOWER_HEALTH = {5000,5000,5000,5000,6000,6000,6000,7000,7000,7000,8000,8000,9000,9000,10000,10000};
    
    //enemy tower health
    public final static int [] E_TOWER_HEALTH = {5000,5000,5000,5000,6000,6000,6000,7000,7000,7000,8000,8000,9000,9000,10000,10000};
    
    
    //used when entities dies   
    public static int filldiff ;
    
    public final static int deaddelay = 10;
    
    //Tutorial description
    static String [] tutor_str = {"Click/Touch to generate Swordsman.",
    							  "Click/Touch to generate Knight.",
    							  "Click/Touch to generate Archer.",
    							  "Click/Touch to generate Catapult.",
    							  "Click/Touch to Pause the game.",
    							  "Player's Tower\nhealth.",
    							  "Player's wealth.\nMaximum Capacity : 10000.",
    							  "Enemy's Tower health."
    };
    
  //Tutorial Alert msg describing nature of caution
    static String alertmsg ="Your all level progression will be lost. Are you sure you want to proceed ?";
    //instruction string
    static String instruction_str ="The goal of tower defense game is to try to stop enemies from crossing a " +
    		"map by building towers which shoot at them as they pass.";
    
    //story string 
    static String story_str ="Welcome to the Tower of Glory, where we separate strong from weak. Defend your " +
    		"Tower against the enemies. Be careful while using your resources. " +
    		"March upon your enemy and deliver victory by destroying their ego...";
    static String story_str0 = "Introduction";
    
    //Exit String
    static String exit_str = "Are you sure want to exit?";
    
    //menu map string
    static String Menu_Map ="Play";
    
  //insufficient money string
    static String Insufficientmoney_str ="Insufficient Fund!\n My Lord - You fought well but do not have enough funds to continue this war." +
				"Start a new game to play again.";
    //menu profile string
    static String Menu_prof = "Profile";
    
  //menu new string
    static String Menu_new="New Game";
	
    //menu other control options
    static String Menu_More="More";
  
	
	//menu haw to play string
	static String Menu_Instructions ="Help";
	
	//Menu Tutorial String
	static String Menu_Tutorial ="Tutorial";
	
	//menu help sub options
	static String Menu_Instructions1 ="Instructions";
	static String Menu_Instructions2 ="Controls";
	
	//menu help by sub options strings
	static String controls_str = "\n\n4/6: Swap between forces.";
	
	//controls for touch
	static String [] controls_str1 = {  
		"Tap to attack with Swordsman.",
		"Tap to attack with Knight.",
		"Tap to attack with Archer.",
		"Tap to attack with Catapult.",
		"Tap to Pause the game.",
		"Player's Tower health.",
		"Player's wealth.\nMaximum Capacity : 10000.",
		"Enemy's Tower health."
};
	
	//controls for non touch separated by commas
	static String [] controls_str2 = {"Press 5/OK to attack with Swordsman.",
  									"Press 5/OK to attack with Knight.",
  									"Press 5/OK to attack with Archer.",
  									"Press 5/OK to attack with Catapult.",
  									"Press RSK to Pause the game.",
  									"Player's Tower\nhealth.",
  									"Player's wealth.Maximum Capacity : 10000.",
  									"Enemy's Tower health."};
	//menu description on description page
	 static String [] des_str1 = {"Slow Units with basic attacking skills can cause damage when attacks in group.",
								"Fast Units, Good at attacking for ground units. ",
								"Ready to attack on enemies from distance. These are the best units if used correctly. Can be unlocked after Level (2).",
								"The only weapon that can destroy the enemy tower more efficiently. Slow units but can take more damage. Can be unlocked after Level (7)."
	 							};
	 							
								
	 /**
	  * title, tutor_str, controls_str1, controls_str2 and des_str1 share one order: swordsman,
	  * knight, archer, catapult. That differs from the id order (sword, archer, catapult, knight),
	  * so index i in these arrays is not the unit id minus one.
	  */
	 static String [] title = {"SWORDSMAN",
		 			"KNIGHT",
		 			"ARCHER",
		 			"CATAPULT"};
	//menu about string
	static String Menu_About ="About";
	      
	//menu resume string
    static String Menu_Resume = "Resume";
  
    //Menu replay string
    static String Menu_Replay="Replay";
   
    //Menu Home string
    static String Menu_Home ="Home";
  
    //menu map string
    static String Menu_map ="Map";
    static String Menu_continue="Continue";
    
  //menu exit string
    static String Menu_Exit = "Exit";
    
  //menu map locked string
	static String locked ="Locked";
   
  //Game Play completion string
    static String Play_congrats="Congratulations!";
  
    static String Play_congrats1="My Lord - You have conquered all the towers.";
    
    static String Play_congrats2="Start a new game & repeat the history once again...";
    //game play game over string
    static String Play_gameOver="Defeat!";
  
    static String leave_str ="The money that you have spent for attack will be deducted from your balance." +
    					"Are you sure want to go back without playing?";
    static String Play_gameWin="Victory!";
   
    static String Play_exit="Exit";
    
    static String Play_attack ="Attack";
    
    static String Play_replay="Replay";
    
    static String Play_skip="Skip";
    
    //String for about
     static String about ="Info and Support:\n"+
             "Version 1.0.0 \n"+
             "2012 Sample Games \n"+
             "WWW.SAMPLEGAMES.EXAMPLE \n"+
             "support@samplegames.example \n"+
             "Developed and published by \n"+
             "Sample Games, Inc.\n\n"+
             "Director: \n"+
             "Alex Carter \n\n"+
             "Producer: \n"+
             "Jordan Blake \n\n"+
             "Programmer: \n"+
             "Sam Rivera \n\n"+
             "Art:\n"+
             "Casey Morgan \n\n"+
             "QA:\n"+
             "Taylor Reed\n"+
             "Riley Quinn\n\n"+
             "This software is provided without warranty of any kind." +
             " Sample Games, Inc. will not be liable for any consequential" +
             " or incidental damages relating to your use of this software." +
             " All use of this software is subject to the terms & conditions at samplegames.example";
    
	/*-----------Play screen layout and image indices------------*/
	final static int catapultWidth = 100;
	final static int bgtop = 0;
	final static int bgbtm = 1;
	final static int bgbtmW = 120;
	final static int bgbtopH = 162;
	final static int px1 = 30;
	final static int px2 = 100;
	final static int py1 = 150;
	final static int py2 = 280;
	final static int bgbtmH = 141;
	
	/*handling of top bar and tower health*/
	final static int topbaruser = 0;
	final static int topbarenemy = 22;
	final static int tophead = 1;
	final static int towerhealth = 3;
	final static int towerfill = 42;
	/**
	 * Sixteen entries, the same count as Towercost, the tower health arrays and the rows of
	 * Levellock; indexing any of them with 16 or more throws ArrayIndexOutOfBoundsException.
	 */
	final static int [] towerfillwidth = {3,3,3,3,3,3,3,3,3,3,3,3,3,3,3,3};
	final static int [] towerfillheight = {6,3,2,2,2,2,2,2,2,2,2,2,2,2,2,3};
	
	/*bottom bar icons*/
	final static int [] iconwidth = {29,33,27,32,24};
	/**
	 * Paired by index with iconwidth; both hold five entries.
	 */
	final static int [] iconheight = {31,22,27,23,25};
	final static int iconbgheight = 34;
	final static int iconbgmidheight = 11;
	final static int bottombar = 2;
	final static int bottombarW = 47;
	final static int bottombarH = 60;
	final static int iconbg = 3;
	final static int homebgW = 44;
	final static int homeiconW = 24;
	final static int homeiconH = 25;
	final static int iconbgW = 44;
	final static int iconbgH = 57;
	/**
	 * homebg and homebgf are not final and can be reassigned at run time, unlike the other image
	 * indices here.
	 */
	public static int homebg = 3;
	public static int homebgf = 5;
	final static int topbarW = 34;
	final static int topbarH = 36;
	final static int fillH = 7;
	public final static int lockicon = 4;
	final static int iconfocus = 5;
	final static int iconborder = 39;
	final static int swordicon = 21;
	final static int swordblackicon = 26;
	final static int archericon = 23;
	final static int horseicon = 22;
	final static int catapulticon = 24;
	final static int moneyicon = 46;
	public final static int homeicon = 25;
	/**
	 * homefocus, homebgf and iconfocus all hold 5.
	 */
	public final static int homefocus = 5;
	
	/*user/enemy city images and their crack states*/
	public final static int usercity = 24;
	public final static int usercitytopcoloumn = 23;
	public final static int usercitycrack1 = 28;
	public final static int usercitytopcoloumncrack1 = 27;
	public final static int usercitycrack2 = 30;
	public final static int usercitytopcoloumncrack2 = 29;
	public final static int usercitycrack3 = 32;
	public final static int usercitytopcoloumncrack3 = 31;
	public final static int enemycitycrack1 = 34;
	public final static int enemycitytopcoloumncrack1 = 33;
	public final static int enemycitycrack2 = 36;
	public final static int enemycitytopcoloumncrack2 = 35;
	public final static int enemycitycrack3 = 38;
	public final static int enemycitytopcoloumncrack3 = 37;
	public final static int enemycity = 26;
	public final static int enemycitytopcoloumn = 25;
	public final static int coin = 6;
	public final static int coinW = 28;
	final static int rockshadow = 27;
	
	/*menu image*/
	final static int menu01part1 = 0;
	final static int menu01part2 = 1;
	final static int menu01part3 = 2;
	final static int menusword = 3;
	final static int menunet = 33;
	final static int menubar01part1 = 4;
	final static int menubar01part2 = 5;
	final static int menubarredpart01 = 6;
	final static int menubarredpart02 = 7;
	
	/*soft key buttons*/
	final static int shoftkeybg = 9;
	final static int shoftkeybgfocus = 8;
	final static int shoftkeybgW = 40;
	final static int shoftkeybgH = 34;
	final static int buttongapW = 49;
	final static int next = 10;
	final static int replay = 11;
	final static int pause = 12;
	final static int exit = 13;
	/**
	 * Holds the same index as exit, so both select the same image.
	 */
	final static int yes = 13;
	final static int no = 14;
	final static int map = 16;
	final static int selectusericonanimation = 0;
	/**
	 * Only the last entry is non-zero.
	 */
	final static int [] charachterWidth = {0,0,0,105};
	
	/*map screen images*/
	final static int mapwatertile = 10;
	final static int mapwatertileW = 74;
	final static int mapwatertileH = 65;
	final static int map01part1 = 0;
	final static int map01part2 = 1;
	final static int map02part1 = 2;
	final static int map02part2 = 3;
	final static int map03 = 4;
	final static int map04 = 5;
	final static int extrapart1 = 29;
	final static int extrapart1W = 165;
	final static int extrapart2 = 30;
	final static int extrapart3 = 31;
	final static int extrapart4 = 32;
	final static int extrapart5 = 16;
	final static int topgrass = 6;
	final static int tree1 = 7;
	final static int tree2 = 8;
	final static int maptowerWhite = 11;
	final static int maptower = 9;
	final static int mapwontower = 15;
	final static int flag = 4;
	final static int moneybagage = 7;
	final static int wontower = 8;
	
	/*--------------Popup images----------------------*/
	final static int popupleftcorner = 15;
	final static int popuptop = 16;
	final static int popuprightcorner = 17;
	final static int popupright = 18;
	final static int popupleftcorner1 = 0;
	final static int popuptop1 = 1;
	final static int popupleft = 2;
	final static int popupmid1 = 3;
	final static int popupmid = 19;
	final static int popupH = 24;
	final static int popupW = 24;
	final static int popupbutton = 14;
	final static int popupfocus = 13;
	final static int popupbuttonW = 90;
	final static int popupbuttonH = 32;
		
	/*-------------Helper Scroll bar idex---------------------*/
	final static int scrollendHoriz = 23;
	final static int scrollbaseHoriz = 24;
	final static int scrollbaseHorizW = 20;
	final static int scrollbaseHorizH = 4;
	final static int scrollbarHoriz = 25;
	final static int scrollendVert = 26;
	final static int scrollbaseVert = 27;
	final static int scrollbarVert = 28;
	
	
	/**
	 * Five consecutive values, 4 through 8.
	 */
	static int  rockparticles[] ={4,5,6,7,8};
	

}
