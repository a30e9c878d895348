/*
 * Builds a HashMap from a JSON map through the binder, passing on the key and value types of a
 * parameterized target so that entries can be converted.
 */
package com.transsion.json.creation;

import com.transsion.json.ObjectBinder;
import com.transsion.json.ObjectFactory;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class MapCreator implements ObjectFactory {
	@Override
	public Object instantiate(ObjectBinder ctx, Object json, Type generic, Class clazz) {
		if (generic != null && generic instanceof ParameterizedType) {
			ParameterizedType parameterized = (ParameterizedType) generic;
			Type keyType = parameterized.getActualTypeArguments()[0];
			Type valueType = parameterized.getActualTypeArguments()[1];
			// An Object type argument becomes null, meaning no conversion. For Map<String, Object>
			// the binder gets String for keys and null for values.
			return ctx.bindIntoMap((Map) json, createMap()
					, keyType != Object.class ? keyType : null
					, valueType != Object.class ? valueType : null);
		} else {
			return ctx.bindIntoMap((Map) json, createMap(), null, null);
		}
	}

	public HashMap<Object, Object> createMap() {
		return new HashMap<Object, Object>();
	}
}
