package m2;

/** Stands in for the ads SDK's LoadAdError; c is its message. */
public final class j_2 {
    public final String c;

    public j_2(String message) {
        this.c = message;
    }
}
