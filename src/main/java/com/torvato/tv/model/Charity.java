/*
 * Reads a charity's fields from a JSON object. optString turns each missing key into an empty
 * string, and a null object leaves every field empty.
 */
package com.torvato.tv.model;

import org.json.JSONObject;

public class Charity {
    public String charity_id = "";
    public String charity_name = "";
    public String charity_desc = "";
    public String charity_logo = "";
    public String charity_url = "";

    public Charity(JSONObject jsonObject) {
        if (jsonObject != null) {
            charity_id = jsonObject.optString("charity_id");
            charity_name = jsonObject.optString("charity_name");
            charity_desc = jsonObject.optString("charity_desc");
            charity_logo = jsonObject.optString("charity_logo");
            // The URL is read from the charity_link key, not from charity_url.
            charity_url = jsonObject.optString("charity_link");
        }
    }
}
