// Stands in for androidx.viewbinding.ViewBinding (view binding runtime, not served): the generated
// binding classes implement it to hand out their root view.
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

public interface ViewBinding {
    @NonNull
    View getRoot();
}
