/*
 * Binds the item_drawer_row layout, a LinearLayout root holding two ImageViews, ivChevron and
 * ivIcon, and a TextView, tvLabel. inflate turns the layout into a tree and passes it to bind,
 * which resolves the three children by ID. bind returns a binding only if all three exist; the
 * first absent one produces a NullPointerException with its resource name.
 */
package com.belbevel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belbevel.app.R;

public final class ItemDrawerRowBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivChevron;

    @NonNull
    public final ImageView ivIcon;

    @NonNull
    public final TextView tvLabel;

    private ItemDrawerRowBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivChevron,
            @NonNull ImageView ivIcon, @NonNull TextView tvLabel) {
        this.rootView = rootView;
        this.ivChevron = ivChevron;
        this.ivIcon = ivIcon;
        this.tvLabel = tvLabel;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemDrawerRowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemDrawerRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // false is fixed here so the inflater never attaches the root. attachToParent is honoured
        // by addView instead, which needs a non-null parent.
        View root = inflater.inflate(R.layout.item_drawer_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemDrawerRowBinding bind(@NonNull View rootView) {
        // Tracks the ID being tested. When ivChevron is found but ivIcon is missing, id is left at
        // R.id.ivIcon and tvLabel is never looked up.
        int id;
        missingId: {
            id = R.id.ivChevron;
            ImageView ivChevron = ViewBindings.findChildViewById(rootView, id);
            if (ivChevron == null) {
                break missingId;
            }

            id = R.id.ivIcon;
            ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivIcon == null) {
                break missingId;
            }

            id = R.id.tvLabel;
            TextView tvLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvLabel == null) {
                break missingId;
            }

            // The cast relies on the layout's root being a LinearLayout.
            return new ItemDrawerRowBinding((LinearLayout) rootView, ivChevron, ivIcon, tvLabel);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
