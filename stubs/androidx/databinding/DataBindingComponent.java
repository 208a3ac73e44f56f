// Stands in for androidx.databinding.DataBindingComponent (data binding runtime, not served): the
// component handed to generated bindings; the app's bindings declare no binding adapters.
package androidx.databinding;

public interface DataBindingComponent {
}
