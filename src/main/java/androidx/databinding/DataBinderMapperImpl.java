package androidx.databinding;

/**
 * The app's data-binder mapper, which the data-binding runtime (DataBindingUtil) loads by this
 * name and Android's build generates for each app: it merges the app module's mapper, and that
 * one brings in its libraries' mappers through collectDependencies.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.lormetia.translate.DataBinderMapperImpl());
    }
}
