package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.slm.admin.report.ComponentData;
import com.ibm.it.rome.slm.admin.report.SWComponentData;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Locale;

/**
 * Tree visitor that sets a formatted label on each complex product and on each of its
 * components.
 */
public class CProductFormatterVisitor extends AbstractTreeVisitor {


	/**
	 * Kept in the inherited field for the labels set below.
	 */
	public CProductFormatterVisitor(Locale locale) {
		this.locale = locale;
	}

	/**
	 * Products and components get labels of different kinds: "complexProduct" versus "component".
	 */
	public void visit(ComponentData product) throws SlmException {
		setFormattedLabel(product, "complexProduct");
	}

	public void visit(SWComponentData component) throws SlmException {
		setFormattedLabel(component, "component");
	}
}
