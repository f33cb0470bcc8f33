package com.elmerio;

import java.util.Hashtable;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/*
 * class TDMidlet extends MIDlet
 * 
 * This is the main class of this game. It creates the game canvas,
 * shows it on the display and starts it.
 */
public class TDMidlet extends MIDlet{

    // Display Instance
    private Display display;
    private GameCanvas mainScreen;

    static Hashtable configHashTable;
    static boolean isStartInstanceRunning;

    public void startApp(){

        display = Display.getDisplay(this);
        mainScreen = new GameCanvas(this);
        display.setCurrent(mainScreen);
        mainScreen.start2();
    }

    public void destroyApp(boolean unconditional){

    }

    /**
     * Invoked when app paused.
     */
    public void pauseApp(){
        if (!VservManager.startMainApp){
            return;
        }
        pauseMainApp();
    }
}
