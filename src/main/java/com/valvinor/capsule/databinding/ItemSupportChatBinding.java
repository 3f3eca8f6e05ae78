/*
 * Binds the item_support_chat layout to a ConstraintLayout root and three TextViews. Both inflate
 * overloads build the tree and pass its root to bind. bind looks up the children by ID in order,
 * and a miss aborts with a NullPointerException naming that ID, so constructed instances always
 * hold every view.
 */
package com.valvinor.capsule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvinor.capsule.R;

public final class ItemSupportChatBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView itemSupportChatAddtime;

  @NonNull
  public final TextView itemSupportChatContent;

  @NonNull
  public final TextView itemSupportChatNickname;

  private ItemSupportChatBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView itemSupportChatAddtime, @NonNull TextView itemSupportChatContent,
      @NonNull TextView itemSupportChatNickname) {
    this.rootView = rootView;
    this.itemSupportChatAddtime = itemSupportChatAddtime;
    this.itemSupportChatContent = itemSupportChatContent;
    this.itemSupportChatNickname = itemSupportChatNickname;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSupportChatBinding inflate(@NonNull LayoutInflater inflater) {
    // No container is given, so the root is left unattached and without container-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSupportChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the chat item's own root rather than parent. If
    // attachToParent is true, addView then attaches it, and a null parent fails at that call.
    View root = inflater.inflate(R.layout.item_support_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSupportChatBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id receives each ID before its search, so on break it identifies the missing view. If
    // addtime and content exist but nickname does not, id is R.id.item_support_chat_nickname when
    // the block exits.
    missingId: {
      id = R.id.item_support_chat_addtime;
      TextView itemSupportChatAddtime = ViewBindings.findChildViewById(rootView, id);
      if (itemSupportChatAddtime == null) {
        break missingId;
      }

      id = R.id.item_support_chat_content;
      TextView itemSupportChatContent = ViewBindings.findChildViewById(rootView, id);
      if (itemSupportChatContent == null) {
        break missingId;
      }

      id = R.id.item_support_chat_nickname;
      TextView itemSupportChatNickname = ViewBindings.findChildViewById(rootView, id);
      if (itemSupportChatNickname == null) {
        break missingId;
      }

      // Only reached when all three lookups succeed; the cast fails with ClassCastException if the
      // root is not a ConstraintLayout.
      return new ItemSupportChatBinding((ConstraintLayout) rootView, itemSupportChatAddtime,
          itemSupportChatContent, itemSupportChatNickname);
    }
    // getResourceName maps the ID to its package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
