/*
 * String constants that name event types; most values repeat their constant name in upper case,
 * while the *_APP group uses mixed case. The class is final with a private constructor, so
 * INSTANCE is its only object and the fields are read statically.
 */
package com.brisario.mobileprotect.model;

import org.jetbrains.annotations.NotNull;

@SuppressWarnings("SpellCheckingInspection")
public final class EventTypes {

    @NotNull
    public static final String VPN_BLOCKED = "VPN_BLOCKED";

    /**
     * Values in this group are mixed-case names, not copies of the constant name, so comparisons
     * must use the exact value shown.
     */
    @NotNull
    public static final String LUCKY_PATCHER_APP = "LuckyPatcher";
    @NotNull
    public static final String GAME_GUARDIAN_APP = "GameGuardian";
    @NotNull
    public static final String HACKER_BOT_APP = "HackerBot";
    @NotNull
    public static final String XMOD_GAMES_APP = "XModGames";
    @NotNull
    public static final String FREEDOM_APK_APP = "FreedomAPK";
    @NotNull
    public static final String USER_IDENTIFIER_SET = "USER_IDENTIFIER_SET";

    /**
     * These four share names with DetectionType constants, but their values are upper case, while
     * DetectionType uses forms like SeLinuxDisabled.
     */
    @NotNull
    public static final String DEVELOPER_OPTIONS_ON = "DEVELOPER_OPTIONS_ON";
    @NotNull
    public static final String SELINUX_DISABLED = "SELINUX_DISABLED";
    @NotNull
    public static final String USB_DEBUGGING_ON = "USB_DEBUGGING_ON";
    @NotNull
    public static final String DEBUG_ENABLED_APK = "DEBUG_ENABLED_APK";

    // Debugger detection
    @NotNull
    public static final String DEBUGGING_ATTEMPT_DETECTED = "DEBUGGING_ATTEMPT_DETECTED";
    @NotNull
    public static final String DEBUGGING_ATTEMPT_BLOCKED = "DEBUGGING_ATTEMPT_BLOCKED";

    // Sensitive API detection
    @NotNull
    public static final String SENSITIVE_API_REQUESTED = "SENSITIVE_API_REQUESTED";
    @NotNull
    public static final String SENSITIVE_API_BLOCKED = "SENSITIVE_API_BLOCKED";

    // Root detection
    @NotNull
    public static final String ROOT_DETECTED = "ROOT_DETECTED";
    @NotNull
    public static final String ROOT_BLOCKED = "ROOT_BLOCKED";
    /**
     * RUNNING_AS_ROOT and UNLOCKED_BOOTLOADER_DETECTED also differ in value from their
     * DetectionType counterparts.
     */
    @NotNull
    public static final String RUNNING_AS_ROOT = "RUNNING_AS_ROOT";
    @NotNull
    public static final String UNLOCKED_BOOTLOADER_DETECTED = "UNLOCKED_BOOTLOADER_DETECTED";

    // Precise location detection
    @NotNull
    public static final String LOCATION_REQUESTED = "LOCATION_REQUESTED";
    @NotNull
    public static final String PRECISE_LOCATION_REQUESTED = "PRECISE_LOCATION_REQUESTED";
    @NotNull
    public static final String PRECISE_LOCATION_DOWNGRADED = "PRECISE_LOCATION_DOWNGRADED";

    // Tampering detection
    @NotNull
    public static final String TAMPERING_ATTEMPT_DETECTED = "TAMPERING_ATTEMPT_DETECTED";
    @NotNull
    public static final String TAMPERING_ATTEMPT_BLOCKED = "TAMPERING_ATTEMPT_BLOCKED";

    // Cheating detection
    @NotNull
    public static final String CHEATING_ATTEMPT_DETECTED = "CHEATING_ATTEMPT_DETECTED";
    @NotNull
    public static final String CHEATING_ATTEMPT_BLOCKED = "CHEATING_ATTEMPT_BLOCKED";

    @NotNull
    public static final String MOBILE_PROTECT_ADDED_EXPIRATION = "MOBILE_PROTECT_ADDED_EXPIRATION";

    // URL
    @NotNull
    public static final String URL_ACCESSED = "URL_ACCESSED";

    // Emulator
    @NotNull
    public static final String EMULATOR_DETECTED = "EMULATOR_DETECTED";
    @NotNull
    public static final String EMULATOR_BLOCKED = "EMULATOR_BLOCKED";

    // VPN
    @NotNull
    public static final String VPN_DETECTED = "VPN_DETECTED";

    /**
     * Gives an object reference where one is required; the private constructor keeps it the only
     * one.
     */
    @NotNull
    public static final EventTypes INSTANCE = new EventTypes();

    private EventTypes() {
    }
}
