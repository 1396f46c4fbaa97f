/*
 * Holds the server base URLs, numeric request and URL-type codes, a shared login session key, and
 * static helpers that turn call arguments into request bodies. The helpers come in two styles:
 * some pass keys and values in pairs to JSONUtil.getJSONObject and return the JSON as a string,
 * others return a fresh HashMap of form fields. No helper sends anything or reads the session key;
 * callers take the returned body and pair it with one of the URLs or codes defined here.
 * LoginSessionKey is the only mutable shared state, written through its setter.
 */
package com.server;

import com.torvato.tv.utils.JSONUtil;
import com.torvato.tv.utils.MD5Util;

import java.util.HashMap;

import org.json.JSONObject;

public class HTTPRequest {

    /**
     * All four base URLs share one host and path; IMAGE_URL and IMAGE_PROFILEURL add a subpath,
     * while SERVICE_URL and UPLOAD_URL are identical strings.
     */
    public static final String SERVICE_URL = "http://cdn.media-host.example/singlechannel/api/";
    public static final String UPLOAD_URL = "http://cdn.media-host.example/singlechannel/api/";
    public static final String IMAGE_URL = "http://cdn.media-host.example/singlechannel/api/img/";
    public static final String IMAGE_PROFILEURL = "http://cdn.media-host.example/singlechannel/api/upload/logo/";


    /**
     * Request codes run from 0 to 14 without gaps, so each value is distinct, but none of them is
     * read within this class.
     */
    public static final int GET_ALL_VENDORS = 0;
    public static final int GET_CATCHUP_CHANNELS = 1;
    public static final int GET_CHANNEL_SHOW_PROGRAMS = 2;
    public static final int GET_MOVIE = 3;
    public static final int USER_RGISTER = 4;
    public static final int NUMBER_VERIFY = 5;
    public static final int USER_LOGIN = 6;
    public static final int GET_LIVE_TV = 7;
    public static final int USER_RESEND_OTP = 8;
    public static final int GET_CHARITY_COMMITY = 9;
    public static final int GET_RADIO = 10;
    public static final int GET_POWERD_BY = 11;
    public static final int FORGET_PASS = 12;
    public static final int OTP_VERIFY = 13;
    public static final int CHANGE_PASS = 14;

    /**
     * URL-type codes start at 1, so they share the values 1 to 5 with the request codes and cannot
     * be told apart by number alone.
     */
    public static final int URLTYPE_SERVICE = 1;
    public static final int URLTYPE_UPLOAD = 2;
    public static final int URLTYPE_IMAGE = 3;
    public static final int URLTYPE_EXTERNAL = 4;
    public static final int URLTYPE_EMR_SERVICE = 5;

    public static final String USER_TYPE_ID = "3";
    public static final String DEVICE_TYPE = "2";
    public static final String DAEFAULT_FILTER_ORDER = "season_scheduled_date";

    public static final boolean ADD_HEADER = true;
    public static final boolean REMOVE_HEADER = true;
    
    /**
     * Static and unsynchronised, so one value is shared by every caller in the process; it stays
     * null until setLoginSessionKey runs.
     */
    public static String LoginSessionKey;

	public static void setLoginSessionKey(String LoginSessionKey) {
		HTTPRequest.LoginSessionKey = LoginSessionKey;
	}

	/**
	 * Built once at class initialisation by appending upload_image/do_upload to UPLOAD_URL.
	 */
	protected  static String UPLOAD_SERVER_URI = UPLOAD_URL+"upload_image/do_upload";


	/**
	 * A null result from JSONUtil.getJSONObject becomes an empty string, so this and the other
	 * JSON helpers always return a non-null String.
	 */
	public static String verifyContact(String contact) {
        String retVal = "";

        JSONObject paramObject = JSONUtil.getJSONObject(
                "contact",contact);

        if (paramObject == null)
            retVal = "";
        else
            retVal = paramObject.toString();

        return retVal;
    }

    public static String verifyOtp(String otp,String userId) {
        String retVal = "";

        JSONObject paramObject = JSONUtil.getJSONObject(
                "otp",otp,"user_id",userId);

        if (paramObject == null)
            retVal = "";
        else
            retVal = paramObject.toString();

        return retVal;
    }

	/**
	 * pass is trimmed before MD5Util.md5 hashes it, so a null pass throws NullPointerException and
	 * surrounding spaces never change the hash; for example " abc " and "abc" send the same value.
	 */
	public static String resetPass(String pass,String userId) {
		String retVal = "";

		JSONObject paramObject = JSONUtil.getJSONObject(
				"password",MD5Util.md5(pass.trim()),"user_id",userId);

		if (paramObject == null)
			retVal = "";
		else
			retVal = paramObject.toString();

		return retVal;
	}

	public static String resendOtp(String userId) {
		String retVal = "";

		JSONObject paramObject = JSONUtil.getJSONObject(
				"user_id",userId);

		if (paramObject == null)
			retVal = "";
		else
			retVal = paramObject.toString();

		return retVal;
	}

    /**
     * Sends the contact and user_id keys, the same body as verifyContact plus the user id; no
     * password is part of it.
     */
    public static String changePass(String contact, String userId) {
        String retVal = "";

        JSONObject paramObject = JSONUtil.getJSONObject(
                "contact",contact,"user_id",userId);

        if (paramObject == null)
            retVal = "";
        else
            retVal = paramObject.toString();

        return retVal;
    }

    /**
     * Each map helper builds a new HashMap per call, so callers may add or change entries without
     * affecting other requests; null arguments are stored as null values, which HashMap allows.
     */
    public static HashMap<String,String> userLogout(String driver_id) {

        HashMap<String,String> postParam = new HashMap<>();

        postParam.put("driver_id",driver_id);

        return postParam;
    }

    public static HashMap<String,String> numberVerify(String userId, String userKey,String verificationCode) {

        HashMap<String,String> postParam = new HashMap<>();

        postParam.put("userId",userId);
        postParam.put("userKey",userKey);
        postParam.put("verificationCode",verificationCode);

        return postParam;
    }

    /**
     * For the same arguments this yields exactly the same keys and values as userFrgetPass.
     */
    public static HashMap<String,String> userLogin(String userCountry, String userMobile) {

        HashMap<String,String> postParam = new HashMap<>();

        postParam.put("userCountry",userCountry);
        postParam.put("userMobile",userMobile);

        return postParam;
    }

    public static HashMap<String,String> userFrgetPass(String userCountry, String userMobile) {

        HashMap<String,String> postParam = new HashMap<>();

        postParam.put("userCountry",userCountry);
        postParam.put("userMobile",userMobile);

        return postParam;
    }

    public static HashMap<String,String> userResendVerifcation(String userId, String userKey) {

        HashMap<String,String> postParam = new HashMap<>();

        postParam.put("userId",userId);
        postParam.put("userKey",userKey);

        return postParam;
    }

	/**
	 * The password is stored as given, unlike resetPass, which trims and hashes it first.
	 */
	public static HashMap<String,String> setUserPass(String userId, String password,String userKey) {

		HashMap<String,String> postParam = new HashMap<>();

		postParam.put("userId",userId);
		postParam.put("password",password);
		postParam.put("userKey", userKey);

		return postParam;
	}

	public static HashMap<String,String> userFoirgetOtpVerifcation(String userId, String verification,String userKey) {

		HashMap<String,String> postParam = new HashMap<>();

		postParam.put("userId",userId);
		postParam.put("verificationCode",verification);
		postParam.put("userKey",userKey);

		return postParam;
	}

    public static HashMap<String,String> userRegistration(String userCountry, String userMobile, String userName,String userEmail) {

        HashMap<String,String> postParam = new HashMap<>();

        postParam.put("userCountry",userCountry);
        postParam.put("userMobile",userMobile);
        postParam.put("userName",userName);
        postParam.put("userEmail",userEmail);

        return postParam;
    }

    public static HashMap<String,String> catchUP(String channelId) {

        HashMap<String,String> postParam = new HashMap<>();

        postParam.put("channelId",channelId);

        return postParam;
    }

    public static HashMap<String,String> ChannelShowPrograms(String showId) {

        HashMap<String,String> postParam = new HashMap<>();


        postParam.put("showId",showId);

        return postParam;
    }

    /**
     * The userId argument is sent under the key driver_id, the same field name that userLogout
     * uses.
     */
    public static String onlineOffline(String userId) {
        String retVal = "";

        JSONObject paramObject = JSONUtil.getJSONObject(
                "driver_id",userId);

        if (paramObject == null)
            retVal = "";
        else
            retVal = paramObject.toString();

        return retVal;
    }

    /**
     * JSONUtil.getJSONObject is called with no pairs, so this class adds no parameters to the
     * body.
     */
    public static String getAllVendors() {
        String retVal = "";
        JSONObject paramObject = JSONUtil.getJSONObject();

        if (paramObject == null)
            retVal = "";
        else
            retVal = paramObject.toString();

        return retVal;
    }

}
