/*
 * Holds one row of adm.contract in memory and moves it to and from the database. Setters normalize
 * dates and cost; load reads a row by oid; insert and update write every field. Each of these
 * three wraps its statements between sqlBegin and sqlCommitEnd and handles custom fields through
 * base class helpers. ediSave is a separate path: it finds a row by external id and customer, then
 * skips it when nothing changed, rewrites it when something did, or inserts a new row. The
 * inherited conn, stmt and rs fields are reused by every database method rather than held in
 * locals.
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

public class Contract extends PersistentCustom
{
    //-----------------------------------------------------------------------------------------
    // Fields definition
    //-----------------------------------------------------------------------------------------
    private static final String COPYRIGHT =
        "(C) Copyright Acme Software 2001-2003. " +
        "All rights reserved.";

    private String contractNumber;
    private int type;
    /**
     * New contracts start as pending (5), the same value as DEFAULT_CONTRACT_STATUS.
     */
    private int status = CONTRACT_STATUS_PENDING;
    private String supplyVendor;
    private String purchaseVendor;
    private String owner;
    private Date startDate;
    /**
     * Unless setEndDate is called, the end date stays at the date DbUtility builds from
     * MAX_END_TIMESTAMP.
     */
    private Date endDate = DbUtility.getDbDate(DbUtility.MAX_END_TIMESTAMP);
    /**
     * Starts at zero with scale 0; only the four-argument constructor rescales it to two decimals,
     * and setCost or load replace it.
     */
    private BigDecimal cost = new BigDecimal(0.0);
    private String costCurr;
    /**
     * Currency code of cost; null means no currency, in which case getTotalCost returns null.
     */
    private String terms;
    private String notes;
    /** 
     * Identifier of user performing contract creation or update
     */
    private String modifiedBy;
	/**
	 * Set only by load and by the insert branch of ediSave; insert and update never write the
	 * ext_id column.
	 */
	private String extId;
    private long customerOid;

    // Possible static field values :
    public static final int CONTRACT_STATUS_ACTIVE = 1;
    /**
     * Status codes are stored as plain ints in the status column; setStatus does not check that a
     * value is one of them.
     */
    public static final int CONTRACT_STATUS_CLOSED = 2;
    public static final int CONTRACT_STATUS_RENEWED = 3;
    public static final int CONTRACT_STATUS_PAST_DUE = 4; 
    public static final int CONTRACT_STATUS_PENDING = 5; 
    /**
     * Type codes are stored in the type column, likewise unchecked by setType and the constructor.
     */
    public static final int CONTRACT_TYPE_WARRANTY = 1;
    public static final int CONTRACT_TYPE_SERVICE = 2;
    public static final int CONTRACT_TYPE_LEASE = 3;
    public static final int CONTRACT_TYPE_LOAN = 4;
    public static final int CONTRACT_TYPE_PURCHASE = 5;
    public static final int CONTRACT_TYPE_MAINTENANCE = 6;
    /**
     * Same value as the status field's initial value, so a new Contract already carries this
     * status.
     */
    public static final int DEFAULT_CONTRACT_STATUS = CONTRACT_STATUS_PENDING;

    // SQL Statements ----------------------------------------------------------------------------------------------------------------
    private static final String SQL_LOAD =
        "SELECT contract_num, type, status, " +
        "supply_vendor, purchase_vendor, owner, start_date, " +
        "end_date, cost, cost_curr, terms, " +
        "notes, modified_by, customer_id, ext_id, last_modified " +
        "FROM adm.contract " +
        "WHERE id = ?";

    /**
     * Placeholder order must match the indexes in insert(), id at 1 through customer_id at 15;
     * ext_id and last_modified are not written here.
     */
    private static final String SQL_INSERT =
        "INSERT INTO adm.contract " +
        "(id, contract_num, type, status, " +
        "supply_vendor, purchase_vendor, owner, start_date, " +
        "end_date, cost, cost_curr, terms, " +
        "notes, modified_by, customer_id) " +
        "VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";

    /**
     * id is the fifteenth placeholder, after customer_id, matching the indexes in update().
     */
    private static final String SQL_UPDATE =
        "UPDATE adm.contract " +
        "SET contract_num = ?, type = ?, status = ?, " +
        "supply_vendor = ?, purchase_vendor = ?, owner = ?, start_date = ?, " +
        "end_date = ?, cost = ?, cost_curr = ?, terms = ?, " +
        "notes = ?, modified_by = ?, customer_id = ? " +
        "WHERE id = ?";

    /**
     * Selects id first, so every field sits one index later than in SQL_LOAD; modified_by,
     * customer_id and ext_id are not read.
     */
    private static final String SQL_LOAD_EDI =
        "SELECT id, contract_num, type, status, " +
        "supply_vendor, purchase_vendor, owner, start_date, " +
        "end_date, cost, cost_curr, terms, " +
        "notes " +
        "FROM adm.contract " +
        "WHERE ext_id = ? AND customer_id = ?";

    /**
     * Same as SQL_INSERT with ext_id added as placeholder 16, which insert-path ediSave fills.
     */
    private static final String SQL_INSERT_EDI =
        "INSERT INTO adm.contract " +
        "(id, contract_num, type, status, " +
        "supply_vendor, purchase_vendor, owner, start_date, " +
        "end_date, cost, cost_curr, terms, " +
        "notes, modified_by, customer_id, ext_id) " +
        "VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";

    /**
     * Leaves customer_id out because ediSave has already matched the row by customer; id is
     * placeholder 14.
     */
    private static final String SQL_UPDATE_EDI =
        "UPDATE adm.contract " +
        "SET contract_num = ?, type = ?, status = ?, " +
        "supply_vendor = ?, purchase_vendor = ?, owner = ?, start_date = ?, " +
        "end_date = ?, cost = ?, cost_curr = ?, terms = ?, " +
        "notes = ?, modified_by = ? " +
        "WHERE id = ?";

    //-----------------------------------------------------------------------------------------
    // Constructors
    //-----------------------------------------------------------------------------------------
    public Contract()
    {
        // Leaves contractNumber, startDate and customerOid unset and cost unscaled, so callers
        // fill them through setters or load.
        super();
        tableName = "adm.contract";
    }

    public Contract(String contractNumber, 
                    int type,
                    Date startDate,
                    long customerOid)
    {
        super();
        tableName = "adm.contract";
        this.contractNumber = contractNumber;
        this.type = type;
        this.customerOid = customerOid;
        // Normalized through SqlUtility.beginOfDay, the same as setStartDate, so starts set either
        // way compare alike in ediSave.
        this.startDate = SqlUtility.beginOfDay(startDate);
        // Raising the scale of zero needs no rounding mode: 0 becomes 0.00.
        this.cost = cost.setScale(2);
    }

    //-----------------------------------------------------------------------------------------
    // Public methods
    //-----------------------------------------------------------------------------------------
    public String toString()
    {
        return "Contract (" + oid + "): " +
            "contractNumber=" + contractNumber + ", " +
            "type=" + type + ", " +
            "status=" + status + ", " +
            "supplyVendor=" + supplyVendor + ", " +
            "purchaseVendor=" + purchaseVendor + ", " +
            "owner=" + owner + ", " +
            "startDate=" + startDate + ", " +
            "expirationDate=" + endDate + ", " +
            "cost=" + cost + ", " +
            "costCurr=" + costCurr + ", " +
            "terms=" + terms + ", " +
            "notes=" + notes + ", " +
            "modifiedBy=" + modifiedBy + ", " +
            "extId=" + extId + ", " +
            "customerOid=" + customerOid + ", " +
            toStringCustomField();
    }

    public void setContractNumber(String contractNumber)
    {
        this.contractNumber = contractNumber;
    }

    public void setType(int type)
    {
        this.type = type;
    }

    public void setStatus(int status)
    {
        this.status = status;
    }

    public void setSupplyVendor(String supplyVendor)
    {
        this.supplyVendor = supplyVendor;
    }

    public void setPurchaseVendor(String purchaseVendor)
    {
        this.purchaseVendor = purchaseVendor;
    }

    public void setOwner(String owner)
    {
        this.owner = owner;
    }

    public void setStartDate(Date startDate)
    {
        this.startDate = SqlUtility.beginOfDay(startDate);
    }

    public void setEndDate(Date endDate)
    {
        // Normalized with endOfDay, the counterpart of the beginOfDay used for the start date.
        this.endDate = SqlUtility.endOfDay(endDate);
    }

    public void setTerms(String terms)
    {
        this.terms = terms;
    }

    public void setNotes(String notes)
    {
        this.notes = notes;
    }

    public void setModifiedBy(String modifiedBy)
    {
        this.modifiedBy = modifiedBy;
    }

    public void setCost(Money price)
    {
        // A null price resets cost to zero and clears the currency, which makes getTotalCost
        // return null afterwards.
        if (price == null)
        {
            this.cost = new BigDecimal(0.0);
            this.costCurr = null;
        }
        else
        {
            // Stores getRoundedAmount rather than a raw amount, together with the currency code
            // used to rebuild Money in getTotalCost.
            this.cost = price.getRoundedAmount();
            this.costCurr = price.getCurrencyCode();
        }
    }

    public String getContractNumber()
    {
        return this.contractNumber;
    }

    public int getType()
    {
        return this.type;
    }

    public int getStatus()
    {
        return this.status;
    }

    public String getSupplyVendor()
    {
        return this.supplyVendor;
    }

    public String getPurchaseVendor()
    {
        return this.purchaseVendor;
    }

    public String getOwner()
    {
        return this.owner;
    }

    public Date getStartDate()
    {
        return this.startDate;
    }

    public Date getEndDate()
    {
        return this.endDate;
    }

    public String getTerms()
    {
        return this.terms;
    }

    public String getNotes()
    {
        return this.notes;
    }

    public long getCustomerOid()
    {
        return this.customerOid;
    }

    public String getModifiedBy()
    {
        return this.modifiedBy;
    }
    
    public String getExtId()
    {
        return this.extId;
    }
    
	public Money getTotalCost() {

	// Without a currency code no Money is built, so null is returned even when cost is nonzero.
	if (costCurr == null) return null;

	Currency totalCostCurrency = Currency.getInstance(costCurr);
	Money totalCost = new Money( this.cost, totalCostCurrency);
	return totalCost;
	} // getTotalCost
	
    public void load(long oid) throws SlmException
    {
        trace.trace("load(" + oid + ")");
        sqlBegin();

        try
        {
            // sqlLoadObject runs SQL_LOAD for this oid and leaves the row in rs; the indexes below
            // follow the SELECT column order, 1 through 16.
            sqlLoadObject(SQL_LOAD, oid);

            contractNumber = SqlUtility.getChar(rs, 1);
            type = SqlUtility.getInt(rs, 2);
            status = SqlUtility.getInt(rs, 3);
            supplyVendor = SqlUtility.getOptString(rs, 4);
            purchaseVendor = SqlUtility.getOptString(rs, 5);
            owner = SqlUtility.getOptString(rs, 6);
            startDate = SqlUtility.getDateTime(rs, 7);
            endDate = SqlUtility.getDateTime(rs, 8);
            cost = rs.getBigDecimal(9);
            costCurr = SqlUtility.getOptChar(rs, 10);
            terms = SqlUtility.getOptString(rs, 11);
            notes = SqlUtility.getOptString(rs, 12);
            // modified_by is read with getString, not the optional variant used for vendors,
            // owner, terms and notes.
            modifiedBy = SqlUtility.getString(rs, 13);
            customerOid = SqlUtility.getLong(rs, 14);
            extId = SqlUtility.getOptString(rs,15);
            lastModified = SqlUtility.getTimestamp(rs, 16);
            // Custom fields load inside the same begin/commit span, so a failure there also ends
            // in sqlRollbackEnd.
            loadCustomFields(oid);
        }
        catch (SQLException e)
        {
            // The exception built by sqlRollbackEnd is thrown, so sqlCommitEnd is skipped and the
            // oid assignment below is never reached.
            throw sqlRollbackEnd(e, "load");
        }

        sqlCommitEnd();

        this.oid = oid;
        trace.data("Loaded object " + toString());
    }

    public void insert() throws SlmException
    {
        trace.entry("insert");
        sqlBegin();

        try
        {
            // A fresh oid is taken before the statement runs; if execution fails, the object still
            // holds this new oid.
            oid = getNextOid();
            trace.data("Inserting object " + toString());
            stmt = conn.prepareStatement(SQL_INSERT);
            SqlUtility.setLong(stmt, 1, oid);
            SqlUtility.setString(stmt, 2, contractNumber);
            SqlUtility.setInt(stmt, 3, type);
            SqlUtility.setInt(stmt, 4, status);
            SqlUtility.setOptString(stmt, 5, supplyVendor);
            SqlUtility.setOptString(stmt, 6, purchaseVendor);
            SqlUtility.setOptString(stmt, 7, owner);
            SqlUtility.setDateTime(stmt, 8, startDate);
            SqlUtility.setDateTime(stmt, 9, endDate);
            stmt.setBigDecimal(10, cost);
            SqlUtility.setOptChar(stmt, 11, costCurr);
            // terms and notes go through setOptLongString, unlike the short optional columns bound
            // with setOptString.
            SqlUtility.setOptLongString(stmt, 12, terms);
            SqlUtility.setOptLongString(stmt, 13, notes);
            SqlUtility.setString(stmt, 14, modifiedBy);
            SqlUtility.setLong(stmt, 15, customerOid);
            stmt.execute();

            // Custom fields are written after the main row, within the same begin/commit span.
            updateCustomFields();

            // Reads back last_modified, which SQL_INSERT does not set.
            lastModified = getDbLastModified();
        }
        catch (SQLException e)
        {
            throw sqlRollbackEnd(e, "insert");
        }

        sqlCommitEnd();

        trace.exit("insert");
    }

    public void update() throws SlmException
    {
        trace.entry("update");
        sqlBegin();

        try
        {
            // sqlUpdateObject prepares SQL_UPDATE into stmt; parameters 1 to 14 are the fields in
            // SET order and 15 is the oid in the WHERE clause.
            sqlUpdateObject(SQL_UPDATE);
            SqlUtility.setString(stmt, 1, contractNumber);
            SqlUtility.setInt(stmt, 2, type);
            SqlUtility.setInt(stmt, 3, status);
            SqlUtility.setOptString(stmt, 4, supplyVendor);
            SqlUtility.setOptString(stmt, 5, purchaseVendor);
            SqlUtility.setOptString(stmt, 6, owner);
            SqlUtility.setDateTime(stmt, 7, startDate);
            SqlUtility.setDateTime(stmt, 8, endDate);
            stmt.setBigDecimal(9, cost);
            SqlUtility.setOptChar(stmt, 10, costCurr);
            SqlUtility.setOptLongString(stmt, 11, terms);
            SqlUtility.setOptLongString(stmt, 12, notes);
            SqlUtility.setString(stmt, 13, modifiedBy);
            SqlUtility.setLong(stmt, 14, customerOid);
            SqlUtility.setLong(stmt, 15, oid);
            stmt.execute();

            updateCustomFields();

            lastModified = getDbLastModified();
        }
        catch (SQLException e)
        {
            throw sqlRollbackEnd(e, "update");
        }

        sqlCommitEnd();

        trace.exit("update");
    }

	/**
	 * The contract fields must be set beforehand; the customerOid and extId arguments, not the
	 * fields, select the row to compare against.
	 */
	public void ediSave(long customerOid, String extId) throws SlmException {

		trace.trace("ediSave(" + customerOid + ", " + extId + ")");
		sqlBegin();

		try {
			// Load
			stmt = conn.prepareStatement(SQL_LOAD_EDI);
			SqlUtility.setString(stmt, 1, extId);
			SqlUtility.setLong(stmt, 2, customerOid);
			rs = stmt.executeQuery();

			// Only the first matching row is used, since rs.next is called once.
			if (rs.next()) {
				//--------------------------------------------------//
				// The object already exists. Update it
				//--------------------------------------------------//				
				long contractId = SqlUtility.getLong(rs, 1);

				// These twelve values are compared field by field with this object. modifiedBy is
				// not compared, so a change only in modifiedBy causes no update. BigDecimal.equals
				// also compares scale, so 2.5 and 2.50 count as different.
				String dbContractNumber = SqlUtility.getString(rs, 2);
				int dbType = SqlUtility.getInt(rs, 3);
				int dbStatus = SqlUtility.getInt(rs, 4);
				String dbSupplyVendor = SqlUtility.getOptString(rs, 5);
				String dbPurchaseVendor = SqlUtility.getOptString(rs, 6);
				String dbOwner = SqlUtility.getOptString(rs, 7);
				Date dbStartDate = SqlUtility.getDateTime(rs, 8);
				Date dbEndDate = SqlUtility.getDateTime(rs, 9);
				BigDecimal dbCost = rs.getBigDecimal(10);
				String dbCostCurr = SqlUtility.getOptString(rs, 11);
				String dbTerms = SqlUtility.getOptString(rs, 12);
				String dbNotes = SqlUtility.getOptString(rs, 13);

				// Result set and statement are closed before stmt is reused for the update or
				// insert.
				SqlUtility.closeResultSet(rs);
				SqlUtility.closeStatement(stmt);

				// compare with the stored values
				if (dbContractNumber.equals(contractNumber) && dbType == type && dbStatus == status
						&& DbUtility.optEqualsTo(dbSupplyVendor, supplyVendor) 
						&& DbUtility.optEqualsTo(dbPurchaseVendor, purchaseVendor) 
						&& DbUtility.optEqualsTo(dbOwner, owner) && dbStartDate.equals(startDate) && dbEndDate.equals(endDate)
						&& dbCost.equals(cost) && DbUtility.optEqualsTo(dbCostCurr,	costCurr) 
						&& DbUtility.optEqualsTo(dbTerms,terms)	&& DbUtility.optEqualsTo(dbNotes,notes)) {
					// ...skip
					trace.log("Skipping object");
				} else {
					// ...or update
					trace.log("Updating object");
					// Rewrites every compared column plus modified_by; ediSave touches neither
					// custom fields nor lastModified.
					stmt = conn.prepareStatement(SQL_UPDATE_EDI);
					SqlUtility.setString(stmt, 1, contractNumber);
					SqlUtility.setInt(stmt, 2, type);
					SqlUtility.setInt(stmt, 3, status);
					SqlUtility.setOptString(stmt, 4, supplyVendor);
					SqlUtility.setOptString(stmt, 5, purchaseVendor);
					SqlUtility.setOptString(stmt, 6, owner);
					SqlUtility.setDateTime(stmt, 7, startDate);
					SqlUtility.setDateTime(stmt, 8, endDate);
					stmt.setBigDecimal(9, cost);
					SqlUtility.setOptChar(stmt, 10, costCurr);
					SqlUtility.setOptLongString(stmt, 11, terms);
					SqlUtility.setOptLongString(stmt, 12, notes);
					SqlUtility.setString(stmt, 13, modifiedBy);
					// The WHERE clause uses the id read from the matching row, not this.oid.
					SqlUtility.setLong(stmt, 14, contractId);
					stmt.execute();
					SqlUtility.closeStatement(stmt);
				}

			} else {
				//--------------------------------------------------//
				// The object doesn't exist. Insert it
				//--------------------------------------------------//
				SqlUtility.closeResultSet(rs);
				SqlUtility.closeStatement(stmt);

				// Insert
				trace.log("Inserting object");

				// Only on insert are the arguments copied into the fields and a new oid assigned,
				// so the object then describes its new row.
				this.customerOid = customerOid;
				this.extId = extId;
				oid = getNextOid();
				stmt = conn.prepareStatement(SQL_INSERT_EDI);
				SqlUtility.setLong(stmt, 1, oid);
				SqlUtility.setString(stmt, 2, contractNumber);
				SqlUtility.setInt(stmt, 3, type);
				SqlUtility.setInt(stmt, 4, status);
				SqlUtility.setOptString(stmt, 5, supplyVendor);
				SqlUtility.setOptString(stmt, 6, purchaseVendor);
				SqlUtility.setOptString(stmt, 7, owner);
				SqlUtility.setDateTime(stmt, 8, startDate);
				SqlUtility.setDateTime(stmt, 9, endDate);
				stmt.setBigDecimal(10, cost);
				SqlUtility.setOptChar(stmt, 11, costCurr);
				SqlUtility.setOptLongString(stmt, 12, terms);
				SqlUtility.setOptLongString(stmt, 13, notes);
				SqlUtility.setString(stmt, 14, modifiedBy);
				SqlUtility.setLong(stmt, 15, customerOid);
				// ext_id is stored so a later ediSave with the same extId and customer finds this
				// row and compares instead of inserting.
				SqlUtility.setString(stmt, 16, extId);
				stmt.execute();
				SqlUtility.closeStatement(stmt);
			}
		} catch (SQLException e) {
			// As in load, throwing skips sqlCommitEnd; on the insert path, oid, customerOid and
			// extId may already have changed.
			throw sqlRollbackEnd(e, "ediSave");
		}

		sqlCommitEnd();

		trace.exit("ediSave");

	}
}
