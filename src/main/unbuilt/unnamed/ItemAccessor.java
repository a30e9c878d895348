/*
 * Maps a global index in a paged source to its loaded item, and returns null for placeholder
 * positions.
 */
package unnamed;

public final class ItemAccessor {
    /**
     * 根据全局索引获取项目（非泛型版本）
     */
    public static final Object itemAt(PagedItems items, int index) {
        return getItemAt(items, index);
    }

    /**
     * 根据全局索引获取项目
     * @param items 分页数据源
     * @param index 全局索引（数据源内的绝对索引位置）
     * @return 对应位置的项目，如果不存在则返回 null
     */
    public static final <T> T getItemAt(PagedItems<T> items, int index) {
        // Indexes outside 0..totalCount-1 throw instead of returning null.
        if (index < 0 || index >= items.getTotalCount()) {
            throw new IndexOutOfBoundsException("Index: " + index + ", Size: " + items.getTotalCount());
        }


        // 计算局部索引
        int localIndex = index - items.getPlaceholdersBefore();

        // 检查局部索引是否在有效范围内
        if (localIndex < 0 || localIndex >= items.getLoadedCount()) {
            // Example with 10 total, 3 placeholders before and 4 loaded: index 2 gives local -1
            // and returns null. Index 5 returns item 2. Index 8 gives local 5, which is at least
            // 4, so it returns null.
            return null; // 占位符
        }

        // 返回项目
        return items.getItem(localIndex);
    }
}
