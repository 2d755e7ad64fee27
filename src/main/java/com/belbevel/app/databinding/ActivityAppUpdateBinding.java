/*
 * Binds the nine views of activity_app_update to final fields: the back, check-again and download
 * buttons, the two status cards and four text views. inflate builds the layout and hands its root
 * to bind. bind looks up each ID in the order the fields are declared, stops at the first lookup
 * that comes back null and reports that ID in a NullPointerException. The root must be a
 * LinearLayout, since bind casts it before building the holder.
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
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belbevel.app.R;

/**
 * Holds the views of activity_app_update, with its up-to-date and update-available cards.
 */
public final class ActivityAppUpdateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final AppCompatButton btnCheckAgain;

  @NonNull
  public final AppCompatButton btnDownloadUpdateNow;

  @NonNull
  public final LinearLayout cardUpToDate;

  @NonNull
  public final LinearLayout cardUpdateAvailable;

  @NonNull
  public final TextView tvCurrentVersion;

  @NonNull
  public final TextView tvNewVersionTag;

  @NonNull
  public final TextView tvNewVersionTitle;

  @NonNull
  public final TextView tvReleaseNotes;

  private ActivityAppUpdateBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnBack,
      @NonNull AppCompatButton btnCheckAgain, @NonNull AppCompatButton btnDownloadUpdateNow,
      @NonNull LinearLayout cardUpToDate, @NonNull LinearLayout cardUpdateAvailable,
      @NonNull TextView tvCurrentVersion, @NonNull TextView tvNewVersionTag,
      @NonNull TextView tvNewVersionTitle, @NonNull TextView tvReleaseNotes) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnCheckAgain = btnCheckAgain;
    this.btnDownloadUpdateNow = btnDownloadUpdateNow;
    this.cardUpToDate = cardUpToDate;
    this.cardUpdateAvailable = cardUpdateAvailable;
    this.tvCurrentVersion = tvCurrentVersion;
    this.tvNewVersionTag = tvNewVersionTag;
    this.tvNewVersionTitle = tvNewVersionTitle;
    this.tvReleaseNotes = tvReleaseNotes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAppUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the inflater can build the root's layout params; attaching is
    // left to the check below, so attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_app_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAppUpdateBinding bind(@NonNull View rootView) {
    int id;
    // If btnCheckAgain is absent, the break at its check leaves id equal to R.id.btnCheckAgain,
    // and control jumps past the return to the throw.
    missingId: {
      id = R.id.btnBack;
      // findChildViewById returns null rather than throwing when nothing matches, which is what
      // each null test here relies on.
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnCheckAgain;
      AppCompatButton btnCheckAgain = ViewBindings.findChildViewById(rootView, id);
      if (btnCheckAgain == null) {
        break missingId;
      }

      id = R.id.btnDownloadUpdateNow;
      AppCompatButton btnDownloadUpdateNow = ViewBindings.findChildViewById(rootView, id);
      if (btnDownloadUpdateNow == null) {
        break missingId;
      }

      id = R.id.cardUpToDate;
      LinearLayout cardUpToDate = ViewBindings.findChildViewById(rootView, id);
      if (cardUpToDate == null) {
        break missingId;
      }

      id = R.id.cardUpdateAvailable;
      LinearLayout cardUpdateAvailable = ViewBindings.findChildViewById(rootView, id);
      if (cardUpdateAvailable == null) {
        break missingId;
      }

      id = R.id.tvCurrentVersion;
      TextView tvCurrentVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentVersion == null) {
        break missingId;
      }

      id = R.id.tvNewVersionTag;
      TextView tvNewVersionTag = ViewBindings.findChildViewById(rootView, id);
      if (tvNewVersionTag == null) {
        break missingId;
      }

      id = R.id.tvNewVersionTitle;
      TextView tvNewVersionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNewVersionTitle == null) {
        break missingId;
      }

      id = R.id.tvReleaseNotes;
      TextView tvReleaseNotes = ViewBindings.findChildViewById(rootView, id);
      if (tvReleaseNotes == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded; the cast fails if the layout's root is some
      // other view type.
      return new ActivityAppUpdateBinding((LinearLayout) rootView, btnBack, btnCheckAgain,
          btnDownloadUpdateNow, cardUpToDate, cardUpdateAvailable, tvCurrentVersion,
          tvNewVersionTag, tvNewVersionTitle, tvReleaseNotes);
    }
    // getResourceName turns the numeric ID into its package-qualified name, in the form
    // com.belbevel.app:id/tvReleaseNotes, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
