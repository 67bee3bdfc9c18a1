/*
 * UnknownModule holds one row of the adm.unknown table and copies it between its fields and the
 * database. load reads a row by id into the fields, insert writes every field as a new row keyed
 * by oid, and update rewrites the row whose id equals oid. Each of the three opens a transaction
 * with sqlBegin, throws the exception returned by sqlRollbackEnd when JDBC fails, and ends with
 * sqlCommitEnd only when every statement succeeded. UnknownModuleHandler, in the same package,
 * reads the package-private fields directly.
 */
package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SqlUtility;

import java.sql.SQLException;

public class UnknownModule extends Persistent
{
    private static final String COPYRIGHT="(C) Copyright IBM Corporation 2001-2003. All rights reserved.";

    /**
     * Fields are package-private so same-package code can read them without getters; name, size
     * and osName together are the triple that UnknownModuleHandler matches against existing rows.
     */
    String    name       ;
    long      size       ;
    int       type       ;
    long      checksum   ;
    String    osName     ;
    String    path       ;
    String    description;
    String    version    ;
    String    text1      ;
    String    text2      ;


    /** For UnknownModuleHome - creation. */
    public UnknownModule()
    {
        // Both constructors set the same tableName, adm.unknown, which is also the table named in
        // every SQL string below.
        tableName="adm.unknown";
    }


    public UnknownModule(
            String    name      , 
            long      size      , 
            int       type      , 
            long      checksum  , 
            String    osName    )
    {
        // Only these five values are set here; path, description, version, text1 and text2 stay
        // null until a setter or load fills them, and insert then writes those nulls.
        tableName="adm.unknown";
        this.name             = name                ;
        this.size             = size                ;
        this.type             = type                ;
        this.checksum         = checksum            ;
        this.osName           = osName              ;
    }


    /* (non-Javadoc)
     * @see com.ibm.it.rome.slm.admin.bl.Persistent#toString()
     */
    public String toString()
    {
        // Used by load to trace the object it has just read, so every persisted field appears
        // here, including the ones the short constructor leaves null.
        return "UnknownModule (" + oid + "): "
            + "name=" + name               + ", "
            + "size=" + size               + ", "
            + "type=" + type               + ", " 
            + "checksum=" + checksum       + ", " 
            + "osName=" + osName           + ", " 
            + "path=" + path               + ", " 
            + "description=" + description + ", " 
            + "version=" + version         + ", " 
            + "text1=" + text1             + ", "
            + "text2=" + text2  ; 
    }


    /*
     * SETTER METHODS
     * **************************************************************************
     */
    public void         setName(String param)         {  this.name=param;           }
    /**
     * Setters store values as given, with no range or null check, so a null name or a negative
     * size reaches the database unchanged.
     */
    public void         setSize(long param)           {  this.size=param;           }
    public void         setType(int param)            {  this.type=param;           }
    public void         setChecksum(long param)       {  this.checksum=param;       }
    public void         setOsName(String param)       {  this.osName=param;         }
    public void         setPath(String param)         {  this.path=param;           }
    public void         setDescription(String param)  {  this.description=param;    }
    public void         setVersion(String param)      {  this.version=param;        }
    public void         setText1(String param)        {  this.text1=param;          }
    public void         setText2(String param)        {  this.text2=param;          }


    /*
     * GETTER METHODS
     * **************************************************************************
     */
    public String     getName()         { return this.name; }
    public long       getSize()         { return this.size; }
    /**
     * The int field widens to long on return, so a type of 3 comes back as 3L; callers comparing
     * with an int still match.
     */
    public long       getType()         { return this.type; }
    public long       getChecksum()     { return this.checksum; }
    public String     getOsName()       { return this.osName; }
    public String     getPath()         { return this.path; }
    public String     getDescription()  { return this.description; }
    public String     getVersion()      { return this.version; }
    public String     getText1()        { return this.text1; }
    public String     getText2()        { return this.text2; }




    /*
     * STANDARD PERSISTENT METHOD
     * **************************************************************************
     */
    private static final String SQL_LOAD="SELECT name, size_, type, checksum, "
                                         + "os_name, path, description, version, "
                                         + "text1, text2, last_modified "
                                         + "FROM adm.unknown "
                                         + "WHERE id = ?"                        ;
    /**
     * Loads this object, setting attrubutes and changing its status
     */
     public void load (long oid) throws SlmException
     {
        // The oid argument is traced before anything is read, so a failing load still logs which
        // id was requested.
        trace.trace("load(" + oid + ")");

        sqlBegin();

        try {
                // sqlLoadObject runs SQL_LOAD with the given id and leaves the resulting row in
                // rs, which the reads below consume.
                sqlLoadObject(SQL_LOAD, oid);

                // Column indexes follow the SELECT list order exactly, so name is 1 and
                // last_modified is 11; reordering SQL_LOAD requires renumbering every read here.
                name              =         SqlUtility.getString(rs, 1);
                size              =           SqlUtility.getLong(rs, 2);
                type              =            SqlUtility.getInt(rs, 3);
                checksum          =           SqlUtility.getLong(rs, 4);
                osName            =         SqlUtility.getString(rs, 5);
                path              =         SqlUtility.getString(rs, 6);
                description       =         SqlUtility.getString(rs, 7);
                version           =         SqlUtility.getString(rs, 8);
                text1             =         SqlUtility.getString(rs, 9);
                text2             =         SqlUtility.getString(rs, 10);

                // lastModified is taken from the row, not from the clock, so it reflects the
                // database's own timestamp.
                lastModified       =    SqlUtility.getTimestamp(rs, 11);

            } catch (SQLException sqlex) {
                // If any read fails, fields already assigned above keep their new values while oid
                // remains the old one, so the object can be half-loaded after this exception.
                throw sqlRollbackEnd(sqlex , "load");
            }

        sqlCommitEnd();

        // oid is assigned only after the commit succeeds, so a failed load never relabels the
        // object with the requested id.
        this.oid = oid;

        trace.data("Loaded object " + this);
    }


    /** The default "insert into" sql */
    private static final String SQL_INSERT="INSERT INTO adm.unknown (id, name, "
                                           + "size_, type, checksum, os_name, "
                                           + "path, description, version, text1, "
                                           + "text2 ) VALUES "
                                           + "(?, ?, ?, ?, ?, ?, ?, "
                                           + "?, ?, ?, ?)"                  ;

    /**
     * Insert method -  default "insert into" statement.
     */
    void insert () throws SlmException
    {
        trace.entry("insert");

        sqlBegin();

        try {

            // stmt is created by sqlInsertObject
            sqlInsertObject(SQL_INSERT);

            // Parameter order follows SQL_INSERT's column list: id first, then name through text2
            // at 11; oid must already identify the new row before insert is called.
            SqlUtility.setLong(stmt, 1,     oid               );
            SqlUtility.setString(stmt, 2,   name              );
            SqlUtility.setLong(stmt, 3,     size              );
            SqlUtility.setInt(stmt, 4,      type              );
            SqlUtility.setLong(stmt, 5,     checksum          );
            SqlUtility.setString(stmt, 6,   osName            );
            SqlUtility.setString(stmt, 7,   path              );
            SqlUtility.setString(stmt, 8,   description       );
            SqlUtility.setString(stmt, 9,   version           );
            SqlUtility.setString(stmt, 10,  text1             );
            SqlUtility.setString(stmt, 11,  text2             );

		   // Executing inside the try means a failed insert rolls back rather than committing a
		   // partial transaction.
		   stmt.execute();

            // retrieve the DB's creation date for the Object
            // that will become its las_modified at first good transaction
            lastModified=getDbLastModified();


        } catch (SQLException sqlex) {
            // sqlRollbackEnd both ends the transaction and builds the exception thrown here, so
            // the commit below is skipped.
            throw sqlRollbackEnd(sqlex , "insert");
        }
        // this will actually perform operations, only if got here
        // without getting through the "catch"; if we reached this point
        // everything on the DB gone smoothly
        sqlCommitEnd();

        // Reached only after sqlCommitEnd returns, so the exit trace marks a committed insert.
        trace.exit("insert");
    }


    /** The default "update" sql */
    private static final String SQL_UPDATE="UPDATE adm.unknown SET name = "
                                           + "?, "
                                           + "size_ = ?, "
                                           + "type = ?, "
                                           + "checksum = ?, "
                                           + "os_name = ?, "
                                           + "path = ?, "
                                           + "description = ?, "
                                           + "version = ?, "
                                           + "text1 = ?, "
                                           + "text2 = ? "
                                           + "WHERE id = ?"                  ;


    /**
     * Update method -  default "update" statement.
     */
    void update () throws SlmException
    {
        trace.entry("update");

        // initializes SQL transaction
        sqlBegin();

        try
        {
            // stmt is created by sqlUpdateObject
            sqlUpdateObject(SQL_UPDATE);

            // Unlike insert, the id comes last here: parameters 1 to 10 are the SET columns in
            // SQL_UPDATE order.
            SqlUtility.setString(stmt, 1,   name              );
            SqlUtility.setLong(stmt,   2,   size              );
            SqlUtility.setInt(stmt,    3,   type              );
            SqlUtility.setLong(stmt,   4,   checksum          );
            SqlUtility.setString(stmt, 5,   osName            );
            SqlUtility.setString(stmt, 6,   path              );
            SqlUtility.setString(stmt, 7,   description       );
            SqlUtility.setString(stmt, 8,   version           );
            SqlUtility.setString(stmt, 9,   text1             );
            SqlUtility.setString(stmt, 10,  text2             );

            // Binds the WHERE clause; if no row has this id the statement updates nothing and
            // raises no SQLException, so the call still commits normally.
            SqlUtility.setLong(stmt,  11,    oid               );

		  // Runs inside the same transaction opened by sqlBegin, so the lastModified read that
		  // follows sees this change.
		  stmt.execute();

            // retrieve the DB's modified date for the Object
            // that will become its las_modified at first good transaction
            lastModified=getDbLastModified();


        } catch (SQLException sqlex) {
            // Any JDBC failure in the update or the timestamp read rolls back the whole
            // transaction, leaving the stored row unchanged.
            throw sqlRollbackEnd(sqlex , "update");
        }
        // this will actually perform operations, only if got here
        // without getting through the "catch"; if we reached this point
        // everything on the DB gone smoothly
        sqlCommitEnd();

        // Like insert's exit trace, logged only when the commit has completed.
        trace.exit("update");
    }

};
