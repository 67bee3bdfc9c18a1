package com.ibm.it.rome.slm.graphics;

import com.ibm.it.rome.common.CmnException;

import java.awt.Graphics;

/**
 * Any component which is able to render itself must implement this interface.
 * 
 */
public interface Renderable {
	
	/**
	 * Renders the current object.
	 * @param g Graphics context.
	 * @throws CmnException Common exception.
	 */
	public void renderInto(Graphics g) throws CmnException;
	
}
