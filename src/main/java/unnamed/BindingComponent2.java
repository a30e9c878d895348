/*
 * Finds a data binding for an inflated layout by asking a lazily built list of DataBinderMapper
 * instances in turn. The list starts with the app's DataBinderMapperImpl, followed by every mapper
 * reachable through collectDependencies, each class kept once. inflate and inflateBinding inflate
 * the layout themselves and then go through bind. Every mapper is handed the static
 * defaultComponent, which both getters also return.
 */
package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * Creates data bindings for inflated layouts through the app's binding mappers (the app mapper and
 * the mappers it depends on), as DataBindingUtil does with a generated mapper.
 */
public final class BindingComponent2 {
    private static BindingComponent defaultComponent = null;
    private static List<DataBinderMapper> mappers;

    private BindingComponent2() {
    }

    public static BindingComponent getDefaultComponent() {
        return defaultComponent;
    }

    public static BindingComponent getBindingComponent() {
        return defaultComponent;
    }

    /**
     * Synchronized so that concurrent first calls build the list once; later calls return the same
     * list object.
     */
    private static synchronized List<DataBinderMapper> mappers() {
        if (mappers == null) {
            List<DataBinderMapper> all = new ArrayList<>();
            collect(new com.lormetia.translate.DataBinderMapperImpl(), all);
            mappers = all;
        }
        return mappers;
    }

    /**
     * Depth-first walk: a mapper whose class is already in into is skipped, which also ends
     * dependency cycles. Otherwise the mapper is added before its dependencies, so the app mapper
     * always comes first.
     */
    private static void collect(DataBinderMapper mapper, List<DataBinderMapper> into) {
        for (DataBinderMapper known : into) {
            if (known.getClass() == mapper.getClass()) {
                return;
            }
        }
        into.add(mapper);
        for (DataBinderMapper dependency : mapper.collectDependencies()) {
            collect(dependency, into);
        }
    }

    /** The binding of [root], inflated from layoutId; null when no mapper knows the layout. */
    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T bind(View root, int layoutId) {
        // The first mapper that returns a non-null binding wins, so list order decides which
        // binding is used when two mappers know the same layout id.
        for (DataBinderMapper mapper : mappers()) {
            ViewDataBinding binding = mapper.getDataBinder(defaultComponent, root, layoutId);
            if (binding != null) {
                return (T) binding;
            }
        }
        return null;
    }

    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(layoutId, parent, attachToParent);
        // When attaching, LayoutInflater.inflate returns the parent rather than the new view, so
        // the last child (the view just added) is the root to bind.
        if (attachToParent && parent != null) {
            root = parent.getChildAt(parent.getChildCount() - 1);
        }
        return bind(root, layoutId);
    }

    /** Sets layoutId as the activity's content and returns its binding. */
    public static <T extends ViewDataBinding> T inflateBinding(Activity activity, int layoutId) {
        activity.setContentView(layoutId);
        ViewGroup content = activity.findViewById(android.R.id.content);
        // setContentView leaves the layout as the content frame's child, so child 0 is the
        // layout's root view.
        T binding = bind(content.getChildAt(0), layoutId);
        // Unlike bind, which returns null here, this path throws when no mapper knows the layout.
        if (binding == null) {
            throw new IllegalArgumentException("No data binding for layout " + layoutId);
        }
        return binding;
    }
}
