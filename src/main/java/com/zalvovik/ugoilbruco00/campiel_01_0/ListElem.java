package com.zalvovik.ugoilbruco00.campiel_01_0;

/**
 * Both fields start cleared, the flag false and the value 0.
 */
class ListElem { //elemento della lista
    boolean ok_el = false; // controllo
    int el = 0; // valore dell'elemento
}
