package unnamed;

import java.util.Random;

/***
 * Random numbers for the race.
 */
public final class GraphicsUtil {

    private static final Random random = new Random();

    /**
     * A random int from min to max, both included.
     */
    public static int randomBetween(int min, int max) {
        // A max below min throws, since nextInt needs a positive bound. Equal bounds give min.
        return min + random.nextInt(max - min + 1);
    }
}
