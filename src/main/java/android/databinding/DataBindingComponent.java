package android.databinding;

/**
 * The type that the data binding compiler would generate; no binding adapters are declared here,
 * so it has no members.
 */
public interface DataBindingComponent {
}
