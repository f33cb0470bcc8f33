package com.elmerio;

import java.io.IOException;
import java.util.Hashtable;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public final class TwistCanvas extends Canvas implements Runnable {
    private Image bannerImage         = null;
    private Image likeOnImage         = null;
    private Image exitOnImage         = null;
    private Image likeImage           = null;
    private Image exitImage           = null;

    private int likeX;
    private int likeY;
    private int exitX;
    private int exitY;

    private boolean likePressed       = false;
    private boolean exitPressed       = false;
    
    private boolean needsLayout = true;
    private MIDlet midlet;
    private int width;
    private int height;
    static Hashtable configHashTable;


    public TwistCanvas(MIDlet midlet_) {
	midlet = midlet_;
	setFullScreenMode(true);
	try {
	    bannerImage = Image.createImage("/twistcanvas/banner.png");
	    likeOnImage = Image.createImage("/twistcanvas/likeon.png");
	    exitOnImage = Image.createImage("/twistcanvas/exiton.png");
	    likeImage = Image.createImage("/twistcanvas/like.png");
	    exitImage = Image.createImage("/twistcanvas/exit.png");
	} catch (IOException e) {
	    e.printStackTrace();
	}
	SoftKeyDetector.detectKeys(this);
    }

    protected final void paint(Graphics g) {
	if (needsLayout) {
	    width = this.getWidth();
	    height = this.getHeight();
	    exitX = 4;
	    exitY = height - exitOnImage.getHeight() - 4;
	    likeX = width - 4 - likeOnImage.getWidth();
	    likeY = height - likeOnImage.getHeight() - 4;
	    needsLayout = false;
	}
	
	g.setColor(255, 255, 255);
	g.fillRect(0, 0, width, height);
	if (likePressed) {
	    g.drawImage(likeOnImage, likeX, likeY, 0 );
	} else {
	    g.drawImage(likeImage, likeX, likeY, 0 );
	}
	if (exitPressed) {
	    g.drawImage(exitOnImage, exitX, exitY, 0 );
	} else {
	    g.drawImage(exitImage, exitX, exitY, 0 );
	}
	g.drawImage(bannerImage, width/2, height/2, Graphics.HCENTER | Graphics.VCENTER );
	
    }

    protected final void pointerPressed(int x, int y) {
	if ((x > likeX) && (x < (likeX + likeOnImage.getWidth())) &&
	        (y > likeY) && (y < (likeY + likeOnImage.getHeight()))) {
	    try {
		likePressed = true;
		midlet.platformRequest("http://social.example/studio");
	    } catch (ConnectionNotFoundException e) {
		e.printStackTrace();
	    }
	}

	if ((x > exitX) && (x < (exitX + exitOnImage.getWidth())) && (y > exitY) && (y < (exitY + exitOnImage.getHeight()))) {
	    exitPressed = true;
	    configHashTable = new Hashtable();
	    configHashTable.put("analyticsName", "Dragger_Update");
	    configHashTable.put("analyticsKey", "YOUR_ANALYTICS_KEY");
	    new VservAgent(midlet, configHashTable).showAtEnd();
	    
	    configHashTable = new Hashtable();
	    configHashTable.put("zoneId", "YOUR_ZONE_ID");
	    configHashTable.put("staticAdResource", "Your_Resource_Name.Extention"); 
	    configHashTable.put("deviceData", "true"); 
	    configHashTable.put("showAt", "both");
	    configHashTable.put("staticAdPosition", "0"); 
	    configHashTable.put("geoData", "true"); 
	    configHashTable.put("cancelLabel", "Continue"); 
	    configHashTable.put("viewMandatory", "true"); 
	    configHashTable.put("staticAdOnlyOnFailure", "false");
	    configHashTable.put("showAds", "true");
	    configHashTable.put("staticAdTemplate", "staticAd_end.txt");
	    configHashTable.put("supportedScreens", "352x288|300x250|216x162|168x126|120x90");
	    new VservManager(midlet, configHashTable).showAtEnd();
	    return;
	}

    }

   

    protected final void keyPressed(int keyCode) {
	boolean vKeyPressed = false;

	if ((getGameAction(KEY_NUM0) == 0)   &&     
		(getGameAction(KEY_NUM1) == 0)   &&    
		(getGameAction(KEY_NUM2) == 0)   &&     
		(getGameAction(KEY_NUM3) == 0)   &&      
		(getGameAction(KEY_NUM4) == 0)   &&      
		(getGameAction(KEY_NUM5) == 0)   &&      
		(getGameAction(KEY_NUM6) == 0)   &&      
		(getGameAction(KEY_NUM7) == 0)   &&      
		(getGameAction(KEY_NUM8) == 0)   &&      
		(getGameAction(KEY_NUM9) == 0))        
	{
	    // Handle letter keys
	    if (keyCode == 106) {
		vKeyPressed = true;
		keyCode = 35;	    
	    }
	    if (keyCode == 117) {
		vKeyPressed = true;
		keyCode = 42;
	    }
	    if (keyCode == 109) {
		vKeyPressed = true;
		keyCode = 48;
	    }

	    if (keyCode == 114) {
		vKeyPressed = true;
		keyCode = 49;
	    }
	    if (keyCode == 116) {
		vKeyPressed = true;
		keyCode = 50;
	    }
	    if ((keyCode == 121) && (vKeyPressed == false)) {
		vKeyPressed = true;
		keyCode = 51;
	    }
	    if ((keyCode == 102) && (vKeyPressed == false)) {
		vKeyPressed = true;
		keyCode = 52;
	    }
	    if ((keyCode == 103) && (vKeyPressed == false)) {
		vKeyPressed = true;
		keyCode = 53;

	    }
	    if ((keyCode == 104) && (vKeyPressed == false)) {
		vKeyPressed = true;
		keyCode = 54;

	    }
	    if ((keyCode == 118) && (vKeyPressed == false)) {
		vKeyPressed = true;
		keyCode = 55;
	    }

	    if ((keyCode == 98) && (vKeyPressed == false)) {
		vKeyPressed = true;
		keyCode = 56;

	    }
	    if ((keyCode == 110) && (vKeyPressed == false)) {
		keyCode = 57;
	    }

	} 
	getGameAction(keyCode);
	// Like
	if (keyCode == SoftKeyDetector.findSoftKeyA(this)) {
	    try {
		likePressed = true;
		midlet.platformRequest("http://social.example/studio");
	    } catch (ConnectionNotFoundException e) {
		e.printStackTrace();
	    }
	}
	// Exit
	if (keyCode == SoftKeyDetector.findSoftKeyB(this)) {
	    System.out.println("exit pressed");
	    exitPressed = true;
	    configHashTable = new Hashtable();
	    configHashTable.put("analyticsName", "Dragger_Update");
	    configHashTable.put("analyticsKey", "YOUR_ANALYTICS_KEY");
	    new VservAgent(midlet, configHashTable).showAtEnd();
	    
	    configHashTable = new Hashtable();
	    configHashTable.put("zoneId", "YOUR_ZONE_ID");
	    configHashTable.put("staticAdResource", "Your_Resource_Name.Extention"); 
	    configHashTable.put("deviceData", "true"); 
	    configHashTable.put("showAt", "both");
	    configHashTable.put("staticAdPosition", "0"); 
	    configHashTable.put("geoData", "true"); 
	    configHashTable.put("cancelLabel", "Continue"); 
	    configHashTable.put("viewMandatory", "true"); 
	    configHashTable.put("staticAdOnlyOnFailure", "false");
	    configHashTable.put("showAds", "true");
	    configHashTable.put("staticAdTemplate", "staticAd_end.txt");
	    configHashTable.put("supportedScreens", "352x288|300x250|216x162|168x126|120x90");
	    new VservManager(midlet, configHashTable).showAtEnd();
	    return;
	}

    }



    
    public final void run() {
	while (true) {
	    try {
		Thread.sleep(80);
		repaint();
	    } catch (InterruptedException e) {
		e.printStackTrace();
	    }	    
	}

	
    }

    
}
