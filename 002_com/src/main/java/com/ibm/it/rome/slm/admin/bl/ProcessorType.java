/*
 * Maps one ADM.PROCESSOR_TYPE row, where the four internal values identify a processor type and
 * the display values and description are its editable text. Matching and equality compare only
 * internal values, ignoring case, while isChanged compares only the display text. Persistence goes
 * through batches: a caller prepares the SQL from the static create methods, then calls insert,
 * update or delete with that statement on each object to add its parameters, and runs the batch
 * itself. Rows are read either one by one with load(long) or from a result set in SQL_LOAD_ALL
 * column order.
 */
package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SqlUtility;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public final class ProcessorType extends Persistent {
	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2010. All rights reserved.";

	private String vendorInternalValue;

	private String vendorDisplayValue;

	private String brandInternalValue;

	private String brandDisplayValue;

	private String typeInternalValue;

	private String typeDisplayValue;

	private String modelInternalValue;

	private String modelDisplayValue;

	private String description;

	/**
	 * Column order here fixes the indexes used by load(ResultSet): ID is 1 and DESCRIPTION is 10.
	 */
	private static final String SQL_LOAD_ALL = "select " +
			"ID, " +
			"VENDOR_INT_VALUE, " +
			"VENDOR_DISP_VALUE, " +
			"BRAND_INT_VALUE, " +
			"BRAND_DISP_VALUE, " +
			"TYPE_INT_VALUE, " +
			"TYPE_DISP_VALUE, " +
			"MODEL_INT_VALUE, " +
			"MODEL_DISP_VALUE, " +
			"DESCRIPTION" +
			" from ADM.PROCESSOR_TYPE ";

	private static final String SQL_LOAD = SQL_LOAD_ALL +
			"where ID = ?";

	private static final String SQL_INSERT_PROCESSOR_TYPE = "INSERT INTO adm.processor_type " +
			"( ID," +
			" VENDOR_INT_VALUE," +
			" VENDOR_DISP_VALUE," +
			" BRAND_INT_VALUE," +
			" BRAND_DISP_VALUE," +
			" TYPE_INT_VALUE," +
			" TYPE_DISP_VALUE," +
			" MODEL_INT_VALUE," +
			" MODEL_DISP_VALUE," +
			" DESCRIPTION " +
			" ) " +
			"VALUES ( ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";

	/**
	 * Only display values and description are updated, because the internal values are the row's
	 * identity.
	 */
	private static final String SQL_UPDATE = "UPDATE ADM.PROCESSOR_TYPE " +
			" SET VENDOR_DISP_VALUE = ?, " +
			"BRAND_DISP_VALUE = ?, " +
			"TYPE_DISP_VALUE = ?, " +
			"MODEL_DISP_VALUE = ?, " +
			"DESCRIPTION = ? " +
			" WHERE id = ?";

	private static final String SQL_DELETE = "DELETE FROM adm.processor_type WHERE ID = ?";

	public ProcessorType() {
		this.tableName = "adm.processor_type";
	}

	public ProcessorType(long id_p) {
		this();
		this.oid = id_p;
	}

	public void setVendorInternalValue(String _vendorInternalValue_p) {
		this.vendorInternalValue = _vendorInternalValue_p;
	}

	public void setVendorDisplayValue(String _vendorDisplayValue_p) {
		this.vendorDisplayValue = _vendorDisplayValue_p;
	}

	public void setBrandInternalValue(String _brandInternalValue_p) {
		this.brandInternalValue = _brandInternalValue_p;
	}

	public void setBrandDisplayValue(String _brandDisplayValue_p) {
		this.brandDisplayValue = _brandDisplayValue_p;
	}

	/**
	 * An empty string becomes null, so match treats an empty type as a wildcard, the same as a
	 * missing one.
	 */
	public void setTypeInternalValue(String _typeInternalValue_p) {
		if ((_typeInternalValue_p != null) && (_typeInternalValue_p.length() == 0)) {
			_typeInternalValue_p = null;
		}
		this.typeInternalValue = _typeInternalValue_p;
	}

	public void setTypeDisplayValue(String _typeDisplayValue_p) {
		this.typeDisplayValue = _typeDisplayValue_p;
	}

	/**
	 * As with the type, an empty model becomes null and so acts as a wildcard in match.
	 */
	public void setModelInternalValue(String _modelInternalValue_p) {
		if ((_modelInternalValue_p != null) && (_modelInternalValue_p.length() == 0)) {
			_modelInternalValue_p = null;
		}

		this.modelInternalValue = _modelInternalValue_p;
	}

	public void setModelDisplayValue(String _modelDisplayValue_p) {
		this.modelDisplayValue = _modelDisplayValue_p;
	}

	public void setDescription(String _description_p) {
		this.description = _description_p;
	}

	public void setInternalValues(String _vendor_p, String _brand_p, String _type_p, String _model_p) {
		this.setVendorInternalValue(_vendor_p);
		this.setBrandInternalValue(_brand_p);
		this.setTypeInternalValue(_type_p);
		this.setModelInternalValue(_model_p);

	}

	public void setDisplayValues(String _vendor_p, String _brand_p, String _type_p, String _model_p) {
		this.setVendorDisplayValue(_vendor_p);
		this.setBrandDisplayValue(_brand_p);
		this.setTypeDisplayValue(_type_p);
		this.setModelDisplayValue(_model_p);

	}

	public String getVendorInternalValue() {
		return this.vendorInternalValue;
	}

	public String getVendorDisplayValue() {
		return this.vendorDisplayValue;
	}

	public String getBrandInternalValue() {
		return this.brandInternalValue;
	}

	public String getBrandDisplayValue() {
		return this.brandDisplayValue;
	}

	public String getTypeInternalValue() {
		return this.typeInternalValue;
	}

	public String getTypeDisplayValue() {
		return this.typeDisplayValue;
	}

	public String getModelInternalValue() {
		return this.modelInternalValue;
	}

	public String getModelDisplayValue() {
		return this.modelDisplayValue;
	}

	public String getDescription() {
		return this.description;
	}

	/**
	 * Type and model may be null, so they are passed through StringBuffer.append, which turns null
	 * into the text "null". Two nulls therefore compare equal. Vendor and brand are compared
	 * directly, ignoring case.
	 */
	public boolean equals(Object obj_p) {
		if ((obj_p != null) && (this.getClass().equals(obj_p.getClass()))) {
			ProcessorType t = (ProcessorType) obj_p;
			String t1 = new StringBuffer().append(this.typeInternalValue).toString();
			String m1 = new StringBuffer().append(this.modelInternalValue).toString();
			String t2 = new StringBuffer().append(t.typeInternalValue).toString();
			String m2 = new StringBuffer().append(t.modelInternalValue).toString();

			return (this.vendorInternalValue.equalsIgnoreCase(t.vendorInternalValue))
			&& (this.brandInternalValue.equalsIgnoreCase(t.brandInternalValue)) && (t1.equalsIgnoreCase(t2))
			&& (m1.equalsIgnoreCase(m2));
		}
		else {
			return false;
		}
	}

	/**
	 * The concatenation is lowercased so that the hash agrees with the case-insensitive equals.
	 * For example, vendor "Intel", brand "Xeon", type null and model "M1" give "IntelXeonnullM1",
	 * which hashes as "intelxeonnullm1".
	 */
	public int hashCode() {
		String sb = new StringBuffer().append(this.vendorInternalValue).append(this.brandInternalValue).append(
		this.typeInternalValue).append(this.modelInternalValue).toString();
		return sb.toLowerCase().hashCode();
	}

	/**
	 * Vendor and brand must match, ignoring case. A null type or model on this object then matches
	 * anything in other_par. For example, if this has type null and model "M1", and the other has
	 * type "T9" and model "m1", the result is true through the third branch. When both are set,
	 * both must match.
	 */
	public boolean match(ProcessorType other_par) {
		if ((this.vendorInternalValue.equalsIgnoreCase(other_par.vendorInternalValue))
		&& (this.brandInternalValue.equalsIgnoreCase(other_par.brandInternalValue))) {
			if ((this.modelInternalValue == null) && (this.typeInternalValue == null)) {
				return true;
			}
			else if ((this.modelInternalValue == null)
			&& (this.typeInternalValue.equalsIgnoreCase(other_par.getTypeInternalValue()))) {
				return true;
			}
			else if ((this.typeInternalValue == null)
			&& (this.modelInternalValue.equalsIgnoreCase(other_par.getModelInternalValue()))) {
				return true;
			}
			else if ((this.modelInternalValue != null)
			&& (this.typeInternalValue != null)
			&& (this.typeInternalValue.equalsIgnoreCase(other_par.getTypeInternalValue()))
			&& (this.modelInternalValue.equalsIgnoreCase(other_par.getModelInternalValue()))) { return true; }
			return false;
		}
		return false;
	}

	/**
	 * Builds one string from each object's display values and description in the same order and
	 * reports a change when the two differ.
	 */
	public final boolean isChanged(ProcessorType other_par) {
		String o = new StringBuffer(other_par.vendorDisplayValue).append(other_par.brandDisplayValue).append(
		other_par.typeDisplayValue).append(other_par.modelDisplayValue).append(other_par.description).toString();
		String t = new StringBuffer(this.vendorDisplayValue).append(this.brandDisplayValue).append(
		this.typeDisplayValue).append(this.modelDisplayValue).append(this.description).toString();
		return !o.equals(t);
	}

	static String createInsertStatement() {
		return SQL_INSERT_PROCESSOR_TYPE;
	}

	static String createUpdateStatement() {
		return SQL_UPDATE;
	}

	static String createDeleteStatement() {
		return SQL_DELETE;
	}

	static String createLoadALLStatement() {
		return SQL_LOAD_ALL;
	}

	// adds the insert parameters of this object to the batch of the statement
	void insert(PreparedStatement sql_p) throws SQLException {
		sql_p.setLong(1, this.oid);
		sql_p.setString(2, this.vendorInternalValue);
		sql_p.setString(3, this.vendorDisplayValue);
		sql_p.setString(4, this.brandInternalValue);
		sql_p.setString(5, this.brandDisplayValue);
		SqlUtility.setOptString(sql_p, 6, this.typeInternalValue);
		SqlUtility.setOptString(sql_p, 7, this.typeDisplayValue);
		SqlUtility.setOptString(sql_p, 8, this.modelInternalValue);
		SqlUtility.setOptString(sql_p, 9, this.modelDisplayValue);
		SqlUtility.setOptString(sql_p, 10, this.description);
		sql_p.addBatch();
	}

	// adds the update parameters of this object to the batch of the statement
	void update(PreparedStatement sql_p) throws SQLException {
		// Parameters 1 to 5 fill the SET list, and parameter 6 is the id for the WHERE clause.
		sql_p.setString(1, this.vendorDisplayValue);
		sql_p.setString(2, this.brandDisplayValue);
		SqlUtility.setOptString(sql_p, 3, this.typeDisplayValue);
		SqlUtility.setOptString(sql_p, 4, this.modelDisplayValue);
		SqlUtility.setOptString(sql_p, 5, this.description);
		sql_p.setLong(6, this.oid);
		sql_p.addBatch();
	}

	void delete(PreparedStatement sql_p) throws SQLException {
		sql_p.setLong(1, this.oid);
		sql_p.addBatch();
	}

	/**
	 * Goes through the setters, so empty type or model values read here become null. The column
	 * indexes follow SQL_LOAD_ALL.
	 */
	void load(ResultSet rs_p) throws SQLException {
		this.oid = rs_p.getLong(1);

		this.setVendorInternalValue(rs_p.getString(2));
		this.setVendorDisplayValue(rs_p.getString(3));
		this.setBrandInternalValue(rs_p.getString(4));
		this.setBrandDisplayValue(rs_p.getString(5));
		this.setTypeInternalValue(SqlUtility.getOptString(rs_p, 6));
		this.setTypeDisplayValue(SqlUtility.getOptString(rs_p, 7));
		this.setModelInternalValue(SqlUtility.getOptString(rs_p, 8));
		this.setModelDisplayValue(SqlUtility.getOptString(rs_p, 9));
		this.setDescription(SqlUtility.getOptString(rs_p, 10));
	}

	/**
	 * Reads the row by id inside a transaction. Unlike load(ResultSet), it assigns the fields
	 * directly and does not use the setters.
	 */
	public void load(long oid_p) throws SlmException {
		trace.jtrace("load", "load(" + oid_p + ")");

		super.sqlBegin();

		try {
			super.sqlLoadObject(SQL_LOAD, oid_p);

			oid = SqlUtility.getLong(this.rs, 1);
			vendorInternalValue = SqlUtility.getString(this.rs, 2);
			vendorDisplayValue = SqlUtility.getString(this.rs, 3);
			brandInternalValue = SqlUtility.getString(this.rs, 4);
			brandDisplayValue = SqlUtility.getString(this.rs, 5);
			typeInternalValue = SqlUtility.getOptString(this.rs, 6);
			typeDisplayValue = SqlUtility.getOptString(this.rs, 7);
			modelInternalValue = SqlUtility.getOptString(this.rs, 8);
			modelDisplayValue = SqlUtility.getOptString(this.rs, 9);
			description = SqlUtility.getOptString(this.rs, 10);

			super.sqlCommit();

		} catch (SQLException e) {
			throw super.sqlRollback(e, "load");
		} finally {
			super.sqlEnd();
		}

		trace.jdata("load", "Loaded object " + this);
	}

	/**
	 * Single-object writes always throw, so rows are written only through the batch methods above.
	 */
	void insert() throws SlmException {
		throw new SlmException("CODIF0666E");
	}

	void update() throws SlmException {
		throw new SlmException("CODIF0666E");
	}

	/**
	 * Tests for the literal "0" as the internal type. resetZEROType sets the type to null, which
	 * then acts as a wildcard in match.
	 */
	public boolean isZEROType() {
		return this.typeInternalValue.equals("0");
	}

	public void resetZEROType() {
		this.typeInternalValue = null;
	}

	public String toString() {
		return "ProcessorType [  vendorInternalValue = " + this.vendorInternalValue + ", vendorDisplayValue = "
		+ this.vendorDisplayValue + ", brandInternalValue = " + this.brandInternalValue + ", brandDisplayValue = "
		+ this.brandDisplayValue + ", typeInternalValue = " + this.typeInternalValue + ", typeDisplayValue = "
		+ this.typeDisplayValue + ", modelInternalValue = " + this.modelInternalValue + ", modelDisplayValue = "
		+ this.modelDisplayValue + "]";
	}
}
