/*
 * Implements ReviewManager with already-completed Tasks only. requestReviewFlow wraps a broadcast
 * PendingIntent for an empty Intent into a ReviewInfo via ReviewInfo.zzc, stores it in pendingInfo
 * and returns it. launchReviewFlow succeeds only when given that same stored object, so a request
 * must come first.
 */
package app.review;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.play.core.review.ReviewException;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;

public class ReviewManagerImpl implements ReviewManager {
    private final Context context;
    private ReviewInfo pendingInfo;

    public ReviewManagerImpl(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public Task<ReviewInfo> requestReviewFlow() {
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, new Intent(), PendingIntent.FLAG_IMMUTABLE);
        pendingInfo = ReviewInfo.zzc(pendingIntent, false);
        return Tasks.forResult(pendingInfo);
    }

    @NonNull
    @Override
    public Task<Void> launchReviewFlow(@NonNull Activity activity, @NonNull ReviewInfo reviewInfo) {
        // This is a reference comparison. A second request replaces pendingInfo, so a ReviewInfo
        // from an earlier request fails with code -2.
        if (reviewInfo != pendingInfo) {
            return Tasks.forException(new ReviewException(-2));
        }

        return Tasks.forResult(null);
    }
}
