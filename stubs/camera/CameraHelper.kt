// Stand-in for the app's CameraX scanner helper (camera-core and camera-lifecycle are not served
// here): the QR scanner screen starts and stops the camera through it and switches the torch.
// There is no camera on the JVM, so a started camera delivers no frames.
package camera

import android.content.Context
import androidx.camera.view.PreviewView
import androidx.lifecycle.LifecycleOwner

class CameraHelper {
    private var analyzer: BarcodeAnalyzer? = null
    private var torchOn = false

    fun startCamera(context: Context, lifecycleOwner: LifecycleOwner, previewView: PreviewView, analyzer: BarcodeAnalyzer) {
        this.analyzer = analyzer
    }

    fun stopCamera() {
        analyzer = null
        torchOn = false
    }

    fun enableTorch(on: Boolean) {
        torchOn = on
    }
}
