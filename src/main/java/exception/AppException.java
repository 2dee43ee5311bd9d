package exception;

import androidx.annotation.NonNull;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.firebase.o_2;

/**
 * Exception carrying an error message.
 **/
@KeepForSdk
public class AppException extends o_2 {
  /**
   * @param message A human-readable error message.
   */
  @KeepForSdk
  public AppException(@NonNull String message) {
    // The message is passed unchanged to the o_2 constructor.
    super(message);
  }
}
