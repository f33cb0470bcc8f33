/*
 * Replacement for the gtantra sprite library (GTantra, GAnim, GFont), which cannot be had.
 * Written from the game's own calls, not from any copy of gtantra. It reads a plain .GT
 * text format of our own (described in GTantra.java).
 *
 * GAnim plays one animation of a GTantra: each render call draws the current frame and
 * counts one tick; a frame stays for the number of ticks given in the data.
 */
package gtantra;

import javax.microedition.lcdui.Graphics;

public class GAnim
{
	private GTantra gt;
	private int anim;
	private int step = 0;
	private int tick = 0;

	public GAnim( GTantra gt, int anim )
	{
		this.gt = gt;
		this.anim = anim;
	}

	// loop = true cycles; loop = false plays once and holds the last frame
	public void render( Graphics g, int x, int y, int flags, boolean loop )
	{
		int[] a = gt == null ? null : gt.animData( anim );
		if( a == null || a.length < 4 )
		{
			return;
		}
		int steps = a.length / 4;
		if( step >= steps )
		{
			step = steps - 1;
		}
		int i = step * 4;
		// the offset of a step is mirrored with the frame
		int fx = ( flags & 1 ) != 0 ? x - a[ i + 1 ] : x + a[ i + 1 ];
		int fy = ( flags & 2 ) != 0 ? y - a[ i + 2 ] : y + a[ i + 2 ];
		gt.DrawFrame( g, a[ i ], fx, fy, flags );
		tick++;
		if( tick >= a[ i + 3 ] )
		{
			tick = 0;
			if( step < steps - 1 )
			{
				step++;
			}
			else if( loop )
			{
				step = 0;
			}
		}
	}

	public void reset()
	{
		step = 0;
		tick = 0;
	}

	// True while the animation is on its last frame (also when it has no data)
	public boolean isAnimationOver()
	{
		int[] a = gt == null ? null : gt.animData( anim );
		if( a == null || a.length < 4 )
		{
			return true;
		}
		return step >= a.length / 4 - 1;
	}
}
