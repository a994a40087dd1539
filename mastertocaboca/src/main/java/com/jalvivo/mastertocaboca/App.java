package com.jalvivo.mastertocaboca;

import android.app.Application;
import android.content.Context;

/**
 * The application class named in the manifest. It keeps itself so code without a context of its
 * own can reach one through getContext().
 */
public class App extends Application {

    private static App instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    /**
     * The application itself, so it lives as long as the process. Null before onCreate has run.
     */
    public static Context getContext() {
        return instance;
    }
}
