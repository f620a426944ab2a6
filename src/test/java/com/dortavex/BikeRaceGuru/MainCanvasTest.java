/*
 * Drives the menu canvas inside the headless emulator through Phone, reading its private fields by
 * reflection and checking pixels painted into an offscreen image. Fire only arms an entry and the
 * menu timer performs it, so the tests poll with waitFor rather than reading the state at once. A
 * listener added once for the class gathers the emulator's messages, which is how a requested URL
 * is seen; waitForUrl clears them after each match. The Exit test ends the MIDlet, and Phone.menu
 * starts a new one for whichever test runs next.
 */
package com.dortavex.BikeRaceGuru;

import java.util.Vector;

import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.ui.Message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The menu and its screens. */
public class MainCanvasTest {

    /**
     * Values the tests expect in the canvas's state field; 1 is the menu list itself.
     */
    private static final int MENU_STATE = 1, HELP_STATE = 2, PRIVACY_POLICY_STATE = 5;
    // The emulator reports each platformRequest as a message.
    private static final Vector messages = new Vector();

    @BeforeClass
    public static void listen() {
        // Added once per class, so every later platformRequest in these tests lands in the same
        // Vector.
        Message.addListener((level, title, text, throwable) -> messages.addElement(text));
    }

    private static void waitForUrl(String url) throws Exception {
        // Matches on the joined text of all gathered messages; clearing them afterwards stops one
        // request from satisfying a later wait for the same URL.
        Phone.waitFor(url + " is requested", () -> messages.toString().indexOf(url) != -1);
        messages.removeAllElements();
    }

    private static Image paint(MainCanvas canvas) {
        // Paints into a fresh image of the canvas's size so pixels can be read back, apart from
        // what the emulator shows.
        Image screen = Phone.screen(canvas);
        canvas.paint(screen.getGraphics());
        return screen;
    }

    @Test
    public void startShowsTheMenuOverTheTranslucentSplash() throws Exception {
        MainCanvas menu = Phone.menu();
        assertSame(menu, BikeRaceGuruMidlet.display.getCurrent());
        // Five entries on this platform, against four in the Asha test.
        assertEquals(5, Phone.getInt(menu, "menuN"));
        Image screen = paint(menu);
        // the green splash under the blue overlay
        int corner = Phone.pixel(screen, 1, 1);
        // The low byte is blue and the next byte green; the hex string is the failure message.
        assertTrue(Integer.toHexString(corner), (corner & 0xFF) > 60 && (corner >> 8 & 0xFF) < 120);
        int rowHeight = ((Image) Phone.get(menu, "itemSelect")).getHeight();
        // Rows are as high as the selection image, so initialY + 2 lies in the first row and top +
        // 4 rows in the fifth, which are checked for different colours.
        int top = Phone.getInt(menu, "initialY") + 2;
        assertEquals(0xE63C3C, Phone.pixel(screen, menu.getWidth() / 2, top));
        assertEquals(0x787878, Phone.pixel(screen, menu.getWidth() / 2, top + 4 * rowHeight));
    }

    @Test
    public void theAsha501MenuHasFourEntries() throws Exception {
        // Starts the MIDlet first, since MainCanvas's constructor reads the static midlet.
        Phone.menu();
        String platform = System.getProperty("microedition.platform");
        // A platform starting with "Nokia501" makes isNokiaAsha501 true; the finally block
        // restores or clears the property so later tests see the real platform.
        System.setProperty("microedition.platform", "Nokia501/14.0.4");
        try {
            MainCanvas asha = new MainCanvas();
            assertEquals(4, Phone.getInt(asha, "menuN"));
            assertEquals(4, ((Image[]) Phone.get(asha, "icons")).length);
        } finally {
            if (platform == null) {
                System.clearProperty("microedition.platform");
            } else {
                System.setProperty("microedition.platform", platform);
            }
        }
    }

    @Test
    public void keysMoveTheSelectionAndATapOnTheSelectedEntryActs() throws Exception {
        MainCanvas menu = Phone.menu();
        // Up at entry 0 stays at 0 and six Downs stop at 4, so the selection clamps instead of
        // wrapping.
        menu.keyPressed(Phone.UP);
        assertEquals(0, Phone.getInt(menu, "selectedIndex"));
        for (int i = 0; i < 6; i++) {
            menu.keyPressed(Phone.DOWN);
        }
        assertEquals(4, Phone.getInt(menu, "selectedIndex"));
        int rowHeight = ((Image) Phone.get(menu, "itemSelect")).getHeight();
        // The middle of the second row, entry 1.
        int helpY = Phone.getInt(menu, "initialY") + rowHeight + rowHeight / 2;
        menu.pointerPressed(menu.getWidth() / 2, helpY);
        // The first tap only selects the entry: the state stays on the menu until a second tap on
        // the selected row arms it.
        assertEquals(1, Phone.getInt(menu, "selectedIndex"));
        assertEquals(MENU_STATE, Phone.getInt(menu, "state"));
        menu.pointerPressed(menu.getWidth() / 2, helpY);
        Phone.waitFor(menu, "state", HELP_STATE);
    }

    @Test
    public void helpShowsAfterTheAdStepScrollsAndGoesBack() throws Exception {
        // Entry 1 is Help, reached once the timer runs the ad step.
        MainCanvas menu = Phone.choose(1);
        Phone.waitFor(menu, "state", HELP_STATE);
        assertEquals(0xC8E6FA, Phone.pixel(paint(menu), 2, 2));
        TextPager pager = (TextPager) Phone.get(menu, "tp");
        // A one-pixel view makes the text taller than the view, so one Down scrolls by 25 px and
        // one Up returns to 0.
        pager.viewHeight = 1;
        menu.keyPressed(Phone.DOWN);
        assertEquals(25, Phone.getInt(pager, "scrollOffset"));
        menu.keyPressed(Phone.UP);
        assertEquals(0, Phone.getInt(pager, "scrollOffset"));
        // A tap in the bottom-right corner returns to the menu at once, without a wait.
        menu.pointerPressed(menu.getWidth() - 1, menu.getHeight() - 1);
        assertEquals(MENU_STATE, Phone.getInt(menu, "state"));
    }

    @Test
    public void moreAppsOpensItsUrlThenComesBackToTheMenu() throws Exception {
        // Cleared first so a message left by an earlier test can't match.
        messages.removeAllElements();
        MainCanvas menu = Phone.choose(2);
        waitForUrl("http://apps.example/moreApp/smfa.html");
        // advertiseInBackground back at 0 and nextState at -1 show the transition has finished,
        // and the state has stayed on the menu.
        Phone.waitFor(menu, "advertiseInBackground", 0);
        Phone.waitFor(menu, "nextState", -1);
        assertEquals(MENU_STATE, Phone.getInt(menu, "state"));
    }

    @Test
    public void aboutShowsItsTextAndOpensThePrivacyPolicy() throws Exception {
        MainCanvas menu = Phone.choose(3);
        Phone.waitFor(menu, "state", PRIVACY_POLICY_STATE);
        // The button's row lies below two top-ad heights, the logo and 12 more pixels.
        int buttonY = Phone.getInt(menu, "topAdHeight") * 2 + ((Image) Phone.get(menu, "splashLogoImage")).getHeight() + 12;
        Image screen = paint(menu);
        assertEquals(0x008000, Phone.pixel(screen, 2, 2));
        // the privacy-policy button shows on its touch area, selected once Down gives it the focus
        assertEquals(Phone.pixel((Image) Phone.get(menu, "privacyImage"), 1, 1), Phone.pixel(screen, menu.getWidth() / 2, buttonY));
        menu.keyPressed(Phone.DOWN);
        assertEquals(Phone.pixel((Image) Phone.get(menu, "privacyImage_sel"), 1, 1), Phone.pixel(paint(menu), menu.getWidth() / 2, buttonY));
        // Fire on the focused button and a tap on its area each request the policy URL, and
        // waitForUrl clears the messages in between.
        menu.keyPressed(Phone.FIRE);
        waitForUrl(AppTexts.privacyPolicyUrl);
        menu.pointerPressed(menu.getWidth() / 2, buttonY);
        waitForUrl(AppTexts.privacyPolicyUrl);
        // Soft-right leaves the About screen at once.
        menu.keyPressed(Phone.SOFT_RIGHT);
        assertEquals(MENU_STATE, Phone.getInt(menu, "state"));
    }

    @Test
    public void exitEndsTheMidlet() throws Exception {
        // Kept to show below that a new MIDlet instance replaced it.
        BikeRaceGuruMidlet game = BikeRaceGuruMidlet.midlet;
        Phone.choose(4);
        Phone.waitFor("the MIDlet has ended", () -> MIDletBridge.getCurrentMIDlet() != game);
        // the next test starts the game again
        Phone.menu();
        assertNotSame(game, BikeRaceGuruMidlet.midlet);
    }
}
