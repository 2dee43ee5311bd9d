/*
 * Shows a CameraX preview with a QR scanning overlay and passes detected codes to
 * VerifyInfoViewModel. CameraPreviewScreen creates one CameraHelper and a detection callback,
 * which hands barcodes to the view model, clears qrCodeValue and stops the camera.
 * CameraPreviewContent asks for camera permission and starts the camera on ON_RESUME, wrapping
 * that callback in a BarcodeAnalyzer. When uiState.qrCode becomes non-empty, it checks the market
 * code and the network, then either calls the verify API or restarts the camera.
 * ScannerWithCornerFrames reads the same uiState to draw the dimmed frame, the moving line and the
 * loading spinner.
 */
@file:JvmName("QrCodeScannerScreenKt")

package com.sydera.myids.onboarding.presentation.ui.fragments

import analytics.AnalyticsManager
import android.Manifest
import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.text.TextUtils
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.camera.view.PreviewView
import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.LocalLifecycleOwner
import camera.BarcodeAnalyzer
import camera.CameraHelper
import com.google.mlkit.vision.barcode.common.Barcode
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.coreapplication.network.NetworkChangeCallback
import com.sydera.myids.onboarding.presentation.viewmodels.VerifyInfoViewModel
import com.sydera.myids.permissionutils.permissions.CameraPermissions
import com.sydera.myids.util.AnalyticsEventNames
import com.sydera.myids.util.showLongToast
import com.sydera.myids.util.showShortToast

/**
 * Tag used by every MLog call in this file.
 */
private const val LOG_TAG = "CameraPreviewScreen"

/**
 * Owns permission handling, the camera lifecycle and the reaction to scans. cameraHelper and
 * onQrCodeScanned come from CameraPreviewScreen, so the camera started here calls back into that
 * screen's detection callback.
 */
@Composable
fun CameraPreviewContent(
  modifier: Modifier = Modifier,
  viewModel: VerifyInfoViewModel,
  lifecycleOwner: LifecycleOwner = LocalLifecycleOwner.current,
  onQrCodeScanned: (List<Barcode>) -> Unit,
  cameraHelper: CameraHelper
) {
  // Reads a snapshot of the state flow, so every new uiState recomposes this function and runs the
  // checks below again.
  val uiState = viewModel.uiState.collectAsState().value
  val context = LocalContext.current
  val flashOn = remember { mutableStateOf(false) }
  // This is null when the context is not an AppCompatActivity. In that case the action bar is not
  // hidden and the permission dialog is skipped.
  val activity = LocalContext.current as? AppCompatActivity
  // Seeded from the current permission, so a camera that is already allowed skips the launch
  // request below and the preview shows at once.
  var cameraGranted by remember {
    mutableStateOf(
      ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
    )
  }
  var permissionDenied by remember { mutableStateOf(false) }
  // A grant sets cameraGranted, which recomposes the screen and adds the preview and the flash
  // button. A denial raises permissionDenied, which drives the effect below.
  val permissionLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
    cameraGranted = granted
    if (!granted) permissionDenied = true
  }
  // Created once and reused both by AndroidView and by every startCamera call, so the camera
  // always renders into the view that is on screen. FILL_CENTER fills the view and crops any
  // overflow.
  val previewView = remember {
    PreviewView(context).apply {
      implementationMode = PreviewView.ImplementationMode.COMPATIBLE
      scaleType = PreviewView.ScaleType.FILL_CENTER
    }
  }
  // After a denial, hand over to the permission helper, which may ask again through the launcher
  LaunchedEffect(permissionDenied) {
    if (permissionDenied) {
      // Resetting the key lets a later denial flip it from false to true again and restart this
      // effect. If it stayed true, a second denial would change nothing and the dialog would not
      // appear.
      permissionDenied = false
      if (activity != null) {
        // When the helper calls onComplete, CameraPermissionCallback launches the same launcher,
        // so its result lands in the callback above.
        CameraPermissions.showPermissionDialogWithCallback(activity, CameraPermissionCallback(permissionLauncher))
      }
    }
  }
  // Keyed on Unit, so the first request is made once when this enters composition, not on each
  // recomposition.
  LaunchedEffect(Unit) {
    if (!cameraGranted) permissionLauncher.launch(Manifest.permission.CAMERA)
  }
  Surface(color = MaterialTheme.colorScheme.background) {
    Column(modifier = modifier.fillMaxSize().wrapContentSize(), horizontalAlignment = Alignment.CenterHorizontally) {
      LaunchedEffect(Unit) { ActionBarHideEffect(activity).run() }
      // Handle a newly scanned code only once
      if (uiState.qrCode.isNotEmpty() && viewModel.qrCodeValue.isEmpty()) {
        // Storing the code (qrCodeValue) before acting keeps this branch from running again on
        // recomposition while qrCode is unchanged. A new scan is handled only once qrCodeValue
        // is empty again.
        viewModel.onQrCodeScanned(uiState.qrCode)
        MLog.i(LOG_TAG, "CameraPreviewScreen: value: $uiState.qrCode")
        // Without a market code the scan is reported as an error. The toast and the analytics
        // event use the same string resource, and the camera is not restarted in this branch.
        if (TextUtils.isEmpty(viewModel.marketCode)) {
          val message = context.getString(2131953159)
          showLongToast(context, message)
          AnalyticsManager.trackEvent(
            AnalyticsEventNames.qrCodeScanError,
            mutableMapOf<String, Any>(Pair("error", context.getString(2131953159)))
          )
        } else if (NetworkChangeCallback.isConnected(context)) {
          viewModel.verifyInfoAPICallFromViewModel()
        } else {
          // Offline: show a toast, clear the spinner and restart the camera that the detection
          // callback stopped, so the user can scan again.
          val message = context.getString(2131951866)
          context.showShortToast(message)
          viewModel.setLoading(false)
          if (cameraGranted) {
            cameraHelper.startCamera(context, lifecycleOwner, previewView, BarcodeAnalyzer(onQrCodeScanned))
          }
        }
      }
      // Shows the error message once, then asks the view model to reset the state.
      if (uiState.isError) {
        context.showShortToast(uiState.errorMessage)
        viewModel.resetState()
      }
      // Keyed on the lifecycle owner, so the observer is registered again if the owner changes.
      // The returned LifecycleObserverDisposable removes the old observer.
      DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
          when (event) {
            Lifecycle.Event.ON_RESUME -> {
              // Permission is checked again on every resume, because it may have been granted in
              // system settings while the screen was paused. The camera is started again each time
              // the screen resumes.
              cameraGranted = ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
              if (cameraGranted) {
                cameraHelper.startCamera(context, lifecycleOwner, previewView, BarcodeAnalyzer(onQrCodeScanned))
              }
            }
            Lifecycle.Event.ON_DESTROY -> {
              // Clearing qrCodeValue reopens the scan check above for the next time this screen is
              // shown.
              viewModel.qrCodeValue = ""
              cameraHelper.stopCamera()
            }
            else -> MLog.i(LOG_TAG, "Else of life cycle")
          }
        }
        // A new observer receives the events up to the owner's current state. On an already
        // resumed screen, ON_RESUME therefore fires at once and starts the camera.
        lifecycleOwner.lifecycle.addObserver(observer)
        LifecycleObserverDisposable(lifecycleOwner, observer)
      }
      Box(Modifier.fillMaxSize().background(Color.Black), contentAlignment = Alignment.Center) {
        // The preview appears only after permission is granted. The overlay below is drawn in
        // either case over the black background.
        if (cameraGranted) {
          AndroidView(factory = { previewView }, modifier = modifier)
        }
        // Uses corner arms of 60.dp instead of the 25.dp default.
        ScannerWithCornerFrames(
          modifier = Modifier.align(Alignment.Center),
          cornerLength = 60.dp,
          frameColor = colorResource(2131099716),
          lineColor = Color.White,
          viewModel = viewModel
        )
        if (cameraGranted) {
          // Flips the shared state first and then passes the new value to the torch, so
          // FlashIconContent and the torch stay in step.
          IconButton(
            onClick = {
              flashOn.value = !flashOn.value
              cameraHelper.enableTorch(flashOn.value)
            },
            modifier = Modifier.align(Alignment.BottomCenter).padding(40.dp).size(55.dp)
          ) {
            FlashIconContent(flashOn).run()
          }
        }
      }
    }
  }
}

/**
 * Entry composable that wires a remembered CameraHelper and a barcode callback into
 * CameraPreviewContent.
 */
@Composable
fun CameraPreviewScreen(modifier: Modifier = Modifier, viewModel: VerifyInfoViewModel = hiltViewModel()) {
  // Remembered so that stopCamera, startCamera and enableTorch all act on the same helper across
  // recompositions.
  val cameraHelper = remember { CameraHelper() }
  // Runs when the analyzer detects codes. Clearing qrCodeValue opens the check in
  // CameraPreviewContent for the resulting qrCode. Stopping the camera prevents further detections
  // while the code is handled.
  val onBarcodeDetected: (List<Barcode>) -> Unit = { barcodes ->
    viewModel.onBarCodeDetected(barcodes)
    viewModel.qrCodeValue = ""
    cameraHelper.stopCamera()
    MLog.i(LOG_TAG, "Stop Camera")
  }
  CameraPreviewContent(
    modifier = modifier,
    viewModel = viewModel,
    onQrCodeScanned = onBarcodeDetected,
    cameraHelper = cameraHelper
  )
}

/**
 * Draws the scan overlay: a dimmed screen with a clear centered window, corner arms, a moving
 * line, an optional loading indicator and a hint text.
 */
@SuppressLint("UnusedBoxWithConstraintsScope")
@Composable
fun ScannerWithCornerFrames(
  modifier: Modifier = Modifier,
  widthFraction: Float = 0.6f,
  heightFraction: Float = 0.35f,
  strokeWidth: Dp = 3.dp,
  cornerLength: Dp = 25.dp,
  frameColor: Color,
  lineColor: Color,
  animationStep: Float = 6.0f,
  viewModel: VerifyInfoViewModel
) {
  val density = LocalDensity.current
  // Converted to pixels because Canvas draws in px.
  val cornerLengthPx = with(density) { cornerLength.toPx() }
  val strokeWidthPx = with(density) { strokeWidth.toPx() }
  // Holds the scan line's offset in px from the frame top. This value and movingUp are remembered
  // so they survive recomposition, and ScanLineAnimation mutates both.
  val animatedOffset = remember { Animatable(0.0f) }
  val movingUp = remember { mutableStateOf(false) }
  val uiState = viewModel.uiState.collectAsState().value
  BoxWithConstraints(modifier = modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
    // For example, on a 360dp by 800dp box the frame is 216dp by 280dp. The caps of 400dp and
    // 300dp only apply on larger boxes.
    val frameWidth = (maxWidth * widthFraction).coerceAtMost(400.dp)
    val frameHeight = (maxHeight * heightFraction).coerceAtMost(300.dp)
    val frameWidthPx = with(density) { frameWidth.toPx() }
    val frameHeightPx = with(density) { frameHeight.toPx() }
    Canvas(Modifier.fillMaxSize()) {
      val scrim = Color.Black.copy(alpha = 0.47f)
      val width = size.width
      val height = size.height
      // Centers the window. For example, a 1080px canvas with a 648px frame gives left 216 and
      // right 864.
      val frameLeft = (width - frameWidthPx) / 2.0f
      val frameTop = (height - frameHeightPx) / 2.0f
      val frameRight = frameLeft + frameWidthPx
      // Dim everything around the scan window
      drawRect(scrim, Offset.Zero, Size(width, frameTop))
      // The top and bottom strips span the full width, while the left and right strips cover only
      // the window's height. Together the four tile the area outside the window without overlap.
      drawRect(scrim, Offset(0.0f, frameTop), Size(frameLeft, frameHeightPx))
      drawRect(scrim, Offset(frameRight, frameTop), Size(width - frameRight, frameHeightPx))
      val frameBottom = frameTop + frameHeightPx
      drawRect(scrim, Offset(0.0f, frameBottom), Size(width, height - frameBottom))
      val frame = Rect(frameLeft, frameTop, frameRight, frameBottom)
      // Only the width of this Stroke is used, as the line thickness.
      val stroke = Stroke(width = strokeWidthPx)
      // Two short lines at each corner of the scan window
      drawLine(frameColor, frame.topLeft, Offset(frame.left + cornerLengthPx, frame.top), stroke.width)
      drawLine(frameColor, frame.topLeft, Offset(frame.left, frame.top + cornerLengthPx), stroke.width)
      drawLine(frameColor, frame.topRight, Offset(frame.right - cornerLengthPx, frame.top), stroke.width)
      drawLine(frameColor, frame.topRight, Offset(frame.right, frame.top + cornerLengthPx), stroke.width)
      drawLine(frameColor, frame.bottomLeft, Offset(frame.left + cornerLengthPx, frame.bottom), stroke.width)
      drawLine(frameColor, frame.bottomLeft, Offset(frame.left, frame.bottom - cornerLengthPx), stroke.width)
      drawLine(frameColor, frame.bottomRight, Offset(frame.right - cornerLengthPx, frame.bottom), stroke.width)
      drawLine(frameColor, frame.bottomRight, Offset(frame.right, frame.bottom - cornerLengthPx), stroke.width)
      // Moving scan line
      drawLine(
        lineColor,
        Offset(frameLeft, frameTop + animatedOffset.value),
        Offset(frameRight, frameTop + animatedOffset.value),
        strokeWidthPx
      )
    }
    // Drawn above the canvas and centered in the box while the view model reports loading.
    if (uiState.isLoading) {
      Column(horizontalAlignment = Alignment.CenterHorizontally) {
        CircularProgressIndicator(
          modifier = Modifier.size(48.dp),
          color = colorResource(2131100443),
          strokeWidth = 4.dp
        )
        Spacer(Modifier.height(32.dp))
        Text(
          text = stringResource(2131952459),
          color = Color.White,
          fontSize = 14.sp,
          fontWeight = FontWeight.Bold
        )
      }
    }
    Text(
      text = stringResource(2131953002),
      modifier = Modifier
        .align(Alignment.Center)
        .offset(y = frameWidth - 80.dp)
        .background(Color.Black)
        .padding(8.dp)
        .padding(start = 15.dp, end = 15.dp),
      color = Color.White,
      fontSize = 14.sp,
      fontWeight = FontWeight.Bold
    )
    // Keyed on the frame height, so a size change cancels the running loop and starts a new one
    // with the new bound.
    LaunchedEffect(frameHeightPx) {
      ScanLineAnimation(frameHeightPx, animatedOffset, animationStep, movingUp).run()
    }
  }
}
