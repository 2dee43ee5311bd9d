/*
 * Declares the views of fragment_e911_t_c and routes every inflate and bind call to the data
 * binding runtime. Each method without a component argument passes the default component from
 * DataBindingUtil to its deprecated twin. That twin calls the runtime and casts the result to this
 * type. The constructor only stores views already located by the subclass and hands the local
 * field count to ViewDataBinding.
 */
package com.sydera.myids.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sydera.myids.R;

/**
 * Abstract base exposing the views of fragment_e911_t_c; the data binding runtime supplies the concrete
 * subclass for that layout id.
 */
public abstract class WebContentBinding extends ViewDataBinding {

    @androidx.annotation.NonNull
    public final com.google.android.material.button.MaterialButton firstButton;
    @androidx.annotation.NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout contentLayout;
    @androidx.annotation.NonNull
    public final com.google.android.material.button.MaterialButton secondButton;
    @androidx.annotation.NonNull
    public final androidx.constraintlayout.widget.Guideline guideline;
    @androidx.annotation.NonNull
    public final android.widget.ImageView logoImage;
    /**
     * A nested binding for the included layout, not a view.
     */
    @androidx.annotation.NonNull
    public final com.sydera.myids.databinding.ProgressHeaderBinding includedLayout;
    @androidx.annotation.NonNull
    public final WebView webView;


    /**
     * _localFieldCount tells ViewDataBinding how many observable fields the subclass registers.
     */
    protected WebContentBinding(Object _bindingComponent, View _root, int _localFieldCount,
         com.google.android.material.button.MaterialButton firstButton,
         androidx.constraintlayout.widget.ConstraintLayout contentLayout,
         com.google.android.material.button.MaterialButton secondButton,
         androidx.constraintlayout.widget.Guideline guideline,
         android.widget.ImageView logoImage,
         com.sydera.myids.databinding.ProgressHeaderBinding includedLayout,
         WebView webView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstButton = firstButton;
        this.contentLayout = contentLayout;
        this.secondButton = secondButton;
        this.guideline = guideline;
        this.logoImage = logoImage;
        this.includedLayout = includedLayout;
        this.webView = webView;
    }

    @androidx.annotation.NonNull
    public static WebContentBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        // Passes the default component, which stays null unless the app sets one through
        // DataBindingUtil.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @androidx.annotation.NonNull
    public static WebContentBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
        @androidx.annotation.Nullable Object component) {
        // No parent and no attach. The cast relies on the runtime mapping fragment_e911_t_c to a
        // subclass of this class.
        return (WebContentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_e911_t_c, null, false, component);
    }

    @androidx.annotation.NonNull
    public static WebContentBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
        @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot) {
        // Same as the two-argument form, but with a parent and an attach choice passed through.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @androidx.annotation.NonNull
    public static WebContentBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
        @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot,
        @androidx.annotation.Nullable Object component) {
        // With attachToRoot true the runtime also adds the inflated view to root. The cast holds
        // only while the layout id maps to a subclass of this type.
        return (WebContentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_e911_t_c, root, attachToRoot, component);
    }

    public static WebContentBinding bind(@androidx.annotation.NonNull View view) {
        // Uses the default component, like the inflate methods.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static WebContentBinding bind(@androidx.annotation.NonNull View view,
        @androidx.annotation.Nullable Object component) {
        // view should be the root of a fragment_e911_t_c layout so the runtime can pick the matching
        // binding.
        return (WebContentBinding)ViewDataBinding.bind(component, view, R.layout.fragment_e911_t_c);
    }
}
