/*
 * Concrete binding for fragment_e911_t_c, with no variables or observed fields. The constructor
 * maps the layout's views into an array of 8 slots and passes them to WebContentBinding. Beyond
 * that, the binding methods only keep the dirty flag bookkeeping the runtime expects.
 */
package com.sydera.myids.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.sydera.myids.R;

public class WebContentBindingImpl extends WebContentBinding {

    @androidx.annotation.Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

    @androidx.annotation.Nullable
    private static final SparseIntArray VIEWS_WITH_IDS;

    static {
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(R.id.include_layout, 1);
        VIEWS_WITH_IDS.put(R.id.webView, 2);
        VIEWS_WITH_IDS.put(R.id.content_layout, 3);
        VIEWS_WITH_IDS.put(R.id.web_second_button, 4);
        VIEWS_WITH_IDS.put(R.id.web_guideline, 5);
        VIEWS_WITH_IDS.put(R.id.web_first_button, 6);
        VIEWS_WITH_IDS.put(R.id.logo_image, 7);
    }

    // views
    @androidx.annotation.NonNull
    private final ConstraintLayout rootLayout;

    /**
     * All bits start set, so hasPendingBindings is true until a pass clears them.
     */
    private long dirtyFlags = -1L;


    public WebContentBindingImpl(@androidx.annotation.Nullable DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // 8 slots: the root plus the seven id entries.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, INCLUDES, VIEWS_WITH_IDS));
    }
    private WebContentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 local fields, so nothing is ever observed. The include slot is wrapped in a
        // ProgressHeaderBinding only when found; otherwise includedLayout is null.
        super(bindingComponent, root, 0
            , (MaterialButton) bindings[6]
            , (ConstraintLayout) bindings[3]
            , (MaterialButton) bindings[4]
            , (Guideline) bindings[5]
            , (ImageView) bindings[7]
            , bindings[1] != null ? ProgressHeaderBinding.bind((View) bindings[1]) : null
            , (WebView) bindings[2]
            );
        rootLayout = (ConstraintLayout) bindings[0];
        // Clears the root's tag after mapping; setRootTag then stores this binding on the root
        // view.
        rootLayout.setTag(null);
        setRootTag(root);
        // Invalidate all
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x1 is the only flag this binding uses.
            dirtyFlags = 0x1;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int viewModelId, Object obid, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        // Returns true for every id and ignores the value, so no variable reaches the views.
        return true;
    }

    @Override
    protected void executeBindings() {
        // There is nothing to apply, so a pass only clears the flags, after which
        // hasPendingBindings turns false.
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
