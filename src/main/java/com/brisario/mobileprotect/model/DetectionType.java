/*
 * Enum that pairs each detection kind with a string value; the first four take theirs from
 * MobileProtectSettings constants, and the rest use mixed-case literals, all returned by getValue.
 */
package com.brisario.mobileprotect.model;

import org.jetbrains.annotations.NotNull;

import com.brisario.mobileprotect.MobileProtectSettings;

@SuppressWarnings("SpellCheckingInspection")
public enum DetectionType {
    DEBUGGER_PROTECTION(MobileProtectSettings.DEBUGGER_DETECTION),
    ROOT_DETECTED(MobileProtectSettings.ROOT_DETECTION),
    TAMPER_DETECTION(MobileProtectSettings.TAMPER_DETECTION),
    EMULATOR_PROTECTION(MobileProtectSettings.EmulatorProtection),

    /**
     * These literals differ from the same-named EventTypes strings, for example DebugEnabledAPK
     * here versus DEBUG_ENABLED_APK there.
     */
    DEBUG_ENABLED_APK("DebugEnabledAPK"),
    RUNNING_AS_ROOT("RunningAsRoot"),
    UNLOCKED_BOOTLOADER_DETECTED("UnlockedBootloader"),
    USB_DEBUGGING_ON("UsbDebuggingOn"),
    SELINUX_DISABLED("SeLinuxDisabled"),
    DEVELOPER_OPTIONS_ON("DeveloperOptionsOn");

    @NotNull
    private final String value;

    DetectionType(String value) {
        this.value = value;
    }

    @NotNull
    public final String getValue() {
        return value;
    }
}
