/*
 * Keeps one row of the adm.unknown table in memory and moves it to and from the database. Each of
 * insert, load, update and delete opens a unit with sqlBegin, runs SQLJ runtime statements picked
 * by index from profile key 0 of UnknownModule_SJProfileKeys, and ends with sqlCommitEnd, or with
 * sqlRollbackEnd plus a converted SlmException on SQLException. Setters and the primary
 * constructor raise isChanged. lastModified is read back after insert, load and update, and update
 * compares it with the stored value before writing, so a row changed since this object last read
 * it is not overwritten.
 */
package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.system.SlmException;

import java.sql.SQLException;
import java.sql.Timestamp;

import sqlj.runtime.ConnectionContext;
import sqlj.runtime.ExecutionContext;
import sqlj.runtime.error.RuntimeRefErrors;
import sqlj.runtime.profile.RTResultSet;
import sqlj.runtime.profile.RTStatement;
import sqlj.runtime.ref.ResultSetIterImpl;

public class UnknownModule extends Persistent {
private static final String COPYRIGHT = "(C) Copyright Example Vendor 2001-2002.  All rights reserved.";

/**
 * No-arg constructor
 */
public UnknownModule() {
	super();
	trace = new TraceHandler.TraceFeeder(this);
}
/**
 * Primary constructor
 */
public UnknownModule(String name, long size, long checksum, String osName) { 
	super();
	this.name = name;
	this.size = size;
	this.checksum = checksum;
	this.osName = osName;
	
	// Marks the constructor's values as unsaved, the same flag every setter raises.
	isChanged = true; 
	trace = new TraceHandler.TraceFeeder(this);
}
  
/**
 * Deletes this object from the database.
 * 
 * @exception SlmException if the object is not persistent or the delete fails
 */
public void delete() throws SlmException {
	// Fails before any connection work when the object has no stored row to delete.
	if (!isPersistent()) throw objectNotPersistentSlmException();
	sqlBegin();
	try {
    { 
      ConnectionContext __cCtx = null;
      ExecutionContext __eCtx = null;
      
    		__cCtx = this.connCtx;
        if (__cCtx == null) { RuntimeRefErrors.raise_NULL_CONN_CTX(); }     
        __eCtx = __cCtx.getExecutionContext(); 
        if (__eCtx == null) { RuntimeRefErrors.raise_NULL_EXEC_CTX(); } 
        long __oid = this.oid;
        // The registered statement, its execution and its release all belong to the one execution
        // context, so they are kept together under its lock.
        synchronized (__eCtx) { 
          // Statement 1 of the profile takes the oid as its only parameter.
          RTStatement __stmt = __eCtx.registerStatement(__cCtx, UnknownModule_SJProfileKeys.getKey(0),1); 
          try { 
            __stmt.setLong(1,__oid); 
            __eCtx.executeUpdate(); 
          } 
          finally { 
            // Released in finally so the context is freed even when executeUpdate throws.
            __eCtx.releaseStatement(); 
          }
        }
      }
    // Cleared only after the delete ran; on SQLException this is skipped and the object keeps its
    // id.
    this.oid = 0; 
    }
    catch(SQLException __ex) {
      sqlRollbackEnd(__ex,"UnknownModule.delete");
      throw sqlToSlmException(__ex);
    }
  sqlCommitEnd();
}
/**
 * Package-private so UnknownModuleHandler can read them directly when batching inserts.
 */
String name;
long size;
long checksum;
String osName;
/**
 * path, description, version, text1 and text2 are not set by the primary constructor; they come
 * from setters or load.
 */
String path;
String description;
String version;
String text1;
String text2;
/**
 * Accessor : getChecksum field
 * 
 * @return long
 */
public long getChecksum() {
	return checksum;
}
/**
 * Accessor : getDescription field
 * 
 * @return String
 */
public String getDescription() {
	return description;
}
/**
 * Accessor : getName field
 * 
 * @return String
 */
public String getName() {
	return name;
}
/**
 * Accessor : getOsName field
 * 
 * @return String
 */
public String getOsName() {
	return osName;
}
/**
 * Accessor : getPath field
 * 
 * @return String
 */
public String getPath() {
	return path;
}
/**
 * Accessor : getSize field
 * 
 * @return long
 */
public long getSize() {
	return size;
}
/**
 * Accessor : getText1 field
 * 
 * @return String
 */
public String getText1() {
	return text1;
}
/**
 * Accessor : getText2 field
 * 
 * @return String
 */
public String getText2() {
	return text2;
}
/**
 * Accessor : getVersion field
 * 
 * @return String
 */
public String getVersion() {
	return version;
}
/**
 * Inserts this object with a new id and reads back
 * its modification timestamp.
 */
void insert() throws SlmException {
	sqlBegin();
	try {
	// A new id is taken inside the same try, so a failure there also rolls back.
	this.oid = getTableOid("adm.unknown");
	{ ConnectionContext __cCtx = null; ExecutionContext __eCtx = null; 
  		__cCtx = this.connCtx; 
		if (__cCtx == null) { RuntimeRefErrors.raise_NULL_CONN_CTX(); }    		__eCtx = __cCtx.getExecutionContext(); 
		if (__eCtx == null) { RuntimeRefErrors.raise_NULL_EXEC_CTX(); } 
		long _oid = this.oid;   
		String _name = name;   
		long _size = size;   
		long _checksum = checksum;   
		String _osName = osName;   
		String _path = path;   
		String _description = description;   
		String _version = version;   
		String _text1 = text1;   
		String _text2 = text2;   
		synchronized (__eCtx) { 
			// Statement 2 binds ten parameters in the order oid, name, size, checksum, osName,
			// path, description, version, text1, text2.
			RTStatement __stmt = __eCtx.registerStatement (__cCtx, UnknownModule_SJProfileKeys.getKey(0),2);
			try {  
				__stmt.setLong(1,_oid);
				__stmt.setString(2,_name);
				__stmt.setLong(3,_size);
				__stmt.setLong(4,_checksum);
				__stmt.setString(5,_osName);
				__stmt.setString(6,_path);
				__stmt.setString(7,_description);
				__stmt.setString(8,_version); 
				__stmt.setString(9,_text1); 
				__stmt.setString(10,_text2); 
				__eCtx.executeUpdate();
			} 
			finally {__eCtx.releaseStatement(); 
			} 
		} 
	}
	{ 
		// Reads back the row's timestamp by the new oid with statement 3, giving update a baseline
		// to compare against.
		com.ibm.it.rome.slm.admin.bl.Persistent __obj = this; 
		long _oid1 =__obj.oid ; 
     	ConnectionContext __cCtx1 = null; 
 		ExecutionContext __eCtx1 = null; 
     	__cCtx1 = this.connCtx;
     	if (__cCtx1 == null) { RuntimeRefErrors.raise_NULL_CONN_CTX(); }    		__eCtx1 = __cCtx1.getExecutionContext(); 
     	if (__eCtx1 == null) { RuntimeRefErrors.raise_NULL_EXEC_CTX(); } 
     	RTResultSet __rs = null; 
     	synchronized (__eCtx1) { 
    		RTStatement __stmt = __eCtx1.registerStatement(__cCtx1,UnknownModule_SJProfileKeys.getKey(0),3); 
    		try { 
      			__stmt.setLong(1, _oid1); 
      			__rs = __eCtx1.executeQuery();
     		} finally { 
      			__eCtx1.releaseStatement(); 
      		} 
		} 
		try { 
			// Exactly one row with one column is accepted; zero rows or a second row raise an
			// error.
			ResultSetIterImpl.checkColumns(__rs, 1); 
			if (!__rs.next()) RuntimeRefErrors.raise_NO_ROW_SELECT_INTO(); 
			this.lastModified = __rs.getTimestamp(1); 
			if (__rs.next()) RuntimeRefErrors.raise_MULTI_ROW_SELECT_INTO();
      	} 
		finally 
		{ __rs.close(); } 
	}
 	}
catch(SQLException __ex) { 
	sqlRollbackEnd(__ex,"UnknownModule.insert"); 
	throw sqlToSlmException(__ex); 
	} 
	// Commits only after both the insert and the timestamp read succeed.
	sqlCommitEnd();}
/**
 * Loads the object with the given id.
 * 
 * @param id long
 */
public void load(long id) throws SlmException {
	sqlBegin();
	try {
    { 
    	ConnectionContext __cCtx2 = null; 
    	ExecutionContext __eCtx2 = null; 
    	__cCtx2 = this.connCtx;
    	if (__cCtx2 == null) { RuntimeRefErrors.raise_NULL_CONN_CTX(); }    		__eCtx2 = __cCtx2.getExecutionContext(); 
    	if (__eCtx2 == null) { RuntimeRefErrors.raise_NULL_EXEC_CTX(); } 
    	RTResultSet __rs1 = null; 
    	long _id = id; 
    	synchronized (__eCtx2) { 
			// Statement 0 selects by id and must return ten columns, read in the order assigned
			// below.
			RTStatement __stmt1 = __eCtx2.registerStatement(__cCtx2, UnknownModule_SJProfileKeys.getKey(0),0); 
			try { 
				__stmt1.setLong(1, _id); 
				__rs1 = __eCtx2.executeQuery(); 
			}
			finally { 
				__eCtx2.releaseStatement(); 
			} 
		} 
		try {  
			ResultSetIterImpl.checkColumns(__rs1, 10); 
			if (!__rs1.next()) RuntimeRefErrors.raise_NO_ROW_SELECT_INTO(); 
			{ 
				this.name = __rs1.getString(1);           
				// size and checksum are primitive longs, so they are read with getLongNoNull
				// instead of getString-style nullable getters.
				this.size = __rs1.getLongNoNull(2);       
				this.checksum = __rs1.getLongNoNull(3);   
				this.osName = __rs1.getString(4);         
				this.path = __rs1.getString(5);           
				this.description = __rs1.getString(6);    
				this.version = __rs1.getString(7);        
				this.text1 = __rs1.getString(8);            
				this.text2 = __rs1.getString(9);          
				// This timestamp is the value update later checks the stored row against.
				this.lastModified=__rs1.getTimestamp(10); 
			} 
			if (__rs1.next()) RuntimeRefErrors.raise_MULTI_ROW_SELECT_INTO();
			}
		finally
		{ __rs1.close(); }} 
		{ long _loadedId = id; 
		// The id is stored only after the row was read, so a failed load leaves the previous oid
		// in place.
		this.oid =_loadedId; }
	}
catch(SQLException __ex3) { 
	sqlRollbackEnd(__ex3,"UnknownModule.load"); 
	throw sqlToSlmException(__ex3); 
	} 
	sqlCommitEnd();}
/**
 * Accessor : setChecksum field
 * 
 * @param checksum long
 */
public void setChecksum(long checksum) {
	this.checksum = checksum;
	 // Raised on every call, even when the new value equals the old one.
	 isChanged = true; 
}
/**
 * Accessor : setDescription field
 * 
 * @param description String
 */
public void setDescription(String description) {
	this.description = description;
	 isChanged = true; 
}
/**
 * Accessor : setName field
 * 
 * @param name String
 */
public void setName(String name) {
	this.name = name;
	 isChanged = true; 
}
/**
 * Accessor : setOsName field
 * 
 * @param osName String
 */
public void setOsName(String osName) {
	this.osName = osName;
	 isChanged = true; 
}
/**
 * Accessor : setPath field
 * 
 * @param path String
 */
public void setPath(String path) {
	this.path = path;
	 isChanged = true; 
}
/**
 * Accessor : setSize field
 * 
 * @param size long
 */
public void setSize(long size) {
	this.size = size;
	 isChanged = true; 
}
/**
 * Accessor : setText1 field
 * 
 * @param text1 String
 */
public void setText1(String text1) {
	this.text1 = text1;
	 isChanged = true; 
}
/**
 * Accessor : setText2 field
 * 
 * @param text2 String
 */
public void setText2(String text2) {
	this.text2 = text2;
	 isChanged = true; 
}
/**
 * Accessor : setVersion field
 * 
 * @param version String
 */
public void setVersion(String version) {
	this.version = version;
	 isChanged = true; 
}
/**
 * 
 * @return java.lang.String
 */
public String toString() {
	// Lists only oid, name, size and osName; for oid 7, name a.dll, size 1024 the text starts
	// "UnknownModule (7)\n name   : a.dll\n size   : 1024".
	String ret = "UnknownModule ("+oid+")";
	ret += "\n name   : " + name;
	ret += "\n size   : " + size;
	ret += "\n osName : " + osName;

	return ret;
}
/**
 * Updates the stored row, failing when it was modified
 * after this object was read.
 */
void update() throws SlmException {
	// Optimistic locking: read the stored timestamp, write only if it still matches lastModified,
	// then read the new timestamp back.
	sqlBegin();
	try {
	com.ibm.it.rome.slm.admin.bl.UnknownModule __obj1 =  this;
			long 	_oid=__obj1.oid;
			RTResultSet __rs2 = null; 
       		Timestamp storedModified = null; 
	     	{ 
		     	ConnectionContext __cCtx3 = null; 
     			ExecutionContext __eCtx3 = null;
      			__cCtx3 = this.connCtx; 
				if (__cCtx3 == null) { RuntimeRefErrors.raise_NULL_CONN_CTX(); }    			__eCtx3 = __cCtx3.getExecutionContext(); 
        		if (__eCtx3 == null) { RuntimeRefErrors.raise_NULL_EXEC_CTX(); } 
				synchronized (__eCtx3) { 
					// Statement 4 returns the stored timestamp for this oid.
					RTStatement __stmt2 = __eCtx3.registerStatement(__cCtx3,UnknownModule_SJProfileKeys.getKey(0),4); 
         			try { 
						__stmt2.setLong(1, _oid); 
						__rs2 = __eCtx3.executeQuery();
         			}
         			finally { 
         				__eCtx3.releaseStatement(); 
         			}
        		}
       		try { 
         		ResultSetIterImpl.checkColumns(__rs2, 1); 
         		if (!__rs2.next()) RuntimeRefErrors.raise_NO_ROW_SELECT_INTO(); 
         		storedModified = __rs2.getTimestamp(1); 
         		if (__rs2.next()) RuntimeRefErrors.raise_MULTI_ROW_SELECT_INTO();
           		}
         	finally { 
         		__rs2.close();
          		}
      		}
      	 // For example, if another writer saved the row after this object's load, the timestamps
      	 // differ and nothing is written; a null lastModified (never loaded or inserted) also
      	 // fails this check.
      	 if (!storedModified.equals(lastModified)) {
      	 	// The unit is ended here because the exception thrown next is not a SQLException and
      	 	// would bypass the rollback below.
      	 	sqlCommitEnd();
      	 	throw optimisticLockingSlmException();
      	 }
       		{ 
       			ConnectionContext __cCtx4 = null; 
       			ExecutionContext __eCtx4 = null; 
       			__cCtx4 = this.connCtx; 
       			if (__cCtx4 == null) { RuntimeRefErrors.raise_NULL_CONN_CTX(); }    			__eCtx4 = __cCtx4.getExecutionContext(); 
       			if (__eCtx4 == null) { RuntimeRefErrors.raise_NULL_EXEC_CTX(); } 
       			String _name = name; 
       			long _size = size; 
       			long _checksum = checksum; 
				String _osName = osName; 
				String _path = path; 
				String _description = description; 
				String _version = version; 
				String _text1 = text1; 
				String _text2 = text2; 
				long _oid1 = this.oid;
				synchronized (__eCtx4) { 
					// Statement 5 binds the nine data fields first and the oid last as the row
					// key.
					RTStatement __stmt3 = __eCtx4.registerStatement(__cCtx4, UnknownModule_SJProfileKeys.getKey(0),5); 
					try { 
						__stmt3.setString(1,_name); 
						__stmt3.setLong(2,_size); 
						__stmt3.setLong(3,_checksum); 
						__stmt3.setString(4,_osName); 
						__stmt3.setString(5,_path); 
						__stmt3.setString(6,_description); 
						__stmt3.setString(7,_version); 
						__stmt3.setString(8,_text1); 
						__stmt3.setString(9,_text2); 
						__stmt3.setLong(10,_oid1);   
						__eCtx4.executeUpdate();
					}
				 finally { 
					__eCtx4.releaseStatement(); 
				}
			} 
		}
		{ 
			com.ibm.it.rome.slm.admin.bl.Persistent __obj2 = this; 
				long _oid2 =__obj2.oid ; 
  			ConnectionContext __cCtx5 = null; 
   			ExecutionContext __eCtx5 = null; 
   			__cCtx5 = this.connCtx;
   			if (__cCtx5 == null) { RuntimeRefErrors.raise_NULL_CONN_CTX(); }    			__eCtx5 = __cCtx5.getExecutionContext(); 
   			if (__eCtx5 == null) { RuntimeRefErrors.raise_NULL_EXEC_CTX(); } 
		    RTResultSet __rs3 = null; 
			synchronized (__eCtx5) { 
 				// Statement 6 refreshes lastModified, so a second update from this same object
 				// passes the timestamp check.
 				RTStatement __stmt4 = __eCtx5.registerStatement(__cCtx5,UnknownModule_SJProfileKeys.getKey(0),6); 
    			try { 
					__stmt4.setLong(1, _oid2); 
					__rs3 = __eCtx5.executeQuery();
    			} finally { 
        			__eCtx5.releaseStatement(); 
    			} 
			} 
			try { 
    			ResultSetIterImpl.checkColumns(__rs3, 1); 
    			if (!__rs3.next()) RuntimeRefErrors.raise_NO_ROW_SELECT_INTO(); 
    			this.lastModified = __rs3.getTimestamp(1); 
    			if (__rs3.next()) RuntimeRefErrors.raise_MULTI_ROW_SELECT_INTO();
          	} finally { 
           		__rs3.close(); 
          	}
      	}
	}
catch(SQLException __ex) { 
	sqlRollbackEnd(__ex,"UnknownModule.update"); 
	throw sqlToSlmException(__ex); 
	} 
	// Commits the check, the write and the timestamp read as one unit.
	sqlCommitEnd();}
}
