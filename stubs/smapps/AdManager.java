/*
 * Stand-in for the ad SDK, which can't be had here: only the members the canvases call. It serves
 * no ads: the banners are 0 px high, no full-screen ad is drawn and no ad is ever selected, so each
 * ad step ends at once through the canvases' own no-ad path.
 */
package smapps;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

public final class AdManager {

    public static final int FULL_SCREEN_AD = 1;

    public static AdManager getInstance(MIDlet midlet, int width, int height, Canvas canvas,
            AdvertisementListener listener, boolean isRFWP) {
        return new AdManager();
    }

    public void setBackgroundColor(int color) {
    }

    public int getTopAdHeight() {
        return 0;
    }

    public int getBottomAdHeight() {
        return 0;
    }

    public void setActive(boolean active) {
    }

    public void setCanvas(Canvas canvas) {
    }

    public void setFullScreenAdMode(boolean fullScreen) {
    }

    public boolean drawFullScreenAd(Graphics g) {
        return false;
    }

    public void drawBanners(Graphics g, int x, int y) {
    }

    public int getSelectedAd() {
        return -1;
    }

    public void setAdFocus(boolean up, boolean down) {
    }

    public void keyPressed(int keyCode) {
    }

    public void pointerPressed(int x, int y) {
    }
}
