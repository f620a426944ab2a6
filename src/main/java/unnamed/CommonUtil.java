/*
 * Provides an integer percentage, a nearest-neighbour image scaler and an info alert on the
 * MIDlet's display; the helpers keep no state of their own, but showMessage needs the display that
 * startApp sets.
 */
package unnamed;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Image;

import com.dortavex.BikeRaceGuru.BikeRaceGuruMidlet;

/***
 * Helpers and texts shared by the screens.
 */
public final class CommonUtil {

    public static final String aboutTitle = "About";
    public static final String aboutText = "A bike race game, version 1.0";

    /**
     * Multiplies before dividing so small percentages keep precision, and the division truncates:
     * percent(240, 13) is 3120 / 100 = 31; a product beyond the int range wraps.
     */
    public static int percent(int value, int percent) {
        return value * percent / 100;
    }

    /**
     * MIDP 2.0 has no scaling call, so the pixels are picked nearest-neighbour, keeping alpha.
     */
    public static Image resizeImage(Image image, int width, int height) {
        int sourceWidth = image.getWidth();
        int sourceHeight = image.getHeight();
        int[] source = new int[sourceWidth * sourceHeight];
        image.getRGB(source, 0, sourceWidth, 0, 0, sourceWidth, sourceHeight);
        int[] argb = new int[width * height];
        for (int y = 0; y < height; y++) {
            // Picks the source row for output row y and turns it into an array offset; shrinking
            // 100 rows to 50, y = 10 reads source row 20.
            int row = (y * sourceHeight / height) * sourceWidth;
            for (int x = 0; x < width; x++) {
                // Since x < width, x * sourceWidth / width stays below sourceWidth, so the read
                // never leaves the row; with 240 to 120 px, x = 5 reads column 10.
                argb[y * width + x] = source[row + x * sourceWidth / width];
            }
        }
        // The true flag keeps the alpha bytes copied from the source pixels.
        return Image.createRGBImage(argb, width, height, true);
    }

    public static void showMessage(String message) {
        // An Alert with no title, image or type-specific sound beyond INFO shows over the current
        // screen and returns to it when dismissed.
        BikeRaceGuruMidlet.display.setCurrent(new Alert(null, message, null, AlertType.INFO));
    }
}
