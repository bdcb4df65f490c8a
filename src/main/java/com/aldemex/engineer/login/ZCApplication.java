/*
 * Application subclass whose onCreate only runs the platform's default startup.
 */
package com.aldemex.engineer.login;

import android.app.Application;

public class ZCApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
    }
}
