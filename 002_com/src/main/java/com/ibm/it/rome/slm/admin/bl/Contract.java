/*
 * Keeps one row of the adm.contract table in memory and moves it between that row and the
 * database. Callers fill the fields through the constructor or setters, then call insert or update
 * to write them, or call load to read a row by id. Each of these methods runs inside one
 * transaction: sqlBegin, then the statement work, then sqlCommit, with sqlRollback on an
 * SQLException and sqlEnd in the finally block. ediSave handles contracts that arrive from an EDI
 * feed, found by external id and customer. It skips the write when the stored row already matches,
 * updates the row when it differs, and inserts a new row when none exists. Custom fields are read
 * and written together with the row in load, insert and update, but ediSave writes only the
 * contract row itself.
 */
package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.common.util.Currency;
import com.ibm.it.rome.common.util.Money;
import com.ibm.it.rome.slm.admin.db.DbUtility;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SqlUtility;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.Date;

/**
 * Questa classe rappresenta un contratto.
 *
 */

public class Contract extends PersistentCustom {
  static final String COPYRIGHT = "(C) Copyright Example Vendor 2001-2005. All rights reserved.";

  /**
   * Bound with the non-optional setString in every write, unlike the vendor and owner fields, and
   * compared with equals on the value read back in ediSave.
   */
  private String      contractNumber;
  /**
   * Meant to hold one of the CONTRACT_TYPE_* constants, but nothing in this class checks the value
   * before it is stored.
   */
  private int         type;
  /**
   * New contracts start as pending (5) unless setStatus is called before insert, because
   * DEFAULT_CONTRACT_STATUS points to CONTRACT_STATUS_PENDING.
   */
  private int         status                    = DEFAULT_CONTRACT_STATUS;
  private String      supplyVendor;
  private String      purchaseVendor;
  private String      owner;
  private Date        startDate;
  /**
   * A contract with no end date is written with SqlUtility.GMT_MAX_END_TIMESTAMP rather than null,
   * and ediSave compares this value with equals against the stored end_date.
   */
  private Date        endDate                   = SqlUtility.GMT_MAX_END_TIMESTAMP;

  /**
   * new BigDecimal(0.0) has scale 0, so this is 0 and not 0.00; scale matters because
   * BigDecimal.equals in ediSave treats 0 and 0.00 as different values.
   */
  private BigDecimal  cost                      = new BigDecimal(0.0);
  /**
   * Currency code for cost; when it is null, getTotalCost returns null even if cost is not zero.
   */
  private String      costCurr;

  private String      terms;
  private String      notes;
  private String      modifiedBy;
  /**
   * Has no setter: only load and the insert branch of ediSave assign it, and only SQL_INSERT_EDI
   * writes the ext_id column.
   */
  private String      extId; 
  /**
   * ediSave never changes customer_id on an existing row; only insert, update and the EDI insert
   * branch write it.
   */
  private long        customerOid;

  // stati possibili del contratto
  public static final int CONTRACT_STATUS_ACTIVE   = 1;
  public static final int CONTRACT_STATUS_CLOSED   = 2;
  public static final int CONTRACT_STATUS_RENEWED  = 3;
  public static final int CONTRACT_STATUS_PAST_DUE = 4;
  /**
   * Value used by DEFAULT_CONTRACT_STATUS, so every new Contract starts in this state.
   */
  public static final int CONTRACT_STATUS_PENDING  = 5;

  // tipi possibili del contratto
  public static final int CONTRACT_TYPE_WARRANTY    = 1;
  public static final int CONTRACT_TYPE_SERVICE     = 2;
  public static final int CONTRACT_TYPE_LEASE       = 3;
  public static final int CONTRACT_TYPE_LOAN        = 4;
  public static final int CONTRACT_TYPE_PURCHASE    = 5;
  public static final int CONTRACT_TYPE_MAINTENANCE = 6;

  // valori di default dei campi di un contratto, se non specificati diversamente dall'utente al momento della creazione
  public static final int DEFAULT_CONTRACT_STATUS = CONTRACT_STATUS_PENDING ;

  // **********************************************************************************
  // **
  // ** Sql statements used by this class
  // **
  // **********************************************************************************
  private static final String SQL_LOAD          = "SELECT contract_num," +
                                                        " type," +
                                                        " status," +
                                                        " supply_vendor," +
                                                        " purchase_vendor," +
                                                        " owner," +
                                                        " start_date," +
                                                        " end_date," +
                                                        " cost," +
                                                        " cost_curr," +
                                                        " terms," +
                                                        " notes," +
                                                        " modified_by," +
                                                        " customer_id," +
                                                        " ext_id," +
                                                        " last_modified" +
                                                 " FROM adm.contract" +
                                                 " WHERE id = ?";
  
  /**
   * Fifteen placeholders, bound by insert in exactly this column order with id first; the ext_id
   * column is not listed, so rows inserted this way get no external id from this class.
   */
  private static final String SQL_INSERT        = "INSERT INTO adm.contract (id," +
                                                                           " contract_num," +
                                                                           " type," +
                                                                           " status," +
                                                                           " supply_vendor," +
                                                                           " purchase_vendor," +
                                                                           " owner," +
                                                                           " start_date," +
                                                                           " end_date," +
                                                                           " cost," +
                                                                           " cost_curr," +
                                                                           " terms," +
                                                                           " notes," +
                                                                           " modified_by," +
                                                                           " customer_id)" +
                                                   " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
  
  /**
   * update binds the SET values in this order and the row id last for the WHERE clause, so adding
   * a column means adding its binding at the same position.
   */
  private static final String SQL_UPDATE        = "UPDATE adm.contract" +
                                                 " SET contract_num = ?," +
                                                     " type = ?," +
                                                     " status = ?," +
                                                     " supply_vendor = ?," +
                                                     " purchase_vendor = ?," +
                                                     " owner = ?," +
                                                     " start_date = ?," +
                                                     " end_date = ?," +
                                                     " cost = ?," +
                                                     " cost_curr = ?," +
                                                     " terms = ?," +
                                                     " notes = ?," +
                                                     " modified_by = ?," +
                                                     " customer_id = ?" +
                                                 " WHERE id = ?";
  /**
   * Finds an EDI row by external id and customer, and returns the row id plus the twelve business
   * columns that ediSave compares; modified_by, customer_id and ext_id are left out because they
   * are not part of the comparison.
   */
  private static final String SQL_LOAD_EDI      = "SELECT id," +
                                                        " contract_num," +
                                                        " type," +
                                                        " status," +
                                                        " supply_vendor," +
                                                        " purchase_vendor," +
                                                        " owner," +
                                                        " start_date," +
                                                        " end_date," +
                                                        " cost," +
                                                        " cost_curr," +
                                                        " terms," +
                                                        " notes" +
                                                 " FROM adm.contract" +
                                                 " WHERE ext_id = ?" +
                                                 " AND customer_id = ?";
  
  /**
   * Like SQL_INSERT but with a sixteenth placeholder for ext_id, which ediSave binds last.
   */
  private static final String SQL_INSERT_EDI    = "INSERT INTO adm.contract (id," +
                                                                           " contract_num," +
                                                                           " type," +
                                                                           " status," +
                                                                           " supply_vendor," +
                                                                           " purchase_vendor," +
                                                                           " owner," +
                                                                           " start_date," +
                                                                           " end_date," +
                                                                           " cost," +
                                                                           " cost_curr," +
                                                                           " terms," +
                                                                           " notes," +
                                                                           " modified_by," +
                                                                           " customer_id," +
                                                                           " ext_id)" +
                                                   " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
  
  /**
   * Omits customer_id and ext_id, so an EDI update never changes the two keys that SQL_LOAD_EDI
   * uses to find the row.
   */
  private static final String SQL_UPDATE_EDI    = "UPDATE adm.contract" +
                                                 " SET contract_num = ?," +
                                                     " type = ?," +
                                                     " status = ?," +
                                                     " supply_vendor = ?," +
                                                     " purchase_vendor = ?," +
                                                     " owner = ?," +
                                                     " start_date = ?," +
                                                     " end_date = ?," +
                                                     " cost = ?," +
                                                     " cost_curr = ?," +
                                                     " terms = ?," +
                                                     " notes = ?," +
                                                     " modified_by = ?" +
                                                 " WHERE id = ?";

  /**
   * Empty contract meant to be filled by load(oid); tableName is set for the inherited persistence
   * code.
   */
  public Contract() {
    tableName = "adm.contract";
  }

  
 /**
  * Questo metodo crea una nuova istanza 
  * della classe Contract impostando contractNumber, type, startDate e customerOid
  * @param contractNumber
  * @param type
  * @param startDate
  * @param customerOid
  */
  public Contract(String contractNumber, int type, Date startDate, long customerOid) {
    
    
    // This constructor does not write anything; ContractHome.create calls save on the new object
    // to persist it.
    tableName = "adm.contract";

    this.contractNumber = contractNumber;
    this.type = type;
    this.customerOid = customerOid;
    this.startDate = startDate;
    // setScale(2) without a rounding mode works here because adding digits to zero is exact: 0
    // becomes 0.00.
    this.cost      = this.cost.setScale(2);
    
        
  }
 
  /**
   * Ritorna una stringa che contiene il valore di tutti gli attributi di
   * questa classe e delle classi da cui eredita. Ottimo per il debug
   * 
   * @return String
   */
  public String toString() {
    // Dates go through SqlUtility.formatDate, endDate is labelled expirationDate, and
    // toStringCustomField appends the custom fields at the end.
    return "Contract (" + oid + "): " + "contractNumber=" + this.contractNumber + ", " + "type=" + this.type + ", "
                       + "status=" + this.status + ", " + "supplyVendor=" + this.supplyVendor + ", "
                       + "purchaseVendor=" + this.purchaseVendor + ", " + "owner=" + this.owner + ", "
                       + "startDate=" + SqlUtility.formatDate(this.startDate) + ", "
                       + "expirationDate=" + SqlUtility.formatDate(this.endDate) + ", "
                       + "cost=" + this.cost + ", "
                       + "costCurr=" + this.costCurr + ", "
                       + "terms=" + this.terms + ", "
                       + "notes=" + this.notes + ", "
                       + "modifiedBy=" + this.modifiedBy + ", "
                       + "extId=" + this.extId + ", "
                       + "customerOid=" + this.customerOid + ", " + toStringCustomField();
  }
    
  /**
   * Setter per il numero del contratto.
   * @param contractNumber
   */
   public void setContractNumber(String contractNumber){
     // The value is not checked here, so a null only shows up when insert or update binds it.
     this.contractNumber = contractNumber;
   }

   /**
    * Setter per il tipo.
    * @param type
    */
    public void setType(int type){
      this.type = type;
    }
    
   /**
    * Setter per lo stato.
    * @param status
    */
    public void setStatus(int status){
      // No check against the CONTRACT_STATUS_* constants, so any int is stored as given.
      this.status = status;
    }
        
    /**
     * Setter per il Supply Vendor
     * @param supplyVendor
     */
    public void setSupplyVendor(String supplyVendor){
      this.supplyVendor = supplyVendor;
    }
    
    /**
     * Setter per il Purchase Vendor
     * @param purchaseVendor
     */
    public void setPurchaseVendor(String purchaseVendor){
      this.purchaseVendor = purchaseVendor;
    }
    
    /**
     * Setter per il parametro
     * @param owner
     */
    public void setOwner(String owner){
      this.owner = owner;
    }
    
    /**
     * Setter per il parametro
     * @param startDate
     */
    public void setStartDate(Date startDate){
      this.startDate = startDate;
    }
    
    /**
     * Setter per il parametro
     * @param endDate
     */
    public void setEndDate(Date endDate){
      // Replaces the GMT_MAX_END_TIMESTAMP default, so passing null removes the far-future end
      // date.
      this.endDate = endDate;
    }
    
    /**
     * Setter per il parametro
     * @param terms
     */
    public void setTerms(String terms){
      this.terms = terms;
    }
    
    /**
     * Setter per il parametro
     * @param notes
     */
    public void setNotes(String notes){
      this.notes = notes;
    }
    
    /**
     * Setter per il parametro
     * @param modifiedBy
     */
    public void setModifiedBy(String modifiedBy){
      this.modifiedBy = modifiedBy;
    }
    
    /**
     * Questo metodo setta il costo totale comprensivo di valuta.
     * Se money e' null, il costo viene messo a 0 e la valuta a null.
     * @param money
     */
    public void setCost(Money money){
      // A null Money resets cost to 0 with scale 0, unlike the 0.00 set by the four-argument
      // constructor, and clears the currency so that getTotalCost returns null.
      if(money == null){
        cost     = new BigDecimal(0.0);
        costCurr = null;
      }else{
        // The amount is stored already rounded, and only the currency code is kept, not the
        // Currency object.
        cost     = money.getRoundedAmount();       
        costCurr = money.getCurrencyCode();        
      }
    }
    
    /**
     * @return contractNumber
     */
    public String getContractNumber(){
      return contractNumber;
    }
    
    /**
     * @return type
     */
    public int getType(){
      return type;
    }
    
    /**
     * @return status
     */
    public int getStatus(){
      return status;
    }
    
    /**
     * @return supply_vendor
     */
    public String getSupplyVendor(){
      return supplyVendor;
    }
    
    /**
     * @return purchase_vendor
     */
    public String getPurchaseVendor(){
      return purchaseVendor;
    }
    
    /**
     * @return owner
     */
    public String getOwner(){
      return owner;
    }
    
    /**
     * @return startDate
     */
    public Date getStartDate(){
      return startDate;
    }
    
    /**
     * @return endDate
     */
    public Date getEndDate(){
      return endDate;
    }
    
    /**
     * @return terms
     */
    public String getTerms(){
      return terms;
    }
    
    /**
     * @return notes
     */
    public String getNotes(){
      return notes;
    }
    
    /**
     * @return customerOid
     */
    public long getCustomerOid(){
      return customerOid;
    }
    
    /**
     * @return modifiedBy
     */
    public String getModifiedBy(){
      return modifiedBy;
    }
    
    /**
     * @return extId
     */
    public String getExtId(){
      // Returns null for contracts that were never loaded or inserted through ediSave.
      return extId;
    }
      
    /**
     * Ritorna il costo totale del contratto con la valuta corretta. Se la valuta non
     * viene specificata, ritorna null.
     * @return Money
     */
    public Money getTotalCost(){
      // Without a currency code no Money can be built, so null is returned whatever the amount is.
      if (costCurr == null)
        return null;
      
      // Rebuilds the Money from the stored code and amount, so the result of setCost followed by
      // getTotalCost carries the rounded amount.
      Currency currency = Currency.getInstance(costCurr);
      return new Money(cost, currency);
        
    } 

  
  /**
   * Questo metodo carica la struttura informativa di un oggetto contratto dal database
   * 
   * @param oid
   */
  
  public void load(long oid) throws SlmException {
    // Logs the requested id before the transaction starts.
    trace.trace("load(" + oid + ")");
    // The row read and the custom-field read below share this transaction, so they see the same
    // committed state.
    sqlBegin();
    try {
      // read Contract data
      sqlLoadObject(SQL_LOAD, oid);
      // Column index counter: each read must follow the order of the SQL_LOAD select list, from
      // contract_num at 1 through last_modified at 16.
      int p = 1;
      contractNumber = SqlUtility.getChar(rs, p++);
      type           = SqlUtility.getInt (rs, p++);
      status         = SqlUtility.getInt (rs, p++);
      supplyVendor   = SqlUtility.getOptString(rs, p++);
      purchaseVendor = SqlUtility.getOptString(rs, p++);
      owner          = SqlUtility.getOptString(rs, p++);
      startDate      = SqlUtility.getDay (rs, p++);
      endDate        = SqlUtility.getDay (rs, p++);
      // Read directly from the ResultSet, so the scale of cost comes from the database column and
      // not from the setScale(2) in the constructor.
      cost           = rs.getBigDecimal (p++);
      costCurr       = SqlUtility.getOptChar(rs, p++);
      terms          = SqlUtility.getOptString(rs, p++);
      notes          = SqlUtility.getOptString(rs, p++);
      modifiedBy     = SqlUtility.getString(rs, p++);
      customerOid    = SqlUtility.getLong(rs, p++);
      extId          = SqlUtility.getOptString(rs, p++);
      // Taken from the row in the same read, so lastModified matches the data just loaded.
      lastModified   = SqlUtility.getGmtTimestamp (rs, p++);
      
      // Runs before sqlCommit, so a failure here rolls back with the main read.
      loadCustomFields(oid);
      sqlCommit();
    } catch (SQLException e) {
    	// sqlRollback returns the exception to throw, so the caller always gets an SlmException
    	// wrapping the SQLException.
    	throw sqlRollback(e, "load");
    } finally {
    	// Runs on both success and failure to end the transaction that sqlBegin started.
    	sqlEnd();
    }
    // oid is assigned only after a successful read; if load throws, this line is not reached and
    // the object keeps its previous oid.
    this.oid = oid;
    trace.data("Loaded object " + this);
    
    
  }

 /**
  * Metodo che inserisce un'istanza dell'oggetto corrente all'interno del database
  *
  */
  public void insert() throws SlmException {
    // insert always creates a new row with a fresh id and never checks for an existing contract.
    trace.entry("insert");
    
    sqlBegin();
    try {
      // register object
      oid = getNextOid();
      // Traced after getNextOid so the log shows the id the row will get.
      trace.data("Inserting object " + this);
      // insert data in DB
      stmt = conn.prepareStatement(SQL_INSERT);
      // Bindings follow the SQL_INSERT column list: id at 1, then the fourteen columns through
      // customer_id at 15.
      int p = 1;
      SqlUtility.setLong         (stmt, p++, oid);
      SqlUtility.setString       (stmt, p++, contractNumber);
      SqlUtility.setInt          (stmt, p++, type);
      SqlUtility.setInt          (stmt, p++, status);
      SqlUtility.setOptString    (stmt, p++, supplyVendor);
      SqlUtility.setOptString    (stmt, p++, purchaseVendor);
      SqlUtility.setOptString    (stmt, p++, owner);
      SqlUtility.setDay          (stmt, p++, startDate);
      SqlUtility.setDay          (stmt, p++, endDate);
      // cost is bound with the plain JDBC setter, while costCurr just below goes through
      // setOptChar so that a null currency is allowed.
      stmt.setBigDecimal         (p++, cost);
      SqlUtility.setOptChar      (stmt, p++, costCurr); 
      SqlUtility.setOptLongString(stmt, p++, terms);
      SqlUtility.setOptLongString(stmt, p++, notes);
      SqlUtility.setString       (stmt, p++, modifiedBy);
      SqlUtility.setLong         (stmt, p++, customerOid);
      // The row must exist before updateCustomFields runs, which is why the custom fields are
      // written after execute.
      stmt.execute();

      updateCustomFields();
      // Read back from the database after the write, so lastModified reflects what the database
      // stored.
      lastModified = getDbLastModified();
      // Commits the row and its custom fields together; any SQLException before this point rolls
      // back both.
      sqlCommit();
    } catch (SQLException e) {
      throw sqlRollback(e, "insert");
    } finally {
      sqlEnd();
    }
    trace.exit("insert");
  }
  
  /**
   * Metodo che aggiorna le informazioni di un'istanza presente all'interno del database
   * 
   */

  public void update() throws SlmException {
    // update rewrites all fourteen columns for the current oid, so the object should have been
    // loaded or inserted first to hold a valid oid and current values.
    trace.entry("update");
    
    sqlBegin();
    try {
      // Update objecs data
      sqlUpdateObject(SQL_UPDATE);
      // Bindings follow the SET list of SQL_UPDATE, with the WHERE id taking the last position at
      // 15.
      int p = 1;
      SqlUtility.setString       (stmt, p++, contractNumber);
      SqlUtility.setInt          (stmt, p++, type);
      SqlUtility.setInt          (stmt, p++, status);
      SqlUtility.setOptString    (stmt, p++, supplyVendor);
      SqlUtility.setOptString    (stmt, p++, purchaseVendor);
      SqlUtility.setOptString    (stmt, p++, owner);
      SqlUtility.setDay          (stmt, p++, startDate);
      SqlUtility.setDay          (stmt, p++, endDate);
      stmt.setBigDecimal         (p++, cost); 
      SqlUtility.setOptChar      (stmt, p++, costCurr);
      SqlUtility.setOptLongString(stmt, p++, terms);
      SqlUtility.setOptLongString(stmt, p++, notes);
      SqlUtility.setString       (stmt, p++, modifiedBy);
      SqlUtility.setLong         (stmt, p++, customerOid);
      // Binds the WHERE clause, so the row that is changed is chosen by oid alone.
      SqlUtility.setLong         (stmt, p++, oid);

      stmt.execute();
      // Custom fields are rewritten in the same transaction as the row.
      updateCustomFields();

      // Refreshes lastModified from the database after the write.
      lastModified = getDbLastModified();
      sqlCommit();
    } catch (SQLException e) {
      throw sqlRollback(e, "update");
    } finally {
      sqlEnd();
    }
    trace.exit("update");
  }
  
  /**
   * Questo metodo permette di salvare le informazioni di un contratto trasferito da un flusso EDI
   * @param customerOid
   * @param extId
   */
  public void ediSave(long customerOid, String extId) throws SlmException {
    // ediSave takes customerOid and extId as arguments instead of using the fields, because the
    // lookup happens before the object's own customer and external id are set.
    trace.trace("ediSave(" + customerOid + ", " + extId + ")");
    // The lookup and the later insert or update share one transaction, so the row is checked and
    // written in one unit of work.
    sqlBegin();
    try {
      stmt = conn.prepareStatement(SQL_LOAD_EDI);
      int p = 1;
      // Order matches the WHERE clause of SQL_LOAD_EDI: ext_id first, then customer_id.
      SqlUtility.setString(stmt, p++, extId);
      SqlUtility.setLong  (stmt, p++, customerOid);
      rs = stmt.executeQuery();
      // Only the first matching row is used; any further rows with the same ext_id and customer
      // are ignored.
      if (rs.next()) {
        // existing contract
        p = 1;
        // The existing row id is kept in a local variable and used for the update, and this.oid is
        // not changed in this branch.
        long id = SqlUtility.getLong (rs, p++);
        String dbContractNumber = SqlUtility.getString (rs, p++);
        int    dbType           = SqlUtility.getInt    (rs, p++);
        int    dbStatus         = SqlUtility.getInt    (rs, p++);
        String dbSupplyVendor   = SqlUtility.getOptString  (rs, p++);
        String dbPurchaseVendor = SqlUtility.getOptString  (rs, p++);
        String dbOwner          = SqlUtility.getOptString  (rs, p++);
        Date   dbStartDate      = SqlUtility.getDay    (rs, p++);
        Date   dbEndDate        = SqlUtility.getDay    (rs, p++);
        BigDecimal dbCost       = rs.getBigDecimal (p++);
        // Read with getOptString although it is written with setOptChar; the value is compared as
        // a string below.
        String dbCostCurr       = SqlUtility.getOptString  (rs, p++);
        String dbTerms          = SqlUtility.getOptString  (rs, p++);
        String dbNotes          = SqlUtility.getOptString  (rs, p++);
        // The result set and statement are closed here because the stmt field is reused for the
        // update statement.
        SqlUtility.closeResultSet(rs);
        SqlUtility.closeStatement(stmt);
        // All twelve stored values must match for the write to be skipped; modifiedBy is not
        // compared, so a change to modifiedBy alone writes nothing. BigDecimal.equals also checks
        // scale, so a stored 100.00 against an in-memory 100.0 counts as a change and leads to an
        // update.
        if (dbContractNumber.equals(contractNumber)
            && dbType == type
            && dbStatus == status
            && DbUtility.optEqualsTo(dbSupplyVendor, supplyVendor)
            && DbUtility.optEqualsTo(dbPurchaseVendor, purchaseVendor)
            && DbUtility.optEqualsTo(dbOwner, owner)
            && dbStartDate.equals(startDate)
            && dbEndDate.equals(endDate)
            && dbCost.equals(cost)
            && DbUtility.optEqualsTo(dbCostCurr, costCurr)
            && DbUtility.optEqualsTo(dbTerms, terms)
            && DbUtility.optEqualsTo(dbNotes, notes)) {
          // skip object
          trace.log("Skipping object");
        } else {
          // update object without changing customer and external id
          trace.log("Updating object");
          // Rewrites every business column plus modified_by on the row found above.
          stmt = conn.prepareStatement(SQL_UPDATE_EDI);
          p = 1;
          SqlUtility.setString       (stmt, p++, contractNumber);
          SqlUtility.setInt          (stmt, p++, type);
          SqlUtility.setInt          (stmt, p++, status);
          SqlUtility.setOptString    (stmt, p++, supplyVendor);
          SqlUtility.setOptString    (stmt, p++, purchaseVendor);
          SqlUtility.setOptString    (stmt, p++, owner);
          SqlUtility.setDay          (stmt, p++, startDate);
          SqlUtility.setDay          (stmt, p++, endDate);
          stmt.setBigDecimal         (p++, cost); 
          SqlUtility.setOptChar      (stmt, p++, costCurr);
          SqlUtility.setOptLongString(stmt, p++, terms);
          SqlUtility.setOptLongString(stmt, p++, notes);
          // modified_by is written even though it was not part of the comparison that led to this
          // update.
          SqlUtility.setString       (stmt, p++, modifiedBy);
          // Uses the id found by the lookup rather than this.oid.
          SqlUtility.setLong         (stmt, p++, id);
          stmt.execute();
          // Closed at once so that the commit below has no open statement from this branch.
          SqlUtility.closeStatement(stmt);
        }
      } else {
        // new object
        SqlUtility.closeResultSet(rs);
        // Closed before the stmt field is reused for the insert.
        SqlUtility.closeStatement(stmt);
        trace.log("Inserting object");
        // The keys are copied into the object only when a new row is created; in the skip and
        // update branches the fields stay as they were.
        this.customerOid = customerOid;
        this.extId = extId;
        // A new id is taken only for a new row, so after a skip or update this.oid still holds
        // whatever value it had before.
        oid = getNextOid();
        stmt = conn.prepareStatement(SQL_INSERT_EDI);
        p = 1;
        SqlUtility.setLong         (stmt, p++, oid);
        // Bindings follow SQL_INSERT_EDI: the same fifteen columns as insert, plus ext_id at 16.
        SqlUtility.setString       (stmt, p++, contractNumber);
        SqlUtility.setInt          (stmt, p++, type);
        SqlUtility.setInt          (stmt, p++, status);
        SqlUtility.setOptString    (stmt, p++, supplyVendor);
        SqlUtility.setOptString    (stmt, p++, purchaseVendor);
        SqlUtility.setOptString    (stmt, p++, owner);
        SqlUtility.setDay          (stmt, p++, startDate);
        SqlUtility.setDay          (stmt, p++, endDate);
        stmt.setBigDecimal         (p++, cost); 
        SqlUtility.setOptChar      (stmt, p++, costCurr);
        SqlUtility.setOptLongString(stmt, p++, terms);
        SqlUtility.setOptLongString(stmt, p++, notes);
        SqlUtility.setString       (stmt, p++, modifiedBy);
        SqlUtility.setLong         (stmt, p++, customerOid);
        // Stores the external id so that later ediSave calls with the same extId and customer find
        // this row.
        SqlUtility.setString       (stmt, p++, extId);
        stmt.execute();
        SqlUtility.closeStatement(stmt);
      }
      // Commits even when the write was skipped, which ends the transaction opened for the lookup.
      sqlCommit();
    } catch (SQLException e) {
    	// Any SQL failure in the lookup, update or insert rolls back the whole call.
    	throw sqlRollback(e, "ediSave");
    } finally {
    	// Ends the transaction on every path, including the rollback path.
    	sqlEnd();
    }
    // Reached only after a successful commit.
    trace.exit("ediSave");
  }

}
