/*
 * Turns change animations on a RecyclerView's item animator on or off; nothing happens when the
 * animator is null or not a SimpleItemAnimator.
 */
package app.recycler;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

public class RecyclerAnimations {

    public static void applyChangeAnimations(RecyclerView recyclerView, boolean applyChangeAnim) {
        RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(applyChangeAnim);
        }
    }
}
