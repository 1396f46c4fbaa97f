/*
 * Copies six string fields of a Commity entry from a JSON object by key. optString turns missing
 * keys into empty strings, and a null object leaves every field empty.
 */
package com.torvato.tv.model;

import org.json.JSONObject;

public class Commity {
    /**
     * Both the field names and the JSON keys spell comity with one m, unlike the class name.
     */
    public String comity_id = "";
    public String comity_name = "";
    public String comity_position = "";
    public String comity_desc = "";
    public String comity_logo = "";
    public String comity_link = "";

    public Commity(JSONObject jsonObject) {
        if (jsonObject != null) {
            comity_id = jsonObject.optString("comity_id");
            comity_name = jsonObject.optString("comity_name");
            comity_position = jsonObject.optString("comity_position");
            comity_desc = jsonObject.optString("comity_desc");
            comity_logo = jsonObject.optString("comity_logo");
            comity_link = jsonObject.optString("comity_link");
        }
    }

}
