/*
 * Builds trend-analysis chart images for one product, one capacity type at a time, over a date
 * range filtered by customer, divisions, agents and agent name. For each requested capacity it
 * fetches a usage plot line from UsageHandler and wraps it in line, event and step charts that
 * share labels and properties. It then renders those charts through AdminChartImageFactory and
 * places the image entries in one container per capacity. Containers come back in the order of the
 * capacities array. setUserSession must run first, since the session supplies the locale and is
 * passed to the charts and the factory.
 */
package com.ibm.it.rome.slm.runtime.model;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.slm.admin.bl.PlotLine;
import com.ibm.it.rome.slm.admin.bl.UsageHandler;
import com.ibm.it.rome.slm.graphics.ChartImageFactory;
import com.ibm.it.rome.slm.graphics.ChartProperties;
import com.ibm.it.rome.slm.graphics.monarch.AdminAbstractChart;
import com.ibm.it.rome.slm.graphics.monarch.AdminChartImageFactory;
import com.ibm.it.rome.slm.graphics.monarch.AdminTrendAnalysisEventChart;
import com.ibm.it.rome.slm.graphics.monarch.AdminTrendAnalysisLineChart;
import com.ibm.it.rome.slm.graphics.monarch.AdminTrendAnalysisStepChart;
import com.ibm.it.rome.slm.language.DisplayNamesBundle;
import com.ibm.it.rome.slm.language.SlmFormatter;
import com.ibm.it.rome.slm.language.SlmPatternNames;

import java.util.Date;
import java.util.Locale;
import java.util.Map;

public class AdminChartBuilderByCapacities extends AdminAbstractChartBuilder {
	
	private long productId;
	private long[] agentIds;
	private Date startDate;
	private Date stopDate;
	/**
	 * Capacity type codes, the same 0 to 4 codes read by retrieveCapacityName and
	 * retrieveCapacityUM. A null array yields an empty result.
	 */
	private int[] capacities;
	private Long customerId;
	private long[] divisionIds;
	private String agentName;

	/**
	 * Width and height are handed to the image factory unchanged for every capacity.
	 */
	private final int width = 500;
	private final int height = 300;

	private final int imageType = 1;
	
	public AdminChartBuilderByCapacities(
		long productId, 
		long[] agentIds, 
		Date startDate, 
		Date stopDate,
		Long customerId, 
		long[] divisionIds,
		String agentName,
		int[] capacities) {
		super();
		this.productId = productId;
		this.agentIds = agentIds;
		this.startDate = startDate;
		this.stopDate = stopDate;
		this.customerId = customerId;
		this.divisionIds = divisionIds;
		this.agentName = agentName;	
		this.capacities = capacities;
	}
	
	public ResultPageEntry[] createTrendAnalysisEntries() throws CmnException {
		// userSession is read without a null check, so setUserSession must already have been
		// called. A session with no locale falls back to US English.
		Locale locale = userSession.getLocale();
		if(locale==null)
			locale = Locale.US;
		SlmFormatter slmFromatter = new SlmFormatter(locale, SlmPatternNames.PATTERN_BUNDLE);
		Object[] parms = null;
		// title label built from the capacity label and the product name
		String productName = null;

		// label of the X axis
		String timeLabel = null;
		// first part of the Y axis label
		String inUseLabel = null;

		// creation of three Charts with the same plot line but with three different viewType.
		AdminAbstractChart charts[] = null;
		ResultPageEntryContainer[] retvect = null;

		// These labels are looked up once and reused for every capacity.
		String capacityLabel = DisplayNamesBundle.getStringFromBundle(locale, "capacity");
		timeLabel = DisplayNamesBundle.getStringFromBundle(locale, "time");
		inUseLabel = DisplayNamesBundle.getStringFromBundle(locale, "inUse");

		UsageHandler usageHandler = new UsageHandler();
		int capsnum = 0;
		
		if (this.capacities!=null) {
			capsnum = this.capacities.length;
			retvect = new ResultPageEntryContainer[capsnum];
			
			// Each pass fills retvect[c], so index c of the result matches capacities[c]. For
			// example, capacities {0, 1} give two containers: users first, then memory.
			for(int c=0; c<capsnum; c++) {		

				PlotLine plotLine = usageHandler.getCapacityTypeUsagePlotLine(customerId, divisionIds, agentIds, agentName, startDate, stopDate, productId, capacities[c]);
				Object[] partsLabel = new Object[2];
				partsLabel[0] = capacityLabel;
				partsLabel[1] = AdminAbstractChartBuilder.retrieveProductName(productId);
				// The title does not depend on c; it always combines the generic capacity label
				// with the product name and version.
				productName = slmFromatter.format("usageTrendAnalysisReportLabel", partsLabel);
		
				// retrieves the capacity name.
				String capacityName = AdminAbstractChartBuilder.retrieveCapacityName(locale, capacities[c]);

				// line, event and step charts
				charts = new AdminAbstractChart[3];
				// All three chart types draw the same plotLine and carry the capacity name, so
				// they differ only in view type.
				charts[0] = new AdminTrendAnalysisLineChart(userSession, plotLine);
				charts[0].setName(capacityName);
				charts[1] = new AdminTrendAnalysisEventChart(userSession, plotLine);
				charts[1].setName(capacityName);						
				charts[2] = new AdminTrendAnalysisStepChart(userSession, plotLine);
				charts[2].setName(capacityName);
				
				// retrieves the capacity unit of measure that coincide with the Y axis label
				parms = new Object[2];
				parms[0] = inUseLabel;
				parms[1] = AdminAbstractChartBuilder.retrieveCapacityUM(locale, capacities[c]);
				// The Y axis text joins the in-use label with this capacity's unit of measure
				// through the usageTrendAnalysisReportYAxisLabel pattern.
				String tmpLabel = slmFromatter.format("usageTrendAnalysisReportYAxisLabel", parms);
				
				// creates the chart property.
				ChartProperties span = new ChartProperties();
				// One ChartProperties instance is shared by all three charts, so a change to it
				// affects each of them.
				span.setOverlap(new Integer(100));
				span.setRightLegendPosition();
		
				for(int i=0; i<charts.length; i++) {
					charts[i].setXAxisLabel(timeLabel);
					charts[i].setYAxisLabel(tmpLabel);
					charts[i].setChartProperties(span);
				}
		
				// The container is stored in the result before its entries are added. The array
				// holds the same object, so the later addChilds call shows up there.
				ResultPageEntryContainer container = new ResultPageEntryContainer();

				// storing the container of this capacity inside the result array.
				retvect[c]=container;
		
				// creation of chartImageFactory and chartImageEntries.
				ChartImageFactory chartImageFactory = new AdminChartImageFactory (charts);
				chartImageFactory.setImageWidth(width);
				chartImageFactory.setImageHeight(height);
				chartImageFactory.setImageType(imageType);
				ChartImageEntry[] chartImageEntries = chartImageFactory.createChartImageEntries(userSession);
				
				tracer.trace("Creating image attributes.");
				// Wraps the same plotLine in a data model labelled like the chart axes.
				DataModel dataModel = new PlotLineEventDataModel(plotLine);
				dataModel.setXLabel(timeLabel);
				dataModel.setYLabel(tmpLabel);					
				
				// One attribute map and one data model are shared by every image entry of this
				// capacity. The map is keyed UsageTALabel and holds the product title.
				Map imageAttributes = ImageEntry.createImageAttributes(new String[] {"UsageTALabel"}, new String[] {productName});
				for(int i=0; i<chartImageEntries.length; i++) {
					chartImageEntries[i].setImageAttributes(imageAttributes);
					chartImageEntries[i].setDataModel(dataModel);
				}
				tracer.trace("Image attributes set.");
				
				// adding the chart image entries to the container
				container.addChilds(chartImageEntries);				
			}
		}
		else
			retvect = new ResultPageEntryContainer[0];
		// Null capacities yield a zero-length array, never null.
		return retvect;	
	}
	

}
