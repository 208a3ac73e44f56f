/*
 * Binds the birthday dialog layout. inflate inflates it without attaching, adds it to a parent
 * when asked, and hands the root to bind. bind requires the confirm text, the WheelDatePicker and
 * the birthday text before building the binding. getRoot returns the LinearLayout root.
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

import com.aigestudio.wheelpicker.widgets.WheelDatePicker;
import com.obvavex.user.R;

/**
 * Holds the views of user_dialog_birthday; the root must be a LinearLayout and every listed
 * view is required.
 */
public final class BirthdayDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextView btnConfirm;

  /**
   * A library view type. The generic lookup casts to it, so a different view class under the
   * datePicker id fails with ClassCastException.
   */
  @NonNull
  public final WheelDatePicker datePicker;

  @NonNull
  public final TextView tvBirthday;

  private BirthdayDialogBinding(@NonNull LinearLayout root,
      @NonNull TextView btnConfirm,
      @NonNull WheelDatePicker datePicker,
      @NonNull TextView tvBirthday) {
    this.root = root;
    this.btnConfirm = btnConfirm;
    this.datePicker = datePicker;
    this.tvBirthday = tvBirthday;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static BirthdayDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BirthdayDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the returned view is the dialog root and not parent.
    View root = inflater.inflate(R.layout.user_dialog_birthday, parent, false);
    // Needs a non-null parent when true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BirthdayDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups stop at the first null, so a missing btnConfirm hides whether the other two exist.
      id = R.id.btnConfirm;
      TextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.datePicker;
      WheelDatePicker datePicker = ViewBindings.findChildViewById(rootView, id);
      if (datePicker == null) {
        break missingId;
      }

      id = R.id.tvBirthday;
      TextView tvBirthday = ViewBindings.findChildViewById(rootView, id);
      if (tvBirthday == null) {
        break missingId;
      }

      // The cast comes after the three lookups, so a wrong root type surfaces only when all
      // children exist.
      return new BirthdayDialogBinding((LinearLayout) rootView, btnConfirm, datePicker, tvBirthday);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
