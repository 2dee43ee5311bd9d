// Stand-in for the app's CameraX frame analyzer (camera-core is not served here): it hands the
// barcodes found in a frame to the scanner screen's callback.
package camera

import com.google.mlkit.vision.barcode.common.Barcode

class BarcodeAnalyzer(private val onBarcodesDetected: (List<Barcode>) -> Unit) {
    /** A frame in which the scanner found [barcodes]. */
    fun analyze(barcodes: List<Barcode>) {
        if (barcodes.isNotEmpty()) onBarcodesDetected(barcodes)
    }
}
