package com.zalvovik.ugoilbruco00.campiel_01_0;

import java.util.ArrayList;
import java.util.Locale;

class TradMathExpr
// Traduce un'espressione matematica da stringa
// in un oggetto dell'array di oggetti matematici.
// La stringa viene suddivisa in espressioni separate da ";"
// e ogni espressione viene convertita in una lista di codici.
// Ci potrebbero essere riferimenti ad un oggetto già
// definito con il nome contenuto nella stringa
{
    /**
     * Created on the first call to Prima_Conv; its arrObj list is the one table that every
     * conversion reads and grows.
     */
    ObjMath objM;
    TradMathExpr()
    {
        objM = null;
    };
    
    /**
     * Returns {40, index} when the text, or a lone operand, is already in the table, and {error
     * code, 0} on failure. Otherwise the index is that of the object made for the last expression.
     */
    int[] Prima_Conv(String Exp, boolean perm)
    // Prima_Conv rileva l'esistenza di oggetti contenenti espressioni
    // ritorna un array di due int
    // il primo int ritorna il codice di errore
    // il secondo int ritorna l'indice dell'oggetto nell'array che rappresenta i dati matematici
    {
        int k;
        int er;
        int kP;
        int Inizio;  // inizio dell'espressione corrente in Exp
        int parA, parAC;
        StringBuilder sb;
        if(objM == null)
        {
            objM = new ObjMath();
            objM.arrObj = new ArrayList<ObjMath>();
        };
        // The seed entries are added only once and are all permanent, so the trimming below never
        // removes them.
        if(objM.arrObj.size() == 0)
        {
            // gli elementi della tabella sono
            // la stringa con il nome dell'oggetto
            // il tipo dell'oggetto: 0 nullo, 1 numero
            // la funzione: nel caso di stringa relativa ad un numero sarà null
            // la parte reale e la parte immaginaria del numero
            objM.arrObj.add(new ObjMath("null", Cost.typ_Indef, null,   0.0, 0.0, true, null, objM));
            objM.arrObj.add(new ObjMath(   "0", Cost.typ_Cost,  null,  0.0, 0.0, true, null, objM));
            objM.arrObj.add(new ObjMath(   "1", Cost.typ_Cost,  null,  1.0, 0.0, true, null, objM));
            objM.arrObj.add(new ObjMath(   "2", Cost.typ_Cost,  null,  2.0, 0.0, true, null, objM));
            objM.arrObj.add(new ObjMath(  "10", Cost.typ_Cost,  null, 10.0, 0.0, true, null, objM));
            objM.arrObj.add(new ObjMath(   "i", Cost.typ_Cost,  null, 0.0, 1.0, true, null, objM));
            objM.arrObj.add(new ObjMath(  "pi", Cost.typ_Cost,  null, Cost.cost_Pi, 0.0, true, null, objM));
            objM.arrObj.add(new ObjMath(   "e", Cost.typ_Cost,  null, Cost.cost_e, 0.0, true, null, objM));
            objM.arrObj.add(new ObjMath("\u221e", Cost.typ_Cost,  null, 0.0, 0.0, true, null, objM));
        };
        // A permanent conversion first drops the non-permanent entries at the end of the table, so
        // they cannot be matched again. With perm false, such entries pile up.
        if(perm == true)
        {
            // toglie da arrObj gli ultimi elementi non permanenti
            while(objM.arrObj.size() > 0)
            {
                if(objM.arrObj.get(objM.arrObj.size() - 1).perm == true)
                    break;
                objM.arrObj.remove(objM.arrObj.size() - 1);
            };
        };
        // toglie gli spazi
        sb = new StringBuilder();
        // Only characters equal to Cost.Ascii_spazio are dropped; any other blank stays in the
        // text.
        for(k = 0; k < Exp.length(); k++)
        {
            if(Exp.charAt(k) == Cost.Ascii_spazio)
                continue;
            sb.append(Exp.charAt(k));
        };
        Exp = sb.toString();
        // The match is on the text after spaces are removed, so "a + b" finds an object named
        // "a+b".
        for(k = 0; k < objM.arrObj.size(); k++)
        {
            if(Exp.compareTo(objM.arrObj.get(k).name) == 0)
            {
                er = Cost.err_ObjMath_exist;
                return(new int []{er, k});
            };
        };
        er = Cost.no_err;
        kP = 0;
        Inizio = 0;
        // kP tracks bracket depth so that a ";" inside brackets does not split, and the last
        // character always closes the current expression. For example, "f(a;b);c" gives "f(a;b)"
        // and "c".
        for(k = 0; k < Exp.length(); k++)
        {
            if( Exp.charAt(k) == Cost.Ascii_parap)
                kP++;
            if( Exp.charAt(k) == Cost.Ascii_parch)
                kP--;
            if( ((Exp.charAt(k) == Cost.Ascii_semicolon) && (kP == 0)) || (k == (Exp.length() - 1)) )
            {
                // Toglie le parentesi che racchiudono tutta l'espressione
                String Exp2;
                // A closing ";" is left out of the expression; a final character that is not ";"
                // is kept.
                if(Exp.charAt(k) == Cost.Ascii_semicolon)
                    Exp2 = Exp.substring(Inizio, k); // stringa contenente l'espressione
                else
                    Exp2 = Exp.substring(Inizio, k + 1); // stringa contenente l'espressione
                // Strips brackets that wrap the whole expression, repeatedly: "((a+b))" becomes
                // "a+b". "(a)+(b)" stays as it is because its first bracket closes before the end.
                while(true)
                {
                    // Two characters or fewer are left alone, so "()" is never reduced to an empty
                    // string.
                    if(Exp2.length() <= 2)
                         break;
                    if( (Exp2.charAt(0) != Cost.Ascii_parap) ||
                        (Exp2.charAt(Exp2.length() - 1) != Cost.Ascii_parch) )
                        break;
                    // parA counts the leading "(" already seen; the scan stops as soon as that
                    // bracket is closed inside the text.
                    parA = 1; parAC = 0;
                    for(int j = 1; j < Exp2.length() - 1; j++)
                    {
                        if(Exp2.charAt(j) == Cost.Ascii_parap)
                            parA++;
                        if(Exp2.charAt(j) == Cost.Ascii_parch)
                            parAC++;
                        if( parAC == parA)
                            break;
                    };
                    // la prima parentesi si chiude solo con l'ultima
                    if( parA - parAC == 1)
                    {
                        Exp2 = Exp2.substring(1, Exp2.length() - 1);
                    } else
                        break;
                };
                cl_Expression c_E;
                c_E = new cl_Expression();
                // Seconda_Conv adds new numbers and names straight into objM.arrObj, and they stay
                // there even when it reports an error.
                er = Seconda_Conv(Exp2, objM.arrObj, c_E.a, perm);
                // A code list holding just one operand makes no function; the operand's table
                // index is returned with code 40.
                if( (c_E.a.size() == 1) && (c_E.a.get(0) < 0) )
                {
                    er = Cost.err_ObjMath_exist;
                    return(new int[]{er, -(c_E.a.get(0))});
                };
                // Only codes 0 and 1000 go on to build an object. Any other code stops the whole
                // text, and objects already made for earlier expressions stay in the table.
                if((er == Cost.no_err) || (er == Cost.is_Equation))
                {
                    // crea l'oggetto matematico di tipo funzione
                    Boolean OK_Crea_Oper;
                    OK_Crea_Oper = c_E.Create_Oper_El();
                    if(OK_Crea_Oper == false)
                    {
                        er = Cost.err_TradExpr01;
                        return(new int[]{er, 0});
                    };
                    // The function keeps c_E itself, not a copy.
                    cl_Fun F; F = new cl_Fun(c_E);
                    int ot; ot = Cost.typ_Fun;
                    if(er == Cost.is_Equation) ot = Cost.typ_Equ;  // ot Oggetto Tipo
                    // aggiunge l'oggetto e passa all'espressione successiva
                    objM.arrObj.add(new ObjMath(Exp2, ot, F, 0.0, 0.0, perm, null, objM));
                    Inizio = k + 1;
                } else
                {
                    Cost.st_Msg = Cost.st_Msg + "Prima_Conv - Errore!<br>";
                    return(new int[]{er, 0});
                };
            };
        };
        return(new int[]{er, objM.arrObj.size() - 1});
    };

    /**
     * Operands go into elA as minus their index in aO, operators as codes 1 to 11. Returns 0 when
     * the list passes every check and 32 on a syntax error.
     */
    int Seconda_Conv(String espr, ArrayList<ObjMath> aO, ArrayList<Integer> elA, boolean perm)
    // E' chiamata anche dalla funzione Prima_Conv che chiama Seconda_Conv con una stringa di funzione
    // e quindi l'ArrayList aO contiene anche riferimenti a funzioni definite
    // aO è l'array di elementi rappresentanti operatori, operandi ecc. numeri, funzioni già definite
    // elA è l'ArrayList dei codici dell'espressione
    // se espr è il nome di un oggetto già definito ritorna 40 e
    // la posizione dell'oggetto è -il valore dentro elA.get(0)
    {
        int er, i, k, model, op, kP;
        char x;
        StringBuilder sb;
        Locale loc;
        // Used only to upper-case names before matching them against Cost.cost_stFu.
        loc = new Locale("ITALIAN");
        for(i = 0; i< aO.size(); i++)
            if(espr.compareTo(aO.get(i).name) == 0)
            {
                elA.add(-i);
                return(Cost.err_ObjMath_exist);
            };
        k = 0;
        while(k < espr.length())
        {
            x = espr.charAt(k); // preleva il carattere k-esimo
            model = 0;   // model è il modo di lettura
            // A number may start with a digit, "," or "."; "e", "E", "p", "P", and a sign right
            // after "e" or "E", only continue it. So "2e-3" is read as one literal.
            if( (x >= Cost.Ascii_0 && x <= Cost.Ascii_9) || (x == Cost.Ascii_virg) || (x == Cost.Ascii_punto) )
               // x è un carattere corrispondente ad un numero
            {
                // legge il numero carattere per carattere,
                // lo aggiunge ad aO se non c'è ancora
                // e inserisce in elA la sua posizione con segno negativo
                sb = new StringBuilder();
                sb.append(x);
                k++;
                if(k < espr.length())
                    x = espr.charAt(k);
                else
                    x = 0;
                model = 1;
                while( k < espr.length() && model == 1 )
                {
                    // il numero continua con:
                    // 0 1 2 3 4 5 6 7 8 9 p P , . e E
                    // e con - + dopo e oppure E
                    boolean ok_acc; ok_acc = false;
                    if( (x >= Cost.Ascii_0 && x <= Cost.Ascii_9) ) ok_acc = true;
                    if( (x == Cost.Ascii_p) || (x == Cost.Ascii_P)) ok_acc = true;
                    if( (x == Cost.Ascii_virg) || (x == Cost.Ascii_punto) ) ok_acc = true;
                    if( (x == Cost.Ascii_E) || (x == Cost.Ascii_e)) ok_acc = true;
                    if( (k > 0) &&
                        ((x == Cost.Ascii_piu) || (x == Cost.Ascii_meno)) &&
                        ((espr.charAt(k - 1) == Cost.Ascii_E) || (espr.charAt(k - 1) == Cost.Ascii_e))
                      )
                        ok_acc = true;
                    if(ok_acc)
                    {
                        sb.append(x);
                        k++;
                        if(k < espr.length())
                            x = espr.charAt(k);
                        else
                            x = 0;
                    } else
                        model = 0;
                };
                // A literal ending in "," or "." is rejected before parsing, e.g. "3." or a lone
                // ".".
                if( sb.charAt(sb.length() - 1) == Cost.Ascii_virg || sb.charAt(sb.length() - 1) == Cost.Ascii_punto)
                {
                    er = Cost.err_TradExpr01;
                    return(er);
                };
                // Entries are matched by text, not by value: "2" reuses the seeded entry while
                // "2.0" adds a new one.
                for(i = 0; i < aO.size(); i++)
                {
                    // Controlla se il numero è già nell'elenco
                    if(sb.toString().compareTo(aO.get(i).name) == 0)
                    {
                        break;
                    };
                };
                // i == aO.size() richiede l'aggiunta di un elemento
                if( i == aO.size())
                {
                    double d;
                    try
                    {
                        // Any literal that parseDouble refuses, such as "2e", gives 32.
                        d = Double.parseDouble(sb.toString());
                    } catch (NumberFormatException e)
                    {
                        e.printStackTrace();
                        er = Cost.err_TradExpr01;
                        return(er);
                    };
                    // d è la parte reale del numero convertito
                    aO.add(new ObjMath(sb.toString(), Cost.typ_Cost, null, d, 0.0, perm, null, objM));
                };
                // i is the entry's index, whether it was found or just added at the end.
                elA.add(-i);
            };
            // After a number, x already holds the next character, so the operator and name checks
            // below handle it without moving k first.
            op = 0; // op è l'operatore rilevato: op = 1 è "(" parentesi aperta ecc. ecc.
            if(x == Cost.Ascii_parap) op = Cost.cost_Parap;
            if(x == Cost.Ascii_parch) op = Cost.cost_Parch;
            if(x == Cost.Ascii_per  ) op = Cost.cost_Per;
            if(x == Cost.Ascii_piu )  op = Cost.cost_Piu;
            if(x == Cost.Ascii_meno ) op = Cost.cost_Meno;
            if(x == Cost.Ascii_div )  op = Cost.cost_Div;
            if(x == Cost.Ascii_esp )   op = Cost.cost_Elev;
            if(x == Cost.Ascii_equal )  op = Cost.cost_Equal;
            if(x == Cost.Ascii_colon )  op = Cost.cost_Colon;
            if(x == Cost.Ascii_semicolon )  op = Cost.cost_Semicolon;
            if(x == Cost.Ascii_puntoesclam )  op = Cost.cost_Fattoriale;

            if(op != 0)
            {
               elA.add(op);
               k++;
               continue;
            };
            // A name starts with a letter, a Greek letter or the infinity sign and may go on with
            // digits, so "x2" is one name.
            if(     (x >= Cost.Ascii_A && x <= Cost.Ascii_Z) ||
                (x >= Cost.Ascii_a && x <= Cost.Ascii_z) ||
                (x >= Cost.Unicode_greco_a && x <= Cost.Unicode_greco_z) ||
                (x == Cost.Unicode_infinito)
                   )
                // Se il carattere preso in considerazione è una lettera
                // legge un nome
            {
                sb = new StringBuilder();
                while( (x >= Cost.Ascii_A && x <= Cost.Ascii_Z) ||
                       (x >= Cost.Ascii_a && x <= Cost.Ascii_z) ||
                       (x >= Cost.Unicode_greco_a && x <= Cost.Unicode_greco_z) ||
                       (x >= Cost.Ascii_0 && x <= Cost.Ascii_9) ||
                       (x == Cost.Unicode_infinito)
                        )
                {
                    sb.append(x);
                    k++;
                    if(k < espr.length())
                        x = espr.charAt(k);
                    else
                        x = 0;
                };
                // These symbol checks come first; the table lookup below overrides model if the
                // upper-cased name is also in Cost.cost_stFu.
                if(sb.toString().compareTo("\u03c0") == 0)
                    model = Cost.cost_intFu[1];  // pi greco
                if(sb.toString().compareTo("\u221e") == 0)
                    model = Cost.cost_intFu[52];  // infinito
                String sbs; sbs = sb.toString();
                sbs = sbs.toUpperCase(loc);
                for(i = 0; i < Cost.n_stFu; i++)
                    if(sbs.compareTo(Cost.cost_stFu[i]) == 0)
                    {
                        model = Cost.cost_intFu[i]; // codice della funzione trovata
                        break;
                    };
                // model è zero se il nome non corrisponde ad una funzione
                if(model == 0)
                {
                    // aggiunge il nome ad aO se non c'è ancora
                    // e inserisce in elA la sua posizione con segno negativo
                    for(i = 0; i < aO.size(); i++)
                        if(sb.toString().compareTo(aO.get(i).name) == 0)
                            break;
                    // An unknown name becomes a type 2 entry with value 0, added once and then
                    // reused by its text.
                    if(i == aO.size())
                    {
                        aO.add(new ObjMath(sb.toString(),  Cost.typ_Var, null, 0.0, 0.0, perm, null, objM));
                    };
                    elA.add(-i);
                } else  // model <> 0
                {
                    // model è il codice della funzione trovata
                    elA.add( model );
                };
            } else if(model == 0)
                // Any other character, such as a tab or "_", starts no token, so k would never
                // move past it; model is 1 only after a number that ran to the end of the text.
                return(Cost.err_TradExpr01);
        };
        // An empty text, as before a leading ";" or between two, holds no expression.
        if(elA.size() == 0)
            return(Cost.err_TradExpr01);
        // Controlla che il primo elemento non sia un operatore binario, ")" o "="
        if( elA.get(0) == Cost.cost_Per)   // per
            return(Cost.err_TradExpr01);
        if( elA.get(0) == Cost.cost_Div)   // /
            return(Cost.err_TradExpr01);
        if( elA.get(0) == Cost.cost_Elev)   // ^
            return(Cost.err_TradExpr01);
        if( elA.get(0) == Cost.cost_Parch)    // )
            return(Cost.err_TradExpr01);
        if( elA.get(0) == Cost.cost_Equal)    // =
            return(Cost.err_TradExpr01);
        // Controlla che ad un dato segue l'operatore giusto
        for(i = 0; i < elA.size() - 1; i++)
        {
            // Among the pairs rejected below are "2*-3" (operator then "-"), "2(3)" and "2x"
            // (operand then "(" or another operand), and "(*".
            kP = elA.get(i);
            if( ((kP == Cost.cost_Parap) ||
                 (kP == Cost.cost_Equal))
                    &&
               ((elA.get(i + 1) == Cost.cost_Per) ||
                (elA.get(i + 1) == Cost.cost_Div) ||
                (elA.get(i + 1) == Cost.cost_Elev) ||
                (elA.get(i + 1) == Cost.cost_Parch) ||
                (elA.get(i + 1) == Cost.cost_Equal)
                )
               )
            {
                // ad una apertura parentesi non segue
                // una chiusura parentesi
                // o un operatore
                // anche con =
                return(Cost.err_TradExpr01);
            }
            if(     ((kP < 0) || (kP == Cost.cost_Parch))
                        &&
                    ((elA.get(i + 1) == Cost.cost_Parap) ||
                     (elA.get(i + 1) <  0) ||
                     (elA.get(i + 1) >= Cost.cost_Fun_MonoPar)
                    )
                )
                return(Cost.err_TradExpr01);
            if( ((kP == Cost.cost_Per) || (kP == Cost.cost_Div) || (kP == Cost.cost_Elev) || (kP == Cost.cost_Piu) || (kP == Cost.cost_Meno))
                    &&
                ((elA.get(i + 1) == Cost.cost_Parch) ||
                (elA.get(i + 1) == Cost.cost_Per) ||
                (elA.get(i + 1) == Cost.cost_Div) ||
                (elA.get(i + 1) == Cost.cost_Elev) ||
                (elA.get(i + 1) == Cost.cost_Piu) ||
                (elA.get(i + 1) == Cost.cost_Meno) ||
                (elA.get(i + 1) == Cost.cost_Equal))
                         )
                return(Cost.err_TradExpr01);
            // un codice >= 100 deve essere seguito da una parentesi aperta
            if(kP >= Cost.cost_Fun_MonoPar)
                if(elA.get(i + 1) != Cost.cost_Parap) return(Cost.err_TradExpr01);
        };
        // Controlla che ogni apertura abbia una chiusura
        kP = 0;
        // Depth must never drop below zero, so ")a(" fails even though it has as many openings as
        // closings.
        for(i = 0; i< elA.size(); i++)
        {
            if(elA.get(i) == Cost.cost_Parap)
                kP++;
            if(elA.get(i) == Cost.cost_Parch)
                kP--;
            if(kP < 0)
                return(Cost.err_TradExpr01);
        };
        if(kP != 0)
            return(Cost.err_TradExpr01);
        // Controlla che il primo elemento sia accettabile
        if( (elA.get(0) > 0) &&
            (elA.get(0) != Cost.cost_Parap) &&
            (elA.get(0) != Cost.cost_Piu) &&
            (elA.get(0) != Cost.cost_Meno) &&
            (elA.get(0) < Cost.cost_Fun_MonoPar)
          )
            return(Cost.err_TradExpr01);
        // Controlla che l'ultimo elemento sia accettabile
        if( (elA.get(elA.size() - 1) > 0) &&
            (elA.get(elA.size() - 1) != Cost.cost_Parch) &&
            (elA.get(elA.size() - 1) != Cost.cost_Fattoriale)
          )
            return(Cost.err_TradExpr01);

        // semplifica finché la lista non cambia più
        boolean ancora; ancora = true;
        // Repeats the four simplifications until a whole pass leaves the list size unchanged; a
        // pass that rewrites codes without shortening the list ends the loop.
        i = elA.size();
        while(ancora)
        {
            elA = cl_Expression.Elim_Par(elA, aO);
            elA = cl_Expression.Elim_Meno(elA, aO);
            elA = cl_Expression.Elim_Meno2(elA);
            elA = cl_Expression.Elim_Piu(elA);
            if(elA.size() == i)
                ancora = false;
            else
                i = elA.size();
        };
        return(0);
    };

};
