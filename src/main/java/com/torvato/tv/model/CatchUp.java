/*
 * Builds catch-up entries from JSON, and one CatchUp object can serve as a single entry, a holder
 * of a list of entries, or a holder of a map from date to entries. Each string field comes from
 * optString, so a missing key gives an empty string, and a null object leaves every default in
 * place.
 */
package com.torvato.tv.model;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class CatchUp {
    public String catchup_id = "";
    public String catchup_name = "";
    public String catchup_time = "";
    public String catchup_url = "";
    public String catchup_logo = "";
    public ArrayList<CatchUp> catchUpArrayList = new ArrayList<>();
    /**
     * Maps each date to its list of entries and is filled only by the CatchUp(String, JSONArray)
     * method.
     */
    public HashMap<String, ArrayList<CatchUp>> mSchedules = new HashMap<>();

    public CatchUp() {
    }

    /**
     * Each element becomes an entry of catchUpArrayList; elements that are not objects keep empty
     * fields.
     */
    public CatchUp(JSONArray catchUpJsonArray) {
        if (catchUpJsonArray != null) {
            for (int i = 0; i < catchUpJsonArray.length(); i++) {
                JSONObject jsonObject = catchUpJsonArray.optJSONObject(i);
                catchUpArrayList.add(new CatchUp(jsonObject));
            }
        }
    }

    public CatchUp(JSONObject catchUpJsonObj) {
        if (catchUpJsonObj != null) {
            catchup_id = catchUpJsonObj.optString("catchup_id");
            catchup_name = catchUpJsonObj.optString("catchup_name");
            catchup_time = catchUpJsonObj.optString("catchup_time");
            catchup_url = catchUpJsonObj.optString("catchup_url");
            catchup_logo = catchUpJsonObj.optString("catchup_logo");
        }
    }

    /**
     * This is a method, not a constructor. It builds a new list from the array and maps the date
     * to that list, replacing any earlier list for the same date. The put runs inside the loop, so
     * an empty or null array adds no key. It returns the map that this object holds.
     */
    public HashMap<String, ArrayList<CatchUp>> CatchUp(String date, JSONArray catchUpJsonArray) {

        if (catchUpJsonArray != null) {
            ArrayList<CatchUp> schedules = new ArrayList<>();
            for (int i = 0; i < catchUpJsonArray.length(); i++) {
                JSONObject jsonObject = catchUpJsonArray.optJSONObject(i);
                schedules.add(new CatchUp(jsonObject));
                mSchedules.put(date, schedules);
            }
        }
        return this.mSchedules;

    }
}
