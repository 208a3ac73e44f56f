/*
 * Binds a voice playback row whose views are merged into a container the caller supplies. inflate
 * adds the layout's children to the parent and then binds the parent, so getRoot returns that
 * container. bind resolves the delete and init buttons, the start and wave icons, the content
 * layout and the length text by id, in that order. It builds the holder only once all six are
 * found and otherwise throws with the first missing id's name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvavex.base.R;

public final class VoiceTrendBinding implements ViewBinding {

  /**
   * Whatever view bind received; after inflate this is the parent container, not a view this class
   * created.
   */
  @NonNull private final View rootView;

  @NonNull public final ImageButton deleteButton;

  @NonNull public final ImageButton initButton;

  @NonNull public final ImageView startIcon;

  @NonNull public final ImageView waveIcon;

  @NonNull public final LinearLayout contentLayout;

  @NonNull public final TextView lengthText;

  private VoiceTrendBinding(
      @NonNull View rootView,
      @NonNull ImageButton deleteButton,
      @NonNull ImageButton initButton,
      @NonNull ImageView startIcon,
      @NonNull ImageView waveIcon,
      @NonNull LinearLayout contentLayout,
      @NonNull TextView lengthText) {
    this.rootView = rootView;
    this.deleteButton = deleteButton;
    this.initButton = initButton;
    this.startIcon = startIcon;
    this.waveIcon = waveIcon;
    this.contentLayout = contentLayout;
    this.lengthText = lengthText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static VoiceTrendBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // The @NonNull annotation is not checked at runtime, so this guard makes a null parent fail at
    // once with the message "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the inflated children directly to parent, which is why parent itself is passed to
    // bind.
    inflater.inflate(R.layout.view_trend_voice, parent);
    return bind(parent);
  }

  @NonNull
  public static VoiceTrendBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child view; id then holds its resource id.
    int id;
    missingId: {
      id = R.id.btnPlayDelete;
      ImageButton deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.btnPlayInit;
      ImageButton initButton = ViewBindings.findChildViewById(rootView, id);
      if (initButton == null) {
        break missingId;
      }

      id = R.id.ivPlayStart;
      ImageView startIcon = ViewBindings.findChildViewById(rootView, id);
      if (startIcon == null) {
        break missingId;
      }

      id = R.id.ivPlayWave;
      ImageView waveIcon = ViewBindings.findChildViewById(rootView, id);
      if (waveIcon == null) {
        break missingId;
      }

      id = R.id.llPlayContent;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.tvPlayLength;
      TextView lengthText = ViewBindings.findChildViewById(rootView, id);
      if (lengthText == null) {
        break missingId;
      }

      return new VoiceTrendBinding(rootView, deleteButton, initButton, startIcon, waveIcon,
          contentLayout, lengthText);
    }
    // Example: with btnPlayDelete and btnPlayInit present but ivPlayStart absent, the block exits
    // with id set to R.id.ivPlayStart, and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
