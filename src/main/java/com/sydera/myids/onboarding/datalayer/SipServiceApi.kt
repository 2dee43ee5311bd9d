package com.sydera.myids.onboarding.datalayer

/**
 * The result an ADK helper hands back (success flag, message, display type and model), under the
 * name the WhatsApp thread callers give it.
 */
typealias SipServiceApi<T> = CustomDataModel<T>
