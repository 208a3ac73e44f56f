/*
 * Binds the permission settings screen: a TitleView header and six SwitchItemView rows. inflate
 * inflates without attaching, optionally adds the root to a parent, and calls bind. bind looks up
 * the seven children in order and builds the binding only when none is missing. Callers reach the
 * rows through the public final fields.
 */
package user.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvavex.base.view.TitleView;
import com.obvavex.user.R;
import user.ui.view.SwitchItemView;

/**
 * Holds the views of user_activity_setting_permissions; the root must be a LinearLayout and every listed
 * view is required.
 */
public final class SettingPermissionsActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  /**
   * The field is titleView, but bind looks it up by R.id.title, so the layout id must stay title.
   */
  @NonNull
  public final TitleView titleView;

  /**
   * This and the next five fields are SwitchItemView, which extends Switch, so each is also a
   * CompoundButton.
   */
  @NonNull
  public final SwitchItemView storageSwitch;

  @NonNull
  public final SwitchItemView locationSwitch;

  @NonNull
  public final SwitchItemView cameraSwitch;

  @NonNull
  public final SwitchItemView recordAudioSwitch;

  @NonNull
  public final SwitchItemView notificationSwitch;

  @NonNull
  public final SwitchItemView specialServiceSwitch;

  /**
   * Private, so bind passes every argument only after it has been found.
   */
  private SettingPermissionsActivityBinding(@NonNull LinearLayout root,
      @NonNull TitleView titleView,
      @NonNull SwitchItemView storageSwitch,
      @NonNull SwitchItemView locationSwitch,
      @NonNull SwitchItemView cameraSwitch,
      @NonNull SwitchItemView recordAudioSwitch,
      @NonNull SwitchItemView notificationSwitch,
      @NonNull SwitchItemView specialServiceSwitch) {
    this.root = root;
    this.titleView = titleView;
    this.storageSwitch = storageSwitch;
    this.locationSwitch = locationSwitch;
    this.cameraSwitch = cameraSwitch;
    this.recordAudioSwitch = recordAudioSwitch;
    this.notificationSwitch = notificationSwitch;
    this.specialServiceSwitch = specialServiceSwitch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static SettingPermissionsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_ width and height attributes produce no layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingPermissionsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the layout root, which the next steps need.
    View root = inflater.inflate(R.layout.user_activity_setting_permissions, parent, false);
    // Calls addView on parent directly, so true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingPermissionsActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups follow field order and stop at the first absent view. For example, a missing
      // cameraSwitch is reported before notificationSwitch is even looked for.
      id = R.id.title;
      TitleView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.storageSwitch;
      SwitchItemView storageSwitch = ViewBindings.findChildViewById(rootView, id);
      if (storageSwitch == null) {
        break missingId;
      }

      id = R.id.locationSwitch;
      SwitchItemView locationSwitch = ViewBindings.findChildViewById(rootView, id);
      if (locationSwitch == null) {
        break missingId;
      }

      id = R.id.cameraSwitch;
      SwitchItemView cameraSwitch = ViewBindings.findChildViewById(rootView, id);
      if (cameraSwitch == null) {
        break missingId;
      }

      id = R.id.recordAudioSwitch;
      SwitchItemView recordAudioSwitch = ViewBindings.findChildViewById(rootView, id);
      if (recordAudioSwitch == null) {
        break missingId;
      }

      id = R.id.notificationSwitch;
      SwitchItemView notificationSwitch = ViewBindings.findChildViewById(rootView, id);
      if (notificationSwitch == null) {
        break missingId;
      }

      id = R.id.specialServiceSwitch;
      SwitchItemView specialServiceSwitch = ViewBindings.findChildViewById(rootView, id);
      if (specialServiceSwitch == null) {
        break missingId;
      }

      // Cast to LinearLayout last, only after all seven children exist.
      return new SettingPermissionsActivityBinding((LinearLayout) rootView, titleView, storageSwitch, locationSwitch, cameraSwitch, recordAudioSwitch, notificationSwitch, specialServiceSwitch);
    }
    // getResourceName maps the id to package:id/entry, so the message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
