package com.sydera.myids.coreapplication.network;

import type.annotation.NonNull;

import org.pjsip.core.main.AccountFamilyType;

public interface SipEventListener {
   /**
    * The event is declared non-null, so implementations need not handle null.
    */
   void onSipEvent(@NonNull AccountFamilyType event);
}
