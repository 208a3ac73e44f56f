/*
 * Gives typed access to the views of the home_fragment_watch layout, whose root is itself a
 * SwipeRefreshLayout wrapping a RecyclerView, an ImageView, two TextViews and a plain View.
 * inflate builds the layout and passes its root to bind. bind looks up the five children by id in
 * order and returns a binding only when all are present; otherwise it throws with the name of the
 * missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvavex.main.R;

public final class WatchFragmentBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final RecyclerView rcContent;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final ImageView tvNoContent;

  @NonNull
  public final TextView tvUpdateTip;

  @NonNull
  public final TextView tvWatch;

  @NonNull
  public final View vEmpty;

  private WatchFragmentBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull RecyclerView rcContent, @NonNull SwipeRefreshLayout swipeRefresh,
      @NonNull ImageView tvNoContent, @NonNull TextView tvUpdateTip, @NonNull TextView tvWatch,
      @NonNull View vEmpty) {
    this.rootView = rootView;
    this.rcContent = rcContent;
    this.swipeRefresh = swipeRefresh;
    this.tvNoContent = tvNoContent;
    this.tvUpdateTip = tvUpdateTip;
    this.tvWatch = tvWatch;
    this.vEmpty = vEmpty;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WatchFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WatchFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching lets parent supply layout parameters while bind receives the
    // root. attachToParent set to true requires a non-null parent.
    View root = inflater.inflate(R.layout.home_fragment_watch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WatchFragmentBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the error below.
    int id;
    missingId: {
      id = R.id.rcContent;
      RecyclerView rcContent = ViewBindings.findChildViewById(rootView, id);
      if (rcContent == null) {
        break missingId;
      }

      // swipeRefresh is not searched for: it is the root cast to SwipeRefreshLayout, so
      // swipeRefresh and getRoot() are the same object. No id is recorded for it, and id still
      // holds rcContent until the next assignment.
      SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) rootView;

      id = R.id.tvNoContent;
      // The view under tvNoContent is read as an ImageView, so a different type there throws
      // ClassCastException rather than the missing-view error.
      ImageView tvNoContent = ViewBindings.findChildViewById(rootView, id);
      if (tvNoContent == null) {
        break missingId;
      }

      id = R.id.tvUpdateTip;
      TextView tvUpdateTip = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateTip == null) {
        break missingId;
      }

      id = R.id.tvWatch;
      TextView tvWatch = ViewBindings.findChildViewById(rootView, id);
      if (tvWatch == null) {
        break missingId;
      }

      id = R.id.vEmpty;
      View vEmpty = ViewBindings.findChildViewById(rootView, id);
      if (vEmpty == null) {
        break missingId;
      }

      // The root is cast twice, once for rootView and once through swipeRefresh, and both refer to
      // the same SwipeRefreshLayout.
      return new WatchFragmentBinding((SwipeRefreshLayout) rootView, rcContent, swipeRefresh,
          tvNoContent, tvUpdateTip, tvWatch, vEmpty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
