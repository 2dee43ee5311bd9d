/*
 * Holds string event parameters and converts them to and from a flat JSON object; EventDatabase
 * stores the toJson text and rebuilds it with fromJson.
 */
package com.brisario.mobileprotect.model;

import android.util.Log;

import com.brisario.mobileprotect.ApiConstants;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EventContext {
    private final Map<String, String> data;

    public EventContext(Map<String, String> data) {
        // Null becomes an empty map; otherwise the map is kept without copying, so changes the
        // caller makes show through getData.
        if (data == null) {
            data = new HashMap<String, String>();
        }
        this.data = data;
    }

    public EventContext(HashMap<String, String> data) {
        this((Map<String, String>) data);
    }

    public static EventContext fromJson(JSONObject json) {
        Map<String, String> data = new HashMap<String, String>();
        Iterator<String> it = json.keys();
        while (it.hasNext()) {
            String key = it.next();
            // optString turns non-string values such as numbers into their text form.
            data.put(key, json.optString(key));
        }
        return new EventContext(data);
    }

    public Map<String, String> getData() {
        return data;
    }

    public JSONObject toJson() {
        JSONObject res = new JSONObject();
        for (String key : data.keySet()) {
            try {
                res.put(key, data.get(key));
            } catch (JSONException e) {
                Log.d(ApiConstants.LOG_TAG, e.getMessage());
            }
        }
        return res;
    }
}
