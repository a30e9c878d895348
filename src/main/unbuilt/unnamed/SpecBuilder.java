/*
 * Abstract builder whose setters each return a SpecBuilder so calls can be chained, ending in
 * build, which yields a Spec.
 */
package unnamed;

public abstract class SpecBuilder {

    public abstract Spec build();

    public abstract SpecBuilder setDescription(String str);

    public abstract SpecBuilder setName(String str);

    public abstract SpecBuilder setTag(String str);
}
