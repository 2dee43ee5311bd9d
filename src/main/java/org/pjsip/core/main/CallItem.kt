package org.pjsip.core.main

import org.pjsip.pjsua2.Account
import org.pjsip.pjsua2.Buddy
import org.pjsip.pjsua2.BuddyConfig

/**
 * A peer addressed by its SIP URI (no presence subscription), through which instant messages are
 * sent. Once created it is listed in its SipAccount's calls, which SipHelper.destroyAccounts
 * deletes and clears with the account.
 */
class CallItem(val config: BuddyConfig) : Buddy() {

    override fun create(account: Account?, config: BuddyConfig?) {
        super.create(account, config)
        (account as? SipAccount)?.calls?.add(this)
    }
}
