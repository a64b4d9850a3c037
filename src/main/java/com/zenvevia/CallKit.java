/*
 * Opens the call screens from a CallInfo and sends the call API's GET and POST requests through
 * one Volley queue that is built on first use. Each request path is appended directly to the
 * voipApiUrl string, so that resource must end where a path can follow. Callers that don't need
 * the answer get the two logging listeners.
 */
package com.zenvevia;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import java.util.Collections;

import org.json.JSONObject;

/**
 * Opens the call screens and talks to the call API, whose base URL is the voipApiUrl resource.
 */
public class CallKit {
    private static final String TAG = "@CallDebug/CallKit";

    /**
     * These default listeners serve the report and ping calls that don't care about the answer:
     * they only log it, so a failed request is neither retried nor passed on.
     */
    private static final Response.Listener<JSONObject> LOG_RESPONSE = (response) -> {
        Log.d(TAG, "Voip.Res:" + response);
    };
    private static final Response.ErrorListener LOG_ERROR = (error) -> {
        Log.d(TAG, "Voip.Err:" + error);
    };

    /**
     * One request queue for the app.
     */
    private static RequestQueue requestQueue;

    /**
     * New task and single top, so a screen that already shows the call gets it in onNewIntent.
     */
    public static void startActivity(CallInfo callInfo, Class<?> screen, Context context) {
        // The call's JSON rides in the extras. FLAG_ACTIVITY_NEW_TASK is needed because callers
        // pass a service or the React application context rather than an activity.
        Intent intent = callInfo.toIntent().setClass(context, screen)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    public static void getRoomCallInfo(String callId, Context context,
                                       Response.Listener<JSONObject> onResponse, Response.ErrorListener onError) {
        // For call 101 this sends GET <voipApiUrl>call/101 with no body, and the caller's
        // listeners receive the JSON answer.
        send(context, Request.Method.GET, "call/" + callId, null, onResponse, onError);
    }

    public static void reportCallStatus(String callId, String status, Context context) {
        reportCallStatus(callId, status, context, LOG_RESPONSE, LOG_ERROR);
    }

    public static void reportCallStatus(String callId, String status, Context context,
                                        Response.Listener<JSONObject> onResponse, Response.ErrorListener onError) {
        // Status "cancel" for call 101 posts {"status":"cancel"} to call/101/status.
        JSONObject body = new JSONObject(Collections.singletonMap("status", status));
        send(context, Request.Method.POST, "call/" + callId + "/status", body, onResponse, onError);
    }

    public static void pingVoipCall(String callId, Context context) {
        send(context, Request.Method.POST, "call/" + callId + "/ping", null, LOG_RESPONSE, LOG_ERROR);
    }

    /**
     * Synchronized so that two first calls from different threads can't each build a queue. The
     * application context keeps the queue from holding the activity or service that happened to
     * send first.
     */
    private static synchronized void send(Context context, int method, String path, JSONObject body,
                                          Response.Listener<JSONObject> onResponse, Response.ErrorListener onError) {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        String url = context.getString(R.string.voipApiUrl) + path;
        requestQueue.add(new JsonObjectRequest(method, url, body, onResponse, onError));
    }
}
