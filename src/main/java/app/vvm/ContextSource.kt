/*
 * Gives k_2 the application context and reports whether MyIDHelperUtil has the helper enabled.
 */
package app.vvm

import android.content.Context
import com.android.email.mail.k_2
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.vvm.domainlayer.util.MyIDHelperUtil

class ContextSource : k_2 {

    override fun getContext(): Context {
        // The non-null assertion throws if appContext has not been set yet.
        return MyIDsApplication.Companion.appContext!!
    }

    override fun a(): Boolean {
        return MyIDHelperUtil.isHelperEnabled()
    }
}
