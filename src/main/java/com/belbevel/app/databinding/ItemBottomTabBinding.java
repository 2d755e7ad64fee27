/*
 * Binds the item_bottom_tab layout to typed fields: an ImageView, a TextView and a plain View
 * under a LinearLayout root. The inflate overloads build the tree and pass it to bind. bind checks
 * ivTabIcon, tvTabLabel and vTabDot in that order and throws a NullPointerException naming the
 * first one that is absent; otherwise it wraps the root and all three children.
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

public final class ItemBottomTabBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivTabIcon;

    @NonNull
    public final TextView tvTabLabel;

    /**
     * Typed only as View, so any widget that carries the vTabDot ID in the layout satisfies the
     * lookup.
     */
    @NonNull
    public final View vTabDot;

    private ItemBottomTabBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivTabIcon,
            @NonNull TextView tvTabLabel, @NonNull View vTabDot) {
        this.rootView = rootView;
        this.ivTabIcon = ivTabIcon;
        this.tvTabLabel = tvTabLabel;
        this.vTabDot = vTabDot;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemBottomTabBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemBottomTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent with false lets the inflater take layout parameters from it without
        // attaching. Attaching happens only through addView, which needs parent to be non-null.
        View root = inflater.inflate(R.layout.item_bottom_tab, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemBottomTabBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.ivTabIcon;
            ImageView ivTabIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivTabIcon == null) {
                break missingId;
            }

            id = R.id.tvTabLabel;
            TextView tvTabLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvTabLabel == null) {
                break missingId;
            }

            id = R.id.vTabDot;
            View vTabDot = ViewBindings.findChildViewById(rootView, id);
            if (vTabDot == null) {
                break missingId;
            }

            // The unchecked cast assumes the layout's root is a LinearLayout; a different root
            // type throws ClassCastException here even when every child was found.
            return new ItemBottomTabBinding((LinearLayout) rootView, ivTabIcon, tvTabLabel, vTabDot);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
