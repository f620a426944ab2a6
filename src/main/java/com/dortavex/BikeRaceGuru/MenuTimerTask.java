package com.dortavex.BikeRaceGuru;

import java.util.TimerTask;

/***
 * Performs the menu entry that Fire has armed, then repaints the menu so that the ad step runs.
 */
final class MenuTimerTask extends TimerTask {

    private final MainCanvas canvas;

    MenuTimerTask(MainCanvas canvas) {
        this.canvas = canvas;
    }

    public final void run() {
        // A tick does nothing unless Fire has armed an entry, which sets advertiseInBackground to
        // 1.
        if (canvas.advertiseInBackground == 1) {
            canvas.advanceTransition();
            canvas.repaint();
        }
    }
}
