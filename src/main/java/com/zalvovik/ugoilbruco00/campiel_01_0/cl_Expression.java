/*
 * Turns an integer-coded expression into an ordered list of operations, and simplifies such lists.
 * Negative values are operands and non-negative ones are operator or parenthesis codes; in the
 * static passes a negated operand indexes the ObjMath list. Create_Oper_El passes a, wrapped in
 * ListElem objects, to Formaz_Oper. That method reduces groups, functions, postfix, power, 3 and
 * 6, 4 and 5, then 9 and 10 splits, adding one OperElem to oper per reduction. Elim_Par,
 * Elim_Meno, Elim_Meno2 and Elim_Piu leave instance state alone: they mark tokens for deletion and
 * keep the survivors in a new list.
 */
package com.zalvovik.ugoilbruco00.campiel_01_0;

import java.util.ArrayList;

/**
 * Instance state is the token list a and the operation list oper that Formaz_Oper appends to; the
 * static methods work only on the lists passed to them.
 */
class cl_Expression {

    /**
     * Input tokens for Create_Oper_El: a negative value is an operand, a non-negative value an
     * operator or parenthesis code.
     */
    ArrayList<Integer> a = new ArrayList();
    /**
     * Operations in evaluation order; each entry's Res is the previous entry's Res plus one,
     * starting at 1, so a token -n with ok_el true refers to the entry whose Res is n.
     */
    ArrayList<OperElem> oper;

    /**
     * Starts with an empty a and an empty oper; Copy relies on both lists existing.
     */
    cl_Expression ()
    {
        oper = new ArrayList<OperElem>();
    }

    /**
     * Keeps the given lists themselves, so changes made through the caller's references show up
     * here, and the reverse.
     */
    cl_Expression(String name_, ArrayList<Integer> a_, ArrayList<OperElem> oper_)
    {
        a = a_;
        oper = oper_;

    }

    /**
     * The copy gets its own a list holding the same Integer values and a fresh oper list filled
     * with each OperElem's own Copy, so adding or removing entries in either object leaves the
     * other untouched.
     */
    cl_Expression Copy()
    {
        cl_Expression Res_E = new cl_Expression();

        Res_E.a.addAll(a);

        for (int i = 0; i< oper.size(); i++)
            Res_E.oper.add(oper.get(i).Copy());

        return Res_E;
    }

    /**
     * Reduces a flat token list to OperElem entries appended to oper, changing Exp_Input in place.
     * Each reduction writes -Res with ok_el true where its operands stood. Returns the final
     * result token, the operands on both sides of a 9 or 10 split, or an empty list when the
     * expression is malformed. Example: x 4 y 3 z gives Res 1 = y 3 z, then Res 2 = x 4 (-1), and
     * returns [-2].
     */
    ArrayList<ListElem> Formaz_Oper(ArrayList<ListElem> Exp_Input)
    {

        // Stays empty on every early return, which is how failure reaches the caller.
        ArrayList<ListElem> Res = new ArrayList();

        // resolve the parenthesised sub-expressions recursively
        int i = 0;
        while (i < Exp_Input.size())
        {
            if (Exp_Input.get(i).el == Cost.cost_Parap)
            {


                ArrayList<ListElem> Sub_Exp = new ArrayList();
                int j = i + 1;
                // Counts open parentheses; it reaches zero at the ')' matching the '(' at i.
                int contpar = 1;
                while (contpar > 0 && j < Exp_Input.size())
                {
                    if (Exp_Input.get(j).el == Cost.cost_Parap)
                        contpar++;

                    if (Exp_Input.get(j).el == Cost.cost_Parch)
                        contpar--;


                    // The matching ')' is not copied and j is not advanced past it, so j ends on
                    // that ')'.
                    if (contpar > 0)
                    {
                        ListElem El_S = new ListElem();

                        // Copied rather than shared because the elements from i onward are
                        // overwritten below.
                        El_S.el = Exp_Input.get(j).el;
                        El_S.ok_el = Exp_Input.get(j).ok_el;

                        Sub_Exp.add(El_S);
                        j++;
                    }

                }
                // A '(' without a matching ')' fails the whole expression.
                if (contpar != 0)
                {
                    return Res;
                }


                // The recursive call appends to the same oper, so operations inside the group get
                // lower Res numbers than the ones that later use their results.
                ArrayList<ListElem> Sub_Res = Formaz_Oper(Sub_Exp);

                // Covers a failing inner expression and also an empty group "( )", whose empty
                // Sub_Exp yields an empty result.
                if (Sub_Res.size() == 0)
                {
                    return Sub_Res;
                }

                // Writes the group's result tokens over the positions starting at the '('; there
                // is more than one only when a 9 or 10 split was inside, so "f ( x 10 y )" becomes
                // "f x y".
                for (int k = 0; k < Sub_Res.size(); k++)
                {
                    ListElem Par_Temp = Exp_Input.get(i);
                    Par_Temp.el = Sub_Res.get(k).el;
                    Par_Temp.ok_el = Sub_Res.get(k).ok_el;
                    Exp_Input.set(i, Par_Temp);
                    i++;
                }

                // Removes j - i + 1 elements at i, the rest of the group through its ')'. For "( a
                // 3 b )" at 0 to 4, one result lands at 0, i becomes 1, and four removals leave
                // just that result.
                for (int k = i; k <= j; k++)
                {
                    Exp_Input.remove(i);
                }

                // Skips the i++ below: i already points past the inserted results, which are
                // operands and need no further scan here.
                continue;

            }
            i++;
        }


        // functions: operator codes from 100 up, followed by their arguments
        for (i = 0; i < Exp_Input.size(); i++)
        {

            // Groups are resolved by now, so a function's argument list has become plain operand
            // tokens.
            if (Exp_Input.get(i).el >= Cost.cost_Fun_MonoPar)
            {

                // A function as the last token has no arguments and fails.
                if (i == Exp_Input.size() - 1)
                {
                    return Res;
                }

                OperElem New_OperElem = new OperElem();

                New_OperElem.el = new ArrayList();

                int j = i + 1;

                // Every consecutive operand after the function becomes an argument, stored negated
                // back to its non-negative value; if an operator follows directly, the argument
                // list stays empty.
                for (int k = j; k < Exp_Input.size() && Exp_Input.get(k).el < 0; k++)
                {

                    ListElem New_El = new ListElem();

                    New_El.el = -Exp_Input.get(k).el;
                    New_El.ok_el = Exp_Input.get(k).ok_el;

                    New_OperElem.el.add(New_El);
                }

                New_OperElem.Oper =  Exp_Input.get(i).el;


                // Numbers results consecutively across the whole oper list, including entries from
                // recursive calls and from earlier calls on this object.
                if (oper.size() == 0)
                    New_OperElem.Res = 1;
                else
                    New_OperElem.Res = oper.get(oper.size() - 1).Res + 1;

                oper.add(New_OperElem);


                // The function token is reused as the slot for its result; ok_el true marks it as
                // a result reference rather than an input operand.
                ListElem New_El = Exp_Input.get(i);
                New_El.el = -New_OperElem.Res;
                New_El.ok_el = true;
                Exp_Input.set(i, New_El);

                // Each removal shifts the next argument into position j, so j itself never moves.
                while (j < Exp_Input.size() &&  Exp_Input.get(j).el < 0)
                {
                    Exp_Input.remove(j);
                }
            }

        }


        // postfix operator applied to the preceding operand
        for (i = 0; i < Exp_Input.size(); i++)
        {
            if (Exp_Input.get(i).el == Cost.cost_Fattoriale)
            {

                // The postfix operator needs an operand directly to its left, else the expression
                // fails.
                if (i == 0)
                {
                    return Res;
                }
                if (Exp_Input.get(i - 1).el >= 0)
                {
                    return Res;
                }

                OperElem New_OperElem = new OperElem();
                New_OperElem.el = new ArrayList();

                ListElem New_El = new ListElem();

                New_OperElem.el.add(New_El);

                New_OperElem.el.get(0).el = -Exp_Input.get(i - 1).el;
                New_OperElem.el.get(0).ok_el = Exp_Input.get(i - 1).ok_el;

                New_OperElem.Oper =  Exp_Input.get(i).el;


                if (oper.size() == 0)
                    New_OperElem.Res = 1;
                else
                    New_OperElem.Res = oper.get(oper.size() - 1).Res + 1;


                oper.add(New_OperElem);


                // The operand's slot takes the result and the operator token is removed.
                ListElem Par_Temp = Exp_Input.get(i - 1);
                Par_Temp.el = -New_OperElem.Res;
                Par_Temp.ok_el = true;
                Exp_Input.set(i - 1, Par_Temp);

                Exp_Input.remove(i);

                // Steps back so the loop's i++ returns to index i, which now holds the token after
                // the removed operator; "x 11 11" thus gives Res 1 = x 11 and Res 2 applying 11 to
                // Res 1.
                i--;


            }

        }


        // powers, evaluated from right to left
        i = Exp_Input.size() - 1;
        // Scanning from the right groups chained powers to the right: "a 7 b 7 c" first reduces b
        // 7 c to Res 1, then a 7 (-1) to Res 2.
        while (i >= 0)
        {
            if (Exp_Input.get(i).el == Cost.cost_Elev)
            {

                // A power needs operands on both sides; a missing or non-operand neighbour fails
                // the expression.
                if (i == 0 || i == Exp_Input.size() - 1)
                {
                    return Res;
                }

                if (Exp_Input.get(i - 1).el >= 0 || Exp_Input.get(i + 1).el >= 0)
                {
                    return Res;
                }

                OperElem New_OperElem = new OperElem();
                New_OperElem.el = new ArrayList();

                ListElem New_El_SX = new ListElem();

                New_OperElem.el.add(New_El_SX);

                New_OperElem.el.get(0).el = -Exp_Input.get(i - 1).el;
                New_OperElem.el.get(0).ok_el = Exp_Input.get(i - 1).ok_el;

                ListElem New_El_DX = new ListElem();

                New_OperElem.el.add(New_El_DX);

                New_OperElem.el.get(1).el = -Exp_Input.get(i + 1).el;
                New_OperElem.el.get(1).ok_el = Exp_Input.get(i + 1).ok_el;

                New_OperElem.Oper =  Exp_Input.get(i).el;


                if (oper.size() == 0)
                    New_OperElem.Res = 1;
                else
                    New_OperElem.Res = oper.get(oper.size() - 1).Res + 1;


                oper.add(New_OperElem);

                ListElem Par_Temp = Exp_Input.get(i - 1);
                Par_Temp.el = -New_OperElem.Res;
                Par_Temp.ok_el = true;
                Exp_Input.set(i - 1, Par_Temp);


                // The first removal drops the operator, which shifts the right operand into index
                // i for the second.
                Exp_Input.remove(i);
                Exp_Input.remove(i);

                // Restarts from the end because the list is now two shorter and positions after i
                // - 1 have moved.
                i = Exp_Input.size() - 1;
                continue;
            }
            i--;
        }


        // binary operators 3 and 6, from left to right
        i = 0;
        // Left to right, so "a 3 b 6 c" yields Res 1 = a 3 b and Res 2 = (-1) 6 c.
        while (i < Exp_Input.size())
        {
            if (Exp_Input.get(i).el != Cost.cost_Per && Exp_Input.get(i).el != Cost.cost_Div)
            {
                i++;
                continue;
            }

            if (i == 0 || i == Exp_Input.size() - 1)
            {
                return Res;
            }

            if (Exp_Input.get(i - 1).el >= 0 || Exp_Input.get(i + 1).el >= 0)
            {
                return Res;
            }

            OperElem New_OperElem = new OperElem();
            New_OperElem.el = new ArrayList();

            ListElem nel = new ListElem();
            nel.el = -Exp_Input.get(i - 1).el;
            nel.ok_el = Exp_Input.get(i - 1).ok_el;
            New_OperElem.el.add(nel);

            ListElem ner = new ListElem();
            ner.el = -Exp_Input.get(i + 1).el;
            ner.ok_el = Exp_Input.get(i + 1).ok_el;
            New_OperElem.el.add(ner);

            New_OperElem.Oper =  Exp_Input.get(i).el;


            if (oper.size() == 0)
                New_OperElem.Res = 1;
            else
                New_OperElem.Res = oper.get(oper.size() - 1).Res + 1;


            oper.add(New_OperElem);

            ListElem Par_Temp = Exp_Input.get(i - 1);
            Par_Temp.el = -New_OperElem.Res;
            Par_Temp.ok_el = true;

            Exp_Input.set(i - 1, Par_Temp);


            // i is not advanced: index i now holds the token after the consumed right operand, the
            // next candidate operator.
            Exp_Input.remove(i);
            Exp_Input.remove(i);
        }


        // signs 4 and 5; without a left operand the left side is Cost.cost_PosZero
        i = 0;
        while (i < Exp_Input.size())
        {
            if (Exp_Input.get(i).el != Cost.cost_Piu && Exp_Input.get(i).el != Cost.cost_Meno)
            {
                i++;
                continue;
            }

            // A sign needs an operand on its right; a trailing sign, or one followed by another
            // operator code, fails.
            if (i == Exp_Input.size() - 1)
            {
                return Res;
            }
            if (Exp_Input.get(i + 1).el >= 0)
            {
                return Res;
            }

            OperElem New_OperElem = new OperElem();

            int Left_El = Cost.cost_PosZero;
            boolean Left_Ok = false;
            // Only an operand to the left makes the sign binary; at the start of the list, or
            // after any non-operand token, it applies to the right operand alone.
            boolean Has_Left = i > 0 && Exp_Input.get(i - 1).el < 0;

            if (Has_Left)
            {
                // Negated back to the non-negative form used for stored arguments; the default
                // cost_PosZero is stored as it is.
                Left_El = -Exp_Input.get(i - 1).el;
                Left_Ok = Exp_Input.get(i - 1).ok_el;
            }

            New_OperElem.el = new ArrayList();

            ListElem nel = new ListElem();
            nel.el = Left_El;
            nel.ok_el = Left_Ok;
            New_OperElem.el.add(nel);

            ListElem ner = new ListElem();
            ner.el = -Exp_Input.get(i + 1).el;
            ner.ok_el = Exp_Input.get(i + 1).ok_el;
            New_OperElem.el.add(ner);

            New_OperElem.Oper =  Exp_Input.get(i).el;


            if (oper.size() == 0)
                New_OperElem.Res = 1;
            else
                New_OperElem.Res = oper.get(oper.size() - 1).Res + 1;

            oper.add(New_OperElem);

            if (Has_Left)
            {
                ListElem Par_Temp = Exp_Input.get(i - 1);
                Par_Temp.el = -New_OperElem.Res;
                Par_Temp.ok_el = true;
                Exp_Input.set(i - 1, Par_Temp);

                Exp_Input.remove(i);
                Exp_Input.remove(i);
                continue;
            }

            // Unary case: the sign's own slot takes the result and the right operand is removed,
            // so "5 x 4 y" becomes "(-1) 4 y", and then Res 2 = (-1) 4 y.
            ListElem Par_Temp = Exp_Input.get(i);

            Par_Temp.el = -New_OperElem.Res;
            Par_Temp.ok_el = true;

            Exp_Input.set(i, Par_Temp);

            Exp_Input.remove(i + 1);

            // Moves past the new result to the token that followed the removed operand.
            i = i + 1;
        }


        // operators 9 and 10 split the expression: both sides go to the result
        i = 0;
        while (i < Exp_Input.size())
        {
            if (Exp_Input.get(i).el != Cost.cost_Semicolon && Exp_Input.get(i).el != Cost.cost_Colon)
            {
                i++;
                continue;
            }

            if (i == 0 || i == Exp_Input.size() - 1)
            {
                return Res;
            }

            if (Exp_Input.get(i - 1).el >= 0 || Exp_Input.get(i + 1).el >= 0)
            {
                return Res;
            }

            // Both sides are copied still in negative form, unlike the arguments stored in
            // OperElem entries.
            ListElem El_SX = new ListElem();
            El_SX.el = Exp_Input.get(i - 1).el;
            El_SX.ok_el = Exp_Input.get(i - 1).ok_el;
            Res.add(El_SX);

            ListElem El_DX = new ListElem();
            El_DX.el = Exp_Input.get(i + 1).el;
            El_DX.ok_el = Exp_Input.get(i + 1).ok_el;
            Res.add(El_DX);

            // Drops the split token and the right operand; the left operand stays at i - 1 and
            // scanning resumes with the token now at i.
            Exp_Input.remove(i);
            Exp_Input.remove(i);
        }

        // Without any split, success needs exactly one operand left; "x y" or a leftover operator
        // code returns an empty list.
        if (Res.size() == 0 && Exp_Input.size() == 1 && Exp_Input.get(0).el < 0)
        {
            ListElem El_Res = new ListElem();
            El_Res.el = Exp_Input.get(0).el;
            El_Res.ok_el = Exp_Input.get(0).ok_el;
            Res.add(El_Res);
        }

        return Res;
    }

    /**
     * Builds oper from a and reports whether Formaz_Oper produced a result. oper is not cleared
     * first, and entries added before a failing step stay in it.
     */
    boolean Create_Oper_El()
    {

        ArrayList<ListElem> Exp_List = new ArrayList();

        for (int i = 0; i < a.size(); i++)
        {
            ListElem  Par_Temp = new ListElem();
            Par_Temp.el = a.get(i);
            Exp_List.add(Par_Temp);
        }

        // Only the size of the returned list matters here; the operations arrive in oper as a side
        // effect.
        Exp_List = Formaz_Oper(Exp_List);



        if (Exp_List.size() == 0)
            return false;
        else
            return true;
    }

    /**
     * Repeats a fixed sequence of rewriting steps, dropping parentheses, a leading 4 and the
     * constant one around 3, 6 and 7, until a pass leaves the length unchanged. Lists of zero or
     * one token are returned untouched.
     */
    static ArrayList<Integer> Elim_Par(ArrayList<Integer> Exp_Integer, ArrayList<ObjMath> Obj_Math)
    {

        ArrayList<Integer> Elim_Pos = new ArrayList();
        ArrayList<Integer> Exp_Input_Int = new ArrayList();

        int loop = 1;
        // Length at the end of the previous pass; the loop stops when a pass ends with the same
        // length.
        int stima_mem = Exp_Integer.size();

        while (loop != 0 && stima_mem > 1)
        {
            // drop a pair of parentheses enclosing the whole expression
            if (Exp_Integer.get(0) == Cost.cost_Parap)
            {
                int countpar = 1;
                int j = 0;

                // Assumes balanced parentheses: the scan reads past the end if the leading '(' has
                // no match.
                while (countpar > 0)
                {
                    j++;
                    if (Exp_Integer.get(j) == Cost.cost_Parap)
                        countpar++;
                    if (Exp_Integer.get(j) == Cost.cost_Parch)
                        countpar--;
                }

                // Only a pair enclosing the whole list is removed, as in "( a 3 b )" but not "( a
                // ) 3 ( b )".
                if (j == Exp_Integer.size() - 1)
                {
                    // On the first pass this edits the caller's list; every later step works on
                    // lists created here.
                    Exp_Integer.remove(0);
                    Exp_Integer.remove(Exp_Integer.size() - 1);
                }
            }


            // Elim_Pos runs parallel to the tokens: -1 marks a token to drop, any other value
            // keeps it.
            for (int i = 0; i < Exp_Integer.size(); i++)
            {
                Elim_Pos.add(0);
            }

            // nesting depth of each parenthesis
            int profonds = 0;
            // Each pair of matching parentheses gets the same number: "( ( x ) )" gives 1 2 0 2 1.
            for (int i = 0; i < Exp_Integer.size(); i++)
            {
                if (Exp_Integer.get(i) == Cost.cost_Parap)
                {
                    profonds++;
                    Elim_Pos.set(i, profonds);
                }

                if (Exp_Integer.get(i) == Cost.cost_Parch)
                {
                    Elim_Pos.set(i, profonds);
                    profonds--;

                }
            }

            // "((...))": drop the outer pair
            for (int i = 0; i < Exp_Integer.size() - 1; i++)
            {
                if (Exp_Integer.get(i) == Cost.cost_Parap && Exp_Integer.get(i + 1) == Cost.cost_Parap)
                {
                    // The first ')' at the inner depth after i + 1 closes the inner group; if the
                    // very next token is the outer group's ')', the outer pair adds nothing, so "(
                    // ( a 4 b ) ) 3 c" becomes "( a 4 b ) 3 c".
                    int profonds_0 = Elim_Pos.get(i);
                    boolean eliminable = false;

                    for (int j = i + 2; j < Exp_Integer.size() - 1 && eliminable == false; j++)
                    {
                        if (Exp_Integer.get(j) == Cost.cost_Parch && Elim_Pos.get(j) == profonds_0 + 1)
                        {
                            if (Exp_Integer.get(j + 1) == Cost.cost_Parch && Elim_Pos.get(j + 1) == profonds_0)
                            {
                                Elim_Pos.set(i, -1);
                                Elim_Pos.set(j + 1, -1);
                            }
                            // The search ends at the inner group's ')' whether or not the outer
                            // pair is removed.
                            eliminable = true;
                        }
                    }
                }
            }

            // Depth marks are never negative, so only tokens marked -1 are dropped.
            for (int i = 0; i < Exp_Integer.size(); i++)
            {
                if (Elim_Pos.get(i) >= 0)
                    Exp_Input_Int.add(Exp_Integer.get(i));
            }

            Elim_Pos.clear();
            Exp_Integer = Exp_Input_Int;
            Exp_Input_Int = new ArrayList();

            for (int i = 0; i < Exp_Integer.size(); i++)
            {
                Elim_Pos.add(0);
            }

            // a leading sign 4, at the start or right after "(", is dropped
            if (Exp_Integer.size() > 1 && Exp_Integer.get(0) == Cost.cost_Piu)
                Elim_Pos.set(0, -1);

            for (int i = 1; i < Exp_Integer.size(); i++)
            {
                if (Exp_Integer.get(i) == Cost.cost_Piu && Exp_Integer.get(i - 1) == Cost.cost_Parap)
                    Elim_Pos.set(i, -1);
            }

            for (int i = 0; i < Exp_Integer.size(); i++)
            {
                if (Elim_Pos.get(i) >= 0)
                    Exp_Input_Int.add(Exp_Integer.get(i));
            }

            Elim_Pos.clear();
            Exp_Integer = Exp_Input_Int;
            Exp_Input_Int = new ArrayList();


            for (int i = 0; i < Exp_Integer.size(); i++)
            {
                Elim_Pos.add(0);
            }

            // parentheses around a single element, unless they hold a function's argument
            if (Exp_Integer.size() > 2)
            {
                for (int i = 0; i < Exp_Integer.size() - 2; i++)
                {
                    // Only positions i and i + 2 are checked, so the enclosed token may be any
                    // code; "f ( x )" after a function code keeps its parentheses, while "a 3 ( x
                    // )" becomes "a 3 x".
                    if (Exp_Integer.get(i) == Cost.cost_Parap && Exp_Integer.get(i + 2) == Cost.cost_Parch)
                    {
                        if (i == 0)
                        {
                            Elim_Pos.set(i, -1);
                            Elim_Pos.set(i + 2, -1);
                        }
                        else
                        {
                            if (Exp_Integer.get(i - 1) < Cost.cost_Fun_MonoPar)
                            {
                                Elim_Pos.set(i, -1);
                                Elim_Pos.set(i + 2, -1);
                            }
                        }
                    }
                }
            }

            for (int i = 0; i < Exp_Integer.size(); i++)
            {
                if (Elim_Pos.get(i) >= 0)
                    Exp_Input_Int.add(Exp_Integer.get(i));
            }

            Elim_Pos.clear();
            Exp_Integer = Exp_Input_Int;
            Exp_Input_Int = new ArrayList();


            for (int i = 0; i < Exp_Integer.size(); i++)
                Elim_Pos.add(0);

            // operator 3 or 6 followed by the constant one
            for (int i = 0; i < Exp_Integer.size() - 1; i++)
            {
                if (Exp_Integer.get(i) == Cost.cost_Per || Exp_Integer.get(i) == Cost.cost_Div)
                {
                    // "x 3 one" becomes "x". When a 7 follows the one, the pair stays unless the
                    // exponent is an operand of type Cost.typ_Cost other than cost_PosInf; then
                    // all four tokens go, so "x 6 one 7 k" becomes "x".
                    if (Exp_Integer.get(i + 1) == -Cost.cost_PosUno)
                    {
                        boolean eliminable = true;

                        // i < size - 3 guarantees that index i + 3 exists.
                        if (i < Exp_Integer.size() - 3 && Exp_Integer.get(i + 2) == Cost.cost_Elev)
                        {
                            int expo = Exp_Integer.get(i + 3);

                            if (expo < 0 && expo != -Cost.cost_PosInf && Obj_Math.get(-expo).typ == Cost.typ_Cost)
                            {
                                Elim_Pos.set(i, -1);
                                Elim_Pos.set(i + 1, -1);
                                Elim_Pos.set(i + 2, -1);
                                Elim_Pos.set(i + 3, -1);
                            }
                            eliminable = false;
                        }

                        if (eliminable == true)
                        {
                            Elim_Pos.set(i, -1);
                            Elim_Pos.set(i + 1, -1);
                        }
                    }
                }
            }

            for (int i = 0; i < Exp_Integer.size(); i++)
            {
                if (Elim_Pos.get(i) >= 0)
                    Exp_Input_Int.add(Exp_Integer.get(i));
            }
            Elim_Pos.clear();

            Exp_Integer = Exp_Input_Int;
            Exp_Input_Int = new ArrayList();


            for (int i = 0; i < Exp_Integer.size(); i++)
                Elim_Pos.add(0);

            // the constant one followed by operator 3
            for (int i = 0; i < Exp_Integer.size() - 1; i++)
            {
                // After a 7 or 6, that operator is dropped together with the one, so "x 7 one 3 y"
                // becomes "x 3 y"; at the very start the one and the 3 go, so "one 3 y" becomes
                // "y".
                if (Exp_Integer.get(i) == -Cost.cost_PosUno && Exp_Integer.get(i + 1) == Cost.cost_Per)
                {
                    if (i > 0)
                    {
                        if (Exp_Integer.get(i - 1) == Cost.cost_Elev || Exp_Integer.get(i - 1) == Cost.cost_Div)
                        {
                            Elim_Pos.set(i - 1, -1);
                            Elim_Pos.set(i, -1);
                        }
                    }
                    else
                    {
                        Elim_Pos.set(i, -1);
                        Elim_Pos.set(i + 1, -1);
                    }
                }
            }

            for (int i = 0; i < Exp_Integer.size(); i++)
            {
                if (Elim_Pos.get(i) >= 0)
                    Exp_Input_Int.add(Exp_Integer.get(i));
            }
            Elim_Pos.clear();

            Exp_Integer = Exp_Input_Int;
            Exp_Input_Int = new ArrayList();


            for (int i = 0; i < Exp_Integer.size(); i++)
                Elim_Pos.add(0);

            // Depths are recomputed because the earlier steps have shifted positions.
            profonds = 0;
            for (int i = 0; i < Exp_Integer.size(); i++)
            {
                if (Exp_Integer.get(i) == Cost.cost_Parap)
                {
                    profonds++;
                    Elim_Pos.set(i, profonds);
                }

                if (Exp_Integer.get(i) == Cost.cost_Parch)
                {
                    Elim_Pos.set(i, profonds);
                    profonds--;
                }
            }

            // parentheses that do not change the order of evaluation
            for (int i = 0; i < Exp_Integer.size(); i++)
            {
                if (Exp_Integer.get(i) == Cost.cost_Parap)
                {
                    int profonds_0 = Elim_Pos.get(i);
                    boolean eliminable = true;
                    int j = i + 1;

                    // Walks to the matching ')', the next ')' carrying the same depth mark.
                    while (Elim_Pos.get(j) != profonds_0 || Exp_Integer.get(j) != Cost.cost_Parch)
                    {
                        // A 4 or 5 at this group's own level keeps the parentheses; signs inside
                        // nested groups are skipped below.
                        if (Exp_Integer.get(j) == Cost.cost_Piu || Exp_Integer.get(j) == Cost.cost_Meno)
                            eliminable = false;

                        // skip a nested group
                        if (Elim_Pos.get(j) == profonds_0 + 1 && Exp_Integer.get(j) == Cost.cost_Parap)
                        {
                            // j ends on the nested group's ')', which the checks after this block
                            // ignore.
                            do
                            {
                                j++;
                            }
                            while (Elim_Pos.get(j) != profonds_0 + 1 || Exp_Integer.get(j) != Cost.cost_Parch);
                        }

                        // An inner 3, 6 or 7 keeps the group only when the group follows a 6 or 7:
                        // "a 6 ( b 3 c )" stays, while "a 3 ( b 3 c )" becomes "a 3 b 3 c".
                        if ((Exp_Integer.get(j) == Cost.cost_Per || Exp_Integer.get(j) == Cost.cost_Div || Exp_Integer.get(j) == Cost.cost_Elev) && i > 0)
                        {
                            if (Exp_Integer.get(i - 1) == Cost.cost_Div || Exp_Integer.get(i - 1) == Cost.cost_Elev)
                                eliminable = false;
                        }

                        j++;
                    }

                    // A group holding a function's argument, or followed by power 7 or postfix
                    // 11, keeps its parentheses.
                    if (i > 0 && Exp_Integer.get(i - 1) >= Cost.cost_Fun_MonoPar)
                        eliminable = false;

                    if (j < Exp_Integer.size() - 1 && (Exp_Integer.get(j + 1) == Cost.cost_Elev || Exp_Integer.get(j + 1) == Cost.cost_Fattoriale))
                        eliminable = false;

                    if (eliminable == true)
                    {
                        // Nested groups are judged on their own, so an outer and an inner pair may
                        // both go in one pass.
                        Elim_Pos.set(i, -1);
                        Elim_Pos.set(j, -1);
                    }
                }
            }

            for (int i = 0; i < Exp_Integer.size(); i++)
            {
                if (Elim_Pos.get(i) >= 0)
                    Exp_Input_Int.add(Exp_Integer.get(i));
            }
            Elim_Pos.clear();

            Exp_Integer = Exp_Input_Int;
            Exp_Input_Int = new ArrayList();


            for (int i = 0; i < Exp_Integer.size(); i++)
                Elim_Pos.add(0);

            // a group opened right after another "(" and closed before ")" or a sign
            for (int i = 1; i < Exp_Integer.size(); i++)
            {
                // Finds the ')' matching the inner '(' at i; the outer '(' at i - 1 still encloses
                // it and more.
                if (Exp_Integer.get(i) == Cost.cost_Parap && Exp_Integer.get(i - 1) == Cost.cost_Parap)
                {
                    int countpar = 1;
                    int j = i;

                    while (countpar > 0)
                    {
                        j++;
                        if (Exp_Integer.get(j) == Cost.cost_Parap)
                            countpar++;
                        if (Exp_Integer.get(j) == Cost.cost_Parch)
                            countpar--;
                    }

                    if (j < Exp_Integer.size() - 1)
                    {
                        int next = Exp_Integer.get(j + 1);

                        // "( ( a 4 b ) 4 c )" becomes "( a 4 b 4 c )"; a group that ends the list
                        // also loses its parentheses.
                        if (next == Cost.cost_Parch || next == Cost.cost_Piu || next == Cost.cost_Meno)
                        {
                            Elim_Pos.set(i, -1);
                            Elim_Pos.set(j, -1);
                        }
                    }
                    else
                    {
                        Elim_Pos.set(i, -1);
                        Elim_Pos.set(j, -1);
                    }
                }
            }

            for (int i = 0; i < Exp_Integer.size(); i++)
            {
                if (Elim_Pos.get(i) >= 0)
                    Exp_Input_Int.add(Exp_Integer.get(i));
            }
            Elim_Pos.clear();

            Exp_Integer = Exp_Input_Int;
            Exp_Input_Int = new ArrayList();

            for (int i = 0; i < Exp_Integer.size(); i++)
                Elim_Pos.add(0);

            // Stops when the pass removed nothing; otherwise the new length becomes the reference
            // for the next pass.
            if (Exp_Integer.size() == stima_mem)
                loop = 0;
            else
                stima_mem = Exp_Integer.size();

        }

        return Exp_Integer;
    }

    /**
     * Rewrites groups holding exactly a 5 and one more token, "( 5 x )", moving or cancelling the
     * minus according to the tokens around the group and, before a 7, whether the exponent is a
     * whole-number constant. Tokens to delete are overwritten with 0 in Exp_Integer itself, so the
     * caller's list changes, and a new list without the zeros is returned.
     */
    static ArrayList<Integer> Elim_Meno(ArrayList<Integer> Exp_Integer, ArrayList<ObjMath> Obj_Math)
    {

        Integer Zero = 0;
        int IndApra = 0;
        int IndChiu = -1;
        boolean found = true;

        // walk through the groups "( 5 x )" one after another
        while (found)
        {
            found = false;

            // Scans on from the previous group's ')', remembering the last '(' before the next
            // ')', so the pair found encloses no other parentheses; the outer loop ends once a
            // scan sees no '('.
            for (int i = IndChiu + 1; i < Exp_Integer.size(); i++)
            {
                if (Exp_Integer.get(i) == Cost.cost_Parap)
                {
                    found = true;
                    IndApra = i;
                }
                if (Exp_Integer.get(i) == Cost.cost_Parch)
                {
                    IndChiu = i;
                    break;
                }
            }

            // A span of 3 means exactly two tokens inside; only the first is checked for 5.
            if (found && IndChiu - IndApra == 3)
            {
                int IndMeno = IndApra + 1;

                if (Exp_Integer.get(IndMeno) == Cost.cost_Meno)
                {
                    if (IndApra == 0)
                    {
                        // At the start of the list, before a 7 with a whole-number constant
                        // exponent k, "( 5 x ) 7 k" becomes "x 7 k" for even k and "5 x 7 k" for
                        // odd k; any other exponent leaves the group alone.
                        if (IndChiu < Exp_Integer.size() - 1 && Exp_Integer.get(IndChiu + 1) == Cost.cost_Elev)
                        {
                            int expo = Exp_Integer.get(IndChiu + 2);

                            if (expo < 0)
                            {
                                ObjMath Expo_Obj = Obj_Math.get(-expo);

                                // an integer exponent: the parentheses go, an even one drops the sign too
                                if (Expo_Obj.typ == Cost.typ_Cost && Expo_Obj.num.Re1 == Math.floor(Expo_Obj.num.Re1))
                                {
                                    Exp_Integer.set(IndApra, Zero);
                                    Exp_Integer.set(IndChiu, Zero);

                                    if (Expo_Obj.num.Re1 % 2.0 == 0.0)
                                        Exp_Integer.set(IndMeno, Zero);
                                }
                            }
                        }
                        else
                        {
                            // Not before a power, the parentheses simply go: "( 5 x ) 3 y" becomes
                            // "5 x 3 y".
                            Exp_Integer.set(IndApra, Zero);
                            Exp_Integer.set(IndChiu, Zero);
                        }
                    }
                    else if (Exp_Integer.get(IndApra - 1) < Cost.cost_Elev)
                    {
                        // Inside the list the group is handled only when the token before it has a
                        // code below cost_Elev, operands included; otherwise it stays as it is.
                        boolean moveSign;

                        if (IndChiu < Exp_Integer.size() - 1 && Exp_Integer.get(IndChiu + 1) == Cost.cost_Elev)
                        {
                            int expo = Exp_Integer.get(IndChiu + 2);
                            // Stays false for a non-operand, non-constant or fractional exponent,
                            // leaving the group unchanged.
                            moveSign = false;

                            if (expo < 0)
                            {
                                ObjMath Expo_Obj = Obj_Math.get(-expo);

                                if (Expo_Obj.typ == Cost.typ_Cost && Expo_Obj.num.Re1 == Math.floor(Expo_Obj.num.Re1))
                                {
                                    if (Expo_Obj.num.Re1 % 2.0 == 0.0)
                                    {
                                        // An even whole exponent cancels the minus, so the whole
                                        // group reduces to its operand.
                                        Exp_Integer.set(IndApra, Zero);
                                        Exp_Integer.set(IndMeno, Zero);
                                        Exp_Integer.set(IndChiu, Zero);
                                    }
                                    else
                                    {
                                        moveSign = true;
                                    }
                                }
                            }
                        }
                        else
                        {
                            moveSign = true;
                        }

                        if (moveSign)
                        {
                            Exp_Integer.set(IndApra, Zero);
                            Exp_Integer.set(IndMeno, Zero);
                            Exp_Integer.set(IndChiu, Zero);

                            // carry the minus to the preceding sign, or insert one
                            boolean done = false;

                            // Example: "a 4 b 3 ( 5 x )" becomes "a 5 b 3 x". With no sign to the
                            // left, as in "a 3 ( 5 x )", the result is "5 a 3 x". A 9 or 10 split
                            // bounds the search as a "(" does: "a 10 b 3 ( 5 x )" gives
                            // "a 10 5 b 3 x".
                            for (int k = IndApra - 1; k >= 0 && !done; k--)
                            {
                                // The first sign found to the left is flipped.
                                if (Exp_Integer.get(k) == Cost.cost_Piu)
                                {
                                    Exp_Integer.set(k, Cost.cost_Meno);
                                    done = true;
                                }
                                // The !done guard stops the sign just flipped to 5 from being
                                // flipped back to 4.
                                if (!done && Exp_Integer.get(k) == Cost.cost_Meno)
                                {
                                    Exp_Integer.set(k, Cost.cost_Piu);
                                    done = true;
                                }
                                // A '(', 9 or 10 bounds the part of the expression the minus
                                // belongs to, so a new 5 is inserted just after it.
                                if (Exp_Integer.get(k) == Cost.cost_Parap || Exp_Integer.get(k) == Cost.cost_Colon || Exp_Integer.get(k) == Cost.cost_Semicolon)
                                {
                                    Exp_Integer.add(k + 1, Cost.cost_Meno);
                                    done = true;
                                }
                                if (Exp_Integer.get(k) == Cost.cost_Parch)
                                {
                                    // Jumps back to the nearest '(' on the left; the loop's k--
                                    // then moves past it, so that '(' is not taken as the
                                    // boundary.
                                    while (Exp_Integer.get(k) != Cost.cost_Parap)
                                        k--;
                                }
                            }

                            // With no sign or boundary to the left, the minus goes to the very
                            // front.
                            if (!done)
                                Exp_Integer.add(0, Cost.cost_Meno);
                        }
                    }
                }
            }
        }

        // Every 0 is dropped here, so 0 serves as the deletion mark.
        ArrayList<Integer> Exp_Input_Int = new ArrayList();

        for (int i = 0; i < Exp_Integer.size(); i++)
        {
            if (Exp_Integer.get(i) != 0)
                Exp_Input_Int.add(Exp_Integer.get(i));
        }

        return Exp_Input_Int;
    }


    // clears the "(" after the sign at IndApra and the ")" at IndChiu, flipping the signs inside
    static void SubElimPar(ArrayList<Integer> Exp_Input, int IndApra, int IndChiu)
    {
        Integer Zero = 0;

        Exp_Input.set(IndApra + 1, Zero);
        Exp_Input.set(IndChiu, Zero);

        // Only signs at the group's own level are flipped; nested groups are skipped whole. With a
        // 5 at IndApra, "5 ( a 4 b )" becomes "5 a 5 b" and "5 ( 5 a 4 b )" becomes "4 a 5 b".
        for (int i = IndApra + 2; i <= IndChiu - 1; i++)
        {
            if (Exp_Input.get(i) == Cost.cost_Meno)
            {
                Exp_Input.set(i, Cost.cost_Piu);

                // A sign right after the '(' takes over from the one at IndApra, which is cleared.
                if (i == IndApra + 2)
                    Exp_Input.set(IndApra, Zero);

            }
            else if (Exp_Input.get(i) == Cost.cost_Piu)
            {
                Exp_Input.set(i, Cost.cost_Meno);
                if (i == IndApra + 2)
                    Exp_Input.set(IndApra, Zero);

            }
            // Moves i to the nested group's ')' so the signs inside it keep their value.
            if (Exp_Input.get(i) == Cost.cost_Parap)
            {
                int Countapra = 1;
                while (Countapra > 0)
                {
                    i = i + 1;
                    if (Exp_Input.get(i) == Cost.cost_Parap)
                        Countapra++;
                    if (Exp_Input.get(i) == Cost.cost_Parch)
                        Countapra--;
                }
            }
        }
    }



    /**
     * Distributes a 5 over the following group, through SubElimPar, when the group ends the list
     * or is followed by cost_Equal, 4, 5 or ')'; a group followed by any other code, such as 3 or
     * 7, keeps its parentheses. The first pass edits the caller's list in place.
     */
    static ArrayList<Integer> Elim_Meno2(ArrayList<Integer> Exp_Input)
    {
        boolean loop = true;

        while (loop)
        {
            loop = false;

            // Cleared tokens stay as 0 until the end of the pass, so the positions found in this
            // loop remain valid.
            for (int i = 0; i < Exp_Input.size() - 1; i++)
            {
                if (Exp_Input.get(i) == Cost.cost_Meno && Exp_Input.get(i + 1) == Cost.cost_Parap)
                {
                    int countapra = 1;
                    int j = i + 1;

                    while (countapra > 0)
                    {
                        j = j + 1;

                        if (Exp_Input.get(j) == Cost.cost_Parap)
                            countapra++;
                        if (Exp_Input.get(j) == Cost.cost_Parch)
                            countapra--;
                    }

                    if (j == Exp_Input.size() - 1)
                        SubElimPar(Exp_Input, i, j);

                    if (j < Exp_Input.size() - 1)
                    {
                        int operator = Exp_Input.get(j + 1);

                        if (operator == Cost.cost_Equal || operator == Cost.cost_Piu || operator == Cost.cost_Meno || operator == Cost.cost_Parch)
                            SubElimPar(Exp_Input, i, j);
                    }
                }
            }

            int Exp_Input_Size = Exp_Input.size();
            ArrayList<Integer> Exp_Input_Int = new ArrayList();

            for (int i = 0; i < Exp_Input.size(); i++)
            {
                if (Exp_Input.get(i) != 0)
                    Exp_Input_Int.add(Exp_Input.get(i));
            }

            // Repeats only if this pass deleted something; a flip can create a new "5 (", as "5 (
            // a 4 ( b ) )" turns into "5 a 5 ( b )".
            if (Exp_Input_Int.size() < Exp_Input_Size)
                loop = true;

            Exp_Input = Exp_Input_Int;
        }

        return Exp_Input;
    }





    /**
     * Removes redundant parentheses: first around a group opening the list, then around every "4 (
     * ... )" group that ends the list or is followed by cost_Equal, 4, 5 or ')'. An empty list
     * makes get(0) throw. The first step edits the caller's list in place.
     */
    static ArrayList<Integer> Elim_Piu(ArrayList<Integer> Exp_Input)
    {


        Integer Zero = 0;



        if (Exp_Input.get(0) == Cost.cost_Parap)
        {
            int countapra = 1;
            int j = 1;

            while (countapra > 0)
            {
                j = j + 1;
                if (Exp_Input.get(j) == Cost.cost_Parap)
                    countapra++;
                if (Exp_Input.get(j) == Cost.cost_Parch)
                    countapra--;
            }

            // The ')' that brings the count to zero is last, or is followed by one of the listed
            // codes, so it and the leading '(' are cleared.
            if (j == Exp_Input.size() - 1)
            {
                Exp_Input.set(0, Zero);
                Exp_Input.set(j, Zero);
            }

            if (j < Exp_Input.size() - 1)
            {
                int operator = Exp_Input.get(j + 1);

                if (operator == Cost.cost_Equal || operator == Cost.cost_Piu || operator == Cost.cost_Meno || operator == Cost.cost_Parch)
                {
                    Exp_Input.set(0, Zero);
                    Exp_Input.set(j, Zero);
                }
            }
        }

        // 0 marks deleted tokens here, as in the other passes.
        ArrayList<Integer> Exp_Input_Int = new ArrayList();

        for (int i = 0; i < Exp_Input.size(); i++)
        {
            if (Exp_Input.get(i) != 0)
                Exp_Input_Int.add(Exp_Input.get(i));
        }

        Exp_Input = Exp_Input_Int;


        // Repeats while a pass deletes tokens, since removing one pair can expose another "4 (",
        // as "4 ( ( a ) 4 b )" becomes "4 ( a ) 4 b".
        boolean loop = true;
        int j;

        // remove parentheses after sign 4
        while (loop)
        {
            for (int i = 0; i < Exp_Input.size() - 1; i++)
            {
                if (Exp_Input.get(i) == Cost.cost_Piu && Exp_Input.get(i + 1) == Cost.cost_Parap)
                {
                    int countapra = 1;
                    j = i + 1;

                    while (countapra > 0)
                    {
                        j = j + 1;

                        if (Exp_Input.get(j) == Cost.cost_Parap)
                            countapra++;
                        if (Exp_Input.get(j) == Cost.cost_Parch)
                            {
                                countapra--;
                            }
                    }

                    if (j == Exp_Input.size() - 1)
                    {
                        // When the group starts with a sign, that sign replaces the 4: "4 ( 5 a 3
                        // b )" becomes "5 a 3 b", while "4 ( a 5 b )" becomes "4 a 5 b".
                        if (Exp_Input.get(i + 2) == Cost.cost_Piu || Exp_Input.get(i + 2) == Cost.cost_Meno)
                            {
                                Exp_Input.set(i, Zero);
                            }
                        Exp_Input.set(i + 1, Zero);
                        Exp_Input.set(j, Zero);

                    }

                    if (j < Exp_Input.size() - 1)
                    {
                        int operator = Exp_Input.get(j + 1);

                        if (operator == Cost.cost_Equal || operator == Cost.cost_Piu || operator == Cost.cost_Meno || operator == Cost.cost_Parch)
                        {

                            if (Exp_Input.get(i + 2) == Cost.cost_Piu || Exp_Input.get(i + 2) == Cost.cost_Meno)
                            {
                                Exp_Input.set(i, Zero);
                            }

                            Exp_Input.set(i + 1, Zero);
                            Exp_Input.set(j, Zero);
                        }
                    }
                }
            }

            int Exp_Input_Size = Exp_Input.size();
            Exp_Input_Int = new ArrayList();

            for (int i = 0; i < Exp_Input.size(); i++)
            {
                if (Exp_Input.get(i) != 0)
                    Exp_Input_Int.add(Exp_Input.get(i));
            }

            Exp_Input = Exp_Input_Int;
            if (Exp_Input.size() < Exp_Input_Size)
                loop = true;
            else
                loop = false;
        }

        return Exp_Input;
    }
}
