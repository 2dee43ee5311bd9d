/*
 * Turns a list of SDK events plus app and device details into one JSON payload object. Each event
 * becomes an object with id, type, timestamp and a context copied from its params, where a single
 * context_marker string is rewritten as a one-element context_markers array. After the events
 * array, the payload gains vendor id, package name, platform, OS release, app version, send time
 * in seconds, a fixed SDK version string, a random UUID id, the user identifier and the
 * MobileProtect initialized flag.
 */
package app.reporting;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.brisario.mobileprotect.MobileProtect;
import com.brisario.mobileprotect.model.SdkEvent;

import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

import vendor.VendorIdProvider;

public class TelemetryPayloadBuilder {

    /**
     * A throw at any step is logged and the partly filled payload is returned. For example, if
     * getPackageInfo fails, the payload keeps the keys from events through app_platform_version
     * and lacks app_version and every key after it.
     */
    public static JSONObject buildPayload(List<SdkEvent> events, Context context) {

        JSONArray jsonEventArray = new JSONArray();
        JSONObject jsonPayload = new JSONObject();

        try {
            for (SdkEvent event : events) {
                JSONObject jsonEvent = new JSONObject();
                jsonEvent.put("event_id", event.getEventId());
                jsonEvent.put("event_type", event.getEventType());
                jsonEvent.put("event_timestamp", event.getTimestampSeconds());

                JSONObject eventContext = event.getParams().toJson();

                /* rename the context_marker key to a context_markers array */
                if(eventContext.has("context_marker")) {
                    String markerValue = eventContext.getString("context_marker");
                    eventContext.remove("context_marker");
                    // Example: {"context_marker": "m1"} becomes {"context_markers": ["m1"]}.
                    eventContext.put("context_markers", new JSONArray(Collections.singletonList(markerValue)));
                }

                jsonEvent.put("event_context", eventContext);

                jsonEventArray.put(jsonEvent);
            }

            jsonPayload.put("events", jsonEventArray);

            jsonPayload.put("vendor_id", VendorIdProvider.getVendorId(context));
            jsonPayload.put("app_bundle_id", context.getPackageName());
            jsonPayload.put("app_platform", "ANDROID");
            jsonPayload.put("app_platform_version", Build.VERSION.RELEASE);
            jsonPayload.put("app_version", context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);

            Date date = new Date();
            // Integer division turns milliseconds into whole seconds, so 12999 ms gives 12.
            jsonPayload.put("timestamp", date.getTime() / 1000L);
            jsonPayload.put("sdk_version", "24.7.1");
            jsonPayload.put("id", UUID.randomUUID().toString());

            MobileProtect mobileProtect = MobileProtect.INSTANCE;
            jsonPayload.put("user_identifier", mobileProtect.getUserIdentifierStore().getUserIdentifier());
            jsonPayload.put("is_anti_fraud_enabled", mobileProtect.getInitialized());

        } catch (Exception e) {
            Log.d("MP_ANDROID", e.getMessage());
        }

        return jsonPayload;
    }

}
