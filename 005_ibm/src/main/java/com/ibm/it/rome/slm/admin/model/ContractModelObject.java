package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.model.ModelObject;
import com.ibm.it.rome.common.model.PersistentModelObject;
import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.common.util.Money;
import com.ibm.it.rome.slm.admin.bl.Contract;
import com.ibm.it.rome.slm.message.SlmMessage;

import java.math.BigDecimal;
import java.util.Date;
import java.util.Locale;

/**
 * <p>Title: Tivoli SLM</p>
 * <p>Description: Backing bean for the contract ui object</p>
 */

public class ContractModelObject extends ModelObject implements ModelObjectCustomFields {
    private static final String COPYRIGHT = "(C) Copyright Sample Vendor 2001-2002. All rights reserved.";


    // Type for a contract
    public static final int CONTRACT_TYPE_WARRANTY    = 1;
    public static final int CONTRACT_TYPE_SERVICE     = 2;
    public static final int CONTRACT_TYPE_LEASE       = 3;
    public static final int CONTRACT_TYPE_LOAN        = 4;
    public static final int CONTRACT_TYPE_PURCHASE    = 5;
    public static final int CONTRACT_TYPE_MAINTENANCE = 6;

    /**
     * Type used when a new contract is created without an explicit choice; it must stay one of the
     * type values above.
     */
    public static final int DEFAULT_CONTRACT_TYPE = CONTRACT_TYPE_WARRANTY;
    
    // Status for a contract
    public static final int CONTRACT_STATUS_ACTIVE   = 1;
    public static final int CONTRACT_STATUS_CLOSED   = 2;
    public static final int CONTRACT_STATUS_RENEWED  = 3;
    public static final int CONTRACT_STATUS_PAST_DUE = 4;
    public static final int CONTRACT_STATUS_PENDING  = 5;
    
        
    public static final String DEFAULT_CONTRACT_NUMBER = "";

    /**
     * Evaluated once when the class is loaded, so it holds the class-load time, not the time each
     * contract is created.
     */
    public static final Date DEFAULT_CONTRACT_START_DATE = new Date();

    // If false => entity has been successfully loaded
    // If true  => entity has been loaded with a warning
    private Boolean error = null;
    
    // The Contract which is object of the transaction
    private Contract contract;

    /**
     * Construct a ContractModelObject
     * @param contractNumber Contract number
     * @param type Contract type
     * @param startDate Contract start date
     * @param customerOid Customer owner of this contract
     */
    public ContractModelObject(String contractNumber, int type, Date startDate, long customerOid, Locale userLocale) {
        super();
        // The tracer is created per instance with the runtime class, so subclasses trace under
        // their own name.
        tracer = new TraceHandler.TraceFeeder(this.getClass());
        this.userLocale = userLocale;
        contract = new Contract(contractNumber, type, startDate, customerOid);
    }


    /**
     * Construct a ContractModelObject
     * @param oid Contract Oid
     */
    public ContractModelObject(long oid, Locale userLocale) {
        super();
        tracer = new TraceHandler.TraceFeeder(this.getClass());
        this.userLocale = userLocale;
        // The id is kept as a Long because load and delete cast it back to Long, and save uses a
        // null id to mean "not yet persisted".
        id = new Long(oid);
        contract = new Contract();
    }


    /**
     * This constructor is useful in case of specific loading operations.
     */
    public ContractModelObject(long oid) {
        this(oid, null);
    }

    
    /**
     * Load the entity
     * @exception com.ibm.it.rome.common.CmnException
     */
    public void load() throws CmnException {
        String method = "load";
        tracer.entry(method);

        String strCode;

        try {
             // Only a successful load sets error to FALSE and marks the transaction executed.
             contract.load((Long) id);
             error = Boolean.FALSE;
             isTransactionExecuted = true;
        }
        catch (CmnException ce) {
            strCode = ce.getErrorCode();
            
            error = Boolean.TRUE;
            tracer.log("An exception occurred while loading contract.");
            // CODDB2002E becomes a warning with WARNING_CODE[1]; any other code is rethrown,
            // leaving error TRUE.
            if (strCode.equals("CODDB2002E")) {
                warningCode = PersistentModelObject.WARNING_CODE[1];
                message = new SlmMessage("CODWI8801W", new Object[]{contract.getContractNumber()});
            }
            else {
                throw ce;
            }
        }

        tracer.exit(method);
    }
    

    /**
     * Save the entity
     * @exception com.ibm.it.rome.common.CmnException
     */
    public void save() throws CmnException {
        String method       = "save";
        String strCode;

        tracer.entry(method);

        try {            
            contract.save();

            error = Boolean.FALSE;
            isTransactionExecuted = true;
            // The message is chosen before id is assigned below, so a null id here means a first
            // save (CODWI9962I) and a non-null id means an update (CODWI9960I).
            strCode = (id == null ? "CODWI9962I" : "CODWI9960I");
            message = new SlmMessage(strCode, new Object[]{contract.getContractNumber()});

            // The generated oid is copied into id only on the first save, so later saves are
            // reported as updates.
            if (id == null)
                id = new Long(contract.getOid());
        }
        catch (CmnException ce) {
            error = Boolean.TRUE;
            strCode = ce.getErrorCode();
            tracer.log("An exception occurred while saving contract.");    
            // Each known error code sets its own warning slot. For CODDB2004E and CODDB2003E the
            // message also depends on whether this was an insert (id null) or an update. Unknown
            // codes are rethrown before any message is built.
            if (strCode.equals("CODDB2002E")) {
                warningCode = PersistentModelObject.WARNING_CODE[1];
                strCode = "CODWI8802W";
            }
            else if (strCode.equals("CODDB2004E")) {
                warningCode = PersistentModelObject.WARNING_CODE[0];
                strCode = (id == null ? "CODWI8806W" : "CODWI8803W");
            }
            else if (strCode.equals("CODDB2003E")) {
                warningCode = PersistentModelObject.WARNING_CODE[2];
                strCode = (id == null ? "CODWI8807W" : "CODWI8808W");
            }
            else {
                throw ce;
            }
            message = new SlmMessage(strCode, new Object[]{contract.getContractNumber()});
        }

        tracer.exit(method);
    }
    
    
    /**
     * Delete the entity
     * @exception com.ibm.it.rome.common.CmnException
     */
    public void delete() throws CmnException {
        String method       = "delete";
        String strCode;

        tracer.entry(method);

        // With no id the method only traces: error, message and isTransactionExecuted stay as they
        // were.
        if (id == null) {
            tracer.log("Cannot attempt contract deletion: contract Id is null.");
        }
        else {
            try {
                error = Boolean.FALSE;
                // The contract is reloaded before deleting, so the confirmation message carries
                // the stored contract number.
                contract.load((Long) id);
                contract.delete();
                isTransactionExecuted = true;
                message = new SlmMessage("CODWI9961I", new Object[]{contract.getContractNumber()});
            }
            catch (CmnException ce) { 
                error = Boolean.TRUE;
                strCode = ce.getErrorCode();
                if (strCode.equals("CODDB2002E")) {
                    warningCode = PersistentModelObject.WARNING_CODE[1];
                    strCode = "CODWI8804W";
                }
                else {
                    if (ce.getErrorCode().equals("CODDB2004E")) {
                        warningCode = PersistentModelObject.WARNING_CODE[0];
                        strCode = "CODWI8805W";
                    }
                    else {
                        throw ce;
                    }
                }
                message = new SlmMessage(strCode, new Object[]{contract.getContractNumber()});
            }
        }
        tracer.exit(method);
    }
        

            
    /** 
     * Check if the model has been loaded with an error
     * @return <code>true</code> or <code>false</code>
     */
    public boolean hasError() {
         // Compares by reference to Boolean.TRUE; error is only ever set to the Boolean constants,
         // and null (no operation yet) reads as false.
         return error == Boolean.TRUE;
     }
     
     
    /**
     * setContractNumber
     * @param contractNumber Contract number
     */
    public void setContractNumber(String contractNumber) {
        contract.setContractNumber(contractNumber);
    }
    
    
    /**
     * Set the Contract Type
     * @param type Contract type
     */
    public void setType(int type) {
        contract.setType(type);
    }


    /**
     * Set the Contract status
     * @param status Contract status
     */    
    public void setStatus(int status) {
        contract.setStatus(status);
    }
    

    /**
     * Set the Supply Vendor
     * @param supplyVendor Vendor
     */    
    public void setSupplyVendor(String supplyVendor) {
        contract.setSupplyVendor(supplyVendor);
    }
    

    /**
     * Set the Purchase Vendor
     * @param purchaseVendor Vendor
     */    
    public void setPurchaseVendor(String purchaseVendor) {
        contract.setPurchaseVendor(purchaseVendor);
    }
    

    /**
     * Set the Owner
     * @param owner Contract Owner
     */    
    public void setOwner(String owner) {
        contract.setOwner(owner);
    }


    /**
     * Set the Contract Start Date
     * @param startDate Contract Start Date
     */    
    public void setStartDate(Date startDate) {
        contract.setStartDate(startDate);
    }


    /**
     * Set the Contract EndDate
     * @param endDate Contract End Date
     */    
    public void setEndDate(Date endDate) {
        contract.setEndDate(endDate);
    }


    /**
     * Set the Contract Terms
     * @param terms Contract Terms
     */    
    public void setTerms(String  terms) {
        contract.setTerms(terms);
    }
    
    
    /**
     * Set the Contract Notes
     * @param notes Contract Notes
     */    
    public void setNotes(String  notes) {
        contract.setNotes(notes);
    }
    
    
    /**
     * Set the user who modified the Contract
     * @param modifiedBy
     */    
    public void setModifiedBy(String modifiedBy) {
        contract.setModifiedBy(modifiedBy);
    }


    /**
     * setCost
     * @param cost Contract cost
     */    
    public void setCost(Money cost) {
        // A null cost is ignored, so the contract keeps its previous cost.
        if (cost != null){
            contract.setCost(cost);
        }
    }
    
        
    /**
     * Get the Contract number
     * @return Contract number
     */    
    public String getContractNumber() {
        return contract.getContractNumber();
    }
    
    
    /**
     * Get the Contract type
     * @return Contract type
     */    
    public int getType() {
        return contract.getType();
    }


    /**
     * Get the Contract status
     * @return Contract status
     */    
    public int getStatus() {
        return contract.getStatus();
    }
    

    /**
     * Get the Supply Vendor
     * @return Vendor
     */    
    public String getSupplyVendor() {
        return contract.getSupplyVendor();
    }

    
    /**
     * Get the Purchase Vendor
     * @return Vendor
     */    
    public String getPurchaseVendor() {
        return contract.getPurchaseVendor();
    }

    
    /**
     * Get the Contract Owner
     * @return Contract Owner
     */    
    public String getOwner() {
        return contract.getOwner();
    }


    /**
     * Get the Contract Start Date
     * @return Contract Start Date
     */    
    public Date getStartDate() {
        return contract.getStartDate();
    }


    /**
     * Get the Contract end date
     * @return Contract end date
     */    
    public Date getEndDate() {
        return contract.getEndDate();
    }


    /**
     * Get the Contract terms
     * @return Contract terms
     */    
    public String getTerms() {
        return contract.getTerms();
    }

    
    /**
     * Get the Contract Notes
     * @return Contract Notes
     */    
    public String getNotes() {
        return contract.getNotes();
    }

    
    /**
     * Get the Customer oid
     * @return Customer oid
     */    
    public long getCustomerOid() {
        return contract.getCustomerOid();
    }

    
    /**
     * Get the user who modified the contract
     */    
    public String getModifiedBy() {
        return contract.getModifiedBy();
    }
    
    /**
     * Get the external id of the contract
     */    
    public String getExtId() {
        return contract.getExtId();
    }


    /**
     * getTotalCost
     * @return Total cost of the contract (Money)
     */    
    public Money getTotalCost() {
        return contract.getTotalCost();
    }

    /**
     * @see ModelObjectCustomFields
     */
    public Object getCustomField(long oid, Class valueClass) {
        return contract.getCustomField(oid, valueClass);
    }

    /**
     * @see ModelObjectCustomFields
     */
    public void setCustomField(long oid, Object value) {
        contract.setCustomField(oid, value);
    }

    /**
     * @see ModelObjectCustomFields
     */
    public String getCustomFieldString(long oid) {
        return contract.getCustomFieldString(oid);
    }

    /**
     * @see ModelObjectCustomFields
     */
    public Long getCustomFieldLong(long oid) {
        return contract.getCustomFieldLong(oid);
    }

    /**
     * @see ModelObjectCustomFields
     */
    public BigDecimal getCustomFieldBigDecimal(long oid) {
        return contract.getCustomFieldBigDecimal(oid);
    }

    /**
     * @see ModelObjectCustomFields
     */
    public Date getCustomFieldDate(long oid) {
        return contract.getCustomFieldDate(oid);
    }

    /**
     * @see ModelObjectCustomFields
     */
    public Class getPersistentCustomClass() {
        // Returns the runtime class of the wrapped Contract, not of this model object.
        return contract.getClass();
    }

    /**
     * @see ModelObjectCustomFields
     */
    public Integer getCustomFieldInteger(long oid) {
        return contract.getCustomFieldInteger(oid);
    }

 }
