package v4;

/** Stands in for the ads SDK's AdRequest builder. */
public final class c_2 {
    public final int kind;

    public c_2(int kind) {
        this.kind = kind;
    }
}
