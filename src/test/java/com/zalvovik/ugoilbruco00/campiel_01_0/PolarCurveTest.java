/*
 * Tests the polar-curve job (menuNum11). Its dialog has two spinners, one for the curve preset and
 * one for the charge formula, plus text fields, and its OK button bu00 adds charges along the
 * curve. open picks both spinners and idles so their listeners can fill in the fields. set and
 * text write and read a field. ok clears cariche before pressing OK, so the list it returns holds
 * only what the dialog added. It also waits for tracing and checks that the dialog has closed.
 */
package com.zalvovik.ugoilbruco00.campiel_01_0;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PolarCurveTest {

    /**
     * The idle lets the spinners' selection listeners write the preset's default text into the
     * fields before a test reads or overwrites them.
     */
    private static Dialog open(MainActivity activity, int curve, int charge) {
        Screen.choose(activity, MainActivity.menuNum11);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((Spinner) dialog.findViewById(R.id.dial_FP00_sp00)).setSelection(curve);
        ((Spinner) dialog.findViewById(R.id.dial_FP00_sp01)).setSelection(charge);
        Screen.idle(100);
        return dialog;
    }

    private static void set(Dialog dialog, int field, String text) {
        ((EditText) dialog.findViewById(field)).setText(text);
    }

    /**
     * Clearing first makes the returned list the dialog's additions alone, without the four
     * starting charges.
     */
    private static List<MainActivity.Carica> ok(Dialog dialog) {
        MainActivity.cariche.clear();
        dialog.findViewById(R.id.dial_FP00_bu00).performClick();
        Screen.idle(100);
        Screen.awaitLines(MainActivity.cariche);
        assertFalse(dialog.isShowing());
        return new ArrayList<>(MainActivity.cariche);
    }

    private static String text(Dialog dialog, int field) {
        return ((EditText) dialog.findViewById(field)).getText().toString();
    }

    @Test
    public void circlePresetPlacesEvenlySpacedUnitCharges() {
        MainActivity activity = Screen.startWithCharges();
        Dialog dialog = open(activity, 0, 0);
        // The defaults are a count of nMaxCariche, a charge formula of "1" and an upper angle of
        // 2*pi.
        assertEquals(String.valueOf(Cost.nMaxCariche), text(dialog, R.id.dial_FP00_et02));
        assertEquals("1", text(dialog, R.id.dial_FP00_et04));
        assertEquals("2*pi", text(dialog, R.id.dial_FP00_et01));
        set(dialog, R.id.dial_FP00_et02, "8");

        // With the upper angle at 2*pi, 8 charges are spaced 2*pi/8 = pi/4 apart, starting at
        // angle 0, so the point at 2*pi is not repeated.
        List<MainActivity.Carica> added = ok(dialog);
        assertEquals(8, added.size());
        double radius = Math.hypot(added.get(0).x, added.get(0).y);
        Set<String> spots = new HashSet<>();
        for (int n = 0; n < added.size(); n++) {
            MainActivity.Carica c = added.get(n);
            assertEquals(1, c.q);
            assertEquals(radius, Math.hypot(c.x, c.y), 1e-12);
            assertEquals(radius * Math.cos(n * Math.PI / 4), c.x, 1e-12);
            assertTrue(c.x > Graph2D.xMin && c.x < Graph2D.xMax && c.y > Graph2D.yMin && c.y < Graph2D.yMax);
            // Rounds to billionths so that 8 distinct keys prove no two charges landed on the same
            // spot.
            spots.add(Math.round(c.x * 1e9) + "," + Math.round(c.y * 1e9));
            assertEquals(MainActivity.n_tracce, c.tracce.size());
        }
        assertEquals(8, spots.size());
    }

    /** An open arc keeps both ends: 5 points from 0 to pi step by pi/4. */
    @Test
    public void openArcIncludesBothEnds() {
        MainActivity activity = Screen.startWithCharges();
        Dialog dialog = open(activity, 0, 0);
        set(dialog, R.id.dial_FP00_et01, "pi");
        set(dialog, R.id.dial_FP00_et02, "5");
        // With the upper angle at pi, 5 charges are spaced pi/4 apart and both ends are kept.
        // Angle 0 gives x = r, pi/2 gives 0 and pi gives -r.
        List<MainActivity.Carica> added = ok(dialog);
        assertEquals(5, added.size());
        assertEquals(-added.get(0).x, added.get(4).x, 1e-12);
        assertEquals(0, added.get(2).x, 1e-12);
    }

    @Test
    public void roseWithAlternatingFormulaGivesBothSigns() {
        MainActivity activity = Screen.startWithCharges();
        // Curve 2 with charge formula 1 fills the formula box with cos(2*t).
        Dialog dialog = open(activity, 2, 1);
        assertEquals("cos(2*t)", text(dialog, R.id.dial_FP00_et04));
        set(dialog, R.id.dial_FP00_et02, "12");
        List<MainActivity.Carica> added = ok(dialog);
        assertEquals(12, added.size());
        // The 12 charges alternate +1 and -1, starting with +1.
        for (int n = 0; n < added.size(); n++) assertEquals(n % 2 == 0 ? 1 : -1, added.get(n).q);
    }

    @Test
    public void everyPresetParsesAndAddsWholeCharges() {
        MainActivity activity = Screen.startWithCharges();
        for (int curve = 0; curve < 12; curve++) {
            // Curve 0 is tried with all 4 charge formulas; the step of 4 tries every other curve
            // only with formula 0.
            for (int charge = 0; charge < 4; charge += curve == 0 ? 1 : 4) {
                Dialog dialog = open(activity, curve, charge);
                set(dialog, R.id.dial_FP00_et02, "12");
                List<MainActivity.Carica> added = ok(dialog);
                String which = Cost.stFunPolName[curve] + " / " + Cost.stFunCalcNCarFunzName[charge];
                // Asks for 12 charges and accepts 10 or more.
                assertTrue(which, added.size() >= 10);
                for (MainActivity.Carica c : added) {
                    assertTrue(which, c.q != 0);
                    assertTrue(which, c.x >= Graph2D.xMin && c.x <= Graph2D.xMax);
                }
            }
        }
    }

    @Test
    public void formulaThatDoesNotParseAddsNothing() {
        MainActivity activity = Screen.startWithCharges();
        Dialog dialog = open(activity, 1, 0);
        set(dialog, R.id.dial_FP00_et04, "cos(");
        assertEquals(new ArrayList<>(), ok(dialog));

        dialog = open(activity, 1, 0);
        set(dialog, R.id.dial_FP00_et05, "2*");
        assertEquals(new ArrayList<>(), ok(dialog));
    }
}
