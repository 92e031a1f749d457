// Stand-in for androidx.databinding:databinding-runtime (not served): the (normally generated) component interface.
package androidx.databinding;

/** Holds no adapter instances: every binding adapter of the app is static. */
public interface DataBindingComponent {
}
