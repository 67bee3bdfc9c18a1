package com.ibm.it.rome.slm.catalogmanager.objects;

/**
 * A structure holding a Module and the database action performed on it.
 */
class ModuleContainer {
	/**
	 * Pairs a module with the database action last recorded for it.
	 */
	private Module module = null;
	// -1 until an action is recorded
	private int dbActionPerformed = -1;
	/**
	 * Leaves module null and the action at -1 until the setters are called.
	 */
	public ModuleContainer() {}
	public ModuleContainer(Module m, int action) {
		module = m;
		dbActionPerformed = action;
	}
	/**
	 * Returns the dbActionPerformed.
	 * @return int
	 */
	public int getDbActionPerformed() {
		return dbActionPerformed;
	}

	/**
	 * Returns the module.
	 * @return Module
	 */
	public Module getModule() {
		return module;
	}

	/**
	 * Sets the dbActionPerformed.
	 * @param dbActionPerformed The dbActionPerformed to set
	 */
	public void setDbActionPerformed(int dbActionPerformed) {
		this.dbActionPerformed = dbActionPerformed;
	}

	/**
	 * Sets the module.
	 * @param module The module to set
	 */
	public void setModule(Module module) {
		this.module = module;
	}
}
