/*
 * MIDlet entry point that puts start-up ads from VservAgent and VservManager before the game.
 * startApp shows the ads while VservManager.startMainApp is false and starts the game once it is
 * true; startMainApp builds a canvas once and hands it to the display. constructorMainApp clears
 * display and canvas so a later startMainApp builds a new canvas.
 */
package com.elmerio;

import java.util.Hashtable;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

public class TDMidlet extends MIDlet
{
	Display display;
	private MainCanvas canvas;

	static Hashtable configHashTable;
	/**
	 * Static so a repeated startApp, which the platform sends on resume, does not show the ads
	 * again while they are running.
	 */
	static boolean isStartInstanceRunning = false;

	public void startMainApp()
	{
		// a resume keeps the game that is running
		if( display != null )
		{
			return;
		}
		display = Display.getDisplay( this );
		// the full-screen size picks the canvas laid out for it
		Canvas screen = new Canvas()
		{
			protected void paint( Graphics g )
			{
			}
		};
		// Full-screen mode is set before reading the size, since getWidth and getHeight report the
		// area left to the canvas.
		screen.setFullScreenMode( true );
		// Wider than tall gets GameCanvas; portrait under 400 pixels high gets BattleCanvas;
		// taller portrait screens get MainCanvas, e.g. 240x320 gives BattleCanvas and 360x640
		// MainCanvas. Only MainCanvas is kept in the canvas field.
		if( screen.getWidth() > screen.getHeight() )
		{
			GameCanvas landscape = new GameCanvas( this );
			display.setCurrent( landscape );
			landscape.runApp();
			return;
		}
		if( screen.getHeight() < 400 )
		{
			BattleCanvas small = new BattleCanvas( this );
			display.setCurrent( small );
			small.startGame();
			return;
		}
		canvas = new MainCanvas( this );
		display.setCurrent( canvas );
		canvas.runApp();
	}

	public void pauseMainApp()
	{

	}

	public void destroyApp( boolean unconditional )
	{

	}

	public void pauseApp()
	{
		// Pauses before the game has started are ignored, and pauseMainApp has an empty body.
		if( !VservManager.startMainApp )
		{
			return;
		}
		pauseMainApp();
	}

	public void constructorMainApp()
	{
		// Clearing display is what lets the next startMainApp get past its early return and build
		// a new canvas.
		display = null;
		canvas = null;
	}

	// Starts the game once the ad flow allows it; otherwise shows the start ads once
	protected void startApp()
	{
		if( VservManager.startMainApp )
		{
			startMainApp();
		}
		else
		{
			if( isStartInstanceRunning )
				return;
			else
				isStartInstanceRunning = true;

			// Show VservAgent at start
			configHashTable = new Hashtable();

			// The first table configures VservAgent with only an analytics name and key.
			configHashTable.put( "analyticsName",
					"Dragger_Update" );

			configHashTable.put( "analyticsKey",
					"YOUR_ANALYTICS_KEY" );

			new VservAgent( this, configHashTable ).showAtStart();

			// Show VservManager at start
			configHashTable = new Hashtable();

			// A fresh table for VservManager, so no analytics entries carry over; every value is
			// passed as a string, including true, false and 0.
			configHashTable.put(
					"staticAdTemplate",
					"staticAd_start.txt" );

			configHashTable.put(
					"deviceData",
					"true" );

			configHashTable.put(
					"staticAdResource",
					"Your_Resource_Name.Extention" );

			configHashTable.put( "showAt",
					"both" );

			configHashTable.put( "geoData", "true" );

			configHashTable.put(
					"cancelLabel",
					"Continue" );

			configHashTable
					.put( "viewMandatory",
							"true" );

			configHashTable.put( "zoneId", "YOUR_ZONE_ID" );

			configHashTable.put( "showAds", "true" );

			configHashTable.put(
					"staticAdPosition", "0" );

			configHashTable.put(
					"staticAdOnlyOnFailure", "false" );

			// Screen sizes are width x height pairs separated by |.
			configHashTable
					.put( "supportedScreens", "352x288|300x250|216x162|168x126|120x90" );

			new VservManager( this, configHashTable ).showAtStart();
		}

	}

}
