package com.welneza.neon.initializers;

import android.content.Context;
import android.util.Log;

import androidx.startup.Initializer;

import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.EmptyList;

public final class FirebaseInitializer implements Initializer {
    @Override
    public final List dependencies() {
        return EmptyList.INSTANCE;
    }

    @Override
    public final Object create(Context context) {
        // The check and the create share one lock, so two callers cannot both find no "[DEFAULT]"
        // entry and both create one.
        synchronized (FirebaseApp.k) {
            if (FirebaseApp.l.containsKey("[DEFAULT]")) {
                FirebaseApp.getInstance();
            } else {
                FirebaseOptions options = FirebaseOptions.fromResource(context);
                // With no options found, only a warning is logged and no default app is created
                // here.
                if (options == null) {
                    Log.w("FirebaseApp", "Default FirebaseApp failed to initialize because no default options were found. This usually means that com.google.gms:google-services was not applied to your gradle project.");
                } else {
                    FirebaseApp.f(options, context, "[DEFAULT]");
                }
            }
        }

        // Fetched again outside the lock, so it returns the default app whether it was created
        // just now or earlier.
        FirebaseApp app = FirebaseApp.getInstance();
        app.a();
        Log.d("FirebaseInit", "FirebaseApp initialized: " + app.b);

        return Unit.INSTANCE;
    }
}
