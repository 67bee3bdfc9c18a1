package com.ibm.it.rome.slm.graphics;

import com.ibm.it.rome.common.CmnException;

import java.awt.Graphics2D;

/**
 * This class represents an abstract graphic renderer. Subclasses must implement
 * protected abstract methods, used for renderer context creation and
 * termination. Such class, instead, concretely invokes the
 * {@link Renderable#renderInto(Graphics)} method and, as well, rules over what
 * has to be done after that rendering process successfully completed.
 * 
 * 
 */
public abstract class AbstractRenderer {

	/**
	 * @return Graphic2D.
	 * @throws CmnException
	 *             Common exception.
	 */
	protected abstract Graphics2D createGraphicContext() throws CmnException;

	/**
	 * This method is responsible for rendering the provided renderable instance
	 * by using a graphic context, which depends on the implementation of the
	 * {@link #createGraphicContext()} method.
	 * 
	 * @param renderable
	 *            The renderable object used for the rendering process.
	 * @throws CmnException
	 *             Common exception.
	 */
	public void render(Renderable renderable) throws CmnException {
		// A null renderable is ignored, and renderingComplete is not called.
		if (renderable == null) {
			return;
		}
		// The context is created per call. renderingComplete runs only if renderInto did not
		// throw.
		renderable.renderInto(createGraphicContext());
		renderingComplete();
	}

	/**
	 * @throws CmnException
	 *             Common exception.
	 */
	protected abstract void renderingComplete() throws CmnException;

}
