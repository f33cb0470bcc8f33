/*
 * Replacement for the gtantra sprite library (GTantra, GAnim, GFont), which cannot be had.
 * Written from the game's own calls, not from any copy of gtantra. It reads a plain .GT
 * text format of our own.
 *
 * GFont draws text with the MIDP system font. Its .GT file holds one line
 *   font <small|medium|large> <plain|bold> <colour RRGGBB> [<shadow RRGGBB> | -]
 * Only characters of the char map (and blanks) are drawn.
 */
package gtantra;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class GFont
{
	private Font font = Font.getDefaultFont();
	private int colour = 0xFFFFFF;
	private int shadow = -1;
	private String charMap;

	public GFont( byte[] data, String charMap, boolean cache )
	{
		this.charMap = charMap;
		Vector lines = GTantra.lines( data );
		for( int l = 0; l < lines.size(); l++ )
		{
			String[] t = ( String[] ) lines.elementAt( l );
			if( t.length >= 4 && t[ 0 ].equals( "font" ) )
			{
				int size = Font.SIZE_MEDIUM;
				if( t[ 1 ].equals( "small" ) )
				{
					size = Font.SIZE_SMALL;
				}
				else if( t[ 1 ].equals( "large" ) )
				{
					size = Font.SIZE_LARGE;
				}
				int style = t[ 2 ].equals( "bold" ) ? Font.STYLE_BOLD : Font.STYLE_PLAIN;
				font = Font.getFont( Font.FACE_PROPORTIONAL, style, size );
				colour = rgb( t[ 3 ], 0xFFFFFF );
				shadow = t.length > 4 ? rgb( t[ 4 ], -1 ) : -1;
			}
		}
	}

	// One line, (x, y) = top-left
	public void drawString( Graphics g, String s, int x, int y, int anchor )
	{
		drawLines( g, lines( s, 0 ), x, y );
	}

	// Word-wrapped at width, split on '\n'. Anchor 0 or Graphics.LEFT: (x, y) = top-left;
	// 64: the block is centred vertically in height, moved down by y
	public void drawPage( Graphics g, String s, int x, int y, int width, int height, int anchor )
	{
		Vector v = lines( s, width );
		int top = y;
		if( anchor == 64 )
		{
			top = ( height - v.size() * font.getHeight() ) / 2 + y;
		}
		drawLines( g, v, x, top );
	}

	// Width of the widest line
	public int getStringWidth( String s )
	{
		Vector v = lines( s, 0 );
		int w = 0;
		for( int i = 0; i < v.size(); i++ )
		{
			int lw = font.stringWidth( ( String ) v.elementAt( i ) );
			if( lw > w )
			{
				w = lw;
			}
		}
		return w;
	}

	// Height of all lines
	public int getStringHeight( String s )
	{
		return lines( s, 0 ).size() * font.getHeight();
	}

	private void drawLines( Graphics g, Vector v, int x, int y )
	{
		int oldColour = g.getColor();
		Font oldFont = g.getFont();
		g.setFont( font );
		int h = font.getHeight();
		for( int i = 0; i < v.size(); i++ )
		{
			String line = ( String ) v.elementAt( i );
			if( shadow >= 0 )
			{
				g.setColor( shadow );
				g.drawString( line, x + 1, y + 1, Graphics.TOP | Graphics.LEFT );
			}
			g.setColor( colour );
			g.drawString( line, x, y, Graphics.TOP | Graphics.LEFT );
			y += h;
		}
		g.setColor( oldColour );
		g.setFont( oldFont );
	}

	// The lines of s: split on '\n', wrapped on blanks at width (none when width <= 0)
	private Vector lines( String s, int width )
	{
		Vector v = new Vector();
		if( s == null )
		{
			return v;
		}
		int start = 0;
		while( true )
		{
			int end = s.indexOf( '\n', start );
			String para = end < 0 ? s.substring( start ) : s.substring( start, end );
			wrap( known( para ), width, v );
			if( end < 0 )
			{
				break;
			}
			start = end + 1;
		}
		return v;
	}

	private void wrap( String para, int width, Vector v )
	{
		if( width <= 0 || font.stringWidth( para ) <= width )
		{
			v.addElement( para );
			return;
		}
		String line = "";
		int i = 0;
		int n = para.length();
		while( i < n )
		{
			while( i < n && para.charAt( i ) == ' ' )
			{
				i++;
			}
			int s = i;
			while( i < n && para.charAt( i ) != ' ' )
			{
				i++;
			}
			if( i == s )
			{
				break;
			}
			String word = para.substring( s, i );
			if( line.length() == 0 )
			{
				line = word;
			}
			else if( font.stringWidth( line + " " + word ) <= width )
			{
				line = line + " " + word;
			}
			else
			{
				v.addElement( line );
				line = word;
			}
		}
		v.addElement( line );
	}

	// Keeps the characters this font has
	private String known( String s )
	{
		if( charMap == null )
		{
			return s;
		}
		StringBuffer b = new StringBuffer( s.length() );
		for( int i = 0; i < s.length(); i++ )
		{
			char c = s.charAt( i );
			if( c == ' ' || charMap.indexOf( c ) >= 0 )
			{
				b.append( c );
			}
		}
		return b.toString();
	}

	private static int rgb( String s, int otherwise )
	{
		try
		{
			return Integer.parseInt( s, 16 ) & 0xFFFFFF;
		}
		catch( NumberFormatException e )
		{
			return otherwise;
		}
	}
}
