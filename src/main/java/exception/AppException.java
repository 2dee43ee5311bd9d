package exception;

import androidx.annotation.NonNull;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.firebase.FirebaseException;

/**
 * Exception carrying an error message.
 **/
@KeepForSdk
public class AppException extends FirebaseException {
  /**
   * @param message A human-readable error message.
   */
  @KeepForSdk
  public AppException(@NonNull String message) {
    // The message is passed unchanged to the FirebaseException constructor.
    super(message);
  }
}
