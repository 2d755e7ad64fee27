/*
 * Finds the back button, the biometric switch and its subtitle inside an inflated
 * activity_app_lock layout and keeps them in final fields, so callers reach them without lookups.
 * Both inflate overloads end in bind, which resolves the three IDs in a fixed order and either
 * builds the holder around the root LinearLayout or throws, naming the first ID that was not
 * found.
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
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belbevel.app.R;

/**
 * Holds the views of activity_app_lock: the back button, the biometric switch and its subtitle.
 */
public final class ActivityAppLockBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final SwitchCompat swBio;

  @NonNull
  public final TextView tvBioSub;

  /**
   * Only bind calls this, and only after checking that every argument was found.
   */
  private ActivityAppLockBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnBack,
      @NonNull SwitchCompat swBio, @NonNull TextView tvBioSub) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.swBio = swBio;
    this.tvBioSub = tvBioSub;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAppLockBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form inflates with no parent and leaves the view unattached, so the caller
    // adds getRoot() to a window or container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppLockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for it, while false keeps the inflater
    // from attaching the view, so the next lines make that choice; a true attachToParent therefore
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_app_lock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAppLockBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still holding the ID just tried, so the
    // code below can name the missing view.
    missingId: {
      id = R.id.btnBack;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.swBio;
      SwitchCompat swBio = ViewBindings.findChildViewById(rootView, id);
      if (swBio == null) {
        break missingId;
      }

      id = R.id.tvBioSub;
      TextView tvBioSub = ViewBindings.findChildViewById(rootView, id);
      if (tvBioSub == null) {
        break missingId;
      }

      return new ActivityAppLockBinding((LinearLayout) rootView, btnBack, swBio, tvBioSub);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
