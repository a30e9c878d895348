/*
 * Creates the target with its no-argument constructor, whatever that constructor's visibility,
 * then lets the binder fill its properties from the JSON map. Each reflective failure is rethrown
 * as a JsonException prefixed with the binder's current path, with the original kept as the cause.
 */
package com.transsion.json.creation;

import com.transsion.json.JsonException;
import com.transsion.json.ObjectBinder;
import com.transsion.json.ObjectFactory;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Type;
import java.util.Map;

public class NoArgConstructorCreator implements ObjectFactory {
	@Override
	public Object instantiate(ObjectBinder ctx, Object json, Type generic, Class clazz) {
		try {
			Object instance = newInstance(clazz);
			return ctx.bindIntoObject((Map) json, instance, generic);
		} catch (InstantiationException e) {
			// Raised for an abstract class or an interface.
			throw new JsonException(ctx.getCurrentPath() + ":There was an exception trying to instantiate an instance of " + clazz.getName(), e);
		} catch (IllegalAccessException e) {
			throw new JsonException(ctx.getCurrentPath() + ":There was an exception trying to instantiate an instance of " + clazz.getName(), e);
		} catch (InvocationTargetException e) {
			// The constructor itself threw.
			throw new JsonException(ctx.getCurrentPath() + ":There was an exception trying to instantiate an instance of " + clazz.getName(), e);
		} catch (NoSuchMethodException e) {
			// Also hit by a non-static inner class, whose constructor takes the outer instance as
			// a parameter.
			throw new JsonException(ctx.getCurrentPath() + ": " + clazz.getName() + " lacks a no argument constructor.  com.zero.json will instantiate any protected, private, or public no-arg constructor.", e);
		}
	}

	public Object newInstance(Class clazz) throws IllegalAccessException, InvocationTargetException, InstantiationException, NoSuchMethodException {
		Constructor constructor = clazz.getDeclaredConstructor();
		// Lets private and protected constructors be used too.
		constructor.setAccessible(true);
		return constructor.newInstance();
	}
}
