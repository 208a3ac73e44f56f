/*
 * Binds home_activity_rank_list, a RelativeLayout root holding an image, a RecyclerView, a
 * TitleView and an empty-state view. inflate creates the tree and hands its root to bind. bind
 * looks up iv1, rcList, title and vEmpty in that order and throws with the resource name of the
 * first id missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvavex.base.view.TitleView;
import com.obvavex.main.R;

public final class RankListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView topImage;

  @NonNull
  public final RecyclerView rankList;

  @NonNull
  public final TitleView titleView;

  /**
   * Typed as plain View, so any view class carrying the id vEmpty satisfies the lookup.
   */
  @NonNull
  public final View emptyView;

  private RankListBinding(@NonNull RelativeLayout rootView, @NonNull ImageView topImage,
      @NonNull RecyclerView rankList, @NonNull TitleView titleView, @NonNull View emptyView) {
    this.rootView = rootView;
    this.topImage = topImage;
    this.rankList = rankList;
    this.titleView = titleView;
    this.emptyView = emptyView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RankListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RankListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the layout root because attachToRoot is false; a non-null parent only
    // lends layout params. attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.home_activity_rank_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RankListBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.iv1;
      ImageView topImage = ViewBindings.findChildViewById(rootView, id);
      if (topImage == null) {
        break missingId;
      }

      id = R.id.rcList;
      RecyclerView rankList = ViewBindings.findChildViewById(rootView, id);
      if (rankList == null) {
        break missingId;
      }

      id = R.id.title;
      // The generic return is cast on assignment, so a view of another class under the title id
      // throws ClassCastException instead of the missing-view message.
      TitleView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.vEmpty;
      View emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws after all four children are found.
      return new RankListBinding((RelativeLayout) rootView, topImage, rankList, titleView,
          emptyView);
    }
    // For example, with rcList missing, iv1 resolves, id is R.id.rcList at the break, and title
    // and vEmpty are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
