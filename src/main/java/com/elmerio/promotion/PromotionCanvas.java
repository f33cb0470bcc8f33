/*
 * Start screen that hands off to the promotion catalogue. runApp starts a thread that repaints at
 * about 12 frames per second, and while in STATE_START the canvas paints plain white. The fire key
 * or a touch at a positive position builds a Promotion with fixed category, language, refresh
 * count and app id, then displays it.
 */
package com.elmerio.promotion;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

public class PromotionCanvas extends Canvas implements Runnable 
{
	//application variables
	public static final int FPS = 12;
	/**
	 * Integer division makes the frame wait 83 ms.
	 */
	public static final int WAIT_TIME = 1000 / FPS;
	//runApp variables
	private long startTime = 0;
	private int state;	
	private Promotion p;
	private static final int STATE_START = 1;
	private static final int STATE_AD = 2;


	private MIDlet mid;

	/*****************************************constructor being called******************************************************/

	public PromotionCanvas(MIDlet m)
	{
		setFullScreenMode(true);
		mid=m;
	}
	/***********************************************RUNNING APPLICATION*******************************************************/
	void runApp() 
	{
		// The state must be set before the thread starts, so the first paints take the STATE_START
		// branch.
		setState(STATE_START);
		startTime = System.currentTimeMillis();
		Thread t = new Thread(PromotionCanvas.this);
		t.start();
	}


	/***********************************************PAINT MAIN GRAPHICS*******************************************************/
	protected void paint(Graphics g)
	{
		handleState(g);
	}

	/*****************************************************THREAD CLASS*******************************************************/
	public void run()
	{
		while (true)
		{
			repaint();
			setFrameRate();
		}
	}

	/*****************************************************FRAMERATE**********************************************************/
	private void setFrameRate()
	{
		long currentTime = System.currentTimeMillis();
		// Busy-waits with yields instead of sleeping, giving the CPU to other threads until the
		// frame time has passed.
		while (System.currentTimeMillis() - currentTime < WAIT_TIME)
		{
			Thread.yield();
		}

	}

	/*****************************************************SET STATE**********************************************************/
	private void setState(int s) 
	{
		state = s;
	}

	/*************************************************RETURN THE CURRENT STATE**********************************************/
	private int getState()
	{
		return state;
	}

	/*****************************************************CALL PROMOTION******************************************************/
	public void callpromotion(Canvas parentCanvas,MIDlet mid1, String Category,String Language, String backTimes,String AppStoreId)
	{
		// The server base comes from the MIDlet's application property, with a built-in default
		// when the property is absent.
		String server=mid1.getAppProperty("Promotion-Server");
		// The URL ends with "app_store=" because Promotion appends the platform name as that
		// parameter's value.
		p = new Promotion((server!=null?server:"http://203.0.113.10")+"/promotion/newpromotion1.aspx?screentype=1&categories_a="+Category+"&language_a="+Language+"&app_id="+AppStoreId+"&app_store=",parentCanvas,mid1,backTimes);
		 // Display is looked up through this canvas's own MIDlet, not the one passed in.
		 Display.getDisplay(mid).setCurrent(p);
	}

	/****************************************************KEYPRESSED************************************************************/
	protected void keyPressed(int keyCode)
	{
		int action = getGameAction(keyCode);
		switch(getState()) 
		{
		case STATE_START:
			if(action == Canvas.FIRE)
			{
				// The fixed arguments include "3" as the refresh count, so the catalogue is
				// refetched every fourth launch.
				callpromotion(this,mid,"Puzzle","English","3","101");
			}
			break;
		}
	}

	/**************************************************POINTER***********************************************************/
	protected void pointerPressed(int x, int y)
        {
                super.pointerPressed(x, y);
		switch(getState()) 
		{
		case STATE_START:
			// Any touch away from the top and left edges starts the promotion.
			if(x>0&&y>0)
			{
				callpromotion(this,mid,"Puzzle","English","3","101");
			}
			break;
		}
        }
	
	/****************************************************HANDLESTATE*****************************************************/
	private void handleState(Graphics g)
	{
		switch(getState()) 
		{
		case STATE_START:
			g.setColor(0xffffff);
			g.fillRect(0,0,getWidth(),getHeight());
			break;

		}
	}
}
