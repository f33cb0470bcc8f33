package gtantra;

import javax.microedition.lcdui.Graphics;

public class GTantra {
	public GTantra() {}
	public static byte[] getFileByteData(String path) { return null; }
	public void Load(byte[] data, boolean cache) {}
	public void DrawFrame(Graphics g, int frame, int x, int y, int flags) {}
	public void DrawModule(Graphics g, int module, int x, int y, int flags) {}
	public int getFrameWidth(int frame) { return 0; }
	public int getFrameHeight(int frame) { return 0; }
	public void setCurrentPallete(int pal) {}
	public void UnloadImageData() {}
}
