/*
 * Holds one contract's report fields, which load copies from the contract business object: number,
 * type, status, supply vendor, owner, modifier, and start and end dates. Unlike the component and
 * customer rows, it makes no call to a container query to fill further fields.
 */
package com.ibm.it.rome.slm.admin.report;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.bl.Contract;
import com.ibm.it.rome.slm.report.EntityData;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Date;

public class ContractData extends EntityData {
  static final String COPYRIGHT = "(C) Copyright Example Corp 2001-2005. All rights reserved.";

  protected static TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(ContractData.class);


  private String contractNumber;
  /**
   * type and status are primitives, so they read 0 until load runs; the object fields read null.
   */
  private int type;
  private String supplyVendor;
  private int status;
  private String owner;
  private String modifiedBy;
  private Date startDate;
  private Date endDate;

  public ContractData(long id) {
    super(id);
  }

  public ContractData() {
  }

  public String getContractNumber() {
    return contractNumber;
  }

  public int getType() {
    return type;
  }

  public int getStatus() {
    return status;
  }

  public String getSupplyVendor() {
    return supplyVendor;
  }

  public String getOwner() {
    return this.owner;
  }

  public Date getStartDate() {
    return this.startDate;
  }

  public Date getEndDate() {
    return this.endDate;
  }

  public String getModifiedBy() {
    return this.modifiedBy;
  }

  public void load() throws SlmException {
    // Loads once per instance. If contract.load throws, isLoaded stays false and the next call
    // tries again.
    if (!isLoaded) {
      Contract contract = new Contract();
      contract.load(id);
      this.contractNumber = contract.getContractNumber();
      this.type = contract.getType();
      this.status = contract.getStatus();
      this.supplyVendor = contract.getSupplyVendor();
      this.owner = contract.getOwner();
      this.startDate = contract.getStartDate();
      this.endDate = contract.getEndDate();
      this.modifiedBy = contract.getModifiedBy();
    }
    isLoaded = true;
  }

  /**
   * Dates print through Date.toString, and fields not yet loaded print as null or 0.
   */
  public String toString() {
    return "ContractData (" + id + "): " +
        "contract_number=" + contractNumber +
        ", type=" + type +
        ", status=" + status +
        ", supply_vendor=" + supplyVendor +
        ", owner=" + owner +
        ", start_date=" + this.startDate +
        ", end_date=" + this.endDate +
        ", modified_by=" + this.modifiedBy;
  }

}
