/*
 * Switches the contact provider for an identity off the calling thread. startSwitchContactProvider
 * puts the id and ContactSource into an Intent for BackProcessorService, registers this proclet
 * for the action if needed, and starts it. handleIntent reads both values back and hands them to
 * runInBackground.
 */
package com.sydera.myids.networkframework.service.proclets

import android.content.Intent
import android.os.Bundle
import androidx.compose.runtime.internal.StabilityInferred
import contacts.ContactSource
import com.sydera.myids.contacts.utils.ContactsUtil
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.networkframework.service.BackProcessorService
import com.sydera.myids.networkframework.service.events.DataUpdateNotices
import com.sydera.myids.networkframework.service.events.ScreenSize
import org.greenrobot.eventbus.EventBus

@StabilityInferred(parameters = 1)
class SwitchContactProviderProclet : BaseProclet() {

    /**
     * On the executor it first performs the switch, then posts a ScreenSize event built from the
     * identity key and the source's code, and then posts a contacts update notice, in that order.
     */
    private fun runInBackground(id: String?, contactSource: ContactSource?) {
        val e = MyIDsApplication.executor
        e!!.execute {
            val identity = MyIDsApplication.identityKey
            ContactsUtil.switchContactProvider(MyIDsApplication.appContext!!, id!!, contactSource)
            EventBus.getDefault().post(ScreenSize(identity.toInt(), contactSource!!.code))
            DataUpdateNotices.postContactsUpdate()
        }
    }

    override fun handleIntent(intent: Bundle?) {
        val id = intent?.getString(EXTRA_ID)
        // Read back as a Serializable, matching how startSwitchContactProvider stores it in the
        // Intent.
        val contactSource = intent?.getSerializable(EXTRA_CONTACT_SOURCE) as ContactSource?

        runInBackground(id, contactSource)
    }

    companion object {
        const val STABLE = 0
        private const val ACTION_SWITCH_CONTACT_PROVIDER = "com.sydera.myids.networkframework.service.action.switchContactProvider"

        fun startSwitchContactProvider(id: String?, contactSource: ContactSource?) {
            val ctx = MyIDsApplication.appContext
            val intent = Intent(ctx, BackProcessorService::class.java)
            intent.putExtra(EXTRA_ID, id)
            intent.putExtra(EXTRA_CONTACT_SOURCE, contactSource)
            intent.action = ACTION_SWITCH_CONTACT_PROVIDER
            val s = BackProcessorService.ServiceHelper
            // Registers only when the action has no proclet yet, so repeated calls share one
            // instance.
            if(!s.hasProclet(ACTION_SWITCH_CONTACT_PROVIDER)) {
                s.registerProclet(ACTION_SWITCH_CONTACT_PROVIDER, SwitchContactProviderProclet())
            }
            s.startAction(ctx, intent)
        }
    }

}
