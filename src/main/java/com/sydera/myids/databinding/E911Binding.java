/*
 * Gives callers typed handles to the views of the E911 personal-info detail layout and a protected
 * view-model field for a subclass to fill. The static entry points funnel into
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with this layout ID and return the
 * result as this type. getViewModel only returns whatever was last stored in mViewModel, which
 * stays null until a subclass assigns it.
 */
package com.sydera.myids.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.Bindable;

/**
 * Abstract binding for R.layout.fragment_e911_personal_info_detail. Subclasses supply setViewModel and pass the views in
 * constructor order.
 */
public abstract class E911Binding extends ViewDataBinding {

    /**
     * Protected so the subclass's setViewModel can store into it; nothing in this class writes it,
     * so it starts as null.
     */
    @Bindable
    protected com.sydera.myids.settings.settingstab.e911.presentation.viewmodels.E911PersonalInfoDetailViewModel mViewModel;

    @NonNull
    public final com.sydera.myids.views.MTextView firstText;
    @NonNull
    public final com.sydera.myids.views.MTextView fourthText;
    @NonNull
    public final android.widget.LinearLayout linireLayout;
    @NonNull
    public final com.sydera.myids.views.MTextView secondText;
    @NonNull
    public final android.widget.ScrollView scrollView;
    @NonNull
    public final com.sydera.myids.views.MTextView thirdText;

    /**
     * The parameter order differs from the order in which the fields are declared, with scrollView
     * second and linireLayout fifth; four arguments share the MTextView type, so swapping two of
     * them would compile and silently bind the wrong views.
     */
    protected E911Binding(Object _bindingComponent, View _root, int _localFieldCount
        , com.sydera.myids.views.MTextView firstText
        , android.widget.ScrollView scrollView
        , com.sydera.myids.views.MTextView secondText
        , com.sydera.myids.views.MTextView thirdText
        , android.widget.LinearLayout linireLayout
        , com.sydera.myids.views.MTextView fourthText
    ) {
        // _localFieldCount is forwarded unchanged; it tells ViewDataBinding how many observable
        // slots the subclass tracks.
        super(_bindingComponent, _root, _localFieldCount);
        this.firstText = firstText;
        this.scrollView = scrollView;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.linireLayout = linireLayout;
        this.fourthText = fourthText;
    }

    @Nullable
    public com.sydera.myids.settings.settingstab.e911.presentation.viewmodels.E911PersonalInfoDetailViewModel getViewModel() {
        return mViewModel;
    }

    public abstract void setViewModel(@Nullable com.sydera.myids.settings.settingstab.e911.presentation.viewmodels.E911PersonalInfoDetailViewModel viewModel);

    @NonNull
    public static E911Binding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // The non-deprecated overloads only forward to the deprecated ones, passing getDefaultComponent() as the
        // component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static E911Binding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static E911Binding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static E911Binding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, com.sydera.myids.R.layout.fragment_e911_personal_info_detail, root, attachToRoot, component);
    }
    @Deprecated
    @NonNull
    public static E911Binding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // A null root with attach set to false creates the view without a parent, so no parent
        // layout params are applied to it.
        return ViewDataBinding.inflateInternal(inflater, com.sydera.myids.R.layout.fragment_e911_personal_info_detail, null, false, component);
    }
    @Deprecated
    public static E911Binding bind(@NonNull View view, @Nullable Object component) {
        // The returned binding is cast to E911Binding; a view inflated from a different layout
        // yields a binding of another type, and the cast then throws ClassCastException.
        return (E911Binding)ViewDataBinding.bind(component, view, com.sydera.myids.R.layout.fragment_e911_personal_info_detail);
    }

    /**
     * The block the personal-info screen opens the address editor from (linireLayout).
     */
    @androidx.annotation.NonNull
    public android.widget.LinearLayout getContainer() {
        return linireLayout;
    }
}
