/*
 * Holds typed references to the views of one inflated layout: a LinearLayout root with 28
 * MTextView children, a LinearLayout, a RelativeLayout, an image and a FrameLayout. The inflate
 * overloads create the view tree and hand its root to bind. bind finds every child by id in a
 * fixed order and only then calls the private constructor, so an instance exists only when every
 * lookup succeeded. The fields are final and set once, and the root is reached through getRoot.
 */
package com.sydera.myids.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydera.myids.views.MTextView;

public final class DetailBinding implements ViewBinding {
  /**
   * The view bind received, cast to LinearLayout; it is kept private and exposed only through
   * getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final AppCompatImageView iconImage;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final MTextView textView1;

  @NonNull
  public final MTextView textView10;

  @NonNull
  public final MTextView textView11;

  @NonNull
  public final MTextView textView12;

  @NonNull
  public final MTextView textView13;

  @NonNull
  public final MTextView textView14;

  @NonNull
  public final MTextView textView15;

  @NonNull
  public final MTextView textView16;

  @NonNull
  public final MTextView textView17;

  @NonNull
  public final MTextView textView18;

  @NonNull
  public final MTextView textView19;

  @NonNull
  public final MTextView textView2;

  @NonNull
  public final MTextView textView20;

  @NonNull
  public final MTextView textView21;

  @NonNull
  public final MTextView textView22;

  @NonNull
  public final MTextView textView23;

  @NonNull
  public final MTextView textView24;

  @NonNull
  public final MTextView textView25;

  @NonNull
  public final MTextView textView26;

  @NonNull
  public final MTextView textView27;

  @NonNull
  public final MTextView textView28;

  @NonNull
  public final MTextView textView3;

  @NonNull
  public final MTextView textView4;

  @NonNull
  public final MTextView textView5;

  @NonNull
  public final MTextView textView6;

  @NonNull
  public final MTextView textView7;

  @NonNull
  public final MTextView textView8;

  @NonNull
  public final MTextView textView9;

  /**
   * Parameters follow the string order of the names, so textView10 to textView19 sit between
   * textView1 and textView2, and textView28 comes before textView3. Twenty-eight of them share the
   * type MTextView, so a call that swaps two of them still compiles and silently wires the wrong
   * view to a field; keep the argument list in bind matched name by name.
   */
  private DetailBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout contentLayout,
      @NonNull RelativeLayout headerLayout, @NonNull AppCompatImageView iconImage,
      @NonNull FrameLayout frameLayout, @NonNull MTextView textView1, @NonNull MTextView textView10,
      @NonNull MTextView textView11, @NonNull MTextView textView12, @NonNull MTextView textView13,
      @NonNull MTextView textView14, @NonNull MTextView textView15, @NonNull MTextView textView16,
      @NonNull MTextView textView17, @NonNull MTextView textView18, @NonNull MTextView textView19,
      @NonNull MTextView textView2, @NonNull MTextView textView20, @NonNull MTextView textView21,
      @NonNull MTextView textView22, @NonNull MTextView textView23, @NonNull MTextView textView24,
      @NonNull MTextView textView25, @NonNull MTextView textView26, @NonNull MTextView textView27,
      @NonNull MTextView textView28, @NonNull MTextView textView3, @NonNull MTextView textView4,
      @NonNull MTextView textView5, @NonNull MTextView textView6, @NonNull MTextView textView7,
      @NonNull MTextView textView8, @NonNull MTextView textView9) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.headerLayout = headerLayout;
    this.iconImage = iconImage;
    this.frameLayout = frameLayout;
    this.textView1 = textView1;
    this.textView10 = textView10;
    this.textView11 = textView11;
    this.textView12 = textView12;
    this.textView13 = textView13;
    this.textView14 = textView14;
    this.textView15 = textView15;
    this.textView16 = textView16;
    this.textView17 = textView17;
    this.textView18 = textView18;
    this.textView19 = textView19;
    this.textView2 = textView2;
    this.textView20 = textView20;
    this.textView21 = textView21;
    this.textView22 = textView22;
    this.textView23 = textView23;
    this.textView24 = textView24;
    this.textView25 = textView25;
    this.textView26 = textView26;
    this.textView27 = textView27;
    this.textView28 = textView28;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.textView5 = textView5;
    this.textView6 = textView6;
    this.textView7 = textView7;
    this.textView8 = textView8;
    this.textView9 = textView9;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout that was passed to bind; the return type can be narrower than
    // View because ViewBinding.getRoot is overridden covariantly.
    return rootView;
  }

  @NonNull
  public static DetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached; the
    // caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so the inflater can build layout params from
    // it while still returning the inflated root. With true, LayoutInflater would return the
    // parent instead, and bind would then search the wrong view.
    View root = inflater.inflate(2131493020, parent, false);
    // Precondition: attachToParent true needs a non-null parent, or addView fails with a
    // NullPointerException before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Finds each child inside rootView by id and stops at the first lookup that returns null, then
   * throws a NullPointerException named after that id. Each found view is assigned to a typed
   * local, so a view whose class does not match the declared type fails with a ClassCastException
   * rather than the missing-view error.
   */
  @NonNull
  public static DetailBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Every break leaves this block and falls through to the throw below; the only way to return
    // is the constructor call at the end of the block.
    missingId: {
      id = 2131297678;
      MTextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = 2131297679;
      MTextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = 2131297680;
      MTextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = 2131297681;
      MTextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = 2131297682;
      MTextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = 2131297683;
      MTextView textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      id = 2131297684;
      MTextView textView7 = ViewBindings.findChildViewById(rootView, id);
      if (textView7 == null) {
        break missingId;
      }

      id = 2131297685;
      MTextView textView8 = ViewBindings.findChildViewById(rootView, id);
      if (textView8 == null) {
        break missingId;
      }

      id = 2131297686;
      MTextView textView9 = ViewBindings.findChildViewById(rootView, id);
      if (textView9 == null) {
        break missingId;
      }

      id = 2131297687;
      MTextView textView10 = ViewBindings.findChildViewById(rootView, id);
      if (textView10 == null) {
        break missingId;
      }

      id = 2131297688;
      MTextView textView11 = ViewBindings.findChildViewById(rootView, id);
      if (textView11 == null) {
        break missingId;
      }

      id = 2131297689;
      MTextView textView12 = ViewBindings.findChildViewById(rootView, id);
      if (textView12 == null) {
        break missingId;
      }

      id = 2131297690;
      MTextView textView13 = ViewBindings.findChildViewById(rootView, id);
      if (textView13 == null) {
        break missingId;
      }

      id = 2131297691;
      MTextView textView14 = ViewBindings.findChildViewById(rootView, id);
      if (textView14 == null) {
        break missingId;
      }

      id = 2131297692;
      MTextView textView15 = ViewBindings.findChildViewById(rootView, id);
      if (textView15 == null) {
        break missingId;
      }

      id = 2131297693;
      MTextView textView16 = ViewBindings.findChildViewById(rootView, id);
      if (textView16 == null) {
        break missingId;
      }

      id = 2131297694;
      MTextView textView17 = ViewBindings.findChildViewById(rootView, id);
      if (textView17 == null) {
        break missingId;
      }

      id = 2131297695;
      MTextView textView18 = ViewBindings.findChildViewById(rootView, id);
      if (textView18 == null) {
        break missingId;
      }

      id = 2131297696;
      MTextView textView19 = ViewBindings.findChildViewById(rootView, id);
      if (textView19 == null) {
        break missingId;
      }

      id = 2131297697;
      MTextView textView20 = ViewBindings.findChildViewById(rootView, id);
      if (textView20 == null) {
        break missingId;
      }

      id = 2131297698;
      MTextView textView21 = ViewBindings.findChildViewById(rootView, id);
      if (textView21 == null) {
        break missingId;
      }

      id = 2131297699;
      MTextView textView22 = ViewBindings.findChildViewById(rootView, id);
      if (textView22 == null) {
        break missingId;
      }

      id = 2131297700;
      MTextView textView23 = ViewBindings.findChildViewById(rootView, id);
      if (textView23 == null) {
        break missingId;
      }

      id = 2131297701;
      MTextView textView24 = ViewBindings.findChildViewById(rootView, id);
      if (textView24 == null) {
        break missingId;
      }

      id = 2131297702;
      MTextView textView25 = ViewBindings.findChildViewById(rootView, id);
      if (textView25 == null) {
        break missingId;
      }

      id = 2131297703;
      MTextView textView26 = ViewBindings.findChildViewById(rootView, id);
      if (textView26 == null) {
        break missingId;
      }

      id = 2131297704;
      MTextView textView27 = ViewBindings.findChildViewById(rootView, id);
      if (textView27 == null) {
        break missingId;
      }

      // Lookup order decides which id is reported when several views are absent. If textView5 and
      // iconImage are both missing, the chain breaks at textView5 and the message names it, and
      // iconImage is never searched.
      id = 2131297705;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = 2131297706;
      RelativeLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = 2131297707;
      AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = 2131297708;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      // textView28 is looked up last, after the layout, image and frame views, though the
      // constructor call places it among the other text views.
      id = 2131297709;
      MTextView textView28 = ViewBindings.findChildViewById(rootView, id);
      if (textView28 == null) {
        break missingId;
      }

      // The cast of rootView to LinearLayout runs only after all lookups succeed, so a root of
      // another type fails here with a ClassCastException, not with the missing-view message.
      return new DetailBinding((LinearLayout) rootView, contentLayout, headerLayout, iconImage,
          frameLayout, textView1, textView10, textView11, textView12, textView13, textView14,
          textView15, textView16, textView17, textView18, textView19, textView2, textView20,
          textView21, textView22, textView23, textView24, textView25, textView26, textView27,
          textView28, textView3, textView4, textView5, textView6, textView7, textView8, textView9);
    }
    // Because each id assignment precedes its lookup, id still holds the failed one here;
    // getResourceName turns it into the declared name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
