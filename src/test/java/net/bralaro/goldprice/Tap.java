package net.bralaro.goldprice;

import static org.junit.Assert.assertTrue;

import android.view.View;

/** Taps a view as a user does: only one that is shown and has a size on screen. */
public final class Tap {

    private Tap() {
    }

    /**
     * Fails the test instead of clicking a view a user could not reach: hidden, or never laid out.
     */
    public static void tap(View view) {
        assertTrue(view + " is not shown", view.isShown());
        assertTrue(view + " has no size", view.getWidth() > 0 && view.getHeight() > 0);
        view.performClick();
    }
}
