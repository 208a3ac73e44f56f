/*
 * Binds the views of the usr_activity_teenager_password layout: a VerificationCodeView for entry,
 * three TextViews and a TitleView under a LinearLayout root. Inflation always goes through bind.
 * bind fetches each required child in turn and builds the object only if all five exist; otherwise
 * it throws, naming the first missing id. The fields are final, so one instance always refers to
 * the views of one inflated tree.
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

import com.obvavex.base.view.TitleView;
import com.obvavex.base.view.VerificationCodeView;
import com.obvavex.user.R;

public final class TeenagerPasswordActivityBinding implements ViewBinding {
  /**
   * bind casts the root to LinearLayout, so the layout's root element must be one.
   */
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextView forgetText;

  /**
   * Bound from R.id.etPassword and typed as the custom VerificationCodeView, not an EditText.
   */
  @NonNull
  public final VerificationCodeView passwordInput;

  @NonNull
  public final TextView tipText;

  /**
   * A plain TextView bound from R.id.tvTitle. It is distinct from titleView, which comes from
   * R.id.title. The two ids must stay distinct in the layout.
   */
  @NonNull
  public final TextView titleText;

  @NonNull
  public final TitleView titleView;

  private TeenagerPasswordActivityBinding(@NonNull LinearLayout root, @NonNull TextView forgetText,
      @NonNull VerificationCodeView passwordInput, @NonNull TextView tipText,
      @NonNull TextView titleText, @NonNull TitleView titleView) {
    this.root = root;
    this.forgetText = forgetText;
    this.passwordInput = passwordInput;
    this.tipText = tipText;
    this.titleText = titleText;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static TeenagerPasswordActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TeenagerPasswordActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that parent supplies only layout params. The add below runs
    // only on request, and parent must then be non-null.
    View root = inflater.inflate(R.layout.usr_activity_teenager_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TeenagerPasswordActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is assigned before each search, so at the break it names the absent view. For example,
      // a layout lacking tvTip but holding etPassword, title and tvForget reports tvTip, and
      // tvTitle is never checked.
      id = R.id.etPassword;
      VerificationCodeView passwordInput = ViewBindings.findChildViewById(rootView, id);
      if (passwordInput == null) {
        break missingId;
      }

      id = R.id.title;
      TitleView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.tvForget;
      TextView forgetText = ViewBindings.findChildViewById(rootView, id);
      if (forgetText == null) {
        break missingId;
      }

      id = R.id.tvTip;
      TextView tipText = ViewBindings.findChildViewById(rootView, id);
      if (tipText == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The argument order is forgetText before passwordInput, matching the constructor rather
      // than the lookup sequence.
      return new TeenagerPasswordActivityBinding((LinearLayout) rootView, forgetText, passwordInput,
          tipText, titleText, titleView);
    }
    // Converts the int id to its resource name so the message identifies the view in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
