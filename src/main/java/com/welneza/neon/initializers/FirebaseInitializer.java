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
        // Creates the default app from the resource options, or returns the one already created;
        // with no options found, only a warning is logged and no default app is created.
        FirebaseApp app = FirebaseApp.initializeApp(context);
        if (app != null) Log.d("FirebaseInit", "FirebaseApp initialized: " + app.getName());

        return Unit.INSTANCE;
    }
}
