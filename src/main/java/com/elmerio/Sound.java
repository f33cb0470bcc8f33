/*
 * Plays one MIDI resource at a time through a single Player that each call replaces. sound_ON
 * closes any previous player before loading the named resource, so a call with On other than 1
 * silences the old music; the new player is then only prefetched and stopped.
 */
package com.elmerio;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

public class Sound
{

	Player midiPlayer = null;

	public void sound_ON( int On, int cont, String sound )
	{
		try
		{
			InputStream us = getClass().getResourceAsStream( sound );
			if( midiPlayer != null )
			{
				midiPlayer.close();
			}
			midiPlayer = Manager.createPlayer( us, "audio/midi" );

			if( midiPlayer != null )
			{
				midiPlayer.prefetch();
				try
				{
					if( On == 1 )
					{
						if( cont > 0 )
						{
							// A loop count of -1 repeats without end; cont of 0 or less plays the
							// tune once.
							midiPlayer.setLoopCount( -1 );
						}
						midiPlayer.start();
					}
					else
					{
						midiPlayer.stop();
					}
				}
				catch( MediaException ex )
				{

				}

			}
		}
		catch( IOException ex )
		{
			ex.printStackTrace();
		}
		catch( MediaException ex )
		{
			ex.printStackTrace();
		}
	}
}
