/*
 * Maps one identity's messaging configuration row to and from the identities content provider.
 * bindFrom reads cursor columns through the setters, bindTo builds ContentValues for an insert,
 * and bindToForUpdate sends only the columns recorded in mChanged. The whatsapp_config and
 * enable_unsubscribe strings hold JSON, which their setters parse into WhatsApp and
 * EnableUnsubscribeModel objects, so the raw text and the parsed object stay in step.
 * saveNewIdentityConfiguration turns a WhatsAppConfig into that JSON, applies it to a given
 * IdentityConfig, then updates or inserts that object and closes it.
 */
package com.sydera.myids.model

import android.annotation.SuppressLint
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.text.TextUtils
import androidx.compose.runtime.internal.StabilityInferred
import app.calling.settings.WhatsAppConfig
import com.google.gson.Gson
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.localdb.ContentContainer
import com.sydera.myids.localdb.provider.IdentitiesContentProvider
import com.sydera.myids.messaging.manage.datalayer.model.EnableUnsubscribeModel
import com.sydera.myids.messaging.manage.datalayer.model.whatsapp.Template
import com.sydera.myids.messaging.manage.datalayer.model.whatsapp.WhatsApp
import com.sydera.myids.messaging.manage.datalayer.model.whatsapp.WhatsappConfig

@StabilityInferred(parameters = 0)
class IdentityConfig : ContentContainer {

    /**
     * Row id. It stays 0 until bindFrom reads it, and saveNewIdentityConfiguration treats a
     * positive value as an existing row to update.
     */
    var _id: Long = 0
    private val tag = "IdentityConfig"
    /**
     * Owning identity. bindTo writes it but bindToForUpdate leaves it out, so an update never
     * changes it.
     */
    var identity_id: Long = 0

    /**
     * Parsed form of enableUnsubscribe, assigned only by parseEnableUnsubscribe.
     */
    private var enableUnsubscribeModel: EnableUnsubscribeModel? = null
    /**
     * Raw JSON of the WhatsApp settings; the whatsApp field holds its parsed form.
     */
    private var whatsAppConfig: String? = null
    private var whatsAppEnabled = false
    private var whatsAppAlert = false
    private var enableReportSpam = false
    private var whatsApp: WhatsApp? = null
    private var enableUnsubscribe: String? = null

    /**
     * Creation time. The no-argument constructor sets it from getTimeStamp(), bindFrom reads it
     * back, and only bindTo sends it.
     */
    var created_on: Long = 0

    /**
     * This constructor leaves created_on at 0 until a row is bound.
     */
    constructor(uri: Uri?) : super(uri)

    constructor() : super(IdentitiesContentProvider.IdentitiesContract.configUri) {
        this.created_on = getTimeStamp()
    }

    /**
     * Copies the current cursor row into the fields, so the cursor must be set. _id and the flags
     * are guarded by null checks, but identity_id and created_on use !!, so a null cursor throws
     * NullPointerException. A flag is true only when its column holds 1, so a 2 reads as false.
     * Values go through the setters, which add column names to mChanged when it exists and
     * re-parse both JSON columns, so malformed JSON makes Gson throw here.
     */
    @SuppressLint("Range")
    override fun bindFrom(): Boolean {
        val mCursor1 = this.mCursor
        if (mCursor1 != null) {
            val index = mCursor1.getColumnIndex("_id")
            this._id = this.mCursor!!.getInt(index).toLong()
        }
        val mCursor = this.mCursor!!
        this.identity_id = mCursor.getLong(mCursor.getColumnIndex("identity_id"))
        val mCursor2 = this.mCursor
        setWhatsAppEnabled(if (mCursor2 != null) {
            val columnIndex = mCursor2.getColumnIndex("enable_whatsapp_messaging")
            mCursor2.getInt(columnIndex) == 1
        } else {
            false
        })
        val mCursor3 = this.mCursor
        setWhatsAppConfig(if (mCursor3 != null) {
            val columnIndex2 = mCursor3.getColumnIndex("whatsapp_config")
            mCursor3.getString(columnIndex2)
        } else {
            null
        })
        val mCursor4 = this.mCursor
        setWhatsAppAlert(if (mCursor4 != null) {
            val columnIndex3 = mCursor4.getColumnIndex("whatsapp_alert")
            mCursor4.getInt(columnIndex3) == 1
        } else {
            false
        })
        val mCursor5 = this.mCursor
        setEnableReportSpam(if (mCursor5 != null) {
            val columnIndex4 = mCursor5.getColumnIndex("enable_report_spam")
            mCursor5.getInt(columnIndex4) == 1
        } else {
            false
        })
        val mCursor6 = this.mCursor
        setEnableUnsubscribe(if (mCursor6 != null) {
            val columnIndex5 = mCursor6.getColumnIndex("enable_unsubscribe")
            mCursor6.getString(columnIndex5)
        } else {
            null
        })
        val mCursor7 = this.mCursor!!
        this.created_on = mCursor7.getLong(mCursor7.getColumnIndex("created_on"))
        return true
    }

    /**
     * Sets the cursor and then binds from it, so every rule of bindFrom() applies; it returns true
     * whenever it does not throw.
     */
    fun bindFrom(cursor: Cursor?): Boolean {
        this.mCursor = cursor
        return bindFrom()
    }

    /**
     * Null or empty text leaves enableUnsubscribeModel as it was rather than clearing it, and text
     * that is not JSON makes Gson throw.
     */
    private fun parseEnableUnsubscribe(s: String?) {
        val gson = Gson()
        if (!TextUtils.isEmpty(s)) {
            this.enableUnsubscribeModel = gson.fromJson<EnableUnsubscribeModel>(
                s,
                EnableUnsubscribeModel::class.java
            )
        }
    }

    /**
     * Same rule for whatsApp: empty text keeps the earlier parsed object, and text that is not
     * JSON makes Gson throw.
     */
    private fun parseWhatsApp(s: String?) {
        val gson = Gson()
        if (!TextUtils.isEmpty(s)) {
            this.whatsApp = gson.fromJson<WhatsApp>(
                s,
                WhatsApp::class.java
            )
        }
    }

    /**
     * Builds a fresh ContentValues with every column, identity_id and created_on included, for an
     * insert. Booleans are stored as 1 or 0, and the method always returns true.
     */
    override fun bindTo(): Boolean {
        this.mValues = ContentValues()
        this.mValues?.put("identity_id", this.identity_id)
        this.mValues?.put("enable_whatsapp_messaging", if (this.whatsAppEnabled) 1 else 0)
        this.mValues?.put("whatsapp_config", this.whatsAppConfig)
        this.mValues?.put("whatsapp_alert", if (this.whatsAppAlert) 1 else 0)
        this.mValues?.put("enable_report_spam", if (this.enableReportSpam) 1 else 0)
        this.mValues?.put("enable_unsubscribe", this.enableUnsubscribe)
        this.mValues?.put("created_on", this.created_on)
        return true
    }

    /**
     * Returns false without touching mValues when no setter has recorded a change, and mChanged
     * must be non-null or !! throws. Otherwise it passes the five editable columns to checkUpdate
     * and leaves identity_id and created_on out.
     */
    override fun bindToForUpdate(): Boolean {
        val set = this.mChanged!!
        return if (set.size == 0) {
            false
        } else {
            this.mValues = ContentValues()
            checkUpdate("enable_whatsapp_messaging", if (this.whatsAppEnabled) 1 else 0)
            checkUpdate("whatsapp_config", this.whatsAppConfig)
            checkUpdate("whatsapp_alert", if (this.whatsAppAlert) 1 else 0)
            checkUpdate("enable_report_spam", if (this.enableReportSpam) 1 else 0)
            checkUpdate("enable_unsubscribe", this.enableUnsubscribe)
            true
        }
    }

    public final fun isEnableReportSpam(): Boolean {
        return this.enableReportSpam
    }

    public final fun getEnableUnsubscribe(): String? {
        return this.enableUnsubscribe
    }

    // Selection clause for the given identity; non-positive ids fall back to a fixed clause
    fun buildIdentityWhere(identityId: Long): String {
        MLog.logInfo(this.tag, "getIdentityConfig() got input identity_id as $identityId ")
        return if (identityId > 0L) "identity_id=$identityId" else "identity_id=\$0"
    }

    public final fun getEnableUnsubscribeModel(): EnableUnsubscribeModel? {
        return this.enableUnsubscribeModel
    }

    public final fun getWhatsApp(): WhatsApp? {
        return this.whatsApp
    }

    public final fun getWhatsAppConfig(): String? {
        return this.whatsAppConfig
    }

    public final fun isWhatsAppEnabled(): Boolean {
        return this.whatsAppEnabled
    }

    public final fun isWhatsAppAlert(): Boolean {
        return this.whatsAppAlert
    }

    /**
     * Works on identityConfig, not on this object, which only supplies the log tag. Nothing is
     * read or written unless identityId is positive and identityConfig is non-null. The tag
     * argument appears only in the final log line.
     */
    public final fun saveNewIdentityConfiguration(
        identityId: Long,
        mWhatsAppConfig: WhatsAppConfig,
        identityConfig: IdentityConfig?,
        enableReportSpam: Boolean,
        enableUnsubscribe: String?,
        tag: String = ""
    ) {
        MLog.logInfo(this.tag, "newSaveNewIdentityConfiguration()")
        if (0 < identityId && identityConfig != null) {
            identityConfig.identity_id = identityId
            // Looks up the stored row for this identity through get. The result is only logged;
            // the later choice between update and insert depends on identityConfig._id.
            if (identityConfig.get(identityConfig.buildIdentityWhere(identityId), null, null)) {
                MLog.logInfo(this.tag, "whatsConfig : is already there in DB just update")
            }
            val whatsAppEnabled = mWhatsAppConfig.enableWhatsappMessage
            // When messaging is off, saveVFlag(true) is called on the global settings. This is
            // skipped without error when the remote config or its settings are null.
            if (!whatsAppEnabled) {
                val remoteConfig = MyIDsApplication.instance.getRemoteConfig()
                if (remoteConfig != null) {
                    val publicFlags = remoteConfig.getGlobalSettings()
                    if (publicFlags != null) {
                        publicFlags.saveVFlag(true)
                    }
                }
            }
            // A change of the messaging switch resets the alert flag
            if (whatsAppEnabled != identityConfig.whatsAppEnabled) {
                identityConfig.setWhatsAppAlert(false)
            }
            identityConfig.setWhatsAppEnabled(whatsAppEnabled)
            MLog.logInfo(this.tag, "enableWhatsApp : " + whatsAppEnabled)
            val whatsappBusinessNumber = mWhatsAppConfig.whatsappBusinessNumber
            MLog.logInfo(this.tag, "whatsAppBusinessNumber : " + whatsappBusinessNumber)
            val whatsappDisplayName = mWhatsAppConfig.whatsappDisplayName
            MLog.logInfo(this.tag, "whatsAppDisplayName : " + whatsappDisplayName)
            // A new WhatsApp payload is built each time, so whatever whatsapp_config held before
            // is replaced, not merged.
            val whatsApp = WhatsApp()
            val config =
                WhatsappConfig()
            config.setWhatsappBusinessNumber(whatsappBusinessNumber)
            config.setWhatsappDisplayName(whatsappDisplayName)
            config.setEnable_whatsapp_group_message(mWhatsAppConfig.enableWhatsappGroupMessage)
            config.setEnable_whatsapp_picture_message(mWhatsAppConfig.enableWhatsappPictureMessage)
            config.setEnable_whatsapp_share_chat(mWhatsAppConfig.enableWhatsappShareChat)
            MLog.logInfo(
                this.tag,
                "enable_whatsapp_group_message : " + config.getEnable_whatsapp_group_message()
            )
            MLog.logInfo(
                this.tag,
                "enable_whatsapp_picture_message : " + config.getEnable_whatsapp_picture_message()
            )
            MLog.logInfo(
                this.tag,
                "enableReportSpam : $enableReportSpam, enableUnsubscribe : $enableUnsubscribe"
            )
            identityConfig.setEnableReportSpam(enableReportSpam)
            identityConfig.setEnableUnsubscribe(enableUnsubscribe)
            // The list is filled inside the try. A null template list throws at !! and is caught
            // and logged, leaving the list empty, while a failure partway keeps the templates
            // added before it. Example: pairs (" hi ", "Hello\t") and ("", "x") yield one
            // template, with key "hi" and value "Hello".
            val arrayList = ArrayList<Template>()
            try {
                MLog.logInfoIfAllowed(
                    this.tag,
                    "whatsAppTemplates SIZE : " + mWhatsAppConfig.whatsappTemplates!!.size
                )
                var i = 0
                while (i < mWhatsAppConfig.whatsappTemplates!!.size) {
                    val key = mWhatsAppConfig.whatsappTemplates!![i].key
                    val value = mWhatsAppConfig.whatsappTemplates!![i].value
                    MLog.logInfoIfAllowed(
                        this.tag,
                        "whatsAppTemplates : key" + key + " value " + value
                    )
                    val template = Template()
                    // Only templates with both key and value are kept, trimmed of control chars and spaces
                    if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                        template.key = key!!.trim { it <= ' ' }
                        template.value = value!!.trim { it <= ' ' }
                        arrayList.add(template)
                    }
                    i++
                }
            } catch (e: Exception) {
                MLog.logError(this.tag, "whatsAppTemplates : Exception 2 " + e.message)
            }
            config.setTemplate(arrayList)
            whatsApp.setWhatsappConfig(config)
            // The serialised payload goes through setWhatsAppConfig, which marks whatsapp_config
            // as changed and parses the payload back into identityConfig's whatsApp.
            val json = Gson().toJson(whatsApp)
            MLog.logInfoIfAllowed(this.tag, "whatsApp payload: $json")
            identityConfig.setWhatsAppConfig(json)
            // A positive _id means an update by that id; otherwise the object is inserted.
            // Outcomes and exceptions are only logged, and the finally block closes identityConfig
            // in every case.
            try {
                if (0 < identityConfig._id) {
                    if (identityConfig.update(identityConfig._id) > 0) {
                        MLog.logInfo(this.tag, "whatsConfig : updated")
                    } else {
                        MLog.logInfo(this.tag, "whatsConfig : not updated")
                    }
                } else if (identityConfig.insert()) {
                    if (0 < identityConfig.insertedId()) {
                        MLog.logInfo(this.tag, "whatsConfig : inserted")
                    } else {
                        MLog.logInfo(this.tag, "whatsConfig : not inserted")
                    }
                }
            } catch (e2: Exception) {
                MLog.logError(this.tag, "" + e2.message)
            } finally {
                identityConfig.close()
            }
        }
        MLog.logInfo(
            this.tag,
            "tag: $tag, newSaveNewIdentityConfiguration: $mWhatsAppConfig"
        )
    }

    /**
     * Each setter adds its column name to mChanged when that set exists, which lets
     * bindToForUpdate send only changed columns. The value is stored even when mChanged is null.
     */
    fun setEnableReportSpam(enableReportSpam: Boolean) {
        val set = this.mChanged
        if (set != null) {
            set.add("enable_report_spam")
        }
        this.enableReportSpam = enableReportSpam
    }

    /**
     * Also re-parses the text into enableUnsubscribeModel.
     */
    fun setEnableUnsubscribe(enableUnsubscribe: String?) {
        val changed = this.mChanged
        if (changed != null) {
            changed.add("enable_unsubscribe")
        }
        this.enableUnsubscribe = enableUnsubscribe
        parseEnableUnsubscribe(enableUnsubscribe)
    }

    fun setWhatsAppEnabled(whatsAppEnabled: Boolean) {
        val changed = this.mChanged
        if (changed != null) {
            changed.add("enable_whatsapp_messaging")
        }
        this.whatsAppEnabled = whatsAppEnabled
    }

    fun setWhatsAppAlert(whatsAppAlert: Boolean) {
        val changed = this.mChanged
        if (changed != null) {
            changed.add("whatsapp_alert")
        }
        this.whatsAppAlert = whatsAppAlert
    }

    /**
     * Also re-parses the text into whatsApp.
     */
    fun setWhatsAppConfig(whatsAppConfig: String?) {
        val changed = this.mChanged
        if (changed != null) {
            changed.add("whatsapp_config")
        }
        this.whatsAppConfig = whatsAppConfig
        parseWhatsApp(whatsAppConfig)
    }
}
