/*
 * Decorates a visitor so that the object being visited sits first on the context's object stack
 * while the delegate runs, and reports the delegate's inline setting as its own.
 */
package com.transsion.json.mapping;

public class WrappingVisitor extends BaseVisitor {
	protected final Visitor delegate;

	public WrappingVisitor(Visitor delegate) {
		this.delegate = delegate;
	}

	@Override
	public Boolean isInline() {
		return delegate instanceof InlineAware && ((InlineAware) delegate).isInline();
	}

	@Override
	public void visit(Object target) {
		getState().getObjectStack().addFirst(target);
		delegate.visit(target);
		getState().getObjectStack().removeFirst();
	}
}
