/*
 * Builds an instructions page as HTML, one line of markup per array element, and stores it in a
 * static field so other code can read it without keeping the instance. The constructor is the only
 * code that writes the field. It reads every title, index entry and paragraph text from Android
 * string resources through the given Context, and places each one between fixed tags that use
 * inline CSS classes. Code that reads the field must construct the class at least once first. The
 * text matches the locale and resources of the Context passed at that moment.
 */
package com.zalvovik.ugoilbruco00.campiel_01_0;

import android.content.Context;

/**
 * Package-private class with no instance state, so an instance matters only because its
 * constructor fills the static field.
 */
class Instr {
    /**
     * Shared by every instance and by the class itself. It stays null until the first constructor
     * call, and each later call replaces the whole array with a newly built one, so a reference
     * taken earlier still points at the old lines. Element order is document order: the html, head
     * and style lines come first, then the title and author block, the navigation index, the
     * numbered sections and finally the closing tags.
     */
    static String[] stInstrXml;

    /**
     * Needs a non-null Context, since every resource lookup calls getString on it. A resource id
     * that does not exist fails at compile time through R. A resource that has no value for the
     * current configuration throws at run time, and then the field keeps its previous value,
     * because the assignment runs only after the whole array expression has been evaluated.
     */
    Instr(Context context) {
        // Builds the page in linked parts. The style block sets the look of each class: tit000 is
        // a centered green 24px title, tit001 a centered italic line, tit002 an 18px bold blue
        // heading used for two-digit ids such as cap-01, tit003 a 16px bold blue heading used for
        // four-digit ids such as cap-0201, tit004 the index entries, and par000 the justified body
        // paragraphs. Each index entry links to a fragment, and the heading that carries the same
        // id shows the same string. For example, href "#cap-0301" jumps to the heading with id
        // "cap-0301", which displays dial_instr_00_c0301 just as the index entry does. To add a
        // section, add a new li line in the index and a heading with the matching id and resource
        // in the body, each in its numbered position. Resource text is joined in without escaping,
        // so any markup characters in the strings reach the HTML as markup.
        stInstrXml = new String[]{
                "<html>",
                "<head>",

                "<title>Esempio di File XML con Stile</title>",

                "<style>",
                "body { font-family: Arial, sans-serif; background-color: #f0f0f0; }",
                ".tit000 { color: green; font-size: 24px; font-weight: bold; text-align: center; }",
                ".tit001 { color: black; font-size: 16px; font-weight: normal; font-style: italic; text-align: center; }",
                ".tit002 { color: blue; font-size: 18px; font-weight: bold; }",
                ".tit003 { color: blue; font-size: 16px; font-weight: bold; }",
                ".tit004 { color: blue; font-size: 14px; font-weight: normal; text-align: left; }",
                ".par000 { color: black; font-size: 15px; font-weight: normal; text-align: justify; }",
                "</style>",

                "</head>",
                "<body>",

                "<div>",
                "<h1 class=\"tit000\">" + context.getString(R.string.dial_instr_00_tit) + "</h1>",
                "<p class=\"par000\"> </p>",
                "<h1 class=\"tit001\">" + context.getString(R.string.dial_instr_00_aut) + "</h1>",
                "<p class=\"par000\"> </p>",

                "<nav>",
                "<h2>" + context.getString(R.string.dial_instr_00_ind) + "</h2>",
                "<ul>",
                "<li class=\"tit004\"><a href=\"#cap-01\">" + context.getString(R.string.dial_instr_00_c01) + "</a></li> <br/>",
                "<li class=\"tit004\"><a href=\"#cap-02\">" + context.getString(R.string.dial_instr_00_c02) + "</a></li> <br/>",
                "<li class=\"tit004\"><a href=\"#cap-0201\">" + context.getString(R.string.dial_instr_00_c0201) + "</a></li> <br/>",
                "<li class=\"tit004\"><a href=\"#cap-0202\">" + context.getString(R.string.dial_instr_00_c0202) + "</a></li> <br/>",
                "<li class=\"tit004\"><a href=\"#cap-0203\">" + context.getString(R.string.dial_instr_00_c0203) + "</a></li> <br/>",
                "<li class=\"tit004\"><a href=\"#cap-0204\">" + context.getString(R.string.dial_instr_00_c0204) + "</a></li> <br/>",
                "<li class=\"tit004\"><a href=\"#cap-0205\">" + context.getString(R.string.dial_instr_00_c0205) + "</a></li> <br/>",
                "<li class=\"tit004\"><a href=\"#cap-0206\">" + context.getString(R.string.dial_instr_00_c0206) + "</a></li> <br/>",
                "<li class=\"tit004\"><a href=\"#cap-03\">" + context.getString(R.string.dial_instr_00_c03) + "</a></li> <br/>",
                "<li class=\"tit004\"><a href=\"#cap-0301\">" + context.getString(R.string.dial_instr_00_c0301) + "</a></li> <br/>",
                "<li class=\"tit004\"><a href=\"#cap-0302\">" + context.getString(R.string.dial_instr_00_c0302) + "</a></li> <br/>",
                "<li class=\"tit004\"><a href=\"#cap-0303\">" + context.getString(R.string.dial_instr_00_c0303) + "</a></li> <br/>",
                "<li class=\"tit004\"><a href=\"#cap-0304\">" + context.getString(R.string.dial_instr_00_c0304) + "</a></li> <br/>",
                "<li class=\"tit004\"><a href=\"#cap-0305\">" + context.getString(R.string.dial_instr_00_c0305) + "</a></li> <br/>",
                "<li class=\"tit004\"><a href=\"#cap-0306\">" + context.getString(R.string.dial_instr_00_c0306) + "</a></li> <br/>",
                "<li class=\"tit004\"><a href=\"#cap-0307\">" + context.getString(R.string.dial_instr_00_c0307) + "</a></li> <br/>",
                "<li class=\"tit004\"><a href=\"#cap-0308\">" + context.getString(R.string.dial_instr_00_c0308) + "</a></li> <br/>",
                "<li class=\"tit004\"><a href=\"#cap-0309\">" + context.getString(R.string.dial_instr_00_c0309) + "</a></li> <br/>",
                "<li class=\"tit004\"><a href=\"#cap-0310\">" + context.getString(R.string.dial_instr_00_c0310) + "</a></li> <br/>",
                "<li class=\"tit004\"><a href=\"#cap-0311\">" + context.getString(R.string.dial_instr_00_c0311) + "</a></li> <br/>",
                "<li class=\"tit004\"><a href=\"#cap-0312\">" + context.getString(R.string.dial_instr_00_c0312) + "</a></li> <br/>",
                "<li class=\"tit004\"><a href=\"#cap-04\">" + context.getString(R.string.dial_instr_00_c04) + "</a></li> <br/>",
                "<li class=\"tit004\"><a href=\"#cap-0401\">" + context.getString(R.string.dial_instr_00_c0401) + "</a></li> <br/>",
                "<li class=\"tit004\"><a href=\"#cap-0402\">" + context.getString(R.string.dial_instr_00_c0402) + "</a></li> <br/>",
                "<li class=\"tit004\"><a href=\"#cap-0403\">" + context.getString(R.string.dial_instr_00_c0403) + "</a></li> <br/>",
                "</ul>",
                "</nav>",

                "<h1 class=\"tit002\" id=\"cap-01\">" + context.getString(R.string.dial_instr_00_c01) + "</h1 <br/>",
                "<p class=\"par000\">" + context.getString(R.string.dial_instr_00_p010001) + "</p>",
                "<p class=\"par000\">" + context.getString(R.string.dial_instr_00_p010002) + "</p>",
                "<p class=\"par000\">" + context.getString(R.string.dial_instr_00_p010003) + "</p>",
                "<p class=\"par000\">" + context.getString(R.string.dial_instr_00_p010004) + "</p>",
                "<p class=\"par000\">" + context.getString(R.string.dial_instr_00_p010005) + "</p>",
                "<p class=\"par000\">" + context.getString(R.string.dial_instr_00_p010006) + "</p>",
                "<p class=\"par000\">" + context.getString(R.string.dial_instr_00_p010007) + "</p>",
                "<p class=\"par000\">" + context.getString(R.string.dial_instr_00_p010008) + "</p>",
                "<p class=\"par000\">" + context.getString(R.string.dial_instr_00_p010009) + "</p>",
                "<p class=\"par000\">" + context.getString(R.string.dial_instr_00_p010010) + "</p>",
                "<p class=\"par000\">" + context.getString(R.string.dial_instr_00_p010011) + "</p>",
                "<p class=\"par000\">" + context.getString(R.string.dial_instr_00_p010012) + "</p>",
                "<p class=\"par000\">" + context.getString(R.string.dial_instr_00_p010013) + "</p>",
                "<p class=\"par000\">" + context.getString(R.string.dial_instr_00_p010014) + "</p>",
                "<p class=\"par000\">" + context.getString(R.string.dial_instr_00_p010015) + "</p>",
                "<p class=\"par000\">" + context.getString(R.string.dial_instr_00_p010016) + "</p>",
                "<p class=\"par000\">" + context.getString(R.string.dial_instr_00_p010017) + "</p>",
                "<p class=\"par000\">" + context.getString(R.string.dial_instr_00_p010018) + "</p>",
                "<p class=\"par000\">" + context.getString(R.string.dial_instr_00_p010019) + "</p>",
                "<p class=\"par000\">" + context.getString(R.string.dial_instr_00_p010020) + "</p>",
                "<p class=\"par000\">" + context.getString(R.string.dial_instr_00_p010021) + "</p>",
                "<p class=\"par000\">" + context.getString(R.string.dial_instr_00_p010022) + "</p>",
                "<p class=\"par000\">" + context.getString(R.string.dial_instr_00_p010023) + "</p>",
                "<p class=\"par000\">" + context.getString(R.string.dial_instr_00_p010024) + "</p>",
                "<p class=\"par000\">" + context.getString(R.string.dial_instr_00_p010025) + "</p>",




                "<h1 class=\"tit002\" id=\"cap-02\">" + context.getString(R.string.dial_instr_00_c02) + "</h1 <br/>",

                "<h1 class=\"tit003\" id=\"cap-0201\">" + context.getString(R.string.dial_instr_00_c0201) + "</h1 <br/>",
                "<p class=\"par000\">" + context.getString(R.string.dial_instr_00_p020101) + "</p>",
                "<p class=\"par000\">" + context.getString(R.string.dial_instr_00_p020102) + "</p>",
                "<p class=\"par000\">" + context.getString(R.string.dial_instr_00_p020103) + "</p>",
                "<p class=\"par000\">" + context.getString(R.string.dial_instr_00_p020104) + "</p>",
                "<p class=\"par000\">" + context.getString(R.string.dial_instr_00_p020105) + "</p>",
                "<p class=\"par000\">" + context.getString(R.string.dial_instr_00_p020106) + "</p>",
                "<p class=\"par000\">" + context.getString(R.string.dial_instr_00_p020107) + "</p>",
                "<p class=\"par000\">" + context.getString(R.string.dial_instr_00_p020108) + "</p>",
                "<p class=\"par000\">" + context.getString(R.string.dial_instr_00_p020109) + "</p>",
                "<p class=\"par000\">" + context.getString(R.string.dial_instr_00_p020110) + "</p>",
                "<h1 class=\"tit003\" id=\"cap-0202\">" + context.getString(R.string.dial_instr_00_c0202) + "</h1 <br/>",
                "<p class=\"par000\">" + context.getString(R.string.dial_instr_00_p020201) + "</p>",
                "<h1 class=\"tit003\" id=\"cap-0203\">" + context.getString(R.string.dial_instr_00_c0203) + "</h1 <br/>",
                "<p class=\"par000\">" + context.getString(R.string.dial_instr_00_p020301) + "</p>",
                "<p class=\"par000\">" + context.getString(R.string.dial_instr_00_p020302) + "</p>",
                "<p class=\"par000\">" + context.getString(R.string.dial_instr_00_p020303) + "</p>",
                "<h1 class=\"tit003\" id=\"cap-0204\">" + context.getString(R.string.dial_instr_00_c0204) + "</h1 <br/>",
                "<p class=\"par000\">" + context.getString(R.string.dial_instr_00_p020401) + "</p>",
                "<p class=\"par000\">" + context.getString(R.string.dial_instr_00_p020402) + "</p>",
                "<h1 class=\"tit003\" id=\"cap-0205\">" + context.getString(R.string.dial_instr_00_c0205) + "</h1 <br/>",
                "<p class=\"par000\">" + context.getString(R.string.dial_instr_00_p020501) + "</p>",
                "<p class=\"par000\">" + context.getString(R.string.dial_instr_00_p020502) + "</p>",
                "<p class=\"par000\">" + context.getString(R.string.dial_instr_00_p020503) + "</p>",
                "<h1 class=\"tit003\" id=\"cap-0206\">" + context.getString(R.string.dial_instr_00_c0206) + "</h1 <br/>",
                "<p class=\"par000\">" + context.getString(R.string.dial_instr_00_p020601) + "</p>",

                "<h1 class=\"tit002\" id=\"cap-03\">" + context.getString(R.string.dial_instr_00_c03) + "</h1 <br/>",

                "<h1 class=\"tit003\" id=\"cap-0301\">" + context.getString(R.string.dial_instr_00_c0301) + "</h1 <br/>",
                "<p class=\"par000\">" + context.getString(R.string.dial_instr_00_p030101) + "</p>",
                "<h1 class=\"tit003\" id=\"cap-0302\">" + context.getString(R.string.dial_instr_00_c0302) + "</h1 <br/>",
                "<p class=\"par000\">" + context.getString(R.string.dial_instr_00_p030201) + "</p>",
                "<p class=\"par000\">" + context.getString(R.string.dial_instr_00_p030202) + "</p>",
                "<h1 class=\"tit003\" id=\"cap-0303\">" + context.getString(R.string.dial_instr_00_c0303) + "</h1 <br/>",
                "<p class=\"par000\">" + context.getString(R.string.dial_instr_00_p030301) + "</p>",
                "<h1 class=\"tit003\" id=\"cap-0304\">" + context.getString(R.string.dial_instr_00_c0304) + "</h1 <br/>",
                "<p class=\"par000\">" + context.getString(R.string.dial_instr_00_p030401) + "</p>",
                "<h1 class=\"tit003\" id=\"cap-0305\">" + context.getString(R.string.dial_instr_00_c0305) + "</h1 <br/>",
                "<p class=\"par000\">" + context.getString(R.string.dial_instr_00_p030501) + "</p>",
                "<h1 class=\"tit003\" id=\"cap-0306\">" + context.getString(R.string.dial_instr_00_c0306) + "</h1 <br/>",
                "<p class=\"par000\">" + context.getString(R.string.dial_instr_00_p030601) + "</p>",
                "<h1 class=\"tit003\" id=\"cap-0307\">" + context.getString(R.string.dial_instr_00_c0307) + "</h1 <br/>",
                "<p class=\"par000\">" + context.getString(R.string.dial_instr_00_p030701) + "</p>",
                "<h1 class=\"tit003\" id=\"cap-0308\">" + context.getString(R.string.dial_instr_00_c0308) + "</h1 <br/>",
                "<p class=\"par000\">" + context.getString(R.string.dial_instr_00_p030801) + "</p>",
                "<p class=\"par000\">" + context.getString(R.string.dial_instr_00_p030802) + "</p>",
                "<p class=\"par000\">" + context.getString(R.string.dial_instr_00_p030803) + "</p>",
                "<h1 class=\"tit003\" id=\"cap-0309\">" + context.getString(R.string.dial_instr_00_c0309) + "</h1 <br/>",
                "<p class=\"par000\">" + context.getString(R.string.dial_instr_00_p030901) + "</p>",
                "<p class=\"par000\">" + context.getString(R.string.dial_instr_00_p030902) + "</p>",
                "<h1 class=\"tit003\" id=\"cap-0310\">" + context.getString(R.string.dial_instr_00_c0310) + "</h1 <br/>",
                "<p class=\"par000\">" + context.getString(R.string.dial_instr_00_p031001) + "</p>",
                "<p class=\"par000\">" + context.getString(R.string.dial_instr_00_p031002) + "</p>",
                "<p class=\"par000\">" + context.getString(R.string.dial_instr_00_p031003) + "</p>",
                "<h1 class=\"tit003\" id=\"cap-0311\">" + context.getString(R.string.dial_instr_00_c0311) + "</h1 <br/>",
                "<p class=\"par000\">" + context.getString(R.string.dial_instr_00_p031101) + "</p>",
                "<h1 class=\"tit003\" id=\"cap-0312\">" + context.getString(R.string.dial_instr_00_c0312) + "</h1 <br/>",
                "<p class=\"par000\">" + context.getString(R.string.dial_instr_00_p031201) + "</p>",
                "<p class=\"par000\">" + context.getString(R.string.dial_instr_00_p031202) + "</p>",
                "<p class=\"par000\">" + context.getString(R.string.dial_instr_00_p031203) + "</p>",
                "<p class=\"par000\">" + context.getString(R.string.dial_instr_00_p031204) + "</p>",
                "<p class=\"par000\">" + context.getString(R.string.dial_instr_00_p031205) + "</p>",
                "<p class=\"par000\">" + context.getString(R.string.dial_instr_00_p031206) + "</p>",
                "<p class=\"par000\">" + context.getString(R.string.dial_instr_00_p031207) + "</p>",
                "<p class=\"par000\">" + context.getString(R.string.dial_instr_00_p031208) + "</p>",
                "<p class=\"par000\">" + context.getString(R.string.dial_instr_00_p031209) + "</p>",
                "<p class=\"par000\">" + context.getString(R.string.dial_instr_00_p031210) + "</p>",
                "<p class=\"par000\">" + context.getString(R.string.dial_instr_00_p031211) + "</p>",
                "<p class=\"par000\">" + context.getString(R.string.dial_instr_00_p031212) + "</p>",
                "<p class=\"par000\">" + context.getString(R.string.dial_instr_00_p031213) + "</p>",
                "<p class=\"par000\">" + context.getString(R.string.dial_instr_00_p031214) + "</p>",
                "<p class=\"par000\">" + context.getString(R.string.dial_instr_00_p031215) + "</p>",
                "<p class=\"par000\">" + context.getString(R.string.dial_instr_00_p031216) + "</p>",
                "<p class=\"par000\">" + context.getString(R.string.dial_instr_00_p031217) + "</p>",
                "<p class=\"par000\">" + context.getString(R.string.dial_instr_00_p031218) + "</p>",


                "<h1 class=\"tit002\" id=\"cap-04\">" + context.getString(R.string.dial_instr_00_c04) + "</h1 <br/>",

                "<h1 class=\"tit003\" id=\"cap-0401\">" + context.getString(R.string.dial_instr_00_c0401) + "</h1 <br/>",
                "<p class=\"par000\">" + context.getString(R.string.dial_instr_00_p040101) + "</p>",
                "<p class=\"par000\">" + context.getString(R.string.dial_instr_00_p040102) + "</p>",
                "<h1 class=\"tit003\" id=\"cap-0402\">" + context.getString(R.string.dial_instr_00_c0402) + "</h1 <br/>",
                "<p class=\"par000\">" + context.getString(R.string.dial_instr_00_p040201) + "</p>",
                "<h1 class=\"tit003\" id=\"cap-0403\">" + context.getString(R.string.dial_instr_00_c0403) + "</h1 <br/>",
                "<p class=\"par000\">" + context.getString(R.string.dial_instr_00_p040301) + "</p>",
                "<h1 class=\"tit003\" id=\"cap-0402\">" + context.getString(R.string.dial_instr_00_data) + "</h1 <br/>",


                "</div>",

                "</body>",

                "</html>",
        };
    }
}
