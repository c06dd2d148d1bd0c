package androidx.databinding;

/**
 * The binding component type the runtime passes around. The app has no instance binding
 * adapters, so it declares nothing.
 */
public interface DataBindingComponent {
}
