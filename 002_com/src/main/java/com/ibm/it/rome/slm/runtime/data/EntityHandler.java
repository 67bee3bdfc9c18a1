package com.ibm.it.rome.slm.runtime.data;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.pooler.SlmPoolerFactory;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SlmSystem;
import com.ibm.it.rome.slm.system.transaction.Transaction;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The superclass of all the database accessors, which manages the creation of SQL statements,
 * executing them and coordinating the data retrieved with the entity objects.
 * Moreover, EntityHandler gives basic functionalities to all the subclasses.
 * <p>
 * The EntityIterator inner class is also provided to iterate over the entities returned by a select statement.
 */
public abstract class EntityHandler {

	protected TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(this);
	
	// The ID management.
	protected IDManager idManager = IDManager.getInstance();
	
	// The current transaction.
	protected Transaction transaction;
	
	// The current DB connection.
	protected Connection connection;
	
	// bindLinks controls if the links to the desired entities have to be filled or not. The default
	// value is true.
	protected boolean bindLinks;
	
	// selectForUpdate will instruct the DBMS to lock the records of the corresponding select. The default value
	// is false.
	protected boolean selectForUpdate;
	
	// createEntities controls if saveEntity is allowed to insert new rows. The default value is true.
	protected boolean createEntities;

	protected long operationCount;
	
	// The maximum batch size, read from the catalogMaxBatchSize property.
	protected static final int MAX_BATCH_SIZE;
	
	// The standard separator for SQL statements.
	protected static final String SEP = ", ";
	
	// The standard apostroph literal for SQL strings.
	protected static final char APO = '\'';
	
	// This literal is the SQL state raised when there are duplications in a table while executing
	// a statement.
	protected static String SQL_UNIQUE_ERROR;
	
	// The SQL state of a unique constraint violation depends on the DBMS type.
	static {
		switch (SlmPoolerFactory.getDbProductName()) {
			case 1:
				SQL_UNIQUE_ERROR = "23505";
				break;
			case 2:
				SQL_UNIQUE_ERROR = "23000";
				break;
		}
		// Read once when the class loads; a missing or non-numeric property makes class
		// initialization fail.
		MAX_BATCH_SIZE = Integer.parseInt(SlmSystem.getInstance().getProperty("catalogMaxBatchSize"));
	}
	
	/**
	 * Constructor.
	 * @param transaction the object used to access to the DB
	 */
	protected EntityHandler(Transaction transaction) {
		this.transaction = transaction;
		this.connection = transaction.getConnection();
		this.bindLinks = true;
		this.selectForUpdate = false;
		this.createEntities = true;
	}

	/**
	 * Null constructor.
	 */
	protected EntityHandler() {
		this.bindLinks = true;
		this.selectForUpdate = false;
		this.createEntities = true;
	}

	/**
	 * Sets the value of the bindLinks flag to the given value.
	 * @param bindLinks a boolean to indicate if the links are created or not
	 * @see #bindLinks
	 */
	public void bindLinks(boolean bindLinks) {
		this.bindLinks = bindLinks;
	}
	
	/**
	 * Sets the value of the selectForUpdate flag to the given value.
	 * @param selectForUpdate a boolean to indicate if the rows are locked on select
	 * @see #selectForUpdate
	 */
	public void selectForUpdate(boolean selectForUpdate) {
		this.selectForUpdate = selectForUpdate;
	}
	
	/**
	 * Sets the value of the createEntities flag to the given value.
	 * @param createEntities a boolean to indicate if the rows are created or not
	 * @see #createEntities
	 */
	public void createEntities(boolean createEntities) {
		this.createEntities = createEntities;
	}
	
	// Load methods.
	
	/**
	 * Loads the first entity returned by the select statement.
	 * @param sql the SQL statement
	 * @return a single built entity.
	 * @throws SlmException
	 */
	protected Entity loadEntity(String sql) throws SlmException {
		
	    ResultSet result = null;
		Statement stmt = null;
		Entity entity = null;
    	
	    try {
			stmt = connection.createStatement();
			trace.debug(forUpdate(sql));
			result = stmt.executeQuery(forUpdate(sql));
			entity = fetchEntity(result, false);
	    } catch (SQLException e) {
	    	SQLExceptionTracer.notifySQLException(e, trace);
	    }
	    finally
	    {
	    	close(result, stmt);
	    }
		return entity;
	}

	/**
	 * Loads the first entity returned by the select statement with a single <long> parameter.
	 * @param sql the SQL statement
	 * @param id the value key to be loaded
	 * @return a single built entity.
	 * @throws SlmException
	 */
	protected Entity loadEntity(String sql, long id) throws SlmException {

		PreparedStatement stmt = null;
		ResultSet result = null;
		Entity entity = null;
		
	    try {
	    	trace.debug("loadEntity", forUpdate(sql));
	    	trace.jdata("loadEntity", "" + id);
	    	stmt = connection.prepareStatement(forUpdate(sql));
	    	stmt.setLong(1, id);
	    	result = stmt.executeQuery();
	    	entity = fetchEntity(result, false);
	    } catch (SQLException e) {
	    	SQLExceptionTracer.notifySQLException(e, trace);
	    }
	    finally
	    {
	    	close(result, stmt);
	    }
		return entity;
	}

	/**
	 * Loads the first entity returned by the select statement with two <long> parameters.
	 * @param sql the SQL statement
	 * @param id1 the first value key to be loaded
	 * @param id2 the second value key to be loaded
	 * @return a single built entity.
	 * @throws SlmException
	 */
	protected Entity loadEntity(String sql, long id1, long id2) throws SlmException {
		
	    ResultSet result = null;
		PreparedStatement stmt = null;
		Entity entity = null;
    	
	    try {
	    	trace.debug("loadEntity", forUpdate(sql));
	    	trace.jdata("loadEntity", " " + id1 + " and " + id2);
	    	stmt = connection.prepareStatement(forUpdate(sql));
	    	stmt.setLong(1, id1);
	    	stmt.setLong(2, id2);
	    	result = stmt.executeQuery();
			entity = fetchEntity(result, false);
	    } catch (SQLException e) {
	    	SQLExceptionTracer.notifySQLException(e, trace);
	    }
	    finally
	    {
	    	close(result, stmt);
	    }
		return entity;
	}
	
	/**
	 * Indicates if there exist rows returned by the SQL statement.
	 * @param sql the SQL statement
	 * @return <code>true</code> if there exist rows returned by the SQL statement
	 * @throws SlmException
	 */
	protected boolean existsEntity(String sql) throws SlmException {
		
	    ResultSet result = null;
		Statement stmt = null;
    	boolean found = false;

	    try {
			stmt = connection.createStatement();
			trace.debug(forUpdate(sql));
			result = stmt.executeQuery(forUpdate(sql));
			if (result.next())
				found = true;
			
	    } catch (SQLException e) {
	    	SQLExceptionTracer.notifySQLException(e, trace);
	    }
	    finally
	    {
	    	close(result, stmt);
	    }
		return found;
	}

	/**
	 * Finds the <id> contained in the first row returned by the SQL statement. 
	 * @param sql the SQL statement
	 * @return the retrieved <id> or zero
	 * @throws SlmException
	 */
	protected long findEntity(String sql) throws SlmException {
		long id = 0;
		Statement stmt = null;
	    ResultSet result = null;
	    
	    try {
			stmt = connection.createStatement();
			trace.debug(forUpdate(sql));
			result = stmt.executeQuery(forUpdate(sql));
			if (result.next())
				id = result.getLong("ID");
			
	        
	    } catch (SQLException e) {
	    	SQLExceptionTracer.notifySQLException(e, trace);
	    }
	    finally
	    {
	    	close(result, stmt);
	    }
		
		return id;
	}
	
	/**
	 * Finds the <id> contained in the rows returned by the SQL statement.
	 * @param sql the SQL statement
	 * @return a set containing the retrieved <ids>
	 * @throws SlmException
	 */
	protected Set findEntities(String sql) throws SlmException {
		Set ids = new HashSet();
		Statement stmt = null;
	    ResultSet result = null;
	    
	    try {
			stmt = connection.createStatement();
			trace.debug(forUpdate(sql));
			result = stmt.executeQuery(forUpdate(sql));

			while (result.next()) {
				ids.add(Long.valueOf(result.getLong("ID")));
			}
	    } catch (SQLException e) {
	    	SQLExceptionTracer.notifySQLException(e, trace);
	    }
	    finally
	    {
	    	close(result, stmt);
	    }
		return ids;
	}
	
	/**
	 * Returns the number of the selected rows.
	 * @param sql the SQL statement
	 * @return the number of rows
	 * @throws SlmException
	 */
	protected int countRows(String sql) throws SlmException {
		int rows = 0;
		Statement stmt = null;
	    ResultSet result = null;
	    
	    try {
			stmt = connection.createStatement();
			trace.debug(sql);
			result = stmt.executeQuery(sql);
			if (result.next())
				rows = result.getInt("LINES");
				
	    } catch (SQLException e) {
	    	SQLExceptionTracer.notifySQLException(e, trace);
	    }
	    finally
	    {
	    	close(result, stmt);
	    }
		
		return rows;
	}
	
	/**
	 * Returns the value of the select statement having a <long> as a result.
	 * @param sql the SQL statement
	 * @return the value contained in the field
	 * @throws SlmException
	 */
	protected long selectMax(String sql) throws SlmException {
		long number = 0;
		Statement stmt = null;
	    ResultSet result = null;
	    
	    try {
			stmt = connection.createStatement();
			trace.debug(sql);
			result = stmt.executeQuery(sql);
			if (result.next())
				number = result.getLong("MAX_VALUE");
				
	    } catch (SQLException e) {
	    	SQLExceptionTracer.notifySQLException(e, trace);
	    }
	    finally
	    {
	    	close(result, stmt);
	    }
		
		return number;
	}
	
	/**
	 * Loads all the links in the LINK column and stores them in the given set.
	 * @param sql the SQL statement
	 * @param links	the set where to store the retrieved ids;
	 * @param fields an ordered vector of column names to be retrieved
	 * @param caches an ordered vector of caches where to store the returned values of the columns
	 * indicated by the <code>fields</code> vector
	 * @param types an ordered vector containing the types referring to the <code>fields</code> vector
	 * @throws SlmException
	 */
	protected void loadLinks(String sql, Set links, String[] fields, Map[] caches, Class[] types) throws SlmException {
		Statement stmt = null;
	    ResultSet result = null;
	    Long link = null;

	    try {
			stmt = connection.createStatement();
			trace.debug(forUpdate(sql));
			result = stmt.executeQuery(forUpdate(sql));

			while (result.next()) {
				// Getting the links, and storing them in the links set.
				link = Long.valueOf(result.getLong("LINK"));
				links.add(link);
				// Getting further retrieved columns values, if any.
				if (fields != null) {
					for (int i=0; i<fields.length; i++) {
						// The types, fields and caches arrays must have the same length and order.
						// Columns of any type other than Long or Integer are skipped.
						if (types[i].equals(Long.class))
							caches[i].put(link, Long.valueOf(result.getLong(fields[i])));
						else if (types[i].equals(Integer.class))
							caches[i].put(link, new Integer(result.getInt(fields[i])));
					}
				}
			}
	    } catch (SQLException e) {
	    	SQLExceptionTracer.notifySQLException(e, trace);
	    }
	    finally
	    {
	    	close(result, stmt);
	    }
	}
	
	// Storage and creation methods.
	
	/**
	 * Executes a DB update with a given SQL statement.
	 * @param sql the SQL statement
	 * @throws SlmException
	 */
	protected void executeUpdate(String sql) throws SlmException {
		
		Statement stmt = null;
	    
	    try {
	    	stmt = connection.createStatement();
	    	trace.debug(sql);
	    	stmt.executeUpdate(sql);
	    } catch (SQLException e) {
	    	SQLExceptionTracer.notifySQLException(e, trace);
	    }
	    finally
	    {
	    	close(null, stmt);
	    }
	}

	/**
	 * Executes a SQL query.
	 * The result set is placed in a list containing maps of column names and object values
	 * for each record fetched from the DB. By convention all columns names are returned in uppercase.
	 * @param sql the SQL statement
	 * @return a list of maps, one for each record found
	 * @throws SlmException
	 */
	@SuppressWarnings("unchecked")
	protected List executeQuery(String sql) throws SlmException {
		List resultList = new ArrayList();
		Statement stmt = null;
		ResultSet result = null;
		ResultSetMetaData metaData = null;
		
	    try {
			stmt = connection.createStatement();
			trace.debug(forUpdate(sql));
			result = stmt.executeQuery(forUpdate(sql));
			metaData = result.getMetaData();
			int colCount = metaData.getColumnCount();
			Map resultMap = null;
			while (result.next()) {
				resultMap = new HashMap();
				for (int i=1; i<=colCount; i++) {
					String fieldName = metaData.getColumnName(i);
					Object value = result.getObject(fieldName);
					// Keys are uppercased. Two columns whose names differ only in case overwrite
					// each other in the map.
					resultMap.put(fieldName.toUpperCase(), value);
				}
				resultList.add(resultMap);
			}
			
	    } catch (SQLException e) {
	    	SQLExceptionTracer.notifySQLException(e, trace);
	    }
	    finally
	    {
	    	close(result, stmt);
	    }
	    return resultList;		
	}
	
	// Create entity methods.
	
	/**
	 * A basic entity creator, based on the already existing fetchEntity method.
	 * @param result the ResultSet to be analyzed for creating the new object
	 * @param fetched a flag to avoid the fetchEntity <code>next()</code> method call
	 * @return the new built entity
	 * @throws SlmException
	 */
	protected abstract Entity fetchEntity(ResultSet result, boolean fetched) throws SlmException;
	
	/**
	 * Streams the rows of one query. hasNext advances the cursor once and remembers the answer,
	 * and next then passes fetched=true so that row is not skipped. Calling next without hasNext
	 * lets fetchEntity advance by itself. The caller must call close.
	 */
	protected class EntityIterator implements ResultIterator {

		private Statement	statement;
		private ResultSet	rows;
		private boolean		preFetch;
		private boolean		hasNext;
		
		// Constructors.
		public EntityIterator(String sql) throws SlmException {
            this(sql, 0);
		}

        public EntityIterator(String sql, int maxRows) throws SlmException {
            try {
                statement = connection.createStatement();
                // A maxRows of 0 means no limit, per JDBC.
                statement.setMaxRows(maxRows);
                trace.debug(forUpdate(sql));
                rows = statement.executeQuery(forUpdate(sql));
                preFetch = false;
                hasNext = false;
            }
            catch(SQLException e) {
                SQLExceptionTracer.notifySQLException(e, trace);
            }
        }

		// Methods.
		public boolean hasNext() throws SlmException {
			if (!preFetch) {
				try {
					hasNext = rows.next();
					preFetch = true;
				} catch(SQLException e) {
					SQLExceptionTracer.notifySQLException(e, trace);
				}
			}
			return hasNext;
		}
		
		public Entity next() throws SlmException {
			// Returns null at the end instead of throwing.
			if (preFetch && !hasNext)
				return null;
				
			Entity entity = fetchEntity(rows, preFetch);
			// Resets the flag, so the following hasNext reads a new row.
			preFetch = false;
			return entity;
		}
		
		public void close() throws SlmException {
			EntityHandler.this.close(rows, statement);
		}
	}
	
	/**
	 * Tries to store the entity in the DB with the insert statement, falling back to the update statement
	 * on a duplicate key.
	 * @param sql the SQL statement for data accessing
	 * @param update the SQL statement to be used when an exception is thrown
	 * @throws SlmException
	 * @see #saveEntity(String, String, boolean)
	 */
	protected void saveEntity(String sql, String update) throws SlmException {
		saveEntity(sql, update, true);
	}
	
	/**
	 * Tries to store the entity in the DB with the insert statement, falling back to the update statement
	 * on a duplicate key.
	 * @param sql the SQL statement for data accessing
	 * @param update the SQL statement to be used when an exception is thrown
	 * @param create flag indicating if the creation of new rows has to be allowed or not
	 */
	protected void saveEntity(String sql, String update, boolean create) throws SlmException {
		
		SQLException exception = null;
		Statement stmt = null;
	    int updated = 0;

	    try {
			stmt = connection.createStatement();
			if (createEntities && create) {
				trace.debug(sql);
				try {
		    		stmt.executeUpdate(sql);
				}
				catch(SQLException e) {
		    		exception = e;
				}
			}
			else {
				// Has a null SQL state, so it always takes the update path.
				exception = new SQLException("Cannot store entity");
			}

			if (exception != null) {
				// A duplicate key (or an unknown state) falls back to the update statement.
				String sqlState = exception.getSQLState();
				if (sqlState == null || sqlState.equals(SQL_UNIQUE_ERROR)) {
					if (update != null) {
						trace.debug(update);
						updated = stmt.executeUpdate(update); 
						if (updated == 0)
							throw exception;
					} else
						throw exception;
				} else
					throw exception;
			}
	    } catch (SQLException e) {
	    	SQLExceptionTracer.notifySQLException(e, trace);
	    }
	    finally
	    {
	    	close(null, stmt);
	    }
	}
	
	/**
	 * Tries to store an entity link in the DB, falling back to the update statement on a duplicate key.
	 * @param sql the SQL statement for data accessing
	 * @param update the SQL statement for updating the entity
	 * @throws SlmException
	 */
	protected void saveLink(String sql, String update) throws SlmException {
		
		SQLException exception = null;
		Statement stmt = null;
	    int updated = 0;

	    try {
			stmt = connection.createStatement();
			trace.debug(sql);
			try {
	    		stmt.executeUpdate(sql);
			}
			catch(SQLException e) {
	    		exception = e;
			}

			if (exception != null) {
				String sqlState = exception.getSQLState();
				if (sqlState == null || sqlState.equals(SQL_UNIQUE_ERROR)) {
					if (update != null) {
						trace.debug(update);
						updated = stmt.executeUpdate(update); 
						if (updated == 0)
							throw exception;
					}
				} else
					throw exception;
			}
	    } catch (SQLException e) {
	    	SQLExceptionTracer.notifySQLException(e, trace);
	    }
	    finally
	    {
	    	close(null, stmt);
	    }
	}
	
	/**
	 * Creates a NULL string based on a long number passed, which may be zero.
	 * @param id the long <code>id</code> if there is a link to be created
	 * @return a string containing the <code>id</code> or a NULL string if the passed code is zero 
	 */
	protected String storeNull(long id) {
		return id == 0 ? "NULL" : id + "";
	}

	/**
	 * Creates a select string for a Long key so that the allowed zero leads to a NULL query.
	 * @param id
	 * @return a string containing a Long <code>id</code> or a statement to select NULL values, if
	 * the passed code is zero
	 */
	protected String loadNull(long id) {
		// Pairs with storeNull: 0 becomes " is NULL", so the condition matches the rows stored as
		// NULL; for example 42 becomes "=42".
		return id == 0 ? " is NULL" : "=" + id;
	}

	/**
	 * Converts a boolean value to a number for SQL statements.
	 * @param flag
	 * @return 1 or 0 according if the former parameter is <code>true</code> or <code>false</code>
	 */
	protected int toNumber(boolean flag) {
		return flag ? 1 : 0;
	}

	/**
	 * Creates a NULL string based on a <code>String</code>.
	 * @param text a string to be checked against the empty string
	 * @return a NULL string if the passed string is empty, the string passed for storage otherwise
	 */
	protected String storeNull(String text) {
		return text.equals("''") ? "NULL" : text;
	}
	
	/** 
	 * Creates a select string for a <code>String</code> key so that the store allowed empty string leads to a NULL query.
	 * @param text the string to be checked
	 * @return a string for loading or a statement to select NULL values
	 */
	protected String loadNull(String text) {
		return text.equals("''") ? " is NULL" : "=" + text;
	}
	
	/**
	 * Formats a string to be used for storage, enclosing it in apostrophes.
	 * @param text the string to be checked before creating its text format
	 * @return the quoted text, or an empty quoted string if the argument is <code>null</code>
	 * @see #checkString(String)
	 */
	protected String toText(String text) {
		return "'" + checkString(text) + "'";
	}
	
	/**
	 * Formats a string to be used for storage; it does check the embedded apostrophes.
	 * @param source the string to be checked
	 * @return the original string if no embedded apostrophes are found, a string with all apostrophes doubled otherwise
	 */
	protected static String checkString(String source) {
		
		// It does check the occurrences of apostrophes in a string, doubling each of them.
		
		// source can be null as well.
		if (source == null) return "";
			
		// index is the index of the current apostroph in the source string.
		int index = source.indexOf(APO);
		
		// If there are no apostrophs to check (which is the most frequent case), that part is skipped.
		if (index == -1)
			return source;
		
		// When some apostrophes are encountered, a StringBuffer is created to store the good result.
		StringBuffer text = new StringBuffer(source.length() + 1);
		int start = 0;
		
		// All characters of the source from the position of the former apostroph found to the current one are
		// stored, then another APO is added, the current index becomes the old one and the cycle is repeated.
		while (index != -1) {
			text.append(source.substring(start, index));
			text.append(APO);
			// Starting at index rather than index + 1 is what copies the original apostrophe a
			// second time.
			start = index;
			index = source.indexOf(APO, index + 1);
		}
		
		// When no apostrophes are left, the rest of the source string is appended and the result returned.
		text.append(source.substring(start));
		
		return text.toString();
	}
	
	/**
	 * Creates a comma separated list from an array of elements, which are assumed to be numbers.
	 * The resulting list is used for SQL queries on retrieving results with IN or NOT IN clauses.
	 * @param elements an array of long integer
	 * @return a string containing the text repesentation of the input parameter
	 */
	protected String list(long[] elements) {

		// An empty array gives "0", so an IN (...) clause is never empty. For example {3, 7} gives
		// "3, 7".
		String resultList = elements.length == 0 ? "0" : elements[0] + "";
		
		for (int i=1; i<elements.length; i++) {
			resultList += SEP + elements[i];
		}
		
		return resultList;
	}
	
	// Utility methods.
	
	// Appends the for update clause when selectForUpdate is set, so that the selected rows are locked.
	private String forUpdate(String sql) {
		if (!selectForUpdate)
			return sql;
		else
			return sql + " for update";
	}
	
	// This method safety frees a ResultSet and a Statement objects.
	private void close(ResultSet result, Statement stmt) throws SlmException {
		try {
			if (result != null)
				result.close();
			if (stmt != null)
				stmt.close();
		} catch (SQLException e) {
			SQLExceptionTracer.notifySQLException(e, trace);
		}
	}
}
