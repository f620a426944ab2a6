package unnamed;

/***
 * A hurdle differs from an obstacle only in its image.
 */
public final class Hurdle extends Obstacle {

    public Hurdle(int x, int y) {
        // This image must also be a strip of 3 equal frames.
        super(x, y, "/res/game/hurdle.png");
    }
}
