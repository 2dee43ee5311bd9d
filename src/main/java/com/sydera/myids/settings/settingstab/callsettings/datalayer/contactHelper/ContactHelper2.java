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
   public static final int $stable = 8;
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

   public final boolean isUnknownType() {
      int contactsUse = this.record.getContactsUse();
      return contactsUse == AccountType.Unknown.getCode();
   }

   public final boolean isExchangeType() {
      int contactsUse = this.record.getContactsUse();
      return contactsUse == AccountType.Exchange.getCode();
   }

   public final boolean isNorrizoType() {
      int contactsUse = this.record.getContactsUse();
      return contactsUse == AccountType.Norrizo.getCode();
   }

   public final boolean isNativeType() {
      int contactsUse = this.record.getContactsUse();
      return contactsUse == AccountType.Native.getCode();
   }

   /** The identity whose contact source this helper reads (the same object as getRecord()). */
   @NonNull
   public final Identity getContactSource() {
      return this.record;
   }

   public final long getContactSourceId() {
      return this.record.get_id();
   }

   /** The contacts-use code (an AccountType code) of the identity. */
   public final int getContactSourceType() {
      return this.record.getContactsUse();
   }

   public final void setContactSourceType(int contactSourceType) {
      this.updateCategory(contactSourceType);
   }

   /** True when the contacts live only in the app: neither synced with Exchange nor read from the device. */
   public final boolean isNonSyncType() {
      return !this.isExchangeType() && !this.isNativeType();
   }

   /** The company name is edited in the app only for contacts that are not read from the device. */
   public final boolean isCompanyNameEnabled() {
      return !this.isNativeType();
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
