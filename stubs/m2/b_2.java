package m2;

/** Stands in for the ads SDK's banner AdListener: b is the load failure, i the load. */
public abstract class b_2 {
    public abstract void b(j_2 error);

    public abstract void i();
}
