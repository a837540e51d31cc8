package d0;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/**
 * The update transform d_2 hands its delegate: runs the caller's transform on the current data and
 * passes its result (or its suspension) straight through.
 */
public final class c_2 implements Function2 {
    public final Function2 transform;

    /** completion is null from d_2: each call brings its own continuation. */
    public c_2(Function2 transform, Continuation completion) {
        this.transform = transform;
    }

    @Override
    public final Object invoke(Object data, Object continuation) {
        return this.transform.invoke(data, continuation);
    }
}
