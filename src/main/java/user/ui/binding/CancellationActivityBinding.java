/*
 * Binds the views of the user_activity_cancellation layout to typed fields, so callers get them
 * without repeated id lookups. Both inflate overloads end in bind, and a caller that already has
 * an inflated root can call bind directly. bind looks up four required child views by id. It
 * builds the object only when all of them are found; otherwise it throws, naming the first id that
 * was missing. The fields are final and all point into the single tree whose root getRoot returns.
 */
package user.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvavex.base.view.TitleView;
import com.obvavex.user.R;

public final class CancellationActivityBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot. Its type is RelativeLayout because bind casts the
   * root view to that class.
   */
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final TextView ensureText;

  /**
   * Bound from R.id.tv1, whose name does not match the field.
   */
  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TitleView titleView;

  private CancellationActivityBinding(@NonNull RelativeLayout root, @NonNull TextView ensureText,
      @NonNull TextView firstText, @NonNull TextView timeText, @NonNull TitleView titleView) {
    this.root = root;
    this.ensureText = ensureText;
    this.firstText = firstText;
    this.timeText = timeText;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static CancellationActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CancellationActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent forced to false lets the inflater use parent's layout
    // params without adding the view. The add happens below only when requested, so parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.user_activity_cancellation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CancellationActivityBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before searching, so a null result that breaks out of the block
    // leaves id naming the view that failed. For example, with title and tv1 present but tvEnsure
    // absent, the search stops there and tvTime is never looked up.
    missingId: {
      id = R.id.title;
      TitleView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.tv1;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.tvEnsure;
      TextView ensureText = ViewBindings.findChildViewById(rootView, id);
      if (ensureText == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      // Assumes the layout's root element is a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new CancellationActivityBinding((RelativeLayout) rootView, ensureText, firstText,
          timeText, titleView);
    }
    // getResourceName turns the int id into its package:type/entry name, so the exception message
    // is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
