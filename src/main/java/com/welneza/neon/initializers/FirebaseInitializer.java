package com.welneza.neon.initializers;

import android.content.Context;
import android.util.Log;

import androidx.startup.Initializer;

import com.google.firebase.FirebaseApp;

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
        // Creates the default app from the resource options (res/values google_app_id and the
        // rest), unless one was created earlier.
        FirebaseApp.initializeApp(context);

        // Fetched again, so it returns the default app whether it was created just now or earlier.
        FirebaseApp app = FirebaseApp.getInstance();
        Log.d("FirebaseInit", "FirebaseApp initialized: " + app.getName());

        return Unit.INSTANCE;
    }
}
