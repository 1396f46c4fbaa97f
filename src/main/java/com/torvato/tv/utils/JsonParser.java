/*
 * Exposes BaseParser's parsing of a server reply under the names the app's screens call.
 * checkStatus parses the reply, and the getters read what that parse kept.
 */
package com.torvato.tv.utils;

import android.content.Context;

import com.torvato.tv.parse.BaseParser;

import org.json.JSONObject;

/**
 * Reads a server reply: {"status": bool, "message": "...", "error_status": int, "response": {...}}.
 */
public class JsonParser extends BaseParser {

    /**
     * The context is neither stored nor used.
     */
    public JsonParser(Context context) {
    }

    /**
     * Parses the reply and returns its status; false for an empty or invalid reply, whose message
     * then stays "Can not connect to server".
     */
    public boolean checkStatus(String json) {
        return parseJson(json);
    }

    /**
     * The "response" object, or null.
     */
    public JSONObject getResponseJson() {
        return getDataObject();
    }

    /**
     * The "error_status" of the reply, 0 when absent.
     */
    public int getErrorType() {
        return getmErrorStatus();
    }
}
