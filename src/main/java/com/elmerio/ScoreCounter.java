/*
 * Holds one game object's position, motion, size, state and animation handles, set by several
 * constructors that differ only in which fields they fill. The static tally method turns weapon
 * and monster kill events into four per-weapon score totals. It does this through one shared
 * streak counter, compared against thresholds read from Constant.USER_PROPERTY. Each score grows
 * by the threshold amount when the streak reaches it, and the streak then resets to zero.
 */
package com.elmerio;

import gtantra.GAnim;

public final class ScoreCounter {

    /**
     * Every constructor that takes arguments sets size to 9 and ticks to 0. The no-argument
     * constructor leaves these fields at their defaults.
     */
    int x, y, dirX, dirY, speed, size, ticks, state;
    int width, height;
    int pauseKey;
    int baseValue = 35;
    boolean visible = false;
    boolean active = true;
    boolean flipped = false, solid;
    int animTimer, animDelay;
    /**
     * These are static, so all instances and all tally calls share the four totals and a single
     * streak, whatever the weapon or monster.
     */
    static int scoreOne, scoreTwo, scoreFour, scoreThree, streak;
    /**
     * Only the constructor that takes dead and fall animations sets this to true.
     */
    private boolean removed = false;

    GAnim idleFrames, walkFrames, jumpFrames, hitFrames, deadFrames,
            fallFrames;
    private GAnim climbFrames, dashFrames, attackFrames;

    ScoreCounter(int addNum, int addX, int addY, int Frames,
            GAnim idle, GAnim walk, GAnim jump, int pause,
            int khz) {
	x = addX;
	y = addY;
	speed = addNum;
	size = 9;
	idleFrames  = idle;
	walkFrames  = walk;
	jumpFrames  = jump;
	pauseKey = pause;
	ticks = 0;
    }

    ScoreCounter(int speed_C, int typeC, int x_C, int y_C, int width_C, int heightC,
            int stateC, GAnim idle, GAnim walk, GAnim jump, int pause,
            boolean soil, int solidC, int removedC, int sizeC, boolean activeC) { 
	x = x_C;
	y = y_C;
	width = width_C;
	height = heightC;
	state = 0;
	speed = speed_C;
	size = 9;
	idleFrames  = idle;
	walkFrames  = walk;
	jumpFrames  = jump;
	pauseKey = pause;
	visible = false;
	flipped = false;
	animTimer = 0;
	animDelay = 0;
	ticks = 0;
	active = true;
    }

    /**
     * Besides position and speed, this constructor stores the direction and the dead and fall
     * animations, and leaves solid false.
     */
    ScoreCounter(int speed_C, int x_C, int y_C, int pause, GAnim idle,
            GAnim walk, GAnim jump, GAnim dead, GAnim fall,
            int dx_C, int dy_C, int sizeC, boolean soil, int solidC, boolean removedC) {
	x = x_C;
	y = y_C;
	speed = speed_C;
	dirX = dx_C;
	dirY = dy_C;
	removed  = true;
	size = 9;
	idleFrames  = idle;
	walkFrames  = walk;
	jumpFrames  = jump;
	deadFrames = dead;
	pauseKey = pause;
	fallFrames = fall;
	solid = false;
	ticks = 0;
    }

    ScoreCounter(int speedCnt, int x, int y, int zombAnim, GAnim idle,
            GAnim walk, GAnim jump, GAnim hit, int sleepTime) {
	this.x = x;
	this.y = y;
	speed = speedCnt;
	size = 9;
	idleFrames = idle;
	walkFrames = walk;
	jumpFrames = jump;
	hitFrames  = hit;
	ticks = 0;
    }

    ScoreCounter() { }



    /**
     * Weapons 1 to 3 follow the same rules and differ only in which total they raise. Weapon 4
     * differs only for monster 5. Each monster id selects one row of USER_PROPERTY, whose column 2
     * is both the threshold and the points added.
     */
    public static void tally(int gun, int monster_id) {
	switch (gun) {
	// Every kill first adds 1 to the streak. For monster 5 with a threshold of 3, the streak goes
	// 1, 2, 3, and the third kill adds 3 to scoreOne and resets the streak. Kills of ids other
	// than 5 to 8 raise the streak without scoring, so they count toward the next threshold.
	case 1: streak += 1;
	  if (monster_id == 5) {
	    if (streak >= Constant.USER_PROPERTY[0][2]) { scoreOne += Constant.USER_PROPERTY[0][2]; streak = 0; return;}
	  } else {
	    if (monster_id == 8) { 
	      if(streak >= Constant.USER_PROPERTY[3][2]) { scoreOne += Constant.USER_PROPERTY[3][2]; streak = 0; return;}
	    } else {
	      if (monster_id == 6) {
		// Adding the full threshold on top of the 1 means that, with a non-negative streak and
		// threshold, a kill of monster 6 (or 7 below) reaches its threshold and scores at once.
		streak += Constant.USER_PROPERTY[1][2]; 
		if(streak >= Constant.USER_PROPERTY[1][2]) { scoreOne += Constant.USER_PROPERTY[1][2]; streak = 0; return;}
	      } else {
		if (monster_id == 7) {
		  streak += Constant.USER_PROPERTY[2][2]; 
		  if(streak >= Constant.USER_PROPERTY[2][2]) { scoreOne += Constant.USER_PROPERTY[2][2]; streak = 0;return;}
		}
	      }
	    }
	  }
	  break;
	case 2: streak += 1;
	  if (monster_id == 5) {
	    if (streak >= Constant.USER_PROPERTY[0][2]) { scoreTwo += Constant.USER_PROPERTY[0][2]; streak = 0; return;}
	  } else {
	    if (monster_id == 8) { 
	      if(streak >= Constant.USER_PROPERTY[3][2]) { scoreTwo += Constant.USER_PROPERTY[3][2]; streak = 0; return;}
	    } else {
	      if (monster_id == 6) {
		streak += Constant.USER_PROPERTY[1][2]; 
		if(streak >= Constant.USER_PROPERTY[1][2]) { scoreTwo += Constant.USER_PROPERTY[1][2]; streak = 0; return;}
	      } else {
		if (monster_id == 7) {
		  streak += Constant.USER_PROPERTY[2][2]; 
		  if(streak >= Constant.USER_PROPERTY[2][2]) { scoreTwo += Constant.USER_PROPERTY[2][2]; streak = 0; return;}
		}
	      }
	    }
	  }
	  break;
	case 3: streak += 1;
	  if (monster_id == 5) {
	    if (streak >= Constant.USER_PROPERTY[0][2]) { scoreThree += Constant.USER_PROPERTY[0][2]; streak = 0; return;}
	  } else {
	    if (monster_id == 8) { 
	      if(streak >= Constant.USER_PROPERTY[3][2]) { scoreThree += Constant.USER_PROPERTY[3][2]; streak = 0; return;}
	    } else {
	      if (monster_id == 6) {
		streak += Constant.USER_PROPERTY[1][2]; 
		if(streak >= Constant.USER_PROPERTY[1][2]) { scoreThree += Constant.USER_PROPERTY[1][2]; streak = 0; return;}
	      } else {
		if (monster_id == 7) {
		  streak += Constant.USER_PROPERTY[2][2]; 
		  if(streak >= Constant.USER_PROPERTY[2][2]) { scoreThree += Constant.USER_PROPERTY[2][2]; streak = 0;}
		}
	      }
	    }
	  }
	  break;
	  
	case 4: 
	  // Here monster 5 adds its whole threshold instead of 1, so it scores on its first kill, as
	  // monsters 6 and 7 do.
	  if (monster_id == 5) {streak += Constant.USER_PROPERTY[0][2];} else {streak += 1;}
	  if (monster_id == 5) {
	      if (streak >= Constant.USER_PROPERTY[0][2]) { scoreFour += Constant.USER_PROPERTY[0][2]; streak = 0; return;}
	  } else {
	      if (monster_id == 8) { 
		    if(streak >= Constant.USER_PROPERTY[3][2]) { scoreFour += Constant.USER_PROPERTY[3][2]; streak = 0; return;}
		} else {
		    if (monster_id == 6) {
			streak += Constant.USER_PROPERTY[1][2]; 
			if(streak >= Constant.USER_PROPERTY[1][2]) { scoreFour += Constant.USER_PROPERTY[1][2]; streak = 0; return;}
		    } else {
			if (monster_id == 7) {
			    streak += Constant.USER_PROPERTY[2][2]; 
			    if(streak >= Constant.USER_PROPERTY[2][2]) { scoreFour += Constant.USER_PROPERTY[2][2]; streak = 0;return;}
			}
		    }
		}
	  }
	  break;
	// An unknown weapon number changes neither the streak nor any score.
	default:
	  break;
	}

	
    }

}
