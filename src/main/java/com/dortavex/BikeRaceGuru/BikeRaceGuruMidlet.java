package com.dortavex.BikeRaceGuru;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.RaceCanvas;

/***
 *
 * @description-: The MIDlet the phone starts; it shows the main menu and the race
 *
 */
public final class BikeRaceGuruMidlet extends MIDlet {

    public static BikeRaceGuruMidlet midlet;
    public static Display display;
    // Handed to the ad SDK; nothing sets it.
    public static boolean isRFWP = false;
    // MainCanvas ignores ad callbacks while this is 2.
    public static int adCallbackState;
    // RaceCanvas waits in its ad callback while this is 2.
    public int fulladSkipAction;
    private MainCanvas mainCanvas;
    private RaceCanvas raceCanvas;

    /***
     *
     * @description -: The Nokia Asha 501 reports a platform string that starts with "Nokia501"
     */
    public static boolean isNokiaAsha501() {
        String platform = System.getProperty("microedition.platform");
        // The property may be unset, giving null, so such a phone counts as not an Asha 501.
        return platform != null && platform.startsWith("Nokia501");
    }

    protected void startApp() {
        // MainCanvas's constructor reads midlet, so it is set first.
        midlet = this;
        display = Display.getDisplay(this);
        // startApp runs again after a pause, so the menu is built only once and keeps its state.
        if (mainCanvas == null) {
            mainCanvas = new MainCanvas();
        }
        display.setCurrent(mainCanvas);
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
    }

    public final void callMainCanvas() {
        display.setCurrent(mainCanvas);
    }

    public final void callGameCanvas() {
        // Built once: RaceCanvas resets its level before it leaves, and its timer starts once.
        if (raceCanvas == null) {
            raceCanvas = new RaceCanvas(this);
        }
        display.setCurrent(raceCanvas);
    }

    public final void iOpenUrl(String url) {
        try {
            // A URL the phone cannot open is only printed, and the current screen stays.
            platformRequest(url);
        } catch (ConnectionNotFoundException e) {
            e.printStackTrace();
        }
    }

    public final void midpStop() {
        // destroyApp is called by hand because notifyDestroyed does not call it.
        destroyApp(true);
        notifyDestroyed();
    }
}
