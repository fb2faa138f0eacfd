package com.zalvovik.ugoilbruco00.campiel_01_0;

import android.content.Context;

/**
 * Builds the preset charge configurations held in MainActivity.eleConfigCar01.
 */
class GestioneConfigCariche {

    /**
     * Appends to the list, so onCreate calls it only while the list is empty. The order is
     * Configs 1-5 by hand, 6-9 grids of -1, 10-13 checkerboard grids, 14-26 rings of -1 and 27-33
     * alternating rings, 33 in all.
     */
    static void GeneraConfigCar(Context context) {
        // The label repeats the charges added below as sign (x, y), so edit both together.
        MainActivity.EleConfigCar passo = new MainActivity.EleConfigCar("Config 1" , "+1 (0, 0)"); //don't translate
        passo.elCariche.add(new MainActivity.Carica(0, 0, 1));
        MainActivity.eleConfigCar01.add(passo);

        passo = new MainActivity.EleConfigCar("Config 2" , "-1 (0, 0)"); //don't translate
        passo.elCariche.add(new MainActivity.Carica(0, 0, -1));
        MainActivity.eleConfigCar01.add(passo);

        passo = new MainActivity.EleConfigCar("Config 3" , "+1 (-0.005,0) / +1 (0.005,0) / -1 (0,-0.005) / -1 (0,0.005)"); //don't translate
        passo.elCariche.add(new MainActivity.Carica(-0.005, 0, 1));
        passo.elCariche.add(new MainActivity.Carica(0.005, 0, 1));
        passo.elCariche.add(new MainActivity.Carica(0, -0.005, -1));
        passo.elCariche.add(new MainActivity.Carica(0, 0.005, -1));
        MainActivity.eleConfigCar01.add(passo);

        passo = new MainActivity.EleConfigCar("Config 4" , "+1 (-0.005,0) / +1 (0.005,0) / +1 (0,-0.005) / +1 (0,0.005) / -1 (0,0)"); //don't translate
        passo.elCariche.add(new MainActivity.Carica(-0.005, 0, 1));
        passo.elCariche.add(new MainActivity.Carica(0.005, 0, 1));
        passo.elCariche.add(new MainActivity.Carica(0, -0.005, 1));
        passo.elCariche.add(new MainActivity.Carica(0, 0.005, 1));
        passo.elCariche.add(new MainActivity.Carica(0, 0, -1));
        MainActivity.eleConfigCar01.add(passo);

        passo = new MainActivity.EleConfigCar("Config 5" , "+1 (-0.005,0) / +1 (0.005,0) / +1 (0,-0.005) / +1 (0,0.005) / +1 (0,0)"); //don't translate
        passo.elCariche.add(new MainActivity.Carica(-0.005, 0, 1));
        passo.elCariche.add(new MainActivity.Carica(0.005, 0, 1));
        passo.elCariche.add(new MainActivity.Carica(0, -0.005, 1));
        passo.elCariche.add(new MainActivity.Carica(0, 0.005, 1));
        passo.elCariche.add(new MainActivity.Carica(0, 0, 1));
        MainActivity.eleConfigCar01.add(passo);

        // Titles continue from 6 after the five fixed presets. num is bumped once per added
        // configuration, keeping the titles sequential across all loops.
        int num = 6;        //don't translate
        for (int i=2; i<6; i++) {       //don't translate
            passo = new MainActivity.EleConfigCar("Config " + num ,
                    context.getString(R.string.config_car_list_00)+ "  "+i+" x "+i+"  "+context.getString(R.string.config_car_list_01));
            double supDiffX = 0.01;
            double supDiffY = 0.01;
            // The grid is centred on the origin with a pitch of 0.01. For i=3, diffX0 = 0.01, so
            // rows and columns fall at -0.01, 0 and 0.01. The bound has half a pitch of slack, as
            // the stepped double lands a little past the last row and column.
            double diffX0 = (i-1)*supDiffX/2;
            double diffY0 = (i-1)*supDiffY/2;
            for (double diffX=-diffX0; diffX <= diffX0 + supDiffX/2; diffX += supDiffX)
            {
                for (double diffY=-diffY0; diffY <= diffY0 + supDiffY/2; diffY += supDiffY)
                {
                    passo.elCariche.add(new MainActivity.Carica(diffX, diffY, -1));
                }
            }
            num ++;
            MainActivity.eleConfigCar01.add(passo);
        }

        for (int i=2; i<6; i++) {       //don't translate
            passo = new MainActivity.EleConfigCar("Config " + num ,
                    context.getString(R.string.config_car_list_00)+ "  "+i+" x "+i+"  "+context.getString(R.string.config_car_list_02));
            double supDiffX = 0.01;
            double supDiffY = 0.01;
            double diffX0 = (i-1)*supDiffX/2;
            double diffY0 = (i-1)*supDiffY/2;
            // Each row starts opposite to the previous row, and the sign flips before every
            // charge, giving a checkerboard. For i=2 the signs are -1,+1 on the first row and
            // +1,-1 on the second.
            int qSegnoRiga = 1;     //segno di partenza di ogni riga, alternato da una riga all'altra
            for (double diffX=-diffX0; diffX <= diffX0 + supDiffX/2; diffX += supDiffX)
            {
                int qSegno = qSegnoRiga;
                for (double diffY=-diffY0; diffY <= diffY0 + supDiffY/2; diffY += supDiffY)
                {
                    qSegno *= -1;
                    passo.elCariche.add(new MainActivity.Carica(diffX, diffY, qSegno));
                }
                qSegnoRiga *= -1;
            }
            num ++;
            MainActivity.eleConfigCar01.add(passo);
        }

        int val;
        // There are val charges on a circle of radius 0.01, spaced 2*PI/val apart, with the first
        // at angle 0. For val=4 they sit near (0.01,0), (0,0.01), (-0.01,0) and (0,-0.01).
        double raggio = 0.01;       //don't translate
        for (int i=3; i<16; i++) {      //don't translate
            val = i;
            passo = new MainActivity.EleConfigCar("Config " + num , context.getString(R.string.config_car_list_03)+"  "+val+"  "+context.getString(R.string.config_car_list_04)); //don't translate
            double angolo = 0;
            for (int j=0; j<val; j++) {
                passo.elCariche.add(new MainActivity.Carica(raggio * java.lang.Math.cos(angolo), raggio * java.lang.Math.sin(angolo), -1));
                angolo += 2 * java.lang.Math.PI / val;
            }
            num ++;
            MainActivity.eleConfigCar01.add(passo);
        }

        // Only odd counts 3, 5, ..., 15 are used. Signs alternate from -1, so the first and last
        // charges are both -1 and adjacent on the ring. For 5 charges this gives -1,+1,-1,+1,-1, a
        // net charge of -1.
        for (int i=3; i<16; i+=2) {      //don't translate
            val = i;
            passo = new MainActivity.EleConfigCar("Config " + num , context.getString(R.string.config_car_list_03)+"  "+val+"  "+context.getString(R.string.config_car_list_05)); //don't translate
            int qSegno = 1;
            double angolo = 0;
            for (int j=0; j<val; j++) {
                qSegno *= -1;
                passo.elCariche.add(new MainActivity.Carica(raggio * java.lang.Math.cos(angolo), raggio * java.lang.Math.sin(angolo), qSegno));
                angolo += 2 * java.lang.Math.PI / val;
            }
            num ++;
            MainActivity.eleConfigCar01.add(passo);     //don't translate

        }
    }
}
