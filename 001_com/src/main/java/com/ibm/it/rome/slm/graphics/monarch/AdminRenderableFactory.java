/*
 * Adapts one AdminAbstractChart to the RenderableFactory contract. Each call to createRenderable
 * builds a new chart view, sizes both the Monarch DirectChartRenderer and the view to the given
 * rectangle, and returns the renderer wrapped in a DirectChartRendererHolder.
 */
package com.ibm.it.rome.slm.graphics.monarch;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.slm.graphics.Renderable;
import com.ibm.it.rome.slm.graphics.RenderableFactory;

import java.awt.Rectangle;

import lt.monarch.chart.DirectChartRenderer;
import lt.monarch.chart.View;

public final class AdminRenderableFactory extends RenderableFactory {
	
	private final AdminAbstractChart chart;
	
	public AdminRenderableFactory(AdminAbstractChart chart)
	{
		super();
		this.chart = chart;
	}

	/**
	 * @param   rect  
	 * @return renderable 
	 * @exception   com.ibm.it.rome.common.CmnException  
	 */
	public Renderable createRenderable(Rectangle rect) throws CmnException
	{
		// Validation and build failures arrive here as CmnException from createChartView and
		// propagate to the caller.
		View view = chart.createChartView();
		
		DirectChartRenderer renderer = new DirectChartRenderer(view);
		renderer.setBounds(rect);
		
		view.setBounds(rect);
		
		return new DirectChartRendererHolder(renderer);
	}	
}
