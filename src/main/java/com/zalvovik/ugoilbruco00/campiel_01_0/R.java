package com.zalvovik.ugoilbruco00.campiel_01_0;

public final class R {
    private R() {}

    public static final class color {
        public static final int black = 0x7f050021;
        public static final int blue = 0x7f050022;
        public static final int green = 0x7f05005e;
        public static final int purple_200 = 0x7f05023d;
        public static final int purple_500 = 0x7f05023e;
        public static final int purple_700 = 0x7f05023f;
        public static final int red = 0x7f050241;
        public static final int teal_200 = 0x7f05024e;
        public static final int teal_700 = 0x7f05024f;
        public static final int white = 0x7f050255;

        private color() {}
    }

    public static final class drawable {
        public static final int campiel = 0x7f070060;
        public static final int campiel_01 = 0x7f070061;
        public static final int ic_launcher_background = 0x7f070069;
        public static final int ic_launcher_foreground = 0x7f07006a;
        public static final int line_gray_3f3f3f = 0x7f070072;
        public static final int np_divider_drawable_red = 0x7f07009c;

        private drawable() {}
    }

    public static final class id {
        public static final int MENU_0 = 0x7f080005;
        public static final int MENU_1 = 0x7f080006;
        public static final int MENU_2 = 0x7f080007;
        public static final int MENU_3 = 0x7f080008;
        public static final int MENU_4 = 0x7f080009;
        public static final int MENU_5 = 0x7f08000a;
        public static final int act_main_pB00 = 0x7f080036;
        public static final int act_main_pB01 = 0x7f080037;
        public static final int btn_cancel = 0x7f08006a;
        public static final int btn_ok = 0x7f08006b;
        public static final int dial_FP00_bu00 = 0x7f0800a1;
        public static final int dial_FP00_bu01 = 0x7f0800a2;
        public static final int dial_FP00_et00 = 0x7f0800a3;
        public static final int dial_FP00_et01 = 0x7f0800a4;
        public static final int dial_FP00_et02 = 0x7f0800a5;
        public static final int dial_FP00_et04 = 0x7f0800a6;
        public static final int dial_FP00_et05 = 0x7f0800a7;
        public static final int dial_FP00_sp00 = 0x7f0800a8;
        public static final int dial_FP00_sp01 = 0x7f0800a9;
        public static final int dial_FP00_tv00 = 0x7f0800aa;
        public static final int dial_FP00_tv01 = 0x7f0800ab;
        public static final int dial_FP00_tv02 = 0x7f0800ac;
        public static final int dial_FP00_tv03 = 0x7f0800ad;
        public static final int dial_FP00_tv05 = 0x7f0800ae;
        public static final int dial_FP00_tv06 = 0x7f0800af;
        public static final int dial_IF00_bu00 = 0x7f0800b0;
        public static final int dial_IF00_bu01 = 0x7f0800b1;
        public static final int dial_IF00_et00 = 0x7f0800b2;
        public static final int dial_IF00_et01 = 0x7f0800b3;
        public static final int dial_IF00_tv00 = 0x7f0800b4;
        public static final int dial_IF00_tv01 = 0x7f0800b5;
        public static final int dial_IF00_tv02 = 0x7f0800b6;
        public static final int dial_IF00_tv03 = 0x7f0800b7;
        public static final int dial_MC00_bu00 = 0x7f0800b8;
        public static final int dial_MC00_bu01 = 0x7f0800b9;
        public static final int dial_MC00_et00 = 0x7f0800ba;
        public static final int dial_MC00_et01 = 0x7f0800bb;
        public static final int dial_MC00_et02 = 0x7f0800bc;
        public static final int dial_MC00_tv00 = 0x7f0800bd;
        public static final int dial_MC00_tv01 = 0x7f0800be;
        public static final int dial_MC00_tv02 = 0x7f0800bf;
        public static final int dial_MC00_tv03 = 0x7f0800c0;
        public static final int dial_instr_00_wv00 = 0x7f0800c1;
        public static final int dial_mod_col_00_bu00 = 0x7f0800c2;
        public static final int dial_mod_col_00_bu01 = 0x7f0800c3;
        public static final int dial_mod_col_00_bu02 = 0x7f0800c4;
        public static final int dial_mod_col_00_ll00a = 0x7f0800c5;
        public static final int dial_mod_col_00_ll01 = 0x7f0800c6;
        public static final int dial_mod_col_00_ll02 = 0x7f0800c7;
        public static final int dial_mod_col_00_ll03 = 0x7f0800c8;
        public static final int dial_mod_col_00_ll04 = 0x7f0800c9;
        public static final int dial_mod_col_00_ll05 = 0x7f0800ca;
        public static final int dial_mod_col_00_nP00 = 0x7f0800cb;
        public static final int dial_mod_col_00_nP01 = 0x7f0800cc;
        public static final int dial_mod_col_00_nP02 = 0x7f0800cd;
        public static final int dial_mod_col_00_nP03 = 0x7f0800ce;
        public static final int dial_mod_col_00_nP04 = 0x7f0800cf;
        public static final int dial_mod_col_00_nP05 = 0x7f0800d0;
        public static final int dial_mod_col_00_nP06 = 0x7f0800d1;
        public static final int dial_mod_col_00_nP07 = 0x7f0800d2;
        public static final int dial_mod_col_00_nP08 = 0x7f0800d3;
        public static final int dial_mod_col_00_nP09 = 0x7f0800d4;
        public static final int dial_mod_col_00_nP10 = 0x7f0800d5;
        public static final int dial_mod_col_00_nP11 = 0x7f0800d6;
        public static final int dial_mod_col_00_nP12 = 0x7f0800d7;
        public static final int dial_mod_col_00_nP13 = 0x7f0800d8;
        public static final int dial_mod_col_00_nP14 = 0x7f0800d9;
        public static final int dial_mod_col_00_nP15 = 0x7f0800da;
        public static final int dial_mod_col_00_nP16 = 0x7f0800db;
        public static final int dial_mod_col_00_nP17 = 0x7f0800dc;
        public static final int dial_mod_col_00_scrV01 = 0x7f0800dd;
        public static final int dial_mod_col_00_tv00 = 0x7f0800de;
        public static final int dial_mod_col_00_tv01 = 0x7f0800df;
        public static final int dial_mod_col_00_tv02 = 0x7f0800e0;
        public static final int dial_mod_col_00_tv03 = 0x7f0800e1;
        public static final int dial_mod_col_00_tv04 = 0x7f0800e2;
        public static final int dial_mod_col_00_tv05 = 0x7f0800e3;
        public static final int dial_mod_col_01_bu00 = 0x7f0800e4;
        public static final int dial_mod_col_01_bu01 = 0x7f0800e5;
        public static final int dial_mod_col_01_bu02 = 0x7f0800e6;
        public static final int dial_mod_col_01_scrV01 = 0x7f0800e7;
        public static final int dial_mod_col_01_tv00 = 0x7f0800e8;
        public static final int dial_mod_col_01_tv01 = 0x7f0800e9;
        public static final int dial_mod_col_01_tv02 = 0x7f0800ea;
        public static final int dial_mod_col_01_tv03 = 0x7f0800eb;
        public static final int dial_mod_col_01_tv04 = 0x7f0800ec;
        public static final int dial_mod_col_01_tv05 = 0x7f0800ed;
        public static final int eleConfigDesc1 = 0x7f080105;
        public static final int eleConfigName1 = 0x7f080106;
        public static final int ele_config_car_list = 0x7f080107;
        public static final int linearLayout = 0x7f080145;
        public static final int linearLayout2 = 0x7f080146;
        public static final int linearLayout3 = 0x7f080147;
        public static final int progressBar00 = 0x7f0801a8;
        public static final int seekBar_blue = 0x7f0801c9;
        public static final int seekBar_green = 0x7f0801ca;
        public static final int seekBar_red = 0x7f0801cb;
        public static final int tv_color_preview = 0x7f080227;

        private id() {}
    }

    public static final class layout {
        public static final int activity_main = 0x7f0b001c;
        public static final int dialog_col_picker_00 = 0x7f0b002d;
        public static final int dialog_funz_pos_car_polar = 0x7f0b002e;
        public static final int dialog_ins_funz_pos_car = 0x7f0b002f;
        public static final int dialog_instructions_00 = 0x7f0b0030;
        public static final int dialog_mod_charge_00 = 0x7f0b0031;
        public static final int dialog_mod_colors_00 = 0x7f0b0032;
        public static final int dialog_mod_colors_01 = 0x7f0b0033;
        public static final int dialog_progress_bar_00 = 0x7f0b0034;
        public static final int ele_config_car_dialog = 0x7f0b0035;
        public static final int ele_config_car_item = 0x7f0b0036;

        private layout() {}
    }

    public static final class menu {
        public static final int menu_00 = 0x7f0c0002;

        private menu() {}
    }

    public static final class mipmap {
        public static final int ic_launcher = 0x7f0d0000;
        public static final int ic_launcher_round = 0x7f0d0001;

        private mipmap() {}
    }

    public static final class string {
        public static final int MainAct_str00 = 0x7f0f0000;
        public static final int action_settings = 0x7f0f001c;
        public static final int app_name = 0x7f0f001e;
        public static final int calc_ncar_funz_pol_00 = 0x7f0f0022;
        public static final int calc_ncar_funz_pol_00_name = 0x7f0f0023;
        public static final int calc_ncar_funz_pol_01 = 0x7f0f0024;
        public static final int calc_ncar_funz_pol_01_name = 0x7f0f0025;
        public static final int calc_ncar_funz_pol_02 = 0x7f0f0026;
        public static final int calc_ncar_funz_pol_02_name = 0x7f0f0027;
        public static final int calc_ncar_funz_pol_03 = 0x7f0f0028;
        public static final int calc_ncar_funz_pol_03_name = 0x7f0f0029;
        public static final int config_car_list_00 = 0x7f0f002f;
        public static final int config_car_list_01 = 0x7f0f0030;
        public static final int config_car_list_02 = 0x7f0f0031;
        public static final int config_car_list_03 = 0x7f0f0032;
        public static final int config_car_list_04 = 0x7f0f0033;
        public static final int config_car_list_05 = 0x7f0f0034;
        public static final int config_car_list_06 = 0x7f0f0035;
        public static final int dial_Cancel = 0x7f0f0036;
        public static final int dial_Ok = 0x7f0f0037;
        public static final int dial_funz_pol_00_ncar_fun = 0x7f0f0038;
        public static final int dial_funz_pol_00_ro_fun = 0x7f0f0039;
        public static final int dial_funz_pol_00_teta_fin = 0x7f0f003a;
        public static final int dial_funz_pol_00_teta_fun = 0x7f0f003b;
        public static final int dial_funz_pol_00_teta_ini = 0x7f0f003c;
        public static final int dial_funz_pol_00_teta_num = 0x7f0f003d;
        public static final int dial_funz_pol_00_title = 0x7f0f003e;
        public static final int dial_ins_funz_00_insFunzX_0 = 0x7f0f003f;
        public static final int dial_ins_funz_00_insFunzX_1 = 0x7f0f0040;
        public static final int dial_ins_funz_00_insFunzY_0 = 0x7f0f0041;
        public static final int dial_ins_funz_00_insFunzY_1 = 0x7f0f0042;
        public static final int dial_ins_funz_00_title = 0x7f0f0043;
        public static final int dial_instr_00_aut = 0x7f0f0044;
        public static final int dial_instr_00_c01 = 0x7f0f0045;
        public static final int dial_instr_00_c02 = 0x7f0f0046;
        public static final int dial_instr_00_c0201 = 0x7f0f0047;
        public static final int dial_instr_00_c0202 = 0x7f0f0048;
        public static final int dial_instr_00_c0203 = 0x7f0f0049;
        public static final int dial_instr_00_c0204 = 0x7f0f004a;
        public static final int dial_instr_00_c0205 = 0x7f0f004b;
        public static final int dial_instr_00_c0206 = 0x7f0f004c;
        public static final int dial_instr_00_c03 = 0x7f0f004d;
        public static final int dial_instr_00_c0301 = 0x7f0f004e;
        public static final int dial_instr_00_c0302 = 0x7f0f004f;
        public static final int dial_instr_00_c0303 = 0x7f0f0050;
        public static final int dial_instr_00_c0304 = 0x7f0f0051;
        public static final int dial_instr_00_c0305 = 0x7f0f0052;
        public static final int dial_instr_00_c0306 = 0x7f0f0053;
        public static final int dial_instr_00_c0307 = 0x7f0f0054;
        public static final int dial_instr_00_c0308 = 0x7f0f0055;
        public static final int dial_instr_00_c0309 = 0x7f0f0056;
        public static final int dial_instr_00_c0310 = 0x7f0f0057;
        public static final int dial_instr_00_c0311 = 0x7f0f0058;
        public static final int dial_instr_00_c0312 = 0x7f0f0059;
        public static final int dial_instr_00_c04 = 0x7f0f005a;
        public static final int dial_instr_00_c0401 = 0x7f0f005b;
        public static final int dial_instr_00_c0402 = 0x7f0f005c;
        public static final int dial_instr_00_c0403 = 0x7f0f005d;
        public static final int dial_instr_00_data = 0x7f0f005e;
        public static final int dial_instr_00_ind = 0x7f0f005f;
        public static final int dial_instr_00_p010001 = 0x7f0f0060;
        public static final int dial_instr_00_p010002 = 0x7f0f0061;
        public static final int dial_instr_00_p010003 = 0x7f0f0062;
        public static final int dial_instr_00_p010004 = 0x7f0f0063;
        public static final int dial_instr_00_p010005 = 0x7f0f0064;
        public static final int dial_instr_00_p010006 = 0x7f0f0065;
        public static final int dial_instr_00_p010007 = 0x7f0f0066;
        public static final int dial_instr_00_p010008 = 0x7f0f0067;
        public static final int dial_instr_00_p010009 = 0x7f0f0068;
        public static final int dial_instr_00_p010010 = 0x7f0f0069;
        public static final int dial_instr_00_p010011 = 0x7f0f006a;
        public static final int dial_instr_00_p010012 = 0x7f0f006b;
        public static final int dial_instr_00_p010013 = 0x7f0f006c;
        public static final int dial_instr_00_p010014 = 0x7f0f006d;
        public static final int dial_instr_00_p010015 = 0x7f0f006e;
        public static final int dial_instr_00_p010016 = 0x7f0f006f;
        public static final int dial_instr_00_p010017 = 0x7f0f0070;
        public static final int dial_instr_00_p010018 = 0x7f0f0071;
        public static final int dial_instr_00_p010019 = 0x7f0f0072;
        public static final int dial_instr_00_p010020 = 0x7f0f0073;
        public static final int dial_instr_00_p010021 = 0x7f0f0074;
        public static final int dial_instr_00_p010022 = 0x7f0f0075;
        public static final int dial_instr_00_p010023 = 0x7f0f0076;
        public static final int dial_instr_00_p010024 = 0x7f0f0077;
        public static final int dial_instr_00_p010025 = 0x7f0f0078;
        public static final int dial_instr_00_p020101 = 0x7f0f0079;
        public static final int dial_instr_00_p020102 = 0x7f0f007a;
        public static final int dial_instr_00_p020103 = 0x7f0f007b;
        public static final int dial_instr_00_p020104 = 0x7f0f007c;
        public static final int dial_instr_00_p020105 = 0x7f0f007d;
        public static final int dial_instr_00_p020106 = 0x7f0f007e;
        public static final int dial_instr_00_p020107 = 0x7f0f007f;
        public static final int dial_instr_00_p020108 = 0x7f0f0080;
        public static final int dial_instr_00_p020109 = 0x7f0f0081;
        public static final int dial_instr_00_p020110 = 0x7f0f0082;
        public static final int dial_instr_00_p020201 = 0x7f0f0083;
        public static final int dial_instr_00_p020301 = 0x7f0f0084;
        public static final int dial_instr_00_p020302 = 0x7f0f0085;
        public static final int dial_instr_00_p020303 = 0x7f0f0086;
        public static final int dial_instr_00_p020401 = 0x7f0f0087;
        public static final int dial_instr_00_p020402 = 0x7f0f0088;
        public static final int dial_instr_00_p020501 = 0x7f0f0089;
        public static final int dial_instr_00_p020502 = 0x7f0f008a;
        public static final int dial_instr_00_p020503 = 0x7f0f008b;
        public static final int dial_instr_00_p020601 = 0x7f0f008c;
        public static final int dial_instr_00_p030101 = 0x7f0f008d;
        public static final int dial_instr_00_p030201 = 0x7f0f008e;
        public static final int dial_instr_00_p030202 = 0x7f0f008f;
        public static final int dial_instr_00_p030301 = 0x7f0f0090;
        public static final int dial_instr_00_p030401 = 0x7f0f0091;
        public static final int dial_instr_00_p030501 = 0x7f0f0092;
        public static final int dial_instr_00_p030601 = 0x7f0f0093;
        public static final int dial_instr_00_p030701 = 0x7f0f0094;
        public static final int dial_instr_00_p030801 = 0x7f0f0095;
        public static final int dial_instr_00_p030802 = 0x7f0f0096;
        public static final int dial_instr_00_p030803 = 0x7f0f0097;
        public static final int dial_instr_00_p030901 = 0x7f0f0098;
        public static final int dial_instr_00_p030902 = 0x7f0f0099;
        public static final int dial_instr_00_p031001 = 0x7f0f009a;
        public static final int dial_instr_00_p031002 = 0x7f0f009b;
        public static final int dial_instr_00_p031003 = 0x7f0f009c;
        public static final int dial_instr_00_p031004 = 0x7f0f009d;
        public static final int dial_instr_00_p031005 = 0x7f0f009e;
        public static final int dial_instr_00_p031101 = 0x7f0f009f;
        public static final int dial_instr_00_p031201 = 0x7f0f00a0;
        public static final int dial_instr_00_p031202 = 0x7f0f00a1;
        public static final int dial_instr_00_p031203 = 0x7f0f00a2;
        public static final int dial_instr_00_p031204 = 0x7f0f00a3;
        public static final int dial_instr_00_p031205 = 0x7f0f00a4;
        public static final int dial_instr_00_p031206 = 0x7f0f00a5;
        public static final int dial_instr_00_p031207 = 0x7f0f00a6;
        public static final int dial_instr_00_p031208 = 0x7f0f00a7;
        public static final int dial_instr_00_p031209 = 0x7f0f00a8;
        public static final int dial_instr_00_p031210 = 0x7f0f00a9;
        public static final int dial_instr_00_p031211 = 0x7f0f00aa;
        public static final int dial_instr_00_p031212 = 0x7f0f00ab;
        public static final int dial_instr_00_p031213 = 0x7f0f00ac;
        public static final int dial_instr_00_p031214 = 0x7f0f00ad;
        public static final int dial_instr_00_p031215 = 0x7f0f00ae;
        public static final int dial_instr_00_p031216 = 0x7f0f00af;
        public static final int dial_instr_00_p031217 = 0x7f0f00b0;
        public static final int dial_instr_00_p031218 = 0x7f0f00b1;
        public static final int dial_instr_00_p040101 = 0x7f0f00b2;
        public static final int dial_instr_00_p040102 = 0x7f0f00b3;
        public static final int dial_instr_00_p040201 = 0x7f0f00b4;
        public static final int dial_instr_00_p040301 = 0x7f0f00b5;
        public static final int dial_instr_00_tit = 0x7f0f00b6;
        public static final int dial_instr_00_title = 0x7f0f00b7;
        public static final int dial_mod_ch_number_00 = 0x7f0f00b8;
        public static final int dial_mod_charge_00_number0 = 0x7f0f00b9;
        public static final int dial_mod_charge_00_number1 = 0x7f0f00ba;
        public static final int dial_mod_charge_00_title = 0x7f0f00bb;
        public static final int dial_mod_charge_00_x = 0x7f0f00bc;
        public static final int dial_mod_charge_00_y = 0x7f0f00bd;
        public static final int dial_mod_col_00_bu02 = 0x7f0f00be;
        public static final int dial_mod_col_00_col00 = 0x7f0f00bf;
        public static final int dial_mod_col_00_col01 = 0x7f0f00c0;
        public static final int dial_mod_col_00_col02 = 0x7f0f00c1;
        public static final int dial_mod_col_00_col03 = 0x7f0f00c2;
        public static final int dial_mod_col_00_col04 = 0x7f0f00c3;
        public static final int dial_mod_col_00_col05 = 0x7f0f00c4;
        public static final int dial_mod_col_00_title = 0x7f0f00c5;
        public static final int ele_config_car_item_01 = 0x7f0f00c6;
        public static final int ele_config_car_item_02 = 0x7f0f00c7;
        public static final int funz_pol_00_angFin = 0x7f0f00cc;
        public static final int funz_pol_00_angIni = 0x7f0f00cd;
        public static final int funz_pol_00_funz = 0x7f0f00ce;
        public static final int funz_pol_00_name = 0x7f0f00cf;
        public static final int funz_pol_01_angFin = 0x7f0f00d0;
        public static final int funz_pol_01_angIni = 0x7f0f00d1;
        public static final int funz_pol_01_funz = 0x7f0f00d2;
        public static final int funz_pol_01_name = 0x7f0f00d3;
        public static final int funz_pol_02_angFin = 0x7f0f00d4;
        public static final int funz_pol_02_angIni = 0x7f0f00d5;
        public static final int funz_pol_02_funz = 0x7f0f00d6;
        public static final int funz_pol_02_name = 0x7f0f00d7;
        public static final int funz_pol_03_angFin = 0x7f0f00d8;
        public static final int funz_pol_03_angIni = 0x7f0f00d9;
        public static final int funz_pol_03_funz = 0x7f0f00da;
        public static final int funz_pol_03_name = 0x7f0f00db;
        public static final int funz_pol_04_angFin = 0x7f0f00dc;
        public static final int funz_pol_04_angIni = 0x7f0f00dd;
        public static final int funz_pol_04_funz = 0x7f0f00de;
        public static final int funz_pol_04_name = 0x7f0f00df;
        public static final int funz_pol_05_angFin = 0x7f0f00e0;
        public static final int funz_pol_05_angIni = 0x7f0f00e1;
        public static final int funz_pol_05_funz = 0x7f0f00e2;
        public static final int funz_pol_05_name = 0x7f0f00e3;
        public static final int funz_pol_06_angFin = 0x7f0f00e4;
        public static final int funz_pol_06_angIni = 0x7f0f00e5;
        public static final int funz_pol_06_funz = 0x7f0f00e6;
        public static final int funz_pol_06_name = 0x7f0f00e7;
        public static final int funz_pol_07_angFin = 0x7f0f00e8;
        public static final int funz_pol_07_angIni = 0x7f0f00e9;
        public static final int funz_pol_07_funz = 0x7f0f00ea;
        public static final int funz_pol_07_name = 0x7f0f00eb;
        public static final int funz_pol_08_angFin = 0x7f0f00ec;
        public static final int funz_pol_08_angIni = 0x7f0f00ed;
        public static final int funz_pol_08_funz = 0x7f0f00ee;
        public static final int funz_pol_08_name = 0x7f0f00ef;
        public static final int funz_pol_09_angFin = 0x7f0f00f0;
        public static final int funz_pol_09_angIni = 0x7f0f00f1;
        public static final int funz_pol_09_funz = 0x7f0f00f2;
        public static final int funz_pol_09_name = 0x7f0f00f3;
        public static final int funz_pol_10_angFin = 0x7f0f00f4;
        public static final int funz_pol_10_angIni = 0x7f0f00f5;
        public static final int funz_pol_10_funz = 0x7f0f00f6;
        public static final int funz_pol_10_name = 0x7f0f00f7;
        public static final int funz_pol_11_angFin = 0x7f0f00f8;
        public static final int funz_pol_11_angIni = 0x7f0f00f9;
        public static final int funz_pol_11_funz = 0x7f0f00fa;
        public static final int funz_pol_11_name = 0x7f0f00fb;
        public static final int hello_world = 0x7f0f00fc;
        public static final int linear = 0x7f0f0100;
        public static final int menu_00_item_00 = 0x7f0f012e;
        public static final int menu_00_item_01 = 0x7f0f012f;
        public static final int menu_00_item_02 = 0x7f0f0130;
        public static final int menu_00_item_03 = 0x7f0f0131;
        public static final int menu_00_item_04 = 0x7f0f0132;
        public static final int menu_00_item_05 = 0x7f0f0133;
        public static final int menu_00_item_06 = 0x7f0f0134;
        public static final int menu_00_item_07 = 0x7f0f0135;
        public static final int menu_00_item_08 = 0x7f0f0136;
        public static final int menu_00_item_09 = 0x7f0f0137;
        public static final int menu_00_item_10 = 0x7f0f0138;
        public static final int menu_00_item_11 = 0x7f0f0139;
        public static final int menu_00_item_12 = 0x7f0f013a;
        public static final int menu_00_item_13 = 0x7f0f013b;
        public static final int menu_00_item_14 = 0x7f0f013c;
        public static final int title_activity_graph = 0x7f0f0168;
        public static final int title_activity_settings = 0x7f0f0169;
        public static final int val_0 = 0x7f0f016a;
        public static final int val_1 = 0x7f0f016b;
        public static final int val_10 = 0x7f0f016c;
        public static final int val_2pi = 0x7f0f016d;

        private string() {}
    }

    public static final class style {
        public static final int AppTheme_Picker = 0x7f100008;
        public static final int Theme_CampiEl_00_0 = 0x7f1001ef;

        private style() {}
    }

    public static final class xml {
        public static final int backup_rules = 0x7f120000;
        public static final int data_extraction_rules = 0x7f120001;

        private xml() {}
    }
}
