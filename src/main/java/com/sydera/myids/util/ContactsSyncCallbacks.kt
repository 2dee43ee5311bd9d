/*
 * Declares the hooks that the app calls for contacts sync, sign-in and activity lifecycle events.
 * A subclass must implement initialize, release and signInWithMsal. Every other hook has a
 * default: a no-op, null, false or true, so a subclass overrides only the events it handles. The
 * companion object holds two dialog helpers that need no instance. The context form of isSyncing
 * defers to the no-argument form, so overriding that one changes both answers.
 */
package com.sydera.myids.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import com.norrizo.android.common.model.exchange.BridgeContact
import com.norrizo.android.common.utils.MsalAuthCallback
import com.sydera.myids.contacts.manage.data.model.GenericContactData
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.model.Identity
import java.io.File
import net.sqlcipher.database.SQLiteDatabase

/**
 * Callers reach sync behaviour only through these members, so every added hook needs a default
 * here or every subclass must implement it.
 */
abstract class ContactsSyncCallbacks {
    /**
     * Abstract with no default, like release and signInWithMsal, so each concrete subclass must
     * supply its own setup.
     */
    abstract fun initialize(context: Context)
    abstract fun release(context: Context)
    /**
     * The default is null, not an empty list, so callers must treat null as "no data" as well as
     * an empty result.
     */
    open fun getContactData(): List<GenericContactData>? = null
    open fun findContactById(id: Long): com.sydera.myids.contacts.manage.data.model.GenericContact? = null
    /**
     * The default answer is false, and the isSyncing(context) overload returns this method's
     * result unless it is itself overridden.
     */
    open fun isSyncing(): Boolean = false
    /**
     * The sign-in result is reported through callback rather than returned, so the call returns
     * before sign-in finishes.
     */
    abstract fun signInWithMsal(activity: Activity, callback: MsalAuthCallback)
    open fun onContactAdded(context: Context?, contact: com.sydera.myids.contacts.manage.data.model.GenericContact?) {}
    open fun onContactUpdated(contact: com.sydera.myids.contacts.manage.data.model.GenericContact?) {}
    open fun onContactDeleted(contact: com.sydera.myids.contacts.manage.data.model.GenericContact?) {}
    open fun onLoginStateChanged(res: Boolean?) {}
    open fun onReset() {}
    /**
     * This and isEnabledForContext answer true for any context, including null, unless a subclass
     * narrows them.
     */
    open fun isAvailable(context: Context?) = true
    open fun isEnabledForContext(context: Context?) = true
    open fun onModelLoaded(context: Context?, cur: Identity?) {}
    open fun onRecordSaved(res: Identity?, defaultLabel: String?) {}
    open fun onModelSaved(context: Context?, res: Identity?) {}
    open fun onAccountSelected(value: String?, cur: Activity?) {}
    open fun onFileExported(res: File?) {}
    open fun onSyncProgress(context: Context?, item: Identity?, completed: Long) {}
    open fun onQueryChanged(query: String?) {}
    open fun onContactShared(context: Context?, contact: com.sydera.myids.contacts.manage.data.model.GenericContact?) {}
    open fun onContactSaved(contact: com.sydera.myids.contacts.manage.data.model.GenericContact?) {}
    open fun onContactSelected(genericContact: com.sydera.myids.contacts.manage.data.model.GenericContact?) {}
    open fun onNavigate(activity: Activity, contact: String?) {}
    open fun onModelDeleted(context: Context?, res: Identity?) {}
    /**
     * The cast gives the method a nullable String return type, so overrides may return a label or
     * null.
     */
    open fun getSelectionLabel(context: Activity) = null as String?
    open fun onScrollStateChanged(context: Context?, totalItemCount: Int, visibleItemCount: Int, shouldLoadMoreItems: Boolean) {}
    open fun onActivityResumed(activity: Activity?) {}
    open fun onDatabaseCreated(db: SQLiteDatabase?) {}
    open fun onBackPressed(activity: Activity?) {}
    /**
     * There are two levels of null: the default returns no Resource at all, while an override may
     * return a Resource that wraps a null list.
     */
    open suspend fun fetchBridgeContacts(searchTerm: String): com.norrizo.android.common.utils.Resource<List<BridgeContact>?>? = null
    open fun onAttach(context: Context?) {}
    /**
     * The default is not null or a no-op: it returns the current activity's files directory, and
     * it yields null through the safe calls when getActividad returns null.
     */
    open fun getFilesDirPath(): String? = MyIDsApplication.getActividad()?.filesDir?.absolutePath
    open fun getAccountName(context: Context?): String? = null
    open fun sendEmailWithAttachments(recipients: Array<String>?, body: String?, subject: String?, attachments: java.util.ArrayList<File>?) {}
    open fun onActivityPaused(activity: Activity?) {}
    open fun onActivityDestroyed(activity: Activity, context: Context?) {}
    open fun onNotificationPosted(activity: Activity?, title: String?, text: String?, key: String?, timestamp: Long) {}
    open fun onActivityCreated(activity: Activity, context: Context?) {}
    open fun onIntentReceived(intent: Intent?, context: Context?) {}
    open fun openEmailComposer(context: Context, emailAddress: String) {}
    open fun onContactLoaded(contact: com.sydera.myids.contacts.manage.data.model.GenericContact, dbContactToGenericContact: Long) {}
    open fun setSyncEnabled(context: Context?, res: Boolean) {}
    /**
     * With the default null cursor, callers must handle a missing result before reading rows.
     */
    open fun queryContacts(activity: Activity?): Cursor? = null
    open fun isUriSupported(context: Context, uri: Uri): Boolean = false
    open fun onStop(context: Context?) {}
    open fun onDestroy() {}
    open fun onIdsSelected(valueIds: LongArray?, item: Long) {}
    open fun onRefresh() {}
    open fun onShareRequested(activity: Activity?, selectedMdn: String?, mdn: String?) {}
    open fun onItemSelected(currentId: Long?, value: Int) {}
    open fun onDimensionsChanged(context: Context?, Height: Int, Width: Int) {}
    /**
     * These permission checks default to false, so edit, delete, block and upload-retry are
     * refused until a subclass allows them.
     */
    open fun canEdit(item: Identity?, mode: Int): Boolean = false
    open fun canDelete(item: Identity?): Boolean = false
    open fun isPhoneNumberBlocked(phoneNumber: String?): Boolean = false
    open fun shouldRetryUpload(context: Context?, id: Long, fileId: String?, fileName: String?, name: String?, uploadNo: Int, tag: Long, item: Boolean): Boolean = false

    /**
     * These helpers work without a subclass instance and depend only on the given context.
     */
    companion object {
        /** Tells the user that the test needs an internet connection. */
        fun showInternetAlertDialog(context: Context) {
            // All three texts are resolved through the passed context, so it must be able to load
            // the app's string resources.
            com.sydera.myids.util.AlertUtil.showAlertPopup(
                title = context.getString(com.sydera.myids.R.string.no_internet_header),
                message = context.getString(com.sydera.myids.R.string.no_internet),
                positiveButtonText = context.getString(com.sydera.myids.R.string.dialog_ok),
                context = context
            )
        }

        /** Offers the run-diagnostics logs (app, SIP and crash logs) to send by email. */
        fun showLogsFileUriDialog(context: Context) {
            // Passes the email_my_report string and true, with the null and empty-string arguments
            // passed as they stand.
            com.sydera.myids.settings.util.SettingUtil.sendMultiEmail(
                context, null, "", "", context.getString(com.sydera.myids.R.string.email_my_report), true
            )
        }
    }

    /** A contacts sync runs for the app (the context names the caller's app). */
    open fun isSyncing(context: Context?): Boolean = isSyncing()

    /** One group of an Exchange contacts sync was saved for the identity [identityId]. */
    open fun onGroupSaved(context: Context?, identityId: Int, group: Int) {}

    /** An Exchange contacts sync of the identity [identityId] ended, with [success] telling how. */
    open fun onSyncCompleted(context: Context?, identityId: Int, count: Int, success: Boolean) {}
}
