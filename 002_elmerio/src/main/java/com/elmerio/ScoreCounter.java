package com.elmerio;

import unnamed.Animation;

public final class ScoreCounter {

    int x, y, dirX, dirY, speed, size, ticks, state;
    int width, height;
    int pauseKey;
    int baseValue = 35;
    boolean visible = false;
    boolean active = true;
    boolean flipped = false, solid;
    int animTimer, animDelay;
    static int scoreOne, scoreTwo, scoreFour, scoreThree, streak;
    private boolean removed = false;

    Animation idleFrames, walkFrames, jumpFrames, hitFrames, deadFrames,
            fallFrames;
    private Animation climbFrames, dashFrames, attackFrames;

    ScoreCounter(int addNum, int addX, int addY, int Frames,
            Animation idle, Animation walk, Animation jump, int pause,
            int khz) {
	x = addX;
	y = addY;
	speed = addNum;
	size = 9;
	idleFrames  = (Animation) idle;
	walkFrames  = (Animation) walk;
	jumpFrames  = (Animation) jump;
	climbFrames = (Animation) climbFrames;
	dashFrames  = (Animation) dashFrames;
	attackFrames= (Animation) attackFrames;
	pauseKey = pause;
	ticks = 0;
    }

    ScoreCounter(int speed_C, int typeC, int x_C, int y_C, int width_C, int heightC,
            int stateC, Animation idle, Animation walk, Animation jump, int pause,
            boolean soil, int solidC, int removedC, int sizeC, boolean activeC) { 
	x = x_C;
	y = y_C;
	width = width_C;
	height = heightC;
	state = 0;
	speed = speed_C;
	size = 9;
	idleFrames  = (Animation) idle;
	walkFrames  = (Animation) walk;
	jumpFrames  = (Animation) jump;
	pauseKey = pause;
	visible = false;
	flipped = false;
	animTimer = 0;
	animDelay = 0;
	ticks = 0;
	active = true;
    }

    ScoreCounter(int speed_C, int x_C, int y_C, int pause, Animation idle,
            Animation walk, Animation jump, Animation dead, Animation fall,
            int dx_C, int dy_C, int sizeC, boolean soil, int solidC, boolean removedC) {
	x = x_C;
	y = y_C;
	speed = speed_C;
	dirX = dx_C;
	dirY = dy_C;
	removed  = true;
	size = 9;
	idleFrames  = (Animation) idle;
	walkFrames  = (Animation) walk;
	jumpFrames  = (Animation) jump;
	deadFrames = (Animation) dead;
	pauseKey = sizeC;
	fallFrames = (Animation) fall;
	solid = false;
	ticks = 0;
    }

    ScoreCounter(int speedCnt, int x, int y, int zombAnim, Animation idle,
            Animation walk, Animation jump, Animation hit, int sleepTime) {
	this.x = x;
	this.y = y;
	speed = speedCnt;
	size = 9;
	idleFrames =  (Animation) idle;
	walkFrames =  (Animation) walk;
	jumpFrames =  (Animation) jump;
	hitFrames  =  (Animation) hit;
	ticks = 0;
    }

    ScoreCounter() { }



    public static void tally(int gun, int monster_id) {
	switch (gun) {
	case 1: streak += 1;
	  if (monster_id == 5) {
	    if (streak >= GameData.unitStatsB[0][2]) { scoreOne += GameData.unitStatsB[0][2]; streak = 0; return;}
	  } else {
	    if (monster_id == 8) { 
	      if(streak >= GameData.unitStatsB[3][2]) { scoreOne += GameData.unitStatsB[3][2]; streak = 0; return;}
	    } else {
	      if (monster_id == 6) {
		streak += GameData.unitStatsB[1][2]; 
		if(streak >= GameData.unitStatsB[1][2]) { scoreOne += GameData.unitStatsB[1][2]; streak = 0; return;}
	      } else {
		if (monster_id == 7) {
		  streak += GameData.unitStatsB[2][2]; 
		  if(streak >= GameData.unitStatsB[2][2]) { scoreOne += GameData.unitStatsB[2][2]; streak = 0;return;}
		}
	      }
	    }
	  }
	  break;
	case 2: streak += 1;
	  if (monster_id == 5) {
	    if (streak >= GameData.unitStatsB[0][2]) { scoreTwo += GameData.unitStatsB[0][2]; streak = 0; return;}
	  } else {
	    if (monster_id == 8) { 
	      if(streak >= GameData.unitStatsB[3][2]) { scoreTwo += GameData.unitStatsB[3][2]; streak = 0; return;}
	    } else {
	      if (monster_id == 6) {
		streak += GameData.unitStatsB[1][2]; 
		if(streak >= GameData.unitStatsB[1][2]) { scoreTwo += GameData.unitStatsB[1][2]; streak = 0; return;}
	      } else {
		if (monster_id == 7) {
		  streak += GameData.unitStatsB[2][2]; 
		  if(streak >= GameData.unitStatsB[2][2]) { scoreTwo += GameData.unitStatsB[2][2]; streak = 0; return;}
		}
	      }
	    }
	  }
	  break;
	case 3: streak += 1;
	  if (monster_id == 5) {
	    if (streak >= GameData.unitStatsB[0][2]) { scoreThree += GameData.unitStatsB[0][2]; streak = 0; return;}
	  } else {
	    if (monster_id == 8) { 
	      if(streak >= GameData.unitStatsB[3][2]) { scoreThree += GameData.unitStatsB[3][2]; streak = 0; return;}
	    } else {
	      if (monster_id == 6) {
		streak += GameData.unitStatsB[1][2]; 
		if(streak >= GameData.unitStatsB[1][2]) { scoreThree += GameData.unitStatsB[1][2]; streak = 0; return;}
	      } else {
		if (monster_id == 7) {
		  streak += GameData.unitStatsB[2][2]; 
		  if(streak >= GameData.unitStatsB[2][2]) { scoreThree += GameData.unitStatsB[2][2]; streak = 0;}
		}
	      }
	    }
	  }
	  break;
	  
	case 4: 
	  if (monster_id == 5) {streak += GameData.unitStatsB[0][2];} else {streak += 1;}
	  if (monster_id == 5) {
	      if (streak >= GameData.unitStatsB[0][2]) { scoreFour += GameData.unitStatsB[0][2]; streak = 0; return;}
	  } else {
	      if (monster_id == 8) { 
		    if(streak >= GameData.unitStatsB[3][2]) { scoreFour += GameData.unitStatsB[3][2]; streak = 0; return;}
		} else {
		    if (monster_id == 6) {
			streak += GameData.unitStatsB[1][2]; 
			if(streak >= GameData.unitStatsB[1][2]) { scoreFour += GameData.unitStatsB[1][2]; streak = 0; return;}
		    } else {
			if (monster_id == 7) {
			    streak += GameData.unitStatsB[2][2]; 
			    if(streak >= GameData.unitStatsB[2][2]) { scoreFour += GameData.unitStatsB[2][2]; streak = 0;return;}
			}
		    }
		}
	  }
	  break;
	default:
	  break;
	}

	
    }

}
