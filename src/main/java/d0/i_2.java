/*
 * Builds a static int lookup table once, when the class loads.
 */
package d0;

public abstract class i_2 {
    // Maps value-case ordinals to switch indices
    public static final int[] a;

    static {
        // The array is sized by the length of C.f_2.d(9), which must be at least 9, because an
        // out-of-range store is not caught. Slots 0, 1, 7 and 8 hold index plus one; slot 6 holds
        // 3 and slots 2 to 5 hold 4 to 7, so ordinal 6 maps to 3 and ordinal 2 maps to 4. Any
        // slots past 8 stay 0.
        int[] iArr = new int[C.f_2.d(9).length];
        try { iArr[0] = 1; } catch (NoSuchFieldError unused) {}
        try { iArr[1] = 2; } catch (NoSuchFieldError unused) {}
        try { iArr[6] = 3; } catch (NoSuchFieldError unused) {}
        try { iArr[2] = 4; } catch (NoSuchFieldError unused) {}
        try { iArr[3] = 5; } catch (NoSuchFieldError unused) {}
        try { iArr[4] = 6; } catch (NoSuchFieldError unused) {}
        try { iArr[5] = 7; } catch (NoSuchFieldError unused) {}
        try { iArr[7] = 8; } catch (NoSuchFieldError unused) {}
        try { iArr[8] = 9; } catch (NoSuchFieldError unused) {}

        a = iArr;
    }
}
