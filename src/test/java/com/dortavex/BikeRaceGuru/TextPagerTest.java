/*
 * Checks the help pager's wrapping and scroll bounds by building a pager directly and reading its
 * lines, contentHeight and scrollOffset by reflection. The emulator is started once for the class,
 * since the fonts the pager measures with come from its device.
 */
package com.dortavex.BikeRaceGuru;

import java.util.Arrays;

import javax.microedition.lcdui.Font;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** The help text's wrapping and scroll bounds. */
public class TextPagerTest {

    @BeforeClass
    public static void start() throws Exception {
        // fonts come from the emulator's device
        Phone.menu();
    }

    /**
     * Width and view height are set before wrapText, so the wrap runs with them.
     */
    private static TextPager pager(int textWidth, int viewHeight, String text) {
        TextPager pager = new TextPager();
        pager.textWidth = textWidth;
        pager.viewHeight = viewHeight;
        pager.wrapText(text);
        return pager;
    }

    private static String lines(TextPager pager) throws Exception {
        return Arrays.asList((String[]) Phone.get(pager, "lines")).toString();
    }

    @Test
    public void aWordStartingWithBangStartsANewLine() throws Exception {
        // A width of 1000 px is wide enough that only '!' breaks a line; the '!' itself is dropped
        // from the line it starts.
        assertEquals("[one, two three]", lines(pager(1000, 100, "one !two three")));
        assertEquals("[a b, c d]", lines(pager(1000, 100, "a b !c d")));
        assertEquals("[a b, c]", lines(pager(1000, 100, "a b !c")));
        assertEquals("[first, second, third line]", lines(pager(1000, 100, "first !second !third line")));
    }

    @Test
    public void linesWrapAtTheWidthAndALongWordKeepsItsOwnLine() throws Exception {
        Font font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        // The width fits exactly "aaa bbb" in the small monospace font, so a third word wraps, a
        // word wider than the line stays whole on its own line, and '!' still breaks early.
        int width = font.stringWidth("aaa bbb");
        assertEquals("[aaa bbb, ccc]", lines(pager(width, 100, "aaa bbb ccc")));
        assertEquals("[aaa, cccccccccc, bbb]", lines(pager(width, 100, "aaa cccccccccc bbb")));
        assertEquals("[x, aaa bbb]", lines(pager(width, 100, "x !aaa bbb")));
    }

    @Test
    public void scrollingStaysWithinTheText() throws Exception {
        // Ten one-word lines in a 30 px view, so the text can scroll.
        TextPager pager = pager(1000, 30, "1 !2 !3 !4 !5 !6 !7 !8 !9 !10");
        int contentHeight = Phone.getInt(pager, "contentHeight");
        for (int i = 0; i < 20; i++) {
            pager.scrollDown();
        }
        // Down stops once the view reaches the text's end, at contentHeight - 30, and one Up moves
        // back 25 px.
        assertEquals(contentHeight - 30, Phone.getInt(pager, "scrollOffset"));
        pager.scrollUp();
        assertEquals(contentHeight - 55, Phone.getInt(pager, "scrollOffset"));
        for (int i = 0; i < 20; i++) {
            pager.scrollUp();
        }
        assertEquals(0, Phone.getInt(pager, "scrollOffset"));
        // Text shorter than its view doesn't scroll at all.
        TextPager shortText = pager(1000, 500, "short");
        shortText.scrollDown();
        assertEquals(0, Phone.getInt(shortText, "scrollOffset"));
    }
}
