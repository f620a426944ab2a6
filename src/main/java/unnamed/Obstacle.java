package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/***
 * An obstacle that falls down the road; its image is a strip of 3 animation frames.
 */
public class Obstacle {

    Sprite sprite;
    int x;
    int y;
    int frame;
    int animCounter;

    public Obstacle(int x, int y) {
        this(x, y, "/res/game/obstacle.png");
    }

    Obstacle(int x, int y, String imagePath) {
        this.x = x;
        this.y = y;
        try {
            Image image = Image.createImage(imagePath);
            // A frame is a third of the strip. A width not divisible by 3 makes Sprite throw.
            sprite = new Sprite(image, image.getWidth() / 3, image.getHeight());
        } catch (IOException e) {
            // A missing image leaves sprite null.
            e.printStackTrace();
        }
    }
}
