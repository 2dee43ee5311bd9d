/*
 * Connects the permission helper's completion callback to a Compose permission launcher, so that
 * onComplete asks the system for camera permission again.
 */
package com.sydera.myids.onboarding.presentation.ui.fragments

import android.Manifest
import androidx.activity.compose.ManagedActivityResultLauncher
import com.sydera.myids.permissionutils.permissions.PermissionCallback

class CameraPermissionCallback(private val launcher: ManagedActivityResultLauncher<String, Boolean>) : PermissionCallback {
  override fun onComplete() {
    launcher.launch(Manifest.permission.CAMERA)
  }
}
