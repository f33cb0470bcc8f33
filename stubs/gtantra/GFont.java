package gtantra;

import javax.microedition.lcdui.Graphics;

public class GFont {
	public GFont(byte[] data, String charMap, boolean cache) {}
	public void drawString(Graphics g, String s, int x, int y, int anchor) {}
	public void drawPage(Graphics g, String s, int x, int y, int width, int height, int anchor) {}
	public int getStringWidth(String s) { return 0; }
	public int getStringHeight(String s) { return 0; }
}
