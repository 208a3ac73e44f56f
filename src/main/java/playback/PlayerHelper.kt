package playback

import android.view.View
import android.view.ViewGroup

/**
 * Moves the shared player between pages.
 */
object PlayerHelper {
    /** Takes the view out of its parent, if it has one, so it can be added to another page. */
    fun detach(view: View?) {
        (view?.parent as? ViewGroup)?.removeView(view)
    }
}
