/*
 * Holds typed references to the views of one message-thread item layout and links them to a
 * MessageSingleThreadModel through Android data binding. The static inflate and bind factories all
 * pass the same layout id, plus the default binding component when none is given, to
 * ViewDataBinding, which creates the binding instance and passes the found views to the protected
 * constructor. The constructor stores each view in a final field once. The model lives in the
 * protected bindable field: a concrete subclass fills it through setMessageSingleThread, and the
 * getter reads it back.
 */
package com.sydera.myids.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sydera.myids.contacts.manage.presentation.ui.customviews.CircularImageView;
import com.sydera.myids.messaging.messagestab.datalayer.models.MessageSingleThreadModel;
import com.sydera.myids.settings.util.MCustomExpandableLayout;
import com.sydera.myids.views.MTextView;

/**
 * Abstract because the step that pushes the model into the views is left to a subclass. Code
 * holding this type sees only the view fields and the model accessors.
 */
public abstract class MessageSingleThreadBinding extends ViewDataBinding {
    @androidx.annotation.NonNull
    public final ImageView actionImage;

    @androidx.annotation.NonNull
    public final ImageView checkImage;

    @androidx.annotation.NonNull
    public final ConstraintLayout contentLayout;

    @androidx.annotation.NonNull
    public final LinearLayout bodyLayout;

    @androidx.annotation.NonNull
    public final MTextView dateText;

    @androidx.annotation.NonNull
    public final MTextView deliveredLabel;

    @androidx.annotation.NonNull
    public final MTextView errorLabel;

    @androidx.annotation.NonNull
    public final MCustomExpandableLayout expandableLayout;

    @androidx.annotation.NonNull
    public final FrameLayout mediaFrame;

    @androidx.annotation.NonNull
    public final ImageView iconImage;

    @androidx.annotation.NonNull
    public final ImageView menuIcon;

    @androidx.annotation.NonNull
    public final MTextView nameText;

    @androidx.annotation.NonNull
    public final ImageView moreIcon;

    @androidx.annotation.NonNull
    public final MTextView readLabel;

    @androidx.annotation.NonNull
    public final ProgressBar progressBar;

    @androidx.annotation.NonNull
    public final ImageView retryImage;

    @androidx.annotation.NonNull
    public final RelativeLayout quoteLayout;

    @androidx.annotation.NonNull
    public final CircularImageView profileImage;

    @androidx.annotation.NonNull
    public final RelativeLayout replyLayout;

    @androidx.annotation.NonNull
    public final CircularImageView senderAvatar;

    @androidx.annotation.NonNull
    public final SeekBar seekBar;

    @androidx.annotation.NonNull
    public final MTextView sentLabel;

    @androidx.annotation.NonNull
    public final ImageView statusImage;

    @androidx.annotation.NonNull
    public final ImageView thumbnailImage;

    @androidx.annotation.NonNull
    public final MTextView timeText;

    @androidx.annotation.NonNull
    public final ImageView ivCall;

    @androidx.annotation.NonNull
    public final ImageView ivCheck;

    @androidx.annotation.NonNull
    public final CircularImageView ivProfile;

    @androidx.annotation.NonNull
    public final ImageView ivInfo;

    @androidx.annotation.NonNull
    public final ImageView ivVoicemailSpeaker;

    @androidx.annotation.NonNull
    public final ImageView ivPlay;

    @androidx.annotation.NonNull
    public final ImageView ivSpeaker;

    @androidx.annotation.NonNull
    public final ProgressBar ivProgress;

    @androidx.annotation.NonNull
    public final MTextView textMessageCount;

    @androidx.annotation.NonNull
    public final MTextView timeDuration;

    @androidx.annotation.NonNull
    public final MTextView tvCallbackNumber;

    @androidx.annotation.NonNull
    public final MTextView tvProgressInitialTime;

    @androidx.annotation.NonNull
    public final MTextView elapsedTime;

    @androidx.annotation.NonNull
    public final MTextView remainingTime;

    @androidx.databinding.Bindable
    protected MessageSingleThreadModel messageSingleThread;

    @androidx.annotation.NonNull
    public final MTextView titleText;

    /**
     * Arguments must follow this parameter order, not the order in which the fields are declared.
     * Many neighbouring parameters share a type (ImageView, MTextView, CircularImageView), so two
     * swapped arguments still compile and silently wire a field to the wrong view.
     * _localFieldCount is handed unchanged to ViewDataBinding.
     */
    protected MessageSingleThreadBinding(Object _bindingComponent, View _root, int _localFieldCount, MTextView dateText, ConstraintLayout contentLayout, MCustomExpandableLayout expandableLayout, ImageView actionImage, CircularImageView profileImage, ImageView checkImage, ImageView iconImage, ImageView menuIcon, ImageView moreIcon, CircularImageView senderAvatar, ProgressBar progressBar, ImageView retryImage, LinearLayout bodyLayout, FrameLayout mediaFrame, RelativeLayout quoteLayout, SeekBar seekBar, MTextView deliveredLabel, MTextView errorLabel, MTextView nameText, RelativeLayout replyLayout, MTextView readLabel, MTextView sentLabel, MTextView timeText, MTextView titleText, ImageView statusImage, ImageView thumbnailImage, ImageView ivCall, ImageView ivCheck, CircularImageView ivProfile, ImageView ivInfo, ImageView ivVoicemailSpeaker, ImageView ivPlay, ImageView ivSpeaker, ProgressBar ivProgress, MTextView textMessageCount, MTextView timeDuration, MTextView tvCallbackNumber, MTextView tvProgressInitialTime, MTextView elapsedTime, MTextView remainingTime) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionImage = actionImage;
        this.checkImage = checkImage;
        this.contentLayout = contentLayout;
        this.bodyLayout = bodyLayout;
        this.dateText = dateText;
        this.deliveredLabel = deliveredLabel;
        this.errorLabel = errorLabel;
        this.expandableLayout = expandableLayout;
        this.mediaFrame = mediaFrame;
        this.iconImage = iconImage;
        this.menuIcon = menuIcon;
        this.nameText = nameText;
        this.moreIcon = moreIcon;
        this.readLabel = readLabel;
        this.progressBar = progressBar;
        this.retryImage = retryImage;
        this.quoteLayout = quoteLayout;
        this.profileImage = profileImage;
        this.replyLayout = replyLayout;
        this.senderAvatar = senderAvatar;
        this.seekBar = seekBar;
        this.sentLabel = sentLabel;
        this.statusImage = statusImage;
        this.thumbnailImage = thumbnailImage;
        this.timeText = timeText;
        this.titleText = titleText;
        this.ivCall = ivCall;
        this.ivCheck = ivCheck;
        this.ivProfile = ivProfile;
        this.ivInfo = ivInfo;
        this.ivVoicemailSpeaker = ivVoicemailSpeaker;
        this.ivPlay = ivPlay;
        this.ivSpeaker = ivSpeaker;
        this.ivProgress = ivProgress;
        this.textMessageCount = textMessageCount;
        this.timeDuration = timeDuration;
        this.tvCallbackNumber = tvCallbackNumber;
        this.tvProgressInitialTime = tvProgressInitialTime;
        this.elapsedTime = elapsedTime;
        this.remainingTime = remainingTime;
    }

    public abstract void setMessageSingleThread(@androidx.annotation.Nullable MessageSingleThreadModel messageSingleThread);

    @androidx.annotation.Nullable
    public MessageSingleThreadModel getMessageSingleThread() {
        // Returns the field as it stands, so the result is null before any model has been set.
        return messageSingleThread;
    }

    @androidx.annotation.NonNull
    public static MessageSingleThreadBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        // Chains through the two-argument overload to inflateInternal with a null root and
        // attachToRoot false, so the returned view tree has no parent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @androidx.annotation.NonNull
    public static MessageSingleThreadBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup root,
            boolean attachToRoot) {
        // With attachToRoot false, root only supplies layout parameters for the new view; with
        // true, the inflated view is also added to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @androidx.annotation.NonNull
    public static MessageSingleThreadBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup root,
            boolean attachToRoot, @androidx.annotation.Nullable Object component) {
        // The only path from the three-argument overload. All inflation of this binding ends in
        // inflateInternal with the same layout id that bind uses, and the cast assumes the binding
        // created for that layout is this type.
        return (MessageSingleThreadBinding)ViewDataBinding.inflateInternal(inflater, 2131493149, root, attachToRoot, component);
    }

    @Deprecated
    @androidx.annotation.NonNull
    public static MessageSingleThreadBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
            @androidx.annotation.Nullable Object component) {
        // Behaves like the four-argument form called with a null root and attachToRoot false.
        return (MessageSingleThreadBinding)ViewDataBinding.inflateInternal(inflater, 2131493149, null, false, component);
    }

    public static MessageSingleThreadBinding bind(@androidx.annotation.NonNull View view) {
        // Wraps a view that was already inflated instead of creating a new one; the view must come
        // from the layout whose id the two-argument bind passes on.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static MessageSingleThreadBinding bind(@androidx.annotation.NonNull View view,
            @androidx.annotation.Nullable Object component) {
        // ViewDataBinding.bind associates the view with that layout id, and the cast requires the
        // binding it returns to be a MessageSingleThreadBinding.
        return (MessageSingleThreadBinding)ViewDataBinding.bind(component, view, 2131493149);
    }
}
