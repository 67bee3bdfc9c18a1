package com.ibm.it.rome.common.filter;

/**
 * A filter user keeps one or more instances of <code>Filter</code>.
 */
public abstract class AbstractFilterUser implements FilterUser {
	/**
	 * Subclasses decide how a list, a name or a class is matched when filters are added, replaced
	 * or removed.
	 */
	public abstract void addFilterList(Filter[] filterList);
	public abstract void setFilterList(Filter[] filterList);
	public abstract void removeFilter(Class filterClass);
	public abstract void removeFilter(String filterName);
	public abstract void addFilter(Filter filter);
	public abstract void setFilter(Filter filter);
}
