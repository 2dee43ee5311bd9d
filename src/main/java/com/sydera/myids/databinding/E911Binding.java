package com.sydera.myids.databinding;

import android.view.View;

/**
 * Abstract binding for R.layout.e911. Subclasses supply setViewModel and pass the views in
 * constructor order.
 */
public abstract class E911Binding extends androidx.databinding.N_2 {

    /**
     * getViewModel returns this field as it stands, which is null until a value is assigned.
     */
    @androidx.databinding.c_2
    protected com.sydera.myids.settings.settingstab.e911.presentation.viewmodels.E911PersonalInfoDetailViewModel mViewModel;

    @androidx.annotation.O_2
    public final com.sydera.myids.views.MTextView firstText;
    @androidx.annotation.O_2
    public final com.sydera.myids.views.MTextView fourthText;
    @androidx.annotation.O_2
    public final android.widget.LinearLayout linireLayout;
    @androidx.annotation.O_2
    public final com.sydera.myids.views.MTextView secondText;
    @androidx.annotation.O_2
    public final android.widget.ScrollView scrollView;
    @androidx.annotation.O_2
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

    @androidx.annotation.Q_2
    public com.sydera.myids.settings.settingstab.e911.presentation.viewmodels.E911PersonalInfoDetailViewModel getViewModel() {
        return mViewModel;
    }

    public abstract void setViewModel(@androidx.annotation.Q_2 com.sydera.myids.settings.settingstab.e911.presentation.viewmodels.E911PersonalInfoDetailViewModel viewModel);

    @androidx.annotation.O_2
    public static E911Binding inflate(@androidx.annotation.O_2 android.view.LayoutInflater inflater, @androidx.annotation.Q_2 android.view.ViewGroup root, boolean attachToRoot) {
        // The non-deprecated overloads only forward to the deprecated ones, passing m_2.i() as the
        // component.
        return inflate(inflater, root, attachToRoot, androidx.databinding.m_2.i());
    }
    @androidx.annotation.O_2
    public static E911Binding inflate(@androidx.annotation.O_2 android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.m_2.i());
    }
    public static E911Binding bind(@androidx.annotation.O_2 View view) {
        return bind(view, androidx.databinding.m_2.i());
    }
    @Deprecated
    @androidx.annotation.O_2
    public static E911Binding inflate(@androidx.annotation.O_2 android.view.LayoutInflater inflater, @androidx.annotation.Q_2 android.view.ViewGroup root, boolean attachToRoot, @androidx.annotation.Q_2 Object component) {
        return androidx.databinding.N_2.d0(inflater, com.sydera.myids.R.layout.e911, root, attachToRoot, component);
    }
    @Deprecated
    @androidx.annotation.O_2
    public static E911Binding inflate(@androidx.annotation.O_2 android.view.LayoutInflater inflater, @androidx.annotation.Q_2 Object component) {
        // Inflates with a null parent and never attaches.
        return androidx.databinding.N_2.d0(inflater, com.sydera.myids.R.layout.e911, null, false, component);
    }
    @Deprecated
    public static E911Binding bind(@androidx.annotation.O_2 View view, @androidx.annotation.Q_2 Object component) {
        return (E911Binding)androidx.databinding.N_2.r(component, view, com.sydera.myids.R.layout.e911);
    }
}
