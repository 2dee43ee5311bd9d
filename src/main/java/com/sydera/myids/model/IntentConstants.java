/*
 * Holds String keys, photo naming strings and sizes, int codes and two tags as shared constants.
 * Code that stores a value under a key and code that reads it back must name the same constant.
 * Every member except INSTANCE is a compile-time constant, so its value is copied into each class
 * that reads it, and a change reaches a class only when that class is rebuilt. INSTANCE is the one
 * object the private constructor allows, and no other member needs it to be read.
 */
package com.sydera.myids.model;

import androidx.compose.runtime.internal.StabilityInferred;
import type.annotation.NonNull;

@StabilityInferred(parameters = 1)
public final class IntentConstants {

    @NonNull
    public static final String accessCodeKey = "AccessCode";

    @NonNull
    public static final String acceptCallKey = "accept_call";

    @NonNull
    public static final String addExistingContactKey = "AddExistingContact";

    @NonNull
    public static final String callGroupIdKey = "CallGroupId";

    @NonNull
    public static final String contactAddKey = "ContactAdd";

    @NonNull
    public static final String contactIdKey = "ContactID";

    @NonNull
    public static final String contactListKey = "contactList";

    @NonNull
    public static final String contactMoveInvisibleKey = "ContactMoveInvisible";

    @NonNull
    public static final String contactNameKey = "ContactName";
    public static final int $stable = 0;

    @NonNull
    public static final String exceptionMsgKey = "ExceptionMsg";

    @NonNull
    public static final String fromDirectoryContactKey = "FromDirectoryContact";

    @NonNull
    public static final String iconColorKey = "IconColor";

    @NonNull
    public static final String identityBalanceKey = "IdentityBalance";

    @NonNull
    public static final String identityKey = "Identity";

    @NonNull
    public static final String identityNameKey = "IdentityName";

    /**
     * imagePathKey is "image_path" with an underscore, while AppConstants.ActionKeys.imagePath is
     * "image-path" with a hyphen, so the two are different keys.
     */
    @NonNull
    public static final String imagePathKey = "image_path";

    @NonNull
    public static final String incomingKey = "Incoming";

    @NonNull
    public static final String intentTypeKey = "IntentType";

    @NonNull
    public static final String isComingFromIncomingCallScreenKey = "isComingFromIncomingCallScreen";

    @NonNull
    public static final String isItemExchangeContactKey = "IsItemExchangeContact";

    @NonNull
    public static final String lastTimeStampFromGuestKey = "lastTimeStampFromGuest";

    @NonNull
    public static final String leaveConversationStatusKey = "leaveConversationStatus";

    @NonNull
    public static final String newPhoneNumberKey = "NewPhoneNumber";

    @NonNull
    public static final String phoneNumberKey = "PhoneNumber";

    @NonNull
    public static final String photoUriKey = "PhotoURI";

    @NonNull
    public static final String promotionalInfoForApiKey = "promotionalInfoForAPI";

    @NonNull
    public static final String promotionalStatusKey = "promotionalStatus";

    @NonNull
    public static final String screenNameKey = "screenName";

    @NonNull
    public static final String searchQueryKey = "searchQuery";

    @NonNull
    public static final String serverThreadIdKey = "serverThreadId";

    @NonNull
    public static final String threadIdKey = "ThreadID";

    @NonNull
    public static final String threadStatusKey = "threadStatus";

    @NonNull
    public static final String threadTypeKey = "ThreadType";

    @NonNull
    public static final String unSaveContactKey = "UnSaveContact";
    @NonNull
    public static final IntentConstants INSTANCE = new IntentConstants();

    /**
     * Photo constants
     **/
    @NonNull
    public static final String userPhotoPrefix = "UserPhoto_";

    @NonNull
    public static final String userPhotoThumbPrefix = "UserPhotoThumb_";

    @NonNull
    public static final String userPhotoName = "UserPhoto";

    @NonNull
    public static final String userPhotoThumbName = "UserPhotoThumb";
    /**
     * photoWidth and photoHeight are both 240, so the size is square.
     */
    public static final int photoWidth = 240;
    public static final int photoHeight = 240;

    /**
     * No two int codes here share a value: 1 to 8, then 101 and 110, 201 to 210, 301 to 701, and
     * finally 1000, 10001 and 10002. Any two codes can therefore be told apart by value, and a new
     * code must avoid every existing one.
     */
    public static final int codeCallStart = 1;
    public static final int codeCallEnd = 2;
    public static final int codeContactAdd = 3;
    public static final int codeContactAddSecondary = 4;
    public static final int codeContactDelete = 5;
    public static final int codeSwapStart = 6;
    public static final int codeSwapStop = 7;
    public static final int codeSwapReset = 8;
    public static final int codeMessageSend = 101;
    public static final int codeMessageRead = 110;
    public static final int codeGroupJoin = 201;
    public static final int codePhotoPick = 203;
    public static final int codeSettings = 210;
    public static final int actionOne = 301;
    public static final int actionTwo = 302;
    public static final int actionThree = 303;
    public static final int actionFour = 401;
    public static final int actionFive = 402;
    public static final int actionSix = 501;
    public static final int actionSeven = 601;
    public static final int actionEight = 701;
    /**
     * requestPermission and requestGallery are 10001 and 10002, not requestBase plus an offset:
     * 1000 + 1 would be 1001, not 10001.
     */
    public static final int requestBase = 1000;
    public static final int requestPermission = 10001;
    public static final int requestGallery = 10002;

    @NonNull
    public static final String swapFragmentTag = "SwapFragment";

    @NonNull
    public static final String swapTemplateTag = "SwapTemplate";

    private IntentConstants() {}
}
