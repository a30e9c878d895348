/*
 * Writes a bean as a JSON object, naming each readable property that the context includes and
 * handing its value to the visitor the context picks. A chain of the objects being visited stops
 * recursion on cycles. The path is pushed and popped for each property so that inclusion checks
 * see where they are.
 */
package com.transsion.json.mapping;

import com.transsion.json.BeanAnalyzer;
import com.transsion.json.BeanProperty;
import com.transsion.json.ChainedSet;
import com.transsion.json.JsonContext;
import com.transsion.json.Path;
import com.transsion.json.TypeContext;

import java.util.Collection;

public class GraphVisitor extends BaseVisitor {
	@Override
	public void visit(Object object) {
		JsonContext state = getState();
		Path activePath = state.getPath();
		ChainedSet visitedChain = state.getVisits();

		try {
			// an object already on the current chain is not descended into again
			if (visitedChain.contains(object)) {
				TypeContext cursor = getState().peekTypeContext();
				if (cursor != null) {
					cursor.skip();
				}
				return;
			}

			// Each descent layers a new set over the caller's, and the finally block restores the
			// caller's set. An object therefore counts as visited only while its own properties
			// are written, so one reached again through a separate branch is written again.
			state.setVisits(new ChainedSet(visitedChain));
			state.getVisits().add(object);

			Class objectClass = getClassOf(object);
			BeanAnalyzer jsonClass = BeanAnalyzer.analyze(objectClass);
			Collection<BeanProperty> properties = jsonClass != null
					? jsonClass.getProperties()
					: null;

			TypeContext cursor = state.writeOpenObject();

			for (BeanProperty property : properties) {
				activePath.enqueue(property.getName());
				if (state.isIncluded(property) && property.isReadable()) {
					Object value = property.getValue(object);
					// A value already on the chain, such as a child pointing back to its parent,
					// is left out together with its name.
					if (!state.getVisits().contains(value)) {
						Visitor visitor = state.getVisitor(property, value);
						// Inline visitors merge their output into this object, so no comma or name
						// is written for them. A comma comes only before the second and later
						// named entries: if b is excluded among a, b and c, the output is a, then
						// a comma, then c.
						if (!(visitor instanceof InlineAware && ((InlineAware) visitor).isInline())) {
							if (cursor.isNotFirst()) {
								state.writeComma();
							}
							cursor.increment();
							state.writeName(property.getJsonName());
						}
						cursor.setPropertyName(property.getJsonName());
						visitor.visit(value);
					}
				}
				activePath.pop();
			}

			state.writeCloseObject();
			state.setVisits((ChainedSet) state.getVisits().getParent());
		} catch (InstantiationException e) {
			throw new RuntimeException(e);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		} finally {
			// Also runs when a visitor throws, so the caller's chain is put back either way.
			state.setVisits(visitedChain);
		}
	}

	public Class getClassOf(Object object) {
		return object.getClass();
	}
}
