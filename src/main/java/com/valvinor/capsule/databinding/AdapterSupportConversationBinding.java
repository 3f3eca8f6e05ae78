/*
 * Holds direct references to the three required text views of the adapter_support_conversation
 * layout. inflate inflates the layout and passes its root to bind. bind throws a
 * NullPointerException naming the first ID it cannot find, so an instance always has all three
 * references.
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

public final class AdapterSupportConversationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView createdByName;

  @NonNull
  public final TextView createdTime;

  @NonNull
  public final TextView textContent;

  private AdapterSupportConversationBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView createdByName, @NonNull TextView createdTime,
      @NonNull TextView textContent) {
    this.rootView = rootView;
    this.createdByName = createdByName;
    this.createdTime = createdTime;
    this.textContent = textContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterSupportConversationBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_width and layout_height from the XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterSupportConversationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached so bind gets this layout's root. Attaching, when asked, happens
    // on the next lines and needs a non-null parent.
    View root = inflater.inflate(R.layout.adapter_support_conversation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterSupportConversationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A missing view breaks out with id set to its ID, so with created_time and text_content both
    // absent the message names created_time.
    missingId: {
      id = R.id.created_by_name;
      TextView createdByName = ViewBindings.findChildViewById(rootView, id);
      if (createdByName == null) {
        break missingId;
      }

      id = R.id.created_time;
      TextView createdTime = ViewBindings.findChildViewById(rootView, id);
      if (createdTime == null) {
        break missingId;
      }

      id = R.id.text_content;
      TextView textContent = ViewBindings.findChildViewById(rootView, id);
      if (textContent == null) {
        break missingId;
      }

      return new AdapterSupportConversationBinding((ConstraintLayout) rootView, createdByName,
          createdTime, textContent);
    }
    // Reached only through a break, so id always names a view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
