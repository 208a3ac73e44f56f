/*
 * Maps the logoff dialog layout onto typed views. Either inflate overload inflates the layout and
 * hands its root to bind. bind looks up the countdown text and the two button texts by id, and
 * builds the binding only when all three are found. The binding keeps no state besides these final
 * fields.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvavex.account.R;

/**
 * Holds the views of R.layout.account_dialog_logoff; a binding is built only when every view below exists.
 */
public final class DialogLogoffBinding implements ViewBinding {

  @NonNull private final LinearLayout rootView;

  @NonNull public final TextView countdownText;

  @NonNull public final TextView dismissButton;

  @NonNull public final TextView confirmLogoffButton;

  /**
   * Private, so bind is the only way to get an instance, and only after each argument was found.
   */
  private DialogLogoffBinding(
      @NonNull LinearLayout rootView,
      @NonNull TextView countdownText,
      @NonNull TextView dismissButton,
      @NonNull TextView confirmLogoffButton) {
    this.rootView = rootView;
    this.countdownText = countdownText;
    this.dismissButton = dismissButton;
    this.confirmLogoffButton = confirmLogoffButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLogoffBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLogoffBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for that
    // parent. The view is not added to it here.
    View root = inflater.inflate(R.layout.account_dialog_logoff, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLogoffBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child view; id then holds its resource id.
    int id;
    missingId: {
      id = R.id.tvCountdown;
      TextView countdownText = ViewBindings.findChildViewById(rootView, id);
      if (countdownText == null) {
        break missingId;
      }

      id = R.id.tvDismiss;
      TextView dismissButton = ViewBindings.findChildViewById(rootView, id);
      if (dismissButton == null) {
        break missingId;
      }

      id = R.id.tvConfirmLogoff;
      TextView confirmLogoffButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmLogoffButton == null) {
        break missingId;
      }

      // The root cast comes last. A root that is not a LinearLayout throws ClassCastException only
      // after all three children exist.
      return new DialogLogoffBinding((LinearLayout) rootView, countdownText, dismissButton, confirmLogoffButton);
    }
    // For example, with both tvDismiss and tvConfirmLogoff absent, the message names only
    // tvDismiss, in the package:id/tvDismiss form that getResourceName returns.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
