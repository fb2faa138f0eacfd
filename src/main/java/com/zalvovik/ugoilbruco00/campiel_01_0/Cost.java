/*
 * Central store of shared static values: codes for operators, function kinds, single functions,
 * token types and errors; graph margins, colours, sizes and limits; character codes; and the
 * parallel tables cost_stFu and cost_intFu, which pair each recognised name with a numeric code.
 * Apart from the final constants, every field is a plain static that any code can overwrite, and
 * all readers then see the new value. The string arrays at the end stay null until a Cost is
 * constructed with a Context. Building a Cost fills them from the app's string resources.
 */
package com.zalvovik.ugoilbruco00.campiel_01_0;

import android.content.Context;
import android.graphics.Color;

/**
 * Holds no instance fields. A Cost object exists only so that its constructor loads the resource
 * strings into the statics.
 */
class Cost {

    //--- costanti relative agli operatori e funzioni trattate
    static final int cost_Parap = 1;
    static final int cost_Parch = 2;
    static final int cost_Per = 3;
    static final int cost_Piu = 4;
    static final int cost_Meno = 5;
    static final int cost_Div = 6;
    static final int cost_Elev = 7;
    static final int cost_Equal = 8;
    static final int cost_Colon = 9;
    static final int cost_Semicolon = 10;
    static final int cost_Fattoriale = 11;

    //---  costanti per tipi di funzioni
    static final int cost_Fun_MonoPar = 100;    	//f=f(par)
    static final int cost_Fun_MultiPar = 300;   	//f = f(par_i)
    static final int cost_Fun_BiPar = 200;
    static final int cost_Fun_ELPRIMI = 201;      //funzione list of prime numbers

    static final int cost_Fun_NBERNOULLI = 150;

    /**
     * Token type codes for a parsed item, from 0 (undetermined) up to 5.
     */
    static final int typ_Indef = 0;
    static final int typ_Cost = 1;
    static final int typ_Var = 2;
    static final int typ_Fun = 3;
    static final int typ_Equ = 4;
    static final int typ_Array = 5;

    /**
     * At 1000 this lies above every function code in this class, the highest being
     * cost_Fun_MultiPar at 300, so it cannot collide with any of them.
     */
    static final int is_Equation = 1000;

    //--- dichiarazione delle costanti usate per le funzioni speciali
    static final int cost_Fun_LN = 100;
    static final int cost_Fun_LOG = 101;		//logaritmo in base 10
    static final int cost_Fun_10ELEV = 102;
    static final int cost_Fun_EXP = 111;
    static final int cost_Fun_SIN = 112;
    static final int cost_Fun_COS = 113;
    static final int cost_Fun_TAN = 114;
    static final int cost_Fun_ABS = 115;
    static final int cost_Fun_INT = 116;            //intero inferiore
    static final int cost_Fun_SQRT = 117;
    static final int cost_Fun_ASIN = 118;
    static final int cost_Fun_ACOS = 119;
    static final int cost_Fun_ATAN = 120;
    static final int cost_Fun_HSIN = 121;
    static final int cost_Fun_HCOS = 122;           //coseno iperbolico
    static final int cost_Fun_HTAN = 123;           //tangente iperbolica
    static final int cost_Fun_HASIN = 124;           //arcoseno iperbolico
    static final int cost_Fun_HACOS = 125;           //arcocoseno iperbolico
    static final int cost_Fun_HATAN = 126;           //arcotangente iperbolica
    static final int cost_Fun_SIGN = 127;            //segno di un numero
    static final int cost_Fun_SQR = 128;             //square
    static final int cost_Fun_DEC = 129;             //parte decimale
    static final int cost_Fun_FACT = 130;            //fattoriale
    static final int cost_Fun_RE = 131;             //parte reale
    static final int cost_Fun_IM = 132;             //parte immaginaria
    static final int cost_Fun_SQRT4 = 134;          //radice quarta

    /**
     * The 200s sit with cost_Fun_BiPar (200), apart from the 100..134 block above that starts at
     * cost_Fun_MonoPar (100), a value cost_Fun_LN shares.
     */
    static final int cost_Fun_SQRTn = 203;           //radici ennesime
    static final int cost_Fun_ATAN2 = 202;           //arcotangente a due argomenti
    /**
     * n_stFu must equal the length of both cost_stFu and cost_intFu. Each has 56 entries, so
     * adding a name means adding a code at the same index and raising this count.
     */
    static final int n_stEleFunList = 24;
    static final int n_stFu = 56;                       //numero di elementi di cost_stFu

    //--- elenco degli errori
    static final int no_err = 0;
    static final int err_TradExpr01 = 32;
    static final int err_ObjMath_exist = 40;

    /**
     * Graph margins are in pixels. These are non-final, so a change made anywhere reaches every
     * reader.
     */
    static int bordoSupPix = 100;
    static int bordoInfPix = 4;
    static int bordoSxPix = 100;
    static int bordoDxPix = 4;

    /**
     * These use integer division, so the title height is 50 and the coordinate text height is 33,
     * not 33.3.
     */
    static int hTextTitGraph = 100 / 2;
    static int hTextCoordGraph = 100 / 3;

    /**
     * Color.rgb packs alpha 0xff with the three components into one ARGB int, so every colour here
     * is opaque.
     */
    static int colTextTitGraph = Color.rgb(191, 0, 0);
    static int colTextCoordGraph = Color.rgb(255, 255, 255);
    static int colTextCarica = Color.rgb(255, 255, 255);
    static int colBordoGraph = Color.rgb(0, 0, 0);
    static int colGrigliaGraph = Color.rgb(204, 204, 204);
    static int colAssiGraph = Color.rgb(0, 0, 0);
    static int colCursoreGraph = Color.rgb(127, 0, 0);
    static int colTextCursoreGraph = Color.rgb(127, 0, 0);
    static int colPuntiCriticiGraph = Color.rgb(127, 0, 0);
    /**
     * The same opaque-white ARGB value written as a literal. As a Java int it equals -1.
     */
    static int colListViewConfigBkg = 0xffffffff;

    /**
     * EF1 and EF2 defaults are stored as separate 0-255 components for the positive and negative
     * sign. EF1 is yellow (255,255,0) and cyan (0,255,255), and EF2 is red and blue. The LoF pair
     * below is stored already packed.
     */
    static int defColRedPosEF1 = 255;
    static int defColGreenPosEF1 = 255;
    static int defColBluPosEF1 = 0;
    static int defColRedNegEF1 = 0;
    static int defColGreenNegEF1 = 255;
    static int defColBluNegEF1 = 255;
    static int defColRedPosEF2 = 255;
    static int defColGreenPosEF2 = 0;
    static int defColBluPosEF2 = 0;
    static int defColRedNegEF2 = 0;
    static int defColGreenNegEF2 = 0;
    static int defColBluNegEF2 = 255;
    static int defColPosLoF = Color.rgb(255, 223, 223);
    static int defColNegLoF = Color.rgb(223, 255, 223);


    static int textSizeAct = 16;
    static int widthBordoGraph = 2;
    static int widthGrigliaGraph = 1;
    static int widthAssiGraph = 3;
    static int widthFunGraph = 4;

    /**
     * Pixel sizes for critical-point markers. The second value is the smallest spacing kept
     * between consecutive maxima or minima.
     */
    static int raggioPuntiCritici = 10;
    static int distMinPixPuntiCritici = 2;   //distanza minima tra 2 punti critici consecutivi massimi o minimi

    //--- dichiarazione delle costanti relative ai colori
    static int colBlack = Color.rgb(0, 0, 0);

    //--- dichiarazione delle costanti relative alla grandezza dei dati
    static int qMax = 1000000;
    static int nMaxCariche = 360;
    static int nMaxValCarica = 100;
    static int nMinCaricheVisProgressBar = 50;
    static int nMaxTrattiTraiett = 1000;
    static int nMaxTratti = 100000;

    //--- suffissi e nome dei file
    static String SUFF_TXT = ".txt";
    static String SUFF_DXF = ".dxf";
    static String NOME_FILE = "Fields00";

    //--- dichiarazione delle costanti relative ai nomi dei Layers utilizzati
    static String Nome_Layer_Limiti = "Limiti";
    static String Nome_Layer_Text = "Charges_Text";
    static String Nome_Layer_Circle = "Charges_Circle";

    /**
     * These are character code points, so a char compares to them directly. For example, a char c
     * is a digit when 48 <= c <= 57. E/e and P/p are given in both cases so that either case can
     * be tested.
     */
    static int Ascii_0    = 48;
    static int Ascii_9    = 57;
    static int Ascii_virg = 44;
    static int Ascii_punto= 46;
    static int Ascii_spazio = 32;
    static int Ascii_puntoesclam = 33;
    static int Ascii_E=69;
    static int Ascii_P=80;
    static int Ascii_e=101;
    static int Ascii_p=112;
    static int Ascii_parap = 40;
    static int Ascii_parch =  41;
    static int Ascii_per = 42;
    static int Ascii_piu = 43;
    static int Ascii_meno = 45;
    static int Ascii_div = 47;
    static int Ascii_esp = 94;
    static int Ascii_A = 65;
    static int Ascii_Z = 90;
    static int Ascii_a = 97;
    static int Ascii_z = 122;
    static int Ascii_equal = 61;            //'='
    static int Ascii_colon = 58;            //':'
    static int Ascii_semicolon = 59;             //';'
    static int Unicode_greco_a = 0x3b1;               //Unicode (α)
    static int Unicode_greco_z = 0x3c9;               //Unicode (ω)
    static int Unicode_infinito = 0x221E;              //Unicode infinito
    //--- campi di spazio per la scelta dei nomi dei parametri delle funzioni
    static int cost_PosZero = 1;
    static int cost_PosUno = 2;
    static int cost_PosDue = 3;
    static int cost_PosDieci = 4;
    static int cost_PosIm = 5;
    static int cost_PosPi = 6;
    static int cost_Pose = 7;
    static int cost_PosInf = 8;
    /**
     * The names are upper case, and synonyms such as SIN and SEN, or TG, TAN and TANG, all get
     * their own entries. "SQRT" is listed twice, and both copies map to the same code.
     */
    static final String cost_stFu[] = {
    "I",  //immaginario i
            "\u03c0",     //pi greco
            "E",    //numero e di Nepero
            "LN","LOG","EXP","SIN","SEN","COS","TG","TAN","TANG",
            "ABS","INT","DEC","SQRT","SQRT","ASIN","ARCSIN","ASEN","ARCSEN",
            "ACOS","ARCCOS","ATG","ARCTG","ATAN","ARCTAN","ATANG","ARCTANG",
            "HSIN","SINH","HSEN","SENH","HCOS","COSH","HTG","TGH","HTAN","TANH","HTANG","TANGH",
            "ASINH","ACOSH","ATANH","SIGN","FACT","NBERNOU","SQRT4","SQRTN","ELPRIMI","ATAN2",
    "MOD",
    "PI",     //pi greco
    "\u221e",   //simbolo di infinito
    "RE",
    "IM",
    };

    /**
     * Aligned index by index with cost_stFu. For example, "SEN" at index 7 yields cost_Fun_SIN
     * (112), and both "π" at index 1 and "PI" at index 52 yield -cost_PosPi (-6).
     */
    static final int[] cost_intFu = {
            -cost_PosIm,         //unita' immaginaria
            -cost_PosPi,         //pi greco
            -cost_Pose,         //numero e
            cost_Fun_LN,
            cost_Fun_LOG,
            cost_Fun_EXP,
            cost_Fun_SIN,
            cost_Fun_SIN,
            cost_Fun_COS,
            cost_Fun_TAN,
            cost_Fun_TAN,
            cost_Fun_TAN,
            cost_Fun_ABS,
            cost_Fun_INT,      //taglio parte decimale
            cost_Fun_DEC,      //estraggo soltanto la parte decimale
            cost_Fun_SQRT,                  //radice quadrata
            cost_Fun_SQRT,                  //radice quadrata
            cost_Fun_ASIN,
            cost_Fun_ASIN,
            cost_Fun_ASIN,
            cost_Fun_ASIN,
            cost_Fun_ACOS,
            cost_Fun_ACOS,
            cost_Fun_ATAN,
            cost_Fun_ATAN,
            cost_Fun_ATAN,
            cost_Fun_ATAN,
            cost_Fun_ATAN,
            cost_Fun_ATAN,
            cost_Fun_HSIN,
            cost_Fun_HSIN,
            cost_Fun_HSIN,
            cost_Fun_HSIN,
            cost_Fun_HCOS,
            cost_Fun_HCOS,
            cost_Fun_HTAN,
            cost_Fun_HTAN,
            cost_Fun_HTAN,
            cost_Fun_HTAN,
            cost_Fun_HTAN,
            cost_Fun_HTAN,
            cost_Fun_HASIN,
            cost_Fun_HACOS,
            cost_Fun_HATAN,
            cost_Fun_SIGN,             //segno di un numero
            cost_Fun_FACT,             //fattoriale
            133,
            cost_Fun_SQRT4,            //radice quarta
            cost_Fun_SQRTn,
            cost_Fun_ELPRIMI,        //list of prime
            cost_Fun_ATAN2,        //arcTang2
            cost_Fun_ABS,      //utilizzato per "MOD"
    -cost_PosPi,      //   costante per PI
    -cost_PosInf,
    cost_Fun_RE,
    cost_Fun_IM,
    };

    //strutture dati relative alle costanti
    static double cost_Pi=java.lang.Math.PI;
    static double cost_Pi_2=java.lang.Math.PI / 2;
    static double cost_3Pi_2=3 * java.lang.Math.PI / 2;             // 4.712
    static double cost_e=java.lang.Math.E;
    /**
     * Natural log of 10, about 2.302585. Dividing a natural log by it gives the base-10 log, for
     * example ln(100)/ln10 = 2.
     */
    static double cost_ln10=java.lang.Math.log(10);

    //--- dichiarazione delle variabili usate ed estratte dai files string.xml
    static String st_Msg = "";
    /**
     * Null until a Cost is constructed, so reading these earlier yields null.
     */
    static String[] stFunPolName = null;
    static String[] stFunPolFunz = null;
    static String[] stFunPolAngIni = null;
    static String[] stFunPolAngFin = null;
    static String[] stFunCalcNCarFunzName = null;
    static String[] stFunCalcNCarFunz = null;

    /**
     * Each call replaces all six arrays with new ones resolved through the given Context, so
     * strings from its current resources, such as its locale, take effect. Entries already read
     * elsewhere keep their old values.
     */
    Cost(Context context) {
        // The four pol arrays are parallel, with 12 entries each (00 to 11). Index k gives the
        // name, function, start angle and end angle of the same item.
        stFunPolName = new String[]{context.getString(R.string.funz_pol_00_name),
                                context.getString(R.string.funz_pol_01_name),
                                context.getString(R.string.funz_pol_02_name),
                                context.getString(R.string.funz_pol_03_name),
                                context.getString(R.string.funz_pol_04_name),
                                context.getString(R.string.funz_pol_05_name),
                                context.getString(R.string.funz_pol_06_name),
                                context.getString(R.string.funz_pol_07_name),
                                context.getString(R.string.funz_pol_08_name),
                                context.getString(R.string.funz_pol_09_name),
                                context.getString(R.string.funz_pol_10_name),
                                context.getString(R.string.funz_pol_11_name)
        };
        stFunPolFunz = new String[]{context.getString(R.string.funz_pol_00_funz),
                                context.getString(R.string.funz_pol_01_funz),
                                context.getString(R.string.funz_pol_02_funz),
                                context.getString(R.string.funz_pol_03_funz),
                                context.getString(R.string.funz_pol_04_funz),
                                context.getString(R.string.funz_pol_05_funz),
                                context.getString(R.string.funz_pol_06_funz),
                                context.getString(R.string.funz_pol_07_funz),
                                context.getString(R.string.funz_pol_08_funz),
                                context.getString(R.string.funz_pol_09_funz),
                                context.getString(R.string.funz_pol_10_funz),
                                context.getString(R.string.funz_pol_11_funz)
        };
        stFunPolAngIni = new String[]{context.getString(R.string.funz_pol_00_angIni),
                context.getString(R.string.funz_pol_01_angIni),
                context.getString(R.string.funz_pol_02_angIni),
                context.getString(R.string.funz_pol_03_angIni),
                context.getString(R.string.funz_pol_04_angIni),
                context.getString(R.string.funz_pol_05_angIni),
                context.getString(R.string.funz_pol_06_angIni),
                context.getString(R.string.funz_pol_07_angIni),
                context.getString(R.string.funz_pol_08_angIni),
                context.getString(R.string.funz_pol_09_angIni),
                context.getString(R.string.funz_pol_10_angIni),
                context.getString(R.string.funz_pol_11_angIni)
        };
        stFunPolAngFin = new String[]{context.getString(R.string.funz_pol_00_angFin),
                context.getString(R.string.funz_pol_01_angFin),
                context.getString(R.string.funz_pol_02_angFin),
                context.getString(R.string.funz_pol_03_angFin),
                context.getString(R.string.funz_pol_04_angFin),
                context.getString(R.string.funz_pol_05_angFin),
                context.getString(R.string.funz_pol_06_angFin),
                context.getString(R.string.funz_pol_07_angFin),
                context.getString(R.string.funz_pol_08_angFin),
                context.getString(R.string.funz_pol_09_angFin),
                context.getString(R.string.funz_pol_10_angFin),
                context.getString(R.string.funz_pol_11_angFin)
        };
        // These two parallel arrays hold 4 entries each, pairing a name with its function string
        // at the same index.
        stFunCalcNCarFunzName = new String[]{context.getString(R.string.calc_ncar_funz_pol_00_name),
                context.getString(R.string.calc_ncar_funz_pol_01_name),
                context.getString(R.string.calc_ncar_funz_pol_02_name),
                context.getString(R.string.calc_ncar_funz_pol_03_name)
        };
        stFunCalcNCarFunz = new String[]{context.getString(R.string.calc_ncar_funz_pol_00),
                context.getString(R.string.calc_ncar_funz_pol_01),
                context.getString(R.string.calc_ncar_funz_pol_02),
                context.getString(R.string.calc_ncar_funz_pol_03)
        };
    }
}
