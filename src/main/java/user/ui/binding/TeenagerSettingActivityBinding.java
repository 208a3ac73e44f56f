/*
 * Binds the two required views of its layout, a SuperTextView and a TitleView, to final fields
 * behind a LinearLayout root. Both inflate overloads delegate to bind. bind checks btnOperate
 * first, then title, and throws naming the first id not found. A returned instance therefore
 * always holds both views.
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
import com.obvavex.view.ss.SuperTextView;

/**
 * 对应 usr_activity_teenager_setting 布局。
 * 包含操作按钮和标题栏。
 */
public final class TeenagerSettingActivityBinding implements ViewBinding {
  /**
   * Exposed through getRoot. bind casts the root view to LinearLayout before it is stored.
   */
  @NonNull
  private final LinearLayout root;

  /**
   * Bound from R.id.btnOperate as a SuperTextView, although the field name suggests a button.
   */
  @NonNull
  public final SuperTextView operateButton;

  @NonNull
  public final TitleView titleView;

  private TeenagerSettingActivityBinding(@NonNull LinearLayout root,
      @NonNull SuperTextView operateButton,
      @NonNull TitleView titleView) {
    this.root = root;
    this.operateButton = operateButton;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static TeenagerSettingActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TeenagerSettingActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attach is forced to false so the add below happens only when attachToParent is true. In that
    // case parent must be non-null.
    View root = inflater.inflate(R.layout.usr_activity_teenager_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TeenagerSettingActivityBinding bind(@NonNull View rootView) {
    int id;
    // With only two lookups, a missing btnOperate is reported even when title is also absent,
    // because the block breaks at the first null.
    missingId: {
      id = R.id.btnOperate;
      SuperTextView operateButton = ViewBindings.findChildViewById(rootView, id);
      if (operateButton == null) {
        break missingId;
      }

      id = R.id.title;
      TitleView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here instead of the
      // missing-view error.
      return new TeenagerSettingActivityBinding((LinearLayout) rootView,
          operateButton,
          titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
