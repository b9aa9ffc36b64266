package androidx.databinding;

/**
 * The component that binding classes receive (the data-binding compiler writes it in an Android
 * build); the app declares no binding adapters that need one, so it has no members.
 */
public interface DataBindingComponent {
}
