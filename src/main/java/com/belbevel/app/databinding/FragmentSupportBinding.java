/*
 * Holds typed references to every view of the support chat layout: the message field, the send,
 * attach and microphone controls, the image preview and recording bar, the chat list and its
 * empty-state text. Inflation goes through R.layout.fragment_support and then bind, which finds
 * each required child by id and passes all of them to the private constructor. bind either returns
 * a binding whose eighteen view fields are all set, or throws, naming the first view it could not
 * find.
 */
package com.belbevel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belbevel.app.R;

/**
 * The root is a LinearLayout, and the preview and recording areas are separate LinearLayouts found
 * inside it, not the root itself.
 */
public final class FragmentSupportBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The button fields are typed as TextView. The view found under each id must be a TextView or a
   * subclass of it, or the assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final TextView btnAttach;

  @NonNull
  public final TextView btnCall;

  @NonNull
  public final TextView btnCancelPreview;

  @NonNull
  public final TextView btnCancelRecord;

  @NonNull
  public final TextView btnMic;

  @NonNull
  public final TextView btnOpenWhatsApp;

  @NonNull
  public final TextView btnRefreshChat;

  @NonNull
  public final TextView btnSend;

  @NonNull
  public final TextView btnStopRecord;

  @NonNull
  public final EditText etMessage;

  @NonNull
  public final ImageView imgPreview;

  @NonNull
  public final LinearLayout layoutImagePreview;

  @NonNull
  public final LinearLayout layoutRecordingBar;

  /**
   * Only a reference is kept here; this binding sets no adapter or layout manager on the list.
   */
  @NonNull
  public final RecyclerView rvChat;

  @NonNull
  public final TextView tvAgentStatus;

  @NonNull
  public final TextView tvChatEmpty;

  @NonNull
  public final TextView tvPreviewName;

  @NonNull
  public final TextView tvRecordTime;

  /**
   * Private, so bind is the only way to obtain an instance; it only copies references.
   */
  private FragmentSupportBinding(@NonNull LinearLayout rootView, @NonNull TextView btnAttach,
      @NonNull TextView btnCall, @NonNull TextView btnCancelPreview,
      @NonNull TextView btnCancelRecord, @NonNull TextView btnMic,
      @NonNull TextView btnOpenWhatsApp, @NonNull TextView btnRefreshChat,
      @NonNull TextView btnSend, @NonNull TextView btnStopRecord, @NonNull EditText etMessage,
      @NonNull ImageView imgPreview, @NonNull LinearLayout layoutImagePreview,
      @NonNull LinearLayout layoutRecordingBar, @NonNull RecyclerView rvChat,
      @NonNull TextView tvAgentStatus, @NonNull TextView tvChatEmpty,
      @NonNull TextView tvPreviewName, @NonNull TextView tvRecordTime) {
    this.rootView = rootView;
    this.btnAttach = btnAttach;
    this.btnCall = btnCall;
    this.btnCancelPreview = btnCancelPreview;
    this.btnCancelRecord = btnCancelRecord;
    this.btnMic = btnMic;
    this.btnOpenWhatsApp = btnOpenWhatsApp;
    this.btnRefreshChat = btnRefreshChat;
    this.btnSend = btnSend;
    this.btnStopRecord = btnStopRecord;
    this.etMessage = etMessage;
    this.imgPreview = imgPreview;
    this.layoutImagePreview = layoutImagePreview;
    this.layoutRecordingBar = layoutRecordingBar;
    this.rvChat = rvChat;
    this.tvAgentStatus = tvAgentStatus;
    this.tvChatEmpty = tvChatEmpty;
    this.tvPreviewName = tvPreviewName;
    this.tvRecordTime = tvRecordTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root has no layout parameters until it is added to a
   * container.
   */
  @NonNull
  public static FragmentSupportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is given to the inflater only so that it can build layout parameters. Attaching happens
   * separately through addView when attachToParent is true, which needs parent to be non-null.
   */
  @NonNull
  public static FragmentSupportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_support, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up views in the order listed and stops at the first missing one, so supplying one
   * missing id may reveal the next missing one on the following call. rootView must be the
   * LinearLayout root of this layout.
   */
  @NonNull
  public static FragmentSupportBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out with the id of the missing view.
    int id;
    // id is reassigned before every lookup, so after any break it names the view that failed.
    missingId: {
      id = R.id.btnAttach;
      TextView btnAttach = ViewBindings.findChildViewById(rootView, id);
      if (btnAttach == null) {
        break missingId;
      }

      id = R.id.btnCall;
      TextView btnCall = ViewBindings.findChildViewById(rootView, id);
      if (btnCall == null) {
        break missingId;
      }

      id = R.id.btnCancelPreview;
      TextView btnCancelPreview = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelPreview == null) {
        break missingId;
      }

      id = R.id.btnCancelRecord;
      TextView btnCancelRecord = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelRecord == null) {
        break missingId;
      }

      id = R.id.btnMic;
      TextView btnMic = ViewBindings.findChildViewById(rootView, id);
      if (btnMic == null) {
        break missingId;
      }

      id = R.id.btnOpenWhatsApp;
      TextView btnOpenWhatsApp = ViewBindings.findChildViewById(rootView, id);
      if (btnOpenWhatsApp == null) {
        break missingId;
      }

      id = R.id.btnRefreshChat;
      TextView btnRefreshChat = ViewBindings.findChildViewById(rootView, id);
      if (btnRefreshChat == null) {
        break missingId;
      }

      id = R.id.btnSend;
      TextView btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.btnStopRecord;
      TextView btnStopRecord = ViewBindings.findChildViewById(rootView, id);
      if (btnStopRecord == null) {
        break missingId;
      }

      id = R.id.etMessage;
      // etMessage must be an EditText, a narrower type than the TextView required for the buttons
      // above.
      EditText etMessage = ViewBindings.findChildViewById(rootView, id);
      if (etMessage == null) {
        break missingId;
      }

      id = R.id.imgPreview;
      ImageView imgPreview = ViewBindings.findChildViewById(rootView, id);
      if (imgPreview == null) {
        break missingId;
      }

      id = R.id.layoutImagePreview;
      LinearLayout layoutImagePreview = ViewBindings.findChildViewById(rootView, id);
      if (layoutImagePreview == null) {
        break missingId;
      }

      id = R.id.layoutRecordingBar;
      LinearLayout layoutRecordingBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutRecordingBar == null) {
        break missingId;
      }

      id = R.id.rvChat;
      RecyclerView rvChat = ViewBindings.findChildViewById(rootView, id);
      if (rvChat == null) {
        break missingId;
      }

      id = R.id.tvAgentStatus;
      TextView tvAgentStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvAgentStatus == null) {
        break missingId;
      }

      id = R.id.tvChatEmpty;
      TextView tvChatEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvChatEmpty == null) {
        break missingId;
      }

      id = R.id.tvPreviewName;
      TextView tvPreviewName = ViewBindings.findChildViewById(rootView, id);
      if (tvPreviewName == null) {
        break missingId;
      }

      id = R.id.tvRecordTime;
      TextView tvRecordTime = ViewBindings.findChildViewById(rootView, id);
      if (tvRecordTime == null) {
        break missingId;
      }

      // Reached only when none of the lookups broke out. The cast assumes the bound root is a
      // LinearLayout.
      return new FragmentSupportBinding((LinearLayout) rootView, btnAttach, btnCall,
          btnCancelPreview, btnCancelRecord, btnMic, btnOpenWhatsApp, btnRefreshChat, btnSend,
          btnStopRecord, etMessage, imgPreview, layoutImagePreview, layoutRecordingBar, rvChat,
          tvAgentStatus, tvChatEmpty, tvPreviewName, tvRecordTime);
    }
    // Example: with btnMic absent, the block is left with id equal to R.id.btnMic, so the thrown
    // message ends in that id's full resource name, of the form package:id/btnMic.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
