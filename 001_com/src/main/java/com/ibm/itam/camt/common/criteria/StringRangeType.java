/*
 * Declares the comparison slots of a criterion. Exact, not-exact, case-insensitive exact and the
 * four ordering bounds hold CommonType objects. Minimum, maximum, like and notlike hold plain
 * strings, and many is a list. Each single-valued slot has a getter and a setter, but many has
 * only a getter, so callers change it through the returned list.
 */
package com.ibm.itam.camt.common.criteria;

import java.util.List;

public interface StringRangeType {

	CommonType getExact();

	void setExact(CommonType value);

	CommonType getNotExact();

	void setNotExact(CommonType value);

	CommonType getExactIgnoreCase();

	void setExactIgnoreCase(CommonType value);

	String getMinimum();

	void setMinimum(String value);

	String getMaximum();

	void setMaximum(String value);

	String getNotlike();

	void setNotlike(String value);

	String getLike();

	void setLike(String value);

	/**
	 * No setter exists; add to or remove from the returned list instead.
	 */
	List getMany();

	CommonType getGreaterThan();

	void setGreaterThan(CommonType value);

	CommonType getStrictGreaterThan();

	void setStrictGreaterThan(CommonType value);

	CommonType getLowerThan();

	void setLowerThan(CommonType value);

	CommonType getStrictLowerThan();

	void setStrictLowerThan(CommonType value);

}
