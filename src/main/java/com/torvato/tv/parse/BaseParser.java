/*
 * Parses a server reply envelope. parse or parseJson turns the text into responseObject and
 * records its status and message, and parseJson also records error_status. One of them has to run
 * first, because getDataObject, getDataArray and getArray all read the stored responseObject and
 * return null until it exists. Getters report the last successful parse, while mTotalrecords,
 * GlobalError and mNextUri change only through their setters.
 */
package com.torvato.tv.parse;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BaseParser {

    /**
     * This default lasts until a reply parses as JSON. A parsed reply with no message key sets it
     * to an empty string.
     */
    private String mMessage = "Can not connect to server";
    private boolean mStatus = false;
    private int mErrorStatus;
    private int mTotalrecords;
    private String GlobalError;
    /**
     * Nothing in this class assigns it, and its protected access leaves it open to subclasses.
     */
    protected String mResponseCode = "unknown";
    protected JSONObject responseObject = null;
    private String mNextUri = "";

    public BaseParser() {
    }

    /**
     * Returns the reply's status flag, or false on null input or text that is not a JSON object. A
     * parse failure is caught and logged, and responseObject, status and message keep their
     * earlier values.
     */
    public boolean parse(String response) {
        try {
            if (response != null) {
                responseObject = new JSONObject(response);
                if (responseObject != null) {
                    mStatus = responseObject.optBoolean("status", false);
                    mMessage = responseObject.optString("message", "");
                    return mStatus;
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    /**
     * Works like parse and also reads error_status, which defaults to 0.
     */
    public boolean parseJson(String response) {
        try {
            if (response != null) {
                responseObject = new JSONObject(response);
                if (responseObject != null) {
                    mStatus = responseObject.optBoolean("status", false);
                    mMessage = responseObject.optString("message", "");
                    mErrorStatus = responseObject.optInt("error_status", 0);
                    return mStatus;
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    public JSONObject getDataObject() {
        if (responseObject != null) {
            try {
                // getJSONObject throws when response is missing or is not an object, and that is
                // caught so the method returns null.
                return responseObject.getJSONObject("response");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public JSONArray getDataArray() {
        if (responseObject != null) {
            try {
                // Returns null when response is missing or holds an object instead of an array.
                return responseObject.getJSONArray("response");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    protected JSONArray getArray(String key) {

        // Unlike the two data getters, optJSONArray returns null without throwing for a missing
        // key or a value that is not an array.
        if (responseObject == null || TextUtils.isEmpty(key))
            return null; else
            return responseObject.optJSONArray(key);
    }

    public boolean getStaus() {
        return mStatus;
    }

    public String getResponseCode() {
        return mResponseCode;
    }

    public JSONObject getResponseObject() {
        return responseObject;
    }

    public void setResponseObject(JSONObject jsonObject) {
        this.responseObject = jsonObject;
    }
    public String getMessage() {
        return mMessage;
    }

    public int getmTotalrecords() {
        return mTotalrecords;
    }

    public void setmTotalrecords(int mTotalrecords) {
        this.mTotalrecords = mTotalrecords;
    }

    public String getGlobalError() {
        return GlobalError;
    }

    public void setGlobalError(String globalError) {
        GlobalError = globalError;
    }

    public String getmNextUri() {
        return mNextUri;
    }

    public int getmErrorStatus() {
        return mErrorStatus;
    }


    public void setmNextUri(String mNextUri) {
        this.mNextUri = mNextUri;
    }
}
