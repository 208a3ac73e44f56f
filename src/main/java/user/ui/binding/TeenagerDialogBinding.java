/*
 * Binds the teenager dialog layout to three TextViews under a LinearLayout root. inflate inflates
 * without attaching, adds the root to a parent if asked, then bind requires btnPrimary,
 * tvDialogEnter and tvTitle before building. Instances come only from bind, so each field is
 * non-null.
 */
package user.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvavex.user.R;

/**
 * Holds the views of user_dialog_teenager; the root must be a LinearLayout and every listed
 * view is required.
 */
public final class TeenagerDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextView btnPrimary;

  @NonNull
  public final TextView tvDialogEnter;

  @NonNull
  public final TextView tvTitle;

  private TeenagerDialogBinding(@NonNull LinearLayout root,
      @NonNull TextView btnPrimary,
      @NonNull TextView tvDialogEnter,
      @NonNull TextView tvTitle) {
    this.root = root;
    this.btnPrimary = btnPrimary;
    this.tvDialogEnter = tvDialogEnter;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static TeenagerDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TeenagerDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument stays false, so the returned view is the dialog's root, which bind
    // checks.
    View root = inflater.inflate(R.layout.user_dialog_teenager, parent, false);
    // True with a null parent throws on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TeenagerDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checks run btnPrimary, tvDialogEnter, tvTitle. If tvDialogEnter is missing, tvTitle is
      // never looked for.
      id = R.id.btnPrimary;
      TextView btnPrimary = ViewBindings.findChildViewById(rootView, id);
      if (btnPrimary == null) {
        break missingId;
      }

      id = R.id.tvDialogEnter;
      TextView tvDialogEnter = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogEnter == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new TeenagerDialogBinding((LinearLayout) rootView, btnPrimary, tvDialogEnter, tvTitle);
    }
    // The message ends in the resource name of the first missing view, for example
    // package:id/tvTitle when only tvTitle is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
