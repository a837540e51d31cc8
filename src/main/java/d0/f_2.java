/*
 * Value wrapper around the string a; two f_2 objects are equal when their strings are equal, and
 * each hashes and prints as its string.
 */
package d0;

import kotlin.jvm.internal.Intrinsics;

public final class f_2 {
    public final String a;

    public f_2(String str) {
        this.a = str;
    }

    public final boolean equals(Object obj) {
        return (obj instanceof f_2) && Intrinsics.areEqual(this.a, ((f_2) obj).a);
    }

    public final int hashCode() {
        return this.a.hashCode();
    }

    public final String toString() {
        return this.a;
    }
}
