package resources2;

public final class R
{
    private R() {}

    public static final class attr
    {
        public static final int attrFirst = 0x7f040002;
        public static final int attrSecond = 0x7f040041;
        public static final int attrThird = 0x7f04018c;
        public static final int attrFourth = 0x7f0401ce;
        public static final int attrFifth = 0x7f0401db;
        public static final int attrSixth = 0x7f0402b1;
        public static final int attrSeventh = 0x7f040362;
        public static final int attrEighth = 0x7f0403aa;
        public static final int attrNinth = 0x7f0403f6;
        public static final int attrTenth = 0x7f0403f7;
        public static final int attrEleventh = 0x7f0403f8;
        public static final int attrTwelfth = 0x7f0403f9;
        public static final int attrThirteenth = 0x7f0403fa;
        public static final int attrFourteenth = 0x7f040428;
        public static final int attrFifteenth = 0x7f04042e;
        public static final int attrSixteenth = 0x7f040484;
        public static final int attrSeventeenth = 0x7f04057c;

        private attr() {}
    }

    public static final class styleable
    {
        public static final int styleableFirstValue = 0x00000001;
        public static final int styleableSecondValue = 0x00000002;

        public static final int styleableIndexB = 0x00000000;
        public static final int styleableIndexC = 0x00000001;
        public static final int styleableIndexD = 0x00000002;
        public static final int styleableIndexE = 0x00000003;
        public static final int styleableIndexF = 0x00000004;
        public static final int styleableIndexG = 0x00000005;
        public static final int styleableIndexH = 0x00000006;
        public static final int styleableIndexI = 0x00000007;
        public static final int styleableIndexJ = 0x00000008;
        public static final int styleableIndexK = 0x00000009;
        public static final int styleableIndexL = 0x0000000a;

        public static final int[] styleableIdsA =
            new int[] {
                0x010100d0,
                0x7f04018c,
                0x7f0401ce,
                0x7f0401db,
                0x7f0402b1,
                0x7f0403f6,
                0x7f0403f7,
                0x7f0403f8,
                0x7f0403f9,
                0x7f0403fa,
                0x7f040428
            };

        public static final int[] styleableIdsM =
            new int[] {
                0x01010003,
                0x010101ed,
                0x7f040041,
                0x7f0403aa
            };

        public static final int styleableIndexN = 0;
        public static final int styleableIndexO = 1;
        public static final int styleableIndexP = 2;
        public static final int styleableIndexQ = 3;

        public static final int[] styleableIdsR =
            new int[] {
                0x010104ee,
                0x7f040002,
                0x7f040362,
                0x7f04057c
            };

        public static final int styleableIndexS = 0;

        public static final int styleableIndexT = 1;
        public static final int styleableIndexU = 2;
        public static final int styleableIndexV = 3;

        public static final int[] styleableIdsW =
            new int[] {
                0x7f040484
            };

        public static final int styleableIndexX = 0;

        public static final int[] styleableIdsY =
            new int[] {
                0x01010001,
                0x010100d0,
                0x7f04042e
            };

        public static final int styleableIndexZ = 0;

        private styleable() {}
    }
}
