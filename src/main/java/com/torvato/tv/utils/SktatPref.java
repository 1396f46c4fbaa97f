/*
 * Keeps the login state, the user details, the kind of item last tapped and the radio stream URL
 * in a private SharedPreferences file. Every getter has a default of "" or false, so a missing key
 * reads the same as an empty value. Writes use apply, which updates the values in memory at once
 * and saves them to disk in the background.
 */
package com.torvato.tv.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.torvato.tv.model.CustomerDetail;

/**
 * The app's stored settings: login state, the user and the radio stream.
 */
public class SktatPref {

    private static final String PREF_NAME = "SktatPref";

    private SharedPreferences mPref;

    public SktatPref(Context context) {
        // Android hands out one SharedPreferences object per file name within a process, so
        // separate SktatPref instances see each other's writes.
        mPref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Each put opens and applies its own editor, while setCustomerDetailDao batches several keys
     * in one.
     */
    private void put(String key, String value) {
        mPref.edit().putString(key, value).apply();
    }

    private void put(String key, boolean value) {
        mPref.edit().putBoolean(key, value).apply();
    }

    public boolean isLogin() {
        return mPref.getBoolean("isLogin", false);
    }

    public void setLogin(boolean login) {
        put("isLogin", login);
    }

    public String getUserId() {
        return mPref.getString("userId", "");
    }

    public void setUserId(String userId) {
        put("userId", userId);
    }

    public String getUserKey() {
        return mPref.getString("userKey", "");
    }

    public void setUserKey(String userKey) {
        put("userKey", userKey);
    }

    public String getuserMobile() {
        return mPref.getString("userMobile", "");
    }

    public void setuserMobile(String userMobile) {
        put("userMobile", userMobile);
    }

    public String getuserCountryCode() {
        return mPref.getString("userCountryCode", "");
    }

    public void setuserCountryCode(String userCountryCode) {
        put("userCountryCode", userCountryCode);
    }

    public String getuserName() {
        return mPref.getString("userName", "");
    }

    public String getuserEmail() {
        return mPref.getString("userEmail", "");
    }

    /**
     * Stores the verified user.
     */
    public void setCustomerDetailDao(CustomerDetail detail) {
        // A null field removes its key, which then reads as "". Writing all six keys in one apply
        // means a reader never sees fields from two different users mixed.
        mPref.edit()
                .putString("userId", detail.userId)
                .putString("userKey", detail.userKey)
                .putString("userName", detail.userName)
                .putString("userEmail", detail.userEmail)
                .putString("userMobile", detail.userMobile)
                .putString("userCountryCode", detail.userCountryCode)
                .apply();
    }

    public boolean getForgetPass() {
        return mPref.getBoolean("forgetPass", false);
    }

    public void setForgetPass(boolean forgetPass) {
        put("forgetPass", forgetPass);
    }

    /**
     * The kind of item last tapped, Const.program or Const.Movie; "" when none.
     */
    public String getClick() {
        return mPref.getString("click", "");
    }

    public void setClick(String click) {
        put("click", click);
    }

    public boolean isPlaying() {
        return mPref.getBoolean("isPlaying", false);
    }

    public void setisPlaying(boolean playing) {
        put("isPlaying", playing);
    }

    /**
     * The radio stream that StreamService plays.
     */
    public String getUrl() {
        return mPref.getString("url", "");
    }

    public void setUrl(String url) {
        put("url", url);
    }

    public void clearPreference() {
        // Removes every key, the radio URL and click kind included, not only the user's.
        mPref.edit().clear().apply();
    }
}
