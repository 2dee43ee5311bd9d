/*
 * View model for adding a caller from the call screen. It inherits contact handling from
 * MainContactViewModel and adds an injected call-handling number validator. It also reports how
 * many calls SipCallObserver currently lists.
 */
package com.sydera.myids.datacallscreen.presentation.viewmodel

import android.app.Application
import com.sydera.myids.datacalls.calldeatils.datalayer.algo.SipCallObserver
import com.sydera.myids.settings.settingstab.blocknumber.presentation.viewmodels.MainContactViewModel
import com.sydera.myids.settings.settingstab.callsettings.domainlayer.usecase.ValidateCallHandlingNumberUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class CallScreenAddNewCallerViewModel @Inject constructor(application: Application) :
    MainContactViewModel(application) {

    companion object {
        private const val TAG = "CallScreenAddNewCallerV"
    }

    @Inject
    lateinit var validateCallHandling: ValidateCallHandlingNumberUseCase

    /**
     * The count is read from SipCallObserver's list on every call and is never cached here.
     */
    fun getCallDetailsCount(): Int {
        return SipCallObserver.getCallList().size
    }

}
