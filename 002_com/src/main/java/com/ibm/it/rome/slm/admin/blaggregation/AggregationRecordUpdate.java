package com.ibm.it.rome.slm.admin.blaggregation;

import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * Interface for performing SQL operation in update statement, to have a common interface
 */
public interface AggregationRecordUpdate {
	
	/** 
	 * update record SQL, and set all parameters used in SQL 
	 *
	 * @param pstm the prepared statement to use for the update
	 * @param day the day to insert into the prepared statement 
	 * @throws SQLException in case of Exception
	 */
	public void updateIntoStatement(PreparedStatement pstm, Date day) throws SQLException;
	
	/** 
	 * Get the name of the table whose records should be updated 
	 *
	 * @return the name of the table whose records should be updated
	 */
	public String getTableName();
	
	/** get the update SQL itself */
	public String getSqlUpdateStatement();
}
