package com.elmerio.promotion;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/** Draws text word-wrapped within a width, line after line downwards from a top-left point. */
class WrapFont
{
	// draws s in font f from (x,y), breaking lines at spaces (or inside a word wider than width); returns the y below the last line
	int write(Graphics g, String s, int x, int y, int width, Font f, int anchor)
	{
		if(s==null)
			return y;
		g.setFont(f);
		int start=0;
		while(start<s.length())
		{
			int end=lineEnd(s,start,width,f);
			g.drawString(s.substring(start,end).trim(),x,y,anchor|Graphics.TOP);
			y+=f.getHeight();
			start=end;
			// A space or newline at the break is skipped so that the next line does not start with
			// it.
			if(start<s.length()&&(s.charAt(start)==' '||s.charAt(start)=='\n'))
				start++;
		}
		return y;
	}

	// the end (exclusive) of the line that starts at start
	private int lineEnd(String s,int start,int width,Font f)
	{
		int lastSpace=-1;
		int end=start;
		while(end<s.length())
		{
			char c=s.charAt(end);
			if(c=='\n')
				return end;
			// Characters start through end must fit. On overflow the line breaks at the last space
			// after start, or before end. A single over-wide character still takes one char, so
			// the loop always advances.
			if(f.substringWidth(s,start,end-start+1)>width)
			{
				if(lastSpace>start)
					return lastSpace;
				return end>start?end:start+1;
			}
			if(c==' ')
				lastSpace=end;
			end++;
		}
		return end;
	}

	int stringWidth(String s)
	{
		return Font.getDefaultFont().stringWidth(s);
	}
}
