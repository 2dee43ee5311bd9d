/*
 * A mutable holder for a remote configuration document, filled by Gson through its SerializedName
 * annotations. The JSON keys codecPriorities, default_id, initialConfig and ids fill the codec
 * list, the default identity, the global settings and the identity map. Every field is nullable
 * and starts as null, so a key missing from the JSON leaves its getter returning null, and callers
 * must check each one.
 */
package com.sydera.myids.util;

import type.annotation.Nullable;

import androidx.compose.runtime.internal.StabilityInferred;

import com.google.gson.annotations.SerializedName;
import com.sydera.myids.model.CodecInfo2;
import com.sydera.myids.model.FlavorChecks;
import com.sydera.myids.model.GlobalSettings;
import com.sydera.myids.model.Identity;

import java.util.ArrayList;
import java.util.Map;

@StabilityInferred(parameters = 0)
public final class RemoteConfig {
    public static final int STRUCTURE_VERSION = 8;

    @SerializedName("codecPriorities")
    @Nullable
    private ArrayList<CodecInfo2> codecPriorities;

    @SerializedName("default_id")
    @Nullable
    private Identity defaultID;

    /**
     * featureFlags has no SerializedName annotation, so Gson matches it to a JSON key with the
     * same name as the field.
     */
    @Nullable
    private FlavorChecks featureFlags;

    @SerializedName("initialConfig")
    @Nullable
    private GlobalSettings globalSettings;

    /**
     * The wildcard value type lets the setter accept a map whose values are any Identity subtype.
     */
    @SerializedName("ids")
    @Nullable
    private Map<String, ? extends Identity> iDItems;

    @Nullable
    public final ArrayList<CodecInfo2> getCodecPriorities() {
        return this.codecPriorities;
    }

    @Nullable
    public final Identity getDefaultID() {
        return this.defaultID;
    }

    @Nullable
    public final FlavorChecks getFeatureFlags() {
        return this.featureFlags;
    }

    @Nullable
    public final GlobalSettings getGlobalSettings() {
        return this.globalSettings;
    }

    /**
     * The unchecked cast only changes the static type and makes no copy, so changes made through
     * the returned map reach the map stored here.
     */
    @Nullable
    public final Map<String, Identity> getIDItems() {
        return (Map<String, Identity>) this.iDItems;
    }

    public final void setCodecPriorities(@Nullable ArrayList<CodecInfo2> arrayList) {
        this.codecPriorities = arrayList;
    }

    public final void setDefaultID(@Nullable Identity identity) {
        this.defaultID = identity;
    }

    public final void setFeatureFlags(@Nullable FlavorChecks flavorChecks) {
        this.featureFlags = flavorChecks;
    }

    public final void setGlobalSettings(@Nullable GlobalSettings globalSettings) {
        this.globalSettings = globalSettings;
    }

    public final void setIDItems(@Nullable Map<String, ? extends Identity> map) {
        this.iDItems = map;
    }
}
