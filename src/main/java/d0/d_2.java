/*
 * DataStore that forwards to the wrapped delegate a. getData returns the delegate's flow
 * unchanged, while updateData wraps the caller's transform in a c_2 and passes it on with the same
 * continuation.
 */
package d0;

import androidx.datastore.core.DataStore;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.flow.Flow;

public final class d_2 implements DataStore {
    public final DataStore a;

    public d_2(DataStore delegate) {
        this.a = delegate;
    }

    @Override
    public final Object updateData(Function2 transform, Continuation continuation) {
        c_2 wrappedTransform = new c_2(transform, null);
        return this.a.updateData(wrappedTransform, continuation);
    }


    @Override
    public final Flow getData() {
        return this.a.getData();
    }

}
