/*
 * Holds one batch report request read from the batch report queue: its customer, type, status,
 * requesting user, request time and report generation time. A caller builds it with the request id
 * and calls load, which gets a queue from the factory and copies each attribute keyed by that id.
 * Until load succeeds, the getters return the defaults: -1 for customerId and null for the rest.
 */
package com.ibm.it.rome.slm.admin.report;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.report.export.AbstractBatchReportQueueFactory;
import com.ibm.it.rome.slm.admin.report.export.BatchReportQueue;
import com.ibm.it.rome.slm.report.EntityData;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Date;

public class BatchReportRequestData extends EntityData
{
  static final String COPYRIGHT = "(C) Copyright Example Corp 2005. All rights reserved.";
  /**
   * Defaults to -1, and getCustomerId returns that value until load copies the queue's value.
   */
  private long customerId = -1;
  private String type = null;
  private String status = null;
  private String user = null;
  private Date requestTime = null;
  private Date reportGenerationTime = null;

  private static final TraceHandler.TraceFeeder tracer = new TraceHandler.TraceFeeder(BatchReportRequestData.class);

  public BatchReportRequestData(long id)
  {
    super(id);
  }

  public BatchReportRequestData()
  {
  }

  public void load() throws SlmException
  {
    tracer.entry("load");
    // Each attribute is read by a separate queue call keyed by id. If any call throws
    // SlmException, isLoaded is not set, so a later load retries all of them.
    if (!isLoaded) {
      BatchReportQueue queue = AbstractBatchReportQueueFactory.createFactory().createBatchReportQueue();
      customerId = queue.getCustomerId(this.id);
      type = queue.getType(this.id);
      status = queue.getStatus(this.id);
      user = queue.getUser(this.id);
      requestTime = queue.getRequestTime(this.id);
      reportGenerationTime = queue.getReportGenerationTime(this.id);
    }
    isLoaded = true;
    tracer.exit("load");
  }

  public long getId()
  {
    return this.id;
  }

  public long getCustomerId()
  {
    return this.customerId;
  }

  public String getType()
  {
    return this.type;
  }

  public String getStatus()
  {
    return this.status;
  }

  public String getUser()
  {
    return this.user;
  }

  public Date getRequestTime()
  {
    return this.requestTime;
  }

  public Date getReportGenerationTime()
  {
    return this.reportGenerationTime;
  }

  public final String toString()
  {
    return "[Id = " + this.id + ", " +
           "customerId = " + this.customerId + ", " +
           "type = " + this.type + ", " +
           "status = " + this.status + ", " +
           "user = " + this.user + ", " +
           "requestTime = " + this.requestTime + ", " +
           "reportGenerationTime = " + this.reportGenerationTime +
           "]";
  }

}
