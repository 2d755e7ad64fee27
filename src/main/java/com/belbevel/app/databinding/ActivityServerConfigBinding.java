/*
 * Binds the four views of the activity_server_config layout, whose root must be a LinearLayout.
 * The inflate overloads inflate the layout and attach it to the parent only on request, then
 * delegate to bind. bind checks the four ids in order and throws on the first one that is absent.
 */
package com.belbevel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belbevel.app.R;

@SuppressWarnings("all")
public final class ActivityServerConfigBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnSave;

  @NonNull
  public final AppCompatButton btnUseBuildDefault;

  @NonNull
  public final EditText etBaseUrl;

  @NonNull
  public final TextView tvHint;

  private ActivityServerConfigBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btnSave, @NonNull AppCompatButton btnUseBuildDefault,
      @NonNull EditText etBaseUrl, @NonNull TextView tvHint) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.btnUseBuildDefault = btnUseBuildDefault;
    this.etBaseUrl = etBaseUrl;
    this.tvHint = tvHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityServerConfigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityServerConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the inflated layout root, because attach is false here; addView below therefore
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_server_config, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityServerConfigBinding bind(@NonNull View rootView) {
    int id;
    // If btnSave is found but btnUseBuildDefault is missing, the break leaves id equal to
    // R.id.btnUseBuildDefault, and that is the name the exception reports.
    missingId: {
      id = R.id.btnSave;
      AppCompatButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.btnUseBuildDefault;
      AppCompatButton btnUseBuildDefault = ViewBindings.findChildViewById(rootView, id);
      if (btnUseBuildDefault == null) {
        break missingId;
      }

      id = R.id.etBaseUrl;
      EditText etBaseUrl = ViewBindings.findChildViewById(rootView, id);
      if (etBaseUrl == null) {
        break missingId;
      }

      id = R.id.tvHint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      // The LinearLayout cast fails with ClassCastException if the layout root has a different
      // type.
      return new ActivityServerConfigBinding((LinearLayout) rootView, btnSave, btnUseBuildDefault,
          etBaseUrl, tvHint);
    }
    // Any missing view surfaces as a NullPointerException, not as a null field.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
