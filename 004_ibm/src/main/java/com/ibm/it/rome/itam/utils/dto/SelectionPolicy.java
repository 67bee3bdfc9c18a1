package com.ibm.it.rome.itam.utils.dto;

import java.sql.Timestamp;

/**
 * Data-transfer object to be passed as a parameter when a job (such as aggregate or archive) is requested.
 */
public class SelectionPolicy
{
	public static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001,2008. All rights reserved.";

	protected Timestamp startTime;
	protected Timestamp endTime;

	public Timestamp getStartTime() {
		return startTime;
	}

	public void setStartTime(Timestamp theStartTime) {
		startTime = theStartTime;
	}

	public Timestamp getEndTime() {
		return endTime;
	}

	public void setEndTime(Timestamp theEndTime){ 
		endTime = theEndTime;
	}

	public SelectionPolicy(Timestamp startTime, Timestamp endTime) {
		this.startTime = startTime;
		this.endTime = endTime;
	}

	/**
	 * Constructs a not initialized policy.
	 */
	public SelectionPolicy() {
		
	}

	/**
	 * Calculates the union of this policy and the one passed into it by constructing a new one.
	 *
	 * <p>
	 * Note that neither of the policies involved are actually modified, and the policy
	 * returned is a new one.
	 * <p>
	 * NOTE: there is a problem with the following situation:
	 *
	 *	union of [earliestTime, a] and [b, latestTime], with b > a.
	 *
	 *where a, b, earliestTime and latestTime are timestamps.
	 * The result would be, if we only compute the start and end time of the union,  [earliestTime, latestTime],
	 * which is NOT the set union but ONLY the straightforward bounding box of the union. Therefore this method
	 * should not be used with intervals which may happen to not overlap.
	 */
	public static SelectionPolicy union(SelectionPolicy left, SelectionPolicy right){
		// The result starts as a copy of left's bounds, so neither argument is changed.
		SelectionPolicy unionPolicy = new SelectionPolicy(left.startTime, left.endTime);
		// Both policies must have non-null bounds; the result only widens to the earlier start and
		// later end.
		if (right.startTime.before(unionPolicy.startTime)) unionPolicy.startTime = right.startTime;
		if (right.endTime.after(unionPolicy.endTime)) unionPolicy.endTime = right.endTime;
		return unionPolicy;
	} // end union

	/**
	 * @return true if this policy contains the policy passed as a parameter.
	 */
	public boolean contains(SelectionPolicy other){
		// The bounds are inclusive, so a policy contains itself and any policy with the same start
		// or end.
		return !startTime.after(other.startTime) && !endTime.before(other.endTime);
	}

/**
 * @return true if the passed object is an istance of SelectionPolicy with all equal attributes
 *         else false.
 */
public boolean equals(Object obj) {
  if (!(obj instanceof SelectionPolicy))
    return false;
  SelectionPolicy right = (SelectionPolicy)obj;
  // Only the bounds are compared, so an AggregationPolicy and an ArchivePolicy with the same
  // bounds are equal.
  if (startTime.equals(right.startTime) && endTime.equals(right.endTime))
    return true;

  return false;
} // end equals

public String toString()
{
	StringBuffer buffer = new StringBuffer();
	buffer.append("[SelectionPolicy: ");
	buffer.append("startTime=");
	buffer.append(getStartTime());
	buffer.append(";endTime=");
	buffer.append(getEndTime());
	buffer.append("]");
	return buffer.toString();
}

} // end class SelectionPolicy
