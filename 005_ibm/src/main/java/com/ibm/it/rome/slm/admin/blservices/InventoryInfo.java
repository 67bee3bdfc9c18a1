package com.ibm.it.rome.slm.admin.blservices;

import com.ibm.it.rome.slm.admin.db.DbUtility;

import java.util.Date;

/**
 * This class represents component inventories for each agent.
 */
public class InventoryInfo
{

  private final static String COPYRIGHT = "(C) Copyright Example Vendor 2001-2003.  All rights reserved.";

  /**
   * components, licenses and quantities are parallel arrays, one entry per inventoried component;
   * the setters do not check that their lengths match.
   */
  private long agentId;
  private Date scanTime;
  private long components[];
  private long licenses[];
  private int quantities[];

  /**
   * Agent Id getter
   *
   * Return the agent Id related to this inventory info
   */

  long getAgentId()
  {

    return agentId;
  }

  /**
   * Scan time getter
   *
   * Return the scan time related to this inventory info
   */

  Date getScanTime()
  {

    return scanTime;
  }

  /**
   * Components info getter
   *
   * Return the components inventoried
   */

  long[] getComponents()
  {

    return components;
  }

  /**
   * Licenses getter
   *
   * Return the licenses of related components
   */

  long[] getLicenses()
  {

    return licenses;
  }

  /**
  * Quantities getter
  *
  * Return the quantities of every components
  */

  int[] getQuantities()
  {

    return quantities;
  }


  /**
   * Set the agent id.
   */

  public void setAgentId (long agentId)
  {
    this.agentId = agentId;
  }

  /**
   * Set the scan time.
   */

  public void setScanTime (Date scanTime)
  {
    this.scanTime = scanTime;
  }

  /**
   * Set the components
   */

  public void setComponents (long[] components)
  {
    // The array is stored by reference, so later changes by the caller show here.
    this.components = components;
  }

  /**
   * Set the licenses
   */

  public void setLicenses (long[] licenses)
  {
    this.licenses = licenses;
  }

  /**
   * Set the quantities
   */

  public void setQuantities (int[] quantities)
  {
    this.quantities = quantities;
  }


  /**
   * Return this object as a String for debugging output
   *
   * @return return this object as a String for debugging output
   */

  public String toString()
  {
    // Used only for debugging output; arrays are rendered through DbUtility.arrayToString.
    return "InventoryInfo( agentId=" + agentId +
             "; scanTime=" + scanTime +
             "; components=" + DbUtility.arrayToString( components ) +
             "; licenses=" + DbUtility.arrayToString( licenses ) +
             "; quantities=" + DbUtility.arrayToString( quantities ) + " )";
  }
}
