/*
 * Implements the contacts-sync callbacks by sending each event to a helper. Searches go to
 * ExchangeRepoImpl, and contact add, update, delete and favourite go to request objects or
 * GraphUtil. Saved identity settings start ExchangeContactSyncProclet. Sign-in needs open
 * SignInActivity with request code 1111. A single lazily created instance is shared through the
 * companion, and all three accessor functions return it. initialize, release and signInWithMsal do
 * nothing.
 */
package com.sydera.myids.util

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import com.norrizo.android.common.model.exchange.BridgeContact
import com.norrizo.android.common.utils.MsalAuthCallback
import com.norrizo.android.common.utils.Resource
import contacts.AccountType
import contacts.SyncConflictPolicy
import com.sydera.myids.contacts.manage.data.model.GenericContact
import com.sydera.myids.contacts.utils.ScratchUtil
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.coreapplication.cache.UserCache
import com.sydera.myids.data.repository.ExchangeRepoImpl
import com.sydera.myids.graph.SignInActivity
import com.sydera.myids.graph.api.CreateNewContactRequest
import com.sydera.myids.graph.api.GalContactsApi
import com.sydera.myids.graph.api.GraphFetchFolders
import com.sydera.myids.graph.api.UpdateContactRequest
import com.sydera.myids.model.Identity
import com.sydera.myids.network.ExchangeContactSyncProclet

class FlavorUtils  : ContactsSyncCallbacks() {



    override suspend fun fetchBridgeContacts(searchTerm: String): Resource<List<BridgeContact>?>? {
        return ExchangeRepoImpl.searchContact(searchTerm)
    }

    /**
     * Code 1111 matches requestCode, so the result comes back to this activity's onActivityResult
     * under that code.
     */
    override fun onActivityCreated(activity: Activity, context: Context?) {
        val intent = Intent(context, SignInActivity::class.java)
        activity.startActivityForResult(intent, 1111)
    }

    /**
     * Same launch as onActivityCreated, but the extra "Re_Sign_In" is set to true.
     */
    override fun onActivityDestroyed(activity: Activity,context: Context?) {
        val intent =  Intent(context, SignInActivity::class.java).putExtra("Re_Sign_In", true)
        activity.startActivityForResult(intent, 1111)
    }

    override fun onRefresh() {
        GraphFetchFolders().fetchFoldersList2()
    }

    override fun onQueryChanged(query: String?) {
        // A null query throws NullPointerException here, before any request is made.
        GalContactsApi().galContacts(query!!)
    }

    override fun onReset() {
        val authCompanion = com.microsoft.auth.AuthHelper
        // Signs out only when an AuthHelper instance exists; getInstance is called again for the
        // signOut call.
        if (authCompanion.getInstance() != null) {
            authCompanion.getInstance()?.signOut()
        }
    }

    override fun onModelSaved(context: Context?, userSettings: Identity?) {
        // No sync starts when userSettings is null; otherwise the identity's _id and its Exchange
        // URL, user and password are passed along with the Sync conflict-policy code.
        userSettings?.apply {
            ExchangeContactSyncProclet.startSyncWithCredentials(
                context,
                _id,
                SyncConflictPolicy.Sync.code,
                exchangeServerUrl,
                exchangeUser,
                exchangePassword
            )
        }
    }

    override fun signInWithMsal(context: Activity, callback: MsalAuthCallback) {
        //do nothing...
    }
    override fun onContactSaved(contact: GenericContact?) {
        GraphUtil.markFavContact(contact)
    }

    override fun onContactAdded(context: Context?, contact: GenericContact?) {
        val api = CreateNewContactRequest()
        api.createContacts(contact)
    }

    override fun onContactDeleted(contact: GenericContact?) {
        GraphUtil.deleteContact(contact)
    }
    override fun onContactSelected(contact: GenericContact?) {
        val api = UpdateContactRequest()
        api.updateContacts(contact)
    }
    override fun onContactLoaded(contact: GenericContact, id: Long) {
        // A scratch record is written only when the user's contacts type is Exchange; the id
        // parameter is not used.
        if (UserCache.user.contactsUse == AccountType.Exchange.code) {
            ScratchUtil.insertSimpleRecord(contact.sync2, contact.identity)
        }
    }
    override fun initialize(context: Context) {

    }

    override fun release(context: Context) {

    }

    override fun findContactById(id: Long): GenericContact? {
        return GraphUtil.getContactForId(id)
    }
    /**
     * The intent is built on the application context, and the caller-registered launcher delivers
     * the result; isActionRequired defaults to true.
     */
    fun launchSignIn(resultLauncher : ActivityResultLauncher<Intent> , isReSignIn:Boolean, isActionRequired:Boolean = true){
        val intent = Intent(MyIDsApplication.appContext, SignInActivity::class.java).
        putExtra("Re_Sign_In", isReSignIn).
        putExtra("isActionRequired",isActionRequired)
        resultLauncher.launch(intent)
    }
    override fun onNavigate(activity: Activity, resultLauncher: String?) {
        // Launches from currentActivity instead of the passed activity, and the string parameter
        // is sent as the "searchKey" extra; when currentActivity is null, the safe call skips the
        // launch.
        MyIDsApplication.currentActivity?.startActivityForResult(
            Intent(
                MyIDsApplication.currentActivity,
                SignInActivity::class.java
            ).putExtra("searchKey",  resultLauncher), 1111
        )
    }
    companion object {
        private var instance: FlavorUtils? = null
        private const val TAG = "FlavorUtils"

        var storagePermissions =
            arrayOf(
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )

        /**
         * Holds the same value as the 1111 literal used in every sign-in launch above.
         */
        var requestCode: Int = 1111
        /**
         * The first call creates the instance and later calls return that same object, so it is
         * non-null after this check despite the nullable type.
         */
        fun getInstance(): FlavorUtils? {
            if (instance == null) {
                instance = FlavorUtils()
            }
            return instance
        }

        /** The flavour's contacts-sync callbacks: this flavour's instance. */
        fun contactsSyncCallbacks(): ContactsSyncCallbacks? = getInstance()
        /** The contacts sync callbacks of this flavour: the FlavorUtils instance itself. */
        fun getSyncCallbacks(): ContactsSyncCallbacks? = getInstance()

        /**
         * contactsSyncCallbacks, getSyncCallbacks and this function all end in getInstance.
         */
        fun getContactsSyncCallbacks(): ContactsSyncCallbacks? = contactsSyncCallbacks()
    }
}
