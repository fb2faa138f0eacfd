/*
 * Evaluates one node of a complex-valued expression and returns a cl_Num, with the real part in
 * Re1 and the imaginary part in Im1. A constant or variable node returns a copy of its num. A
 * function node runs its operation list fun1.es.oper in order. Each step takes up to two operands:
 * either a result from an earlier step of the same pass, or an object in objParent.arrObj, which
 * is evaluated recursively by this same method. Step results go into a local list so later steps
 * can use them, and the method returns the result of the last step that ran.
 */
package com.zalvovik.ugoilbruco00.campiel_01_0;

import java.util.ArrayList;

class ObjMath {
    String name;
    int typ;  //  0 = nulo  1 = constante	2 = variabile  3 = function
    cl_Fun fun1;  //  operatore con o con equazione
    cl_Num num;   //  costante
    boolean perm;   //  se e' oggetto permanente
    ArrayList<ObjMath> arrObj;  //  lista oggetti
    /**
     * Calc_ComFast fetches every operand whose ok_el is false from this parent's arrObj by index.
     * A function node with such operands therefore needs objParent and its arrObj set before it is
     * evaluated.
     */
    ObjMath objParent;          //  obj_function parent

    /**
     * num stays null here, so this node must be given a num before Calc_ComFast evaluates it as a
     * constant or variable. Those branches read num directly.
     */
    ObjMath() {
        name = "";
        typ = Cost.typ_Indef;
        fun1 = null;
        num = null;
        perm = true;
        arrObj = null;
        objParent = null;
    }

    /**
     * A new cl_Num is always built from re1 and im1. zarrObj and zobjParent are stored as the same
     * references the caller passed, so later changes to that list are seen through this node.
     */
    ObjMath(String zname, int ztyp, cl_Fun zfunction, double re1, double im1, boolean zperm, ArrayList<ObjMath> zarrObj, ObjMath zobjParent) {
        name = zname;
        typ = ztyp;
        fun1 = zfunction;
        num = new cl_Num();
        num.Re1 = re1;
        num.Im1 = im1;
        perm = zperm;
        arrObj = zarrObj; //  lista oggetti
        objParent = zobjParent;
    }

    /**
     * Each call returns a new cl_Num, so a caller can change the result without touching num.
     * Object operands are evaluated again each time they are used, with nothing cached between
     * steps or calls.
     */
    cl_Num Calc_ComFast() {
        //  typ_obj = 0 = nulla  |  1 = cst  |  2 = var       |  3 = fun

        cl_Num arg1, arg2;

        cl_Num result = new cl_Num();

        // One error code is shared by every step of the pass and starts at 0. A step that sets it
        // nonzero ends the loop right after its result is stored. The code itself is not returned,
        // only that step's result.
        int typ_q = 0;
        switch (typ) {
            // The stored value is copied into the new result, so num itself is never handed out.
            case Cost.typ_Cost:    //  cst
                result.Re1 = num.Re1;
                result.Im1 = num.Im1;
                break;

            // A variable reads num as it stands at this call, so any value stored into num before
            // evaluating is the one used.
            case Cost.typ_Var:    //  var
                result.Re1 = num.Re1;
                result.Im1 = num.Im1;
                break;

            // The steps run in stored order, so an operand with ok_el true can only use a step
            // placed before its own. A later index is not yet in arr_cast.
            case Cost.typ_Fun:    //  fun
                int index;
                //  results of the operations; index 0 stays empty
                ArrayList<cl_Num> arr_cast = new ArrayList<>();
                // Step k, counting from 0, is stored at index k + 1. So an operand with ok_el true
                // and el = 1 reads the first step's result, and this placeholder keeps that
                // numbering.
                arr_cast.add(null);

                //  risolvo: function
                //  apply op
                for (index = 0; index < fun1.es.oper.size(); index++) {
                    OperElem q_op = fun1.es.oper.get(index);
                    // Operands are fresh for every step. An operation listed with no operands, or
                    // a binary one given only one, reads the values set by the cl_Num constructor.
                    arg1 = new cl_Num();
                    arg2 = new cl_Num();
                    //  apply arguments
                    if (q_op.el.size() > 0) {

                        // When ok_el is true, el indexes arr_cast, a result already computed in
                        // this pass. When it is false, el indexes the parent's object list, and
                        // that entry is evaluated now, running its own operation list if it is a
                        // function node.
                        if (q_op.el.get(0).ok_el == true) {
                            arg1 = arr_cast.get(q_op.el.get(0).el);
                        } else {
                            arg1 = objParent.arrObj.get(q_op.el.get(0).el).Calc_ComFast();
                        }

                        // Only binary operations (+, -, *, / and ^) read arg2; every unary case
                        // uses arg1 alone.
                        if (q_op.el.size() > 1) {

                            if (q_op.el.get(1).ok_el == true) {
                                arg2 = arr_cast.get(q_op.el.get(1).el);
                            } else {
                                arg2 = objParent.arrObj.get(q_op.el.get(1).el).Calc_ComFast();
                            }
                        }
                    }
                    //  result
                    result =  new cl_Num();
                    // Most cases branch on whether the real or imaginary part of arg1 is exactly
                    // zero, so purely real or purely imaginary inputs take shorter formulas before
                    // the general complex one.
                    switch (q_op.Oper) {
                        case Cost.cost_Fun_EXP:  // exp
                            // exp(a + bi) = e^a (cos b + i sin b). For example, 0 + πi gives cos π
                            // = -1 with sin π close to 0, and 1 + 0i gives about 2.718 + 0i.
                            if (arg1.Re1 == 0 && arg1.Im1 == 0) {
                                result.Re1 = 1;
                                result.Im1 = 0;
                            } else {
                                if (arg1.Re1 == 0) {
                                    result.Re1 = Math.cos(arg1.Im1);
                                    result.Im1 = Math.sin(arg1.Im1);
                                } else {
                                    if (arg1.Im1 == 0) {
                                        result.Re1 = Math.exp(arg1.Re1);
                                        result.Im1 = 0;
                                    } else {
                                        double retemp = Math.exp(arg1.Re1);
                                        result.Re1 = retemp * Math.cos(arg1.Im1);
                                        result.Im1 = retemp * Math.sin(arg1.Im1);
                                    }
                                }
                            }
                            break;

                        case Cost.cost_Fun_SIN:  // sin
                            // sin(a + bi) = sin a cosh b + i cos a sinh b. A purely imaginary bi
                            // reduces to i sinh b, so 0 + 1i gives about 0 + 1.175i.
                            if (arg1.Re1 == 0) {
                                if (arg1.Im1 == 0) {
                                    result.Re1 = 0;
                                    result.Im1 = 0;
                                } else {
                                    result.Re1 = 0;
                                    result.Im1 = Math.sinh(arg1.Im1);
                                }
                            } else {
                                if (arg1.Im1 == 0) {
                                    result.Re1 = Math.sin(arg1.Re1);
                                    result.Im1 = 0;
                                } else {
                                    result.Re1 = Math.sin(arg1.Re1) * Math.cosh(arg1.Im1);
                                    result.Im1 = Math.cos(arg1.Re1) * Math.sinh(arg1.Im1);
                                }
                            }
                            break;

                        case Cost.cost_Fun_COS:  // cos
                            // cos(a + bi) = cos a cosh b - i sin a sinh b. A purely imaginary bi
                            // gives the real value cosh b, so 0 + 1i gives about 1.543.
                            if (arg1.Re1 == 0) {  //  parte Re1 = 0
                                if (arg1.Im1 == 0) {
                                    result.Re1 = 1;
                                    result.Im1 = 0;
                                } else {
                                    result.Re1 = Math.cosh(arg1.Im1);
                                    result.Im1 = 0;
                                }
                            } else {  //  parte Re1 > 0 o Re1 < 0
                                if (arg1.Im1 == 0) {
                                    result.Re1 = Math.cos(arg1.Re1);
                                    result.Im1 = 0;
                                } else {
                                    result.Re1 = Math.cos(arg1.Re1) * Math.cosh(arg1.Im1);
                                    result.Im1 = -Math.sin(arg1.Re1) * Math.sinh(arg1.Im1);
                                }
                            }
                            break;

                        case Cost.cost_Fun_TAN:  // tan
                            // A purely imaginary bi gives tan(bi) = i tanh b, so 0 + 1i gives
                            // about 0 + 0.762i.
                            if (arg1.Re1 == 0) {
                                if (arg1.Im1 == 0) {
                                    result.Re1 = 0;
                                    result.Im1 = 0;
                                } else {
                                    result.Re1 = 0;
                                    result.Im1 = Math.tanh(arg1.Im1);
                                }
                            } else {
                                if (arg1.Im1 == 0) {
                                    result.Re1 = Math.tan(arg1.Re1);
                                    result.Im1 = 0;
                                } else {
                                    // When both parts are nonzero, the denominator q_re is cos²a
                                    // cosh²b + sin²a sinh²b. The factors r3 - r1 and teta3 + teta1
                                    // each equal 1, by cosh² - sinh² = 1 and cos² + sin² = 1.
                                    double teta = Math.sin(arg1.Re1);
                                    double teta1 = teta * teta;
                                    double teta2 = Math.cos(arg1.Re1);
                                    double teta3 = teta2 * teta2;
                                    double r = Math.sinh(arg1.Im1);
                                    double r1 = r * r;
                                    double r2 = Math.cosh(arg1.Im1);
                                    double r3 = r2 * r2;
                                    double q_re = teta3 * r3 + teta1 * r1;
                                    result.Re1 = teta * teta2 * (r3 - r1) / q_re;
                                    result.Im1 = (teta3 + teta1) * r * r2 / q_re;
                                }
                            }
                            break;

                        case Cost.cost_Fun_ABS: {  //  abs
                            // The result is the modulus as a real number. With one part zero it is
                            // the absolute value of the other part; otherwise it is sqrt(a² + b²),
                            // so 3 + 4i gives 5.
                            result.Im1 = 0;
                            if (arg1.Re1 == 0) {
                                if (arg1.Im1 == 0) {
                                    result.Re1 = 0;
                                } else if (arg1.Im1 > 0) {
                                    result.Re1 = arg1.Im1;
                                } else {
                                    result.Re1 = -arg1.Im1;
                                }
                            } else {
                                if (arg1.Im1 == 0) {
                                    if (arg1.Re1 > 0) {
                                        result.Re1 = arg1.Re1;
                                    } else {
                                        result.Re1 = -arg1.Re1;
                                    }
                                } else {
                                    result.Re1 = Math.sqrt(arg1.Re1 * arg1.Re1 + arg1.Im1 * arg1.Im1);
                                }
                            }
                        }
                        break;

                        case Cost.cost_Fun_INT:  // floor
                            // Each part is floored on its own, so -1.5 + 2.7i gives -2 + 2i.
                            result.Re1 = Math.floor(arg1.Re1);
                            result.Im1 = Math.floor(arg1.Im1);
                            break;

                        case Cost.cost_Fun_SQRT: { //  sqrt
                            // This is the principal square root. A purely imaginary bi gives
                            // sqrt(|b|/2)(1 ± i), so 2i gives 1 + i. A negative real gives a
                            // purely imaginary result, so -4 gives 2i.
                            if (arg1.Re1 == 0) {
                                if (arg1.Im1 == 0) {
                                    result.Re1 = 0;
                                    result.Im1 = 0;
                                } else {
                                    if (arg1.Im1 > 0) {
                                        result.Re1 = Math.sqrt(arg1.Im1) * Math.sqrt(0.5);
                                        result.Im1 = result.Re1;
                                    } else {
                                        result.Re1 = Math.sqrt(-arg1.Im1) * Math.sqrt(0.5);
                                        result.Im1 = -result.Re1;
                                    }
                                }
                            } else {
                                if (arg1.Im1 == 0) {
                                    if (arg1.Re1 > 0) {
                                        result.Re1 = Math.sqrt(arg1.Re1);
                                        result.Im1 = 0;
                                    } else {
                                        result.Re1 = 0;
                                        result.Im1 = Math.sqrt(-arg1.Re1);
                                    }
                                } else {   // sqrt(r) * (cos(a/2) + sin(a/2) i)
                                    // The general case takes the square root of the modulus and
                                    // half the angle. For 3 + 4i the modulus is 5 and atan2(4, 3)
                                    // is about 0.927, so sqrt(5)(cos 0.464 + i sin 0.464) = 2 + i.
                                    double q_teta = Math.sqrt(Math.sqrt(arg1.Re1 * arg1.Re1 + arg1.Im1 * arg1.Im1));
                                    double q_teta1 = Math.atan2(arg1.Im1, arg1.Re1) / 2;
                                    result.Re1 = q_teta * Math.cos(q_teta1);
                                    result.Im1 = q_teta * Math.sin(q_teta1);
                                }
                            }
                        }
                        break;

                        // Principal fourth root, |z|^(1/4) (cos(a/4) + i sin(a/4)): 16 gives 2.
                        case Cost.cost_Fun_SQRT4: {
                            // A negative real such as -16 has angle π, so the result is 2(cos π/4
                            // + i sin π/4), about 1.414 + 1.414i, rather than a real value. Zero
                            // gives 0, because atan2(0, 0) is 0.
                            double q_teta = Math.sqrt(Math.sqrt(Math.sqrt(arg1.Re1 * arg1.Re1 + arg1.Im1 * arg1.Im1)));
                            double q_teta1 = Math.atan2(arg1.Im1, arg1.Re1) / 4;
                            result.Re1 = q_teta * Math.cos(q_teta1);
                            result.Im1 = q_teta * Math.sin(q_teta1);
                        }
                        break;

                        case Cost.cost_Fun_ASIN:  // asin
                            // Only the real part feeds Math.asin. A real input in [-1, 1] is
                            // accepted, so 0.5 gives about 0.5236, while one outside that range
                            // gives 0 and typ_q 20. A nonzero imaginary part sets typ_q to 19,
                            // replacing 20, and a purely imaginary input returns 0.
                            if (arg1.Re1 == 0) {
                                if (arg1.Im1 == 0) {
                                    result.Re1 = 0;
                                    result.Im1 = 0;
                                } else {
                                    result.Re1 = 0;
                                    result.Im1 = 0;
                                    typ_q = 19;
                                }
                            } else {
                                if (-1.0 <= arg1.Re1 && arg1.Re1 <= 1.0) {
                                    result.Re1 = Math.asin(arg1.Re1);
                                    result.Im1 = 0;
                                } else {
                                    result.Re1 = 0;
                                    result.Im1 = 0;
                                    typ_q = 20;
                                }
                                if (arg1.Im1 != 0) {
                                    typ_q = 19;
                                }
                            }
                            break;

                        case Cost.cost_Fun_ACOS:  // acos
                            // Same branch structure as asin. A zero real part returns
                            // Cost.cost_Pi_2, and 0.5 gives about 1.0472. Real parts outside [-1,
                            // 1] give 0 with typ_q 20, and any nonzero imaginary part sets typ_q
                            // to 19.
                            if (arg1.Re1 == 0) {
                                if (arg1.Im1 == 0) {
                                    result.Re1 = Cost.cost_Pi_2;
                                    result.Im1 = 0;
                                } else {
                                    result.Re1 = Cost.cost_Pi_2;
                                    result.Im1 = 0;
                                    typ_q = 19;
                                }
                            } else {
                                if (-1.0 <= arg1.Re1 && arg1.Re1 <= 1.0) {
                                    result.Re1 = Math.acos(arg1.Re1);
                                    result.Im1 = 0;
                                } else {
                                    result.Re1 = 0;
                                    result.Im1 = 0;
                                    typ_q = 20;
                                }
                                if (arg1.Im1 != 0) {
                                    typ_q = 19;
                                }
                            }
                            break;

                        case Cost.cost_Fun_ATAN:  // atan
                            // Math.atan is applied to the real part only and accepts every real
                            // value. A nonzero imaginary part still sets typ_q to 19, and a purely
                            // imaginary input returns 0.
                            if (arg1.Re1 == 0) {
                                if (arg1.Im1 == 0) {
                                    result.Re1 = 0;
                                    result.Im1 = 0;
                                } else {
                                    result.Re1 = 0;
                                    result.Im1 = 0;
                                    typ_q = 19;
                                }
                            } else {
                                result.Re1 = Math.atan(arg1.Re1);
                                result.Im1 = 0;
                                if (arg1.Im1 != 0) {
                                    typ_q = 19;
                                }
                            }
                            break;

                        case Cost.cost_Fun_HSIN:  // sinh
                            // sinh(a + bi) = sinh a cos b + i cosh a sin b. A purely imaginary bi
                            // gives i sin b, so 0 + (π/2)i gives 0 + 1i.
                            if (arg1.Re1 == 0) {
                                if (arg1.Im1 == 0) {
                                    result.Re1 = 0;
                                    result.Im1 = 0;
                                } else {
                                    result.Re1 = 0;
                                    result.Im1 = Math.sin(arg1.Im1);
                                }
                            } else {
                                if (arg1.Im1 == 0) {
                                    result.Re1 = Math.sinh(arg1.Re1);
                                    result.Im1 = 0;
                                } else {
                                    result.Re1 = Math.sinh(arg1.Re1) * Math.cos(arg1.Im1);
                                    result.Im1 = Math.cosh(arg1.Re1) * Math.sin(arg1.Im1);
                                }
                            }
                            break;

                        case Cost.cost_Fun_HCOS:  // cosh
                            // cosh(a + bi) = cosh a cos b + i sinh a sin b. A purely imaginary bi
                            // gives the real value cos b, so 0 + πi gives -1.
                            if (arg1.Re1 == 0) {  //  parte Re1 = 0
                                if (arg1.Im1 == 0) {
                                    result.Re1 = 1;
                                    result.Im1 = 0;
                                } else {
                                    result.Re1 = Math.cos(arg1.Im1);
                                    result.Im1 = 0;
                                }
                            } else {  //  parte Re1 > 0 o Re1 < 0
                                if (arg1.Im1 == 0) {
                                    result.Re1 = Math.cosh(arg1.Re1);
                                    result.Im1 = 0;
                                } else {
                                    result.Re1 = Math.cosh(arg1.Re1) * Math.cos(arg1.Im1);
                                    result.Im1 = Math.sinh(arg1.Re1) * Math.sin(arg1.Im1);
                                }
                            }
                            break;

                        case Cost.cost_Fun_HTAN:  // tanh
                            // A purely imaginary bi gives tanh(bi) = i tan b, so 0 + (π/4)i gives
                            // 0 + 1i.
                            if (arg1.Re1 == 0) {  //  parte Re1 = 0
                                if (arg1.Im1 == 0) {
                                    result.Re1 = 0;
                                    result.Im1 = 0;
                                } else {
                                    result.Re1 = 0;
                                    result.Im1 = Math.tan(arg1.Im1);
                                }
                            } else {  //  parte Re1 > 0 o Re1 < 0
                                if (arg1.Im1 == 0) {
                                    result.Re1 = Math.tanh(arg1.Re1);
                                    result.Im1 = 0;
                                } else {
                                    // This mirrors the tan case with the roles of a and b swapped.
                                    // The denominator is cos²b cosh²a + sin²b sinh²a, and the
                                    // factors teta3 + teta1 and r3 - r1 both reduce to 1.
                                    double teta = Math.sin(arg1.Im1);
                                    double teta1 = teta * teta;
                                    double teta2 = Math.cos(arg1.Im1);
                                    double teta3 = teta2 * teta2;
                                    double r = Math.sinh(arg1.Re1);
                                    double r1 = r * r;
                                    double r2 = Math.cosh(arg1.Re1);
                                    double r3 = r2 * r2;
                                    double q_re = teta3 * r3 + teta1 * r1;
                                    result.Re1 = r * r2 * (teta3 + teta1) / q_re;
                                    result.Im1 = (r3 - r1) * teta * teta2 / q_re;
                                }
                            }
                            break;

                        // Same branches as log (cost_Fun_LN), with each part divided by
                        // Cost.cost_ln10. Change both cases together.
                        case Cost.cost_Fun_LOG:  // log10
                            if (arg1.Re1 == 0) {
                                if (arg1.Im1 == 0) {
                                    result.Re1 = Double.NEGATIVE_INFINITY;
                                    result.Im1 = 0;
                                    typ_q = 7;
                                } else if (arg1.Im1 > 0) {
                                    result.Re1 = Math.log(arg1.Im1) / Cost.cost_ln10;
                                    result.Im1 = Cost.cost_Pi_2 / Cost.cost_ln10;
                                } else {
                                    result.Re1 = Math.log(-arg1.Im1) / Cost.cost_ln10;
                                    result.Im1 = -Cost.cost_Pi_2 / Cost.cost_ln10;
                                }
                            } else {
                                if (arg1.Im1 == 0) {
                                    if (arg1.Re1 > 0) {
                                        result.Re1 = Math.log(arg1.Re1) / Cost.cost_ln10;
                                        result.Im1 = 0;
                                    } else {
                                        result.Re1 = Math.log(-arg1.Re1) / Cost.cost_ln10;
                                        result.Im1 = Cost.cost_Pi / Cost.cost_ln10;
                                    }
                                } else {
                                    // The 0.5 factor turns the log of a² + b² into the log of the
                                    // modulus, so 3 + 4i gives a real part of log10(5), about
                                    // 0.699.
                                    result.Re1 = Math.log(arg1.Re1 * arg1.Re1 + arg1.Im1 * arg1.Im1) * 0.5 / Cost.cost_ln10;
                                    result.Im1 = Math.atan2(arg1.Im1, arg1.Re1) / Cost.cost_ln10;
                                }
                            }
                            break;

                        case Cost.cost_Fun_LN:  // log
                            // This is the principal natural log, ln|z| + i·angle. Zero gives
                            // negative infinity with typ_q 7. A negative real such as -1 gives 0
                            // with Cost.cost_Pi as the imaginary part. For 3 + 4i the result is
                            // about 1.609 + 0.927i, from ln 5 and atan2(4, 3).
                            if (arg1.Re1 == 0) {
                                if (arg1.Im1 == 0) {
                                    result.Re1 = Double.NEGATIVE_INFINITY;
                                    result.Im1 = 0;
                                    typ_q = 7;
                                } else if (arg1.Im1 > 0) {
                                    result.Re1 = Math.log(arg1.Im1);
                                    result.Im1 = Cost.cost_Pi_2;
                                } else {
                                    result.Re1 = Math.log(-arg1.Im1);
                                    result.Im1 = -Cost.cost_Pi_2;
                                }
                            } else {
                                if (arg1.Im1 == 0) {
                                    if (arg1.Re1 > 0) {
                                        result.Re1 = Math.log(arg1.Re1);
                                        result.Im1 = 0;
                                    } else {
                                        result.Re1 = Math.log(-arg1.Re1);
                                        result.Im1 = Cost.cost_Pi;
                                    }
                                } else {
                                    result.Re1 = Math.log(arg1.Re1 * arg1.Re1 + arg1.Im1 * arg1.Im1) * 0.5;
                                    result.Im1 = Math.atan2(arg1.Im1, arg1.Re1);
                                }
                            }
                            break;

                        case Cost.cost_Fun_SIGN:  // sgn
                            // The sign is taken of each part separately, not as z/|z|. So 2 - 5i
                            // gives 1 - 1i, and -3 + 0i gives -1 + 0i.
                            if (arg1.Re1 == 0) {
                                result.Re1 = 0;
                            } else if (arg1.Re1 > 0) {
                                result.Re1 = 1;
                            } else {
                                result.Re1 = -1;
                            }
                            if (arg1.Im1 == 0) {
                                result.Im1 = 0;
                            } else if (arg1.Im1 > 0) {
                                result.Im1 = 1;
                            } else {
                                result.Im1 = -1;
                            }
                            break;

                        case Cost.cost_Fun_DEC: //  <- fraz
                            // The fractional part of each part is found by subtracting its floor,
                            // so -1.25 gives 0.75 and 2.5 + 0.3i gives 0.5 + 0.3i.
                            result.Re1 = arg1.Re1 - Math.floor(arg1.Re1);
                            result.Im1 = arg1.Im1 - Math.floor(arg1.Im1);
                            break;

                        // Multiplies 2 up to the largest integer not above the real part. So 4.5
                        // gives 24, any value in [0, 2) gives 1, and negatives give 0. From 171
                        // on, the product exceeds the double range and becomes Infinity. A
                        // non-zero imaginary part sets typ_q to 19. The postfix "!" reaches here as
                        // code 11.
                        case Cost.cost_Fattoriale:
                        case Cost.cost_Fun_FACT: //  <- fact
                            if (arg1.Re1 == 0) {
                                result.Re1 = 1;
                            } else if (arg1.Re1 > 0) {
                                result.Re1 = 1;
                                for (int factor = 2; factor <= arg1.Re1; factor++) {
                                    result.Re1 *= factor;
                                }
                            } else {
                                result.Re1 = 0;
                            }
                            // When the imaginary part is zero, result.Im1 is never assigned here
                            // and keeps the value the cl_Num constructor gave it.
                            if (arg1.Im1 != 0) {
                                result.Im1 = 0;
                                typ_q = 19;
                            }
                            break;

                        case Cost.cost_Piu:  //  +
                            result.Re1 = arg1.Re1 + arg2.Re1;
                            result.Im1 = arg1.Im1 + arg2.Im1;
                            break;

                        case Cost.cost_Meno:   // -
                            result.Re1 = arg1.Re1 - arg2.Re1;
                            result.Im1 = arg1.Im1 - arg2.Im1;
                            break;

                        case Cost.cost_Per:   // *
                            // (a + bi)(c + di) = (ac - bd) + (ad + bc)i, so (1 + 2i)(3 + 4i) gives
                            // -5 + 10i.
                            result.Re1 = arg1.Re1 * arg2.Re1 - arg1.Im1 * arg2.Im1;
                            result.Im1 = arg1.Re1 * arg2.Im1 + arg1.Im1 * arg2.Re1;
                            break;

                        case Cost.cost_Div:   // /
                            // The branches split on which parts of the dividend and divisor are
                            // zero. 0 / 0 gives 0 with typ_q 10, while 0 divided by any nonzero
                            // value gives 0 with no error.
                            if (arg1.Re1 == 0) {
                                if (arg1.Im1 == 0) {
                                    if (arg2.Re1 == 0 && arg2.Im1 == 0) {
                                        result.Re1 = 0;
                                        result.Im1 = 0;
                                        typ_q = 10;
                                    } else {
                                        result.Re1 = 0;
                                        result.Im1 = 0;
                                    }
                                } else {
                                    // bi / 0 gives 0 with typ_q 7, whatever the sign of b. bi / di
                                    // = b/d as a real value, and bi / c = (b/c)i. bi / (c + di) =
                                    // (bd + bci) / (c² + d²), so 2i / (1 + i) gives 1 + i.
                                    if (arg2.Re1 == 0) {
                                        if (arg2.Im1 == 0) {
                                            result.Re1 = 0;
                                            result.Im1 = 0;
                                            typ_q = 7;
                                        } else {
                                            result.Re1 = arg1.Im1 / arg2.Im1;
                                            result.Im1 = 0;
                                        }
                                    } else {
                                        if (arg2.Im1 == 0) {
                                            result.Re1 = 0;
                                            result.Im1 = arg1.Im1 / arg2.Re1;
                                        } else {
                                            double retemp = arg2.Re1 * arg2.Re1 + arg2.Im1 * arg2.Im1;
                                            result.Re1 = arg2.Im1 * arg1.Im1 / retemp;
                                            result.Im1 = arg2.Re1 * arg1.Im1 / retemp;
                                        }
                                    }
                                }
                            } else {  //  parte Re1 != 0
                                if (arg1.Im1 == 0) {
                                    // A nonzero real a divided by zero gives +Infinity with typ_q
                                    // 6 when a > 0, and -Infinity with typ_q 7 otherwise. a / di =
                                    // -(a/d)i, so 2 / 2i gives -1i.
                                    if (arg2.Re1 == 0) {
                                        if (arg2.Im1 == 0) {
                                            if (arg1.Re1 > 0) {
                                                result.Re1 = Double.POSITIVE_INFINITY;
                                                result.Im1 = 0;
                                                typ_q = 6;
                                            } else {
                                                result.Re1 = Double.NEGATIVE_INFINITY;
                                                result.Im1 = 0;
                                                typ_q = 7;
                                            }
                                        } else {
                                            result.Re1 = 0;
                                            result.Im1 = -arg1.Re1 / arg2.Im1;
                                        }
                                    } else {
                                        if (arg2.Im1 == 0) {
                                            result.Re1 = arg1.Re1 / arg2.Re1;
                                            result.Im1 = 0;
                                        } else {
                                            // a / (c + di) = a(c - di) / (c² + d²), so 2 / (1 + i)
                                            // gives 1 - i.
                                            double retemp = arg2.Re1 * arg2.Re1 + arg2.Im1 * arg2.Im1;
                                            result.Re1 = arg1.Re1 * arg2.Re1 / retemp;
                                            result.Im1 = -arg1.Re1 * arg2.Im1 / retemp;
                                        }
                                    }
                                } else {  //  parte Re1 != 0 e parte Im1 != 0
                                    // A full complex value divided by zero returns 0. Whether
                                    // typ_q becomes 6 or 7 depends only on the sign of the real
                                    // part.
                                    if (arg2.Re1 == 0) {
                                        if (arg2.Im1 == 0) {
                                            result.Re1 = 0;
                                            result.Im1 = 0;
                                            if (arg1.Re1 > 0) {
                                                typ_q = 6;
                                            } else {
                                                typ_q = 7;
                                            }
                                        } else {
                                            //  (a + bi) / (di) = b/d - (a/d)i
                                            result.Re1 = arg1.Im1 / arg2.Im1;
                                            result.Im1 = -arg1.Re1 / arg2.Im1;
                                        }
                                    } else {
                                        if (arg2.Im1 == 0) {  //  (c + di)  =   (c+0)
                                            result.Re1 = arg1.Re1 / arg2.Re1;
                                            result.Im1 = arg1.Im1 / arg2.Re1;
                                        } else {  //  (a + bi) / (c + di) = ((ac + bd) + (bc - ad)i) / (c2 + d2)
                                            double retemp = arg2.Re1 * arg2.Re1 + arg2.Im1 * arg2.Im1;
                                            // For example, (1 + 2i) / (3 + 4i) = (11 + 2i) / 25 =
                                            // 0.44 + 0.08i.
                                            result.Re1 = (arg1.Re1 * arg2.Re1 + arg1.Im1 * arg2.Im1) / retemp;
                                            result.Im1 = (arg2.Re1 * arg1.Im1 - arg1.Re1 * arg2.Im1) / retemp;
                                        }
                                    }
                                }
                            }
                            break;

                        case Cost.cost_Elev: {  // ^
                            // A zero base is handled first, since ln of zero would be -Infinity in
                            // the formula below. An exponent with real part 0 gives NaN in both
                            // parts, a positive one gives 0, and a negative one gives Infinity in
                            // both parts. These breaks leave only the switch, so the value is
                            // still stored and the loop continues.
                            if (arg1.Re1 == 0 && arg1.Im1 == 0) {
                                if (arg2.Re1 == 0) {
                                    result.Re1 = Double.NaN;
                                    result.Im1 = Double.NaN;
                                    break;
                                }
                                if (arg2.Re1 > 0) {
                                    result.Re1 = 0;
                                    result.Im1 = 0;
                                    break;
                                }
                                if (arg2.Re1 < 0) {
                                    result.Re1 = Double.POSITIVE_INFINITY;
                                    result.Im1 = Double.POSITIVE_INFINITY;
                                    break;
                                }
                            }
                            //  z^w = exp(w * ln(z))
                            double modulus2 = arg1.Re1 * arg1.Re1 + arg1.Im1 * arg1.Im1;
                            // Write z = a + bi and w = c + di. Then w·ln z has real part c·ln|z| -
                            // d·angle, the exponent of scale, and imaginary part d·ln|z| +
                            // c·angle, which is phase. For i^i, |z| = 1 and angle = π/2, so scale
                            // = e^(-π/2) ≈ 0.208 and phase = 0, giving a real result.
                            double angle = Math.atan2(arg1.Im1, arg1.Re1);
                            double logModulus = Math.log(modulus2) * 0.5;
                            // Results are principal values. (-8)^(1/3) uses angle π and gives
                            // 2(cos π/3 + i sin π/3), about 1 + 1.732i, not -2.
                            double scale = Math.exp(arg2.Re1 * logModulus - angle * arg2.Im1);
                            double phase = arg2.Im1 * logModulus + angle * arg2.Re1;
                            result.Re1 = Math.cos(phase) * scale;
                            result.Im1 = scale * Math.sin(phase);
                        }
                        break;

                        default:
                            // An operation code with no case gives 0 + 0i without setting typ_q,
                            // so the pass continues.
                            result.Re1 = 0;
                            result.Im1 = 0;
                            break;
                    }

                    // The result is stored before the error check. A failing step's result is
                    // therefore what the method returns, and all later steps are skipped.
                    arr_cast.add(result);

                    //  stop at the first error
                    if (typ_q > 0)
                        break;

                }
                break;

            default:
                // Any other typ evaluates to 0 + 0i without reading num or fun1.
                result.Re1 = 0;
                result.Im1 = 0;
                break;
        }

        return result;
    }
}
