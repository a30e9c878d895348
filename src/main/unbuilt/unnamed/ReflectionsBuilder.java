/*
 * Builds a reflection-scanning configuration from a loose list of parameters and exposes it
 * through the Configuration2 getters. build flattens the arguments one level, collects class
 * loaders first, and then sorts every other argument into package URLs, class URLs, raw URLs,
 * scanners or an input filter. Scanners and filter fall back to defaults when unset. When no URL
 * was gathered at all, the URLs of the collected class loaders are used instead.
 */
package unnamed;

import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Stream;

import org.reflections.ReflectionsException;
import org.reflections.scanners.Scanners;

public class ReflectionsBuilder implements Configuration2 {
    /**
     * Used whenever no scanner was added.
     */
    public static final Set<ClassScanner> DEFAULT_SCANNERS = new HashSet<>(Arrays.asList(Scanners.TypesAnnotated, Scanners.SubTypes));
    public static final Predicate<String> ALL_PASS_FILTER = s -> true;

    public Set<ClassScanner> scanners;
    public Set<URL> urls = new HashSet<>();
    public Predicate<String> inputsFilter;
    public ClassLoader[] classLoaders;
    /**
     * Both flags start true, and build leaves them unchanged.
     */
    public boolean parallel = true;
    public boolean expandSuperTypes = true;

    public static ReflectionsBuilder build(Object... params) {
        ReflectionsBuilder builder = new ReflectionsBuilder();

        List<Object> plain = new ArrayList<>();
        for (Object param : params) {
            // Arrays and Iterables are opened only one level deep. A null parameter fails on
            // getClass, and a primitive array fails the Object[] cast.
            if (param.getClass().isArray()) {
                for (Object p : (Object[]) param) {
                    plain.add(p);
                }
            } else if (param instanceof Iterable) {
                for (Object p : (Iterable) param) {
                    plain.add(p);
                }
            } else {
                plain.add(param);
            }
        }

        // Loaders are taken only from the top-level parameters, not from inside arrays or
        // Iterables, and duplicates are dropped.
        ClassLoader[] loaders = Stream.of(params).filter(o -> o instanceof ClassLoader).distinct().toArray(ClassLoader[]::new);
        if (loaders.length != 0) {
            builder.addClassLoaders(loaders);
        }

        // This package filter is installed before the loop and grows as packages are met. A
        // Predicate argument replaces it outright, because filterInputsBy overwrites rather than
        // combines.
        PackageFilter filterBuilder = new PackageFilter();
        builder.filterInputsBy(filterBuilder);
        for (Object param : plain) {
            // An empty string matches no branch and ends in the exception below.
            if (param instanceof String && !((String) param).isEmpty()) { //java package
                String path = (String) param;
                builder.addInputsFromPackage(path, loaders);
                filterBuilder.include(path);
            } else if (param instanceof Class && !ClassScanner.class.isAssignableFrom((Class<?>) param)) { //class object
                builder.addUrlsFrom(ClasspathUrls.forClass((Class<?>) param, loaders));
                filterBuilder.include(((Class<?>) param).getPackage().getName());
            } else if (param instanceof URL) { //url
                builder.addUrlsFrom((URL) param);
            } else if (param instanceof ClassScanner) { //scanner
                builder.addScanners((ClassScanner) param);
            } else if (param instanceof Class && ClassScanner.class.isAssignableFrom((Class<?>) param)) { //scanner class
                try {
                    // A scanner class needs a no-argument constructor. Any reflective failure is
                    // rethrown wrapped in a RuntimeException.
                    builder.addScanners(((Class<? extends ClassScanner>) param).getDeclaredConstructor().newInstance());
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            } else if (param instanceof Predicate) { //filter
                builder.filterInputsBy((Predicate<String>) param);
            } else if (param instanceof ClassLoader) { //class loader, already collected above
            } else {
                throw new ReflectionsException("could not use param '" + param + '\'');
            }
        }

        // For example, build(MyScanner.class, loader) gathers no URL, so the loader's classpath
        // URLs are used.
        if (builder.getUrls().isEmpty()) {
            builder.addUrls(ClasspathUrls.forClassLoaders(loaders));
        }

        return builder;
    }

    @Override
    public boolean isParallel() {
        return parallel;
    }

    @Override
    public boolean expandSuperTypes() {
        return expandSuperTypes;
    }

    @Override
    public ClassLoader[] getClassLoaders() {
        return classLoaders;
    }

    @Override
    public Set<ClassScanner> getScanners() {
        return scanners != null ? scanners : DEFAULT_SCANNERS;
    }

    @Override
    public Predicate<String> getInputsFilter() {
        return inputsFilter != null ? inputsFilter : ALL_PASS_FILTER;
    }

    @Override
    public Set<URL> getUrls() {
        return urls;
    }

    public ReflectionsBuilder addClassLoaders(ClassLoader... classLoaders) {
        // The first call stores the passed array itself. Later calls merge old and new loaders in
        // order, without duplicates.
        this.classLoaders = this.classLoaders != null ?
                Stream.concat(Arrays.stream(this.classLoaders), Arrays.stream(classLoaders)).distinct().toArray(ClassLoader[]::new) : classLoaders;
        return this;
    }

    public ReflectionsBuilder addScanners(ClassScanner... scanners) {
        // The first call creates a fresh set. Later calls add to it, and the set ignores scanners
        // that are already present.
        if (this.scanners == null) setScanners(scanners);
        else this.scanners.addAll(Arrays.asList(scanners));
        return this;
    }

    public ReflectionsBuilder addUrls(Collection<URL> urls) {
        this.urls.addAll(urls);
        return this;
    }

    public ReflectionsBuilder addUrlsFrom(URL... urls) {
        return addUrls(Arrays.asList(urls));
    }

    public ReflectionsBuilder filterInputsBy(Predicate<String> inputsFilter) {
        return setInputsFilter(inputsFilter);
    }

    public ReflectionsBuilder addInputsFromPackage(String packageName, ClassLoader... classLoaders) {
        return addUrls(ClasspathUrls.forPackage(packageName, classLoaders));
    }

    public ReflectionsBuilder setInputsFilter(Predicate<String> inputsFilter) {
        this.inputsFilter = inputsFilter;
        return this;
    }

    public ReflectionsBuilder setScanners(ClassScanner... scanners) {
        this.scanners = new HashSet<>(Arrays.asList(scanners));
        return this;
    }
}
