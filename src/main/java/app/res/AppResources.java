/*
 * Declares integer identifiers as named constants, grouped into one nested holder class per kind,
 * plus ResStyleable, which pairs int arrays with position fields set in a static initializer.
 * Every class has a private constructor, so all use goes through static fields. The kind classes
 * hold compile-time constants: readers get the value copied in at compile time and must be
 * recompiled after a change. Their ranges never overlap, since every value in a kind class is
 * larger than every value in the class declared before it, from ResAttr up to ResString.
 */
package app.res;

public final class AppResources {
    /**
     * Private and empty, so AppResources serves only as a namespace; each nested class repeats
     * this pattern.
     */
    private AppResources() {
    }

    /**
     * Fourteen attribute constants, ascending from 2130968628 to 2130969977. Several reappear
     * inside ResStyleable arrays, for instance ATTR_2130968628 as the fourth entry of ATTRS_a.
     */
    public static final class ResAttr {
        /**
         * Each field name in the kind classes ends with the field's own value, so changing a value
         * also calls for a rename. Lookups by value stay unambiguous because no value repeats
         * across classes.
         */
        public static final int ATTR_2130968628 = 2130968628;
        public static final int ATTR_2130969009 = 2130969009;
        public static final int ATTR_2130969019 = 2130969019;
        public static final int ATTR_2130969123 = 2130969123;
        public static final int ATTR_2130969125 = 2130969125;
        public static final int ATTR_2130969126 = 2130969126;
        public static final int ATTR_2130969127 = 2130969127;
        public static final int ATTR_2130969128 = 2130969128;
        public static final int ATTR_2130969129 = 2130969129;
        public static final int ATTR_2130969130 = 2130969130;
        public static final int ATTR_2130969132 = 2130969132;
        public static final int ATTR_2130969133 = 2130969133;
        public static final int ATTR_2130969134 = 2130969134;
        public static final int ATTR_2130969977 = 2130969977;

        /**
         * Private, so code outside AppResources cannot create a ResAttr; only its static constants
         * are reachable.
         */
        private ResAttr() {
        }
    }

    /**
     * Four constants in two pairs of consecutive values: 2131099675–2131099676 and
     * 2131100509–2131100510.
     */
    public static final class ResBool {
        public static final int BOOL_2131099675 = 2131099675;
        public static final int BOOL_2131099676 = 2131099676;
        public static final int BOOL_2131100509 = 2131100509;
        public static final int BOOL_2131100510 = 2131100510;

        private ResBool() {
        }
    }

    /**
     * Twenty-three color constants: seven consecutive values from 2131165278 to 2131165284, a
     * single 2131165291, then fifteen consecutive values from 2131166044 to 2131166058.
     */
    public static final class ResColor {
        public static final int COLOR_2131165278 = 2131165278;
        public static final int COLOR_2131165279 = 2131165279;
        public static final int COLOR_2131165280 = 2131165280;
        public static final int COLOR_2131165281 = 2131165281;
        public static final int COLOR_2131165282 = 2131165282;
        public static final int COLOR_2131165283 = 2131165283;
        public static final int COLOR_2131165284 = 2131165284;
        public static final int COLOR_2131165291 = 2131165291;
        public static final int COLOR_2131166044 = 2131166044;
        public static final int COLOR_2131166045 = 2131166045;
        public static final int COLOR_2131166046 = 2131166046;
        public static final int COLOR_2131166047 = 2131166047;
        public static final int COLOR_2131166048 = 2131166048;
        public static final int COLOR_2131166049 = 2131166049;
        public static final int COLOR_2131166050 = 2131166050;
        public static final int COLOR_2131166051 = 2131166051;
        public static final int COLOR_2131166052 = 2131166052;
        public static final int COLOR_2131166053 = 2131166053;
        public static final int COLOR_2131166054 = 2131166054;
        public static final int COLOR_2131166055 = 2131166055;
        public static final int COLOR_2131166056 = 2131166056;
        public static final int COLOR_2131166057 = 2131166057;
        public static final int COLOR_2131166058 = 2131166058;

        private ResColor() {
        }
    }

    /**
     * Twelve dimension constants: eight consecutive values from 2131231507 to 2131231514, then
     * four from 2131231517 to 2131231520.
     */
    public static final class ResDimen {
        public static final int DIMEN_2131231507 = 2131231507;
        public static final int DIMEN_2131231508 = 2131231508;
        public static final int DIMEN_2131231509 = 2131231509;
        public static final int DIMEN_2131231510 = 2131231510;
        public static final int DIMEN_2131231511 = 2131231511;
        public static final int DIMEN_2131231512 = 2131231512;
        public static final int DIMEN_2131231513 = 2131231513;
        public static final int DIMEN_2131231514 = 2131231514;
        public static final int DIMEN_2131231517 = 2131231517;
        public static final int DIMEN_2131231518 = 2131231518;
        public static final int DIMEN_2131231519 = 2131231519;
        public static final int DIMEN_2131231520 = 2131231520;

        private ResDimen() {
        }
    }

    /**
     * Sixty-seven id constants in ascending order: a run of thirty-three consecutive values from
     * 2131296296 through 2131296328, then spaced-out values up to 2131297796.
     */
    public static final class ResId {
        public static final int ID_2131296296 = 2131296296;
        public static final int ID_2131296297 = 2131296297;
        public static final int ID_2131296298 = 2131296298;
        public static final int ID_2131296299 = 2131296299;
        public static final int ID_2131296300 = 2131296300;
        public static final int ID_2131296301 = 2131296301;
        public static final int ID_2131296302 = 2131296302;
        public static final int ID_2131296303 = 2131296303;
        public static final int ID_2131296304 = 2131296304;
        public static final int ID_2131296305 = 2131296305;
        public static final int ID_2131296306 = 2131296306;
        public static final int ID_2131296307 = 2131296307;
        public static final int ID_2131296308 = 2131296308;
        public static final int ID_2131296309 = 2131296309;
        public static final int ID_2131296310 = 2131296310;
        public static final int ID_2131296311 = 2131296311;
        public static final int ID_2131296312 = 2131296312;
        public static final int ID_2131296313 = 2131296313;
        public static final int ID_2131296314 = 2131296314;
        public static final int ID_2131296315 = 2131296315;
        public static final int ID_2131296316 = 2131296316;
        public static final int ID_2131296317 = 2131296317;
        public static final int ID_2131296318 = 2131296318;
        public static final int ID_2131296319 = 2131296319;
        public static final int ID_2131296320 = 2131296320;
        public static final int ID_2131296321 = 2131296321;
        public static final int ID_2131296322 = 2131296322;
        public static final int ID_2131296323 = 2131296323;
        public static final int ID_2131296324 = 2131296324;
        public static final int ID_2131296325 = 2131296325;
        public static final int ID_2131296326 = 2131296326;
        public static final int ID_2131296327 = 2131296327;
        public static final int ID_2131296328 = 2131296328;
        public static final int ID_2131296352 = 2131296352;
        public static final int ID_2131296356 = 2131296356;
        public static final int ID_2131296357 = 2131296357;
        public static final int ID_2131296373 = 2131296373;
        public static final int ID_2131296376 = 2131296376;
        public static final int ID_2131296423 = 2131296423;
        public static final int ID_2131296444 = 2131296444;
        public static final int ID_2131296558 = 2131296558;
        public static final int ID_2131296762 = 2131296762;
        public static final int ID_2131296892 = 2131296892;
        public static final int ID_2131296950 = 2131296950;
        public static final int ID_2131296954 = 2131296954;
        public static final int ID_2131297014 = 2131297014;
        public static final int ID_2131297030 = 2131297030;
        public static final int ID_2131297154 = 2131297154;
        public static final int ID_2131297155 = 2131297155;
        public static final int ID_2131297374 = 2131297374;
        public static final int ID_2131297376 = 2131297376;
        public static final int ID_2131297377 = 2131297377;
        public static final int ID_2131297378 = 2131297378;
        public static final int ID_2131297496 = 2131297496;
        public static final int ID_2131297497 = 2131297497;
        public static final int ID_2131297710 = 2131297710;
        public static final int ID_2131297711 = 2131297711;
        public static final int ID_2131297712 = 2131297712;
        public static final int ID_2131297713 = 2131297713;
        public static final int ID_2131297717 = 2131297717;
        public static final int ID_2131297719 = 2131297719;
        public static final int ID_2131297720 = 2131297720;
        public static final int ID_2131297721 = 2131297721;
        public static final int ID_2131297726 = 2131297726;
        public static final int ID_2131297727 = 2131297727;
        public static final int ID_2131297793 = 2131297793;
        public static final int ID_2131297796 = 2131297796;

        private ResId() {
        }
    }

    /**
     * One constant, 2131361864. It is above every ResId value and below every ResLayout value,
     * which keeps the per-class ranges apart.
     */
    public static final class ResInteger {
        public static final int INTEGER_2131361864 = 2131361864;

        private ResInteger() {
        }
    }

    /**
     * Seven layout constants ascending from 2131492949 to 2131493108. The first stands apart from
     * the other six, which cluster between 2131493094 and 2131493108.
     */
    public static final class ResLayout {
        public static final int LAYOUT_2131492949 = 2131492949;
        public static final int LAYOUT_2131493094 = 2131493094;
        public static final int LAYOUT_2131493095 = 2131493095;
        public static final int LAYOUT_2131493102 = 2131493102;
        public static final int LAYOUT_2131493103 = 2131493103;
        public static final int LAYOUT_2131493107 = 2131493107;
        public static final int LAYOUT_2131493108 = 2131493108;

        private ResLayout() {
        }
    }

    public static final class ResPlurals {
        public static final int PLURALS_2131953176 = 2131953176;

        private ResPlurals() {
        }
    }

    /**
     * Seven string constants in ascending order. The last, 2132018067, is the largest value in any
     * kind class.
     */
    public static final class ResString {
        public static final int STRING_2132017673 = 2132017673;
        public static final int STRING_2132017674 = 2132017674;
        public static final int STRING_2132017676 = 2132017676;
        public static final int STRING_2132017679 = 2132017679;
        public static final int STRING_2132017681 = 2132017681;
        public static final int STRING_2132018066 = 2132018066;
        public static final int STRING_2132018067 = 2132018067;

        private ResString() {
        }
    }

    /**
     * Each ATTRS_ array holds int values, and each INDEX_ field holds a position. All fields
     * except INDEX_A are blank finals assigned in the static block, so they are not compile-time
     * constants. They cannot serve as switch case labels, and reading any of them first triggers
     * ResStyleable's initialization, which runs that block.
     */
    public static final class ResStyleable {
        /**
         * INDEX_C through INDEX_J receive 0 to 7 in the static block. Java requires each blank
         * final to be assigned exactly once there, so dropping or repeating an assignment is a
         * compile error.
         */
        public static final int INDEX_C;
        public static final int INDEX_D;
        public static final int INDEX_E;
        public static final int INDEX_F;
        public static final int INDEX_G;
        public static final int INDEX_H;
        public static final int INDEX_I;
        public static final int INDEX_J;
        public static final int INDEX_K;
        public static final int INDEX_L;
        public static final int INDEX_M;
        public static final int INDEX_N;
        public static final int INDEX_P;
        public static final int INDEX_Q;
        /**
         * Five entries. INDEX_b to INDEX_f take 0 to 4, one per position, so for example
         * ATTRS_a[INDEX_e] is ATTRS_a[3], which is 2130968628.
         */
        public static final int[] ATTRS_a;
        public static final int INDEX_b;
        public static final int INDEX_c;
        public static final int INDEX_d;
        public static final int INDEX_e;
        public static final int INDEX_f;
        /**
         * One entry, 2130969019, equal to ResAttr.ATTR_2130969019. Index 0 is the only valid one,
         * and any other throws ArrayIndexOutOfBoundsException.
         */
        public static final int[] ATTRS_g;
        public static final int INDEX_h;
        public static final int[] ATTRS_i;
        public static final int INDEX_j;
        public static final int INDEX_k;
        public static final int INDEX_l;
        public static final int INDEX_m;
        public static final int INDEX_n;
        public static final int INDEX_o;
        public static final int INDEX_p;
        /**
         * Ten entries, the last five matching the ResAttr constants 2130969123, 2130969132,
         * 2130969133, 2130969134 and 2130969977. INDEX_r to INDEX_z take 0 to 8, all within its
         * bounds.
         */
        public static final int[] ATTRS_q;
        public static final int INDEX_r;
        public static final int INDEX_s;
        public static final int INDEX_t;
        public static final int INDEX_u;
        public static final int INDEX_v;
        public static final int INDEX_w;
        public static final int INDEX_x;
        public static final int INDEX_y;
        public static final int INDEX_z;
        /**
         * The only field here with an initializer, which makes it a compile-time constant copied
         * into readers without initializing ResStyleable. Its value 9 equals INDEX_L's, so a value
         * alone does not identify an INDEX_ field.
         */
        public static final int INDEX_A = 9;
        /**
         * Twelve entries, at positions 0 to 11. INDEX_K, INDEX_L, INDEX_M, INDEX_N and INDEX_A
         * hold 8, 9, 10, 11 and 9, all within that range.
         */
        public static final int[] ATTRS_B;
        /**
         * Two entries; the first, 16843173, is also the first entry of ATTRS_a. INDEX_P and
         * INDEX_Q get 0 and 1.
         */
        public static final int[] ATTRS_O;

        static {
            // Runs once, when ResStyleable is first initialized. The assignments follow a
            // different sequence from the declarations, which Java accepts because each blank
            // final only needs one definite assignment before the block ends.
            ATTRS_a = new int[]{16843173, 16843551, 16844359, 2130968628, 2130969259};
            INDEX_b = 0;
            INDEX_c = 1;
            INDEX_d = 2;
            INDEX_e = 3;
            INDEX_f = 4;
            ATTRS_g = new int[]{2130969019};
            INDEX_C = 0;
            INDEX_D = 1;
            INDEX_E = 2;
            INDEX_F = 3;
            INDEX_G = 4;
            INDEX_H = 5;
            INDEX_I = 6;
            INDEX_J = 7;
            // The first six entries equal the ResAttr constants ATTR_2130969125 through
            // ATTR_2130969130, in the same ascending order.
            ATTRS_i = new int[]{2130969125, 2130969126, 2130969127, 2130969128, 2130969129, 2130969130, 2130969131};
            INDEX_j = 0;
            INDEX_k = 1;
            INDEX_l = 2;
            INDEX_m = 3;
            INDEX_n = 4;
            INDEX_o = 5;
            INDEX_p = 6;
            INDEX_h = 0;
            // Built in a local and then stored; the result is the same as assigning the field
            // directly, as is done for ATTRS_a.
            int[] attrsForQ = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130969123, 2130969132, 2130969133, 2130969134, 2130969977};
            ATTRS_q = attrsForQ;
            INDEX_r = 0;
            INDEX_s = 1;
            INDEX_t = 2;
            INDEX_u = 3;
            INDEX_v = 4;
            INDEX_w = 5;
            INDEX_x = 6;
            INDEX_y = 7;
            INDEX_z = 8;
            INDEX_K = 8;
            // Twelve ascending values, each between 16843165 and 16844051, so none equals a
            // ResAttr constant.
            int[] attrsForB = new int[]{16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
            ATTRS_B = attrsForB;
            // Together with INDEX_K, these cover positions 8 through 11, the last four of ATTRS_B;
            // INDEX_N = 11 is its highest valid index.
            INDEX_L = 9;
            INDEX_M = 10;
            INDEX_N = 11;
            ATTRS_O = new int[]{16843173, 16844052};
            INDEX_P = 0;
            INDEX_Q = 1;
        }

        /**
         * Private like every constructor in this file, leaving ResStyleable with static members
         * only.
         */
        private ResStyleable() {
        }
    }
}
