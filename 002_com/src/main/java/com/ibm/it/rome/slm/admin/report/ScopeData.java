/*
 * Holds a scope string for an entity id. load fills it once through the owning query's fillEntity,
 * and accept passes it to an export visitor.
 */
package com.ibm.it.rome.slm.admin.report;

import com.ibm.it.rome.slm.report.EntityData;
import com.ibm.it.rome.slm.report.export.EntityVisitor;
import com.ibm.it.rome.slm.system.SlmException;

/**
 * 
 * This class represents (scope = X) related to (id = Y) 
 */

public class ScopeData extends EntityData {

	private String scope = null;

	public void setScope(String scope) {
		this.scope = scope;
	}

	public String getScope() {
		return scope;
	}


	public void load() throws SlmException {
		
		// fillEntity is called only on the first load; later calls do nothing.
		if (!isLoaded)
			containerResult.getRoot().getQuery().fillEntity(this);
		isLoaded = true;
	}

	public String toString() {
		return new StringBuffer().append("[id = ").append(id).append(
				", scope = ").append(scope).append("]").toString();
	}

	public void accept(EntityVisitor visitor) throws SlmException {
		visitor.visit(this);
	}

}
