/*
 * Declares suspending operations on contacts held by a mail service: searching GAL contacts,
 * creating contacts, reading personal contacts by folder, delta or URL, and fetching user photos.
 * Each method is a Kotlin suspend function seen from Java: the trailing Continuation receives the
 * outcome, and the Object return is either that outcome or the coroutine suspension marker. Each
 * outcome is an ApiResult wrapping a Retrofit Response, which keeps the HTTP status and headers
 * alongside the parsed body.
 */
package com.sydera.myids.network;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import com.microsoft.office365.microsoftgraphvos.galcontacts.model.model.GALContactList;
import com.microsoft.office365.microsoftgraphvos.model.CreateContactBase;
import com.microsoft.office365.microsoftgraphvos.peronalcontacts.model.PersonalContactList;
import com.sydera.myids.model.AddExchangeContactResponse;

import kotlin.coroutines.Continuation;

import okhttp3.ResponseBody;

import retrofit2.Response;

public interface ContactsApi {

    /**
     * Results arrive as a GALContactList, a type separate from the PersonalContactList returned by
     * the folder, delta and page reads further down.
     */
    @Nullable
    Object searchGalContacts(
        @NotNull String anchorMailbox,
        @NotNull String user,
        @NotNull String version,
        @NotNull String search,
        @NotNull Continuation<? super ApiResult<Response<GALContactList>>> continuation
    );

    /**
     * Both creation methods resolve to AddExchangeContactResponse; this one also takes a version
     * and a contactsCount string, while createContactFromPayload takes a prefer string in their
     * place.
     */
    @Nullable
    Object createContact(
        @NotNull String anchorMailbox,
        @NotNull String authorization,
        @NotNull String version,
        @NotNull String contactsCount,
        @NotNull CreateContactBase request,
        @NotNull Continuation<? super ApiResult<Response<AddExchangeContactResponse>>> continuation
    );

    /**
     * The photo comes back as a raw ResponseBody rather than a parsed model, so the caller reads
     * the bytes and must close the body itself.
     */
    @Nullable
    Object getUserPhoto(
        @NotNull String userPhotoIdx,
        @NotNull String auth,
        @NotNull String prefer,
        @NotNull Continuation<? super ApiResult<Response<ResponseBody>>> continuation
    );

    @Nullable
    Object createContactFromPayload(
        @NotNull String anchorMailbox,
        @NotNull CreateContactBase createContactBase,
        @NotNull String authorization,
        @NotNull String prefer,
        @NotNull Continuation<? super ApiResult<Response<AddExchangeContactResponse>>> continuation
    );

    @Nullable
    Object getPersonalContacts(
        @NotNull String authHeader,
        @NotNull String anchor,
        @NotNull String prefer,
        @NotNull Continuation<? super ApiResult<Response<PersonalContactList>>> continuation
    );

    @Nullable
    Object getContactsInFolder(
        @NotNull String folder_id,
        @NotNull String authHeader,
        @NotNull String anchor,
        @NotNull String preferHeader,
        @NotNull String version,
        @NotNull Continuation<? super ApiResult<Response<PersonalContactList>>> continuation
    );

    @Nullable
    Object getContactFolders(
        @NotNull String authHeader,
        @NotNull String anchor,
        @NotNull Continuation<? super ApiResult<Response<PersonalContactList>>> continuation
    );

    @Nullable
    Object getContactDeltas(
        @NotNull String authHeader,
        @NotNull String anchor,
        @NotNull Continuation<? super ApiResult<Response<PersonalContactList>>> continuation
    );

    /**
     * Unlike the other list reads, this one takes a whole url string in place of folder or version
     * values.
     */
    @Nullable
    Object getContactChanges(
        @NotNull String url,
        @NotNull String authHeader,
        @NotNull Continuation<? super ApiResult<Response<PersonalContactList>>> continuation
    );

    @Nullable
    Object getContactsPage(
        @NotNull String minimalistEnabledHeader,
        @NotNull String headers,
        @NotNull String version,
        @NotNull String folderId,
        @NotNull Continuation<? super ApiResult<Response<PersonalContactList>>> continuation
    );

    @Nullable
    Object getContactsByFolder(
        @NotNull String fields,
        @NotNull String auth,
        @NotNull Continuation<? super ApiResult<Response<PersonalContactList>>> continuation
    );
}
