package com.elmerio.promotion;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

class WrapFont
{
	int write(Graphics g, String s, int x, int y, int width, Font f, int anchor) { return y; }
	int stringWidth(String s) { return 0; }
}
