package com.ibm.it.rome.slm.admin.report;

import com.ibm.it.rome.slm.system.SqlUtility;

/**
* Container class for peak information associated to a specific
* date. Public access is guaranteed.
*/
public class Peak
{

  /**
  * Date for this peak.
  */
  private java.util.Date date;


  /**
  * Peak value.
  */
  private int peak;


  /**
  * Empty constructor.
  */
  public Peak()
  {
  } // Empty constructor

  /**
  * Constructor of the class for instances creation using date and peak data.
  * @param date the date
  * @param peak the peak value associated to that date
  */
  public Peak(java.util.Date date, int peak)
  {
      // The date is kept by reference, so a later change to the caller's Date shows in this peak.
      this.date = date;
    this.peak = peak;
  } // Constructor

  /**
  * Getter method.
  * @return the date
  */
  public java.util.Date getDate()
  {
      return date;
  } // getDate

  /**
  * Getter method.
  * @return the peak value
  */
  public int getPeak()
  {
      return peak;
  } // getPeak

  /**
  * Setter method.
  * @param d the date
  */
  public void setDate(java.util.Date d)
  {
      date = d;
  } // setDate

  /**
  * Setter method.
  * @param p the peak value
  */
  public void setPeak(int p)
  {
      peak = p;
  } // setPeak

  /**
  * Textual description.
  * @return A String
  */
  public String toString ()
  {
      // SqlUtility.formatDay receives the date even when it was never set.
      return new StringBuffer().append("(date=").append (SqlUtility.formatDay(date)).append (", peak=").append (peak).append (")").toString();
  } // toString

} // Peak
