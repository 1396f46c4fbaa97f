/*
 * Holds one parsed country as three strings.
 */
package com.torvato.tv.model;

import org.json.JSONObject;

/**
 * A country of assets/country.json: its id (sent to the server), name and dial code (without "+").
 */
public class CountryDao {
    public String mCountryId = "";
    public String mCountryName = "";
    public String mCountryCode = "";

    /**
     * optString returns an empty string for a missing key, so an absent field leaves "" rather
     * than null.
     */
    public CountryDao(JSONObject jsonObject) {
        mCountryId = jsonObject.optString("countryId");
        mCountryName = jsonObject.optString("countryName");
        mCountryCode = jsonObject.optString("countryCode");
    }
}
