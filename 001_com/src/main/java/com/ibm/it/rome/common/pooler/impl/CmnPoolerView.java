package com.ibm.it.rome.common.pooler.impl;

import java.util.Date;

/**
 * This class represents the view for a <code>CmnPooler</code> object.
 * The purpose of this class is return a copy and not a real view of the object.
 *
 */
public class CmnPoolerView implements Comparable {

  // Component related variables
  static final String COPYRIGHT =
    "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";

  /**
   * Fields are filled through the package-private setters, so only classes in this package can
   * build a view; callers outside only read it.
   */
  private Date creationTime;
  private int timesUsed;
  private int state;
  private int handle;
  private String holdingClass;

  void setCreationTime( Date creationTime )
  {
    this.creationTime = creationTime;
  }

  void setTimesUsed( int timesUsed )
  {
    this.timesUsed = timesUsed;
  }

  void setState( int state )
  {
    this.state = state;
  }

  void setHandle( int handle )
  {
    this.handle = handle;
  }

  void setHoldingClass( String holdingClass )
  {
    this.holdingClass = holdingClass;
  }



  /**
   * Returns the creation time for the <code>CmnPoolerObject</code> referenced
   * by this view.
   */
  public Date getCreationTime()
  {
    return creationTime;
  }

  /**
   * Return the times used count for the <code>CmnPoolerObject</code> referenced
   * by this view.
   */
  public int getTimesUsed()
  {
    return timesUsed;
  }

  /**
   * Return the state for the <code>CmnPoolerObject</code> referenced
   * by this view.
   */
  public int getState()
  {
    return state;
  }


  /**
   * Return the handle for the <code>CmnPoolerObject</code> referenced
   * by this view.
   */
  public int getHandle()
  {
    return handle;
  }

  /**
   * Return the name of the class that has checked out this
   * <code>CmnPoolerObject</code>. If it is available.
   */
  public String getHoldingClass()
  {
    return holdingClass;
  }

  /**
   * Views sort by handle alone; a non-view argument throws ClassCastException and null throws
   * NullPointerException.
   */
  public int compareTo( Object o )
  {
    CmnPoolerView p = (CmnPoolerView) o;
    // Equal handles compare as 0 even when the other fields differ.
    return new Integer( this.handle ).compareTo( new Integer( p.getHandle() ) );
  }

  public String toString()
  {
    return    "[creationTime=" + creationTime
            + ", timesUsed="   + timesUsed
            + ", state="       + state
            + ", handle="      + handle
            + ", holdingClass="+ holdingClass
            + "]";
  }

}
