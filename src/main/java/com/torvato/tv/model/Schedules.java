/*
 * Parses schedule entries from JSON, and one object acts either as a single entry or as a holder
 * of a map from date to entry lists. The date is kept only as the map key, because the JSON
 * constructor does not fill schedule_date.
 */
package com.torvato.tv.model;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class Schedules {

    public String schedule_date = "";
    public String schedule_id = "";
    public String schedule_name = "";
    public String schedule_time = "";
    public String schedule_duration = "";
    public String schedule_day = "";
    public String schedule_logo = "";
    public String schedule_desc = "";
    public HashMap<String, ArrayList<Schedules>> mSchedules = new HashMap<>();

    public Schedules() {
    }

    /**
     * Requires a non-null object. A null passed here throws NullPointerException at the first
     * optString call.
     */
    public Schedules(JSONObject jsonObject) {
        schedule_id = jsonObject.optString("schedule_id");
        schedule_name = jsonObject.optString("schedule_name");
        schedule_time = jsonObject.optString("schedule_time");
        schedule_duration = jsonObject.optString("schedule_duration");
        schedule_day = jsonObject.optString("schedule_day");
        schedule_logo = jsonObject.optString("schedule_logo");
        schedule_desc = jsonObject.optString("schedule_desc");
    }

    /**
     * This is a method named like the class. It builds a new list from the array and maps the date
     * to it, overwriting any older list for that date. An empty or null array adds no key, because
     * put runs only inside the loop.
     */
    public HashMap<String, ArrayList<Schedules>> Schedules(String date, JSONArray scheduleJsonArray) {

        if (scheduleJsonArray != null) {
            ArrayList<Schedules> schedules = new ArrayList<>();
            for (int i = 0; i < scheduleJsonArray.length(); i++) {
                // optJSONObject gives null for an element that is not an object, and that null
                // reaches the constructor.
                JSONObject jsonObject = scheduleJsonArray.optJSONObject(i);
                schedules.add(new Schedules(jsonObject));
                mSchedules.put(date, schedules);
            }
        }
        return this.mSchedules;

    }
}
