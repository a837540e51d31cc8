/*
 * Single-argument function, shared through the instance s, that formats a map entry with an f_2
 * key as one indented line, "  key = value". A byte array value is written element by element, so
 * bytes 1 and -2 give "[1, -2]"; any other value goes through String.valueOf, which prints null as
 * "null".
 */
package d0;

import java.util.Map;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class a_2 extends Lambda implements Function1 {
    public static final a_2 s = new a_2(1);

    public a_2(int i) {
        super(i);
    }

    @Override
    public final Object invoke(Object obj) {
        Map.Entry entry = (Map.Entry) obj;
        Object value = entry.getValue();
        String str;
        if (value instanceof byte[]) {
            // Byte arrays are shown as "[b0, b1, ...]"
            StringBuilder builder = new StringBuilder();
            builder.append("[");
            int count = 0;
            for (byte b : (byte[]) value) {
                // Because count is incremented before the check, a separator goes before every
                // element except the first.
                if (++count > 1) {
                    builder.append(", ");
                }
                builder.append(String.valueOf(b));
            }
            builder.append("]");
            str = builder.toString();
        } else {
            str = String.valueOf(entry.getValue());
        }
        return "  " + ((f_2) entry.getKey()).a + " = "+str ;
    }
}
