package com.ibm.it.rome.slm.runtime.data;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.system.SlmException;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
* Implements facilities for accessing and manipulating "infrastructure state"
* objects.
*
* An "infrastructure state" object is a set of SQL tuples, inserted in
* different relations by the agents, describing the current infrastructure
* state. Examples of infrastructure state objects are: computers, installed
* software products, user profiles, software license agreements, etc.
*
* EntityHandler provides low level primitives to query, extract, modify
* and store the data related to a single "infrastructure state" object
* (thought of as a set of SQL tuples sharing the same entity ID);
* more complex operations must be implemented by subclasses, which are not
* supposed to access the JDBC layer directly.
*
* The following steps sum up all actions necessary to implement an EntityHandler:
*
*   1) create the EntityHandler subclass
*   2) define proper query methods (calling protected methods of the superclass
*      when necessary) that return SQL result sets
*   3) define a proper "fetchEntity" method, in order to wrap rows in a
*      given SQL result set into the corresponding Entity(-subclass) instance
*   4) expose a public, semantically meaningful, entity-retrieval method;
*      a ResultIterator must be used for retrieving multiple entities
*   5) define proper update methods (protected or public)
*   6) define a proper "save" method, in order to modify data related to
*      an existing entity, or store data related to a new entity
*   7) expose a public, semantically meaningful, entity-saving method
*
* Note that step #7 is often redundant, since the "save" method is likely
* to be visible.
*
* @see ResultIterator*/

public abstract class EntityHandler {
    protected TraceHandler.TraceFeeder trace;
    protected IDManager idManager;
    protected Transaction transaction;
    protected Connection connection;
    /**
     * Default true: links are loaded and stored with their entities.
     */
    protected boolean bindLinks;
    protected boolean selectForUpdate;
    protected boolean createEntities;

    protected static final String SEP = ", ";
    protected static final char APO = '\'';
/**
 * Constructs a new EntityHandler instance.
 *
 * The specified Transaction instance is used for obtaining a new Connection
 * instance, and subsequently creating Statement instances; the IDManager class
 * is used for assigning IDs to all new entities.
 *
 * @param t the reference to the owning transaction*/

protected EntityHandler(Transaction t) {
    trace = new TraceHandler.TraceFeeder(this);
    idManager = IDManager.getInstance();
    transaction = t;
    connection = t.getConnection();
    bindLinks = true;
    selectForUpdate = false;
    // When false, saveEntity skips the insert and goes straight to the update command.
    createEntities = true;
}
/**
 * Sets the binding links option.
 *
 * By default, all entities are loaded together with their links, and all
 * entities are stored together with their links.
 *
 * bindLinks(false) sets a mode in which entities are loaded, and stored,
 * without any of their links; this behaviour is much more efficient in case
 * links are not necessary.
 *
 * @param value true enables the binding links option, false disables it
 * @see EntityHandler*/

public void bindLinks(boolean value) {
    bindLinks = value;
}

protected String checkString(String str) {
    // correctly double apostrophes for SQL
    if (str == null) return "";
    int pos1 = str.indexOf(APO);
    if (pos1 == -1) return str;
    StringBuffer res = new StringBuffer(str.length()+1);
    int pos0 = 0;
    while (pos1 != -1) {
        res.append(str.substring(pos0, pos1)).append(APO);
        // Restarting the search after the apostrophe just found keeps it in the next substring, so
        // each one is emitted twice; for example "it's" becomes "it''s".
        pos1 = str.indexOf(APO, (pos0 = pos1) + 1);
    }
    res.append(str.substring(pos0));
    return res.toString();
}
/**
 * Frees the system resources allocated within "res" and "stat".
 *
 * An SQLException is caught and rethrown as an SlmException.
 *
 * @param res the reference to the SQL result set to be closed
 * @param stat the reference to the SQL statement to be closed*/

private void close(ResultSet res, Statement stat) throws SlmException {
    try {
        if (res != null) res.close();
        if (stat != null) stat.close();
    } catch (SQLException e) {
        // The SQLException is passed to the tracer and is not rethrown directly.
        SQLExceptionTracer.notifySQLException(e, trace);
    }
}
/**
 * Returns the ROWS column of the first row returned by the given query.
 */

protected int countRows(String query) throws SlmException {
    ResultSet result = null;
    Statement statement = null;
    int value = 0;
    try {
        statement = connection.createStatement();
        trace.debug(query);
        result = statement.executeQuery(query);
        // Needs a column aliased ROWS; with no rows, or when an error is traced, 0 is returned.
        if (result.next()) value = result.getInt("ROWS");
        } catch (SQLException e) {
        SQLExceptionTracer.notifySQLException(e, trace);
    } finally {
        close(result, statement);
    }
    return value;
}
/**
 * Decides whether this instance can create new entities.
 *
 * @param value true iff this instance can create new entities*/

public void createEntities(boolean value) {
    createEntities = value;
}
/*
**
*    Operations for SQL data access.
**
*/
/**
 * Sets up an SQL object for executing a given query command.
 *
 * Creates a Statement instance, and notifies the trace object.
 *
 * @param query the query to be executed*/

protected List executeQuery(String query) throws SlmException {
    List values = new ArrayList();
    ResultSet result = null;
    Statement statement = null;
    try {
        statement = connection.createStatement();
        // The same forUpdate text is both traced and run, so the logged SQL matches what was
        // executed.
        trace.debug(forUpdate(query));
        result = statement.executeQuery(forUpdate(query));
        ResultSetMetaData mdata = result.getMetaData();
        int numCol = mdata.getColumnCount();
        while(result.next()){
             Map row = new HashMap();
             for (int c= 1; c<=numCol; c++){
                 String colname = mdata.getColumnName(c);
                 Object colval = result.getObject(colname);
                 // Keys are upper-cased so callers look columns up the same way on any database;
                 // if two columns share a name, the later one wins.
                 row.put(colname.toUpperCase(), colval);
             };
             values.add(row);
        };
        return values;
    } catch (SQLException e) {
        SQLExceptionTracer.notifySQLException(e, trace);
    } finally {
        close(result, statement);
    }
    // Reached only when an SQLException was traced; returns whatever rows were gathered before the
    // failure.
    return values;
}
/**
 * Sets up an SQL object for executing a given update command.
 *
 * Creates a Statement instance, and notifies the trace object.
 *
 * @param cmd the update command to be executed*/

protected void executeUpdate(String cmd) throws SlmException {
    Statement statement = null;
    try {
        statement = connection.createStatement();
        trace.debug(cmd);
        statement.executeUpdate(cmd);
    } catch (SQLException e) {
        SQLExceptionTracer.notifySQLException(e, trace);
    } finally {
        close(null, statement);
    }
}
/*
**
*    Operations for building and assigning entities and links.
**
*/
/**
 * Checks whether a given entity can be found for a given instance.
 *
 * By default, no locks are requested for the result; to enable locking,
 * "selectForUpdate" to true. Note that all subsequent calls will request
 * locks (including ResultIterator instances, if any).
 *
 * @param query the SQL query that returns a unique tuple for the entity
 * @return boolean true iff the corresponding entity exists
 * @see EntityHandler*/

protected boolean existsEntity(String query) throws SlmException {
    ResultSet result = null;
    Statement statement = null;
    boolean value = false;
    try {
        statement = connection.createStatement();
        trace.debug(forUpdate(query));
        result = statement.executeQuery(forUpdate(query));
        if (result.next()) value = true;
    } catch (SQLException e) {
        SQLExceptionTracer.notifySQLException(e, trace);
    } finally {
        close(result, statement);
    }
    return value;
}
/**
 * Reads the current tuple of a given result set, wraps its data into
 * a new Entity subclass instance (that is returned).
 *
 * It should be ensured that the cursor of res is properly positioned
 * prior to any invocation of this method. EntityIterator passes true
 * as "first" when the cursor has already been advanced by hasNext().
 *
 * @param res the reference to the SQL result set
 * @param first a boolean flag (see above)*/

protected abstract Entity fetchEntity(ResultSet res, boolean first) throws SlmException;
/**
 * Links for one-to-many relations are searched by entity key.
 *
 * @return the first ID found by the query
 * @param query the SQL query (must return at most one row)*/

protected long findEntity(String query) throws SlmException {
    ResultSet result = null;
    Statement statement = null;
    long ID = 0;
    try {
        statement = connection.createStatement();
        trace.debug(forUpdate(query));
        result = statement.executeQuery(forUpdate(query));
        // Returns 0 when no row matches, the same value storeNull and loadNull treat as no link.
        if (result.next()) ID = result.getLong("ID");
    } catch (SQLException e) {
        SQLExceptionTracer.notifySQLException(e, trace);
    } finally {
        close(result, statement);
    }
    return ID;
}
private String forUpdate(String query){
    if (!selectForUpdate) return query;
    // Appended to the end, so the query must not already have a trailing clause that conflicts
    // with FOR UPDATE.
    return query + " for update";
}
/**
 * Returns a string representation of an array of long integers.
 *
 * @return a comma-separated list representing ids
 * @param ids an array of long integers*/

protected String list(long[] ids) {
    // An empty array gives "0" so that "in (...)" stays valid SQL; this relies on 0 never being a
    // real ID, which holds since getNextID starts above the table maximum.
    String res = (ids.length == 0) ? "0" : String.valueOf(ids[0]);
    for (int i=1; i<ids.length; i++) {
        res = res + SEP + ids[i];
    }
    return res;
}
/**
 * Loads a single entity from a given result set.
 *
 * @return the newly built entity object (subclass)
 * @param query the SQL query (must return one row)
 * @see EntityHandler*/

protected Entity loadEntity(String query) throws SlmException {
    ResultSet result = null;
    Statement statement = null;
    Entity ent = null;
    try {
        statement = connection.createStatement();
        trace.debug(forUpdate(query));
        result = statement.executeQuery(forUpdate(query));
        // false makes fetchEntity advance the cursor itself; only the first row is read, and no
        // match gives null.
        ent = fetchEntity(result, false);
    } catch (SQLException e) {
        SQLExceptionTracer.notifySQLException(e, trace);
    } finally {
        close(result, statement);
    }
    return ent;
}

protected void loadLinks(String query, Set links) throws SlmException {
    ResultSet result = null;
    Statement statement = null;
    try {
        statement = connection.createStatement();
        trace.debug(forUpdate(query));
        result = statement.executeQuery(forUpdate(query));
        while (result.next()) {
             // Needs the query to alias its column as LINK; rows are added to the given set
             // without clearing it first.
             links.add(new Long(result.getLong("LINK")));
        }
    } catch (SQLException e) {
        SQLExceptionTracer.notifySQLException(e, trace);
    } finally {
        close(result, statement);
    }
}
/** used to build unambiguous WHERE-clauses in SELECT statements */
protected String loadNull(long ID) {
    // SQL "= NULL" never matches, so ID 0 maps to IS NULL.
    if (ID == 0) return " is NULL";
    else return "=" + ID;
}
/*
**
*    Operations for saving and storing entities and links.
**
*/
/**
 * Executes a given SQL insert command; if it fails with a duplicate key
 * (or unknown) SQL state, and "update" is not null, the entity is considered
 * as already stored, and the "update" command is executed.
 *
 * This method simulates a "store primitive" which executes the SQL insert
 * or update command depending on the existence of the corresponding entity.
 *
 * @param insert the SQL command for inserting the entity
 * @param update the SQL command for updating the entity
 * @see EntityHandler*/

protected void saveEntity(String insert, String update) throws SlmException {
    Statement statement = null;
    SQLException sqlerror = null;

    try {
      statement = connection.createStatement();
      if (createEntities) {
          trace.debug(insert);
          try {
             statement.executeUpdate(insert);
          } catch (SQLException e){
            sqlerror = e;
          };
      } else {
          // Made-up error with a null SQL state, so the check below lets it fall through to the
          // update.
          sqlerror = new SQLException("Cannot store entity");
      };

      if (sqlerror !=null) {
        String dbstate = sqlerror.getSQLState();
        // A null SQL state, as from the made-up error above, is treated like a duplicate key; any
        // other state is reported at once.
        if (dbstate !=null && !dbstate.equals("23505"))  throw sqlerror;
        if (update == null) throw sqlerror;
        trace.debug(update);
        // An update that touches no rows means the entity is not there, so the original insert
        // error is reported.
        if (statement.executeUpdate(update) == 0) throw sqlerror;
      };
    } catch (SQLException e) {
      SQLExceptionTracer.notifySQLException(e, trace);
    }
    finally {
      close(null, statement);
    }
}
/**
 * Executes a given SQL insert command, used for storing links; if an SQLException
 * is received, and the SQL state is not 23505, the execution is stopped, and
 * an SlmException is thrown to the caller.
 *
 * @param insert the SQL insert command */

protected void saveLink(String insert) throws SlmException {
    Statement statement = null;
    SQLException sqlerror = null;

    try {
      statement = connection.createStatement();
      trace.debug(insert);
      try {
         statement.executeUpdate(insert);
      } catch (SQLException e){
        sqlerror = e;
      };
      if (sqlerror !=null) {
        String dbstate = sqlerror.getSQLState();
        // Unlike saveEntity, a null state is an error here; only 23505, the duplicate key, is
        // ignored, so storing a link twice is harmless.
        if (dbstate == null || !dbstate.equals("23505"))  throw sqlerror;
      };
    } catch (SQLException e) {
      SQLExceptionTracer.notifySQLException(e, trace);
    } finally {
      close(null, statement);
    }
}
/**
 * Enables or disables locks for all subsequent invocations.
 *
 * @param value true enables the locking mechanism, false disables it
 * @see EntityHandler*/

public void selectForUpdate(boolean value) {
    selectForUpdate = value;
}
/**
 * used to build syntactically correct INSERT/UPDATE statements
 * (empty link = null reference, not 0)
 */

protected String storeNull(long ID) {
    // Inserts NULL rather than 0, so a missing reference is stored as no value.
    if (ID == 0) return "NULL";
    else return String.valueOf(ID);
}
/*
**
*   Operations for data type conversion.
**
*/
protected int toNumber(boolean bool) {
    return bool ? 1 : 0;
}
/**
 * Quotes a string as an SQL literal, doubling its apostrophes.
 */

protected String toText(String str) {
    return "'" + checkString(str) + "'";
}
/**
 * Inner class that implements ResultIterator for EntityHandler
 * and its subclasses.
 *
 * @see ResultIterator*/

protected class EntityIterator implements ResultIterator {
    private Statement statement;
    private ResultSet rows;
    private boolean preFetch;
    private boolean hasNext;

    public EntityIterator(String query) throws SlmException {
        try {
            statement = connection.createStatement();
            trace.debug(forUpdate(query));
            // If this fails, rows stays null and the later hasNext will throw
            // NullPointerException.
            rows = statement.executeQuery(forUpdate(query));
            preFetch = false;
            hasNext = false;
        } catch (SQLException e) {
            SQLExceptionTracer.notifySQLException(e, trace);
        }
    }

    public void close() throws SlmException {
        EntityHandler.this.close(rows, statement);
    }

    public boolean hasNext() throws SlmException {
        // The cursor is moved only once per element, so calling hasNext again does not skip rows.
        if (!preFetch) {
            try {
                hasNext = rows.next();
                preFetch = true;
            } catch (SQLException e) {
                SQLExceptionTracer.notifySQLException(e, trace);
            }
        }
        return hasNext;
    }

    public Entity next() throws SlmException {
        // Gives null once hasNext has reported the end; calling next without hasNext lets
        // fetchEntity advance the cursor itself.
        if (preFetch && !hasNext) return null;
        Entity entity = fetchEntity(rows, preFetch);
        // Resetting this makes the next hasNext advance the cursor again.
        preFetch = false;
        return entity;
    }
}
}
