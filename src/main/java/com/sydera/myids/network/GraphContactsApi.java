package com.sydera.myids.network;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import retrofit2.http.Path;
import retrofit2.http.Url;

import com.microsoft.office365.microsoftgraphvos.galcontacts.model.model.GALContactList;
import com.microsoft.office365.microsoftgraphvos.model.CreateContactBase;
import com.microsoft.office365.microsoftgraphvos.peronalcontacts.model.PersonalContactList;
import com.sydera.myids.model.AddExchangeContactResponse;

import kotlin.coroutines.Continuation;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.PATCH;
import retrofit2.http.Query;

public interface GraphContactsApi {


    /**
     * Retrofit leaves out null header and query values, so a null search requests /me/people with
     * no search parameter, while a null emptyPath value makes Retrofit throw before anything is
     * sent.
     */
    @XmlOrJsonConverterFactory.GsonBody
    @GET("/{version}/me/people")
    @Headers("Content-Type: application/json; charset=utf-8")
    @Nullable
    Object searchPeople(
        @Nullable @Header("X-PeopleQuery-QuerySources") String querySources,
        @Nullable @Header("Authorization") String auth,
        @Nullable @Path("version") String emptyPath,
        @Nullable @Query("search") String search,
        @NotNull Continuation<? super Response<GALContactList>> continuation
    );

    /**
     * Sends the CreateContactBase as a PATCH body to the contact named by contactId;
     * X-AnchorMailbox is added only when mbx is non-null.
     */
    @PATCH("/{version}/me/contacts/{contactid}")
    @Headers("Content-Type: application/json; charset=utf-8")
    @XmlOrJsonConverterFactory.GsonBody
    @Nullable
    Object updateContact(
        @Nullable @Header("X-AnchorMailbox") String mbx,
        @Nullable @Header("Authorization") String bearer,
        @Path("version") @Nullable String version,
        @Nullable @Path("contactid") String contactId,
        @Nullable @Body CreateContactBase contactBase,
        @NotNull Continuation<? super Response<AddExchangeContactResponse>> continuation
    );

    /**
     * Only the braces are templates, so $value stays literal in the path; the image bytes come
     * back unparsed in a ResponseBody, which the caller must close.
     */
    @XmlOrJsonConverterFactory.GsonBody
    @GET("/{version}/users/{id}/photo/$value")
    @Headers("Content-Type: application/json; charset=utf-8")
    @Nullable
    Object getUserPhoto(
        @Nullable @Header("Authorization") String auth,
        @Nullable @Path("version") String api,
        @Nullable @Path("id") String userId,
        @NotNull Continuation<? super Response<ResponseBody>> continuation
    );

    /**
     * Auth, version and contactId are all non-null here, which fits Retrofit rejecting a null path
     * value.
     */
    @XmlOrJsonConverterFactory.GsonBody
    @DELETE("/{version}/me/contacts/{contactId}")
    @Headers("Content-Type: application/json; charset=utf-8")
    @Nullable
    Object deleteContact(
        @NotNull @Header("Authorization") String auth,
        @NotNull @Path("version") String version,
        @NotNull @Path("contactId") String contactId,
        @NotNull Continuation<? super Response<String>> continuation
    );

    @XmlOrJsonConverterFactory.GsonBody
    @GET
    @Headers("Content-Type: application/json; charset=utf-8")
    @Nullable
    Object getContactsByUrl(
        @Nullable @Url String url,
        @NotNull @Header("Authorization") String auth,
        @NotNull @Header("prefer") String preferHeader,
        @NotNull Continuation<? super Response<PersonalContactList>> continuation
    );

    /**
     * Lists folders under /{version}/me/contactFolders and, unlike the delta and by-URL reads,
     * sends no prefer header.
     */
    @XmlOrJsonConverterFactory.GsonBody
    @GET("/{version}/me/contactFolders")
    @Headers("Content-Type: application/json; charset=utf-8")
    @Nullable
    Object getContactFolders(
        @Nullable @Path("version") String version,
        @Nullable @Header("Authorization") String auth,
        @NotNull Continuation<? super Response<PersonalContactList>> continuation
    );

    /**
     * Query parameters are appended in declaration order and null ones are dropped; for example
     * skip "20", orderBy null and top "10" give /v1.0/me/contacts?skip=20&top=10.
     */
    @XmlOrJsonConverterFactory.GsonBody
    @GET("/{version}/me/contacts")
    @Headers("Content-Type: application/json; charset=utf-8")
    @Nullable
    Object getContactsPageByOrder(
        @Nullable @Path("version") String version,
        @Nullable @Header("Authorization") String auth,
        @Nullable @Query("skip") String skip,
        @Nullable @Query("orderby") String orderBy,
        @Nullable @Query("top") String top,
        @NotNull Continuation<? super Response<PersonalContactList>> continuation
    );

    @POST("/{version}/me/contacts")
    @XmlOrJsonConverterFactory.GsonBody
    @Headers("Content-Type: application/json; charset=utf-8")
    @Nullable
    Object createContact(
        @Nullable @Header("X-AnchorMailbox") String mailbox,
        @Nullable @Path("version") String version,
        @NotNull @Body CreateContactBase body,
        @Nullable @Header("Authorization") String auth,
        @NotNull Continuation<? super Response<AddExchangeContactResponse>> continuation
    );

    /**
     * Same shape as getContactsByUrl, differing only in parameter names; the prefer value here is
     * also marked non-null.
     */
    @XmlOrJsonConverterFactory.GsonBody
    @GET
    @Headers("Content-Type: application/json; charset=utf-8")
    @Nullable
    Object getNextContactsByUrl(
        @Nullable @Url String url,
        @NotNull @Header("Authorization") String auth,
        @NotNull @Header("prefer") String prefer,
        @NotNull Continuation<? super Response<PersonalContactList>> continuation
    );

    /**
     * Starts a delta read of the signed-in user's contacts at /{version}/me/contacts/delta,
     * sending the prefer header with it.
     */
    @XmlOrJsonConverterFactory.GsonBody
    @GET("/{version}/me/contacts/delta")
    @Headers("Content-Type: application/json; charset=utf-8")
    @Nullable
    Object getContactDelta(
        @Nullable @Path("version") String version,
        @Nullable @Header("Authorization") String auth,
        @NotNull @Header("prefer") String prefer,
        @NotNull Continuation<? super Response<PersonalContactList>> continuation
    );

    /**
     * Folder-scoped counterpart of getContactsPageByOrder: folderId fills the path segment after
     * contactFolders, and skip, orderby and top are appended or dropped the same way.
     */
    @XmlOrJsonConverterFactory.GsonBody
    @GET("/{version}/me/contactFolders/{folderId}/contacts")
    @Headers("Content-Type: application/json; charset=utf-8")
    @Nullable
    Object getFolderContactsPage(
        @Nullable @Path("version") String version,
        @Nullable @Path("folderId") String folderId,
        @Nullable @Header("Authorization") String auth,
        @Nullable @Query("skip") String skip,
        @Nullable @Query("orderby") String orderBy,
        @Nullable @Query("top") String top,
        @NotNull Continuation<? super Response<PersonalContactList>> continuation
    );

    /**
     * Folder-scoped counterpart of getContactDelta, reading
     * /{version}/me/contactFolders/{folderId}/contacts/delta.
     */
    @XmlOrJsonConverterFactory.GsonBody
    @GET("/{version}/me/contactFolders/{folderId}/contacts/delta")
    @Headers("Content-Type: application/json; charset=utf-8")
    @Nullable
    Object getFolderContactDelta(
        @Nullable @Path("version") String version,
        @Nullable @Path("folderId") String folderId,
        @Nullable @Header("Authorization") String auth,
        @NotNull @Header("prefer") String prefer,
        @NotNull Continuation<? super Response<PersonalContactList>> continuation
    );
}
