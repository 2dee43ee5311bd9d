/*
 * Pairs a nullable label and a nullable SettingControlId with an enabled flag, which starts false.
 * Each setter stores its argument unchanged.
 */
package com.sydera.myids.networkframework.service.events;

import androidx.compose.runtime.internal.StabilityInferred;
import type.annotation.Nullable;
import com.sydera.myids.settings.util.SettingControlId;

@StabilityInferred(parameters = 0)
public final class ControlSetting {
   public static final int $stable = 8;
   @Nullable
   private String label;
   private boolean enabled;
   /**
    * Typed with SettingControlId from the settings package, which ties this class to that package.
    * It stays null until setControl is called.
    */
   @Nullable
   private SettingControlId control;

   @Nullable
   public final SettingControlId getControl() {
      return this.control;
   }

   public final boolean getEnabled() {
      return this.enabled;
   }

   @Nullable
   public final String getLabel() {
      return this.label;
   }

   public final void setControl(@Nullable SettingControlId control) {
      this.control = control;
   }

   public final void setEnabled(boolean enabled) {
      this.enabled = enabled;
   }

   public final void setLabel(@Nullable String label) {
      this.label = label;
   }
}
