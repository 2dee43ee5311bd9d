package com.sydera.myids.home.presentation.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.compose.runtime.internal.StabilityInferred

/**
 * A helper activity used to correctly exit the App
 *
 */

@StabilityInferred(parameters = 0)
class ExitActivity : NorrizoGoodAppCompatActivity() {

    companion object {
        fun launch(context: Context) {
            val i = Intent(context, ExitActivity::class.java)
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            context.startActivity(i)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!isFinishing) finish()
        exitProcess()
    }

    /**
     * Exits the application (i.e. the Java Virtual Machine) immediately.
     * This method never returns normally.
     */
    private fun exitProcess() {
        System.exit(0)
    }
}
