package com.sydera.myids.network;

import S7.l_2;
import S7.m_2;

import com.microsoft.office365.microsoftgraphvos.galcontacts.model.model.GALContactList;
import com.microsoft.office365.microsoftgraphvos.model.CreateContactBase;
import com.microsoft.office365.microsoftgraphvos.peronalcontacts.model.PersonalContactList;
import com.sydera.myids.model.AddExchangeContactResponse;

import kotlin.coroutines.Continuation;

import okhttp3.ResponseBody;

import retrofit2.Response;

/**
 * Methods return Object and take a trailing Continuation, the shape of Kotlin suspend functions;
 * each result arrives wrapped in ApiResult around a Response.
 */
public interface ContactsApi {

    @m_2
    Object searchGalContacts(
        @l_2 String anchorMailbox,
        @l_2 String user,
        @l_2 String x,
        @l_2 String search,
        @l_2 Continuation<? super ApiResult<Response<GALContactList>>> continuation
    );

    /**
     * All leading parameters are Strings, so swapped arguments still compile; keep call sites in
     * this declared order, which differs from createContactFromPayload.
     */
    @m_2
    Object createContact(
        @l_2 String anchorMailbox,
        @l_2 String authorization,
        @l_2 String version,
        @l_2 String contactsCount,
        @l_2 CreateContactBase request,
        @l_2 Continuation<? super ApiResult<Response<AddExchangeContactResponse>>> continuation
    );

    /**
     * The body stays a raw ResponseBody and is not converted into a model.
     */
    @m_2
    Object getUserPhoto(
        @l_2 String userPhotoIdx,
        @l_2 String auth,
        @l_2 String prefer,
        @l_2 Continuation<? super ApiResult<Response<ResponseBody>>> continuation
    );

    @m_2
    Object createContactFromPayload(
        @l_2 String anchorMailbox,
        @l_2 CreateContactBase createContactBase,
        @l_2 String authorization,
        @l_2 String prefer,
        @l_2 Continuation<? super ApiResult<Response<AddExchangeContactResponse>>> continuation
    );

    @m_2
    Object getPersonalContacts(
        @l_2 String authHeader,
        @l_2 String anchor,
        @l_2 String prefer,
        @l_2 Continuation<? super ApiResult<Response<PersonalContactList>>> continuation
    );

    /**
     * Takes the getPersonalContacts parameters plus a folder id and a version.
     */
    @m_2
    Object getContactsInFolder(
        @l_2 String folder_id,
        @l_2 String authHeader,
        @l_2 String anchor,
        @l_2 String preferHeader,
        @l_2 String version,
        @l_2 Continuation<? super ApiResult<Response<PersonalContactList>>> continuation
    );

    @m_2
    Object getContactFolders(
        @l_2 String authHeader,
        @l_2 String anchor,
        @l_2 Continuation<? super ApiResult<Response<PersonalContactList>>> continuation
    );

    @m_2
    Object getContactDeltas(
        @l_2 String authHeader,
        @l_2 String anchor,
        @l_2 Continuation<? super ApiResult<Response<PersonalContactList>>> continuation
    );

    /**
     * Takes a complete url rather than building one from parts.
     */
    @m_2
    Object getContactChanges(
        @l_2 String url,
        @l_2 String authHeader,
        @l_2 Continuation<? super ApiResult<Response<PersonalContactList>>> continuation
    );

    @m_2
    Object getContactsPage(
        @l_2 String minimalistEnabledHeader,
        @l_2 String headers,
        @l_2 String version,
        @l_2 String folderId,
        @l_2 Continuation<? super ApiResult<Response<PersonalContactList>>> continuation
    );

    @m_2
    Object getContactsByFolder(
        @l_2 String fields,
        @l_2 String auth,
        @l_2 Continuation<? super ApiResult<Response<PersonalContactList>>> continuation
    );
}
