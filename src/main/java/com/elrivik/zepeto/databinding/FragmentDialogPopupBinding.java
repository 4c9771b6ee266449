/*
 * Holds typed references to the views of the fragment_dialog_popup layout: a ConstraintLayout
 * root, a CardView, four ImageViews and a ViewPager. Both inflate overloads end in bind. Every
 * instance is therefore built by one pass that finds each child by ID and throws as soon as one is
 * absent. Callers inflate once, keep the returned object, and reach the views through its final
 * fields and getRoot.
 */
package com.elrivik.zepeto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.elrivik.zepeto.R;

public final class FragmentDialogPopupBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CardView cardviewMember;

  @NonNull
  public final ImageView imgPage1;

  @NonNull
  public final ImageView imgPage2;

  @NonNull
  public final ImageView imgPage3;

  @NonNull
  public final ImageView imgPage4;

  @NonNull
  public final ViewPager pager;

  /**
   * Stores the views as given, without checking them; bind is the path that makes sure each
   * argument was found in the inflated tree.
   */
  public FragmentDialogPopupBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardviewMember, @NonNull ImageView imgPage1, @NonNull ImageView imgPage2,
      @NonNull ImageView imgPage3, @NonNull ImageView imgPage4, @NonNull ViewPager pager) {
    this.rootView = rootView;
    this.cardviewMember = cardviewMember;
    this.imgPage1 = imgPage1;
    this.imgPage2 = imgPage2;
    this.imgPage3 = imgPage3;
    this.imgPage4 = imgPage4;
    this.pager = pager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDialogPopupBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and false, the root is returned detached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDialogPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets the inflater use parent to build layout params
    // for the root. Attaching happens separately below, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_dialog_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDialogPopupBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Any failed lookup breaks out of this labeled block and skips the constructor, with id still
    // holding the ID that was not found.
    missingId: {
      id = R.id.cardview_member;
      CardView cardviewMember = ViewBindings.findChildViewById(rootView, id);
      if (cardviewMember == null) {
        break missingId;
      }

      id = R.id.img_page1;
      ImageView imgPage1 = ViewBindings.findChildViewById(rootView, id);
      if (imgPage1 == null) {
        break missingId;
      }

      id = R.id.img_page2;
      ImageView imgPage2 = ViewBindings.findChildViewById(rootView, id);
      if (imgPage2 == null) {
        break missingId;
      }

      id = R.id.img_page3;
      ImageView imgPage3 = ViewBindings.findChildViewById(rootView, id);
      if (imgPage3 == null) {
        break missingId;
      }

      id = R.id.img_page4;
      ImageView imgPage4 = ViewBindings.findChildViewById(rootView, id);
      if (imgPage4 == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new FragmentDialogPopupBinding((ConstraintLayout) rootView, cardviewMember, imgPage1,
          imgPage2, imgPage3, imgPage4, pager);
    }
    // Example: if R.id.pager is absent, the first five lookups succeed, id stays at R.id.pager,
    // and the message ends with that ID's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
