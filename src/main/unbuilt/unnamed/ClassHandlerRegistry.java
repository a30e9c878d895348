/*
 * Maps node classes to Resolver handlers, filled through a Builder and read-only afterwards.
 * Lookups match the exact class key, so a subclass does not find a handler registered for its
 * superclass.
 */
package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class ClassHandlerRegistry implements HandlerRegistry {

    public final Map<Class<? extends BaseVisitable12>, Resolver> handlers;

    public ClassHandlerRegistry(Map<Class<? extends BaseVisitable12>, Resolver> handlers) {
        this.handlers = handlers;
    }

    public static class Builder implements HandlerRegistry.Builder {

        public final Map<Class<? extends BaseVisitable12>, Resolver> handlers =
                new HashMap<Class<? extends BaseVisitable12>, Resolver>(3);

        public Builder() {
        }

        @Override
        public <N extends BaseVisitable12> HandlerRegistry.Builder putHandler(
                Class<N> type, Resolver handler) {
            // Passing null removes any handler for the type instead of storing a null value.
            if (handler == null) {
                handlers.remove(type);
            } else {
                handlers.put(type, handler);
            }
            return this;
        }

        @Override
        public HandlerRegistry build() {
            // The unmodifiable wrapper is a view over this builder's map, so puts or removes on
            // the same builder after build still show in the registry.
            return new ClassHandlerRegistry(Collections.unmodifiableMap(handlers));
        }
    }

    @Override
    public <N extends BaseVisitable12> Resolver getHandler(Class<N> type) {
        return handlers.get(type);
    }

    @Override
    public <N extends BaseVisitable12> Resolver requireHandler(Class<N> type) {
        final Resolver resolver = getHandler(type);
        if (resolver == null) {
            throw new NullPointerException(type.getName());
        }
        return resolver;
    }
}
