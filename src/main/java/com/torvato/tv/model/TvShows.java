/*
 * Reads a show's id, name, logo, logo type and order from JSON, and collects its nested
 * tv_programs array as TvPrograms entries.
 */
package com.torvato.tv.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class TvShows {

    public String show_id = "";
    public String show_name = "";
    public String show_logo = "";
    public String show_logo_type = "";
    public String show_order = "";
    public ArrayList<TvPrograms> mTvProgramses = new ArrayList<>();

    /**
     * Requires a non-null object, because there is no null check before optString.
     */
    public TvShows(JSONObject jsonObject) {
        show_id = jsonObject.optString("show_id");
        show_name = jsonObject.optString("show_name");
        show_logo = jsonObject.optString("show_logo");
        show_logo_type = jsonObject.optString("show_logo_type");
        show_order = jsonObject.optString("show_order");
        // If tv_programs is missing, is not an array or is empty, mTvProgramses stays an empty
        // list rather than null.
        if (jsonObject.has("tv_programs")) {
            JSONArray jsonArray = jsonObject.optJSONArray("tv_programs");
            if (jsonArray != null && jsonArray.length() != 0) {
                mTvProgramses.addAll(new TvPrograms().TvPrograms(jsonArray));
            }
        }
    }
}
