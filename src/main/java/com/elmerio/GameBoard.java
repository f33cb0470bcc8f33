package com.elmerio;

import gtantra.GAnim;

import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class GameBoard {
	static int pre_panX=0;
	private GameCanvas gameCanvas;
	public Vector spawnQueue,effectQueue;
	int frameTick,damageDone,e_id,u_id,USER_ANIMATION,ENEMY_ANIMATION,lastSpawnTime=0,cooldownFrames=180,killCount,lostCount;
	long time;
	boolean running=true,panning=false;
	int enemyIndex,userIndex,userid,enemyid,firstenemy_Y;
	static int catapultActive=0;
	int spawnTimer,wavesCleared,diff_panX;
	int shotCount=0,hitCount=0,bonusCount,missCount,comboCount,pendingCount,u_index;
	int SET_INDEX=0;
	int selectedIndex=0;
	int groupCount=1;
	int limit=2,rolledTotal=0;
	boolean attack=false;
	int SUBSET_INDEX=0;
	RecordStorage recordStorage;

	public GameBoard(GameCanvas gameCanvas)
	{
		this.gameCanvas=gameCanvas;
		spawnQueue=new Vector();
		effectQueue=new Vector();
		recordStorage = new RecordStorage();
	}
	private void reset_INDEX()
	{
		this.gameCanvas.nextRoll();
		selectedIndex=0;
		groupCount=1;
		limit=2;
		frameTick=0;
	}
	private void SET_INDEX(int TYPE_INDEX,int NUMBER_INDEX,int TIME_INDEX)
	{
		this.selectedIndex=TYPE_INDEX;
		this.limit=TIME_INDEX;
		this.groupCount=NUMBER_INDEX;
		frameTick=0;
	}
	public void addRoll(int set)
	{
		this.SUBSET_INDEX=set;
	}
	public int get_subset()
	{
		return SUBSET_INDEX;
	}
	public void setWave(int set)
	{
		this.SET_INDEX=set;
	}
	public int currentLevelIndex()
	{
		return SET_INDEX;
	}
	int spawnCount=0;
	boolean newsub=false;
	boolean enemygen=false;
	void update()
	{
		enemygen=false;
		if((int)(System.currentTimeMillis()-this.gameCanvas.levelStartTime)>(Constant.ctime+500))
			this.gameCanvas.levelStartTime =System.currentTimeMillis();
		
		if(rolledTotal==Constant.ENEMY_GENERATION_SET1[currentLevelIndex()][get_subset()][groupCount])
		{
			if(limit+1!=Constant.ENEMY_GENERATION_SET1[currentLevelIndex()][get_subset()].length)
			{
				newsub=true;
				if(spawnCount>2)
					reset_INDEX();
				else
					SET_INDEX(selectedIndex+3,groupCount+3,limit+3);
				spawnCount++;
			}
			else
			{
				spawnCount=0;
				reset_INDEX();
			}
			rolledTotal=0;
		}
		else
			if((!newsub && (int)(System.currentTimeMillis()-this.gameCanvas.lastRollTime)>=Constant.cstime) 
					&& ((int)(System.currentTimeMillis()-this.gameCanvas.levelStartTime)>=Constant.ENEMY_GENERATION_SET1[currentLevelIndex()][get_subset()][limit]) ||
				(!newsub && Constant.ENEMY_GENERATION_SET1[currentLevelIndex()][get_subset()][limit]==0) 
				|| (newsub && (int)(System.currentTimeMillis()-this.gameCanvas.levelStartTime)>=Constant.ctime) || 
				(newsub && Constant.ENEMY_GENERATION_SET1[currentLevelIndex()][get_subset()][limit]==0))
			{

				if(frameTick==0)
				{
					newsub=false;
					enemygen=true;
					generateEnemy(Constant.ENEMY_GENERATION_SET1[currentLevelIndex()][get_subset()][selectedIndex]);
					this.gameCanvas.levelStartTime =System.currentTimeMillis();
					if(Constant.ENEMY_GENERATION_SET1[currentLevelIndex()][get_subset()][limit]!=0)
						frameTick=1;
				}
			}
			else
			{
				frameTick=0;
			}
	}

	public void drawSoldiers(Graphics g) {
		pre_panX=Constant.pan_X;
		if (!(spawnQueue.isEmpty())) {
			for (int i = 0; i < spawnQueue.size(); i++) {
				int id = ((EnemyBody) spawnQueue.elementAt(i)).getId();
				switch (id) {
				case 1:
					if (((EnemyBody) spawnQueue.elementAt(i)).getAnim() != 11 && ((EnemyBody) spawnQueue.elementAt(i)).getAnim() != 10) {
							Constant.ex = ((EnemyBody) spawnQueue.elementAt(i)).getX() - Constant.ENEMY_PROPERTY[0][3] + diff_panX;
							((EnemyBody) spawnQueue.elementAt(i)).setX(Constant.ex);
							((EnemyBody) spawnQueue.elementAt(i)).setY(((EnemyBody) spawnQueue.elementAt(i)).getY());
					} else if(((EnemyBody) spawnQueue.elementAt(i)).getAnim() == 10){
						((EnemyBody) spawnQueue.elementAt(i)).setX(((EnemyBody) spawnQueue.elementAt(i)).getX() + diff_panX);
						((EnemyBody) spawnQueue.elementAt(i)).setY(((EnemyBody) spawnQueue.elementAt(i)).getY());
					}
					break;
				case 2:
					if (((EnemyBody) spawnQueue.elementAt(i)).getAnim() != 9) {
						((EnemyBody) spawnQueue.elementAt(i)).setX(((EnemyBody) spawnQueue.elementAt(i)).getX() + diff_panX);
						((EnemyBody) spawnQueue.elementAt(i)).setY(((EnemyBody) spawnQueue.elementAt(i)).getY());
					} else {
						Constant.ex = ((EnemyBody) spawnQueue.elementAt(i)).getX() - Constant.ENEMY_PROPERTY[1][3] + diff_panX;
						((EnemyBody) spawnQueue.elementAt(i)).setX(Constant.ex);
						((EnemyBody) spawnQueue.elementAt(i)).setY(((EnemyBody) spawnQueue.elementAt(i)).getY());
						if (((EnemyBody) spawnQueue.elementAt(i)).getAnim() == 9) {
							((EnemyBody) spawnQueue.elementAt(i)).setArcherX(Constant.ex);
							((EnemyBody) spawnQueue.elementAt(i)).setArcherY(((EnemyBody) spawnQueue.elementAt(i)).getY() + 8);
						}

					}
					break;
				case 3:
					if (((EnemyBody) spawnQueue.elementAt(i)).getAnim() == 9) {
						Constant.ex = ((EnemyBody) spawnQueue.elementAt(i)).getX() - Constant.ENEMY_PROPERTY[2][3] + diff_panX;
						((EnemyBody) spawnQueue.elementAt(i)).setX(Constant.ex);
						((EnemyBody) spawnQueue.elementAt(i)).setY(((EnemyBody) spawnQueue.elementAt(i)).getY());
						((EnemyBody) spawnQueue.elementAt(i)).setRockX(Constant.ex - 125);
						((EnemyBody) spawnQueue.elementAt(i)).setRockY(((EnemyBody) spawnQueue.elementAt(i)).getY() - 2);
					} else {
						Constant.ex = ((EnemyBody) spawnQueue.elementAt(i)).getX() + diff_panX;
						((EnemyBody) spawnQueue.elementAt(i)).setX(Constant.ex);
						((EnemyBody) spawnQueue.elementAt(i)).setY(((EnemyBody) spawnQueue.elementAt(i)).getY());

					}
					break;
				case 4:
					if (((EnemyBody) spawnQueue.elementAt(i)).getAnim() != 11 && ((EnemyBody) spawnQueue.elementAt(i)).getAnim() != 10) {
							Constant.ex = ((EnemyBody) spawnQueue.elementAt(i)).getX() - Constant.ENEMY_PROPERTY[3][3] + diff_panX;
							((EnemyBody) spawnQueue.elementAt(i)).setX(Constant.ex);
							((EnemyBody) spawnQueue.elementAt(i)).setY(((EnemyBody) spawnQueue.elementAt(i)).getY());

					} else if(((EnemyBody) spawnQueue.elementAt(i)).getAnim() == 10){
						((EnemyBody) spawnQueue.elementAt(i)).setX(((EnemyBody) spawnQueue.elementAt(i)).getX() + diff_panX);
						((EnemyBody) spawnQueue.elementAt(i)).setY(((EnemyBody) spawnQueue.elementAt(i)).getY());
					}
					break;
				}
			}
		}
		if (!effectQueue.isEmpty()) {

			for (int i = 0; i < effectQueue.size(); i++) {
				switch (((UserBody) effectQueue.elementAt(i)).getId()) {
				case 5:
					if (((UserBody) effectQueue.elementAt(i)).getAnim() != 11 && ((UserBody) effectQueue.elementAt(i)).getAnim() != 10) {
							Constant.ux = ((UserBody) effectQueue.elementAt(i)).getX() + Constant.USER_PROPERTY[0][3] + diff_panX;
							((UserBody) effectQueue.elementAt(i)).setX(Constant.ux);
							((UserBody) effectQueue.elementAt(i)).setY(((UserBody) effectQueue.elementAt(i)).getY());

					} else if(((UserBody) effectQueue.elementAt(i)).getAnim() == 10){
						((UserBody) effectQueue.elementAt(i)).setX(((UserBody) effectQueue.elementAt(i)).getX() + diff_panX);
						((UserBody) effectQueue.elementAt(i)).setY(((UserBody) effectQueue.elementAt(i)).getY());
					}
					break;
				case 6:
					if (((UserBody) effectQueue.elementAt(i)).getAnim() != 9) {
							((UserBody) effectQueue.elementAt(i)).setX(((UserBody) effectQueue.elementAt(i)).getX() + diff_panX);
							((UserBody) effectQueue.elementAt(i)).setY(((UserBody) effectQueue.elementAt(i)).getY());

					} else {
							Constant.ux = ((UserBody) effectQueue.elementAt(i)).getX() + Constant.USER_PROPERTY[1][3] + diff_panX;
							((UserBody) effectQueue.elementAt(i)).setX(Constant.ux);
							((UserBody) effectQueue.elementAt(i)).setY(((UserBody) effectQueue.elementAt(i)).getY());
							if (((UserBody) effectQueue.elementAt(i)).getAnim() == 9) {
								((UserBody) effectQueue.elementAt(i)).setArcherX(Constant.ux);
								((UserBody) effectQueue.elementAt(i)).setArcherY(((UserBody) effectQueue.elementAt(i)).getY() + 8);
							}

					}
					break;
				case 7:
					if (((UserBody) effectQueue.elementAt(i)).getAnim() == 9) {
							Constant.ux = ((UserBody) effectQueue.elementAt(i)).getX() + Constant.USER_PROPERTY[2][3] + diff_panX;
							((UserBody) effectQueue.elementAt(i)).setX(Constant.ux);
							((UserBody) effectQueue.elementAt(i)).setY(((UserBody) effectQueue.elementAt(i)).getY());
							((UserBody) effectQueue.elementAt(i)).setRockX(Constant.ux + 125);
							((UserBody) effectQueue.elementAt(i)).setRockY(((UserBody) effectQueue.elementAt(i)).getY() - 5);

					} else {
							Constant.ux = ((UserBody) effectQueue.elementAt(i)).getX() + diff_panX;
							((UserBody) effectQueue.elementAt(i)).setX(Constant.ux);
							((UserBody) effectQueue.elementAt(i)).setY(((UserBody) effectQueue.elementAt(i)).getY());
					} 
					break;
				case 8:
					if (((UserBody) effectQueue.elementAt(i)).getAnim() != 11 && ((UserBody) effectQueue.elementAt(i)).getAnim() != 10) {
							Constant.ux = ((UserBody) effectQueue.elementAt(i)).getX() + Constant.USER_PROPERTY[3][3] + diff_panX;
							((UserBody) effectQueue.elementAt(i)).setX(Constant.ux);
							((UserBody) effectQueue.elementAt(i)).setY(((UserBody) effectQueue.elementAt(i)).getY());
					} else if(((UserBody) effectQueue.elementAt(i)).getAnim() == 10){
						((UserBody) effectQueue.elementAt(i)).setX(((UserBody) effectQueue.elementAt(i)).getX() + diff_panX);
						((UserBody) effectQueue.elementAt(i)).setY(((UserBody) effectQueue.elementAt(i)).getY());
					}
					break;
				}
			}
		}
		checkCollision(g);
	}

	/** This method is used to draw the enemy troops in order of their Y position
	 */
	
	public void drawArrows(Graphics g)
	{
		if(!spawnQueue.isEmpty())
		{
			for (int i = 0; i < spawnQueue.size(); i++) 
			{
				e_id=((EnemyBody)spawnQueue.elementAt(indexEarr[i])).getId();
				ENEMY_ANIMATION =((EnemyBody)spawnQueue.elementAt(indexEarr[i])).getAnim();
				switch(e_id)
				{
					case 1:this.gameCanvas.soldierSwordSheet.setCurrentPallete(1);
							switch(ENEMY_ANIMATION)
							{
								case 9: ((EnemyBody)spawnQueue.elementAt(indexEarr[i])).getWalkanimobject().render(g,((EnemyBody)spawnQueue.elementAt(indexEarr[i])).getX(),((EnemyBody)spawnQueue.elementAt(indexEarr[i])).getY(),1,true);
										 break;
								case 10: ((EnemyBody)spawnQueue.elementAt(indexEarr[i])).getAttackanimobject().render(g,((EnemyBody)spawnQueue.elementAt(indexEarr[i])).getX(),((EnemyBody)spawnQueue.elementAt(indexEarr[i])).getY(),1,true);
										 break;
								case 11: ((EnemyBody)spawnQueue.elementAt(indexEarr[i])).getDeadanimobject().render(g,((EnemyBody)spawnQueue.elementAt(indexEarr[i])).getX()+10,((EnemyBody)spawnQueue.elementAt(indexEarr[i])).getY()+5,1,false);
										 this.gameCanvas.coinFrame.render(g, ((EnemyBody)spawnQueue.elementAt(indexEarr[i])).getX()-12 ,((EnemyBody)spawnQueue.elementAt(indexEarr[i])).getY()-35,0,false);

										 if(((EnemyBody)spawnQueue.elementAt(indexEarr[i])).getEnemycount()>=10)
										 {
											 spawnQueue.removeElementAt(indexEarr[i]); 
											 sortingofEY();
										 }
										 else
											 ((EnemyBody)spawnQueue.elementAt(indexEarr[i])).setEnemycount(((EnemyBody)spawnQueue.elementAt(indexEarr[i])).getEnemycount()+1);
										 break;
							}
							break;
					case 2:this.gameCanvas.soldierArcherSheet.setCurrentPallete(1);
					try
					{
						if(((EnemyBody)spawnQueue.elementAt(indexEarr[i])).isDumpon())
						{
							this.gameCanvas.archerArrowSheet.DrawModule(g,10 ,((EnemyBody)spawnQueue.elementAt(indexEarr[i])).getDumpX()-11, ((EnemyBody)spawnQueue.elementAt(indexEarr[i])).getDumpY()+3,1);
						}
					}catch(Exception e){}
							switch(ENEMY_ANIMATION)
							{
								case 9: ((EnemyBody)spawnQueue.elementAt(indexEarr[i])).getWalkanimobject().render(g,((EnemyBody)spawnQueue.elementAt(indexEarr[i])).getX(),((EnemyBody)spawnQueue.elementAt(indexEarr[i])).getY(),1,true);
										 break;
								case 10: ((EnemyBody)spawnQueue.elementAt(indexEarr[i])).getAttackanimobject().render(g,((EnemyBody)spawnQueue.elementAt(indexEarr[i])).getX() + 9,((EnemyBody)spawnQueue.elementAt(indexEarr[i])).getY(),1,true);
										 break;
								case 11: if(((EnemyBody)spawnQueue.elementAt(indexEarr[i])).getshowtrajectory()){
											 enemyarcherPath(g,((EnemyBody)spawnQueue.elementAt(indexEarr[i])).getArcherX(),((EnemyBody)spawnQueue.elementAt(indexEarr[i])).getArcherY(),indexEarr[i]);
										 }
										 
										 this.gameCanvas.coinFrame.render(g, ((EnemyBody)spawnQueue.elementAt(indexEarr[i])).getX() ,((EnemyBody)spawnQueue.elementAt(indexEarr[i])).getY()-30,0,false);
										 ((EnemyBody)spawnQueue.elementAt(indexEarr[i])).deadanimobject.render(g,((EnemyBody)spawnQueue.elementAt(indexEarr[i])).getX(),((EnemyBody)spawnQueue.elementAt(indexEarr[i])).getY()+5,1,false);

										 if(((EnemyBody)spawnQueue.elementAt(indexEarr[i])).getEnemycount()>=10)
										 {
											 spawnQueue.removeElementAt(indexEarr[i]); 
											 sortingofEY();
										 }
										 else
											 ((EnemyBody)spawnQueue.elementAt(indexEarr[i])).setEnemycount(((EnemyBody)spawnQueue.elementAt(indexEarr[i])).getEnemycount()+1);
										 break;
								case 12: enemyarcherPath(g,((EnemyBody)spawnQueue.elementAt(indexEarr[i])).getArcherX(),((EnemyBody)spawnQueue.elementAt(indexEarr[i])).getArcherY(),indexEarr[i]);
										 this.gameCanvas.soldierArcherSheet.DrawFrame(g,2,((EnemyBody)spawnQueue.elementAt(indexEarr[i])).getX()-8,((EnemyBody)spawnQueue.elementAt(indexEarr[i])).getY(),1);
										 break;
							}
							break;
					case 3: this.gameCanvas.catapultSheet.setCurrentPallete(1);
							this.gameCanvas.catapultDestroySheet.setCurrentPallete(1);
							if(((EnemyBody)spawnQueue.elementAt(indexEarr[i])).isDestroy())
								((EnemyBody)spawnQueue.elementAt(indexEarr[i])).getDestroyAnim().render(g,((EnemyBody)spawnQueue.elementAt(indexEarr[i])).getX()-120,((EnemyBody)spawnQueue.elementAt(indexEarr[i])).getY()+60,0,true);
							switch(ENEMY_ANIMATION)
							{
								case 9: ((EnemyBody)spawnQueue.elementAt(indexEarr[i])).getWalkanimobject().render(g,((EnemyBody)spawnQueue.elementAt(indexEarr[i])).getX(),((EnemyBody)spawnQueue.elementAt(indexEarr[i])).getY(),1,true);
										 break;
								case 10: ((EnemyBody)spawnQueue.elementAt(indexEarr[i])).getAttackanimobject().render(g,((EnemyBody)spawnQueue.elementAt(indexEarr[i])).getX(),((EnemyBody)spawnQueue.elementAt(indexEarr[i])).getY(),1,true);
										 break;
								case 17: this.gameCanvas.catapultSheet.DrawFrame(g,8,((EnemyBody)spawnQueue.elementAt(indexEarr[i])).getX(),((EnemyBody)spawnQueue.elementAt(indexEarr[i])).getY(),1);
										 break;
								case 12: enemyRockPath(g,((EnemyBody)spawnQueue.elementAt(indexEarr[i])).getRockX(),((EnemyBody)spawnQueue.elementAt(indexEarr[i])).getRockY(),indexEarr[i]);
										 this.gameCanvas.catapultSheet.DrawFrame(g,8,((EnemyBody)spawnQueue.elementAt(indexEarr[i])).getX(),((EnemyBody)spawnQueue.elementAt(indexEarr[i])).getY(),1);
										 break;
								case 11: enemyRockPath(g,((EnemyBody)spawnQueue.elementAt(indexEarr[i])).getRockX(),((EnemyBody)spawnQueue.elementAt(indexEarr[i])).getRockY(),indexEarr[i]);
										 this.gameCanvas.coinFrame.render(g, ((EnemyBody)spawnQueue.elementAt(indexEarr[i])).getX() ,((EnemyBody)spawnQueue.elementAt(indexEarr[i])).getY(),0,false);
										 
										 ((EnemyBody)spawnQueue.elementAt(indexEarr[i])).getDeadanimobject().render(g,((EnemyBody)spawnQueue.elementAt(indexEarr[i])).getX(),((EnemyBody)spawnQueue.elementAt(indexEarr[i])).getY(),1,false);

										 if(((EnemyBody)spawnQueue.elementAt(indexEarr[i])).getEnemycount()>=10)
										 {
											 catapultActive-=1;
											 ((EnemyBody)spawnQueue.elementAt(indexEarr[i])).setDestroy(false);
											 spawnQueue.removeElementAt(indexEarr[i]); 
											 sortingofEY();
										 }
										 else
											 ((EnemyBody)spawnQueue.elementAt(indexEarr[i])).setEnemycount(((EnemyBody)spawnQueue.elementAt(indexEarr[i])).getEnemycount()+1);
										 break;
							}
							break;
					case 4: switch(ENEMY_ANIMATION)
							{
								case 9: ((EnemyBody)spawnQueue.elementAt(indexEarr[i])).getWalkanimobject().render(g,((EnemyBody)spawnQueue.elementAt(indexEarr[i])).getX(),((EnemyBody)spawnQueue.elementAt(indexEarr[i])).getY(),0,true);
										 break;
								case 10: if(((EnemyBody) spawnQueue.elementAt(indexEarr[i])).getX()<=getTowerCollision(((EnemyBody) spawnQueue.elementAt(indexEarr[i])).getId()))
										 {
											 ((EnemyBody)spawnQueue.elementAt(indexEarr[i])).gettowerattackanimobject().render(g,((EnemyBody)spawnQueue.elementAt(indexEarr[i])).getX(),((EnemyBody)spawnQueue.elementAt(indexEarr[i])).getY(),0,true);
										 }
										 else
											 ((EnemyBody)spawnQueue.elementAt(indexEarr[i])).getAttackanimobject().render(g,((EnemyBody)spawnQueue.elementAt(indexEarr[i])).getX(),((EnemyBody)spawnQueue.elementAt(indexEarr[i])).getY(),0,true);
										 break;
								case 11:
									this.gameCanvas.coinFrame.render(g, ((EnemyBody)spawnQueue.elementAt(indexEarr[i])).getX() ,((EnemyBody)spawnQueue.elementAt(indexEarr[i])).getY()-35,0,false);
									((EnemyBody)spawnQueue.elementAt(indexEarr[i])).getDeadanimobject().render(g,((EnemyBody)spawnQueue.elementAt(indexEarr[i])).getX(),((EnemyBody)spawnQueue.elementAt(indexEarr[i])).getY()-15,0,false);
									if(((EnemyBody)spawnQueue.elementAt(indexEarr[i])).getEnemycount()>=10)
									{
										spawnQueue.removeElementAt(indexEarr[i]); 
										archerEAttack=false;
										sortingofEY();
									}
									else
										((EnemyBody)spawnQueue.elementAt(indexEarr[i])).setEnemycount(((EnemyBody)spawnQueue.elementAt(indexEarr[i])).getEnemycount()+1);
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
     int i = left, j = right, tmp;
     int pivot = arr[(left + right) / 2];
     while (i <= j) {
           while (arr[i] < pivot)
                 i++;
           while (arr[j] > pivot)
                 j--;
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
	
	void quickSort(int[] arr, int left, int right) 
	{
     int index = partition(arr, left, right);
     if (left < index - 1)
           quickSort(arr, left, index - 1);
     if (index < right)
           quickSort(arr, index, right);
	}
	
  
	public void drawCatapults(Graphics g)
	{
		if(!effectQueue.isEmpty())
		{
			for (int j = 0; j < effectQueue.size(); j++)
			{	
			
				u_id=((UserBody)effectQueue.elementAt(indexUarr[j])).getId();
				USER_ANIMATION =((UserBody)effectQueue.elementAt(indexUarr[j])).getAnim();
				switch(u_id)
				{
					case 5: this.gameCanvas.soldierSwordSheet.setCurrentPallete(0);
							switch(USER_ANIMATION)
							{
								case 9: ((UserBody)effectQueue.elementAt(indexUarr[j])).getwalkAnimobject().render(g,((UserBody)effectQueue.elementAt(indexUarr[j])).getX(),((UserBody)effectQueue.elementAt(indexUarr[j])).getY(),0,true);
										 break;
								case 10: ((UserBody)effectQueue.elementAt(indexUarr[j])).getattackAnimobject().render(g, ((UserBody)effectQueue.elementAt(indexUarr[j])).getX(),((UserBody)effectQueue.elementAt(indexUarr[j])).getY(),0,true);
										 break;
								case 11: ((UserBody)effectQueue.elementAt(indexUarr[j])).getdeadAnimobject().render(g,((UserBody)effectQueue.elementAt(indexUarr[j])).getX()-2,((UserBody)effectQueue.elementAt(indexUarr[j])).getY()+5,0,false);
										 if(((UserBody)effectQueue.elementAt(indexUarr[j])).getUsercount()>=10)
										 {
											 effectQueue.removeElementAt(indexUarr[j]);
											 sortingofUY();
										 }
										 else
											 ((UserBody)effectQueue.elementAt(indexUarr[j])).setUsercount(((UserBody)effectQueue.elementAt(indexUarr[j])).getUsercount()+1);
										 break;
							}
							break;
					case 6:this.gameCanvas.soldierArcherSheet.setCurrentPallete(0);
					try
					{
						if(((UserBody)effectQueue.elementAt(indexUarr[j])).isDumpon())
						{
							this.gameCanvas.archerArrowSheet.DrawModule(g,10 ,((UserBody)effectQueue.elementAt(indexUarr[j])).getDumpX()+11, ((UserBody)effectQueue.elementAt(indexUarr[j])).getDumpY()+3,0);
						}
					}catch(Exception e){}
							switch(USER_ANIMATION)
							{
							case 9: ((UserBody)effectQueue.elementAt(indexUarr[j])).getwalkAnimobject().render(g,((UserBody)effectQueue.elementAt(indexUarr[j])).getX(),((UserBody)effectQueue.elementAt(indexUarr[j])).getY(),0,true);
								 	break;
							case 10: ((UserBody)effectQueue.elementAt(indexUarr[j])).getattackAnimobject().render(g,((UserBody)effectQueue.elementAt(indexUarr[j])).getX()-15,((UserBody)effectQueue.elementAt(indexUarr[j])).getY(),0,true);
									 break;
							case 11: if(((UserBody)effectQueue.elementAt(indexUarr[j])).getshowtrajectory()){
										userarcherPath(g,((UserBody)effectQueue.elementAt(indexUarr[j])).getArcherX(),((UserBody)effectQueue.elementAt(indexUarr[j])).getArcherY(),indexUarr[j]);
									}
									((UserBody)effectQueue.elementAt(indexUarr[j])).getdeadAnimobject().render(g,((UserBody)effectQueue.elementAt(indexUarr[j])).getX(),((UserBody)effectQueue.elementAt(indexUarr[j])).getY()+5,0,false);
									if(((UserBody)effectQueue.elementAt(indexUarr[j])).getUsercount()>=10)
									{
										effectQueue.removeElementAt(indexUarr[j]);
										sortingofUY();
									}
									else
										((UserBody)effectQueue.elementAt(indexUarr[j])).setUsercount(((UserBody)effectQueue.elementAt(indexUarr[j])).getUsercount()+1);
									 break;
							case 12: userarcherPath(g,((UserBody)effectQueue.elementAt(indexUarr[j])).getArcherX(),((UserBody)effectQueue.elementAt(indexUarr[j])).getArcherY(),indexUarr[j]);
								 	 this.gameCanvas.soldierArcherSheet.DrawFrame(g,2,((UserBody)effectQueue.elementAt(indexUarr[j])).getX()+3,((UserBody)effectQueue.elementAt(indexUarr[j])).getY(),0);
								 	 break;
						    }
							break;
					case 7:this.gameCanvas.catapultSheet.setCurrentPallete(0);
						   this.gameCanvas.catapultDestroySheet.setCurrentPallete(0);
						   if(((UserBody)effectQueue.elementAt(indexUarr[j])).isDestroy())
								((UserBody)effectQueue.elementAt(indexUarr[j])).getDestroyAnim().render(g,((UserBody)effectQueue.elementAt(indexUarr[j])).getX()+70,((UserBody)effectQueue.elementAt(indexUarr[j])).getY()+60,0,true);
						   
						   switch(USER_ANIMATION)
							{
								case 9: ((UserBody)effectQueue.elementAt(indexUarr[j])).getwalkAnimobject().render(g,((UserBody)effectQueue.elementAt(indexUarr[j])).getX(),((UserBody)effectQueue.elementAt(indexUarr[j])).getY(),0,true);
										 break;
								case 10: ((UserBody)effectQueue.elementAt(indexUarr[j])).getattackAnimobject().render(g,((UserBody)effectQueue.elementAt(indexUarr[j])).getX(),((UserBody)effectQueue.elementAt(indexUarr[j])).getY(),0,true);
										 break;
								case 17: this.gameCanvas.catapultSheet.DrawFrame(g,8,((UserBody)effectQueue.elementAt(indexUarr[j])).getX(),((UserBody)effectQueue.elementAt(indexUarr[j])).getY(),0);
										 break;
								case 12: userRockPath(g,((UserBody)effectQueue.elementAt(indexUarr[j])).getRockX(),((UserBody)effectQueue.elementAt(indexUarr[j])).getRockY(),indexUarr[j]);
										 this.gameCanvas.catapultSheet.DrawFrame(g,8,((UserBody)effectQueue.elementAt(indexUarr[j])).getX(),((UserBody)effectQueue.elementAt(indexUarr[j])).getY(),0);
										 break;
								case 11: userRockPath(g,((UserBody)effectQueue.elementAt(indexUarr[j])).getRockX(),((UserBody)effectQueue.elementAt(indexUarr[j])).getRockY(),indexUarr[j]);
										 
										 ((UserBody)effectQueue.elementAt(indexUarr[j])).getdeadAnimobject().render(g,((UserBody)effectQueue.elementAt(indexUarr[j])).getX(),((UserBody)effectQueue.elementAt(indexUarr[j])).getY(),0,false);
										 if(((UserBody)effectQueue.elementAt(indexUarr[j])).getUsercount()>=10)
										 {
											 catapultActive-=1;
											 ((UserBody)effectQueue.elementAt(indexUarr[j])).setDestroy(false);
											 effectQueue.removeElementAt(indexUarr[j]);
											 sortingofUY();
										 }
										 else
											 ((UserBody)effectQueue.elementAt(indexUarr[j])).setUsercount(((UserBody)effectQueue.elementAt(indexUarr[j])).getUsercount()+1);
										 break;
							}
							break;
					case 8:	switch(USER_ANIMATION)
							{
								case 9: ((UserBody)effectQueue.elementAt(indexUarr[j])).getwalkAnimobject().render(g,((UserBody)effectQueue.elementAt(indexUarr[j])).getX(),((UserBody)effectQueue.elementAt(indexUarr[j])).getY(),1,true);
										 break;
								case 10: if(((UserBody)effectQueue.elementAt(indexUarr[j])).getX()>=getTowerCollision(((UserBody)effectQueue.elementAt(indexUarr[j])).getId()))
										 {
											 ((UserBody)effectQueue.elementAt(indexUarr[j])).gettowerattackanimobject().render(g,((UserBody)effectQueue.elementAt(indexUarr[j])).getX(),((UserBody)effectQueue.elementAt(indexUarr[j])).getY(),1,true);
										 }
										 else
											 ((UserBody)effectQueue.elementAt(indexUarr[j])).getattackAnimobject().render(g,((UserBody)effectQueue.elementAt(indexUarr[j])).getX(),((UserBody)effectQueue.elementAt(indexUarr[j])).getY(),1,true);
										 break;
								case 11: ((UserBody)effectQueue.elementAt(indexUarr[j])).getdeadAnimobject().render(g,((UserBody)effectQueue.elementAt(indexUarr[j])).getX(),((UserBody)effectQueue.elementAt(indexUarr[j])).getY()-15,1,false);
										 if(((UserBody)effectQueue.elementAt(indexUarr[j])).getUsercount()>=50)
										 {
											 effectQueue.removeElementAt(indexUarr[j]);
											 sortingofUY();
											 archerUattack=false;
										 }
										 else
											 ((UserBody)effectQueue.elementAt(indexUarr[j])).setUsercount(((UserBody)effectQueue.elementAt(indexUarr[j])).getUsercount()+1);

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
		for(int y=0;y<spawnQueue.size();y++)
		{
			int add=0,adjust=0;
			if(((EnemyBody)spawnQueue.elementAt(y)).getId()==4)
			{
				adjust=25;
				add=10;
			}
			else if(((EnemyBody)spawnQueue.elementAt(y)).getId()==3)
			{
				adjust=30;
				add=-90;
			}else
				adjust=30;
			if((((UserBody)effectQueue.elementAt(index)).getArcherX()+adjust)>(((EnemyBody)spawnQueue.elementAt(y)).getX()+add)) 
			{
				if(((EnemyBody)spawnQueue.elementAt(y)).getX()<GameConfig.enemyBaseX)
				{
					EnemyBody.enemyHealth(((EnemyBody)spawnQueue.elementAt(y)).getId(),6);
					removeEnemy(y,((UserBody)effectQueue.elementAt(index)).getId());
				}
				((UserBody)effectQueue.elementAt(index)).setArcherX(((UserBody)effectQueue.elementAt(index)).getX());
				((UserBody)effectQueue.elementAt(index)).setArcherY(((UserBody)effectQueue.elementAt(index)).getY()+8);
				((UserBody)effectQueue.elementAt(index)).setIsinshoot(false);
				((UserBody)effectQueue.elementAt(index)).setshowtrajectory(false);
				shotIndex=0;
				((UserBody)effectQueue.elementAt(index)).getattackAnimobject().reset();
			}
		}
		if(((UserBody)effectQueue.elementAt(index)).getArcherY()>((UserBody)effectQueue.elementAt(index)).getY()+25 || ((UserBody)effectQueue.elementAt(index)).getArcherX()>GameCanvas.baseWidth)
		{
			if(((UserBody)effectQueue.elementAt(index)).getArcherX()>getTowerCollision(((UserBody)effectQueue.elementAt(index)).getId()))
				enemyTowerHealth(g,6);
			
			((UserBody)effectQueue.elementAt(index)).setDumpX(((UserBody)effectQueue.elementAt(index)).getArcherX());
			((UserBody)effectQueue.elementAt(index)).setDumpY(((UserBody)effectQueue.elementAt(index)).getArcherY());
			((UserBody)effectQueue.elementAt(index)).setDumpon(true);
			((UserBody)effectQueue.elementAt(index)).setArcherX(((UserBody)effectQueue.elementAt(index)).getX());
			((UserBody)effectQueue.elementAt(index)).setArcherY(((UserBody)effectQueue.elementAt(index)).getY()+8);
			((UserBody)effectQueue.elementAt(index)).setIsinshoot(false);
			((UserBody)effectQueue.elementAt(index)).setshowtrajectory(false);
			shotIndex=0;
			((UserBody)effectQueue.elementAt(index)).getattackAnimobject().reset();
		}
		((UserBody)effectQueue.elementAt(index)).setArcherX(((UserBody)effectQueue.elementAt(index)).getArcherX()+8);
		archeruserTrajectory(index,archerx);
		this.gameCanvas.archerArrowSheet.DrawModule(g,((UserBody)effectQueue.elementAt(index)).getUser_modulenumber(),((UserBody)effectQueue.elementAt(index)).getArcherX(),((UserBody)effectQueue.elementAt(index)).getArcherY(),0);
		this.gameCanvas.archerArrowSheet.DrawModule(g,11,((UserBody)effectQueue.elementAt(index)).getArcherX(),((UserBody)effectQueue.elementAt(index)).getY()+35,0);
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
		for(int y=0;y<effectQueue.size();y++)
		{
			int adjust;
			if(((UserBody)effectQueue.elementAt(y)).getId()==7)
			{
				adjust=30;
				val=100;
				if((((EnemyBody)spawnQueue.elementAt(index)).getArcherX()-adjust)<(((UserBody)effectQueue.elementAt(y)).getX()+val))
				{
					if(((UserBody)effectQueue.elementAt(y)).getX()>GameConfig.buttonSize)
					{
						UserBody.userHealth(((UserBody)effectQueue.elementAt(y)).getId(),2);
						removeUser(y,((EnemyBody)spawnQueue.elementAt(index)).getId());
					}
					((EnemyBody)spawnQueue.elementAt(index)).setArcherX(((EnemyBody)spawnQueue.elementAt(index)).getX());
					((EnemyBody)spawnQueue.elementAt(index)).setArcherY(((EnemyBody)spawnQueue.elementAt(index)).getY()+8);
					((EnemyBody)spawnQueue.elementAt(index)).setIsinshoot(false);
					((EnemyBody)spawnQueue.elementAt(index)).setshowtrajectory(false);
					((EnemyBody)spawnQueue.elementAt(index)).getAttackanimobject().reset();
				}
			}else
			{
				adjust=30;
				val=0;
			}
			if(((UserBody)effectQueue.elementAt(y)).getId()==8)
			{
				adjust=30;
				val=-10;
			}
			if((((EnemyBody)spawnQueue.elementAt(index)).getArcherX()-adjust)<(((UserBody)effectQueue.elementAt(y)).getX()+val) && ((EnemyBody)spawnQueue.elementAt(index)).getArcherX()>((UserBody)effectQueue.elementAt(y)).getX() && ((EnemyBody)spawnQueue.elementAt(index)).getArcherY()>=((UserBody)effectQueue.elementAt(y)).getY() && ((EnemyBody)spawnQueue.elementAt(index)).getArcherY()<=((UserBody)effectQueue.elementAt(y)).getY()+42)
				{
					if(((UserBody)effectQueue.elementAt(y)).getX()>GameConfig.buttonSize)
					{
						UserBody.userHealth(((UserBody)effectQueue.elementAt(y)).getId(),2);
						removeUser(y,((EnemyBody)spawnQueue.elementAt(index)).getId());
					}
					((EnemyBody)spawnQueue.elementAt(index)).setArcherX(((EnemyBody)spawnQueue.elementAt(index)).getX());
					((EnemyBody)spawnQueue.elementAt(index)).setArcherY(((EnemyBody)spawnQueue.elementAt(index)).getY()+8);
					((EnemyBody)spawnQueue.elementAt(index)).setDumpon(true);
					((EnemyBody)spawnQueue.elementAt(index)).setIsinshoot(false);
					((EnemyBody)spawnQueue.elementAt(index)).setshowtrajectory(false);
					((EnemyBody)spawnQueue.elementAt(index)).getAttackanimobject().reset();
				}
		}
		if(((EnemyBody)spawnQueue.elementAt(index)).getArcherY()>((EnemyBody)spawnQueue.elementAt(index)).getY()+20 || ((EnemyBody)spawnQueue.elementAt(index)).getArcherX()<20)
		{
			if(((EnemyBody)spawnQueue.elementAt(index)).getArcherX()<getTowerCollision(((EnemyBody)spawnQueue.elementAt(index)).getId()))
				userTowerHealth(g,((EnemyBody)spawnQueue.elementAt(index)).getId());
			
			((EnemyBody)spawnQueue.elementAt(index)).setDumpX(((EnemyBody)spawnQueue.elementAt(index)).getArcherX());
			((EnemyBody)spawnQueue.elementAt(index)).setDumpY(((EnemyBody)spawnQueue.elementAt(index)).getArcherY()); 
			((EnemyBody)spawnQueue.elementAt(index)).setDumpon(true);
			((EnemyBody)spawnQueue.elementAt(index)).setArcherX(((EnemyBody)spawnQueue.elementAt(index)).getX());
			((EnemyBody)spawnQueue.elementAt(index)).setArcherY(((EnemyBody)spawnQueue.elementAt(index)).getY()+8);
			((EnemyBody)spawnQueue.elementAt(index)).setIsinshoot(false);
			((EnemyBody)spawnQueue.elementAt(index)).setshowtrajectory(false);
			((EnemyBody)spawnQueue.elementAt(index)).getAttackanimobject().reset();
		}
		((EnemyBody)spawnQueue.elementAt(index)).setArcherX(((EnemyBody)spawnQueue.elementAt(index)).getArcherX()-8);
		archerenemyTrajectory(index,archerx);
		this.gameCanvas.archerArrowSheet.DrawModule(g,((EnemyBody)spawnQueue.elementAt(index)).getEnemy_module_no(),((EnemyBody)spawnQueue.elementAt(index)).getArcherX()-20,((EnemyBody)spawnQueue.elementAt(index)).getArcherY(),1);
		this.gameCanvas.archerArrowSheet.DrawModule(g,11,((EnemyBody)spawnQueue.elementAt(index)).getArcherX(),((EnemyBody)spawnQueue.elementAt(index)).getY()+35,1);

	}
	 boolean uhealthreduce=true,ehealthreduce=true;
	/** *************************************************************************************
	 * This method used for collision detection with troop
	 *************************************************************************************** */
	public void checkCollision(Graphics g) {
		int ENEMY_X = 0, USER_X = 0,USER_Y=0,ENEMY_Y=0;
		if(spawnQueue.isEmpty()){
			{
				enemyid=0;comboCount= GameCanvas.baseWidth;firstenemy_Y= GameCanvas.baseWidth;
			}
		}
		if(effectQueue.isEmpty()){
			{
				userid=0;bonusCount=0;missCount=0;
			}
		}
		if(comboCount==0)
		{comboCount= GameCanvas.baseWidth;firstenemy_Y= GameCanvas.baseWidth;}
		if(!effectQueue.isEmpty()) {
			
			for (int i = 0; i < effectQueue.size(); i++) {
				int user_id = ((UserBody) effectQueue.elementAt(i)).getId();
				switch (user_id) {
				case 5: 
					if(comboCount!=0)
						(((UserBody) effectQueue.elementAt(i))).setAnimatepoint(comboCount-((UserBody) effectQueue.elementAt(i)).getX());
					if((((UserBody) effectQueue.elementAt(i))).getAnim() != 11) {
							if((((UserBody) effectQueue.elementAt(i))).getAnimatepoint() <
									getCollisonPoint(((UserBody) effectQueue.elementAt(i)).getId(), enemyid,(((UserBody) effectQueue.elementAt(i)).getX())))
							{
								(((UserBody) effectQueue.elementAt(i))).setAnim(10);

								if(enemyid == 4){
									if(uhealthreduce)
									{EnemyBody.enemyHealth(enemyid, user_id);uhealthreduce=false;}
								} else{
									EnemyBody.enemyHealth(enemyid, user_id);
								}
								try{
									removeEnemy(pendingCount,((UserBody) effectQueue.elementAt(i)).getId());
								} catch(Exception e){
									if(pendingCount >0)
										pendingCount--;
								}
							}
							else {
								(((UserBody) effectQueue.elementAt(i))).setAnim(9);
							}
							if((((UserBody) effectQueue.elementAt(i))).getX() >= getTowerCollision(((UserBody) effectQueue.elementAt(i)).getId()))
							{
								(((UserBody) effectQueue.elementAt(i))).setAnim(10);
								enemyTowerHealth(g,((UserBody) effectQueue.elementAt(i)).getId());
							}
						}
						break;
				case 6: (((UserBody) effectQueue.elementAt(i))).setAnimatepoint(comboCount-((UserBody) effectQueue.elementAt(i)).getX());
						if((((UserBody) effectQueue.elementAt(i))).getAnim() != 11) {
							if((((UserBody) effectQueue.elementAt(i))).getAnimatepoint()<
									getCollisonPoint(((UserBody) effectQueue.elementAt(i)).getId(), enemyid,(((UserBody) effectQueue.elementAt(i)).getX())))
							{
								(((UserBody) effectQueue.elementAt(i))).setAnim(10);
								if((((UserBody) effectQueue.elementAt(i))).getattackAnimobject().isAnimationOver())
								{
									if(!(((UserBody) effectQueue.elementAt(i))).isIsinshoot())
										((UserBody) effectQueue.elementAt(i)).setPanx((((UserBody) effectQueue.elementAt(i))).getAnimatepoint());
									(((UserBody) effectQueue.elementAt(i))).setIsinshoot(true);
									(((UserBody) effectQueue.elementAt(i))).setAnim(12);
								}
							} else {
								if(!(((UserBody) effectQueue.elementAt(i))).isIsinshoot())
									(((UserBody) effectQueue.elementAt(i))).setAnim(9);
								else
									(((UserBody) effectQueue.elementAt(i))).setAnim(12);
							}
							if((((UserBody) effectQueue.elementAt(i))).getX() >= getTowerCollision(((UserBody) effectQueue.elementAt(i)).getId()))
							{
								(((UserBody) effectQueue.elementAt(i))).setAnim(10);
								if((((UserBody) effectQueue.elementAt(i))).getattackAnimobject().isAnimationOver()){
									(((UserBody) effectQueue.elementAt(i))).setAnim(12);
								}
							}
						}
						break;
				case 7:	if((((UserBody) effectQueue.elementAt(i))).getAnim() == 9) {
							(((UserBody) effectQueue.elementAt(i))).setDestroy(false);
							if(enemyid==3)
								(((UserBody) effectQueue.elementAt(i))).setAnimatepoint((comboCount -105) - ((UserBody) effectQueue.elementAt(i)).getX());
							else
								(((UserBody) effectQueue.elementAt(i))).setAnimatepoint(comboCount -((UserBody) effectQueue.elementAt(i)).getX());
							if((((UserBody) effectQueue.elementAt(i))).getX()>(GameConfig.gridStep*GameCanvas.screenWidth/100) && ((((UserBody) effectQueue.elementAt(i))).getAnimatepoint()<
									getCollisonPoint(((UserBody) effectQueue.elementAt(i)).getId(), enemyid,(((UserBody) effectQueue.elementAt(i)).getX()))))
							{
									(((UserBody) effectQueue.elementAt(i))).setAnim(10);
									((UserBody) effectQueue.elementAt(i)).setPanx(((UserBody)effectQueue.elementAt(i)).getX()+110);
							}
							else if((((UserBody) effectQueue.elementAt(i))).getX()>=(getTowerCollision(((UserBody) effectQueue.elementAt(i)).getId())))
							{
								(((UserBody) effectQueue.elementAt(i))).setAnim(10);
								((UserBody) effectQueue.elementAt(i)).setPanx(((UserBody)effectQueue.elementAt(i)).getX()+110);
							} else
									{
										(((UserBody) effectQueue.elementAt(i))).setAnim(9);
									}
						} else {
							if((((UserBody) effectQueue.elementAt(i))).getAnim() != 11 && (((UserBody) effectQueue.elementAt(i))).getattackAnimobject().isAnimationOver()) {
								(((UserBody) effectQueue.elementAt(i))).setAnim(12);
							}
						}
						break;
				case 8: (((UserBody) effectQueue.elementAt(i))).setAnimatepoint(comboCount-((UserBody) effectQueue.elementAt(i)).getX());

				if((((UserBody) effectQueue.elementAt(i))).getAnim() != 11) {
						if((((UserBody) effectQueue.elementAt(i))).getAnimatepoint()<
								getCollisonPoint(((UserBody) effectQueue.elementAt(i)).getId(), enemyid,(((UserBody) effectQueue.elementAt(i)).getX())))
						{
							(((UserBody) effectQueue.elementAt(i))).setAnim(10);
							EnemyBody.enemyHealth(enemyid, user_id);
							try{
								removeEnemy(pendingCount,((UserBody) effectQueue.elementAt(i)).getId());
							}catch(Exception e){
								if(pendingCount >0)
									pendingCount--;
							}
						}
						else {
							(((UserBody) effectQueue.elementAt(i))).setAnim(9);
						}
						if((((UserBody) effectQueue.elementAt(i))).getX() >= getTowerCollision(((UserBody) effectQueue.elementAt(i)).getId()))
						{
							(((UserBody) effectQueue.elementAt(i))).setAnim(10);
							enemyTowerHealth(g,((UserBody) effectQueue.elementAt(i)).getId());
						}
					}
						break;
				}
				if ((((UserBody) effectQueue.elementAt(i))).getAnim() != 11) {
					int charSlot = 0;
					switch (((UserBody) effectQueue.elementAt(i)).getId()) {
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
					if (((UserBody) effectQueue.elementAt(i)).getId() == 7) {
						USER_X = (((UserBody) effectQueue.elementAt(i)).getX() + Constant.charachterWidth[charSlot]);
						USER_Y = ((UserBody) effectQueue.elementAt(i)).getY();
					} else {
						USER_X = ((UserBody) effectQueue.elementAt(i)).getX();
						USER_Y = ((UserBody) effectQueue.elementAt(i)).getY();
					}
					if(bonusCount==0)
					{
						bonusCount=USER_X;missCount=USER_Y;
						u_index=i;userid=((UserBody)effectQueue.elementAt(u_index)).getId();
			}
					else
						if(USER_X>bonusCount)
					{
						bonusCount=USER_X;missCount=USER_Y;
						u_index=i;userid=((UserBody)effectQueue.elementAt(u_index)).getId();
					}
				}
				}
		}
		if(!spawnQueue.isEmpty())
		{
			for (int i = 0; i < spawnQueue.size(); i++) {
				int enemy_id=((EnemyBody)spawnQueue.elementAt(i)).getId();
				switch(enemy_id )
				{
					case 1: ((EnemyBody)spawnQueue.elementAt(i)).setAnimatepoint(((EnemyBody) spawnQueue.elementAt(i)).getX()-bonusCount);
							if(((EnemyBody)spawnQueue.elementAt(i)).getAnim() != 11)
							{
								{
									if(  ((EnemyBody) spawnQueue.elementAt(i)).getAnimatepoint()< 
										getCollisonPoint(((EnemyBody)spawnQueue.elementAt(i)).getId(),userid,(((EnemyBody) spawnQueue.elementAt(i)).getX())) )
									{
										((EnemyBody)spawnQueue.elementAt(i)).setAnim(10);
										if(userid == 8){
											if(ehealthreduce)
											{UserBody.userHealth(userid, enemy_id);ehealthreduce=false;}
										} else {
											UserBody.userHealth(userid, enemy_id);
										}
										try{
										removeUser(u_index,((EnemyBody)spawnQueue.elementAt(i)).getId());
										} catch(Exception e){
											if(u_index >0)
												u_index--;
										}
									}
									else
										((EnemyBody)spawnQueue.elementAt(i)).setAnim(9);
									if(((EnemyBody) spawnQueue.elementAt(i)).getX()<=getTowerCollision(((EnemyBody) spawnQueue.elementAt(i)).getId()))
									{
										((EnemyBody)spawnQueue.elementAt(i)).setAnim(10);
										userTowerHealth(g,((EnemyBody) spawnQueue.elementAt(i)).getId());
									}
								}
							}
							break;
					case 2: ((EnemyBody)spawnQueue.elementAt(i)).setAnimatepoint(((EnemyBody) spawnQueue.elementAt(i)).getX()-bonusCount);
							if(((EnemyBody)spawnQueue.elementAt(i)).getAnim() != 11)
							{
								if(  (((EnemyBody) spawnQueue.elementAt(i)).getAnimatepoint()< 
									getCollisonPoint(((EnemyBody)spawnQueue.elementAt(i)).getId(),userid,(((EnemyBody) spawnQueue.elementAt(i)).getX())))
										)
								{
									((EnemyBody)spawnQueue.elementAt(i)).setAnim(10);
									if((((EnemyBody) spawnQueue.elementAt(i)).getAttackanimobject()).isAnimationOver()){
										if(!((EnemyBody) spawnQueue.elementAt(i)).isIsinshoot())
											((EnemyBody) spawnQueue.elementAt(i)).setPanx(((EnemyBody) spawnQueue.elementAt(i)).getAnimatepoint());
										((EnemyBody)spawnQueue.elementAt(i)).setIsinshoot(true);
										((EnemyBody)spawnQueue.elementAt(i)).setAnim(12);
									}
								}
								else {	
									if(!((EnemyBody) spawnQueue.elementAt(i)).isIsinshoot())
										((EnemyBody)spawnQueue.elementAt(i)).setAnim(9);
									else
										((EnemyBody)spawnQueue.elementAt(i)).setAnim(12);
								}
								if(((EnemyBody) spawnQueue.elementAt(i)).getX()<=getTowerCollision(((EnemyBody) spawnQueue.elementAt(i)).getId()))
								{
									((EnemyBody)spawnQueue.elementAt(i)).setAnim(10);
									((EnemyBody) spawnQueue.elementAt(i)).setPanx(60);
									if((((EnemyBody) spawnQueue.elementAt(i)).getAttackanimobject()).isAnimationOver())
									{
										((EnemyBody)spawnQueue.elementAt(i)).setAnim(12);
									}
								}
							}
							break;
					case 3: if(((EnemyBody)spawnQueue.elementAt(i)).getAnim() == 9)
					{
						((EnemyBody)spawnQueue.elementAt(i)).setDestroy(false);
						((EnemyBody)spawnQueue.elementAt(i)).setAnimatepoint((((EnemyBody) spawnQueue.elementAt(i)).getX()-105)-bonusCount);
						if( (((EnemyBody) spawnQueue.elementAt(i)).getX())<(Constant.attacklim_ecat*GameCanvas.baseWidth/100) && (((EnemyBody) spawnQueue.elementAt(i)).getAnimatepoint()<
								getCollisonPoint(((EnemyBody)spawnQueue.elementAt(i)).getId(),userid,(((EnemyBody) spawnQueue.elementAt(i)).getX()))))
						{
							{
								((EnemyBody)spawnQueue.elementAt(i)).setAnim(10);
								((EnemyBody)spawnQueue.elementAt(i)).setPanx(((EnemyBody)spawnQueue.elementAt(i)).getX()-110);
							}
						}
						else if(((EnemyBody) spawnQueue.elementAt(i)).getX()-105<=getTowerCollision(((EnemyBody) spawnQueue.elementAt(i)).getId()))
						{
							{
								((EnemyBody)spawnQueue.elementAt(i)).setAnim(10);
									((EnemyBody)spawnQueue.elementAt(i)).setPanx(((EnemyBody)spawnQueue.elementAt(i)).getX()-110);
							}
						} 
						else
							{((EnemyBody)spawnQueue.elementAt(i)).setAnim(9);}
							
					}
					else{if(((EnemyBody)spawnQueue.elementAt(i)).getAnim() != 11)
						if((((EnemyBody)spawnQueue.elementAt(i)).getAttackanimobject()).isAnimationOver())
						{
							((EnemyBody)spawnQueue.elementAt(i)).setAnim(12);
						}
					}
							break;
					case 4:
							((EnemyBody)spawnQueue.elementAt(i)).setAnimatepoint(((EnemyBody) spawnQueue.elementAt(i)).getX()-bonusCount);
							if(((EnemyBody)spawnQueue.elementAt(i)).getAnim() != 11)
							{
								if(((EnemyBody) spawnQueue.elementAt(i)).getAnimatepoint()<
										getCollisonPoint(((EnemyBody)spawnQueue.elementAt(i)).getId(),userid,(((EnemyBody) spawnQueue.elementAt(i)).getX())))
								{
									((EnemyBody)spawnQueue.elementAt(i)).setAnim(10);
									UserBody.userHealth(userid, enemy_id);
									try{
										removeUser(u_index,((EnemyBody)spawnQueue.elementAt(i)).getId());
									}catch(Exception e){
										if(u_index >0)
											u_index--;
									}
								}
							
								else
									{((EnemyBody)spawnQueue.elementAt(i)).setAnim(9);}
								if(((EnemyBody) spawnQueue.elementAt(i)).getX()<=getTowerCollision(((EnemyBody) spawnQueue.elementAt(i)).getId()))
								{
									((EnemyBody)spawnQueue.elementAt(i)).setAnim(10);
									userTowerHealth(g,((EnemyBody) spawnQueue.elementAt(i)).getId());
								}
							}
						break;
				}
				if(((EnemyBody)spawnQueue.elementAt(i)).getAnim() != 11)
				{
					ENEMY_X = ((EnemyBody) spawnQueue.elementAt(i)).getX();
					if(ENEMY_X < comboCount){
						comboCount = ENEMY_X;
						pendingCount=i;
						enemyid= ((EnemyBody)spawnQueue.elementAt(pendingCount)).getId();
					} else if(comboCount==0){
						comboCount = ENEMY_X;
						pendingCount=i;
						enemyid= ((EnemyBody)spawnQueue.elementAt(pendingCount)).getId();
					}
				}
			}
		}		
	}
	int indexUarr[];
	int indexEarr[];
	/**This method is used for Generate the enemy troop of the given id
	 * in a randomly selected lane
	 * @param ENEMY_ID
	 */
	public void generateEnemy(int ENEMY_ID) {
		if(ENEMY_ID==2)
			Constant.ex=GameCanvas.baseWidth-55;
		else
			Constant.ex=GameCanvas.baseWidth-30;
		enemyIndex=randomInRange(0,3);
		if(ENEMY_ID == 3)
		{
			enemyIndex=4;
		}else if(ENEMY_ID == 4){
			enemyIndex=randomInRange(0,1);
		}else
			enemyIndex=randomInRange(0,3);
		switch(ENEMY_ID)
		{
		case 1:EnemyBody eb1 = new EnemyBody(ENEMY_ID,Constant.ex,GameConfig.menuLeftPositions[enemyIndex],9,new GAnim(gameCanvas.soldierSwordSheet,0),new GAnim(gameCanvas.soldierSwordSheet,1),new GAnim(gameCanvas.soldierSwordSheet,2),damageDone,0);
				spawnQueue.addElement(eb1);
				eb1=null;
				break;
		case 2:EnemyBody eb2 = new EnemyBody(ENEMY_ID,0, Constant.ex, GameConfig.menuLeftPositions[enemyIndex],lastSpawnTime+ GameCanvas.screenWidth, cooldownFrames,9, new GAnim(this.gameCanvas.soldierArcherSheet,0), new GAnim(this.gameCanvas.soldierArcherSheet,1),new GAnim(this.gameCanvas.soldierArcherSheet,2),damageDone,false,0,0,0,false);
				spawnQueue.addElement(eb2);
				eb2=null;
				break;
		case 3:EnemyBody eb3 = new EnemyBody(ENEMY_ID,GameCanvas.baseWidth,GameConfig.menuLeftPositions[enemyIndex],9, new GAnim(this.gameCanvas.catapultSheet,0),new GAnim(this.gameCanvas.catapultSheet,1),new GAnim(this.gameCanvas.catapultDestroySheet,1), new GAnim(this.gameCanvas.catapultSheet,2),new GAnim(this.gameCanvas.catapultDestroySheet,0), killCount, lostCount, damageDone,false,0,true);
				spawnQueue.addElement(eb3);
				eb3=null;
				catapultActive++;
				break;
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
				EnemyBody eb4 = new EnemyBody(ENEMY_ID,(GameCanvas.baseWidth-80),GameConfig.menuTopPositions[enemyIndex],9,new GAnim(this.gameCanvas.horseRiderSheet,id),new GAnim(this.gameCanvas.horseRiderSheet,id+1),new GAnim(this.gameCanvas.horseRiderSheet,id+2),new GAnim(this.gameCanvas.horseRiderSheet,id+3),damageDone,0);
				spawnQueue.addElement(eb4);
				eb4=null;
		}
		rolledTotal++;
		sortingofEY();
	}
	/**This method is used for Generate the selected user troop
	 * @param USER_ID
	 */
	public void spawnUnit(int USER_ID) {

		if(USER_ID==6)
			Constant.ux=55;
		else
			Constant.ux=45;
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

		case 5:ub = new UserBody(USER_ID, Constant.ux,GameConfig.menuRightPositions[userIndex],9,  new GAnim(this.gameCanvas.soldierSwordSheet,0),new GAnim(this.gameCanvas.soldierSwordSheet,1),new GAnim(this.gameCanvas.soldierSwordSheet,2),damageDone,0);
				effectQueue.addElement(ub);
				ub=null;
				Money.deductMoney(13);
				break;
		case 6:ub=new UserBody(USER_ID,0,Constant.ux,GameConfig.menuRightPositions[userIndex],lastSpawnTime,cooldownFrames,9,new GAnim(this.gameCanvas.soldierArcherSheet,0),new GAnim(this.gameCanvas.soldierArcherSheet,1),new GAnim(this.gameCanvas.soldierArcherSheet,2),damageDone,false,0,0,0,false);
			effectQueue.addElement(ub);
			ub=null;
			Money.deductMoney(14);
			break;
		case 7:ub=new UserBody(USER_ID, 0, GameConfig.menuRightPositions[userIndex],9,new GAnim(this.gameCanvas.catapultSheet,0), new GAnim(this.gameCanvas.catapultSheet,1),new GAnim(this.gameCanvas.catapultDestroySheet,1),new GAnim(this.gameCanvas.catapultSheet,2),new GAnim(this.gameCanvas.catapultDestroySheet,0),killCount,lostCount,damageDone,false,0);
			effectQueue.addElement(ub);
			ub=null;
			Money.deductMoney(15);
			catapultActive++;
			break;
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
		ub=new UserBody(USER_ID,80,GameConfig.menuBottomPositions[userIndex],9,new GAnim(this.gameCanvas.horseRiderSheet,id), new GAnim(this.gameCanvas.horseRiderSheet,id+1),new GAnim(this.gameCanvas.horseRiderSheet,id+2),new GAnim(this.gameCanvas.horseRiderSheet,id+3),damageDone,0);
			effectQueue.addElement(ub);
			ub=null;
			Money.deductMoney(16);
			break;
		}
		sortingofUY();
	}

	public static Random rand = new Random();
	public static int randomInRange(final int min, final int max)
	{
		int ra = Math.abs(rand.nextInt());
		if(ra < 0) ra = -ra;
		return ra % (max - min + 1) + min;
	}
	boolean archerUattack=false;
	/**This method is used for mark the remove of troop
	 * 
	 * @param index
	 * @param eid
	 */
	private void removeUser(int index,int eid)
	{
		if(effectQueue.size() != 0)
		{
			switch(((UserBody)effectQueue.elementAt(index)).getId())
			{
				case 5:	if(Constant.USER_PROPERTY[0][1] <= UserBody.u_swordhealth)
						{
							uhealthreduce=true;
							((UserBody)effectQueue.elementAt(index)).setAnim(11);
							UserBody.u_swordhealth=0;
							if(eid != 3)
								bonusCount=0;
						}
						break;
				case 6:	if(Constant.USER_PROPERTY[1][1] <= UserBody.u_archerhealth)
						{
							((UserBody)effectQueue.elementAt(index)).setAnim(11);
							UserBody.u_archerhealth=0;
							if(eid != 3)
								bonusCount=0;
						}
						break;
				case 7:	((UserBody)effectQueue.elementAt(index)).setDestroy(true);
						if(Constant.USER_PROPERTY[2][1] <= UserBody.u_catapulthealth)
						{
							((UserBody)effectQueue.elementAt(index)).setAnim(11);
							UserBody.u_catapulthealth=0;
							if(eid != 3)
								bonusCount=0;
						}
						break;
				case 8:	if(Constant.USER_PROPERTY[3][1] <= UserBody.u_knighthealth)
						{
							archerUattack=true;
							((UserBody)effectQueue.elementAt(index)).setAnim(11);
							UserBody.u_knighthealth=0;
							if(eid != 3)
								bonusCount=0;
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
	if(spawnQueue.size() != 0)
	{
		switch(((EnemyBody)spawnQueue.elementAt(index)).getId())
		{
			case 1:if(uid != 7 && (((EnemyBody)spawnQueue.elementAt(index)).getX()-comboCount) > Constant.ENEMY_PROPERTY[0][3])
					{
						if(((EnemyBody)spawnQueue.elementAt(index)).getAnim()!=11)
							comboCount= ((EnemyBody)spawnQueue.elementAt(index)).getX();
					}else
					if(Constant.ENEMY_PROPERTY[0][1] <=EnemyBody.e_swordhealth)
					{
						if(((EnemyBody)spawnQueue.elementAt(index)).getAnim()!=11)
							Money.addMoney(13);
						ehealthreduce= true;
						((EnemyBody)spawnQueue.elementAt(index)).setAnim(11);	
						this.gameCanvas.coinFrame.reset();
						this.gameCanvas.soldierFrame.reset();
						EnemyBody.e_swordhealth=0;
						if(uid !=7)
							comboCount=0;
					}
					break;
			case 2:if(uid != 7 && (((EnemyBody)spawnQueue.elementAt(index)).getX()-comboCount) > Constant.ENEMY_PROPERTY[1][3])
					{
						if(((EnemyBody)spawnQueue.elementAt(index)).getAnim()!=11)
							comboCount= ((EnemyBody)spawnQueue.elementAt(index)).getX();
					}else if(Constant.ENEMY_PROPERTY[1][1] <= EnemyBody.e_archerhealth)
					{
						if(((EnemyBody)spawnQueue.elementAt(index)).getAnim()!=11)
							Money.addMoney(14);
						
						((EnemyBody)spawnQueue.elementAt(index)).setAnim(11);
						this.gameCanvas.coinFrame.reset();
						this.gameCanvas.soldierFrame.reset();
						EnemyBody.e_archerhealth=0;
						if(uid !=7)
							comboCount=0;
					}
					break;
			case 3:((EnemyBody)spawnQueue.elementAt(index)).setDestroy(true);
					((EnemyBody)spawnQueue.elementAt(index)).setIsinshoot(true);
					if(Constant.ENEMY_PROPERTY[2][1] <= EnemyBody.e_catapulthealth)
					{

						if(((EnemyBody)spawnQueue.elementAt(index)).getAnim()!=11)
							Money.addMoney(15);
						((EnemyBody)spawnQueue.elementAt(index)).setAnim(11);
						this.gameCanvas.coinFrame.reset();
						this.gameCanvas.soldierFrame.reset();
						EnemyBody.e_catapulthealth=0;
						comboCount=0;
					}
					break;
			case 4:	if(uid != 7 && (((EnemyBody)spawnQueue.elementAt(index)).getX()-comboCount) > Constant.ENEMY_PROPERTY[3][3])
					{
						if(((EnemyBody)spawnQueue.elementAt(index)).getAnim()!=11)
							comboCount= ((EnemyBody)spawnQueue.elementAt(index)).getX();
					}else
					if(Constant.ENEMY_PROPERTY[3][1] <= EnemyBody.e_knighthealth)
					{
						archerEAttack=true;
						if(((EnemyBody)spawnQueue.elementAt(index)).getAnim()!=11)
							Money.addMoney(16);
						((EnemyBody)spawnQueue.elementAt(index)).setAnim(11);
						this.gameCanvas.coinFrame.reset();
						this.gameCanvas.soldierFrame.reset();
						EnemyBody.e_knighthealth=0;
						if(uid !=7)
							comboCount=0;
					}
					break;
		}
	}
	}
	/**This method is used for draw the present money.Using this
	 * user take the decision to select the troop.
	 * @param g
	 */
	public void drawTerrain(Graphics g){
		
		if(GameCanvas.screenState() != 23)
			GameCanvas.smallFont.drawString(g, ""+Constant.TOTALMONEY, (GameCanvas.screenWidth-(GameCanvas.smallFont.getStringWidth(""+Constant.TOTALMONEY)))/2, 6*GameCanvas.screenHeight/100, 0);
		this.gameCanvas.gameplaySheet.DrawModule(g, 6, (GameCanvas.screenWidth-28)/2, 1*GameCanvas.screenHeight/100, 1);
		if(GameCanvas.screenState() != 23)
			GameCanvas.soldierFrame.render(g, (-35*GameCanvas.screenWidth/100)+(GameCanvas.screenWidth-(GameCanvas.smallFont.getStringWidth(""+Constant.TOTALMONEY)))/2, -11*GameCanvas.screenHeight/100,0,false);
	}
	
	private int getTowerCollision(int id) 
	{
		int point=70;
			switch(id)
			{
				case 1:point=GameConfig.enemyStatsA[0][5];break;
				case 2:point=GameConfig.enemyStatsA[1][5];break;
				case 3:point=GameConfig.enemyStatsA[3][5];break;
				case 4:point=GameConfig.enemyStatsA[2][5];break;
				case 5:point=GameConfig.enemyStatsB[0][5];break;
				case 6:point=GameConfig.enemyStatsB[1][5];break;
				case 7:point=GameConfig.enemyStatsB[3][5];break;
				case 8:point=GameConfig.enemyStatsB[2][5];break;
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
		int point=50;
		if(id1 == 5 || id1 == 1)
			{
				switch(id2)
				{
					case 1:point=GameConfig.enemyStatsB[0][1];break;
					case 2:point=GameConfig.enemyStatsB[0][2];break;
					case 3:point=GameConfig.enemyStatsB[0][4];break;
					case 4:point=GameConfig.enemyStatsB[0][3];break;
					case 5:point=GameConfig.enemyStatsA[0][1];break;
					case 6:point=GameConfig.enemyStatsA[0][2];break;
					case 7:point=GameConfig.enemyStatsA[0][4];break;
					case 8:point=GameConfig.enemyStatsA[0][3];break;
				}
			}
		if(id1 == 8 || id1 == 4)
		{
			switch(id2)
			{
				case 1:point=GameConfig.enemyStatsB[2][1];break;
				case 2:point=GameConfig.enemyStatsB[2][2];break;
				case 3:point=GameConfig.enemyStatsB[2][4];break;
				case 4:point=GameConfig.enemyStatsB[2][3];break;
				case 5:point=GameConfig.enemyStatsA[2][1];break;
				case 6:point=GameConfig.enemyStatsA[2][2];break;
				case 7:point=GameConfig.enemyStatsA[2][4];break;
				case 8:point=GameConfig.enemyStatsA[2][3];break;
			}
		}
		if(id1 == 6 || id1 == 2)
		{
			switch(id2)
			{
				case 1:point=GameConfig.enemyStatsB[1][1];break;
				case 2:point=GameConfig.enemyStatsB[1][2];break;
				case 3:point=GameConfig.enemyStatsB[1][4];break;
				case 4:point=GameConfig.enemyStatsB[1][3];break;
				case 5:point=GameConfig.enemyStatsA[1][1];break;
				case 6:point=GameConfig.enemyStatsA[1][2];break;
				case 7:point=GameConfig.enemyStatsA[1][4];break;
				case 8:point=GameConfig.enemyStatsA[1][3];break;
				}
		}
		if(id1 == 7 || id1 == 3)
		{
			switch(id2)
			{
				case 1:point=GameConfig.enemyStatsB[3][1];break;
				case 2:point=GameConfig.enemyStatsB[3][2];break;
				case 3:point=GameConfig.enemyStatsB[3][4];break;
				case 4:point=GameConfig.enemyStatsB[3][3];break;
				case 5:point=GameConfig.enemyStatsA[3][1];break;
				case 6:point=GameConfig.enemyStatsA[3][2];break;
				case 7:point=GameConfig.enemyStatsA[3][4];break;
				case 8:point=GameConfig.enemyStatsA[3][3];break;
			}
		}

	return point;
	}
	/**This method is used for pan the camera towards enemy during the time of enemy genertaion
	 * @param x
	 * @param limit
	 */
	public void advance()
	{
		 if(running)
		 {
			  if(Constant.pan_X > -(GameCanvas.baseWidth-GameCanvas.screenWidth))
				  Constant.pan_X-=5;
			  else
				if(spawnQueue.size()>0)
					running=false;
		 }else {
				running=false;
				checkPosition();
		 }
	}
	public static int scrollOffset()
	{
		return Constant.pan_X;
	}
	boolean paaningdirection=false,finished;
	/**This method is used to pan the camera depends on the collision of troop
	 * 
	 */
	public void checkPosition()
	{
		int userspeed=1,enemyspeed=1,pann=0;
		if(!effectQueue.isEmpty())
		{
			if(userid==7)
			{
				pann=0;
			}
			else
				pann=0;
			if(bonusCount+pann>=(GameCanvas.baseWidth/8)-Constant.pan_X && (bonusCount+pann)<GameCanvas.baseWidth)
			{
				if(Constant.pan_X>-( GameCanvas.baseWidth-GameCanvas.screenWidth))
				{
					switch(userid)
					{
						case 5:userspeed=Constant.USER_PROPERTY[0][3];break;
						case 6:userspeed=Constant.USER_PROPERTY[1][3];break;
						case 7:userspeed=Constant.USER_PROPERTY[2][3];break;
						case 8:userspeed=Constant.USER_PROPERTY[3][3];break;
					}
					if(enemyid==2 && enemyspeed<userspeed)
						userspeed=enemyspeed;
					Constant.pan_X -=userspeed;
				   paaningdirection=false;panning=true;
				}else {Constant.pan_X=Constant.pan_X;panning=false;}
			}
			if((bonusCount+pann)<(GameCanvas.baseWidth/8) -Constant.pan_X && Constant.pan_X<0)
			{
				switch(enemyid)
				{
					case 1:enemyspeed=Constant.ENEMY_PROPERTY[0][3];break;
					case 2:enemyspeed=Constant.ENEMY_PROPERTY[1][3];break;
					case 3:enemyspeed=Constant.ENEMY_PROPERTY[2][3];break;
					case 4: enemyspeed=Constant.ENEMY_PROPERTY[3][3];break;
				}
				if(userid==6 && userspeed<enemyspeed)
					enemyspeed=userspeed;
				Constant.pan_X +=enemyspeed;
			    paaningdirection=true;panning=true;
			}
		} else if(Constant.pan_X<0)
		{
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
	boolean paused=false;
	/**This method used for reduce the health of user and check the health of user tower is over
	 * 
	 * @param g
	 * @param attackingunit
	 */
		private void userTowerHealth(Graphics g, int attackingunit) {
				if(spawnTimer> Constant.U_TOWER_HEALTH[GameCanvas.currentLevel()]){
					GameCanvas.setLoadTarget(3);
					GameCanvas.changeState(11);
					if(!paused){
						paused=true;
						setRms(0);
					}
				} else {
					if(attackingunit==1)
						spawnTimer+=Constant.ENEMY_PROPERTY[0][4];
					if(attackingunit==2)
						spawnTimer+=Constant.ENEMY_PROPERTY[1][4];
					if(attackingunit==4)
						spawnTimer+=Constant.ENEMY_PROPERTY[3][4];
					if(attackingunit==3)
						spawnTimer+=Constant.ENEMY_PROPERTY[2][4];
					fillTower(g);
				}
	}
		/**This method used for reduce the health of enemy and check the health of enemy tower is over
		   * 
		   * @param g
		   * @param attackingunit
		   */
	private void enemyTowerHealth(Graphics g,int attackingunit){
		if(wavesCleared> Constant.E_TOWER_HEALTH[GameCanvas.currentLevel()]){
			GameCanvas.setLoadTarget(4);
			GameCanvas.changeState(11);
			if(!finished){
				finished=true;
				setRms(1);
			}
		} else {
			if(attackingunit==5)
				wavesCleared+=Constant.USER_PROPERTY[0][4];
			if(attackingunit==6)
				wavesCleared+=Constant.USER_PROPERTY[1][4];
			if(attackingunit==8)
				wavesCleared+=Constant.USER_PROPERTY[3][4];
			if(attackingunit==7)
				wavesCleared+=Constant.USER_PROPERTY[2][4];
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
				rmsset=true;
				for (int i = 0; i < 16; i++) {
					if (recordStorage.loadRecord("Index"+i) == -1 || recordStorage.loadPlayed() == 0)
					{
						recordStorage.saveRecord(-1,"Index"+i);
					}
				}
				if(recordStorage.loadRecord("Index"+GameCanvas.currentLevel()) == -1 && recordStorage.loadTower() < 16)
					recordStorage.savePlayed(recordStorage.loadPlayed()+1);
				switch (result) {
				case 0:
					if (Constant.TOTALMONEY < Constant.MAX_MONEY)
					{
						recordStorage.saveWealth(Constant.TOTALMONEY);
					}
					else {
						recordStorage.saveWealth(Constant.MAX_MONEY);
					}
					if (recordStorage.loadRecord("Index" + GameCanvas.currentLevel()) != 0 && 
							recordStorage.loadRecord("Index" + GameCanvas.currentLevel()) == -1)
					{
							recordStorage.saveRecord(0, "Index" + GameCanvas.currentLevel());
					}
					break;
				case 1:
					if (Constant.TOTALMONEY + 300 < Constant.MAX_MONEY)
					{
						recordStorage.saveWealth(Constant.TOTALMONEY + 300);
					}
					else {
						recordStorage.saveWealth(Constant.MAX_MONEY);
					}
					if (recordStorage.loadRecord("Index"+GameCanvas.currentLevel())!=1)
					{
						recordStorage.saveRecord(1, "Index" + GameCanvas.currentLevel());
						if(recordStorage.loadPlayed() <=16)
							recordStorage.saveTower(recordStorage.loadTower()+1);
						else
							recordStorage.saveTower(recordStorage.loadTower());
					}
					break;
				}
				rmsset=false;
	}
	
	int shotIndex=0;

	private void archeruserTrajectory(int index, int arrowdistance){
		int midPoint = (((UserBody)effectQueue.elementAt(index)).getPanx()/2);
		if((arrowdistance - ((UserBody)effectQueue.elementAt(index)).getX()) < midPoint)
		{
		}
		if((arrowdistance - ((UserBody)effectQueue.elementAt(index)).getX()) < (5*((UserBody)effectQueue.elementAt(index)).getPanx()/100)){
			((UserBody)effectQueue.elementAt(index)).setArcherY(((UserBody)effectQueue.elementAt(index)).getArcherY()-5);
			((UserBody)effectQueue.elementAt(index)).setUser_modulenumber(0);
		}else if((arrowdistance - ((UserBody)effectQueue.elementAt(index)).getX()) >= (5*((UserBody)effectQueue.elementAt(index)).getPanx()/100) && 
				(arrowdistance - ((UserBody)effectQueue.elementAt(index)).getX()) < (10*((UserBody)effectQueue.elementAt(index)).getPanx()/100)){
			((UserBody)effectQueue.elementAt(index)).setArcherY(((UserBody)effectQueue.elementAt(index)).getArcherY()-4);
			((UserBody)effectQueue.elementAt(index)).setUser_modulenumber(1);
		}else if((arrowdistance - ((UserBody)effectQueue.elementAt(index)).getX()) >= (10*((UserBody)effectQueue.elementAt(index)).getPanx()/100) && 
				(arrowdistance - ((UserBody)effectQueue.elementAt(index)).getX()) < (15*((UserBody)effectQueue.elementAt(index)).getPanx()/100)){
			((UserBody)effectQueue.elementAt(index)).setArcherY(((UserBody)effectQueue.elementAt(index)).getArcherY()-3);
			((UserBody)effectQueue.elementAt(index)).setUser_modulenumber(2);
		}else if((arrowdistance - ((UserBody)effectQueue.elementAt(index)).getX()) >= (15*((UserBody)effectQueue.elementAt(index)).getPanx()/100) && 
				(arrowdistance - ((UserBody)effectQueue.elementAt(index)).getX()) < (20*((UserBody)effectQueue.elementAt(index)).getPanx()/100)){
			((UserBody)effectQueue.elementAt(index)).setArcherY(((UserBody)effectQueue.elementAt(index)).getArcherY()-2);
			((UserBody)effectQueue.elementAt(index)).setUser_modulenumber(3);
		}else if((arrowdistance - ((UserBody)effectQueue.elementAt(index)).getX()) >= (20*((UserBody)effectQueue.elementAt(index)).getPanx()/100) && 
				(arrowdistance - ((UserBody)effectQueue.elementAt(index)).getX()) < (25*((UserBody)effectQueue.elementAt(index)).getPanx()/100)){
			((UserBody)effectQueue.elementAt(index)).setArcherY(((UserBody)effectQueue.elementAt(index)).getArcherY()-1);
			((UserBody)effectQueue.elementAt(index)).setUser_modulenumber(4);
		}else if((arrowdistance - ((UserBody)effectQueue.elementAt(index)).getX()) >= (25*((UserBody)effectQueue.elementAt(index)).getPanx()/100) && 
				(arrowdistance - ((UserBody)effectQueue.elementAt(index)).getX()) < (35*((UserBody)effectQueue.elementAt(index)).getPanx()/100)){
			((UserBody)effectQueue.elementAt(index)).setArcherY(((UserBody)effectQueue.elementAt(index)).getArcherY());
			((UserBody)effectQueue.elementAt(index)).setUser_modulenumber(5);
		}else if((arrowdistance - ((UserBody)effectQueue.elementAt(index)).getX()) >= (35*((UserBody)effectQueue.elementAt(index)).getPanx()/100) && 
				(arrowdistance - ((UserBody)effectQueue.elementAt(index)).getX()) < (40*((UserBody)effectQueue.elementAt(index)).getPanx()/100)){
			((UserBody)effectQueue.elementAt(index)).setArcherY(((UserBody)effectQueue.elementAt(index)).getArcherY()+2);
			((UserBody)effectQueue.elementAt(index)).setUser_modulenumber(6);
		}else if((arrowdistance - ((UserBody)effectQueue.elementAt(index)).getX()) >= (40*((UserBody)effectQueue.elementAt(index)).getPanx()/100) && 
				(arrowdistance - ((UserBody)effectQueue.elementAt(index)).getX()) < (45*((UserBody)effectQueue.elementAt(index)).getPanx()/100)){
			((UserBody)effectQueue.elementAt(index)).setArcherY(((UserBody)effectQueue.elementAt(index)).getArcherY()+3);
			((UserBody)effectQueue.elementAt(index)).setUser_modulenumber(7);
		}else if((arrowdistance - ((UserBody)effectQueue.elementAt(index)).getX()) >= (45*((UserBody)effectQueue.elementAt(index)).getPanx()/100) && 
				(arrowdistance - ((UserBody)effectQueue.elementAt(index)).getX()) < (50*((UserBody)effectQueue.elementAt(index)).getPanx()/100)){
			((UserBody)effectQueue.elementAt(index)).setArcherY(((UserBody)effectQueue.elementAt(index)).getArcherY()+4);
			((UserBody)effectQueue.elementAt(index)).setUser_modulenumber(8);
		}else if((arrowdistance - ((UserBody)effectQueue.elementAt(index)).getX()) >= (50*((UserBody)effectQueue.elementAt(index)).getPanx()/100)){
			((UserBody)effectQueue.elementAt(index)).setArcherY(((UserBody)effectQueue.elementAt(index)).getArcherY()+5);
			((UserBody)effectQueue.elementAt(index)).setUser_modulenumber(9);
		}
	}
	
	private void archerenemyTrajectory(int index, int arrowdistance){
		int midPoint = (((EnemyBody)spawnQueue.elementAt(index)).getPanx()/2);
		if((arrowdistance - ((EnemyBody)spawnQueue.elementAt(index)).getX()) < midPoint)
		{
		}
		if(((EnemyBody)spawnQueue.elementAt(index)).getX() - arrowdistance < (5*((EnemyBody)spawnQueue.elementAt(index)).getPanx()/100)){
			((EnemyBody)spawnQueue.elementAt(index)).setArcherY(((EnemyBody)spawnQueue.elementAt(index)).getArcherY()-5);
			((EnemyBody)spawnQueue.elementAt(index)).setEnemy_module_no(0);
		}else if((((EnemyBody)spawnQueue.elementAt(index)).getX() - arrowdistance) >= (5*((EnemyBody)spawnQueue.elementAt(index)).getPanx()/100) && 
				(((EnemyBody)spawnQueue.elementAt(index)).getX() - arrowdistance) < (10*((EnemyBody)spawnQueue.elementAt(index)).getPanx()/100)){
			((EnemyBody)spawnQueue.elementAt(index)).setArcherY(((EnemyBody)spawnQueue.elementAt(index)).getArcherY()-4);
			((EnemyBody)spawnQueue.elementAt(index)).setEnemy_module_no(1);
		}else if((((EnemyBody)spawnQueue.elementAt(index)).getX() - arrowdistance) >= (10*((EnemyBody)spawnQueue.elementAt(index)).getPanx()/100) && 
				(((EnemyBody)spawnQueue.elementAt(index)).getX() - arrowdistance) < (20*((EnemyBody)spawnQueue.elementAt(index)).getPanx()/100)){
			((EnemyBody)spawnQueue.elementAt(index)).setArcherY(((EnemyBody)spawnQueue.elementAt(index)).getArcherY()-3);
			((EnemyBody)spawnQueue.elementAt(index)).setEnemy_module_no(2);
		}else if((((EnemyBody)spawnQueue.elementAt(index)).getX() - arrowdistance) >= (20*((EnemyBody)spawnQueue.elementAt(index)).getPanx()/100) && 
				(((EnemyBody)spawnQueue.elementAt(index)).getX() - arrowdistance) < (25*((EnemyBody)spawnQueue.elementAt(index)).getPanx()/100)){
			((EnemyBody)spawnQueue.elementAt(index)).setArcherY(((EnemyBody)spawnQueue.elementAt(index)).getArcherY()-2);
			((EnemyBody)spawnQueue.elementAt(index)).setEnemy_module_no(3);
		}else if((((EnemyBody)spawnQueue.elementAt(index)).getX() - arrowdistance) >= (25*((EnemyBody)spawnQueue.elementAt(index)).getPanx()/100) && 
				(((EnemyBody)spawnQueue.elementAt(index)).getX() - arrowdistance) < (35*((EnemyBody)spawnQueue.elementAt(index)).getPanx()/100)){
			((EnemyBody)spawnQueue.elementAt(index)).setArcherY(((EnemyBody)spawnQueue.elementAt(index)).getArcherY()-1);
			((EnemyBody)spawnQueue.elementAt(index)).setEnemy_module_no(4);
		}else if((((EnemyBody)spawnQueue.elementAt(index)).getX() - arrowdistance) >= (35*((EnemyBody)spawnQueue.elementAt(index)).getPanx()/100) && 
				(((EnemyBody)spawnQueue.elementAt(index)).getX() - arrowdistance) < (40*((EnemyBody)spawnQueue.elementAt(index)).getPanx()/100)){
			((EnemyBody)spawnQueue.elementAt(index)).setArcherY(((EnemyBody)spawnQueue.elementAt(index)).getArcherY());
			((EnemyBody)spawnQueue.elementAt(index)).setEnemy_module_no(5);
		}else if((((EnemyBody)spawnQueue.elementAt(index)).getX() - arrowdistance) >= (40*((EnemyBody)spawnQueue.elementAt(index)).getPanx()/100) && 
				(((EnemyBody)spawnQueue.elementAt(index)).getX() - arrowdistance) < (45*((EnemyBody)spawnQueue.elementAt(index)).getPanx()/100)){
			((EnemyBody)spawnQueue.elementAt(index)).setArcherY(((EnemyBody)spawnQueue.elementAt(index)).getArcherY()+2);
			((EnemyBody)spawnQueue.elementAt(index)).setEnemy_module_no(6);
		}else if((((EnemyBody)spawnQueue.elementAt(index)).getX() - arrowdistance) >= (45*((EnemyBody)spawnQueue.elementAt(index)).getPanx()/100) && 
				(((EnemyBody)spawnQueue.elementAt(index)).getX() - arrowdistance) < (50*((EnemyBody)spawnQueue.elementAt(index)).getPanx()/100)){
			((EnemyBody)spawnQueue.elementAt(index)).setArcherY(((EnemyBody)spawnQueue.elementAt(index)).getArcherY()+3);
			((EnemyBody)spawnQueue.elementAt(index)).setEnemy_module_no(7);
		}else if((((EnemyBody)spawnQueue.elementAt(index)).getX() - arrowdistance) >= (50*((EnemyBody)spawnQueue.elementAt(index)).getPanx()/100) && 
				(((EnemyBody)spawnQueue.elementAt(index)).getX() - arrowdistance) < (55*((EnemyBody)spawnQueue.elementAt(index)).getPanx()/100)){
			((EnemyBody)spawnQueue.elementAt(index)).setArcherY(((EnemyBody)spawnQueue.elementAt(index)).getArcherY()+4);
			((EnemyBody)spawnQueue.elementAt(index)).setEnemy_module_no(8);
		}else if((((EnemyBody)spawnQueue.elementAt(index)).getX() - arrowdistance) >= (50*((EnemyBody)spawnQueue.elementAt(index)).getPanx()/100)){
			((EnemyBody)spawnQueue.elementAt(index)).setArcherY(((EnemyBody)spawnQueue.elementAt(index)).getArcherY()+5);
			((EnemyBody)spawnQueue.elementAt(index)).setEnemy_module_no(9);
		}
	}

	private void userRockPath(Graphics g, int rockX, int rockY, int index) {
		int add=0;
		int add1=0;
		if(!(spawnQueue.isEmpty()))
		{
			for(int y=0;y<spawnQueue.size();y++)
			{
				if(((EnemyBody)spawnQueue.elementAt(y)).getId()==3)
				{
					add=-100;
					add1=0;
				}else if(((EnemyBody)spawnQueue.elementAt(y)).getId()==4)
				{
					add=5;
					add1=50;
				}
				else
				{
					add=-10;
					add1=0;
				}
				if(((UserBody)effectQueue.elementAt(index)).getRockY()>=((EnemyBody)spawnQueue.elementAt(y)).getY() && (((UserBody)effectQueue.elementAt(index)).getRockX()+10)>=((EnemyBody)spawnQueue.elementAt(y)).getX()+add && (((UserBody)effectQueue.elementAt(index)).getRockX()+10)<=(((EnemyBody)spawnQueue.elementAt(y)).getX()+10+add1))
				{
					EnemyBody.enemyHealth(((EnemyBody)spawnQueue.elementAt(y)).getId(),7);
					removeEnemy(y,((UserBody)effectQueue.elementAt(index)).getId());
					if(((EnemyBody)spawnQueue.elementAt(y)).getId()==3)
					{
						((UserBody)effectQueue.elementAt(index)).setRockX(((UserBody)effectQueue.elementAt(index)).getX()+125);
						((UserBody)effectQueue.elementAt(index)).setRockY(((UserBody)effectQueue.elementAt(index)).getY()-5);
						((UserBody)effectQueue.elementAt(index)).getattackAnimobject().reset();
						comboCount=0;
						attack=false;
						if(((UserBody)effectQueue.elementAt(index)).getAnim() != 11)
							((UserBody)effectQueue.elementAt(index)).setAnim(9);

					}
				}
			}
		}
		if((rockX-125)-((UserBody)effectQueue.elementAt(index)).getX()>=Constant.userRockslidelimit)
		{
			((UserBody)effectQueue.elementAt(index)).setRockX(((UserBody)effectQueue.elementAt(index)).getX()+125);
			((UserBody)effectQueue.elementAt(index)).setRockY(((UserBody)effectQueue.elementAt(index)).getY()-5);
			((UserBody)effectQueue.elementAt(index)).getattackAnimobject().reset();
			comboCount=0;
			attack=false;
			if(((UserBody)effectQueue.elementAt(index)).getAnim() != 11)
				((UserBody)effectQueue.elementAt(index)).setAnim(9);
		}
		else if(((UserBody)effectQueue.elementAt(index)).getattackAnimobject().isAnimationOver())
		{
			this.gameCanvas.catapultSheet.DrawModule(g, 27, ((UserBody)effectQueue.elementAt(index)).getRockX(), GameCanvas.previewWidth, 0);
			((UserBody)effectQueue.elementAt(index)).getrockAnimobject().render(g, ((UserBody)effectQueue.elementAt(index)).getRockX(),((UserBody)effectQueue.elementAt(index)).getRockY(), 0, true);
			((UserBody)effectQueue.elementAt(index)).setRockX(((UserBody)effectQueue.elementAt(index)).getRockX()+4+diff_panX);
		}
		if(rockX>Constant.userRocklimit)
		{
			enemyTowerHealth(g,7);
			((UserBody)effectQueue.elementAt(index)).setRockX(((UserBody)effectQueue.elementAt(index)).getX()+125);
			((UserBody)effectQueue.elementAt(index)).setRockY(((UserBody)effectQueue.elementAt(index)).getY()-5);
			((UserBody)effectQueue.elementAt(index)).getattackAnimobject().reset();
			comboCount=0;
			attack=false;
			if(((UserBody)effectQueue.elementAt(index)).getX() >= getTowerCollision(((UserBody)effectQueue.elementAt(index)).getId()))
			{if(((UserBody)effectQueue.elementAt(index)).getAnim() != 11)
				((UserBody)effectQueue.elementAt(index)).setAnim(10);
			}else
			{if(((UserBody)effectQueue.elementAt(index)).getAnim() != 11)
				((UserBody)effectQueue.elementAt(index)).setAnim(9);
			}
		}
		if(rockX<Constant.userRocklimit && rockY<65*GameCanvas.previewY/100)
		{
			if(rockX-((UserBody)effectQueue.elementAt(index)).getPanx()<2*GameCanvas.previewX/100)
				((UserBody)effectQueue.elementAt(index)).setRockY(rockY-4);
			if(rockX-((UserBody)effectQueue.elementAt(index)).getPanx()>2*GameCanvas.previewX/100 && rockX-((UserBody)effectQueue.elementAt(index)).getPanx()<5*GameCanvas.previewX)
				((UserBody)effectQueue.elementAt(index)).setRockY(rockY-3);
			if(rockX-((UserBody)effectQueue.elementAt(index)).getPanx()>5*GameCanvas.previewX/100 && rockX-((UserBody)effectQueue.elementAt(index)).getPanx()<8*GameCanvas.previewX)
				((UserBody)effectQueue.elementAt(index)).setRockY(rockY-2);
			if(rockX-((UserBody)effectQueue.elementAt(index)).getPanx()>8*GameCanvas.previewX/100 && rockX-((UserBody)effectQueue.elementAt(index)).getPanx()<20*GameCanvas.previewX)
				((UserBody)effectQueue.elementAt(index)).setRockY(rockY+8);
			if(rockX-((UserBody)effectQueue.elementAt(index)).getPanx()>20*GameCanvas.previewX/100 && rockX-((UserBody)effectQueue.elementAt(index)).getPanx()<30*GameCanvas.previewX)
				((UserBody)effectQueue.elementAt(index)).setRockY(rockY+9);
			if(rockX-((UserBody)effectQueue.elementAt(index)).getPanx()>30*GameCanvas.previewX/100 && rockX-((UserBody)effectQueue.elementAt(index)).getPanx()<40*GameCanvas.previewX)
				((UserBody)effectQueue.elementAt(index)).setRockY(rockY+9);
			if(rockX-((UserBody)effectQueue.elementAt(index)).getPanx()>40*GameCanvas.previewX/100)
				((UserBody)effectQueue.elementAt(index)).setRockY(rockY+10);
		}
	}
	
	private void enemyRockPath(Graphics g, int rockX, int rockY, int index) {
		if(!(effectQueue.isEmpty()))
		{
			for(int y=0;y<effectQueue.size();y++)
			{
				int add=0;
				if(((UserBody)effectQueue.elementAt(y)).getId()==7)
				{
					add=50;
				}
				if(((EnemyBody)spawnQueue.elementAt(index)).getRockY()>=((UserBody)effectQueue.elementAt(y)).getY() && (((EnemyBody)spawnQueue.elementAt(index)).getRockX()-30)<=((UserBody)effectQueue.elementAt(y)).getX()+add && (((EnemyBody)spawnQueue.elementAt(index)).getRockX()-30)>=(((UserBody)effectQueue.elementAt(y)).getX()-10))
				{
					UserBody.userHealth(((UserBody)effectQueue.elementAt(y)).getId(),3);
					removeUser(y,((EnemyBody)spawnQueue.elementAt(index)).getId());
					if(((UserBody)effectQueue.elementAt(y)).getId()==7)
					{
						((EnemyBody)spawnQueue.elementAt(index)).setRockX(((EnemyBody)spawnQueue.elementAt(index)).getX()-125);
						((EnemyBody)spawnQueue.elementAt(index)).setRockY(((EnemyBody)spawnQueue.elementAt(index)).getY()-5);
						((EnemyBody)spawnQueue.elementAt(index)).getAttackanimobject().reset();
						bonusCount=0;
						attack=false;
						if(((EnemyBody)spawnQueue.elementAt(index)).getAnim() != 11)
							((EnemyBody)spawnQueue.elementAt(index)).setAnim(9);
					}
				}
			}
		}
		if(((EnemyBody)spawnQueue.elementAt(index)).getPanx()-rockX>Constant.enemyRockslidelimit)
		{
			((EnemyBody)spawnQueue.elementAt(index)).setRockX(((EnemyBody)spawnQueue.elementAt(index)).getX()-125);
			((EnemyBody)spawnQueue.elementAt(index)).setRockY(((EnemyBody)spawnQueue.elementAt(index)).getY()-5);
			((EnemyBody)spawnQueue.elementAt(index)).getAttackanimobject().reset();
			bonusCount=0;
			attack=false;
			if(((EnemyBody)spawnQueue.elementAt(index)).getAnim() != 11)
				((EnemyBody)spawnQueue.elementAt(index)).setAnim(9);

		}
		else if(((EnemyBody)spawnQueue.elementAt(index)).getAttackanimobject().isAnimationOver())
		{
			this.gameCanvas.catapultSheet.DrawModule(g, 27, ((EnemyBody)spawnQueue.elementAt(index)).getRockX()-18, GameCanvas.previewWidth-5, 1);
			((EnemyBody)spawnQueue.elementAt(index)).getRockanimobject().render(g, ((EnemyBody)spawnQueue.elementAt(index)).getRockX(),((EnemyBody)spawnQueue.elementAt(index)).getRockY(), 1, true);
			((EnemyBody)spawnQueue.elementAt(index)).setRockX(((EnemyBody)spawnQueue.elementAt(index)).getRockX()-4+diff_panX);
		}		if(rockX<GameConfig.leftMargin)
		{
			userTowerHealth(g,3);
			((EnemyBody)spawnQueue.elementAt(index)).setRockX(((EnemyBody)spawnQueue.elementAt(index)).getX()-125);
			((EnemyBody)spawnQueue.elementAt(index)).setRockY(((EnemyBody)spawnQueue.elementAt(index)).getY()-5);
			((EnemyBody)spawnQueue.elementAt(index)).getAttackanimobject().reset();
			bonusCount=0;
			attack=false;
			if(((EnemyBody)spawnQueue.elementAt(index)).getX() -105 <= getTowerCollision(((EnemyBody)spawnQueue.elementAt(index)).getId()))
			{if(((EnemyBody)spawnQueue.elementAt(index)).getAnim() != 11)
				((EnemyBody)spawnQueue.elementAt(index)).setAnim(10);
			}else
				{if(((EnemyBody)spawnQueue.elementAt(index)).getAnim() != 11)
					((EnemyBody)spawnQueue.elementAt(index)).setAnim(9);
			}
		}
		if(rockX>GameConfig.leftMargin && rockY<64*GameCanvas.previewY/100)
		{
			if(((EnemyBody)spawnQueue.elementAt(index)).getPanx() - rockX<2*GameCanvas.previewX/100)
				((EnemyBody)spawnQueue.elementAt(index)).setRockY(rockY-4);
			if(((EnemyBody)spawnQueue.elementAt(index)).getPanx()-rockX >2*GameCanvas.previewX/100 && ((EnemyBody)spawnQueue.elementAt(index)).getPanx()-rockX <5*GameCanvas.previewX)
				((EnemyBody)spawnQueue.elementAt(index)).setRockY(rockY-3);
			if(((EnemyBody)spawnQueue.elementAt(index)).getPanx()-rockX >5*GameCanvas.previewX/100 && ((EnemyBody)spawnQueue.elementAt(index)).getPanx()-rockX <8*GameCanvas.previewX)
				((EnemyBody)spawnQueue.elementAt(index)).setRockY(rockY-2);
			if(((EnemyBody)spawnQueue.elementAt(index)).getPanx()-rockX >8*GameCanvas.previewX/100 && ((EnemyBody)spawnQueue.elementAt(index)).getPanx()-rockX <20*GameCanvas.previewX)
				((EnemyBody)spawnQueue.elementAt(index)).setRockY(rockY+8);
			if(((EnemyBody)spawnQueue.elementAt(index)).getPanx()-rockX >20*GameCanvas.previewX/100 && ((EnemyBody)spawnQueue.elementAt(index)).getPanx()-rockX <30*GameCanvas.previewX)
				((EnemyBody)spawnQueue.elementAt(index)).setRockY(rockY+9);
			if(((EnemyBody)spawnQueue.elementAt(index)).getPanx()-rockX >30*GameCanvas.previewX/100 && ((EnemyBody)spawnQueue.elementAt(index)).getPanx()-rockX <40*GameCanvas.previewX)
				((EnemyBody)spawnQueue.elementAt(index)).setRockY(rockY+9);
			if(((EnemyBody)spawnQueue.elementAt(index)).getPanx()-rockX >40*GameCanvas.previewX/100)
				((EnemyBody)spawnQueue.elementAt(index)).setRockY(rockY+10);
		}
	}
/** This method is used for draw the filled parts of the user and enemy towers
 * 
 * @param g
 */
	public void drawEffects(Graphics g)
	{
		int a = 0;
		for(int i = 0;i < gameCanvas.leftProgress;i++)
		{
			if(gameCanvas.leftProgress > 0){
				if(i==0){
					this.gameCanvas.gameplaySheet.DrawFrame(g, 40, GameCanvas.screenWidth/2-(34-a)-GameConfig.unitCaps[i], 15, 0);
				}else if(i==1){
					this.gameCanvas.gameplaySheet.DrawFrame(g, 41, GameCanvas.screenWidth/2-(34-a)-GameConfig.unitCaps[i], 15, 0);
				}else {
					this.gameCanvas.gameplaySheet.DrawFrame(g, 42, GameCanvas.screenWidth/2-(34-a)-GameConfig.unitCaps[i], 15, 0);
				}
				a -= GameConfig.unitCaps[i];
			}
			}
		
		int b = 0;
		for(int i = 0;i < gameCanvas.rightProgress;i++)
		{
			if(gameCanvas.rightProgress > 0){
				if(i==1){
				this.gameCanvas.gameplaySheet.DrawFrame(g, 41, GameCanvas.screenWidth/2+(34+b)+GameConfig.unitCaps[i], 15, 1);
				}else if(i==0){
					this.gameCanvas.gameplaySheet.DrawFrame(g, 40, GameCanvas.screenWidth/2+(34+b)+GameConfig.unitCaps[i], 15, 1);
				}
				else{
					this.gameCanvas.gameplaySheet.DrawFrame(g, 42, GameCanvas.screenWidth/2+(34+b)+GameConfig.unitCaps[i], 15, 1);
				}
				b += GameConfig.unitCaps[i];
			}
			}
	}
	public void fillTower(Graphics g)
	{
		if(spawnTimer > 0){
			if(spawnTimer > Constant.filldiff*(gameCanvas.leftProgress+1) && gameCanvas.leftProgress < 16){
				gameCanvas.leftProgress++;
			}
		}
		if(wavesCleared > 0){
			if(wavesCleared > Constant.filldiff*(gameCanvas.rightProgress+1) && gameCanvas.rightProgress < 16){
				gameCanvas.rightProgress++;
			}
		}
	}
	private void sortingofUY(){
		int height=0;
		if(!effectQueue.isEmpty())
			{
			int arr[]=new int[effectQueue.size()];
			int arrnew[]=new int[effectQueue.size()];
			indexUarr=new int[effectQueue.size()];
			for(int j=0;j<effectQueue.size();j++)
				{
					height=0;
					int typeSlot=0;
					switch(((UserBody)effectQueue.elementAt(j)).getId()){
					case 5: typeSlot=0;
							break;
					case 6: typeSlot=1;
							break;
					case 7: typeSlot=3;
							break;
					case 8: typeSlot=2;
							break;
					}
					height=GameConfig.iconSizes[typeSlot];
					arr[j]=height+((UserBody)effectQueue.elementAt(j)).getY();
					arrnew[j]=height+((UserBody)effectQueue.elementAt(j)).getY();
					height=0;
					continue;
				}
				quickSort(arrnew, 0, effectQueue.size()-1);
				for(int j=0;j<effectQueue.size();j++)
				{
					
				}
				
				for(int j=0;j<effectQueue.size();j++)
				{
					boolean dirtyflag=false;
					for(int i=0;i<effectQueue.size();i++)
					{
						if(arrnew[j]==arr[i])
						{
							indexUarr[j]=i;
							dirtyflag=false;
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
				for(int j=0;j<effectQueue.size();j++)
				{
				}
			}
	}
	private void sortingofEY(){
		int height=0;
		if(!spawnQueue.isEmpty())
			{
				int arr[]=new int[spawnQueue.size()];
				int arrnew[]=new int[spawnQueue.size()];
				indexEarr=new int[spawnQueue.size()];
				for(int j=0;j<spawnQueue.size();j++)
				{
					height=0;
					int typeSlot=0;
					switch(((EnemyBody)spawnQueue.elementAt(j)).getId()){
					case 1: typeSlot=0;
							break;
					case 2: typeSlot=1;
							break;
					case 3: typeSlot=3;
							break;
					case 4: typeSlot=2;
							break;
					}
					height=GameConfig.iconSizes[typeSlot];
					arr[j]=height+((EnemyBody)spawnQueue.elementAt(j)).getY();
					arrnew[j]=height+((EnemyBody)spawnQueue.elementAt(j)).getY();
					height =0;
					continue;
				}
				quickSort(arrnew,0, spawnQueue.size()-1);
				for(int j=0;j<spawnQueue.size();j++)
				{
				}
				
				for(int j=0;j<spawnQueue.size();j++)
				{
					boolean dirtyflag=false;
					for(int i=0;i<spawnQueue.size();i++)
					{
						if(arrnew[j]==arr[i])
						{
							indexEarr[j]=i;
							dirtyflag=false;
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
				for(int j=0;j<spawnQueue.size();j++)
				{ }
			}
	}
}
