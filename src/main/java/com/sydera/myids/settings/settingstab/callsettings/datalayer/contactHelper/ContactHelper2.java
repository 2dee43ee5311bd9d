package com.sydera.myids.settings.settingstab.callsettings.datalayer.contactHelper;

import type.annotation.NonNull;

import androidx.compose.runtime.internal.StabilityInferred;

import com.sydera.myids.coreapplication.cache.UserCache;
import com.sydera.myids.model.Identity;

import contacts.AccountType;

import javax.inject.Inject;

@StabilityInferred(
   parameters = 0
)
public final class ContactHelper2 {
   public static final int bits = 8;
   @NonNull
   private final Identity record = UserCache.INSTANCE.getUser();

   @Inject
   public ContactHelper2() {
      super();
   }

   @NonNull
   public final Identity getRecord() {
      return this.record;
   }

   public final long getRecordId() {
      return this.record.get_id();
   }

   public final int getCount() {
      return this.record.getContactsSortMethod();
   }

   // True when more than one contact source is enabled
   public final boolean getHasMultipleFlags() {
      // Counts native use, exchange use and native import. For example, native plus exchange
      // enabled gives 2, so the result is true.
      int flagCount = 0;
      if (this.record.getContactsAllowUseNative()) {
         flagCount = 0 + 1;
      }

      if (this.record.getContactsAllowUseExchange()) {
         ++flagCount;
      }

      if (this.record.getContactsAllowImportNative()) {
         ++flagCount;
      }

      return flagCount > 1;
   }

   public final boolean getUnknownType() {
      int contactsUse = this.record.getContactsUse();
      return contactsUse == AccountType.Unknown.getCode();
   }

   public final boolean getExchangeType() {
      int contactsUse = this.record.getContactsUse();
      return contactsUse == AccountType.Exchange.getCode();
   }

   public final boolean getNorrizoType() {
      int contactsUse = this.record.getContactsUse();
      return contactsUse == AccountType.Norrizo.getCode();
   }

   public final boolean getNativeType() {
      int contactsUse = this.record.getContactsUse();
      return contactsUse == AccountType.Native.getCode();
   }

   /**
    * Stores the new contacts-use code and persists it under the record's id. The type getters then
    * read it from the same object.
    */
   public final void updateCategory(int category) {
      this.record.setContactsUse(category);
      this.record.update(this.record.get_id());
   }
}
