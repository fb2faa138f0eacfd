/*
 * Draws the charges held in MainActivity.cariche as a colored pixel map, with a coordinate grid,
 * field-line traces and charge labels on top, and turns touch gestures into pan, pinch zoom,
 * adding, dragging and editing charges. World coordinates map to pixels through the static scale
 * fi and the static window xMin..yMax, which the gestures change and every conversion method
 * reads. onDraw's first pass with a real size centers the origin and allocates the pixel buffer.
 * Later passes fill pixCampoEl through calcolaCampoScalare, copy it into the bitmap and draw the
 * layers. While a gesture flag is set, the map is computed in coarser blocks.
 */
package com.zalvovik.ugoilbruco00.campiel_01_0;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Locale;

/**
 * The window bounds, scale and synchronous-run flag are static, so every instance of this view
 * shares them.
 */
class Graph2D extends View {

    /**
     * Kept so performClick can open the edit dialog without being passed a context.
     */
    Context contextGraph2D;
    Paint mPaint, mPaint1;
    /**
     * Bitmap and int buffer are both xPix by yPix, row-major ARGB, allocated once in onDraw's
     * first pass and never resized; the buffer is copied into the bitmap on every draw.
     */
    Bitmap bitmap;
    int[] pixCampoEl;

    /**
     * Pixels per world unit, e.g. 100000 means 0.001 units span 100 px; pinch zoom multiplies it
     * by 1.05 or divides it by 1.05 per step.
     */
    static double fi = 100000;      //fattore di scala: #pixel/unità coordinate
    /**
     * Visible window in world units; firstCoordNorm, panning and zooming all keep (xMax-xMin)*fi
     * equal to the view width in pixels.
     */
    static double xMin, xMax, yMin, yMax;

    //definizione dei colori coordinate vettori
    int redPos1 = Cost.defColRedPosEF1;
    /**
     * The "1" palette colors values with magnitude below 1 and the "2" palette the rest, each
     * channel scaled by |ln|p|| in calcolaCampoScalare; Pos/Neg pick by sign.
     */
    int greenPos1 = Cost.defColGreenPosEF1;
    int bluPos1 = Cost.defColBluPosEF1;
    int redNeg1 = Cost.defColRedNegEF1;
    int greenNeg1 = Cost.defColGreenNegEF1;
    int bluNeg1 = Cost.defColBluNegEF1;
    int redPos2 = Cost.defColRedPosEF2;
    int greenPos2 = Cost.defColGreenPosEF2;
    int bluPos2 = Cost.defColBluPosEF2;
    int redNeg2 = Cost.defColRedNegEF2;
    int greenNeg2 = Cost.defColGreenNegEF2;
    int bluNeg2 = Cost.defColBluNegEF2;
    /**
     * Field-line colors: positive charges use colPosLof, zero or negative charges use colNegLof.
     */
    int colPosLof = Cost.defColPosLoF;
    int colNegLof = Cost.defColNegLoF;

    /**
     * Scratch rectangle reused for every text measurement, so it holds only the last measured
     * string.
     */
    Rect bounds1 = new Rect();
    /**
     * Pixel offsets added to grid lines and to the pinch midpoint; nothing in this class changes
     * them from 0.
     */
    float bordoSx = 0;
    float bordoSup = 0;
    /**
     * View size captured by firstCoordNorm; dimPixCampoEl is their product and bounds every buffer
     * write.
     */
    int xPix = 0;
    int yPix = 0;
    int dimPixCampoEl = 0;
    /**
     * coordRectDraw doubles or halves the grid spacing until the visible span holds between these
     * counts of divisions.
     */
    float nMaxDiv = 16;
    float nMinDiv = 4;
    /**
     * Kept between draws, so each grid rescale starts from the last spacing rather than from the
     * default.
     */
    double xDiv = 0.002;     //distanza fra le divisioni principali del reticolo
    double yDiv = 0.002;     //distanza fra le divisioni principali del reticolo
    /**
     * False until onDraw has sized the window and buffers; the first sized draw only does that
     * setup.
     */
    boolean okFirstCoordNorm = false;
    boolean ok_Griglia = true;
    DecimalFormat decForm1 = new DecimalFormat("0.###E0");      //formato utilizzato per la rappresentazione degli assi cartesiani
    TextView tV01;
    ProgressBar linProgressBar00;
    ProgressBar circProgressBar00;

    /**
     * Fingers currently down, by pointer id; one entry means pan or charge drag, two mean pinch
     * zoom.
     */
    ArrayList<clTouchPoint> tPGraph = new ArrayList<>();
    /**
     * Reference touch position for move thresholds and click hit-testing; -1 when no touch is in
     * progress.
     */
    float tpx1 = -1;
    float tpy1 = -1;
    /**
     * Each background computation appends one entry, and its index plus one is that thread's
     * number; a newer append makes older threads stop at their next row band.
     */
    static ArrayList<Boolean> okThrCompletato= new ArrayList<>();
    /**
     * True only while calcolaCampoScalare is running.
     */
    static boolean okCalcCampoInEsec = false;
    /**
     * Gesture flags: any of ok_move, ok_scale, ok_moveCarica or ok_nuovaCarica switches the map to
     * 6-pixel blocks.
     */
    boolean ok_scale = false;
    boolean ok_move = false;
    boolean ok_moveCarica = false;
    boolean ok_nuovaCarica = false;
    boolean ok_click = false;
    boolean ok_BassaRis = false;
    /**
     * Squared finger distance from the previous pinch event, or 0 when not pinching.
     */
    double d_sc = 0;
    /**
     * Zoom per pinch step: 5% in or out.
     */
    double fModScale = 1.05;
    /**
     * Squared hit radius in pixels: a charge counts as touched within 40 px.
     */
    float distQuadCarica = 40*40;
    /**
     * Index of the charge being dragged; -1 before any long press, and may equal the list size
     * after a long press on empty space until the new charge is appended.
     */
    int nCarModif = -1;
    /**
     * Dragged charges land on multiples of this step, e.g. x=0.00123 gives floor(2.46)*0.0005 =
     * 0.001.
     */
    double snap = 0.0005;

    /**
     * Sets up the paints, the cursor readout and two progress bars. The child views use
     * RelativeLayout parameters and are only created here, so they must be added to a
     * RelativeLayout to show.
     */
    Graph2D(Context context){
        super(context);
        contextGraph2D = context;
        mPaint = new Paint();
        mPaint.setStrokeWidth(2);
        mPaint.setColor(Color.rgb(0,255,255));
        mPaint.setAntiAlias(true);
        mPaint1 = new Paint();
        mPaint1.setStyle(Paint.Style.FILL);

        //per visualizzare coordinate cursore
        tV01 = new TextView(context);
        tV01.setBackgroundColor(Cost.colTextCursoreGraph);
        tV01.setTextColor(0xFF00FF00);
        RelativeLayout.LayoutParams lP = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lP.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        lP.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        tV01.setLayoutParams(lP);
        tV01.setVisibility(INVISIBLE);

        //progressbar para el calculo del campo electrico
        linProgressBar00 = new ProgressBar(context, null, android.R.attr.progressBarStyleLarge);
        RelativeLayout.LayoutParams lP01 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lP01.addRule(RelativeLayout.CENTER_IN_PARENT);
        linProgressBar00.setLayoutParams(lP01);
        // The generated id lets the second bar be placed below this one.
        int id00 = View.generateViewId();
        linProgressBar00.setId(id00);
        linProgressBar00.setIndeterminate(false);
        ColorStateList csl = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.white));
        linProgressBar00.setProgressTintList(csl);
        linProgressBar00.setVisibility(View.INVISIBLE);

        //progressbar para el calculo de las lineas de fuerza
        circProgressBar00 = new ProgressBar(context, null, android.R.attr.progressBarStyleLarge);
        RelativeLayout.LayoutParams lP02 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lP02.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lP02.addRule(RelativeLayout.BELOW,id00);
        circProgressBar00.setLayoutParams(lP02);
        circProgressBar00.setIndeterminate(false);
        ColorStateList csl01 = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.blue));
        circProgressBar00.setProgressTintList(csl01);
        circProgressBar00.setVisibility(View.INVISIBLE);
    }

    /**
     * Centers the origin in the view, e.g. a 1080 px width at fi=100000 gives xMin=-0.0054 and
     * xMax=0.0054.
     */
    void firstCoordNorm(){
        //setted coordinate per entrare in schermo con origine al centro (Coord. Normalized)
        // con fi coeff lineare scala coordinate/pixel
        xPix = getWidth();
        yPix = getHeight();
        xMin = -0.5*xPix/fi;
        yMin = -0.5*yPix/fi;
        xMax =  0.5*xPix/fi;
        yMax = 0.5*yPix/fi;
    }

    /**
     * Inverse of xCoordToPix; y is not flipped, so world y grows downward with pixel rows. With
     * xMin=-0.0054 and fi=100000, pixel 540 maps to 0.
     */
    double xPixToCoord(float xPix){
        double xCoord = xPix/fi+xMin;
        return xCoord;
    }

    double yPixToCoord(float yPix) {
        double yCoord = yPix / fi + yMin;
        return yCoord;
    }

    /**
     * The int cast truncates toward zero, so points left of or above the window can land on pixel
     * 0 rather than a negative value.
     */
    int xCoordToPix(double xCoord){
        int xPix = (int) ((xCoord-xMin)*fi);
        return xPix;
    }

    int yCoordToPix(double yCoord){
        int yPix = (int) ((yCoord-yMin)*fi);
        return yPix;
    }

    /**
     * Scans the view in s_Passo-sized steps, sums q over the clamped squared distance to each
     * charge, scales the sum, maps it to a color and fills an s_Passo by s_Passo block of
     * pixCampoEl. It runs on the calling thread, inside onDraw.
     */
    void calcolaCampoScalare(){
        int pixCount,s_Passo, nCountProgress;
        double x,y,dx,dy;
        double p=0;   //potenziale nel punto considerato
        double r2  = 0;      //distanza quadrata
        int color = Color.BLACK;
        nCountProgress = 0;
        pixCount = 0;
        //definisco i livelli di progress bar
        boolean ok_LinProgress = false;         //indica che la progress bar si attiva
        int nVal_LinProgress = 0;
        // The bar appears only above a charge-count threshold; its range 0..40 matches the tick
        // counter below.
        if(MainActivity.cariche.size()> Cost.nMinCaricheVisProgressBar) {
            ok_LinProgress = true;
            linProgressBar00.setMin(0);
            linProgressBar00.setMax(40);
            linProgressBar00.setProgress(0);
            linProgressBar00.setVisibility(View.VISIBLE);
        }
        okCalcCampoInEsec = true;
        //fisso la risoluzione bassa in caso di spostamenti in corso
        s_Passo = 2;
        ok_BassaRis = false;
        if(ok_move || ok_scale || ok_moveCarica || ok_nuovaCarica){
            s_Passo = 6;
            ok_BassaRis = true;
        }
        y = yPixToCoord(0);     //fisso la y di riferimento alla prima linea oreizzontale
        for(int j = 0; j<yPix;j+=s_Passo){
            //definizione di un contatore del progress bar
            if(ok_LinProgress){
                // The post-increment test fires when the counter reaches 51, so the bar advances
                // once every 52 row bands.
                if(nCountProgress++ > 50){
                    nCountProgress = 0;
                    nVal_LinProgress++;
                    linProgressBar00.setProgress(nVal_LinProgress);
                }
            }
            x = xPixToCoord(0); //non definisco qui la y perche' la definisco fuori dal ciclo x
            for(int i = 0 ; i<xPix;i++){
                //calcolo x e y corrispondenti al pixel e quindi anche alla cella della matrice pixCampoEl
                p=0;
                color = Color.BLACK;
                for(int k = 0 ; k < MainActivity.cariche.size(); k++){
                    dx = x-MainActivity.cariche.get(k).x;
                    dy = y-MainActivity.cariche.get(k).y;
                    r2 = dx*dx+dy*dy;
                    // Clamping the squared distance to dist_Min_Quad keeps a pixel exactly on a
                    // charge from dividing by zero.
                    r2 = r2< (MainActivity.dist_Min_Quad)? (MainActivity.dist_Min_Quad) : r2;
                    p = p+MainActivity.cariche.get(k).q/(r2);
                }
                // Fixed scale factor applied to the whole sum before coloring.
                p*=1.4398956718542555e-09;
                // Brightness is |ln|p||, so values near magnitude 1 are darkest: p=0.01 gives a
                // factor of 4.605, so a red component of 50 becomes 230. A sum of exactly 0 stays
                // black.
                if(Math.abs(p)<1) {
                    if (p > 0) {
                        p = Math.abs(Math.log(p));
                        color = Color.rgb((int) (redPos1 * p), (int) (greenPos1 * p), (int) (bluPos1 * p));
                    }
                    if (p < 0) {
                        p = Math.abs(Math.log(-p));
                        color = Color.rgb((int) (redNeg1 * p), (int) (greenNeg1 * p), (int) (bluNeg1 * p));
                    }
                }
                else{
                    if (p > 0) {
                        p = Math.abs(Math.log(p));
                        color = Color.rgb((int) (redPos2 * p), (int) (greenPos2 * p), (int) (bluPos2 * p));
                    }
                    if (p < 0) {
                        p = Math.abs(Math.log(-p));
                        color = Color.rgb((int) (redNeg2 * p), (int) (greenNeg2 * p), (int) (bluNeg2 * p));
                    }
                }
                //riempio un blocco di s_Passo x s_Passo pixel con lo stesso colore
                for(int ix=0; ix<s_Passo;ix++) {
                    if (i++ < xPix){
                        // Writes s_Passo rows down the current column, stopping at the buffer end
                        // so the last band is clipped at the bottom edge.
                        for(int jy = 0, pixCountJY = pixCount ; jy<s_Passo && pixCountJY < dimPixCampoEl; jy++) {
                            pixCampoEl[pixCountJY] = color;
                            pixCountJY+=xPix;
                        }
                        pixCount++;
                    }
                    else{
                        break;
                    }
                }
                i--;
                x+=s_Passo/fi;
            }
            // After a row band pixCount sits at the start of the next pixel row, so it skips the
            // s_Passo-1 rows already filled, e.g. with width 1080 and step 2 it jumps from 1080 to
            // 2160.
            pixCount +=(s_Passo-1)*xPix;
            y+=s_Passo/fi;
        }
        okCalcCampoInEsec = false;
        if(ok_LinProgress) {
            linProgressBar00.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Runs the same map computation on a new thread, without a progress bar. Each run takes a
     * number from okThrCompletato, quits at the next row band once a newer run has appended, and
     * marks its own entry true only if it finishes.
     */
    void calcolaCampoScalare_Thread(){
        Thread thr = new Thread(() -> {
            // The entry is appended first, so the size read below is this thread's number.
            okThrCompletato.add(false);
            int s_Passo;
            double x,y,dx,dy;
            double p=0;   //potenziale nel punto considerato
            double r2 = 0;      //distanza quadrata
            int color = Color.BLACK;
            boolean ok_interr = false;
            int pixCount = 0;
            int nThr = okThrCompletato.size();
            Log.d("Prova", "Inizio Thread " + nThr);
            if(ok_move || ok_scale || ok_moveCarica || ok_nuovaCarica){
                s_Passo = 6;
                ok_BassaRis = true;
            }
            else{
                s_Passo = 2;
                ok_BassaRis = false;
            }
            y = yPixToCoord(0);     //fisso la y di riferimento alla prima linea oreizzontale
            for(int j = 0; j<yPix;j+=s_Passo){
                //un thread avviato dopo questo lo rende obsoleto
                if(nThr != okThrCompletato.size()) {
                    Log.d("Prova", "Interruzione Thread " + nThr);
                    ok_interr = true;
                    break;
                }
                x = xPixToCoord(0); //non definisco qui la y perche' la definisco fuori dal ciclo x
                for(int i = 0 ; i<xPix;i++){
                    //calcolo x e y corrispondenti al pixel e quindi anche alla cella della matrice pixCampoEl
                    p=0;
                    color = Color.BLACK;
                    for(int k = 0 ; k < MainActivity.cariche.size(); k++){
                        dx = x-MainActivity.cariche.get(k).x;
                        dy = y-MainActivity.cariche.get(k).y;
                        r2 = dx*dx+dy*dy;
                        r2 = r2< (MainActivity.dist_Min_Quad)? (MainActivity.dist_Min_Quad) : r2;
                        p = p+MainActivity.cariche.get(k).q/(r2);
                    }
                    p*=1.4398956718542555e-09;
                    if(Math.abs(p)<1) {
                        if (p > 0) {
                            p = Math.abs(Math.log(p));
                            color = Color.rgb((int) (redPos1 * p), (int) (greenPos1 * p), (int) (bluPos1 * p));
                        }
                        if (p < 0) {
                            p = Math.abs(Math.log(-p));
                            color = Color.rgb((int) (redNeg1 * p), (int) (greenNeg1 * p), (int) (bluNeg1 * p));
                        }
                    }
                    else{
                        if (p > 0) {
                            p = Math.abs(Math.log(p));
                            color = Color.rgb((int) (redPos2 * p), (int) (greenPos2 * p), (int) (bluPos2 * p));
                        }
                        if (p < 0) {
                            p = Math.abs(Math.log(-p));
                            color = Color.rgb((int) (redNeg2 * p), (int) (greenNeg2 * p), (int) (bluNeg2 * p));
                        }
                    }
                    //riempio un blocco di s_Passo x s_Passo pixel con lo stesso colore
                    for(int ix=0; ix<s_Passo;ix++) {
                        if (i++ < xPix){
                            for(int jy = 0, pixCountJY = pixCount ; jy<s_Passo && pixCountJY < dimPixCampoEl; jy++) {
                                pixCampoEl[pixCountJY] = color;
                                pixCountJY+=xPix;
                            }
                            pixCount++;
                        }
                        else{
                            break;
                        }
                    }
                    i--;
                    x+=s_Passo/fi;
                }
                pixCount +=(s_Passo-1)*xPix;
                y+=s_Passo/fi;
            }
            // Interrupted threads leave their entry false; the size check guards the index before
            // marking it done.
            if(!ok_interr){
                if (okThrCompletato.size() > nThr - 1) {
                    okThrCompletato.set(nThr - 1, true);
                    Log.d("Prova", "Completamento Thread " + nThr);
                } else {
                    Log.d("Prova", "Errore Thread " + nThr);
                }
            }
        });
        thr.start();
    }

    /**
     * Prints each charge's q centered on its position: half the text width and height are the
     * offsets, and the baseline goes half a height below the point.
     */
    void disegnaCariche(Canvas canvasGrid){
        int x =0,y=0;
        String s0;
        MainActivity.Carica Q00;
        int wtext = 0, htext = 0;
        for(int i = 0; i< MainActivity.cariche.size(); i++){
            Q00 = MainActivity.cariche.get(i);
            // nDecim 0 falls to the one-decimal patterns in formattaTestiNumerici.
            s0 = formattaTestiNumerici(Q00.q,0);
            mPaint.getTextBounds(s0,0,s0.length(),bounds1);
            x = xCoordToPix(Q00.x);
            y = yCoordToPix(Q00.y);
            wtext = (int) (bounds1.width()*0.5);
            htext = (int) (bounds1.height()*0.5);
            mPaint.setColor(Cost.colTextCarica);
            canvasGrid.drawText(s0,x-wtext,y+htext,mPaint);
        }
    }

    /**
     * Draws each trace of each charge as a polyline joining consecutive points in pixel space;
     * every trace must hold at least one point, since its first point is read unconditionally.
     */
    void disegnaLinee(Canvas canvasGrid){
        MainActivity.Carica Q01;
        MainActivity.Pos p01, p02;
        int x1 =0,y1=0,x2 =0,y2=0;
        ArrayList<MainActivity.Pos> x0;

        for(int c = 0; c< MainActivity.cariche.size(); c++) {
            Q01 = MainActivity.cariche.get(c);
            if(Q01.q>0){
                mPaint.setColor(colPosLof);
            }
            else{
                mPaint.setColor(colNegLof);
            }
            for (int l = 0; l < Q01.tracce.size(); l++) {
                x0 = Q01.tracce.get(l).pos;
                p01 = x0.get(0);
                x1 = xCoordToPix(p01.x);
                y1 = yCoordToPix(p01.y);
                for (int i = 1; i < x0.size(); i++){
                    p02 = x0.get(i);
                    x2 = xCoordToPix(p02.x);
                    y2 = yCoordToPix(p02.y);
                    canvasGrid.drawLine(x1, y1, x2, y2, mPaint);
                    x1 = x2;
                    y1 = y2;
                }
            }
        }
    }

    /**
     * Order matters: setup, then the map bitmap, grid, field lines, charge labels, and finally the
     * drag readout on top.
     */
    @Override
    protected void onDraw(Canvas canvas){
        super.onDraw(canvas);
        // Before layout the size is 0, and allocating buffers then would give an empty bitmap.
        if(getHeight() == 0) return;  //la vista non ha ancora dimensioni
        if(!okFirstCoordNorm){
            firstCoordNorm();
            okFirstCoordNorm = true;
            bitmap = Bitmap.createBitmap(xPix,yPix,Bitmap.Config.ARGB_8888);
            dimPixCampoEl = xPix*yPix;
            pixCampoEl = new int[dimPixCampoEl];
            // The setup pass draws nothing; the next invalidate does the first real draw.
            return;
        }

        // The map is recomputed synchronously here, so a large view with many charges makes this
        // draw slow.
        if(MainActivity.okCalcCampo){
            calcolaCampoScalare();
        }

        if(MainActivity.okDisCampo && bitmap != null){
            // The stride is xPix, matching the row layout calcolaCampoScalare writes.
            bitmap.setPixels(pixCampoEl,0,xPix,0,0,xPix,yPix);
            canvas.drawBitmap(bitmap, 0, 0, null);
        }

        if(MainActivity.okDisCoord) coordRectDraw(canvas);
        // coordRectDraw sets the grid width, so the line stroke is restored before the traces are
        // drawn.
        mPaint.setStrokeWidth(2);
        if(MainActivity.okDisLinee) disegnaLinee(canvas);
        if(MainActivity.okDisCariche) disegnaCariche(canvas);
        // While dragging, shows the selected charge's coordinates centered near the bottom edge;
        // the index check covers -1 and a stale index.
        if(ok_moveCarica){
            if(nCarModif>=0 && nCarModif< MainActivity.cariche.size()) {
                double value = MainActivity.cariche.get(nCarModif).x;
                String s_x1 = "x=" + formattaTestiNumerici(value, 4);
                double value1 = MainActivity.cariche.get(nCarModif).y;
                String s_y1 = s_x1 + "  y=" + formattaTestiNumerici(value1, 4);
                mPaint.getTextBounds(s_y1, 0, s_y1.length(), bounds1);
                mPaint.setColor(0xFF00FF00);
                canvas.drawText(s_y1, (float) ((xPix - bounds1.width()) * 0.5), yPix - bounds1.height(), mPaint);
            }
        }
        // Setting the flag after each draw means the next draw recomputes unless something clears
        // it in between.
        MainActivity.okCalcCampo = true;
    }

    /**
     * Formats a value for labels: 0 gives "0". Magnitudes over 1000 or under 0.001 use scientific
     * form, others plain decimals, with nDecim picking the digits: 2 to 7 as given, 8 or more as
     * 8, anything else as 1. E.g. 0.0005 with 4 gives "5E-4", 12.34567 gives "12.3457".
     */
    String formattaTestiNumerici(double value, int nDecim){
        String s_f_Formatted = "";
        if(value == 0){
               return "0";
        }
        String s_fDecim_ModESmall = "0.###E0";
        String s_fDecim_ModENorm = "###.###";
        if(nDecim == 2){
            s_fDecim_ModESmall = "0.##E0";
            s_fDecim_ModENorm = "###.##";
        }
        else if(nDecim == 3){
            s_fDecim_ModESmall = "0.###E0";
            s_fDecim_ModENorm = "###.###";
        }
        else if(nDecim == 4){
            s_fDecim_ModESmall = "0.####E0";
            s_fDecim_ModENorm = "####.####";
        }
        else if(nDecim == 5){
            s_fDecim_ModESmall = "0.#####E0";
            s_fDecim_ModENorm = "#####.#####";
        }
        else if(nDecim == 6){
            s_fDecim_ModESmall = "0.######E0";
            s_fDecim_ModENorm = "######.######";
        }
        else if(nDecim == 7){
            s_fDecim_ModESmall = "0.#######E0";
            s_fDecim_ModENorm = "#######.#######";
        }
        else if(nDecim >= 8){
            s_fDecim_ModESmall = "0.########E0";
            s_fDecim_ModENorm = "########.########";
        }
        else{
            s_fDecim_ModESmall = "0.#E0";
            s_fDecim_ModENorm = "###.#";
        }
        // This first choice is always replaced by the magnitude test just below.
        String s_f_Decim = s_fDecim_ModESmall;
        if(Math.abs(value)>1000 || Math.abs(value)<0.001){
            s_f_Decim = s_fDecim_ModESmall;
        }
        else{
            s_f_Decim = s_fDecim_ModENorm;
        }
        // Re-patterns the shared formatter on every call; it keeps the default locale's symbols,
        // so the decimal separator can be a comma.
        decForm1.applyPattern(s_f_Decim);
        s_f_Formatted = decForm1.format(value);
        return s_f_Formatted;
    }

    /**
     * Draws the grid lines and their coordinate labels, first the vertical lines with labels along
     * the top, then the horizontal lines with labels at the left.
     */
    void coordRectDraw(Canvas canvasGrid){
        double x1,y1,dx,dy,xr,yr;
        dx = xMax-xMin;
        dy = yMax-yMin;

        float mod_visual = 3;
        // The text size of 3 mm is set even when the grid is off, so later text in onDraw uses it.
        mPaint.setTextSize((float) (mod_visual * MainActivity.yDisplayDens_mm));
        mPaint.setStrokeWidth(Cost.widthGrigliaGraph);
        if(!ok_Griglia)return;

        float w_metaText = -1;   //utilizzato per problemi di sovrapposizione

        float h_text_div = (float) (mod_visual * 1.2 * MainActivity.yDisplayDens_mm);
        float w_text_div = (float) (mod_visual * 0.2 * MainActivity.yDisplayDens_mm);

        float Stringheight;

        float x_Pix0,y_Pix0, stepDiv_Pix_x, stepDiv_Pix_y;
        float x, y;
        double xC0,yC0, stepDiv_C_x, stepDiv_C_y;

        //definizione reticolo
        //X
        while(dx/xDiv>nMaxDiv)xDiv*=2;
        while(dx/xDiv<nMinDiv)xDiv/=2;
        // First grid line at or after xMin: with xMin=-0.0054 and spacing 0.002, floor gives
        // -0.006, which is below xMin, so it moves to -0.004.
        xC0 = xDiv*Math.floor(xMin/xDiv);
        if(xC0<xMin) xC0+=xDiv;

        //Y
        while(dy/yDiv>nMaxDiv)yDiv*=2;
        while(dy/yDiv<nMinDiv)yDiv/=2;

        yC0 = yDiv*Math.floor(yMin/yDiv);
        if(yC0<yMin) yC0+=yDiv;

        stepDiv_C_x = xDiv;
        stepDiv_C_y = yDiv;
        // Grid steps in pixels, so lines advance by adding these instead of converting each
        // coordinate.
        stepDiv_Pix_x = (float) (stepDiv_C_x*fi) ;
        stepDiv_Pix_y = (float) (stepDiv_C_y*fi);

        x_Pix0 = (float) ((xC0-xMin)*fi);
        y_Pix0 = (float) ((yC0-yMin)*fi);

        x = x_Pix0;
        y = y_Pix0;

        x1 = xC0;

        mPaint.setTextAlign(Paint.Align.CENTER);

        while(x<=xPix){     //disegno le x verticali
            mPaint.setColor(Cost.colGrigliaGraph);
            canvasGrid.drawLine(bordoSx+x,bordoSup+0,bordoSx+x,bordoSup+yPix,mPaint);
            xr = x1;

            String s0 = formattaTestiNumerici(xr,4);
            mPaint.getTextBounds(s0,0,s0.length(),bounds1);
            // w_metaText holds the right edge of the last label drawn; a label is drawn only if
            // its position minus its full width clears that edge, which skips crowded labels when
            // zoomed.
            if(w_metaText<0 || x-bounds1.width()-w_metaText>0) {
                mPaint.setColor(Cost.colTextCoordGraph);
                canvasGrid.drawText(s0, bordoSx+x , h_text_div, mPaint);
                w_metaText = (float) (x+bounds1.width()*0.5);
            }
            x+=stepDiv_Pix_x;
            x1+=xDiv;
        }
        mPaint.setTextAlign(Paint.Align.LEFT);
        y1 = yC0;
        while(y<=yPix){  //disegno le y orizzontali
            mPaint.setColor(Cost.colGrigliaGraph);
            canvasGrid.drawLine(bordoSx+0,bordoSup+y,bordoSx+xPix,bordoSup+y,mPaint);
            yr=y1;
            String s0 = formattaTestiNumerici(yr, 4);
            mPaint.getTextBounds(s0,0,s0.length(),bounds1);
            Stringheight = bounds1.height();

            mPaint.setColor(Cost.colTextCoordGraph);
            // Labels sit at a small left margin, shifted down half their height to center on the
            // line.
            canvasGrid.drawText(s0,w_text_div,(float)(bordoSup+y+Stringheight*0.5), mPaint);
            y+=stepDiv_Pix_y;
            y1+=yDiv;
        }
    }

    /**
     * Fills the three fields from charge ncar. OK applies x, y and then q, each on its own, so a
     * field that does not parse leaves that value unchanged and commas are read as decimal points.
     * A q of 0 removes the charge; a q beyond qMax clears the field and the dialog still closes.
     * Each accepted change recomputes the traces and redraws.
     */
    void dialog_modCarica(Context ctx, int ncar){
        Dialog dialog;
        dialog = new Dialog(ctx);
        dialog.setContentView(R.layout.dialog_mod_charge_00);
        dialog.setTitle(R.string.dial_mod_charge_00_title);

        TextView textView = dialog.findViewById(R.id.dial_MC00_tv01);
        String s00 = ctx.getString(R.string.dial_mod_charge_00_number1)+Cost.qMax+")";
        textView.setText(s00);
        EditText editText00 = dialog.findViewById(R.id.dial_MC00_et00);
        // The %d format requires q to be an integer type; x and y are shown with 8 decimals.
        editText00.setText(String.format(Locale.getDefault(), "%d", MainActivity.cariche.get(ncar).q));     //fatto qui per visualizzazione edittext
        EditText editText01 = dialog.findViewById(R.id.dial_MC00_et01);
        editText01.setText(String.format(Locale.getDefault(), "%.8f", MainActivity.cariche.get(ncar).x));     //fatto qui per visualizzazione edittext
        EditText editText02 = dialog.findViewById(R.id.dial_MC00_et02);
        editText02.setText(String.format(Locale.getDefault(), "%.8f", MainActivity.cariche.get(ncar).y));     //fatto qui per visualizzazione edittext

        Button b00 = dialog.findViewById(R.id.dial_MC00_bu00);
        b00.setOnClickListener(v -> {
            //settare X;
            try {
            String stringD = editText01.getText().toString();
            stringD = stringD.replace(",",".");
                double xtemp =  Double.parseDouble(stringD);
                if(xtemp!= MainActivity.cariche.get(ncar).x) {
                    MainActivity.cariche.get(ncar).x = xtemp;
                    MainActivity.CalcTraiettorie();
                    invalidate();
                }
            }
            catch (NumberFormatException ex){
            }
            //settare Y;
            try {
                String stringD = editText02.getText().toString();
                stringD = stringD.replace(",", ".");
                double ytemp = Double.parseDouble(stringD);
                if (ytemp != MainActivity.cariche.get(ncar).y) {
                    MainActivity.cariche.get(ncar).y = ytemp;
                    MainActivity.CalcTraiettorie();
                    invalidate();
                }
            } catch (NumberFormatException ex) {
            }
            //setto carica
            try {
                // The charge is handled after x and y because removing it first would point ncar
                // at a different charge or past the end.
                String stringInt = editText00.getText().toString();
                int qtemp = Integer.parseInt(stringInt);
                if (qtemp == 0) {
                    MainActivity.cariche.remove(ncar);
                    MainActivity.CalcTraiettorie();
                    invalidate();
                } else if (Math.abs(qtemp) > Cost.qMax) {
                    editText00.setText("");
                } else if (qtemp != MainActivity.cariche.get(ncar).q) {
                    MainActivity.cariche.get(ncar).q = qtemp;
                    MainActivity.CalcTraiettorie();
                    invalidate();
                }
            } catch (NumberFormatException ex) {
            }
            dialog.cancel();
        });

        Button b01 = dialog.findViewById(R.id.dial_MC00_bu01);
        b01.setOnClickListener(v -> dialog.cancel());
        dialog.show();
    }

    /**
     * Opens the edit dialog for each charge within 40 px of tpx1/tpy1, which ACTION_UP sets to the
     * lift point just before calling; charges close together open one dialog each.
     */
    @Override
    public boolean performClick() {
        int dx = 0, dy = 0;
        for(int i = 0; i < MainActivity.cariche.size();i++){
            dx = (int) (xCoordToPix(MainActivity.cariche.get(i).x)-tpx1);
            dy = (int) (yCoordToPix(MainActivity.cariche.get(i).y)-tpy1);
            if(dx*dx+dy*dy<distQuadCarica){
                dialog_modCarica(contextGraph2D,i);
            }
        }
        return super.performClick();
    }

    @Override
    public boolean performLongClick() {
        return super.performLongClick();
    }

    /**
     * Runs 500 ms after ACTION_DOWN unless cancelled, and acts only with one finger down. It finds
     * the first charge within the hit radius and selects it for dragging; if none is found it
     * appends a charge of 1 at the touch point. The search then leaves nCarModif equal to the old
     * list size, which is the new charge's index, so it can be dragged right away.
     */
    Runnable mLongPressed = () -> {
        if(tPGraph.size() == 1){
            //verifico se sono nell'intorno di una carica
            ok_move = false;
            ok_click = false;
            ok_moveCarica = true;
            int dx = 0, dy = 0;
            nCarModif = 0;
            ok_nuovaCarica = true;
            //verifica se sono vicino ad una carica e in quel caso la seleziona
            while(nCarModif< MainActivity.cariche.size() && ok_nuovaCarica){
                dx = (int) (xCoordToPix(MainActivity.cariche.get(nCarModif).x)-tPGraph.get(0).x);
                dy = (int) (yCoordToPix(MainActivity.cariche.get(nCarModif).y)-tPGraph.get(0).y);
                if(dx*dx+dy*dy<distQuadCarica){
                    ok_nuovaCarica = false;
                }
                else{
                    nCarModif++;
                }
            }
            //setto una nuova carica
            if(ok_nuovaCarica){
                double x1 = xPixToCoord(tPGraph.get(0).x);
                double y1 = yPixToCoord(tPGraph.get(0).y);
                MainActivity.cariche.add(new MainActivity.Carica(x1,y1,1));
            }
            else{
                //significa che ho selezionato una carica da modificare
                invalidate();
            }
        }
    };

    /**
     * Posts to the looper of the thread that builds the view, so the long-press runnable runs
     * there.
     */
    final Handler handler = new Handler();

    /**
     * Tracks pointers in tPGraph, sets the gesture flags, pans on a single-finger move, routes
     * taps to performClick, and afterwards applies pinch zoom whenever exactly two pointers are
     * tracked.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        int pointerIndex =  event.getActionIndex();
        int np = 0;
        int id_p = 0;
        long dT = -1;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Starts a tap or pan candidate; the long press fires only if nothing cancels it
                // within 500 ms.
                handler.postDelayed(mLongPressed, 500 );
                id_p = event.getPointerId(pointerIndex);
                tpx1 = event.getX(pointerIndex);
                tpy1 = event.getY(pointerIndex);
                tPGraph.add(new clTouchPoint(id_p,tpx1,tpy1, System.currentTimeMillis()));
                ok_move = true;
                ok_scale = false;
                ok_click = true;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger ends both the long press and the tap.
                handler.removeCallbacks(mLongPressed);
                id_p = event.getPointerId(pointerIndex);
                tpx1 = event.getX(pointerIndex);
                tpy1 = event.getY(pointerIndex);
                tPGraph.add(new clTouchPoint(id_p,tpx1,tpy1, System.currentTimeMillis()));
                ok_move = false;
                ok_click = false;
                break;
            case MotionEvent.ACTION_MOVE:
                np = event.getPointerCount();
                clTouchPoint tp;
                for(int ii = 0; ii<np;ii++) {
                    id_p = event.getPointerId(ii);
                    tp = new clTouchPoint(id_p, event.getX(ii), event.getY(ii), System.currentTimeMillis());
                    //spostamento
                    float dx = (tp.x - tpx1);
                    float dy = (tp.y - tpy1);
                    // Moves under 10 px count as jitter. The window shifts against the finger so
                    // content follows it: dragging right by 50 px at fi=100000 lowers xMin and
                    // xMax by 0.0005.
                    if (tPGraph.size() == 1 && ok_move && (Math.abs(dx) > 10 || Math.abs(dy) > 10)){
                        handler.removeCallbacks(mLongPressed);      //tolgo subito il long click
                        ok_click = false;
                        tpx1 = tp.x;
                        tpy1 = tp.y;
                        Graph2D.xMin -= dx / fi;
                        xMax -= dx / fi;
                        yMin -= dy / fi;
                        yMax -= dy / fi;
                        invalidate();
                    }

                    //spostamento di una carica
                    if (tPGraph.size() == 1 && ok_moveCarica && (Math.abs(dx) > 10 || Math.abs(dy) > 10)){
                        //sposto la carica selezionata nel punto toccato, allineata alla griglia di snap
                        double xx = xPixToCoord(tp.x);
                        // tpx1/tpy1 are not updated in this branch, so the drag starts once the
                        // finger is 10 px from where it went down.
                        double yy = yPixToCoord(tp.y);

                        xx = Math.floor(xx / snap) * snap;
                        yy = Math.floor(yy / snap) * snap;

                        if(nCarModif>=0 && nCarModif < MainActivity.cariche.size()) {
                            MainActivity.cariche.get(nCarModif).x = xx;
                            MainActivity.cariche.get(nCarModif).y = yy;
                            MainActivity.CalcTraiettorie();
                            invalidate();
                        }
                    }

                    // Stores the new position under its pointer id so the pinch code below reads
                    // current coordinates.
                    for (int tt = 0; tt < tPGraph.size(); tt++) {
                            if (tPGraph.get(tt).id == tp.id) {
                                tPGraph.set(tt, tp);
                                break;
                            }
                        }
                }
                    break;
                case MotionEvent.ACTION_UP:
                // The press time stored at DOWN gives the hold duration; a pointer not found
                // leaves dT as the raw clock, which counts as long.
                handler.removeCallbacks(mLongPressed);      //tolgo subito il long click
                id_p = event.getPointerId(pointerIndex);
                long Tdown = System.currentTimeMillis();
                dT = Tdown;
                for (int tt = 0; tt < tPGraph.size(); tt++) {
                    if (tPGraph.get(tt).id == id_p) {
                        dT = Tdown-tPGraph.get(tt).time;
                        tPGraph.remove(tt);
                        break;
                    }
                }
                tpx1 = event.getX(pointerIndex);
                tpy1 = event.getY(pointerIndex);
                //test azione click
                if (ok_click){
                    if(dT>500){
                        performLongClick();
                    }
                    else{
                        performClick();
                    }
                }
                // Reset after the click handlers, which read the lift point.
                tpx1 =-1;
                tpy1 =-1;
                ok_click = false;
                ok_move = false;
                ok_moveCarica = false;
                break;
            // A gesture the system cancels drops every finger, then ends as below.
            case MotionEvent.ACTION_CANCEL:
                tPGraph.clear();
            // Only the lifted pointer is removed; the remaining finger does not resume panning
            // until a new ACTION_DOWN sets ok_move.
            case MotionEvent.ACTION_POINTER_UP:
                handler.removeCallbacks(mLongPressed);      //tolgo subito il long click
                id_p = event.getPointerId(pointerIndex);
                for (int tt = 0; tt < tPGraph.size(); tt++) {
                    if (tPGraph.get(tt).id == id_p) {
                        tPGraph.remove(tt);
                        break;
                    }
                }
                ok_move = false;
                ok_scale = false;
                ok_click = false;
                ok_moveCarica = false;
                break;
        }

        //scaling
        if (tPGraph.size() == 2) {
            ok_move = false;
            ok_click = false;
            ok_moveCarica = false;
            double dx, dy, d2;
            if (!ok_scale){
                ok_scale = true;
                dx = Math.abs(tPGraph.get(0).x-tPGraph.get(1).x);
                dy = Math.abs(tPGraph.get(0).y-tPGraph.get(1).y);
                d2 = dx*dx+dy*dy;
                d_sc = d2;
            }
            else{
                dx = Math.abs(tPGraph.get(0).x-tPGraph.get(1).x);
                dy = Math.abs(tPGraph.get(0).y-tPGraph.get(1).y);
                d2 = dx*dx+dy*dy;
                // Dividing the window by f_exp while multiplying fi by it keeps the world point
                // under the midpoint on the same pixel and keeps the window matching the view
                // width.
                if (Math.abs(d_sc-d2)>6) {
                    float xc0 = ((tPGraph.get(0).x + tPGraph.get(1).x)/2-bordoSx);
                    float yc0 = ((tPGraph.get(0).y + tPGraph.get(1).y)/2-bordoSup);
                    double xCD = xc0/fi+xMin;      //coord double
                    double yCD = yc0/fi+yMin;      //coord double
                    double f_exp = fModScale;
                    if(d_sc>d2){
                        //faccio uno zoom out
                        f_exp = 1/fModScale;
                    }

                    xMax = (xMax - xCD) / f_exp + xCD;
                    yMax = (yMax - yCD) / f_exp + yCD;

                    xMin = xCD - (xCD - xMin) / f_exp;
                    yMin = yCD - (yCD - yMin) / f_exp;

                    fi = fi * (f_exp);
                    invalidate();
                }
                d_sc = d2;
            }
        }
        else{
            // Dropping below two fingers forgets the baseline, so the next pinch starts fresh.
            ok_scale = false;
            d_sc = 0;
        }
        // Consuming every event is needed to keep receiving the MOVE and UP events of a gesture.
        return true;
    }

    /**
     * Snapshot of one pointer: its id, position and the time the snapshot was taken.
     */
    static class clTouchPoint{
        int id;
        float x;
        float y;
        long time;

        clTouchPoint(int id0,float x0,float y0,long t0){
            id = id0;
            x = x0;
            y = y0;
            time = t0;
        }
    }
}
