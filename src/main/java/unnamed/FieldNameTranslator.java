/*
 * Maps a reflective Field to a name, and can also supply alternate names for it.
 */
package unnamed;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;

/**
 * 字段名称转换器
 */
public interface FieldNameTranslator  {

    /** 根据字段获取名称 */
    String translateName(Field field);

    /** 获取字段的所有别名 */
    default List<String> alternateNames(Field field) {
        // By default a field has no aliases, and the empty list returned is immutable.
        return Collections.emptyList();
    }

}
