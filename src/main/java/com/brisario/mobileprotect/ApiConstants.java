/*
 * Shared constants as interface fields, which are implicitly public, static and final: SDK
 * version, platform tag, database, log and preference names, endpoint URLs and paths, and project
 * numbers.
 */
package com.brisario.mobileprotect;

public interface ApiConstants {

    String SDK_VERSION = BuildConfig.VERSION_NAME;
    String PLATFORM = "ANDROID";

    String DATABASE_NAME = "mobileprotect_db";
    String LOG_TAG = "MP_ANDROID";
    String PREFERENCES_NAME = "mp_values";

    boolean ENABLED = true;
    String API_BASE_URL = "https://events-host.example";
    String API_CLOUD_URL = "https://events-cloud.example";
    String API_BASE_URL_SECONDARY = "https://events-host.example";

    String SDK_EVENTS_PATH = "/ingest/v1/sdk_events_reports";
    String TRUSTKIT_PATH = "/ingest/v1/trustkit_reports";
    /**
     * Spelled out in full as API_BASE_URL plus TRUSTKIT_PATH, so a host change must be made here
     * too, as in SDK_EVENTS_REPORT_URL.
     */
    String TRUSTKIT_REPORT_URL = "https://events-host.example/ingest/v1/trustkit_reports";
    String SDK_EVENTS_REPORT_URL = "https://events-host.example/ingest/v1/sdk_events_reports";

    long PROJECT_NUMBER = 100000000001L;
    long PROJECT_NUMBER_SECONDARY = 100000000002L;
    long PROJECT_NUMBER_TERTIARY = 100000000001L;
}
