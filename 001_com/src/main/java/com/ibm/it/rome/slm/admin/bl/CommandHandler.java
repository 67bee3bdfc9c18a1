/*
 * Keeps a database queue of commands aimed at agents or servers and moves each command through
 * numeric status codes. create checks the target, the action and its parameters, inserts the row
 * and then purges rows in status 4. getWithConfCommand hands out a target's oldest open command:
 * it expires ones left in status 1 for too long, and moves a status 0 command to status 1 with a
 * sent time. manageCompletion, commandFailureManagement and delete record what happened next.
 * Every database method brackets its work with the inherited sqlBegin and sqlCommitEnd calls; on
 * an SQLException it calls sqlRollbackEnd with a tag and rethrows the error as SlmException.
 */
package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.db.ConnContext;
import com.ibm.it.rome.slm.system.CommandCodes;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SqlUtility;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;
import java.util.Vector;

import sqlj.runtime.ConnectionContext;
import sqlj.runtime.ExecutionContext;
import sqlj.runtime.NamedIterator;
import sqlj.runtime.error.RuntimeRefErrors;
import sqlj.runtime.profile.RTResultSet;
import sqlj.runtime.profile.RTStatement;
import sqlj.runtime.ref.ResultSetIterImpl;

/**
 * Business logic per il gestore dei comandi per l'agent.
 */
public class CommandHandler extends Handler implements CommandCodes {
	private static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2002.  All rights reserved.";

    /**
     * Timeout in milliseconds: 3600*1000 = 3,600,000, one hour. getWithConfCommand compares it
     * with the time elapsed since a command's sent time.
     */
    public static final long MAX_WAITING_TIME=3600*1000;  // 1 ora
    
	/**
	 * Costruttore di default.
	 */
	public CommandHandler() {
		super();
		// The trace feeder is bound to this instance.
		this.trace = new TraceHandler.TraceFeeder(this);
	}

	/**
	 * Controlla i parametri di un'azione.
	 */
	private boolean checkActionParameters(int action, String[] parameters, long target, int type) throws SlmException {
		/* se il tipo di target e' agent estraggo il customer, altrimenti il check non e' fatto */
		Agent currentAg = null;
		// The agent is loaded only for type 1, and actions 0 to 2 read its customer oid. create
		// calls checkActionPossible first, and that rejects actions 0 to 2 for any type but 1, so
		// currentAg is loaded whenever those cases run.
		if(type==1){
			currentAg = new Agent();
			currentAg.load(target);
		}
		/* per le azioni da 0 a 2 il primo parametro e' obbligatorio */
		if ((action>=0)&&(action<=2)&&(parameters[0]==null)) {
			// Actions 0 to 2 need a server, division or node oid in the first parameter, so a null
			// there fails the check before any parsing.
			return false;
		}
		
		/* controllo specifico per tipo di comando */
		switch (action) {
			case 0 : {
				// The text must parse as a long; otherwise new Long throws NumberFormatException,
				// which this method does not catch. The server must exist and belong to the same
				// customer as the agent.
				long srvOid = new Long(parameters[0]).longValue();
				ServerHome home = new ServerHome();
				// Existence is tested before load, so a missing oid returns false instead of being
				// loaded.
				if (!home.checkExistence(srvOid)) return false;
				Server bridge = new Server();
				bridge.load(srvOid);
				if (bridge.getCustomerOid() != currentAg.getCustomerOid()) return false;
				break;}
			case 1 : {
				// Same pattern as case 0, for a division: it must exist and share the agent's
				// customer oid.
				long divOid = new Long(parameters[0]).longValue();
				DivisionHome home = new DivisionHome();
				if (!home.checkExistence(divOid)) return false;
				Division div = new Division();
				div.load(divOid);
				if (div.getCustomerOid() != currentAg.getCustomerOid()) return false;
				break;}
			case 2 : {
				// Same pattern for a node.
				long nodeOid = new Long(parameters[0]).longValue();
				NodeHome home = new NodeHome();
				if (!home.checkExistence(nodeOid)) return false;
				Node node = new Node();
				node.load(nodeOid);
				if (node.getCustomerOid() != currentAg.getCustomerOid()) return false;
				break;}
		}
		// Any other action, including 3 and 101 to 103, passes with no parameter checks.
		return true;
	}/* checkActionParameters */

	/**
	 * Controlla disponibilita' azione.
	 */
	private boolean checkActionPossible(int type, int action) {
		/* controllo compatibilita' azione/target */
		switch (action) {
			// Actions 0 to 3 and 101 to 103 are allowed only on type 1 targets. Any action code
			// not listed falls through and is accepted for every target type.
			case 0 : {if (type!=1) return false; break;}
			case 1 : {if (type!=1) return false; break;}
			case 2 : {if (type!=1) return false; break;}
			case 3 : {if (type!=1) return false; break;}
			case 101 : {if (type!=1) return false; break;}
			case 102 : {if (type!=1) return false; break;}
			case 103 : {if (type!=1) return false; break;}
		}/* switch */
		return true;
	}/* checkActionPossible */

	/**
	 * Controlla lo stato corrente del comando.
	 */
	public int checkStatus(long oid) throws SlmException {
		Integer status;
		// Reads the status column of one command row and returns it as an int.
		sqlBegin();
		
		try {
         long oid__ = oid;
         sqlj.runtime.profile.RTStatement stmt__ = null;
         sqlj.runtime.profile.RTResultSet rs__ = null;
         ConnectionContext conn__ = new ConnContext(conn);
         ExecutionContext     exec__ = null;
         
         if (conn__ == null)
            RuntimeRefErrors.raise_NULL_CONN_CTX();
         exec__ = conn__.getExecutionContext();
         if (exec__ == null)
            RuntimeRefErrors.raise_NULL_EXEC_CTX();
         // The execution context is locked while the statement is registered and run.
         // releaseStatement sits in finally so the context is freed even when executeQuery throws;
         // the result set is read after the lock is released.
         synchronized(exec__)
         {
            // Runs statement entry 8 of the profile returned for key 0, with the command oid bound
            // as its only parameter.
            stmt__ = exec__.registerStatement(conn__, CommandHandler_SJProfileKeys.getKey(0), 8);
            try{
            stmt__.setLong(1, oid__);
            rs__=exec__.executeQuery();
            }
            finally
               {
               exec__.releaseStatement();
               }
         }
         try{
         // The query must return exactly one column and exactly one row. No row or a second row
         // raises the matching runtime error.
         ResultSetIterImpl.checkColumns(rs__, 1);
         if (!rs__.next())
            RuntimeRefErrors.raise_NO_ROW_SELECT_INTO();
         status = rs__.getIntWrapper(1);
         
         // Ensure that the query returned only one row:
         if (rs__.next())
            RuntimeRefErrors.raise_MULTI_ROW_SELECT_INTO();
         
      }
				finally
               {
               if (rs__ != null) rs__.close();
               }
         
      
      } catch (SQLException e){
			// The tag names the failing step in the rollback, and the SQLException reaches the
			// caller as an SlmException.
			sqlRollbackEnd(e, "CommandHandler.checkStatus 2");
			throw SqlUtility.sqlToSlmException(e);
		}
		// A row whose status column is null is rolled back and reported as a business error. Only
		// a non-null status commits and is returned.
		if (status == null) {
			sqlRollback(); sqlEnd(); // CommandHandler.checkStatus 1
			throw businessErrorSlmException();
		}
		else {
			sqlCommitEnd();
			return status.intValue();
		}
	}/* checkStatus */

	/**
	 * Controlla il target di operazione.
	 */
	private boolean checkTarget(int type, long target) throws SlmException {
		// Type 1 checks the oid against agents. Every other type value is checked against servers.
		if (type==1) {
			AgentHome ah = new AgentHome();
			return ah.checkExistence(target);
		}
		else {
			ServerHome sh = new ServerHome();
			return sh.checkExistence(target);
		}
	}/* checkTarget */

	/**
	 * Gestisce errore di esecuzione sul target di un comando.
	 */
	public void commandFailureManagement(long commandOid) throws SlmException {
		// Execution failure on the target is recorded as status 2.
		switchStatus(commandOid,2);
	}/* commandFailureManagement */

	/**
	 * Inserisce un nuovo comando in coda per il target indicato.
	 */
	public long create(int type, long target, int action, int propagation, String description, String[] parameters) throws SlmException {
		/* controlli sul target */
		if (!checkTarget(type,target)) {
			throw businessErrorSlmException();
		}
		/* controllo sulla compatibilita' tra comando e target */
		if (!checkActionPossible(type,action)) {
			throw businessErrorSlmException();
		}
		
		/* controllo dei parametri contenuti nei parametri dell'azione */
		if (!checkActionParameters(action,parameters,target,type)) {
			// Order matters: checkActionParameters relies on the earlier checkActionPossible to
			// guarantee an agent target for actions 0 to 2. Each failed check throws a business
			// error before any SQL runs.
			throw businessErrorSlmException();
		}
		
		/* preparo l'inserimento del comando in coda */
		long oid;
		// parameters must hold at least five elements, because indexes 0 to 4 are copied
		// unconditionally below.
		sqlBegin();
		
		try {
         // The oid comes from the generator's "adm.command" sequence before the insert, so the
         // same value can be bound to both statements and returned.
         oid = OidGenerator.getInstance().getNextId("adm.command");
         long oid__ = oid;
         String description__ = description;
         String parameter1__ = parameters[0];
         String parameter2__ = parameters[1];
         String parameter3__ = parameters[2];
         String parameter4__ = parameters[3];
         String parameter5__ = parameters[4];
		   // New rows start with the sent flag at 0.
		   int sent__ = 0;
         sqlj.runtime.profile.RTStatement stmt__ = null;
         ConnectionContext conn__ = new ConnContext(conn);
         ExecutionContext     exec__ = null;
         
         if (conn__ == null)
            RuntimeRefErrors.raise_NULL_CONN_CTX();
         exec__ = conn__.getExecutionContext();
         if (exec__ == null)
            RuntimeRefErrors.raise_NULL_EXEC_CTX();
         synchronized(exec__)
            {
            // Entry 0 inserts the row with twelve bound values: oid, type, target, action,
            // description, five parameters, propagation, and the sent flag.
            stmt__ = exec__.registerStatement(conn__, CommandHandler_SJProfileKeys.getKey(0), 0);
            try{
            stmt__.setLong(1, oid__);
            stmt__.setInt(2, type);
            stmt__.setLong(3, target);
            stmt__.setInt(4, action);
            stmt__.setString(5, description__);
            stmt__.setString(6, parameter1__);
            stmt__.setString(7, parameter2__);
            stmt__.setString(8, parameter3__);
            stmt__.setString(9, parameter4__);
            stmt__.setString(10, parameter5__);
            stmt__.setInt(11, propagation);
            stmt__.setInt(12, sent__);
           exec__.executeUpdate();
        }
      finally
         {
         exec__.releaseStatement();
         }
      }
      // Only when propagation is 1 does entry 1 run with the same oid. Both writes sit between the
      // same sqlBegin and the same commit or rollback call.
      if(propagation == 1){
         oid__ = oid;
         synchronized(exec__)
            {
            stmt__ = exec__.registerStatement(conn__, CommandHandler_SJProfileKeys.getKey(0),  1);
            try{
            stmt__.setLong(1, oid__);
           exec__.executeUpdate();
           }
         finally
            {
            exec__.releaseStatement();
            }
      }
      }
      }
		 catch (SQLException e){
			sqlRollbackEnd(e, "CommandHandler.create");
			throw SqlUtility.sqlToSlmException(e);
		}
		sqlCommitEnd();
		// The purge runs after the insert has been committed, with its own bracket. If the purge
		// fails, the caller gets an SlmException instead of the oid, although the new row is
		// already committed.
		deleteObsolete();
		return oid;
	}/* create */

	/**
	 * Cancellazione di un comando selezionato per OID.
	 */
	public void delete(long _oid) throws SlmException  {
		// Entry 2 takes no input and must yield exactly one long. The next step compares that
		// value with the oid being deleted.
		sqlBegin();
		try {
		long cmd_oid;
		try {
         sqlj.runtime.profile.RTResultSet rs__ = null;
         ConnectionContext conn__ = new ConnContext(conn);
         ExecutionContext     exec__ = null;
         
         if (conn__ == null)
            RuntimeRefErrors.raise_NULL_CONN_CTX();
         exec__ = conn__.getExecutionContext();
         if (exec__ == null)
            RuntimeRefErrors.raise_NULL_EXEC_CTX();
         synchronized(exec__)
         {
            exec__.registerStatement(conn__, CommandHandler_SJProfileKeys.getKey(0), 2);
            try{
           rs__=exec__.executeQuery();
         }
         finally
            {
            exec__.releaseStatement();
            }
      }
         try{
         ResultSetIterImpl.checkColumns(rs__, 1);
         if (!rs__.next()) RuntimeRefErrors.raise_NO_ROW_SELECT_INTO();
         cmd_oid = rs__.getLongWrapper(1).longValue();
         if (rs__.next()) RuntimeRefErrors.raise_MULTI_ROW_SELECT_INTO();      }
				finally
               {
               if (rs__ != null) rs__.close();
               }
         }
      catch (SQLException e)
         {
         sqlRollbackEnd(e, "CommandHandler.delete 1");
         throw SqlUtility.sqlToSlmException(e);
         }
	     	
      // When the fetched oid matches, the row is not removed here. Entry 3 sets its status to 4,
      // and the next create purges it through deleteObsolete.
      if (cmd_oid==_oid) {
            // Aggiorna soltanto lo stato del comando.
            int status=4;
		int status__ = status;
		long _oid_ = _oid;
         sqlj.runtime.profile.RTStatement stmt__ = null;
         ConnectionContext conn__ = new ConnContext(conn);
         ExecutionContext     exec__ = null;
         
         if (conn__ == null)
            RuntimeRefErrors.raise_NULL_CONN_CTX();
         exec__ = conn__.getExecutionContext();
         if (exec__ == null)
            RuntimeRefErrors.raise_NULL_EXEC_CTX();
         synchronized(exec__)
            {
            stmt__ = exec__.registerStatement(conn__, CommandHandler_SJProfileKeys.getKey(0),  3);
            try{
            stmt__.setInt(1, status__);
            stmt__.setLong(2, _oid_);
            exec__.executeUpdate();
         }
      finally
         {
         exec__.releaseStatement();
         }
      }
      }
      else
         {
         // Otherwise entry 4 reads one int flag for the oid. The value decides whether the row may
         // be touched.
         Integer obsolete__;
         sqlj.runtime.profile.RTStatement stmt__ = null;
         sqlj.runtime.profile.RTResultSet rs__ = null;
         ConnectionContext conn__ = new ConnContext(conn);
         ExecutionContext     exec__ = null;
         
         if (conn__ == null)
            RuntimeRefErrors.raise_NULL_CONN_CTX();
         exec__ = conn__.getExecutionContext();
         if (exec__ == null)
            RuntimeRefErrors.raise_NULL_EXEC_CTX();
         synchronized(exec__)
            {
            stmt__ = exec__.registerStatement(conn__, CommandHandler_SJProfileKeys.getKey(0),  4);
            try{
            stmt__.setLong(1, _oid);
            rs__=exec__.executeQuery();
         }
      finally
         {
         exec__.releaseStatement();
         }
      }
         try{
         ResultSetIterImpl.checkColumns(rs__, 1);
         if (!rs__.next())
            RuntimeRefErrors.raise_NO_ROW_SELECT_INTO();
         obsolete__ = rs__.getIntWrapper(1);
         
         // Ensure that the query returned only one row:
         if (rs__.next())
            RuntimeRefErrors.raise_MULTI_ROW_SELECT_INTO();
         
      }
			finally
               {
               if (rs__ != null) rs__.close();
               }
		// A flag of 1 refuses the request: the work is rolled back and a business error is thrown,
		// so no write happens.
		if (obsolete__.intValue()==1) {
			sqlRollback(); sqlEnd(); // CommandHandler.delete 2
			throw businessErrorSlmException();
			}
            long _oid__ = _oid;
         synchronized(exec__)
            {
            // With any other flag value, entry 5 runs with only the oid bound.
            stmt__ = exec__.registerStatement(conn__, CommandHandler_SJProfileKeys.getKey(0),  5);
            try{
            stmt__.setLong(1, _oid__);
           exec__.executeUpdate();
           }
         finally
            {
            exec__.releaseStatement();
            }
      }
         }}catch (SQLException e){
			// This outer handler covers the statements after the first query; that query has its
			// own handler with a different tag.
			sqlRollbackEnd(e, "CommandHandler.delete 3 ");
			throw SqlUtility.sqlToSlmException(e);}
		sqlCommitEnd();
	}/* delete */

	/**
	 * Rimuove i comandi obsoleti.
	 */
	private void deleteObsolete() throws SlmException {
		// Entry 11 runs with the value 4 bound, the same status code that delete sets on a
		// matching row.
		sqlBegin();
		
		try {
			int obsolete = 4;
         int obsolete__ = obsolete;
         sqlj.runtime.profile.RTStatement stmt__ = null;
         ConnectionContext conn__ = new ConnContext(conn);
         ExecutionContext     exec__ = null;
         
         if (conn__ == null)
            RuntimeRefErrors.raise_NULL_CONN_CTX();
         exec__ = conn__.getExecutionContext();
         if (exec__ == null)
            RuntimeRefErrors.raise_NULL_EXEC_CTX();
         synchronized(exec__)
         {
            stmt__ = exec__.registerStatement(conn__, CommandHandler_SJProfileKeys.getKey(0), 11);
            try{
            stmt__.setInt(1, obsolete__);
           exec__.executeUpdate();
         }
      finally
         {
         exec__.releaseStatement();
         }
      }
            }catch (SQLException e){
			sqlRollbackEnd(e, "CommandHandler.deleteObsolete ");
			throw SqlUtility.sqlToSlmException(e);}
		
		sqlCommitEnd();
	}/* deleteObsolete */

	/**
	 * dato l'oid del comando ne fornisce le informazioni.
	 * @param oid long
	 */
	public CommandInfo getByOid(long oid) throws SlmException {
		sqlBegin();
		CommandInfo out=null;
		try {
         long oid__ = oid;
         RTStatement stmt__ = null;
         RTResultSet rs__ = null;
         ConnectionContext conn__ = new ConnContext(conn);
         ExecutionContext     exec__ = null;
         
         if (conn__ == null)
            RuntimeRefErrors.raise_NULL_CONN_CTX();
         exec__ = conn__.getExecutionContext();
         if (exec__ == null)
            RuntimeRefErrors.raise_NULL_EXEC_CTX();
         synchronized(exec__)
            {
            // Entry 9 must return one row of exactly twelve columns for the oid.
            stmt__ = exec__.registerStatement(conn__, CommandHandler_SJProfileKeys.getKey(0),  9);
            try{
            stmt__.setLong(1, oid__);
            rs__=exec__.executeQuery();
         }
      finally
         {
         exec__.releaseStatement();
         }
      }
         try{
         
         final int _CC = 12;
         ResultSetIterImpl.checkColumns(rs__, _CC);
         if (!rs__.next())
            RuntimeRefErrors.raise_NO_ROW_SELECT_INTO();
         
         // The first four columns are read as primitives that may not be null. Status,
         // description, sent time and the five parameters may be null.
         int targetType=rs__.getIntNoNull(1);
         long targetOid=rs__.getLongNoNull(2);
         int action=rs__.getIntNoNull(3);
         int propagation=rs__.getIntNoNull(4);
         Integer status=rs__.getIntWrapper(5);
         String description=rs__.getString(6);
         java.sql.Timestamp sentTime=rs__.getTimestamp(7);
         String par1=rs__.getString(8);
         String par2=rs__.getString(9);
         String par3=rs__.getString(10);
         String par4=rs__.getString(11);
         String par5=rs__.getString(12);
         String[] params=new String[5];
         params[0]=par1;
         params[1]=par2;
         params[2]=par3;
         params[3]=par4;
         params[4]=par5;
         // The constructor takes the oid, target, action, parameters and propagation; description,
         // sent time and status are set afterwards.
         out=new CommandInfo(oid,targetType,targetOid,action,params,propagation);
         out.setDescription(description);
         out.setSentTime(sentTime);
         out.setAdminStatus(status);
         
         // Ensure that the query returned only one row:
         if (rs__.next())
            RuntimeRefErrors.raise_MULTI_ROW_SELECT_INTO();
         
      }
				finally
               {
               if (rs__ != null) rs__.close();
               }
         
      
      } catch (SQLException e){
			sqlRollbackEnd(e, "CommandHandler.getByOid");
			throw SqlUtility.sqlToSlmException(e);
		}
		sqlCommitEnd();
		return out;
	}/* getByOid */

	/**
	 * Fornisce il comando piu' vecchio per il target indicato.
	 *
	 * 	I comandi in stato 1 inviati da piu' di MAX_WAITING_TIME passano in stato 3
	 * 		e si passa al comando successivo.
	 * 	Se lo stato del comando trovato e' 0 lo mette in stato 1 e ne salva il tempo
	 * 		di invio.
	 */
	public CommandInfo getWithConfCommand(int type, long target) throws SlmException {
		/* cerco il comando successivo */
		CommandInfo out = null;
		// A single timestamp is taken once. The expiry test and the sent time saved for a newly
		// handed-out command use the same instant.
		Date now = new Date();
		Timestamp nowTimestamp = new Timestamp(now.getTime());
		// Example: a command in status 1 sent at 10:00 and checked at 11:00:01 has been waiting
		// 3,601,000 ms, which exceeds 3,600,000. It is switched to status 3, and the loop asks
		// selectOldest again until the oldest command is not an expired status 1 one.
		out = selectOldest(type,target);
		/* se e' in stato 1 devo controllare se e' scaduto il tempo di risposta */
		while ((out!=null)&&((out.getAdminStatus().compareTo(new Integer(1))==0)&&((nowTimestamp.getTime()-out.getSentTime().getTime())>MAX_WAITING_TIME))) {
			/* il tempo e' stato sforato */
			switchStatus(out.getCommandId(),3);
			/* passo al comando successivo */
			out = selectOldest(type,target);
		}
		/* se e' in stato 0 e' quello da fornire */
		if (out.getAdminStatus().compareTo(new Integer(0))==0) {
			// A status 0 command becomes status 1, and then the current time is stored as its sent
			// time. The two writes are committed by separate sqlCommitEnd calls, so the status
			// change stays in place even if saving the time fails.
			switchStatus(out.getCommandId(),1);
			inizializeSentTime(out.getCommandId(),nowTimestamp);
		}
		return out;
	}/* getWithConfCommand */

	/**
	 * Fornisce i comandi del target indicato che non richiedono conferma.
	 */
	public Vector getWithoutConfCommands(int type, long oid) throws SlmException {
		Vector out = new Vector();
		sqlBegin();
		try {
		
			int confirmed = 1;
         
         int __type = type;
			long __oid = oid;
			// The value 1 is bound as the query's third parameter and is also passed as the
			// propagation argument of each CommandInfo built below.
			int __status = confirmed;
         RTStatement stmt__;
         RTResultSet rs__;
         ConnectionContext conn__ = new ConnContext(conn);
         ExecutionContext     exec__ = null;
         com.ibm.it.rome.slm.admin.bl.CommandHandler.CommandCursor comandCursor=null;
         
         if (conn__ == null)
            RuntimeRefErrors.raise_NULL_CONN_CTX();
         exec__ = conn__.getExecutionContext();
         if (exec__ == null)
            RuntimeRefErrors.raise_NULL_EXEC_CTX();
         synchronized(exec__)
            {
            // Entry 10 binds type, oid and the value 1, and may return any number of rows.
            stmt__ = exec__.registerStatement(conn__, CommandHandler_SJProfileKeys.getKey(0), 10);
            try{
            stmt__.setInt(1, __type);
            stmt__.setLong(2, __oid);
            stmt__.setInt(3, __status);
            rs__=exec__.executeQuery();
            // The cursor wraps the result set while the context is still locked. Rows are read
            // after the statement is released.
            comandCursor=new com.ibm.it.rome.slm.admin.bl.CommandHandler.CommandCursor(this,rs__);
         }
      finally
         {
         exec__.releaseStatement();
         }
      }
         while(comandCursor.next())
         {
            long _oid=comandCursor.id();
            int action=comandCursor.action();
            String parameter1=comandCursor.parameter1();
            String parameter2=comandCursor.parameter2();
            String parameter3=comandCursor.parameter3();
            String parameter4=comandCursor.parameter4();
            String parameter5=comandCursor.parameter5();
            String[] parameters=new String[5];
            parameters[0]=parameter1;
            parameters[1]=parameter2;
            parameters[2]=parameter3;
            parameters[3]=parameter4;
            parameters[4]=parameter5;
            // Target type and oid come from the method arguments, not from columns; each row
            // supplies only its id, action and five parameters.
            CommandInfo command=new CommandInfo(_oid,type,oid,action,parameters,confirmed);
            out.add(command);
      }
      // close is reached only after the loop reads every row without an exception.
      comandCursor.close();
   }catch(SQLException e)
         {
         sqlRollbackEnd(e, "CommandHandler.getWithoutConfCommands ");
         throw SqlUtility.sqlToSlmException(e);
         }
		
		sqlCommitEnd();   
      return out;		
	}/* getWithoutConfCommands */

	/**
	 * Salva il tempo di invio del comando.
	 */
private void inizializeSentTime(long oid, Timestamp now) throws SlmException {
		// Entry 14 stores the given timestamp for the oid. getWithConfCommand later measures the
		// timeout from this value.
		sqlBegin();
		try {
		   Timestamp now__ = now;
		   long oid__ = oid;
      sqlj.runtime.profile.RTStatement stmt__ = null;
      ConnectionContext conn__ = new ConnContext(conn);
      ExecutionContext     exec__ = null;
      
      if (conn__ == null)
         RuntimeRefErrors.raise_NULL_CONN_CTX();
      exec__ = conn__.getExecutionContext();
      if (exec__ == null)
         RuntimeRefErrors.raise_NULL_EXEC_CTX();
      synchronized(exec__)
            {
            stmt__ = exec__.registerStatement(conn__, CommandHandler_SJProfileKeys.getKey(0), 14);
            try{
            stmt__.setTimestamp(1, now__);
            stmt__.setLong(2, oid__);
            exec__.executeUpdate();
            }
         finally
            {
            exec__.releaseStatement();
            }
            }}
            catch (SQLException e)

         {
		   sqlRollbackEnd(e, "CommandHandler.initializeSentTime");
		   throw SqlUtility.sqlToSlmException(e);
         }
		sqlCommitEnd();
	}/* inizializeSentTime */

	/**
	 * Setta il relativo job terminato con successo (oppure con errore).
	 */
	public void manageCompletion(long oid, String[] exception) throws SlmException {
		sqlBegin();
		try {
		   // A null exception array means success: entry 6 runs with only the oid bound.
		   if (exception==null) {
         long oid__ = oid;
      sqlj.runtime.profile.RTStatement stmt__ = null;
      ConnectionContext conn__ = new ConnContext(conn);
      ExecutionContext     exec__ = null;
      
      if (conn__ == null)
         RuntimeRefErrors.raise_NULL_CONN_CTX();
      exec__ = conn__.getExecutionContext();
      if (exec__ == null)
         RuntimeRefErrors.raise_NULL_EXEC_CTX();
      synchronized(exec__)
         {
            stmt__ = exec__.registerStatement(conn__, CommandHandler_SJProfileKeys.getKey(0),  6);
            try{
            stmt__.setLong(1, oid__);
           exec__.executeUpdate();
           }
         finally
         {
         exec__.releaseStatement();
         }
      }
      }
      else {
		   // On failure, status 5 is written along with the first three elements of exception,
		   // read as stack trace, message and type. The array must therefore have at least three
		   // elements.
		   int _adminStatus = 5;
		   String _stackTrace = exception[0];
		   String _exceptionMsg = exception[1];
		   String _exceptionType = exception[2];
         int _adminStatus__ = _adminStatus;
         String _stackTrace__ = _stackTrace;
         String _exceptionMsg__ = _exceptionMsg;
         String _exceptionType__ = _exceptionType;
         long oid__ = oid;
         sqlj.runtime.profile.RTStatement stmt__ = null;
         ConnectionContext conn__ = new ConnContext(conn);
         ExecutionContext     exec__ = null;
         
         if (conn__ == null)
            RuntimeRefErrors.raise_NULL_CONN_CTX();
         exec__ = conn__.getExecutionContext();
         if (exec__ == null)
            RuntimeRefErrors.raise_NULL_EXEC_CTX();
         synchronized(exec__)
            {
            stmt__ = exec__.registerStatement(conn__, CommandHandler_SJProfileKeys.getKey(0),  7);
            try{
            stmt__.setInt(1, _adminStatus__);
            stmt__.setString(2, _stackTrace__);
            stmt__.setString(3, _exceptionMsg__);
            stmt__.setString(4, _exceptionType__);
            stmt__.setLong(5, oid__);
            exec__.executeUpdate();
           }
         finally
            {
            exec__.releaseStatement();
            }
      }
      }
      }catch (SQLException e){
			sqlRollbackEnd(e, "CommandHandler.manageCompletion");
			throw SqlUtility.sqlToSlmException(e);}
		
		sqlCommitEnd();
	}/* manageCompletion */

	/**
	 * Seleziona il comando con oid piu' basso per il target indicato.
	 */
	private CommandInfo selectOldest(int type, long target) throws SlmException {
		CommandInfo out = null;
		sqlBegin();
		
		
		/* richiedo alla dao di selezionare il comando */
		long id;
		int action;
		String par1;
		String par2;
		String par3;
		String par4;
		String par5;
		int receipt;
		Integer status;
		Timestamp sentTime;
		try {
         int __type = type;
         long __target = target;
         // Type, target, 1 and 0 are bound in that order. The result must be a single row, and
         // zero or several rows raise a runtime error.
         int __pending = 1;
         int __none = 0;
         sqlj.runtime.profile.RTStatement stmt__ = null;
         sqlj.runtime.profile.RTResultSet rs__ = null;
         ConnectionContext conn__ = new ConnContext(conn);
         ExecutionContext     exec__ = null;
         
         if (conn__ == null)
            RuntimeRefErrors.raise_NULL_CONN_CTX();
         exec__ = conn__.getExecutionContext();
         if (exec__ == null)
            RuntimeRefErrors.raise_NULL_EXEC_CTX();
         synchronized(exec__)
         {
            stmt__ = exec__.registerStatement(conn__, CommandHandler_SJProfileKeys.getKey(0), 12);
            try{
            stmt__.setInt(1, __type);
            stmt__.setLong(2, __target);
            stmt__.setInt(3, __pending);
            stmt__.setInt(4, __none);
            rs__=exec__.executeQuery();
         }
      finally
         {
         exec__.releaseStatement();
         }
      }
         try{
         
         // Verify that the OUT parameters for next() are declared as expected
         final int _CC = 10;
         // Exactly ten columns are expected: id, action, receipt, status, sent time and five
         // parameters.
         ResultSetIterImpl.checkColumns(rs__, _CC);
         
         // Retrieve OUT parameters from the query:
         if (!rs__.next())
            RuntimeRefErrors.raise_NO_ROW_SELECT_INTO();
         
         id = rs__.getLongNoNull(1);
         action = rs__.getIntNoNull(2);
         receipt = rs__.getIntNoNull(3);
         status = rs__.getIntWrapper(4);
         sentTime = rs__.getTimestamp(5);
         par1 = rs__.getString(6);
         par2 = rs__.getString(7);
         par3 = rs__.getString(8);
         par4 = rs__.getString(9);
         par5 = rs__.getString(10);
         
         // Ensure that the query returned only one row:
         if (rs__.next())
            RuntimeRefErrors.raise_MULTI_ROW_SELECT_INTO();
         
      }
				finally
               {
               if (rs__ != null) rs__.close();
               }
         
      
      } catch(SQLException e){
			sqlRollbackEnd(e, "CommandHandler.selectOldest");
			throw SqlUtility.sqlToSlmException(e);
		}
		sqlCommitEnd();

		
		String[] parameters = new String[5];
		parameters[0] = par1;
		parameters[1] = par2;
		parameters[2] = par3;
		parameters[3] = par4;
		parameters[4] = par5;
		// The receipt column is passed in the constructor's propagation position. Status and sent
		// time are set afterwards and may be null.
		out = new CommandInfo(id,type,target,action,parameters,receipt);
		out.setAdminStatus(status);
		out.setSentTime(sentTime);
		return out;
	}/* selectOldest */

	/**
	 * Cambia lo status di un comando.
	 */
	private void switchStatus(long oid, int newStatus) throws SlmException {
		// Entry 13 binds the new status and then the oid. commandFailureManagement and
		// getWithConfCommand use it with the codes 1, 2 and 3.
		sqlBegin();
		try {	
      int status = newStatus;
		long cmdOid = oid;
         sqlj.runtime.profile.RTStatement stmt__ = null;
         ConnectionContext conn__ = new ConnContext(conn);
         ExecutionContext     exec__ = null;
         
         if (conn__ == null)
            RuntimeRefErrors.raise_NULL_CONN_CTX();
         exec__ = conn__.getExecutionContext();
         if (exec__ == null)
            RuntimeRefErrors.raise_NULL_EXEC_CTX();
         synchronized(exec__)
            {
            stmt__ = exec__.registerStatement(conn__, CommandHandler_SJProfileKeys.getKey(0), 13);
            try{
            stmt__.setInt(1, status);
            stmt__.setLong(2, cmdOid);
            exec__.executeUpdate();
         }
      finally
         {
         exec__.releaseStatement();
         }
      }
      }catch(SQLException e){
			sqlRollbackEnd(e, "CommandHandler.switchStatus");
			throw SqlUtility.sqlToSlmException(e);
		}
		sqlCommitEnd();
	}/* switchStatus */

	/**
	 * Named iterator over the rows of entry 10. It reads the columns by name, not by position.
	 */
	static class CommandCursor extends ResultSetIterImpl implements NamedIterator {
		private final CommandHandler owner;
        private int idNdx;
        private int actionNdx;
        private int parameter1Ndx;
        private int parameter2Ndx;
        private int parameter3Ndx;
        private int parameter4Ndx;
        private int parameter5Ndx;
        public CommandCursor(CommandHandler owner,RTResultSet resultSet) throws SQLException
         {
         super(resultSet);
         this.owner = owner;
          // Column positions are looked up once in the constructor, so each accessor reads the
          // current row without another name lookup.
          idNdx = findColumn("id");
        actionNdx = findColumn("action");
        parameter1Ndx = findColumn("parameter1");
        parameter2Ndx = findColumn("parameter2");
        parameter3Ndx = findColumn("parameter3");
        parameter4Ndx = findColumn("parameter4");
        parameter5Ndx = findColumn("parameter5");
         }
		public int action() throws SQLException {
			// id and action are read with getters that do not accept null values, while the five
			// parameter accessors return strings that may be null.
			return super.resultSet.getIntNoNull(actionNdx);
		}
		public long id() throws SQLException {
			return super.resultSet.getLongNoNull(idNdx);
		}
		public String parameter1() throws SQLException {
			return super.resultSet.getString(parameter1Ndx);
		}
		public String parameter2() throws SQLException {
			return super.resultSet.getString(parameter2Ndx);
		}
		public String parameter3() throws SQLException {
			return super.resultSet.getString(parameter3Ndx);
		}
		public String parameter4() throws SQLException {
			return super.resultSet.getString(parameter4Ndx);
		}
		public String parameter5() throws SQLException {
			return super.resultSet.getString(parameter5Ndx);
		}
	}
}
