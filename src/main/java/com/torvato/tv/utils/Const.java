/*
 * Holds app-wide constants plus static fields that screens read and write directly. The statics
 * hold one value per process and go back to their initial values when the process restarts.
 */
package com.torvato.tv.utils;

import android.app.Activity;
import android.widget.FrameLayout;

/**
 * Values shared across the app.
 */
public class Const {

    // Drawer entry ids, as the server sends them in left_menu_id. LOGIN is the entry the app adds.
    public static final int HOME = 1;
    /**
     * The server sends these ids, so the values must stay as they are.
     */
    public static final int LIVE = 2;
    public static final int TVSHOWS = 3;
    public static final int SCHEDULES = 4;
    public static final int MOVIE = 5;
    public static final int RADIO = 6;
    public static final int NEWS = 7;
    public static final int POWEREDBy = 8;
    public static final int AboutUs = 9;
    public static final int CHARITY = 10;
    public static final int LOGIN = 11;

    // Click types stored in SktatPref, which pick the player opened after an interstitial.
    public static final String program = "program";
    /**
     * getClick is compared against these lower-case values; its default "" matches neither.
     */
    public static final String Movie = "movie";

    public static final String AddMob_AppId = "YOUR_ADMOB_APP_ID";
    public static final String AddId = "YOUR_AD_UNIT_ID";
    public static final String vendorKey = "YOUR_VENDOR_KEY";

    /**
     * Highlighted drawer row; the first rows are the tabs Home 0, Live 1, TV shows 2, Schedule 3.
     */
    public static int NAV_POS = 0;

    /**
     * Dial code of the picked country, without "+"; United Kingdom by default.
     */
    public static String phoneCode = "44";

    public static boolean isTablet = false;
    public static boolean isPlaying = false;
    public static String movieUrl = "";

    /**
     * Zero until some code assigns them.
     */
    public static int SCREEN_WIDTH;
    public static int SCREEN_HEIGHT;

    // Row counts of the catch-up and schedule timelines, set by their adapters.
    public static int CatchupTotalTitle = 1;
    public static int SchduleTotalTitle = 1;

    public static Activity liveFragmentActivity;
    public static FrameLayout flLive;
    public static FrameLayout flAll;
}
