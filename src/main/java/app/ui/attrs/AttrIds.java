/*
 * Declares a table of public static values with no behaviour: a long list of named int constants
 * whose values lie between 0 and 73, followed by a long list of int arrays whose elements fall
 * into two numeric bands, eight-digit values beginning 1684 and ten-digit values beginning 21309.
 * Nothing in this class reads, changes or computes these members, so there is no control path, no
 * call order and no state beyond the values themselves. The constants and the arrays are declared
 * separately, and nothing here ties a constant's value to a position in any array.
 */
package app.ui.attrs;

/**
 * Being abstract, the class cannot be created with new AttrIds(). It declares no abstract methods
 * and no constructor, so the compiler supplies a public no-argument constructor that only a
 * subclass can call. All members are static, so callers read them as AttrIds.NAME. A subclass
 * field with the same name would hide the field here for code that names the subclass, while code
 * that names AttrIds would still see the value declared below.
 */
public abstract class AttrIds {
  /**
   * Each int constant here is static, final and set from a literal, which makes it a compile-time
   * constant. Java copies such values into every class that reads them when that class is
   * compiled, so changing a number here reaches other classes only after they are recompiled; a
   * stale class file keeps the old number. Such constants may also serve as switch case labels and
   * annotation values, which the arrays further down cannot.
   */
  public static final int ATTR_A0 = 9;
  public static final int ATTR_A1 = 8;
  /**
   * ATTR_A3 and ATTR_A6 both hold 2, so an equality test cannot tell them apart. They also cannot
   * both label cases in one switch statement, because Java rejects duplicate case values at
   * compile time. Many other pairs in this list share a value in the same way, for example ATTR_A7
   * and ATTR_A8, which are both 6.
   */
  public static final int ATTR_A3 = 2;
  public static final int ATTR_A4 = 4;
  public static final int ATTR_A5 = 1;
  public static final int ATTR_A6 = 2;
  public static final int ATTR_A7 = 6;
  public static final int ATTR_A8 = 6;
  public static final int ATTR_A9 = 5;
  /**
   * The constants ending in lowercase a rise by one per letter from ATTR_Aa = 10 to ATTR_Qa = 26.
   * The next one in the list, ATTR_Sa, drops back to 0 and the run climbs again through ATTR_Za =
   * 7, so the value cannot be derived from the letter alone.
   */
  public static final int ATTR_Aa = 10;
  /**
   * The constants ending in b form one unbroken run across the 26 capital letters: ATTR_Ab = 18,
   * ATTR_Bb = 19, and so on up to ATTR_Zb = 43, so each letter adds exactly one (for example
   * ATTR_Mb = 30 sits twelve letters after Ab and twelve above 18). The lowercase run that follows
   * starts at ATTR_ab = 8 and is not unbroken: ATTR_db jumps to 12 and ATTR_eb to 14.
   */
  public static final int ATTR_Ab = 18;
  /**
   * ATTR_Ac = 72 and ATTR_Bc = 73 are the two largest values among the constants; no constant in
   * the list is negative. They continue the lowercase c run, which climbs by one from ATTR_ac = 44
   * to ATTR_rc = 61, then steps by three to ATTR_sc = 64 and climbs by one again through ATTR_zc =
   * 71.
   */
  public static final int ATTR_Ac = 72;
  public static final int ATTR_B0 = 10;
  public static final int ATTR_B1 = 9;
  /**
   * ATTR_B2 holds 0, the same value Java gives an int field or array slot that is never assigned.
   * Code that keeps one of these constants in a plain int variable cannot distinguish it from an
   * unset value by looking at the number alone. Several dozen constants further down also hold 0,
   * among them ATTR_C6, ATTR_Dc, ATTR_E4 and ATTR_G.
   */
  public static final int ATTR_B2 = 0;
  public static final int ATTR_B3 = 3;
  public static final int ATTR_B4 = 5;
  public static final int ATTR_B5 = 2;
  public static final int ATTR_B7 = 7;
  public static final int ATTR_B8 = 7;
  public static final int ATTR_B9 = 6;
  public static final int ATTR_Ba = 11;
  public static final int ATTR_Bb = 19;
  public static final int ATTR_Bc = 73;
  public static final int ATTR_C0 = 11;
  public static final int ATTR_C1 = 10;
  public static final int ATTR_C2 = 1;
  public static final int ATTR_C3 = 4;
  public static final int ATTR_C4 = 6;
  public static final int ATTR_C5 = 3;
  /**
   * ATTR_C6 = 0 starts the run of constants ending in 6 that rises by one letter at a time: D6 =
   * 1, E6 = 2, F6 = 3, G6 = 4. After that the run breaks, since ATTR_H6 is not declared and later
   * names restart, for example ATTR_R6 = 0 and ATTR_S6 = 1.
   */
  public static final int ATTR_C6 = 0;
  public static final int ATTR_C7 = 8;
  public static final int ATTR_C8 = 8;
  public static final int ATTR_C9 = 7;
  public static final int ATTR_Ca = 12;
  public static final int ATTR_Cb = 20;
  public static final int ATTR_D0 = 12;
  public static final int ATTR_D1 = 11;
  public static final int ATTR_D2 = 2;
  public static final int ATTR_D3 = 5;
  public static final int ATTR_D5 = 4;
  public static final int ATTR_D6 = 1;
  public static final int ATTR_D7 = 9;
  public static final int ATTR_D8 = 9;
  public static final int ATTR_D9 = 8;
  public static final int ATTR_Da = 13;
  public static final int ATTR_Db = 21;
  /**
   * ATTR_Dc = 0 begins a second, low run in the c column: Ec = 1 and Fc = 2 follow. ATTR_Ic then
   * restarts at 0 and the run goes up to ATTR_Pc = 7. These low values share the same suffix as
   * the high run from 44 to 73, so the suffix alone does not give the size of the value.
   */
  public static final int ATTR_Dc = 0;
  public static final int ATTR_E0 = 13;
  public static final int ATTR_E1 = 12;
  public static final int ATTR_E2 = 3;
  public static final int ATTR_E3 = 6;
  public static final int ATTR_E4 = 0;
  public static final int ATTR_E5 = 5;
  public static final int ATTR_E6 = 2;
  public static final int ATTR_E7 = 10;
  public static final int ATTR_E8 = 10;
  public static final int ATTR_E9 = 9;
  public static final int ATTR_Ea = 14;
  public static final int ATTR_Eb = 22;
  public static final int ATTR_Ec = 1;
  public static final int ATTR_F0 = 14;
  public static final int ATTR_F1 = 13;
  public static final int ATTR_F2 = 4;
  public static final int ATTR_F3 = 7;
  public static final int ATTR_F4 = 1;
  public static final int ATTR_F5 = 6;
  public static final int ATTR_F6 = 3;
  public static final int ATTR_F7 = 11;
  public static final int ATTR_F8 = 11;
  public static final int ATTR_F9 = 10;
  public static final int ATTR_Fa = 15;
  public static final int ATTR_Fb = 23;
  public static final int ATTR_Fc = 2;
  /**
   * The constants with a single capital after the prefix rise by one from ATTR_G = 0 to ATTR_Z =
   * 19, so each one equals its letter's distance from G; for example ATTR_M is six letters on and
   * holds 6. The single lowercase names restart twice: ATTR_l = 0 through ATTR_t = 8, then ATTR_w
   * = 0 through ATTR_y = 2.
   */
  public static final int ATTR_G = 0;
  /**
   * The constants ending in 0 rise by one from ATTR_A0 = 9 to ATTR_G0 = 15, with ATTR_H0 = 16
   * right after. ATTR_J0 then restarts at 0, and later names restart again, so ATTR_N0 = 0 while
   * ATTR_Z0 = 12 and ATTR_a0 = 20.
   */
  public static final int ATTR_G0 = 15;
  public static final int ATTR_G1 = 14;
  public static final int ATTR_G2 = 5;
  public static final int ATTR_G3 = 8;
  public static final int ATTR_G4 = 2;
  public static final int ATTR_G5 = 7;
  public static final int ATTR_G6 = 4;
  public static final int ATTR_G7 = 12;
  public static final int ATTR_G8 = 12;
  public static final int ATTR_G9 = 11;
  public static final int ATTR_Ga = 16;
  public static final int ATTR_Gb = 24;
  public static final int ATTR_H = 1;
  public static final int ATTR_H0 = 16;
  public static final int ATTR_H1 = 15;
  public static final int ATTR_H2 = 6;
  public static final int ATTR_H3 = 9;
  public static final int ATTR_H4 = 3;
  public static final int ATTR_H5 = 11;
  public static final int ATTR_H7 = 13;
  public static final int ATTR_H9 = 12;
  public static final int ATTR_Ha = 17;
  public static final int ATTR_Hb = 25;
  public static final int ATTR_I = 2;
  public static final int ATTR_I1 = 16;
  public static final int ATTR_I2 = 7;
  public static final int ATTR_I3 = 10;
  public static final int ATTR_I4 = 4;
  public static final int ATTR_I5 = 12;
  public static final int ATTR_I7 = 14;
  /**
   * ATTR_I8 = 0 breaks the rising 8 column, which had reached ATTR_G8 = 12. From here the 8
   * constants climb again from a low base, for example J8 = 3, K8 = 4, L8 = 7, M8 = 8, before
   * jumping to ATTR_Q8 = 16 and later restarting at ATTR_V8 = 0.
   */
  public static final int ATTR_I8 = 0;
  public static final int ATTR_I9 = 13;
  public static final int ATTR_Ia = 18;
  public static final int ATTR_Ib = 26;
  public static final int ATTR_Ic = 0;
  public static final int ATTR_J = 3;
  public static final int ATTR_J0 = 0;
  public static final int ATTR_J1 = 17;
  public static final int ATTR_J2 = 8;
  public static final int ATTR_J3 = 11;
  public static final int ATTR_J4 = 5;
  public static final int ATTR_J7 = 15;
  public static final int ATTR_J8 = 3;
  public static final int ATTR_J9 = 14;
  public static final int ATTR_Ja = 19;
  public static final int ATTR_Jb = 27;
  public static final int ATTR_Jc = 1;
  public static final int ATTR_K = 4;
  public static final int ATTR_K0 = 1;
  public static final int ATTR_K1 = 18;
  public static final int ATTR_K2 = 9;
  public static final int ATTR_K3 = 12;
  public static final int ATTR_K4 = 6;
  public static final int ATTR_K5 = 0;
  public static final int ATTR_K7 = 16;
  public static final int ATTR_K8 = 4;
  public static final int ATTR_K9 = 15;
  public static final int ATTR_Ka = 20;
  public static final int ATTR_Kb = 28;
  public static final int ATTR_Kc = 2;
  public static final int ATTR_L = 5;
  public static final int ATTR_L0 = 2;
  public static final int ATTR_L1 = 19;
  public static final int ATTR_L2 = 10;
  public static final int ATTR_L3 = 15;
  public static final int ATTR_L4 = 7;
  public static final int ATTR_L5 = 1;
  public static final int ATTR_L7 = 17;
  public static final int ATTR_L8 = 7;
  public static final int ATTR_L9 = 16;
  public static final int ATTR_La = 21;
  public static final int ATTR_Lb = 29;
  public static final int ATTR_Lc = 3;
  public static final int ATTR_M = 6;
  public static final int ATTR_M1 = 20;
  public static final int ATTR_M2 = 11;
  public static final int ATTR_M3 = 16;
  public static final int ATTR_M4 = 8;
  public static final int ATTR_M5 = 2;
  public static final int ATTR_M7 = 18;
  public static final int ATTR_M8 = 8;
  public static final int ATTR_M9 = 17;
  public static final int ATTR_Ma = 22;
  public static final int ATTR_Mb = 30;
  public static final int ATTR_Mc = 4;
  public static final int ATTR_N = 7;
  public static final int ATTR_N0 = 0;
  public static final int ATTR_N1 = 21;
  public static final int ATTR_N2 = 12;
  public static final int ATTR_N4 = 9;
  public static final int ATTR_N5 = 3;
  public static final int ATTR_N7 = 19;
  public static final int ATTR_N8 = 9;
  public static final int ATTR_N9 = 18;
  public static final int ATTR_Na = 23;
  public static final int ATTR_Nb = 31;
  public static final int ATTR_Nc = 5;
  public static final int ATTR_O = 8;
  public static final int ATTR_O0 = 1;
  public static final int ATTR_O1 = 22;
  public static final int ATTR_O2 = 13;
  public static final int ATTR_O3 = 0;
  public static final int ATTR_O4 = 10;
  public static final int ATTR_O5 = 4;
  public static final int ATTR_O7 = 20;
  public static final int ATTR_O8 = 10;
  public static final int ATTR_O9 = 19;
  public static final int ATTR_Oa = 24;
  public static final int ATTR_Ob = 32;
  public static final int ATTR_Oc = 6;
  public static final int ATTR_P = 9;
  public static final int ATTR_P0 = 2;
  public static final int ATTR_P1 = 23;
  public static final int ATTR_P2 = 14;
  public static final int ATTR_P4 = 11;
  public static final int ATTR_P5 = 6;
  public static final int ATTR_P7 = 21;
  public static final int ATTR_P8 = 11;
  public static final int ATTR_P9 = 20;
  public static final int ATTR_Pa = 25;
  public static final int ATTR_Pb = 33;
  public static final int ATTR_Pc = 7;
  public static final int ATTR_Q = 10;
  public static final int ATTR_Q0 = 3;
  public static final int ATTR_Q1 = 24;
  public static final int ATTR_Q2 = 15;
  /**
   * ATTR_Q3 and ATTR_O3 both hold 0, and so do ATTR_V3 and ATTR_a3 below. Any lookup keyed on
   * these numbers would merge all of them into one entry, which matters to a maintainer who builds
   * a map or a switch from the constants.
   */
  public static final int ATTR_Q3 = 0;
  public static final int ATTR_Q4 = 12;
  public static final int ATTR_Q5 = 7;
  public static final int ATTR_Q7 = 22;
  public static final int ATTR_Q8 = 16;
  public static final int ATTR_Q9 = 21;
  public static final int ATTR_Qa = 26;
  public static final int ATTR_Qb = 34;
  public static final int ATTR_R = 11;
  public static final int ATTR_R0 = 4;
  public static final int ATTR_R1 = 25;
  public static final int ATTR_R2 = 16;
  public static final int ATTR_R3 = 1;
  public static final int ATTR_R4 = 13;
  public static final int ATTR_R5 = 8;
  public static final int ATTR_R6 = 0;
  public static final int ATTR_R7 = 23;
  public static final int ATTR_R8 = 17;
  public static final int ATTR_R9 = 22;
  public static final int ATTR_Rb = 35;
  public static final int ATTR_S = 12;
  public static final int ATTR_S0 = 5;
  public static final int ATTR_S1 = 26;
  public static final int ATTR_S2 = 17;
  public static final int ATTR_S4 = 14;
  public static final int ATTR_S5 = 9;
  public static final int ATTR_S6 = 1;
  public static final int ATTR_S7 = 24;
  /**
   * ATTR_S7 and ATTR_S8 are both 24, the only pair after G whose 7 and 8 constants agree. Nearby,
   * ATTR_T7 = 25 and ATTR_T8 = 27, so a change to one constant in such a pair does not carry over
   * to the other.
   */
  public static final int ATTR_S8 = 24;
  public static final int ATTR_S9 = 23;
  public static final int ATTR_Sa = 0;
  public static final int ATTR_Sb = 36;
  public static final int ATTR_T = 13;
  public static final int ATTR_T0 = 6;
  public static final int ATTR_T1 = 27;
  public static final int ATTR_T2 = 18;
  public static final int ATTR_T4 = 15;
  public static final int ATTR_T5 = 10;
  public static final int ATTR_T6 = 2;
  public static final int ATTR_T7 = 25;
  public static final int ATTR_T8 = 27;
  public static final int ATTR_T9 = 24;
  public static final int ATTR_Ta = 1;
  public static final int ATTR_Tb = 37;
  public static final int ATTR_U = 14;
  public static final int ATTR_U0 = 7;
  public static final int ATTR_U1 = 28;
  public static final int ATTR_U2 = 19;
  public static final int ATTR_U4 = 16;
  public static final int ATTR_U6 = 3;
  public static final int ATTR_U7 = 26;
  public static final int ATTR_Ua = 2;
  public static final int ATTR_Ub = 38;
  public static final int ATTR_V = 15;
  public static final int ATTR_V0 = 8;
  public static final int ATTR_V1 = 29;
  public static final int ATTR_V2 = 20;
  public static final int ATTR_V3 = 0;
  public static final int ATTR_V4 = 19;
  public static final int ATTR_V6 = 4;
  public static final int ATTR_V7 = 27;
  public static final int ATTR_V8 = 0;
  public static final int ATTR_Va = 3;
  public static final int ATTR_Vb = 39;
  public static final int ATTR_W = 16;
  public static final int ATTR_W0 = 9;
  public static final int ATTR_W1 = 30;
  public static final int ATTR_W2 = 21;
  public static final int ATTR_W3 = 1;
  public static final int ATTR_W4 = 20;
  public static final int ATTR_W5 = 0;
  public static final int ATTR_W7 = 28;
  public static final int ATTR_W8 = 1;
  public static final int ATTR_W9 = 0;
  public static final int ATTR_Wa = 4;
  public static final int ATTR_Wb = 40;
  public static final int ATTR_X = 17;
  public static final int ATTR_X0 = 10;
  public static final int ATTR_X1 = 31;
  public static final int ATTR_X2 = 22;
  public static final int ATTR_X3 = 2;
  public static final int ATTR_X4 = 21;
  public static final int ATTR_X5 = 1;
  public static final int ATTR_X6 = 0;
  public static final int ATTR_X7 = 31;
  public static final int ATTR_X8 = 2;
  public static final int ATTR_X9 = 1;
  public static final int ATTR_Xa = 5;
  public static final int ATTR_Xb = 41;
  public static final int ATTR_Y = 18;
  public static final int ATTR_Y0 = 11;
  public static final int ATTR_Y1 = 32;
  public static final int ATTR_Y2 = 23;
  public static final int ATTR_Y5 = 2;
  public static final int ATTR_Y6 = 1;
  public static final int ATTR_Y7 = 32;
  public static final int ATTR_Y8 = 3;
  public static final int ATTR_Y9 = 2;
  public static final int ATTR_Ya = 6;
  public static final int ATTR_Yb = 42;
  public static final int ATTR_Z = 19;
  public static final int ATTR_Z0 = 12;
  public static final int ATTR_Z1 = 33;
  public static final int ATTR_Z4 = 0;
  public static final int ATTR_Z5 = 3;
  public static final int ATTR_Z6 = 2;
  public static final int ATTR_Z7 = 33;
  public static final int ATTR_Z8 = 4;
  public static final int ATTR_Z9 = 3;
  public static final int ATTR_Za = 7;
  public static final int ATTR_Zb = 43;
  public static final int ATTR_a0 = 20;
  public static final int ATTR_a1 = 13;
  public static final int ATTR_a2 = 34;
  public static final int ATTR_a3 = 0;
  public static final int ATTR_a5 = 1;
  public static final int ATTR_a6 = 4;
  public static final int ATTR_a7 = 3;
  public static final int ATTR_a8 = 34;
  public static final int ATTR_a9 = 5;
  public static final int ATTR_aa = 4;
  public static final int ATTR_ab = 8;
  public static final int ATTR_ac = 44;
  public static final int ATTR_b0 = 21;
  public static final int ATTR_b1 = 14;
  public static final int ATTR_b2 = 35;
  public static final int ATTR_b3 = 1;
  public static final int ATTR_b5 = 2;
  public static final int ATTR_b7 = 4;
  public static final int ATTR_b8 = 35;
  public static final int ATTR_b9 = 6;
  public static final int ATTR_ba = 5;
  public static final int ATTR_bb = 9;
  public static final int ATTR_bc = 45;
  public static final int ATTR_c0 = 22;
  public static final int ATTR_c1 = 15;
  public static final int ATTR_c2 = 36;
  public static final int ATTR_c5 = 3;
  public static final int ATTR_c6 = 0;
  public static final int ATTR_c7 = 5;
  public static final int ATTR_c9 = 7;
  public static final int ATTR_ca = 6;
  public static final int ATTR_cb = 10;
  public static final int ATTR_cc = 46;
  public static final int ATTR_d0 = 23;
  public static final int ATTR_d1 = 16;
  public static final int ATTR_d2 = 37;
  public static final int ATTR_d6 = 1;
  public static final int ATTR_d7 = 6;
  public static final int ATTR_d9 = 8;
  public static final int ATTR_da = 7;
  public static final int ATTR_db = 12;
  public static final int ATTR_dc = 47;
  public static final int ATTR_e0 = 24;
  public static final int ATTR_e1 = 17;
  public static final int ATTR_e2 = 39;
  public static final int ATTR_e4 = 3;
  public static final int ATTR_e5 = 1;
  public static final int ATTR_e7 = 7;
  public static final int ATTR_e9 = 9;
  public static final int ATTR_ea = 8;
  public static final int ATTR_eb = 14;
  public static final int ATTR_ec = 48;
  public static final int ATTR_f0 = 25;
  public static final int ATTR_f1 = 18;
  public static final int ATTR_f2 = 40;
  public static final int ATTR_f4 = 4;
  public static final int ATTR_f5 = 2;
  public static final int ATTR_f6 = 0;
  public static final int ATTR_f7 = 8;
  public static final int ATTR_fa = 9;
  public static final int ATTR_fc = 49;
  public static final int ATTR_g0 = 26;
  public static final int ATTR_g1 = 19;
  public static final int ATTR_g2 = 41;
  public static final int ATTR_g4 = 5;
  public static final int ATTR_g5 = 3;
  public static final int ATTR_g6 = 1;
  public static final int ATTR_g7 = 9;
  public static final int ATTR_g9 = 0;
  /**
   * ATTR_gb = 0 starts the low run of lowercase b constants: ib = 0, jb = 1, kb = 2, and so on by
   * one per letter up to ATTR_zb = 17. ATTR_Ab = 18 continues exactly where that run ends, which
   * links the lowercase and uppercase b runs into one sequence.
   */
  public static final int ATTR_gb = 0;
  public static final int ATTR_gc = 50;
  public static final int ATTR_h1 = 20;
  public static final int ATTR_h5 = 4;
  public static final int ATTR_h7 = 10;
  public static final int ATTR_h9 = 1;
  public static final int ATTR_hc = 51;
  public static final int ATTR_i0 = 1;
  public static final int ATTR_i1 = 21;
  public static final int ATTR_i2 = 0;
  public static final int ATTR_i5 = 5;
  public static final int ATTR_i6 = 0;
  public static final int ATTR_i7 = 11;
  public static final int ATTR_i8 = 0;
  public static final int ATTR_i9 = 2;
  public static final int ATTR_ib = 0;
  public static final int ATTR_ic = 52;
  public static final int ATTR_j0 = 2;
  public static final int ATTR_j1 = 23;
  public static final int ATTR_j2 = 1;
  public static final int ATTR_j5 = 7;
  public static final int ATTR_j6 = 1;
  public static final int ATTR_j7 = 12;
  public static final int ATTR_j9 = 3;
  public static final int ATTR_jb = 1;
  public static final int ATTR_jc = 53;
  public static final int ATTR_k0 = 3;
  public static final int ATTR_k2 = 2;
  public static final int ATTR_k5 = 8;
  public static final int ATTR_k6 = 2;
  public static final int ATTR_k7 = 13;
  public static final int ATTR_k8 = 0;
  public static final int ATTR_k9 = 4;
  public static final int ATTR_kb = 2;
  public static final int ATTR_kc = 54;
  public static final int ATTR_l = 0;
  public static final int ATTR_l0 = 4;
  public static final int ATTR_l2 = 3;
  public static final int ATTR_l5 = 9;
  public static final int ATTR_l6 = 3;
  public static final int ATTR_l7 = 14;
  public static final int ATTR_l8 = 1;
  public static final int ATTR_l9 = 5;
  public static final int ATTR_lb = 3;
  public static final int ATTR_lc = 55;
  public static final int ATTR_m = 1;
  public static final int ATTR_m0 = 5;
  public static final int ATTR_m2 = 4;
  public static final int ATTR_m5 = 10;
  public static final int ATTR_m6 = 4;
  public static final int ATTR_m7 = 15;
  public static final int ATTR_m9 = 6;
  public static final int ATTR_mb = 4;
  public static final int ATTR_mc = 56;
  public static final int ATTR_n = 2;
  public static final int ATTR_n0 = 6;
  public static final int ATTR_n1 = 3;
  public static final int ATTR_n2 = 5;
  public static final int ATTR_n6 = 5;
  public static final int ATTR_n9 = 9;
  public static final int ATTR_na = 0;
  public static final int ATTR_nb = 5;
  public static final int ATTR_nc = 57;
  public static final int ATTR_o = 3;
  public static final int ATTR_o0 = 7;
  public static final int ATTR_o2 = 6;
  public static final int ATTR_o3 = 0;
  public static final int ATTR_o5 = 0;
  public static final int ATTR_o6 = 6;
  public static final int ATTR_o7 = 0;
  public static final int ATTR_o8 = 0;
  public static final int ATTR_o9 = 10;
  public static final int ATTR_ob = 6;
  public static final int ATTR_oc = 58;
  public static final int ATTR_p = 4;
  public static final int ATTR_p0 = 8;
  public static final int ATTR_p1 = 0;
  public static final int ATTR_p3 = 2;
  public static final int ATTR_p5 = 1;
  public static final int ATTR_p7 = 1;
  public static final int ATTR_pb = 7;
  public static final int ATTR_pc = 59;
  public static final int ATTR_q = 5;
  public static final int ATTR_q2 = 0;
  public static final int ATTR_q3 = 3;
  public static final int ATTR_q4 = 0;
  public static final int ATTR_q5 = 2;
  public static final int ATTR_q6 = 0;
  public static final int ATTR_q7 = 2;
  public static final int ATTR_q8 = 0;
  public static final int ATTR_q9 = 2;
  public static final int ATTR_qa = 0;
  public static final int ATTR_qb = 8;
  public static final int ATTR_qc = 60;
  public static final int ATTR_r = 6;
  public static final int ATTR_r0 = 0;
  public static final int ATTR_r2 = 1;
  public static final int ATTR_r3 = 4;
  public static final int ATTR_r4 = 1;
  public static final int ATTR_r5 = 3;
  public static final int ATTR_r6 = 1;
  public static final int ATTR_r7 = 3;
  public static final int ATTR_r9 = 3;
  public static final int ATTR_ra = 1;
  public static final int ATTR_rb = 9;
  public static final int ATTR_rc = 61;
  public static final int ATTR_s = 7;
  public static final int ATTR_s0 = 1;
  public static final int ATTR_s1 = 0;
  public static final int ATTR_s2 = 2;
  public static final int ATTR_s3 = 5;
  public static final int ATTR_s5 = 4;
  public static final int ATTR_s6 = 2;
  public static final int ATTR_s7 = 4;
  public static final int ATTR_s8 = 0;
  public static final int ATTR_s9 = 4;
  public static final int ATTR_sa = 2;
  public static final int ATTR_sb = 10;
  /**
   * ATTR_sc = 64 is where the lowercase c run steps by three, since ATTR_rc above is 61 and no
   * constant in the list holds 62 or 63. From here the run climbs by one again: tc = 65, uc = 66,
   * up to ATTR_zc = 71.
   */
  public static final int ATTR_sc = 64;
  public static final int ATTR_t = 8;
  public static final int ATTR_t0 = 2;
  public static final int ATTR_t1 = 1;
  public static final int ATTR_t3 = 6;
  public static final int ATTR_t5 = 5;
  public static final int ATTR_t7 = 5;
  public static final int ATTR_t9 = 5;
  public static final int ATTR_ta = 3;
  public static final int ATTR_tb = 11;
  public static final int ATTR_tc = 65;
  public static final int ATTR_u0 = 3;
  public static final int ATTR_u1 = 2;
  public static final int ATTR_u2 = 0;
  public static final int ATTR_u5 = 6;
  public static final int ATTR_u6 = 0;
  public static final int ATTR_u8 = 0;
  public static final int ATTR_u9 = 6;
  public static final int ATTR_ua = 4;
  public static final int ATTR_ub = 12;
  public static final int ATTR_uc = 66;
  public static final int ATTR_v0 = 4;
  public static final int ATTR_v1 = 3;
  public static final int ATTR_v2 = 1;
  public static final int ATTR_v3 = 0;
  public static final int ATTR_v5 = 7;
  public static final int ATTR_v6 = 1;
  public static final int ATTR_v7 = 1;
  public static final int ATTR_v8 = 1;
  public static final int ATTR_va = 5;
  public static final int ATTR_vb = 13;
  public static final int ATTR_vc = 67;
  public static final int ATTR_w = 0;
  public static final int ATTR_w0 = 5;
  public static final int ATTR_w1 = 4;
  public static final int ATTR_w3 = 1;
  public static final int ATTR_w4 = 0;
  public static final int ATTR_w5 = 8;
  public static final int ATTR_w6 = 2;
  public static final int ATTR_w7 = 2;
  public static final int ATTR_w8 = 2;
  public static final int ATTR_w9 = 0;
  public static final int ATTR_wa = 6;
  public static final int ATTR_wb = 14;
  public static final int ATTR_wc = 68;
  public static final int ATTR_x = 1;
  public static final int ATTR_x0 = 6;
  public static final int ATTR_x1 = 5;
  public static final int ATTR_x2 = 0;
  public static final int ATTR_x4 = 1;
  public static final int ATTR_x5 = 9;
  public static final int ATTR_x7 = 3;
  public static final int ATTR_x8 = 3;
  public static final int ATTR_x9 = 2;
  public static final int ATTR_xa = 7;
  public static final int ATTR_xb = 15;
  public static final int ATTR_xc = 69;
  public static final int ATTR_y = 2;
  public static final int ATTR_y0 = 7;
  public static final int ATTR_y1 = 6;
  public static final int ATTR_y2 = 1;
  public static final int ATTR_y3 = 0;
  public static final int ATTR_y4 = 2;
  public static final int ATTR_y6 = 0;
  public static final int ATTR_y7 = 4;
  public static final int ATTR_y8 = 4;
  public static final int ATTR_y9 = 3;
  public static final int ATTR_ya = 8;
  public static final int ATTR_yb = 16;
  public static final int ATTR_yc = 70;
  public static final int ATTR_z0 = 8;
  public static final int ATTR_z1 = 7;
  public static final int ATTR_z2 = 2;
  public static final int ATTR_z3 = 1;
  public static final int ATTR_z4 = 3;
  public static final int ATTR_z5 = 0;
  public static final int ATTR_z6 = 1;
  public static final int ATTR_z7 = 5;
  public static final int ATTR_z8 = 5;
  public static final int ATTR_z9 = 4;
  public static final int ATTR_za = 9;
  public static final int ATTR_zb = 17;
  public static final int ATTR_zc = 71;
  /**
   * The arrays from here on are static final fields but not compile-time constants, so other
   * classes read them at run time rather than copying their values when compiled. The final
   * modifier binds only the reference: the field always points to this array, yet its elements are
   * ordinary array slots. ATTRS_a holds 29 values, so indexes 0 to 28 are valid, and its elements
   * rise from left to right.
   */
  public static final int[] ATTRS_a =
      {
        2130903116, 2130903123, 2130903124, 2130903360, 2130903361, 2130903362, 2130903363, 2130903364,
        2130903365, 2130903406, 2130903429, 2130903430, 2130903462, 2130903585, 2130903593, 2130903599,
        2130903600, 2130903604, 2130903621, 2130903643, 2130903769, 2130903902, 2130903959, 2130903967,
        2130903968, 2130904095, 2130904099, 2130904233, 2130904247
      };
  /**
   * ATTRS_b and ATTRS_c hold one element each, so index 0 is the only valid index; any other index
   * throws ArrayIndexOutOfBoundsException. The values they hold reappear inside larger arrays:
   * 16842931 is also the first element of ATTRS_j3, ATTRS_o4 and ATTRS_u7, and 16843071 is also
   * the first element of ATTRS_m1.
   */
  public static final int[] ATTRS_b = {16842931};
  public static final int[] ATTRS_c = {16843071};
  /**
   * ATTRS_d has length 0, so a loop over it runs no times and any index throws
   * ArrayIndexOutOfBoundsException. Each {} initializer creates its own array object, so ATTRS_d
   * and the equally empty ATTRS_z below are different objects: == between them is false, while
   * java.util.Arrays.equals returns true.
   */
  public static final int[] ATTRS_d = {};
  /**
   * ATTRS_e shares five of its six values with ATTRS_a, but at other positions: 2130903585 is
   * index 3 here and index 13 in ATTRS_a. A position is therefore meaningful only inside the array
   * it was taken from, and an index from one array cannot be applied to another. Only 2130903276
   * is absent from ATTRS_a.
   */
  public static final int[] ATTRS_e = {2130903116, 2130903123, 2130903276, 2130903585, 2130904099, 2130904247};
  public static final int[] ATTRS_f = {2130903491, 2130903627};
  public static final int[] ATTRS_g =
      {16842994, 2130903191, 2130903194, 2130903758, 2130903759, 2130903897, 2130904034, 2130904042};
  /**
   * ATTRS_h holds exactly the same six values in the same order as ATTRS_ia further down, but the
   * two initializers create separate array objects. Arrays.equals finds them equal while == does
   * not, so an element written into one array is not seen through the other.
   */
  public static final int[] ATTRS_h = {16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
  /**
   * The value 16843161 sits at index 1 in ATTRS_i, at index 0 in ATTRS_j and as the only element
   * of ATTRS_ja. The same number at different positions is common across these arrays, which is
   * one more reason never to carry an index from one array to another.
   */
  public static final int[] ATTRS_i = {16842960, 16843161};
  public static final int[] ATTRS_j = {16843161, 16843849, 16843850, 16843851};
  /**
   * ATTRS_k mixes both numeric bands and keeps the whole array ascending, so its three eight-digit
   * values come first and the ten-digit values follow. 2130903462 therefore lands at index 3 here,
   * at index 12 in ATTRS_a, at index 2 in ATTRS_q0 and at index 0 in ATTRS_m3.
   */
  public static final int[] ATTRS_k =
      {
        16842964, 16843919, 16844096, 2130903462, 2130903492, 2130903747, 2130903748, 2130903749,
        2130904085
      };
  public static final int[] ATTRS_u = {2130904076, 2130904077, 2130904081, 2130904082};
  public static final int[] ATTRS_v = {2130903743, 2130903744, 2130903745};
  /**
   * ATTRS_z is the second empty array; its length is 0, and it is a different object from ATTRS_d
   * even though both hold nothing.
   */
  public static final int[] ATTRS_z = {};
  public static final int[] ATTRS_A = {16843033, 2130904064, 2130904230, 2130904231};
  public static final int[] ATTRS_B = {16843074, 2130904224, 2130904225, 2130904226};
  /**
   * ATTRS_C uses only the eight-digit band. Its first value, 16842804, also opens ATTRS_D,
   * ATTRS_r1, ATTRS_t6, ATTRS_t8, ATTRS_H8, ATTRS_Cc and ATTRS_Hc, so in each of those arrays that
   * value sits at index 0 and the ten-digit values come after it.
   */
  public static final int[] ATTRS_C = {16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
  /**
   * ATTRS_D keeps ascending order with short consecutive runs such as 2130903109 to 2130903113 and
   * 2130903442 to 2130903445. Inserting a value in the middle of an array like this shifts every
   * later element up by one index, so each stored position past the insertion point would then
   * name a different value.
   */
  public static final int[] ATTRS_D =
      {
        16842804, 2130903109, 2130903110, 2130903111, 2130903112, 2130903113, 2130903442, 2130903443,
        2130903444, 2130903445, 2130903447, 2130903448, 2130903449, 2130903450, 2130903466, 2130903526,
        2130903562, 2130903571, 2130903671, 2130903751, 2130904142, 2130904197
      };
  /**
   * ATTRS_E is among the longest arrays here: two eight-digit values come first, then ten-digit
   * values that rise from 2130903043 to 2130904314. It contains long consecutive runs, for example
   * 2130903043 through 2130903055, which skip single numbers at a few points, such as 2130903056
   * between 2130903055 and 2130903057.
   */
  public static final int[] ATTRS_E =
      {
        16842839, 16842926, 2130903043, 2130903044, 2130903045, 2130903046, 2130903047, 2130903048,
        2130903049, 2130903050, 2130903051, 2130903052, 2130903053, 2130903054, 2130903055, 2130903057,
        2130903058, 2130903059, 2130903060, 2130903061, 2130903062, 2130903063, 2130903064, 2130903065,
        2130903066, 2130903067, 2130903068, 2130903069, 2130903070, 2130903071, 2130903072, 2130903073,
        2130903074, 2130903075, 2130903081, 2130903084, 2130903085, 2130903086, 2130903087, 2130903107,
        2130903164, 2130903183, 2130903184, 2130903185, 2130903186, 2130903187, 2130903195, 2130903196,
        2130903223, 2130903234, 2130903289, 2130903290, 2130903291, 2130903293, 2130903294, 2130903295,
        2130903296, 2130903321, 2130903323, 2130903344, 2130903375, 2130903426, 2130903427, 2130903428,
        2130903432, 2130903437, 2130903455, 2130903456, 2130903459, 2130903460, 2130903461, 2130903599,
        2130903615, 2130903754, 2130903755, 2130903756, 2130903757, 2130903760, 2130903761, 2130903762,
        2130903763, 2130903764, 2130903765, 2130903766, 2130903767, 2130903768, 2130903930, 2130903931,
        2130903932, 2130903958, 2130903960, 2130903975, 2130903977, 2130903978, 2130903979, 2130904005,
        2130904008, 2130904009, 2130904010, 2130904052, 2130904053, 2130904106, 2130904165, 2130904167,
        2130904168, 2130904169, 2130904171, 2130904172, 2130904173, 2130904174, 2130904185, 2130904186,
        2130904250, 2130904251, 2130904253, 2130904254, 2130904291, 2130904305, 2130904306, 2130904307,
        2130904308, 2130904309, 2130904310, 2130904311, 2130904312, 2130904313, 2130904314
      };
  /**
   * ATTRS_F holds only ten-digit values. Its run from 2130903127 to 2130903143 skips 2130903132,
   * so the element at index 7 is 2130903133 rather than a value that could be computed from the
   * first element plus the index.
   */
  public static final int[] ATTRS_F =
      {
        2130903105, 2130903117, 2130903127, 2130903128, 2130903129, 2130903130, 2130903131, 2130903133,
        2130903134, 2130903135, 2130903136, 2130903137, 2130903138, 2130903139, 2130903140, 2130903141,
        2130903142, 2130903143, 2130903601, 2130903602, 2130903670, 2130903827, 2130903831, 2130903909,
        2130903911, 2130904289, 2130904290
      };
  public static final int[] ATTRS_h0 =
      {
        16843065, 2130903590, 2130903622, 2130903841, 2130904027, 2130904029, 2130904262, 2130904265,
        2130904270
      };
  /**
   * 2130903462 is the third element of ATTRS_q0, index 2. The same value appears in about ten
   * arrays here, including ATTRS_a, ATTRS_k, ATTRS_n3, ATTRS_x3, ATTRS_D4, ATTRS_W6, ATTRS_u7,
   * ATTRS_t8 and ATTRS_V9, always at whatever position ascending order gives it in that array.
   */
  public static final int[] ATTRS_q0 =
      {
        2130903083, 2130903125, 2130903462, 2130903510, 2130903511, 2130903512, 2130903513, 2130903514,
        2130903515, 2130903516, 2130903594, 2130903836, 2130903901, 2130903922, 2130903924, 2130903925,
        2130903989
      };
  /**
   * The pair 2130904014, 2130904022 closes ATTRS_I0 and is exactly the content of ATTRS_e6. The
   * same two values also occur side by side in ATTRS_M0, ATTRS_r1, ATTRS_x3, ATTRS_D4, ATTRS_y5,
   * ATTRS_f9, ATTRS_p9, ATTRS_V9, ATTRS_n7, ATTRS_u7 and ATTRS_hb.
   */
  public static final int[] ATTRS_I0 = {16843072, 2130903350, 2130903637, 2130904014, 2130904022};
  /**
   * ATTRS_M0 and ATTRS_p9 begin with the same five values, 16843039, 16843040, 16843840,
   * 2130903125 and 2130903150, so indexes 0 to 4 hold the same numbers in both. From index 5 on
   * they differ: ATTRS_M0 continues with 2130903151, while ATTRS_p9 continues with 2130903377.
   */
  public static final int[] ATTRS_M0 =
      {
        16843039, 16843040, 16843840, 2130903125, 2130903150, 2130903151, 2130903152, 2130903153,
        2130903154, 2130903156, 2130903157, 2130903158, 2130903159, 2130903578, 2130903774, 2130903775,
        2130903776, 2130903922, 2130903924, 2130903925, 2130903929, 2130904014, 2130904022, 2130904026
      };
  /**
   * ATTRS_k1 has a single element at index 0. Like the other one-element arrays in this class,
   * such as ATTRS_ja, ATTRS_ka and ATTRS_fb, it has length 1, and any index other than 0 throws.
   */
  public static final int[] ATTRS_k1 = {2130903088};
  public static final int[] ATTRS_l1 = {2130903974, 2130904025};
  public static final int[] ATTRS_m1 =
      {
        16843071, 16843072, 2130903199, 2130903200, 2130903201, 2130903203, 2130903204, 2130903205,
        2130903366, 2130903367, 2130903369, 2130903370, 2130903372
      };
  public static final int[] ATTRS_o1 =
      {
        2130903207, 2130903208, 2130903209, 2130903210, 2130903211, 2130903212, 2130903213, 2130903214,
        2130903215, 2130903216, 2130903217
      };
  public static final int[] ATTRS_q1 = {16843016, 2130903220, 2130903221, 2130903222};
  /**
   * ATTRS_r1 opens with seven eight-digit values, 16842804 through 16843237, so its first
   * ten-digit value, 2130903226, is at index 7. Its tail ends with 2130904187 and 2130904202, both
   * above the 2130904014 and 2130904022 pair that many other arrays end on.
   */
  public static final int[] ATTRS_r1 =
      {
        16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130903226, 2130903227,
        2130903231, 2130903232, 2130903235, 2130903236, 2130903237, 2130903239, 2130903240, 2130903241,
        2130903242, 2130903243, 2130903244, 2130903245, 2130903250, 2130903251, 2130903252, 2130903254,
        2130903269, 2130903270, 2130903271, 2130903272, 2130903273, 2130903274, 2130903275, 2130903478,
        2130903591, 2130903605, 2130903609, 2130903992, 2130904014, 2130904022, 2130904031, 2130904187,
        2130904202
      };
  public static final int[] ATTRS_h2 =
      {2130903225, 2130903246, 2130903247, 2130903248, 2130904011, 2130904043, 2130904044};
  public static final int[] ATTRS_p2 = {2130903623, 2130903625, 2130903626};
  public static final int[] ATTRS_t2 = {2130903265, 2130903268};
  public static final int[] ATTRS_w2 = {2130903266, 2130903805, 2130904012};
  public static final int[] ATTRS_A2 =
      {
        2130903280, 2130903281, 2130903282, 2130903373, 2130903494, 2130903495, 2130903496, 2130903497,
        2130903498, 2130903499, 2130903500, 2130903501, 2130903509, 2130903573, 2130903830, 2130903999,
        2130904001, 2130904086, 2130904233, 2130904235, 2130904236, 2130904243, 2130904246, 2130904249
      };
  /**
   * ATTRS_Z2 holds two consecutive values, 2130903681 and 2130903682, which differ by one.
   */
  public static final int[] ATTRS_Z2 = {2130903681, 2130903682};
  public static final int[] ATTRS_c3 = {16843173, 16843551, 16844359, 2130903089, 2130903666};
  public static final int[] ATTRS_d3 = {16843015, 2130903188, 2130903197, 2130903198};
  /**
   * ATTRS_e3, ATTRS_f3 and ATTRS_h3 overlap heavily, but they are not identical. All three run
   * from 2130903683 to 2130903728 and then jump to 2130903730, while ATTRS_h3 also skips
   * 2130903701 and 2130903724, which ATTRS_e3 holds. Equal values therefore sit at different
   * indexes in these three arrays once the first difference is passed.
   */
  public static final int[] ATTRS_e3 =
      {
        16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002,
        16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556,
        16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130903093, 2130903096,
        2130903145, 2130903146, 2130903147, 2130903219, 2130903355, 2130903356, 2130903441, 2130903542,
        2130903543, 2130903544, 2130903545, 2130903546, 2130903547, 2130903548, 2130903549, 2130903550,
        2130903551, 2130903552, 2130903553, 2130903554, 2130903556, 2130903557, 2130903558, 2130903559,
        2130903560, 2130903581, 2130903683, 2130903684, 2130903685, 2130903686, 2130903687, 2130903688,
        2130903689, 2130903690, 2130903691, 2130903692, 2130903693, 2130903694, 2130903695, 2130903696,
        2130903697, 2130903698, 2130903699, 2130903700, 2130903701, 2130903702, 2130903703, 2130903704,
        2130903705, 2130903706, 2130903707, 2130903708, 2130903709, 2130903710, 2130903711, 2130903712,
        2130903713, 2130903714, 2130903715, 2130903716, 2130903717, 2130903718, 2130903719, 2130903720,
        2130903721, 2130903722, 2130903723, 2130903724, 2130903725, 2130903726, 2130903727, 2130903728,
        2130903730, 2130903731, 2130903732, 2130903733, 2130903734, 2130903735, 2130903736, 2130903737,
        2130903738, 2130903741, 2130903746, 2130903891, 2130903892, 2130903938, 2130903945, 2130903951,
        2130903969, 2130903970, 2130903971, 2130904273, 2130904275, 2130904277, 2130904296
      };
  /**
   * ATTRS_f3 starts with the same value as ATTRS_e3, 16842948, but then takes 16842965 through
   * 16842969, which ATTRS_e3 does not hold. Its eight-digit part ends at 16844092, higher than any
   * eight-digit value in ATTRS_e3.
   */
  public static final int[] ATTRS_f3 =
      {
        16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16842996, 16842997,
        16842998, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843699,
        16843700, 16843701, 16843702, 16843840, 16844091, 16844092, 2130903145, 2130903146, 2130903147,
        2130903219, 2130903257, 2130903258, 2130903259, 2130903260, 2130903261, 2130903352, 2130903355,
        2130903356, 2130903542, 2130903543, 2130903544, 2130903545, 2130903546, 2130903547, 2130903548,
        2130903549, 2130903550, 2130903551, 2130903552, 2130903553, 2130903554, 2130903556, 2130903557,
        2130903558, 2130903559, 2130903560, 2130903581, 2130903675, 2130903683, 2130903684, 2130903685,
        2130903686, 2130903687, 2130903688, 2130903689, 2130903690, 2130903691, 2130903692, 2130903693,
        2130903694, 2130903695, 2130903696, 2130903697, 2130903698, 2130903699, 2130903700, 2130903701,
        2130903702, 2130903703, 2130903704, 2130903705, 2130903706, 2130903707, 2130903708, 2130903709,
        2130903710, 2130903711, 2130903712, 2130903713, 2130903714, 2130903715, 2130903716, 2130903717,
        2130903718, 2130903719, 2130903720, 2130903721, 2130903722, 2130903723, 2130903724, 2130903725,
        2130903726, 2130903727, 2130903728, 2130903730, 2130903731, 2130903732, 2130903733, 2130903734,
        2130903735, 2130903736, 2130903737, 2130903738, 2130903741, 2130903742, 2130903746
      };
  public static final int[] ATTRS_g3 = {2130903358, 2130903950};
  /**
   * ATTRS_h3 holds 16843189 and 16843190, neither of which appears in ATTRS_e3. Together with the
   * skipped 2130903701 and 2130903724, this means an index into ATTRS_h3 and an index into
   * ATTRS_e3 rarely point to the same number.
   */
  public static final int[] ATTRS_h3 =
      {
        16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002,
        16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553, 16843554,
        16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840,
        2130903093, 2130903096, 2130903145, 2130903146, 2130903147, 2130903219, 2130903351, 2130903355,
        2130903356, 2130903424, 2130903441, 2130903542, 2130903543, 2130903544, 2130903545, 2130903546,
        2130903547, 2130903548, 2130903549, 2130903550, 2130903551, 2130903552, 2130903553, 2130903554,
        2130903556, 2130903557, 2130903558, 2130903559, 2130903560, 2130903581, 2130903683, 2130903684,
        2130903685, 2130903686, 2130903687, 2130903688, 2130903689, 2130903690, 2130903691, 2130903692,
        2130903693, 2130903694, 2130903695, 2130903696, 2130903697, 2130903698, 2130903699, 2130903700,
        2130903702, 2130903703, 2130903704, 2130903705, 2130903706, 2130903707, 2130903708, 2130903709,
        2130903710, 2130903711, 2130903712, 2130903713, 2130903714, 2130903715, 2130903716, 2130903717,
        2130903718, 2130903719, 2130903720, 2130903721, 2130903722, 2130903723, 2130903725, 2130903726,
        2130903727, 2130903728, 2130903730, 2130903731, 2130903732, 2130903733, 2130903734, 2130903735,
        2130903736, 2130903737, 2130903738, 2130903741, 2130903746, 2130903891, 2130903892, 2130903938,
        2130903945, 2130903951, 2130903971, 2130904275, 2130904277
      };
  public static final int[] ATTRS_i3 = {2130903665, 2130904084};
  /**
   * ATTRS_j3 holds 2130903729, the value that ATTRS_e3, ATTRS_f3 and ATTRS_h3 all skip between
   * 2130903728 and 2130903730. It also holds 2130903739 and 2130903740, and starts with the
   * eight-digit value 16842931.
   */
  public static final int[] ATTRS_j3 =
      {16842931, 2130903678, 2130903679, 2130903680, 2130903729, 2130903739, 2130903740};
  public static final int[] ATTRS_k3 =
      {
        2130903104, 2130903400, 2130903401, 2130903402, 2130903403, 2130903404, 2130903405, 2130903407,
        2130903408, 2130903409, 2130903838
      };
  public static final int[] ATTRS_l3 =
      {2130903102, 2130903103, 2130903144, 2130903288, 2130903446, 2130903577, 2130904051, 2130904208};
  public static final int[] ATTRS_m3 = {2130903462};
  public static final int[] ATTRS_n3 =
      {2130903279, 2130903462, 2130903502, 2130903503, 2130903591, 2130904031, 2130904035};
  /**
   * ATTRS_N3 holds only 2130903148, the first element of ATTRS_u3, which continues with
   * 2130903149. Index 0 therefore gives the same value in both arrays, while index 1 exists only
   * in ATTRS_u3.
   */
  public static final int[] ATTRS_u3 = {2130903148, 2130903149};
  public static final int[] ATTRS_x3 =
      {
        16842766, 2130903125, 2130903126, 2130903163, 2130903462, 2130903478, 2130903517, 2130903518,
        2130903591, 2130903603, 2130903829, 2130903965, 2130903992, 2130904014, 2130904022, 2130904031,
        2130904285
      };
  public static final int[] ATTRS_N3 = {2130903148};
  public static final int[] ATTRS_P3 = {2130903654, 2130903752};
  public static final int[] ATTRS_S3 =
      {2130903563, 2130903564, 2130903565, 2130903566, 2130903567, 2130903568, 2130903569};
  public static final int[] ATTRS_T3 =
      {
        16844082, 16844083, 16844095, 16844143, 16844144, 2130903561, 2130903570, 2130903571, 2130903572,
        2130904282
      };
  public static final int[] ATTRS_U3 = {16843017, 16843264, 2130903575};
  /**
   * ATTRS_Z3 is ATTRS_Y3 without its middle value 16842960. As a result, 16842961 is at index 2 in
   * ATTRS_Y3 and at index 1 in ATTRS_Z3, while 16842755 is at index 0 in both.
   */
  public static final int[] ATTRS_Y3 = {16842755, 16842960, 16842961};
  public static final int[] ATTRS_Z3 = {16842755, 16842961};
  public static final int[] ATTRS_a4 =
      {
        16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048,
        16844049, 16844050, 16844051
      };
  public static final int[] ATTRS_b4 = {16843173, 16844052};
  public static final int[] ATTRS_c4 =
      {
        2130903091, 2130903160, 2130903182, 2130903374, 2130903395, 2130903616, 2130903617, 2130903618,
        2130903619, 2130903920, 2130903994, 2130903995, 2130903997, 2130904298
      };
  public static final int[] ATTRS_d4 =
      {2130903774, 2130903775, 2130903776, 2130903922, 2130903924, 2130903925, 2130903927, 2130903929};
  public static final int[] ATTRS_h4 =
      {
        16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559,
        16843560, 16843770, 16843840, 2130903399, 2130903576, 2130903891, 2130903893, 2130904273, 2130904275,
        2130904277
      };
  /**
   * ATTRS_i4 and ATTRS_k4 each hold 21 values and agree at indexes 0 to 15. ATTRS_k4 then has
   * 2130904299, which ATTRS_i4 lacks, and ATTRS_i4 ends with 2130904304, which ATTRS_k4 lacks. So
   * 2130904300 is at index 16 here and at index 17 in ATTRS_k4, and the two arrays differ at every
   * index from 16 to 20.
   */
  public static final int[] ATTRS_i4 =
      {
        16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770,
        16843840, 2130903399, 2130903576, 2130903891, 2130903893, 2130904275, 2130904277, 2130904300,
        2130904301, 2130904302, 2130904303, 2130904304
      };
  public static final int[] ATTRS_j4 =
      {
        2130903399, 2130903441, 2130903576, 2130903663, 2130903893, 2130903938, 2130903940, 2130903941,
        2130903942, 2130903943, 2130904045, 2130904275
      };
  /**
   * Because of the extra 2130904299 at index 16, each later value of ATTRS_k4 sits one place
   * higher than the same value in ATTRS_i4; the last index, 20, holds 2130904303 here and
   * 2130904304 there.
   */
  public static final int[] ATTRS_k4 =
      {
        16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770,
        16843840, 2130903399, 2130903576, 2130903891, 2130903893, 2130904275, 2130904277, 2130904299,
        2130904300, 2130904301, 2130904302, 2130904303
      };
  public static final int[] ATTRS_l4 =
      {
        2130903576, 2130903893, 2130903894, 2130903895, 2130903912, 2130903914, 2130903915, 2130904279,
        2130904280, 2130904281, 2130904293, 2130904294, 2130904295
      };
  public static final int[] ATTRS_m4 =
      {
        16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702,
        2130903145, 2130903146, 2130903147, 2130903219, 2130903355, 2130903356, 2130903581, 2130903683,
        2130903684, 2130903685, 2130903686, 2130903687, 2130903688, 2130903689, 2130903690, 2130903691,
        2130903692, 2130903693, 2130903694, 2130903695, 2130903696, 2130903697, 2130903698, 2130903699,
        2130903700, 2130903701, 2130903702, 2130903703, 2130903704, 2130903705, 2130903706, 2130903707,
        2130903708, 2130903709, 2130903710, 2130903711, 2130903712, 2130903713, 2130903714, 2130903715,
        2130903716, 2130903718, 2130903719, 2130903720, 2130903721, 2130903722, 2130903723, 2130903724,
        2130903725, 2130903726, 2130903727, 2130903728, 2130903730, 2130903731, 2130903732, 2130903733,
        2130903734, 2130903735, 2130903736, 2130903737, 2130903738, 2130903741, 2130903746, 2130903828,
        2130903833, 2130903840, 2130903844
      };
  public static final int[] ATTRS_n4 =
      {16842927, 16842948, 16843046, 16843047, 16843048, 2130903430, 2130903435, 2130903834, 2130904030};
  public static final int[] ATTRS_o4 = {16842931, 16842996, 16842997, 16843137};
  public static final int[] ATTRS_p4 = {2130903620, 2130903624};
  /**
   * ATTRS_s4 holds two consecutive eight-digit values, 16843436 and 16843437, and has no ten-digit
   * values.
   */
  public static final int[] ATTRS_s4 = {16843436, 16843437};
  public static final int[] ATTRS_t4 = {2130903118, 2130903119, 2130903120, 2130903121, 2130903125};
  public static final int[] ATTRS_u4 =
      {2130903777, 2130903778, 2130903779, 2130903780, 2130903781, 2130903782};
  public static final int[] ATTRS_v4 =
      {16843296, 16843916, 2130903454, 2130904038, 2130904039, 2130904040, 2130904041};
  public static final int[] ATTRS_D4 =
      {
        16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130903125, 2130903126, 2130903383,
        2130903462, 2130903604, 2130903606, 2130903607, 2130903608, 2130903610, 2130903611, 2130903992,
        2130904014, 2130904022, 2130904087, 2130904088, 2130904248
      };
  public static final int[] ATTRS_Y4 = {16842766, 2130903224, 2130904011, 2130904044};
  public static final int[] ATTRS_d5 =
      {
        16843277, 2130903125, 2130903412, 2130903413, 2130903414, 2130903415, 2130903907, 2130903976,
        2130904315, 2130904316, 2130904317
      };
  public static final int[] ATTRS_n5 =
      {
        16843191, 16843192, 16843193, 16843194, 2130903635, 2130903647, 2130903648, 2130903655,
        2130903656, 2130903661
      };
  public static final int[] ATTRS_y5 =
      {
        16843237, 2130903202, 2130903226, 2130903228, 2130903229, 2130903230, 2130903231, 2130903992,
        2130904014, 2130904022, 2130904078, 2130904087, 2130904088
      };
  public static final int[] ATTRS_J5 =
      {
        16843015, 2130903188, 2130903190, 2130903192, 2130903193, 2130903197, 2130903218, 2130903233,
        2130903480, 2130903487, 2130904287
      };
  public static final int[] ATTRS_U5 = {2130904079, 2130904080};
  public static final int[] ATTRS_V5 = {2130903431, 2130903433, 2130903434, 2130903436, 2130903672};
  /**
   * ATTRS_b6 holds 2130903197 and 2130904287. The second of these is the only value of ATTRS_ma
   * and the last value of ATTRS_J5, and the first is also in ATTRS_d3 and ATTRS_J5, at index 2 in
   * ATTRS_d3 and index 5 in ATTRS_J5.
   */
  public static final int[] ATTRS_b6 = {2130903197, 2130904287};
  public static final int[] ATTRS_e6 = {2130904014, 2130904022};
  public static final int[] ATTRS_h6 =
      {2130904211, 2130904212, 2130904213, 2130904214, 2130904266, 2130904267, 2130904268};
  /**
   * ATTRS_p6 and ATTRS_t6 differ only at index 0, 16843958 here and 16842804 in ATTRS_t6; indexes
   * 1 and 2 hold 16844159 and 2130903751 in both.
   */
  public static final int[] ATTRS_p6 = {16843958, 16844159, 2130903751};
  public static final int[] ATTRS_t6 = {16842804, 16844159, 2130903751};
  public static final int[] ATTRS_x6 = {2130903125, 2130903267, 2130903664};
  public static final int[] ATTRS_B6 = {2130903770, 2130903772, 2130903901, 2130904096, 2130904234};
  public static final int[] ATTRS_H6 = {16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
  public static final int[] ATTRS_I6 =
      {
        16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234,
        16843235, 16843236, 16843237, 16843375, 2130903056, 2130903076, 2130903078, 2130903090, 2130903359,
        2130903610, 2130903611, 2130903910, 2130904028, 2130904256
      };
  public static final int[] ATTRS_J6 =
      {16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130903964, 2130904089};
  public static final int[] ATTRS_K6 =
      {2130903845, 2130903846, 2130903847, 2130903848, 2130903849, 2130903850};
  public static final int[] ATTRS_L6 =
      {
        2130903093, 2130903096, 2130903441, 2130903890, 2130903892, 2130903938, 2130903969, 2130903970,
        2130903971, 2130904275
      };
  public static final int[] ATTRS_M6 = {2130903913, 2130903916};
  public static final int[] ATTRS_N6 =
      {2130903099, 2130903396, 2130903675, 2130903851, 2130903891, 2130904032};
  public static final int[] ATTRS_O6 = {2130903416, 2130903676};
  public static final int[] ATTRS_P6 = {2130904139, 2130904140, 2130904141};
  public static final int[] ATTRS_Q6 = {16843093, 16843097, 16843173, 2130903773, 2130904014};
  public static final int[] ATTRS_W6 =
      {
        2130903079, 2130903125, 2130903462, 2130903633, 2130903634, 2130903639, 2130903640, 2130903644,
        2130903645, 2130903646, 2130903658, 2130903659, 2130903660, 2130903661, 2130903669, 2130903835
      };
  public static final int[] ATTRS_n7 =
      {2130903584, 2130903642, 2130903837, 2130903922, 2130903927, 2130903929, 2130904014, 2130904022};
  public static final int[] ATTRS_u7 =
      {
        16842931, 16842964, 16842973, 16843039, 2130903166, 2130903433, 2130903434, 2130903452,
        2130903462, 2130903584, 2130903634, 2130903636, 2130903638, 2130903639, 2130903640, 2130903641,
        2130903646, 2130903647, 2130903648, 2130903649, 2130903650, 2130903651, 2130903652, 2130903653,
        2130903657, 2130903659, 2130903661, 2130903662, 2130903835, 2130904014, 2130904022, 2130904090,
        2130904091, 2130904092, 2130904093, 2130904257
      };
  public static final int[] ATTRS_c8 = {2130903264, 2130904137};
  public static final int[] ATTRS_d8 =
      {
        2130903106, 2130903438, 2130903439, 2130903440, 2130903750, 2130903824, 2130903832, 2130903896,
        2130903905, 2130903918, 2130903993, 2130904059, 2130904060, 2130904061, 2130904062, 2130904063,
        2130904258, 2130904259, 2130904260
      };
  public static final int[] ATTRS_e8 = {16843126, 16843465, 2130903919};
  /**
   * ATTRS_f8, ATTRS_h8, ATTRS_p8 and ATTRS_r8 are one-element arrays, each holding a single
   * ten-digit value at index 0.
   */
  public static final int[] ATTRS_f8 = {2130904075};
  public static final int[] ATTRS_g8 = {16842972, 16843551, 2130903717, 2130903891, 2130904296};
  public static final int[] ATTRS_h8 = {2130903805};
  public static final int[] ATTRS_j8 = {2130903842, 2130904288};
  public static final int[] ATTRS_m8 = {2130903921, 2130903928};
  public static final int[] ATTRS_n8 =
      {
        16842948, 16842987, 16842993, 2130903519, 2130903520, 2130903521, 2130903522, 2130903523,
        2130903677, 2130903991, 2130904050, 2130904065
      };
  public static final int[] ATTRS_p8 = {2130903628};
  public static final int[] ATTRS_r8 = {2130903155};
  public static final int[] ATTRS_t8 =
      {
        16842804, 16843087, 16843088, 2130903125, 2130903417, 2130903420, 2130903462, 2130903574,
        2130903592, 2130903901, 2130904087, 2130904088, 2130904232
      };
  public static final int[] ATTRS_H8 =
      {
        16842804, 16842970, 16843039, 16843087, 16843088, 16843296, 16843364, 2130903094, 2130903095,
        2130903108, 2130903115, 2130903125, 2130903269, 2130903349, 2130903419, 2130903579, 2130903584,
        2130903592, 2130903612, 2130903674, 2130903972, 2130903973, 2130904002, 2130904003, 2130904004,
        2130904094, 2130904103, 2130904286, 2130904297
      };
  public static final int[] ATTRS_U8 =
      {
        2130903378, 2130903379, 2130903380, 2130903381, 2130903382, 2130903384, 2130903385, 2130903386,
        2130903387, 2130903388
      };
  public static final int[] ATTRS_f9 =
      {
        2130903366, 2130903367, 2130903368, 2130903369, 2130903370, 2130903371, 2130903372, 2130904014,
        2130904022, 2130904087, 2130904088
      };
  public static final int[] ATTRS_p9 =
      {16843039, 16843040, 16843840, 2130903125, 2130903150, 2130903377, 2130904014, 2130904022};
  public static final int[] ATTRS_v9 =
      {
        16842766, 16842788, 16843078, 16843486, 16843487, 2130903582, 2130903583, 2130903667, 2130903668,
        2130903843, 2130904209, 2130904210, 2130904215, 2130904216, 2130904217, 2130904221, 2130904222,
        2130904223, 2130904227, 2130904228, 2130904229, 2130904262, 2130904263, 2130904264, 2130904269
      };
  public static final int[] ATTRS_U9 = {2130904047, 2130904048, 2130904049};
  public static final int[] ATTRS_V9 =
      {
        16843039, 2130903077, 2130903097, 2130903122, 2130903125, 2130903126, 2130903462, 2130903825,
        2130904014, 2130904022
      };
  public static final int[] ATTRS_ga = {16842930, 16843126, 16843131, 16843362, 2130903959};
  public static final int[] ATTRS_ha = {16842960, 2130903357};
  public static final int[] ATTRS_ia = {16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
  public static final int[] ATTRS_ja = {16843161};
  public static final int[] ATTRS_ka = {2130903421};
  public static final int[] ATTRS_la =
      {
        16843044, 16843045, 16843074, 2130904033, 2130904058, 2130904104, 2130904105, 2130904107,
        2130904218, 2130904219, 2130904220, 2130904261, 2130904271, 2130904272
      };
  public static final int[] ATTRS_ma = {2130904287};
  public static final int[] ATTRS_oa = {16842754, 16842994, 16843087};
  /**
   * ATTRS_pa holds only ten-digit values from 2130904108 to 2130904136. The run is consecutive up
   * to 2130904129, then skips 2130904130 and 2130904133, so the element at index 22 is 2130904131
   * rather than the first value plus 22.
   */
  public static final int[] ATTRS_pa =
      {
        2130904108, 2130904109, 2130904110, 2130904111, 2130904112, 2130904113, 2130904114, 2130904115,
        2130904116, 2130904117, 2130904118, 2130904119, 2130904120, 2130904121, 2130904122, 2130904123,
        2130904124, 2130904125, 2130904126, 2130904127, 2130904128, 2130904129, 2130904131, 2130904132,
        2130904134, 2130904135, 2130904136
      };
  public static final int[] ATTRS_Ra =
      {
        16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107,
        16843108, 16843692, 16844165, 2130903562, 2130903571, 2130904142, 2130904197
      };
  public static final int[] ATTRS_fb = {2130904192};
  /**
   * ATTRS_hb starts with seven eight-digit values and then climbs through many short consecutive
   * runs, such as 2130903171 through 2130903181 and 2130904068 through 2130904074. Its three last
   * values, 2130904100 to 2130904102, follow the shared 2130904014 and 2130904022 pair.
   */
  public static final int[] ATTRS_hb =
      {
        16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098, 2130903171, 2130903172,
        2130903173, 2130903174, 2130903175, 2130903176, 2130903177, 2130903178, 2130903179, 2130903180,
        2130903181, 2130903389, 2130903390, 2130903391, 2130903392, 2130903393, 2130903394, 2130903397,
        2130903398, 2130903468, 2130903469, 2130903470, 2130903471, 2130903472, 2130903473, 2130903474,
        2130903475, 2130903481, 2130903482, 2130903483, 2130903484, 2130903485, 2130903486, 2130903488,
        2130903489, 2130903493, 2130903586, 2130903587, 2130903588, 2130903589, 2130903595, 2130903596,
        2130903597, 2130903598, 2130903933, 2130903934, 2130903935, 2130903936, 2130903937, 2130903947,
        2130903948, 2130903949, 2130903961, 2130903962, 2130903963, 2130904014, 2130904022, 2130904068,
        2130904069, 2130904070, 2130904071, 2130904072, 2130904073, 2130904074, 2130904100, 2130904101,
        2130904102
      };
  public static final int[] ATTRS_Cc = {16842804, 2130903476, 2130903477};
  /**
   * ATTRS_Gc contains the run 2130903360 through 2130903365, which ATTRS_a also holds. Here it
   * fills indexes 5 to 10, while in ATTRS_a it fills indexes 3 to 8, so the two arrays share
   * values without sharing positions.
   */
  public static final int[] ATTRS_Gc =
      {
        16842927, 16843072, 2130903189, 2130903277, 2130903278, 2130903360, 2130903361, 2130903362,
        2130903363, 2130903364, 2130903365, 2130903769, 2130903771, 2130903826, 2130903835, 2130903899,
        2130903900, 2130903959, 2130904095, 2130904097, 2130904098, 2130904233, 2130904237, 2130904238,
        2130904239, 2130904240, 2130904241, 2130904242, 2130904244, 2130904245
      };
  /**
   * ATTRS_Hc holds seven eight-digit values, from 16842804 to 16843087, and ends with a single
   * ten-digit value, 2130903125, at index 7.
   */
  public static final int[] ATTRS_Hc =
      {16842804, 16842904, 16842965, 16842998, 16843071, 16843072, 16843087, 2130903125};
  public static final int[] ATTRS_Qc =
      {
        16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560,
        16843770, 16843840, 2130904273
      };
  public static final int[] ATTRS_Rc =
      {
        16842960, 2130903114, 2130903353, 2130903354, 2130903457, 2130903676, 2130903888, 2130903938,
        2130904066, 2130904274, 2130904276
      };
  public static final int[] ATTRS_Sc = {2130903357, 2130903985, 2130903986, 2130903987, 2130903988};
  public static final int[] ATTRS_Tc = {16842752, 16842970, 2130903923, 2130903926, 2130904207};
  public static final int[] ATTRS_Uc = {16842964, 2130903125, 2130903126};
  /**
   * ATTRS_Vc holds only 16842948, which is also the first element of ATTRS_e3, ATTRS_f3, ATTRS_h3,
   * ATTRS_m4 and ATTRS_n8, and the second element of ATTRS_n4.
   */
  public static final int[] ATTRS_Vc = {16842948};
  /**
   * ATTRS_Wc holds three eight-digit values in ascending order. Its first value, 16842960, also
   * appears in ATTRS_i, ATTRS_Y3, ATTRS_e3, ATTRS_h3, ATTRS_H6, ATTRS_I6, ATTRS_ha and ATTRS_Rc,
   * each time at the index that ascending order gives it in that array.
   */
  public static final int[] ATTRS_Wc = {16842960, 16842994, 16842995};
}
