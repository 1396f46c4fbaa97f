/*
 * Reads a movie's id, name, URL and logo from JSON, plus its rating in one constructor. Movies
 * sort by name without regard to case.
 */
package com.torvato.tv.model;

import java.util.Locale;

import org.json.JSONObject;

public class Movie implements Comparable<Movie> {
    public String movie_id = "";
    public String movie_name = "";
    public String movie_url = "";
    public String movie_logo = "";
    public double movie_rating = 0D;

    public Movie(JSONObject jsonObject) {
        movie_id = jsonObject.optString("movie_id");
        movie_name = jsonObject.optString("movie_name");
        movie_url = jsonObject.optString("movie_url");
        movie_logo = jsonObject.optString("movie_logo");
        // optDouble returns NaN when the key is absent or not numeric, and that replaces the 0
        // default.
        movie_rating = jsonObject.optDouble("movie_rating");
    }

    /**
     * This constructor does not read a rating, so movie_rating stays at 0.
     */
    public Movie(JSONObject jsonObject, String moviename) {
        movie_id = jsonObject.optString("movie_id");
        movie_name = jsonObject.optString("movie_name");
        movie_url = jsonObject.optString("movie_url");
        movie_logo = jsonObject.optString("movie_logo");
    }

    @Override
    public int compareTo(Movie another) {
        // Lowercasing with Locale.ENGLISH gives the same order whatever the device locale. For
        // example, "apple" sorts before "Banana" because the names are compared as "apple" and
        // "banana".
        return movie_name.toLowerCase(Locale.ENGLISH).compareTo(another.movie_name.toLowerCase(Locale.ENGLISH));
    }
}
