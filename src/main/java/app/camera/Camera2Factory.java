/*
 * Supplies the camera library, through the H_2.a_2 factory interface, with a Camera2-backed
 * object. Method a passes every argument unchanged to the Camera2 internal constructor.
 */
package app.camera;

import android.content.Context;

import androidx.camera.core.L0_2;
import androidx.camera.core.impl.H_2;
import androidx.camera.core.impl.Y_2;
import androidx.camera.core.internal.m_2;
import androidx.camera.core.y_2;

/**
 * Creates H_2 instances backed by Camera2.
 */
public final class Camera2Factory implements H_2.a_2 {
    
    @Override
    public final H_2 a(Context context,
            Y_2 threadConfig, y_2 cameraStore,
            long constraints, m_2 cameraCoordinator)
            throws L0_2 {
        // A new object is built on every call. Any L0_2 raised here reaches the caller.
        return new androidx.camera.camera2.internal.y_2(context, threadConfig, cameraStore,
                constraints, cameraCoordinator);
    }
}
