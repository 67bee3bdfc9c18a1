/*
 * Read-only row of a usage-threshold report, backed by a Content tree that a ContentLoader pulls
 * out of a Report. The constructor flag picks the views: true loads component, high-water-mark and
 * date views, and false loads component and average views. load(Report) must be called before any
 * getter except getOid and getThresholdType, since the others read content. Name, vendor, version
 * and platform come from the root ComponentView, and the usage figure comes from the first
 * sub-content.
 */
package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.common.model.ModelObject;
import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.blreport.AverageView;
import com.ibm.it.rome.slm.admin.blreport.ComponentView;
import com.ibm.it.rome.slm.admin.blreport.Content;
import com.ibm.it.rome.slm.admin.blreport.ContentLoader;
import com.ibm.it.rome.slm.admin.blreport.DateView;
import com.ibm.it.rome.slm.admin.blreport.HwmView;
import com.ibm.it.rome.slm.admin.blreport.Report;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Date;

public class UsageThresholdProduct extends ModelObject
{
	private ContentLoader contentLoader;
	private Content content;
	private boolean thresholdType;
	private long oid;


/**
 * @param type
 */
public UsageThresholdProduct(boolean type) 
 {
 	thresholdType = true;
	
	if(type)
		{
		Class [] tempClasses = new Class[3];
		tempClasses[0] = ComponentView.class;
		tempClasses[1] = HwmView.class;
		tempClasses[2] = DateView.class;	
		contentLoader = new ContentLoader(tempClasses);
		}
	else
		{
		Class [] tempClasses = new Class[2];
		tempClasses[0] = ComponentView.class;
		tempClasses[1] = AverageView.class;	
		contentLoader = new ContentLoader(tempClasses);
		}

	this.thresholdType = type;
	tracer = new TraceHandler.TraceFeeder(getClass());
 }

/**
 * @return java.util.Date
 */
public Date getHWMDate() 
 {
	// The date sits one level below the high-water-mark view, so this works only for a product
	// built with type true.
	return ((DateView)content.getSubContent(0).getSubContent(0).getRootView()).date;
 }

/**
 * @return java.lang.String
 */
public String getName() 
 {
  return ModelObject.getValue(((ComponentView)content.getRootView()).name);
 }

/**
 * @return java.lang.Object
 */
public Object getOid() 
 {
  return new Long(oid);
 }

/**
 * @return java.lang.String
 */
public String getPlatform() 
 {
  return ModelObject.getValue(((ComponentView)content.getRootView()).osName);
 }

/**
 * @return boolean
 */
public boolean getThresholdType() 
 {
  return thresholdType;
 }

/**
 * @return java.lang.Number
 */
public Number getUsageData() 
 {
  // True returns the high-water mark as a Long and false returns the average as a Double, so
  // callers get different Number subclasses.
  if(thresholdType)
  	{
  	return new Long(((HwmView)content.getSubContent(0).getRootView()).hwm);
  	}
  else
  	{
  	return new Double(((AverageView)content.getSubContent(0).getRootView()).average);  	
  	}
 }

/**
 * @return java.lang.String
 */
public String getVendor() 
 {
  return ModelObject.getValue(((ComponentView)content.getRootView()).vendorName);
 }

/**
 * @return java.lang.String
 */
public String getVersion() 
 {
  return ModelObject.getValue(((ComponentView)content.getRootView()).version);
 }

/**
 * @param report
 * @throws com.ibm.it.rome.slm.system.SlmException
 */
public void load(Report report) throws SlmException 
 {
	content = contentLoader.loadContent(report);
	oid = report.getRootID();
	// A report without content for this product marks it removed, while oid still keeps the
	// report's root id.
	if(content==null) this.isRemoved = true;
 }

/**
 * Read-only view, filled by its own load methods: it is neither loaded by id alone, saved nor
 * deleted.
 */
public void load() { throw new UnsupportedOperationException("load"); }

public void save() { throw new UnsupportedOperationException("save"); }

public void delete() { throw new UnsupportedOperationException("delete"); }
}
