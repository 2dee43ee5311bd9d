/*
 * Turns call-settings network responses into event objects, replacing null responses or null
 * fields with defaults. buildSettings also writes the resulting active state back to the stored
 * identity whose number matches the given number. buildAllowAni only converts and touches no
 * storage.
 */
package com.sydera.myids.settings.settingstab.callsettings.datalayer;

import allowani.AllowAniResponse;
import type.annotation.NonNull;
import type.annotation.Nullable;

import androidx.compose.runtime.internal.StabilityInferred;

import com.sydera.myids.model.Identity;
import com.sydera.myids.network.setAllowANI.SetAllowAniResponse;
import com.sydera.myids.networkframework.service.events.CountedLabelEvent;
import com.sydera.myids.networkframework.service.events.MessageCounter;

import javax.inject.Inject;

@StabilityInferred(
   parameters = 1
)
public final class CallSettingsMapper {
   public static final int $stable = 0;

   @Inject
   public CallSettingsMapper() {
      super();
   }

   @NonNull
   public final CountedLabelEvent buildSettings(@Nullable AllowAniResponse response, @Nullable String number) {
      CountedLabelEvent event = new CountedLabelEvent();
      Integer count;
      int countValue;
      // A null response and a null count both give -1, so -1 marks a count that was not supplied;
      // a missing active flag below likewise becomes false.
      if (response != null && (count = response.getCount()) != null) {
         countValue = count;
      } else {
         countValue = -1;
      }

      event.setCount(countValue);
      event.setLabel(response != null ? response.getLabel() : null);
      Boolean active;
      boolean activeValue;
      if (response != null && (active = response.getActive()) != null) {
         activeValue = active;
      } else {
         activeValue = false;
      }

      event.setActive(activeValue);
      // Store the inverse of the active state as the caller-ID block flag of the matching identity
      if (number != null && number.length() != 0) {
         Identity identity = new Identity();
         // The identity is looked up with a parameterized number=? selection, and the block flag
         // is set and the row saved by its id only when that lookup returns true. Example: active
         // true stores a block flag of false.
         if (identity.get("number=?", new String[]{number}, null)) {
            identity.close();
            identity.setBlockCallerId(!event.getActive());
            identity.update(identity.get_id());
         }

         identity.close();
      }

      return event;
   }

   @NonNull
   public final MessageCounter buildAllowAni(@Nullable SetAllowAniResponse response, boolean isEnabled) {
      MessageCounter counter = new MessageCounter();
      counter.setMessage(response != null ? response.getDesc() : null);
      String returnText;
      // A null response or null return value falls back to "0", which gives a count of 0; any
      // non-numeric text makes parseInt throw NumberFormatException.
      if (response == null || (returnText = response.getReturnValue()) == null) {
         returnText = "0";
      }

      counter.setCount(Integer.parseInt(returnText));
      counter.setEnabled(isEnabled);
      return counter;
   }
}
