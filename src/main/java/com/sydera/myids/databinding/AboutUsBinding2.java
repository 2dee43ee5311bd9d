/*
 * Binds the about-us screen to an AboutUsViewModel. It builds a version label from the view
 * model's version StateFlow, shows or hides four image buttons and the root layout from the view
 * model's settings store, and sends clicks on those buttons to openSocialLinkAfterClick.
 * invalidateAll, setViewModel and the StateFlow listener record changes as bits in mDirtyFlags
 * under a lock. executeBindings later takes and clears those bits and updates only the views they
 * cover. The constructor must end with invalidateAll, because only that first full pass attaches
 * the click listeners.
 */
package com.sydera.myids.databinding;

import android.view.View;

import com.sydera.myids.R;
import kotlinx.coroutines.flow.StateFlow;

public class AboutUsBinding2 extends com.sydera.myids.databinding.AboutUsBinding implements com.sydera.myids.generated.callback.ViewClickListener.ClickCallback {

    @androidx.annotation.Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the ids of views that carry no binding expression to their slots in the bindings array.
     * These take slots 7 to 10, after the tagged views in slots 0 to 6.
     */
    @androidx.annotation.Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.app_bar_about_us, 7);
        sViewsWithIds.put(R.id.splash_logo, 8);
        sViewsWithIds.put(R.id.splash_title, 9);
        sViewsWithIds.put(R.id.about_us_description, 10);
    }

    /**
     * The layout's top view, taken from slot 0 and kept here so its tag can be cleared in the
     * constructor.
     */
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Each listener forwards to onItemClick with its own source id, and the number in a field's
     * name does not match that id. For example, mCallback3 carries id 2 and mCallback2 carries id
     * 3.
     */
    @androidx.annotation.Nullable
    private final android.view.View.OnClickListener mCallback3;
    @androidx.annotation.Nullable
    private final android.view.View.OnClickListener mCallback1;
    @androidx.annotation.Nullable
    private final android.view.View.OnClickListener mCallback4;
    @androidx.annotation.Nullable
    private final android.view.View.OnClickListener mCallback2;


    public AboutUsBinding2(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // mapBindings fills an 11-slot array, indices 0 to 10, from the tagged views and the ids
        // in sViewsWithIds. The private constructor then picks the views out by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private AboutUsBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed local fields and matches the single local field id 0 that
        // executeBindings registers for the version StateFlow. Slot 7 holds the app bar, which is
        // bound as its own AppBarBinding only when that view exists.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.ImageView) bindings[8]
            , (com.sydera.myids.views.MTextView) bindings[10]
            , (android.widget.ImageButton) bindings[5]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageButton) bindings[4]
            , bindings[7] != null ? AppBarBinding.bind((android.view.View) bindings[7]) : null
            , (android.widget.ImageButton) bindings[3]
            , (com.sydera.myids.views.MTextView) bindings[1]
            , (android.widget.ImageButton) bindings[6]
            );
        // Clears the tags that mapBindings used to find the bound views, one view at a time,
        // before the root is tagged with this binding.
        this.rootLayout.setTag(null);
        this.backButton.setTag(null);
        this.editButton.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.closeButton.setTag(null);
        this.versionText.setTag(null);
        this.shareButton.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new com.sydera.myids.generated.callback.ViewClickListener(this, 2);
        mCallback1 = new com.sydera.myids.generated.callback.ViewClickListener(this, 1);
        mCallback4 = new com.sydera.myids.generated.callback.ViewClickListener(this, 4);
        mCallback2 = new com.sydera.myids.generated.callback.ViewClickListener(this, 3);
        // Runs after the four listeners exist, so the first binding pass has them ready to attach.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the flags instead of ORing them in. 0x4 alone covers every view,
                // since each check in executeBindings (0x7, 0x6, 0x4) includes this bit.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the flags under the same lock the writers use. Any set bit, including 0x1 from the
        // StateFlow listener, counts as pending.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 11 is accepted, the same id that setViewModel announces through
        // notifyPropertyChanged. Any other id leaves the binding unchanged and returns false, so
        // the caller can tell it was not handled.
        if (11 == variableId) {
            setViewModel((com.sydera.myids.settings.settingstab.aboutus.presentation.viewmodel.AboutUsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@androidx.annotation.Nullable com.sydera.myids.settings.settingstab.aboutus.presentation.viewmodel.AboutUsViewModel ViewModel) {
        // The field is written outside the lock. executeBindings and onItemClick each copy it into
        // a local once per call, so one call never sees two different view models.
        this.viewModel = ViewModel;
        synchronized(this) {
            // Sets 0x2, which re-reads the settings store and version flow but does not reattach
            // the listeners. For example, flags 0 become 0x2, and 0x2 & 0x4 is 0.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the version StateFlow that executeBindings registers. No other local
        // field exists, so every other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelVersionNameFlow((StateFlow<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelVersionNameFlow(StateFlow<java.lang.String> ViewModelVersionNameFlow, int fieldId) {
        switch (fieldId) {
            // fieldId 0 is a change of the flow's value. It sets 0x1, which refreshes only the
            // version text, and returning true reports that the binding became dirty.
            case 0 :
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }

    // opens the social link that belongs to the clicked button
    @Override
    public final void onItemClick(int sourceId, android.view.View callbackArg_0) {
        // Source ids map to links as 1 getTwitterLink, 2 getLinkedinLink, 3 getFacebookLink and 4
        // getYoutubeLink. executeBindings attaches them to closeButton, editButton, backButton and
        // shareButton in that order.
        switch(sourceId) {
            case 2: {
                // localize variables for thread safety
                // viewModel
                com.sydera.myids.settings.settingstab.aboutus.presentation.viewmodel.AboutUsViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel.getFileStore().getLinkedinLink()
                java.lang.String viewModelGetFileStoreLinkedinLink = null;
                // viewModel.getFileStore()
                com.sydera.myids.model.GlobalSettings viewModelGetFileStore = null;



                // The link is read at click time, so the current store value is used, not the one
                // seen in the last binding pass. A null view model or a null store makes the click
                // do nothing.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModelGetFileStore = viewModel.getFileStore();

                    viewModelJavaLangObjectNull = (viewModelGetFileStore) != (null);
                    if (viewModelJavaLangObjectNull) {


                        viewModelGetFileStoreLinkedinLink = viewModelGetFileStore.getLinkedinLink();

                        viewModel.openSocialLinkAfterClick(viewModelGetFileStoreLinkedinLink);
                    }
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                // viewModel
                com.sydera.myids.settings.settingstab.aboutus.presentation.viewmodel.AboutUsViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel.getFileStore().getTwitterLink()
                java.lang.String viewModelGetFileStoreTwitterLink = null;
                // viewModel.getFileStore()
                com.sydera.myids.model.GlobalSettings viewModelGetFileStore = null;



                // Same two null checks as case 2. The link itself is passed on unchecked, so it
                // may be null or empty.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModelGetFileStore = viewModel.getFileStore();

                    viewModelJavaLangObjectNull = (viewModelGetFileStore) != (null);
                    if (viewModelJavaLangObjectNull) {


                        viewModelGetFileStoreTwitterLink = viewModelGetFileStore.getTwitterLink();

                        viewModel.openSocialLinkAfterClick(viewModelGetFileStoreTwitterLink);
                    }
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // viewModel.getFileStore().getYoutubeLink()
                java.lang.String viewModelGetFileStoreYoutubeLink = null;
                // viewModel.getFileStore()
                com.sydera.myids.model.GlobalSettings viewModelGetFileStore = null;
                // viewModel
                com.sydera.myids.settings.settingstab.aboutus.presentation.viewmodel.AboutUsViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                // The order of the locals differs from the other cases, but the checks and the
                // call are the same.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModelGetFileStore = viewModel.getFileStore();

                    viewModelJavaLangObjectNull = (viewModelGetFileStore) != (null);
                    if (viewModelJavaLangObjectNull) {


                        viewModelGetFileStoreYoutubeLink = viewModelGetFileStore.getYoutubeLink();

                        viewModel.openSocialLinkAfterClick(viewModelGetFileStoreYoutubeLink);
                    }
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.sydera.myids.settings.settingstab.aboutus.presentation.viewmodel.AboutUsViewModel viewModel = this.viewModel;
                // viewModel.getFileStore().getFacebookLink()
                java.lang.String viewModelGetFileStoreFacebookLink = null;
                // viewModel.getFileStore()
                com.sydera.myids.model.GlobalSettings viewModelGetFileStore = null;



                // Like the other cases, the view model is read once into a local so a concurrent
                // setViewModel cannot swap it between the null check and the call.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModelGetFileStore = viewModel.getFileStore();

                    viewModelJavaLangObjectNull = (viewModelGetFileStore) != (null);
                    if (viewModelJavaLangObjectNull) {


                        viewModelGetFileStoreFacebookLink = viewModelGetFileStore.getFacebookLink();

                        viewModel.openSocialLinkAfterClick(viewModelGetFileStoreFacebookLink);
                    }
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags in one locked step. A change that arrives during this pass
        // sets fresh bits and is handled by a later pass, so it is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // viewModel.getVersionNameFlow()
        StateFlow<java.lang.String> viewModelVersionNameFlow = null;
        // viewModel.getVersionNameFlow().getValue()
        java.lang.String viewModelVersionNameFlowValue = null;
        // version label + " " + viewModel.getVersionNameFlow().getValue()
        java.lang.String versionNameViewModelVersionNameFlowValue = null;
        // viewModel
        com.sydera.myids.settings.settingstab.aboutus.presentation.viewmodel.AboutUsViewModel viewModel = this.viewModel;
        // viewModel.getFileStore()
        com.sydera.myids.model.GlobalSettings viewModelGetFileStore = null;
        // viewModel.getFileStore().getTwitterLink()
        java.lang.String viewModelGetFileStoreTwitterLink = null;
        // viewModel.getFileStore().getLinkedinLink()
        java.lang.String viewModelGetFileStoreLinkedinLink = null;
        // viewModel.getFileStore().getYoutubeLink()
        java.lang.String viewModelGetFileStoreYoutubeLink = null;
        // viewModel.getFileStore().getFacebookLink()
        java.lang.String viewModelGetFileStoreFacebookLink = null;
        // viewModel.getFileStore().isBranded()
        boolean viewModelGetFileStoreIsBranded = false;
        // viewModel.getFeatureEnabled()
        java.lang.Boolean viewModelGetFeatureEnabled = null;
        // link != null
        boolean twitterLinkNotNull = false;
        boolean linkedinLinkNotNull = false;
        boolean youtubeLinkNotNull = false;
        boolean facebookLinkNotNull = false;
        // link != null && !link.isEmpty()
        boolean twitterLinkNotEmpty = false;
        boolean linkedinLinkNotEmpty = false;
        boolean youtubeLinkNotEmpty = false;
        boolean facebookLinkNotEmpty = false;
        // viewModel.getFileStore().isBranded() && !viewModel.getFeatureEnabled()
        boolean featureDisabled = false;
        // visibilities: View.VISIBLE or View.GONE
        int twitterLinkVisibility = 0;
        int linkedinLinkVisibility = 0;
        int youtubeLinkVisibility = 0;
        int facebookLinkVisibility = 0;
        int featureDisabledVisibility = 0;

        // Any of 0x1, 0x2 and 0x4 refreshes the version text and its flow registration. The nested
        // 0x6 check limits the settings reads to a new view model or a full refresh.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.getVersionNameFlow()
                    viewModelVersionNameFlow = viewModel.getVersionNameFlow();
                }
        // Runs on every pass through this block and ties the current flow, or null when there is
        // no view model, to local field 0. That is the id onFieldChange later receives.
        androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 0, viewModelVersionNameFlow);


                if (viewModelVersionNameFlow != null) {
                    // read viewModel.getVersionNameFlow().getValue()
                    viewModelVersionNameFlowValue = viewModelVersionNameFlow.getValue();
                }


                // read (version label) + " " + (viewModel.getVersionNameFlow().getValue())
                versionNameViewModelVersionNameFlowValue = versionText.getResources().getString(R.string.l_version)
                    + " " + viewModelVersionNameFlowValue;
            if ((dirtyFlags & 0x6L) != 0) {



                    if (viewModel != null) {
                        // read viewModel.getFileStore()
                        viewModelGetFileStore = viewModel.getFileStore();
                    }


                    // With no view model or no store, every link stays null and isBranded stays
                    // false. That hides all four buttons and the root layout further down.
                    if (viewModelGetFileStore != null) {
                        // read viewModel.getFileStore().getTwitterLink()
                        viewModelGetFileStoreTwitterLink = viewModelGetFileStore.getTwitterLink();
                        // read viewModel.getFileStore().getLinkedinLink()
                        viewModelGetFileStoreLinkedinLink = viewModelGetFileStore.getLinkedinLink();
                        // read viewModel.getFileStore().getYoutubeLink()
                        viewModelGetFileStoreYoutubeLink = viewModelGetFileStore.getYoutubeLink();
                        // read viewModel.getFileStore().isBranded()
                        viewModelGetFileStoreIsBranded = viewModelGetFileStore.isBranded();
                        // read viewModel.getFileStore().getFacebookLink()
                        viewModelGetFileStoreFacebookLink = viewModelGetFileStore.getFacebookLink();
                    }
                // Bits from 0x8 upward are set only in this local copy, never in mDirtyFlags. They
                // record which branch a value took, so later checks compute only what that branch
                // needs: 0x100 means branded and 0x80 means not branded.
                if ((dirtyFlags & 0x6L) != 0) {
                    if (viewModelGetFileStoreIsBranded) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }

                    twitterLinkNotNull = (viewModelGetFileStoreTwitterLink) != (null);
                    linkedinLinkNotNull = (viewModelGetFileStoreLinkedinLink) != (null);
                    youtubeLinkNotNull = (viewModelGetFileStoreYoutubeLink) != (null);
                    facebookLinkNotNull = (viewModelGetFileStoreFacebookLink) != (null);
                // Each link gets a not-null bit and a null bit: 0x40/0x20 for getTwitterLink,
                // 0x400/0x200 for getLinkedinLink, 0x40000/0x20000 for getYoutubeLink, and
                // 0x100000/0x80000 for getFacebookLink.
                if ((dirtyFlags & 0x6L) != 0) {
                    if (twitterLinkNotNull) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
                if ((dirtyFlags & 0x6L) != 0) {
                    if (linkedinLinkNotNull) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }
                if ((dirtyFlags & 0x6L) != 0) {
                    if (youtubeLinkNotNull) {
                            dirtyFlags |= 0x40000L;
                    }
                    else {
                            dirtyFlags |= 0x20000L;
                    }
                }
                if ((dirtyFlags & 0x6L) != 0) {
                    if (facebookLinkNotNull) {
                            dirtyFlags |= 0x100000L;
                    }
                    else {
                            dirtyFlags |= 0x80000L;
                    }
                }
            }
        }
        // The emptiness test runs only when a link's not-null bit is set, so a null link never
        // reaches isEmpty here. An empty string gives false.
        if ((dirtyFlags & 0x100000L) != 0) {
                // read !viewModel.getFileStore().getFacebookLink().isEmpty()
                facebookLinkNotEmpty = !((viewModelGetFileStoreFacebookLink != null) ? viewModelGetFileStoreFacebookLink.isEmpty() : false);
        }
        if ((dirtyFlags & 0x40000L) != 0) {
                // read !viewModel.getFileStore().getYoutubeLink().isEmpty()
                youtubeLinkNotEmpty = !((viewModelGetFileStoreYoutubeLink != null) ? viewModelGetFileStoreYoutubeLink.isEmpty() : false);
        }
        if ((dirtyFlags & 0x40L) != 0) {
                // read !viewModel.getFileStore().getTwitterLink().isEmpty()
                twitterLinkNotEmpty = !((viewModelGetFileStoreTwitterLink != null) ? viewModelGetFileStoreTwitterLink.isEmpty() : false);
        }
        if ((dirtyFlags & 0x400L) != 0) {
                // read !viewModel.getFileStore().getLinkedinLink().isEmpty()
                linkedinLinkNotEmpty = !((viewModelGetFileStoreLinkedinLink != null) ? viewModelGetFileStoreLinkedinLink.isEmpty() : false);
        }
        // getFeatureEnabled is read only for a branded store. safeUnbox turns a null Boolean into
        // false, so a null result counts as disabled.
        if ((dirtyFlags & 0x100L) != 0) {

                if (viewModel != null) {
                    // read viewModel.getFeatureEnabled()
                    viewModelGetFeatureEnabled = viewModel.getFeatureEnabled();
                }
                // read !safeUnbox(viewModel.getFeatureEnabled())
                featureDisabled = !safeUnbox(viewModelGetFeatureEnabled);
        }
        // Folds the branch results back in: a null link or an unbranded store forces false,
        // whatever the earlier value. For example, a branded store whose getFeatureEnabled is
        // false gives featureDisabled true and a VISIBLE root layout, while an unbranded store
        // gives GONE.
        if ((dirtyFlags & 0x6L) != 0) {

                twitterLinkNotEmpty = twitterLinkNotNull ? twitterLinkNotEmpty : false;
                featureDisabled = viewModelGetFileStoreIsBranded ? featureDisabled : false;
                linkedinLinkNotEmpty = linkedinLinkNotNull ? linkedinLinkNotEmpty : false;
                youtubeLinkNotEmpty = youtubeLinkNotNull ? youtubeLinkNotEmpty : false;
                facebookLinkNotEmpty = facebookLinkNotNull ? facebookLinkNotEmpty : false;
            if ((dirtyFlags & 0x6L) != 0) {
                dirtyFlags |= twitterLinkNotEmpty ? 0x10000L : 0x8000L;
            }
            if ((dirtyFlags & 0x6L) != 0) {
                dirtyFlags |= featureDisabled ? 0x10L : 0x8L;
            }
            if ((dirtyFlags & 0x6L) != 0) {
                dirtyFlags |= linkedinLinkNotEmpty ? 0x1000L : 0x800L;
            }
            if ((dirtyFlags & 0x6L) != 0) {
                dirtyFlags |= youtubeLinkNotEmpty ? 0x400000L : 0x200000L;
            }
            if ((dirtyFlags & 0x6L) != 0) {
                dirtyFlags |= facebookLinkNotEmpty ? 0x4000L : 0x2000L;
            }
                // A button is VISIBLE only when its link is neither null nor empty. For example,
                // an empty getTwitterLink makes closeButton GONE.
                twitterLinkVisibility = (twitterLinkNotEmpty) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
                featureDisabledVisibility = (featureDisabled) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
                linkedinLinkVisibility = (linkedinLinkNotEmpty) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
                youtubeLinkVisibility = (youtubeLinkNotEmpty) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
                facebookLinkVisibility = (facebookLinkNotEmpty) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
        }
        // Visibilities are applied only on 0x6, so a version flow change alone (0x1) never touches
        // them.
        if ((dirtyFlags & 0x6L) != 0) {
            this.rootLayout.setVisibility(featureDisabledVisibility);
            // Each button's visibility follows the link its listener opens: backButton uses
            // getFacebookLink, editButton getLinkedinLink, closeButton getTwitterLink and
            // shareButton getYoutubeLink.
            this.backButton.setVisibility(facebookLinkVisibility);
            this.editButton.setVisibility(linkedinLinkVisibility);
            this.closeButton.setVisibility(twitterLinkVisibility);
            this.shareButton.setVisibility(youtubeLinkVisibility);
        }
        // Listeners are attached only when 0x4 is set, which invalidateAll does. The listener
        // fields are final, so attaching them once after construction keeps them in place for
        // later passes.
        if ((dirtyFlags & 0x4L) != 0) {
            this.backButton.setOnClickListener(mCallback2);
            this.editButton.setOnClickListener(mCallback3);
            this.closeButton.setOnClickListener(mCallback1);
            this.shareButton.setOnClickListener(mCallback4);
        }
        // Runs on any of the three bits, so the text is rewritten after a flow change, a new view
        // model or a full refresh.
        if ((dirtyFlags & 0x7L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.versionText, versionNameViewModelVersionNameFlowValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
