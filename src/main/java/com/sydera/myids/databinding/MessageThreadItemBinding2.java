/*
 * Base data binding for single_item_message_layout. It holds the layout's views as public final
 * fields along with the bound MessageSingleThreadModel. The static inflate and bind methods go
 * through ViewDataBinding, which inflates the layout or binds an existing view and returns the
 * binding created for that layout. The overloads without a component fill in DataBindingUtil's
 * default component. getMessageThread reads back the protected field.
 */
package com.sydera.myids.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sydera.myids.R;

/**
 * Abstract binding for single_item_message_layout. A concrete subclass maps the views and implements
 * setMessageThread.
 */
public abstract class MessageThreadItemBinding2 extends ViewDataBinding {

    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout contentLayout;

    @NonNull
    public final com.sydera.myids.contacts.manage.presentation.ui.customviews.CircularImageView avatarImage;

    @NonNull
    public final android.widget.ImageView statusIcon;

    @NonNull
    public final com.sydera.myids.contacts.manage.presentation.ui.customviews.CircularImageView secondAvatar;

    @NonNull
    public final android.widget.ImageView secondIcon;

    @NonNull
    public final android.widget.RelativeLayout footerLayout;

    @NonNull
    public final com.sydera.myids.views.MTextView timeText;

    @NonNull
    public final com.sydera.myids.views.MTextView senderText;

    @NonNull
    public final com.sydera.myids.views.MTextView previewText;

    @NonNull
    public final android.widget.RelativeLayout badgeLayout;
    // variables
    @Bindable
    protected com.sydera.myids.messaging.messagestab.datalayer.models.MessageSingleThreadModel messageThread;
    @NonNull
    public final com.sydera.myids.views.MTextView badgeText;
    @NonNull
    public final com.sydera.myids.views.MTextView titleText;
    @NonNull
    public final android.widget.ImageView ivOffline;
    @NonNull
    public final com.sydera.myids.views.MTextView textMessageCount;
    @NonNull
    public final android.widget.ImageView ivCheck;

    /**
     * A subclass must pass the views in this parameter order, which starts with titleText and
     * differs from the field order. _localFieldCount goes to ViewDataBinding, and each view is
     * stored as given.
     */
    protected MessageThreadItemBinding2(Object _bindingComponent, View _root, int _localFieldCount,
                                        com.sydera.myids.views.MTextView titleText, androidx.constraintlayout.widget.ConstraintLayout contentLayout, com.sydera.myids.contacts.manage.presentation.ui.customviews.CircularImageView avatarImage, android.widget.ImageView statusIcon, com.sydera.myids.contacts.manage.presentation.ui.customviews.CircularImageView secondAvatar, android.widget.ImageView secondIcon, android.widget.RelativeLayout footerLayout, com.sydera.myids.views.MTextView timeText, com.sydera.myids.views.MTextView senderText, com.sydera.myids.views.MTextView previewText, android.widget.RelativeLayout badgeLayout, com.sydera.myids.views.MTextView badgeText, android.widget.ImageView ivOffline, com.sydera.myids.views.MTextView textMessageCount, android.widget.ImageView ivCheck) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.contentLayout = contentLayout;
        this.avatarImage = avatarImage;
        this.statusIcon = statusIcon;
        this.secondAvatar = secondAvatar;
        this.secondIcon = secondIcon;
        this.footerLayout = footerLayout;
        this.timeText = timeText;
        this.senderText = senderText;
        this.previewText = previewText;
        this.badgeLayout = badgeLayout;
        this.badgeText = badgeText;
        this.ivOffline = ivOffline;
        this.textMessageCount = textMessageCount;
        this.ivCheck = ivCheck;
    }

    @NonNull
    public static MessageThreadItemBinding2 inflate(@NonNull LayoutInflater inflater) {
        // Chains to the component overload with the default component, so the view is inflated
        // with no parent and is not attached.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MessageThreadItemBinding2 inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent, boolean attachToParent) {
        // Same as the four-argument form, using DataBindingUtil's default component.
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static MessageThreadItemBinding2 inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
        // inflateInternal inflates the layout and returns its binding; with attachToParent true,
        // the new root is added to parent.
        return ViewDataBinding.<MessageThreadItemBinding2>inflateInternal(inflater, R.layout.single_item_message_layout, parent, attachToParent, component);
    }

    @Deprecated
    @NonNull
    public static MessageThreadItemBinding2 inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable Object component) {
        // No parent is given, so the root gets no layout params from one and is not attached.
        return ViewDataBinding.<MessageThreadItemBinding2>inflateInternal(inflater, R.layout.single_item_message_layout, null, false, component);
    }

    public static MessageThreadItemBinding2 bind(@NonNull View view) {
        // Binds a view that is already inflated, using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static MessageThreadItemBinding2 bind(@NonNull View view, @Nullable Object component) {
        // ViewDataBinding's static bind builds the binding for an existing view of this layout,
        // and the cast expects that binding to be of this type.
        return (MessageThreadItemBinding2) bind(component, view, R.layout.single_item_message_layout);
    }

    public abstract void setMessageThread(
            @Nullable com.sydera.myids.messaging.messagestab.datalayer.models.MessageSingleThreadModel MessageThread);

    @Nullable
    public com.sydera.myids.messaging.messagestab.datalayer.models.MessageSingleThreadModel getMessageThread() {
        // Returns whatever messageThread holds, which is null until something assigns it, because
        // the field has no initializer.
        return messageThread;
    }
}
