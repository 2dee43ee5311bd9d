// Stand-in for the app's CameraX scanner helper (camera-core and camera-lifecycle are not served
// here): the QR scanner screen starts and stops the camera through it and switches the torch.
// There is no camera on the JVM: a started camera delivers only the frames the host hands it (frame).
package camera

import android.content.Context
import androidx.camera.view.PreviewView
import androidx.lifecycle.LifecycleOwner

class CameraHelper {
    private var analyzer: BarcodeAnalyzer? = null
    private var torchOn = false

    fun startCamera(context: Context, lifecycleOwner: LifecycleOwner, previewView: PreviewView, analyzer: BarcodeAnalyzer) {
        this.analyzer = analyzer
        running = this
    }

    fun stopCamera() {
        analyzer = null
        torchOn = false
        if (running === this) running = null
    }

    fun enableTorch(on: Boolean) {
        torchOn = on
    }

    companion object {
        /** The helper whose camera runs (null when none does). */
        @Volatile private var running: CameraHelper? = null

        /** A frame of the running camera in which the scanner finds [barcodes]; false when no camera runs. */
        fun frame(barcodes: List<com.google.mlkit.vision.barcode.common.Barcode>): Boolean {
            val analyzer = running?.analyzer ?: return false
            analyzer.analyze(barcodes)
            return true
        }
    }
}
