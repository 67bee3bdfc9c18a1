package com.ibm.it.rome.slm.admin.blaggregation;

import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * Interface for a record that the aggregators insert in a batch: all the records of a
 * list share the table and the insert statement of the first one.
 */
public interface AggregationRecord {

	/**
	 * Sets all the parameters of the insert statement for this record.
	 *
	 * @param pstm the prepared insert statement
	 * @param day the aggregation day
	 * @param oid the id of the new record
	 * @throws SQLException in case of Exception
	 */
	public void insertIntoStatement(PreparedStatement pstm, Date day, long oid) throws SQLException;

	/**
	 * Get the name of the table the record is inserted into
	 */
	public String getTableName();

	/** get the insert SQL itself */
	public String getSqlInsertStatement();
}
