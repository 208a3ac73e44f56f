/*
 * Binds the mobile-binding screen. The phone and code fields and the two SuperTextView buttons are
 * looked up in a fixed order under the root, and the binding exists only if all five views are
 * found. Callers either inflate the layout here or pass an already inflated root to bind.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvavex.account.R;
import com.obvavex.view.ss.SuperTextView;

/**
 * Holds the views of R.layout.account_activity_bind_mobile; a binding is built only when every view below exists.
 */
public final class BindMobileBinding implements ViewBinding {

  @NonNull private final LinearLayout rootView;

  @NonNull public final View vEmpty;

  @NonNull public final EditText etMobile;

  @NonNull public final EditText etCode;

  @NonNull public final SuperTextView btnSendCode;

  @NonNull public final SuperTextView btnBind;

  private BindMobileBinding(
      @NonNull LinearLayout rootView,
      @NonNull View vEmpty,
      @NonNull EditText etMobile,
      @NonNull EditText etCode,
      @NonNull SuperTextView btnSendCode,
      @NonNull SuperTextView btnBind) {
    this.rootView = rootView;
    this.vEmpty = vEmpty;
    this.etMobile = etMobile;
    this.etCode = etCode;
    this.btnSendCode = btnSendCode;
    this.btnBind = btnBind;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BindMobileBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns an unattached tree for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BindMobileBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here. The root is attached afterwards when asked,
    // which throws if parent is null.
    View root = inflater.inflate(R.layout.account_activity_bind_mobile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BindMobileBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child view; id then holds its resource id.
    int id;
    missingId: {
      id = R.id.vEmpty;
      View vEmpty = ViewBindings.findChildViewById(rootView, id);
      if (vEmpty == null) {
        break missingId;
      }

      id = R.id.etMobile;
      EditText etMobile = ViewBindings.findChildViewById(rootView, id);
      if (etMobile == null) {
        break missingId;
      }

      id = R.id.etCode;
      EditText etCode = ViewBindings.findChildViewById(rootView, id);
      if (etCode == null) {
        break missingId;
      }

      id = R.id.btnSendCode;
      // Both buttons must be SuperTextView in the layout, because the result is cast to that
      // class.
      SuperTextView btnSendCode = ViewBindings.findChildViewById(rootView, id);
      if (btnSendCode == null) {
        break missingId;
      }

      id = R.id.btnBind;
      SuperTextView btnBind = ViewBindings.findChildViewById(rootView, id);
      if (btnBind == null) {
        break missingId;
      }

      // The root is cast, so the layout must start with a LinearLayout.
      return new BindMobileBinding((LinearLayout) rootView, vEmpty, etMobile, etCode, btnSendCode, btnBind);
    }
    // Lookups run vEmpty, etMobile, etCode, btnSendCode, btnBind, so when several ids are missing
    // only the first in that order is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
