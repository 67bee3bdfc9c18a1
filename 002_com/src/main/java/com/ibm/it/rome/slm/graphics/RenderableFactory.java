package com.ibm.it.rome.slm.graphics;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.trace.TraceHandler;

import java.awt.Rectangle;

/**
 * <p>
 * Responsible for creating the renderable object and its configuration.
 * Extend this class to create a factory for a specific renderable object
 * </p>
 *
 */
public abstract class RenderableFactory {

    /**
     * A tracer
     */
    protected final TraceHandler.TraceFeeder tracer = new TraceHandler.TraceFeeder(getClass());
    /**
     * Creates the <code>Renderable</code> object to be rendered into a buffered image file.
     *
     * @param renderArea The size in which to render to object.
     * @return The renderable.
     * @throws CmnException If something went wrong during the creation.
     */
    public abstract Renderable createRenderable(Rectangle renderArea) throws CmnException;

}
