/*
 * Binds the activity_forgot layout, whose root is a ScrollView, to three AppCompatButtons, three
 * EditText fields (etMobile, etOtp and etPassword) and two text views. inflate creates the layout
 * and passes it to bind, which finds each child by id and stops at the first absent one. Once
 * every child is found, the private constructor keeps them all in final fields.
 */
package com.belbevel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belbevel.app.R;

public final class ActivityForgotBinding implements ViewBinding {
  /**
   * The ScrollView root is returned by getRoot with that type, so callers need no cast to use
   * scrolling methods.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AppCompatButton btnContactAdmin;

  @NonNull
  public final AppCompatButton btnReset;

  @NonNull
  public final AppCompatButton btnSendOtp;

  @NonNull
  public final EditText etMobile;

  @NonNull
  public final EditText etOtp;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final TextView tvBackLogin;

  @NonNull
  public final TextView tvMsg;

  /**
   * Reached only from bind once all eight children are found, so no field is ever null.
   */
  private ActivityForgotBinding(@NonNull ScrollView rootView,
      @NonNull AppCompatButton btnContactAdmin, @NonNull AppCompatButton btnReset,
      @NonNull AppCompatButton btnSendOtp, @NonNull EditText etMobile, @NonNull EditText etOtp,
      @NonNull EditText etPassword, @NonNull TextView tvBackLogin, @NonNull TextView tvMsg) {
    this.rootView = rootView;
    this.btnContactAdmin = btnContactAdmin;
    this.btnReset = btnReset;
    this.btnSendOtp = btnSendOtp;
    this.etMobile = etMobile;
    this.etOtp = etOtp;
    this.etPassword = etPassword;
    this.tvBackLogin = tvBackLogin;
    this.tvMsg = tvMsg;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityForgotBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityForgotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the new root rather than parent; a given parent
    // only shapes layout parameters.
    View root = inflater.inflate(R.layout.activity_forgot, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks ids in alphabetical order of their names, with btnContactAdmin first and tvMsg last.
   */
  @NonNull
  public static ActivityForgotBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id left in 'id' for the error below.
    int id;
    missingId: {
      id = R.id.btnContactAdmin;
      AppCompatButton btnContactAdmin = ViewBindings.findChildViewById(rootView, id);
      if (btnContactAdmin == null) {
        break missingId;
      }

      id = R.id.btnReset;
      AppCompatButton btnReset = ViewBindings.findChildViewById(rootView, id);
      if (btnReset == null) {
        break missingId;
      }

      id = R.id.btnSendOtp;
      AppCompatButton btnSendOtp = ViewBindings.findChildViewById(rootView, id);
      if (btnSendOtp == null) {
        break missingId;
      }

      id = R.id.etMobile;
      EditText etMobile = ViewBindings.findChildViewById(rootView, id);
      if (etMobile == null) {
        break missingId;
      }

      id = R.id.etOtp;
      EditText etOtp = ViewBindings.findChildViewById(rootView, id);
      if (etOtp == null) {
        break missingId;
      }

      id = R.id.etPassword;
      EditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.tvBackLogin;
      TextView tvBackLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvBackLogin == null) {
        break missingId;
      }

      id = R.id.tvMsg;
      TextView tvMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvMsg == null) {
        break missingId;
      }

      // rootView must be a ScrollView here, or the cast throws ClassCastException.
      return new ActivityForgotBinding((ScrollView) rootView, btnContactAdmin, btnReset, btnSendOtp,
          etMobile, etOtp, etPassword, tvBackLogin, tvMsg);
    }
    // Reached only by break. If etMobile is found but etOtp is not, id still holds R.id.etOtp, so
    // the message names etOtp and the remaining lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
