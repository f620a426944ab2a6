/*
 * Plays the race through Phone.play, setting the canvas's private fields by reflection and calling
 * its key and pointer handlers, updateState and paint directly. Each test starts with the three
 * cars parked far above the screen and ends with Soft-right back at the menu, so the next test's
 * play gets the same canvas again and expects a fresh level. The checks rely on paint also moving
 * the race: the score rises, cars and obstacles fall and hits are found during paints, so many
 * tests paint several times and then compare fields.
 */
package unnamed;

import javax.microedition.lcdui.Image;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.dortavex.BikeRaceGuru.MainCanvas;
import com.dortavex.BikeRaceGuru.Phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * The race, level up, pause, game over and back to the menu. The steps run on the
 * event thread, in turn with the emulator's own paints of the race.
 */
public class RaceCanvasTest {

    /**
     * Values the tests expect in the gameState field.
     */
    private static final int RUNNING = 1, GAME_OVER = 2, PAUSED = 3, LEVEL_UP = 4;
    private RaceCanvas race;

    @Before
    public void play() throws Exception {
        // Play reaches the race through the menu timer, and the MIDlet builds the canvas once, so
        // each test gets the same object.
        race = (RaceCanvas) Phone.play();
        // the cars start far above the screen, so that none hits the bike unless a test puts it there
        Phone.serially(() -> {
            // Field.set unboxes the Integer into the int field.
            Phone.set(race, "leftCarY", new Integer(-100000));
            Phone.set(race, "middleCarY", new Integer(-100000));
            Phone.set(race, "rightCarY", new Integer(-100000));
        });
    }

    @After
    public void back() throws Exception {
        // Waiting for the menu here keeps the next test's play from starting before the race has
        // left.
        Phone.serially(() -> race.keyPressed(Phone.SOFT_RIGHT));
        Phone.waitForScreen(MainCanvas.class);
    }

    private Image paint() {
        Image screen = Phone.screen(race);
        race.paint(screen.getGraphics());
        return screen;
    }

    private int centre(Image screen) {
        return Phone.pixel(screen, race.getWidth() / 2, race.getHeight() / 2);
    }

    private void hitTheBikeWithTheLeftCar() throws Exception {
        // Puts the left car at the bike's position; the following paint registers the hit.
        Phone.set(race, "leftCarX", Phone.get(race, "playerX"));
        Phone.set(race, "leftCarY", Phone.get(race, "playerY"));
        paint();
    }

    @Test
    public void keysAndTouchesSteerTheBikeWhileCarsFallAndTheScoreRises() throws Exception {
        int ticks = Phone.getInt(race, "obstacleSpawnTimer");
        int startY = Phone.getInt(race, "leftCarY");
        // Passes only once the race's own timer has ticked and moved the left car down, with no
        // test step driving it.
        Phone.waitFor("the race's timer moves and repaints it", () -> Phone.getInt(race, "obstacleSpawnTimer") != ticks
                && Phone.getInt(race, "leftCarY") > startY);
        Phone.serially(() -> {
            int x = Phone.getInt(race, "playerX");
            race.keyPressed(Phone.LEFT);
            paint();
            // One paint while Left is held moves the bike left; a touch on the right edge then
            // moves it right.
            assertTrue(Phone.getInt(race, "playerX") < x);
            race.keyReleased(Phone.LEFT);
            x = Phone.getInt(race, "playerX");
            race.pointerPressed(race.getWidth() - 1, race.getHeight() / 2);
            paint();
            assertTrue(Phone.getInt(race, "playerX") > x);
            race.pointerReleased(race.getWidth() - 1, race.getHeight() / 2);
            int carY = Phone.getInt(race, "leftCarY");
            int score = Phone.getInt(race, "score");
            for (int i = 0; i < 10; i++) {
                paint();
            }
            assertTrue(Phone.getInt(race, "leftCarY") > carY);
            assertTrue(Phone.getInt(race, "score") > score);
        });
    }

    @Test
    public void obstaclesAndHurdlesSpawnFallAndVanishWhenHit() throws Exception {
        Phone.serially(() -> {
            Obstacle[] obstacles = (Obstacle[]) Phone.get(race, "obstacles");
            Obstacle[] hurdles = (Obstacle[]) Phone.get(race, "hurdles");
            // Emptying every slot makes the next spawn land in slot 0 of each array.
            for (int i = 0; i < obstacles.length; i++) {
                obstacles[i] = null;
                hurdles[i] = null;
            }
            // Both counters sit one tick short of a spawn, so a single updateState adds one
            // obstacle and one hurdle.
            Phone.set(race, "obstacleSpawnTimer", new Integer(39));
            Phone.set(race, "hurdleSpawnTimer", new Integer(499));
            race.updateState();
            Obstacle[] falling = {obstacles[0], hurdles[0]};
            for (int i = 0; i < falling.length; i++) {
                assertNotNull(falling[i]);
                int y = falling[i].y;
                // six paints show all three frames
                for (int n = 0; n < 6; n++) {
                    paint();
                }
                assertTrue(falling[i].y > y);
                // Moving a falling object onto the bike and painting empties its slot, which the
                // asserts after the loop check.
                falling[i].x = Phone.getInt(race, "playerX");
                falling[i].y = Phone.getInt(race, "playerY");
                paint();
            }
            assertNull(obstacles[0]);
            assertNull(hurdles[0]);
        });
    }

    @Test
    public void theBackgroundScrollsFasterAsTheScoreGrows() throws Exception {
        Phone.serially(() -> {
            int[] scores = {50, 150, 650};
            // From backgroundY 0 one update scrolls 7 px at score 50, 8 px at 150 and 18 px at
            // 650.
            int[] steps = {7, 8, 18};
            for (int i = 0; i < scores.length; i++) {
                Phone.set(race, "score", new Integer(scores[i]));
                Phone.set(race, "backgroundY", new Integer(0));
                race.updateState();
                assertEquals(steps[i], Phone.getInt(race, "backgroundY"));
            }
        });
    }

    @Test
    public void levelUpShowsAtEachHundredUpTo700AndSoftLeftGoesOn() throws Exception {
        Phone.serially(() -> {
            // Steps by 50 from 100 to 800: only 100, 200 up to 700 give LEVEL_UP, while 750 and
            // 800 keep RUNNING.
            for (int score = 100; score <= 800; score += 50) {
                Phone.set(race, "score", new Integer(score));
                Phone.set(race, "gameState", new Integer(RUNNING));
                race.updateState();
                assertEquals("score " + score, score % 100 == 0 && score <= 700 ? LEVEL_UP : RUNNING,
                        Phone.getInt(race, "gameState"));
            }
            Phone.set(race, "score", new Integer(100));
            race.updateState();
            // The green centre is the level-up screen.
            assertEquals(0x28B428, centre(paint()));
            // the score steps once past the hundred, then holds on the level-up screen
            for (int i = 0; i < 20; i++) {
                paint();
            }
            assertEquals(101, Phone.getInt(race, "score"));
            // Soft-left and one update bring the race back to RUNNING.
            race.keyPressed(Phone.SOFT_LEFT);
            race.updateState();
            assertEquals(RUNNING, Phone.getInt(race, "gameState"));
        });
    }

    @Test
    public void pauseStopsTheScoreAndResumeGoesOnThroughTheAdStep() throws Exception {
        Phone.serially(() -> {
            // Soft-left pauses; the centre turns purple and ten paints leave the score unchanged.
            race.keyPressed(Phone.SOFT_LEFT);
            assertEquals(PAUSED, Phone.getInt(race, "gameState"));
            assertEquals(0x643C8C, centre(paint()));
            int score = Phone.getInt(race, "score");
            for (int i = 0; i < 10; i++) {
                paint();
            }
            assertEquals(score, Phone.getInt(race, "score"));
            // the resume button sits in the bottom-left corner
            race.pointerPressed(1, race.getHeight() - 1);
            paint();
            assertEquals(RUNNING, Phone.getInt(race, "gameState"));
        });
    }

    @Test
    public void aCarHitCostsALifeTheLastEndsTheGameAndSoftLeftStartsAFreshLevel() throws Exception {
        Phone.serially(() -> {
            // With two lives the first hit leaves one and the race goes on.
            Phone.set(race, "lives", new Integer(2));
            hitTheBikeWithTheLeftCar();
            assertEquals(1, Phone.getInt(race, "lives"));
            assertEquals(RUNNING, Phone.getInt(race, "gameState"));
            // The hit car is moved back above the screen.
            assertTrue(Phone.getInt(race, "leftCarY") < 0);
            // the life bar for one life
            int barY = 13 * race.getHeight() / 100 + ((Image) Phone.get(race, "selectionImage")).getHeight();
            assertEquals(0xC86482, Phone.pixel(paint(), 1, barY + 1));
            hitTheBikeWithTheLeftCar();
            assertEquals(GAME_OVER, Phone.getInt(race, "gameState"));
            // the score holds from the last hit on, though the next paint is the tenth
            int score = Phone.getInt(race, "score");
            Phone.set(race, "frameTick", new Integer(9));
            // The dark red centre is the game-over screen.
            assertEquals(0x8C1414, centre(paint()));
            assertEquals(score, Phone.getInt(race, "score"));
            // Soft-left on game over starts a fresh level at 6 lives and score 0.
            race.keyPressed(Phone.SOFT_LEFT);
            assertEquals(RUNNING, Phone.getInt(race, "gameState"));
            assertEquals(6, Phone.getInt(race, "lives"));
            assertEquals(0, Phone.getInt(race, "score"));
        });
    }

    @Test
    public void backShowsTheMenuAndPlayShowsAFreshLevel() throws Exception {
        Phone.serially(() -> {
            Phone.set(race, "score", new Integer(42));
            Phone.set(race, "lives", new Integer(3));
            // A tap in the bottom-right corner leaves the race for the menu.
            race.pointerPressed(race.getWidth() - 1, race.getHeight() - 1);
        });
        Phone.waitForScreen(MainCanvas.class);
        // The same canvas comes back, reset to a lower score and six lives.
        assertSame(race, Phone.play());
        Phone.serially(() -> {
            assertTrue(Phone.getInt(race, "score") < 42);
            assertEquals(6, Phone.getInt(race, "lives"));
        });
    }
}
