package androidx.databinding;

/**
 * The application has no binding adapters that need an instance, so this interface declares no
 * getters.
 */
public interface DataBindingComponent {
}
