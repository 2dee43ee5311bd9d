/*
 * Wraps one boolean as a Kotlin inline value class. The instance equals, hashCode and toString
 * forward to static Impl methods that take the raw boolean. That lets the same logic run on an
 * unboxed flag.
 */
package com.sydera.myids.coreapplication.network;

import kotlin.jvm.JvmInline;

@JvmInline
public final class AdvanceWifiRegister {
   private final boolean advanceWifiEnable;

   public AdvanceWifiRegister(boolean advanceWifiEnable) {
      this.advanceWifiEnable = advanceWifiEnable;
   }

   public static final AdvanceWifiRegister create(boolean advanceWifiEnable) {
      return new AdvanceWifiRegister(advanceWifiEnable);
   }

   /**
    * Returns its argument unchanged, because the unboxed form of this type is just the boolean.
    */
   public static boolean unbox(boolean advanceWifiEnable) {
      return advanceWifiEnable;
   }

   @Override
   public boolean equals(Object other) {
      return equalsImpl(this.advanceWifiEnable, other);
   }

   @Override
   public int hashCode() {
      return hashCodeImpl(this.advanceWifiEnable);
   }

   @Override
   public String toString() {
      return toStringImpl(this.advanceWifiEnable);
   }

   public final boolean getAdvanceWifiEnable() {
      return this.advanceWifiEnable;
   }

   public final boolean component1() {
      return this.advanceWifiEnable;
   }

   /**
    * Returns false for any object that is not an AdvanceWifiRegister, null included;
    * equalsImpl(true, create(true)) is true and equalsImpl(true, create(false)) is false.
    */
   public static boolean equalsImpl(boolean value, Object other) {
      if (!(other instanceof AdvanceWifiRegister)) {
         return false;
      } else {
         return value == ((AdvanceWifiRegister)other).component1();
      }
   }

   /**
    * Compares two raw flags without creating either wrapper.
    */
   public static final boolean equalsImpl0(boolean first, boolean second) {
      return first == second;
   }

   /**
    * Boolean.hashCode gives 1231 for true and 1237 for false, matching a boxed Boolean.
    */
   public static int hashCodeImpl(boolean value) {
      return Boolean.hashCode(value);
   }

   public static String toStringImpl(boolean value) {
      return "AdvanceWifiRegister(advanceWifiEnable=" + value + ')';
   }
}
