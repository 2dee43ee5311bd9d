/*
 * Stores sixteen thread and message values at construction, so the insert happens only when run is
 * called, on whatever thread calls it. Every field is final and set once in the constructor. run
 * reads the fields in declaration order and hands them on in a single call.
 */
package com.sydera.myids.messaging.util.helper;

import app.renriro.FarNumberFromURI;

/**
 * Runnable that passes its captured values on to SipMessageObserver.insertMessageNow.
 */
public final class ThreadUpdateTask implements Runnable {
    public final Long timeStamp;
    public final FarNumberFromURI request;
    public final String displayName;
    public final String phoneNumber;
    public final String photoUri;
    public final String contactId;
    public final String threadType;
    public final String accessCode;
    public final boolean ringOnLine;
    public final String guestThreadId;
    public final String threadStatus;
    public final String identityName;
    public final String identityBalance;
    public final String exceptionMsg;
    public final String iconColor;
    public final String screenName;

    /**
     * The constructor does no checks, so nulls are stored as given and reach insertMessageNow
     * unchanged. Many String parameters sit side by side, so swapped arguments compile without
     * error; the call order must match the field list exactly.
     */
    public ThreadUpdateTask(Long timeStamp, FarNumberFromURI request, String displayName, String phoneNumber, String photoUri,
            String contactId, String threadType, String accessCode, boolean ringOnLine, String guestThreadId,
            String threadStatus, String identityName, String identityBalance, String exceptionMsg, String iconColor,
            String screenName) {
        this.timeStamp = timeStamp;
        this.request = request;
        this.displayName = displayName;
        this.phoneNumber = phoneNumber;
        this.photoUri = photoUri;
        this.contactId = contactId;
        this.threadType = threadType;
        this.accessCode = accessCode;
        this.ringOnLine = ringOnLine;
        this.guestThreadId = guestThreadId;
        this.threadStatus = threadStatus;
        this.identityName = identityName;
        this.identityBalance = identityBalance;
        this.exceptionMsg = exceptionMsg;
        this.iconColor = iconColor;
        this.screenName = screenName;
    }

    @Override
    public final void run() {
        // Nothing is caught here, so an exception thrown by insertMessageNow propagates to whoever
        // called run.
        SipMessageObserver.insertMessageNow(this.timeStamp, this.request, this.displayName, this.phoneNumber, this.photoUri, this.contactId, this.threadType, this.accessCode, this.ringOnLine, this.guestThreadId, this.threadStatus, this.identityName, this.identityBalance, this.exceptionMsg, this.iconColor, this.screenName);
    }
}
