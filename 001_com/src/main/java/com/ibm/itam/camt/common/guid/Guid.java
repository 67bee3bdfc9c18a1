package com.ibm.itam.camt.common.guid;

import com.ibm.itam.camt.common.CopyRight;
import com.ibm.logging.icl.Level;
import com.ibm.logging.icl.Logger;
import com.ibm.logging.icl.LoggerFactory;
import com.ibm.logging.icl.TraceType;

import java.io.Serializable;
import java.util.Random;

/**
 * Identifier backed by a version 3 T3Guid; its string form decides ordering,
 * equality and hashing.
 */
@SuppressWarnings("unchecked")
public class Guid implements Serializable, Comparable {

	private static final String COPYRIGHT = CopyRight.COPYRIGHT;

	private static final long serialVersionUID = 1L;

	private static final Logger logger = LoggerFactory.getLogger(Guid.class
			.getPackage().getName());

	private static T3GuidFactory t3gf = null;

	/**
	 * Shared by all instances and seeded once from the clock in init.
	 */
	static Random random = null;

	private T3Guid t3Guid = null;

	private String strVal = null;

	/**
	 * Creates a Guid from a random number and the current time.
	 */
	public Guid() {
		super();
		this.init();
		// The random value is joined with the current time in milliseconds to form the name that
		// gets hashed, so two calls in the same millisecond still differ by their random part.
		final long longGuid = random.nextLong();
		try {
			this.t3Guid = t3gf
					.createT3Guid(Long.toString(longGuid)
							+ Long.toString(System.currentTimeMillis()));
		} catch (final Exception e) {
			logger.trace(TraceType.NOTE, Level.ERROR, Guid.class, "Guid()", e
					.getMessage(), e);
			throw new IllegalStateException(e.getMessage(), e);
		}
	}

	/**
	 * Creates a Guid derived from the given name.
	 */
	public Guid(final String s) {
		super();
		this.init();
		try {
			this.t3Guid = t3gf.createT3Guid(s);
		} catch (final Exception e) {
			logger.trace(TraceType.NOTE, Level.ERROR, Guid.class,
					"Guid(String)", s, e);
			throw new IllegalStateException(e.getMessage(), e);
		}
	}

	/**
	 * @return a Guid object (partially) created from a String
	 */
	public Guid fromString(final String guidStr) {
		// Overrides the string form without touching t3Guid; it only takes effect when t3Guid is
		// non-null.
		this.strVal = guidStr;
		return this;
	}

	/**
	 * Compares the string forms of both objects.
	 */
	public int compareTo(final Object obj) {
		return this.toString().compareTo(obj.toString());
	}

	/**
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(final Object obj) {
		// Equality follows the string form, so a Guid equals any object with the same toString
		// value.
		return this.toString().equals(obj.toString());
	}

	/**
	 * Lazily sets up the shared random generator and T3Guid factory.
	 */
	private void init() {
		try {
			// The check and assignment are not synchronized, so concurrent first calls may each
			// create a generator.
			if (null == random) {
				random = new Random(System.currentTimeMillis());
			}
			if (null == t3gf) {
				t3gf = T3GuidFactory.getDefaultT3GuidFactory();
			}
		} catch (final Exception e) {
			logger.trace(TraceType.NOTE, Level.ERROR, Guid.class, "init", e
					.getMessage(), e);
		}
	}

	/**
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		if (null == this.t3Guid) {
			return null;
		}
		if (null != this.strVal) {
			return this.strVal;
		}
		return this.t3Guid.toString();
	}
	
	/**
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		return this.toString().hashCode();
	}
}
