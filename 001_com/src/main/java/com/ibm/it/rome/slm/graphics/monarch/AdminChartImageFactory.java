/*
 * Renders a set of AdminAbstractChart objects to JPEG images and pairs each image with its chart
 * type. For each chart, createChartImageEntries builds an AdminRenderableFactory around it and
 * hands it to a JPEGImageSerializer. The serializer is set to this factory's width, height and
 * image type and serializes with the caller's session, and the result is stored in a
 * ChartImageEntry at the same index. Size and type are read on every call, so the setters affect
 * only later calls.
 */
package com.ibm.it.rome.slm.graphics.monarch;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.access.UserSession;
import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.graphics.BufferedImageSerializer;
import com.ibm.it.rome.slm.graphics.ChartImageFactory;
import com.ibm.it.rome.slm.graphics.JPEGImageSerializer;
import com.ibm.it.rome.slm.graphics.SerializedImage;
import com.ibm.it.rome.slm.runtime.model.ChartImageEntry;

public final class AdminChartImageFactory implements ChartImageFactory {

    //=== CHART DATA MEMBERS =======================================================================//
	private AdminAbstractChart[] charts = null;
        
    /**
     * Together the defaults give a 400 by 300 image; imageType holds a BufferedImage type
     * constant, RGB without alpha by default.
     */
    private int imageWidth = 400;
    private int imageHeight = 300;
    private int imageType = java.awt.image.BufferedImage.TYPE_INT_RGB;
    
    protected final TraceHandler.TraceFeeder tracer = new TraceHandler.TraceFeeder(this.getClass()); 
    
	private AdminChartImageFactory() 
	{
		super();
		charts = null;
	}
	
	public AdminChartImageFactory(AdminAbstractChart chart) 
	{
		super();
		
		charts = new AdminAbstractChart[1];
		charts[0] = chart;
	}
	
	public AdminChartImageFactory(AdminAbstractChart[] charts) 
	{
		super();
		this.charts = charts;
	}

	public final ChartImageEntry[] createChartImageEntries(UserSession userSession) throws CmnException
	{
		tracer.trace("Entering the <createChartImageEntries> method.");
				
		ChartImageEntry[] chartImageEntries = null;
		
		// A factory with no chart array returns null rather than an empty array.
		if (charts == null) 
		{
			tracer.trace("No charts defined. Leaving the <createChartImageEntries> method.");
			return null;
		}
		
		// The result has one slot per chart, so an empty array gives an empty result. Every
		// element must be non-null, since its type is read for the trace before anything else.
		int number = charts.length;
		chartImageEntries = new ChartImageEntry[number];
	
		AdminRenderableFactory renderableFactory = null;
		BufferedImageSerializer imageSerializer = null;
	
		SerializedImage serializedImage = null;
	
		// Inserire il renderable factory
		for (int idx = 0; idx < charts.length; idx++)
		{
			tracer.trace("Creating renderable factory for chart type {0}", charts[idx].getType().getType()); 
			renderableFactory = new AdminRenderableFactory(charts[idx]);
					
			tracer.trace("Creating JPEG image serializer.");
			imageSerializer = new JPEGImageSerializer(renderableFactory);
		
			// Set the image size
			imageSerializer.setWidth(getImageWidth());
			imageSerializer.setHeight(getImageHeight());
			
			imageSerializer.setImageType(getImageType());
		
			tracer.trace("Starting image serialization.");
			// A CmnException thrown while serializing leaves the method at once, so no entries are
			// returned, not even for the charts already rendered.
			serializedImage = imageSerializer.serialize(userSession);
			tracer.trace("Image serialized. URL=[{0}]", serializedImage.getUrl().toString());
			
			// Entries keep the order of the charts array, and each is tagged with its own chart's
			// type.
			chartImageEntries[idx] = new ChartImageEntry(serializedImage, charts[idx].getType());					
		}
	   
		tracer.trace("Leaving the <createChartImageEntries> method.");
		return chartImageEntries;
	}

	/**
	 * Returns the charts.
	 * @return AdminAbstractChart[]
	 */
	public final AdminAbstractChart[] getCharts()
	{
		return charts;
	}

	public final int getImageHeight()
	{
		return imageHeight;
	}
				
	public final int getImageType()
	{
		return imageType;
	}	

	public final int getImageWidth()
	{
		return imageWidth;
	}				

	/**
	 * Sets the charts.
	 * @param charts AdminAbstractChart[]
	 */
	public final void setCharts(AdminAbstractChart[] charts)
	{
		this.charts = charts;
	}

	public final void setImageHeight(int param) 
	{
		imageHeight = param;
	}						

	public final void setImageType(int param) 
	{
		imageType = param;
	}				
	
	public final void setImageWidth(int param) 
	{
		imageWidth = param;
	}	   
}
