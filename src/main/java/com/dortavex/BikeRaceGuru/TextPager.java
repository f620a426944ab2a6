/*
 * Breaks text into lines that fit textWidth in a small monospace font and keeps a scroll offset
 * over them. wrapText splits on spaces and treats a "!" right after a space as a forced line
 * break. It stores the lines and their total height and resets the scroll. scrollUp and scrollDown
 * move the offset by 25 pixels within the range that keeps the view on the text. textWidth and
 * viewHeight must be set before wrapText is called.
 */
package com.dortavex.BikeRaceGuru;

import java.util.Vector;

import javax.microedition.lcdui.Font;

/***
 * Wraps text into lines of a given width and keeps a scroll offset for it.
 *
 *
 */
public final class TextPager {

    /**
     * The border and padding values are read by MainCanvas when it computes textWidth and
     * viewHeight.
     */
    public int paddingX = 4;
    public int borderWidth = 1;
    private Font textFont = Font.getFont(Font.FACE_MONOSPACE,
            Font.STYLE_PLAIN,
            Font.SIZE_SMALL);
    int innerPadding = 1;
    private int lineGap = 2;
    int textWidth = 0;
    int viewHeight = 0;
    private int scrollOffset = 0;
    private int contentHeight = 0;
    private String[] lines = null;

    public final void scrollDown() {
        scrollBy(25);
    }

    public final void scrollUp() {
        scrollBy(-25);
    }

    /**
     * The offset stays between 0 and contentHeight - viewHeight. With 150 of content and a view of
     * 100, scrolling down gives 25, then 50, then stays at 50. Content shorter than the view keeps
     * it at 0.
     */
    private void scrollBy(int delta) {
        scrollOffset += delta;
        if (scrollOffset < 0) {
            scrollOffset = 0;
        } else if (scrollOffset > contentHeight - viewHeight) {
            scrollOffset = Math.max(0, contentHeight - viewHeight);
        }
    }

    public final void wrapText(String str) {
        int maxWidth = textWidth;
        Font font = textFont;
        String nextWord = "";
        String newLine = "!";
        Vector lineVector = new Vector();
        StringBuffer lineBuf = new StringBuffer();
        int start = 0;
        // Text without spaces is taken as a single word.
        int end = str.indexOf(' ');
        if (end == -1) {
            end = str.length();
        }
        int lineWidth = 0;
        int spaceWidth = font.stringWidth(" ");
        while (end != -1) {
            String currentWord = str.substring(start, end);
            nextWord = "";
            // nextWord is only the single character after the space, used to detect the "!" break
            // marker.
            if (end < str.length() - 1) {
                nextWord = str.substring(end + 1, end + 2);
            }
            int wordWidth = font.stringWidth(currentWord);
            // The running width counts each word plus a space when the line already has a word.
            lineWidth += wordWidth;
            if (lineBuf.length() > 0) {
                lineWidth += spaceWidth;
            }
            // A line is flushed when adding the word would overflow a non-empty line, or when "!"
            // follows. A lone word wider than the limit still gets its own line.
            if ((lineBuf.length() > 0 && lineWidth > maxWidth) || newLine.equalsIgnoreCase(nextWord)) {
                if (newLine.equalsIgnoreCase(nextWord)) {
                    if (lineBuf.length() > 0) {
                        lineBuf.append(' ');
                    }
                    lineBuf.append(currentWord);
                }
                lineVector.addElement(lineBuf.toString());
                lineBuf.setLength(0);
                // On overflow, the word that did not fit starts the next line and its width
                // becomes the new running width.
                if (!newLine.equalsIgnoreCase(nextWord)) {
                    lineBuf.append(currentWord);
                }
                // After a '!' break the word ended the previous line, so the new one starts empty.
                lineWidth = newLine.equalsIgnoreCase(nextWord) ? 0 : wordWidth;
            } else {
                if (lineBuf.length() > 0) {
                    lineBuf.append(' ');
                }
                lineBuf.append(currentWord);
            }
            if (end == str.length()) {
                break;
            } else if (newLine.equalsIgnoreCase(nextWord)) {
                // After a "!" marker the scan skips both the space and the "!". For example, "Hi
                // !Yo" yields the lines "Hi" and "Yo".
                start = end + 2;
            } else {
                start = end + 1;
            }
            end = str.indexOf(' ', start);
            if (end == -1) {
                end = str.length();
            }
        }
        if (lineBuf.length() > 0) {
            lineVector.addElement(lineBuf.toString());
        }
        String[] wrappedLines = new String[lineVector.size()];
        lineVector.copyInto(wrappedLines);
        lines = wrappedLines;
        // Each line takes its font height plus a 2-pixel gap, e.g. 10 lines at 13 pixels give 150.
        contentHeight = (lines.length * (lineGap + textFont.getHeight()));
        int trackHeight = viewHeight;
        int totalHeight = viewHeight;
        trackHeight = Math.min(trackHeight, totalHeight * totalHeight / contentHeight);
        // New text always starts scrolled to the top.
        scrollOffset = 0;
    }
}
