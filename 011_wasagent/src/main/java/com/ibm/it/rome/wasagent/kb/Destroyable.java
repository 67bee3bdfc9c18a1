package com.ibm.it.rome.wasagent.kb;

/**
 * All the Destroyable classes should comply to this interface.
 * By using this interface we can call the method destroy and all
 * the children will be destroyed from the leaves until the parent
 * object. The related object in the knowledge base will be also
 * destroyed.
 *
 */
public interface Destroyable {

	/**
	 * Destroys the children first, from the leaves up to this object.
	 */
	public abstract void destroy();

	public abstract Destroyable getParent();

	public abstract void removeChild(Destroyable child);

}
