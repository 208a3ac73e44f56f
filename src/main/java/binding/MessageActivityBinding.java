/*
 * Binds the message screen: bind looks up the back button, the list and the empty-state layout by
 * id under a LinearLayout root. Lookups run in order, and the first absent id ends the block and
 * leads to a NullPointerException naming that id.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.recyclerview.widget.RecyclerView;
import com.obvavex.user.R;

/**
 * Holds the views of user_activity_message; the root must be a LinearLayout and every listed
 * view is required.
 */
public final class MessageActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final RecyclerView rcList;

  @NonNull
  public final LinearLayout llEmpty;

  private MessageActivityBinding(@NonNull LinearLayout root,
      @NonNull ImageView backButton,
      @NonNull RecyclerView rcList,
      @NonNull LinearLayout llEmpty) {
    this.root = root;
    this.backButton = backButton;
    this.rcList = rcList;
    this.llEmpty = llEmpty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static MessageActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; attaching happens below when asked, and that needs a non-null parent.
    View root = inflater.inflate(R.layout.user_activity_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageActivityBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block is left by break on the first missing view, and id then still holds that
    // view's id.
    missingId: {
      id = R.id.ivBack;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.rcList;
      RecyclerView rcList = ViewBindings.findChildViewById(rootView, id);
      if (rcList == null) {
        break missingId;
      }

      id = R.id.llEmpty;
      LinearLayout llEmpty = ViewBindings.findChildViewById(rootView, id);
      if (llEmpty == null) {
        break missingId;
      }

      // Reached only when all three views exist; the root must be a LinearLayout, or the cast
      // throws.
      return new MessageActivityBinding((LinearLayout) rootView, backButton, rcList, llEmpty);
    }
    // The resource name of the failing id goes into the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
