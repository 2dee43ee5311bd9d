package com.sydera.myids.util

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.R
import com.sydera.myids.coreapplication.MyIDsApplication
import androidx.appcompat.app.AlertDialog.Builder as AlertDialogBuilder

object AppStoreHelper {
  private const val TAG = "HelpUtil"
  private const val GOOD_APP_PACKAGE = "com.good.gdgma"
  private const val INTUNE_PACKAGE = "com.microsoft.emmx"
  private const val CHROME_PACKAGE = "com.android.chrome"
  private var alertDialog: AlertDialog? = null
  /**
   * Store pages are tried in order: the Good app, then INTUNE_PACKAGE, then Chrome, based on which
   * app is reported as installed.
   */
  private fun onOpenStoreClick(context: Context, dialog: DialogInterface, which: Int) {
    if (AppPreferences.isGoodAppInstalled()) {
      Toast.makeText(context, "Good App", Toast.LENGTH_SHORT).show()
      openStore(context, GOOD_APP_PACKAGE)
    } else if (AppPreferences.isIntuneAppInstalled()) {
      Toast.makeText(context, "Intune App", Toast.LENGTH_SHORT).show()
      openStore(context, INTUNE_PACKAGE)
    } else {
      openStore(context, CHROME_PACKAGE)
    }
  }

  private fun onDismissClick(dialog: DialogInterface, which: Int) {
    dialog.dismiss()
  }

  /**
   * The market scheme needs a store app to handle it. Without one, the same package opens through
   * the web page, and if that second launch also fails it is logged.
   */
  private fun openStore(context: Context, packageName: String) {
    try {
      context.startActivity(
        Intent(
          Intent.ACTION_VIEW,
          Uri.parse(("market://details?id=$packageName"))
        )
      )
    } catch (exp: ActivityNotFoundException) { // No store app available; fall back to the web store page
      try {
        context.startActivity(
          Intent(
            Intent.ACTION_VIEW,
            Uri.parse(("https://play.google.com/store/apps/details?id=$packageName"))
          )
        )
      } catch (webExp: ActivityNotFoundException) {
        MLog.i(TAG, webExp.toString())
      }
    }
  }

  /**
   * The dialog cannot be cancelled, so it closes only through one of its two buttons. Each call
   * replaces the stored alertDialog.
   */
  fun showDialog(context: Context, title: String, message: String, buttonTxt: String) {
    try {
      alertDialog = AlertDialogBuilder(
        context
      )
        .setTitle(title)
        .setMessage(message)
        .setCancelable(false)
        .setPositiveButton(buttonTxt) { dialog: DialogInterface, id: Int ->
          onOpenStoreClick(
            context,
            dialog,
            id
          )
        }
        .setNegativeButton(R.string.cancel) { dialog: DialogInterface, id: Int ->
          onDismissClick(
            dialog,
            id
          )
        }
        .show()
    } catch (ex: Exception) { // The dialog is not shown if it cannot be created
    }
  }

  /**
   * This is true unless the INTUNE_PACKAGE lookup throws NameNotFoundException. When appContext is
   * null, no lookup runs and the result is false.
   */
  val isEdgeInstalled: Boolean
    get() {
      val packageManager = MyIDsApplication.appContext?.packageManager
      if (packageManager == null) return false
      return try {
        // The flag type of getPackageInfo depends on which API the preference selects.
        if (AppPreferences.isNewPackageInfoApi) {
          packageManager?.getPackageInfo(
            INTUNE_PACKAGE,
            PackageManager.PackageInfoFlags.of(0L)
          )
        } else if (packageManager != null) {
          packageManager.getPackageInfo(
            INTUNE_PACKAGE,
            PackageManager.GET_ACTIVITIES
          )
        }
        true
      } catch (e: PackageManager.NameNotFoundException) {
        MLog.i("HelpUtil, PackageManager.NameNotFoundException: ", e.toString())
        false
      }
    }
}
