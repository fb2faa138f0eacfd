/*
 * Keeps a set of point charges, traces electric field lines from each charge on a background
 * thread, and hands the results to a Graph2D view for drawing. Charges come from random
 * generation, preset configurations, a polar-curve dialog or a DXF file read from the app's
 * external files directory, and the current set can be written back out as DXF. The charges,
 * display flags and presets are static fields read and written both here and by the tracing
 * thread. A CountDownTimer calls RefreshView every 200 ms. RefreshView redraws in response to
 * flags set by the view and to the tracing state calcTracceInEsec, which moves from 0 to 1 to 2
 * and back to 0. Menu items switch display flags, open the colour and preset dialogs, and clear
 * the charges.
 */
package com.zalvovik.ugoilbruco00.campiel_01_0;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FilenameFilter;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * The static fields belong to the class, so a recreated activity in the same process keeps them:
 * the charges, presets, flags and tuned limits. The instance fields hold only the views and
 * dialogs tied to this activity.
 */
public class MainActivity extends AppCompatActivity {
    RelativeLayout layout00;
    Graph2D graphView00;

    /**
     * Raw screen density in dots per inch on each axis, copied from DisplayMetrics in onCreate.
     */
    float xDisplayDens,yDisplayDens;
    int xDisplayPix, yDisplayPix;
    /**
     * Dots per millimetre, which is dpi divided by 25.4 because an inch is 25.4 mm; 254 dpi gives
     * 10 dots per mm.
     */
    static double xDisplayDens_mm, yDisplayDens_mm;

    /**
     * The only use shown is the tracing thread posting empty runnables to it when there are many
     * charges.
     */
    private static final Handler handler00 = new Handler();
    static double ce = 1.6021e-19; //carica ele.
    static double ke = 8.987551787368176e9; //const. ke
    /**
     * Traces start this many equal angles apart around each charge: with 10 the step is 2π/10, or
     * 36 degrees.
     */
    static int n_tracce = 10; //numero di tracce da calcolare
    /**
     * Radius of the circle around a charge where each of its traces starts, in the same units as
     * Graph2D.xMin to xMax. It must stay above the square root of dist_Min_Quad, or a trace would
     * stop at its first step.
     */
    static double dist = 40e-6; //distaza dalla carica iniziale
    /**
     * A trace stops when it comes closer than 30e-6 to any charge, since 900e-12 is 30e-6 squared.
     * Squared distances avoid a square root on each step.
     */
    static double dist_Min_Quad = 900e-12; //distaza MINIMA quadrata
    /**
     * A trace also stops once any charge is farther than the square root of this value, 0.02 at
     * first. CalcoloLeggeDiCoulomb only ever raises it, to the squared view diagonal.
     */
    static double dist_Max_Quad = 400e-6; //distaza MASSIMA quadrata
    /**
     * Length of every trace step. Each step moves this far along the normalised force direction,
     * whatever the force magnitude.
     */
    static double norm_Fact = 30e-6; //normalizz. fattore
    /**
     * HTML for the instructions dialog, built in onCreate from the pieces in Instr.stInstrXml.
     */
    String stInstr = "";
    /**
     * Stays true until RefreshView places the first four random charges, which it does once the
     * view reports normalised coordinates.
     */
    boolean okPrimaVis = true;
    /**
     * Time of the last redraw made while tracing runs, used to space those redraws at least 600 ms
     * apart. Zero means no redraw has been timed yet.
     */
    long timer_CalcTracceInEsec = 0;
    /**
     * Started in onCreate and cancelled in onDestroy, so RefreshView never runs against a
     * destroyed activity.
     */
    CountDownTimer refreshTimer;

    /**
     * Last count accepted by the charge-count dialog. It is also the fallback when the typed text
     * does not parse as an integer.
     */
    static int numCarRandom = 1; //numero iniziale de carica
    /**
     * Gate checked by CalcTraiettorie. While it is false, no tracing thread starts.
     */
    static boolean okCalcTracce = true;
    /**
     * Tracing state: 0 idle, 1 while the thread runs, 2 when the thread has finished but
     * RefreshView has not yet shown the result.
     */
    static int calcTracceInEsec = 0;
    /**
     * Cleared by each display toggle in the menu and by RefreshView when the last entry of
     * Graph2D.okThrCompletato is true.
     */
    static boolean okCalcCampo = true;
    static boolean okDisCampo = true;
    static boolean okDisLinee = true;
    static boolean okDisCariche = true;
    static boolean okDisCoord = true;

    /**
     * Current charges. The preset click replaces this list with a new one, the menu and
     * GeneraCaricheRandom clear it, and the DXF load and polar dialog append to it.
     */
    static ArrayList<Carica> cariche = new ArrayList<Carica>();
    static CampoVect campo01 = new CampoVect(0, 0, 0, 0, 0);
    /**
     * Preset charge configurations, filled by GestioneConfigCariche.GeneraConfigCar only while the
     * list is empty, so once per process. The preset list view reads this list directly.
     */
    static ArrayList<EleConfigCar> eleConfigCar01 = new ArrayList<EleConfigCar>();

    /**
     * Directory for DXF saving, listing and loading, set from getExternalFilesDir(null) in
     * onCreate.
     */
    static File appFilePath;

    //----------------------------------------------------------------------------------------------
    Dialog eleConfigCarDialog;
    /**
     * List inside eleConfigCarDialog. Its position indices line up with eleConfigCar01 because the
     * adapter is built on that same list.
     */
    ListView eleConfigCarListView;

    /**
     * Builds the preset chooser dialog once per onCreate, since the dialog and its list are bound
     * to this activity. Menu item menuNum06 only calls show() on it. Each row shows a preset's
     * name in black and its description in blue.
     */
    void GenEleConfigCarListView() {
        ArrayAdapter<EleConfigCar> adapter = new ArrayAdapter<EleConfigCar>
                (this, R.layout.ele_config_car_item, eleConfigCar01) {
            @Override
            public View getView(int position, View convertView,
                                ViewGroup parent) {
                // Inflates a row only when the list has no recycled view to reuse. Otherwise the
                // recycled row is refilled with this position's data.
                if (convertView == null) {
                    convertView = LayoutInflater.from(MainActivity.this)
                            .inflate(R.layout.ele_config_car_item,
                                    null);
                }

                TextView tv00 = convertView
                        .findViewById(R.id.eleConfigName1);
                tv00.setTextColor(Color.BLACK);

                TextView tv01 = convertView
                        .findViewById(R.id.eleConfigDesc1);
                tv01.setTextColor(Color.BLUE);

                // The adapter is backed by eleConfigCar01, so getItem returns the preset at the
                // same index.
                EleConfigCar c0 = getItem(position);

                tv00.setText(c0.name);

                tv01.setText(c0.desc);

                return convertView;
            }
        };

        AdapterView.OnItemClickListener aOIC = (adapterView, view, nIndex, nLong) -> {
            // cariche gets copies of the preset's charges, so later clears, additions and edits
            // leave the preset as it is. graphView00 is read only at click time, after onCreate has
            // assigned it.
            cariche = new ArrayList<Carica>();
            for(Carica c : eleConfigCar01.get(nIndex).elCariche)  cariche.add(new Carica(c.x, c.y, c.q));
            // Traces for the new charges are computed before the redraw is requested. The redraw
            // can show partial results while the thread is still running.
            MainActivity.CalcTraiettorie();
            graphView00.invalidate();
            // hide rather than dismiss, so the same dialog and list can be shown again from the
            // menu.
            eleConfigCarDialog.hide();
        };

        eleConfigCarDialog = new Dialog(this);
        eleConfigCarDialog.setContentView(R.layout.ele_config_car_dialog);
        eleConfigCarDialog.setTitle(getString(R.string.MainAct_str00));
        eleConfigCarListView = eleConfigCarDialog.findViewById(R.id.ele_config_car_list);
        eleConfigCarListView.setBackgroundColor(Color.WHITE);
        eleConfigCarListView.setAdapter(adapter);
        eleConfigCarListView.setOnItemClickListener(aOIC);
    }

    //----------------------------------------------------------------------------------------------
    String st_npRGB[] = new String[17];

    /**
     * Turns three picker indices into one colour. Index 0 maps to channel value 0, and index k
     * from 1 to 16 maps to 15 + 16·(k−1). So index 1 gives 15, index 3 gives 47 and index 16 gives
     * 255. Each picker is also tinted with its own channel so the split is visible.
     */
    int SetColorWithNP(NumberPicker nP00, NumberPicker nP01, NumberPicker nP02) {
        int red = 0, green = 0, blue = 0;

        if(nP00.getValue() > 0)  red = 15 + (nP00.getValue() - 1) * 16;
        if(nP01.getValue() > 0)  green = 15 + (nP01.getValue() - 1) * 16;
        if(nP02.getValue() > 0)  blue = 15 + (nP02.getValue() - 1) * 16;

        int pColor = Color.rgb(red, green, blue);

        nP00.setBackgroundColor(Color.rgb(red, 0, 0));
        nP01.setBackgroundColor(Color.rgb(0, green, 0));
        nP02.setBackgroundColor(Color.rgb(0, 0, blue));

        return pColor;
    }

    /**
     * Sets up one red, green, blue picker triple with labels st and starting channel values
     * col[0..2]. Every value change recolours the preview views through SetColorWithNP, reading
     * all three pickers. Either tv00 or ll00 may be null and is then left alone.
     */
    void setNP(NumberPicker[] nP, TextView tv00, LinearLayout ll00,
               String st[], int [] col) {
        // The loop assumes exactly three pickers in nP and three values in col.
        for(int nx=0; nx<3; nx++) {
            nP[nx].setMinValue(0);
            nP[nx].setMaxValue(st.length - 1);
            nP[nx].setWrapSelectorWheel(false);
            nP[nx].setDisplayedValues(st);
            nP[nx].setValue(0);
            // Inverse of the SetColorWithNP mapping, using integer division. 47 gives index 1 +
            // 32/16 = 3, and 255 gives index 16. A value off the 15 + 16k grid rounds down, so 100
            // gives index 6, which shows as 95. Zero keeps the index 0 set on the line above.
            if(col[nx] > 0)  nP[nx].setValue(1 + (col[nx]-15)/16);
            nP[nx].setOnValueChangedListener((numberPicker, i, i1) -> {
                int pCol = SetColorWithNP(nP[0], nP[1], nP[2]);
                if(tv00 != null){
                    tv00.setBackgroundColor(pCol);
                    // Text is drawn in the channel-wise inverse of the background, 255 minus each
                    // channel, so the label stays readable on any colour.
                    tv00.setTextColor(Color.rgb(
                            255 - Color.red(pCol),
                            255 - Color.green(pCol),
                            255 - Color.blue(pCol)
                    ));
                }

                if(ll00 != null){
                    ll00.setBackgroundColor(pCol);
                }

            });
        }

        // The starting tints use the exact col values, not values rounded to the picker grid. They
        // can therefore differ slightly from what the pickers show until one of them changes.
        nP[0].setBackgroundColor(Color.rgb(col[0], 0, 0));
        nP[1].setBackgroundColor(Color.rgb(0, col[1], 0));
        nP[2].setBackgroundColor(Color.rgb(0, 0, col[2]));

        if(tv00 != null){
            tv00.setBackgroundColor(Color.rgb(col[0], col[1], col[2]));
            tv00.setTextColor(Color.rgb(
                    255 - col[0],
                    255 - col[1],
                    255 - col[2]
            ));
        }

        if(ll00 != null)  ll00.setBackgroundColor(Color.rgb(col[0], col[1], col[2]));
    }

    /**
     * Colour dialog built on number pickers: six groups of three pickers, one group per drawn
     * colour, each loaded from graphView00. OK writes the picker values back using the 0 / 15 +
     * 16·(k−1) mapping, Cancel closes without changes, and Default loads the Cost defaults.
     */
    void dialog_modColori_old(Context context) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_mod_colors_00);
        dialog.setTitle(R.string.dial_mod_col_00_title);

        //POSITIVE 1-------------------------------------
        int[] posCol01 = new int[3];
        posCol01[0] = graphView00.redPos1;
        posCol01[1] = graphView00.greenPos1;
        posCol01[2] = graphView00.bluPos1;
        TextView tv00 = dialog.findViewById(R.id.dial_mod_col_00_tv00);
        LinearLayout ll00 = dialog.findViewById(R.id.dial_mod_col_00_ll00a);
        ll00.setBackgroundColor(Color.GREEN);
        NumberPicker[] nP01 = new NumberPicker[3];
        nP01[0] = dialog.findViewById(R.id.dial_mod_col_00_nP00);
        nP01[1] = dialog.findViewById(R.id.dial_mod_col_00_nP01);
        nP01[2] = dialog.findViewById(R.id.dial_mod_col_00_nP02);
        setNP(nP01, tv00, ll00, st_npRGB, posCol01);


        //NEGATIVE 1-------------------------------------
        int[] negCol01 = new int[3];
        negCol01[0] = graphView00.redNeg1;
        negCol01[1] = graphView00.greenNeg1;
        negCol01[2] = graphView00.bluNeg1;
        TextView tv01 = dialog.findViewById(R.id.dial_mod_col_00_tv01);
        LinearLayout ll01 = dialog.findViewById(R.id.dial_mod_col_00_ll01);
        ll01.setBackgroundColor(Color.RED);
        NumberPicker[] nP02 = new NumberPicker[3];
        nP02[0] = dialog.findViewById(R.id.dial_mod_col_00_nP03);
        nP02[1] = dialog.findViewById(R.id.dial_mod_col_00_nP04);
        nP02[2] = dialog.findViewById(R.id.dial_mod_col_00_nP05);
        setNP(nP02, tv01, ll01, st_npRGB, negCol01);

        //POSITIVE 2-------------------------------------
        int[] posCol02 = new int[3];
        posCol02[0] = graphView00.redPos2;
        posCol02[1] = graphView00.greenPos2;
        posCol02[2] = graphView00.bluPos2;
        TextView tv02 = dialog.findViewById(R.id.dial_mod_col_00_tv02);
        LinearLayout ll02 = dialog.findViewById(R.id.dial_mod_col_00_ll02);
        NumberPicker[] nP03 = new NumberPicker[3];
        nP03[0] = dialog.findViewById(R.id.dial_mod_col_00_nP06);
        nP03[1] = dialog.findViewById(R.id.dial_mod_col_00_nP07);
        nP03[2] = dialog.findViewById(R.id.dial_mod_col_00_nP08);
        setNP(nP03, tv02, ll02, st_npRGB, posCol02);


        //NEGATIVE 2-------------------------------------
        int[] negCol02 = new int[3];
        negCol02[0] = graphView00.redNeg2;
        negCol02[1] = graphView00.greenNeg2;
        negCol02[2] = graphView00.bluNeg2;
        TextView tv03 = dialog.findViewById(R.id.dial_mod_col_00_tv03);
        LinearLayout ll03 = dialog.findViewById(R.id.dial_mod_col_00_ll03);
        NumberPicker[] nP04 = new NumberPicker[3];
        nP04[0] = dialog.findViewById(R.id.dial_mod_col_00_nP09);
        nP04[1] = dialog.findViewById(R.id.dial_mod_col_00_nP10);
        nP04[2] = dialog.findViewById(R.id.dial_mod_col_00_nP11);
        setNP(nP04, tv03, ll03, st_npRGB, negCol02);


        //Pos Line of Force------------------------------
        int[] posLineOfForceCol = new int[3];
        // The field-line colours are stored as packed colour ints, so they are split into channels
        // here. The other four groups are stored as separate red, green and blue fields.
        posLineOfForceCol[0] = Color.red(graphView00.colPosLof);
        posLineOfForceCol[1] = Color.green(graphView00.colPosLof);
        posLineOfForceCol[2] = Color.blue(graphView00.colPosLof);
        TextView tv04 = dialog.findViewById(R.id.dial_mod_col_00_tv04);
        LinearLayout ll04 = dialog.findViewById(R.id.dial_mod_col_00_ll04);

        NumberPicker[] nP05 = new NumberPicker[3];
        nP05[0] = dialog.findViewById(R.id.dial_mod_col_00_nP12);
        nP05[1] = dialog.findViewById(R.id.dial_mod_col_00_nP13);
        nP05[2] = dialog.findViewById(R.id.dial_mod_col_00_nP14);
        setNP(nP05, tv04, ll04, st_npRGB, posLineOfForceCol);

        //Neg Line of Force------------------------------
        int[] negLineOfForceCol = new int[3];
        negLineOfForceCol[0] = Color.red(graphView00.colNegLof);
        negLineOfForceCol[1] = Color.green(graphView00.colNegLof);
        negLineOfForceCol[2] = Color.blue(graphView00.colNegLof);
        TextView tv05 = dialog.findViewById(R.id.dial_mod_col_00_tv05);
        LinearLayout ll05 = dialog.findViewById(R.id.dial_mod_col_00_ll05);

        NumberPicker[] nP06 = new NumberPicker[3];
        nP06[0] = dialog.findViewById(R.id.dial_mod_col_00_nP15);
        nP06[1] = dialog.findViewById(R.id.dial_mod_col_00_nP16);
        nP06[2] = dialog.findViewById(R.id.dial_mod_col_00_nP17);
        setNP(nP06, tv05, ll05, st_npRGB, negLineOfForceCol);

        //OK Button--------------------------------------
        Button bu00 = dialog.findViewById(R.id.dial_mod_col_00_bu00);
        // Each channel is first reset to 0 and then set only when its picker index is above 0.
        // This is the same mapping as SetColorWithNP: index 2 gives 31.
        bu00.setOnClickListener(view -> {
            graphView00.redPos1 = 0;
            graphView00.greenPos1 = 0;
            graphView00.bluPos1 = 0;

            if(nP01[0].getValue() > 0)
                graphView00.redPos1 = 15 + (nP01[0].getValue() - 1) * 16;

            if(nP01[1].getValue() > 0)
                graphView00.greenPos1 = 15 + (nP01[1].getValue() - 1) * 16;

            if(nP01[2].getValue() > 0)
                graphView00.bluPos1 = 15 + (nP01[2].getValue() - 1) * 16;


            graphView00.redNeg1 = 0;
            graphView00.greenNeg1 = 0;
            graphView00.bluNeg1 = 0;

            if(nP02[0].getValue() > 0)
                graphView00.redNeg1 = 15 + (nP02[0].getValue() - 1) * 16;

            if(nP02[1].getValue() > 0)
                graphView00.greenNeg1 = 15 + (nP02[1].getValue() - 1) * 16;

            if(nP02[2].getValue() > 0)
                graphView00.bluNeg1 = 15 + (nP02[2].getValue() - 1) * 16;


            graphView00.redPos2 = 0;
            graphView00.greenPos2 = 0;
            graphView00.bluPos2 = 0;

            if(nP03[0].getValue() > 0)
                graphView00.redPos2 = 15 + (nP03[0].getValue() - 1) * 16;

            if(nP03[1].getValue() > 0)
                graphView00.greenPos2 = 15 + (nP03[1].getValue() - 1) * 16;

            if(nP03[2].getValue() > 0)
                graphView00.bluPos2 = 15 + (nP03[2].getValue() - 1) * 16;


            graphView00.redNeg2 = 0;
            graphView00.greenNeg2 = 0;
            graphView00.bluNeg2 = 0;

            if(nP04[0].getValue() > 0)
                graphView00.redNeg2 = 15 + (nP04[0].getValue() - 1) * 16;

            if(nP04[1].getValue() > 0)
                graphView00.greenNeg2 = 15 + (nP04[1].getValue() - 1) * 16;

            if(nP04[2].getValue() > 0)
                graphView00.bluNeg2 = 15 + (nP04[2].getValue() - 1) * 16;

            int red = 0, green = 0, blue = 0;

            if(nP05[0].getValue() > 0)  red = 15 + (nP05[0].getValue() - 1) * 16;
            if(nP05[1].getValue() > 0)  green = 15 + (nP05[1].getValue() - 1) * 16;
            if(nP05[2].getValue() > 0)  blue = 15 + (nP05[2].getValue() - 1) * 16;
            // The field-line colours are packed back into a single int, unlike the per-channel
            // fields above.
            graphView00.colPosLof = Color.rgb(red, green, blue);

            red = 0; green = 0; blue = 0;

            if(nP06[0].getValue() > 0)  red = 15 + (nP06[0].getValue() - 1) * 16;
            if(nP06[1].getValue() > 0)  green = 15 + (nP06[1].getValue() - 1) * 16;
            if(nP06[2].getValue() > 0)  blue = 15 + (nP06[2].getValue() - 1) * 16;
            graphView00.colNegLof = Color.rgb(red, green, blue);

            // invalidate makes the view redraw with the new colours. cancel then closes the
            // dialog.
            graphView00.invalidate();
            dialog.cancel();
        });

        //Cancel Button----------------------------------
        Button bu01 = dialog.findViewById(R.id.dial_mod_col_00_bu01);
        bu01.setOnClickListener(view -> dialog.cancel());


        //Default Colors Button---------------------------
        Button bu02 = dialog.findViewById(R.id.dial_mod_col_00_bu02);
        // Applies the Cost default colours straight away and closes, without going through the
        // pickers.
        bu02.setOnClickListener(view -> {
            graphView00.redPos1 = Cost.defColRedPosEF1;
            graphView00.greenPos1 = Cost.defColGreenPosEF1;
            graphView00.bluPos1 = Cost.defColBluPosEF1;

            graphView00.redNeg1 = Cost.defColRedNegEF1;
            graphView00.greenNeg1 = Cost.defColGreenNegEF1;
            graphView00.bluNeg1 = Cost.defColBluNegEF1;

            graphView00.redPos2 = Cost.defColRedPosEF2;
            graphView00.greenPos2 = Cost.defColGreenPosEF2;
            graphView00.bluPos2 = Cost.defColBluPosEF2;

            graphView00.redNeg2 = Cost.defColRedNegEF2;
            graphView00.greenNeg2 = Cost.defColGreenNegEF2;
            graphView00.bluNeg2 = Cost.defColBluNegEF2;

            graphView00.colPosLof = Cost.defColPosLoF;

            graphView00.colNegLof = Cost.defColNegLoF;

            graphView00.invalidate();
            dialog.cancel();
        });

        //----------------------------------------------------------------------------------------------
        dialog.show();

    }

    /**
     * col holds six values: 0 to 2 are the colour the outer dialog opened with, and 3 to 5 are the
     * working choice. The outer OK button reads 3 to 5. OK here copies 3 to 5 into 0 to 2, and
     * Cancel copies 0 to 2 back into 3 to 5, so it returns to the last colour shown.
     */
    void openColorPickerDialog(int[] col, TextView mtv00) {
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_col_picker_00, null);
        TextView tv_color_preview = dialogView.findViewById(R.id.tv_color_preview);
        SeekBar seekBarR = dialogView.findViewById(R.id.seekBar_red);
        SeekBar seekBarG = dialogView.findViewById(R.id.seekBar_green);
        SeekBar seekBarB = dialogView.findViewById(R.id.seekBar_blue);

        // The bars start at the colour the outer dialog last accepted, col[0..2], not at an
        // unaccepted working choice.
        seekBarR.setProgress(col[0]);
        seekBarG.setProgress(col[1]);
        seekBarB.setProgress(col[2]);

        tv_color_preview.setTextColor(Color.rgb(
                255 - col[0],
                255 - col[1],
                255 - col[2]
        ));
        tv_color_preview.setBackgroundColor(Color.rgb(col[0], col[1], col[2]));

        // One listener serves all three bars. It reads every bar on each change, so col[3..5]
        // always matches the three bars, whichever bar moved.
        SeekBar.OnSeekBarChangeListener oSeekOC = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                col[3] = seekBarR.getProgress();
                col[4] = seekBarG.getProgress();
                col[5] = seekBarB.getProgress();
                tv_color_preview.setBackgroundColor(Color.rgb(col[3], col[4], col[5]));
                tv_color_preview.setTextColor(Color.rgb(
                        255 - col[3],
                        255 - col[4],
                        255 - col[5]
                ));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        };

        seekBarR.setOnSeekBarChangeListener(oSeekOC);
        seekBarG.setOnSeekBarChangeListener(oSeekOC);
        seekBarB.setOnSeekBarChangeListener(oSeekOC);

        // With setCancelable(false), back and outside taps do not close the dialog. Only OK and
        // Cancel close it, and both leave col consistent.
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setView(dialogView)
                .setCancelable(false)
                .create();

        dialogView.findViewById(R.id.btn_ok).setOnClickListener(v -> {
            //aggiornare il pulsante con il nuovo colore
            mtv00.setBackgroundColor(Color.rgb(col[3], col[4], col[5]));
            mtv00.setTextColor(Color.rgb(
                    255 - col[3],
                    255 - col[4],
                    255 - col[5]
            ));
            // The accepted colour becomes the new baseline, so a later Cancel in this picker
            // returns to it.
            col[0] = col[3]; col[1] = col[4]; col[2] = col[5];
            dialog.dismiss();
        });

        dialogView.findViewById(R.id.btn_cancel).setOnClickListener(v -> {
            //ripristinare il colore precedente
            col[3] = col[0];
            col[4] = col[1];
            col[5] = col[2];
            dialog.dismiss();
        });

        dialog.show();
    }

    /**
     * Colour dialog shown from the menu. Each of the six swatches keeps its own six-int array,
     * seeded from graphView00 with both halves equal. Tapping a swatch opens openColorPickerDialog
     * on that array. Only the OK button here copies the working halves into graphView00, so Cancel
     * leaves the drawing untouched. The arrays are local, so the next opening reseeds them from
     * graphView00.
     */
    void dialog_modColori(Context context) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_mod_colors_01);
        dialog.setTitle(R.string.dial_mod_col_00_title);

        //POSITIVE 1-------------------------------------
        int[] posCol01 = new int[6];
        posCol01[0] = graphView00.redPos1;
        posCol01[1] = graphView00.greenPos1;
        posCol01[2] = graphView00.bluPos1;
        posCol01[3] = graphView00.redPos1;
        posCol01[4] = graphView00.greenPos1;
        posCol01[5] = graphView00.bluPos1;
        TextView tv00 = dialog.findViewById(R.id.dial_mod_col_01_tv00);
        tv00.setBackgroundColor(Color.rgb(posCol01[0], posCol01[1], posCol01[2]));
        tv00.setTextColor(Color.rgb(
                255 - posCol01[0],
                255 - posCol01[1],
                255 - posCol01[2]
        ));

        // The picker edits posCol01 in place, and the OK listener below reads that same array.
        tv00.setOnClickListener(view -> {
            openColorPickerDialog(posCol01, tv00);
        });

        //NEGATIVE 1-------------------------------------
        int[] negCol01 = new int[6];
        negCol01[0] = graphView00.redNeg1;
        negCol01[1] = graphView00.greenNeg1;
        negCol01[2] = graphView00.bluNeg1;
        negCol01[3] = graphView00.redNeg1;
        negCol01[4] = graphView00.greenNeg1;
        negCol01[5] = graphView00.bluNeg1;
        TextView tv01 = dialog.findViewById(R.id.dial_mod_col_01_tv01);
        tv01.setBackgroundColor(Color.rgb(negCol01[0], negCol01[1], negCol01[2]));
        tv01.setTextColor(Color.rgb(
                255 - negCol01[0],
                255 - negCol01[1],
                255 - negCol01[2]
        ));

        tv01.setOnClickListener(view -> {
            openColorPickerDialog(negCol01, tv01);
        });

        //POSITIVE 2-------------------------------------
        int[] posCol02 = new int[6];
        posCol02[0] = graphView00.redPos2;
        posCol02[1] = graphView00.greenPos2;
        posCol02[2] = graphView00.bluPos2;
        posCol02[3] = graphView00.redPos2;
        posCol02[4] = graphView00.greenPos2;
        posCol02[5] = graphView00.bluPos2;
        TextView tv02 = dialog.findViewById(R.id.dial_mod_col_01_tv02);
        tv02.setBackgroundColor(Color.rgb(posCol02[0], posCol02[1], posCol02[2]));
        tv02.setTextColor(Color.rgb(
                255 - posCol02[0],
                255 - posCol02[1],
                255 - posCol02[2]
        ));

        tv02.setOnClickListener(view -> {
            openColorPickerDialog(posCol02, tv02);
        });

        //NEGATIVE 2-------------------------------------
        int[] negCol02 = new int[6];
        negCol02[0] = graphView00.redNeg2;
        negCol02[1] = graphView00.greenNeg2;
        negCol02[2] = graphView00.bluNeg2;
        negCol02[3] = graphView00.redNeg2;
        negCol02[4] = graphView00.greenNeg2;
        negCol02[5] = graphView00.bluNeg2;
        TextView tv03 = dialog.findViewById(R.id.dial_mod_col_01_tv03);
        tv03.setBackgroundColor(Color.rgb(negCol02[0], negCol02[1], negCol02[2]));
        tv03.setTextColor(Color.rgb(
                255 - negCol02[0],
                255 - negCol02[1],
                255 - negCol02[2]
        ));

        tv03.setOnClickListener(view -> {
            openColorPickerDialog(negCol02, tv03);
        });


        //Pos Field Lines ------------------------------
        int[] posLineOfForceCol = new int[6];
        posLineOfForceCol[0] = Color.red(graphView00.colPosLof);
        posLineOfForceCol[1] = Color.green(graphView00.colPosLof);
        posLineOfForceCol[2] = Color.blue(graphView00.colPosLof);
        posLineOfForceCol[3] = Color.red(graphView00.colPosLof);
        posLineOfForceCol[4] = Color.green(graphView00.colPosLof);
        posLineOfForceCol[5] = Color.blue(graphView00.colPosLof);
        TextView tv04 = dialog.findViewById(R.id.dial_mod_col_01_tv04);
        tv04.setBackgroundColor(Color.rgb(
                posLineOfForceCol[0],
                posLineOfForceCol[1],
                posLineOfForceCol[2]
        ));
        tv04.setTextColor(Color.rgb(
                255 - posLineOfForceCol[0],
                255 - posLineOfForceCol[1],
                255 - posLineOfForceCol[2]
        ));

        tv04.setOnClickListener(view -> {
            openColorPickerDialog(posLineOfForceCol, tv04);
        });


        //Neg Field Lines------------------------------
        int[] negLineOfForceCol = new int[6];
        negLineOfForceCol[0] = Color.red(graphView00.colNegLof);
        negLineOfForceCol[1] = Color.green(graphView00.colNegLof);
        negLineOfForceCol[2] = Color.blue(graphView00.colNegLof);
        negLineOfForceCol[3] = Color.red(graphView00.colNegLof);
        negLineOfForceCol[4] = Color.green(graphView00.colNegLof);
        negLineOfForceCol[5] = Color.blue(graphView00.colNegLof);
        TextView tv05 = dialog.findViewById(R.id.dial_mod_col_01_tv05);
        tv05.setBackgroundColor(Color.rgb(
                negLineOfForceCol[0],
                negLineOfForceCol[1],
                negLineOfForceCol[2]
        ));
        tv05.setTextColor(Color.rgb(
                255 - negLineOfForceCol[0],
                255 - negLineOfForceCol[1],
                255 - negLineOfForceCol[2]
        ));

        tv05.setOnClickListener(view -> {
            openColorPickerDialog(negLineOfForceCol, tv05);
        });


        //OK Button--------------------------------------
        Button bu00 = dialog.findViewById(R.id.dial_mod_col_01_bu00);
        bu00.setOnClickListener(view -> {
            // Index 3 to 5 hold the working choice. A swatch never opened, or whose picker was
            // cancelled, still holds its starting colour there.
            graphView00.redPos1 = posCol01[3];
            graphView00.greenPos1 = posCol01[4];
            graphView00.bluPos1 = posCol01[5];

            graphView00.redNeg1 = negCol01[3];
            graphView00.greenNeg1 = negCol01[4];
            graphView00.bluNeg1 = negCol01[5];

            graphView00.redPos2 = posCol02[3];
            graphView00.greenPos2 = posCol02[4];
            graphView00.bluPos2 = posCol02[5];

            graphView00.redNeg2 = negCol02[3];
            graphView00.greenNeg2 = negCol02[4];
            graphView00.bluNeg2 = negCol02[5];

            // The field-line colours are packed into colour ints because graphView00 stores them
            // that way.
            graphView00.colPosLof = Color.rgb(posLineOfForceCol[3], posLineOfForceCol[4], posLineOfForceCol[5]);
            graphView00.colNegLof = Color.rgb(negLineOfForceCol[3], negLineOfForceCol[4], negLineOfForceCol[5]);


            graphView00.invalidate();
            dialog.cancel();
        });

        //Cancel Button----------------------------------
        Button bu01 = dialog.findViewById(R.id.dial_mod_col_01_bu01);
        bu01.setOnClickListener(view -> dialog.cancel());


        //Default Colors Button---------------------------
        Button bu02 = dialog.findViewById(R.id.dial_mod_col_01_bu02);
        // Writes the Cost defaults straight into graphView00 and closes. Any choices made in this
        // dialog are dropped.
        bu02.setOnClickListener(view -> {
            graphView00.redPos1 = Cost.defColRedPosEF1;
            graphView00.greenPos1 = Cost.defColGreenPosEF1;
            graphView00.bluPos1 = Cost.defColBluPosEF1;

            graphView00.redNeg1 = Cost.defColRedNegEF1;
            graphView00.greenNeg1 = Cost.defColGreenNegEF1;
            graphView00.bluNeg1 = Cost.defColBluNegEF1;

            graphView00.redPos2 = Cost.defColRedPosEF2;
            graphView00.greenPos2 = Cost.defColGreenPosEF2;
            graphView00.bluPos2 = Cost.defColBluPosEF2;

            graphView00.redNeg2 = Cost.defColRedNegEF2;
            graphView00.greenNeg2 = Cost.defColGreenNegEF2;
            graphView00.bluNeg2 = Cost.defColBluNegEF2;

            graphView00.colPosLof = Cost.defColPosLoF;

            graphView00.colNegLof = Cost.defColNegLoF;

            graphView00.invalidate();
            dialog.cancel();
        });

        //----------------------------------------------------------------------------------------------
        dialog.show();

    }

    /**
     * Returns the milliseconds taken by 200000 iterations of sin, log and random. The first
     * onCreate of the process uses the result to scale Cost.nMaxCariche.
     */
    long SpeedTest() {
        final long tIniz = System.currentTimeMillis();
        // Each result is kept in the list, so the timing also covers boxing and list growth, not
        // only the maths calls.
        ArrayList<Double> al0 = new ArrayList<Double>();
        for(int nx=0; nx<200000; nx++){
            double d0 = Math.sin(Math.random());
            double d1 = Math.log(Math.random());
            al0.add((d0 + d1) * (d0 - d1));
        }
        al0.clear();
        long tDTim = System.currentTimeMillis() - tIniz;
        Log.d("Prova", "200000 sin, log, random DTim= " + tDTim);
        return tDTim;
    }
    //----------------------------------------------------------------------------------------------
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Cost is constructed with this activity before any Cost field is read below, and Instr
        // likewise before Instr.stInstrXml is joined.
        new Cost(this);

        // Saving, listing and loading DXF files all resolve names against this directory.
        appFilePath = getExternalFilesDir(null);

        //Istruzioni
        new Instr(this);

        StringBuilder sb = new StringBuilder();
        for(int nx = 0; nx<Instr.stInstrXml.length; nx++)
            sb.append(Instr.stInstrXml[nx]);

        stInstr = sb.toString();

        //----------------------------------------------------------------------------------------------

        layout00 = new RelativeLayout(this);
        // The root is a RelativeLayout. The graph view and its overlays are added later, and child
        // order sets their drawing order.
        setContentView(layout00);

        DisplayMetrics metric = new DisplayMetrics();
        // Fills metric with the default display's size and density. The values are copied into the
        // fields below.
        getWindowManager().getDefaultDisplay().getMetrics(metric);

        //----------------------------------------------------------------------------------------------
        //NumberPictures---------------------------
        st_npRGB[0] = "0";
        for(int nx=1; nx<st_npRGB.length; nx++){
            st_npRGB[nx] = Integer.toString(15 + (nx - 1) * 16);
        }

        //----------------------------------------------------------------------------------------------
        //Grandezza display
        xDisplayPix = metric.widthPixels;
        yDisplayPix = metric.heightPixels;

        xDisplayDens = metric.xdpi;
        yDisplayDens = metric.ydpi;

        // 25.4 mm per inch converts dots per inch to dots per mm.
        xDisplayDens_mm = metric.xdpi / 25.4;
        yDisplayDens_mm = metric.ydpi / 25.4;

        //----------------------------------------------------------------------------------------------
        //Generazione configurazioni cariche, una volta per processo: a recreated activity keeps
        // the static presets and the charge limit of the first start.
        boolean okPrimoAvvio = eleConfigCar01.isEmpty();
        if(okPrimoAvvio)
            GestioneConfigCariche.GeneraConfigCar(this);
        // Runs on every onCreate, even when the presets already exist, because the dialog belongs
        // to this activity instance.
        GenEleConfigCarListView();

        //----------------------------------------------------------------------------------------------
        graphView00 = new Graph2D(this);
        // The graph view, its text view and two progress bars are siblings in the root layout,
        // added in drawing order. The progress bars are added last, so they draw on top of the
        // graph.
        layout00.addView(graphView00);
        layout00.addView(graphView00.tV01);
        graphView00.tV01.setText("Hello World");
        layout00.addView(graphView00.circProgressBar00);
        layout00.addView(graphView00.linProgressBar00);



        graphView00.setBackgroundColor(Cost.colBlack);

        //test di velocità per stimare il numero massimo di cariche
        if(okPrimoAvvio) {
            long tDTim = SpeedTest();
            // Scales the charge limit by the measured speed, using integer division so the
            // fraction is dropped before ceil. With a limit of 100 and a 40 ms test, 100·10/40 =
            // 25, times 10, gives 250. A slower device with an 80 ms test gets 120. The result is
            // always a multiple of 10.
            Cost.nMaxCariche = (int) (Math.ceil(((Cost.nMaxCariche * 10) / tDTim)) * 10);
        }

        // About 1e9 ms of 200 ms ticks, so RefreshView is polled for as long as the activity
        // lives; onDestroy cancels it.
        refreshTimer = new CountDownTimer(1000000000, 200) {

            // CountDownTimer callbacks come back on the thread that started the timer, here the UI
            // thread. RefreshView can therefore touch the views directly.
            public void onTick(long millisUntilFinished) {
                RefreshView();
            }

            public void onFinish() {

            }
        }.start();

    }

    @Override
    protected void onDestroy() {
        // Without the cancel, the ticks would keep calling RefreshView on the destroyed activity
        // and its views.
        refreshTimer.cancel();
        super.onDestroy();
    }

    /**
     * Polled every 200 ms. It checks, in order, the layout, the first random placement, the view's
     * flags, field-computation completion and the tracing state. Each part only requests a redraw
     * or recomputes traces, so a tick with nothing pending does nothing.
     */
    void RefreshView(){
        // A height of 0 means the view has not been laid out, so Graph2D's coordinate range cannot
        // be relied on yet. The tick only asks for a draw and waits for the next one.
        if(graphView00.getHeight() == 0) {
            graphView00.invalidate();
            return;
        }

        // Random charges are placed inside Graph2D.xMin..xMax and yMin..yMax. This waits for the
        // view's okFirstCoordNorm flag so those bounds are set first, and okPrimaVis makes it
        // happen once.
        if(graphView00.okFirstCoordNorm && okPrimaVis){
            GeneraCaricheRandom(4);
            CalcTraiettorie();
            graphView00.invalidate();
            okPrimaVis = false;
        }

        // Keeps redrawing on every tick while ok_BassaRis is set and no move, scale or charge drag
        // is in progress.
        if(graphView00.ok_BassaRis
                && !graphView00.ok_move && !graphView00.ok_scale
                && !graphView00.ok_moveCarica){
            graphView00.invalidate();
        }

        // The view raises ok_nuovaCarica after changing charges. The traces are recomputed and the
        // flag cleared, so each change triggers one recomputation.
        if(graphView00.ok_nuovaCarica){
            CalcTraiettorie();
            //nel caso di modifica cariche, distruggere e ricreare Line of Force
            graphView00.invalidate();
            graphView00.ok_nuovaCarica = false;
        }

        //gestione ricezione calcolo del campo
        if(Graph2D.okThrCompletato.size() > 0){
            if(Graph2D.okThrCompletato.get(Graph2D.okThrCompletato.size() - 1)){
                okCalcCampo = false;
                graphView00.invalidate();
            }
        }

        // While the tracing thread runs and no field computation is active, the view is redrawn
        // about every 600 ms. This shows charges whose traces are already done, since the thread
        // stores each charge's traces as soon as they are finished.
        if(calcTracceInEsec == 1 && !Graph2D.okCalcCampoInEsec){
            if(timer_CalcTracceInEsec == 0)  timer_CalcTracceInEsec = System.currentTimeMillis();
            else{
                if(System.currentTimeMillis() - timer_CalcTracceInEsec > 600){
                    timer_CalcTracceInEsec = System.currentTimeMillis();
                    graphView00.invalidate();
                }
            }
        }
        // One last redraw after the thread finishes, then back to idle. With
        // Graph2D.okCalcCampoInEsec true, both branches wait for later ticks.
        if(calcTracceInEsec == 2 && !Graph2D.okCalcCampoInEsec){
            calcTracceInEsec = 0;
            graphView00.invalidate();
        }
    }

    /**
     * The IDs match the order the items are added in onCreateOptionsMenu. menu.getItem(2) to
     * getItem(5) are therefore menuNum02 to menuNum05, the four display toggles.
     */
    static final int menuNum00 = 0;
    static final int menuNum01 = 1;
    static final int menuNum02 = 2;
    static final int menuNum03 = 3;
    static final int menuNum04 = 4;
    static final int menuNum05 = 5;
    static final int menuNum06 = 6;
    static final int menuNum07 = 7;
    static final int menuNum08 = 8;
    static final int menuNum09 = 9;
    static final int menuNum10 = 10;
    static final int menuNum11 = 11;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, menuNum00, Menu.NONE, getString(R.string.menu_00_item_00));
        menu.add(Menu.NONE, menuNum01, Menu.NONE, getString(R.string.menu_00_item_01));
        menu.add(Menu.NONE, menuNum02, Menu.NONE, getString(R.string.menu_00_item_04));
        menu.add(Menu.NONE, menuNum03, Menu.NONE, getString(R.string.menu_00_item_05));
        menu.add(Menu.NONE, menuNum04, Menu.NONE, getString(R.string.menu_00_item_06));
        menu.add(Menu.NONE, menuNum05, Menu.NONE, getString(R.string.menu_00_item_07));
        menu.add(Menu.NONE, menuNum06, Menu.NONE, getString(R.string.menu_00_item_08));
        menu.add(Menu.NONE, menuNum07, Menu.NONE, getString(R.string.menu_00_item_09));
        menu.add(Menu.NONE, menuNum08, Menu.NONE, getString(R.string.menu_00_item_10));
        menu.add(Menu.NONE, menuNum09, Menu.NONE, getString(R.string.menu_00_item_11));
        menu.add(Menu.NONE, menuNum10, Menu.NONE, getString(R.string.menu_00_item_12));
        menu.add(Menu.NONE, menuNum11, Menu.NONE, getString(R.string.menu_00_item_13));

        // The check marks are set from the static flags, so they match the current state even
        // after the activity is recreated.
        menu.getItem(2).setCheckable(true);
        menu.getItem(2).setChecked(okDisLinee);
        menu.getItem(3).setCheckable(true);
        menu.getItem(3).setChecked(okDisCampo);
        menu.getItem(4).setCheckable(true);
        menu.getItem(4).setChecked(okDisCariche);
        menu.getItem(5).setCheckable(true);
        menu.getItem(5).setChecked(okDisCoord);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handles the menu choices. The four display toggles flip their flag and check mark
        // together and clear okCalcCampo before redrawing. The other items open dialogs, clear
        // charges or save and load DXF.
        switch (item.getItemId()){
            case menuNum00:
                dialog_Instructions(this);
                break;
            case menuNum01:
                editTextDialog_NumCariche(this);
                break;
            case menuNum02:
                // The flag becomes the inverse of the current check state, and the check state is
                // then flipped, so flag and check mark always agree.
                okDisLinee = !item.isChecked();
                item.setChecked(!item.isChecked());
                okCalcCampo = false;
                graphView00.invalidate();
                break;
            case menuNum03:
                okDisCampo = !item.isChecked();
                item.setChecked(!item.isChecked());
                okCalcCampo = false;
                graphView00.invalidate();
                break;
            case menuNum04:
                okDisCariche = !item.isChecked();
                item.setChecked(!item.isChecked());
                okCalcCampo = false;
                graphView00.invalidate();
                break;
            case menuNum05:
                okDisCoord = !item.isChecked();
                item.setChecked(!item.isChecked());
                okCalcCampo = false;
                graphView00.invalidate();
                break;
            case menuNum06:
                eleConfigCarDialog.show();
                break;
            case menuNum07:
                dialog_modColori(this);
                break;
            case menuNum08:

                // Asks for a base name, prefilled with Cost.NOME_FILE. Cost.SUFF_DXF is appended,
                // so the suffix is never typed, and the file is written into appFilePath.
                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
                builder.setTitle(getString(R.string.menu_00_item_10));
                builder.setMessage("Nome file");

                final EditText input = new EditText(this);
                builder.setView(input);

                input.setText(Cost.NOME_FILE);

                builder.setPositiveButton("Ok", (dialogInterface, i) -> {
                    save_DXF(input.getText().toString() + Cost.SUFF_DXF);
                    dialogInterface.dismiss();
                });

                builder.setNegativeButton("Cancel", (dialogInterface, i) -> { });

                builder.show();

                break;

            case menuNum09:
                android.app.AlertDialog.Builder b00 = new android.app.AlertDialog.Builder(this);
                b00.setTitle(getString(R.string.menu_00_item_11));
                b00.setMessage("Nome file");

                // Accepts only names whose text from the last dot on equals Cost.SUFF_DXF exactly,
                // matching case. A name with its only dot first, such as a bare suffix, has
                // lastIndex 0 and is rejected.
                FilenameFilter filter = (dir, name) -> {
                    int lastIndex = name.lastIndexOf('.');
                    if (lastIndex > 0) {
                        String extension = name.substring(lastIndex);
                        return extension.equals(Cost.SUFF_DXF);
                    }
                    return false;
                };

                // File.list returns null when the directory cannot be listed. That case and an
                // empty result both end with a toast and no dialog.
                String[] fileName00 = appFilePath.list(filter);
                if(fileName00 == null || fileName00.length == 0 ||
                        fileName00[0].compareTo("") == 0){
                    Toast.makeText(this, "Non esistono file " + Cost.SUFF_DXF + " !",
                            Toast.LENGTH_SHORT).show();
                    return false;
                }else{
                    Spinner spinner = new Spinner(this);

                    ArrayAdapter<String> adap = new ArrayAdapter<String>(this,
                            android.R.layout.simple_spinner_item, fileName00);
                    spinner.setAdapter(adap);
                    spinner.setSelection(0);

                    spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view,
                                                   int index, long id) {
                        }
                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {
                        }
                    });
                    b00.setView(spinner);

                    // The charges are cleared before loading, so the file replaces the current
                    // set. load_DXF may also reset Graph2D's bounds from the file's LINE entity.
                    b00.setPositiveButton("Ok", (dialogInterface, i) -> {
                        cariche.clear();
                        load_DXF(spinner.getSelectedItem().toString());
                        CalcTraiettorie();
                        graphView00.invalidate();
                        dialogInterface.dismiss();
                    });

                    b00.setNegativeButton("Cancel", (dialogInterface, i) -> { });

                    b00.show();
                }
                break;
            case menuNum10:
                // No CalcTraiettorie call is needed here, since no charges are left to trace.
                cariche.clear();
                graphView00.invalidate();
                break;
            case menuNum11:
                dialog_funzPosCarPol(this);
                break;
            default:
        }
        return true;
    }

    /**
     * Opens the entity section. A DXF file is a run of line pairs, a group code and then its
     * value, and load_DXF depends on that pairing.
     */
    void save_DXF_Int(BufferedOutputStream bufferedOutputStream00) throws IOException {
        bufferedOutputStream00.write("0\n".getBytes(StandardCharsets.UTF_8));
        bufferedOutputStream00.write("SECTION\n".getBytes(StandardCharsets.UTF_8));
        bufferedOutputStream00.write("2\n".getBytes(StandardCharsets.UTF_8));
        bufferedOutputStream00.write("ENTITIES\n".getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Closes the entity section and ends the file. The final "0" code is what lets load_DXF commit
     * the last entity it read.
     */
    void save_DXF_Fine(BufferedOutputStream bufferedOutputStream00) throws IOException {
        bufferedOutputStream00.write("0\n".getBytes(StandardCharsets.UTF_8));
        bufferedOutputStream00.write("ENDSEC\n".getBytes(StandardCharsets.UTF_8));
        bufferedOutputStream00.write("0\n".getBytes(StandardCharsets.UTF_8));
        bufferedOutputStream00.write("EOF\n".getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Writes a TEXT entity: group 8 layer, 62 colour number, 10/20/30 insertion point, 40 height,
     * 50 rotation, 7 style, 1 the text. No argument may contain a newline, or the code/value line
     * pairs would fall out of step.
     */
    void save_DXF_Text(BufferedOutputStream bufferedOutputStream00, String layName,
                       String stInsPx, String stInsPy, String stInsPz,
                       String stText_hei, String stRot, String stText, String stCol)
            throws IOException {
        bufferedOutputStream00.write("0\n".getBytes(StandardCharsets.UTF_8));
        bufferedOutputStream00.write("TEXT\n".getBytes(StandardCharsets.UTF_8));
        bufferedOutputStream00.write("8\n".getBytes(StandardCharsets.UTF_8));
        bufferedOutputStream00.write((layName + "\n").getBytes(StandardCharsets.UTF_8));
        bufferedOutputStream00.write("62\n".getBytes(StandardCharsets.UTF_8));
        bufferedOutputStream00.write((stCol + "\n").getBytes(StandardCharsets.UTF_8));
        bufferedOutputStream00.write("10\n".getBytes(StandardCharsets.UTF_8));
        bufferedOutputStream00.write((stInsPx + "\n").getBytes(StandardCharsets.UTF_8));
        bufferedOutputStream00.write("20\n".getBytes(StandardCharsets.UTF_8));
        bufferedOutputStream00.write((stInsPy + "\n").getBytes(StandardCharsets.UTF_8));
        bufferedOutputStream00.write("30\n".getBytes(StandardCharsets.UTF_8));
        bufferedOutputStream00.write((stInsPz + "\n").getBytes(StandardCharsets.UTF_8));
        bufferedOutputStream00.write("40\n".getBytes(StandardCharsets.UTF_8));
        bufferedOutputStream00.write((stText_hei + "\n").getBytes(StandardCharsets.UTF_8));
        bufferedOutputStream00.write("50\n".getBytes(StandardCharsets.UTF_8));
        bufferedOutputStream00.write((stRot + "\n").getBytes(StandardCharsets.UTF_8));
        bufferedOutputStream00.write("7\n".getBytes(StandardCharsets.UTF_8));
        bufferedOutputStream00.write("ROMANS\n".getBytes(StandardCharsets.UTF_8));
        bufferedOutputStream00.write("1\n".getBytes(StandardCharsets.UTF_8));
        bufferedOutputStream00.write((stText + "\n").getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Writes a CIRCLE entity: layer, colour number, centre in groups 10/20/30 and radius in group
     * 40, one value per line.
     */
    void save_DXF_Circle(BufferedOutputStream bufferedOutputStream00, String layName,
                       String stCentrx, String stCentry, String stCentrz,
                       String stradius, String stCol)
            throws IOException {
        bufferedOutputStream00.write("0\n".getBytes(StandardCharsets.UTF_8));
        bufferedOutputStream00.write("CIRCLE\n".getBytes(StandardCharsets.UTF_8));
        bufferedOutputStream00.write("8\n".getBytes(StandardCharsets.UTF_8));
        bufferedOutputStream00.write((layName + "\n").getBytes(StandardCharsets.UTF_8));
        bufferedOutputStream00.write("62\n".getBytes(StandardCharsets.UTF_8));
        bufferedOutputStream00.write((stCol + "\n").getBytes(StandardCharsets.UTF_8));
        bufferedOutputStream00.write("10\n".getBytes(StandardCharsets.UTF_8));
        bufferedOutputStream00.write((stCentrx + "\n").getBytes(StandardCharsets.UTF_8));
        bufferedOutputStream00.write("20\n".getBytes(StandardCharsets.UTF_8));
        bufferedOutputStream00.write((stCentry + "\n").getBytes(StandardCharsets.UTF_8));
        bufferedOutputStream00.write("30\n".getBytes(StandardCharsets.UTF_8));
        bufferedOutputStream00.write((stCentrz + "\n").getBytes(StandardCharsets.UTF_8));
        bufferedOutputStream00.write("40\n".getBytes(StandardCharsets.UTF_8));
        bufferedOutputStream00.write((stradius + "\n").getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Writes a LINE entity: layer, colour number, linetype in group 6, start point in groups
     * 10/20/30 and end point in groups 11/21/31.
     */
    void save_DXF_Line(BufferedOutputStream bufferedOutputStream00,
                       String layerName, String startx, String starty, String startz,
                       String endx, String endy, String endz, String colorNo, String linetype)
            throws IOException {
        bufferedOutputStream00.write("0\n".getBytes(StandardCharsets.UTF_8));
        bufferedOutputStream00.write("LINE\n".getBytes(StandardCharsets.UTF_8));
        bufferedOutputStream00.write("8\n".getBytes(StandardCharsets.UTF_8));
        bufferedOutputStream00.write((layerName + "\n").getBytes(StandardCharsets.UTF_8));
        bufferedOutputStream00.write("62\n".getBytes(StandardCharsets.UTF_8));
        bufferedOutputStream00.write((colorNo + "\n").getBytes(StandardCharsets.UTF_8));
        bufferedOutputStream00.write("6\n".getBytes(StandardCharsets.UTF_8));
        bufferedOutputStream00.write((linetype + "\n").getBytes(StandardCharsets.UTF_8));
        bufferedOutputStream00.write("10\n".getBytes(StandardCharsets.UTF_8));
        bufferedOutputStream00.write((startx + "\n").getBytes(StandardCharsets.UTF_8));
        bufferedOutputStream00.write("20\n".getBytes(StandardCharsets.UTF_8));
        bufferedOutputStream00.write((starty + "\n").getBytes(StandardCharsets.UTF_8));
        bufferedOutputStream00.write("30\n".getBytes(StandardCharsets.UTF_8));
        bufferedOutputStream00.write((startz + "\n").getBytes(StandardCharsets.UTF_8));
        bufferedOutputStream00.write("11\n".getBytes(StandardCharsets.UTF_8));
        bufferedOutputStream00.write((endx + "\n").getBytes(StandardCharsets.UTF_8));
        bufferedOutputStream00.write("21\n".getBytes(StandardCharsets.UTF_8));
        bufferedOutputStream00.write((endy + "\n").getBytes(StandardCharsets.UTF_8));
        bufferedOutputStream00.write("31\n".getBytes(StandardCharsets.UTF_8));
        bufferedOutputStream00.write((endz + "\n").getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Writes one LINE holding the view bounds, from (xMin, yMin) to (xMax, yMax), then a TEXT and
     * a CIRCLE for each charge. The TEXT carries q as its text. Text height and circle radius are
     * both (yMax − yMin)/50: a range of 0.01 gives 0.0002. load_DXF reads back only the LINE and
     * the TEXT entries.
     */
    void save_DXF(String stNome){
        try {
            File fileDir00 = new File(appFilePath, stNome);
            FileOutputStream fileOutputStream00 = new FileOutputStream(fileDir00);
            BufferedOutputStream bufferedOutputStream00 = new BufferedOutputStream(fileOutputStream00);

            save_DXF_Int(bufferedOutputStream00);
            // The bounds line is what load_DXF turns back into Graph2D.xMin, yMin, xMax and yMax.
            save_DXF_Line(bufferedOutputStream00, Cost.Nome_Layer_Limiti,
                    Double.toString(Graph2D.xMin), Double.toString(Graph2D.yMin), "0.0",
                    Double.toString(Graph2D.xMax), Double.toString(Graph2D.yMax), "0.0",
                    "7", "CONTINUOUS");
            for(int nx00 = 0; nx00< cariche.size(); nx00++){
                Carica c0 = cariche.get(nx00);
                save_DXF_Text(bufferedOutputStream00, Cost.Nome_Layer_Text,
                        Double.toString(c0.x),Double.toString(c0.y), "0.0",
                        Double.toString((Graph2D.yMax - Graph2D.yMin)/50),
                        "0.0",Integer.toString(c0.q), "1");
                save_DXF_Circle(bufferedOutputStream00, Cost.Nome_Layer_Circle,
                        Double.toString(c0.x), Double.toString(c0.y), "0.0",
                        Double.toString((Graph2D.yMax - Graph2D.yMin)/50),
                        "3");
            }
            save_DXF_Fine(bufferedOutputStream00);
            // Closing the buffered stream flushes its buffer to the file.
            bufferedOutputStream00.close();
            fileOutputStream00.close();
        } catch(IOException ioError) {
            ioError.printStackTrace();
        }

    }

    /**
     * Reads the file two lines at a time, a group code and its value. An entity's values are
     * committed only when the next code-0 line arrives, so a TEXT followed by ENDSEC or another
     * entity is kept. A LINE sets the view bounds only once codes 10, 20, 11 and 21 have all been
     * seen. A TEXT adds a charge at (10, 20) with the integer from code 1.
     */
    void load_DXF(String stNome){
        try {
        File fileDir00 = new File(appFilePath, stNome);
        FileReader fileReader00 = new FileReader(fileDir00);
        BufferedReader bufferedReader00 = new BufferedReader(fileReader00);

        double lx,ly,hx,hy;
        String st0 = "", st1 = "";
        st0 = bufferedReader00.readLine();
        st1 = bufferedReader00.readLine();
        // Entity being read: 1 for LINE, 2 for TEXT, −1 for anything else, including CIRCLE. Codes
        // inside other entities are ignored.
        int nhEntity = -1;
        lx = 0; ly = 0; hx = 0; hy = 0;
        boolean okLin00 = false, okLin01 = false, okLin02 = false, okLin03 = false;
        boolean okTEx00 = false, okTEx01 = false, okTEx02 = false;

        int n00 = 0;
        // Stops when either line of a pair is missing, so a trailing odd line is dropped.
        while((st0 != null) && ( st1 != null)){
            if(st0.equals("0")){
                if(nhEntity == 1){
                    if(okLin00 && okLin01 && okLin02 && okLin03){
                        Graph2D.xMin = lx;
                        Graph2D.yMin = ly;
                        Graph2D.xMax = hx;
                        Graph2D.yMax = hy;
                    }
                }else if(nhEntity == 2){
                    // The TEXT flags are reset after each charge, so every charge needs its own
                    // 10, 20 and 1 codes. The LINE flags are never reset.
                    if(okTEx00 && okTEx01 && okTEx02){
                        cariche.add(new Carica(lx, ly, n00));
                        okTEx00 = false; okTEx01 = false; okTEx02 = false;
                    }
                }

                if(st1.equals("LINE")){
                    nhEntity = 1;
                }else if(st1.equals("TEXT")){
                    nhEntity = 2;
                }else{
                    nhEntity = -1;
                }

            }else if(st0.equals("10")){
                if(nhEntity == 1){
                    // LINE and TEXT share lx and ly, and nhEntity decides which entity's flags are
                    // set.
                    lx = Double.parseDouble(st1);
                    okLin01 = true;
                }
                if(nhEntity == 2){
                    lx = Double.parseDouble(st1);
                    okTEx00 = true;
                }
            }else if(st0.equals("20")){
                if(nhEntity == 1){
                    ly = Double.parseDouble(st1);
                    okLin00 = true;
                }
                if(nhEntity == 2){
                    ly = Double.parseDouble(st1);
                    okTEx01 = true;
                }
            }else if(st0.equals("11")) {
                if (nhEntity == 1) {
                    hx = Double.parseDouble(st1);
                    okLin03 = true;
                }
            }else if(st0.equals("21")){
                if (nhEntity == 1) {
                    hy = Double.parseDouble(st1);
                    okLin02 = true;
                }
            }else if(st0.equals("1")){
                if (nhEntity == 2) {
                    // Integer.parseInt matches save_DXF, which writes q with Integer.toString.
                    n00 = Integer.parseInt(st1);
                    okTEx02 = true;
                }
            }

            st0 = bufferedReader00.readLine();
            st1 = bufferedReader00.readLine();
        }

        bufferedReader00.close();
        fileReader00.close();
        } catch(IOException ioError) {
            ioError.printStackTrace();
        }
    }

    void dialog_Instructions(Context context) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_instructions_00);
        dialog.setTitle(R.string.dial_instr_00_title);
        WebView wV00 = dialog.findViewById(R.id.dial_instr_00_wv00);
        wV00.setBackgroundColor(Color.WHITE);
        wV00.getSettings().setDefaultFontSize(Cost.textSizeAct);
        // The base URL lets relative references in the HTML resolve against the app's assets
        // folder.
        wV00.loadDataWithBaseURL("file:///android_asset/", stInstr,
                "text/html", "UTF-8", null);
        dialog.show();
    }

    /**
     * Asks for a charge count up to Cost.nMaxCariche and, if it is within the limit, replaces all
     * charges with that many random ones and retraces. Text that does not parse leaves n1 at
     * numCarRandom, so the last count is used again.
     */
    void editTextDialog_NumCariche(Context context){
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("");
        builder.setMessage(getString(R.string.dial_mod_ch_number_00) + Cost.nMaxCariche);

        final EditText input = new EditText(context);
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        input.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        builder.setView(input);
        builder.setPositiveButton(R.string.dial_Ok, (dialogInterface, i) -> {
            int n1 = numCarRandom;
            try{
                n1 = Integer.parseInt(input.getText().toString());
            }catch(NumberFormatException ignored){}
            // Button clicks already close an AlertDialog. A too-large count therefore opens a
            // fresh copy of this dialog rather than keeping the old one.
            if(n1 <= Cost.nMaxCariche){
                dialogInterface.cancel();
                numCarRandom = n1;
                GeneraCaricheRandom(n1);
                CalcTraiettorie();
                graphView00.invalidate();
            }else{
                input.setText("");
                editTextDialog_NumCariche(context);
            }
        });
        builder.setNegativeButton(R.string.dial_Cancel, (dialogInterface, i) -> dialogInterface.cancel());

        builder.show();
    }

    /**
     * Logs a parsed expression tree for debugging: each object's name and, for objects with fun1,
     * the entries of its es.a and es.oper lists.
     */
    void stampa_Trad(ObjMath o){
        if(o != null){
            for(int nx0 =0; nx0<o.arrObj.size(); nx0++){
                ObjMath oo = o.arrObj.get(nx0);
                Log.d("Prova", "elem " + nx0 + "  " + oo.name);

                if(oo.fun1 != null){
                    for(int nx1 =0; nx1<oo.fun1.es.a.size(); nx1++){
                        Log.d("Prova", "a " + nx1 + "  " + oo.fun1.es.a.get(nx1));
                    }
                    for(int nx1 =0; nx1<oo.fun1.es.oper.size(); nx1++){
                        Log.d("Prova", "oper " + nx1 + ".Oper  "
                                + oo.fun1.es.oper.get(nx1).Oper);
                        Log.d("Prova", "oper " + nx1 + ".Res  "
                                + oo.fun1.es.oper.get(nx1).Res);
                        for(int nx2=0; nx2<oo.fun1.es.oper.get(nx1).el.size(); nx2++){
                            Log.d("Prova", "oper" + nx1 + ".el" + nx2 + "  "
                                    + oo.fun1.es.oper.get(nx1).el.get(nx2).el
                            + " interno?= " + oo.fun1.es.oper.get(nx1).el.get(nx2).ok_el);
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns the real part of the radius expression at angle theta. For a function, theta is
     * first written into the variable object at index nphi with a zero imaginary part. A constant
     * returns its value, and a bare variable returns theta itself. Any other type gives 0. This
     * repeats the evaluation done inside the polar loop of dialog_funzPosCarPol.
     */
    double CalcVal(int nphi, TradMathExpr tMe0, ObjMath oFunTheta, double theta){
        double valTheta;

        if(oFunTheta.typ == Cost.typ_Fun){
            if(nphi > 0){
                tMe0.objM.arrObj.get(nphi).num.Re1 = theta;
                tMe0.objM.arrObj.get(nphi).num.Im1 = 0;
            }
            valTheta = oFunTheta.Calc_ComFast().Re1;
        }else if(oFunTheta.typ == Cost.typ_Cost){
            valTheta = oFunTheta.num.Re1;
        }else if(oFunTheta.typ == Cost.typ_Var){
            valTheta = theta;
        }else{
            valTheta = 0;
        }

        return valTheta;
    }
    /**
     * Places charges along a polar curve r(theta), from a start angle to an end angle, with a
     * given number of points. A second expression gives each point's charge. The points are scaled
     * to fit the view around the origin and appended to the current charges, which are not
     * cleared.
     */
    void dialog_funzPosCarPol(Context context) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_funz_pos_car_polar);
        dialog.setTitle(R.string.dial_funz_pol_00_title);

        EditText eT00 = dialog.findViewById(R.id.dial_FP00_et00);
        EditText eT01 = dialog.findViewById(R.id.dial_FP00_et01);
        EditText eT02 = dialog.findViewById(R.id.dial_FP00_et02);
        // The point count starts at the current charge limit.
        eT02.setText(Integer.toString(Cost.nMaxCariche));
        EditText eT04 = dialog.findViewById(R.id.dial_FP00_et04);

        Spinner sP00 = dialog.findViewById(R.id.dial_FP00_sp00);
        String stSP00[] = new String[Cost.stFunPolName.length];
        for(int nx=0; nx < Cost.stFunPolName.length; nx++){
            stSP00[nx] = Cost.stFunPolName[nx] + "    radius = " + Cost.stFunPolFunz[nx];
        }

        ArrayAdapter<String> adap000 = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, stSP00);
        adap000.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sP00.setAdapter(adap000);

        sP00.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int nx, long l) {
                // A preset choice fills the start and end angles and the radius expression. Index
                // 0 puts the string resource val_1 in the radius field instead of its table entry.
                eT00.setText(Cost.stFunPolAngIni[nx]);
                eT01.setText(Cost.stFunPolAngFin[nx]);
                if(nx > 0)
                    eT04.setText(Cost.stFunPolFunz[nx]);
                else eT04.setText(getString(R.string.val_1));
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        EditText eT05 = dialog.findViewById(R.id.dial_FP00_et05);

        Spinner sP01 = dialog.findViewById(R.id.dial_FP00_sp01);
        String stSP01[] = new String[Cost.stFunCalcNCarFunzName.length];
        for(int nx=0; nx < Cost.stFunCalcNCarFunzName.length; nx++){
            stSP01[nx] = Cost.stFunCalcNCarFunzName[nx] + " = " + Cost.stFunCalcNCarFunz[nx];
        }

        adap000 = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, stSP01);
        adap000.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sP01.setAdapter(adap000);

        sP01.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int nx, long l) {
                // Same rule for the charge expression: index 0 uses the val_1 resource, other
                // indices use their table entry.
                if(nx > 0)
                    eT05.setText(Cost.stFunCalcNCarFunz[nx]);
                else eT05.setText(getString(R.string.val_1));
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        //OK Button--------------------------------------
        Button bu00 = dialog.findViewById(R.id.dial_FP00_bu00);
        bu00.setOnClickListener(view -> {
            //Espressione angBass
            TradMathExpr tMe0 = new TradMathExpr();
            int[] nInizioFine = tMe0.Prima_Conv(eT00.getText().toString(), true);
            // Start angle, end angle and count are evaluated at once, and only their real parts
            // Re1 are used below.
            cl_Num fInizio = tMe0.objM.arrObj.get(nInizioFine[1]).Calc_ComFast();
            //Espressione angAlte
            nInizioFine = tMe0.Prima_Conv(eT01.getText().toString(), true);
            cl_Num fFine = tMe0.objM.arrObj.get(nInizioFine[1]).Calc_ComFast();
            //Espressione N° Punti
            nInizioFine = tMe0.Prima_Conv(eT02.getText().toString(), true);
            cl_Num fNPunti = tMe0.objM.arrObj.get(nInizioFine[1]).Calc_ComFast();
            //Funzione raggio
            nInizioFine = tMe0.Prima_Conv(eT04.getText().toString(), true);
            // The radius must parse with no_err or err_ObjMath_exist. Otherwise the dialog closes
            // and nothing changes.
            if(nInizioFine[0] != Cost.no_err && nInizioFine[0] != Cost.err_ObjMath_exist){
                dialog.cancel();
                return;
            }

            ObjMath oFunTheta = tMe0.objM.arrObj.get(nInizioFine[1]);
            int nphi = 0;
            // Finds the angle variable: a negative entry in es.a, negated, is an index into
            // arrObj. The first entry whose object is typ_Var is taken, and setting nx0 to the
            // size ends the scan. A function radius with no variable closes the dialog.
            if(oFunTheta.typ == Cost.typ_Fun){
                //Trovare il puntatore alla variabile theta
                for(int nx0=0; nx0<oFunTheta.fun1.es.a.size(); nx0++){
                    if(oFunTheta.fun1.es.a.get(nx0) < 0)
                        if(tMe0.objM.arrObj.get(-oFunTheta.fun1.es.a.get(nx0)).typ
                                == Cost.typ_Var){
                            nphi = -oFunTheta.fun1.es.a.get(nx0);
                            nx0 = oFunTheta.fun1.es.a.size();
                        }
                }
                if(nphi == 0){
                    dialog.cancel();
                    return;
                }
            }

            String stPolarizzazione = eT05.getText().toString();

            ObjMath oMinusOne = new ObjMath("-1", Cost.typ_Cost,
                    null, -1, 0, true, null,
                    tMe0.objM);
            tMe0.objM.arrObj.add(oMinusOne);

            nInizioFine = tMe0.Prima_Conv(stPolarizzazione, true);
            if(nInizioFine[0] != Cost.no_err && nInizioFine[0] != Cost.err_ObjMath_exist){
                dialog.cancel();
                return;
            }

            int nCar01 = 0, nCar00 = 0;
            ObjMath oFunPolarizzaz = tMe0.objM.arrObj.get(nInizioFine[1]);
            // Only the first variable found is used, since the scan ends after it. A variable
            // named n is filled with the point index np, and any other name with the angle theta,
            // so at most one of nCar00 and nCar01 is set.
            if(oFunPolarizzaz.typ == Cost.typ_Fun){
                for(int nx0=0; nx0<oFunPolarizzaz.fun1.es.a.size(); nx0++){
                    if(oFunPolarizzaz.fun1.es.a.get(nx0) < 0)
                        if(tMe0.objM.arrObj.get(-oFunPolarizzaz.fun1.es.a.get(nx0)).typ
                                == Cost.typ_Var){
                            if(tMe0.objM.arrObj.get(-oFunPolarizzaz.fun1.es.a.get(nx0)).name
                                    .equals("n")){
                                nCar00 = -oFunPolarizzaz.fun1.es.a.get(nx0);
                            }else{
                                nCar01 = -oFunPolarizzaz.fun1.es.a.get(nx0);
                            }
                            nx0 = oFunPolarizzaz.fun1.es.a.size();
                        }
                }
            }

            double xMax = 0, xMin = 0,
                    yMax = 0, yMin = 0,
                    deltaPhi, theta, val, xPos, yPos, valTheta;
            ArrayList<CaricaTemp> pC = new ArrayList<CaricaTemp>();

            // A NaN, infinite or over-100000 radius at the start angle counts as 0, placing the
            // start point at the origin for the closed-curve test below.
            valTheta = CalcVal(nphi, tMe0, oFunTheta, fInizio.Re1);
            if(Double.isNaN(valTheta)
                    || Double.isInfinite(valTheta)
                    || valTheta > 100000) {
                valTheta = 0;
            }

            double xPosIniz = valTheta * Math.cos(fInizio.Re1);
            double yPosIniz = valTheta * Math.sin(fInizio.Re1);

            valTheta = CalcVal(nphi, tMe0, oFunTheta, fFine.Re1);
            xPos = valTheta * Math.cos(fFine.Re1);
            yPos = valTheta * Math.sin(fFine.Re1);

            // If the start and end points coincide, the curve is closed, and the span is split
            // into N steps so the last point does not repeat the first. From 0 to 2π with N = 4
            // the step is π/2: angles 0, π/2, π and 3π/2. An open curve from 0 to π with N = 3
            // uses N − 1 steps: 0, π/2 and π.
            if(Math.abs(xPosIniz - xPos) < 1e-14
                && Math.abs(yPosIniz - yPos) < 1e-14){
                //è un giro completo 360°
                deltaPhi = (fFine.Re1 - fInizio.Re1) / fNPunti.Re1;
            }else{
                deltaPhi = (fFine.Re1 - fInizio.Re1) / (fNPunti.Re1 - 1);
            }

            theta = fInizio.Re1;
            // np is compared with the double count, so a count of 4.5 runs np from 0 to 4, five
            // points.
            for(int np=0; np < fNPunti.Re1; np++){
                if(oFunTheta.typ == Cost.typ_Fun){
                    if(nphi > 0){
                        tMe0.objM.arrObj.get(nphi).num.Re1 = theta;
                        tMe0.objM.arrObj.get(nphi).num.Im1 = 0;
                    }
                    val = oFunTheta.Calc_ComFast().Re1;
                }else if(oFunTheta.typ == Cost.typ_Cost){
                    val = oFunTheta.num.Re1;
                }else if(oFunTheta.typ == Cost.typ_Var){
                    val = theta;
                }else{
                    val = 0;
                }

                // Points with a NaN, infinite or over-1000 radius are skipped. theta still
                // advances, so the remaining points keep their angles. A negative radius puts the
                // point on the opposite side.
                if(!(Double.isNaN(val)
                        || Double.isInfinite(val)
                        || val > 1000)) {
                    int npolariz;
                    if(oFunPolarizzaz.typ == Cost.typ_Fun){
                        if(nCar01 > 0){
                            tMe0.objM.arrObj.get(nCar01).num.Re1 = theta;
                            tMe0.objM.arrObj.get(nCar01).num.Im1 = 0;
                        }
                        if(nCar00 > 0){
                            tMe0.objM.arrObj.get(nCar00).num.Re1 = np;
                            tMe0.objM.arrObj.get(nCar00).num.Im1 = 0;
                        }

                        // The cast truncates toward zero: 2.7 becomes 2 and −0.5 becomes 0.
                        npolariz = (int) oFunPolarizzaz.Calc_ComFast().Re1;
                    }else if(oFunPolarizzaz.typ == Cost.typ_Cost){
                        npolariz = (int) oFunPolarizzaz.num.Re1;
                    }else if(oFunPolarizzaz.typ == Cost.typ_Var){
                        npolariz = (int) theta;
                    }else{
                        npolariz = -1;
                    }

                    xPos = val * Math.cos(theta);
                    yPos = val * Math.sin(theta);

                    if(np == 0){
                        xMax = xPos;
                        xMin = xPos;
                        yMax = yPos;
                        yMin = yPos;
                    }else{
                        if(xPos > xMax)  xMax = xPos;
                        if(xPos < xMin)  xMin = xPos;
                        if(yPos > yMax)  yMax = yPos;
                        if(yPos < yMin)  yMin = yPos;
                    }

                    pC.add(new CaricaTemp(xPos, yPos, npolariz));
                }
                theta += deltaPhi;
            }

            //Normalizzazzione nelle coordinate dello schermo
            double distXX = Math.abs(xMax);
            if(Math.abs(xMin) > distXX)  distXX = Math.abs(xMin);
            double scalaX = (Graph2D.xMax - Graph2D.xMin) / (2.1 * distXX);
            distXX = Math.abs(yMax);
            if(Math.abs(yMin) > distXX)  distXX = Math.abs(yMin);
            double scalaY = (Graph2D.yMax - Graph2D.yMin) / (2.1 * distXX);
            double scala = scalaX;
            if(scalaY < scalaX)  scala = scalaY;

            // Appended to the existing charges, then traced together with them.
            for(int nx0=0; nx0<pC.size(); nx0++){
                cariche.add(new Carica(pC.get(nx0).x * scala, pC.get(nx0).y * scala, pC.get(nx0).q));
            }

            CalcTraiettorie();
            graphView00.invalidate();
            dialog.cancel();

        });

        //Cancel Button----------------------------------
        Button bu01 = dialog.findViewById(R.id.dial_FP00_bu01);
        bu01.setOnClickListener(view -> dialog.cancel());


        //Dialog--------------------------------
        dialog.show();
    }

    //----------------------------------------------------------------------------------------------
static class EleConfigCar {
    /**
     * Shown as the preset's title in the chooser list.
     */
    String name;
    String desc;
    /**
     * Preset charges. A click copies them into new Carica objects, so the preset itself never
     * changes.
     */
    ArrayList<Carica> elCariche = new ArrayList<Carica>();
    EleConfigCar(String n00, String n01){
        name = n00;
        desc = n01;
    }
}

    //----------------------------------------------------------------------------------------------
    void GeneraCaricheRandom(int n){
        // Replaces every charge. The count n may be 0, which leaves none.
        cariche.clear();

        for(int nx00 = 0; nx00 < n; nx00++){
            // Uniform over the current view bounds, so those bounds must be set before the call.
            double x = Graph2D.xMin + (Math.random() * (Graph2D.xMax - Graph2D.xMin));
            double y = Graph2D.yMin + (Math.random() * (Graph2D.yMax - Graph2D.yMin));
            // Magnitude from 1 to Cost.nMaxValCarica: with a maximum of 5, random·5 + 1 lies in
            // [1, 6) and truncates to 1..5. The sign is then flipped with probability one half.
            int q = (int) (Math.random() * Cost.nMaxValCarica + 1);
            if(Math.random() < 0.5)  q = -q;
            cariche.add(new Carica(x, y,q));
        }
    }
    //----------------------------------------------------------------------------------------------
    static void CalcTraiettorie(){
        // Starts a background trace computation with type 0 and step norm_Fact, unless
        // okCalcTracce is false.
        if(okCalcTracce)
            CalcoloLeggeDiCoulomb(0, norm_Fact,true);
    }
    //----------------------------------------------------------------------------------------------
    static class Traccia{
        /**
         * Type tag passed down from CalcoloLeggeDiCoulomb, 0 for every call shown.
         */
        int typ;
        /**
         * Starting angle of the trace around its charge, in radians.
         */
        double teta;
        /**
         * Polyline points in order: the start point at distance dist from the charge, then one
         * point per step.
         */
        final ArrayList<Pos> pos = new ArrayList<Pos>();
        Traccia(double t, int tip){  teta = t; typ = tip;  }
    }
    //----------------------------------------------------------------------------------------------
    static class Pos{
        double x,y;
        Pos(double xx, double yy){ x = xx; y = yy;  }
    }
    //----------------------------------------------------------------------------------------------
    static class Carica{
        double x,y;
        int q;
        /**
         * Replaced as a whole by the tracing thread once all of this charge's traces are done,
         * never edited in place.
         */
        ArrayList<Traccia> tracce = new ArrayList<Traccia>();
        Carica(double xx, double yy, int qq){
            x = xx; y = yy; q = qq;
        }
    }
    //----------------------------------------------------------------------------------------------
    static class CaricaTemp{
        /**
         * Unscaled polar-curve point. dialog_funzPosCarPol turns these into Carica objects after
         * it knows the scale.
         */
        double x,y;
        int q;
        CaricaTemp(double xx, double yy, int qq){
            x = xx; y = yy; q = qq;
        }
    }
    //----------------------------------------------------------------------------------------------
    static void CalcoloLeggeDiCoulomb(int nTip, double norm_Fact, boolean ok0){
        // Squared view diagonal: a 0.02 by 0.01 view gives 0.0004 + 0.0001 = 0.0005. That exceeds
        // the initial 400e-6, so dist_Max_Quad becomes 0.0005 and a trace may run until a charge
        // is about a diagonal away.
        double dRange = (Graph2D.yMax - Graph2D.yMin)
                * (Graph2D.yMax - Graph2D.yMin)
                + (Graph2D.xMax - Graph2D.xMin)
                * (Graph2D.xMax - Graph2D.xMin);
        if(dRange > dist_Max_Quad)  dist_Max_Quad = dRange;

        int nMinCaricheVisProgressBar = Cost.nMinCaricheVisProgressBar;
        // The thread works on a copy of the list, which the screen may clear or change meanwhile.
        ArrayList<Carica> cariche = new ArrayList<Carica>(MainActivity.cariche);

        // For each charge, starts n_tracce traces on a circle of radius dist and walks each one.
        // Every step adds the Coulomb terms q·qi/d² from all charges along the direction from
        // charge i to the point, then moves norm_Fact along the sum. q carries only the source
        // charge's sign, so traces from both positive and negative charges move away from their
        // own charge.
        Thread t = new Thread(() -> {
            long tIniz = System.currentTimeMillis();
            // Set inside the thread, so RefreshView sees state 1 only once the thread is actually
            // running.
            calcTracceInEsec = 1;

            double x1, y1, q;
            double fx,fy,F,M,fxTem, fyTem, z0_z;

            // Splits the segment budget evenly: if Cost.nMaxTratti were 100000, four charges with
            // 10 traces each would get 100000/4/10 = 2500 steps per trace. The size check avoids
            // dividing by zero with no charges.
            int nMaxPolygonP = cariche.size() > 0 ? Cost.nMaxTratti / cariche.size() / n_tracce : 0;

            int nTotTracce = 0;

            for(int nc=0;nc<cariche.size();nc++){
                if(cariche.size() > nMinCaricheVisProgressBar) {
                    handler00.post(() -> { });
                }

                Carica c00 = cariche.get(nc);

                ArrayList<Traccia> tTr = new ArrayList<Traccia>();
                // Only the source charge's sign counts here, while the other charges count by
                // their full q. The common factor ke·ce only matters for the 1e-6 cut-off, because
                // each step is normalised.
                q = ke * ce * Math.signum(c00.q);

                double dTeta = 0;

                for(int nx1=0; nx1<n_tracce; nx1++){
                    Traccia tTr1 = new Traccia(dTeta, nTip);
                    tTr1.teta = dTeta;

                    fx = c00.x + (dist * Math.cos(dTeta));
                    fy = c00.y + (dist * Math.sin(dTeta));
                    tTr1.pos.add(new Pos(fx,fy));

                    boolean ok1 = true;
                    int nSeg = 0;

                    do {
                        int nx2 = 0;
                        fxTem = 0;
                        fyTem = 0;

                        // Stops scanning charges as soon as one is too close or too far, because
                        // the trace ends anyway.
                        do {
                            x1 = fx - cariche.get(nx2).x;
                            y1 = fy - cariche.get(nx2).y;
                            double dQuad = x1 * x1 + y1 * y1;
                            // The source charge is scanned too. Starting at 40e-6 from it passes
                            // the 30e-6 minimum.
                            if(dQuad < dist_Min_Quad || dQuad > dist_Max_Quad)
                                ok1 = false;
                            // A point exactly on a charge would divide by zero, so that term is
                            // skipped. The distance check above has already ended the trace there.
                            if(dQuad > 0) {
                                z0_z = Math.atan2(y1, x1);
                                F = q * cariche.get(nx2).q / dQuad;
                                fxTem += F * Math.cos(z0_z);
                                fyTem += F * Math.sin(z0_z);
                            }
                            nx2++;
                        } while ((nx2 < cariche.size()) && ok1);
                        // Ends a trace where the field has almost vanished. For a lone charge with
                        // q = 1, ke·ce/d² ≈ 1.44e-9/d² falls below 1e-6 once d is about 0.038
                        // along an axis.
                        if(Math.abs(fxTem) < 1/1e6 && Math.abs(fyTem) < 1/1e6)  ok1 = false;
                        if(ok1){
                            M = Math.sqrt(fxTem * fxTem + fyTem * fyTem);
                            // M scales the force vector to length norm_Fact, so every step is
                            // 30e-6 long by default, near a charge or far from it.
                            M = norm_Fact / M;
                            fx += fxTem * M;
                            fy += fyTem * M;
                            tTr1.pos.add(new Pos(fx,fy));
                        }
                        // The point is added before these limits are checked. With a budget of P
                        // steps, a trace holds at most P + 2 points: the start point and P + 1
                        // steps.
                        if(nSeg > Cost.nMaxTrattiTraiett)  ok1 = false;
                        nSeg++;
                        if(nSeg > nMaxPolygonP)  ok1 = false;
                    } while(ok1);

                    // The next trace starts 2π/n_tracce further round the charge.
                    dTeta += 2 * Math.PI / n_tracce;
                    tTr.add(tTr1);
                    // Counts points over all traces, used only for the log line.
                    nTotTracce += tTr1.pos.size();
                }
                // Each charge gets its finished traces as soon as its loop ends. RefreshView's
                // periodic redraws can therefore show them before the whole thread is done.
                c00.tracce = tTr;
            }
            // State 2 makes RefreshView redraw once more and reset to 0.
            calcTracceInEsec = 2;
            long tDTim = System.currentTimeMillis() - tIniz;
            Log.d("Prova", "CalcTraiettorie Thread Cariche= " + cariche.size()
                    + "  Tratti= " + nTotTracce + "  fine DTim= " + tDTim);
        });
        // Each call starts a new thread. Nothing here waits for or stops a thread from an earlier
        // call.
        t.start();
    }
    //----------------------------------------------------------------------------------------------
    static class CampoVect{
        /**
         * Bounds and division step. The static campo01 is built with all five values zero.
         */
        double xMin,yMin,xMax,yMax,deltaDiv;
        CampoVect(double xmi, double ymi, double xma, double yma, double deltaDiv00){
            xMin = xmi; yMin = ymi; xMax=xma; yMax=yma; deltaDiv= deltaDiv00;
        }
    }
    //----------------------------------------------------------------------------------------------
    static class SectCampoVect{
        double x,y,vx,vy,sc;
        SectCampoVect(double x00, double y00, double vx00, double vy00, double sc00){
            x=x00; y=y00;  vx=vx00; vy=vy00; sc=sc00;
        }
    }
    //----------------------------------------------------------------------------------------------
}
