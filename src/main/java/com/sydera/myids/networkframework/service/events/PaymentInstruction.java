/*
 * Carries one payment's details as nullable strings: payee, amount, currency, due date, reference,
 * bank, SWIFT code, IBAN, country, city and memo. It also has two flags, recurring and verified.
 * It is a mutable holder with one getter and one setter per field. Values are stored exactly as
 * given, so nothing is parsed, formatted or validated.
 */
package com.sydera.myids.networkframework.service.events;

import androidx.compose.runtime.internal.StabilityInferred;
import type.annotation.Nullable;

@StabilityInferred(parameters = 0)
public final class PaymentInstruction {
   public static final int $stable = 8;
   @Nullable
   private String payee;
   /**
    * The amount is a string, not a number, so no arithmetic or rounding happens here. Any numeric
    * handling, and any parsing errors, belong to the caller.
    */
   @Nullable
   private String amount;
   @Nullable
   private String currency;
   /**
    * The due date is plain text with no date parsing, so its format is whatever the setter
    * receives.
    */
   @Nullable
   private String dueDate;
   @Nullable
   private String reference;
   /**
    * Recurring starts false for a new instance.
    */
   private boolean recurring;
   @Nullable
   private String bank;
   @Nullable
   private String swift;
   @Nullable
   private String iban;
   @Nullable
   private String country;
   @Nullable
   private String city;
   @Nullable
   private String memo;
   /**
    * Verified defaults to false and changes only through setVerified. No setter checks the IBAN or
    * SWIFT code, so this flag is independent of the other fields.
    */
   private boolean verified;

   @Nullable
   public final String getReference() {
      return this.reference;
   }

   @Nullable
   public final String getSwift() {
      return this.swift;
   }

   @Nullable
   public final String getCity() {
      return this.city;
   }

   @Nullable
   public final String getIban() {
      return this.iban;
   }

   @Nullable
   public final String getPayee() {
      return this.payee;
   }

   @Nullable
   public final String getCurrency() {
      return this.currency;
   }

   @Nullable
   public final String getBank() {
      return this.bank;
   }

   public final boolean getVerified() {
      return this.verified;
   }

   @Nullable
   public final String getCountry() {
      return this.country;
   }

   public final boolean getRecurring() {
      return this.recurring;
   }

   @Nullable
   public final String getMemo() {
      return this.memo;
   }

   @Nullable
   public final String getDueDate() {
      return this.dueDate;
   }

   @Nullable
   public final String getAmount() {
      return this.amount;
   }

   public final void setReference(@Nullable String reference) {
      this.reference = reference;
   }

   public final void setSwift(@Nullable String swift) {
      this.swift = swift;
   }

   public final void setCity(@Nullable String city) {
      this.city = city;
   }

   public final void setIban(@Nullable String iban) {
      this.iban = iban;
   }

   public final void setPayee(@Nullable String payee) {
      this.payee = payee;
   }

   public final void setCurrency(@Nullable String currency) {
      this.currency = currency;
   }

   public final void setBank(@Nullable String bank) {
      this.bank = bank;
   }

   public final void setVerified(boolean verified) {
      this.verified = verified;
   }

   public final void setCountry(@Nullable String country) {
      this.country = country;
   }

   public final void setRecurring(boolean recurring) {
      this.recurring = recurring;
   }

   public final void setMemo(@Nullable String memo) {
      this.memo = memo;
   }

   public final void setDueDate(@Nullable String dueDate) {
      this.dueDate = dueDate;
   }

   public final void setAmount(@Nullable String amount) {
      this.amount = amount;
   }
}
