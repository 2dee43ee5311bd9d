/*
 * Groups int status constants in an annotation type kept only in source; its fields are implicitly
 * public static final.
 */
package app.status.codes;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface StatusCodes {

        int STATE_NONE = 0;
        int STATE_PENDING = -1;
        int STATE_FAILED = -2;
        int STATE_ABORTED = -100;

}
