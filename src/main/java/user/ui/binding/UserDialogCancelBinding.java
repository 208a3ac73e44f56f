/*
 * Binds six required views of the user_dialog_cancel layout under a FrameLayout root: a CheckBox,
 * a LinearLayout, a TextView and three SuperTextViews. Callers reach it through either inflate
 * overload, which inflates and then calls bind, or by calling bind on an existing root. bind
 * fetches the children one by one and throws on the first id it cannot find. It constructs the
 * object only when all six are present. All fields are final, so the references stay fixed to that
 * single tree.
 */
package user.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvavex.user.R;
import com.obvavex.view.ss.SuperTextView;

public final class UserDialogCancelBinding implements ViewBinding {
  /**
   * Kept private behind getRoot. It is typed FrameLayout because bind casts the root to that
   * class.
   */
  @NonNull
  private final FrameLayout root;

  /**
   * Bound from R.id.cbAgree. It is the only CheckBox among the bound views.
   */
  @NonNull
  public final CheckBox agreeCheckBox;

  /**
   * Bound from R.id.llBottom. It is typed as a LinearLayout container rather than a text view.
   */
  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final SuperTextView cancelText;

  @NonNull
  public final SuperTextView okText;

  @NonNull
  public final TextView protocolText;

  /**
   * Bound from R.id.tvTip as a SuperTextView. In the teenager password binding, the same id name
   * is bound as a plain TextView.
   */
  @NonNull
  public final SuperTextView tipText;

  private UserDialogCancelBinding(@NonNull FrameLayout root, @NonNull CheckBox agreeCheckBox,
      @NonNull LinearLayout bottomLayout, @NonNull SuperTextView cancelText,
      @NonNull SuperTextView okText, @NonNull TextView protocolText,
      @NonNull SuperTextView tipText) {
    this.root = root;
    this.agreeCheckBox = agreeCheckBox;
    this.bottomLayout = bottomLayout;
    this.cancelText = cancelText;
    this.okText = okText;
    this.protocolText = protocolText;
    this.tipText = tipText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static UserDialogCancelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserDialogCancelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent contributes layout params only; the manual add runs when attachToParent is true and
    // then needs parent to be non-null.
    View root = inflater.inflate(R.layout.user_dialog_cancel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserDialogCancelBinding bind(@NonNull View rootView) {
    int id;
    // Lookups follow id-name order: cbAgree, llBottom, tvCancel, tvOK, tvProtocol, tvTip. If tvOK
    // and tvTip are both missing, the break happens at tvOK, so only tvOK appears in the message.
    missingId: {
      id = R.id.cbAgree;
      CheckBox agreeCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (agreeCheckBox == null) {
        break missingId;
      }

      id = R.id.llBottom;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      SuperTextView cancelText = ViewBindings.findChildViewById(rootView, id);
      if (cancelText == null) {
        break missingId;
      }

      id = R.id.tvOK;
      SuperTextView okText = ViewBindings.findChildViewById(rootView, id);
      if (okText == null) {
        break missingId;
      }

      id = R.id.tvProtocol;
      TextView protocolText = ViewBindings.findChildViewById(rootView, id);
      if (protocolText == null) {
        break missingId;
      }

      id = R.id.tvTip;
      SuperTextView tipText = ViewBindings.findChildViewById(rootView, id);
      if (tipText == null) {
        break missingId;
      }

      // The argument order must match the private constructor. cancelText, okText and tipText
      // share a type, so swapping them would compile but bind the wrong views.
      return new UserDialogCancelBinding((FrameLayout) rootView, agreeCheckBox, bottomLayout,
          cancelText, okText, protocolText, tipText);
    }
    // id still holds the value set just before the failed lookup; getResourceName renders it as
    // package:type/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
