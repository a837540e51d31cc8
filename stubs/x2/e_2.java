package x2;

/** Stands in for the ads SDK's client holder; b is its client utility. */
public final class e_2 {
    public static final b3.e_2 b = new b3.e_2();
}
