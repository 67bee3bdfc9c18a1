package com.ibm.it.rome.itam.utils.integration.dao.db2;

import com.ibm.it.rome.itam.utils.exceptions.ResultIteratorException;
import com.ibm.it.rome.itam.utils.integration.dao.IResultIterator;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * This is a class which is used to navigate in the result set coming from a query
 * against the database.
 */
public abstract class DB2ResultIterator implements IResultIterator {

    public static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001,2008. All rights reserved.";

	/**
	 * constructor
	 * @param statement the statement that originated this result set.
	 * @param resultSet the resultset that contains the result of the query
	 */
	public DB2ResultIterator(Statement statement, ResultSet resultSet) {
		stmt = statement;
		rs   = resultSet;
	}

	/**
	 * get the next plain object of the result set
	 * @return The object in the next item in the Result set
	 */
	public abstract Object nextObject() throws SQLException;

	/* (non-Javadoc)
	 * @see com.ibm.it.rome.itam.utils.integration.dao.IResultIterator#next()
	 */
	public Object next() throws ResultIteratorException {
			// After hasNext has already advanced the cursor and found no row, this returns null
			// without calling next on the result set again.
			if (preFetch && !hasNext) {
				return null;
			}
			Object result = null;
			try {
				// When hasNext has already moved to the row, the result set must not be advanced a
				// second time, otherwise a row would be skipped.
				if (preFetch || rs.next()) {
					result = nextObject();
				}
			} catch (SQLException sqle) {
				throw new DB2ResultIteratorException(sqle);
			}
			// Clears the pending advance so the following call moves the cursor itself.
			preFetch = false;
			return result;
	}

	/* (non-Javadoc)
	 * @see com.ibm.it.rome.itam.utils.integration.dao.IResultIterator#close()
	 */
	public void close() {
		// The result set is closed before the statement that created it.
		DB2Utility.close(rs);
		DB2Utility.close(stmt);
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.it.rome.itam.utils.integration.dao.IResultIterator#hasNext()
	 */
	public boolean hasNext() throws ResultIteratorException {
		// Repeated calls to hasNext advance the cursor only once, until next consumes the row.
		if (!preFetch) {
    	try {
    		hasNext = rs.next();
    		preFetch = true;
    	} catch (SQLException sqle) {
    		throw new DB2ResultIteratorException(sqle);
    	}
  	}
    return hasNext;
	}

	protected Statement  stmt;
	protected ResultSet  rs;
    protected boolean preFetch = false;
    protected boolean hasNext = false;
}
