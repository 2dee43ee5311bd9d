/*
 * Gathers the constants used by the networking code, from timeouts and labels to status words and
 * separators. It also keeps four mutable static values: a last-update time and connected, roaming
 * and enabled flags. Those values are reached through the INSTANCE singleton, but its getters and
 * setters act on static fields, so all callers share one copy. Nested interfaces group related
 * values, and each one repeats its constants in a holder class that also supplies an INSTANCE
 * object.
 */
package com.sydera.myids.networkframework;

import type.annotation.NonNull;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 0)
public final class NetworkConstants {
    @NonNull
    public static final String BUSINESS_HOURS_SELECTED_MESSAGE = "Business hours selected";
    /**
     * 8000 ms, i.e. 8 seconds; LONG_TIMEOUT_MS allows 30.
     */
    public static final int CONNECT_TIMEOUT_MS = 8000;
    @NonNull
    public static final String CONNECTION_TIMEOUT_MESSAGE = "Connection timed out";
    @NonNull
    public static final String CONTACT_SOURCE = "contact";
    @NonNull
    public static final String DATA_LABEL = "Data";
    /**
     * 3000 ms is 3 seconds, shorter than SHORT_DELAY_MS at 4000 ms.
     */
    public static final int DELAY_MS = 3000;
    /**
     * Zero as a String, so it must be compared with equals, not with a number.
     */
    @NonNull
    public static final String DEFAULT_ZERO = "0";
    @NonNull
    public static final String DND_SELECTED_MESSAGE = "DND selected";
    /**
     * Both codes are negative, outside the 100 to 599 range of HTTP status codes.
     */
    public static final int ERROR_CODE_NEGATIVE_1001 = -1001;
    public static final int ERROR_CODE_NEGATIVE_1002 = -1002;
    @NonNull
    public static final String FULL_MODE = "full";
    @NonNull
    public static final String GENERAL_MODE = "general";
    /**
     * 30000 ms is 30 seconds, nearly four times CONNECT_TIMEOUT_MS.
     */
    public static final int LONG_TIMEOUT_MS = 30000;
    @NonNull
    public static final String MINUTES_LABEL = "Minutes";
    @NonNull
    public static final String MOBILE_ORIGINATED = "MobileOriginated";
    @NonNull
    public static final String MOBILE_TERMINATED = "MobileTerminated";
    @NonNull
    public static final String NO_CONTACT_SOURCE_MESSAGE = "No contact source selected";
    @NonNull
    public static final String NO_RESPONSE_MESSAGE = "No Response";
    /**
     * Created during class initialization, before lastUpdate and the three flags further down get
     * their initial values. This works only because the private constructor reads none of them, so
     * keep it that way.
     */
    @NonNull
    public static final NetworkConstants INSTANCE = new NetworkConstants();
    /**
     * These match the simple names of the javax.net.ssl exception classes, so they can be compared
     * with getSimpleName() of a caught exception.
     */
    @NonNull
    public static final String SSL_EXCEPTION_NAME = "SSLException";
    @NonNull
    public static final String SSL_PROTOCOL_EXCEPTION_NAME = "SSLProtocolException";
    @NonNull
    public static final String SSL_HANDSHAKE_EXCEPTION_NAME = "SSLHandshakeException";
    @NonNull
    public static final String PIN_VERIFICATION_FAILED_MESSAGE = "Pin verification failed";
    @NonNull
    public static final String SOCKET_TIMEOUT_EXCEPTION_NAME = "SocketTimeoutException";
    @NonNull
    public static final String CALL_TYPE = "call";
    @NonNull
    public static final String SMS_TYPE = "SMS";
    @NonNull
    public static final String VALID_STATUS = "valid";
    @NonNull
    public static final String INVALID_STATUS = "invalid";
    @NonNull
    public static final String REDEEMED_STATUS = "redeemed";
    @NonNull
    public static final String SHOW_DATA_MINUTES_LABEL = "Show Data/Minutes Switch";
    @NonNull
    public static final String TRY_DATA_FIRST_LABEL = "Try Data First, Then Minutes";
    @NonNull
    public static final String OUT_QUEUED = "out_queued";
    /**
     * Begins with a dot, so it can be appended directly to a host label.
     */
    @NonNull
    public static final String DOMAIN_SUFFIX = ".appservice.example";
    @NonNull
    public static final String SILENT_MODE = "Silent";
    @NonNull
    public static final String WIFI = "wifi";
    /**
     * Includes a trailing space, so joined items read as "a, b".
     */
    @NonNull
    public static final String COMMA_SEPARATOR = ", ";
    @NonNull
    public static final String PRIVATE_TYPE = "private";
    @NonNull
    public static final String UNKNOWN_LABEL = "Unknown";
    @NonNull
    public static final String CELLULAR = "cellular";
    @NonNull
    public static final String CALL_FORWARD_SELECTED_MESSAGE = "Call Forward selected";
    @NonNull
    public static final String SATELLITE = "satellite";
    @NonNull
    public static final String CM_NUMBER_KEY = "CM_NUMBER";
    @NonNull
    public static final String CM_IDENTITY_KEY = "CM_IDENTITY";
    /**
     * Same text as ONE_VALUE, so the two compare equal with equals.
     */
    @NonNull
    public static final String STATE_ONE = "1";
    /**
     * The @ character is not a regex metacharacter, so this can be passed to String.split without
     * escaping.
     */
    @NonNull
    public static final String TRIPLE_AT_SEPARATOR = "@@@";
    @NonNull
    public static final String PREFIX_KEY = "prefix";
    /**
     * A String rather than an int, so compare it with equals against text codes.
     */
    @NonNull
    public static final String RESPONSE_CODE_250 = "250";
    /**
     * The four letters of the word null, not a null reference; a null reference never equals it.
     */
    @NonNull
    public static final String NULL_STRING = "null";
    @NonNull
    public static final String ANDROID_PLATFORM = "android";
    @NonNull
    public static final String NOT_CONNECTED = "not-connected";
    @NonNull
    public static final String EMPTY_STRING = "";
    @NonNull
    public static final String CARRIER_APP_PACKAGE = "com.example.carrierapp";
    /**
     * Same text as the _id column name given by Android's BaseColumns._ID.
     */
    @NonNull
    public static final String ID_COLUMN = "_id";
    @NonNull
    public static final String PARALLEL_MODE = "parallel";
    @NonNull
    public static final String ONE_VALUE = "1";
    @NonNull
    public static final String EVENT_TIME_KEY = "EVENT_TIME";
    public static final boolean TRUE_FLAG = true;
    public static final boolean FALSE_FLAG = false;
    /**
     * Starts at -1 and changes only through setLastUpdate.
     */
    private static long lastUpdate = -1;
    /**
     * These three flags start false and change only through their setters below.
     */
    private static boolean connected = false;
    private static boolean roaming = false;
    private static boolean enabled = false;
    public static final int VERSION = 8;
    public static final int SHORT_DELAY_MS = 4000;
    public static final int SOCKET_PORT = 3333;
    @NonNull
    public static final String UTC_ZONE_ID = "UTC";

    /**
     * Private, so INSTANCE stays the only instance.
     */
    private NetworkConstants() {
    }

    public final long getLastUpdate() {
        return lastUpdate;
    }

    public final boolean isConnected() {
        return connected;
    }

    public final boolean isRoaming() {
        return roaming;
    }

    public final boolean isEnabled() {
        return enabled;
    }

    /**
     * Assignment goes through the class name because the parameter shadows the static field; a
     * bare enabled = enabled would only assign the parameter to itself.
     */
    public final void setEnabled(boolean enabled) {
        NetworkConstants.enabled = enabled;
    }

    /**
     * The class-name prefix is needed here for the same shadowing reason as in setEnabled; the
     * other two setters follow the same rule.
     */
    public final void setLastUpdate(long lastUpdate) {
        NetworkConstants.lastUpdate = lastUpdate;
    }

    public final void setConnected(boolean connected) {
        NetworkConstants.connected = connected;
    }

    public final void setRoaming(boolean roaming) {
        NetworkConstants.roaming = roaming;
    }

    /**
     * Each value appears here and again in ChannelTypesHolder, with no link between the copies, so
     * any change must be made in both places.
     */
    public interface ChannelTypes {
        @NonNull
        public static final ChannelTypesHolder INSTANCE = ChannelTypesHolder.INSTANCE;
        @NonNull
        public static final String DATA_CHANNEL = "data-channel";
        @NonNull
        public static final String DEFAULT_CHANNEL = "default";
        @NonNull
        public static final String DATA_CHANNEL_WITH_FALLBACK = "data-channel-with-fallback";

        public static final class ChannelTypesHolder {
            static final ChannelTypesHolder INSTANCE = new ChannelTypesHolder();
            @NonNull
            public static final String DATA_CHANNEL = "data-channel";
            @NonNull
            public static final String DEFAULT_CHANNEL = "default";
            @NonNull
            public static final String DATA_CHANNEL_WITH_FALLBACK = "data-channel-with-fallback";

            private ChannelTypesHolder() {
            }
        }
    }

    /**
     * Same two-copy layout as ChannelTypes: update TransportTypesHolder alongside any change here.
     */
    public interface TransportTypes {
        @NonNull
        public static final TransportTypesHolder INSTANCE = TransportTypesHolder.INSTANCE;
        @NonNull
        public static final String TLS_TRANSPORT = "tls";
        @NonNull
        public static final String UDP_TRANSPORT = "udp";

        public static final class TransportTypesHolder {
            static final TransportTypesHolder INSTANCE = new TransportTypesHolder();
            @NonNull
            public static final String TLS_TRANSPORT = "tls";
            @NonNull
            public static final String UDP_TRANSPORT = "udp";

            private TransportTypesHolder() {
            }
        }
    }

    /**
     * Same two-copy layout, including the ports, which UrlSchemesHolder repeats.
     */
    public interface UrlSchemes {
        @NonNull
        public static final UrlSchemesHolder INSTANCE = UrlSchemesHolder.INSTANCE;
        @NonNull
        public static final String HTTP_SCHEME = "http";
        /**
         * 8020, not the standard HTTP port 80.
         */
        public static final int HTTP_PORT = 8020;
        @NonNull
        public static final String HTTPS_SCHEME = "https";
        /**
         * 8021, not the standard HTTPS port 443.
         */
        public static final int HTTPS_PORT = 8021;

        public static final class UrlSchemesHolder {
            static final UrlSchemesHolder INSTANCE = new UrlSchemesHolder();
            @NonNull
            public static final String HTTP_SCHEME = "http";
            public static final int HTTP_PORT = 8020;
            @NonNull
            public static final String HTTPS_SCHEME = "https";
            public static final int HTTPS_PORT = 8021;

            private UrlSchemesHolder() {
            }
        }
    }

    /**
     * Values are long, so an int compared against them widens without a cast; keep
     * StateValuesHolder in step.
     */
    public interface StateValues {
        @NonNull
        public static final StateValuesHolder INSTANCE = StateValuesHolder.INSTANCE;
        public static final long STATE_IDLE = 0;
        public static final long STATE_ACTIVE = 1;

        public static final class StateValuesHolder {
            static final StateValuesHolder INSTANCE = new StateValuesHolder();
            public static final long STATE_IDLE = 0;
            public static final long STATE_ACTIVE = 1;

            private StateValuesHolder() {
            }
        }
    }

    /**
     * The values skip 2: NONE is 0, LOW is 1 and HIGH is 3, so code must not assume consecutive
     * priorities.
     */
    public interface PriorityValues {
        @NonNull
        public static final PriorityValuesHolder INSTANCE = PriorityValuesHolder.INSTANCE;
        public static final long PRIORITY_NONE = 0;
        public static final long PRIORITY_LOW = 1;
        public static final long PRIORITY_HIGH = 3;

        public static final class PriorityValuesHolder {
            static final PriorityValuesHolder INSTANCE = new PriorityValuesHolder();
            public static final long PRIORITY_NONE = 0;
            public static final long PRIORITY_LOW = 1;
            public static final long PRIORITY_HIGH = 3;

            private PriorityValuesHolder() {
            }
        }
    }

    /**
     * Consecutive from 0, so after a cast to int they can index a three-element array;
     * ModeValuesHolder repeats them.
     */
    public interface ModeValues {
        @NonNull
        public static final ModeValuesHolder INSTANCE = ModeValuesHolder.INSTANCE;
        public static final long MODE_FIRST = 0;
        public static final long MODE_SECOND = 1;
        public static final long MODE_THIRD = 2;

        /**
         * Its private constructor leaves the static INSTANCE as the only object, matching the
         * other holder classes.
         */
        public static final class ModeValuesHolder {
            static final ModeValuesHolder INSTANCE = new ModeValuesHolder();
            public static final long MODE_FIRST = 0;
            public static final long MODE_SECOND = 1;
            public static final long MODE_THIRD = 2;

            private ModeValuesHolder() {
            }
        }
    }
}
