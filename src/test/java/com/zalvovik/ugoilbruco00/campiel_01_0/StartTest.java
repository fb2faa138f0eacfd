/*
 * Checks the start-up: the four first charges and their lines, a drawn screen with many colours,
 * no work after the activity is destroyed, and the resource numbers in R. Each test starts from
 * Screen's reset static state.
 */
package com.zalvovik.ugoilbruco00.campiel_01_0;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;
import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @Test
    public void startPlacesFourChargesWithTheirLinesAndDrawsTheField() {
        MainActivity activity = Screen.startWithCharges();

        assertEquals(4, MainActivity.cariche.size());
        for (MainActivity.Carica c : MainActivity.cariche) {
            assertTrue(c.x >= Graph2D.xMin && c.x <= Graph2D.xMax);
            assertTrue(c.y >= Graph2D.yMin && c.y <= Graph2D.yMax);
            assertTrue(c.q != 0 && Math.abs(c.q) <= Cost.nMaxValCarica);
            assertEquals(MainActivity.n_tracce, c.tracce.size());
        }
        Bitmap screen = Screen.draw(activity);
        Set<Integer> colours = new HashSet<>();
        // Samples every 7th pixel in each direction. More than 20 distinct colours show that the
        // field was drawn, not just a plain background.
        for (int x = 0; x < screen.getWidth(); x += 7)
            for (int y = 0; y < screen.getHeight(); y += 7) colours.add(screen.getPixel(x, y));
        assertTrue(colours.size() > 20);
    }

    /** Once the screen is destroyed, as a turn does, its refresh ticks stop. */
    @Test
    public void aDestroyedScreenStopsRefreshing() {
        // The first charges only appear after drawing, through looper work that startWithCharges
        // waits for. An empty list after a second of idling past destroy therefore shows that
        // nothing ran once the activity was gone.
        ActivityController<MainActivity> controller = Screen.launch();
        Screen.draw(controller.get());
        controller.pause().stop().destroy();
        Screen.idle(1000);
        assertTrue(MainActivity.cariche.isEmpty());
    }

    /** The committed R.java must name the same numbers as the linked resources. */
    @Test
    public void linkedResourcesKeepTheNumbersOfR() throws IllegalAccessException {
        Resources res = Screen.start().getResources();
        String pkg = "com.zalvovik.ugoilbruco00.campiel_01_0";
        int linked = 0;
        for (Class<?> type : new Class<?>[]{R.string.class, R.id.class, R.layout.class,
                R.color.class, R.style.class}) {
            for (Field f : type.getDeclaredFields()) {
                // Field names hold "_" where a style name holds ".", so Theme_ is turned back into
                // Theme. before the lookup.
                String name = f.getName().replace("Theme_", "Theme.");
                int id = res.getIdentifier(name, type.getSimpleName(), pkg);
                // An identifier of 0 means the resource is not linked. Such a field is skipped
                // rather than failed, and it is not counted.
                if (id == 0) continue;
                assertEquals(type.getSimpleName() + "/" + name, f.getInt(null), id);
                linked++;
            }
        }
        // The count guards against the loop silently skipping everything: exactly 257 fields must
        // have been linked and checked.
        assertEquals(257, linked);
    }
}
