/*
 * Lists one visit method for each concrete report data type, plus doVisit as the entry point that
 * takes the root of a Result tree.
 */
package com.ibm.it.rome.slm.report;

import com.ibm.it.rome.slm.admin.report.ComponentData;
import com.ibm.it.rome.slm.admin.report.DayData;
import com.ibm.it.rome.slm.admin.report.NodeData;
import com.ibm.it.rome.slm.admin.report.OOCODData;
import com.ibm.it.rome.slm.admin.report.ProcuredLicenseData;
import com.ibm.it.rome.slm.system.SlmException;

/**
 * EntityData visitor interface.
 */
public interface EntityVisitor {

	/**
	 * Overloads are picked by the static type at compile time, which is why
	 * AbstractEntityVisitor's traverse casts with instanceof before calling.
	 */
	public void visit(final ComponentData entity) throws SlmException;
	public void visit(final ProcuredLicenseData entity) throws SlmException;
	public void visit(final NodeData entity) throws SlmException;
	public void visit(final DayData entity) throws SlmException;
	public void visit(final OOCODData entity) throws SlmException;

	/**
	 * Receives the root Result; AbstractEntityVisitor implements it on top of its recursive
	 * traverse.
	 */
	public void doVisit(Result rootResult) throws SlmException;

}//EntityVisitor
