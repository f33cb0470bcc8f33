package gtantra;

import javax.microedition.lcdui.Graphics;

public class GAnim {
	public GAnim(GTantra gt, int anim) {}
	public void render(Graphics g, int x, int y, int flags, boolean loop) {}
	public void reset() {}
	public boolean isAnimationOver() { return false; }
}
