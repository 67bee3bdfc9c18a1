/*
 * Moves one contract record between the database and the XML and CSV exchange formats. load fills
 * the fields from a Contract business object fetched by oid. save builds a new Contract from those
 * fields and stores it through ediSave. setAttribute fills the fields one tag or column at a time
 * while an import is parsed, and toXML, toCSV and toCSVHeader write them back out. The fields are
 * the state these paths share, and an empty string stands for an absent optional text value.
 * setDateFormat must be called before toXML, toCSV or setAttribute, since each of them uses the
 * formatter.
 */
package com.ibm.it.rome.slm.admin.edi.entities;

import com.ibm.it.rome.common.util.Currency;
import com.ibm.it.rome.common.util.Money;
import com.ibm.it.rome.slm.admin.bl.Contract;
import com.ibm.it.rome.slm.admin.edi.EdiBundle;
import com.ibm.it.rome.slm.admin.edi.EdiException;
import com.ibm.it.rome.slm.admin.edi.csv.CSVEntity;
import com.ibm.it.rome.slm.admin.edi.db.DBEntity;
import com.ibm.it.rome.slm.admin.edi.db.DBHome;
import com.ibm.it.rome.slm.admin.edi.xml.XMLEntity;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.log.Level;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;
import java.util.TimeZone;

/**
 * Contract entity implementation.
 * <p>
 */

public final class ContractEntity extends Entity implements EntityDefs, CSVEntity, XMLEntity, DBEntity {

  /**
   * Copyright statement.
   */
  private static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2002.  All rights reserved.";

  /**
   * Text fields start as empty strings rather than null, so the length checks in toXML and toCSV
   * can treat an empty value as absent.
   */
  private String contractNumber = "";
  private int contractType;
  /**
   * An unset status stays null; toXML then leaves out the Status element and toCSV writes an empty
   * column.
   */
  private Integer status;
  private String supplyVendor = "";
  private String purchaseVendor = "";
  private String owner = "";
  private Date startDate;
  private Date expirationDate;
  /**
   * The amount and the currency code are kept apart here; save joins them into a Money only when
   * currency is not empty.
   */
  private BigDecimal cost;
  private String currency = "";
  private String tc = "";
  private String notes = "";

  /**
   * Supplied by setDateFormat; toXML, toCSV and setAttribute set its zone to GMT before each use,
   * so the caller's formatter is left set to GMT.
   */
  private DateFormat dateFormatter;

  private Contract contract; // Business logic

  public ContractEntity() {
    super();
  }

  public String getName() {
    return "Contract";
  }

  public String getNames() {
    return "Contracts";
  }

  public void setDateFormat(DateFormat dateFormat) {
    dateFormatter = dateFormat;
  }

  public void load(long oid, DBHome home) throws EdiException {
    trace.entry("load (" + oid + ")");
    //Loading of the contract
    contract = new Contract();
    try {
      // A failure in the business load is logged with the entity name and oid, traced, and turned
      // into an EdiException before any exported field is filled.
      contract.load(oid);
    } catch (SlmException e) {
      EdiBundle.printMessage("edi.InternalError", new Object[] {this.getName(), new Long(oid)},
                             Level.ERROR, getClass().getName(), "load");
      trace.error(e);
      throw new EdiException();
    }
    // Customer and ExtId
    customerName = home.getCustomerName(contract.getCustomerOid());
    // The customer oid is turned into its name through home, because the exchange formats identify
    // the organization by name.
    extId = contract.getExtId();
    // contract details
    contractNumber = contract.getContractNumber();
    contractType = contract.getType();
    status = new Integer(contract.getStatus());
    // optional attributes
    if (null != contract.getSupplyVendor()) {
      supplyVendor = contract.getSupplyVendor();
    }
    if (null != contract.getPurchaseVendor()) {
      purchaseVendor = contract.getPurchaseVendor();
    }
    if (null != contract.getOwner()) {
      owner = contract.getOwner();
    }
    // Dates are copied as they are and may be null; the writers format startDate without a check,
    // so it must be present before they are called.
    startDate = contract.getStartDate();
    expirationDate = contract.getEndDate();
    if (null != contract.getTotalCost()) {
      // The amount and its currency code are split out of the Money; with no total cost, cost
      // stays null and currency stays empty.
      Money cost_tmp = contract.getTotalCost();
      cost = cost_tmp.getAmount();
      currency = (cost_tmp).getCurrencyCode();
    }
    if (null != contract.getTerms()) {
      tc = contract.getTerms();
    }
    if (null != contract.getNotes()) {
      notes = contract.getNotes();
    }
    trace.exit("load(" + oid + ")");
  }

  public void save(DBHome home) throws EdiException {
    trace.entry("save");
    // Business logic object created to perform the saving
    contract = new Contract(contractNumber, contractType, startDate, home.getCustomerId(customerName));
    contract.setStatus(status);
    // set optional attributes
    if (null != supplyVendor) {
      contract.setSupplyVendor(supplyVendor);
    }
    if (null != purchaseVendor) {
      contract.setPurchaseVendor(purchaseVendor);
    }
    // An empty owner, end date, currency, terms or notes value leaves that value unset on the
    // Contract.
    if (0 != owner.length()) {
      contract.setOwner(owner);
    }
    if (null != expirationDate) {
      contract.setEndDate(expirationDate);
    }
    // Cost is stored only together with a currency: cost 250.00 and currency USD become one Money
    // of 250.00 USD, while an empty currency drops the cost.
    if (0 != currency.length()) {
      Currency currency_tmp = Currency.getInstance(currency);
      Money cost_tmp = new Money(cost, currency_tmp);
      contract.setCost(cost_tmp);
    }
    if (0 != tc.length()) {
      contract.setTerms(tc);
    }
    if (0 != notes.length()) {
      contract.setNotes(notes);
    }
    // Every record saved here is marked as modified by the import process.
    contract.setModifiedBy("ImportProcess");
    try {
      // ediSave receives the customer id and extId alongside the object; a failure is logged with
      // the entity name and extId and rethrown as an EdiException.
      contract.ediSave(home.getCustomerId(customerName), extId);
    } catch (SlmException e) {
      EdiBundle.printMessage("dataimp.ErrorSavingEntity", new Object[] {this.getName(), extId},
                             Level.ERROR, getClass().getName(), "save");
      trace.error(e);
      throw new EdiException();
    }
    trace.exit("save");
  }

  /**
   * Each element is indented with tabs by its depth and ends its line, because closeTag appends
   * NEW_LINE. Text values pass through toXMLString to be escaped, while numbers are written as
   * they are.
   */
  public String toXML() {
    trace.entry("toXML (" + extId + ", " + customerName + ")");
    StringBuffer sb = new StringBuffer();
    // Enity name tag
    sb.append('\t').append(openTag("Contract")).append(NEW_LINE);
    // Internal representation of the attributes
    sb.append('\t').append('\t').append(openTag("OrganizationName"));
    sb.append(toXMLString(this.customerName));
    sb.append(closeTag("OrganizationName"));
    sb.append('\t').append('\t').append(openTag("Id"));
    sb.append(extId);
    sb.append(closeTag("Id"));
    sb.append('\t').append('\t').append(openTag("ContractNumber"));
    sb.append(toXMLString(contractNumber));
    sb.append(closeTag("ContractNumber"));
    sb.append('\t').append('\t').append(openTag("ContractType"));
    sb.append(contractType);
    sb.append(closeTag("ContractType"));
    // Status, the vendors and the owner are written only when they are set.
    if (null != status) {
      sb.append('\t').append('\t').append(openTag("Status"));
      sb.append(status);
      sb.append(closeTag("Status"));
    }
    if (0 != supplyVendor.length()) {
      sb.append('\t').append('\t').append(openTag("SupplyVendor"));
      sb.append(toXMLString(supplyVendor));
      sb.append(closeTag("SupplyVendor"));
    }
    if (0 != purchaseVendor.length()) {
      sb.append('\t').append('\t').append(openTag("PurchaseVendor"));
      sb.append(toXMLString(purchaseVendor));
      sb.append(closeTag("PurchaseVendor"));
    }
    if (0 != owner.length()) {
      sb.append('\t').append('\t').append(openTag("Owner"));
      sb.append(toXMLString(owner));
      sb.append(closeTag("Owner"));
    }
    // Dates are formatted in GMT; StartDate is written without a check, so startDate must be set
    // before this call.
    TimeZone tz = TimeZone.getTimeZone("GMT");
    dateFormatter.setTimeZone(tz);
    sb.append('\t').append('\t').append(openTag("StartDate")); // REQUIRED
    sb.append(toXMLString(dateFormatter.format(startDate)));
    sb.append(closeTag("StartDate"));
    if (null != expirationDate) {
      sb.append('\t').append('\t').append(openTag("ExpirationDate"));
      sb.append(toXMLString(dateFormatter.format(expirationDate)));
      sb.append(closeTag("ExpirationDate"));
    }
    // The Cost element wraps CostQuantity and CostCurrency and appears only when both an amount
    // and a currency code are present; setAttribute reads these back as two separate names.
    if (null != cost && 0 != currency.length()) {
      sb.append('\t').append('\t').append(openTag("Cost")).append(NEW_LINE);
      sb.append('\t').append('\t').append('\t').append(openTag("CostQuantity"));
      sb.append(cost);
      sb.append(closeTag("CostQuantity"));
      sb.append('\t').append('\t').append('\t').append(openTag("CostCurrency"));
      sb.append(toXMLString(currency));
      sb.append(closeTag("CostCurrency"));
      sb.append('\t').append('\t').append(closeTag("Cost")).append(NEW_LINE);
    }
    if (0 != tc.length()) {
      sb.append('\t').append('\t').append(openTag("TsAndCs"));
      sb.append(toXMLString(tc));
      sb.append(closeTag("TsAndCs"));
    }
    if (0 != notes.length()) {
      sb.append('\t').append('\t').append(openTag("Notes"));
      sb.append(toXMLString(notes));
      sb.append(closeTag("Notes"));
    }
    // Enity name tag
    sb.append('\t').append(closeTag("Contract"));
    trace.exit("toXML (" + extId + ", " + customerName + ")");
    return sb.toString();
  }

  /**
   * Stores one value under its tag or column name; the names match those written by toXML and
   * toCSVHeader. Non-numeric text for ContractType, Status or CostQuantity throws
   * NumberFormatException, which is not caught here.
   */
  public void setAttribute(String attrName, String attrText) throws EdiException {
    trace.trace("setAttribute (" + attrName + ", " + attrText + ")");
    // The zone is set on every call, so StartDate and ExpirationDate are read as GMT, the same
    // zone the writers use.
    TimeZone tz = TimeZone.getTimeZone("GMT");
    dateFormatter.setTimeZone(tz);
    try {
      if (attrName.equals("OrganizationName")) {
        customerName = attrText;
      } else if (attrName.equals("Id")) {
        extId = attrText;
      } else if (attrName.equals("ContractNumber")) {
        contractNumber = attrText;
      } else if (attrName.equals("ContractType")) {
        contractType = Integer.parseInt(attrText);
      } else if (attrName.equals("Status")) {
        status = new Integer(attrText);
      } else if (attrName.equals("SupplyVendor")) {
        supplyVendor = attrText;
      } else if (attrName.equals("PurchaseVendor")) {
        purchaseVendor = attrText;
      } else if (attrName.equals("Owner")) {
        owner = attrText;
      } else if (attrName.equals("CostQuantity")) {
        cost = new BigDecimal(attrText);
      } else if (attrName.equals("CostCurrency")) {
        currency = attrText;
      } else if (attrName.equals("StartDate")) {
        startDate = dateFormatter.parse(attrText);
      } else if (attrName.equals("ExpirationDate")) {
        expirationDate = dateFormatter.parse(attrText);
      } else if (attrName.equals("TsAndCs")) {
        tc = attrText;
      } else if (attrName.equals("Notes")) {
        notes = attrText;
      } else if (attrName.equals("Cost")) {
        // Container tag only: its values come through CostQuantity and CostCurrency
      } else {
        // An unknown name is logged and rejected with an EdiException rather than ignored.
        EdiBundle.printMessage("edi.EntityFieldUnknown", new Object[] {attrName}, Level.ERROR,
                               getClass().getName(), "setAttribute");
        throw new EdiException();
      }
    } catch (ParseException e) {
      // Only date parsing raises ParseException; it is logged with the text and the attribute
      // name.
      EdiBundle.printMessage("edi.ErrorParsingDate", new Object[] {attrText, attrName},
                             Level.ERROR, getClass().getName(), "setAttribute");
      trace.error(e);
      throw new EdiException();
    }
  }

  /**
   * Fourteen column names, in the order in which toCSV writes its values, each of them a name
   * setAttribute accepts.
   */
  public String toCSVHeader() {
    StringBuffer sb = new StringBuffer("OrganizationName").append(',');
    sb.append("Id").append(',');
    sb.append("ContractNumber").append(',');
    sb.append("ContractType").append(',');
    sb.append("Status").append(',');
    sb.append("SupplyVendor").append(',');
    sb.append("PurchaseVendor").append(',');
    sb.append("Owner").append(',');
    sb.append("StartDate").append(',');
    sb.append("ExpirationDate").append(',');
    sb.append("CostQuantity").append(',');
    sb.append("CostCurrency").append(',');
    sb.append("TsAndCs").append(',');
    sb.append("Notes");
    return sb.toString();
  }

  /**
   * Writes one line of fourteen values; an absent optional value leaves its column empty, so every
   * line has thirteen commas.
   */
  public String toCSV() {
    trace.entry("toCSV (" + extId + ", " + customerName + ")");
    StringBuffer sb = new StringBuffer(customerName);
    sb.append(',');
    sb.append(extId);
    sb.append(',').append(contractNumber);
    sb.append(',').append(contractType);
    sb.append(',');
    if (null != status) {
      sb.append(status);
    }
    sb.append(',');
    if (0 != supplyVendor.length()) {
      sb.append(supplyVendor);
    }
    sb.append(',');
    if (0 != purchaseVendor.length()) {
      sb.append(purchaseVendor);
    }
    sb.append(',');
    if (0 != owner.length()) {
      sb.append(owner);
    }
    TimeZone tz = TimeZone.getTimeZone("GMT");
    dateFormatter.setTimeZone(tz);
    sb.append(',');
    sb.append(dateFormatter.format(startDate));
    sb.append(',');
    if (null != expirationDate) {
      sb.append(dateFormatter.format(expirationDate));
    }
    sb.append(',');
    // Cost and currency are two columns: with currency USD and cost 10.5 they become 10.5,USD, and
    // with no currency the extra comma keeps both columns empty.
    if (0 != currency.length()) {
      sb.append(cost);
      sb.append(',').append(currency);
    } else {
      sb.append(',');
    }
    sb.append(',');
    if (0 != tc.length()) {
      sb.append(tc);
    }
    sb.append(',');
    if (0 != notes.length()) {
      sb.append(notes);
    }
    trace.exit("toCSV (" + extId + ", " + customerName + ")");
    return sb.toString();
  }

}
