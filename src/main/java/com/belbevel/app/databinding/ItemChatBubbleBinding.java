/*
 * Wraps the item_chat_bubble layout, a FrameLayout root with a single TextView, tvBubble. inflate
 * builds the tree and passes it to bind, which looks up tvBubble and either returns the binding or
 * throws a NullPointerException naming that ID.
 */
package com.belbevel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belbevel.app.R;

public final class ItemChatBubbleBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView tvBubble;

    private ItemChatBubbleBinding(@NonNull FrameLayout rootView, @NonNull TextView tvBubble) {
        this.rootView = rootView;
        this.tvBubble = tvBubble;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemChatBubbleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemChatBubbleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater never attaches the root: parent only shapes the layout parameters, and
        // addView attaches afterwards when asked. This means attachToParent must be false whenever
        // parent is null.
        View root = inflater.inflate(R.layout.item_chat_bubble, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemChatBubbleBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.tvBubble;
            TextView tvBubble = ViewBindings.findChildViewById(rootView, id);
            if (tvBubble == null) {
                break missingId;
            }

            // The root is cast to FrameLayout, so this binding fits only a tree whose top view is
            // a FrameLayout.
            return new ItemChatBubbleBinding((FrameLayout) rootView, tvBubble);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
