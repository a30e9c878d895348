package androidx.databinding;

/**
 * The data-binding component that Android's build generates for each app, naming the instance
 * binding adapters; this app has none, so it is empty. The data-binding runtime refers to it.
 */
public interface DataBindingComponent {
}
