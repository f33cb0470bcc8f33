/*
 * Replacement for the gtantra sprite library (GTantra, GAnim, GFont), which cannot be had.
 * Written from the game's own calls, not from any copy of gtantra. It reads a plain .GT
 * text format of our own and draws blank placeholder rectangles, no drawn art.
 *
 * .GT sprite format, one entry per line, '#' starts a comment:
 *   m <w> <h> <colour> [<colour for palette 1> ...]   module, numbered from 0 in file order
 *   f [<module> <dx> <dy> ...]                       frame: modules at offsets from its anchor
 *   a <frame> <dx> <dy> <ticks> [...]                animation: frames, offsets, ticks shown
 * A colour is RRGGBB (filled, darker edge), fRRGGBB (flat fill), oRRGGBB (outline only)
 * or - (nothing). A palette a module has no colour for uses its last colour.
 * DrawFrame puts the frame's anchor (0, 0) at (x, y), the top-left of frames whose modules
 * start at 0, 0; flags 1 (FLIP_X) and 2 (FLIP_Y) mirror the frame around that point.
 * DrawModule puts the module's top-left at (x, y); flipping a rectangle leaves it in place.
 */
package gtantra;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class GTantra
{
	private static final int FILLED = 0;
	private static final int FLAT = 1;
	private static final int OUTLINE = 2;
	private static final int NONE = 3;

	private int[] moduleW;
	private int[] moduleH;
	// per module, per palette: (style << 24) | rgb
	private int[][] modulePaint;
	// per frame: module, dx, dy, module, dx, dy, ...
	private int[][] frames;
	// per frame: bounding box left, top, right, bottom
	private int[][] frameBox;
	// per animation: frame, dx, dy, ticks, frame, dx, dy, ticks, ...
	private int[][] anims;
	private int pal = 0;

	public GTantra()
	{

	}

	// Reads a whole resource, e.g. "/soldiersword.GT"; null when it cannot be read
	public static byte[] getFileByteData( String path )
	{
		InputStream in = null;
		try
		{
			in = GTantra.class.getResourceAsStream( path );
			if( in == null )
			{
				System.out.println( "gtantra: resource not found " + path );
				return null;
			}
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[ 1024 ];
			int n;
			while( ( n = in.read( buf ) ) > 0 )
			{
				out.write( buf, 0, n );
			}
			return out.toByteArray();
		}
		catch( Exception e )
		{
			System.out.println( "gtantra: cannot read " + path + ": " + e );
			return null;
		}
		finally
		{
			try
			{
				if( in != null )
				{
					in.close();
				}
			}
			catch( Exception e )
			{

			}
		}
	}

	public void Load( byte[] data, boolean cache )
	{
		Vector mods = new Vector();
		Vector frms = new Vector();
		Vector anms = new Vector();
		Vector lines = lines( data );
		for( int l = 0; l < lines.size(); l++ )
		{
			String[] t = ( String[] ) lines.elementAt( l );
			if( t[ 0 ].equals( "m" ) )
			{
				mods.addElement( t );
			}
			else if( t[ 0 ].equals( "f" ) )
			{
				frms.addElement( numbers( t ) );
			}
			else if( t[ 0 ].equals( "a" ) )
			{
				anms.addElement( numbers( t ) );
			}
		}
		int n = mods.size();
		moduleW = new int[ n ];
		moduleH = new int[ n ];
		modulePaint = new int[ n ][];
		for( int i = 0; i < n; i++ )
		{
			String[] t = ( String[] ) mods.elementAt( i );
			moduleW[ i ] = t.length > 1 ? number( t[ 1 ] ) : 0;
			moduleH[ i ] = t.length > 2 ? number( t[ 2 ] ) : 0;
			int colours = t.length > 3 ? t.length - 3 : 1;
			modulePaint[ i ] = new int[ colours ];
			modulePaint[ i ][ 0 ] = NONE << 24;
			for( int c = 0; c < t.length - 3; c++ )
			{
				modulePaint[ i ][ c ] = colour( t[ 3 + c ] );
			}
		}
		frames = new int[ frms.size() ][];
		frameBox = new int[ frms.size() ][];
		for( int i = 0; i < frames.length; i++ )
		{
			frames[ i ] = ( int[] ) frms.elementAt( i );
			frameBox[ i ] = box( frames[ i ] );
		}
		anims = new int[ anms.size() ][];
		for( int i = 0; i < anims.length; i++ )
		{
			anims[ i ] = ( int[] ) anms.elementAt( i );
		}
	}

	public void DrawFrame( Graphics g, int frame, int x, int y, int flags )
	{
		int[][] f = frames;
		int[] mw = moduleW;
		int[] mh = moduleH;
		int[][] mp = modulePaint;
		if( f == null || mw == null || mh == null || mp == null || frame < 0 || frame >= f.length )
		{
			return;
		}
		int[] parts = f[ frame ];
		for( int i = 0; i + 2 < parts.length; i += 3 )
		{
			int m = parts[ i ];
			if( m < 0 || m >= mw.length )
			{
				continue;
			}
			// flipping mirrors the frame around its anchor (x, y)
			int mx = ( flags & 1 ) != 0 ? x - parts[ i + 1 ] - mw[ m ] : x + parts[ i + 1 ];
			int my = ( flags & 2 ) != 0 ? y - parts[ i + 2 ] - mh[ m ] : y + parts[ i + 2 ];
			paint( g, mp[ m ], mx, my, mw[ m ], mh[ m ] );
		}
	}

	// A module is flipped in place: (x, y) stays its top-left corner
	public void DrawModule( Graphics g, int module, int x, int y, int flags )
	{
		int[] mw = moduleW;
		int[] mh = moduleH;
		int[][] mp = modulePaint;
		if( mw == null || mh == null || mp == null || module < 0 || module >= mw.length )
		{
			return;
		}
		paint( g, mp[ module ], x, y, mw[ module ], mh[ module ] );
	}

	public int getFrameWidth( int frame )
	{
		int[][] b = frameBox;
		if( b == null || frame < 0 || frame >= b.length )
		{
			return 0;
		}
		return b[ frame ][ 2 ] - b[ frame ][ 0 ];
	}

	public int getFrameHeight( int frame )
	{
		int[][] b = frameBox;
		if( b == null || frame < 0 || frame >= b.length )
		{
			return 0;
		}
		return b[ frame ][ 3 ] - b[ frame ][ 1 ];
	}

	// 0 = player colours, 1 = enemy colours
	public void setCurrentPallete( int pal )
	{
		this.pal = pal < 0 ? 0 : pal;
	}

	// Drops the data; drawing afterwards draws nothing
	public void UnloadImageData()
	{
		moduleW = null;
		moduleH = null;
		modulePaint = null;
		frames = null;
		frameBox = null;
		anims = null;
	}

	// Animation data for GAnim, null when absent or unloaded
	int[] animData( int anim )
	{
		int[][] a = anims;
		if( a == null || anim < 0 || anim >= a.length )
		{
			return null;
		}
		return a[ anim ];
	}

	private void paint( Graphics g, int[] colours, int x, int y, int w, int h )
	{
		int c = colours[ pal < colours.length ? pal : colours.length - 1 ];
		int style = c >>> 24;
		int rgb = c & 0xFFFFFF;
		if( style == NONE || w <= 0 || h <= 0 )
		{
			return;
		}
		int old = g.getColor();
		g.setColor( rgb );
		if( style == OUTLINE )
		{
			g.drawRect( x, y, w - 1, h - 1 );
			if( w > 4 && h > 4 )
			{
				g.drawRect( x + 1, y + 1, w - 3, h - 3 );
			}
		}
		else
		{
			g.fillRect( x, y, w, h );
			if( style == FILLED && w > 2 && h > 2 )
			{
				g.setColor( ( ( rgb >> 16 ) & 0xFF ) * 3 / 5, ( ( rgb >> 8 ) & 0xFF ) * 3 / 5, ( rgb & 0xFF ) * 3 / 5 );
				g.drawRect( x, y, w - 1, h - 1 );
			}
		}
		g.setColor( old );
	}

	private int[] box( int[] parts )
	{
		int[] b = new int[ 4 ];
		boolean any = false;
		for( int i = 0; i + 2 < parts.length; i += 3 )
		{
			int m = parts[ i ];
			if( m < 0 || m >= moduleW.length )
			{
				continue;
			}
			int l = parts[ i + 1 ];
			int t = parts[ i + 2 ];
			int r = l + moduleW[ m ];
			int bt = t + moduleH[ m ];
			if( !any || l < b[ 0 ] )
			{
				b[ 0 ] = l;
			}
			if( !any || t < b[ 1 ] )
			{
				b[ 1 ] = t;
			}
			if( !any || r > b[ 2 ] )
			{
				b[ 2 ] = r;
			}
			if( !any || bt > b[ 3 ] )
			{
				b[ 3 ] = bt;
			}
			any = true;
		}
		return b;
	}

	private static int colour( String s )
	{
		int style = FILLED;
		if( s.equals( "-" ) || s.length() < 2 )
		{
			return NONE << 24;
		}
		if( s.charAt( 0 ) == 'f' )
		{
			style = FLAT;
			s = s.substring( 1 );
		}
		else if( s.charAt( 0 ) == 'o' )
		{
			style = OUTLINE;
			s = s.substring( 1 );
		}
		try
		{
			return ( style << 24 ) | ( Integer.parseInt( s, 16 ) & 0xFFFFFF );
		}
		catch( NumberFormatException e )
		{
			return NONE << 24;
		}
	}

	private static int[] numbers( String[] t )
	{
		int[] n = new int[ t.length - 1 ];
		for( int i = 1; i < t.length; i++ )
		{
			n[ i - 1 ] = number( t[ i ] );
		}
		return n;
	}

	// A number of the data; a bad one reads as 0
	private static int number( String s )
	{
		try
		{
			return Integer.parseInt( s );
		}
		catch( NumberFormatException e )
		{
			return 0;
		}
	}

	// The lines of a .GT file that hold something, each split into its words
	static Vector lines( byte[] data )
	{
		Vector v = new Vector();
		if( data == null )
		{
			return v;
		}
		String text = new String( data );
		int start = 0;
		while( start < text.length() )
		{
			int end = text.indexOf( '\n', start );
			if( end < 0 )
			{
				end = text.length();
			}
			String[] t = tokens( text.substring( start, end ) );
			start = end + 1;
			if( t.length > 0 )
			{
				v.addElement( t );
			}
		}
		return v;
	}

	// Splits a line on blanks, dropping a '#' comment
	private static String[] tokens( String line )
	{
		int hash = line.indexOf( '#' );
		if( hash >= 0 )
		{
			line = line.substring( 0, hash );
		}
		Vector v = new Vector();
		int i = 0;
		int n = line.length();
		while( i < n )
		{
			while( i < n && line.charAt( i ) <= ' ' )
			{
				i++;
			}
			int s = i;
			while( i < n && line.charAt( i ) > ' ' )
			{
				i++;
			}
			if( i > s )
			{
				v.addElement( line.substring( s, i ) );
			}
		}
		String[] t = new String[ v.size() ];
		v.copyInto( t );
		return t;
	}
}
