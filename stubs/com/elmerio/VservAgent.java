/*
 * Stand-in for the Vserv ad SDK's VservAgent (analytics of a third-party ad
 * service that cannot be had here). It records nothing.
 */
package com.elmerio;

import java.util.Hashtable;

import javax.microedition.midlet.MIDlet;

public class VservAgent
{
	public VservAgent( MIDlet midlet, Hashtable config )
	{
	}

	public void showAtStart()
	{
	}

	public void showAtEnd()
	{
	}
}
