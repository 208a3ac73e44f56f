/*
 * Binds the confirm dialog layout to typed fields. Either inflate builds the view tree and hands
 * its root to bind, or a caller passes an already inflated root straight to bind. bind looks up
 * each required child by id and builds the immutable holder only when all six are found: close
 * button, content area, cancel text, message, confirm text and title. A missing child stops the
 * lookup and raises an exception naming that id.
 */
package app.ui.binding;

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

import com.obvavex.base.R;
import com.obvavex.view.ss.SuperTextView;

public final class DialogBinding implements ViewBinding {

  /**
   * bind casts the root to LinearLayout, so the layout's top element must be one.
   */
  @NonNull private final LinearLayout rootView;

  @NonNull public final ImageView closeButton;

  @NonNull public final LinearLayout contentLayout;

  @NonNull public final SuperTextView cancelText;

  @NonNull public final TextView contentText;

  @NonNull public final SuperTextView ensureText;

  @NonNull public final TextView titleText;

  private DialogBinding(
      @NonNull LinearLayout rootView,
      @NonNull ImageView closeButton,
      @NonNull LinearLayout contentLayout,
      @NonNull SuperTextView cancelText,
      @NonNull TextView contentText,
      @NonNull SuperTextView ensureText,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.contentLayout = contentLayout;
    this.cancelText = cancelText;
    this.contentText = contentText;
    this.ensureText = ensureText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means the parent only supplies layout params, and attaching is done by hand
    // below; when attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.dialog_confirm2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child view; id then holds its resource id.
    int id;
    missingId: {
      id = R.id.ivClose;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.llContent;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.tvDialogCancel;
      SuperTextView cancelText = ViewBindings.findChildViewById(rootView, id);
      if (cancelText == null) {
        break missingId;
      }

      id = R.id.tvDialogContent;
      TextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.tvDialogEnsure;
      SuperTextView ensureText = ViewBindings.findChildViewById(rootView, id);
      if (ensureText == null) {
        break missingId;
      }

      id = R.id.tvDialogTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new DialogBinding(
          (LinearLayout) rootView,
          closeButton,
          contentLayout,
          cancelText,
          contentText,
          ensureText,
          titleText);
    }
    // Turns the numeric id into its resource name for the message. Lookups run in field order, so
    // when several children are absent the first one checked is reported, such as ivClose before
    // llContent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
