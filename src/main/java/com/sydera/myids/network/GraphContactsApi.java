package com.sydera.myids.network;

import S7.l_2;
import S7.m_2;

import X7.s_2;
import X7.y_2;

import com.microsoft.office365.microsoftgraphvos.galcontacts.model.model.GALContactList;
import com.microsoft.office365.microsoftgraphvos.model.CreateContactBase;
import com.microsoft.office365.microsoftgraphvos.peronalcontacts.model.PersonalContactList;
import com.sydera.myids.model.AddExchangeContactResponse;

import kotlin.coroutines.Continuation;

import okhttp3.ResponseBody;

import retrofit2.Response;

/**
 * Unlike ContactsApi, these methods resolve to a bare Response with no ApiResult wrapper, so
 * callers read the status from the Response themselves.
 */
public interface GraphContactsApi {


    /**
     * The parameter named emptyPath fills the {version} path segment; results reuse
     * GALContactList, the same model as the GAL search.
     */
    @XmlOrJsonConverterFactory.GsonBody
    @X7.f_2("/{version}/me/people")
    @X7.k_2("Content-Type: application/json; charset=utf-8")
    @m_2
    Object searchPeople(
        @m_2 @X7.i_2("X-PeopleQuery-QuerySources") String querySources,
        @m_2 @X7.i_2("Authorization") String auth,
        @m_2 @s_2("version") String emptyPath,
        @m_2 @X7.t_2("search") String search,
        @l_2 Continuation<? super Response<GALContactList>> continuation
    );

    @X7.n_2("/{version}/me/contacts/{contactid}")
    @X7.k_2("Content-Type: application/json; charset=utf-8")
    @XmlOrJsonConverterFactory.GsonBody
    @m_2
    Object updateContact(
        @m_2 @X7.i_2("X-AnchorMailbox") String mbx,
        @m_2 @X7.i_2("Authorization") String bearer,
        @s_2("version") @m_2 String version,
        @m_2 @s_2("contactid") String contactId,
        @m_2 @X7.a_2 CreateContactBase contactBase,
        @l_2 Continuation<? super Response<AddExchangeContactResponse>> continuation
    );

    /**
     * "$value" is a literal part of the path, not a template; only {version} and {id} are filled
     * from parameters.
     */
    @XmlOrJsonConverterFactory.GsonBody
    @X7.f_2("/{version}/users/{id}/photo/$value")
    @X7.k_2("Content-Type: application/json; charset=utf-8")
    @m_2
    Object getUserPhoto(
        @m_2 @X7.i_2("Authorization") String auth,
        @m_2 @s_2("version") String api,
        @m_2 @s_2("id") String userId,
        @l_2 Continuation<? super Response<ResponseBody>> continuation
    );

    /**
     * Delete resolves to Response<String>, unlike the model-typed responses elsewhere in this
     * interface.
     */
    @XmlOrJsonConverterFactory.GsonBody
    @X7.b_2("/{version}/me/contacts/{contactId}")
    @X7.k_2("Content-Type: application/json; charset=utf-8")
    @m_2
    Object deleteContact(
        @l_2 @X7.i_2("Authorization") String auth,
        @l_2 @s_2("version") String version,
        @l_2 @s_2("contactId") String contactId,
        @l_2 Continuation<? super Response<String>> continuation
    );

    /**
     * The annotation carries no path, so the whole request target comes from the url argument;
     * getNextContactsByUrl has the same shape.
     */
    @XmlOrJsonConverterFactory.GsonBody
    @X7.f_2
    @X7.k_2("Content-Type: application/json; charset=utf-8")
    @m_2
    Object getContactsByUrl(
        @m_2 @y_2 String url,
        @l_2 @X7.i_2("Authorization") String auth,
        @l_2 @X7.i_2("prefer") String preferHeader,
        @l_2 Continuation<? super Response<PersonalContactList>> continuation
    );

    @XmlOrJsonConverterFactory.GsonBody
    @X7.f_2("/{version}/me/contactFolders")
    @X7.k_2("Content-Type: application/json; charset=utf-8")
    @m_2
    Object getContactFolders(
        @m_2 @s_2("version") String version,
        @m_2 @X7.i_2("Authorization") String auth,
        @l_2 Continuation<? super Response<PersonalContactList>> continuation
    );

    /**
     * skip, orderby and top are Strings, so callers format numbers themselves, e.g. passing "50"
     * rather than 50.
     */
    @XmlOrJsonConverterFactory.GsonBody
    @X7.f_2("/{version}/me/contacts")
    @X7.k_2("Content-Type: application/json; charset=utf-8")
    @m_2
    Object getContactsPageByOrder(
        @m_2 @s_2("version") String version,
        @m_2 @X7.i_2("Authorization") String auth,
        @m_2 @X7.t_2("skip") String skip,
        @m_2 @X7.t_2("orderby") String orderBy,
        @m_2 @X7.t_2("top") String top,
        @l_2 Continuation<? super Response<PersonalContactList>> continuation
    );

    /**
     * The body comes before the Authorization header here, while updateContact takes headers
     * first; arguments are positional, so keep this order.
     */
    @X7.o_2("/{version}/me/contacts")
    @XmlOrJsonConverterFactory.GsonBody
    @X7.k_2("Content-Type: application/json; charset=utf-8")
    @m_2
    Object createContact(
        @m_2 @X7.i_2("X-AnchorMailbox") String mailbox,
        @m_2 @s_2("version") String version,
        @l_2 @X7.a_2 CreateContactBase body,
        @m_2 @X7.i_2("Authorization") String auth,
        @l_2 Continuation<? super Response<AddExchangeContactResponse>> continuation
    );

    @XmlOrJsonConverterFactory.GsonBody
    @X7.f_2
    @X7.k_2("Content-Type: application/json; charset=utf-8")
    @m_2
    Object getNextContactsByUrl(
        @m_2 @y_2 String url,
        @l_2 @X7.i_2("Authorization") String auth,
        @l_2 @X7.i_2("prefer") String prefer,
        @l_2 Continuation<? super Response<PersonalContactList>> continuation
    );

    @XmlOrJsonConverterFactory.GsonBody
    @X7.f_2("/{version}/me/contacts/delta")
    @X7.k_2("Content-Type: application/json; charset=utf-8")
    @m_2
    Object getContactDelta(
        @m_2 @s_2("version") String version,
        @m_2 @X7.i_2("Authorization") String auth,
        @l_2 @X7.i_2("prefer") String prefer,
        @l_2 Continuation<? super Response<PersonalContactList>> continuation
    );

    /**
     * Same paging parameters as getContactsPageByOrder, scoped to one folder through the
     * {folderId} segment.
     */
    @XmlOrJsonConverterFactory.GsonBody
    @X7.f_2("/{version}/me/contactFolders/{folderId}/contacts")
    @X7.k_2("Content-Type: application/json; charset=utf-8")
    @m_2
    Object getFolderContactsPage(
        @m_2 @s_2("version") String version,
        @m_2 @s_2("folderId") String folderId,
        @m_2 @X7.i_2("Authorization") String auth,
        @m_2 @X7.t_2("skip") String skip,
        @m_2 @X7.t_2("orderby") String orderBy,
        @m_2 @X7.t_2("top") String top,
        @l_2 Continuation<? super Response<PersonalContactList>> continuation
    );

    /**
     * Folder-scoped counterpart of getContactDelta; both send the prefer header alongside
     * Authorization.
     */
    @XmlOrJsonConverterFactory.GsonBody
    @X7.f_2("/{version}/me/contactFolders/{folderId}/contacts/delta")
    @X7.k_2("Content-Type: application/json; charset=utf-8")
    @m_2
    Object getFolderContactDelta(
        @m_2 @s_2("version") String version,
        @m_2 @s_2("folderId") String folderId,
        @m_2 @X7.i_2("Authorization") String auth,
        @l_2 @X7.i_2("prefer") String prefer,
        @l_2 Continuation<? super Response<PersonalContactList>> continuation
    );
}
