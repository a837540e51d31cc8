package m2;

/** Stands in for the ads SDK's AdRequest, built from its builder. */
public final class e_2 {
    public final v4.c_2 builder;

    public e_2(v4.c_2 builder) {
        this.builder = builder;
    }
}
