/*
 * Measure record that adds a node part name and an optional VM part name to the agent, metric,
 * quantity and scan date held by MeasureInfo. Its layer hash is derived from these two names
 * through SlmUtility.generateHash, so measures on the same node and VM pair share a hash. The hash
 * is recomputed on every call and is never stored.
 */
package com.ibm.it.rome.slm.admin.blservices;

import com.ibm.it.rome.slm.system.SlmUtility;

import java.util.Date;

/**
 * Data trensfer object used as a DTO to give a size measure information about an agent.
 */
public class MeasureInfo21 extends MeasureInfo
{
  static final String COPYRIGHT =
      "(C) Copyright IBM Corporation 2005. All rights reserved.";

  // Internal objects

  private String nodePartName;
  /**
   * May be null, and is then left out of the layer hash. No setter exists, so it is set only
   * through the full constructor.
   */
  private String vmPartName;


  //---------------------------------------------------------------------------
  // Constructors
  //---------------------------------------------------------------------------

  /**
   * Creates a new MeasureInfo21 object.
   */
  public MeasureInfo21()
  {
    // Leaves every field at its default; scanDate remains null until it is set, which toString
    // cannot handle.
    return;
  }

  /**
   * Creates a new MeasureInfo21 object.
   */
  public MeasureInfo21(long anAgentId,
                       long aMetricId,
                       String aNodePartName,
                       String aVMPartName,
                       int aQuantity,
                       Date aScanDate)
  {
    agentId = anAgentId;
    metricId = aMetricId;
    nodePartName = aNodePartName;
    vmPartName = aVMPartName;
    quantity = aQuantity;
    scanDate = aScanDate;
  }

  //---------------------------------------------------------------------------
  // Getter methods
  //---------------------------------------------------------------------------

  @Override
  public String getLayerHash()
  {
    // Example: node "N1" with a null VM part hashes "N1", while node "N1" with VM part "V2" hashes
    // the concatenation "N1V2".
    if( vmPartName==null )
      return(SlmUtility.generateHash(nodePartName));
    else
      return(SlmUtility.generateHash(nodePartName+vmPartName));
  }

  //---------------------------------------------------------------------------
  // Setter methods
  //---------------------------------------------------------------------------

  public void setNodePartName(String aNodePartName)
  {
    // Changing the node part name changes the value that getLayerHash returns afterwards.
    nodePartName = aNodePartName;
  }

  // ---------------------------------------------------------------------------
  // Standard methods
  // ---------------------------------------------------------------------------

  /**
   * Returns a string identifing the specific measure
   *
   * @return the <code>String</code>
   */
  public String toString()
  {
    // Calls getLayerHash, so the printed hash always matches the current part names. Requires a
    // non-null scanDate, because toString is called on it directly.
    return("MeasureInfo( "+
           "metricId="+metricId+
           "; agentId="+agentId+
           "; layerHash="+getLayerHash()+
           "; nodePartName="+nodePartName+
           "; vmPartName="+vmPartName+
           "; quantity="+quantity+
           "; scanDate="+scanDate.toString() +
           " )");
  }

}
