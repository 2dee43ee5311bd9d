/*
 * Answers wearable requests for one contact's phone entries and for the full contact list. For a
 * single contact, it reads the contact's data rows, keeps only those with a phone number, maps
 * them to RecentDataModel items and sends them to the wearable through DataSender. For the full
 * list, it chooses an account type from the app's contact source and queries contacts on an IO
 * coroutine in the object's shared scope. It then sends the first batch the cursor conversion
 * emits and records an analytics event. Every send targets DeviceType.WEARABLE.
 */
package com.sydera.myids.wear

import analytics.AnalyticsManager
import android.content.Context
import android.text.TextUtils
import com.google.gson.Gson
import com.norrizo.android.common.data.DataProviderModel
import com.norrizo.android.common.data.DataType
import com.norrizo.android.common.data.DeviceType
import com.norrizo.android.common.data.RecentDataModel
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.contacts.manage.data.model.GenericContact
import com.sydera.myids.contacts.manage.data.model.GenericContactData
import com.sydera.myids.contacts.utils.ContactsUtil
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.settings.settingstab.callsettings.datalayer.contactHelper.ContactHelper2
import com.sydera.myids.settings.settingstab.callsettings.datalayer.repo.ContactsListRepo
import com.sydera.myids.settings.settingstab.callsettings.domainlayer.ContactsListDBHelper
import com.sydera.myids.settings.settingstab.callsettings.domainlayer.data.ContactListModel
import com.sydera.myids.util.AnalyticsEventNames
import contacts.AccountType
import contacts.SortOrder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

object WearContactHandler {
    /**
     * SupervisorJob keeps a failed getContacts coroutine from cancelling the scope, so later calls
     * can still launch; each launch here overrides the Main dispatcher with IO.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    private val  tag: String = WearContactHandler::class.java.name
    /**
     * Returns the contact's data rows ordered by mimetype, or an empty list if the contact or its
     * data is not found. On an exception it logs and returns whatever rows were already copied.
     */
    private fun loadContactData(
        contactId: Long,
    ): List<GenericContactData> {
        val contact: GenericContact =
            GenericContact.genericContactInstance()
        val data: GenericContactData =
            GenericContactData.instance()
        val dataArray = ArrayList<GenericContactData>()
        try {
            dataArray.clear()
            if (contact.get(contactId) &&
                data.get(
                    "contact_id=?",
                    arrayOf(contactId.toString()),
                    "mimetype"
                )
            ) {
                // do-while is used because a successful get has already positioned data on the
                // first row; copy() stores a separate object per row, since data itself moves on
                // with each next().
                do {
                    val dataToAdd: GenericContactData = data.copy()
                    dataArray.add(dataToAdd)
                } while (data.next())
                // should always close cursors when done with them
                data.close()
            }
        } catch (ex: Exception) {
            MLog.e(  tag,"loadContactForResult Exception :" + ex.message);
        } finally {
            // The finally block also closes data when the loop throws.
            data.close()
        }
        return dataArray
    }

    fun handleGetContactData(
        context: Context,
        dataProviderModel: DataProviderModel
    ) {
        // The request payload must be a String holding a numeric id; any other type or a
        // non-numeric id throws here, and nothing in this method catches it.
        val contactId = dataProviderModel.data as String
        MLog.d(  tag,"Phone App : onMessageReceived GET_CONTACT_DATA" + " " + " contactId= " + contactId);
        val contactData = loadContactData(contactId.toLong())
        val contactDataToSend = ArrayList<RecentDataModel>()
        for (data in contactData){
            MLog.d(  tag,"Phone App : onMessageReceived GET_CONTACT_DATA" + " " + " GenericData= " + data);

          // Rows without a formatted phone number are skipped, so only phone entries reach the
          // wearable.
          if (data.formattedPhoneNumber.isNullOrEmpty()) continue
            var citSInt: Int
            var phoneType: String? = data.phoneType;
            // A missing type defaults to "1". For example, a null phoneType becomes "1", then
            // phoneTypeInt 1, and that value picks the label.
            if(phoneType.isNullOrEmpty()){
                phoneType = "1"
            }

            var phoneTypeInt = 0;
            if(!TextUtils.isEmpty(phoneType)){
                // toInt throws on a non-numeric type string, which is not caught here.
                citSInt = phoneType.toInt();
                phoneTypeInt = citSInt
            }

            val label = ContactsUtil.getPhoneTypeLabel2(context, phoneTypeInt);
            MLog.d(  tag,"Phone App : onMessageReceived GET_CONTACT_DATA Phone Type Label" + " " + " = " + phoneType);

            var item = RecentDataModel()
            item.contactLabel = label
            item.recipientContactId = data.contactId
            item.contactPhotoUri = ""
            item.name = data.displayName
            item.displayName = data.displayName
            // Prefers the raw number; if phoneNumber is null or empty, the formatted number is
            // sent instead.
            item.recipientPhoneNumber =  if(!data.phoneNumber.isNullOrEmpty()) data.phoneNumber else  data.formattedPhoneNumber

            contactDataToSend.add(item)
        }
        // dataString is only logged; sendData2 receives the list itself.
        var dataString = Gson().toJson(contactDataToSend)
        MLog.d(  tag,"Phone App : onMessageReceived GET_CONTACT_DATA" + " " + " contact data= " + dataString);
        DataSender.sendData2(
            context,
            DataType.GET_CONTACT_DATA,
            deviceType = DeviceType.WEARABLE,
            contactDataToSend
        )
    }


    fun getContacts(
        context: Context,
        dataProviderModel: DataProviderModel
    ) {
        val contactSource = MyIDsApplication.contactSource()
        // Any other source value, including null, is treated as Norrizo.
        val contactSourceType: AccountType = if (contactSource == AccountType.Native.value) {
            AccountType.Native //device contact--native
        } else if (contactSource == AccountType.Exchange.value) {
            AccountType.Exchange // Exchange contact
        } else {
            AccountType.Norrizo // Norrizo contact
        }
        MLog.d(  tag,"load contact Starting !! " + "= " + "Contact Source = " + contactSourceType)
        val sort_order = SortOrder.SORT_DEFAULT.code

        val repository = ContactsListRepo()
        val sortByHelper = ContactHelper2()
        scope.launch(Dispatchers.IO) {
            var flow = repository.queryContacts(null, null, sort_order, null, "", contactSourceType)

            val currentSortOrder = sortByHelper.count
            // mSortOrder is true only when the helper's count equals the last-name sort code, and
            // it is passed on to the cursor conversion.
            val mSortOrder = currentSortOrder == SortOrder.SORT_BY_LAST_NAME.code


            MLog.d(  tag,"sortBy order : " + mSortOrder)
            val contactsList = ArrayList<ContactListModel>()

            // With no flow or cursor, nothing is sent and no analytics event fires; the size log
            // below then reports 0.
            if (flow != null && flow.mCursor != null) {
                val contactsDBHelper = ContactsListDBHelper()
                 contactsDBHelper.getNativeContactArrayListFromCursor(flow.mCursor!!, sort_order, mSortOrder)
                    .onEach {
                        MLog.d(  tag,"onEach value : " + it.size)
                        contactsList.addAll(it)
                    }.first()

                    // The final argument tells the receiver whether the list is empty.
                    DataSender.sendData2(context, DataType.GET_CONTACTS, DeviceType.WEARABLE, contactsList, contactsList.isEmpty())
                    AnalyticsManager.trackEvent(AnalyticsEventNames.contactsRecentDeletedListScreen, dataProviderModel.eventParams)
                    }
            MLog.d(  tag,"Contact List Size = " + contactsList.size)
        }
    }

}
