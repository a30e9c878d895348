/*
 * Collects JSON settings and custom adapters, then builds a Gson instance from them in create.
 * registerTypeAdapter sorts each object by kind. ObjectCreator objects go into instanceCreators,
 * while serializers, deserializers and TypeAdapters are wrapped as factories in factories. create
 * assembles the final factory order from factories, hierarchyFactories and date adapters. It
 * passes new copies of the builder's collections, so later builder changes do not reach
 * collections handed to an already built Gson.
 */
package unnamed;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.LongSerializationPolicy;
import com.google.gson.ReflectionAccessFilter;
import com.google.gson.Strictness;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.Excluder;
import com.google.gson.internal.bind.DefaultDateTypeAdapter;
import com.google.gson.internal.bind.TreeTypeAdapter;
import com.google.gson.internal.bind.TypeAdapters;
import com.google.gson.internal.sql.SqlTypesSupport;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class GsonBuilder {
    public String datePattern;
    public FieldNameTranslator fieldNamingPolicy;
    public boolean generateNonExecutableJson;
    public NumberStrategy objectToNumberStrategy;
    public boolean serializeNulls;
    public int timeStyle;
    public Excluder excluder = Excluder.DEFAULT;
    public LongSerializationPolicy longSerializationPolicy = LongSerializationPolicy.DEFAULT;
    public final Map<Type, ObjectCreator<?>> instanceCreators = new HashMap();
    public final List<GsonTypeAdapterFactory> factories = new ArrayList();
    public final List<GsonTypeAdapterFactory> hierarchyFactories = new ArrayList();
    public boolean complexMapKeySerialization = false;
    /**
     * dateStyle and timeStyle both start at 2. addDateAdapters treats that pair, with no usable
     * pattern, as needing no date factories.
     */
    public int dateStyle = 2;
    public boolean escapeHtmlChars = true;
    public JsonAdapterPolicy jsonAdapterPolicy = Gson.a;
    public boolean prettyPrinting = false;
    public Strictness strictness = Gson.uz;
    public boolean lenient2 = true;
    public NumberStrategy numberToNumberStrategy = Gson.e;
    public final ArrayDeque<ReflectionAccessFilter> reflectionAccessFilters = new ArrayDeque<>();

    public GsonBuilder() {
        this.fieldNamingPolicy = FieldNamingPolicy.IDENTITY;
        this.datePattern = Gson.b;
        this.timeStyle = 2;
        this.objectToNumberStrategy = Gson.d;
    }

    /**
     * Appends zero, one or three factories to list. A non-blank pattern takes priority over the
     * styles. Without one, styles 2 and 2 add nothing. Otherwise a DATE factory is added, and when
     * SqlTypesSupport reports SQL types, two more factories from uc and ub follow it with the same
     * settings. For example, a null pattern with dateStyle 1 and timeStyle 2 adds the style-based
     * DATE factory plus, if supported, the two SQL ones.
     */
    public static void addDateAdapters(String pattern, int dateStyle, int timeStyle, List<GsonTypeAdapterFactory> list) {
        GsonTypeAdapterFactory dateFactory;
        GsonTypeAdapterFactory secondSqlFactory;
        boolean sqlTypesSupported = SqlTypesSupport.SUPPORTS_SQL_TYPES;
        GsonTypeAdapterFactory firstSqlFactory = null;
        // A pattern of only spaces trims to empty, so it counts as no pattern and falls through to
        // the style checks.
        if (pattern != null && !pattern.trim().isEmpty()) {
            dateFactory = DefaultDateTypeAdapter.DateType.DATE.createAdapterFactory(pattern);
            if (sqlTypesSupported) {
                firstSqlFactory = SqlTypesSupport.uc.createAdapterFactory(pattern);
                secondSqlFactory = SqlTypesSupport.ub.createAdapterFactory(pattern);
            } else {
                secondSqlFactory = null;
            }
        } else if (dateStyle == 2 && timeStyle == 2) {
            // Default styles without a pattern need no extra date adapters
            return;
        } else {
            dateFactory = DefaultDateTypeAdapter.DateType.DATE.createAdapterFactory(dateStyle, timeStyle);
            if (sqlTypesSupported) {
                firstSqlFactory = SqlTypesSupport.uc.createAdapterFactory(dateStyle, timeStyle);
                secondSqlFactory = SqlTypesSupport.ub.createAdapterFactory(dateStyle, timeStyle);
            } else {
                secondSqlFactory = null;
            }
        }
        list.add(dateFactory);
        if (sqlTypesSupported) {
            list.add(firstSqlFactory);
            list.add(secondSqlFactory);
        }
    }

    public static boolean isObjectClass(Type type) {
        return type == Object.class;
    }

    public Gson create() {
        // The extra capacity of 3 leaves room for the date factories. Reversing puts the newest
        // registration first: registering A then B yields B, A.
        List factoryList = new ArrayList(this.factories.size() + this.hierarchyFactories.size() + 3);
        factoryList.addAll(this.factories);
        Collections.reverse(factoryList);
        ArrayList reversedHierarchyFactories = new ArrayList(this.hierarchyFactories);
        Collections.reverse(reversedHierarchyFactories);
        // Hierarchy factories, also newest first, follow all plain factories, and the date
        // factories from the next call come after both.
        factoryList.addAll(reversedHierarchyFactories);
        addDateAdapters(this.datePattern, this.dateStyle, this.timeStyle, factoryList);
        // Gson receives the raw factory lists in registration order and, separately, the combined
        // reordered factoryList.
        Gson gson = new Gson(this.excluder, this.fieldNamingPolicy, new HashMap(this.instanceCreators), this.serializeNulls, this.complexMapKeySerialization, this.prettyPrinting, this.escapeHtmlChars, this.jsonAdapterPolicy, this.strictness, this.generateNonExecutableJson, this.lenient2, this.longSerializationPolicy, this.datePattern, this.dateStyle, this.timeStyle, new ArrayList(this.factories), new ArrayList(this.hierarchyFactories), factoryList, this.objectToNumberStrategy, this.numberToNumberStrategy, new ArrayList(this.reflectionAccessFilters));
        return gson;
    }

    public GsonBuilder registerTypeAdapter(Type type, Object obj) {
        // A null type fails immediately with NullPointerException before any checks on obj.
        Objects.requireNonNull(type);
        boolean isSerializer = obj instanceof GsonSerializer;
        // obj must be a serializer, deserializer, ObjectCreator or TypeAdapter; anything else
        // fails checkArgument. An object implementing several of these is registered once in each
        // matching role by the independent checks below.
        GsonPreconditions.checkArgument(isSerializer || (obj instanceof GsonDeserializer) || (obj instanceof ObjectCreator) || (obj instanceof TypeAdapter));
        // Registering an adapter for Object itself is rejected even when obj is of a valid kind.
        if (isObjectClass(type)) {
            throw new IllegalArgumentException("Cannot override built-in adapter for " + type);
        }
        if (obj instanceof ObjectCreator) {
            this.instanceCreators.put(type, (ObjectCreator) obj);
        }
        if (isSerializer || (obj instanceof GsonDeserializer)) {
            TypeToken<?> typeToken = TypeToken.get(type);
            // Serializer and deserializer roles are wrapped in one tree-based factory built from
            // the type token.
            this.factories.add(TreeTypeAdapter.newFactoryWithMatchRawType(typeToken, obj));
        }
        if (obj instanceof TypeAdapter) {
            this.factories.add(TypeAdapters.newFactory(TypeToken.get(type), (TypeAdapter) obj));
        }
        // Returning the builder allows calls to be chained before create.
        return this;
    }
}
