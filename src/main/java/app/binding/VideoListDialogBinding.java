/*
 * Exposes the children of the home_dialog_video_list layout, a LinearLayout root, as typed fields:
 * a close image, a title row, a tab list and a video list, name and total texts, and watch
 * controls. inflate builds the tree and hands its root to bind. bind resolves nine children in a
 * fixed order, stopping at the first one that is absent and throwing with its resource name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvavex.main.R;
import com.obvavex.view.ss.SuperTextView;

public final class VideoListDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout watchFrame;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final LinearLayout titleLayout;

  @NonNull
  public final RecyclerView videoList;

  /**
   * Both lists are RecyclerViews, so the type check cannot tell rvList from rvTab; only their ids
   * keep them apart.
   */
  @NonNull
  public final RecyclerView tabList;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView totalText;

  @NonNull
  public final TextView watchText;

  /**
   * Unlike watchText, this is a SuperTextView, so a plain TextView under tvWatched fails with
   * ClassCastException rather than the missing-view message.
   */
  @NonNull
  public final SuperTextView watchedButton;

  private VideoListDialogBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout watchFrame,
      @NonNull ImageView closeImage, @NonNull LinearLayout titleLayout,
      @NonNull RecyclerView videoList, @NonNull RecyclerView tabList, @NonNull TextView nameText,
      @NonNull TextView totalText, @NonNull TextView watchText, @NonNull SuperTextView watchedButton) {
    this.rootView = rootView;
    this.watchFrame = watchFrame;
    this.closeImage = closeImage;
    this.titleLayout = titleLayout;
    this.videoList = videoList;
    this.tabList = tabList;
    this.nameText = nameText;
    this.totalText = totalText;
    this.watchText = watchText;
    this.watchedButton = watchedButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoListDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoListDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the layout root itself, so bind receives it even when a
    // parent is given. A parent is then needed only for attaching, and must be non-null if
    // attachToParent is true.
    View root = inflater.inflate(R.layout.home_dialog_video_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoListDialogBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.flWatch;
      FrameLayout watchFrame = ViewBindings.findChildViewById(rootView, id);
      if (watchFrame == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView closeImage = ViewBindings.findChildViewById(rootView, id);
      if (closeImage == null) {
        break missingId;
      }

      id = R.id.llTitle;
      LinearLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.rvList;
      // If rvList and rvTab were swapped in the layout, binding would still succeed with the two
      // fields crossed, since their types match.
      RecyclerView videoList = ViewBindings.findChildViewById(rootView, id);
      if (videoList == null) {
        break missingId;
      }

      id = R.id.rvTab;
      RecyclerView tabList = ViewBindings.findChildViewById(rootView, id);
      if (tabList == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.tvTotal;
      TextView totalText = ViewBindings.findChildViewById(rootView, id);
      if (totalText == null) {
        break missingId;
      }

      id = R.id.tvWatch;
      TextView watchText = ViewBindings.findChildViewById(rootView, id);
      if (watchText == null) {
        break missingId;
      }

      id = R.id.tvWatched;
      SuperTextView watchedButton = ViewBindings.findChildViewById(rootView, id);
      if (watchedButton == null) {
        break missingId;
      }

      // The root must be a LinearLayout; otherwise ClassCastException is thrown after all nine
      // lookups succeed.
      return new VideoListDialogBinding((LinearLayout) rootView, watchFrame, closeImage,
          titleLayout, videoList, tabList, nameText, totalText, watchText, watchedButton);
    }
    // For example, if tvTotal is absent, the first five lookups succeed, id is R.id.tvTotal at the
    // break, and tvWatch and tvWatched are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
