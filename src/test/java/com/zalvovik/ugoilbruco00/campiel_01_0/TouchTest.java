/*
 * Sends made-up MotionEvents straight to Graph2D to test taps, long presses, drags, panning and
 * pinch zoom. startWithOneCharge must run first: it sets the activity and graph fields and
 * replaces the start charges with a single one. px and py turn a charge's x and y into pixels
 * through the graph, and xPixToCoord and yPixToCoord turn pixels back for the expected values. A
 * long press is made by idling 600 ms between down and up.
 */
package com.zalvovik.ugoilbruco00.campiel_01_0;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TouchTest {

    /**
     * These fields are set only by startWithOneCharge; touch and px use graph, so each test needs
     * that call first.
     */
    private MainActivity activity;
    private Graph2D graph;

    /** The started app, its first random charges replaced by one +1 charge at (0.001, 0.001). */
    private MainActivity.Carica startWithOneCharge() {
        activity = Screen.startWithCharges();
        graph = activity.graphView00;
        MainActivity.Carica charge = new MainActivity.Carica(0.001, 0.001, 1);
        MainActivity.cariche.clear();
        MainActivity.cariche.add(charge);
        return charge;
    }

    /** Sends one event with the given pointers, each as x, y pairs. */
    private void touch(int action, float... xy) {
        // Pointers get ids 0, 1, and so on in argument order; ACTION_POINTER_DOWN and
        // ACTION_POINTER_UP carry their pointer index shifted into the action.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        long now = SystemClock.uptimeMillis();
        // The arguments after the pointer arrays set meta state 0, button state 0, x and y
        // precision 1, and device id, edge flags, source and flags all 0.
        MotionEvent event = MotionEvent.obtain(now, now, action, count, props, coords, 0, 0, 1, 1,
                0, 0, 0, 0);
        graph.dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * The idle lets anything the tap posts, such as the edit dialog, run before the caller looks.
     */
    private void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
        Screen.idle(100);
    }

    private float px(MainActivity.Carica c) {
        return graph.xCoordToPix(c.x);
    }

    private float py(MainActivity.Carica c) {
        return graph.yCoordToPix(c.y);
    }

    /** Taps the charge, fills the edit dialog and presses OK; returns the q box. */
    private EditText edit(MainActivity.Carica c, String q, String x, String y) {
        // The offset of (20, 20) is about 28 px from the charge, inside the 40 px hit radius.
        tap(px(c) + 20, py(c) + 20);
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText qBox = dialog.findViewById(R.id.dial_MC00_et00);
        if (q != null) qBox.setText(q);
        if (x != null) ((EditText) dialog.findViewById(R.id.dial_MC00_et01)).setText(x);
        if (y != null) ((EditText) dialog.findViewById(R.id.dial_MC00_et02)).setText(y);
        // Emptying the lines before OK makes awaitLines wait for the new tracing instead of
        // returning on the old lines.
        Screen.dropLines();
        dialog.findViewById(R.id.dial_MC00_bu00).performClick();
        Screen.idle(100);
        assertFalse(dialog.isShowing());
        return qBox;
    }

    @Test
    public void tapOnAChargeEditsIt() {
        MainActivity.Carica charge = startWithOneCharge();

        tap(px(charge) + 20, py(charge) + 20);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("1", ((EditText) dialog.findViewById(R.id.dial_MC00_et00)).getText().toString());
        // The dialog shows x and y with eight decimals.
        assertEquals("0.00100000", ((EditText) dialog.findViewById(R.id.dial_MC00_et01)).getText().toString());
        assertEquals("0.00100000", ((EditText) dialog.findViewById(R.id.dial_MC00_et02)).getText().toString());
        assertTrue(((TextView) dialog.findViewById(R.id.dial_MC00_tv01)).getText().toString()
                .contains(Cost.qMax + ")"));
        // bu01 closes the dialog without changing the charge.
        dialog.findViewById(R.id.dial_MC00_bu01).performClick();

        // q and y are taken, but "abc" is not a number, so x keeps 0.001.
        edit(charge, "5", "abc", "-0.002");
        Screen.awaitLines(MainActivity.cariche);
        assertEquals(5, charge.q);
        assertEquals(0.001, charge.x, 0);
        assertEquals(-0.002, charge.y, 0);
        assertEquals(MainActivity.n_tracce, charge.tracce.size());

        // A q above Cost.qMax is refused: its box is emptied and q stays 5.
        assertEquals("", edit(charge, "2000000", null, null).getText().toString());
        assertEquals(5, charge.q);

        // A q of 0 removes the charge.
        edit(charge, "0", null, null);
        assertTrue(MainActivity.cariche.isEmpty());
    }

    /** Only a tap within 40 px of a charge opens its dialog. */
    @Test
    public void tapHitRadiusIs40Pixels() {
        MainActivity.Carica charge = startWithOneCharge();
        Dialog before = ShadowDialog.getLatestDialog();
        // At exactly 40 px no dialog opens, and at 39 px one does, so a hit must be closer than 40
        // px.
        tap(px(charge) + 40, py(charge));
        assertSame(before, ShadowDialog.getLatestDialog());
        tap(px(charge) + 39, py(charge));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void longPressOnEmptySpaceAddsAUnitCharge() {
        startWithOneCharge();
        // (30, 40) is far from the charge's pixel, so the long press falls on empty space.
        touch(MotionEvent.ACTION_DOWN, 30, 40);
        // The 600 ms between down and up turn this into a long press.
        Screen.idle(600);
        touch(MotionEvent.ACTION_UP, 30, 40);
        Screen.idle(400);
        Screen.awaitLines(MainActivity.cariche);

        assertEquals(2, MainActivity.cariche.size());
        MainActivity.Carica added = MainActivity.cariche.get(1);
        assertEquals(1, added.q);
        assertEquals(graph.xPixToCoord(30), added.x, 1e-12);
        assertEquals(graph.yPixToCoord(40), added.y, 1e-12);
        assertEquals(MainActivity.n_tracce, added.tracce.size());
    }

    /** A long press on a charge drags it, snapped down to the 0.0005 grid. */
    @Test
    public void longPressAndMoveDragsTheChargeOntoTheSnapGrid() {
        MainActivity.Carica charge = startWithOneCharge();
        float x = px(charge), y = py(charge);
        touch(MotionEvent.ACTION_DOWN, x, y);
        Screen.idle(600);
        // Lines are emptied after the long press, so awaitLines below can only pass on lines
        // traced after the move.
        Screen.dropLines();
        touch(MotionEvent.ACTION_MOVE, x + 50, y + 33);
        // Waits before ACTION_UP, so the move alone must set the new position and start the
        // tracing.
        Screen.awaitLines(MainActivity.cariche);
        touch(MotionEvent.ACTION_UP, x + 50, y + 33);

        assertEquals(1, MainActivity.cariche.size());
        // The position snaps down onto multiples of 0.0005: a coordinate of 0.00149 gives
        // floor(2.98) = 2, which is 0.001.
        assertEquals(Math.floor(graph.xPixToCoord(x + 50) / 0.0005) * 0.0005, charge.x, 1e-15);
        assertEquals(Math.floor(graph.yPixToCoord(y + 33) / 0.0005) * 0.0005, charge.y, 1e-15);
        assertEquals(MainActivity.n_tracce, charge.tracce.size());
    }

    /** A gesture the system cancels leaves no finger behind and no long press pending. */
    @Test
    public void aCancelledTouchEndsTheGesture() {
        startWithOneCharge();
        // Cancel comes before the long-press delay, so no charge may be added by the idle that
        // follows.
        touch(MotionEvent.ACTION_DOWN, 30, 40);
        touch(MotionEvent.ACTION_CANCEL, 30, 40);
        Screen.idle(600);
        assertEquals(1, MainActivity.cariche.size());

        double xMin = Graph2D.xMin;
        // A later one-finger drag must pan as usual, with no pointer left over from the cancelled
        // gesture.
        touch(MotionEvent.ACTION_DOWN, 100, 100);
        touch(MotionEvent.ACTION_MOVE, 200, 100);
        touch(MotionEvent.ACTION_UP, 200, 100);
        // A 100 px move to the right lowers xMin by 100 / Graph2D.fi; with fi at 100000 that is
        // 0.001.
        assertEquals(xMin - 100 / Graph2D.fi, Graph2D.xMin, 1e-15);
    }

    @Test
    public void oneFingerDragPansTheView() {
        startWithOneCharge();
        double xMin = Graph2D.xMin, xMax = Graph2D.xMax, yMin = Graph2D.yMin;
        touch(MotionEvent.ACTION_DOWN, 100, 100);
        touch(MotionEvent.ACTION_MOVE, 200, 100);
        touch(MotionEvent.ACTION_UP, 200, 100);
        // Both x bounds shift by the same amount and y stays the same: the view pans without
        // adding or moving a charge.
        assertEquals(xMin - 100 / Graph2D.fi, Graph2D.xMin, 1e-15);
        assertEquals(xMax - 100 / Graph2D.fi, Graph2D.xMax, 1e-15);
        assertEquals(yMin, Graph2D.yMin, 0);
        assertEquals(1, MainActivity.cariche.size());
    }

    /** A spread zooms in and a pinch zooms out, each about the fingers' midpoint. */
    @Test
    public void twoFingersZoomAboutTheirMidpoint() {
        startWithOneCharge();
        for (boolean spread : new boolean[]{true, false}) {
            double fi = Graph2D.fi, span = Graph2D.xMax - Graph2D.xMin;
            // The fingers start 100 px apart; the second ends at 260 to spread them to 160 px, or
            // at 140 to pinch them to 40 px.
            float end = spread ? 260 : 140;
            touch(MotionEvent.ACTION_DOWN, 100, 200);
            touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                    100, 200, 200, 200);
            // The midpoint's coordinates are taken before the move, so the checks below show it
            // stays fixed under the zoom.
            double mid = graph.xPixToCoord((100 + end) / 2f);
            double midY = graph.yPixToCoord(200);
            touch(MotionEvent.ACTION_MOVE, 100, 200, end, 200);
            touch(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                    100, 200, end, 200);
            touch(MotionEvent.ACTION_UP, 100, 200);

            // The single move changes fi by one factor of 1.05 each way, and the x span shrinks or
            // grows by the same factor.
            double f = spread ? 1.05 : 1 / 1.05;
            assertEquals(fi * f, Graph2D.fi, 1e-6);
            assertEquals(span / f, Graph2D.xMax - Graph2D.xMin, 1e-15);
            assertEquals(mid, graph.xPixToCoord((100 + end) / 2f), 1e-12);
            assertEquals(midY, graph.yPixToCoord(200), 1e-12);
        }
    }
}
