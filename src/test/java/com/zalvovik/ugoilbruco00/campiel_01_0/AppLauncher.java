package com.zalvovik.ugoilbruco00.campiel_01_0;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The start command (see README): runs MainActivity in its host, Robolectric, draws the screen
 * once the first charges and their lines are in, and writes it to target/screen.png. Not part of
 * the default test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {
    @Test
    public void run() throws IOException {
        MainActivity activity = Screen.startWithCharges();
        Bitmap screen = Screen.draw(activity);
        File file = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        int lines = 0;
        for (MainActivity.Carica c : MainActivity.cariche) lines += c.tracce.size();
        System.out.println("Electric Field: " + MainActivity.cariche.size() + " charges, "
                + lines + " field lines; screen written to " + file.getAbsolutePath());
    }
}
