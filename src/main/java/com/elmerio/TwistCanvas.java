/*
 * Shows a full-screen promotion page: a white background, a centered banner, and two buttons in
 * the bottom corners. The layout is computed on the first paint and stored in position fields.
 * Both the drawing code and the pointer hit tests read those fields. A tap on a button, or the
 * matching soft key, sets that button's pressed flag, so the next repaint shows its highlighted
 * image. The like action opens a web page through the MIDlet; the exit action launches analytics
 * and ad screens built from a shared static config table. When a thread drives run, it requests a
 * repaint every 80 ms.
 */
package com.elmerio;

import java.io.IOException;
import java.util.Hashtable;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public class TwistCanvas extends Canvas implements Runnable {

    /**
     * MIDlet used to open the web page and passed to both the analytics and the ad objects on
     * exit.
     */
    MIDlet mymid;
    int screen_width;
    int screen_height;
    int px, py;
    /**
     * Game action of the most recent key press, taken after any QWERTY remapping.
     */
    int gameKey = 0;
    Image img = null;
    /**
     * The highlighted images' sizes drive both the layout and the hit boxes, for both the pressed
     * and the normal state.
     */
    Image likeon = null;
    Image exiton = null;
    Image like = null;
    Image exit = null;
    int likeX;
    int likeY;
    int exitX;
    int exitY;
    /**
     * Switched to true when a button is activated and never cleared in this class, so the
     * highlighted image stays once shown.
     */
    boolean likePressed = false;
    boolean exitPressed = false;
    /**
     * Makes paint run initTwistCanvas only on its first call.
     */
    boolean Only_One_Time = true;
    /**
     * Static, so all instances share it; each exit action replaces it twice, first with the
     * analytics table and then with the ad table.
     */
    static Hashtable configHashTable;

    public TwistCanvas(MIDlet m) {
        mymid = m;
        // Full-screen mode is requested before any layout, so the sizes later read in
        // initTwistCanvas include the full-screen area.
        this.setFullScreenMode(true);
        // An IOException ends loading at the failing image; that image and every one after it stay
        // null.
        try {
            img = Image.createImage("/twistcanvas/banner.png");
            likeon = Image.createImage("/twistcanvas/likeon.png");
            exiton = Image.createImage("/twistcanvas/exiton.png");
            like = Image.createImage("/twistcanvas/like.png");
            exit = Image.createImage("/twistcanvas/exit.png");

        } catch (IOException ex) {
            ex.printStackTrace();
        }
        // KeyEvent receives this canvas here, ahead of the soft-key code lookups made in
        // keyPressed.
        KeyEvent.init(this);
    }

    /**
     * Places exit at the bottom-left and like at the bottom-right, each inset by pix. For a
     * 240x320 screen with 40x20 buttons: exitX=4, exitY=320-20-4=296, likeX=240-4-40=196,
     * likeY=296.
     */
    public void initTwistCanvas() {

        screen_width = getWidth();
        screen_height = getHeight();
        int pix = 4; // Pixel shift

        exitX = pix;
        exitY = screen_height - exiton.getHeight() - pix;

        likeX = screen_width - pix - likeon.getWidth();
        likeY = screen_height - likeon.getHeight() - pix;

    }

    protected void paint(Graphics g) {
        // The layout is taken from the size the canvas reports at first paint; later size changes
        // are not picked up.
        if (Only_One_Time) {
            initTwistCanvas();
            Only_One_Time = false;
        }
        drawRect(g);
        drawImage(g);
    }

    /**
     * Clears the whole screen to white, then draws each button in its pressed or normal image.
     * Anchor 0 places the image's top-left corner at the stored position.
     */
    public void drawRect(Graphics g) {
        g.setColor(255, 255, 255);

        g.fillRect(0, 0, screen_width, screen_height);

        if (likePressed) {
            g.drawImage(likeon, likeX, likeY, 0);
        } else {
            g.drawImage(like, likeX, likeY, 0);
        }
        if (exitPressed) {
            g.drawImage(exiton, exitX, exitY, 0);
        } else {
            g.drawImage(exit, exitX, exitY, 0);
        }
    }

    /**
     * Runs after drawRect, so the banner covers the buttons wherever they overlap. Its center is
     * anchored at the screen midpoint.
     */
    public void drawImage(Graphics g) {
        g.drawImage(img, screen_width / 2, screen_height / 2, Graphics.VCENTER | Graphics.HCENTER);
    }

    /**
     * Makes the given canvas the current screen of the given MIDlet; it uses none of this canvas's
     * state.
     */
    public void callPromotion(MIDlet mid, Canvas c) {
        Display.getDisplay(mid).setCurrent(c);
    }

    protected void pointerPressed(int x, int y) {
        // The strict inequalities leave out the box edges. With likeX=196 and width 40, only x
        // from 197 to 235 hits.
        if (x > likeX && x < likeX + likeon.getWidth() && y > likeY && y < likeY + likeon.getHeight()) {

            try {
                likePressed = true;
                // likePressed is set before the request, so the highlight shows even when the
                // request throws.
                mymid.platformRequest("http://m.facebook.com/examplegames");
            } catch (ConnectionNotFoundException ex) {
                ex.printStackTrace();
            }

        }

        // Tested separately from the like box, not as an else, so a point inside both boxes would
        // fire both actions.
        if (x > exitX && x < exitX + exiton.getWidth() && y > exitY && y < exitY + exiton.getHeight()) {
            exitPressed = true;
            // Analytics table: name and key only, for the end-of-session call.
            configHashTable = new Hashtable();
            configHashTable.put("analyticsName", "Dragger_Update");
            configHashTable.put("analyticsKey", "YOUR_ANALYTICS_KEY");
            new VservAgent(mymid, configHashTable).showAtEnd();

            // New table for the ad call. Every value is a string, including the boolean flags and
            // the numeric position.
            configHashTable = new Hashtable();
            String zoneId = "YOUR_ZONE_ID";
            configHashTable.put("zoneId", zoneId);
            String staticAdResource = "Your_Resource_Name.Extention";
            configHashTable.put("staticAdResource", staticAdResource);
            configHashTable.put("deviceData", "true");
            configHashTable.put("showAt", "both");
            configHashTable.put("staticAdPosition", "0");
            configHashTable.put("geoData", "true");
            configHashTable.put("cancelLabel", "Continue");
            configHashTable.put("viewMandatory", "true");
            configHashTable.put("staticAdOnlyOnFailure", "false");
            configHashTable.put("showAds", "true");
            String staticAdTemplate = "staticAd_end.txt";
            configHashTable.put("staticAdTemplate", staticAdTemplate);
            String supportedScreens = "352x288|300x250|216x162|168x126|120x90";
            configHashTable.put("supportedScreens", supportedScreens);
            new VservManager(mymid, configHashTable).showAtEnd();
        }

    }

    /**
     * After any remapping, the key code is compared with KeyEvent's soft-key codes. The right soft
     * key does what tapping like does, and the left soft key runs the same sequence as tapping
     * exit.
     */
    protected void keyPressed(int key) {
        boolean querty = false;
        boolean keyChanged = false;
        // No game actions on the number keys: treat as a QWERTY keypad and map letters to digits
        if (getGameAction(Canvas.KEY_NUM0) == 0
                && getGameAction(Canvas.KEY_NUM1) == 0
                && getGameAction(Canvas.KEY_NUM2) == 0
                && getGameAction(Canvas.KEY_NUM3) == 0
                && getGameAction(Canvas.KEY_NUM4) == 0
                && getGameAction(Canvas.KEY_NUM5) == 0
                && getGameAction(Canvas.KEY_NUM6) == 0
                && getGameAction(Canvas.KEY_NUM7) == 0
                && getGameAction(Canvas.KEY_NUM8) == 0
                && getGameAction(Canvas.KEY_NUM9) == 0) {
            // querty is set here but never read later in this method.
            querty = true;

            // A code is remapped only if no earlier check matched, because keyChanged makes the
            // first match win. A key that matches none of the checks passes through unchanged.
            if (key == 106) {

                key = 35;
                keyChanged = true;
            }
            if (key == 117 && !keyChanged) {

                key = 42;
                keyChanged = true;
            }
            if (key == 109 && !keyChanged) {

                key = 48;
                keyChanged = true;
            }
            if (key == 114 && !keyChanged) {

                key = 49;
                keyChanged = true;
            }
            if (key == 116 && !keyChanged) {

                key = 50;
                keyChanged = true;
            }
            if (key == 121 && !keyChanged) {

                key = 51;
                keyChanged = true;
            }
            if (key == 102 && !keyChanged) {

                key = 52;
                keyChanged = true;
            }
            if (key == 103 && !keyChanged) {

                key = 53;
                keyChanged = true;
            }
            if (key == 104 && !keyChanged) {

                key = 54;
                keyChanged = true;
            }
            if (key == 118 && !keyChanged) {

                key = 55;
                keyChanged = true;
            }
            if (key == 98 && !keyChanged) {

                key = 56;
                keyChanged = true;
            }
            if (key == 110 && !keyChanged) {

                key = 57;
                keyChanged = true;
            }
        }
        // Read after remapping, so the game action is that of the substituted code.
        gameKey = getGameAction(key);

        // Compared with the possibly remapped code, so a remapped key could also match a soft-key
        // code.
        if (key == KeyEvent.getRightSoftkeyCode(this)) {
            try {
                likePressed = true;
                mymid.platformRequest("http://m.facebook.com/examplegames");
            } catch (ConnectionNotFoundException ex) {
                ex.printStackTrace();
            }

        }
        // Repeats the exit-button sequence: first the analytics call, then the ad call with an
        // identical table.
        if (key == KeyEvent.getLeftSoftkeyCode(this)) {
            System.out.println("exit pressed");
            exitPressed = true;
            configHashTable = new Hashtable();
            configHashTable.put("analyticsName", "Dragger_Update");
            configHashTable.put("analyticsKey", "YOUR_ANALYTICS_KEY");
            new VservAgent(mymid, configHashTable).showAtEnd();

            configHashTable = new Hashtable();
            String zoneId = "YOUR_ZONE_ID";
            configHashTable.put("zoneId", zoneId);
            String staticAdResource = "Your_Resource_Name.Extention";
            configHashTable.put("staticAdResource", staticAdResource);
            configHashTable.put("deviceData", "true");
            configHashTable.put("showAt", "both");
            configHashTable.put("staticAdPosition", "0");
            configHashTable.put("geoData", "true");
            configHashTable.put("cancelLabel", "Continue");
            configHashTable.put("viewMandatory", "true");
            configHashTable.put("staticAdOnlyOnFailure", "false");
            configHashTable.put("showAds", "true");
            String staticAdTemplate = "staticAd_end.txt";
            configHashTable.put("staticAdTemplate", staticAdTemplate);
            String supportedScreens = "352x288|300x250|216x162|168x126|120x90";
            configHashTable.put("supportedScreens", supportedScreens);
            new VservManager(mymid, configHashTable).showAtEnd();
        }
    }

    public void run() {
        while (true) {
            try {
                // Sleeping comes first, so the first repaint request arrives 80 ms after start;
                // that gives about 12 requests per second.
                Thread.sleep(80);
                repaint();
            } catch (InterruptedException ex) {
                ex.printStackTrace();
            }
        }
    }
}
