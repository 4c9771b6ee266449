/*
 * Binds the fragment_popup_2 layout with the same field set as FragmentPopup1Binding: a
 * ConstraintLayout root, a close ConstraintLayout, one ImageView and two TextViews. Both inflate
 * overloads inflate this layout and finish in bind. bind resolves the children by ID in
 * declaration order and builds the object only when all four are present, otherwise it throws.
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

public final class FragmentPopup2Binding implements ViewBinding {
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

  public FragmentPopup2Binding(@NonNull ConstraintLayout rootView,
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
  public static FragmentPopup2Binding inflate(@NonNull LayoutInflater inflater) {
    // The view comes back unattached, with no layout params taken from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPopup2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument stays false even when attaching, so the inflater only borrows parent for
    // layout params. A true attachToParent therefore needs a non-null parent for the addView
    // below.
    View root = inflater.inflate(R.layout.fragment_popup_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPopup2Binding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Leaving this block by break skips the return, so the code after it runs only when a child
    // was not found. id then names that child.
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

      // Casting rootView requires the layout's top-level view to be a ConstraintLayout.
      return new FragmentPopup2Binding((ConstraintLayout) rootView, constraintClose, ivPopup1,
          tvPopupDes, tvPopupTitle);
    }
    // Example: if only constraintClose is absent, the very first check breaks, so the message
    // names R.id.constraintClose even though the other three exist.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
