/*
 * Holds one value-unit-table row (processor type, value units, validity days, tool version and a
 * past-replaced flag) and maps it to and from adm.vut. Batch callers get the SQL through the
 * package-level create* methods, then call insert, update or delete with a prepared statement.
 * Each of these binds this entry's values and queues them, leaving execution to the caller. Rows
 * come back either through the static load, which builds an entry from a bulk result set and a map
 * of processor types, or through load(long), which reads one row and then loads its processor
 * type.
 */
package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SqlUtility;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;
import java.util.Map;

/**
 * This class remember information relative to one single entry
 * of the value unit table.
 * 
 */
public final class VUTEntry extends Persistent {
	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2010. "
		+ "All rights reserved.";

	/**
	 * Date text for an entry that never ends; with the exclusive end test in
	 * SQL_LOAD_VUT_ID_BY_DATE it matches every day before it.
	 */
	static final String VUT_ENTRY_INFINITE_END_DATE_STR = "9999-12-31";  
	
	// Table
	private static final String TABLE = "adm.vut";

	// SQL statements
	private static final String SQL_LOAD = 
		"SELECT PROCESSOR_TYPE_ID, VALUE_UNITS, START_DATE, END_DATE, " +
		"TOOL_VERSION FROM " + TABLE
		+ " V"
		+ " WHERE V.id = ?";	
	/**
	 * Parameter order here is the order insert(PreparedStatement) binds: id, processor type id,
	 * value units, tool version, start day, end day, past-replaced flag.
	 */
	private static final String SQL_INSERT_VUT =
		"INSERT INTO " + TABLE
		+ " ( ID, PROCESSOR_TYPE_ID, VALUE_UNITS, TOOL_VERSION, START_DATE, END_DATE, " +
		"PAST_REPLACED ) VALUES ( ?, ?, ?, ?, ?, ?, ?)";
	private static final String SQL_UPDATE_END_TIME =
		"UPDATE " + TABLE 
		+ "  SET END_DATE = ? "
		+ " WHERE ID = ?";
	private static final String SQL_DELETE =	
		"DELETE FROM " + TABLE 
		+ " where ID = ?"; 
	/**
	 * Start is inclusive and end exclusive, so both placeholders take the same day: an entry from
	 * day S to day E matches S but not E.
	 */
	static final String SQL_LOAD_VUT_ID_BY_DATE = 
					"select ID from ADM.VUT" +
					" where START_DATE <= ? AND ? < END_DATE";	
	/**
	 * Column order matches the indexes read by the static load(ResultSet, Map), with ID first and
	 * tool version sixth.
	 */
	static final String SQL_LOAD_VUT = 
		"select ID, PROCESSOR_TYPE_ID, VALUE_UNITS, START_DATE, " +
		"END_DATE, TOOL_VERSION from ADM.VUT";
	private static final String TEMP_TABLE = "ADM.VUTID";
	/**
	 * Holds bare entry ids in a separate table, filled through SQL_INSERT_TEMP_IDS, whose name is
	 * handed out by getTempTableName.
	 */
	private static final String SQ_CREATE_VUTIDS_TEMP_TABLE = 
		"create table " + TEMP_TABLE + " (ID bigint not null) not logged initially";
	private static final String SQL_INSERT_TEMP_IDS =
		"insert into " + TEMP_TABLE + " (ID) values(?)";
	
	// Attributes
	private ProcessorType pType;
	private String toolVersion;
	private long valueUnits;
	private Date startDate;
	private Date endDate;
	/**
	 * Written as 1 or 0 to PAST_REPLACED by insert(PreparedStatement); neither load sets it, so
	 * loaded entries keep false.
	 */
	private boolean isPastReplaced = false;
	/**
	 * Set and read only through its accessors; no statement in this class writes or reads it.
	 */
	private Timestamp creation_time;

	/**
	 * Constructor
	 */
	public VUTEntry() {
		tableName = TABLE;
		// A fresh ProcessorType gives the vendor, brand, type and model setters an object to write
		// into.
		pType = new ProcessorType();
	}

	/**
	 * Constructor
	 */
	public VUTEntry(long oid) {
		this();
		this.oid = oid;
	}

	/**
	 * Constructor
	 */
	public VUTEntry(long oid, ProcessorType pType) {
		tableName = TABLE;
		// Keeps the passed object itself, so the processor-type setters change that shared
		// instance; a null here makes those setters and getProcessorTypeID throw
		// NullPointerException.
		this.pType = pType;
		this.oid = oid;
	}
	/***** setters *****/
	
	public void setVendorInternalValue(String vendorInternalValue){
		this.pType.setVendorInternalValue(vendorInternalValue);	
	}
	public void setVendorDisplayValue(String vendorDisplayValue){
		this.pType.setVendorDisplayValue(vendorDisplayValue);	
	}
	public void setBrandInternalValue(String brandInternalValue){
		this.pType.setBrandInternalValue(brandInternalValue);	
	}
	public void setBrandDisplayValue(String brandDisplayValue){
		this.pType.setBrandDisplayValue(brandDisplayValue);	
	}
	public void setTypeInternalValue(String typeInternalValue){
		this.pType.setTypeInternalValue(typeInternalValue);	
	}
	public void setTypeDisplayValue(String typeDisplayValue){
		this.pType.setTypeDisplayValue(typeDisplayValue);	
	}
	public void setModelInternalValue(String modelInternalValue){
		this.pType.setModelInternalValue(modelInternalValue);	
	}
	public void setModelDisplayValue(String modelDisplayValue){
		this.pType.setModelDisplayValue(modelDisplayValue);	
	}
	
	public void setProcessorDescription(String processorDescription) {
		this.pType.setDescription(processorDescription);
	}

	public void setProcessorType(ProcessorType aType)
	{
	    pType = aType;	
	}
	public void setVersion(String toolVersion) {
		this.toolVersion = toolVersion;
	}

	public void setValueUnits(long valueUnits) {
		this.valueUnits = valueUnits;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}
	
	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}
	
	public void setPastReplaced(boolean isPastReplaced) {
		this.isPastReplaced = isPastReplaced;
	}
	
	public void setCreationTime(Timestamp creation_time)
	{
		this.creation_time = creation_time;
	}

	/***** getters *****/

	public ProcessorType getProcessorType() {
		return pType;
	}
	
	public long getProcessorTypeID() {
		// This is the id of the held processor type, not of this entry.
		return pType.getOid();
	}

	public String getVersion() {
		return toolVersion;
	}

	public long getValueUnits() {
		return valueUnits;
	}
	
	public Date getStartDate() {
		return startDate;
	}
	
	public Date getEndDate() {
		return endDate;
	}
	
	public boolean isPastReplaced() {
		return isPastReplaced ;
	}
	
	public Timestamp getCreationTime() {
		return creation_time;
	}
	
	public long getOid() {
		return oid;
	}

	
	/***** internal use only methods *****/
	static String createInsertStatement() {
		return SQL_INSERT_VUT;
	}

	static String createUpdateStatement() {
		return SQL_UPDATE_END_TIME;
	}

	static String createDeleteStatement() {
		return SQL_DELETE;
	}
	
	static String createTempTableStatement() {
		return SQ_CREATE_VUTIDS_TEMP_TABLE;
	}
	
	static String createInsertTempTableStatement() {
		return SQL_INSERT_TEMP_IDS;
	}
	
	static String getTempTableName() {
		return TEMP_TABLE;
	}
	
	static String createLoadIdsByDateStatement() {
		return SQL_LOAD_VUT_ID_BY_DATE;
	}
	
	static String createLoadFullStatement() {
		return SQL_LOAD_VUT;
	}
	
	static String createLoadStatement() {
		return SQL_LOAD;
	}
	
	void insert(PreparedStatement statement) throws SQLException {
		// Start and end days go through SqlUtility.setDay; addBatch only queues the row, so
		// nothing reaches the table until the caller executes the batch.
		statement.setLong(1, oid);
		statement.setLong(2, pType.oid);
		statement.setLong(3, valueUnits);
		statement.setString(4, toolVersion);
		SqlUtility.setDay(statement, 5, startDate);
		SqlUtility.setDay(statement, 6, endDate);
		statement.setShort(7, (short)(isPastReplaced ? 1 :0));
		statement.addBatch();
	}
	
	void update(PreparedStatement statement) throws SQLException {
		// Only the end day is rewritten; the id is parameter 2 because it sits in the WHERE clause
		// of SQL_UPDATE_END_TIME.
		SqlUtility.setDay(statement, 1, endDate);
		statement.setLong(2, oid);
		statement.addBatch();
	}
	
	void delete(PreparedStatement statement) throws SQLException {
		statement.setLong(1, oid);
		statement.addBatch();
	}

	static VUTEntry load(ResultSet rs, Map pTypeMap)
		throws SQLException
	{
		// Column 2 is boxed into a Long for the lookup, so the map must be keyed by Long ids; a
		// missing key leaves the entry with a null processor type.
		VUTEntry vutEntry = new VUTEntry(rs.getLong(1), (ProcessorType)pTypeMap.get(new Long(rs.getLong(2))));
		vutEntry.setValueUnits(rs.getInt(3));
		vutEntry.setStartDate(SqlUtility.getDay(rs, 4));
		vutEntry.setEndDate(SqlUtility.getDay(rs, 5));
		vutEntry.setVersion(SqlUtility.getOptString(rs, 6));
		
		return vutEntry;
	}
	
	public void load(long oid) throws SlmException {
		trace.jtrace("load", "load(" + oid + ")");
		
		long pTypeOid;
		
		sqlBegin();
		try {
			// SQL_LOAD omits ID, so the column indexes below sit one lower than in the static
			// load.
			sqlLoadObject(SQL_LOAD, oid);

			pTypeOid = SqlUtility.getLong(rs, 1);
			valueUnits = SqlUtility.getLong(rs, 2);
			startDate = SqlUtility.getDay(rs,3);
			endDate = SqlUtility.getDay(rs,4);
			toolVersion = SqlUtility.getString(rs,5);

			sqlCommit();
		} catch (SQLException e) {
			throw sqlRollback(e, "load");
		} finally {
			sqlEnd();
		}

		// The processor type is loaded after sqlEnd, as a separate read, using the id saved from
		// column 1.
		pType.load(pTypeOid);
		
		trace.jdata("load", "Loaded object " + this);
	}
	
	/**
	 * Single-row insert and update are not supported here and throw SlmException; rows are written
	 * only through the batch overloads.
	 */
	void insert() throws SlmException {
		trace.jdata("insert()", "calling an invalid mathod");
		throw new SlmException("CODIF0666E");
}
	
	void update() throws SlmException {
		trace.jdata("insert()", "calling an invalid mathod");
		throw new SlmException("CODIF0666E");
	}

	public boolean equals(Object anObject)
	{
		// Equal when the class matches exactly and processor type, value units and start date
		// agree; end date, tool version and id are ignored.
		if (anObject != null && getClass().equals(anObject.getClass()))
		{
			VUTEntry other = (VUTEntry)anObject;
			return (pType.equals(other.getProcessorType()) &&
					valueUnits == other.valueUnits &&
					startDate.equals(other.startDate));
		}
		else
		return false;
	}
	
	public int hashCode()
	{
		// Hashes one lowercased string made of the four internal values, the value units and the
		// printed start day, so entries that differ only in letter case hash alike.
		return new String(pType.getBrandInternalValue() +
				pType.getModelInternalValue() +
				pType.getVendorInternalValue() +
				pType.getTypeInternalValue() +
				valueUnits + SqlUtility.printDay(startDate)).toLowerCase().hashCode();
	}

}
