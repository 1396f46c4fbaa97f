/*
 * Fills a user's id, name, email, mobile, country data and key from a JSON object. optString turns
 * any absent key into an empty string.
 */
package com.torvato.tv.model;

import org.json.JSONObject;

public class CustomerDetail {
    public String userId = "";
    public String userName = "";
    public String userEmail = "";
    public String userMobile = "";
    public String userCountryCode = "";
    public String userCountry = "";
    public String userCountryId = "";
    public String userKey = "";

    /**
     * The argument must not be null. There is no null guard, so passing null throws
     * NullPointerException at the first optString call.
     */
    public CustomerDetail(JSONObject jsonObject) {
        userId = jsonObject.optString("userId");
        userName = jsonObject.optString("userName");
        userEmail = jsonObject.optString("userEmail");
        userMobile = jsonObject.optString("userMobile");
        userCountryCode = jsonObject.optString("userCountryCode");
        userCountry = jsonObject.optString("userCountry");
        userCountryId = jsonObject.optString("userCountryId");
        userKey = jsonObject.optString("userKey");
    }
}
