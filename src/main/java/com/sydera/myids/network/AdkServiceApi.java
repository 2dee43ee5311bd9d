/*
 * Declares the Retrofit endpoints the app calls on its backend. Each abstract method maps one POST
 * path, under /adk/services apart from two /login paths, to a request shape (form fields,
 * multipart parts, query parameters or a serialized @Body object) and a response type. Every
 * method ends in a Continuation, so Retrofit runs it as a Kotlin suspend call: a Continuation over
 * Response<T> hands back the raw status and body, while one over plain T turns a non-2xx reply
 * into an exception. The nested DefaultArgs helpers set mask-selected arguments to null before
 * delegating, and Retrofit leaves null form fields and queries out of the request.
 */
package com.sydera.myids.network;

import androidx.annotation.NonNull;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;

import app.pwd.response.GetPwdApiRequest;
import app.pwd.response.GetPwdApiResponse;
import app.device.dto.AddNativeUserDeviceResponse;
import app.call.AbortCallTransferRequest;
import app.call.CallInfo2;
import callsettings.SlsForwardRequest;
import callsettings.CallForwardResponse;
import callsettings.SettingDndRequest;
import callsettings.SettingDndResponse;
import app.e911.SetE911StatusRequest;
import app.e911.SetE911StatusResponse;
import app.e911.GetE911StatusRequest;
import app.e911.GetE911StatusApiResponse;
import app.image.download.DownloadImageResponse;
import app.image.download.DownloadImageStatus;
import app.callbroadcast.CallExtResponse;
import app.calllog.model.CallLogSyncResponse;
import gdpr.GdprRequest;
import gdpr.GdprResponse;
import app.broadcast.GetBroadcastRequest;
import app.broadcast.GetBroadcastResponse;
import app.model.ResultResponse;
import app.model.MsgForwardRequest;
import device.update.UpdateUserDeviceRequest;
import device.update.UpdateUserDeviceResponse;
import app.branding.SetDataChannelResponse;
import app.branding.VerifyInfoResponse;
import app.model2.AddParticipant;
import app.model3.PwdRequest;
import app.model3.UpdateDeviceNumberRequest;
import app.model3.UpdateDeviceResponse;
import app.guest.model.GetGuestRequest;
import app.guest.model.GetGuestResponse;
import app.relationship.sync.SyncRelationsRequest;
import app.relationship.sync.SyncRelationsResponse;
import app.orgid.EvaluateOrgIdRequest;
import app.orgid.EvaluateOrgIdResponse;
import app.api.datachannel.GetDataChannelsRequest;
import app.api.datachannel.GetDataChannelApiResponse;
import app.sls.GetSlsRequest;
import app.sls.GetSlsResponse;
import app.api.model.CreateIdentityRequest;
import app.api.model.CreateIdentityResponse;
import app.usage.CycleUsageRequest;
import app.usage.CycleUsageResponse;
import timezone.TimeZoneRequest;
import timezone.TimeZoneResponse;
import app.calllog.model.CallSyncRequest;
import app.vvm2.RegisterVVMRequest;
import app.vvm2.RegisterVVMResponse;
import app.calling.settings.GetIdentityResponse;
import app.callmodel.RDCreateCallsRequest;
import app.callmodel.RDCreateCallsResponse;
import users.OrgUsersResponse;
import range.RangeRequest;
import range.RangeResponse;
import relation.GetRelationResponse;
import ringpattern.RingPatternRequest;
import ringpattern.BroadcastCallResponse;
import allowani.AllowAniRequest;
import allowani.AllowAniResponse;
import pin.OtpRequest;
import pin.PinResponse;
import dnd.DndCallsRequest;
import dnd.DndCallsResponse;
import identify.IdentifyUserResponse;
import evtevan.RecentsQuery;
import evtevan.RecentsResponse;
import bridgecall.BridgeCallResponse;
import nativedevice.ListNativeDeviceRequest;
import nativedevice.GetBcCallExtNumResponse;

import com.sydera.myids.network.callTranferSoftService.CallTransferRequest;
import com.sydera.myids.network.callTranferSoftService.CallTransferSoftResponse;
import com.sydera.myids.network.transferCallStatus.TransferCallStatusRequest;
import com.sydera.myids.network.confirmCallStatus.ConfirmCallStatusRequest;
import com.sydera.myids.network.setBlockList.SetBlockApiResponse;
import com.sydera.myids.network.setBlockList.SetBlockRequest;
import com.sydera.myids.network.tandc.TermsAndConditionRequest;
import com.sydera.myids.network.addressAssiignmentApiClient.model.AddressAssignmentRequest;
import com.sydera.myids.network.addressAssiignmentApiClient.model.AddressAssignmentResponse;
import com.sydera.myids.network.pruneRelationShipClient.model.PruneRelationShipRequest;
import com.sydera.myids.network.pruneRelationShipClient.model.PruneRelationShipResponse;
import com.sydera.myids.network.getBlockList.GetBlockCallerApiResponse;
import com.sydera.myids.network.getBlockList.GetBlockCallerRequest;
import com.sydera.myids.network.log_cdr.LogCdrRequest;
import com.sydera.myids.network.log_cdr.LogCdrApiResponse;
import com.sydera.myids.network.message_api.GetMessagesRequest;
import com.sydera.myids.network.message_api.threads_api.GetThreadsRequest;
import com.sydera.myids.network.sms_read_status.SetSmsStatusRequest;
import com.sydera.myids.network.sms_read_status.SetSmsStatusApiResponse;
import com.sydera.myids.network.whatsapp.leaveConversation.LeaveConversationRequest;
import com.sydera.myids.network.whatsapp.leaveConversation.LeaveConversationResponse;
import com.sydera.myids.network.whatsapp.removeuser.RemoveParticipantRequest;
import com.sydera.myids.network.whatsapp.removeuser.RemoveUserResponse;
import com.sydera.myids.network.userAvailability.UserAvailabilityRequest;
import com.sydera.myids.network.userAvailability.UserAvailabilityResponse;
import com.sydera.myids.network.getRelationNumber.RelationshipNumberResponse;
import com.sydera.myids.network.e911LastCalled.GetE911LastCalledResponse;
import com.sydera.myids.network.sortBroadCastCallExtNumber.SortBroadExtApiResponse;
import com.sydera.myids.network.setAllowANI.SetAllowAniResponse;
import com.sydera.myids.network.setAllowANI.SetAllowRequest;
import com.sydera.myids.network.setTDMSmsEnable.SetTDMSmsEnableRequest;

import com.google.gson.JsonObject;
import com.sydera.myids.messaging.manage.datalayer.model.MessageList;
import com.sydera.myids.messaging.manage.datalayer.model.ReportSpamRequest;
import com.sydera.myids.messaging.manage.datalayer.model.ReportSpamResponseModel;
import com.sydera.myids.messaging.manage.datalayer.model.SynchThread;
import com.sydera.myids.messaging.manage.datalayer.model.whatsapp.WhatsAppThreadResult;
import com.sydera.myids.messaging.messagestab.datalayer.models.DeleteMessageResponse;
import com.sydera.myids.messaging.messagestab.datalayer.models.GetDeletedMessageResponse;
import com.sydera.myids.settings.settingstab.callsettings.domainlayer.data.OTPResponse;

import java.util.HashMap;
import java.util.Map;

import kotlin.coroutines.Continuation;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * Retrofit builds the implementation of this interface at runtime. Every endpoint carries one
 * XmlOrJsonConverterFactory marker (GsonBody, XmlBody or LogBody), and Retrofit passes these to
 * the converter factories along with the other method annotations. Several paths are shared by
 * more than one method (transfer_call_via_ami, upload_mms, download_mms, createcall, users/update,
 * setslsforward, list_whatsapp_users); in each case only the declared parameters and result type
 * differ.
 */
public interface AdkServiceApi {

    String HEADER_ACCEPT_JSON = "Accept: application/json";
    String HEADER_ACCEPT_XML = "Accept: application/xml";
    /**
     * The KEY_ constants are the wire names of form fields, multipart parts and query parameters,
     * so one spelling is shared by every endpoint that sends the same value.
     */
    String KEY_ENCDN = "encdn";
    String KEY_ENCEM = "encem";
    String KEY_SUBSCRIPTION = "subscriptions";
    String KEY_DEVICE_NUMBER = "device_number";
    String KEY_SIP_PASSWORD = "sip_password";
    String KEY_OTP = "otp";
    String KEY_SENT_TO = "sent_to";
    String KEY_SENT_BY = "sent_by";
    String KEY_MMS_ID = "mms_id";
    /**
     * Used as a multipart part name in uploadMms and uploadMmsDu, so it travels as a form part
     * called User-Agent and not as an HTTP request header.
     */
    String KEY_USER_AGENT = "User-Agent";
    String KEY_CREATED_AT = "created_at";
    String KEY_LAST_MESSAGE = "last_message";
    String KEY_APP = "app";
    String KEY_VERSION = "ver";
    String KEY_CLTOKEN = "cltoken";
    String KEY_APP_VERSION = "app_version";
    String KEY_CAPABLITIES = "capabilities";
    String KEY_DEVICE_TYPE = "device_type";
    String KEY_APP_TYPE = "app_type";
    String KEY_APP_SMS_HASH = "app_sms_hash";
    String KEY_USER_NAME = "user_name";
    String KEY_PASSWORD = "password";
    String KEY_MESSAGE_CHANNEL_TYPE = "message_channel_type";
    String KEY_FROM_TIMESTAMP = "from_timestamp";
    String KEY_MARKET_CODE = "market_code";
    String KEY_THREAD = "thread";
    String KEY_ORGANIZATION = "organization";
    String KEY_GUEST = "guest";
    String KEY_PEER = "peer";
    String KEY_SHARE_CHAT_HISTORY = "share_chat_history";
    String KEY_IDENTITY = "identity";
    String KEY_RECEIVER = "receiver";
    String KEY_NEW_PARTICIPANTS = "new_participants";
    String KEY_ORG_ID = "organization_id";
    String KEY_LIMIT = "limit";

    /**
     * Pages through the call log using offset and limit, with ver and created_at as extra filters.
     * The int fields are always sent because primitives cannot be null, while a null createdAt
     * drops the created_at field. The result is wrapped in Response, so HTTP errors come back as a
     * status code and not as an exception.
     */
    @XmlOrJsonConverterFactory.GsonBody
    @FormUrlEncoded
    @POST("/adk/services/callapi/get_all_calls")
    Object getCalls(@Field("identity") String identity,
                    @Field(KEY_DEVICE_NUMBER) String deviceNumber,
                    @Field(KEY_SIP_PASSWORD) String sipPassword,
                    @Field("offset") int offset,
                    @Field(KEY_LIMIT) int limit,
                    @Field(KEY_VERSION) int ver,
                    @Field(KEY_CREATED_AT) String createdAt,
                    @NonNull Continuation<? super Response<CallLogSyncResponse>> cont
    );

    /**
     * Sends the request object as the body and asks for a JSON reply through the Accept header.
     * Because the continuation type is the bare CallForwardResponse, a non-2xx status raises an
     * exception instead of being returned.
     */
    @XmlOrJsonConverterFactory.XmlBody
    @Headers(HEADER_ACCEPT_JSON)
    @POST("/adk/services/messaging/setslsforward")
    Object setSlsForward(@Body SlsForwardRequest request, @NonNull Continuation<? super CallForwardResponse> cont);

    /**
     * Paged and searchable form of the user listing at the same path as listWhatsappUsers. The
     * limit argument goes out under the field name count, and offset, count and organization_id
     * are primitives, so they are always present.
     */
    @FormUrlEncoded
    @XmlOrJsonConverterFactory.GsonBody
    @POST("/adk/services/users/list_whatsapp_users")
    Object listWhatsappUsers2(@Field(KEY_IDENTITY) String identity,
                              @Field(KEY_DEVICE_NUMBER) String deviceNumber,
                              @Field(KEY_SIP_PASSWORD) String sipPassword,
                              @Field("offset") int offset,
                              @Field("count") int limit,
                              @Field("search") String search,
                              @Field(KEY_ORG_ID) int orgId,
                              @Field("format") String format,
                              @NonNull Continuation<? super Response<OrgUsersResponse>> cont);

    /**
     * Sends the whole GetPwdApiRequest as the request body, and the caller reads the status and
     * parsed body from the returned Response.
     */
    @XmlOrJsonConverterFactory.XmlBody
    @POST("/adk/services/messaging/getpwd")
    Object getPwd(@Body GetPwdApiRequest getPwdApiRequest, @NonNull Continuation<? super Response<GetPwdApiResponse>> continuation);


    /**
     * Form-encoded call that links another number to the caller's account; the number to add goes
     * in add_device_number, while the caller's own credentials go in device_number and
     * sip_password.
     */
    @FormUrlEncoded
    @XmlOrJsonConverterFactory.XmlBody
    @POST("/adk/services/messaging/addnativeuserdevice")
    Object addNativeUserDevice(@Field(KEY_SIP_PASSWORD) String sipPassword,
                               @Field(KEY_DEVICE_NUMBER) String deviceNumber,
                               @Field(KEY_IDENTITY) String identity,
                               @Field("add_device_number") String addDeviceNumber,
                               @NonNull Continuation<? super Response<AddNativeUserDeviceResponse>> continuation);


    /**
     * One of four methods posting to transfer_call_via_ami. This one sends an
     * AbortCallTransferRequest, asks for XML through the Accept header and returns the parsed
     * CallInfo2 directly, so an HTTP error raises an exception.
     */
    @Headers(HEADER_ACCEPT_XML)
    @XmlOrJsonConverterFactory.XmlBody
    @POST("/adk/services/call/transfer_call_via_ami")
    Object transferCallViaAmiXml2(
            @Body AbortCallTransferRequest abortCallTransferRequest,
            @NonNull Continuation<? super CallInfo2> continuation);

    /**
     * Writes the E911 status from a request object; getE911 below reads it back through a
     * different path.
     */
    @POST("/adk/services/e911/set_e911_status")
    @XmlOrJsonConverterFactory.XmlBody
    Object setE911Status(@Body SetE911StatusRequest setE911StatusRequest,
                         @NonNull Continuation<? super Response<SetE911StatusResponse>> continuation);

    /**
     * Polls a transfer's progress at transfer_call_status, separate from transfer_call_via_ami,
     * which starts or confirms a transfer.
     */
    @POST("/adk/services/call/transfer_call_status")
    @XmlOrJsonConverterFactory.XmlBody
    Object transferCallViaAmiStatus2(
            @Body TransferCallStatusRequest transferCallStatusRequest,
            @NonNull Continuation<? super Response<StatusResponse>> continuation);

    /**
     * Posts to the same transfer_call_via_ami path as transferCallViaAmi; here the
     * ConfirmCallStatusRequest body decides what is sent and the reply is read as StatusResponse.
     */
    @XmlOrJsonConverterFactory.XmlBody
    @POST("/adk/services/call/transfer_call_via_ami")
    Object confirmCallStatus(@Body ConfirmCallStatusRequest confirmCallStatusRequest, @NonNull Continuation<? super Response<StatusResponse>> cont);

    /**
     * Replaces or updates the blocked-caller list from a SetBlockRequest body; getBlockList
     * further down reads the list back.
     */
    @POST("/adk/services/messaging/setblocklist")
    @XmlOrJsonConverterFactory.XmlBody
    Object setBlockListAPI(@Body SetBlockRequest setBlockRequest, @NonNull Continuation<? super Response<SetBlockApiResponse>> continuation);

    /**
     * Reads the current E911 status. GetE911StatusRequest is also the body type for
     * getLastCalledE911, which posts to a different path.
     */
    @POST("/adk/services/e911/get_e911_status")
    @XmlOrJsonConverterFactory.XmlBody
    Object getE911(@Body GetE911StatusRequest getE911StatusRequest,
                   @NonNull Continuation<? super Response<GetE911StatusApiResponse>> continuation);


    /**
     * Multipart upload of MMS metadata as named parts, plus extra parts from the map, each sent
     * under its key as the part name. Retrofit rejects a null key or value in the map with an
     * exception before anything is sent.
     */
    @Multipart
    @POST("/adk/services/messaging/upload_mms")
    @XmlOrJsonConverterFactory.XmlBody
    Object uploadMms(@Part(KEY_SIP_PASSWORD) RequestBody sipPassword,
                     @Part(KEY_DEVICE_NUMBER) RequestBody deviceNumber,
                     @Part(KEY_MMS_ID) RequestBody mmsId,
                     @Part(KEY_USER_AGENT) RequestBody userAgent,
                     @Part(KEY_SENT_BY) RequestBody sentBy,
                     @Part(KEY_SENT_TO) RequestBody sentTo,
                     @PartMap Map<String, RequestBody> map,
                     @NonNull Continuation<? super Response<DownloadImageStatus>> continuation);


    /**
     * Thread-based variant of uploadMms that sends thread and message_channel_type parts in place
     * of sent_to, on the same upload_mms path.
     */
    @Multipart
    @POST("/adk/services/messaging/upload_mms")
    @XmlOrJsonConverterFactory.XmlBody
    Object uploadMmsDu(@Part(KEY_SIP_PASSWORD) RequestBody sipPassword,
                       @Part(KEY_DEVICE_NUMBER) RequestBody deviceNumber,
                       @Part(KEY_MMS_ID) RequestBody mmsId,
                       @Part(KEY_USER_AGENT) RequestBody userAgent,
                       @Part(KEY_SENT_BY) RequestBody sentBy,
                       @Part(KEY_THREAD) RequestBody thread,
                       @Part(KEY_MESSAGE_CHANNEL_TYPE) RequestBody messageChannelType,
                       @PartMap Map<String, RequestBody> map,
                       @NonNull Continuation<? super Response<DownloadImageStatus>> continuation);

    @Multipart
    @POST("/adk/services/messaging/upload_mms")
    @XmlOrJsonConverterFactory.XmlBody
    Object uploadMms2(@Part(KEY_SIP_PASSWORD) RequestBody sipPassword,
                      @Part(KEY_DEVICE_NUMBER) RequestBody deviceNumber,
                      @Part(KEY_MMS_ID) RequestBody mmsId,
                      @Part(KEY_SENT_BY) RequestBody sentBy,
                      @Part(KEY_SENT_TO) RequestBody sentTo,
                      @Part MultipartBody.Part filePart,
                      @NonNull Continuation<? super DownloadImageStatus> continuation);

    /**
     * Fetches one MMS by mms_id for a sender and recipient pair, sent as form fields.
     */
    @FormUrlEncoded
    @POST("/adk/services/messaging/download_mms")
    @XmlOrJsonConverterFactory.XmlBody
    Object downloadImage(@Field(KEY_SIP_PASSWORD) String sipPassword,
                         @Field(KEY_DEVICE_NUMBER) String deviceNumber,
                         @Field(KEY_MMS_ID) String mmsId,
                         @Field(KEY_SENT_BY) String sentBy,
                         @Field(KEY_SENT_TO) String sentTo,
                         @NonNull Continuation<? super Response<DownloadImageResponse>> continuation);


    /**
     * Thread-based counterpart of downloadImage on the same path, identifying the conversation by
     * thread and message_channel_type in place of sent_to.
     */
    @FormUrlEncoded
    @POST("/adk/services/messaging/download_mms")
    @XmlOrJsonConverterFactory.XmlBody
    Object downloadImageSent(@Field(KEY_SIP_PASSWORD) String sipPassword,
                             @Field(KEY_DEVICE_NUMBER) String deviceNumber,
                             @Field(KEY_MMS_ID) String mmsId,
                             @Field(KEY_SENT_BY) String sentBy,
                             @Field(KEY_THREAD) String thread,
                             @Field(KEY_MESSAGE_CHANNEL_TYPE) String messageChannelType,
                             @NonNull Continuation<? super Response<DownloadImageResponse>> continuation);



    /**
     * Sends a GdprRequest body and returns the raw Response for the caller to check.
     */
    @XmlOrJsonConverterFactory.XmlBody
    @POST("/adk/services/users/gdpr")
    Object gdprInfo(@Body GdprRequest gdprRequest, @NonNull Continuation<? super Response<GdprResponse>> cont);


    /**
     * Starts a transfer on the shared transfer_call_via_ami path and reads the reply as the
     * generic ResultResponse.
     */
    @POST("/adk/services/call/transfer_call_via_ami")
    @XmlOrJsonConverterFactory.XmlBody
    Object transferCallViaAmi(@Body @NonNull CallTransferRequest transferCallRequest,
                              @NonNull Continuation<? super Response<ResultResponse>> continuation);

    /**
     * Same path and request type as transferCallViaAmi, but the reply is parsed into
     * CallTransferSoftResponse, so the two methods differ only in how the response is decoded.
     */
    @POST("/adk/services/call/transfer_call_via_ami")
    @XmlOrJsonConverterFactory.XmlBody
    Object transferCallViaAmiSoft(@Body @NonNull CallTransferRequest transferCallRequest,
                                  @NonNull Continuation<? super Response<CallTransferSoftResponse>> continuation);


    /**
     * Carries the LogBody marker and returns an untyped ResponseBody, leaving the caller to read
     * the raw payload. The three E911 subscriber calls send the same four form fields and differ
     * only in path.
     */
    @XmlOrJsonConverterFactory.LogBody
    @FormUrlEncoded
    @POST("/adk/services/e911/add_subscriber")
    Object addE911Subscriber(@Field(KEY_SIP_PASSWORD) String sipPassword,
                             @Field(KEY_DEVICE_NUMBER) String deviceNumber,
                             @Field("userid") String userId,
                             @Field("user_info") String userInfo,
                             @NonNull Continuation<? super Response<ResponseBody>> continuation);


    /**
     * Removes an E911 subscriber using the same field set as addE911Subscriber.
     */
    @XmlOrJsonConverterFactory.LogBody
    @FormUrlEncoded
    @POST("/adk/services/e911/delete_subscriber")
    Object deleteE911Subscriber(@Field(KEY_SIP_PASSWORD) String sipPassword,
                                @Field(KEY_DEVICE_NUMBER) String deviceNumber,
                                @Field("userid") String userId,
                                @Field("user_info") String userInfo,
                                @NonNull Continuation<? super Response<ResponseBody>> continuation);


    /**
     * Looks up an E911 subscriber with the same field set; the raw ResponseBody must be read by
     * the caller.
     */
    @XmlOrJsonConverterFactory.LogBody
    @FormUrlEncoded
    @POST("/adk/services/e911/lookup_subscriber")
    Object lookupE911subscriber(@Field(KEY_SIP_PASSWORD) String sipPassword,
                                @Field(KEY_DEVICE_NUMBER) String deviceNumber,
                                @Field("userid") String userId,
                                @Field("user_info") String userInfo,
                                @NonNull Continuation<? super Response<ResponseBody>> continuation);


    /**
     * Requests relation ranges using a RangeRequest body.
     */
    @POST("/adk/services/messaging/getrelationrange")
    @XmlOrJsonConverterFactory.XmlBody
    Object getRelationRange(@Body RangeRequest rangeRequest, @NonNull Continuation<? super Response<RangeResponse>> continuation);


    /**
     * Fetches messages as JSON under the GsonBody marker, returning a MessageList inside the
     * Response.
     */
    @POST("/adk/services/smsapi/get_messages")
    @XmlOrJsonConverterFactory.GsonBody
    Object getMessages(@Body GetMessagesRequest getMessagesRequest, @NonNull Continuation<? super Response<MessageList>> continuation);


    // Relative path: resolved against the base URL's path
    @POST("adk/services/smsapi/delete_message")
    @XmlOrJsonConverterFactory.GsonBody
    Object deleteMessage(@Body JsonObject body, @NonNull Continuation<? super Response<DeleteMessageResponse>> continuation);


    /**
     * Uploads older messages using a CallSyncRequest body; the reply is read as OTPResponse.
     */
    @POST("/adk/services/store/store_old_messages")
    @XmlOrJsonConverterFactory.GsonBody
    Object storeOldMessages(@Body CallSyncRequest callSyncRequest, @NonNull Continuation<? super Response<OTPResponse>> continuation);


    /**
     * Unlinks the number given in remove_device_number. The bare CallExtResponse result means a
     * non-2xx status is thrown instead of returned.
     */
    @FormUrlEncoded
    @POST("/adk/services/messaging/delnativeuserdevice")
    @XmlOrJsonConverterFactory.XmlBody
    Object delNativeUserDevice(@Field(KEY_IDENTITY) String identity,
                               @Field(KEY_DEVICE_NUMBER) String deviceNumber,
                               @Field(KEY_SIP_PASSWORD) String sipPassword,
                               @Field("remove_device_number") String removeDeviceNumber,
                               @NonNull Continuation<? super CallExtResponse> continuation);

    /**
     * Mixes an Authorization header with form fields. Retrofit skips a null header or field, so a
     * null token sends no Authorization header at all; getDeletedMessageDeltaAPI$default never
     * masks the token but can default ver to 1.
     */
    @POST("/adk/services/smsapi/delta")
    @XmlOrJsonConverterFactory.GsonBody
    @FormUrlEncoded
    Object getDeletedMessageDeltaAPI(@Header("Authorization") String token,
                                @Field(KEY_IDENTITY) String identity,
                                @Field(KEY_SIP_PASSWORD) String sipPassword,
                                @Field(KEY_DEVICE_NUMBER) String device_number,
                                @Field("device_type") String deviceType,
                                @Field(KEY_FROM_TIMESTAMP) String fromTimestamp,
                                @Field(KEY_VERSION) Integer ver,
                                @NonNull Continuation<? super Response<GetDeletedMessageResponse>> continuation);

    /**
     * Same path as listWhatsappUsers2, but sends list_users in place of offset, count and search;
     * organization_id is always present because it is an int.
     */
    @FormUrlEncoded
    @POST("/adk/services/users/list_whatsapp_users")
    @XmlOrJsonConverterFactory.GsonBody
    Object listWhatsappUsers(@Field(KEY_IDENTITY) String identity,
                             @Field(KEY_DEVICE_NUMBER) String deviceNumber,
                             @Field(KEY_SIP_PASSWORD) String sipPassword,
                             @Field(KEY_ORG_ID) int orgId,
                             @Field("format") String format,
                             @Field("list_users") String listUsers,
                             @NonNull Continuation<? super Response<OrgUsersResponse>> continuation);

    /**
     * Removes a participant by sending a LeaveConversationRequest body as JSON.
     */
    @POST("/adk/services/smsapi/delete_whatsapp_participant")
    @XmlOrJsonConverterFactory.GsonBody
    Object deleteParticipant(@Body LeaveConversationRequest conversationRequest, @NonNull Continuation<? super Response<LeaveConversationResponse>> continuation);

    /**
     * Adds several participants to a thread in one form post. shareChatHistory is sent as the text
     * true or false, and last_message and ver are always present because they are primitives.
     */
    @FormUrlEncoded
    @POST("/adk/services/smsapi/add_whatsapp_participants")
    @XmlOrJsonConverterFactory.GsonBody
    Object addMultipleParticipant(@Field(KEY_IDENTITY) String identity,
                                  @Field(KEY_DEVICE_NUMBER) String deviceNumber,
                                  @Field(KEY_SIP_PASSWORD) String sipPassword,
                                  @Field("format") String format,
                                  @Field(KEY_RECEIVER) String receiver,
                                  @Field(KEY_THREAD) String thread,
                                  @Field(KEY_NEW_PARTICIPANTS) String new_participants,
                                  @Field(KEY_SHARE_CHAT_HISTORY) boolean shareChatHistory,
                                  @Field(KEY_LAST_MESSAGE) long lastMessage,
                                  @Field(KEY_VERSION) int ver,
                                  @NonNull Continuation<? super Response<AddParticipant>> continuation);

    /**
     * Changes the device number using an UpdateDeviceNumberRequest body under the GsonBody marker.
     */
    @XmlOrJsonConverterFactory.GsonBody
    @POST("/adk/services/messaging/update_user_devicenumber")
    Object updateUserDeviceNumber(@Body UpdateDeviceNumberRequest updateDeviceNumberRequest,
                                  @NonNull Continuation<? super Response<UpdateDeviceResponse>> cont);

    /**
     * Removes several participants at once via a RemoveParticipantRequest body.
     */
    @XmlOrJsonConverterFactory.GsonBody
    @POST("/adk/services/smsapi/remove_whatsapp_participants")
    Object removeMultipleParticipant(@Body RemoveParticipantRequest removeUserRequest,
                                     @NonNull Continuation<? super Response<RemoveUserResponse>> cont);

    /**
     * POST with no body: every argument goes into the query string. A null argument, which
     * createWhatsappThread$default produces for masked bits, is omitted from the URL.
     */
    @XmlOrJsonConverterFactory.GsonBody
    @POST("/adk/services/smsapi/create_whatsapp_thread")
    Object createWhatsappThread(
            @Query(KEY_SIP_PASSWORD) String sipPassword,
            @Query(KEY_DEVICE_NUMBER) String deviceNumber,
            @Query(KEY_RECEIVER) String receiver,
            @Query(KEY_IDENTITY) Long identity,
            @Query(KEY_VERSION) String ver,
            @NonNull Continuation<? super Response<WhatsAppThreadResult>> continuation);

    /**
     * Eleven form fields, any of which may be null and so left out of the request;
     * getIdentity$default maps mask bits 1 through 1024 onto these parameters in order.
     */
    @POST("/adk/services/messaging/getidentities")
    @FormUrlEncoded
    @XmlOrJsonConverterFactory.XmlBody
    Object getIdentity(@Field(KEY_APP_TYPE) String userPlatfrom,
                       @Field(KEY_APP_VERSION) String appVersion,
                       @Field(KEY_CAPABLITIES) String capabilities,
                       @Field(KEY_DEVICE_NUMBER) String deviceNumber,
                       @Field(KEY_DEVICE_TYPE) String deviceType,
                       @Field(KEY_SIP_PASSWORD) String sipPassword,
                       @Field(KEY_OTP) String otp,
                       @Field(KEY_ENCDN) String encdn,
                       @Field(KEY_ENCEM) String encem,
                       @Field(KEY_SUBSCRIPTION) String subscriptions,
                       @Field(KEY_APP) String app,
                       @NonNull Continuation<? super Response<GetIdentityResponse>> cont);


    /**
     * Registers for visual voicemail using a RegisterVVMRequest body.
     */
    @POST("/adk/services/messaging/registerVVM")
    @XmlOrJsonConverterFactory.XmlBody
    Object registerVVM(@Body RegisterVVMRequest vvmRequest, @NonNull Continuation<? super Response<RegisterVVMResponse>> cont);


    /**
     * Creates a call and returns the bare RDCreateCallsResponse, so an HTTP error throws.
     * createCallRDID posts the same body to the same path but returns the Response wrapper.
     */
    @POST("/adk/services/call/createcall")
    @XmlOrJsonConverterFactory.XmlBody
    Object createCall(@Body RDCreateCallsRequest rdCreateCallsRequest, @NonNull Continuation<? super RDCreateCallsResponse> cont);

    /**
     * Same request and path as createCall; the Response wrapper lets the caller inspect status
     * codes without catching an exception.
     */
    @POST("/adk/services/call/createcall")
    @XmlOrJsonConverterFactory.XmlBody
    Object createCallRDID(@Body RDCreateCallsRequest rdCreateCallsRequest, @NonNull Continuation<? super Response<RDCreateCallsResponse>> cont);


    /**
     * Prunes relationships via a body; the bare response type means HTTP errors throw. The
     * multiline form below uses form fields on another path and shares this response type.
     */
    @POST("/adk/services/messaging/prunerelations")
    @XmlOrJsonConverterFactory.XmlBody
    Object pruneRelationShipAPI(@Body PruneRelationShipRequest pruneRelationRequest, @NonNull Continuation<? super PruneRelationShipResponse> cont);

    /**
     * Reads usage for the current cycle from a CycleUsageRequest body.
     */
    @POST("/adk/services/messaging/cycle_usage")
    @XmlOrJsonConverterFactory.XmlBody
    Object getCycleUsage(@Body CycleUsageRequest cycleUsageRequest, @NonNull Continuation<? super Response<CycleUsageResponse>> cont);

    /**
     * Shares users/update with updateUserProfile; the RingPatternRequest body here and the
     * TimeZoneRequest body there select what is updated.
     */
    @POST("/adk/services/users/update")
    @XmlOrJsonConverterFactory.XmlBody
    Object updateUser(@Body RingPatternRequest ringPatternRequest, @NonNull Continuation<? super BroadcastCallResponse> cont);

    /**
     * Reports spam with a JSON body and returns ReportSpamResponseModel inside a Response.
     */
    @POST("/adk/services/smsapi/report_spam")
    @XmlOrJsonConverterFactory.GsonBody
    Object reportSpam(@Body ReportSpamRequest reportSpamRequest, @NonNull Continuation<? super Response<ReportSpamResponseModel>> continuation);

    /**
     * Sets read status for messages; the body is a SetSmsStatusRequest despite the parameter name.
     */
    @POST("/adk/services/smsapi/set_read_status")
    @XmlOrJsonConverterFactory.XmlBody
    Object setReadStatus(@Body SetSmsStatusRequest setBlockRequest,
                         @NonNull Continuation<? super Response<SetSmsStatusApiResponse>> continuation);

    /**
     * Fetches message threads as JSON and returns them as a SynchThread model.
     */
    @POST("/adk/services/smsapi/get_threads")
    @XmlOrJsonConverterFactory.GsonBody
    Object getThreads(@Body GetThreadsRequest getThreadsRequest, @NonNull Continuation<? super Response<SynchThread>> continuation);


    /**
     * Sends address assignments in an AddressAssignmentRequest body.
     */
    @POST("/adk/services/messaging/addressassignments")
    @XmlOrJsonConverterFactory.XmlBody
    Object setAddressAssignments(@Body AddressAssignmentRequest assignmentRequest, @NonNull Continuation<? super Response<AddressAssignmentResponse>> continuation);

    /**
     * Posts a TimeZoneRequest to users/update; the bare TimeZoneResponse result means HTTP errors
     * throw.
     */
    @POST("/adk/services/users/update")
    @XmlOrJsonConverterFactory.XmlBody
    Object updateUserProfile(@Body TimeZoneRequest tzRequest, @NonNull Continuation<? super TimeZoneResponse> cont);


    /**
     * setDataChannel, getRelation and updateUserDevice all send an UpdateUserDeviceRequest body;
     * only the path and the response type differ.
     */
    @POST("/adk/services/messaging/setdatachannel")
    @XmlOrJsonConverterFactory.XmlBody
    Object setDataChannel(@Body UpdateUserDeviceRequest setDataChannelRequest,
                          @NonNull Continuation<? super Response<SetDataChannelResponse>> continuation);

    /**
     * Reads relations using the same UpdateUserDeviceRequest body as setDataChannel.
     */
    @POST("/adk/services/messaging/getrelation")
    @XmlOrJsonConverterFactory.XmlBody
    Object getRelation(@Body UpdateUserDeviceRequest updateUserDeviceRequest,
                       @NonNull Continuation<? super Response<GetRelationResponse>> continuation);

    /**
     * Updates the user device record from an UpdateUserDeviceRequest body.
     */
    @POST("/adk/services/messaging/updateuserdevice")
    @XmlOrJsonConverterFactory.XmlBody
    Object updateUserDevice(@Body UpdateUserDeviceRequest updateUserDeviceRequest,
                            @NonNull Continuation<? super Response<UpdateUserDeviceResponse>> continuation);


    /**
     * Reads data channels using a GetDataChannelsRequest body, despite the parameter name.
     */
    @POST("/adk/services/messaging/getdatachannel")
    @XmlOrJsonConverterFactory.XmlBody
    Object getDataChannel(@Body GetDataChannelsRequest rdCreateCallsRequest,
                          @NonNull Continuation<? super Response<GetDataChannelApiResponse>> cont);


    /**
     * Fetches the numbers served by get_sls_numbers using a GetSlsRequest body.
     */
    @POST("/adk/services/messaging/get_sls_numbers")
    @XmlOrJsonConverterFactory.XmlBody
    Object getSlsones(@Body GetSlsRequest getSlsRequest, @NonNull Continuation<? super Response<GetSlsResponse>> cont);

    /**
     * Fetches organization details from an EvaluateOrgIdRequest body.
     */
    @POST("/adk/services/messaging/getorgdetails")
    @XmlOrJsonConverterFactory.XmlBody
    Object getOrgDetails(@Body EvaluateOrgIdRequest getSlsRequest, @NonNull Continuation<? super Response<EvaluateOrgIdResponse>> cont);

    /**
     * Syncs relations using a SyncRelationsRequest body.
     */
    @POST("/adk/services/messaging/syncrelations")
    @XmlOrJsonConverterFactory.XmlBody
    Object syncRelations(@Body SyncRelationsRequest rdCreateCallsRequest, @NonNull Continuation<? super Response<SyncRelationsResponse>> cont);

    /**
     * Reads the blocked-caller list that setBlockListAPI writes.
     */
    @XmlOrJsonConverterFactory.XmlBody
    @POST("/adk/services/messaging/getblocklist")
    Object getBlockList(@Body GetBlockCallerRequest getBlockCallerRequest,
                        @NonNull Continuation<? super Response<GetBlockCallerApiResponse>> cont);

    /**
     * Reads from users/read and returns GetBroadcastResponse directly, so an HTTP error throws.
     */
    @POST("/adk/services/users/read")
    @XmlOrJsonConverterFactory.XmlBody
    Object getBroadcastList(@Body GetBroadcastRequest getBroadCastRequest,
                            @NonNull Continuation<? super GetBroadcastResponse> cont);

    /**
     * Reads the allow-ANI setting; the bare AllowAniResponse result means a non-2xx status throws.
     */
    @POST("/adk/services/messaging/get_allow_ani")
    @XmlOrJsonConverterFactory.XmlBody
    Object getAllowANI(@Body AllowAniRequest allowRequest, @NonNull Continuation<? super AllowAniResponse> cont);

    /**
     * Writes the allow-ANI setting and returns the Response wrapper, unlike getAllowANI.
     */
    @POST("/adk/services/messaging/set_allow_ani")
    @XmlOrJsonConverterFactory.XmlBody
    Object setAllowANI(@Body SetAllowRequest setAllowRequest, @NonNull Continuation<? super Response<SetAllowAniResponse>> cont);

    /**
     * Posts a call detail record through LogCdrRequest.
     */
    @POST("/adk/services/cdr/logcdr")
    @XmlOrJsonConverterFactory.XmlBody
    Object getLogCdr(@Body LogCdrRequest logCdrRequest, @NonNull Continuation<? super Response<LogCdrApiResponse>> cont);

    @FormUrlEncoded
    @XmlOrJsonConverterFactory.XmlBody
    @POST("/adk/services/messaging/sortnativeuserdevices")
    Object sortNativeUserDevice(@Field(KEY_IDENTITY) String identity, @Field(KEY_SIP_PASSWORD) String sip_password,
                                @Field(KEY_DEVICE_NUMBER) String device_number, @FieldMap HashMap<String, Integer> sortingList, @NonNull Continuation<? super Response<SortBroadExtApiResponse>> cont);

    /**
     * The organization argument travels under the organization field name.
     */
    @FormUrlEncoded
    @XmlOrJsonConverterFactory.XmlBody
    @POST("/adk/services/multiline/get_relationship_numbers")
    Object getRelationshipNumber(@Field(KEY_DEVICE_NUMBER) String deviceNumber, @Field(KEY_SIP_PASSWORD) String sip_password,
                                 @Field(KEY_ORGANIZATION) String org, @NonNull Continuation<? super Response<RelationshipNumberResponse>> cont);

    /**
     * Writes per-device availability to setuserdevice; getUserDevice reads it from getuserdevice
     * with the same request and response types.
     */
    @XmlOrJsonConverterFactory.XmlBody
    @POST("/adk/services/messaging/setuserdevice")
    Object availabilityForMultiline(@Body UserAvailabilityRequest userAvailabilityRequest, @NonNull Continuation<? super Response<UserAvailabilityResponse>> cont);

    /**
     * Reads the availability that availabilityForMultiline writes.
     */
    @XmlOrJsonConverterFactory.XmlBody
    @POST("/adk/services/messaging/getuserdevice")
    Object getUserDevice(@Body UserAvailabilityRequest userAvailabilityRequest, @NonNull Continuation<? super Response<UserAvailabilityResponse>> cont);

    /**
     * Takes no parameters besides the continuation, so Retrofit posts an empty body to this /login
     * path.
     */
    @POST("/login/e911_tandc")
    @XmlOrJsonConverterFactory.XmlBody
    Object acceptE911TermsAndConditions(@NonNull Continuation<? super Response<ResponseBody>> cont);

    /**
     * Accepts the general terms on the /login path, sent as a TermsAndConditionRequest body, and
     * returns the raw ResponseBody.
     */
    @POST("/login/tandc")
    @XmlOrJsonConverterFactory.XmlBody
    Object acceptTermsAndCondition(@Body TermsAndConditionRequest request, @NonNull Continuation<? super Response<ResponseBody>> cont);

    /**
     * Reuses GetE911StatusRequest as the body, but reads the reply as JSON under the GsonBody
     * marker.
     */
    @POST("/adk/services/e911/get_e911_last_called")
    @XmlOrJsonConverterFactory.GsonBody
    Object getLastCalledE911(@Body GetE911StatusRequest getSlsRequest, @NonNull Continuation<? super Response<GetE911LastCalledResponse>> cont);

    /**
     * The argument named sender is sent as device_number, and the bare PruneRelationShipResponse
     * result means HTTP errors throw.
     */
    @FormUrlEncoded
    @XmlOrJsonConverterFactory.XmlBody
    @POST("/adk/services/multiline/prune_relationships")
    Object pruneMultilineRelationship(@Field(KEY_SIP_PASSWORD) String sip_password, @Field(KEY_DEVICE_NUMBER) String sender,
                                      @Field(KEY_IDENTITY) String identity, @Field(KEY_ORGANIZATION) String org, @NonNull Continuation<? super PruneRelationShipResponse> cont);

    /**
     * Requests a call carrying a PIN, using an OtpRequest body.
     */
    @XmlOrJsonConverterFactory.XmlBody
    @POST("/adk/services/messaging/callmewithpin")
    Object callWithPin(@Body OtpRequest otpRequest, @NonNull Continuation<? super Response<PinResponse>> cont);

    /***
     * Callsetting API
     ***/
    @POST("/adk/services/messaging/setslsforward")
    @XmlOrJsonConverterFactory.XmlBody
    Object updateslsForward(@Body SlsForwardRequest setSlsForwardRequest,
                            @NonNull Continuation<? super CallForwardResponse> cont);

    /**
     * Sends do-not-disturb settings with a JSON Accept header; the bare SettingDndResponse result
     * means a non-2xx status throws.
     */
    @POST("/adk/services/messaging/setdonotdisturb")
    @XmlOrJsonConverterFactory.XmlBody
    @Headers(HEADER_ACCEPT_JSON)
    Object updateDndforward(@Body SettingDndRequest setSlsForwardRequest,
                            @NonNull Continuation<? super SettingDndResponse> cont);

    /**
     * Reads do-not-disturb settings; the body is a DndCallsRequest despite the parameter name.
     */
    @POST("/adk/services/messaging/getdonotdisturb")
    @XmlOrJsonConverterFactory.XmlBody
    Object getDoNotDisturbInfo(@Body DndCallsRequest dndCallsResponse,
                               @NonNull Continuation<? super Response<DndCallsResponse>> cont);

    /**
     * Toggles TDM SMS via a SetTDMSmsEnableRequest body and returns the generic ResultResponse.
     */
    @XmlOrJsonConverterFactory.XmlBody
    @POST("/adk/services/messaging/set_tdm_sms_enable")
    Object setTDMSmsEnable(@Body SetTDMSmsEnableRequest setTDMSmsEnableRequest,
                           @NonNull Continuation<? super Response<ResultResponse>> cont);


    /**
     * Posts a PwdRequest to getpwd_on_newdevicenumber as JSON and reads the reply as OTPResponse.
     */
    @POST("/adk/services/messaging/getpwd_on_newdevicenumber")
    @XmlOrJsonConverterFactory.GsonBody
    Object forgotPassword(@Body PwdRequest pwdRequest,
                          @NonNull Continuation<? super Response<OTPResponse>> cont);

    /**
     * Reads the forward settings using a MsgForwardRequest body and asks for JSON through the
     * Accept header.
     */
    @XmlOrJsonConverterFactory.XmlBody
    @Headers(HEADER_ACCEPT_JSON)
    @POST("/adk/services/messaging/getslsforward")
    Object getslsForward(@Body MsgForwardRequest msgForwardRequest,
                         @NonNull Continuation<? super Response<ResultResponse>> cont);


    /**
     * Onboarding form post; any null argument, as produced by verifyInfo$default for masked bits,
     * is simply left out of the form.
     */
    @FormUrlEncoded
    @XmlOrJsonConverterFactory.XmlBody
    @POST("/adk/services/onboarding/verifyinfo")
    Object verifyInfo(@Field(KEY_APP_SMS_HASH) String appSmsHAsh,
                      @Field(KEY_CLTOKEN) String cltoken,
                      @Field(KEY_USER_NAME) String userName,
                      @Field(KEY_PASSWORD) String password,
                      @Field(KEY_MARKET_CODE) String marketCode,
                      @Field(KEY_CAPABLITIES) String capabilities,
                      @NonNull Continuation<? super Response<VerifyInfoResponse>> continuation);


    /**
     * Onboarding identification with three form fields; identify$default can drop any of them
     * through mask bits 1, 2 and 4.
     */
    @FormUrlEncoded
    @POST("/adk/services/onboarding/identify")
    @XmlOrJsonConverterFactory.XmlBody
    Object identify(@Field(KEY_APP) String app,
                    @Field(KEY_USER_NAME) String userName,
                    @Field("token") String token,
                    @NonNull Continuation<? super Response<IdentifyUserResponse>> cont);


    /**
     * Posts a RecentsQuery to sms/pushtest and reads the reply as RecentsResponse.
     */
    @POST("/adk/services/sms/pushtest")
    @XmlOrJsonConverterFactory.XmlBody
    Object getRecentMessages(@Body RecentsQuery recentsQuery,
                             @NonNull Continuation<? super Response<RecentsResponse>> cont);


    /**
     * The argument named org is sent as session_id, and sender is sent as device_number, so the
     * form names differ from the parameter names.
     */
    @FormUrlEncoded
    @XmlOrJsonConverterFactory.XmlBody
    @POST("/adk/services/multiline/bridge")
    Object bridgeMultiline(@Field(KEY_SIP_PASSWORD) String sip_password, @Field(KEY_DEVICE_NUMBER) String sender,
                           @Field(KEY_PEER) String peer, @Field(KEY_GUEST) String guest, @Field("session_id") String org
            , @Field("connected_to") String connected_to, @NonNull Continuation<? super Response<BridgeCallResponse>> cont);

    /**
     * Creates an identity using a CreateIdentityRequest body.
     */
    @POST("/adk/services/messaging/createidentity")
    @XmlOrJsonConverterFactory.XmlBody
    Object createIdentity(@Body CreateIdentityRequest createIdentityRequest, @NonNull Continuation<? super Response<CreateIdentityResponse>> cont);


    //GuestListAPI
    @POST("/adk/services/messaging/getguest")
    @XmlOrJsonConverterFactory.XmlBody
    Object getGuestList(@Body GetGuestRequest getAalListRequest, @NonNull Continuation<? super GetGuestResponse> cont);

    /**
     * Lists linked native devices; the body is a ListNativeDeviceRequest and the reply a
     * GetBcCallExtNumResponse.
     */
    @POST("/adk/services/messaging/listnativeuserdevice")
    @XmlOrJsonConverterFactory.XmlBody
    Object getListNativeUserDevice(@Body ListNativeDeviceRequest callExtRequest, @NonNull Continuation<? super Response<GetBcCallExtNumResponse>> cont);

    /**
     * As a class nested in an interface it is implicitly public and static. Each helper takes the
     * API instance, the full argument list, a bit mask and a handler, and forwards to the matching
     * interface method.
     */
    final class DefaultArgs {
        /**
         * Bit n of the mask (1, 2, 4 through 1024) stands for the nth string argument. For
         * example, mask 192 (64 + 128) sets otp and encdn to null, so those two form fields are
         * omitted while the other nine are sent.
         */
        public static Object getIdentity$default(AdkServiceApi adkServiceApi, String appType, String appVersion, String capabilities, String deviceNumber, String deviceType, String sipPassword, String otp, String encdn, String encem, String subscriptions, String app, Continuation continuation, int mask, Object handler) {
            // Any non-null handler is refused outright, so callers must always pass null here.
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getIdentity");
            }
            // Each argument is tested against its own bit; the continuation is never masked and is
            // always passed through.
            return adkServiceApi.getIdentity((mask & 1) != 0 ? null : appType, (mask & 2) != 0 ? null : appVersion, (mask & 4) != 0 ? null : capabilities, (mask & 8) != 0 ? null : deviceNumber, (mask & 16) != 0 ? null : deviceType, (mask & 32) != 0 ? null : sipPassword, (mask & 64) != 0 ? null : otp, (mask & 128) != 0 ? null : encdn, (mask & 256) != 0 ? null : encem, (mask & 512) != 0 ? null : subscriptions, (mask & 1024) != 0 ? null : app, continuation);
        }

        /**
         * Bits 1 to 32 cover the six form fields in order; for example, mask 8 nulls only
         * password, so the request carries no password field.
         */
        public static Object verifyInfo$default(AdkServiceApi adkServiceApi, String appSmsHash, String cltoken, String userName, String password, String marketCode, String capabilities, Continuation continuation, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: verifyInfo");
            }
            // Same per-bit substitution as getIdentity$default, with bit 32 mapping to
            // capabilities.
            return adkServiceApi.verifyInfo((mask & 1) != 0 ? null : appSmsHash, (mask & 2) != 0 ? null : cltoken, (mask & 4) != 0 ? null : userName, (mask & 8) != 0 ? null : password, (mask & 16) != 0 ? null : marketCode, (mask & 32) != 0 ? null : capabilities, continuation);
        }

        /**
         * Handles the five query arguments; a masked argument becomes null and is therefore
         * missing from the URL.
         */
        public static Object createWhatsappThread$default(AdkServiceApi adkServiceApi, String sipPassword, String deviceNumber, String receiver, Long identity, String ver, Continuation continuation, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: createWhatsappThread");
            }
            // Starts as null and only takes ver when bit 16 is clear, matching the other bits,
            // where a set bit means null.
            String version = null;
            if ((mask & 1) != 0) sipPassword = null;
            if ((mask & 2) != 0) deviceNumber = null;
            if ((mask & 4) != 0) receiver = null;
            if ((mask & 8) != 0) identity = null;
            // With mask 16 the thread is created with no ver query parameter; with mask 0 all five
            // arguments pass unchanged.
            if ((mask & 16) == 0) version = ver;
            return adkServiceApi.createWhatsappThread(sipPassword, deviceNumber, receiver, identity, version, continuation);
        }

        /**
         * Three bits cover app, userName and token; mask 7 sends a form with none of the three
         * fields.
         */
        public static Object identify$default(AdkServiceApi adkServiceApi, String app, String userName, String token, Continuation continuation, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: identify");
            }
            return adkServiceApi.identify((mask & 1) != 0 ? null : app, (mask & 2) != 0 ? null : userName, (mask & 4) != 0 ? null : token, continuation);
        }

        /**
         * Delegates to getCalls. offset, limit and ver are primitives and cannot be nulled, so
         * only bit 64, the seventh argument createdAt, has any effect.
         */
        public static Object getAllCalls$default(AdkServiceApi adkServiceApi, String identity, String deviceNumber, String sipPassword, int offset, int limit, int ver, String createdAt, Continuation continuation, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getCalls");
            }
            // Mask 64 drops created_at from the form, while offset, limit and ver are always sent
            // as given.
            return adkServiceApi.getCalls(identity, deviceNumber, sipPassword, offset, limit, ver, (mask & 64) != 0 ? null : createdAt, continuation);
        }

        /**
         * The token is never masked, so bit 1 has no effect; bits 2 to 32 null the string fields
         * and bit 64 replaces ver.
         */
        public static Object getDeletedMessageDeltaAPI$default(AdkServiceApi adkServiceApi, String token, String identity, String sipPassword, String deviceNumber, String deviceType, String fromTimestamp, Integer ver, Continuation continuation, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getDeletedMessageDeltaAPI");
            }
            // Unlike the string fields, a masked ver is not nulled: mask 64 sends ver as 1, while
            // mask 0 sends the caller's value, which may itself be null and then omitted.
            return adkServiceApi.getDeletedMessageDeltaAPI(token, (mask & 2) != 0 ? null : identity, (mask & 4) != 0 ? null : sipPassword, (mask & 8) != 0 ? null : deviceNumber, (mask & 16) != 0 ? null : deviceType, (mask & 32) != 0 ? null : fromTimestamp, (mask & 64) != 0 ? Integer.valueOf(1) : ver, continuation);
        }
    }
}
