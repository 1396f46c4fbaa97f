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

    public void onCreate() {
        super.onCreate();
        // Both statics are set before the try block, so getInstance and getAppContext stay
        // non-null even if a later initialisation step throws.
        mInstance = this;
        context = getApplicationContext();
        // The three steps share one try, so an exception in an earlier step skips the later ones.
        try {
            MultiDex.install(this);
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
