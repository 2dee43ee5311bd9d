package com.brisario.mobileprotect.model;

import S7.l_2;

@SuppressWarnings("SpellCheckingInspection")
public final class EventTypes {

    @l_2
    public static final String VPN_BLOCKED = "VPN_BLOCKED";

    /**
     * The app-name values are mixed case, unlike the upper-case event names around them.
     */
    @l_2
    public static final String LUCKY_PATCHER_APP = "LuckyPatcher";
    @l_2
    public static final String GAME_GUARDIAN_APP = "GameGuardian";
    @l_2
    public static final String HACKER_BOT_APP = "HackerBot";
    @l_2
    public static final String XMOD_GAMES_APP = "XModGames";
    @l_2
    public static final String FREEDOM_APK_APP = "FreedomAPK";
    @l_2
    public static final String USER_IDENTIFIER_SET = "USER_IDENTIFIER_SET";

    /**
     * These share names with DetectionType constants but hold different strings, so the two sets
     * cannot be compared directly.
     */
    @l_2
    public static final String DEVELOPER_OPTIONS_ON = "DEVELOPER_OPTIONS_ON";
    @l_2
    public static final String SELINUX_DISABLED = "SELINUX_DISABLED";
    @l_2
    public static final String USB_DEBUGGING_ON = "USB_DEBUGGING_ON";
    @l_2
    public static final String DEBUG_ENABLED_APK = "DEBUG_ENABLED_APK";

    // Debugger detection
    @l_2
    public static final String DEBUGGING_ATTEMPT_DETECTED = "DEBUGGING_ATTEMPT_DETECTED";
    @l_2
    public static final String DEBUGGING_ATTEMPT_BLOCKED = "DEBUGGING_ATTEMPT_BLOCKED";

    // Sensitive API detection
    @l_2
    public static final String SENSITIVE_API_REQUESTED = "SENSITIVE_API_REQUESTED";
    @l_2
    public static final String SENSITIVE_API_BLOCKED = "SENSITIVE_API_BLOCKED";

    // Root detection
    @l_2
    public static final String ROOT_DETECTED = "ROOT_DETECTED";
    @l_2
    public static final String ROOT_BLOCKED = "ROOT_BLOCKED";
    @l_2
    public static final String RUNNING_AS_ROOT = "RUNNING_AS_ROOT";
    @l_2
    public static final String UNLOCKED_BOOTLOADER_DETECTED = "UNLOCKED_BOOTLOADER_DETECTED";

    // Precise location detection
    @l_2
    public static final String LOCATION_REQUESTED = "LOCATION_REQUESTED";
    @l_2
    public static final String PRECISE_LOCATION_REQUESTED = "PRECISE_LOCATION_REQUESTED";
    @l_2
    public static final String PRECISE_LOCATION_DOWNGRADED = "PRECISE_LOCATION_DOWNGRADED";

    // Tampering detection
    @l_2
    public static final String TAMPERING_ATTEMPT_DETECTED = "TAMPERING_ATTEMPT_DETECTED";
    @l_2
    public static final String TAMPERING_ATTEMPT_BLOCKED = "TAMPERING_ATTEMPT_BLOCKED";

    // Cheating detection
    @l_2
    public static final String CHEATING_ATTEMPT_DETECTED = "CHEATING_ATTEMPT_DETECTED";
    @l_2
    public static final String CHEATING_ATTEMPT_BLOCKED = "CHEATING_ATTEMPT_BLOCKED";

    @l_2
    public static final String MOBILE_PROTECT_ADDED_EXPIRATION = "MOBILE_PROTECT_ADDED_EXPIRATION";

    // URL
    @l_2
    public static final String URL_ACCESSED = "URL_ACCESSED";

    // Emulator
    @l_2
    public static final String EMULATOR_DETECTED = "EMULATOR_DETECTED";
    @l_2
    public static final String EMULATOR_BLOCKED = "EMULATOR_BLOCKED";

    // VPN
    @l_2
    public static final String VPN_DETECTED = "VPN_DETECTED";

    /**
     * The only instance. The private constructor stops others from being made, though the
     * constants need no instance.
     */
    @l_2
    public static final EventTypes INSTANCE = new EventTypes();

    private EventTypes() {
    }
}
