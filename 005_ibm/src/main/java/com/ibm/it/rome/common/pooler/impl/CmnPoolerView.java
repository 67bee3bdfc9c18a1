package com.ibm.it.rome.common.pooler.impl;

import java.util.Date;

/**
 * 
 * <pre>
 * 
 * This class is only a view of the actual state of the pool.
 * Typically the factory of this viewer will use the information
 * that the pooler stores regarding the different cells to 
 * fill the various attributes of this view.
 * 
 * </pre>
 * 
 */
public class CmnPoolerView implements Comparable {

  private static final String COPYRIGHT
      = "(C) Copyright Sample Company 2001-2002.  All rights reserved.";

  private Date creationTime;
  private int timesUsed;
  private int state;
  private int handle;
  private String holdingClass;

  /* keep these package protected */

  void setCreationTime(Date creationTime) {
    this.creationTime = creationTime;
  }

  void setTimesUsed(int timesUsed) {
    this.timesUsed = timesUsed;
  }

  void setState(int state) {
    this.state = state;
  }

  void setHandle(int handle) {
    this.handle = handle;
  }

  void setHoldingClass(String holdingClass) {
    this.holdingClass = holdingClass;
  }

  public Date getCreationTime() {
    return creationTime;
  }

  public int getTimesUsed() {
    return timesUsed;
  }

  public int getState() {
    return state;
  }

  public int getHandle() {
    return handle;
  }

  public String getHoldingClass() {
    return holdingClass;
  }

  /**
   * Orders views by handle only, so two views with equal handles compare as equal even if other
   * fields differ. Throws ClassCastException for a non-view argument.
   */
  public int compareTo(Object obj) {
    CmnPoolerView view = (CmnPoolerView) obj;
    return new Integer(handle).compareTo(new Integer(view.getHandle()));
  }

  /**
   * Fields are printed as stored; a null creation time or holding class prints as "null".
   */
  public String toString() {
    return new StringBuffer()
      .append("[")
      .append("creationTime=").append(creationTime)
      .append(", timesUsed=").append(timesUsed)
      .append(", state=").append(state)
      .append(", handle=").append(handle)
      .append(", holdingClass=").append(holdingClass)
      .append("]")
    .toString();
  }

}
