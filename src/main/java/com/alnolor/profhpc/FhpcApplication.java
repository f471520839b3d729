/*
 * Process-wide setup: installs MultiDex as the base context attaches, then obtains the Firebase
 * Analytics instance.
 */
package com.alnolor.profhpc;

import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;

import com.google.firebase.analytics.FirebaseAnalytics;

public class FhpcApplication extends Application  {
    @Override
    public void onCreate() {
        super.onCreate();
        FirebaseAnalytics.getInstance(this);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs only after the superclass has set the base context.
        MultiDex.install(this);
    }
}
