/*
 * Binds the activity_referral layout: an ImageButton and seven TextViews under a LinearLayout
 * root, each stored in a final field. inflate creates the tree and delegates to bind, so both
 * entry points share one lookup routine. bind checks the eight ids in the order the fields are
 * declared. It creates the instance only if every id resolves, and otherwise throws an exception
 * naming the first one that is missing. After construction, the fields are fixed and non-null.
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

public final class ActivityReferralBinding implements ViewBinding {
  /**
   * Not public; callers read it through getRoot, which returns this exact instance.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final TextView btnCopy;

  @NonNull
  public final TextView btnShare;

  @NonNull
  public final TextView tvEarnings;

  @NonNull
  public final TextView tvHow;

  @NonNull
  public final TextView tvRefCode;

  @NonNull
  public final TextView tvRefCount;

  @NonNull
  public final TextView tvRefLink;

  /**
   * Private so that only bind, after its null checks, can create a binding.
   */
  private ActivityReferralBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnBack,
      @NonNull TextView btnCopy, @NonNull TextView btnShare, @NonNull TextView tvEarnings,
      @NonNull TextView tvHow, @NonNull TextView tvRefCode, @NonNull TextView tvRefCount,
      @NonNull TextView tvRefLink) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnCopy = btnCopy;
    this.btnShare = btnShare;
    this.tvEarnings = tvEarnings;
    this.tvHow = tvHow;
    this.tvRefCode = tvRefCode;
    this.tvRefCount = tvRefCount;
    this.tvRefLink = tvRefLink;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReferralBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing a null parent and false, so the root gets no layout params from a
    // container and is not added anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReferralBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never inflates with attachToRoot true, since that would return the parent instead of the
    // layout root needed by bind.
    View root = inflater.inflate(R.layout.activity_referral, parent, false);
    // A true flag with a null parent fails at addView, so callers pass a container whenever they
    // ask to attach.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReferralBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btnBack;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnCopy;
      // As with each lookup here, null means no view under rootView has this id, and a
      // non-TextView under it throws ClassCastException at this assignment.
      TextView btnCopy = ViewBindings.findChildViewById(rootView, id);
      if (btnCopy == null) {
        break missingId;
      }

      id = R.id.btnShare;
      TextView btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.tvEarnings;
      TextView tvEarnings = ViewBindings.findChildViewById(rootView, id);
      if (tvEarnings == null) {
        break missingId;
      }

      id = R.id.tvHow;
      TextView tvHow = ViewBindings.findChildViewById(rootView, id);
      if (tvHow == null) {
        break missingId;
      }

      id = R.id.tvRefCode;
      TextView tvRefCode = ViewBindings.findChildViewById(rootView, id);
      if (tvRefCode == null) {
        break missingId;
      }

      id = R.id.tvRefCount;
      TextView tvRefCount = ViewBindings.findChildViewById(rootView, id);
      if (tvRefCount == null) {
        break missingId;
      }

      id = R.id.tvRefLink;
      TextView tvRefLink = ViewBindings.findChildViewById(rootView, id);
      if (tvRefLink == null) {
        break missingId;
      }

      // Reached only when all eight views resolved. The cast further requires the root to be a
      // LinearLayout.
      return new ActivityReferralBinding((LinearLayout) rootView, btnBack, btnCopy, btnShare,
          tvEarnings, tvHow, tvRefCode, tvRefCount, tvRefLink);
    }
    // Holds the first failed id. If tvHow and tvRefLink were both absent, the message reports
    // tvHow, which is checked earlier, as a name like com.belbevel.app:id/tvHow.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
