/*
 * Runs one battle between enemy units and the player's units. enemyGenerate spawns enemies from
 * the Constant.ENEMY_GENERATION_SET1 schedule and generateUser adds player units. update moves
 * every unit each frame and then calls checkCollision, while drawEnemy and drawUser render the
 * units and drop dead ones after a short corpse timer. Draw order comes from indexEarr and
 * indexUarr, which sortingofEY and sortingofUY rebuild after every add or removal, because the
 * draw loops index those arrays up to the vector size. Combat works against one tracked front unit
 * per side (firstenemy_X, enemyid, e_index and firstuser_X, userid, u_index); arrows and rocks are
 * moved and hit-tested inside the draw methods, so drawing also changes health, positions and
 * tower damage.
 */
package com.elmerio;

import gtantra.GAnim;

import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class GameModel {
	/**
	 * Snapshot of Constant.pan_X taken at the start of every update call; it is static, so all
	 * GameModel instances share it.
	 */
	static int pre_panX=0;
	/**
	 * Owning canvas: supplies every sprite sheet and animation drawn here, the spawn timers read
	 * by enemyGenerate, the stage and wall fill levels, and the spawnNextUnit hook called on each
	 * schedule rewind.
	 */
	private BattleCanvas battleCanvas;
	/**
	 * Each holds the live and dying units of one side in spawn order (EnemyBody or UserBody). This
	 * class removes a unit only in drawEnemy or drawUser, once its corpse timer runs out.
	 */
	public Vector enemyVector,userVector;
	/**
	 * genStep gates enemyGenerate to one spawn per opened timing window. check_animpoint, rockx
	 * and rocky are passed unchanged into every new unit, and archerX/archerY give a new archer
	 * its first arrow position.
	 */
	int genStep,check_animpoint,e_id,u_id,USER_ANIMATION,ENEMY_ANIMATION,archerX=0,archerY=180,rockx,rocky;
	/**
	 * Timestamp of the most recent generateUser call.
	 */
	long time;
	/**
	 * active keeps setcamerapann in its opening scroll; panning reports whether checkPosition
	 * moved the camera on its last call.
	 */
	boolean active=true,panning=false;
	/**
	 * enemyIndex and userIndex hold the lane picked for the newest unit. userid and enemyid hold
	 * the type id of each side's tracked front unit and are 0 while that side is empty.
	 */
	int enemyIndex,userIndex,userid,enemyid,firstenemy_Y;
	/**
	 * Number of catapults alive on both sides together. generateEnemy and generateUser raise it,
	 * and it drops when a dead catapult's corpse is removed in a draw method.
	 */
	static int catapultActive=0;
	/**
	 * Accumulated damage on the player's and the enemy's tower. fillTower turns these into fill
	 * levels, and the tower-health methods switch screens once one passes the level's limit.
	 * diff_panX is added to every unit's x in update and to each rock step.
	 */
	int usertower_ctr,enemytower_ctr,diff_panX;
	/**
	 * Front-unit trackers: firstuser_X is the largest x among live player units and firstenemy_X
	 * the smallest among live enemies, with u_index/e_index their positions in the vectors. A
	 * value of 0 marks the tracker as cleared so the next checkCollision rescans.
	 */
	int firstuser_X,firstuser_Y,firstenemy_X,e_index,u_index;
	/**
	 * Chooses the first dimension of Constant.ENEMY_GENERATION_SET1.
	 */
	int SET_INDEX=0;
	/**
	 * TYPE_INDEX, ENEMY_NUMBER_INDEX and TIME_INDEX point into the current schedule row as a
	 * triple (enemy type, enemies in this wave, delay in ms). They always move together in steps
	 * of 3, starting from 0, 1 and 2.
	 */
	int TYPE_INDEX=0;
	int ENEMY_NUMBER_INDEX=1;
	/**
	 * count is the number of enemies spawned in the current wave; generateEnemy raises it and
	 * enemyGenerate clears it when it reaches the wave size.
	 */
	int TIME_INDEX=2,count=0;
	boolean attack=false;
	/**
	 * Second dimension of Constant.ENEMY_GENERATION_SET1; together with SET_INDEX it selects the
	 * schedule row read by enemyGenerate.
	 */
	int SUBSET_INDEX=0;
	/**
	 * Persistent progress store, written only by setRms.
	 */
	RecordStorage saveStore;
	// Unit lanes (y) for the 320-high field: as high above BattleCanvas's ground line as
	// Constant's lanes stand above MainCanvas.rockShdow (290) on the 400-high field
	static int ey[] = {BattleCanvas.baseGroundY-42,
					   BattleCanvas.baseGroundY-38,
					   BattleCanvas.baseGroundY-34,
					   BattleCanvas.baseGroundY-34,
					   BattleCanvas.baseGroundY-98};
	/**
	 * Player lanes use the same offsets as ey, so both sides walk on the same rows. generateUser
	 * always puts the catapult (id 7) in slot 4 and picks slots 0 to 3 at random for swordsmen and
	 * archers.
	 */
	static int uy[] = {BattleCanvas.baseGroundY-42,
					   BattleCanvas.baseGroundY-38,
					   BattleCanvas.baseGroundY-34,
					   BattleCanvas.baseGroundY-34,
					   BattleCanvas.baseGroundY-98};
	/**
	 * Enemy knights (id 4) spawn on one of these two rows, chosen by randomInRange(0,1).
	 */
	static int key[] = {BattleCanvas.baseGroundY-50,
						BattleCanvas.baseGroundY-46};//Heights for rock/Catapult attack y
	/**
	 * generateUser places player knights (id 8) on one of these two rows.
	 */
	static int kuy[] = {BattleCanvas.baseGroundY-50,
						BattleCanvas.baseGroundY-46};//Height for Rock/Catapult attack y

	/**
	 * Both sides start empty; indexEarr and indexUarr stay null until the first sort of each side.
	 */
	public GameModel(BattleCanvas battleCanvas)
	{
		this.battleCanvas=battleCanvas;
		enemyVector=new Vector();
		userVector=new Vector();
		saveStore = new RecordStorage();
	}
	/**
	 * Rewinds the schedule to the first triple of the row and reopens spawning. The canvas is
	 * notified through spawnNextUnit before the offsets change.
	 */
	private void reset_INDEX()
	{
		this.battleCanvas.spawnNextUnit();
		TYPE_INDEX=0;
		ENEMY_NUMBER_INDEX=1;
		TIME_INDEX=2;
		genStep=0;
	}
	/**
	 * Jumps the schedule to the given triple and reopens spawning; enemyGenerate passes the
	 * current offsets plus 3.
	 */
	private void set_INDEX(int TYPE_INDEX,int NUMBER_INDEX,int TIME_INDEX)
	{
		this.TYPE_INDEX=TYPE_INDEX;
		this.TIME_INDEX=TIME_INDEX;
		this.ENEMY_NUMBER_INDEX=NUMBER_INDEX;
		genStep=0;
	}
	/**
	 * A changed subset or set takes effect on the next enemyGenerate call, but the triple offsets
	 * and count are kept, so the new row is read from the same position.
	 */
	public void set_subset(int set)
	{
		this.SUBSET_INDEX=set;
	}
	public int get_subset()
	{
		return SUBSET_INDEX;
	}
	public void set_set(int set)
	{
		this.SET_INDEX=set;
	}
	public int get_set()
	{
		return SET_INDEX;
	}
	/**
	 * Counts how many times the schedule has stepped forward since the last rewind; once it is
	 * above 2, the next finished wave rewinds instead of stepping.
	 */
	int moveCounter=0;
	/**
	 * True from the moment a wave finishes until the next spawn; while it is set, enemyGenerate
	 * waits Constant.ctime instead of the row's delay.
	 */
	boolean newsub=false;
	/**
	 * True only after a call that actually spawned an enemy; every enemyGenerate call clears it
	 * first.
	 */
	boolean enemygen=false;
	/**
	 * Called once per frame. It either advances the schedule when the current wave is full or
	 * spawns one enemy of the current type once its timing rule holds.
	 */
	void enemyGenerate()
	{
		enemygen=false;
		// If more than Constant.ctime + 500 ms have passed since lastActionTime, lastActionTime
		// moves to now, so the delay is counted again from this call rather than releasing a spawn
		// at once.
		if((int)(System.currentTimeMillis()-this.battleCanvas.lastActionTime)>(Constant.ctime+500))
			this.battleCanvas.lastActionTime =System.currentTimeMillis();
		
		// The wave is full when the number of spawned enemies reaches the count stored at
		// ENEMY_NUMBER_INDEX.
		if(count==Constant.ENEMY_GENERATION_SET1[get_set()][get_subset()][ENEMY_NUMBER_INDEX])
		{
			// TIME_INDEX + 1 equals the row length only on the last triple. Example: a row of 9
			// entries holds triples at 0-2, 3-5 and 6-8, so TIME_INDEX 8 gives 9, and the else
			// branch rewinds and zeroes moveCounter.
			if(TIME_INDEX+1!=Constant.ENEMY_GENERATION_SET1[get_set()][get_subset()].length)
			{
				newsub=true;
				// moveCounter is checked before it is incremented. With moveCounter at 0, 1 and 2
				// the schedule steps forward; at 3 it rewinds. newsub makes the first spawn of the
				// new wave wait Constant.ctime.
				if(moveCounter>2)
					reset_INDEX();
				else
					set_INDEX(TYPE_INDEX+3,ENEMY_NUMBER_INDEX+3,TIME_INDEX+3);
				moveCounter++;
			}
			else
			{
				moveCounter=0;
				reset_INDEX();
			}
			// The new wave starts counting from zero whichever branch ran.
			count=0;
		}
		else
			if((!newsub && (int)(System.currentTimeMillis()-this.battleCanvas.lastSpawnTime)>=Constant.cstime) 
					&& ((int)(System.currentTimeMillis()-this.battleCanvas.lastActionTime)>=Constant.ENEMY_GENERATION_SET1[get_set()][get_subset()][TIME_INDEX]) ||
				(!newsub && Constant.ENEMY_GENERATION_SET1[get_set()][get_subset()][TIME_INDEX]==0) 
				|| (newsub && (int)(System.currentTimeMillis()-this.battleCanvas.lastActionTime)>=Constant.ctime) || 
				(newsub && Constant.ENEMY_GENERATION_SET1[get_set()][get_subset()][TIME_INDEX]==0))
			{

				// Reached only when the timing test above holds. Java binds && tighter than ||, so
				// the test reads as follows. Before a wave change, a spawn needs lastSpawnTime at
				// least Constant.cstime ago and lastActionTime at least the row's delay ago, or a
				// zero delay. Right after a wave change, it needs lastActionTime at least
				// Constant.ctime ago, or a zero delay. A failed test sends control to the else
				// branch, which sets genStep back to 0.
				if(genStep==0)
				{
					// Spawning ends the wave-change state, so the next spawn in this wave uses the
					// row's own delay again.
					newsub=false;
					enemygen=true;
					generateEnemy(Constant.ENEMY_GENERATION_SET1[get_set()][get_subset()][TYPE_INDEX]);
					// Restarting lastActionTime here makes the row's delay the spacing between
					// consecutive enemies of a wave.
					this.battleCanvas.lastActionTime =System.currentTimeMillis();
					// With a non-zero delay, genStep blocks further spawns until the timing test
					// fails once, which happens on the next call because lastActionTime was just
					// reset. A zero delay leaves genStep at 0, so an enemy can spawn on every call
					// until the wave is full.
					if(Constant.ENEMY_GENERATION_SET1[get_set()][get_subset()][TIME_INDEX]!=0)
						genStep=1;
				}
			}
			else
			{
				genStep=0;
			}
	}

	/**
	 * Moves every unit for this frame, then resolves combat with the new positions. Enemies step
	 * left by ENEMY_PROPERTY[row][3] and player units step right by USER_PROPERTY[row][3], with
	 * diff_panX added on top; the PROPERTY rows run swordsman, archer, catapult, knight.
	 * Constant.ex and Constant.ux only carry the computed x to the setter.
	 */
	public void update(Graphics g) {
		pre_panX=Constant.pan_X;
		// Enemy ids are 1 swordsman, 2 archer, 3 catapult and 4 knight, matching the per-type
		// health counters used in removeEnemy.
		if (!(enemyVector.isEmpty())) {
			for (int i = 0; i < enemyVector.size(); i++) {
				int id = ((EnemyBody) enemyVector.elementAt(i)).getId();
				switch (id) {
				case 1:
					// Swordsmen walk unless attacking (10) or dead (11). Attackers only follow
					// diff_panX, and the dead do not move at all. Example: x 400, speed 2 and
					// diff_panX 0 give 398.
					if (((EnemyBody) enemyVector.elementAt(i)).getAnim() != 11 && ((EnemyBody) enemyVector.elementAt(i)).getAnim() != 10) {
							Constant.ex = ((EnemyBody) enemyVector.elementAt(i)).getX() - Constant.ENEMY_PROPERTY[0][3] + diff_panX;
							((EnemyBody) enemyVector.elementAt(i)).setX(Constant.ex);
							((EnemyBody) enemyVector.elementAt(i)).setY(((EnemyBody) enemyVector.elementAt(i)).getY());
					} else if(((EnemyBody) enemyVector.elementAt(i)).getAnim() == 10){
						((EnemyBody) enemyVector.elementAt(i)).setX(((EnemyBody) enemyVector.elementAt(i)).getX() + diff_panX);
						((EnemyBody) enemyVector.elementAt(i)).setY(((EnemyBody) enemyVector.elementAt(i)).getY());
					}
					break;
				case 2:
					// Archers walk only in state 9; in any other state they only follow diff_panX.
					if (((EnemyBody) enemyVector.elementAt(i)).getAnim() != 9) {
						((EnemyBody) enemyVector.elementAt(i)).setX(((EnemyBody) enemyVector.elementAt(i)).getX() + diff_panX);
						((EnemyBody) enemyVector.elementAt(i)).setY(((EnemyBody) enemyVector.elementAt(i)).getY());
					} else {
						// While the archer walks, its arrow start is kept at its own x and y + 8,
						// so the next shot leaves from the archer.
						Constant.ex = ((EnemyBody) enemyVector.elementAt(i)).getX() - Constant.ENEMY_PROPERTY[1][3] + diff_panX;
						((EnemyBody) enemyVector.elementAt(i)).setX(Constant.ex);
						((EnemyBody) enemyVector.elementAt(i)).setY(((EnemyBody) enemyVector.elementAt(i)).getY());
						if (((EnemyBody) enemyVector.elementAt(i)).getAnim() == 9) {
							((EnemyBody) enemyVector.elementAt(i)).setArcherX(Constant.ex);
							((EnemyBody) enemyVector.elementAt(i)).setArcherY(((EnemyBody) enemyVector.elementAt(i)).getY() + 8);
						}

					}
					break;
				case 3:
					// Catapults move only in state 9. The rock start is kept 125 px to their left
					// and 2 px above, the spot where enemyRockPath resets it after each throw.
					if (((EnemyBody) enemyVector.elementAt(i)).getAnim() == 9) {
						Constant.ex = ((EnemyBody) enemyVector.elementAt(i)).getX() - Constant.ENEMY_PROPERTY[2][3] + diff_panX;
						((EnemyBody) enemyVector.elementAt(i)).setX(Constant.ex);
						((EnemyBody) enemyVector.elementAt(i)).setY(((EnemyBody) enemyVector.elementAt(i)).getY());
						((EnemyBody) enemyVector.elementAt(i)).setRockX(Constant.ex - 125);
						((EnemyBody) enemyVector.elementAt(i)).setRockY(((EnemyBody) enemyVector.elementAt(i)).getY() - 2);
					} else {
						Constant.ex = ((EnemyBody) enemyVector.elementAt(i)).getX() + diff_panX;
						((EnemyBody) enemyVector.elementAt(i)).setX(Constant.ex);
						((EnemyBody) enemyVector.elementAt(i)).setY(((EnemyBody) enemyVector.elementAt(i)).getY());

					}
					break;
				case 4:
					// Knights follow the same movement rule as swordsmen.
					if (((EnemyBody) enemyVector.elementAt(i)).getAnim() != 11 && ((EnemyBody) enemyVector.elementAt(i)).getAnim() != 10) {
							Constant.ex = ((EnemyBody) enemyVector.elementAt(i)).getX() - Constant.ENEMY_PROPERTY[3][3] + diff_panX;
							((EnemyBody) enemyVector.elementAt(i)).setX(Constant.ex);
							((EnemyBody) enemyVector.elementAt(i)).setY(((EnemyBody) enemyVector.elementAt(i)).getY());

					} else if(((EnemyBody) enemyVector.elementAt(i)).getAnim() == 10){
						((EnemyBody) enemyVector.elementAt(i)).setX(((EnemyBody) enemyVector.elementAt(i)).getX() + diff_panX);
						((EnemyBody) enemyVector.elementAt(i)).setY(((EnemyBody) enemyVector.elementAt(i)).getY());
					}
					break;
				}
			}
		}
		if (!userVector.isEmpty()) {

			for (int i = 0; i < userVector.size(); i++) {
				// Player ids mirror the enemy ones (5 swordsman, 6 archer, 7 catapult, 8 knight).
				// Their speeds are added, so they advance to the right.
				switch (((UserBody) userVector.elementAt(i)).getId()) {
				case 5:
					if (((UserBody) userVector.elementAt(i)).getAnim() != 11 && ((UserBody) userVector.elementAt(i)).getAnim() != 10) {
							Constant.ux = ((UserBody) userVector.elementAt(i)).getX() + Constant.USER_PROPERTY[0][3] + diff_panX;
							((UserBody) userVector.elementAt(i)).setX(Constant.ux);
							((UserBody) userVector.elementAt(i)).setY(((UserBody) userVector.elementAt(i)).getY());

					} else if(((UserBody) userVector.elementAt(i)).getAnim() == 10){
						((UserBody) userVector.elementAt(i)).setX(((UserBody) userVector.elementAt(i)).getX() + diff_panX);
						((UserBody) userVector.elementAt(i)).setY(((UserBody) userVector.elementAt(i)).getY());
					}
					break;
				case 6:
					// Player archers walk only in state 9, and their arrow start follows them at y
					// + 8.
					if (((UserBody) userVector.elementAt(i)).getAnim() != 9) {
							((UserBody) userVector.elementAt(i)).setX(((UserBody) userVector.elementAt(i)).getX() + diff_panX);
							((UserBody) userVector.elementAt(i)).setY(((UserBody) userVector.elementAt(i)).getY());

					} else {
							Constant.ux = ((UserBody) userVector.elementAt(i)).getX() + Constant.USER_PROPERTY[1][3] + diff_panX;
							((UserBody) userVector.elementAt(i)).setX(Constant.ux);
							((UserBody) userVector.elementAt(i)).setY(((UserBody) userVector.elementAt(i)).getY());
							if (((UserBody) userVector.elementAt(i)).getAnim() == 9) {
								((UserBody) userVector.elementAt(i)).setArcherX(Constant.ux);
								((UserBody) userVector.elementAt(i)).setArcherY(((UserBody) userVector.elementAt(i)).getY() + 8);
							}

					}
					break;
				case 7:
					// Walking player catapults keep their rock start 125 px to their right and 5
					// px above, the spot userRockPath returns it to.
					if (((UserBody) userVector.elementAt(i)).getAnim() == 9) {
							Constant.ux = ((UserBody) userVector.elementAt(i)).getX() + Constant.USER_PROPERTY[2][3] + diff_panX;
							((UserBody) userVector.elementAt(i)).setX(Constant.ux);
							((UserBody) userVector.elementAt(i)).setY(((UserBody) userVector.elementAt(i)).getY());
							((UserBody) userVector.elementAt(i)).setRockX(Constant.ux + 125);
							((UserBody) userVector.elementAt(i)).setRockY(((UserBody) userVector.elementAt(i)).getY() - 5);

					} else {
							Constant.ux = ((UserBody) userVector.elementAt(i)).getX() + diff_panX;
							((UserBody) userVector.elementAt(i)).setX(Constant.ux);
							((UserBody) userVector.elementAt(i)).setY(((UserBody) userVector.elementAt(i)).getY());
					} 
					break;
				case 8:
					if (((UserBody) userVector.elementAt(i)).getAnim() != 11 && ((UserBody) userVector.elementAt(i)).getAnim() != 10) {
							Constant.ux = ((UserBody) userVector.elementAt(i)).getX() + Constant.USER_PROPERTY[3][3] + diff_panX;
							((UserBody) userVector.elementAt(i)).setX(Constant.ux);
							((UserBody) userVector.elementAt(i)).setY(((UserBody) userVector.elementAt(i)).getY());
					} else if(((UserBody) userVector.elementAt(i)).getAnim() == 10){
						((UserBody) userVector.elementAt(i)).setX(((UserBody) userVector.elementAt(i)).getX() + diff_panX);
						((UserBody) userVector.elementAt(i)).setY(((UserBody) userVector.elementAt(i)).getY());
					}
					break;
				}
			}
		}
		// Collision runs after every unit has moved, so distances use this frame's positions.
		checkCollision(g);
	}

	/** This method is used to draw the enemy troops in order of their Y position
	 */
	
	public void drawEnemy(Graphics g)
	{
		// Draws enemies back to front: position i of indexEarr holds the vector index of the i-th
		// smallest height + y key, so units lower on screen are drawn later and cover those above.
		// Enemies use palette 1 and render flag 1. A dead unit shows its corpse and a coin for 10
		// frames before removal.
		if(!enemyVector.isEmpty())
		{
			for (int i = 0; i < enemyVector.size(); i++) 
			{
				// e_id and ENEMY_ANIMATION are fields, so after this loop they hold the values of
				// the last enemy drawn.
				e_id=((EnemyBody)enemyVector.elementAt(indexEarr[i])).getId();
				ENEMY_ANIMATION =((EnemyBody)enemyVector.elementAt(indexEarr[i])).getAnim();
				switch(e_id)
				{
					case 1:this.battleCanvas.soldierSwordSheet.setCurrentPallete(1);
							switch(ENEMY_ANIMATION)
							{
								// State 9 renders the walk animation, 10 the attack animation and
								// 11 the dead animation; a state without a case draws nothing.
								case 9: ((EnemyBody)enemyVector.elementAt(indexEarr[i])).getWalkanimobject().render(g,((EnemyBody)enemyVector.elementAt(indexEarr[i])).getX(),((EnemyBody)enemyVector.elementAt(indexEarr[i])).getY(),1,true);
										 break;
								case 10: ((EnemyBody)enemyVector.elementAt(indexEarr[i])).getAttackanimobject().render(g,((EnemyBody)enemyVector.elementAt(indexEarr[i])).getX(),((EnemyBody)enemyVector.elementAt(indexEarr[i])).getY(),1,true);
										 break;
								// The dead animation is rendered with its last argument false, and
								// the shared coin animation is drawn above the corpse.
								case 11: ((EnemyBody)enemyVector.elementAt(indexEarr[i])).getDeadanimobject().render(g,((EnemyBody)enemyVector.elementAt(indexEarr[i])).getX()+10,((EnemyBody)enemyVector.elementAt(indexEarr[i])).getY()+5,1,false);
										 this.battleCanvas.coinFrames.render(g, ((EnemyBody)enemyVector.elementAt(indexEarr[i])).getX()-12 ,((EnemyBody)enemyVector.elementAt(indexEarr[i])).getY()-35,0,false);

										 // enemycount is the corpse timer: it grows by one per
										 // frame, and at 10 the unit leaves the vector. The sort
										 // right after resizes indexEarr to the shorter vector
										 // before the next index is read.
										 if(((EnemyBody)enemyVector.elementAt(indexEarr[i])).getEnemycount()>=10)
										 {
											 enemyVector.removeElementAt(indexEarr[i]); 
											 sortingofEY();
										 }
										 else
											 ((EnemyBody)enemyVector.elementAt(indexEarr[i])).setEnemycount(((EnemyBody)enemyVector.elementAt(indexEarr[i])).getEnemycount()+1);
										 break;
							}
							break;
					// Enemy archers share the archer sheet with the player's archers and differ
					// only by palette 1.
					case 2:this.battleCanvas.soldierArcherSheet.setCurrentPallete(1);
					try
					{
						// After an arrow lands, module 10 is drawn at its stored landing spot. Any
						// exception thrown while drawing it is swallowed, so the archer itself is
						// still drawn.
						if(((EnemyBody)enemyVector.elementAt(indexEarr[i])).isDumpon())
						{
							this.battleCanvas.archerArrowSheet.DrawModule(g,10 ,((EnemyBody)enemyVector.elementAt(indexEarr[i])).getDumpX()-11, ((EnemyBody)enemyVector.elementAt(indexEarr[i])).getDumpY()+3,1);
						}
					}catch(Exception e){}
							switch(ENEMY_ANIMATION)
							{
								case 9: ((EnemyBody)enemyVector.elementAt(indexEarr[i])).getWalkanimobject().render(g,((EnemyBody)enemyVector.elementAt(indexEarr[i])).getX(),((EnemyBody)enemyVector.elementAt(indexEarr[i])).getY(),1,true);
										 break;
								// The enemy archer's attack animation is drawn 9 px right of its
								// body position.
								case 10: ((EnemyBody)enemyVector.elementAt(indexEarr[i])).getAttackanimobject().render(g,((EnemyBody)enemyVector.elementAt(indexEarr[i])).getX() + 9,((EnemyBody)enemyVector.elementAt(indexEarr[i])).getY(),1,true);
										 break;
								// A dead archer whose arrow is still in flight keeps advancing it,
								// so a shot fired just before death can still hit.
								case 11: if(((EnemyBody)enemyVector.elementAt(indexEarr[i])).getshowtrajectory()){
											 enemyarcherPath(g,((EnemyBody)enemyVector.elementAt(indexEarr[i])).getArcherX(),((EnemyBody)enemyVector.elementAt(indexEarr[i])).getArcherY(),indexEarr[i]);
										 }
										 
										 this.battleCanvas.coinFrames.render(g, ((EnemyBody)enemyVector.elementAt(indexEarr[i])).getX() ,((EnemyBody)enemyVector.elementAt(indexEarr[i])).getY()-30,0,false);
										 ((EnemyBody)enemyVector.elementAt(indexEarr[i])).deadanimobject.render(g,((EnemyBody)enemyVector.elementAt(indexEarr[i])).getX(),((EnemyBody)enemyVector.elementAt(indexEarr[i])).getY()+5,1,false);

										 if(((EnemyBody)enemyVector.elementAt(indexEarr[i])).getEnemycount()>=10)
										 {
											 enemyVector.removeElementAt(indexEarr[i]); 
											 sortingofEY();
										 }
										 else
											 ((EnemyBody)enemyVector.elementAt(indexEarr[i])).setEnemycount(((EnemyBody)enemyVector.elementAt(indexEarr[i])).getEnemycount()+1);
										 break;
								// State 12 means the shot is in flight: the arrow is moved and
								// hit-tested, and the archer is held on frame 2, 8 px left.
								case 12: enemyarcherPath(g,((EnemyBody)enemyVector.elementAt(indexEarr[i])).getArcherX(),((EnemyBody)enemyVector.elementAt(indexEarr[i])).getArcherY(),indexEarr[i]);
										 this.battleCanvas.soldierArcherSheet.DrawFrame(g,2,((EnemyBody)enemyVector.elementAt(indexEarr[i])).getX()-8,((EnemyBody)enemyVector.elementAt(indexEarr[i])).getY(),1);
										 break;
							}
							break;
					// Both catapult sheets switch to the enemy palette before drawing.
					case 3: this.battleCanvas.catapultSheet.setCurrentPallete(1);
							this.battleCanvas.catapultDestroySheet.setCurrentPallete(1);
							// While the destroy flag is set (removeEnemy sets it on any hit), the
							// destroy animation plays 120 px left of and 60 px below the body. It
							// is drawn first, so the catapult covers it.
							if(((EnemyBody)enemyVector.elementAt(indexEarr[i])).isDestroy())
								((EnemyBody)enemyVector.elementAt(indexEarr[i])).getDestroyAnim().render(g,((EnemyBody)enemyVector.elementAt(indexEarr[i])).getX()-120,((EnemyBody)enemyVector.elementAt(indexEarr[i])).getY()+60,0,true);
							switch(ENEMY_ANIMATION)
							{
								case 9: ((EnemyBody)enemyVector.elementAt(indexEarr[i])).getWalkanimobject().render(g,((EnemyBody)enemyVector.elementAt(indexEarr[i])).getX(),((EnemyBody)enemyVector.elementAt(indexEarr[i])).getY(),1,true);
										 break;
								case 10: ((EnemyBody)enemyVector.elementAt(indexEarr[i])).getAttackanimobject().render(g,((EnemyBody)enemyVector.elementAt(indexEarr[i])).getX(),((EnemyBody)enemyVector.elementAt(indexEarr[i])).getY(),1,true);
										 break;
								// State 17 holds the catapult on its still frame 8.
								case 17: this.battleCanvas.catapultSheet.DrawFrame(g,8,((EnemyBody)enemyVector.elementAt(indexEarr[i])).getX(),((EnemyBody)enemyVector.elementAt(indexEarr[i])).getY(),1);
										 break;
								// State 12 advances the rock through enemyRockPath and draws the
								// catapult on frame 8 while the rock flies.
								case 12: enemyRockPath(g,((EnemyBody)enemyVector.elementAt(indexEarr[i])).getRockX(),((EnemyBody)enemyVector.elementAt(indexEarr[i])).getRockY(),indexEarr[i]);
										 this.battleCanvas.catapultSheet.DrawFrame(g,8,((EnemyBody)enemyVector.elementAt(indexEarr[i])).getX(),((EnemyBody)enemyVector.elementAt(indexEarr[i])).getY(),1);
										 break;
								// A dead catapult keeps advancing its last rock until the corpse
								// is removed.
								case 11: enemyRockPath(g,((EnemyBody)enemyVector.elementAt(indexEarr[i])).getRockX(),((EnemyBody)enemyVector.elementAt(indexEarr[i])).getRockY(),indexEarr[i]);
										 this.battleCanvas.coinFrames.render(g, ((EnemyBody)enemyVector.elementAt(indexEarr[i])).getX() ,((EnemyBody)enemyVector.elementAt(indexEarr[i])).getY(),0,false);
										 
										 ((EnemyBody)enemyVector.elementAt(indexEarr[i])).getDeadanimobject().render(g,((EnemyBody)enemyVector.elementAt(indexEarr[i])).getX(),((EnemyBody)enemyVector.elementAt(indexEarr[i])).getY(),1,false);

										 // Removing a catapult corpse lowers the shared
										 // catapultActive count and clears its destroy flag.
										 if(((EnemyBody)enemyVector.elementAt(indexEarr[i])).getEnemycount()>=10)
										 {
											 catapultActive-=1;
											 ((EnemyBody)enemyVector.elementAt(indexEarr[i])).setDestroy(false);
											 enemyVector.removeElementAt(indexEarr[i]); 
											 sortingofEY();
										 }
										 else
											 ((EnemyBody)enemyVector.elementAt(indexEarr[i])).setEnemycount(((EnemyBody)enemyVector.elementAt(indexEarr[i])).getEnemycount()+1);
										 break;
							}
							break;
					// Knights render with flag 0, where the other enemies use 1, and no palette is
					// set, because each colour is a separate animation set of horseSheet picked at
					// spawn.
					case 4: switch(ENEMY_ANIMATION)
							{
								case 9: ((EnemyBody)enemyVector.elementAt(indexEarr[i])).getWalkanimobject().render(g,((EnemyBody)enemyVector.elementAt(indexEarr[i])).getX(),((EnemyBody)enemyVector.elementAt(indexEarr[i])).getY(),0,true);
										 break;
								// A knight attacking at or left of its tower point uses the
								// tower-attack animation instead of the unit-attack one.
								case 10: if(((EnemyBody) enemyVector.elementAt(indexEarr[i])).getX()<=getTowerCollision(((EnemyBody) enemyVector.elementAt(indexEarr[i])).getId()))
										 {
											 ((EnemyBody)enemyVector.elementAt(indexEarr[i])).gettowerattackanimobject().render(g,((EnemyBody)enemyVector.elementAt(indexEarr[i])).getX(),((EnemyBody)enemyVector.elementAt(indexEarr[i])).getY(),0,true);
										 }
										 else
											 ((EnemyBody)enemyVector.elementAt(indexEarr[i])).getAttackanimobject().render(g,((EnemyBody)enemyVector.elementAt(indexEarr[i])).getX(),((EnemyBody)enemyVector.elementAt(indexEarr[i])).getY(),0,true);
										 break;
								// Dead knights draw the coin 35 px above and the body 15 px above
								// their position.
								case 11:
									this.battleCanvas.coinFrames.render(g, ((EnemyBody)enemyVector.elementAt(indexEarr[i])).getX() ,((EnemyBody)enemyVector.elementAt(indexEarr[i])).getY()-35,0,false);
									((EnemyBody)enemyVector.elementAt(indexEarr[i])).getDeadanimobject().render(g,((EnemyBody)enemyVector.elementAt(indexEarr[i])).getX(),((EnemyBody)enemyVector.elementAt(indexEarr[i])).getY()-15,0,false);
									if(((EnemyBody)enemyVector.elementAt(indexEarr[i])).getEnemycount()>=10)
									{
										enemyVector.removeElementAt(indexEarr[i]); 
										// Clearing archerEAttack here pairs with removeEnemy
										// setting it when an enemy knight dies.
										archerEAttack=false;
										sortingofEY();
									}
									else
										((EnemyBody)enemyVector.elementAt(indexEarr[i])).setEnemycount(((EnemyBody)enemyVector.elementAt(indexEarr[i])).getEnemycount()+1);
									break;
								
							}
					break;
				}
				
			}
		}
		
	}
	/**This method is used for sort E Y by using Quick Sort method
	 * 
	 * @param arr
	 * @param left
	 * @param right
	 */
	int partition(int[] arr, int left, int right)
	{
     // Hoare-style partition around the middle element. i and j walk inwards and swap out-of-place
     // pairs, and the returned i is the first index of the right part; the method needs left <=
     // right. Example: {5,1,4} has pivot 1, so 5 and 1 swap to give {1,5,4}, and the method
     // returns 1.
     int i = left, j = right, tmp;
     int pivot = arr[(left + right) / 2];
     while (i <= j) {
           while (arr[i] < pivot)
                 i++;
           while (arr[j] > pivot)
                 j--;
           // Elements equal to the pivot are swapped too, so both pointers always move and the
           // loop ends even with duplicate keys.
           if (i <= j) {
                 tmp = arr[i];
                 arr[i] = arr[j];
                 arr[j] = tmp;
                 i++;
                 j--;
           }

     };
     return i;
	}
	
	/**
	 * Sorts arr[left..right] ascending in place by recursing on both parts. Continuing the
	 * example, {1,5,4} recurses on indices 1 to 2, which swaps to {1,4,5}; a one-element range
	 * returns without recursing.
	 */
	void quickSort(int[] arr, int left, int right) 
	{
     int index = partition(arr, left, right);
     if (left < index - 1)
           quickSort(arr, left, index - 1);
     if (index < right)
           quickSort(arr, index, right);
	}
  boolean drawReady = true;
  int sortStep;	
	
  
	public void drawUser(Graphics g)
	{
		// Mirrors drawEnemy for the player's side: indexUarr gives the back-to-front order, player
		// units use palette 0, and arrows and rocks in flight are advanced from here. Dead player
		// units show no coin.
		if(!userVector.isEmpty())
		{
			for (int j = 0; j < userVector.size(); j++)
			{	
			
				// u_id and USER_ANIMATION keep the last drawn unit's values after the loop.
				u_id=((UserBody)userVector.elementAt(indexUarr[j])).getId();
				USER_ANIMATION =((UserBody)userVector.elementAt(indexUarr[j])).getAnim();
				switch(u_id)
				{
					case 5: this.battleCanvas.soldierSwordSheet.setCurrentPallete(0);
							switch(USER_ANIMATION)
							{
								case 9: ((UserBody)userVector.elementAt(indexUarr[j])).getwalkAnimobject().render(g,((UserBody)userVector.elementAt(indexUarr[j])).getX(),((UserBody)userVector.elementAt(indexUarr[j])).getY(),0,true);
										 break;
								case 10: ((UserBody)userVector.elementAt(indexUarr[j])).getattackAnimobject().render(g, ((UserBody)userVector.elementAt(indexUarr[j])).getX(),((UserBody)userVector.elementAt(indexUarr[j])).getY(),0,true);
										 break;
								// Dead swordsmen are drawn 2 px left and 5 px down. After 10
								// frames they are removed and indexUarr is rebuilt.
								case 11: ((UserBody)userVector.elementAt(indexUarr[j])).getdeadAnimobject().render(g,((UserBody)userVector.elementAt(indexUarr[j])).getX()-2,((UserBody)userVector.elementAt(indexUarr[j])).getY()+5,0,false);
										 if(((UserBody)userVector.elementAt(indexUarr[j])).getUsercount()>=10)
										 {
											 userVector.removeElementAt(indexUarr[j]);
											 sortingofUY();
										 }
										 else
											 ((UserBody)userVector.elementAt(indexUarr[j])).setUsercount(((UserBody)userVector.elementAt(indexUarr[j])).getUsercount()+1);
										 break;
							}
							break;
					case 6:this.battleCanvas.soldierArcherSheet.setCurrentPallete(0);
					try
					{
						// Landed player arrows are drawn 11 px right of the landing spot, the
						// opposite offset from the enemy side.
						if(((UserBody)userVector.elementAt(indexUarr[j])).isDumpon())
						{
							this.battleCanvas.archerArrowSheet.DrawModule(g,10 ,((UserBody)userVector.elementAt(indexUarr[j])).getDumpX()+11, ((UserBody)userVector.elementAt(indexUarr[j])).getDumpY()+3,0);
						}
					}catch(Exception e){}
							switch(USER_ANIMATION)
							{
							case 9: ((UserBody)userVector.elementAt(indexUarr[j])).getwalkAnimobject().render(g,((UserBody)userVector.elementAt(indexUarr[j])).getX(),((UserBody)userVector.elementAt(indexUarr[j])).getY(),0,true);
								 	break;
							// The player archer's attack animation is drawn 15 px left of its body
							// position.
							case 10: ((UserBody)userVector.elementAt(indexUarr[j])).getattackAnimobject().render(g,((UserBody)userVector.elementAt(indexUarr[j])).getX()-15,((UserBody)userVector.elementAt(indexUarr[j])).getY(),0,true);
									 break;
							// As on the enemy side, a dead archer keeps flying its last arrow.
							case 11: if(((UserBody)userVector.elementAt(indexUarr[j])).getshowtrajectory()){
										userarcherPath(g,((UserBody)userVector.elementAt(indexUarr[j])).getArcherX(),((UserBody)userVector.elementAt(indexUarr[j])).getArcherY(),indexUarr[j]);
									}
									((UserBody)userVector.elementAt(indexUarr[j])).getdeadAnimobject().render(g,((UserBody)userVector.elementAt(indexUarr[j])).getX(),((UserBody)userVector.elementAt(indexUarr[j])).getY()+5,0,false);
									if(((UserBody)userVector.elementAt(indexUarr[j])).getUsercount()>=10)
									{
										userVector.removeElementAt(indexUarr[j]);
										sortingofUY();
									}
									else
										((UserBody)userVector.elementAt(indexUarr[j])).setUsercount(((UserBody)userVector.elementAt(indexUarr[j])).getUsercount()+1);
									 break;
							// State 12 flies the arrow through userarcherPath and holds the archer
							// on frame 2, 3 px right.
							case 12: userarcherPath(g,((UserBody)userVector.elementAt(indexUarr[j])).getArcherX(),((UserBody)userVector.elementAt(indexUarr[j])).getArcherY(),indexUarr[j]);
								 	 this.battleCanvas.soldierArcherSheet.DrawFrame(g,2,((UserBody)userVector.elementAt(indexUarr[j])).getX()+3,((UserBody)userVector.elementAt(indexUarr[j])).getY(),0);
								 	 break;
						    }
							break;
					case 7:this.battleCanvas.catapultSheet.setCurrentPallete(0);
						   this.battleCanvas.catapultDestroySheet.setCurrentPallete(0);
						   // The destroy animation of a hit player catapult sits 70 px right of
						   // and 60 px below the body.
						   if(((UserBody)userVector.elementAt(indexUarr[j])).isDestroy())
								((UserBody)userVector.elementAt(indexUarr[j])).getDestroyAnim().render(g,((UserBody)userVector.elementAt(indexUarr[j])).getX()+70,((UserBody)userVector.elementAt(indexUarr[j])).getY()+60,0,true);
						   
						   switch(USER_ANIMATION)
							{
								case 9: ((UserBody)userVector.elementAt(indexUarr[j])).getwalkAnimobject().render(g,((UserBody)userVector.elementAt(indexUarr[j])).getX(),((UserBody)userVector.elementAt(indexUarr[j])).getY(),0,true);
										 break;
								case 10: ((UserBody)userVector.elementAt(indexUarr[j])).getattackAnimobject().render(g,((UserBody)userVector.elementAt(indexUarr[j])).getX(),((UserBody)userVector.elementAt(indexUarr[j])).getY(),0,true);
										 break;
								case 17: this.battleCanvas.catapultSheet.DrawFrame(g,8,((UserBody)userVector.elementAt(indexUarr[j])).getX(),((UserBody)userVector.elementAt(indexUarr[j])).getY(),0);
										 break;
								case 12: userRockPath(g,((UserBody)userVector.elementAt(indexUarr[j])).getRockX(),((UserBody)userVector.elementAt(indexUarr[j])).getRockY(),indexUarr[j]);
										 this.battleCanvas.catapultSheet.DrawFrame(g,8,((UserBody)userVector.elementAt(indexUarr[j])).getX(),((UserBody)userVector.elementAt(indexUarr[j])).getY(),0);
										 break;
								// A dead player catapult keeps flying its rock, and removing its
								// corpse lowers catapultActive.
								case 11: userRockPath(g,((UserBody)userVector.elementAt(indexUarr[j])).getRockX(),((UserBody)userVector.elementAt(indexUarr[j])).getRockY(),indexUarr[j]);
										 
										 ((UserBody)userVector.elementAt(indexUarr[j])).getdeadAnimobject().render(g,((UserBody)userVector.elementAt(indexUarr[j])).getX(),((UserBody)userVector.elementAt(indexUarr[j])).getY(),0,false);
										 if(((UserBody)userVector.elementAt(indexUarr[j])).getUsercount()>=10)
										 {
											 catapultActive-=1;
											 ((UserBody)userVector.elementAt(indexUarr[j])).setDestroy(false);
											 userVector.removeElementAt(indexUarr[j]);
											 sortingofUY();
										 }
										 else
											 ((UserBody)userVector.elementAt(indexUarr[j])).setUsercount(((UserBody)userVector.elementAt(indexUarr[j])).getUsercount()+1);
										 break;
							}
							break;
					// Player knights render with flag 1, where the other player units use 0.
					case 8:	switch(USER_ANIMATION)
							{
								case 9: ((UserBody)userVector.elementAt(indexUarr[j])).getwalkAnimobject().render(g,((UserBody)userVector.elementAt(indexUarr[j])).getX(),((UserBody)userVector.elementAt(indexUarr[j])).getY(),1,true);
										 break;
								// A player knight at or right of its tower point uses the
								// tower-attack animation.
								case 10: if(((UserBody)userVector.elementAt(indexUarr[j])).getX()>=getTowerCollision(((UserBody)userVector.elementAt(indexUarr[j])).getId()))
										 {
											 ((UserBody)userVector.elementAt(indexUarr[j])).gettowerattackanimobject().render(g,((UserBody)userVector.elementAt(indexUarr[j])).getX(),((UserBody)userVector.elementAt(indexUarr[j])).getY(),1,true);
										 }
										 else
											 ((UserBody)userVector.elementAt(indexUarr[j])).getattackAnimobject().render(g,((UserBody)userVector.elementAt(indexUarr[j])).getX(),((UserBody)userVector.elementAt(indexUarr[j])).getY(),1,true);
										 break;
								case 11: ((UserBody)userVector.elementAt(indexUarr[j])).getdeadAnimobject().render(g,((UserBody)userVector.elementAt(indexUarr[j])).getX(),((UserBody)userVector.elementAt(indexUarr[j])).getY()-15,1,false);
										 // Player knight corpses stay 50 frames, against 10 for
										 // every other unit. Removal also clears archerUattack,
										 // which removeUser set when the knight died.
										 if(((UserBody)userVector.elementAt(indexUarr[j])).getUsercount()>=50)
										 {
											 userVector.removeElementAt(indexUarr[j]);
											 sortingofUY();
											 archerUattack=false;
										 }
										 else
											 ((UserBody)userVector.elementAt(indexUarr[j])).setUsercount(((UserBody)userVector.elementAt(indexUarr[j])).getUsercount()+1);

										 break;
							}
							break;
				}
			}
		}
	}
	/**This method is used for check the collision with troop and 
	 * draw the archer path
	 * @param g
	 * @param archerx
	 * @param archery
	 * @param index
	 */
	private void userarcherPath(Graphics g,int archerx,int archery,int index) 
	{
		// Every enemy is hit-tested. The arrow hits when its x plus adjust passes the enemy's x
		// plus add, so a catapult's hit edge starts 90 px left of its x and a knight's 10 px
		// right. Example: an arrow at 300 hits a swordsman at 325, because 300 + 30 = 330 > 325.
		for(int y=0;y<enemyVector.size();y++)
		{
			int add=0,adjust=0;
			if(((EnemyBody)enemyVector.elementAt(y)).getId()==4)
			{
				adjust=25;
				add=10;
			}
			else if(((EnemyBody)enemyVector.elementAt(y)).getId()==3)
			{
				adjust=30;
				add=-90;
			}else
				adjust=30;
			if((((UserBody)userVector.elementAt(index)).getArcherX()+adjust)>(((EnemyBody)enemyVector.elementAt(y)).getX()+add)) 
			{
				// Only enemies left of Constant.elimitvalue take damage; further right, the arrow
				// is still spent.
				if(((EnemyBody)enemyVector.elementAt(y)).getX()<Constant.elimitvalue)
				{
					// Arrow damage goes through the type's shared health counter with attacker id
					// 6, and removeEnemy decides from that counter whether the enemy dies.
					EnemyBody.enemyHealth(((EnemyBody)enemyVector.elementAt(y)).getId(),6);
					removeEnemy(y,((UserBody)userVector.elementAt(index)).getId());
				}
				((UserBody)userVector.elementAt(index)).setArcherX(((UserBody)userVector.elementAt(index)).getX());
				((UserBody)userVector.elementAt(index)).setArcherY(((UserBody)userVector.elementAt(index)).getY()+8);
				((UserBody)userVector.elementAt(index)).setIsinshoot(false);
				((UserBody)userVector.elementAt(index)).setshowtrajectory(false);
				// Any hit returns the arrow to the archer, ends the shot and restarts the attack
				// animation, so checkCollision can start the next shot.
				shotIndex=0;
				((UserBody)userVector.elementAt(index)).getattackAnimobject().reset();
			}
		}
		// The arrow lands when it drops more than 25 px below the archer's y or passes the
		// background width. Beyond the tower point it also damages the enemy tower, and its
		// landing spot is stored for drawing.
		if(((UserBody)userVector.elementAt(index)).getArcherY()>((UserBody)userVector.elementAt(index)).getY()+25 || ((UserBody)userVector.elementAt(index)).getArcherX()>BattleCanvas.backgroundWidth)
		{
			if(((UserBody)userVector.elementAt(index)).getArcherX()>getTowerCollision(((UserBody)userVector.elementAt(index)).getId()))
				enemyTowerHealth(g,6);
			
			((UserBody)userVector.elementAt(index)).setDumpX(((UserBody)userVector.elementAt(index)).getArcherX());
			((UserBody)userVector.elementAt(index)).setDumpY(((UserBody)userVector.elementAt(index)).getArcherY());
			((UserBody)userVector.elementAt(index)).setDumpon(true);
			((UserBody)userVector.elementAt(index)).setArcherX(((UserBody)userVector.elementAt(index)).getX());
			((UserBody)userVector.elementAt(index)).setArcherY(((UserBody)userVector.elementAt(index)).getY()+8);
			((UserBody)userVector.elementAt(index)).setIsinshoot(false);
			((UserBody)userVector.elementAt(index)).setshowtrajectory(false);
			shotIndex=0;
			((UserBody)userVector.elementAt(index)).getattackAnimobject().reset();
		}
		((UserBody)userVector.elementAt(index)).setArcherX(((UserBody)userVector.elementAt(index)).getArcherX()+8);
		// The arrow moves 8 px right per frame. archeruserTrajectory then sets its height and
		// module from archerx, the arrow x the caller read before this call changed it.
		archeruserTrajectory(index,archerx);
		// The module number comes from the trajectory band set just before. Module 11 is drawn at
		// the arrow's x and the archer's y + 35.
		this.battleCanvas.archerArrowSheet.DrawModule(g,((UserBody)userVector.elementAt(index)).getUser_modulenumber(),((UserBody)userVector.elementAt(index)).getArcherX(),((UserBody)userVector.elementAt(index)).getArcherY(),0);
		this.battleCanvas.archerArrowSheet.DrawModule(g,11,((UserBody)userVector.elementAt(index)).getArcherX(),((UserBody)userVector.elementAt(index)).getY()+35,0);
	}
	/**This method is used for draw the enemy archer path
	 * and check the arrow collision with user
	 * @param g
	 * @param archerx
	 * @param archery
	 * @param index
	 */
	private void enemyarcherPath(Graphics g, int archerx, int archery, int index) 
	{
		int val=0;
		for(int y=0;y<userVector.size();y++)
		{
			int adjust;
			// Player catapults get their own wider test first: the arrow hits when its x minus 30
			// is left of the catapult's x plus 100, with no height check. The general test below
			// still runs for them, with val left at 100.
			if(((UserBody)userVector.elementAt(y)).getId()==7)
			{
				adjust=30;
				val=100;
				if((((EnemyBody)enemyVector.elementAt(index)).getArcherX()-adjust)<(((UserBody)userVector.elementAt(y)).getX()+val))
				{
					// Only player units right of Constant.ulimitvalue take damage, with attacker
					// id 2.
					if(((UserBody)userVector.elementAt(y)).getX()>Constant.ulimitvalue)
					{
						UserBody.userHealth(((UserBody)userVector.elementAt(y)).getId(),2);
						removeUser(y,((EnemyBody)enemyVector.elementAt(index)).getId());
					}
					((EnemyBody)enemyVector.elementAt(index)).setArcherX(((EnemyBody)enemyVector.elementAt(index)).getX());
					((EnemyBody)enemyVector.elementAt(index)).setArcherY(((EnemyBody)enemyVector.elementAt(index)).getY()+8);
					((EnemyBody)enemyVector.elementAt(index)).setIsinshoot(false);
					((EnemyBody)enemyVector.elementAt(index)).setshowtrajectory(false);
					((EnemyBody)enemyVector.elementAt(index)).getAttackanimobject().reset();
				}
			}else
			{
				adjust=30;
				val=0;
			}
			// Against knights, the right edge of the hit window moves 10 px left.
			if(((UserBody)userVector.elementAt(y)).getId()==8)
			{
				adjust=30;
				val=-10;
			}
			// The general test needs the arrow horizontally between the unit's x and x + val + 30,
			// and vertically between the unit's y and y + 42. Example: for a unit at x 100, y 200
			// with val 0, an arrow at x 120, y 210 hits, since 90 < 100 and 120 > 100.
			if((((EnemyBody)enemyVector.elementAt(index)).getArcherX()-adjust)<(((UserBody)userVector.elementAt(y)).getX()+val) && ((EnemyBody)enemyVector.elementAt(index)).getArcherX()>((UserBody)userVector.elementAt(y)).getX() && ((EnemyBody)enemyVector.elementAt(index)).getArcherY()>=((UserBody)userVector.elementAt(y)).getY() && ((EnemyBody)enemyVector.elementAt(index)).getArcherY()<=((UserBody)userVector.elementAt(y)).getY()+42)
				{
					if(((UserBody)userVector.elementAt(y)).getX()>Constant.ulimitvalue)
					{
						UserBody.userHealth(((UserBody)userVector.elementAt(y)).getId(),2);
						removeUser(y,((EnemyBody)enemyVector.elementAt(index)).getId());
					}
					((EnemyBody)enemyVector.elementAt(index)).setArcherX(((EnemyBody)enemyVector.elementAt(index)).getX());
					((EnemyBody)enemyVector.elementAt(index)).setArcherY(((EnemyBody)enemyVector.elementAt(index)).getY()+8);
					((EnemyBody)enemyVector.elementAt(index)).setDumpon(true);
					((EnemyBody)enemyVector.elementAt(index)).setIsinshoot(false);
					((EnemyBody)enemyVector.elementAt(index)).setshowtrajectory(false);
					((EnemyBody)enemyVector.elementAt(index)).getAttackanimobject().reset();
				}
		}
		// The arrow lands when it drops more than 20 px below the archer or passes x 20. Left of
		// the tower point, it damages the player tower with the archer's own id, 2.
		if(((EnemyBody)enemyVector.elementAt(index)).getArcherY()>((EnemyBody)enemyVector.elementAt(index)).getY()+20 || ((EnemyBody)enemyVector.elementAt(index)).getArcherX()<20)
		{
			if(((EnemyBody)enemyVector.elementAt(index)).getArcherX()<getTowerCollision(((EnemyBody)enemyVector.elementAt(index)).getId()))
				userTowerHealth(g,((EnemyBody)enemyVector.elementAt(index)).getId());
			
			((EnemyBody)enemyVector.elementAt(index)).setDumpX(((EnemyBody)enemyVector.elementAt(index)).getArcherX());
			((EnemyBody)enemyVector.elementAt(index)).setDumpY(((EnemyBody)enemyVector.elementAt(index)).getArcherY()); 
			((EnemyBody)enemyVector.elementAt(index)).setDumpon(true);
			((EnemyBody)enemyVector.elementAt(index)).setArcherX(((EnemyBody)enemyVector.elementAt(index)).getX());
			((EnemyBody)enemyVector.elementAt(index)).setArcherY(((EnemyBody)enemyVector.elementAt(index)).getY()+8);
			((EnemyBody)enemyVector.elementAt(index)).setIsinshoot(false);
			((EnemyBody)enemyVector.elementAt(index)).setshowtrajectory(false);
			((EnemyBody)enemyVector.elementAt(index)).getAttackanimobject().reset();
		}
		((EnemyBody)enemyVector.elementAt(index)).setArcherX(((EnemyBody)enemyVector.elementAt(index)).getArcherX()-8);
		// The arrow moves 8 px left per frame before the trajectory step.
		archerenemyTrajectory(index,archerx);
		// The arrow is drawn 20 px left of its stored x with the band's module. Module 11 is drawn
		// at the stored x and the archer's y + 35.
		this.battleCanvas.archerArrowSheet.DrawModule(g,((EnemyBody)enemyVector.elementAt(index)).getEnemy_module_no(),((EnemyBody)enemyVector.elementAt(index)).getArcherX()-20,((EnemyBody)enemyVector.elementAt(index)).getArcherY(),1);
		this.battleCanvas.archerArrowSheet.DrawModule(g,11,((EnemyBody)enemyVector.elementAt(index)).getArcherX(),((EnemyBody)enemyVector.elementAt(index)).getY()+35,1);

	}
	 /**
	  * Latches for a swordsman hitting a knight. A player swordsman damages an enemy knight only
	  * once until removeUser sees a player swordsman die. An enemy swordsman damages a player
	  * knight only once until removeEnemy sees an enemy swordsman die.
	  */
	 boolean uhealthreduce=true,ehealthreduce=true;
	/** *************************************************************************************
	 * This method used for collision detection with troop
	 *************************************************************************************** */
	public void checkCollision(Graphics g) {
		// Two passes: player units measure their distance to the tracked front enemy, and enemies
		// measure theirs to the tracked front player unit. Each unit picks walk (9) or attack (10)
		// by comparing that distance with getCollisonPoint. Melee units damage the front opponent
		// every frame they stay in range, while archers and catapults only start a shot here. Each
		// pass also rescans its own side's front unit for the other side's next use.
		int ENEMY_X = 0, USER_X = 0,USER_Y=0,ENEMY_Y=0;
		// With no enemies, enemyid 0 makes getCollisonPoint fall back to 50 and firstenemy_X sits
		// at the background width, so player units walk until within 50 px of the background's
		// right edge.
		if(enemyVector.isEmpty()){
			{
				enemyid=0;firstenemy_X= BattleCanvas.backgroundWidth;firstenemy_Y= BattleCanvas.backgroundWidth;
			}
		}
		// With no player units, every enemy measures its distance from x 0.
		if(userVector.isEmpty()){
			{
				userid=0;firstuser_X=0;firstuser_Y=0;
			}
		}
		// A front x of 0 marks a cleared tracker; moving it to the background width lets the enemy
		// scan below take the smallest live x.
		if(firstenemy_X==0)
		{firstenemy_X= BattleCanvas.backgroundWidth;firstenemy_Y= BattleCanvas.backgroundWidth;}
		if(!userVector.isEmpty()) {
			
			for (int i = 0; i < userVector.size(); i++) {
				int user_id = ((UserBody) userVector.elementAt(i)).getId();
				switch (user_id) {
				case 5: 
					if(firstenemy_X!=0)
						(((UserBody) userVector.elementAt(i))).setAnimatepoint(firstenemy_X-((UserBody) userVector.elementAt(i)).getX());
					if((((UserBody) userVector.elementAt(i))).getAnim() != 11) {
							// In range, the front enemy (enemyid and e_index, both from the
							// previous call's scan) loses health, and removeEnemy checks whether
							// it dies.
							if((((UserBody) userVector.elementAt(i))).getAnimatepoint() <
									getCollisonPoint(((UserBody) userVector.elementAt(i)).getId(), enemyid,(((UserBody) userVector.elementAt(i)).getX())))
							{
								(((UserBody) userVector.elementAt(i))).setAnim(10);

								if(enemyid == 4){
									if(uhealthreduce)
									{EnemyBody.enemyHealth(enemyid, user_id);uhealthreduce=false;}
								} else{
									EnemyBody.enemyHealth(enemyid, user_id);
								}
								// If e_index no longer fits the vector, elementAt throws. The
								// catch steps e_index down by one, so a later frame tries a lower
								// slot.
								try{
									removeEnemy(e_index,((UserBody) userVector.elementAt(i)).getId());
								} catch(Exception e){
									if(e_index >0)
										e_index--;
								}
							}
							else {
								(((UserBody) userVector.elementAt(i))).setAnim(9);
							}
							// Reaching the tower point overrides the choice above: the unit
							// attacks and damages the enemy tower every frame it stays there.
							if((((UserBody) userVector.elementAt(i))).getX() >= getTowerCollision(((UserBody) userVector.elementAt(i)).getId()))
							{
								(((UserBody) userVector.elementAt(i))).setAnim(10);
								enemyTowerHealth(g,((UserBody) userVector.elementAt(i)).getId());
							}
						}
						break;
				// Archers in range play the attack animation once, then switch to state 12. The
				// distance at that moment becomes panx, the arc length archeruserTrajectory scales
				// against, and it is kept for the rest of the shot.
				case 6: (((UserBody) userVector.elementAt(i))).setAnimatepoint(firstenemy_X-((UserBody) userVector.elementAt(i)).getX());
						if((((UserBody) userVector.elementAt(i))).getAnim() != 11) {
							if((((UserBody) userVector.elementAt(i))).getAnimatepoint()<
									getCollisonPoint(((UserBody) userVector.elementAt(i)).getId(), enemyid,(((UserBody) userVector.elementAt(i)).getX())))
							{
								(((UserBody) userVector.elementAt(i))).setAnim(10);
								if((((UserBody) userVector.elementAt(i))).getattackAnimobject().isAnimationOver())
								{
									if(!(((UserBody) userVector.elementAt(i))).isIsinshoot())
										((UserBody) userVector.elementAt(i)).setPanx((((UserBody) userVector.elementAt(i))).getAnimatepoint());
									(((UserBody) userVector.elementAt(i))).setIsinshoot(true);
									(((UserBody) userVector.elementAt(i))).setAnim(12);
								}
							} else {
								// Out of range, an archer whose arrow is still flying stays in
								// state 12 so the arrow keeps moving.
								if(!(((UserBody) userVector.elementAt(i))).isIsinshoot())
									(((UserBody) userVector.elementAt(i))).setAnim(9);
								else
									(((UserBody) userVector.elementAt(i))).setAnim(12);
							}
							// At the tower the archer also shoots, reusing the panx of its last
							// shot.
							if((((UserBody) userVector.elementAt(i))).getX() >= getTowerCollision(((UserBody) userVector.elementAt(i)).getId()))
							{
								(((UserBody) userVector.elementAt(i))).setAnim(10);
								if((((UserBody) userVector.elementAt(i))).getattackAnimobject().isAnimationOver()){
									(((UserBody) userVector.elementAt(i))).setAnim(12);
								}
							}
						}
						break;
				// Catapults decide only while walking. Once they attack, they stay in that state
				// until userRockPath returns them to walk or attack.
				case 7:	if((((UserBody) userVector.elementAt(i))).getAnim() == 9) {
							(((UserBody) userVector.elementAt(i))).setDestroy(false);
							// An enemy catapult's body reaches 105 px left of its x, so the
							// distance is measured to that edge.
							if(enemyid==3)
								(((UserBody) userVector.elementAt(i))).setAnimatepoint((firstenemy_X -105) - ((UserBody) userVector.elementAt(i)).getX());
							else
								(((UserBody) userVector.elementAt(i))).setAnimatepoint(firstenemy_X -((UserBody) userVector.elementAt(i)).getX());
							// The catapult fires only beyond Constant.attacklim_ucat percent of
							// the screen width; for example, 30 on a 240 px screen means x above
							// 72. panx becomes x + 110, the launch reference userRockPath measures
							// the arc from.
							if((((UserBody) userVector.elementAt(i))).getX()>(Constant.attacklim_ucat*BattleCanvas.screenWidth/100) && ((((UserBody) userVector.elementAt(i))).getAnimatepoint()<
									getCollisonPoint(((UserBody) userVector.elementAt(i)).getId(), enemyid,(((UserBody) userVector.elementAt(i)).getX()))))
							{
									(((UserBody) userVector.elementAt(i))).setAnim(10);
									((UserBody) userVector.elementAt(i)).setPanx(((UserBody)userVector.elementAt(i)).getX()+110);
							}
							else if((((UserBody) userVector.elementAt(i))).getX()>=(getTowerCollision(((UserBody) userVector.elementAt(i)).getId())))
							{
								(((UserBody) userVector.elementAt(i))).setAnim(10);
								((UserBody) userVector.elementAt(i)).setPanx(((UserBody)userVector.elementAt(i)).getX()+110);
							} else
									{
										(((UserBody) userVector.elementAt(i))).setAnim(9);
									}
						} else {
							// Once the launch animation ends, state 12 lets drawUser fly the rock.
							if((((UserBody) userVector.elementAt(i))).getAnim() != 11 && (((UserBody) userVector.elementAt(i))).getattackAnimobject().isAnimationOver()) {
								(((UserBody) userVector.elementAt(i))).setAnim(12);
							}
						}
						break;
				// Knights fight like swordsmen, but they damage the front enemy every frame with
				// no latch.
				case 8: (((UserBody) userVector.elementAt(i))).setAnimatepoint(firstenemy_X-((UserBody) userVector.elementAt(i)).getX());

				if((((UserBody) userVector.elementAt(i))).getAnim() != 11) {
						if((((UserBody) userVector.elementAt(i))).getAnimatepoint()<
								getCollisonPoint(((UserBody) userVector.elementAt(i)).getId(), enemyid,(((UserBody) userVector.elementAt(i)).getX())))
						{
							(((UserBody) userVector.elementAt(i))).setAnim(10);
							EnemyBody.enemyHealth(enemyid, user_id);
							try{
								removeEnemy(e_index,((UserBody) userVector.elementAt(i)).getId());
							}catch(Exception e){
								if(e_index >0)
									e_index--;
							}
						}
						else {
							(((UserBody) userVector.elementAt(i))).setAnim(9);
						}
						if((((UserBody) userVector.elementAt(i))).getX() >= getTowerCollision(((UserBody) userVector.elementAt(i)).getId()))
						{
							(((UserBody) userVector.elementAt(i))).setAnim(10);
							enemyTowerHealth(g,((UserBody) userVector.elementAt(i)).getId());
						}
					}
						break;
				}
				// Only live units can be the front. A catapult's front is its right edge, x plus
				// charachterWidth[3]; charSlot orders that table swordsman, knight, archer,
				// catapult.
				if ((((UserBody) userVector.elementAt(i))).getAnim() != 11) {
					int charSlot = 0;
					switch (((UserBody) userVector.elementAt(i)).getId()) {
					case 5:
						charSlot = 0;
						break;
					case 6:
						charSlot = 2;
						break;
					case 7:
						charSlot = 3;
						break;
					case 8:
						charSlot = 1;
						break;
					}
					if (((UserBody) userVector.elementAt(i)).getId() == 7) {
						USER_X = (((UserBody) userVector.elementAt(i)).getX() + Constant.charachterWidth[charSlot]);
						USER_Y = ((UserBody) userVector.elementAt(i)).getY();
					} else {
						USER_X = ((UserBody) userVector.elementAt(i)).getX();
						USER_Y = ((UserBody) userVector.elementAt(i)).getY();
					}
					// The tracker persists between frames and is only lowered by being reset to 0,
					// so a unit further right keeps the slot until a kill or rock reset clears it.
					if(firstuser_X==0)
					{
						firstuser_X=USER_X;firstuser_Y=USER_Y;
						u_index=i;userid=((UserBody)userVector.elementAt(u_index)).getId();
			}
					else
						if(USER_X>firstuser_X)
					{
						firstuser_X=USER_X;firstuser_Y=USER_Y;
						u_index=i;userid=((UserBody)userVector.elementAt(u_index)).getId();
					}
				}
				}
		}
		if(!enemyVector.isEmpty())
		{
			for (int i = 0; i < enemyVector.size(); i++) {
				int enemy_id=((EnemyBody)enemyVector.elementAt(i)).getId();
				switch(enemy_id )
				{
					// Enemies measure from their x back to the front player unit.
					case 1: ((EnemyBody)enemyVector.elementAt(i)).setAnimatepoint(((EnemyBody) enemyVector.elementAt(i)).getX()-firstuser_X);
							if(((EnemyBody)enemyVector.elementAt(i)).getAnim() != 11)
							{
								{
									if(  ((EnemyBody) enemyVector.elementAt(i)).getAnimatepoint()< 
										getCollisonPoint(((EnemyBody)enemyVector.elementAt(i)).getId(),userid,(((EnemyBody) enemyVector.elementAt(i)).getX())) )
									{
										((EnemyBody)enemyVector.elementAt(i)).setAnim(10);
										if(userid == 8){
											if(ehealthreduce)
											{UserBody.userHealth(userid, enemy_id);ehealthreduce=false;}
										} else {
											UserBody.userHealth(userid, enemy_id);
										}
										// Same recovery as for e_index: an out-of-range u_index is
										// stepped down by one.
										try{
										removeUser(u_index,((EnemyBody)enemyVector.elementAt(i)).getId());
										} catch(Exception e){
											if(u_index >0)
												u_index--;
										}
									}
									else
										((EnemyBody)enemyVector.elementAt(i)).setAnim(9);
									// Enemies reach the player tower at or left of their tower
									// point and damage it every frame they stay there.
									if(((EnemyBody) enemyVector.elementAt(i)).getX()<=getTowerCollision(((EnemyBody) enemyVector.elementAt(i)).getId()))
									{
										((EnemyBody)enemyVector.elementAt(i)).setAnim(10);
										userTowerHealth(g,((EnemyBody) enemyVector.elementAt(i)).getId());
									}
								}
							}
							break;
					case 2: ((EnemyBody)enemyVector.elementAt(i)).setAnimatepoint(((EnemyBody) enemyVector.elementAt(i)).getX()-firstuser_X);
							if(((EnemyBody)enemyVector.elementAt(i)).getAnim() != 11)
							{
								// Enemy archers follow the player archer rules, and the distance
								// at the moment a shot starts is kept as panx.
								if(  (((EnemyBody) enemyVector.elementAt(i)).getAnimatepoint()< 
									getCollisonPoint(((EnemyBody)enemyVector.elementAt(i)).getId(),userid,(((EnemyBody) enemyVector.elementAt(i)).getX())))
										)
								{
									((EnemyBody)enemyVector.elementAt(i)).setAnim(10);
									if((((EnemyBody) enemyVector.elementAt(i)).getAttackanimobject()).isAnimationOver()){
										if(!((EnemyBody) enemyVector.elementAt(i)).isIsinshoot())
											((EnemyBody) enemyVector.elementAt(i)).setPanx(((EnemyBody) enemyVector.elementAt(i)).getAnimatepoint());
										((EnemyBody)enemyVector.elementAt(i)).setIsinshoot(true);
										((EnemyBody)enemyVector.elementAt(i)).setAnim(12);
									}
								}
								else {	
									if(!((EnemyBody) enemyVector.elementAt(i)).isIsinshoot())
										((EnemyBody)enemyVector.elementAt(i)).setAnim(9);
									else
										((EnemyBody)enemyVector.elementAt(i)).setAnim(12);
								}
								// At the tower, the shot's panx is fixed at 60.
								if(((EnemyBody) enemyVector.elementAt(i)).getX()<=getTowerCollision(((EnemyBody) enemyVector.elementAt(i)).getId()))
								{
									((EnemyBody)enemyVector.elementAt(i)).setAnim(10);
									((EnemyBody) enemyVector.elementAt(i)).setPanx(60);
									if((((EnemyBody) enemyVector.elementAt(i)).getAttackanimobject()).isAnimationOver())
									{
										((EnemyBody)enemyVector.elementAt(i)).setAnim(12);
									}
								}
							}
							break;
					// Enemy catapults measure from their left edge, 105 px left of x, to the front
					// player unit.
					case 3: if(((EnemyBody)enemyVector.elementAt(i)).getAnim() == 9)
					{
						((EnemyBody)enemyVector.elementAt(i)).setDestroy(false);
						((EnemyBody)enemyVector.elementAt(i)).setAnimatepoint((((EnemyBody) enemyVector.elementAt(i)).getX()-105)-firstuser_X);
						// Enemy catapults fire only left of Constant.attacklim_ecat percent of the
						// background width (the player side uses the screen width), and panx
						// becomes x - 110 for enemyRockPath.
						if( (((EnemyBody) enemyVector.elementAt(i)).getX())<(Constant.attacklim_ecat*BattleCanvas.backgroundWidth/100) && (((EnemyBody) enemyVector.elementAt(i)).getAnimatepoint()<
								getCollisonPoint(((EnemyBody)enemyVector.elementAt(i)).getId(),userid,(((EnemyBody) enemyVector.elementAt(i)).getX()))))
						{
							{
								((EnemyBody)enemyVector.elementAt(i)).setAnim(10);
								((EnemyBody)enemyVector.elementAt(i)).setPanx(((EnemyBody)enemyVector.elementAt(i)).getX()-110);
							}
						}
						else if(((EnemyBody) enemyVector.elementAt(i)).getX()-105<=getTowerCollision(((EnemyBody) enemyVector.elementAt(i)).getId()))
						{
							{
								((EnemyBody)enemyVector.elementAt(i)).setAnim(10);
									((EnemyBody)enemyVector.elementAt(i)).setPanx(((EnemyBody)enemyVector.elementAt(i)).getX()-110);
							}
						} 
						else
							{((EnemyBody)enemyVector.elementAt(i)).setAnim(9);}
							
					}
					else{if(((EnemyBody)enemyVector.elementAt(i)).getAnim() != 11)
						if((((EnemyBody)enemyVector.elementAt(i)).getAttackanimobject()).isAnimationOver())
						{
							((EnemyBody)enemyVector.elementAt(i)).setAnim(12);
						}
					}
							break;
					// Enemy knights damage the front player unit every frame in range, with no
					// latch.
					case 4:
							((EnemyBody)enemyVector.elementAt(i)).setAnimatepoint(((EnemyBody) enemyVector.elementAt(i)).getX()-firstuser_X);
							if(((EnemyBody)enemyVector.elementAt(i)).getAnim() != 11)
							{
								if(((EnemyBody) enemyVector.elementAt(i)).getAnimatepoint()<
										getCollisonPoint(((EnemyBody)enemyVector.elementAt(i)).getId(),userid,(((EnemyBody) enemyVector.elementAt(i)).getX())))
								{
									((EnemyBody)enemyVector.elementAt(i)).setAnim(10);
									UserBody.userHealth(userid, enemy_id);
									try{
										removeUser(u_index,((EnemyBody)enemyVector.elementAt(i)).getId());
									}catch(Exception e){
										if(u_index >0)
											u_index--;
									}
								}
							
								else
									{((EnemyBody)enemyVector.elementAt(i)).setAnim(9);}
								if(((EnemyBody) enemyVector.elementAt(i)).getX()<=getTowerCollision(((EnemyBody) enemyVector.elementAt(i)).getId()))
								{
									((EnemyBody)enemyVector.elementAt(i)).setAnim(10);
									userTowerHealth(g,((EnemyBody) enemyVector.elementAt(i)).getId());
								}
							}
						break;
				}
				// The enemy front is the smallest live x. If removeEnemy cleared firstenemy_X to 0
				// earlier in this call, the next live enemy takes the slot.
				if(((EnemyBody)enemyVector.elementAt(i)).getAnim() != 11)
				{
					ENEMY_X = ((EnemyBody) enemyVector.elementAt(i)).getX();
					if(ENEMY_X < firstenemy_X){
						firstenemy_X = ENEMY_X;
						e_index=i;
						enemyid= ((EnemyBody)enemyVector.elementAt(e_index)).getId();
					} else if(firstenemy_X==0){
						firstenemy_X = ENEMY_X;
						e_index=i;
						enemyid= ((EnemyBody)enemyVector.elementAt(e_index)).getId();
					}
				}
			}
		}		
	}
	/**
	 * Draw-order permutations built by sortingofUY and sortingofEY; entry j is the vector index of
	 * the j-th unit in ascending height + y order.
	 */
	int indexUarr[];
	int indexEarr[];
	/**This method is used for Generate the enemy troop of the given id
	 * in a randomly selected lane
	 * @param ENEMY_ID
	 */
	public void generateEnemy(int ENEMY_ID) {
		// Enemies enter at the right edge: archers 55 px in, catapults exactly at the background
		// width, knights 80 px in and the rest 30 px in.
		if(ENEMY_ID==2)
			Constant.ex=BattleCanvas.backgroundWidth-55;
		else
			Constant.ex=BattleCanvas.backgroundWidth-30;
		enemyIndex=randomInRange(0,3);
		// Catapults always use lane 4, knights one of the two key rows, and the rest a random lane
		// from 0 to 3.
		if(ENEMY_ID == 3)
		{
			enemyIndex=4;
		}else if(ENEMY_ID == 4){
			enemyIndex=randomInRange(0,1);
		}else
			enemyIndex=randomInRange(0,3);
		switch(ENEMY_ID)
		{
		// Every unit gets fresh GAnim objects built on the canvas's shared sheets, and it starts
		// in state 9.
		case 1:EnemyBody eb1 = new EnemyBody(ENEMY_ID,Constant.ex,ey[enemyIndex],9,new GAnim(battleCanvas.soldierSwordSheet,0),new GAnim(battleCanvas.soldierSwordSheet,1),new GAnim(battleCanvas.soldierSwordSheet,2),check_animpoint,0);
				enemyVector.addElement(eb1);
				eb1=null;
				break;
		// A new archer's arrow starts one screen width right of archerX, at archerY.
		case 2:EnemyBody eb2 = new EnemyBody(ENEMY_ID,0, Constant.ex, ey[enemyIndex],archerX+ BattleCanvas.screenWidth, archerY,9, new GAnim(this.battleCanvas.soldierArcherSheet,0), new GAnim(this.battleCanvas.soldierArcherSheet,1),new GAnim(this.battleCanvas.soldierArcherSheet,2),check_animpoint,false,0,0,0,false);
				enemyVector.addElement(eb2);
				eb2=null;
				break;
		// Catapults use both the catapult sheet and the destroy sheet, and catapultActive counts
		// the new one.
		case 3:EnemyBody eb3 = new EnemyBody(ENEMY_ID,BattleCanvas.backgroundWidth,ey[enemyIndex],9, new GAnim(this.battleCanvas.catapultSheet,0),new GAnim(this.battleCanvas.catapultSheet,1),new GAnim(this.battleCanvas.catapultDestroySheet,1), new GAnim(this.battleCanvas.catapultSheet,2),new GAnim(this.battleCanvas.catapultDestroySheet,0), rockx, rocky, check_animpoint,false,0,true);
				enemyVector.addElement(eb3);
				eb3=null;
				catapultActive++;
				break;
		// Knights get one of two colour sets at random: animations 8 to 11 or 12 to 15 of the
		// horse sheet.
		case 4:int color=randomInRange(0,1);
		int id=6,deadid=21;
		switch(color)
		{
		case 0:id=8;
			   deadid=21;
			   break;
		case 1:id=12;
		       deadid=22;
				break;
		}
				EnemyBody eb4 = new EnemyBody(ENEMY_ID,(BattleCanvas.backgroundWidth-80),key[enemyIndex],9,new GAnim(this.battleCanvas.horseSheet,id),new GAnim(this.battleCanvas.horseSheet,id+1),new GAnim(this.battleCanvas.horseSheet,id+2),new GAnim(this.battleCanvas.horseSheet,id+3),check_animpoint,0);
				enemyVector.addElement(eb4);
				eb4=null;
		}
		// Every spawn counts toward the wave size and re-sorts, so indexEarr covers the new unit
		// before the next draw.
		count++;
		sortingofEY();
	}
	/**This method is used for Generate the selected user troop
	 * @param USER_ID
	 */
	public void generateUser(int USER_ID) {

		// Player units enter at the left: archers at x 55, catapults at 0, knights at 80 and the
		// rest at 45. Each spawn is charged through Money.deductMoney with a per-type argument and
		// re-sorts indexUarr.
		if(USER_ID==6)
			Constant.ux=55;
		else
			Constant.ux=45;
		// Recorded before the unit is built, whatever type is requested.
		time=System.currentTimeMillis();
		if(USER_ID == 7)
		{
			userIndex=4;
		}else if(USER_ID == 8){
			userIndex=randomInRange(0,1);
		}else
			userIndex=randomInRange(0,3);
		UserBody ub=null;
		switch(USER_ID)
		{

		case 5:ub = new UserBody(USER_ID, Constant.ux,uy[userIndex],9,  new GAnim(this.battleCanvas.soldierSwordSheet,0),new GAnim(this.battleCanvas.soldierSwordSheet,1),new GAnim(this.battleCanvas.soldierSwordSheet,2),check_animpoint,0);
				userVector.addElement(ub);
				ub=null;
				Money.deductMoney(13);
				break;
		case 6:ub=new UserBody(USER_ID,0,Constant.ux,uy[userIndex],archerX,archerY,9,new GAnim(this.battleCanvas.soldierArcherSheet,0),new GAnim(this.battleCanvas.soldierArcherSheet,1),new GAnim(this.battleCanvas.soldierArcherSheet,2),check_animpoint,false,0,0,0,false);
			userVector.addElement(ub);
			ub=null;
			Money.deductMoney(14);
			break;
		case 7:ub=new UserBody(USER_ID, 0, uy[userIndex],9,new GAnim(this.battleCanvas.catapultSheet,0), new GAnim(this.battleCanvas.catapultSheet,1),new GAnim(this.battleCanvas.catapultDestroySheet,1),new GAnim(this.battleCanvas.catapultSheet,2),new GAnim(this.battleCanvas.catapultDestroySheet,0),rockx,rocky,check_animpoint,false,0);
			userVector.addElement(ub);
			ub=null;
			Money.deductMoney(15);
			catapultActive++;
			break;
		// Player knight colour sets are animations 0 to 3 or 4 to 7 of the horse sheet.
		case 8:int color=randomInRange(0,1);
		int id=0;
		int deadid=2;
		switch(color)
		{

		case 0:id=0;
			   deadid=2;
			   break;
		case 1:id=4;
		deadid=5;
			break;
		}
		ub=new UserBody(USER_ID,80,kuy[userIndex],9,new GAnim(this.battleCanvas.horseSheet,id), new GAnim(this.battleCanvas.horseSheet,id+1),new GAnim(this.battleCanvas.horseSheet,id+2),new GAnim(this.battleCanvas.horseSheet,id+3),check_animpoint,0);
			userVector.addElement(ub);
			ub=null;
			Money.deductMoney(16);
			break;
		}
		sortingofUY();
	}

	public static Random rand = new Random();
	/**
	 * Returns a value from min to max inclusive by taking the random int modulo the range size.
	 * Example: min 0 and max 3 give ra % 4 + 0, so a value from 0 to 3.
	 */
	public static int randomInRange(final int min, final int max)
	{
		int ra = Math.abs(rand.nextInt());
		if(ra < 0) ra = -ra;
		return ra % (max - min + 1) + min;
	}
	/**
	 * Set when a player knight dies; cleared when its corpse is removed in drawUser.
	 */
	boolean archerUattack=false;
	/**This method is used for mark the remove of troop
	 * 
	 * @param index
	 * @param eid
	 */
	private void removeUser(int index,int eid)
	{
		// Removes nothing from the vector. It checks the shared per-type health counter against
		// USER_PROPERTY[row][1]. Once the counter reaches that limit, the unit switches to state
		// 11 and the counter is zeroed for the next unit of that type. Example: a limit of 20 with
		// u_swordhealth at 20 kills the swordsman.
		if(userVector.size() != 0)
		{
			switch(((UserBody)userVector.elementAt(index)).getId())
			{
				case 5:	if(Constant.USER_PROPERTY[0][1] <= UserBody.u_swordhealth)
						{
							uhealthreduce=true;
							((UserBody)userVector.elementAt(index)).setAnim(11);
							UserBody.u_swordhealth=0;
							// Clearing firstuser_X forces a rescan; when the killer is an enemy
							// catapult (id 3), the tracker is kept.
							if(eid != 3)
								firstuser_X=0;
						}
						break;
				case 6:	if(Constant.USER_PROPERTY[1][1] <= UserBody.u_archerhealth)
						{
							((UserBody)userVector.elementAt(index)).setAnim(11);
							UserBody.u_archerhealth=0;
							if(eid != 3)
								firstuser_X=0;
						}
						break;
				// Any hit on a player catapult sets its destroy flag, even when it survives.
				case 7:	((UserBody)userVector.elementAt(index)).setDestroy(true);
						if(Constant.USER_PROPERTY[2][1] <= UserBody.u_catapulthealth)
						{
							((UserBody)userVector.elementAt(index)).setAnim(11);
							UserBody.u_catapulthealth=0;
							if(eid != 3)
								firstuser_X=0;
						}
						break;
				case 8:	if(Constant.USER_PROPERTY[3][1] <= UserBody.u_knighthealth)
						{
							archerUattack=true;
							((UserBody)userVector.elementAt(index)).setAnim(11);
							UserBody.u_knighthealth=0;
							if(eid != 3)
								firstuser_X=0;
						}
						break;
			}
		}
	}

	boolean archerEAttack=false;
	/**This method is used for mark the remove of Enemy troop
	 * 
	 * @param index
	 * @param uid
	 */
	private void removeEnemy(int index,int uid)
	{
	// Same death rule as removeUser, plus a check for the three non-catapult types. If the hit
	// unit sits more than one step (its speed) behind the tracked front and the attacker is not a
	// catapult, it becomes the tracked front instead and cannot die this call. Example: with the
	// front at 200, a swordsman at 210 with speed 2 gives 10 > 2, so firstenemy_X becomes 210.
	if(enemyVector.size() != 0)
	{
		switch(((EnemyBody)enemyVector.elementAt(index)).getId())
		{
			case 1:if(uid != 7 && (((EnemyBody)enemyVector.elementAt(index)).getX()-firstenemy_X) > Constant.ENEMY_PROPERTY[0][3])
					{
						if(((EnemyBody)enemyVector.elementAt(index)).getAnim()!=11)
							firstenemy_X= ((EnemyBody)enemyVector.elementAt(index)).getX();
					}else
					if(Constant.ENEMY_PROPERTY[0][1] <=EnemyBody.e_swordhealth)
					{
						// Money is added only when the unit was not already in state 11, so a
						// repeated death call does not pay twice. The coin animations restart so
						// the coin plays from its first frame over the corpse.
						if(((EnemyBody)enemyVector.elementAt(index)).getAnim()!=11)
							Money.addMoney(13);
						ehealthreduce= true;
						((EnemyBody)enemyVector.elementAt(index)).setAnim(11);	
						this.battleCanvas.coinFrames.reset();
						this.battleCanvas.coinCollectFrames.reset();
						EnemyBody.e_swordhealth=0;
						if(uid !=7)
							firstenemy_X=0;
					}
					break;
			case 2:if(uid != 7 && (((EnemyBody)enemyVector.elementAt(index)).getX()-firstenemy_X) > Constant.ENEMY_PROPERTY[1][3])
					{
						if(((EnemyBody)enemyVector.elementAt(index)).getAnim()!=11)
							firstenemy_X= ((EnemyBody)enemyVector.elementAt(index)).getX();
					}else if(Constant.ENEMY_PROPERTY[1][1] <= EnemyBody.e_archerhealth)
					{
						if(((EnemyBody)enemyVector.elementAt(index)).getAnim()!=11)
							Money.addMoney(14);
						
						((EnemyBody)enemyVector.elementAt(index)).setAnim(11);
						this.battleCanvas.coinFrames.reset();
						this.battleCanvas.coinCollectFrames.reset();
						EnemyBody.e_archerhealth=0;
						if(uid !=7)
							firstenemy_X=0;
					}
					break;
			// Catapults skip the front check. Any hit sets destroy and isinshoot, and a killed
			// catapult clears the front tracker whoever the attacker is.
			case 3:((EnemyBody)enemyVector.elementAt(index)).setDestroy(true);
					((EnemyBody)enemyVector.elementAt(index)).setIsinshoot(true);
					if(Constant.ENEMY_PROPERTY[2][1] <= EnemyBody.e_catapulthealth)
					{

						if(((EnemyBody)enemyVector.elementAt(index)).getAnim()!=11)
							Money.addMoney(15);
						((EnemyBody)enemyVector.elementAt(index)).setAnim(11);
						this.battleCanvas.coinFrames.reset();
						this.battleCanvas.coinCollectFrames.reset();
						EnemyBody.e_catapulthealth=0;
						firstenemy_X=0;
					}
					break;
			case 4:	if(uid != 7 && (((EnemyBody)enemyVector.elementAt(index)).getX()-firstenemy_X) > Constant.ENEMY_PROPERTY[3][3])
					{
						if(((EnemyBody)enemyVector.elementAt(index)).getAnim()!=11)
							firstenemy_X= ((EnemyBody)enemyVector.elementAt(index)).getX();
					}else
					if(Constant.ENEMY_PROPERTY[3][1] <= EnemyBody.e_knighthealth)
					{
						// archerEAttack is set on every enemy knight death.
						archerEAttack=true;
						if(((EnemyBody)enemyVector.elementAt(index)).getAnim()!=11)
							Money.addMoney(16);
						((EnemyBody)enemyVector.elementAt(index)).setAnim(11);
						this.battleCanvas.coinFrames.reset();
						this.battleCanvas.coinCollectFrames.reset();
						EnemyBody.e_knighthealth=0;
						if(uid !=7)
							firstenemy_X=0;
					}
					break;
		}
	}
	}
	/**This method is used for draw the present money.Using this
	 * user take the decision to select the troop.
	 * @param g
	 */
	public void drawTotalMoney(Graphics g){
		
		// The money total is centred: its x is (screen width - text width) / 2, so a 240 px screen
		// with 30 px of text gives 105. The text and the coin animation are skipped while the
		// canvas screen id is 23; icon module 6 is always drawn.
		if(BattleCanvas.getScreenId() != 23)
			BattleCanvas.smallFont.drawString(g, ""+Constant.TOTALMONEY, (BattleCanvas.screenWidth-(BattleCanvas.smallFont.getStringWidth(""+Constant.TOTALMONEY)))/2, 6*BattleCanvas.screenHeight/100, 0);
		this.battleCanvas.gameplaySprites.DrawModule(g, 6, (BattleCanvas.screenWidth-28)/2, 1*BattleCanvas.screenHeight/100, 1);
		if(BattleCanvas.getScreenId() != 23)
			BattleCanvas.coinCollectFrames.render(g, (-35*BattleCanvas.screenWidth/100)+(BattleCanvas.screenWidth-(BattleCanvas.smallFont.getStringWidth(""+Constant.TOTALMONEY)))/2, -11*BattleCanvas.screenHeight/100,0,false);
	}
	
	/**
	 * Looks up the x at which a unit reaches the opposing tower, from column 5 of ENEMY_RANGE or
	 * USER_RANGE, or 70 for any other id. RANGE rows run swordsman, archer, knight, catapult,
	 * unlike the PROPERTY tables, so catapults read row 3 and knights row 2. Enemies compare x <=
	 * point, and player units x >= point.
	 */
	private int getTowerCollision(int id) 
	{
		int point=70;
			switch(id)
			{
				case 1:point=Constant.ENEMY_RANGE[0][5];break;
				case 2:point=Constant.ENEMY_RANGE[1][5];break;
				case 3:point=Constant.ENEMY_RANGE[3][5];break;
				case 4:point=Constant.ENEMY_RANGE[2][5];break;
				case 5:point=Constant.USER_RANGE[0][5];break;
				case 6:point=Constant.USER_RANGE[1][5];break;
				case 7:point=Constant.USER_RANGE[3][5];break;
				case 8:point=Constant.USER_RANGE[2][5];break;
			}
		return point;
	}
	/**This method is used for return the collision point between 
	 *two troop
	 * @param id1
	 * @param id2
	 * @param x
	 * @return
	 */
	private int getCollisonPoint(int id1,int id2,int x)
	{
		// Returns the attack range of type id1 against opponent type id2. The row follows id1 on
		// either side (swordsman 0, archer 1, knight 2, catapult 3). The table follows the
		// opponent (USER_RANGE against enemies, ENEMY_RANGE against player units), and the column
		// is 1 swordsman, 2 archer, 3 knight, 4 catapult. Any unmatched pair keeps 50, as when the
		// opposing side is empty. Example: a player swordsman (5) against an enemy knight (4)
		// reads USER_RANGE[0][3].
		int point=50;
		if(id1 == 5 || id1 == 1)
			{
				switch(id2)
				{
					case 1:point=Constant.USER_RANGE[0][1];break;
					case 2:point=Constant.USER_RANGE[0][2];break;
					case 3:point=Constant.USER_RANGE[0][4];break;
					case 4:point=Constant.USER_RANGE[0][3];break;
					case 5:point=Constant.ENEMY_RANGE[0][1];break;
					case 6:point=Constant.ENEMY_RANGE[0][2];break;
					case 7:point=Constant.ENEMY_RANGE[0][4];break;
					case 8:point=Constant.ENEMY_RANGE[0][3];break;
				}
			}
		if(id1 == 8 || id1 == 4)
		{
			switch(id2)
			{
				case 1:point=Constant.USER_RANGE[2][1];break;
				case 2:point=Constant.USER_RANGE[2][2];break;
				case 3:point=Constant.USER_RANGE[2][4];break;
				case 4:point=Constant.USER_RANGE[2][3];break;
				case 5:point=Constant.ENEMY_RANGE[2][1];break;
				case 6:point=Constant.ENEMY_RANGE[2][2];break;
				case 7:point=Constant.ENEMY_RANGE[2][4];break;
				case 8:point=Constant.ENEMY_RANGE[2][3];break;
			}
		}
		if(id1 == 6 || id1 == 2)
		{
			switch(id2)
			{
				case 1:point=Constant.USER_RANGE[1][1];break;
				case 2:point=Constant.USER_RANGE[1][2];break;
				case 3:point=Constant.USER_RANGE[1][4];break;
				case 4:point=Constant.USER_RANGE[1][3];break;
				case 5:point=Constant.ENEMY_RANGE[1][1];break;
				case 6:point=Constant.ENEMY_RANGE[1][2];break;
				case 7:point=Constant.ENEMY_RANGE[1][4];break;
				case 8:point=Constant.ENEMY_RANGE[1][3];break;
				}
		}
		if(id1 == 7 || id1 == 3)
		{
			switch(id2)
			{
				case 1:point=Constant.USER_RANGE[3][1];break;
				case 2:point=Constant.USER_RANGE[3][2];break;
				case 3:point=Constant.USER_RANGE[3][4];break;
				case 4:point=Constant.USER_RANGE[3][3];break;
				case 5:point=Constant.ENEMY_RANGE[3][1];break;
				case 6:point=Constant.ENEMY_RANGE[3][2];break;
				case 7:point=Constant.ENEMY_RANGE[3][4];break;
				case 8:point=Constant.ENEMY_RANGE[3][3];break;
			}
		}

	return point;
	}
	/**This method is used for pan the camera towards enemy during the time of enemy genertaion
	 * @param x
	 * @param limit
	 */
	public void setcamerapann()
	{
		 // The opening scroll moves pan_X left 5 px per call until the right end of the background
		 // is in view at -(backgroundWidth - screenWidth), then waits there until an enemy exists.
		 // Example: a 720 px background on a 240 px screen stops at -480 after 96 calls. After
		 // that, every call hands over to checkPosition.
		 if(active)
		 {
			  if(Constant.pan_X > -(BattleCanvas.backgroundWidth-BattleCanvas.screenWidth))
				  Constant.pan_X-=5;
			  else
				if(enemyVector.size()>0)
					active=false;
		 }else {
				active=false;
				checkPosition();
		 }
	}
	static int computeScrollOffset()
	{
		return Constant.pan_X;
	}
	/**
	 * paaningdirection is false while the camera moves toward the enemy side (pan_X falling) and
	 * true while it returns; gameWon latches the single win save in enemyTowerHealth.
	 */
	boolean paaningdirection=false,gameWon;
	/**This method is used to pan the camera depends on the collision of troop
	 * 
	 */
	public void checkPosition()
	{
		// Follows the front player unit, with the trigger at x = backgroundWidth / 8 - pan_X in
		// background coordinates. At or beyond the trigger, and while the right end is not in
		// view, the camera scrolls left at that unit's speed. Behind the trigger, it scrolls right
		// at the front enemy's speed. Example: a 720 px background with pan_X -100 puts the
		// trigger at 190, so a front unit at 200 pulls the camera left. pann is 0 in every branch.
		int userspeed=1,enemyspeed=1,pann=0;
		if(!userVector.isEmpty())
		{
			if(userid==7)
			{
				pann=0;
			}
			else
				pann=0;
			if(firstuser_X+pann>=(BattleCanvas.backgroundWidth/8)-Constant.pan_X && (firstuser_X+pann)<BattleCanvas.backgroundWidth)
			{
				if(Constant.pan_X>-( BattleCanvas.backgroundWidth-BattleCanvas.screenWidth))
				{
					switch(userid)
					{
						case 5:userspeed=Constant.USER_PROPERTY[0][3];break;
						case 6:userspeed=Constant.USER_PROPERTY[1][3];break;
						case 7:userspeed=Constant.USER_PROPERTY[2][3];break;
						case 8:userspeed=Constant.USER_PROPERTY[3][3];break;
					}
					// enemyspeed is still 1 here, so an archer at the enemy front slows the left
					// scroll to 1 px per call.
					if(enemyid==2 && enemyspeed<userspeed)
						userspeed=enemyspeed;
					Constant.pan_X -=userspeed;
				   paaningdirection=false;panning=true;
				}else {Constant.pan_X=Constant.pan_X;panning=false;}
			}
			if((firstuser_X+pann)<(BattleCanvas.backgroundWidth/8) -Constant.pan_X && Constant.pan_X<0)
			{
				switch(enemyid)
				{
					case 1:enemyspeed=Constant.ENEMY_PROPERTY[0][3];break;
					case 2:enemyspeed=Constant.ENEMY_PROPERTY[1][3];break;
					case 3:enemyspeed=Constant.ENEMY_PROPERTY[2][3];break;
					case 4: enemyspeed=Constant.ENEMY_PROPERTY[3][3];break;
				}
				// userspeed is 1 unless the left-scroll branch ran in this call, so a player
				// archer at the front usually slows the right scroll to 1 px.
				if(userid==6 && userspeed<enemyspeed)
					enemyspeed=userspeed;
				Constant.pan_X +=enemyspeed;
			    paaningdirection=true;panning=true;
			}
		} else if(Constant.pan_X<0)
		{
			// With no player units left, the camera moves back toward pan_X 0 at the front enemy's
			// speed, or 1 px when no enemy is tracked.
			switch(enemyid)
			{
				case 1:enemyspeed=Constant.ENEMY_PROPERTY[0][3];break;
				case 2:enemyspeed=Constant.ENEMY_PROPERTY[1][3];break;
				case 3:enemyspeed=Constant.ENEMY_PROPERTY[2][3];break;
				case 4: enemyspeed=Constant.ENEMY_PROPERTY[3][3];break;
			}
			Constant.pan_X +=enemyspeed;
			paaningdirection=true;panning=true;
		}
	}
	boolean gameOver=false;
	/**This method used for reduce the health of user and check the health of user tower is over
	 * 
	 * @param g
	 * @param attackingunit
	 */
		private void userTowerHealth(Graphics g, int attackingunit) {
				// The limit test comes before the damage is added, so the battle ends on the first
				// hit after the counter has passed U_TOWER_HEALTH for the level. Example: with a
				// limit of 100 and a counter of 98, a hit of 5 gives 103, and the next hit
				// switches screens. The screen calls repeat on each later hit, but gameOver lets
				// setRms save the loss only once.
				if(usertower_ctr> Constant.U_TOWER_HEALTH[BattleCanvas.getCurrentLevel()]){
					this.battleCanvas.setNextScreen(3);
					BattleCanvas.changeScreen(11);
					if(!gameOver){
						gameOver=true;
						setRms(0);
					}
				} else {
					// Damage per hit is column 4 of the attacker's ENEMY_PROPERTY row; rocks pass
					// id 3, which reads row 2.
					if(attackingunit==1)
						usertower_ctr+=Constant.ENEMY_PROPERTY[0][4];
					if(attackingunit==2)
						usertower_ctr+=Constant.ENEMY_PROPERTY[1][4];
					if(attackingunit==4)
						usertower_ctr+=Constant.ENEMY_PROPERTY[3][4];
					if(attackingunit==3)
						usertower_ctr+=Constant.ENEMY_PROPERTY[2][4];
					fillTower(g);
				}
	}
		/**This method used for reduce the health of enemy and check the health of enemy tower is over
		   * 
		   * @param g
		   * @param attackingunit
		   */
	private void enemyTowerHealth(Graphics g,int attackingunit){
		// Same scheme for the enemy tower, saving a win only once through gameWon. Arrows pass 6,
		// rocks 7 and melee units their own id.
		if(enemytower_ctr> Constant.E_TOWER_HEALTH[BattleCanvas.getCurrentLevel()]){
			this.battleCanvas.setNextScreen(4);
			BattleCanvas.changeScreen(11);
			if(!gameWon){
				gameWon=true;
				setRms(1);
			}
		} else {
			if(attackingunit==5)
				enemytower_ctr+=Constant.USER_PROPERTY[0][4];
			if(attackingunit==6)
				enemytower_ctr+=Constant.USER_PROPERTY[1][4];
			if(attackingunit==8)
				enemytower_ctr+=Constant.USER_PROPERTY[3][4];
			if(attackingunit==7)
				enemytower_ctr+=Constant.USER_PROPERTY[2][4];
			fillTower(g);
		}
	}
	
	boolean rmsset=false;
	/**This method is used to save the State Record in Rms Like lost,Won,and level
	 * 
	 * @param result
	 */
	private void setRms(int result)
	{
				// rmsset is true only while the save runs.
				rmsset=true;
				// Sixteen level records, Index0 to Index15, hold -1, 0 or 1 as this method writes
				// them. Any record reading -1 is written as -1 again, and while the played count
				// is 0, all sixteen are set to -1.
				for (int i = 0; i < 16; i++) {
					if (saveStore.loadRecord("Index"+i) == -1 || saveStore.loadPlayed() == 0)
					{
						saveStore.saveRecord(-1,"Index"+i);
					}
				}
				// The played count rises only the first time a level is finished, while its record
				// still reads -1 and fewer than 16 towers are recorded.
				if(saveStore.loadRecord("Index"+BattleCanvas.getCurrentLevel()) == -1 && saveStore.loadTower() < 16)
					saveStore.savePlayed(saveStore.loadPlayed()+1);
				switch (result) {
				case 0:
					// A loss saves the current money capped at MAX_MONEY and records 0 for a level
					// still at -1; a level already at 0 or 1 keeps its value.
					if (Constant.TOTALMONEY < Constant.MAX_MONEY)
					{
						saveStore.saveWealth(Constant.TOTALMONEY);
					}
					else {
						saveStore.saveWealth(Constant.MAX_MONEY);
					}
					if (saveStore.loadRecord("Index" + BattleCanvas.getCurrentLevel()) != 0 && 
							saveStore.loadRecord("Index" + BattleCanvas.getCurrentLevel()) == -1)
					{
							saveStore.saveRecord(0, "Index" + BattleCanvas.getCurrentLevel());
					}
					break;
				case 1:
					// A win adds 300 before capping; for example, 950 with a cap of 1000 gives
					// 1250, which is over the cap, so 1000 is saved. The level is set to 1 only
					// once, and the tower count rises only while played is at most 16.
					if (Constant.TOTALMONEY + 300 < Constant.MAX_MONEY)
					{
						saveStore.saveWealth(Constant.TOTALMONEY + 300);
					}
					else {
						saveStore.saveWealth(Constant.MAX_MONEY);
					}
					if (saveStore.loadRecord("Index"+BattleCanvas.getCurrentLevel())!=1)
					{
						saveStore.saveRecord(1, "Index" + BattleCanvas.getCurrentLevel());
						if(saveStore.loadPlayed() <=16)
							saveStore.saveTower(saveStore.loadTower()+1);
						else
							saveStore.saveTower(saveStore.loadTower());
					}
					break;
				}
				rmsset=false;
	}
	
	int shotIndex=0;

	/**
	 * Sets the arrow's vertical step and module from d = arrowdistance - archer x, taken as a
	 * share of panx. Under 5%, y drops by 5 (the arrow moves up); in each following 5% band it
	 * moves up 4, 3, 2, then 1 px. It stays level from 25% to 35%, moves down 2, 3 and 4 px in the
	 * next 5% bands, and moves down 5 px from 50%. The module number 0 to 9 follows the band.
	 * Example: panx 200 and d 30 fall in the 15% to 20% band (30 to 39), so y drops by 2 and
	 * module 3 is used. With panx 0, every bound is 0, so any d >= 0 moves down 5 px.
	 */
	private void archeruserTrajectory(int index, int arrowdistance){
		int midPoint = (((UserBody)userVector.elementAt(index)).getPanx()/2);
		if((arrowdistance - ((UserBody)userVector.elementAt(index)).getX()) < midPoint)
		{
		}
		if((arrowdistance - ((UserBody)userVector.elementAt(index)).getX()) < (5*((UserBody)userVector.elementAt(index)).getPanx()/100)){
			((UserBody)userVector.elementAt(index)).setArcherY(((UserBody)userVector.elementAt(index)).getArcherY()-5);
			((UserBody)userVector.elementAt(index)).setUser_modulenumber(0);
		}else if((arrowdistance - ((UserBody)userVector.elementAt(index)).getX()) >= (5*((UserBody)userVector.elementAt(index)).getPanx()/100) && 
				(arrowdistance - ((UserBody)userVector.elementAt(index)).getX()) < (10*((UserBody)userVector.elementAt(index)).getPanx()/100)){
			((UserBody)userVector.elementAt(index)).setArcherY(((UserBody)userVector.elementAt(index)).getArcherY()-4);
			((UserBody)userVector.elementAt(index)).setUser_modulenumber(1);
		}else if((arrowdistance - ((UserBody)userVector.elementAt(index)).getX()) >= (10*((UserBody)userVector.elementAt(index)).getPanx()/100) && 
				(arrowdistance - ((UserBody)userVector.elementAt(index)).getX()) < (15*((UserBody)userVector.elementAt(index)).getPanx()/100)){
			((UserBody)userVector.elementAt(index)).setArcherY(((UserBody)userVector.elementAt(index)).getArcherY()-3);
			((UserBody)userVector.elementAt(index)).setUser_modulenumber(2);
		}else if((arrowdistance - ((UserBody)userVector.elementAt(index)).getX()) >= (15*((UserBody)userVector.elementAt(index)).getPanx()/100) && 
				(arrowdistance - ((UserBody)userVector.elementAt(index)).getX()) < (20*((UserBody)userVector.elementAt(index)).getPanx()/100)){
			((UserBody)userVector.elementAt(index)).setArcherY(((UserBody)userVector.elementAt(index)).getArcherY()-2);
			((UserBody)userVector.elementAt(index)).setUser_modulenumber(3);
		}else if((arrowdistance - ((UserBody)userVector.elementAt(index)).getX()) >= (20*((UserBody)userVector.elementAt(index)).getPanx()/100) && 
				(arrowdistance - ((UserBody)userVector.elementAt(index)).getX()) < (25*((UserBody)userVector.elementAt(index)).getPanx()/100)){
			((UserBody)userVector.elementAt(index)).setArcherY(((UserBody)userVector.elementAt(index)).getArcherY()-1);
			((UserBody)userVector.elementAt(index)).setUser_modulenumber(4);
		}else if((arrowdistance - ((UserBody)userVector.elementAt(index)).getX()) >= (25*((UserBody)userVector.elementAt(index)).getPanx()/100) && 
				(arrowdistance - ((UserBody)userVector.elementAt(index)).getX()) < (35*((UserBody)userVector.elementAt(index)).getPanx()/100)){
			((UserBody)userVector.elementAt(index)).setArcherY(((UserBody)userVector.elementAt(index)).getArcherY());
			((UserBody)userVector.elementAt(index)).setUser_modulenumber(5);
		}else if((arrowdistance - ((UserBody)userVector.elementAt(index)).getX()) >= (35*((UserBody)userVector.elementAt(index)).getPanx()/100) && 
				(arrowdistance - ((UserBody)userVector.elementAt(index)).getX()) < (40*((UserBody)userVector.elementAt(index)).getPanx()/100)){
			((UserBody)userVector.elementAt(index)).setArcherY(((UserBody)userVector.elementAt(index)).getArcherY()+2);
			((UserBody)userVector.elementAt(index)).setUser_modulenumber(6);
		}else if((arrowdistance - ((UserBody)userVector.elementAt(index)).getX()) >= (40*((UserBody)userVector.elementAt(index)).getPanx()/100) && 
				(arrowdistance - ((UserBody)userVector.elementAt(index)).getX()) < (45*((UserBody)userVector.elementAt(index)).getPanx()/100)){
			((UserBody)userVector.elementAt(index)).setArcherY(((UserBody)userVector.elementAt(index)).getArcherY()+3);
			((UserBody)userVector.elementAt(index)).setUser_modulenumber(7);
		}else if((arrowdistance - ((UserBody)userVector.elementAt(index)).getX()) >= (45*((UserBody)userVector.elementAt(index)).getPanx()/100) && 
				(arrowdistance - ((UserBody)userVector.elementAt(index)).getX()) < (50*((UserBody)userVector.elementAt(index)).getPanx()/100)){
			((UserBody)userVector.elementAt(index)).setArcherY(((UserBody)userVector.elementAt(index)).getArcherY()+4);
			((UserBody)userVector.elementAt(index)).setUser_modulenumber(8);
		}else if((arrowdistance - ((UserBody)userVector.elementAt(index)).getX()) >= (50*((UserBody)userVector.elementAt(index)).getPanx()/100)){
			((UserBody)userVector.elementAt(index)).setArcherY(((UserBody)userVector.elementAt(index)).getArcherY()+5);
			((UserBody)userVector.elementAt(index)).setUser_modulenumber(9);
		}
	}
	
	/**
	 * Mirror for enemy arrows, with d = archer x - arrowdistance and different bands. Up to 10%
	 * matches the player side; from there it moves up 3 until 20%, up 2 until 25% and up 1 until
	 * 35%, then stays level until 40%. It then moves down 2, 3 and 4 px in 5% bands up to 55%, and
	 * down 5 px beyond. Example: panx 100 and d 12 fall in the 10% to 20% band, so y drops by 3
	 * and module 2 is used.
	 */
	private void archerenemyTrajectory(int index, int arrowdistance){
		int midPoint = (((EnemyBody)enemyVector.elementAt(index)).getPanx()/2);
		if((arrowdistance - ((EnemyBody)enemyVector.elementAt(index)).getX()) < midPoint)
		{
		}
		if(((EnemyBody)enemyVector.elementAt(index)).getX() - arrowdistance < (5*((EnemyBody)enemyVector.elementAt(index)).getPanx()/100)){
			((EnemyBody)enemyVector.elementAt(index)).setArcherY(((EnemyBody)enemyVector.elementAt(index)).getArcherY()-5);
			((EnemyBody)enemyVector.elementAt(index)).setEnemy_module_no(0);
		}else if((((EnemyBody)enemyVector.elementAt(index)).getX() - arrowdistance) >= (5*((EnemyBody)enemyVector.elementAt(index)).getPanx()/100) && 
				(((EnemyBody)enemyVector.elementAt(index)).getX() - arrowdistance) < (10*((EnemyBody)enemyVector.elementAt(index)).getPanx()/100)){
			((EnemyBody)enemyVector.elementAt(index)).setArcherY(((EnemyBody)enemyVector.elementAt(index)).getArcherY()-4);
			((EnemyBody)enemyVector.elementAt(index)).setEnemy_module_no(1);
		}else if((((EnemyBody)enemyVector.elementAt(index)).getX() - arrowdistance) >= (10*((EnemyBody)enemyVector.elementAt(index)).getPanx()/100) && 
				(((EnemyBody)enemyVector.elementAt(index)).getX() - arrowdistance) < (20*((EnemyBody)enemyVector.elementAt(index)).getPanx()/100)){
			((EnemyBody)enemyVector.elementAt(index)).setArcherY(((EnemyBody)enemyVector.elementAt(index)).getArcherY()-3);
			((EnemyBody)enemyVector.elementAt(index)).setEnemy_module_no(2);
		}else if((((EnemyBody)enemyVector.elementAt(index)).getX() - arrowdistance) >= (20*((EnemyBody)enemyVector.elementAt(index)).getPanx()/100) && 
				(((EnemyBody)enemyVector.elementAt(index)).getX() - arrowdistance) < (25*((EnemyBody)enemyVector.elementAt(index)).getPanx()/100)){
			((EnemyBody)enemyVector.elementAt(index)).setArcherY(((EnemyBody)enemyVector.elementAt(index)).getArcherY()-2);
			((EnemyBody)enemyVector.elementAt(index)).setEnemy_module_no(3);
		}else if((((EnemyBody)enemyVector.elementAt(index)).getX() - arrowdistance) >= (25*((EnemyBody)enemyVector.elementAt(index)).getPanx()/100) && 
				(((EnemyBody)enemyVector.elementAt(index)).getX() - arrowdistance) < (35*((EnemyBody)enemyVector.elementAt(index)).getPanx()/100)){
			((EnemyBody)enemyVector.elementAt(index)).setArcherY(((EnemyBody)enemyVector.elementAt(index)).getArcherY()-1);
			((EnemyBody)enemyVector.elementAt(index)).setEnemy_module_no(4);
		}else if((((EnemyBody)enemyVector.elementAt(index)).getX() - arrowdistance) >= (35*((EnemyBody)enemyVector.elementAt(index)).getPanx()/100) && 
				(((EnemyBody)enemyVector.elementAt(index)).getX() - arrowdistance) < (40*((EnemyBody)enemyVector.elementAt(index)).getPanx()/100)){
			((EnemyBody)enemyVector.elementAt(index)).setArcherY(((EnemyBody)enemyVector.elementAt(index)).getArcherY());
			((EnemyBody)enemyVector.elementAt(index)).setEnemy_module_no(5);
		}else if((((EnemyBody)enemyVector.elementAt(index)).getX() - arrowdistance) >= (40*((EnemyBody)enemyVector.elementAt(index)).getPanx()/100) && 
				(((EnemyBody)enemyVector.elementAt(index)).getX() - arrowdistance) < (45*((EnemyBody)enemyVector.elementAt(index)).getPanx()/100)){
			((EnemyBody)enemyVector.elementAt(index)).setArcherY(((EnemyBody)enemyVector.elementAt(index)).getArcherY()+2);
			((EnemyBody)enemyVector.elementAt(index)).setEnemy_module_no(6);
		}else if((((EnemyBody)enemyVector.elementAt(index)).getX() - arrowdistance) >= (45*((EnemyBody)enemyVector.elementAt(index)).getPanx()/100) && 
				(((EnemyBody)enemyVector.elementAt(index)).getX() - arrowdistance) < (50*((EnemyBody)enemyVector.elementAt(index)).getPanx()/100)){
			((EnemyBody)enemyVector.elementAt(index)).setArcherY(((EnemyBody)enemyVector.elementAt(index)).getArcherY()+3);
			((EnemyBody)enemyVector.elementAt(index)).setEnemy_module_no(7);
		}else if((((EnemyBody)enemyVector.elementAt(index)).getX() - arrowdistance) >= (50*((EnemyBody)enemyVector.elementAt(index)).getPanx()/100) && 
				(((EnemyBody)enemyVector.elementAt(index)).getX() - arrowdistance) < (55*((EnemyBody)enemyVector.elementAt(index)).getPanx()/100)){
			((EnemyBody)enemyVector.elementAt(index)).setArcherY(((EnemyBody)enemyVector.elementAt(index)).getArcherY()+4);
			((EnemyBody)enemyVector.elementAt(index)).setEnemy_module_no(8);
		}else if((((EnemyBody)enemyVector.elementAt(index)).getX() - arrowdistance) >= (50*((EnemyBody)enemyVector.elementAt(index)).getPanx()/100)){
			((EnemyBody)enemyVector.elementAt(index)).setArcherY(((EnemyBody)enemyVector.elementAt(index)).getArcherY()+5);
			((EnemyBody)enemyVector.elementAt(index)).setEnemy_module_no(9);
		}
	}

	private void userRockPath(Graphics g, int rockX, int rockY, int index) {
		// add and add1 shift and widen the enemy hit window per type.
		int add=0;
		int add1=0;
		if(!(enemyVector.isEmpty()))
		{
			// A rock hits an enemy when it is at or below the enemy's y and its x + 10 lies
			// between enemy x + add and enemy x + 10 + add1. Catapults are hit from 100 px left,
			// knights from 5 px right over a 55 px span, and others from 10 px left. Example: a
			// swordsman at 400 is hit by a rock at x 380 to 400.
			for(int y=0;y<enemyVector.size();y++)
			{
				if(((EnemyBody)enemyVector.elementAt(y)).getId()==3)
				{
					add=-100;
					add1=0;
				}else if(((EnemyBody)enemyVector.elementAt(y)).getId()==4)
				{
					add=5;
					add1=50;
				}
				else
				{
					add=-10;
					add1=0;
				}
				if(((UserBody)userVector.elementAt(index)).getRockY()>=((EnemyBody)enemyVector.elementAt(y)).getY() && (((UserBody)userVector.elementAt(index)).getRockX()+10)>=((EnemyBody)enemyVector.elementAt(y)).getX()+add && (((UserBody)userVector.elementAt(index)).getRockX()+10)<=(((EnemyBody)enemyVector.elementAt(y)).getX()+10+add1))
				{
					// Rock damage uses attacker id 7. removeEnemy only marks the death, so
					// elementAt(y) still refers to the same enemy afterwards.
					EnemyBody.enemyHealth(((EnemyBody)enemyVector.elementAt(y)).getId(),7);
					removeEnemy(y,((UserBody)userVector.elementAt(index)).getId());
					// Only a catapult hit ends the throw. Any other enemy hit stays under a rock
					// that keeps flying and can be hit again next frame.
					if(((EnemyBody)enemyVector.elementAt(y)).getId()==3)
					{
						((UserBody)userVector.elementAt(index)).setRockX(((UserBody)userVector.elementAt(index)).getX()+125);
						((UserBody)userVector.elementAt(index)).setRockY(((UserBody)userVector.elementAt(index)).getY()-5);
						((UserBody)userVector.elementAt(index)).getattackAnimobject().reset();
						firstenemy_X=0;
						attack=false;
						if(((UserBody)userVector.elementAt(index)).getAnim() != 11)
							((UserBody)userVector.elementAt(index)).setAnim(9);

					}
				}
			}
		}
		// The rock resets once its distance from the launch spot (x + 125) reaches
		// Constant.userRockslidelimit. The tests from here on use the rockX and rockY passed in,
		// the position before this call changed the rock.
		if((rockX-125)-((UserBody)userVector.elementAt(index)).getX()>=Constant.userRockslidelimit)
		{
			((UserBody)userVector.elementAt(index)).setRockX(((UserBody)userVector.elementAt(index)).getX()+125);
			((UserBody)userVector.elementAt(index)).setRockY(((UserBody)userVector.elementAt(index)).getY()-5);
			((UserBody)userVector.elementAt(index)).getattackAnimobject().reset();
			firstenemy_X=0;
			attack=false;
			if(((UserBody)userVector.elementAt(index)).getAnim() != 11)
				((UserBody)userVector.elementAt(index)).setAnim(9);
		}
		else if(((UserBody)userVector.elementAt(index)).getattackAnimobject().isAnimationOver())
		{
			// Once the launch animation ends, the rock is drawn with module 27 on the ground line
			// beneath it and moves 4 px right plus diff_panX per frame.
			this.battleCanvas.catapultSheet.DrawModule(g, 27, ((UserBody)userVector.elementAt(index)).getRockX(), BattleCanvas.baseGroundY, 0);
			((UserBody)userVector.elementAt(index)).getrockAnimobject().render(g, ((UserBody)userVector.elementAt(index)).getRockX(),((UserBody)userVector.elementAt(index)).getRockY(), 0, true);
			((UserBody)userVector.elementAt(index)).setRockX(((UserBody)userVector.elementAt(index)).getRockX()+4+diff_panX);
		}
		// Past Constant.userRocklimit, the rock damages the enemy tower and returns; the catapult
		// goes back to attack if it is at its tower point, and otherwise walks.
		if(rockX>Constant.userRocklimit)
		{
			enemyTowerHealth(g,7);
			((UserBody)userVector.elementAt(index)).setRockX(((UserBody)userVector.elementAt(index)).getX()+125);
			((UserBody)userVector.elementAt(index)).setRockY(((UserBody)userVector.elementAt(index)).getY()-5);
			((UserBody)userVector.elementAt(index)).getattackAnimobject().reset();
			firstenemy_X=0;
			attack=false;
			if(((UserBody)userVector.elementAt(index)).getX() >= getTowerCollision(((UserBody)userVector.elementAt(index)).getId()))
			{if(((UserBody)userVector.elementAt(index)).getAnim() != 11)
				((UserBody)userVector.elementAt(index)).setAnim(10);
			}else
			{if(((UserBody)userVector.elementAt(index)).getAnim() != 11)
				((UserBody)userVector.elementAt(index)).setAnim(9);
			}
		}
		// The arc step uses rockX - panx. The lower bounds are percentages of baseScreenWidth, but
		// the upper bounds are whole multiples of it, so several tests can pass in one call; each
		// writes from the same rockY, and the last one wins. Example: a width of 240 and a
		// distance of 60 pass the 4, 12, 19 and 48 px bounds but not 72, so y ends at rockY + 9.
		if(rockX<Constant.userRocklimit && rockY<65*BattleCanvas.baseScreenHeight/100)
		{
			if(rockX-((UserBody)userVector.elementAt(index)).getPanx()<2*BattleCanvas.baseScreenWidth/100)
				((UserBody)userVector.elementAt(index)).setRockY(rockY-4);
			if(rockX-((UserBody)userVector.elementAt(index)).getPanx()>2*BattleCanvas.baseScreenWidth/100 && rockX-((UserBody)userVector.elementAt(index)).getPanx()<5*BattleCanvas.baseScreenWidth)
				((UserBody)userVector.elementAt(index)).setRockY(rockY-3);
			if(rockX-((UserBody)userVector.elementAt(index)).getPanx()>5*BattleCanvas.baseScreenWidth/100 && rockX-((UserBody)userVector.elementAt(index)).getPanx()<8*BattleCanvas.baseScreenWidth)
				((UserBody)userVector.elementAt(index)).setRockY(rockY-2);
			if(rockX-((UserBody)userVector.elementAt(index)).getPanx()>8*BattleCanvas.baseScreenWidth/100 && rockX-((UserBody)userVector.elementAt(index)).getPanx()<20*BattleCanvas.baseScreenWidth)
				((UserBody)userVector.elementAt(index)).setRockY(rockY+8);
			if(rockX-((UserBody)userVector.elementAt(index)).getPanx()>20*BattleCanvas.baseScreenWidth/100 && rockX-((UserBody)userVector.elementAt(index)).getPanx()<30*BattleCanvas.baseScreenWidth)
				((UserBody)userVector.elementAt(index)).setRockY(rockY+9);
			if(rockX-((UserBody)userVector.elementAt(index)).getPanx()>30*BattleCanvas.baseScreenWidth/100 && rockX-((UserBody)userVector.elementAt(index)).getPanx()<40*BattleCanvas.baseScreenWidth)
				((UserBody)userVector.elementAt(index)).setRockY(rockY+9);
			if(rockX-((UserBody)userVector.elementAt(index)).getPanx()>40*BattleCanvas.baseScreenWidth/100)
				((UserBody)userVector.elementAt(index)).setRockY(rockY+10);
		}
	}
	
	private void enemyRockPath(Graphics g, int rockX, int rockY, int index) {
		// A rock hits a player unit when it is at or below the unit's y and rock x - 30 lies
		// between unit x - 10 and unit x + add, with add 50 for catapults and 0 otherwise. Damage
		// uses attacker id 3.
		if(!(userVector.isEmpty()))
		{
			for(int y=0;y<userVector.size();y++)
			{
				int add=0;
				if(((UserBody)userVector.elementAt(y)).getId()==7)
				{
					add=50;
				}
				if(((EnemyBody)enemyVector.elementAt(index)).getRockY()>=((UserBody)userVector.elementAt(y)).getY() && (((EnemyBody)enemyVector.elementAt(index)).getRockX()-30)<=((UserBody)userVector.elementAt(y)).getX()+add && (((EnemyBody)enemyVector.elementAt(index)).getRockX()-30)>=(((UserBody)userVector.elementAt(y)).getX()-10))
				{
					UserBody.userHealth(((UserBody)userVector.elementAt(y)).getId(),3);
					removeUser(y,((EnemyBody)enemyVector.elementAt(index)).getId());
					// Only a hit on a player catapult ends the throw and clears the front tracker.
					if(((UserBody)userVector.elementAt(y)).getId()==7)
					{
						((EnemyBody)enemyVector.elementAt(index)).setRockX(((EnemyBody)enemyVector.elementAt(index)).getX()-125);
						((EnemyBody)enemyVector.elementAt(index)).setRockY(((EnemyBody)enemyVector.elementAt(index)).getY()-5);
						((EnemyBody)enemyVector.elementAt(index)).getAttackanimobject().reset();
						firstuser_X=0;
						attack=false;
						if(((EnemyBody)enemyVector.elementAt(index)).getAnim() != 11)
							((EnemyBody)enemyVector.elementAt(index)).setAnim(9);
					}
				}
			}
		}
		// The rock resets once panx - rockX exceeds Constant.enemyRockslidelimit.
		if(((EnemyBody)enemyVector.elementAt(index)).getPanx()-rockX>Constant.enemyRockslidelimit)
		{
			((EnemyBody)enemyVector.elementAt(index)).setRockX(((EnemyBody)enemyVector.elementAt(index)).getX()-125);
			((EnemyBody)enemyVector.elementAt(index)).setRockY(((EnemyBody)enemyVector.elementAt(index)).getY()-5);
			((EnemyBody)enemyVector.elementAt(index)).getAttackanimobject().reset();
			firstuser_X=0;
			attack=false;
			if(((EnemyBody)enemyVector.elementAt(index)).getAnim() != 11)
				((EnemyBody)enemyVector.elementAt(index)).setAnim(9);

		}
		else if(((EnemyBody)enemyVector.elementAt(index)).getAttackanimobject().isAnimationOver())
		{
			// Module 27 is drawn at rockX - 18 and baseGroundY - 5, and the rock moves 4 px left
			// plus diff_panX per frame.
			this.battleCanvas.catapultSheet.DrawModule(g, 27, ((EnemyBody)enemyVector.elementAt(index)).getRockX()-18, BattleCanvas.baseGroundY-5, 1);
			((EnemyBody)enemyVector.elementAt(index)).getRockanimobject().render(g, ((EnemyBody)enemyVector.elementAt(index)).getRockX(),((EnemyBody)enemyVector.elementAt(index)).getRockY(), 1, true);
			((EnemyBody)enemyVector.elementAt(index)).setRockX(((EnemyBody)enemyVector.elementAt(index)).getRockX()-4+diff_panX);
		}		if(rockX<Constant.enemyRocklimit)
		{
			// Below Constant.enemyRocklimit, the rock damages the player tower. The catapult's
			// left edge (x - 105) then decides between attack and walk.
			userTowerHealth(g,3);
			((EnemyBody)enemyVector.elementAt(index)).setRockX(((EnemyBody)enemyVector.elementAt(index)).getX()-125);
			((EnemyBody)enemyVector.elementAt(index)).setRockY(((EnemyBody)enemyVector.elementAt(index)).getY()-5);
			((EnemyBody)enemyVector.elementAt(index)).getAttackanimobject().reset();
			firstuser_X=0;
			attack=false;
			if(((EnemyBody)enemyVector.elementAt(index)).getX() -105 <= getTowerCollision(((EnemyBody)enemyVector.elementAt(index)).getId()))
			{if(((EnemyBody)enemyVector.elementAt(index)).getAnim() != 11)
				((EnemyBody)enemyVector.elementAt(index)).setAnim(10);
			}else
				{if(((EnemyBody)enemyVector.elementAt(index)).getAnim() != 11)
					((EnemyBody)enemyVector.elementAt(index)).setAnim(9);
			}
		}
		// Mirrors the player arc, using the distance panx - rockX and a 64% height limit; the same
		// last-passing-test rule applies.
		if(rockX>Constant.enemyRocklimit && rockY<64*BattleCanvas.baseScreenHeight/100)
		{
			if(((EnemyBody)enemyVector.elementAt(index)).getPanx() - rockX<2*BattleCanvas.baseScreenWidth/100)
				((EnemyBody)enemyVector.elementAt(index)).setRockY(rockY-4);
			if(((EnemyBody)enemyVector.elementAt(index)).getPanx()-rockX >2*BattleCanvas.baseScreenWidth/100 && ((EnemyBody)enemyVector.elementAt(index)).getPanx()-rockX <5*BattleCanvas.baseScreenWidth)
				((EnemyBody)enemyVector.elementAt(index)).setRockY(rockY-3);
			if(((EnemyBody)enemyVector.elementAt(index)).getPanx()-rockX >5*BattleCanvas.baseScreenWidth/100 && ((EnemyBody)enemyVector.elementAt(index)).getPanx()-rockX <8*BattleCanvas.baseScreenWidth)
				((EnemyBody)enemyVector.elementAt(index)).setRockY(rockY-2);
			if(((EnemyBody)enemyVector.elementAt(index)).getPanx()-rockX >8*BattleCanvas.baseScreenWidth/100 && ((EnemyBody)enemyVector.elementAt(index)).getPanx()-rockX <20*BattleCanvas.baseScreenWidth)
				((EnemyBody)enemyVector.elementAt(index)).setRockY(rockY+8);
			if(((EnemyBody)enemyVector.elementAt(index)).getPanx()-rockX >20*BattleCanvas.baseScreenWidth/100 && ((EnemyBody)enemyVector.elementAt(index)).getPanx()-rockX <30*BattleCanvas.baseScreenWidth)
				((EnemyBody)enemyVector.elementAt(index)).setRockY(rockY+9);
			if(((EnemyBody)enemyVector.elementAt(index)).getPanx()-rockX >30*BattleCanvas.baseScreenWidth/100 && ((EnemyBody)enemyVector.elementAt(index)).getPanx()-rockX <40*BattleCanvas.baseScreenWidth)
				((EnemyBody)enemyVector.elementAt(index)).setRockY(rockY+9);
			if(((EnemyBody)enemyVector.elementAt(index)).getPanx()-rockX >40*BattleCanvas.baseScreenWidth/100)
				((EnemyBody)enemyVector.elementAt(index)).setRockY(rockY+10);
		}
	}
/** This method is used for draw the filled parts of the user and enemy towers
 * 
 * @param g
 */
	public void filledTower(Graphics g)
	{
		// Draws stageLevel segments of the player bar leftward from 34 px left of screen centre,
		// and wallLevel segments of the enemy bar rightward from 34 px right, both at y 15. The
		// first segment uses frame 40, the second 41 and the rest 42. Example: widths w0 and w1
		// put segment 0 at centre - 34 - w0 and segment 1 at centre - 34 - w0 - w1. towerfillwidth
		// needs an entry for each level, up to 16.
		int a = 0;
		for(int i = 0;i < battleCanvas.stageLevel;i++)
		{
			if(battleCanvas.stageLevel > 0){
				if(i==0){
					this.battleCanvas.gameplaySprites.DrawFrame(g, 40, BattleCanvas.screenWidth/2-(34-a)-Constant.towerfillwidth[i], 15, 0);
				}else if(i==1){
					this.battleCanvas.gameplaySprites.DrawFrame(g, 41, BattleCanvas.screenWidth/2-(34-a)-Constant.towerfillwidth[i], 15, 0);
				}else {
					this.battleCanvas.gameplaySprites.DrawFrame(g, 42, BattleCanvas.screenWidth/2-(34-a)-Constant.towerfillwidth[i], 15, 0);
				}
				a -= Constant.towerfillwidth[i];
			}
			}
		
		int b = 0;
		for(int i = 0;i < battleCanvas.wallLevel;i++)
		{
			if(battleCanvas.wallLevel > 0){
				if(i==1){
				this.battleCanvas.gameplaySprites.DrawFrame(g, 41, BattleCanvas.screenWidth/2+(34+b)+Constant.towerfillwidth[i], 15, 1);
				}else if(i==0){
					this.battleCanvas.gameplaySprites.DrawFrame(g, 40, BattleCanvas.screenWidth/2+(34+b)+Constant.towerfillwidth[i], 15, 1);
				}
				else{
					this.battleCanvas.gameplaySprites.DrawFrame(g, 42, BattleCanvas.screenWidth/2+(34+b)+Constant.towerfillwidth[i], 15, 1);
				}
				b += Constant.towerfillwidth[i];
			}
			}
	}
	/**
	 * Raises each fill level by at most one per call when its damage counter passes filldiff times
	 * the next level, capped at 16. Example: with filldiff 10 and a counter of 25, stageLevel goes
	 * from 0 to 1, then to 2 on the next call, and stops there because 25 is not above 30.
	 */
	public void fillTower(Graphics g)
	{
		if(usertower_ctr > 0){
			if(usertower_ctr > Constant.filldiff*(battleCanvas.stageLevel+1) && battleCanvas.stageLevel < 16){
				battleCanvas.stageLevel++;
			}
		}
		if(enemytower_ctr > 0){
			if(enemytower_ctr > Constant.filldiff*(battleCanvas.wallLevel+1) && battleCanvas.wallLevel < 16){
				battleCanvas.wallLevel++;
			}
		}
	}
	/**
	 * Builds the draw order for player units. The key is charcterheight[type slot] + y, with slots
	 * swordsman 0, archer 1, knight 2, catapult 3. A copy of the keys is sorted with quickSort,
	 * and each sorted key is matched back to a vector index not taken by an earlier position.
	 * Example: keys [50, 30, 50] sort to [30, 50, 50] and give indexUarr [1, 0, 2]. An empty
	 * vector leaves indexUarr as it was.
	 */
	private void sortingofUY(){
		int height=0;
		if(!userVector.isEmpty())
			{
			int arr[]=new int[userVector.size()];
			int arrnew[]=new int[userVector.size()];
			indexUarr=new int[userVector.size()];
			for(int j=0;j<userVector.size();j++)
				{
					height=0;
					int typeSlot=0;
					switch(((UserBody)userVector.elementAt(j)).getId()){
					case 5: typeSlot=0;
							break;
					case 6: typeSlot=1;
							break;
					case 7: typeSlot=3;
							break;
					case 8: typeSlot=2;
							break;
					}
					height=Constant.charcterheight[typeSlot];
					arr[j]=height+((UserBody)userVector.elementAt(j)).getY();
					arrnew[j]=height+((UserBody)userVector.elementAt(j)).getY();
					height=0;
					continue;
				}
				quickSort(arrnew, 0, userVector.size()-1);
				for(int j=0;j<userVector.size();j++)
				{
					
				}
				
				for(int j=0;j<userVector.size();j++)
				{
					boolean dirtyflag=false;
					for(int i=0;i<userVector.size();i++)
					{
						if(arrnew[j]==arr[i])
						{
							indexUarr[j]=i;
							dirtyflag=false;
							// Earlier positions are checked so that equal keys map to distinct
							// units; a taken index sends the scan on to the next i.
							for(int k=0;k<j;k++)
							{
								if(indexUarr[j]==indexUarr[k])
								{
									dirtyflag=true;
								}
							}
							if(dirtyflag)
								continue;
							else
								break;
						}
					}
					
				}
				for(int j=0;j<userVector.size();j++)
				{
				}
			}
	}
	/**
	 * Same procedure for enemies, writing indexEarr and mapping enemy ids 1 to 4 onto the same
	 * slots.
	 */
	private void sortingofEY(){
		int height=0;
		if(!enemyVector.isEmpty())
			{
				int arr[]=new int[enemyVector.size()];
				int arrnew[]=new int[enemyVector.size()];
				indexEarr=new int[enemyVector.size()];
				for(int j=0;j<enemyVector.size();j++)
				{
					height=0;
					int typeSlot=0;
					switch(((EnemyBody)enemyVector.elementAt(j)).getId()){
					case 1: typeSlot=0;
							break;
					case 2: typeSlot=1;
							break;
					case 3: typeSlot=3;
							break;
					case 4: typeSlot=2;
							break;
					}
					height=Constant.charcterheight[typeSlot];
					arr[j]=height+((EnemyBody)enemyVector.elementAt(j)).getY();
					arrnew[j]=height+((EnemyBody)enemyVector.elementAt(j)).getY();
					height =0;
					continue;
				}
				quickSort(arrnew,0, enemyVector.size()-1);
				for(int j=0;j<enemyVector.size();j++)
				{
				}
				
				for(int j=0;j<enemyVector.size();j++)
				{
					boolean dirtyflag=false;
					for(int i=0;i<enemyVector.size();i++)
					{
						if(arrnew[j]==arr[i])
						{
							indexEarr[j]=i;
							dirtyflag=false;
							// As on the player side, a match already used by an earlier position
							// is skipped so duplicate keys get different units.
							for(int k=0;k<j;k++)
							{
								if(indexEarr[j]==indexEarr[k])
								{
									dirtyflag=true;
								}
							}
							if(dirtyflag)
								continue;
							else
								break;
						}
					}
				}
				for(int j=0;j<enemyVector.size();j++)
				{ }
			}
	}
}
