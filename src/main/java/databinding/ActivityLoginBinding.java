/*
 * Binds the login screen's layout to typed fields. inflate builds the view tree, and bind finds
 * each required child under the root. Only when all of them are present does bind pass them to the
 * private constructor, after which getRoot returns the outer LinearLayout. A missing child stops
 * binding with an exception naming its resource, so a layout change that drops or renames an id
 * fails here at once rather than later in the screen.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvavex.account.R;

/**
 * Holds the views of R.layout.account_activity_login; a binding is built only when every view below exists.
 */
public final class ActivityLoginBinding implements ViewBinding {

  @NonNull private final LinearLayout rootView;

  @NonNull public final View vEmpty;

  /**
   * Field names differ from layout ids: closeButton is ivClose, loginButton is tvLogin,
   * agreementCheckBox is cbAgreement, and the three texts are tvUserAgreement, tvPrivacyPolicy and
   * tvOtherLogin.
   */
  @NonNull public final ImageView closeButton;

  @NonNull public final TextView loginButton;

  @NonNull public final CheckBox agreementCheckBox;

  @NonNull public final TextView userAgreementText;

  @NonNull public final TextView privacyPolicyText;

  @NonNull public final TextView otherLoginText;

  private ActivityLoginBinding(
      @NonNull LinearLayout rootView,
      @NonNull View vEmpty,
      @NonNull ImageView closeButton,
      @NonNull TextView loginButton,
      @NonNull CheckBox agreementCheckBox,
      @NonNull TextView userAgreementText,
      @NonNull TextView privacyPolicyText,
      @NonNull TextView otherLoginText) {
    this.rootView = rootView;
    this.vEmpty = vEmpty;
    this.closeButton = closeButton;
    this.loginButton = loginButton;
    this.agreementCheckBox = agreementCheckBox;
    this.userAgreementText = userAgreementText;
    this.privacyPolicyText = privacyPolicyText;
    this.otherLoginText = otherLoginText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached tree, with no parent to supply layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and then adding the root by hand still lets the parent supply
    // layout parameters. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.account_activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child view; id then holds its resource id.
    int id;
    missingId: {
      id = R.id.vEmpty;
      View vEmpty = ViewBindings.findChildViewById(rootView, id);
      if (vEmpty == null) {
        break missingId;
      }

      id = R.id.ivClose;
      // The found view is cast to the field's type on assignment, so a view of another class under
      // this id throws ClassCastException.
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.tvLogin;
      TextView loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.cbAgreement;
      CheckBox agreementCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (agreementCheckBox == null) {
        break missingId;
      }

      id = R.id.tvUserAgreement;
      TextView userAgreementText = ViewBindings.findChildViewById(rootView, id);
      if (userAgreementText == null) {
        break missingId;
      }

      id = R.id.tvPrivacyPolicy;
      TextView privacyPolicyText = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicyText == null) {
        break missingId;
      }

      id = R.id.tvOtherLogin;
      TextView otherLoginText = ViewBindings.findChildViewById(rootView, id);
      if (otherLoginText == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout.
      return new ActivityLoginBinding((LinearLayout) rootView, vEmpty, closeButton, loginButton, agreementCheckBox, userAgreementText, privacyPolicyText, otherLoginText);
    }
    // getResourceName gives the id's full package-qualified name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
