/*
 * Checks the formula parser against known results. Text goes through TradMathExpr.Prima_Conv,
 * which returns a code in its first slot and, in its second, the index of the result object in
 * objM.arrObj. Calc_ComFast on that object gives a cl_Num whose Re1 and Im1 the tests read. The
 * cases cover precedence, unary minus, functions and constants, log branches, bound variables,
 * rejected text, the two cl_Expression simplifiers and the result cl_Fun gives on a failed save.
 */
package com.zalvovik.ugoilbruco00.campiel_01_0;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;

/** The rules of the formula parser (TradMathExpr, cl_Expression, ObjMath) that the polar job uses. */
public class ExpressionTest {

    /**
     * Parses and evaluates the text, and fails the test with the text as its message unless the
     * first code is 0 or 40; this helper accepts both codes.
     */
    private static cl_Num value(String text) {
        TradMathExpr t = new TradMathExpr();
        int[] r = t.Prima_Conv(text, true);
        assertEquals(text, 0, r[0] == 40 ? 0 : r[0]);
        return t.objM.arrObj.get(r[1]).Calc_ComFast();
    }

    private static double eval(String text) {
        return value(text).Re1;
    }

    /**
     * Returns only the first code, for text that is expected to be rejected.
     */
    private static int error(String text) {
        return new TradMathExpr().Prima_Conv(text, true)[0];
    }

    @Test
    public void operatorsFollowPrecedenceAndGoLeftToRight() {
        // ^ binds tighter than *, and - and / group from the left: 10-4-3 is (10-4)-3 = 3, not
        // 10-(4-3) = 9.
        assertEquals(14, eval("2+3*4"), 1e-12);
        assertEquals(18, eval("2*3^2"), 1e-9);
        assertEquals(3, eval("10-4-3"), 1e-12);
        assertEquals(1, eval("8/4/2"), 1e-12);
        assertEquals(6, eval("3!"), 1e-12);
        assertEquals(24, eval("fact(4)"), 1e-12);
        assertEquals(0.002, eval("2e-3"), 1e-15);
    }

    @Test
    public void unaryMinusAndParentheses() {
        assertEquals(2, eval("-3+5"), 1e-12);
        assertEquals(-6, eval("2*(-3)"), 1e-12);
        // Unary minus applies after the power: -2^2 is -(2^2) = -4, not 4.
        assertEquals(-4, eval("-2^2"), 1e-9);
        assertEquals(20, eval("(2+3)*4"), 1e-12);
        assertEquals(9, eval("((1+2))*3"), 1e-12);
        // int floors, so int(3/2) = 1, the bracket is 3-2 = 1, and the result is 1-2 = -1.
        assertEquals(-1, eval("1-2*(3-2*int(3/2))"), 1e-12);
    }

    @Test
    public void functionsAndConstants() {
        assertEquals(1, eval("sin(pi/2)"), 1e-12);
        // Function names match whatever their case.
        assertEquals(1, eval("COS(0)"), 1e-12);
        assertEquals(4, eval("sqrt(16)"), 1e-12);
        assertEquals(2, eval("sqrt4(16)"), 1e-12);
        assertEquals(1, eval("ln(e)"), 1e-12);
        assertEquals(2, eval("log(100)"), 1e-12);
        // int rounds toward minus infinity, and dec is x - int(x): -1.25 - (-2) = 0.75.
        assertEquals(-2, eval("int(-1.5)"), 1e-12);
        assertEquals(0.75, eval("dec(-1.25)"), 1e-12);
        assertEquals(3, eval("abs(-3)"), 1e-12);
        assertEquals(-1, eval("sign(-7)"), 1e-12);
        assertEquals(Math.exp(Math.sin(1)), eval("exp(sin(1))"), 1e-12);
    }

    /** The logs of -i take the principal angle -pi/2, as atan2 gives beside it. */
    @Test
    public void logsOfANegativeImaginaryTakeThePrincipalAngle() {
        assertEquals(-Math.PI / 2, value("ln(-i)").Im1, 1e-12);
        assertEquals(-Math.PI / 2 / Math.log(10), value("log(-i)").Im1, 1e-12);
    }

    @Test
    public void aVariableIsBoundByItsName() {
        TradMathExpr t = new TradMathExpr();
        // Names the parser does not know become objects in objM.arrObj that carry the name.
        // Writing num.Re1 before evaluating binds them, so 2*1.5+10 = 13.
        int[] r = t.Prima_Conv("2*t+n", true);
        assertEquals(0, r[0]);
        for (ObjMath o : t.objM.arrObj) {
            if (o.name.equals("t")) o.num.Re1 = 1.5;
            if (o.name.equals("n")) o.num.Re1 = 10;
        }
        assertEquals(13, t.objM.arrObj.get(r[1]).Calc_ComFast().Re1, 1e-12);
    }

    /**
     * The timeout makes a parser that loops on any of these inputs fail the test instead of
     * hanging.
     */
    @Test(timeout = 10000)
    public void malformedTextGivesErrorCode32() {
        for (String bad : new String[]{"cos(", "2*", "*2", "2x", "2(3)", "(1+2", "1+2)", "3.",
                "2*-3", "1+\t2", "2*x_1", ";1", "1+x;;2"})
            assertEquals(bad, Cost.err_TradExpr01, error(bad));
    }

    /** The simplifier keeps a group before "!" and moves a sign no further than a ";" split. */
    @Test
    public void simplifyingKeepsTheOrderOfOperations() {
        // Both simplifiers work on a list of integer codes together with an object table. Elim_Par
        // must give this list back unchanged, and Elim_Meno turns the eight codes below into six.
        ArrayList<ObjMath> table = new ArrayList<>();
        assertEquals(Arrays.asList(1, -3, 3, -9, 2, 11), cl_Expression.Elim_Par(
                new ArrayList<>(Arrays.asList(1, -3, 3, -9, 2, 11)), table));
        assertEquals(Arrays.asList(-2, 10, 5, -3, 3, -9), cl_Expression.Elim_Meno(
                new ArrayList<>(Arrays.asList(-2, 10, -3, 3, 1, 5, -9, 2)), table));
    }

    @Test
    public void aFailedSaveIsReported() throws IOException {
        cl_Fun fun = new cl_Fun();
        // Adds 300 entries to fun.es.a. The second stream throws once more than 4 bytes reach it,
        // and save_cl_Fun must report that by returning false.
        for (int k = 0; k < 300; k++) fun.es.a.add(-k);
        assertTrue(fun.save_cl_Fun(new ObjectOutputStream(new ByteArrayOutputStream())));
        assertFalse(fun.save_cl_Fun(new ObjectOutputStream(new OutputStream() {
            int written;

            @Override
            public void write(int b) throws IOException {
                if (++written > 4) throw new IOException("disk full");
            }
        })));
    }
}
