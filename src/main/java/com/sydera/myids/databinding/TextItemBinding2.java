/*
 * Declares the data-binding surface for the recent_list_date_item layout: a typed reference to its
 * one text view and a bindable String named text. Every static inflate and bind helper ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind, which produce an instance of a concrete
 * subclass such as TextItemBindingImpl. The overloads without a component argument fill in
 * DataBindingUtil.getDefaultComponent().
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
import com.sydera.myids.views.MTextView;

/**
 * Abstract data-binding class for R.layout.recent_list_date_item. TextItemBindingImpl supplies setText and the
 * binding logic.
 */
public abstract class TextItemBinding2 extends ViewDataBinding {
    @NonNull
    public final MTextView textView;

    /**
     * Protected and Bindable so the subclass can write it in setText and notify observers. It is
     * null until a value is set.
     */
    @Bindable
    protected String text;

    /**
     * _localFieldCount tells the base class how many observable fields to track; the subclass
     * shown passes 0.
     */
    protected TextItemBinding2(Object _bindingComponent, View _root, int _localFieldCount, MTextView textView) {
        super(_bindingComponent, _root, _localFieldCount);

        this.textView = textView;
    }

    /**
     * Only reads back the last value stored by setText and does not query the view.
     */
    @Nullable
    public String getText() {
        return text;
    }

    public abstract void setText(@Nullable String text);

    /**
     * Inflates with no parent and no attachment, so the root gets no LayoutParams from a
     * container.
     */
    @NonNull
    @Deprecated
    public static TextItemBinding2 inflate(@NonNull LayoutInflater inflater,
                                           @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.recent_list_date_item,
                null, false, component);
    }

    /**
     * Same as the two-argument bind, using the default component.
     */
    public static TextItemBinding2 bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static TextItemBinding2 bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view was inflated from R.layout.recent_list_date_item.
        return (TextItemBinding2) ViewDataBinding.bind(component, view, R.layout.recent_list_date_item);
    }

    @NonNull
    public static TextItemBinding2 inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Passes root and attachToRoot straight through to inflateInternal, adding the default
     * component.
     */
    @NonNull
    public static TextItemBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                           boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static TextItemBinding2 inflate(@NonNull LayoutInflater inflater,
                                           @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.recent_list_date_item,
                root, attachToRoot, component);
    }
}
