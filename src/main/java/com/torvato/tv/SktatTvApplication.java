package com.torvato.tv;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import com.google.android.gms.ads.MobileAds;
import com.torvato.tv.utils.Const;
import com.splunk.mint.Mint;

/**
 * Holds the process-wide application instance and its context in static fields so code without a
 * Context can reach them.
 */
public class SktatTvApplication extends Application {
    private static Context context;
    private static SktatTvApplication mInstance;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed before any class from a secondary dex file can be loaded.
        MultiDex.install(this);
    }

    public void onCreate() {
        super.onCreate();
        // Both statics are set before the try block, so getInstance and getAppContext stay
        // non-null even if a later initialisation step throws.
        mInstance = this;
        context = getApplicationContext();
        // The two steps share one try, so an exception in the first skips the second.
        try {
            // getAppContext() only works here because context was assigned above.
            Mint.initAndStartSession(getAppContext(), "YOUR_MINT_API_KEY");
            MobileAds.initialize(getApplicationContext(), Const.AddMob_AppId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static synchronized SktatTvApplication getInstance() {
        return mInstance;
    }

    public static Context getAppContext() {
        return context;
    }
}
