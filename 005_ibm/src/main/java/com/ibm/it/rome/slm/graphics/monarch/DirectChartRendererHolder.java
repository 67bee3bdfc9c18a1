/*
 * Holds a configured direct chart renderer and either draws it into a given Graphics or renders it
 * into a Batik SVG graphics context and returns the SVG text.
 */
package com.ibm.it.rome.slm.graphics.monarch;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.slm.graphics.Renderable;

import java.awt.Graphics;
import java.awt.Rectangle;
import java.io.StringWriter;

import lt.monarch.chart.DirectChartRenderer;

import org.apache.batik.dom.GenericDOMImplementation;
import org.apache.batik.svggen.SVGGraphics2D;
import org.apache.batik.svggen.SVGGraphics2DIOException;

public final class DirectChartRendererHolder implements Renderable {

    private final DirectChartRenderer dcr;

    public DirectChartRendererHolder(DirectChartRenderer dcr) {
        super();
        this.dcr = dcr;
    }

    public void renderInto(Graphics graphics) throws CmnException {
        dcr.renderInto(graphics);
    }

    /**
     * Renders the chart into an SVG graphics context of the renderer's bounds and returns its text.
     */
    public String getSVGChartData() {
        SVGGraphics2D graphics = new SVGGraphics2D(GenericDOMImplementation.getDOMImplementation()
            .createDocument("http://www.w3.org/2000/svg", "svg", null));
        Rectangle bounds = dcr.getBounds();
        // Without bounds the SVG canvas size is left unset.
        if (bounds != null)
            graphics.setSVGCanvasSize(bounds.getSize());
        dcr.renderInto(graphics);
        StringWriter out = new StringWriter();
        try {
            // The true flag makes Batik write styles as CSS attributes. On a stream failure the
            // trace is printed and null is returned, so callers must handle a null result.
            graphics.stream(out, true);
        } catch (SVGGraphics2DIOException e) {
            e.printStackTrace();
            return null;
        }
        return out.toString();
    }
}
