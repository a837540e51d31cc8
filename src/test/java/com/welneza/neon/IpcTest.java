/*
 * Drives IpcResponseHandler directly with hand-built Messages in two of its kinds: kind 1 over a
 * FrameLoader that Glide fills with FrameTarget objects, and kind 2 over a MessengerConnection
 * whose pendingRequests map is filled by hand and then answered through reply(). Each reply goes
 * through a new handler, so all state the tests check lives in the connection and in each
 * PendingRequest's result. Two more tests pin the text a_2.s produces for a map entry and check
 * that d_2 passes DataStore updates and reads through. Glide is torn down after every test so
 * loads and targets from one test cannot reach the next.
 */
package com.welneza.neon;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

import androidx.datastore.core.DataStoreFactory;
import androidx.datastore.core.Serializer;

import app.ui.IpcResponseHandler;
import com.bumptech.glide.Glide;
import d0.a_2;
import d0.d_2;
import d0.f_2;
import d0.i_2;
import frames.FrameLoader;
import frames.FrameTarget;
import messaging.MessengerConnection;
import messaging.PendingRequest;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.AbstractMap;
import java.util.Collections;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.flow.FlowKt;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** IpcResponseHandler kinds 1 and 2 (kind 0 is in SnackbarTest) and the d0 pieces. */
@RunWith(RobolectricTestRunner.class)
public class IpcTest {
    /**
     * The Robolectric application, used both as Glide's context and as the Context the connection
     * binds and unbinds through, so its shadow records the unbinds checked below.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * A no-op connection; only its identity matters, as the one entry expected in the
     * application's unbound list once the last pending request completes.
     */
    private final ServiceConnection service = new ServiceConnection() {
        @Override public void onServiceConnected(ComponentName name, IBinder binder) { }
        @Override public void onServiceDisconnected(ComponentName name) { }
    };

    /**
     * Glide keeps a process-wide instance; tearing it down stops one test's pending loads and
     * targets from leaking into the next.
     */
    @After
    public void tearDown() {
        Glide.tearDown();
    }

    /**
     * Loads a new 4x4 bitmap into a new FrameTarget and polls until the loader reports that target
     * as current. Glide decodes off the main thread and delivers on it, so each round both
     * advances the main looper by 25 ms and sleeps 25 ms; 400 rounds allow about 10 s. On timeout
     * the target is still returned and the caller's assertSame fails.
     */
    private FrameTarget load(FrameLoader loader) throws InterruptedException {
        FrameTarget target = new FrameTarget(loader);
        Glide.with(app).asBitmap().load(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)).into(target);
        for (int i = 0; i < 400 && loader.current != target; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            Thread.sleep(25);
        }
        return target;
    }

    @Test
    public void frameIsDeliveredAndTheOneItReplacesCleared() throws Exception {
        FrameLoader loader = new FrameLoader(Glide.with(app));
        FrameTarget first = load(loader);
        assertSame(first, loader.current);
        assertNotNull(first.bitmap);
        // Loading a second frame makes it current; once the main looper runs its pending work the
        // first target's bitmap is null, showing the replaced frame was cleared.
        FrameTarget second = load(loader);
        assertSame(second, loader.current);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(first.bitmap);

        // A kind 1 handler over the same loader: what 2 with the current target clears that
        // target's bitmap and returns false, and what 7 also returns false.
        IpcResponseHandler frames = new IpcResponseHandler(1, loader);
        assertFalse(frames.handleMessage(Message.obtain(null, 2, second)));
        assertNull(second.bitmap);
        assertFalse(frames.handleMessage(Message.obtain(null, 7, second)));
    }

    /**
     * Builds the reply a service would send: arg1 carries the request id, plus an optional boolean
     * flag set to true and an optional nested "data" bundle. The handler's boolean result is
     * returned as is.
     */
    private static boolean reply(MessengerConnection connection, int id, String flag, Bundle data) {
        Message message = Message.obtain();
        message.arg1 = id;
        Bundle bundle = new Bundle();
        if (flag != null) bundle.putBoolean(flag, true);
        if (data != null) bundle.putBundle("data", data);
        message.setData(bundle);
        return new IpcResponseHandler(2, connection).handleMessage(message);
    }

    @Test
    public void replyCompletesItsRequestAndLastOneUnbinds() {
        MessengerConnection connection = new MessengerConnection(app, service);
        PendingRequest oneWay = new PendingRequest(0);
        PendingRequest twoWay = new PendingRequest(1);
        // Ids 1 and 2 are registered by hand; the constructor argument 0 or 1 decides how a reply
        // is checked, as the next test shows.
        connection.pendingRequests.put(1, oneWay);
        connection.pendingRequests.put(2, twoWay);
        Bundle data = new Bundle();
        data.putString("k", "v");
        // An id with no pending request (9) is still accepted, returning true, and both entries
        // stay in the map.
        assertTrue(reply(connection, 9, null, data));
        assertEquals(2, connection.pendingRequests.size());
        // Completing id 2 hands back the very same data bundle, but with id 1 still pending the
        // service is not unbound yet.
        assertTrue(reply(connection, 2, null, data));
        assertSame(data, twoWay.result.getCompleted());
        assertTrue(shadowOf(app).getUnboundServiceConnections().isEmpty());
        // Request 1 was built with 0 and needs the "ack" flag; it completes with null, and as the
        // last pending request it unbinds the service exactly once, so the list holds only this
        // connection.
        assertTrue(reply(connection, 1, "ack", null));
        assertTrue(oneWay.result.isCompleted());
        assertNull(oneWay.result.getCompleted());
        assertEquals(Collections.singletonList(service), shadowOf(app).getUnboundServiceConnections());
    }

    @Test
    public void oneWayNeedsAckAndUnsupportedFails() {
        MessengerConnection connection = new MessengerConnection(app, service);
        PendingRequest noAck = new PendingRequest(0);
        PendingRequest unsupported = new PendingRequest(1);
        PendingRequest noData = new PendingRequest(1);
        connection.pendingRequests.put(1, noAck);
        connection.pendingRequests.put(2, unsupported);
        connection.pendingRequests.put(3, noData);
        // Three edge paths: a 0-kind request answered without "ack" fails, an "unsupported" flag
        // fails even though a data bundle is present, and a 1-kind request with no data completes
        // with Bundle.EMPTY rather than null.
        reply(connection, 1, null, null);
        reply(connection, 2, "unsupported", new Bundle());
        reply(connection, 3, null, null);
        assertEquals("Invalid response to one way request", noAck.result.getCompletionExceptionOrNull().getMessage());
        assertEquals("Not supported by GmsCore", unsupported.result.getCompletionExceptionOrNull().getMessage());
        assertSame(Bundle.EMPTY, noData.result.getCompleted());
    }

    @Test
    public void entryTextShowsBytesAndOtherValues() {
        // The expected text is two spaces, the key, " = ", then a byte array as signed elements in
        // brackets (an empty one as []) and any other value in its string form.
        assertEquals("  k = [1, -2]", a_2.s.invoke(new AbstractMap.SimpleEntry<>(new f_2("k"), new byte[] {1, -2})));
        assertEquals("  k = []", a_2.s.invoke(new AbstractMap.SimpleEntry<>(new f_2("k"), new byte[0])));
        assertEquals("  n = 5", a_2.s.invoke(new AbstractMap.SimpleEntry<>(new f_2("n"), 5)));
        // The fixed order expected in i_2.a; it is not sorted, so any change to that table must be
        // mirrored here.
        assertArrayEquals(new int[] {1, 2, 4, 5, 6, 7, 3, 8, 9}, i_2.a);
    }

    @Test
    public void wrapperPassesUpdatesThrough() throws Exception {
        File file = new File(app.getFilesDir(), "wrapped.txt");
        // A minimal Serializer that stores the string as raw bytes with "0" as the default;
        // IOExceptions are rethrown unchecked because these Kotlin methods declare no checked
        // exceptions.
        Serializer<String> text = new Serializer<String>() {
            @Override public String getDefaultValue() { return "0"; }
            @Override public Object readFrom(InputStream in, Continuation<? super String> c) {
                try { return new String(in.readAllBytes()); } catch (java.io.IOException e) { throw new RuntimeException(e); }
            }
            @Override public Object writeTo(String value, OutputStream out, Continuation<? super Unit> c) {
                try { out.write(value.getBytes()); } catch (java.io.IOException e) { throw new RuntimeException(e); }
                return Unit.INSTANCE;
            }
        };
        // The assertions rely on the file being absent at the start, so the first update begins
        // from the default "0".
        d_2 store = new d_2(DataStoreFactory.INSTANCE.create(text, () -> file));
        // runBlocking lets the Java test wait on the suspend call; each lambda stands for a
        // suspend function and takes the continuation as its last argument. The update returns the
        // new value, "0" + "+1".
        Object updated = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> store.updateData((value, c2) -> value + "+1", c));
        assertEquals("0+1", updated);
        // Reading the first value of the data flow afterwards shows the update was stored and is
        // what later reads see.
        assertEquals("0+1", BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> FlowKt.first(store.getData(), c)));
    }
}
