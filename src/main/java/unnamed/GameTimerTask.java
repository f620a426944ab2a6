package unnamed;

import java.util.TimerTask;

/***
 * Each tick moves the race on and repaints it.
 */
final class GameTimerTask extends TimerTask {

    private final RaceCanvas canvas;

    GameTimerTask(RaceCanvas canvas) {
        this.canvas = canvas;
    }

    public final void run() {
        // The state moves before the repaint, so each paint shows the newest tick.
        canvas.updateState();
        canvas.repaint();
    }
}
