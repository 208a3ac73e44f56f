/*
 * Abstract data binding holder for a video player view. It exposes the cover image, loading bar,
 * play button and title as public final fields, which the subclass supplies after resolving them
 * from the view tree.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class VideoPlayerBindingBase extends ViewDataBinding {
  @NonNull
  public final ImageView imgCover;
  @NonNull
  public final ProgressBar loading;
  @NonNull
  public final ImageView playBtn;
  @NonNull
  public final TextView tvTitle;

  protected VideoPlayerBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imgCover, ProgressBar loading, ImageView playBtn, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgCover = imgCover;
    this.loading = loading;
    this.playBtn = playBtn;
    this.tvTitle = tvTitle;
  }
}
