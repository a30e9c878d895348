/*
 * Default visitor base: not inline, and the state comes from JsonContext.current() on each call.
 */
package com.transsion.json.mapping;

import com.transsion.json.JsonContext;

public abstract class BaseVisitor implements Visitor, InlineAware {
	@Override
	public Boolean isInline() {
		return Boolean.FALSE;
	}

	public JsonContext getState() {
		return JsonContext.current();
	}
}
