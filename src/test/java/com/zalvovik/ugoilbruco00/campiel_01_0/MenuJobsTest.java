/*
 * Drives each options-menu job the way a tap does, through Screen.choose, and then answers the
 * dialog the job opens. Results are read from static state: MainActivity.cariche, the okDis flags,
 * Graph2D's bounds and colours, and MainActivity.eleConfigCar01. Screen.start resets that state
 * first, so each test begins alone. Tests that change charges call Screen.awaitLines before
 * checking field lines, because the lines are traced in the background.
 */
package com.zalvovik.ugoilbruco00.campiel_01_0;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.view.MenuItem;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MenuJobsTest {

    @Test
    public void instructionsShowThePageThatInstrBuilds() {
        MainActivity activity = Screen.start();
        Screen.choose(activity, MainActivity.menuNum00);

        // The shadow records the HTML last passed to loadDataWithBaseURL, so this is the page the
        // dialog was actually given.
        WebView page = ShadowDialog.getLatestDialog().findViewById(R.id.dial_instr_00_wv00);
        String html = shadowOf(page).getLastLoadDataWithBaseURL().data;
        assertEquals(String.join("", Instr.stInstrXml), html);
        assertTrue(html.contains(activity.getString(R.string.dial_instr_00_p031213)));
    }

    /** Answers the count dialog with text and OK; returns its text box. */
    private static EditText askCount(String text) {
        // Unlike the save and load dialogs further down, the count dialog is an androidx
        // AlertDialog. The 100 ms idle lets the work that OK posts run before the caller checks
        // the result.
        androidx.appcompat.app.AlertDialog dialog =
                (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        EditText input = Screen.find(dialog.getWindow().getDecorView(), EditText.class);
        input.setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screen.idle(100);
        return input;
    }

    @Test
    public void randomCountHonoursTheLimitAndKeepsTheCountOnText() {
        MainActivity activity = Screen.startWithCharges();

        // A valid count replaces the starting charges rather than adding to them, so the list
        // holds 7 charges, not 4 + 7.
        Screen.choose(activity, MainActivity.menuNum01);
        askCount("7");
        assertEquals(7, MainActivity.cariche.size());
        Screen.awaitLines(MainActivity.cariche);
        for (MainActivity.Carica c : MainActivity.cariche) {
            assertTrue(c.x >= Graph2D.xMin && c.x <= Graph2D.xMax);
            assertTrue(c.y >= Graph2D.yMin && c.y <= Graph2D.yMax);
            assertEquals(MainActivity.n_tracce, c.tracce.size());
        }
        List<MainActivity.Carica> before = new ArrayList<>(MainActivity.cariche);

        Screen.choose(activity, MainActivity.menuNum01);
        // With the limit at 360, as Screen.launch sets it, 361 is refused: the box is emptied and
        // the same 7 charges stay in place.
        assertEquals("", askCount(String.valueOf(Cost.nMaxCariche + 1)).getText().toString());
        assertEquals(before, MainActivity.cariche);
        assertEquals(7, MainActivity.cariche.size());

        Screen.choose(activity, MainActivity.menuNum01);
        // Text that is not a number leaves the count where it was. The test then waits for tracing
        // again before it ends.
        askCount("abc");
        assertEquals(7, MainActivity.cariche.size());
        Screen.awaitLines(MainActivity.cariche);
    }

    @Test
    public void eachLayerSwitchesOffAndOnWithItsCheckmark() {
        MainActivity activity = Screen.start();
        // Hides the map and rebuilds the menu, so the checkmarks must come from the flags rather
        // than from earlier taps.
        MainActivity.okDisCampo = false;
        activity.invalidateOptionsMenu();
        Screen.idle(100);
        // A menu built while the map is hidden must show that on the map's item alone.
        assertTrue(Screen.menu(activity).findItem(MainActivity.menuNum02).isChecked());
        assertFalse(Screen.menu(activity).findItem(MainActivity.menuNum03).isChecked());
        Screen.choose(activity, MainActivity.menuNum03);

        // The items and titles here are in the same order as the flags read below, so index k
        // pairs menuNum03 with okDisCampo, for example.
        int[] items = {MainActivity.menuNum02, MainActivity.menuNum03, MainActivity.menuNum04,
                MainActivity.menuNum05};
        int[] titles = {R.string.menu_00_item_04, R.string.menu_00_item_05,
                R.string.menu_00_item_06, R.string.menu_00_item_07};
        for (int k = 0; k < items.length; k++) {
            MenuItem item = Screen.menu(activity).findItem(items[k]);
            assertEquals(activity.getString(titles[k]), item.getTitle().toString());
            for (boolean shown : new boolean[]{false, true}) {
                Screen.choose(activity, items[k]);
                boolean[] flags = {MainActivity.okDisLinee, MainActivity.okDisCampo,
                        MainActivity.okDisCariche, MainActivity.okDisCoord};
                // Each tap flips only its own flag. At k = 1, the first tap leaves okDisCampo
                // false and the other three flags true, and the second tap turns it back on.
                for (int j = 0; j < flags.length; j++) assertEquals(j != k || shown, flags[j]);
                assertEquals(shown, item.isChecked());
            }
        }
    }

    @Test
    public void presetListLoadsConfig3() {
        MainActivity activity = Screen.startWithCharges();
        Screen.choose(activity, MainActivity.menuNum06);

        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.ele_config_car_list);
        // The list shows every preset, and row 7's description names a 4 x 4 grid.
        assertEquals(33, list.getAdapter().getCount());
        TextView desc = list.getAdapter().getView(7, null, list).findViewById(R.id.eleConfigDesc1);
        assertTrue(desc.getText().toString().contains("4 x 4"));
        // List position 2 loads eleConfigCar01.get(2), so the positions in the list follow the
        // order of that list.
        list.performItemClick(null, 2, 2);
        Screen.awaitLines(MainActivity.cariche);

        List<MainActivity.Carica> preset = MainActivity.eleConfigCar01.get(2).elCariche;
        assertEquals(4, MainActivity.cariche.size());
        for (int k = 0; k < 4; k++) {
            MainActivity.Carica c = MainActivity.cariche.get(k);
            assertEquals(preset.get(k).x, c.x, 0);
            assertEquals(preset.get(k).y, c.y, 0);
            assertEquals(preset.get(k).q, c.q);
            assertEquals(MainActivity.n_tracce, c.tracce.size());
        }
        // Clearing the screen leaves the preset whole.
        Screen.choose(activity, MainActivity.menuNum10);
        assertTrue(MainActivity.cariche.isEmpty());
        assertEquals(4, preset.size());
    }

    /** Turning the device recreates MainActivity: the presets stay 33, the limit the first's. */
    @Test
    public void recreatedActivityListsThePresetsOnceAndKeepsTheLimit() {
        // Screen.launch sets the limit to 360 before setup, so this reading is the value after the
        // first creation.
        ActivityController<MainActivity> controller = Screen.launch();
        int limit = Cost.nMaxCariche;
        // Two recreations check that onCreate neither appends the presets again nor changes the
        // limit.
        controller.recreate();
        controller.recreate();
        Screen.choose(controller.get(), MainActivity.menuNum06);

        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.ele_config_car_list);
        assertEquals(33, list.getAdapter().getCount());
        assertEquals(limit, Cost.nMaxCariche);
    }

    /** An "n x n" grid holds n*n charges 0.01 apart about the origin; a ring of n holds n. */
    @Test
    public void presetGridsAndRingsHoldTheirCounts() {
        Screen.start();
        int grids = 0, rings = 0;
        for (MainActivity.EleConfigCar config : MainActivity.eleConfigCar01) {
            String[] words = config.desc.trim().split("\\s+");
            // A description with the word "x" after its first word is taken as an n x n grid,
            // where n is the word before "x".
            int x = Arrays.asList(words).indexOf("x");
            if (x > 0) {
                int n = Integer.parseInt(words[x - 1]);
                assertEquals(config.name, n * n, config.elCariche.size());
                TreeSet<Long> columns = new TreeSet<>();
                // Rounds each x to millionths so that equal columns compare equal. A 4 x 4 grid
                // must give -15000, -5000, 5000, 15000: symmetric, with a span of 3 * 10000.
                for (MainActivity.Carica c : config.elCariche) columns.add(Math.round(c.x * 1e6));
                assertEquals(n, columns.size());
                assertEquals(-columns.first(), (long) columns.last());
                assertEquals((n - 1) * 10000L, columns.last() - columns.first());
                grids++;
            } else if (config.desc.startsWith("Ring")) {
                // For a ring, the third word of the description is its count, and every charge
                // lies 0.01 from the origin.
                assertEquals(config.name, Integer.parseInt(words[2]), config.elCariche.size());
                for (MainActivity.Carica c : config.elCariche)
                    assertEquals(0.01, Math.hypot(c.x, c.y), 1e-12);
                rings++;
            }
        }
        // The counts check that the parsing above actually reached 8 grid presets and 20 ring
        // presets.
        assertEquals(8, grids);
        assertEquals(20, rings);
    }

    /**
     * Tapping a swatch opens the picker dialog. The three bars are set and then the given button
     * is pressed, which is OK or Cancel.
     */
    private static void pick(Dialog colours, int swatch, int r, int g, int b, int button) {
        colours.findViewById(swatch).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ((SeekBar) picker.findViewById(R.id.seekBar_red)).setProgress(r);
        ((SeekBar) picker.findViewById(R.id.seekBar_green)).setProgress(g);
        ((SeekBar) picker.findViewById(R.id.seekBar_blue)).setProgress(b);
        picker.findViewById(button).performClick();
    }

    @Test
    public void coloursApplyCancelAndRestoreDefaults() {
        MainActivity activity = Screen.startWithCharges();
        Graph2D graph = activity.graphView00;
        Bitmap before = Screen.draw(activity);

        Screen.choose(activity, MainActivity.menuNum07);
        Dialog colours = ShadowDialog.getLatestDialog();
        // The first swatch is set and confirmed, and the second swatch's pick is cancelled. bu00
        // then applies the result, so only the positive colour changes, redNeg1 keeps its default
        // and the drawn screen differs.
        pick(colours, R.id.dial_mod_col_01_tv00, 0, 128, 255, R.id.btn_ok);
        pick(colours, R.id.dial_mod_col_01_tv01, 9, 9, 9, R.id.btn_cancel);
        colours.findViewById(R.id.dial_mod_col_01_bu00).performClick();
        assertEquals(Arrays.asList(0, 128, 255), Arrays.asList(graph.redPos1, graph.greenPos1, graph.bluPos1));
        assertEquals(Cost.defColRedNegEF1, graph.redNeg1);
        assertFalse(before.sameAs(Screen.draw(activity)));

        Screen.choose(activity, MainActivity.menuNum07);
        colours = ShadowDialog.getLatestDialog();
        pick(colours, R.id.dial_mod_col_01_tv00, 1, 2, 3, R.id.btn_ok);
        // bu01 closes the dialog without applying, so the confirmed 1, 2, 3 is dropped and green
        // stays 128.
        colours.findViewById(R.id.dial_mod_col_01_bu01).performClick();
        assertEquals(128, graph.greenPos1);

        Screen.choose(activity, MainActivity.menuNum07);
        // bu02 restores every default, including colNegLof, which no swatch above touched.
        ShadowDialog.getLatestDialog().findViewById(R.id.dial_mod_col_01_bu02).performClick();
        assertEquals(Arrays.asList(Cost.defColRedPosEF1, Cost.defColGreenPosEF1, Cost.defColBluPosEF1),
                Arrays.asList(graph.redPos1, graph.greenPos1, graph.bluPos1));
        assertEquals(Cost.defColNegLoF, graph.colNegLof);
    }

    @Test
    public void dxfSaveClearAndLoadRestoreChargesAndBounds() throws Exception {
        MainActivity activity = Screen.start();
        MainActivity.cariche.add(new MainActivity.Carica(0.001, -0.002, 5));
        MainActivity.cariche.add(new MainActivity.Carica(-0.0015, 0.0005, -3));
        double[] bounds = {-0.004, -0.003, 0.005, 0.006};
        // The bounds are set directly so the saved file must carry them and loading must bring
        // them back.
        Graph2D.xMin = bounds[0]; Graph2D.yMin = bounds[1]; Graph2D.xMax = bounds[2]; Graph2D.yMax = bounds[3];

        Screen.choose(activity, MainActivity.menuNum08);
        android.app.AlertDialog save = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        EditText name = Screen.find(save.getWindow().getDecorView(), EditText.class);
        // The save dialog offers Cost.NOME_FILE; renaming it to "two" gives two.dxf in
        // appFilePath.
        assertEquals(Cost.NOME_FILE, name.getText().toString());
        name.setText("two");
        save.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screen.idle(100);
        List<String> dxf = Files.readAllLines(new File(MainActivity.appFilePath, "two.dxf").toPath());
        // Counts whole lines that equal the entity names: one LINE, and a TEXT and a CIRCLE for
        // each of the two charges.
        assertEquals(1, dxf.stream().filter("LINE"::equals).count());
        assertEquals(2, dxf.stream().filter("TEXT"::equals).count());
        assertEquals(2, dxf.stream().filter("CIRCLE"::equals).count());

        Screen.choose(activity, MainActivity.menuNum10);
        assertTrue(MainActivity.cariche.isEmpty());
        // Changes the bounds after clearing, so a load that did not restore them would show.
        Graph2D.xMin = -1; Graph2D.xMax = 1;

        Screen.choose(activity, MainActivity.menuNum09);
        android.app.AlertDialog load = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        Spinner files = Screen.find(load.getWindow().getDecorView(), Spinner.class);
        // Selects two.dxf among the listed files, whatever order the spinner lists them in.
        for (int i = 0; i < files.getCount(); i++)
            if (files.getItemAtPosition(i).equals("two.dxf")) files.setSelection(i);
        load.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screen.idle(100);
        Screen.awaitLines(MainActivity.cariche);

        assertEquals(2, MainActivity.cariche.size());
        MainActivity.Carica a = MainActivity.cariche.get(0), b = MainActivity.cariche.get(1);
        assertEquals(Arrays.asList(0.001, -0.002, 5.0, -0.0015, 0.0005, -3.0),
                Arrays.asList(a.x, a.y, (double) a.q, b.x, b.y, (double) b.q));
        // Compares the bounds as text, so they must come back exactly.
        assertEquals(Arrays.toString(bounds), Arrays.toString(new double[]{Graph2D.xMin,
                Graph2D.yMin, Graph2D.xMax, Graph2D.yMax}));
    }

    @Test
    public void loadWithNoDxfFileSaysSo() {
        MainActivity activity = Screen.start();
        File[] old = MainActivity.appFilePath.listFiles((dir, n) -> n.endsWith(".dxf"));
        // Removes every .dxf file, so the load job has nothing to offer.
        for (File f : old == null ? new File[0] : old) assertTrue(f.delete());
        Dialog last = ShadowDialog.getLatestDialog();

        Screen.choose(activity, MainActivity.menuNum09);
        assertTrue(ShadowToast.getTextOfLatestToast().contains(Cost.SUFF_DXF));
        // With no file, the job shows a toast that names Cost.SUFF_DXF and opens no dialog, so the
        // latest dialog is still the earlier one.
        assertEquals(last, ShadowDialog.getLatestDialog());
    }

    @Test
    public void clearLeavesNoCharge() {
        MainActivity activity = Screen.startWithCharges();
        Screen.choose(activity, MainActivity.menuNum10);
        // After a clear, cariche equals an empty list.
        assertEquals(new ArrayList<>(), MainActivity.cariche);
    }
}
