/*
 * Binds the fragment_popup_4 layout and keeps its ConstraintLayout root, a close ConstraintLayout,
 * an ImageView and two TextViews in final fields. Construction goes through bind, directly or from
 * inflate. bind finds each child by ID and returns an instance only when every one is present;
 * otherwise it throws a NullPointerException that names the missing ID.
 */
package com.elrivik.zepeto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrivik.zepeto.R;

public final class FragmentPopup4Binding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout constraintClose;

  @NonNull
  public final ImageView ivPopup1;

  @NonNull
  public final TextView tvPopupDes;

  @NonNull
  public final TextView tvPopupTitle;

  public FragmentPopup4Binding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintClose, @NonNull ImageView ivPopup1,
      @NonNull TextView tvPopupDes, @NonNull TextView tvPopupTitle) {
    this.rootView = rootView;
    this.constraintClose = constraintClose;
    this.ivPopup1 = ivPopup1;
    this.tvPopupDes = tvPopupDes;
    this.tvPopupTitle = tvPopupTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPopup4Binding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the returned root is detached and has no container-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPopup4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView below means parent is used for layout params. When
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_popup_4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPopup4Binding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // A null result from any lookup jumps past the constructor to the error path, and id still
    // names the view that was being looked up.
    missingId: {
      id = R.id.constraintClose;
      ConstraintLayout constraintClose = ViewBindings.findChildViewById(rootView, id);
      if (constraintClose == null) {
        break missingId;
      }

      id = R.id.ivPopup1;
      ImageView ivPopup1 = ViewBindings.findChildViewById(rootView, id);
      if (ivPopup1 == null) {
        break missingId;
      }

      id = R.id.tvPopupDes;
      TextView tvPopupDes = ViewBindings.findChildViewById(rootView, id);
      if (tvPopupDes == null) {
        break missingId;
      }

      id = R.id.tvPopupTitle;
      TextView tvPopupTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPopupTitle == null) {
        break missingId;
      }

      // Requires the inflated root to be a ConstraintLayout; otherwise the cast throws
      // ClassCastException.
      return new FragmentPopup4Binding((ConstraintLayout) rootView, constraintClose, ivPopup1,
          tvPopupDes, tvPopupTitle);
    }
    // For example, when ivPopup1 is missing, constraintClose is found first, id is left at
    // R.id.ivPopup1, and that resource name completes the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
