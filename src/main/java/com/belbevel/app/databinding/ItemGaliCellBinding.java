/*
 * Gives typed access to the item_gali_cell layout: an EditText, etAmt, and a TextView, tvLabel,
 * under a LinearLayout root. inflate builds the tree and calls bind. bind returns a binding only
 * when both children are found and otherwise throws a NullPointerException naming the first
 * missing ID.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belbevel.app.R;

public final class ItemGaliCellBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final EditText etAmt;

    @NonNull
    public final TextView tvLabel;

    private ItemGaliCellBinding(@NonNull LinearLayout rootView, @NonNull EditText etAmt, @NonNull TextView tvLabel) {
        this.rootView = rootView;
        this.etAmt = etAmt;
        this.tvLabel = tvLabel;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemGaliCellBinding inflate(@NonNull LayoutInflater inflater) {
        // Produces a detached root with no parent and no parent-derived layout parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemGaliCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attachment is done only by the addView below, so a true attachToParent needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.item_gali_cell, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemGaliCellBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // etAmt is checked before tvLabel, so with both absent the message names etAmt.
            id = R.id.etAmt;
            EditText etAmt = ViewBindings.findChildViewById(rootView, id);
            if (etAmt == null) {
                break missingId;
            }

            id = R.id.tvLabel;
            TextView tvLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvLabel == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a LinearLayout.
            return new ItemGaliCellBinding((LinearLayout) rootView, etAmt, tvLabel);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
