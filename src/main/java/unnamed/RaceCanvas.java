/*
 * Runs a racing game on a full-screen MIDP canvas in which the player sprite steers left and right
 * to avoid three falling cars while obstacles and hurdles drift down the road. The constructor
 * loads and scales images, builds sprites and schedules a GameTimerTask. From then on, paint
 * advances the running frame: it scrolls the road, moves the cars, obstacles, hurdles and player,
 * and resolves collisions, lives and score. updateState picks the speed tier, spawns obstacles and
 * hurdles and steps the background offset. Key and touch input drive a state machine in gameState
 * (running, game over, paused, level up, and state 11 for a full-screen ad), and
 * onAdvertisementCallback moves from state 11 to whatever nextState holds. Touches are turned into
 * the key codes that keyPressed handles, and any release clears the shared touchDirection that
 * paint reads to move the bike.
 */
package unnamed;

import com.dortavex.BikeRaceGuru.BikeRaceGuruMidlet;

import java.io.IOException;
import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.media.Manager;

/**
 * Receives commands, for the BACK command added only when isNokiaAsha501() is true, and ad events
 * through onAdvertisementCallback; all game state lives in the instance except touchDirection,
 * screenWidth and screenHeight, which are static and shared by every instance.
 */
public final class RaceCanvas
        extends Canvas implements CommandListener, smapps.AdvertisementListener {
    //ads
    private smapps.AdManager adManager;
    /**
     * Drawn at the bottom-right whenever isNokiaAsha501() is false; a tap inside it resets the
     * level and leaves through keyPressed(-7).
     */
    private Image backImage;
    //car
    private int leftCarX, leftCarY;
    private int middleCarX;
    /**
     * Each car starts at its own depth above the screen (100%, 120% and 140% of the height), so
     * the three cars arrive staggered; on a 320-pixel screen those starts are -320, -384 and -448.
     */
    private int rightCarX, middleCarY, rightCarY;
    //obstacle
    private Obstacle[] obstacles;
    /**
     * Counts updateState calls; an obstacle spawn is tried when it reaches 40, and a hurdle spawn
     * when hurdleSpawnTimer reaches 500.
     */
    private int obstacleSpawnTimer;
    /**
     * X of the next obstacle, chosen from speed at spawn time; it keeps its previous value when
     * speed sits exactly on a tier bound such as 20 or 80.
     */
    private int obstacleLane;
    //hurdle
    private Hurdle[] hurdles;
    private int hurdleLane;
    private int hurdleSpawnTimer;
    //background
    private int backgroundY = 0; // Tracks scrolling background
    /**
     * Static, so shared by every canvas; keyPressed sets it and any key or pointer release clears
     * it.
     */
    private static int touchDirection;// 1 = Left, 2 = Right, 0 = None

    //variables
    private int score;

    //------------game state
    private int gameState;
    /**
     * These state codes are plain fields that the constructor sets again to the same values; state
     * 11, used for the ad screen, has no field of its own.
     */
    private int runningState = 1;
    private int gameOverState = 2;
    private int pausedState = 3;
    private int levelUpState = 4;
    /**
     * Counts every paint call in every state and is never reset in this class, not even by
     * resetLevel, so the speed tiers in updateState only climb over the canvas's life.
     */
    private int frameCounter;
    /**
     * While true, paint does not add to the score; the non-running branches set it, and the
     * running branch and resetLevel clear it.
     */
    private boolean paused;
    /**
     * Drawn again at random on each updateState; in this class it only chooses the x lane of newly
     * spawned obstacles and hurdles.
     */
    private int speed;
    /**
     * Paint counter that adds one point to the score on every 10th paint.
     */
    private int frameTick;
    /**
     * State to enter when the ad callback fires; set to -1 once the callback has used it.
     */
    private int nextState;

    //image
    private Image backgroundImage;
    /**
     * Strip of three equal frames, cut by smileySprite.
     */
    private Image smileyImage;
    /**
     * Strip of six equal frames, cut by blastSprite.
     */
    private Image blastImage;

    private Image carImageLeft;
    private Image carImageMiddle;
    private Image carImageRight;
    //---------bg image
    private Image gamePauseImage;
    private Image gameOverImage;
    //----------controlling buttons
    private Image pauseImage;
    private Image resumeImage;
    /**
     * Score panel drawn at the top-left; its height also places the lives indicator just below it.
     */
    private Image selectionImage;
    private Image levelUpImage;
    //-------sprite
    private Sprite playerSprite;
    private Sprite smileySprite;
    private Sprite blastSprite;
    private Sprite rightCarSprite;
    private Sprite middleCarSprite;
    private Sprite leftCarSprite;
    /**
     * blastTick counts updateBlast calls from 1 to 6 and blastFrame is the blast frame chosen for
     * that tick.
     */
    private int blastFrame, blastTick;
    private Command backCommand;
    //------------sound
    private SoundPlayer soundPlayer;

    //-------------bool
    private boolean crashed;

    // Lives
    private int lives;

    private Image playerImage;
    private int playerX;// Player bike X position
    private int playerY; // Player bike Y position
    /**
     * Lives indicator for six lives; the numbered images stand for five down to one life.
     */
    private Image lifeImage;
    private Image life5Image;
    private Image life4Image;
    private Image life3Image;
    private Image life2Image;
    private Image life1Image;

    /**
     * Static and shared; the constructor and resetLevel refresh them from the current canvas size.
     */
    static int screenWidth;
    static int screenHeight;

    // Smiley animation
    private int smileyFrame = 0;
    /**
     * Paints since the smiley last changed frame.
     */
    private int smileyFrameTimer;

    /**
     * Builds the game for the given MIDlet: places the player at 50% of the width and 65% of the
     * height, sets the car starts, loads and scales resources, builds sprites and starts the
     * timer. The midlet argument goes only to the ad manager; every other call reaches the MIDlet
     * through the static BikeRaceGuruMidlet.midlet.
     */
    public RaceCanvas(BikeRaceGuruMidlet midlet) {
        setFullScreenMode(true);
        playerX = getWidth() * 50 / 100;
        playerY = getHeight() * 65 / 100;
        gameState = 0;
        runningState = 1;
        gameOverState = 2;
        pausedState = 3;
        levelUpState = 4;
        leftCarX = 0;
        leftCarY = -getHeight();
        middleCarX = 0;
        rightCarX = 0;
        middleCarY = -getHeight() * 120 / 100;
        rightCarY = -getHeight() * 140 / 100;
        lives = 6;
        paused = false;
        smileyFrame = 0;

        // Get screen dimensions
        screenWidth = getWidth();
        screenHeight = getHeight();
        // Set before the ad manager is created, so the first paint draws the race.
        gameState = runningState;

        //create object for ads
        adManager = smapps.AdManager.getInstance(midlet, screenWidth, screenHeight, this, this, BikeRaceGuruMidlet.isRFWP);

        // Calculate initial random lane positions
        leftCarX = GraphicsUtil.randomBetween(0, getWidth() * 5 / 100);
        // With the left car's x taken from the first 5% of the width, the middle car is placed in
        // 10–55% and the right one in 60–80%; on a 240-pixel screen that is 0–12, 24–132 and
        // 144–192.
        middleCarX = GraphicsUtil.randomBetween(getWidth() * 10 / 100, getWidth() * 55 / 100);
        rightCarX = GraphicsUtil.randomBetween(getWidth() * 60 / 100, getWidth() * 80 / 100);
        // Create obstacle and hurdle slots
        obstacles = new Obstacle[10];
        hurdles = new Hurdle[10];
        // An IOException here is only printed, so loading stops at the image that failed and every
        // image after it stays null.
        try {
            // Load background image
            backgroundImage = Image.createImage("/res/game/background/road.png");
            gameOverImage = Image.createImage("/res/game/game-over.png");

            //some new image
            playerImage = Image.createImage("/res/game/player.png");
            carImageLeft = Image.createImage("/res/game/3.png");
            carImageMiddle = Image.createImage("/res/game/4.png");
            carImageRight = Image.createImage("/res/game/1.png");

            // Initialize the sound player
            soundPlayer = new SoundPlayer(BikeRaceGuruMidlet.midlet);
            // Sound errors are caught here on their own, so a missing or unsupported sound still
            // lets the remaining images load; realize and prefetch get the player ready before its
            // first use, and setLoopCount(1) makes it play once per start.
            try {
                soundPlayer.player = Manager.createPlayer(soundPlayer.getClass().getResourceAsStream("/res/game/sound.amr"), "audio/amr");
                soundPlayer.player.setLoopCount(1);
                soundPlayer.player.realize();
                soundPlayer.player.prefetch();
            } catch (Exception e) {
                e.printStackTrace();
            }
            levelUpImage = Image.createImage("/res/game/levelUp.png");

            //smiley image
            smileyImage = Image.createImage("/res/game/smiley.png");
            //blast image
            blastImage = Image.createImage("/res/game/blast.png");
            //-------control image
            pauseImage = Image.createImage("/res/game/pause.png");
            resumeImage = Image.createImage("/res/game/resum.png");
            selectionImage = Image.createImage("/res/game/selection.png");
            backImage = Image.createImage("/res/game/back.png");

            lifeImage = Image.createImage("/res/game/life/life.png");
            life5Image = Image.createImage("/res/game/life/5.png");
            life4Image = Image.createImage("/res/game/life/4.png");
            life3Image = Image.createImage("/res/game/life/3.png");
            life2Image = Image.createImage("/res/game/life/2.png");
            life1Image = Image.createImage("/res/game/life/1.png");
            gamePauseImage = Image.createImage("/res/game/game-pause.png");
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Scale background image to fit screen
        backgroundImage = CommonUtil.resizeImage(backgroundImage, screenWidth, (screenHeight * 120 / 100));
        //scale game over image
        if (screenHeight <= 160) {
            // Only screens 160 pixels high or less get these fixed-ratio sizes; on taller screens
            // these images keep their stored size. The background, resized above for every screen,
            // is 120% of the screen height, so one copy is taller than the screen while it
            // scrolls.
            gameOverImage = CommonUtil.resizeImage(gameOverImage, screenWidth * 80 / 100, screenHeight * 30 / 100);
            gamePauseImage = CommonUtil.resizeImage(gamePauseImage, screenWidth * 80 / 100, screenHeight * 30 / 100);
            //scale player image
            playerImage = CommonUtil.resizeImage(playerImage, screenWidth * 30 / 100, screenHeight * 23 / 100);

            //scale car image
            carImageLeft = CommonUtil.resizeImage(carImageLeft, screenWidth * 30 / 100, screenHeight * 23 / 100);
            carImageMiddle = CommonUtil.resizeImage(carImageMiddle, screenWidth * 30 / 100, screenHeight * 23 / 100);
            carImageRight = CommonUtil.resizeImage(carImageRight, screenWidth * 30 / 100, screenHeight * 23 / 100);

            //scale levelUp image
            levelUpImage = CommonUtil.resizeImage(levelUpImage, screenWidth, screenHeight * 25 / 100);

            ///scale control image

            pauseImage = CommonUtil.resizeImage(pauseImage, screenWidth * 20 / 100, screenHeight * 20 / 100);
            resumeImage = CommonUtil.resizeImage(resumeImage, screenWidth * 20 / 100, screenHeight * 20 / 100);
            selectionImage = CommonUtil.resizeImage(selectionImage, screenWidth * 50 / 100, screenHeight * 20 / 100);
            backImage = CommonUtil.resizeImage(backImage, screenWidth * 20 / 100, screenHeight * 20 / 100);


            //scale life images

            lifeImage = CommonUtil.resizeImage(lifeImage, (getWidth() * 8) / 100 * 6, screenHeight * 5 / 100);
            // The full-lives image above and these numbered ones take 8%, 7%, 6%, 4%, 3% and 2% of
            // the width, each times six; on a 128-pixel screen that gives (128*8)/100*6 = 60 for
            // six lives and (128*2)/100*6 = 12 for one.
            life5Image = CommonUtil.resizeImage(life5Image, (getWidth() * 7) / 100 * 6, screenHeight * 5 / 100);
            life4Image = CommonUtil.resizeImage(life4Image, (getWidth() * 6) / 100 * 6, screenHeight * 5 / 100);
            life3Image = CommonUtil.resizeImage(life3Image, (getWidth() * 4) / 100 * 6, screenHeight * 5 / 100);
            life2Image = CommonUtil.resizeImage(life2Image, (getWidth() * 3) / 100 * 6, screenHeight * 5 / 100);
            life1Image = CommonUtil.resizeImage(life1Image, (getWidth() * 2) / 100 * 6, screenHeight * 5 / 100);

            // scale smiley image
            smileyImage = CommonUtil.resizeImage(smileyImage, (getWidth() * 30) / 100 * 3, screenHeight * 25 / 100);
        }
        // Initialize timer

        Timer timer = new Timer();
        // The task is built on this canvas but only scheduled at the end of the constructor, after
        // all sprites exist.
        GameTimerTask task = new GameTimerTask(this);

        // The player and car sprites each use their whole image as a single frame.
        playerSprite = new Sprite(playerImage, playerImage.getWidth(), playerImage.getHeight());
        middleCarSprite = new Sprite(carImageMiddle, carImageMiddle.getWidth(), carImageMiddle.getHeight());
        leftCarSprite = new Sprite(carImageLeft, carImageLeft.getWidth(), carImageLeft.getHeight());
        rightCarSprite = new Sprite(carImageRight, carImageRight.getWidth(), carImageRight.getHeight());
        //sprite for smiley
        smileyImage = CommonUtil.resizeImage(smileyImage, (getWidth() * 25) / 100 * 3, (smileyImage.getHeight() * 80) / 100);
        smileySprite = new Sprite(smileyImage, smileyImage.getWidth() / 3, smileyImage.getHeight());
        //sprite for blast
        blastSprite = new Sprite(blastImage, blastImage.getWidth() / 6, blastImage.getHeight());
        // Only when isNokiaAsha501() is true does the canvas get a BACK command; on other devices
        // paint draws the back image instead, and pointerPressed handles taps on it.
        if (BikeRaceGuruMidlet.isNokiaAsha501()) {
            backCommand = new Command("BACK", Command.BACK, 1);
            this.addCommand(backCommand);
            this.setCommandListener(this);
        }
        // Screens taller than 220 pixels get a 50 ms period and others 100 ms, both starting at
        // once.
        if (getHeight() > 220) {
            timer.schedule(task, 0, 50);
        } else {
            timer.schedule(task, 0, 100);
        }
    }

    /**
     * Advances the game logic by one step. It enters level-up on exact hundreds, draws a new speed
     * from the tier that frameCounter falls in, and returns cars that passed the bottom to their
     * start heights. It also runs the obstacle and hurdle spawn counters and steps the background
     * offset. It has no gameState check of its own, so all of this runs in every state.
     */
    protected final void updateState() {
        // level up at every hundred points up to 700
        if (score == 100 || score == 200 || score == 300 || score == 400 || score == 500 || score == 600 || score == 700) {
            // An exact match is needed, so scores above 700 never trigger it; the state holds
            // until keyPressed gets -6, directly or from the resume area in pointerPressed.
            gameState = levelUpState;
        }
        // obstacle speed grows with the frame count
        if (frameCounter < 500) {
            // On a 320-pixel screen, below 500 frames the speed is drawn from randomBetween(20,
            // 128), at 501–799 from (30, 192), at 801–999 from (40, 224) and above 1000 from (70,
            // 320). Exactly 500, 800 or 1000 match no tier and keep the last speed.
            speed = GraphicsUtil.randomBetween(20, 40*screenHeight /100);

        }
        if (frameCounter > 500 && frameCounter < 800) {
            speed = GraphicsUtil.randomBetween(30, 60*screenHeight /100);

        }
        if (frameCounter > 800 && frameCounter < 1000) {
            speed = GraphicsUtil.randomBetween(40, 70*screenHeight /100);

        }
        if (frameCounter > 1000) {

            speed = GraphicsUtil.randomBetween(70, screenHeight);
        }
        // Reset leftCar when off-screen
        if (leftCarY >= getHeight()) {
            // Set leftCar to start from top again
            leftCarY = -getHeight();
        }
        // Reset middleCar when off-screen
        if (middleCarY >= getHeight()) {
            // Set middleCar to start from top again
            middleCarY = -getHeight() * 120 / 100;
        }
        // Reset rightCar when off-screen
        if (rightCarY >= getHeight()) {
            // Set rightCar to start from top again
            rightCarY = -getHeight() * 140 / 100;
        }
        //--------spawn rate control obstacle
        obstacleSpawnTimer++;
        hurdleSpawnTimer++;
        // On a 240-pixel screen, a speed below 20 puts the obstacle at x 48, 21–79 at 84, 81–119
        // at 120 and above 120 at 168; speeds of exactly 20, 80 or 120 keep the previous lane.
        if (obstacleSpawnTimer == 40) {
            obstacleSpawnTimer = 0;
            if (speed < 20) {
                obstacleLane = screenWidth * 20 / 100;
            }
            if (speed > 20 && speed < 80) {
                obstacleLane = screenWidth * 35 / 100;
            }
            if (speed > 80 && speed < 120) {
                obstacleLane = screenWidth * 50 / 100;
            }
            if (speed > 120) {
                obstacleLane = screenWidth * 70 / 100;
            }

            // The first free slot among 0–6 gets the new obstacle at y 0; if all seven are taken,
            // nothing spawns this round and the timer still starts again from zero.
            for (int i = 0; i < 7; i++) {

                if (obstacles[i] == null) {

                    if (obstacles[9] == null) {
                        obstacles[i] = new Obstacle(obstacleLane, 0);

                    }
                    break;
                }
            }
        }
        // Every 500 steps; on a 240-pixel screen the lanes are x 72 below speed 20, 96 for 21–49
        // and 120 above 50, while exactly 20 or 50 keep the previous lane.
        if (hurdleSpawnTimer == 500) {
            hurdleSpawnTimer = 0;
            if (speed < 20) {
                hurdleLane = screenWidth * 30 / 100;
            }
            if (speed > 20 && speed < 50) {
                hurdleLane = screenWidth * 40 / 100;
            }
            if (speed > 50) {
                hurdleLane = screenWidth * 50 / 100;
            }
            // The first free slot among 0–8 gets the hurdle; when all nine are taken, this spawn
            // is skipped.
            for (int i = 0; i < 9; i++) {

                if (hurdles[i] == null) {

                    if (hurdles[9] == null) {
                        hurdles[i] = new Hurdle(hurdleLane, 0);


                    }
                    break;
                }
            }
        }
        //-----------------start backgorund of game-----------------------//
// Reset background position after it scrolls out of view

        if (backgroundY >= getHeight()) {
            // Subtracting the image height (120% of the screen) rather than setting zero keeps the
            // overshoot; on a 320-pixel screen the image is 384 high, so an offset of 322 becomes
            // -62, where the first copy alone covers the screen. This step does not also scroll.
            backgroundY -= backgroundImage.getHeight();
        } else {
            // Tall screens step 7 to 18 pixels per call and short ones 2 to 9, rising with each
            // hundred of score; an exact score of 100 to 500 on tall screens, or 100 to 400 on
            // short ones, matches no band, so the road holds still for that step.
            if (screenHeight > 160) {
                if (score < 100) {
                    backgroundY += 7;
                }
                if (score > 100 && score < 200) {
                    backgroundY += 8;
                }
                if (score > 200 && score < 300) {
                    backgroundY += 10;
                }
                if (score > 300 && score < 400) {
                    backgroundY += 12;
                }
                if (score > 400 && score < 500) {
                    backgroundY += 14;
                }
                if (score > 500 && score < 600) {
                    backgroundY += 16;
                }
                if (score >= 600) {
                    backgroundY += 18;
                }
            } else if (getHeight() <= 160) {
                if (score < 100) {
                    backgroundY += 2;
                }
                if (score > 100 && score < 200) {
                    backgroundY += 3;
                }
                if (score > 200 && score < 300) {
                    backgroundY += 5;
                }
                if (score > 300 && score < 400) {
                    backgroundY += 7;
                }
                if (score > 400) {
                    backgroundY += 9;
                }

            }
        }
    }

    /**
     * Draws one frame and also advances play: it counts frames and score, and in the running state
     * it moves and draws everything, then resolves hits. The level-up and ad branches are separate
     * checks after the first chain, so a state change made earlier in the same call, such as a
     * game over that sets state 11, is drawn in that same call. Ad banners are drawn last, on top,
     * outside state 11.
     */
    protected final void paint(Graphics graphics) {
        System.out.println("value of scoreboarddddddddddddddddddddddddd" + gameState);


        frameCounter++;
        frameTick++;
        // The tick keeps counting while paused; only the score increment is skipped.
        if (frameTick == 10) {
            if (!paused) {
                score++;
            }
            frameTick = 0;
        }

        // Handed over on every paint, in every state, before any ad call below.
        adManager.setCanvas(this);


        if (gameState == runningState) {
            // Full-screen ads stay off during the race; state 11 is where they are drawn.
            adManager.setActive(false);

            paused = false;
            if (screenHeight > 160) {

                // Cars fall a fixed 9 pixels per paint on tall screens and 5 on short ones,
                // whatever the speed value; updateState returns them to their start heights once
                // they pass the bottom.
                leftCarY += 9;
                middleCarY += 9;
                rightCarY += 9;
            } else {
                leftCarY += 5;
                middleCarY += 5;
                rightCarY += 5;
            }
            // Draw the background twice for seamless scrolling
// First background
            graphics.drawImage(backgroundImage, 0, backgroundY, 0);
// Second background, offset by the height of the first
            graphics.drawImage(backgroundImage, 0, backgroundY - backgroundImage.getHeight(), 0);
            if (screenHeight > 160) {
                // The score panel sits 13% down on tall screens and 15% down on short ones; the
                // lives indicator below uses matching offsets.
                graphics.drawImage(selectionImage, 0, 13 * screenHeight / 100, Graphics.TOP | Graphics.LEFT);
            } else {

                graphics.drawImage(selectionImage, 0, 15 * screenHeight / 100, Graphics.TOP | Graphics.LEFT);
            }

            graphics.setColor(0xffffff);
            if (screenHeight > 160) {
                graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM));

                graphics.drawString("Score:" + score, screenWidth / 100, getHeight() * 14 / 100, 0);

            } else {  //system bold small
                graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
                graphics.drawString("Score:" + score, screenWidth * 2 / 100, getHeight() * 20 / 100, 0);
            }


            // The bike moves 5 pixels per paint while a direction is held. The bound is checked
            // before the step, so x can reach -5 on the left; on the right it stops at the first
            // value at or past 75% of the width, which is 180 on a 240-pixel screen.
            if (touchDirection == 1 && playerX >= 0) {
                // Move left
                playerX -= 5;
            }
            if (touchDirection == 2 && playerX < 75 * screenWidth / 100) {
                // Move right
                playerX += 5;
            }

            // Update player's position
            playerSprite.setRefPixelPosition(playerX, playerY);

            // Draw the player bike image
            playerSprite.paint(graphics);
            //     Update and draw car
            leftCarSprite.setRefPixelPosition(leftCarX, leftCarY);
            // Paint order sets layering: background, panel, score, player, cars, lives, smiley,
            // blast, then obstacles and hurdles on top.
            leftCarSprite.paint(graphics);

            middleCarSprite.setRefPixelPosition(middleCarX, middleCarY);
            middleCarSprite.paint(graphics);

            rightCarSprite.setRefPixelPosition(rightCarX, rightCarY);
            rightCarSprite.paint(graphics);

            if (screenHeight > 160) {
                // Only values 1 to 6 draw an indicator; at 0 nothing is drawn, because
                // checkGameOver has already moved play to state 11.
                if (lives == 6) {
                    graphics.drawImage(lifeImage, 0, 13 * screenHeight / 100 + selectionImage.getHeight(), 0);
                }
                if (lives == 5) {
                    graphics.drawImage(life5Image, 0, 13 * screenHeight / 100 + selectionImage.getHeight(), 0);
                }
                if (lives == 4) {
                    graphics.drawImage(life4Image, 0, 13 * screenHeight / 100 + selectionImage.getHeight(), 0);
                }
                if (lives == 3) {
                    graphics.drawImage(life3Image, 0, 13 * screenHeight / 100 + selectionImage.getHeight(), 0);
                }
                if (lives == 2) {
                    graphics.drawImage(life2Image, 0, 13 * screenHeight / 100 + selectionImage.getHeight(), 0);
                }
                if (lives == 1) {
                    graphics.drawImage(life1Image, 0, 13 * screenHeight / 100 + selectionImage.getHeight(), 0);
                }
            } else {

                if (lives == 6) {
                    graphics.drawImage(lifeImage, 0, 16 * screenHeight / 100 + selectionImage.getHeight(), 0);
                }
                if (lives == 5) {
                    graphics.drawImage(life5Image, 0, 16 * screenHeight / 100 + selectionImage.getHeight(), 0);
                }
                if (lives == 4) {
                    graphics.drawImage(life4Image, 0, 16 * screenHeight / 100 + selectionImage.getHeight(), 0);
                }
                if (lives == 3) {
                    graphics.drawImage(life3Image, 0, 16 * screenHeight / 100 + selectionImage.getHeight(), 0);
                }
                if (lives == 2) {
                    graphics.drawImage(life2Image, 0, 16 * screenHeight / 100 + selectionImage.getHeight(), 0);
                }
                if (lives == 1) {
                    graphics.drawImage(life1Image, 0, 16 * screenHeight / 100 + selectionImage.getHeight(), 0);
                }
            }
            //draw smiley
            if (screenHeight > 160) {
                smileySprite.setFrame(smileyFrame);
                smileySprite.setRefPixelPosition(75 * screenWidth / 100, 14 * screenHeight / 100);
                smileySprite.paint(graphics);
            } else {
                smileySprite.setFrame(smileyFrame);
                smileySprite.setRefPixelPosition(75 * screenWidth / 100, 20 * screenHeight / 100);
                smileySprite.paint(graphics);
            }
            // The blast is drawn at the player's reference point, using the frame chosen on the
            // previous paint.
            if (crashed) {
                blastSprite.setFrame(blastFrame);
                blastSprite.setRefPixelPosition(playerX, playerY);
                blastSprite.paint(graphics);
                updateBlast();
            }

            // Runs on every running paint, crashed or not, so blastTick keeps cycling to 6. A
            // crash sets it back to 0, and while crashed updateBlast runs twice per paint, so the
            // blast shows for three paints before tick 6 clears crashed.
            updateBlast();
            //----------all related with obstacle
            drawObstacles(graphics);
            //-------------all work related with hurdles
            drawHurdles(graphics);

            // Obstacle and hurdle hits only play the sound and free the slot; lives change only
            // through the car collisions below.
            checkObstacleHits();
            checkHurdleHits();

            // Pixel-level collision compares opaque pixels only. Each hit sends that car straight
            // back to its start height so it cannot hit again on the next paint, then takes one
            // life.
            if (playerSprite.collidesWith(leftCarSprite, true)) {
                crashed = true;
                blastTick = 0;

                leftCarY = -getHeight();
                lives--;  // Reduce life count
                checkGameOver();  // Check if game over should be triggered
            }

            if (playerSprite.collidesWith(middleCarSprite, true)) {
                crashed = true;
                blastTick = 0;

                middleCarY = -getHeight() * 120 / 100;
                lives--;  // Reduce life count
                checkGameOver();  // Check if game over should be triggered
            }

            if (playerSprite.collidesWith(rightCarSprite, true)) {
                crashed = true;
                blastTick = 0;
                rightCarY = -getHeight() * 140 / 100;
                lives--;  // Reduce life count
                checkGameOver();  // Check if game over should be triggered
            }

            // Increment frame counter
            smileyFrameTimer++;

            // Advance the smiley frame after every 50 ticks
            if (smileyFrame < 2) {
                if (smileyFrameTimer > 50) {
                    smileyFrame++;
                    smileyFrameTimer = 0;
                }
            } else {
                smileyFrame = 0;
            }
            // On devices where isNokiaAsha501() is true, the BACK command replaces this image.
            if (!BikeRaceGuruMidlet.isNokiaAsha501()) {
                graphics.drawImage(backImage, this.getWidth(), this.getHeight(), Graphics.BOTTOM | Graphics.RIGHT);
            }
            graphics.drawImage(pauseImage, 0, this.getHeight(), Graphics.BOTTOM | Graphics.LEFT);
        } else if (gameState == gameOverState) {
            // Only the background, the game-over image, the back image and the score are drawn;
            // the race state stays as it is until a -6 key makes keyPressed reset it.
            paused = true;
            graphics.drawImage(backgroundImage, 0, 0, 0);
            graphics.drawImage(gameOverImage, screenWidth / 2, screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
            if (!BikeRaceGuruMidlet.isNokiaAsha501()) {
                graphics.drawImage(backImage, this.getWidth(), this.getHeight(), Graphics.BOTTOM | Graphics.RIGHT);
            }
            graphics.setColor(0xffffff);
            graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
            graphics.drawString("Score:" + score, screenWidth * 35 / 100, getHeight() * 20 / 100, 0);

        } else if (gameState == pausedState) {
            // Only the pause image and the two buttons are drawn, with no background redraw.
            paused = true;
            graphics.drawImage(gamePauseImage, getWidth() / 2, getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
            graphics.drawImage(resumeImage, 0, this.getHeight(), Graphics.BOTTOM | Graphics.LEFT);
            if (!BikeRaceGuruMidlet.isNokiaAsha501()) {
                graphics.drawImage(backImage, this.getWidth(), this.getHeight(), Graphics.BOTTOM | Graphics.RIGHT);
            }
        }

        if (gameState == levelUpState) {
            // The score steps once past the hundred that brought this screen, so that updateState
            // does not bring it back on resume, and then holds until play goes on.
            paused = score % 100 != 0;
            graphics.drawImage(backgroundImage, 0, 0, 0);
            if (!BikeRaceGuruMidlet.isNokiaAsha501()) {
                graphics.drawImage(backImage, this.getWidth(), this.getHeight(), Graphics.BOTTOM | Graphics.RIGHT);
            }
            graphics.drawImage(resumeImage, 0, this.getHeight(), Graphics.BOTTOM | Graphics.LEFT);

            graphics.drawImage(levelUpImage, getWidth() / 2, getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);

        } else
            // state 11: the ad manager draws its screen
            if (gameState == 11) {
                // Full-screen mode is turned on only in state 11; the block below turns it off for
                // every other state.
                adManager.setBackgroundColor(0xff009df4);
                adManager.setFullScreenAdMode(true);
                // If the ad manager draws nothing, the callback runs at once from paint and moves
                // to nextState within this call.
                if (!adManager.drawFullScreenAd(graphics)) {
                    onAdvertisementCallback(smapps.AdManager.FULL_SCREEN_AD);

                }

            }
        // Banners are drawn at the origin on top of every non-ad screen.
        if (gameState != 11) {
            adManager.setFullScreenAdMode(false);
            adManager.drawBanners( graphics , 0, 0);
        }

    }
    //------------blast updation---------------//

    private void updateBlast() {
        // Steps the six-frame blast: ticks 1–5 select frames 1–5, and tick 6 goes back to frame 0,
        // restarts the count and clears crashed.
        blastTick++;
        if (blastTick == 1) {
            blastFrame = 1;
        }
        if (blastTick == 2) {
            blastFrame = 2;
        }
        if (blastTick == 3) {
            blastFrame = 3;
        }
        if (blastTick == 4) {
            blastFrame = 4;
        }
        if (blastTick == 5) {
            blastFrame = 5;
        }
        if (blastTick == 6) {
            blastFrame = 0;

            blastTick = 0;
            crashed = false;
        }
    }

////------------obstacle reuse------------//

    private void checkObstacleHits() {
        // Scans slots 0–7, which include every slot that updateState fills (0–6); freeing the slot
        // is the only effect on the obstacle.
        for (int i = 0; i < 8; i++) {
            Obstacle obstacle;
            if (obstacles[i] != null) {
                obstacle = obstacles[i];
                //player colide with Obstacle
                if (playerSprite != null && obstacle.sprite.collidesWith(playerSprite, true)) {
                    soundPlayer.play(1);
                    // Remove the obstacle
                    obstacles[i] = null;
                }
            }
        }
    }

///hurdle------------------
    private void checkHurdleHits() {
        // Hurdle hits play the same sound and free the slot, with no change to lives or score.
        for (int i = 0; i < 8; i++) {
            Hurdle hurdle;
            if (hurdles[i] != null) {
                hurdle = hurdles[i];
                //player colide with Hurdle
                if (playerSprite != null && hurdle.sprite.collidesWith(playerSprite, true)) {
                    soundPlayer.play(1);
                    // Remove the hurdle
                    hurdles[i] = null;
                }
            }
        }
    }
//-----------

    private void resetLevel() {
        // Reset background and player position
        backgroundY = 0;
        // Restores positions, lives, score, the smiley frame and paused. gameState, frameCounter,
        // the spawn timers, crashed and any obstacles or hurdles left in their slots are kept, so
        // callers set gameState themselves and the speed tiers carry on.
        playerX = getWidth() * 50 / 100;
        playerY = getHeight() * 65 / 100;
        // Reset level-specific variables
        screenWidth = getWidth();
        screenHeight = getHeight();
        runningState = 1;
        leftCarY = -getHeight();
        middleCarY = -getHeight() * 120 / 100;
        rightCarY = -getHeight() * 140 / 100;
        lives = 6;


        leftCarX = GraphicsUtil.randomBetween(0, screenWidth * 5 / 100);
        middleCarX = GraphicsUtil.randomBetween(screenWidth * 10 / 100, getWidth() * 55 / 100);
        rightCarX = GraphicsUtil.randomBetween(screenWidth * 60 / 100, getWidth() * 80 / 100);

        smileyFrame = 0;
        score = 0;

        paused = false;
    }

    private void checkGameOver() {
        // Called right after each lost life, so several car hits in one paint can run it more than
        // once; each run sets the same values.
        if (lives <= 0) {  // Check if lives have reached 0
            // Game over takes effect after the ad callback in onAdvertisementCallback(int).
            nextState = gameOverState;
            gameState = 11;
            // The score holds through the ad step and on the game-over screen.
            paused = true;
            //------------------
            // A failure to stop the sound player is ignored, so game over still proceeds.
            try {
                soundPlayer.player.stop();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Moves each live obstacle down 2 pixels per paint, steps its three-frame animation every
     * second paint, draws it, and frees its slot once y passes screenHeight. The sprite shows the
     * frame from before this step, so a frame change appears on the next paint.
     */
    private void drawObstacles(Graphics graphics) {
        Obstacle obstacle;
        for (int i = 0; i < 8; i++) {
            if (obstacles[i] != null) {
                obstacle = obstacles[i];
                obstacle.sprite.setFrame(obstacle.frame);
//            Move the obstacle down the screen
                obstacle.y += 2;
                obstacle.sprite.setPosition(obstacle.x, obstacle.y);
                obstacle.animCounter++;
                if (obstacle.animCounter == 2) {
                    obstacle.animCounter = 0;
                    if (obstacle.frame < 2) {
                        obstacle.frame++;
                    } else {
                        obstacle.frame = 0;
                    }
                }
                // Draw the obstacle on the screen
                obstacle.sprite.paint(graphics);
                // Remove the obstacle if it goes off-screen
                if (obstacles[i].y > screenHeight) {
                    obstacles[i] = null;
                }
            }
        }
    }

    /**
     * Same movement, animation and removal as drawObstacles, applied to hurdle slots 0–8.
     */
    private void drawHurdles(Graphics graphics) {
        Hurdle hurdle;
        for (int i = 0; i < 9; i++) {
            if (hurdles[i] != null) {
                hurdle = hurdles[i];
                hurdle.sprite.setFrame(hurdle.frame);
                //            Move the hurdle down the screen
                hurdle.y += 2;
                hurdle.sprite.setPosition(hurdle.x, hurdle.y);
                hurdle.animCounter++;
                if (hurdle.animCounter == 2) {
                    hurdle.animCounter = 0;
                    if (hurdle.frame < 2) {
                        hurdle.frame++;
                    } else {
                        hurdle.frame = 0;
                    }
                }
                // Draw the hurdle on the screen
                hurdle.sprite.paint(graphics);
                // Remove the hurdle if it goes off-screen
                if (hurdles[i].y > screenHeight) {
                    hurdles[i] = null;
                }
            }
        }
    }

    /**
     * Maps touches to keyPressed codes. In the race, the bottom-left pause area sends -6 and the
     * left or right half sets the direction; a tap exactly on the middle column does neither. On
     * the pause, game-over and level-up screens, the bottom-left resume area sends -6. The
     * bottom-right back area is checked in every state. Every touch also goes to the ad manager,
     * then a repaint is requested.
     */
    protected final void pointerPressed(int x, int y) {
        if (gameState == runningState) {

            // Check if the touch event occurred over the pause button
            if (x >= 0 && x <= pauseImage.getWidth() && y >= this.getHeight() - pauseImage.getHeight() && y <= this.getHeight()) {
                keyPressed(-6);
            } else if (x < screenWidth / 2 && y < screenHeight) {
                // Touch left side of the screen
                keyPressed(-3);  // Simulate left key press
            } else if (x > screenWidth / 2 && y < screenHeight) {
                // Touch right side of the screen
                keyPressed(-4);  // Simulate right key press
            }
        } else if (gameState == pausedState) {
            if (x >= 0 && x <= resumeImage.getWidth() && y >= screenHeight - resumeImage.getHeight() && y <= screenHeight) {
                // Check if the touch event occurred over the resume button
                keyPressed(-6);
            }
        }
        // A separate if rather than else-if: the branches above can change gameState, but only to
        // paused or state 11, which neither this check nor the next one matches.
        if (gameState == gameOverState && x >= 0 && x <= resumeImage.getWidth() && y >= screenHeight - resumeImage.getHeight() && y <= screenHeight) {
            keyPressed(-6);

        }
        if (gameState == levelUpState && x >= 0 && x <= resumeImage.getWidth() && y >= this.getHeight() - resumeImage.getHeight() && y <= this.getHeight()) {
            paused = true;
            keyPressed(-6);
        }
        // resetLevel runs here and again inside keyPressed(-7), which also hands the display back
        // to the main canvas.
        if (!BikeRaceGuruMidlet.isNokiaAsha501() && x >= screenWidth - backImage.getWidth() && x <= screenWidth && y >= screenHeight - backImage.getHeight() && y <= screenHeight) {
            resetLevel();
            gameState = runningState;
            keyPressed(-7);
        }

        // Handle touch events for adManager (button clicks or interactions)
        adManager.pointerPressed(x, y);  // Pass touch coordinates to adManager


        // Request a repaint to reflect any changes
        repaint();
    }
    // Method to handle key presses

    protected final void keyPressed(int key) {
        // First acts on the key by state. -6 pauses the race, starts the ad step when leaving the
        // pause screen, restarts after game over and leaves level-up; -3 and -4 set the direction
        // while racing. Then, in any state, -7 resets and returns to the main canvas, -1 to -4 set
        // the ad manager's focus, and every key is passed on to the ad manager.
        if (gameState == runningState) {
            if (key == -6) {
                System.out.println("pressing pause buttonnnnnnnnnnnnnnnnnnn");
                gameState = pausedState;
            } else if (key == -3) {
                // Move player left
                touchDirection = 1;  // Left direction
            } else if (key == -4) {
                // Move player right
                touchDirection = 2;  // Right direction
            }
        } else if (gameState == pausedState) {
            if (key == -6) {
                // Resuming goes through state 11, so a full-screen ad is shown first;
                // onAdvertisementCallback then sets the running state.
                nextState = runningState;
                gameState = 11;
            }
        } else if (gameState == gameOverState) {
            if (key == -6) {
                resetLevel();
                gameState = runningState;
            }
        } else if (gameState == levelUpState) {
            if (key == -6) {
                gameState = runningState;
            }

        }
        if (key == -7) {
            resetLevel();
            gameState = runningState;
            // Runs after the reset, so the next time this canvas is shown, the race starts fresh.
            BikeRaceGuruMidlet.midlet.callMainCanvas();
        }
        if (key == -1) {
         // -3 and -4 reach here too, so steering also clears the ad focus.
         adManager.setAdFocus(true, false);
        } else if (key == -2) {
            adManager.setAdFocus(false, true);
        } else if (key == -3) {
              adManager.setAdFocus(false, false);
        } else if (key == -4) {
              adManager.setAdFocus(false, false);
        }
        adManager.keyPressed(key);
       repaint();
    }

    /**
     * Any release ends movement, even while another key or touch is still held.
     */
    protected final void pointerReleased(int x, int y) {
        // Stop movement when touch is released
        touchDirection = 0;
    }

    // Method to handle key releases
    protected final void keyReleased(int key) {

        // Stop movement when key is released
        touchDirection = 0;
    }

    // Called back by the ad manager when its screen is done
    public final void onAdvertisementCallback(int event)
    {
        // wait while fulladSkipAction is 2
        while (BikeRaceGuruMidlet.midlet.fulladSkipAction == 2) {
        }
        // Only the running and game-over states are acted on; any other nextState leaves
        // gameState as it is. It is then set to -1, so a second callback does nothing.
        if (nextState == runningState) {
            gameState = runningState;
        } else if (nextState == gameOverState) {
            gameState = gameOverState;
        }
        nextState = -1;
        repaint();

    }

    public final void requestRepaint() {

    }

    @Override
    public final void commandAction(Command c, Displayable d) {

        // The BACK command leads to the same -7 handling as the on-screen back image.
        if (c == this.backCommand && gameState > 0) {
            keyPressed(-7);
        }
    }
}
