/*
 * Scrolls vertically only, keeping x at 0. The offset is read when the runnable runs, not when it
 * is built, so a later change to savedScrollPosition is used.
 */
package support;

import com.lanlaria.jaapsahibwithaudio.GurmukhiPath;

/**
 * Posted at the end of GurmukhiPath.onCreate: after layout, it scrolls the text to the saved offset.
 */
public final class ScrollPositionRestorer implements Runnable {

    public final GurmukhiPath gurmukhiPath;

    public ScrollPositionRestorer(GurmukhiPath paath) {
        gurmukhiPath = paath;
    }

    @Override
    public void run() {
        gurmukhiPath.scrollView.scrollTo(0, gurmukhiPath.savedScrollPosition);
    }
}
