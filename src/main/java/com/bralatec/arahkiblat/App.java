/*
 * Holds the running application in a static field. onCreate sets that field and builds the single
 * PreferencesHelper over this context.
 */
package com.bralatec.arahkiblat;

import android.app.Application;

import com.bralatec.arahkiblat.utils.PreferencesHelper;

/**
 * The application; screens and dialogs reach the stored settings through App.app().
 */
public class App extends Application {

    private static App app;
    public PreferencesHelper preferencesHelper;

    public static App app() {
        return app;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // App.app() returns null until this line has run.
        app = this;
        preferencesHelper = new PreferencesHelper(this);
    }
}
