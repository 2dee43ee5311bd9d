/*
 * Groups int constants by kind into nested holder classes: Attr, Bool, Dimen, Drawable2, Id,
 * Mipmap, Layout2, Raw, Str and Styleable. Code can then refer to each value by name instead of by
 * raw number. Every member is public static final, and the private constructors keep outside code
 * from creating instances. Within each nested class, the scalar values rise in the order they are
 * declared, and no scalar value is shared between two classes. Only Styleable holds arrays; their
 * entries repeat several Attr values and are read through the small index constants declared after
 * each array.
 */
package app.resources2;

public final class AppResources {
    /**
     * Private so that outside code never creates an instance; the class serves only as a namespace
     * for the nested holders.
     */
    private AppResources() {
    }

    /**
     * Values run from 2130968628 to 2130969977 in uneven steps, so a new entry's value can't be
     * worked out from its neighbour. The gap between attr_i (2130969130) and attr_j (2130969132)
     * skips 2130969131, a value that appears only inside Styleable.styleable_r.
     */
    public static final class Attr {
        /**
         * These are compile-time constants, so Java copies each value into every class that reads
         * it. A changed value only reaches those callers after they are recompiled.
         */
        public static final int attr_a = 2130968628;
        public static final int attr_b = 2130968922;
        public static final int attr_c = 2130969123;
        public static final int attr_d = 2130969125;
        public static final int attr_e = 2130969126;
        public static final int attr_f = 2130969127;
        public static final int attr_g = 2130969128;
        public static final int attr_h = 2130969129;
        public static final int attr_i = 2130969130;
        public static final int attr_j = 2130969132;
        public static final int attr_k = 2130969133;
        public static final int attr_l = 2130969134;
        public static final int attr_m = 2130969237;
        public static final int attr_n = 2130969270;
        public static final int attr_o = 2130969271;
        public static final int attr_p = 2130969272;
        public static final int attr_q = 2130969321;
        public static final int attr_r = 2130969331;
        public static final int attr_s = 2130969332;
        public static final int attr_t = 2130969750;
        public static final int attr_u = 2130969977;

        private Attr() {
        }
    }

    /**
     * Eight values in two parts: bool_a to bool_d are consecutive (2131099696 to 2131099699), and
     * bool_e to bool_h are spread further apart.
     */
    public static final class Bool {
        public static final int bool_a = 2131099696;
        public static final int bool_b = 2131099697;
        public static final int bool_c = 2131099698;
        public static final int bool_d = 2131099699;
        public static final int bool_e = 2131100509;
        public static final int bool_f = 2131100510;
        public static final int bool_g = 2131100539;
        public static final int bool_h = 2131100545;

        private Bool() {
        }
    }

    /**
     * dimen_a and dimen_b are adjacent. dimen_c to dimen_i form a consecutive run of seven
     * (2131165278 to 2131165284), and dimen_j to dimen_x form a run of fifteen (2131166044 to
     * 2131166058).
     */
    public static final class Dimen {
        public static final int dimen_a = 2131165269;
        public static final int dimen_b = 2131165270;
        public static final int dimen_c = 2131165278;
        public static final int dimen_d = 2131165279;
        public static final int dimen_e = 2131165280;
        public static final int dimen_f = 2131165281;
        public static final int dimen_g = 2131165282;
        public static final int dimen_h = 2131165283;
        public static final int dimen_i = 2131165284;
        public static final int dimen_j = 2131166044;
        public static final int dimen_k = 2131166045;
        public static final int dimen_l = 2131166046;
        public static final int dimen_m = 2131166047;
        public static final int dimen_n = 2131166048;
        public static final int dimen_o = 2131166049;
        public static final int dimen_p = 2131166050;
        public static final int dimen_q = 2131166051;
        public static final int dimen_r = 2131166052;
        public static final int dimen_s = 2131166053;
        public static final int dimen_t = 2131166054;
        public static final int dimen_u = 2131166055;
        public static final int dimen_v = 2131166056;
        public static final int dimen_w = 2131166057;
        public static final int dimen_x = 2131166058;

        private Dimen() {
        }
    }

    /**
     * drawable2_a to drawable2_h count up by one from 2131231507 to 2131231514. The sequence then
     * skips two numbers, and drawable2_i to drawable2_l continue from 2131231517 to 2131231520.
     */
    public static final class Drawable2 {
        public static final int drawable2_a = 2131231507;
        public static final int drawable2_b = 2131231508;
        public static final int drawable2_c = 2131231509;
        public static final int drawable2_d = 2131231510;
        public static final int drawable2_e = 2131231511;
        public static final int drawable2_f = 2131231512;
        public static final int drawable2_g = 2131231513;
        public static final int drawable2_h = 2131231514;
        public static final int drawable2_i = 2131231517;
        public static final int drawable2_j = 2131231518;
        public static final int drawable2_k = 2131231519;
        public static final int drawable2_l = 2131231520;

        private Drawable2() {
        }
    }

    /**
     * The largest group, with 40 values. After id_z the suffixes continue in upper case from id_A
     * to id_N, and the values still rise in declaration order across that switch.
     */
    public static final class Id {
        public static final int id_a = 2131296352;
        public static final int id_b = 2131296356;
        public static final int id_c = 2131296357;
        public static final int id_d = 2131296373;
        public static final int id_e = 2131296376;
        public static final int id_f = 2131296423;
        public static final int id_g = 2131296444;
        public static final int id_h = 2131296449;
        public static final int id_i = 2131296463;
        public static final int id_j = 2131296464;
        public static final int id_k = 2131296465;
        public static final int id_l = 2131296466;
        public static final int id_m = 2131296467;
        public static final int id_n = 2131296558;
        public static final int id_o = 2131296827;
        public static final int id_p = 2131296892;
        public static final int id_q = 2131296950;
        public static final int id_r = 2131296954;
        public static final int id_s = 2131297014;
        public static final int id_t = 2131297030;
        public static final int id_u = 2131297150;
        public static final int id_v = 2131297154;
        public static final int id_w = 2131297155;
        public static final int id_x = 2131297373;
        public static final int id_y = 2131297374;
        public static final int id_z = 2131297376;
        public static final int id_A = 2131297377;
        public static final int id_B = 2131297378;
        public static final int id_C = 2131297494;
        public static final int id_D = 2131297496;
        public static final int id_E = 2131297497;
        public static final int id_F = 2131297622;
        public static final int id_G = 2131297719;
        public static final int id_H = 2131297720;
        public static final int id_I = 2131297721;
        public static final int id_J = 2131297726;
        public static final int id_K = 2131297727;
        public static final int id_L = 2131297793;
        public static final int id_M = 2131297796;
        public static final int id_N = 2131297808;

        private Id() {
        }
    }

    /**
     * Holds exactly one constant; Raw below does the same.
     */
    public static final class Mipmap {
        public static final int mipmap_a = 2131361864;

        private Mipmap() {
        }
    }

    /**
     * Four pairs of consecutive values: 2131492927/2131492928, 2131493094/2131493095,
     * 2131493102/2131493103 and 2131493107/2131493108.
     */
    public static final class Layout2 {
        public static final int layout2_a = 2131492927;
        public static final int layout2_b = 2131492928;
        public static final int layout2_c = 2131493094;
        public static final int layout2_d = 2131493095;
        public static final int layout2_e = 2131493102;
        public static final int layout2_f = 2131493103;
        public static final int layout2_g = 2131493107;
        public static final int layout2_h = 2131493108;

        private Layout2() {
        }
    }

    public static final class Raw {
        public static final int raw_a = 2131953176;

        private Raw() {
        }
    }

    /**
     * str_a and str_b are consecutive, str_c to str_e step by 3 and then by 2, and str_f and str_g
     * form another consecutive pair.
     */
    public static final class Str {
        public static final int str_a = 2132017673;
        public static final int str_b = 2132017674;
        public static final int str_c = 2132017676;
        public static final int str_d = 2132017679;
        public static final int str_e = 2132017681;
        public static final int str_f = 2132018066;
        public static final int str_g = 2132018067;
        public static final int str_h = 2132018366;

        private Str() {
        }
    }

    /**
     * Each int[] lists ids in ascending order and is followed by int constants that count from 0
     * up to its length minus one. Each of those constants is the position of one entry in the
     * array just above it. Reordering or resizing an array without renumbering its constants
     * therefore makes them read different entries.
     */
    public static final class Styleable {
        /**
         * Five entries, indexed by styleable_b to styleable_f (0 to 4). For example, styleable_e =
         * 3 reads 2130968628, which is also Attr.attr_a, and styleable_f = 4 reads 2130969259,
         * which no Attr constant holds.
         */
        public static final int[] styleable_a = {16843173, 16843551, 16844359, 2130968628, 2130969259};
        public static final int styleable_b = 0;
        public static final int styleable_c = 1;
        public static final int styleable_d = 2;
        public static final int styleable_e = 3;
        public static final int styleable_f = 4;
        /**
         * Two entries, Attr.attr_m and Attr.attr_t, at positions styleable_h = 0 and styleable_i =
         * 1.
         */
        public static final int[] styleable_g = {2130969237, 2130969750};
        public static final int styleable_h = 0;
        public static final int styleable_i = 1;
        /**
         * Seven entries at positions styleable_k to styleable_q. After the first entry come
         * attr_n, attr_o, attr_p, attr_q, attr_r and attr_s, so styleable_q = 6 reads 2130969332
         * (attr_s).
         */
        public static final int[] styleable_j = {16842931, 2130969270, 2130969271, 2130969272, 2130969321, 2130969331, 2130969332};
        public static final int styleable_k = 0;
        public static final int styleable_l = 1;
        public static final int styleable_m = 2;
        public static final int styleable_n = 3;
        public static final int styleable_o = 4;
        public static final int styleable_p = 5;
        public static final int styleable_q = 6;
        /**
         * Seven consecutive values from 2130969125 to 2130969131. The first six equal attr_d to
         * attr_i, and the seventh, read through styleable_y = 6, has no Attr constant.
         */
        public static final int[] styleable_r = {2130969125, 2130969126, 2130969127, 2130969128, 2130969129, 2130969130, 2130969131};
        public static final int styleable_s = 0;
        public static final int styleable_t = 1;
        public static final int styleable_u = 2;
        public static final int styleable_v = 3;
        public static final int styleable_w = 4;
        public static final int styleable_x = 5;
        public static final int styleable_y = 6;
        /**
         * Ten entries indexed by styleable_A to styleable_J. The Attr values start at position 5,
         * so styleable_F = 5 reads attr_c (2130969123) and styleable_J = 9 reads attr_u
         * (2130969977).
         */
        public static final int[] styleable_z = {16844082, 16844083, 16844095, 16844143, 16844144, 2130969123, 2130969132, 2130969133, 2130969134, 2130969977};
        public static final int styleable_A = 0;
        public static final int styleable_B = 1;
        public static final int styleable_C = 2;
        public static final int styleable_D = 3;
        public static final int styleable_E = 4;
        public static final int styleable_F = 5;
        public static final int styleable_G = 6;
        public static final int styleable_H = 7;
        public static final int styleable_I = 8;
        public static final int styleable_J = 9;
        /**
         * Twelve entries, the longest array here, and none of them matches an Attr constant;
         * styleable_L to styleable_W index it from 0 through 11.
         */
        public static final int[] styleable_K = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
        public static final int styleable_L = 0;
        public static final int styleable_M = 1;
        public static final int styleable_N = 2;
        public static final int styleable_O = 3;
        public static final int styleable_P = 4;
        public static final int styleable_Q = 5;
        public static final int styleable_R = 6;
        public static final int styleable_S = 7;
        public static final int styleable_T = 8;
        public static final int styleable_U = 9;
        public static final int styleable_V = 10;
        public static final int styleable_W = 11;
        /**
         * Two entries, at styleable_Y = 0 and styleable_Z = 1. Its first id, 16843173, is also the
         * first entry of styleable_a.
         */
        public static final int[] styleable_X = {16843173, 16844052};
        public static final int styleable_Y = 0;
        public static final int styleable_Z = 1;

        /**
         * Private like the other holders, so Styleable stays a namespace for its arrays and
         * indexes.
         */
        private Styleable() {
        }
    }
}
