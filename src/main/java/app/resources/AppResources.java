/*
 * Holds fixed integer resource identifiers in nested holder classes, one per resource kind:
 * attributes, colors, dimensions, drawables, view ids, integers, layouts, strings and styles.
 * StyleableIds also carries index constants and attribute-id arrays. Several array entries equal
 * AttrIds values, so the two classes must be kept in step. Every class here has only static final
 * fields and a private constructor. Because the int fields are constant values, Java copies them
 * into the classes that use them, so changing a value here needs those callers rebuilt.
 */
package app.resources;

public final class AppResources {
    private AppResources() {
    }

    /**
     * Twelve attribute ids. attrA appears in styleableAttrsGroupA, attrC through attrH in
     * styleableAttrsGroupG, and attrB plus attrI through attrL in styleableAttrsGroupO, so
     * changing one here means changing the matching array entry too.
     */
    public static final class AttrIds {
        public static final int attrA = 2130968628;
        public static final int attrB = 2130969123;
        public static final int attrC = 2130969125;
        public static final int attrD = 2130969126;
        public static final int attrE = 2130969127;
        public static final int attrF = 2130969128;
        public static final int attrG = 2130969129;
        public static final int attrH = 2130969130;
        public static final int attrI = 2130969132;
        public static final int attrJ = 2130969133;
        public static final int attrK = 2130969134;
        public static final int attrL = 2130969977;

        private AttrIds() {
        }
    }

    public static final class ColorIds {
        public static final int colorA = 2131100509;
        public static final int colorB = 2131100510;
        public static final int colorC = 2131100539;
        public static final int colorD = 2131100545;

        private ColorIds() {
        }
    }

    /**
     * Twenty-two dimension ids in two consecutive runs: dimenA to dimenG step by one from
     * 2131165278, and dimenH to dimenV step by one from 2131166044.
     */
    public static final class DimenIds {
        public static final int dimenA = 2131165278;
        public static final int dimenB = 2131165279;
        public static final int dimenC = 2131165280;
        public static final int dimenD = 2131165281;
        public static final int dimenE = 2131165282;
        public static final int dimenF = 2131165283;
        public static final int dimenG = 2131165284;
        public static final int dimenH = 2131166044;
        public static final int dimenI = 2131166045;
        public static final int dimenJ = 2131166046;
        public static final int dimenK = 2131166047;
        public static final int dimenL = 2131166048;
        public static final int dimenM = 2131166049;
        public static final int dimenN = 2131166050;
        public static final int dimenO = 2131166051;
        public static final int dimenP = 2131166052;
        public static final int dimenQ = 2131166053;
        public static final int dimenR = 2131166054;
        public static final int dimenS = 2131166055;
        public static final int dimenT = 2131166056;
        public static final int dimenU = 2131166057;
        public static final int dimenV = 2131166058;

        private DimenIds() {
        }
    }

    /**
     * Twelve drawable ids of the kind ResourceCompat.getDrawable accepts. The values run
     * consecutively except that two values are skipped between drawableH and drawableI.
     */
    public static final class DrawableIds {
        public static final int drawableA = 2131231507;
        public static final int drawableB = 2131231508;
        public static final int drawableC = 2131231509;
        public static final int drawableD = 2131231510;
        public static final int drawableE = 2131231511;
        public static final int drawableF = 2131231512;
        public static final int drawableG = 2131231513;
        public static final int drawableH = 2131231514;
        public static final int drawableI = 2131231517;
        public static final int drawableJ = 2131231518;
        public static final int drawableK = 2131231519;
        public static final int drawableL = 2131231520;

        private DrawableIds() {
        }
    }

    /**
     * Declaration order does not follow value order here. idCapA and idCapB are declared first but
     * hold larger values than any of idA to idZ, so nothing should rely on field order matching
     * value order.
     */
    public static final class IdIds {
        public static final int idCapA = 2131297793;
        public static final int idCapB = 2131297796;
        public static final int idA = 2131296352;
        public static final int idB = 2131296356;
        public static final int idC = 2131296357;
        public static final int idD = 2131296373;
        public static final int idE = 2131296376;
        public static final int idF = 2131296423;
        public static final int idG = 2131296444;
        public static final int idH = 2131296558;
        public static final int idI = 2131296892;
        public static final int idJ = 2131296950;
        public static final int idK = 2131296954;
        public static final int idL = 2131297014;
        public static final int idM = 2131297030;
        public static final int idN = 2131297154;
        public static final int idO = 2131297155;
        public static final int idP = 2131297374;
        public static final int idQ = 2131297376;
        public static final int idR = 2131297377;
        public static final int idS = 2131297378;
        public static final int idT = 2131297496;
        public static final int idU = 2131297497;
        public static final int idV = 2131297719;
        public static final int idW = 2131297720;
        public static final int idX = 2131297721;
        public static final int idY = 2131297726;
        public static final int idZ = 2131297727;

        private IdIds() {
        }
    }

    public static final class IntegerIds {
        public static final int integerA = 2131361864;

        private IntegerIds() {
        }
    }

    /**
     * Six layout ids in three consecutive pairs.
     */
    public static final class LayoutIds {
        public static final int layoutA = 2131493094;
        public static final int layoutB = 2131493095;
        public static final int layoutC = 2131493102;
        public static final int layoutD = 2131493103;
        public static final int layoutE = 2131493107;
        public static final int layoutF = 2131493108;

        private LayoutIds() {
        }
    }

    public static final class StringIds {
        public static final int stringA = 2131953176;

        private StringIds() {
        }
    }

    /**
     * Seven style ids. styleA to styleE lie close together, and styleF and styleG form a separate
     * consecutive pair.
     */
    public static final class StyleIds {
        public static final int styleA = 2132017673;
        public static final int styleB = 2132017674;
        public static final int styleC = 2132017676;
        public static final int styleD = 2132017679;
        public static final int styleE = 2132017681;
        public static final int styleF = 2132018066;
        public static final int styleG = 2132018067;

        private StyleIds() {
        }
    }

    /**
     * Index constants restart at 0 for each run, and each run's length matches the length of one
     * array below. styleableA to styleableL span 0 to 11, like the twelve-entry groupZ. N and O
     * span 0 and 1, like groupM. LowB to LowF span 0 to 4, like groupA. LowH to LowN span 0 to 6,
     * like groupG. LowP to LowY span 0 to 9, like groupO.
     */
    public static final class StyleableIds {
        public static final int styleableA = 0;
        public static final int styleableB = 1;
        public static final int styleableC = 2;
        public static final int styleableD = 3;
        public static final int styleableE = 4;
        public static final int styleableF = 5;
        public static final int styleableG = 6;
        public static final int styleableH = 7;
        public static final int styleableI = 8;
        public static final int styleableJ = 9;
        public static final int styleableK = 10;
        public static final int styleableL = 11;
        public static final int styleableN = 0;
        public static final int styleableO = 1;
        public static final int styleableLowB = 0;
        public static final int styleableLowC = 1;
        public static final int styleableLowD = 2;
        public static final int styleableLowE = 3;
        public static final int styleableLowF = 4;
        public static final int styleableLowH = 0;
        public static final int styleableLowI = 1;
        public static final int styleableLowJ = 2;
        public static final int styleableLowK = 3;
        public static final int styleableLowL = 4;
        public static final int styleableLowM = 5;
        public static final int styleableLowN = 6;
        public static final int styleableLowP = 0;
        public static final int styleableLowQ = 1;
        public static final int styleableLowR = 2;
        public static final int styleableLowS = 3;
        public static final int styleableLowT = 4;
        public static final int styleableLowU = 5;
        public static final int styleableLowV = 6;
        public static final int styleableLowW = 7;
        public static final int styleableLowX = 8;
        public static final int styleableLowY = 9;
        /**
         * Its fourth entry equals AttrIds.attrA. The other four values have no named constant in
         * this file.
         */
        public static final int[] styleableAttrsGroupA = {16843173, 16843551, 16844359, 2130968628, 2130969259};
        /**
         * Its first six entries equal AttrIds.attrC through attrH in order. The seventh,
         * 2130969131, has no named constant here.
         */
        public static final int[] styleableAttrsGroupG = {2130969125, 2130969126, 2130969127, 2130969128, 2130969129, 2130969130, 2130969131};
        /**
         * Entries six to ten equal AttrIds.attrB, attrI, attrJ, attrK and attrL, in that order.
         */
        public static final int[] styleableAttrsGroupO = {16844082, 16844083, 16844095, 16844143, 16844144, 2130969123, 2130969132, 2130969133, 2130969134, 2130969977};
        public static final int[] styleableAttrsGroupZ = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
        /**
         * Its first entry equals the first entry of styleableAttrsGroupA.
         */
        public static final int[] styleableAttrsGroupM = {16843173, 16844052};

        private StyleableIds() {
        }
    }
}
