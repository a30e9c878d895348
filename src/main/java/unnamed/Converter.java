package unnamed;

/**
 * 类型转换器接口，用于将一个类型的值转换为另一个类型的值。
 * @param <From> 源类型
 * @param <To> 目标类型
 */
public interface Converter<From, To> {

    /**
     * 将源类型的实例转换为目标类型的实例。
     * @param from 需要转换的源类型实例
     * @return 转换后的目标类型实例
     */
    To apply(From from);

    /**
     * 判断两个转换器是否相等。
     */
    @Override
    boolean equals(Object obj);
}
