package com.sydera.myids.networkframework.service.events

/**
 * Told to an OtpEventListener when the service answered while the code is awaited.
 */
class ServiceResponseEvent
