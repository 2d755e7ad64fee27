/*
 * Gives typed access to the item_digit_amt layout: an EditText, etAmt, and a TextView, tvDigit,
 * under a LinearLayout root. The inflate overloads build the tree and call bind. bind checks
 * etAmt, then tvDigit, and throws a NullPointerException naming the first absent ID; otherwise it
 * returns an instance holding the root and both children.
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

public final class ItemDigitAmtBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * The view carrying the etAmt ID must be an EditText or a subclass for bind to assign it.
     */
    @NonNull
    public final EditText etAmt;

    @NonNull
    public final TextView tvDigit;

    private ItemDigitAmtBinding(@NonNull LinearLayout rootView, @NonNull EditText etAmt, @NonNull TextView tvDigit) {
        this.rootView = rootView;
        this.etAmt = etAmt;
        this.tvDigit = tvDigit;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemDigitAmtBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for a detached inflate with no parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemDigitAmtBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_digit_amt, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemDigitAmtBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // etAmt is looked up first, so if both children are missing the exception names etAmt,
            // not tvDigit.
            id = R.id.etAmt;
            EditText etAmt = ViewBindings.findChildViewById(rootView, id);
            if (etAmt == null) {
                break missingId;
            }

            id = R.id.tvDigit;
            TextView tvDigit = ViewBindings.findChildViewById(rootView, id);
            if (tvDigit == null) {
                break missingId;
            }

            return new ItemDigitAmtBinding((LinearLayout) rootView, etAmt, tvDigit);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
