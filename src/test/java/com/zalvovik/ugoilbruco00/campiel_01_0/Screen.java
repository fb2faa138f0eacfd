package com.zalvovik.ugoilbruco00.campiel_01_0;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Plays the screen's part for the tests and the launcher: it starts MainActivity in Robolectric,
 * draws its window and lets the main looper run. The app's own code does the rest.
 */
final class Screen {
    private Screen() {}

    /** Starts MainActivity with the app's static state as a new process has it. */
    static MainActivity start() {
        return launch().get();
    }

    /** As start, and returns the controller, which can recreate the activity as a turn does. */
    static ActivityController<MainActivity> launch() {
        MainActivity.cariche = new ArrayList<>();
        MainActivity.eleConfigCar01.clear();
        MainActivity.numCarRandom = 1;
        MainActivity.okDisCampo = MainActivity.okDisLinee = true;
        MainActivity.okDisCariche = MainActivity.okDisCoord = true;
        Graph2D.fi = 100000;
        Cost.nMaxCariche = 360;
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    /** Starts the app and draws until the first 4 charges and their field lines are in. */
    static MainActivity startWithCharges() {
        MainActivity activity = start();
        draw(activity);
        for (int n = 0; n < 50 && MainActivity.cariche.isEmpty(); n++) idle(200);
        awaitLines(MainActivity.cariche);
        return activity;
    }

    /** Draws the whole window, as the screen does, and returns the picture. */
    static Bitmap draw(MainActivity activity) {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(),
                Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Lets the main looper run for the given time. */
    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Waits for the background tracing to give every charge its n_tracce lines. */
    static void awaitLines(List<MainActivity.Carica> charges) {
        for (int n = 0; n < 500; n++) {
            boolean done = true;
            for (MainActivity.Carica c : new ArrayList<>(charges))
                done &= c.tracce.size() == MainActivity.n_tracce;
            if (done && MainActivity.calcTracceInEsec != 1 && !tracing()) return;
            idle(200);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** Whether a CalcTraiettorie thread is still running. */
    private static boolean tracing() {
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values())
            for (StackTraceElement frame : stack)
                if (frame.getMethodName().contains("CalcoloLeggeDiCoulomb")) return true;
        return false;
    }

    /** Clears every charge's lines, so awaitLines waits for the next tracing. */
    static void dropLines() {
        for (MainActivity.Carica c : MainActivity.cariche) c.tracce = new ArrayList<>();
    }

    /** The options menu of the action bar, as the user opens it. */
    static Menu menu(MainActivity activity) {
        Toolbar bar = activity.findViewById(androidx.appcompat.R.id.action_bar);
        return bar.getMenu();
    }

    /** Chooses a menu item, as a tap on it does. */
    static void choose(MainActivity activity, int item) {
        menu(activity).performIdentifierAction(item, 0);
        idle(100);
    }

    /** The first view of the given class under root, such as a dialog's EditText. */
    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
