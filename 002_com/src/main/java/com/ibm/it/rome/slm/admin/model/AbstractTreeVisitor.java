/*
 * Walks a tree of report Result objects depth-first so that subclasses can act on each node's
 * typed data through the EntityVisitor callbacks, which do nothing here. doVisit starts the walk.
 * For each result, traverse has it accept this visitor, then, unless it is at maximum depth, calls
 * notifyDown, recurses into each child and calls notifyUp. Subclasses override the visit methods
 * and the two hooks, and use the static getValue helpers to show missing values as a dash.
 * setFormattedLabel writes a localized label onto the tree cell held by the data's container
 * result.
 */
package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.common.model.Tree;
import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.report.AgentData;
import com.ibm.it.rome.slm.admin.report.AgentTopologyData;
import com.ibm.it.rome.slm.admin.report.AvailableLicenseData;
import com.ibm.it.rome.slm.admin.report.AvailableLicenseDetailData;
import com.ibm.it.rome.slm.admin.report.ComponentData;
import com.ibm.it.rome.slm.admin.report.DeployedComponentData;
import com.ibm.it.rome.slm.admin.report.ManagedComponentData;
import com.ibm.it.rome.slm.admin.report.NodeData;
import com.ibm.it.rome.slm.admin.report.PlotData;
import com.ibm.it.rome.slm.admin.report.ProcuredLicenseData;
import com.ibm.it.rome.slm.admin.report.SWComponentData;
import com.ibm.it.rome.slm.admin.report.ScopeData;
import com.ibm.it.rome.slm.admin.report.UnlicensedEventData;
import com.ibm.it.rome.slm.admin.report.UnlicensedEventDetailsData;
import com.ibm.it.rome.slm.admin.report.VMData;
import com.ibm.it.rome.slm.language.DisplayNamesBundle;
import com.ibm.it.rome.slm.report.EntityData;
import com.ibm.it.rome.slm.report.Result;
import com.ibm.it.rome.slm.report.export.EntityVisitor;
import com.ibm.it.rome.slm.system.SlmException;

import java.text.DateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.TimeZone;

public class AbstractTreeVisitor implements EntityVisitor {
	
	static final String COPYRIGHT=
		"(C) Copyright IBM Corporation 2005. All rights reserved.";
	/**
	 * Placeholder returned by the getValue helpers for missing values: null objects or negative
	 * ints.
	 */
	static final String NOT_DEFINED_TAG = "-";
	protected TraceHandler.TraceFeeder tracer=null;
	/**
	 * Starts null and is not assigned in this class; setFormattedLabel passes it to the bundle
	 * lookup as is.
	 */
	protected Locale locale=null;
	
	public AbstractTreeVisitor() {
		super();
		tracer=new TraceHandler.TraceFeeder(this.getClass());
	}
	
	/**
	 * Looks up labelName in the display bundle, falling back to labelName itself, and appends a
	 * colon, so "owner" with no bundle entry becomes "owner:". The container result's user object
	 * must be a Tree.TreeCell, or the cast throws ClassCastException.
	 */
	protected void setFormattedLabel(EntityData data, String labelName) {
		String rawLabel = DisplayNamesBundle.getStringFromBundle(locale,labelName,labelName); 
		StringBuffer labelToShow=new StringBuffer(rawLabel);
		labelToShow.append(":");
		
		Result r =data.getContainerResult();
		Tree.TreeCell cell=(Tree.TreeCell)r.getUserObject();
		cell.setFormattedLabel(labelToShow.toString());
		
	}
	
	/**
	 * The visit methods are empty, so a subclass overrides only the data types it renders.
	 */
	public void visit(ComponentData data) throws SlmException {		
	}
	public void visit(ManagedComponentData data) throws SlmException {		
	}
	public void visit(AgentData data) throws SlmException {		
	}
	public void visit(ProcuredLicenseData data) throws SlmException {		
	}
	
	public void visit(AvailableLicenseDetailData data) throws SlmException {	
	}
	
	public void visit(PlotData data) throws SlmException {		
	}
	public void visit(AvailableLicenseData data) throws SlmException {		
	}
	public void visit(SWComponentData data) throws SlmException {
		
	}

	public void visit(NodeData data) throws SlmException {
		
	}

	public void visit(VMData data) throws SlmException {
		
	}
	
	public void visit(AgentTopologyData data) throws SlmException {
		
	}
	
	public void visit(DeployedComponentData data) throws SlmException {
	}

	public void visit(ScopeData data) throws SlmException {
	}

	public void visit(UnlicensedEventDetailsData data) throws SlmException {
	}

	public void visit(UnlicensedEventData data) throws SlmException {
	}
	
	protected final static String getValue(String value){
		return (value==null) ? NOT_DEFINED_TAG : value;
	}
	
	/**
	 * Negative numbers count as undefined: -1 gives "-", while 0 gives "0".
	 */
	protected final static String getValue(int value){
		return (value<0) ? NOT_DEFINED_TAG : String.valueOf(value);
	}

	protected final static String getValue(Integer value){
		if (value==null) return NOT_DEFINED_TAG;
		return getValue(value.intValue());
	}
	
	/**
	 * Builds a new formatter on each call with short date and time styles and a GMT time zone, so
	 * the output does not depend on the server's zone.
	 */
	protected final static String getValue(Date date, Locale locale){
		DateFormat df=DateFormat.getDateTimeInstance(DateFormat.SHORT,DateFormat.SHORT,locale);
		df.setTimeZone(TimeZone.getTimeZone("GMT"));
		
		return (date==null) ? NOT_DEFINED_TAG : df.format(date);
	}

	/**
	 * Uses the caller's formatter unchanged, including its time zone.
	 */
	protected final static String getValue(Date date, DateFormat df){
		return (date==null) ? NOT_DEFINED_TAG : df.format(date);
	}
	
	
	protected final static String getShortDateValue(Date date, Locale locale){
		DateFormat df=DateFormat.getDateInstance(DateFormat.SHORT,locale);
		df.setTimeZone(TimeZone.getTimeZone("GMT"));
		
		return (date==null) ? NOT_DEFINED_TAG : df.format(date);
	}
	
	/**
	 * accept runs before the depth check, so a node at maximum depth is still visited, but its
	 * children are skipped and neither hook fires for it.
	 */
	protected final void traverse(final Result result) throws SlmException {
		
		        Iterator it=null;
				result.accept(this);
				if (result.isAtMaxDepth()) return;
				//traverse the children in depth-first mode
				it=result.getChildIterator();
				// notifyDown fires before any child is visited and notifyUp after all of them, so
				// a subclass can track the nesting level.
				notifyDown(result);
				while(it.hasNext()){
					traverse((Result)it.next());
				}
				
				notifyUp(result);
	}
	
	protected void notifyUp(Result result) throws SlmException {
	}
	
	protected void notifyDown(Result result) throws SlmException {
		
	}

	/**
	 * Entry point: the given result is treated as the root of the walk.
	 */
	public void doVisit(Result result) throws SlmException {
		traverse(result);
	}
}
