// Stand-in for com.google.firebase:firebase-dynamic-links (not served by the registry here;
// the service itself is shut down). App-side only: the deep link is read from the intent that
// opened the app, from the `link` query parameter of a dynamic link URL; an intent without one
// gives null, as for an app opened without a link.
package com.google.firebase.dynamiclinks

import android.content.Intent
import android.net.Uri
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class FirebaseDynamicLinks private constructor() {

    fun getDynamicLink(intent: Intent): Task<PendingDynamicLinkData?> {
        val link = intent.data
            ?.takeIf { it.isHierarchical }
            ?.getQueryParameter("link")
            ?.let { Uri.parse(it) }
        return Tasks.forResult(link?.let { PendingDynamicLinkData(it) })
    }

    companion object {
        private val instance = FirebaseDynamicLinks()

        @JvmStatic
        fun getInstance(): FirebaseDynamicLinks = instance
    }
}

/** The deep link the app was opened with (`link`, getLink() from Java). */
class PendingDynamicLinkData(val link: Uri?)
