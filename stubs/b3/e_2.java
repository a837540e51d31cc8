package b3;

/** Stands in for the ads SDK's client utility (the code only takes a reference to it). */
public final class e_2 {
}
