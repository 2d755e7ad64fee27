/*
 * Binds the activity_notifications layout: a LinearLayout root holding an ImageButton, a TextView
 * and a SwitchCompat, each kept in a final field. inflate creates the tree and delegates to bind,
 * which checks the three ids in order and builds the object only when every one resolves.
 * Otherwise it throws an exception naming the first id it could not find.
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

public final class ActivityNotificationsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final TextView btnSavePush;

  @NonNull
  public final SwitchCompat swPush;

  private ActivityNotificationsBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnBack,
      @NonNull TextView btnSavePush, @NonNull SwitchCompat swPush) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnSavePush = btnSavePush;
    this.swPush = swPush;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the returned view is the layout root that bind expects.
    // Attaching, when asked, happens separately through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_notifications, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNotificationsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btnBack;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnSavePush;
      TextView btnSavePush = ViewBindings.findChildViewById(rootView, id);
      if (btnSavePush == null) {
        break missingId;
      }

      id = R.id.swPush;
      // Typed as SwitchCompat, so a view of a different class under this id fails this assignment
      // with ClassCastException.
      SwitchCompat swPush = ViewBindings.findChildViewById(rootView, id);
      if (swPush == null) {
        break missingId;
      }

      // Reached only when all three lookups returned views; the cast requires the root to be a
      // LinearLayout.
      return new ActivityNotificationsBinding((LinearLayout) rootView, btnBack, btnSavePush,
          swPush);
    }
    // With swPush alone missing, id holds R.id.swPush here, and the message ends in its resource
    // name, such as com.belbevel.app:id/swPush.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
