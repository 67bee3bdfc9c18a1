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

/**
 * Builds one container of trend analysis charts per license ID, all sharing the product, agent,
 * division, customer and date filters given at construction.
 */
public class AdminChartBuilderByLicense extends AdminAbstractChartBuilder{
	
	/**
	 * Every chart image is rendered at 500 by 300 pixels.
	 */
	private final int width            = 500;
	private final int height 		   = 300;
	private final int imageType        = 1;
	
	private long productId;
	private long[] agentIds;
	private Date startDate;
	private Date stopDate;
	private Long[] licenseIds;
	private Long customerId;
	private long[] divisionIds;
	private String agentName;
	
	
	
	
	
	/**
	 * Arrays are stored as given, not copied, so later changes by the caller show up in the
	 * charts.
	 */
	public AdminChartBuilderByLicense(
			long productId, 
			long[] agentIds, 
			Date startDate,
			Date stopDate,
			Long customerId,
			long[] divisionIds,
			String agentName,
			Long[] licenseIds){
		
		this.productId  = productId;
		this.agentIds   = agentIds;
		this.startDate  = startDate;
		this.stopDate   = stopDate;
		this.customerId = customerId;		
		this.divisionIds= divisionIds;
		this.agentName  = agentName;
		this.licenseIds = licenseIds;
	}
	
	/**
	 * Creates the Trend Analysis Charts
	 * as a Result Page Entries array. Each entry in the
	 * array is of type <code>ResultPageEntryContainer</code>
	 * and contains the chart image entries (LINE,EVENT,STEP)
	 * built for one license.
	 * 	 */
	public ResultPageEntry[] createTrendAnalysisEntries()throws CmnException{
		
		UsageHandler usageHandler = new UsageHandler();
		
		// One result slot per license ID, filled in the same order as licenseIds.
		ResultPageEntry [] result = new ResultPageEntry[licenseIds.length];
		
		tracer.trace("Retrieved [{0}] number of licenses.",new Integer(licenseIds.length));
		
		// Falls back to Locale.US when the session carries no locale, so the formatter and bundle
		// lookups always get a locale.
		Locale loc = this.userSession.getLocale();
		if(loc==null){
			loc = Locale.US;
		}
		SlmFormatter sf = new SlmFormatter(loc, SlmPatternNames.PATTERN_BUNDLE);
		
		
		String licenseLabel = DisplayNamesBundle.getStringFromBundle( loc, "license");
		// Slot 0 holds the license label for every license, and slot 1 is overwritten with the
		// product name on each pass.
		Object[] reportParams = new Object[2];
		reportParams[0] = licenseLabel;
		
		String timeLabel = DisplayNamesBundle.getStringFromBundle( loc, "time");
		String inUseLabel = DisplayNamesBundle.getStringFromBundle( loc, "inUse");
		String defaultLicenseDescription =
				DisplayNamesBundle.getStringFromBundle( loc, "defaultLicenseDescription");
		for(int c = 0;c<licenseIds.length;c++){
			//get the current license id.
			Long lic = licenseIds[c];
			tracer.trace("Retrieving PLOT LINE model for license with ID={0}",lic);
			
			PlotLine pl = null;
			String usageLabel = "";
			String licDescription = null;
			
			// A null license ID means the default license, whose usage is looked up by product
			// instead of by license.
			if(lic==null)
			{
				pl = usageHandler.getDefaultLicenseUsagePlotLine(
							 this.customerId,
				   	         this.divisionIds,
				   	         this.agentIds,
				   	         this.agentName,
				   	         this.productId,
				   	         this.startDate,
				   	         this.stopDate);
				licDescription=defaultLicenseDescription;
			}
			else{
				//get the plot line from UsageHandler Class
				pl = usageHandler.getLicenseUsagePlotLine(
						 this.customerId,
				   	     this.divisionIds,
				   	     this.agentIds,
				   	     this.agentName,
				   	     lic,
				   	     this.startDate,
				   	     this.stopDate);
				// Uses the plot line's own label as the chart name, and the generic license label
				// when that is null.
				licDescription = pl.getLabel();
				if(licDescription==null)
					licDescription=licenseLabel;
			}
			tracer.trace("Plot line retrieved.");
			reportParams[1] = AdminAbstractChartBuilder.retrieveProductName(productId);
			//create usage label
			usageLabel = sf.format("usageTrendAnalysisReportLabel", reportParams);
			
			
			//CONTAINER MUST BE RETURNED HENCE THIS CONTAINER WILL BE FILLED AS SOON AS
			// CHARTS CREATION PROCEED.
			ResultPageEntryContainer container = new ResultPageEntryContainer();
			
			// Line, event and step charts all draw the same plot line, and the image factory
			// receives them in this order.
			AdminAbstractChart[] chartModels = new AdminAbstractChart[3];
			
			//LINE
			AdminTrendAnalysisLineChart lineChart = new AdminTrendAnalysisLineChart(this.userSession,pl);
			lineChart.setName(licDescription);
			chartModels[0] = lineChart;
			
			//EVENT
			AdminTrendAnalysisEventChart eventChart = new AdminTrendAnalysisEventChart(this.userSession,pl);
			eventChart.setName(licDescription);
			chartModels[1] = eventChart;
					
			//STEP
			AdminTrendAnalysisStepChart stepChart = new AdminTrendAnalysisStepChart(this.userSession,pl);
			stepChart.setName(licDescription);
			chartModels[2]= stepChart;
			
			pl.getYAxisLabel();
			Object[] yAxisParams = new Object[2];
			yAxisParams[0]= inUseLabel;
			// Passes lic even when it is null, for the default license.
			yAxisParams[1]= AdminAbstractChartBuilder.retrieveCapacityUMFromLicenseId(loc,pl,lic);
			
			String ylabel = sf.format("usageTrendAnalysisReportYAxisLabel", yAxisParams);
			
			//CHART PROPERTIES
			ChartProperties cp = new ChartProperties();
			cp.setOverlap(new Integer(100));
			cp.setRightLegendPosition();
			
			for(int i=0;i<chartModels.length;i++){
				chartModels[i].setXAxisLabel(timeLabel);
				chartModels[i].setYAxisLabel(ylabel);
				chartModels[i].setChartProperties(cp);
			}
			
			ChartImageFactory cif = new AdminChartImageFactory(chartModels);
			
			//IMAGE SPECIFICATIONS
			cif.setImageWidth(this.width);
			cif.setImageHeight(this.height);
			cif.setImageType(this.imageType);
			
			//CREATES AN ARRAY OF CHART IMAGE ENTRIES EACH ONE CONTAINING
			//THE SERIALIZED BYTES THAT REPRESENTS THE IMAGE.
			ChartImageEntry[] chartImageEntries = cif.createChartImageEntries(this.userSession);
		
			//SET THE ATTRIBUTES AND THE DATA MODEL
			//ON EACH IMAGE ENTRY MAPPING SOME SPECIFIC PROPERTIES
			tracer.trace("Creating image attributes.");
			// One data model and one attribute map are shared by every image entry of this
			// license.
			PlotLineEventDataModel dataModel = new  PlotLineEventDataModel(pl);
			dataModel.setXLabel(timeLabel);
			dataModel.setYLabel(ylabel);			
				
			// Key and value arrays must have equal length, or createImageAttributes throws
			// IllegalArgumentException.
			Map attributes = ImageEntry.createImageAttributes(
					new String[]{"UsageTALabel"},
					new String[]{usageLabel});
			for(int i=0;i<chartImageEntries.length;i++){
				chartImageEntries[i].setImageAttributes(attributes);
				chartImageEntries[i].setDataModel(dataModel);
			}
			tracer.trace("Image attributes set.");
			//PUT ALL CHART TYPE ENTRIES ON THE CONTAINER ENTRY
			container.addChilds(chartImageEntries);
			
			//FINALLY ADDED THE COMPOSITE ENTRY TO THE ENTRIES ARRAY WHICH
			//WILL BE RETURNED SO IT CAN BE INCLUDED AS CHILD IN RETURNED RESULT PAGE MODEL
			result[c]=container;
		}
		return result;
	}
		
}
