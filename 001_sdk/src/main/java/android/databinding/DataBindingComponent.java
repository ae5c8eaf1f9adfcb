package android.databinding;

/**
 * The component the data-binding compiler generates for an app. Every binding adapter of this app
 * (CustomBindingAdapter) is static, so the component has no getters.
 */
public interface DataBindingComponent {
}
