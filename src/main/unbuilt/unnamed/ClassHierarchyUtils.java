/*
 * Defines reflection queries as QueryBuilder values, each turning an element into a StoreQuery
 * that yields a set. The sets hold superclass, interfaces, both combined, annotations, annotation
 * types, declared methods minus Object's names, constructors, fields, or classpath URLs. Compound
 * queries are built from simpler ones with add and map, narrowed with filter, and run by resolve,
 * which applies them with a null store. None of the lambdas shown read that store. LinkedHashSet
 * keeps reflection order, except for the URL query, which collects into a HashSet.
 */
package unnamed;

import java.lang.annotation.Annotation;
import java.lang.reflect.AnnotatedElement;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.reflections.Store;

public abstract class ClassHierarchyUtils extends ReflectionPredicates {

    // Object类自带方法名称
    public static final List<String> objectMethodNames = Arrays.asList("equals", "hashCode", "toString", "wait", "notify", "notifyAll");
    // 忽略Object类自带方法
    public static final Predicate<Method> nonObjectMethodFilter = method -> !objectMethodNames.contains(method.getName());

    // 获取超类链接
    public static final QueryBuilder<Class<?>, Class<?>> superclassLink = aClass -> store -> {
        // Yields an empty set when the superclass is Object or null, which covers Object itself,
        // interfaces and primitives.
        Class<?> supertype = aClass.getSuperclass();
        return supertype != null && !supertype.equals(Object.class)
                ? Collections.singleton(supertype)
                : Collections.emptySet();
    };
    // 获取接口链接
    public static final QueryBuilder<Class<?>, Class<?>> interfaceLink = aClass -> store -> Stream.of(aClass.getInterfaces())
            .collect(Collectors.toCollection(LinkedHashSet::new));
    // 获取超类与接口链接
    public static final QueryBuilder<Class<?>, Class<?>> supertypeLink = new QueryBuilder<Class<?>, Class<?>>() {
        @Override
        public StoreQuery<Store, Class<?>> get(Class<?> aClass) {
            // Combines this type's own superclass and interfaces; the lookups shown go only one
            // level up.
            return superclassLink.get(aClass).add(interfaceLink.get(aClass));
        }
    };
    // 获取注解链接
    public static final QueryBuilder<AnnotatedElement, Annotation> annotationLink = new QueryBuilder<AnnotatedElement, Annotation>() {
        @Override
        public StoreQuery<Store, Annotation> get(AnnotatedElement element) {
            // getAnnotations also returns annotations inherited from superclasses through
            // @Inherited.
            return store -> Arrays.stream(element.getAnnotations()).collect(Collectors.toCollection(LinkedHashSet::new));
        }
    };
    // 获取注解类型链接
    public static final QueryBuilder<AnnotatedElement, Class<? extends Annotation>> annotationTypeLink = new QueryBuilder<AnnotatedElement, Class<? extends Annotation>>() {
        @Override
        public StoreQuery<Store, Class<? extends Annotation>> get(AnnotatedElement element) {
            return annotationLink.get(element).map(Annotation::annotationType);
        }
    };
    // 获取方法链接
    public static final QueryBuilder<Class<?>, Method> methodLink = aClass -> store -> Arrays.stream(aClass.getDeclaredMethods())
            .filter(nonObjectMethodFilter)
            .collect(Collectors.toCollection(LinkedHashSet::new));
    // 获取构造方法链接
    public static final QueryBuilder<Class<?>, Constructor> constructorLink = aClass -> store -> Arrays.stream(aClass.getDeclaredConstructors())
            .collect(Collectors.toCollection(LinkedHashSet::new));
    // 获取字段链接
    public static final QueryBuilder<Class<?>, Field> fieldLink = aClass -> store -> Arrays.stream(aClass.getDeclaredFields())
            .collect(Collectors.toCollection(LinkedHashSet::new));
    // 获取URL链接
    public static final QueryBuilder<String, URL> urlLink = s -> store -> new HashSet<>(ClasspathUrls.getUrls(s));

    // 解析链接
    public static <C, T> Set<T> resolve(StoreQuery<C, T> link) {
        // Applies the query with a null store, so a query that reads its store would receive null.
        return link.apply(null);
    }

    // 过滤链接内容并解析
    @SafeVarargs
    public static <T> Set<T> resolveFiltered(StoreQuery<Store, T> link, Predicate<? super T>... filters) {
        // The filters are folded with and, starting from an always-true predicate, so no filters
        // keeps every element and two filters keep only elements passing both; raw casts bridge
        // the generic varargs array.
        return resolve(link.filter((Predicate) Arrays.stream((Predicate[]) filters)
                .reduce((Predicate<Object>) t -> true, Predicate::and)));
    }

    // 获取元素上符合条件的注解集合
    @SafeVarargs
    public static <T extends AnnotatedElement> Set<Annotation> getFilteredAnnotations(T type, Predicate<Annotation>... filters) {
        return resolveFiltered(annotationLink.get(type), filters);
    }

    // 获取类超类
    public static Set<Class<?>> getSupertypes(Class<?> type) {
        // Direct supertypes only: the superclass other than Object, plus the interfaces declared
        // on the type.
        return resolve(supertypeLink.get(type));
    }
}
