/*
 * Runs one form-encoded HTTP request per executeAsyncTask call on an AsyncTask and reports the
 * result through HttpResponseListener. The caller sets the listener first and then calls
 * executeAsyncTask. That call builds the full URL with getBaseUrl, ties the dialog's cancel to the
 * new task, and starts it. RequestTask shows the dialog in onPreExecute, writes the encoded params
 * and reads status and body in doInBackground, then dismisses the dialog and calls onResponse in
 * onPostExecute. The dialog and the listener belong to the connector and are shared by every task
 * it starts.
 */
package com.server;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

/**
 * Sends one request off the main thread and hands the HTTP status and body to the
 * HttpResponseListener on the main thread. The params go as an application/x-www-form-urlencoded
 * form to the base URL of the url type plus the service name. When the connection fails the
 * listener gets status 0 and an empty body, which the parsers read as a failed status.
 */
public class HttpConnector {

    public interface HttpResponseListener {
        /**
         * requestCode is the value given to executeAsyncTask, passed back unchanged so one
         * listener can tell its requests apart.
         */
        void onResponse(int requestCode, int httpStatus, String body) throws JSONException;

        /**
         * Called only from the dialog's cancel listener below, always with true.
         */
        void onCancel(boolean canceled);
    }

    /**
     * Shared by every task this connector starts; each executeAsyncTask call replaces the dialog's
     * cancel listener with one bound to the newest task.
     */
    private Dialog mDialog;
    private HttpResponseListener mListener;

    /**
     * dialog is the progress dialog, already built with the context; every caller passes null for
     * the progress view.
     */
    public HttpConnector(Context context, View progressView, Dialog dialog) {
        mDialog = dialog;
    }

    /**
     * Must run before executeAsyncTask, because onPostExecute and the cancel listener call
     * mListener without a null check.
     */
    public void setHttpResponseListener(HttpResponseListener listener) {
        mListener = listener;
    }

    /**
     * cancelable lets the user cancel the dialog, which cancels the request and calls
     * onCancel(true). showDialog shows the dialog while the request runs. Every caller passes null
     * for the headers.
     */
    public void executeAsyncTask(String name, final int requestCode, String method, boolean cancelable,
                                 HashMap<String, String> params, HashMap<String, String> headers,
                                 int urlType, boolean showDialog) {
        // final so the anonymous cancel listener below can reach this task.
        final RequestTask task = new RequestTask(getBaseUrl(urlType) + name, requestCode, method,
                params, showDialog);
        // With no dialog the request cannot be canceled, and the cancelable flag has no effect.
        if (mDialog != null) {
            mDialog.setCancelable(cancelable);
            mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    // cancel(true) interrupts doInBackground, and AsyncTask then skips
                    // onPostExecute, so a canceled request never reaches onResponse; onCancel is
                    // its only callback.
                    task.cancel(true);
                    mListener.onCancel(true);
                }
            });
        }
        // execute must be called on the main thread; onPreExecute runs before it returns.
        task.execute();
    }

    /**
     * The service URL can be replaced with the system property "service.url".
     */
    private static String getBaseUrl(int urlType) {
        // The result is joined to name with no separator, so for URLTYPE_EXTERNAL the empty base
        // means name must already be a full URL.
        switch (urlType) {
            case HTTPRequest.URLTYPE_UPLOAD:
                return HTTPRequest.UPLOAD_URL;
            case HTTPRequest.URLTYPE_IMAGE:
                return HTTPRequest.IMAGE_URL;
            case HTTPRequest.URLTYPE_EXTERNAL:
                return "";
            default:
                // Covers the service type and any unknown urlType value.
                return System.getProperty("service.url", HTTPRequest.SERVICE_URL);
        }
    }

    /**
     * Joins key=value pairs with '&', each part percent-encoded as UTF-8, e.g. {q: "a b"} gives
     * q=a+b. A null or empty map gives an empty string, a null value is sent as an empty value,
     * and pair order follows HashMap iteration, which is unspecified.
     */
    private static String encode(HashMap<String, String> params) throws Exception {
        StringBuilder form = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Puts '&' only between pairs, never before the first one.
                if (form.length() > 0)
                    form.append('&');
                form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
            }
        }
        return form.toString();
    }

    private class RequestTask extends AsyncTask<Void, Void, String> {
        private String url, method;
        /**
         * status is written in doInBackground and read in onPostExecute; AsyncTask makes the
         * background write visible on the main thread.
         */
        private int requestCode, status;
        private HashMap<String, String> params;
        private boolean showDialog;

        RequestTask(String url, int requestCode, String method, HashMap<String, String> params,
                    boolean showDialog) {
            this.url = url;
            this.requestCode = requestCode;
            this.method = method;
            this.params = params;
            this.showDialog = showDialog;
        }

        @Override
        protected void onPreExecute() {
            if (showDialog && mDialog != null)
                mDialog.show();
        }

        @Override
        protected String doInBackground(Void... voids) {
            HttpURLConnection connection = null;
            try {
                byte[] form = encode(params).getBytes("UTF-8");
                connection = (HttpURLConnection) new URL(url).openConnection();
                // toUpperCase lets callers pass "post" or "get"; setRequestMethod throws
                // ProtocolException for an unknown method, and the catch below turns that into
                // status 0.
                connection.setRequestMethod(method.toUpperCase());
                // 30 seconds each for connecting and for reading; a timeout throws and also ends
                // in status 0.
                connection.setConnectTimeout(30000);
                connection.setReadTimeout(30000);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                connection.setDoOutput(true);
                OutputStream out = connection.getOutputStream();
                out.write(form);
                out.close();

                // Blocks until the response headers arrive.
                status = connection.getResponseCode();
                // For 4xx and 5xx responses the body comes from getErrorStream, since
                // getInputStream would throw. getErrorStream can return null when there is no
                // body, which gives an empty string together with the real status.
                InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                if (in != null) {
                    byte[] buffer = new byte[4096];
                    int read;
                    while ((read = in.read(buffer)) != -1)
                        body.write(buffer, 0, read);
                    in.close();
                }
                // Always decoded as UTF-8, whatever charset the response declares.
                return body.toString("UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
                // Resets status even when the failure came after the response code was read, so
                // the listener always sees 0 for any exception.
                status = 0;
                return "";
            } finally {
                // Runs on success and on failure.
                if (connection != null)
                    connection.disconnect();
            }
        }

        @Override
        protected void onPostExecute(String body) {
            // Dismissed whichever task showed it, since all tasks share one dialog.
            if (mDialog != null && mDialog.isShowing())
                mDialog.dismiss();
            try {
                // Runs on the main thread; a JSONException from the listener's parsing is printed
                // and not passed on.
                mListener.onResponse(requestCode, status, body);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
