/*
 * Draws the game's start screen as a vertical list of icon buttons over a resized splash image
 * with a translucent tint. The same canvas also shows the help, scoreboard and about/privacy
 * screens and a full-screen ad, and the int field state picks which one paint draws. keyPressed
 * and pointerPressed move selectedIndex and the ad focus, then pass the input on to the AdManager.
 * advanceTransition acts on selectedIndex. For help, more apps and about, it stores the target
 * screen in nextState and switches to the ad state. onAdvertisementCallback then moves state to
 * nextState. Banners are drawn on every screen except the ad state.
 */
package com.dortavex.BikeRaceGuru;

import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import smapps.AdManager;
import smapps.AdvertisementListener;
import unnamed.CommonUtil;

/***
 *
 * @description-: MainCanvas shows the main menu together with the help, scoreboard and
 about screens and the full-screen advertisements
 *
 */
public final class MainCanvas extends Canvas implements CommandListener, AdvertisementListener {

    /**
     * Small system font used on the scoreboard; its height also sets the row spacing there and the
     * title placement on the about screen.
     */
    private Font NormalFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    /**
     * When set, advanceTransition wraps AppTexts.alternateHelpText instead of AppTexts.helpText
     * for the help screen.
     */
    public static boolean isAltHelp = false;
    /**
     * Five slots by default; the constructor replaces the array with four slots on Nokia Asha 501.
     * Its length sets the menu height used for centering and the number of rows menuIndexAt tests
     * while in the menu.
     */
    private Image icons[] = new Image[5];
    /**
     * Only the length of this array is read, as the row count menuIndexAt tests when state is not
     * MENU_STATE.
     */
    private Image buttonImages[] = new Image[5];
    private Image itemSelect;
    private Image itemUnselect;
    private Image splashImage;
    private Image privacyImage;
    private Image privacyImage_sel;
    private Image helpImage;
    private static Image overLay;
    private static Image backButtonImage;
    /**
     * Y of the top of the first menu row, computed once in the constructor; drawMenu and
     * menuIndexAt both step down from it by the selection image height.
     */
    private int initialY = 0;
    private int screenWidth;
    private int screenHeight;
    private int pendingIndex = 0;
    private AdManager adManager;
    private int topAdHeight;
    private int bottomAdHeight;
    private TextPager tp;
    /**
     * True while the privacy-policy button on the about screen has the focus; up and down toggle
     * it, and advanceTransition clears it on entry.
     */
    private boolean policyOn = false;
    private int selectedIndex = 0;
    /**
     * Screen to show once the full-screen ad is done, or -1 when nothing is pending;
     * onAdvertisementCallback consumes it.
     */
    private int nextState = -1;
    private int state = MENU_STATE;
    private static final int MENU_STATE = 1;
    private static final int HELP_STATE = 2;
    private static final int SCOREBOARD_STATE = 4;
    private static final int PRIVACY_POLICY_STATE = 5;
    private static final int CASUAL_AD_STATE = 7;
    /**
     * keyPressed compares the raw keyCode with these four values, not with game actions.
     */
    private static final int KEY_SOFT_RIGHT = -7;
    private static final int KEY_FIRE = -5;
    private static final int KEY_DOWN = -2;
    private static final int KEY_UP = -1;
    /**
     * Opened in the device browser when menu entry 2 is chosen.
     */
    private static final String MOREAPP_URL = "http://apps.example/moreApp/smfa.html";
    /**
     * The five scoreboard rows, filled with "***" and 0 by resetNames.
     */
    private String nameLabel[] = new String[5];
    private String levelLabel[] = new String[5];
    private long scoreValue[] = new long[5];
    /**
     * Width of the resized selection image; menuIndexAt accepts taps within this distance either
     * side of the screen center.
     */
    private int buttonImageWidth = 0;
    private Command backCommand;
    private Timer timer;
    private Image splashLogoImage;
    /**
     * Number of menu rows drawn and navigable: 5, or 4 on Nokia Asha 501 where there is no exit
     * row.
     */
    private int menuN;
    /**
     * Set to 1 by Fire in the menu and back to 0 by advanceTransition.
     */
    int advertiseInBackground;

    /***
     *
     * @description-: In constructor of MainCanvas some other methods are also called which
     * directly or indirectly takes part in canvas activities
     *
     */
    public MainCanvas() {

        // The timer is created once and runs a MenuTimerTask for this canvas immediately and then
        // every 2 ms.
        if (this.timer == null) {
            timer = new Timer();
            timer.schedule(new MenuTimerTask(this), 0, 2);
        }

        // Full-screen mode is set before the size is read, so screenWidth and screenHeight cover
        // the whole display and all later layout uses them.
        setFullScreenMode(true);
        this.screenWidth = getWidth();
        this.screenHeight = getHeight();

        // Nokia Asha 501 has no exit entry in the menu
        if (!BikeRaceGuruMidlet.isNokiaAsha501()) {
            this.menuN = 5;
        } else {
            this.menuN = 4;
        }
        // intialize other midp class
        adManager = AdManager.getInstance(BikeRaceGuruMidlet.midlet, screenWidth, screenHeight, this, this, BikeRaceGuruMidlet.isRFWP);
        adManager.setBackgroundColor(441855);
        new SmsComposer(BikeRaceGuruMidlet.midlet);
        // text pager for the help screen
        tp = new TextPager();
        adManager.setBackgroundColor(0xFFFFFF);
        // intialize some variables
        final int buttonImageHeight = CommonUtil.percent(screenHeight, 10);
        final int iconHeight = CommonUtil.percent(screenHeight, 9);
        // Nokia Asha 501 uses a back command instead of the on-screen back button
        if (BikeRaceGuruMidlet.isNokiaAsha501()) {
            backCommand = new Command("BACK", Command.BACK, 1);
            addCommand(backCommand);
            setCommandListener(this);
        }
        // Under the try block all the images are intialize
        try {
            // Shrinking the array on Asha keeps icons.length equal to menuN, so icons[4] is never
            // loaded there and the centering math counts four rows.
            if (BikeRaceGuruMidlet.isNokiaAsha501()) {
                icons = new Image[4];
            }
            // An exception from any load or resize ends this block and leaves the images after it
            // unset; construction still continues.
            splashLogoImage = Image.createImage("/res/splash/main.png");
            icons[0] = Image.createImage("/res/menu/play.png");
            icons[1] = Image.createImage("/res/menu/Help.png");
            icons[2] = Image.createImage("/res/menu/Disclamer.png");
            icons[3] = Image.createImage("/res/menu/About.png");
            if (!BikeRaceGuruMidlet.isNokiaAsha501()) {
                icons[4] = Image.createImage("/res/menu/Exit.png");
            }
            itemSelect = Image.createImage("/res/menu/slct.png");
            itemSelect = CommonUtil.resizeImage(itemSelect, CommonUtil.percent(screenWidth, 80),
                    buttonImageHeight);
            splashImage = Image.createImage("/res/splash/splash.png");
            splashImage = CommonUtil.resizeImage(splashImage, screenWidth,
                    screenHeight);
            helpImage = Image.createImage("/res/game/Help.png");
            // The help image fills the width and the height left below the top ad, where paint
            // draws it.
            helpImage = CommonUtil.resizeImage(helpImage, screenWidth,
                    screenHeight - adManager.getTopAdHeight());
            itemUnselect = Image.createImage("/res/menu/unslct.png");
            itemUnselect = CommonUtil.resizeImage(itemUnselect, CommonUtil.percent(screenWidth, 80),
                    buttonImageHeight);
            backButtonImage = Image.createImage("/res/game/back.png");
            backButtonImage = CommonUtil.resizeImage(backButtonImage, CommonUtil.percent(screenWidth, 25),
                    CommonUtil.percent(screenHeight, 8));
            // Here Translucent Image is created which is overlapped on the splash image
            overLay = createTranslucentImage();
            // Read after the resize, so the hit test uses the scaled width.
            buttonImageWidth = itemSelect.getWidth();
            // policy button Image are created
            privacyImage_sel = Image.createImage("/res/menu/privacyPolicy_sel.png");
            privacyImage = Image.createImage("/res/menu/privacyPolicy.png");
            // On screens 240 pixels tall or less, the privacy images are scaled to 62% by 9% with
            // integer math, e.g. 240 by 240 gives 148 by 21.
            if (this.getHeight() <= 240) {
                privacyImage = CommonUtil.resizeImage(privacyImage, (screenWidth * 62) / 100,
                        (screenHeight * 9) / 100);
                privacyImage_sel = CommonUtil.resizeImage(privacyImage_sel,
                        (screenWidth * 62) / 100, (screenHeight * 9) / 100);
            }
            // Each of the menuN icons is scaled to 65% of the width and the icon height, slightly
            // shorter than its row.
            for (int i = 0; i < menuN; i++) {
                icons[i] = CommonUtil.resizeImage(icons[i], CommonUtil.percent(screenWidth, 65),
                        iconHeight);
            }
            // On any screen other than the base size, the privacy images are scaled again to 8%
            // height, which replaces the small-screen size set above.
            if ((screenHeight != ScreenConfig.baseHeight || screenWidth != ScreenConfig.baseWidth)) {
                privacyImage = CommonUtil.resizeImage(privacyImage,
                        CommonUtil.percent(screenWidth, 62), CommonUtil.percent(screenHeight, 8));
                privacyImage_sel = CommonUtil.resizeImage(privacyImage_sel,
                        CommonUtil.percent(screenWidth, 62), CommonUtil.percent(screenHeight, 8));
            }
        } catch (Exception e) {
        }

        // Here the offset are calculated
        this.topAdHeight = adManager.getTopAdHeight();
        this.bottomAdHeight = adManager.getBottomAdHeight();
        final int remainingHeight = screenHeight
                - (this.topAdHeight + this.bottomAdHeight);
        // help text area inside the border and padding of the pager
        tp.textWidth = CommonUtil.percent(screenWidth, 96) - 2 * tp.borderWidth - 2 * tp.innerPadding - tp.paddingX;
        tp.viewHeight = remainingHeight - 10 - 2 * tp.borderWidth - 2 * tp.innerPadding;
        // menu is centered vertically in the space left by the ads
        final int menuHeight = buttonImageHeight * icons.length;
        if (remainingHeight > menuHeight) {
            initialY = this.topAdHeight + (remainingHeight - menuHeight) / 2;
        } else {
            initialY = this.topAdHeight;
        }
        resetNames();
    }

    private void resetNames() {
        for (int n = 0; n < 5; n++) {
            this.nameLabel[n] = "***";
            this.levelLabel[n] = "***";
            this.scoreValue[n] = 0;
        }
    }

    /***
     *
     * @description It is core method where all the menu screen images, main bg images ,etc
     drawn
     *
     * @param g
     *
     */
    protected final void paint(Graphics g) {
        System.out.println("value of selectedIndex:" + selectedIndex);
        // Each paint marks the ad callback state as 1; onAdvertisementCallback ignores callbacks
        // only while it is 2.
        BikeRaceGuruMidlet.adCallbackState = 1;
        adManager.setActive(true);

        adManager.setCanvas(this);

        // The grey fill clears whatever the previous screen left before any state draws.
        g.setColor(0x808080);

        g.fillRect(0, 0, getWidth(), getHeight());
        if (state == MENU_STATE) {
            // The order matters: the overlay tints the splash image, and the menu is drawn on top
            // of both.
            g.drawImage(splashImage, screenWidth / 2, screenHeight / 2,
                    Graphics.HCENTER | Graphics.VCENTER);

            if (overLay != null) {
                g.drawImage(overLay, screenWidth / 2, screenHeight / 2,
                        Graphics.HCENTER | Graphics.VCENTER);
            }

            drawMenu(g);

        } else if (state == HELP_STATE) {
            g.drawImage(helpImage, 0, adManager.getTopAdHeight(), 0);

            // The clip is reset to the full screen so the banners and back button drawn afterwards
            // are not cut.
            g.setClip(0, 0, screenWidth, screenHeight);
        } else if ((state == SCOREBOARD_STATE)) {
            drawScoreboard(g);
            g.setClip(0, 0, screenWidth, screenHeight);
        } else if (state == PRIVACY_POLICY_STATE) {
            // About screen: green background and box, logo at the top, then the privacy button
            // placed below the logo at twice the top ad height plus the logo height plus 10.
            g.setColor(0x008000);
            g.drawRect(0, 0, getWidth(), getHeight());
            g.fillRect(0, 0, getWidth(), getHeight());
            g.fillRect(screenWidth / 2 - splashLogoImage.getWidth() / 2, topAdHeight + 10,
                    CommonUtil.percent(screenWidth, 66), CommonUtil.percent(screenHeight, 50) + privacyImage.getHeight());

            if (privacyImage != null) {
                g.drawImage(splashLogoImage, screenWidth / 2, topAdHeight + 10, Graphics.HCENTER | Graphics.TOP);
                // The privacy-policy button, selected while it has the focus, on the area that
                // pointerPressed tests.
                g.drawImage(policyOn ? privacyImage_sel : privacyImage, screenWidth / 2,
                        topAdHeight * 2 + splashLogoImage.getHeight() + 10, Graphics.HCENTER | Graphics.TOP);
                g.setColor(0x000000);
                // The title sits two font lines plus the button height above the middle, e.g. 160
                // - (2 * 15 + 26) = 104 on a 320-pixel screen; the text follows 5 pixels under the
                // title line.
                int titleY = screenHeight / 2 - (NormalFont.getHeight() * 2 + privacyImage.getHeight());
                g.drawString(CommonUtil.aboutTitle, screenWidth / 2, titleY, Graphics.HCENTER | Graphics.TOP);
                g.drawString(CommonUtil.aboutText, screenWidth / 2, titleY + NormalFont.getHeight() + 5, Graphics.HCENTER | Graphics.TOP);
            }
            g.setClip(0, 0, screenWidth, screenHeight);
        } else if (state == CASUAL_AD_STATE) {
            // If the ad manager has no full-screen ad to draw, the callback is run directly, so
            // state moves on to nextState instead of staying on the ad.
            adManager.setFullScreenAdMode(true);

            if (!adManager.drawFullScreenAd(g)) {
                onAdvertisementCallback(AdManager.FULL_SCREEN_AD);
            }
        }
        // Outside the ad state, full-screen mode is turned off and the banners are drawn last,
        // over the screen content.
        if (state != CASUAL_AD_STATE) {
            adManager.setFullScreenAdMode(false);

            adManager.drawBanners(g, 0, 0);

        }

        // The back button sits in the bottom-right corner; pointerPressed tests the same corner.
        if ((state != MENU_STATE) && (state != CASUAL_AD_STATE) && !(BikeRaceGuruMidlet.isNokiaAsha501())) {
            g.drawImage(backButtonImage, screenWidth, screenHeight,
                    Graphics.BOTTOM | Graphics.RIGHT);
        }
    }

    /***
     *
     * @description -: It is called from the paint() method to draw the main menu on Canvas
     *
     * @param g
     */
    private void drawMenu(Graphics g) {
        // Rows start at initialY and step by the selection image height. The selected row gets the
        // selected background, and each icon is centered on its row.
        int posY = initialY;
        for (int i = 0; i < menuN; i++) {
            if (i == selectedIndex) {
                g.drawImage(itemSelect, screenWidth / 2, posY,
                        Graphics.HCENTER | Graphics.TOP);
            } else {
                g.drawImage(itemUnselect, screenWidth / 2, posY,
                        Graphics.HCENTER | Graphics.TOP);
            }
            g.drawImage(icons[i], screenWidth / 2, posY, Graphics.HCENTER
                    | Graphics.TOP);
            posY += itemSelect.getHeight();
        }
    }

    /***
     *
     * @description -: It is called from the paint() method to draw the scoreBoard Menu
     */
    private void drawScoreboard(Graphics g) {
        g.setColor(0xDFB88A);
        g.fillRect(0, 0, screenWidth, screenHeight);

        int leftX = 5;
        int posY = topAdHeight + 10;

        g.setFont(NormalFont);
        g.setColor(0xFFFFFF);
        g.drawString("Name", leftX, posY, 0);
        g.drawString("Score", screenWidth - leftX, posY,
                Graphics.TOP | Graphics.RIGHT);

        // One header line, then five rows each one font height apart.
        posY += NormalFont.getHeight() + 10;

        for (int i = 0; i < 5; i++) {
            String name = this.nameLabel[i];
            // Long names are cut to 12 characters plus "...", e.g. a 16-letter name shows its
            // first 12 letters followed by "...".
            if (name.length() >= 15) {
                name = name.substring(0, 12).concat("...");
            }

            String label = this.levelLabel[i];
            if (label.length() >= 15) {
                label = this.nameLabel[i].substring(0, 12).concat("...");
            }

            g.drawString(name, leftX, posY, 0);
            g.drawString(this.scoreValue[i] + "", screenWidth - leftX, posY,
                    Graphics.TOP | Graphics.RIGHT);

            posY += NormalFont.getHeight();
        }
    }

    private Image createTranslucentImage() {
        // Every pixel of a screen-sized buffer is set to the same ARGB value. createRGBImage is
        // asked to process alpha, so the result is a partly transparent blue layer; the loop
        // counts down from the last index to 0.
        int[] argb = new int[screenWidth * screenHeight];
        int pixelCount = argb.length;
        while (pixelCount-- != 0) {
            argb[pixelCount] = 0x550000FF;
        }
        return Image.createRGBImage(argb, screenWidth, screenHeight,
                true);
    }

    /***
     *
     * @description -: This Method is called to handles all the the events for the generic device
     * interface.
     *
     * @param keyCode
     *
     */
    protected final void keyPressed(int keyCode) {
        switch (keyCode) {

            // Soft right returns to the menu from any other screen; on the menu it does nothing.
            case KEY_SOFT_RIGHT:
                if (state != MENU_STATE) {
                    state = MENU_STATE;
                }
                break;
            // Fire in the menu is handled only while no ad is selected, and entry 2 opens the
            // more-apps page. On the about screen, Fire opens the privacy policy only while its
            // button has the focus.
            case KEY_FIRE:
                if ((state == MENU_STATE)
                        && (adManager.getSelectedAd() == -1)) {
                    advertiseInBackground = 1;
                    if (selectedIndex == 2) {
                        BikeRaceGuruMidlet.midlet.iOpenUrl(MOREAPP_URL);
                    }
                } else if ((state == PRIVACY_POLICY_STATE)
                        && policyOn) {
                    BikeRaceGuruMidlet.midlet.iOpenUrl(AppTexts.privacyPolicyUrl);
                }
                break;
            case KEY_DOWN:
                if (state == MENU_STATE || state == 3) {
                    // Moving past the last row keeps the index and calls setAdFocus with its
                    // second flag set instead.
                    if (selectedIndex < menuN - 1) {
                        selectedIndex++;
                        adManager.setAdFocus(false, false);
                    } else {
                        adManager.setAdFocus(false, true);
                    }
                } else if (state == HELP_STATE) {
                    tp.scrollDown();
                    adManager.setAdFocus(false, true);
                } else if (state == SCOREBOARD_STATE) {
                    adManager.setAdFocus(false, true);
                } else if (state == PRIVACY_POLICY_STATE) {
                    // On the about screen, up and down both toggle the button focus. When leaving
                    // the button, setAdFocus is called with the flag for that direction.
                    if (policyOn) {
                        policyOn = false;
                        adManager.setAdFocus(false, true);
                    } else {
                        policyOn = true;
                        adManager.setAdFocus(false, false);
                    }
                }
                break;
            case KEY_UP:
                if (state == MENU_STATE || state == 3) {
                    // Moving above the first row keeps the index and calls setAdFocus with its
                    // first flag set.
                    if (selectedIndex > 0) {
                        selectedIndex--;
                        adManager.setAdFocus(false, false);
                    } else {
                        adManager.setAdFocus(true, false);
                    }
                } else if (state == HELP_STATE) {
                    tp.scrollUp();
                    adManager.setAdFocus(true, false);
                } else if (state == SCOREBOARD_STATE) {
                    adManager.setAdFocus(true, false);
                } else if (state == PRIVACY_POLICY_STATE) {
                    if (policyOn) {
                        policyOn = false;
                        adManager.setAdFocus(true, false);
                    } else {
                        policyOn = true;
                        adManager.setAdFocus(false, false);
                    }
                }

                break;
            default:
                break;
        }
        // Every key, handled here or not, is then passed to the ad manager, and the screen is
        // repainted.
        adManager.keyPressed(keyCode);
        repaint();
    }

    /***
     * @description -: This Method is called to handles all the the events for the touch screen
     * interface.
     * @param pointerX
     * @param pointerY
     */
    protected final void pointerPressed(int pointerX, int pointerY) {
        if (state != MENU_STATE && state != 3) {
            // On the other screens, a tap in the back-button corner acts as soft right and returns
            // before the ad manager sees the tap.
            if ((pointerX > screenWidth - backButtonImage.getWidth())
                    && (pointerY > screenHeight
                    - backButtonImage.getHeight())
                    && !(BikeRaceGuruMidlet.isNokiaAsha501())) {
                System.out
                        .println(" Touch On Back Button ");
                keyPressed(KEY_SOFT_RIGHT);
                repaint();
                return;
            }
        } else {
            // The field is updated only after the comparison; a tap on the already selected entry
            // acts as Fire, a first tap only selects.
            int touchedIndex = menuIndexAt(pointerX, pointerY);
            if (touchedIndex != -1) {
                adManager.setAdFocus(false, false);
                if (this.selectedIndex == touchedIndex) {
                    keyPressed(KEY_FIRE);
                }
                this.selectedIndex = touchedIndex;
            }
            this.repaint();
            if (state == 3
                    && (pointerX > screenWidth - backButtonImage.getWidth())
                    && (pointerY > screenHeight
                    - backButtonImage.getHeight())
                    && !(BikeRaceGuruMidlet.isNokiaAsha501())) {
                System.out
                        .println(" Touch On Back Button ");
                keyPressed(KEY_SOFT_RIGHT);
                repaint();
                return;
            }
        }

        // This hit rectangle matches the button's position in paint: centered, between the same
        // top Y and that Y plus the button height.
        if (state == PRIVACY_POLICY_STATE && privacyImage != null
                && pointerX > screenWidth / 2 - privacyImage.getWidth() / 2
                && pointerX < screenWidth / 2 + privacyImage.getWidth() / 2
                && pointerY > topAdHeight * 2 + splashLogoImage.getHeight() + 10
                && pointerY < topAdHeight * 2 + splashLogoImage.getHeight() + 10 + privacyImage.getHeight()) {
            BikeRaceGuruMidlet.midlet.iOpenUrl(AppTexts.privacyPolicyUrl);
        }

        // Any tap that did not return early is passed to the ad manager.
        adManager.pointerPressed(pointerX, pointerY);

    }

    /***
     *
     * @param pointerX- X-Coordinate of the Pressed Pointer.
     * @param pointerY- Y-Coordinate of the Pressed Pointer.
     * @return Index of the button at the Position of the Pointer
     */
    private int menuIndexAt(int pointerX, int pointerY) {
        int numButtons;

        // In the menu, the number of rows tested is icons.length, which is 5 or 4.
        if (state == MENU_STATE) {
            numButtons = icons.length;
        } else {
            numButtons = buttonImages.length;
        }

        try {
            // Rows are tested top-down from initialY with strict bounds. With initialY 80 and rows
            // 32 high, y = 100 gives 0, while y = 112, on the border, gives -1.
            for (int i = 0, buttonY = initialY; i < numButtons; buttonY += itemSelect.getHeight(), i++) {
                if ((pointerX > (screenWidth / 2 - buttonImageWidth))
                        && (pointerX < (screenWidth / 2 + buttonImageWidth))
                        && (pointerY > (buttonY))
                        && (pointerY < (buttonY + itemSelect.getHeight()))) {
                    return i;
                }
            }
            return -1;
        } catch (Exception e) {
            return -1;
        }
    }
    private int transitionCounter;

    /***
     *
     * @description -: Performs the action of the selected menu entry
     *
     */
    public final void advanceTransition() {
        // The counter starts at 0 and only grows here, so the check always passes and the body
        // runs on every call.
        transitionCounter = transitionCounter + 4;
        if (transitionCounter >= 0) {
            advertiseInBackground = 0;
            transitionCounter = 0;
            if (selectedIndex == 0) {
                // Entry 0 hands control to the game canvas.
                BikeRaceGuruMidlet.midlet.callGameCanvas();
                System.out.println("i am in game canvassssssssssssssss");
            } else if (selectedIndex == 1) {
                //show the help text
                if (isAltHelp) {
                    // The help text is wrapped before the ad starts, so the pager's lines are
                    // ready when onAdvertisementCallback switches to HELP_STATE.
                    tp.wrapText(AppTexts.alternateHelpText);
                } else {
                    tp.wrapText(AppTexts.helpText);
                }
                nextState = HELP_STATE;
                state = CASUAL_AD_STATE;
            } else if (selectedIndex == 2) {
                //call  more app on webbrowser
                nextState = MENU_STATE;
                BikeRaceGuruMidlet.midlet.iOpenUrl(MOREAPP_URL);
                state = CASUAL_AD_STATE;
            } else if (selectedIndex == 3) {
                // Entry 3 opens the about screen with the privacy button unfocused.
                policyOn = false;
                nextState = PRIVACY_POLICY_STATE;
                state = CASUAL_AD_STATE;
            } else if (selectedIndex == 4) {
                //call exit app
                BikeRaceGuruMidlet.midlet.midpStop();
            } else if (selectedIndex == 5) {
                //call exit app
                BikeRaceGuruMidlet.midlet.midpStop();
            }
        }
    }

    /***
     *
     * @description -: Called by the ad manager when an advertisement is done; switches to the pending state
     * @param advertiseType- type of the advertisement
     */
    public final void onAdvertisementCallback(int advertiseType) {
        System.out.println("Call advertisementsCallBack MainCanvas");
        // Callbacks are ignored while the shared callback state is 2.
        if (BikeRaceGuruMidlet.adCallbackState == 2) {
            return;
        }
        // The pending screen becomes current and nextState is cleared to -1.
        state = nextState;
        nextState = -1;
        repaint();
    }

    public final void requestRepaint() {
        repaint();
    }

    public final void commandAction(Command c, Displayable d) {
        if (c == backCommand) {
            // The Asha back command exits from the menu; on any other screen it acts like soft
            // right.
            if (state == MENU_STATE) {
                BikeRaceGuruMidlet.midlet.midpStop();
            } else {
                keyPressed(KEY_SOFT_RIGHT);
            }
        }
    }
}
