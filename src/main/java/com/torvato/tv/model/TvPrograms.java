/*
 * Parses episode records from JSON. The constructor fills one episode's fields, and the TvPrograms
 * method turns an array into a list of episodes. The class implements Serializable, and every
 * field it declares is a String.
 */
package com.torvato.tv.model;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class TvPrograms implements Serializable {

    public String episode_id = "";
    public String episode_name = "";
    public String episode_image = "";
    public String episode_no = "";
    public String episode_type = "";
    public String episode_url = "";
    public String video_id = "";

    public TvPrograms() {
    }

    public TvPrograms(JSONObject tvProgramJsonObj) {
        if (tvProgramJsonObj != null) {
            episode_id = tvProgramJsonObj.optString("episode_id");
            episode_name = tvProgramJsonObj.optString("episode_name");
            episode_image = tvProgramJsonObj.optString("episode_image");
            episode_no = tvProgramJsonObj.optString("episode_no");
            episode_type = tvProgramJsonObj.optString("episode_type");
            episode_url = tvProgramJsonObj.optString("episode_url");
            video_id = tvProgramJsonObj.optString("video_id");
        }
    }

    /**
     * This is an instance method, not a constructor, so callers first create an empty instance, as
     * TvShows does with new TvPrograms(). For null or empty input it returns an empty list, never
     * null.
     */
    public ArrayList<TvPrograms> TvPrograms(JSONArray tvProgramJsonArray) {

        ArrayList<TvPrograms> mTvProgramses = new ArrayList<>();
        if (tvProgramJsonArray != null) {
            for (int i = 0; i < tvProgramJsonArray.length(); i++) {
                // An element that is not an object gives null here, and the constructor turns it
                // into an episode with empty fields rather than skipping it.
                JSONObject jsonObject = tvProgramJsonArray.optJSONObject(i);
                mTvProgramses.add(new TvPrograms(jsonObject));

            }
        }
        return mTvProgramses;

    }
}
