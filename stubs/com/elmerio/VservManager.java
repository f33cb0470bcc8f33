/*
 * Stand-in for the Vserv ad SDK's VservManager (a third-party ad service that
 * cannot be had here). It shows no ads: at start it lets the game run, at the
 * end it closes the MIDlet.
 */
package com.elmerio;

import java.util.Hashtable;

import javax.microedition.midlet.MIDlet;

public class VservManager
{
	public static boolean startMainApp = false;

	private MIDlet midlet;

	public VservManager( MIDlet midlet, Hashtable config )
	{
		this.midlet = midlet;
	}

	public void showAtStart()
	{
		startMainApp = true;
		( (TDMidlet) midlet ).startMainApp();
	}

	public void showAtEnd()
	{
		midlet.notifyDestroyed();
	}
}
