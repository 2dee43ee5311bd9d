package com.sydera.myids.databinding;

import android.view.View;

/**
 * Abstract binding for R.layout.fragment_e911_personal_info_detail. Subclasses supply setViewModel and pass the views in
 * constructor order.
 */
public abstract class E911Binding extends androidx.databinding.ViewDataBinding {

    /**
     * getViewModel returns this field as it stands, which is null until a value is assigned.
     */
    @androidx.databinding.Bindable
    protected com.sydera.myids.settings.settingstab.e911.presentation.viewmodels.E911PersonalInfoDetailViewModel mViewModel;

    @androidx.annotation.NonNull
    public final com.sydera.myids.views.MTextView firstText;
    @androidx.annotation.NonNull
    public final com.sydera.myids.views.MTextView fourthText;
    @androidx.annotation.NonNull
    public final android.widget.LinearLayout linireLayout;
    @androidx.annotation.NonNull
    public final com.sydera.myids.views.MTextView secondText;
    @androidx.annotation.NonNull
    public final android.widget.ScrollView scrollView;
    @androidx.annotation.NonNull
    public final com.sydera.myids.views.MTextView thirdText;

    /**
     * Four of the six views are MTextView, so putting those arguments in the wrong order still
     * compiles.
     */
    protected E911Binding(Object _bindingComponent, View _root, int _localFieldCount
        , com.sydera.myids.views.MTextView firstText
        , android.widget.ScrollView scrollView
        , com.sydera.myids.views.MTextView secondText
        , com.sydera.myids.views.MTextView thirdText
        , android.widget.LinearLayout linireLayout
        , com.sydera.myids.views.MTextView fourthText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstText = firstText;
        this.scrollView = scrollView;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.linireLayout = linireLayout;
        this.fourthText = fourthText;
    }

    @androidx.annotation.Nullable
    public com.sydera.myids.settings.settingstab.e911.presentation.viewmodels.E911PersonalInfoDetailViewModel getViewModel() {
        return mViewModel;
    }

    public abstract void setViewModel(@androidx.annotation.Nullable com.sydera.myids.settings.settingstab.e911.presentation.viewmodels.E911PersonalInfoDetailViewModel viewModel);

    @androidx.annotation.NonNull
    public static E911Binding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // The non-deprecated overloads only forward to the deprecated ones, passing getDefaultComponent() as the
        // component.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @androidx.annotation.NonNull
    public static E911Binding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static E911Binding bind(@androidx.annotation.NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @androidx.annotation.NonNull
    public static E911Binding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot, @androidx.annotation.Nullable Object component) {
        return androidx.databinding.ViewDataBinding.inflateInternal(inflater, com.sydera.myids.R.layout.fragment_e911_personal_info_detail, root, attachToRoot, component);
    }
    @Deprecated
    @androidx.annotation.NonNull
    public static E911Binding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable Object component) {
        // Inflates with a null parent and never attaches.
        return androidx.databinding.ViewDataBinding.inflateInternal(inflater, com.sydera.myids.R.layout.fragment_e911_personal_info_detail, null, false, component);
    }
    @Deprecated
    public static E911Binding bind(@androidx.annotation.NonNull View view, @androidx.annotation.Nullable Object component) {
        return (E911Binding)androidx.databinding.ViewDataBinding.bind(component, view, com.sydera.myids.R.layout.fragment_e911_personal_info_detail);
    }
}
