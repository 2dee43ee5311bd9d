/*
 * Groups Android resource IDs by kind into nested holder classes that cannot be instantiated:
 * attributes, view IDs, an integer, layouts, colors, strings, drawables, dimensions and styles,
 * plus styleable arrays with index positions into them. Each int field is a compile-time constant,
 * so Java copies its value into the calling code, and a changed value reaches a caller only once
 * that caller is recompiled. Several Attr values reappear inside the Styleable arrays, which ties
 * those two classes together.
 */
package resources;

/**
 * Resource identifiers.
 */
public final class Resources2 {

    /**
     * The constructor is private because the outer class exists only to hold the nested classes.
     */
    private Resources2() {
    }

    /**
     * Attribute resources.
     */
    public static final class Attr {
        /**
         * Same value as entry 3 of Styleable.a.
         */
        public static final int a = 2130968628;
        /**
         * Same value as entry 5 of Styleable.o.
         */
        public static final int b = 2130969123;
        /**
         * c through h equal entries 0 to 5 of Styleable.g, in order; the last entry of g has no
         * Attr constant.
         */
        public static final int c = 2130969125;
        public static final int d = 2130969126;
        public static final int e = 2130969127;
        public static final int f = 2130969128;
        public static final int g = 2130969129;
        public static final int h = 2130969130;
        /**
         * i, j, k and l equal entries 6 to 9 of Styleable.o, in order; editing a value here leaves
         * the array's copy unchanged, so the two would then disagree.
         */
        public static final int i = 2130969132;
        public static final int j = 2130969133;
        public static final int k = 2130969134;
        public static final int l = 2130969977;

        private Attr() {
        }
    }

    /**
     * View IDs.
     */
    public static final class Id {
        /**
         * Listed in ascending value order, like the other ID classes here; no two view IDs share a
         * value.
         */
        public static final int simVoice = 2131296352;
        public static final int account = 2131296356;
        public static final int accountText = 2131296357;
        public static final int btOrder = 2131296373;
        public static final int cardContent = 2131296376;
        public static final int contact = 2131296423;
        public static final int nfcPayments = 2131296444;
        public static final int rewards = 2131296558;
        public static final int consumptionText = 2131296892;
        public static final int enableText = 2131296950;
        public static final int icon = 2131296954;
        public static final int lblBundleDetails = 2131297014;
        public static final int llButtons = 2131297030;
        public static final int poweredBy = 2131297154;
        public static final int mobilityText = 2131297155;
        public static final int progressBar = 2131297374;
        public static final int radioButton1 = 2131297376;
        public static final int radioButton2 = 2131297377;
        public static final int radioGroup = 2131297378;
        public static final int recyclerView = 2131297496;
        public static final int ringRow = 2131297497;
        public static final int subtitle = 2131297719;
        public static final int terms = 2131297720;
        public static final int title = 2131297721;
        public static final int toolbar = 2131297726;
        public static final int toolbarTitle = 2131297727;
        public static final int two = 2131297793;
        public static final int vpRewards = 2131297796;

        private Id() {
        }
    }

    /**
     * Integer resources.
     */
    public static final class Integer {
        public static final int cancelButton = 2131361864;

        private Integer() {
        }
    }

    /**
     * Layout identifiers.
     */
    public static final class Layout2 {
        /**
         * The values come in adjacent pairs: a and b, c and d, e and f.
         */
        public static final int a = 2131493094;
        public static final int b = 2131493095;
        public static final int c = 2131493102;
        public static final int d = 2131493103;
        public static final int e = 2131493107;
        public static final int f = 2131493108;

        private Layout2() {
        }
    }

    /**
     * Color resources.
     */
    public static final class Color2 {
        public static final int a = 2131100509;
        public static final int b = 2131100510;
        public static final int c = 2131100539;
        public static final int d = 2131100545;

        private Color2() {
        }
    }

    /**
     * String resources.
     */
    public static final class StringRes {
        public static final int a = 2131953176;

        private StringRes() {
        }
    }

    /**
     * Drawable resources.
     */
    public static final class Drawable2 {
        /**
         * a through h are consecutive values; the run then skips two values before i through l.
         */
        public static final int a = 2131231507;
        public static final int b = 2131231508;
        public static final int c = 2131231509;
        public static final int d = 2131231510;
        public static final int e = 2131231511;
        public static final int f = 2131231512;
        public static final int g = 2131231513;
        public static final int h = 2131231514;
        public static final int i = 2131231517;
        public static final int j = 2131231518;
        public static final int k = 2131231519;
        public static final int l = 2131231520;

        private Drawable2() {
        }
    }

    /**
     * Dimension resources.
     */
    public static final class Dimen {
        /**
         * Two runs of consecutive values: a through g, then h through v.
         */
        public static final int a = 2131165278;
        public static final int b = 2131165279;
        public static final int c = 2131165280;
        public static final int d = 2131165281;
        public static final int e = 2131165282;
        public static final int f = 2131165283;
        public static final int g = 2131165284;
        public static final int h = 2131166044;
        public static final int i = 2131166045;
        public static final int j = 2131166046;
        public static final int k = 2131166047;
        public static final int l = 2131166048;
        public static final int m = 2131166049;
        public static final int n = 2131166050;
        public static final int o = 2131166051;
        public static final int p = 2131166052;
        public static final int q = 2131166053;
        public static final int r = 2131166054;
        public static final int s = 2131166055;
        public static final int t = 2131166056;
        public static final int u = 2131166057;
        public static final int v = 2131166058;

        private Dimen() {
        }
    }

    /**
     * Style resources.
     */
    public static final class Style {
        public static final int a = 2132017673;
        public static final int b = 2132017674;
        public static final int c = 2132017676;
        public static final int d = 2132017679;
        public static final int e = 2132017681;
        public static final int f = 2132018066;
        public static final int g = 2132018067;

        private Style() {
        }
    }

    /**
     * Styleable attribute arrays and their indices.
     */
    public static final class Styleable {
        /**
         * b through f run from 0 to 4, one for each entry of the five-entry array a. These are
         * positions, not IDs: reordering an array or inserting into it makes its index constants
         * read different attributes.
         */
        public static final int b = 0;
        public static final int c = 1;
        public static final int d = 2;
        public static final int e = 3;
        public static final int f = 4;
        /**
         * h through n run from 0 to 6, matching the seven entries of g.
         */
        public static final int h = 0;
        public static final int i = 1;
        public static final int j = 2;
        public static final int k = 3;
        public static final int l = 4;
        public static final int m = 5;
        public static final int n = 6;
        /**
         * p through y run from 0 to 9, matching the ten entries of o.
         */
        public static final int p = 0;
        public static final int q = 1;
        public static final int r = 2;
        public static final int s = 3;
        public static final int t = 4;
        public static final int u = 5;
        public static final int v = 6;
        public static final int w = 7;
        public static final int x = 8;
        public static final int y = 9;
        /**
         * A through L run from 0 to 11, matching the twelve entries of z.
         */
        public static final int A = 0;
        public static final int B = 1;
        public static final int C = 2;
        public static final int D = 3;
        public static final int E = 4;
        public static final int F = 5;
        public static final int G = 6;
        public static final int H = 7;
        public static final int I = 8;
        public static final int J = 9;
        public static final int K = 10;
        public static final int L = 11;
        /**
         * N and O are 0 and 1, matching the two entries of M.
         */
        public static final int N = 0;
        public static final int O = 1;
        /**
         * Entry 3 is Attr.a, and entry 4 matches no Attr constant; the first three values match no
         * constant in any class of this file.
         */
        public static final int[] a = new int[]{16843173, 16843551, 16844359, 2130968628, 2130969259};
        /**
         * Entries 0 to 5 are Attr.c through Attr.h in order; entry 6, 2130969131, has no named
         * Attr constant.
         */
        public static final int[] g = new int[]{2130969125, 2130969126, 2130969127, 2130969128, 2130969129, 2130969130, 2130969131};
        /**
         * Entries 5 to 9 are Attr.b, i, j, k and l; the first five entries match no constant in
         * this file.
         */
        public static final int[] o = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130969123, 2130969132, 2130969133, 2130969134, 2130969977};
        /**
         * None of the twelve values matches a constant in this file.
         */
        public static final int[] z = new int[]{16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
        /**
         * The first value is the same as a[0].
         */
        public static final int[] M = new int[]{16843173, 16844052};

        private Styleable() {
        }
    }
}
