/*
 * Maps classes to visitors and resolves a visitor for an object by searching its class, then its
 * interfaces depth-first, then its superclass chain; arrays go to the entry under Arrays. A null
 * target is looked up as void.class. Unless the registry is locked, what a lookup finds is stored
 * under the looked-up class. A miss falls back to the parent registry, and the parent's answer is
 * stored here as well.
 */
package com.transsion.json.mapping;

import java.util.Arrays;
import java.util.concurrent.ConcurrentHashMap;

public class TypeRegistry extends ConcurrentHashMap<Class, Visitor> {
	protected boolean locked;

	private TypeRegistry parent;

	public TypeRegistry() {
	}

	public TypeRegistry(TypeRegistry parent) {
		this.parent = parent;
	}

	/**
	 * Interfaces are tried before the superclass, so a visitor registered for an interface wins
	 * over one registered for a base class. For an interface the superclass is null, which ends
	 * that branch.
	 */
	private Visitor findAdapter(Class clazz, Class rootClazz, MatchState matchState) {
		if (clazz == null) {
			return null;
		} else if (containsKey(clazz)) {
			if (clazz != rootClazz) {
				matchState.setMatched(false);
			}

			return get(clazz);
		} else if (clazz.isArray()) {
			matchState.setMatched(false);
			return get(Arrays.class);
		} else {
			Class[] interfaces = clazz.getInterfaces();
			for (Class i : interfaces) {
				Visitor adapter = findAdapter(i, rootClazz, matchState);

				if (adapter != null) {
					return adapter;
				}
			}

			return findAdapter(clazz.getSuperclass(), rootClazz, matchState);
		}
	}

	/**
	 * Does nothing while locked, but still returns the adapter so callers can use it.
	 */
	public Visitor register(Class clazz, Visitor adapter) {
		if (!locked) {
			put(clazz, adapter);
		}

		return adapter;
	}

	public Visitor getAdapter(Object target) {
		MatchState matchState = new MatchState();
		Class targetClass = target == null ? void.class : target.getClass();

		Visitor adapter = findAdapter(targetClass, targetClass, matchState);

		if (adapter == null && parent != null) {
			adapter = parent.getAdapter(target);

			if (adapter != null) {
				register(target != null ? target.getClass() : void.class, adapter);
			}
		}

		if (!matchState.isMatched()) {
			register(targetClass, adapter);
		}

		return adapter;
	}

	public class MatchState {
		private boolean matched;

		public void setMatched(boolean matched) {
			this.matched = matched;
		}

		public boolean isMatched() {
			return matched;
		}
	}
}
