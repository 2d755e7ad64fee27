/*
 * Keeps typed references to the nine child views of the edit profile layout and follows the same
 * inflate-then-bind path as the other bindings here. bind checks every id and throws before any
 * instance exists if one is missing, so all public fields are non-null. The binding itself sets no
 * text or listeners.
 */
package com.belbevel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belbevel.app.R;

public final class ActivityEditProfileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnBack;

  /**
   * Declared as a TextView, like btnDone, so the layout may use a TextView or any subclass; making
   * it clickable is up to the caller.
   */
  @NonNull
  public final TextView btnContact;

  @NonNull
  public final TextView btnDone;

  @NonNull
  public final TextView tvAvatar;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final TextView tvMemberSince;

  @NonNull
  public final TextView tvMobile;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNameHeader;

  /**
   * Private; only bind calls it, after all nine lookups succeeded.
   */
  private ActivityEditProfileBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnBack,
      @NonNull TextView btnContact, @NonNull TextView btnDone, @NonNull TextView tvAvatar,
      @NonNull TextView tvEmail, @NonNull TextView tvMemberSince, @NonNull TextView tvMobile,
      @NonNull TextView tvName, @NonNull TextView tvNameHeader) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnContact = btnContact;
    this.btnDone = btnDone;
    this.tvAvatar = tvAvatar;
    this.tvEmail = tvEmail;
    this.tvMemberSince = tvMemberSince;
    this.tvMobile = tvMobile;
    this.tvName = tvName;
    this.tvNameHeader = tvNameHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached for the caller to place, for example with setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view the layout's own root; the parent, if any, only
    // provides layout params.
    View root = inflater.inflate(R.layout.activity_edit_profile, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditProfileBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which is reported below.
    int id;
    // id is overwritten before each lookup, so after a break it identifies the missing view.
    missingId: {
      id = R.id.btnBack;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      // Example: if btnContact is absent, btnBack is found, this lookup returns null and the
      // message ends in id/btnContact.
      id = R.id.btnContact;
      TextView btnContact = ViewBindings.findChildViewById(rootView, id);
      if (btnContact == null) {
        break missingId;
      }

      id = R.id.btnDone;
      TextView btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.tvAvatar;
      TextView tvAvatar = ViewBindings.findChildViewById(rootView, id);
      if (tvAvatar == null) {
        break missingId;
      }

      id = R.id.tvEmail;
      TextView tvEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.tvMemberSince;
      TextView tvMemberSince = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberSince == null) {
        break missingId;
      }

      id = R.id.tvMobile;
      TextView tvMobile = ViewBindings.findChildViewById(rootView, id);
      if (tvMobile == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvNameHeader;
      TextView tvNameHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvNameHeader == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new ActivityEditProfileBinding((LinearLayout) rootView, btnBack, btnContact, btnDone,
          tvAvatar, tvEmail, tvMemberSince, tvMobile, tvName, tvNameHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message reads Missing required view with ID: followed by the package:id/name form of the
    // failed id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
