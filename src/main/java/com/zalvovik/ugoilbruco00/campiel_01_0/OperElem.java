/*
 * Holds one step of a function's operation list: the operation code Oper, Res, and the operand
 * references. Each reference is a ListElem whose ok_el flag chooses between earlier step results
 * and parent objects. Copy builds new ListElem objects holding the same values.
 */
package com.zalvovik.ugoilbruco00.campiel_01_0;

import java.util.ArrayList;

class OperElem {
    ArrayList<ListElem> el;
    int Oper;   //  operation code
    int Res;

    OperElem(){
        el = new ArrayList<>();
    }

    OperElem Copy(){
        OperElem elem = new OperElem();
        int i;
        for (i = 0; i < this.el.size(); i++) {
            ListElem listElem = new ListElem();
            listElem.el = this.el.get(i).el;
            listElem.ok_el = this.el.get(i).ok_el;
            elem.el.add(listElem);
        }
        elem.Oper = this.Oper;
        elem.Res = this.Res;

        return elem;
    }
}
