package C;

/** Enum cases kept as numbers: d(n) lists the n cases of an enum, 1..n in declaration order. */
public final class f_2 {
    public static int[] d(int n) {
        int[] cases = new int[n];
        for (int i = 0; i < n; i++) {
            cases[i] = i + 1;
        }
        return cases;
    }
}
