/*
 * Base type for report data that a visitor can walk: each instance carries a numeric id, a loaded
 * flag and a link back to the Result that holds it. Subclasses provide load, and LeafResult's
 * constructor sets the container link. Ordering goes by id through one shared comparator.
 */
package com.ibm.it.rome.slm.report;

import com.ibm.it.rome.slm.system.SlmException;

import java.util.Comparator;

/**
 * Abstract visitable data entity.
 */
public abstract class EntityData {

	private static final String COPYRIGHT =
		"(C) Copyright IBM Corporation 2001-2003. All rights reserved.";

	protected boolean isLoaded = false;
	/**
	 * -1 remains the id when the no-argument constructor is used and setId is never called.
	 */
	protected long id = -1;
	protected Result containerResult;

	/**
	 * A single stateless instance is shared by every EntityData and is returned by both
	 * getDefaultComparator and getComparatorById.
	 */
	private static Comparator comparatorById = new ComparatorById();

	protected EntityData(final long id) {
		this.id = id;
	}//EntityData

	protected EntityData() {
		super();
	}//EntityData

	public abstract void load() throws SlmException;

	/**
	 * Clears isLoaded before calling load, so an implementation that skips work when the flag is
	 * set loads again.
	 */
	public void forceLoad() throws SlmException {
		isLoaded = false;
		this.load();
	}//forceLoad

	public boolean isLoaded() {
		return isLoaded;
	}//isLoaded

	public long getId() {
		return id;
	}//getId

	public void setId(final long id) {
		this.id = id;
	}//setId

	/**
	 * Package-private, set from the LeafResult constructor.
	 */
	void setContainerResult(Result containerResult) {
		this.containerResult = containerResult;
	}//setContainerResult

	Result getContainerResult() {
		return containerResult;
	}//getContainerResult

	public Comparator getDefaultComparator() {
		return comparatorById;
	}//getDefaultComparator

	public static Comparator getComparatorById() {
		return comparatorById;
	}//getComparatorById

	/**
	 * Compares with explicit tests instead of subtracting, because a long difference cast to int
	 * can flip sign; ids 5 and 3 give 1, equal ids give 0.
	 */
	public static int compareById(EntityData e1, EntityData e2) {
		long id1 = e1.getId();
		long id2 = e2.getId();
		if (id1>id2) return 1;
		if (id1==id2) return 0;
		return -1;
	}//compareById

	/**
	 * Subclasses must override this, or any visit through them fails at run time.
	 */
	public void accept(EntityVisitor entityVisitor) throws SlmException {
		//It's an abstract class.
		throw new IllegalStateException("Missing accept implementation for class " + this.getClass());
	}//accept

	protected static class ComparatorById implements Comparator {
		public int compare(Object o1, Object o2) {
			// Objects of two different runtime classes are rejected even when both are EntityData.
			if (!o1.getClass().equals(o2.getClass())) {
				throw new ClassCastException("Invalid parameters class type in input: " + o1.getClass() + ", " + o2.getClass());
			}//.if

			long id1 = ((EntityData)o1).getId();
			long id2 = ((EntityData)o2).getId();
			if (id1>id2) return 1;
			if (id1==id2) return 0;
			return -1;
		}//compare

		/**
		 * A two-argument overload, not an override of Comparator.equals(Object).
		 */
		public final boolean equals(Object o1, Object o2) {
			return this.compare(o1, o2)==0;
		}//equals
	}//ComparatorById
}//EntityData
