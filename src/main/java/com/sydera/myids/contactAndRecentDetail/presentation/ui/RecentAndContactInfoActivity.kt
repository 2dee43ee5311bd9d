/*
 * Hosts one of two detail fragments in frame_container, chosen by the "screenName" intent extra.
 * "recent" opens RecentInfoFragment with a phone number and call group id, and any other value
 * opens ContactDetailFragment with contact flags and a contact list. onCreate must read the
 * optional "contactList" extra before loadFragment runs, so that the list is placed in the
 * fragment's arguments. onDestroy clears NewContactsFragment's static directoryContact and
 * dismisses any alerts shown through AlertUtil.
 */
package com.sydera.myids.contactAndRecentDetail.presentation.ui

import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.R
import com.sydera.myids.contactAndRecentDetail.domainlayer.usecase.ContactDetailData
import com.sydera.myids.contacts.contactstab.presentation.ui.NewContactsFragment
import com.sydera.myids.databinding.FrameContainerBinding3
import com.sydera.myids.settings.settingstab.callsettings.domainlayer.data.ContactListModel
import com.sydera.myids.util.AlertUtil
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class RecentAndContactInfoActivity : Hilt_RecentAndContactInfoActivity() {
    private lateinit var binding: FrameContainerBinding3
    /**
     * Set only on the "recent" path and null otherwise.
     */
    private var recentInfoFragment: RecentInfoFragment? = null
    private var contactId: Long = 0
    private var isItemExchangeContact= false
    private var unSaveContact= false

    lateinit var alertDialog: AlertDialog

    /**
     * Stays empty unless onCreate finds a "contactList" extra, and is forwarded to
     * ContactDetailFragment either way.
     */
    private var contactListModels: java.util.ArrayList<ContactListModel> = arrayListOf()
    private var contactUseCaseList: java.util.ArrayList<ContactDetailData> = arrayListOf()

    private fun loadFragment() {
        MLog.i(TAG5, "loadFragment function called")
        val fragment: Fragment
        val bundle: Bundle
        // The caller must supply "screenName"; without it the !! throws before any fragment is
        // created.
        val viewName = intent.getStringExtra("screenName")!!
        val fm: FragmentManager = supportFragmentManager
        val ft: FragmentTransaction = fm.beginTransaction()

        // Only the exact string "recent" picks the recent fragment, and every other value opens
        // contact detail.
        if (viewName == "recent") {
            MLog.i(TAG5, "opening RecentInfoFragment called")
            recentInfoFragment = RecentInfoFragment()
            bundle = Bundle()
            bundle.putString("PhoneNumber", intent.getStringExtra("PhoneNumber"))
            // -1 is passed when the intent has no call group id.
            bundle.putLong("CallGroupId", intent.getLongExtra("CallGroupId", -1))
            recentInfoFragment!!.arguments = bundle
            // replace removes whatever fragment the container held before.
            ft.replace(R.id.frame_container, recentInfoFragment!!)
        } else {
            MLog.i(TAG5, "opening ContactDetailFragment called")
            // Defaults are -1 for the contact id and false for the flags when the extras are
            // absent.
            contactId = intent.getLongExtra("ContactID", -1)
            isItemExchangeContact = intent.getBooleanExtra("IsItemExchangeContact", false)
            unSaveContact = intent.getBooleanExtra("UnSaveContact", false)
            val fromDir = intent.getBooleanExtra("FromDirectoryContact", false)
            fragment = ContactDetailFragment()
            bundle = Bundle()

            bundle.putBoolean("IsItemExchangeContact", isItemExchangeContact)
            bundle.putLong("ContactID", contactId)
            bundle.putParcelableArrayList("contactList", contactListModels)
            bundle.putBoolean("UnSaveContact", unSaveContact)
            bundle.putBoolean("FromDirectoryContact", fromDir)
            fragment.arguments = bundle
            ft.replace(R.id.frame_container, fragment)
        }
        // commit is scheduled, not immediate, so the fragment attaches after this method returns.
        ft.commit()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MLog.i(TAG5, "onCreate: EntryPoint")
        
        binding = FrameContainerBinding3.inflate(layoutInflater)
        // Read before loadFragment so the list reaches the contact fragment's bundle.
        if (intent.hasExtra("contactList")) {
            contactListModels =
                intent.getParcelableArrayListExtra<ContactListModel>("contactList")!!
        }
        setContentView(binding.root)
        applyWindowInsets(binding.root, true)

        loadFragment()
    }

    override fun onDestroy() {
        super.onDestroy()
        MLog.i(TAG5, "onDestroy")
        // Clears shared static state so it does not outlive this screen.
        NewContactsFragment.directoryContact = null
        AlertUtil.dismissAlert("RecentAndContactInfoActivity,onDestroy")
        AlertUtil.dismissPopupAlert()
    }

    companion object {
        private const val TAG5 = "RecentAndContactInfoActivity"
    }
}
