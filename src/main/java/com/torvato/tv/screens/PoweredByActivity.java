/*
 * Fetches details about who powers the app and shows them as six label/value pairs. onCreate finds
 * the views and sends one request. onResponse writes the labels and the reply's fields into those
 * views only when the status check passes.
 */
package com.torvato.tv.screens;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.torvato.tv.R;
import com.torvato.tv.base.TvPrgramBaseActivty;
import com.torvato.tv.utils.DialogUtils;
import com.torvato.tv.utils.JsonParser;
import com.server.HTTPRequest;
import com.server.HttpConnector;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each pair is a tv_ label view and a value view, both filled by onResponse.
 */
public class PoweredByActivity extends TvPrgramBaseActivty implements HttpConnector.HttpResponseListener {
    private TextView tv_powered_name, powered_name, tv_powered_email, powered_email, tv_powered_mobile,
            powered_mobile, tv_powered_website, powered_website, tv_powered_address, powered_address,
            tv_powered_describtion, powered_describtion;


    /**
     * The toolbar title is set before init, and init runs before getPoweredBy so the views exist
     * when the reply is written into them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View chidView = getLayoutInflater().inflate(R.layout.activity_powered_by, null);
        frameLayout.addView(chidView);
//        assign title of toolbar
        toolbar_title.setText("Powered BY");
        init();
        getPoweredBy();
    }

    public void init() {
/*
        allocate memory for views
        tv_powered_name,powered_name,
        tv_powered_email,powered_email, tv_powered_mobile,
        powered_mobile, tv_powered_website,
        powered_website, tv_powered_address,
        powered_address, tv_powered_describtion,
        powered_describtion
*/
        tv_powered_name = (TextView) findViewById(R.id.tv_powered_name);
        powered_name = (TextView) findViewById(R.id.powered_name);

        tv_powered_email = (TextView) findViewById(R.id.tv_powered_email);
        powered_email = (TextView) findViewById(R.id.powered_email);

        tv_powered_mobile = (TextView) findViewById(R.id.tv_powered_mobile);
        powered_mobile = (TextView) findViewById(R.id.powered_mobile);

        tv_powered_website = (TextView) findViewById(R.id.tv_powered_website);
        powered_website = (TextView) findViewById(R.id.powered_website);

        tv_powered_address = (TextView) findViewById(R.id.tv_powered_address);
        powered_address = (TextView) findViewById(R.id.powered_address);

        tv_powered_describtion = (TextView) findViewById(R.id.tv_powered_describtion);
        powered_describtion = (TextView) findViewById(R.id.powered_describtion);

    }

    /**
     * Handles only GET_POWERD_BY replies. Values are read from the top-level response JSON, and
     * exceptions are printed with nothing shown to the user.
     */
    @Override
    public void onResponse(int reqCode, int statusCode, String json) throws JSONException {
        try {
            JsonParser jsonParser = new JsonParser(this);
            if (reqCode == HTTPRequest.GET_POWERD_BY) {
                // Labels are set only on success, so after a failed status both labels and values
                // keep their layout text.
                if (jsonParser.checkStatus(json)) {
//                    set json object
                    JSONObject responseObject = jsonParser.getResponseJson();

//                    set title and value for name
                    tv_powered_name.setText("Name:");
                    // optString returns an empty string for a missing key, so a missing field
                    // shows its label with an empty value.
                    powered_name.setText(responseObject.optString("powered_name"));

//                    set title and value for email
                    tv_powered_email.setText("Email:");
                    powered_email.setText(responseObject.optString("powered_email"));

//                    set title and value for mobile
                    tv_powered_mobile.setText("Mobile:");
                    powered_mobile.setText(responseObject.optString("powered_mobile"));

//                    set title and value for website
                    tv_powered_website.setText("Website:");
                    powered_website.setText(responseObject.optString("powered_website"));

//                    set title and value for address
                    tv_powered_address.setText("Address:");
                    powered_address.setText(responseObject.optString("powered_address"));

//                    set title and value for description
                    tv_powered_describtion.setText("Describtion:");
                    powered_describtion.setText(responseObject.optString("powered_desc"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCancel(boolean canceled) {

    }

    /**
     * mContext is not assigned in this class, so the one inherited from TvPrgramBaseActivty is
     * used for the connector and progress dialog.
     */
    public void getPoweredBy() {
        HttpConnector httpConnector = new HttpConnector(mContext, null,
                DialogUtils.createProgressDialog(mContext, 0));
        httpConnector.setHttpResponseListener(this);
        httpConnector.executeAsyncTask("getPoweredBy", HTTPRequest.GET_POWERD_BY, "post", false, HTTPRequest.catchUP("1"), null, HTTPRequest.URLTYPE_SERVICE, true);
    }
}
