/*
 * Copies a radio's id, name, URL and logo from a JSON object. Missing keys give empty strings, and
 * a null object keeps every field empty.
 */
package com.torvato.tv.model;

import org.json.JSONObject;

public class Radio {
    public String radio_id = "";
    public String radio_name = "";
    public String radio_url = "";
    public String radio_logo = "";

    public Radio(JSONObject jsonObject) {
        if (jsonObject != null) {
            radio_id = jsonObject.optString("radio_id");
            radio_name = jsonObject.optString("radio_name");
            radio_url = jsonObject.optString("radio_url");
            radio_logo = jsonObject.optString("radio_logo");
        }
    }
}
