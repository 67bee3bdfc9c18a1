package com.ibm.it.rome.slm.runtime.data;

import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.transaction.Transaction;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * The Unknown modules data handler.
 */
public class UnknownHandler extends EntityHandler {
//  ----------------------------------------------------------------------------
    
    static final String COPYRIGHT = 
        "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";
    
//  ----------------------------------------------------------------------------
    
    public UnknownHandler(Transaction trans) {
        super(trans);
    }
    
//  ----------------------------------------------------------------------------
    
    /**
        Loads a single unknown module.
    
        @param ID the unknown module unique ID.
        @return the unknown module bean.
        @exception SlmException generic error.
    */
    public Unknown loadUnknown(long ID) throws SlmException {
        return (Unknown)(
            loadEntity("select * from RTM.UNKNOWN where ID="+ID) );
    }
    
    /**
        Loads unsent unknown modules.
    
        @param maxRows the max number of objects loaded.
        @return a ResultIterator over loaded unknown modules.
        @exception SlmException generic error.
    */
    public ResultIterator loadUnsentUnknown(int maxRows)
        throws SlmException {
        
        return new EntityIterator(
            "select * from RTM.UNKNOWN where INSTALLED=0 and SENT=0",maxRows);
    }
    
    /**
        Stores an unknown module.
    
        @param unk the unknown module bean to store.
        @exception SlmException generic error.
    */
    public void storeUnknown(Unknown unk) throws SlmException {
        
        long linkedAgents[];
        String sql = null;
        // An ID of 0 marks a bean that has never been stored, so the insert path is taken and a
        // fresh ID is assigned below; any other ID yields an update statement.
        boolean insert = (unk.getID()==0);
        
        if( unk.getID()==0 ) 
            unk.setID(idManager.getNextID(4));
        else sql = new StringBuffer()
                .append("update RTM.UNKNOWN set NAME=")
                .append(storeNull(toText(unk.getName())))
                .append(", SIZE_=")
                .append(unk.getSize())
                .append(", PATH=")
                .append(toText(unk.getPath()))
                .append(", TYPE=")
                .append(unk.getType())
                .append(", OS_NAME=")
                .append(toText(unk.getOsName()))
                .append(", DESCRIPTION=")
                .append(toText(unk.getDescription()))
                .append(", VERSION=")
                .append(toText(unk.getVersion()))
                .append(", TEXT1=")
                .append(toText(unk.getText1()))
                .append(", TEXT2=")
                .append(toText(unk.getText2()))
                .append(", INSTALLED=")
                .append(toNumber(unk.isInstalled()))
                .append(", SENT=")
                .append(toNumber(unk.isSent()))
                .append(" where ID=")
                .append(unk.getID())
                .toString();
        
        // Both statements are built; saveEntity receives the insert text, the update text (null
        // for a new bean) and the insert flag to choose between them.
        saveEntity(new StringBuffer()
            .append("insert into RTM.UNKNOWN(ID, NAME, SIZE_, PATH, TYPE, OS_NAME, DESCRIPTION, VERSION, TEXT1, TEXT2, INSTALLED, SENT) values(")
            .append(unk.getID()).append(", ")
            .append(storeNull(toText(unk.getName()))).append(", ")
            .append(unk.getSize()).append(", ")
            .append(toText(unk.getPath())).append(", ")
            .append(unk.getType()).append(", ")
            .append(toText(unk.getOsName())).append(", ")
            .append(toText(unk.getDescription())).append(", ")
            .append(toText(unk.getVersion())).append(", ")
            .append(toText(unk.getText1())).append(", ")
            .append(toText(unk.getText2())).append(", ")
            .append(toNumber(unk.isInstalled())).append(", ")
            .append(toNumber(unk.isSent()))
            .append(")")
            .toString(), sql, insert);
        
        // Links are rewritten only when bindLinks is set: rows for agents no longer in the bean
        // are deleted first, then every current agent link is stored again.
        if( bindLinks ) {
            
            linkedAgents = unk.getLinkedAgents();
            
            // delete unused links
            executeUpdate( new StringBuffer()
                .append("delete from RTM.AGENT_UNK_REL where UNKNOWN_ID=")
                .append(unk.getID())
                .append(" and AGENT_ID not in (")
                .append(list(linkedAgents))
                .append(")")
                .toString() );
            
            // store new links
            for( int i=0; i<linkedAgents.length; i++ ) 
                storeAgentLink(unk.getID(), linkedAgents[i]);
        }
    }
    
    /**
        Stores a link between an unknown module and an agent.
    
        @param unkID the unknown module ID.
        @param agentID the agent ID.
        @exception SlmException generic error.
    */
    public void storeAgentLink(long unkID, long agentID) throws SlmException {
        saveLink(new StringBuffer()
            .append("insert into RTM.AGENT_UNK_REL(AGENT_ID, UNKNOWN_ID) values(")
            .append(agentID) .append(", ")
            .append(unkID)
            .append(")")
            .toString(), null);
    }
    
//  ----------------------------------------------------------------------------
    
    /**
        Refer to {@link EntityHandler#fetchEntity}.
    */
    protected Entity fetchEntity(ResultSet records, boolean isRead)
        throws SlmException {
        
        Unknown unk = null;
        
        try {
            // When isRead is true the caller has already positioned the cursor, so next() is not
            // called; otherwise one row is read, and null is returned if there is none.
            if( isRead || records.next() ) {
                unk = new Unknown(records.getLong("ID"));
                unk.setName(records.getString("NAME"));
                unk.setSize(records.getLong("SIZE_"));
                unk.setPath(records.getString("PATH"));
                unk.setType(records.getInt("TYPE"));
                unk.setOsName(records.getString("OS_NAME"));
                unk.setDescription(records.getString("DESCRIPTION"));
                unk.setVersion(records.getString("VERSION"));
                unk.setText1(records.getString("TEXT1"));
                unk.setText2(records.getString("TEXT2"));
                unk.setInstalled(records.getBoolean("INSTALLED"));
                unk.setSent(records.getBoolean("SENT"));
                unk.setLastModified(records.getTimestamp("LAST_MODIFIED"));
                    
                // Agent links are read into the bean's link set only when bindLinks is set, so
                // beans loaded without it carry no agent links.
                if( bindLinks ) {
                    // agents
                    loadLinks(new StringBuffer()
                        .append("select AGENT_ID as LINK from RTM.AGENT_UNK_REL where UNKNOWN_ID=")
                        .append(unk.getID())
                        .toString(), unk.getAgentLinkSet(), null, null, null);
                }
            }
        }
        catch( SQLException e ) {
            SQLExceptionTracer.notifySQLException(e, trace);
        }
        
        return unk;
    }
    
//  *****************************************************************************
    
    /**
        Prepared statements for efficient unknown handling.
        
        SELECT: select ID from RTM.UNKNOWN where SIZE_=? and OS_NAME=? and INSTALLED=? and upper(coalesce(NAME,''))=upper(cast(? as varchar(254)))
        
        INSERT: insert into RTM.UNKNOWN(ID, NAME, SIZE_, PATH, TYPE, OS_NAME, DESCRIPTION, VERSION, TEXT1, TEXT2, INSTALLED, SENT) values(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)
        
        LINK: insert into RTM.AGENT_UNK_REL(AGENT_ID, UNKNOWN_ID) values(?, ?)
        
        UNLINK: delete from RTM.AGENT_UNK_REL where AGENT_ID=? and UNKNOWN_ID=?
    */
    private PreparedStatement searchStatement, insertStatement, linkStatement, unlinkStatement;
    
    /**
     * Must run before _setUnknown or _resetUnknown, which use these statements, and be matched by
     * _closeStatements.
     */
    public void _prepareStatements() throws SlmException {
        try {
            String sqlSearch, sqlInsert, sqlLink, sqlUnlink;
            
            // The name is compared case-insensitively, cast to varchar(254), together with size,
            // OS name and installed flag; these four values identify an unknown module. A NULL
            // name, stored for an empty or null one, is compared as the empty string.
            sqlSearch = new StringBuffer()
                .append("select ID from RTM.UNKNOWN where SIZE_=? and OS_NAME=? and INSTALLED=? and upper(coalesce(NAME,''))=upper(cast(? as varchar(254)))")
                .toString();
                
            sqlInsert = new StringBuffer()
                .append("insert into RTM.UNKNOWN(ID, NAME, SIZE_, PATH, TYPE, OS_NAME, DESCRIPTION, VERSION, TEXT1, TEXT2, INSTALLED, SENT) values(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)")
                .toString();
                
            sqlLink = new StringBuffer()
                .append("insert into RTM.AGENT_UNK_REL(AGENT_ID, UNKNOWN_ID) values(?, ?)")
                .toString();
                
            sqlUnlink = new StringBuffer()
                .append("delete from RTM.AGENT_UNK_REL where AGENT_ID=? and UNKNOWN_ID=?")
                .toString();
            
            searchStatement = connection.prepareStatement(sqlSearch);
            insertStatement = connection.prepareStatement(sqlInsert);
            linkStatement = connection.prepareStatement(sqlLink);
            unlinkStatement = connection.prepareStatement(sqlUnlink);
        }
        catch( SQLException e ) {
            SQLExceptionTracer.notifySQLException(e, trace);
        }
    }
    
    /**
     * Closes in declaration order; an exception on one close skips closing the remaining
     * statements.
     */
    public void _closeStatements() throws SlmException {
        try {
            searchStatement.close();
            insertStatement.close();
            linkStatement.close();
            unlinkStatement.close();
        }
        catch( SQLException e ) {
            SQLExceptionTracer.notifySQLException(e, trace);
        }
    }
//  *****************************************************************************
    
    /**
        Search for the specified unknown and store it when necessary. 
        Moreover, a link is stored between the unknown module and the agent.
        
        @param prototype an unknown module prototype.
        @param agentID the agent where the unknown has been detected.
        @exception SlmException generic error.
    */
    public void _setUnknown(Unknown prototype, long agentID)
        throws SlmException {
        
        // The prototype itself is modified: its ID is overwritten with the found or newly assigned
        // ID.
        Unknown unk = prototype;
        
        try {
            // First, look for the unknown in the database.
            searchStatement.setLong(1, unk.getSize());
            searchStatement.setString(2, checkString( unk.getOsName()));
            searchStatement.setInt(3, toNumber(unk.isInstalled()));
            searchStatement.setString(4, checkString( unk.getName() ));
            ResultSet rs = searchStatement.executeQuery();
            // Only the first matching row is used; the ID is reset to 0 when there is no match so
            // that the insert branch runs.
            if(rs.next())
            	unk.setID(rs.getLong("ID"));
            else
            	unk.setID(0);
            rs.close();
            
            // If the unknown does not exist, then it is stored!
            if( unk.getID()==0 ) {
                unk.setID(idManager.getNextID(4));
                
                insertStatement.setLong(1, unk.getID());
                // An empty or null name is stored as SQL NULL rather than as an empty string.
                if( (unk.getName()==null) || unk.getName().equals("") )
					insertStatement.setNull(2, java.sql.Types.VARCHAR); // name can be null
                else insertStatement.setString(2, checkString(unk.getName()));
				insertStatement.setLong(3, unk.getSize());
                insertStatement.setString(4, checkString(unk.getPath()));
                insertStatement.setInt(5, unk.getType());
                insertStatement.setString(6, checkString(unk.getOsName()));
                insertStatement.setString(7, checkString(unk.getDescription()));
                insertStatement.setString(8, checkString(unk.getVersion()));
                insertStatement.setString(9, checkString(unk.getText1()));
                insertStatement.setString(10, checkString(unk.getText2()));
                insertStatement.setInt(11, toNumber(unk.isInstalled()));
                insertStatement.setInt(12, toNumber(unk.isSent()));
                
                trace.data("Storing unknown module {0}", unk);
                try {
	                insertStatement.executeUpdate();
                } catch (SQLException sqle) {
					// A unique violation means the same row was inserted concurrently:
					// search again (with the same parameters) and reuse the existing ID.
					String sqlState = sqle.getSQLState();
                	// Any error other than a unique violation is rethrown unchanged.
                	if (sqlState == null || !sqlState.equals(SQL_UNIQUE_ERROR)) {
                		throw sqle;
                	}
                	// The search parameters are still bound from the first lookup, so the query
                	// can be run again without setting them.
                	rs = searchStatement.executeQuery();
					if(rs.next())
						unk.setID(rs.getLong("ID"));
					else
						unk.setID(0);
					rs.close();
					// If the conflicting row still cannot be found, the original unique-violation
					// error is rethrown.
					if( unk.getID()==0 ) {
						throw sqle;
					}
                }
            }
            
            // Store the link
            linkStatement.setLong(1, agentID);
            linkStatement.setLong(2, unk.getID());
            
            trace.data("Linking unknown module {0}", unk);
            try {
                linkStatement.executeUpdate();
            }
            catch( SQLException se ) {
                // A unique violation here means the agent is already linked, so it is ignored;
                // linking is therefore repeatable.
                if( se.getSQLState() == null || ! se.getSQLState().equals(SQL_UNIQUE_ERROR) )
                    throw se;
            }
        }
        catch( SQLException e ) {
            SQLExceptionTracer.notifySQLException(e, trace);
        }
    }
    
    /**
        Removes a link between an unknown and an agent.
        
        @param prototype an unknown module prototype.
        @param agentID the agent where the unknown has been detected.
        @exception SlmException generic error.
    */
    public void _resetUnknown(Unknown prototype, long agentID)
        throws SlmException {
        
        Unknown unk = prototype;
        
        // Unlink the unknown - agent using the agent_unk_rel table
        
        try {
            // First, look for the unknown in the database.
            searchStatement.setLong(1, unk.getSize());
            searchStatement.setString(2, checkString( unk.getOsName()));
            searchStatement.setInt(3, toNumber(unk.isInstalled()));
            searchStatement.setString(4, checkString( unk.getName() ));
            ResultSet rs = searchStatement.executeQuery();
            
            if(rs.next())
            	unk.setID(rs.getLong("ID"));
            else
            	unk.setID(0);
            rs.close();
            
            // When no matching unknown exists, nothing is unlinked and no error is raised.
            if( unk.getID()!=0 ) {
                // unlink
                unlinkStatement.setLong(1, agentID);
                unlinkStatement.setLong(2, unk.getID());
                
                trace.data("Unlinking unknown module {0}", unk);
                unlinkStatement.executeUpdate();
            }
        }
        catch( SQLException e ) {
            SQLExceptionTracer.notifySQLException(e, trace);
        }
    }
    
    /**
        Removes all the links of unknowns with an agent.
    
        @param agentID the agent ID.
        @param installed true if only the links to installed unknown modules are removed.
        @exception SlmException generic error.
    */
    public void removeLinksByAgent(long agentID, boolean installed) throws SlmException {
        executeUpdate("delete from RTM.AGENT_UNK_REL where AGENT_ID=" + agentID +
            " and UNKNOWN_ID in (" +
            "select ID " +
            "from RTM.UNKNOWN " +
            "where INSTALLED=" + toNumber(installed) + ")");
    }
    
}
