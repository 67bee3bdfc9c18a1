/*
 * Mutable holder for one measurement: metric, agent, layer hash, quantity with its qualifier and
 * scan date, with a toString for tracing.
 */
package com.ibm.it.rome.slm.admin.blservices;

import com.ibm.license.mgmt.copyright.Copyright;

import java.util.Date;

public class MeasureInfo  {

  final static String COPYRIGHT = Copyright.COPYRIGHT_2005;

  protected long metricId;

  protected long agentId;

  protected String layerHash;

  protected int quantity;

  protected String qualifier;

  protected Date scanDate;

  /**
   * Builds a measure with no agent; agentId keeps its default of 0 until setAgentId is called.
   */
  public MeasureInfo(long   metricId_,
                     String layerHash_,
                     int    quantity_,
                     String qualifier_,
                     Date   scanDate_  ) {

		metricId  = metricId_;
    layerHash = layerHash_;
    quantity  = quantity_;
    scanDate  = scanDate_;
    qualifier = qualifier_;
	}

  /**
   * Also sets the agent; agentId comes before metricId, so swapping the two longs at a call site
   * compiles without error.
   */
  public MeasureInfo(long   agentId_,
                     long   metricId_,
                     String layerHash_,
                     int    quantity_,
                     String qualifier_,
                     Date   scanDate_ ) {

    agentId = agentId_;
		metricId = metricId_;
    layerHash = layerHash_;
    quantity = quantity_;
    qualifier = qualifier_;
    scanDate = scanDate_;
	}


  public long getAgentId() {
    return agentId;
  }

  public long getMetricId() {
    return metricId;
  }

  public int getQuantity(){
    return quantity;
  }

  public String getQualifier() {
    return qualifier;
  }


  public Date getScanDate() {
    return scanDate;
  }

  public String getLayerHash() {
    return layerHash;
  }

  public void setAgentId(long agentId_) {
    agentId = agentId_;
  }

  public void setMetricId(long metricId_) {
    metricId = metricId_;
  }

  public void setQuantity(int quantity_) {
    quantity = quantity_;
  }

  public void setQualifier(String qualifier_) {
    qualifier = qualifier_;
  }

  public void setScanDate(Date date_) {
    scanDate = date_;
  }

  public void setLayerHash(String layerHash_) {
    layerHash = layerHash_;
  }

  /**
   * Prints every field, including agentId, which shows 0 for measures built without one; a null
   * layerHash, qualifier or scanDate prints as null.
   */
  public String toString() {
    return new StringBuffer("MeasureInfo( ")
          .append("metricId=" ).append(metricId)
          .append("; agentId=" ).append(agentId)
          .append("; layerHash=").append(layerHash)
          .append("; quantity=").append(quantity)
          .append("; qualifier=").append(qualifier)
          .append("; scanDate=").append(scanDate)
          .append(" )").toString();
  }
}
