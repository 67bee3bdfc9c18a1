package com.ibm.it.rome.slm.runtime.update;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.access.MessageGenerator;
import com.ibm.it.rome.slm.message.SlmMessage;
import com.ibm.it.rome.slm.runtime.core.RuntimeCore;
import com.ibm.it.rome.slm.runtime.core.SequenceTimer;
import com.ibm.it.rome.slm.runtime.data.CatalogHandler;
import com.ibm.it.rome.slm.runtime.data.Component;
import com.ibm.it.rome.slm.runtime.data.ComponentHandler;
import com.ibm.it.rome.slm.runtime.data.ControlManager;
import com.ibm.it.rome.slm.runtime.data.Signature;
import com.ibm.it.rome.slm.runtime.data.SignatureHandler;
import com.ibm.it.rome.slm.runtime.event.CatalogDownloadFailure;
import com.ibm.it.rome.slm.runtime.event.LogHandler;
import com.ibm.it.rome.slm.scp.client.CatalogUpdateClient;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.transaction.Transaction;

import java.util.Iterator;
import java.util.List;

/**
 * Operate with the admin server to download the master catalog.
 */
public class CatalogUpdate
{
    static final String COPYRIGHT = "(C) Copyright IBM Corporation 2005. All rights reserved.";
    
    private TraceHandler.TraceFeeder trace      = new TraceHandler.TraceFeeder(this);
    private ControlManager           control    = ControlManager.getInstance();
    private CatalogUpdateClient      client     = null;

  ///The number of records for each commit
  private static final int COMMIT_RATE = 256;
    
    /**
     * Receive updates for the application catalog, using interaction with the Admin Server.
     * It sends the current catalog timestamp to the Admin server. 
     * After the catalog delta is received, updates the local catalog data.
     */
    public void receiveCatalog()
    {
      int responseCode;
      
      // Download catalog

      trace.jstart("receiveCatalog()", "receiveCatalog starting");

      client = new CatalogUpdateClient();
      
      //set download time
      String downloadTime = control.getControl("catalogUpdateTime");
      // Throws NumberFormatException if the control is missing or not numeric, before any server
      // call.
      client.setDownloadTime(Long.parseLong(downloadTime));
     
      trace.jtrace("receiveCatalog()", "Receiving catalog (last time: {0})", downloadTime);
        
      //Forward the catalog receiving task to the client component
      if (!client.execute()) 
      {
        trace.jdebug("receiveCatalog()", "Communication error: execute()");
        trace.jstop("receiveCatalog()", "receiveCatalog");
        return;
      }
      trace.jdebug("receiveCatalog()", "Communication successful");
      responseCode = client.getReturnCode();
      
      //analyse return code
      switch(responseCode) 
      {
      case 0:
        // Only return code 0 changes local data. Every other code leaves the catalog and its
        // timestamps as they were, so the same delta is asked for again.
        receive();
        trace.jtrace("receiveCatalog()", "Catalog received successfully");
        break;
        
      // Both -501 and -508 force the plug procedure again. The codes -999, -506 and unknown codes
      // do nothing.
      case -501:
        //Unknown ServerId: the agent forces the plug procedure
        (RuntimeCore.getInstance()).forcePlugin();
        trace.jtrace("receiveCatalog()", "Request refused: unknown server");
        break;
      
      case -999:
        //Internal error: no actions
        trace.jtrace("receiveCatalog()", "Internal error on admin server");
        break;
          
      case -506:
        //Admin Server Busy: no actions
        trace.jtrace("receiveCatalog()", "Admin server busy, try again later");
        break;
        
      case -508:
	    //Invalid credentials: the agent forces the plug procedure
	    (RuntimeCore.getInstance()).forcePlugin();
	    trace.jtrace("receiveCatalog()", "Request refused: invalid credentials");
	    break;
          
      default:
        //Unknown error code: no actions
        trace.jtrace("receiveCatalog()", "Unknown return code: value {0}", responseCode);
        break;
      }                           
      trace.jstop("receiveCatalog()", "receiveCatalog stopping");     
    }

    /**
     * Handle the delta catalog received. Store the received components and signatures.
     * Set the catalog version and the catalog update time controls with new values. Flag the catalog file
     * for update when there are catalog updates. 
     */
    private void receive() 
    { 
	  int totalRows = 0;
	  long newUpdateTime;
	  boolean originalflag;
	  
	  RuntimeCore core = RuntimeCore.getInstance();
	  Transaction tran = null;
	  boolean isEmpty = ((control.getControl("emptyCatalog")).equals("true"))?true:false;
      List components = client.getComponents();
      List signatures = client.getSignatures();
	  boolean isCatalogfileConsistent = Boolean.valueOf(control.getControl("catalogFileConsistent")).booleanValue();
      // The fast path applies only when the delta is empty, the catalog file is consistent and the
      // catalog is not flagged empty. In that case only the timestamps move forward.
      boolean deltaCatalogEmpty = (isCatalogfileConsistent &&
                                   components.isEmpty() &&
				signatures.isEmpty() && !isEmpty)?true:false;
      if (deltaCatalogEmpty) {
	  trace.jtrace("receive()", "the received delta catalog is empty. Just update the CATALOG_UPDATE_TIME");
        
        newUpdateTime = client.getDownloadTime();
        control.setControl("catalogUpdateTime", Long.toString(newUpdateTime));
        control.setControl("catalogVersion", client.getSoftwareCatalogVersion());                        
		return;
	  }
	  
	  //start DB transaction
      try 
      {
	    long newTime =  SequenceTimer.getInstance().getTime(); 
	    //Temporarely forbid file generation during catalog processing
	    originalflag = isCatalogfileConsistent;
	    // Set to false before any database work, so the catalog file is not generated from partly
	    // written data. It goes back to true only after the final commit. The lock failure path
	    // restores the original value, but other failures leave it false.
	    control.setControl("catalogFileConsistent", Boolean.toString(false));
        tran = new Transaction();
	
        // Lock the catalog
	    try {
	      CatalogHandler.lockCatalogTable(tran, true);
	    } 
        catch (SlmException e) {
		  //restore the original flag
	      trace.jtrace("receive()", "reset CATALOG_FILE_CONSISTENT to its original value: "+originalflag);
		  control.setControl("catalogFileConsistent", Boolean.toString(originalflag));
          throw e;
		}	

	    //an empty catalog is being filled: clear the empty flag
        if (isEmpty)
        {
          // The empty flag is cleared before loading. If the load then fails, the next run takes
          // the per-row update path instead of bulk insert.
          if (!control.setControl("emptyCatalog", "false"))
          {
	        trace.jlog("receive()", "Unable to set EMPTY_CATALOG to false");
			throw new SlmException("CODDB2001E");
          }
        }
        
        ComponentHandler componentHandler = new ComponentHandler(tran);
        long[] linkedComponents;
        SignatureHandler signHandler = new SignatureHandler(tran);
	    Component newCmp;
	    Component entryAgent;
	    Signature newSgn;
	    Signature entrySng;
		
		trace.jtrace("receive()", "preparing statements for empty= "+isEmpty);
        // For an empty catalog no existing rows need to be read, so bulk insert statements are
        // prepared and loadComponent and loadSignature are skipped.
        if (isEmpty) {
	      componentHandler._prepareStatements();
        }
	    signHandler._prepareStatements(isEmpty);
	  
        // Component processing
        Iterator componentIterator = components.iterator();
        while (componentIterator.hasNext()) {  
		  totalRows++;
	      newCmp = (Component)componentIterator.next();
          
		  // Look for an existing component in the local catalog, take it
          // if exists, otherwise it is a new component 
          entryAgent  = (!isEmpty)?componentHandler.loadComponent(newCmp.getID()):null;
          if (entryAgent == null) 
          {
            trace.jtrace("receive()", "Creating new component");
	        entryAgent = newCmp;
            componentHandler.createEntities(true);
          } 
          else     // Component already existing
          {    
            trace.jtrace("receive()", "Updating existing component");
            componentHandler.createEntities(false);
            entryAgent.setPlatform(newCmp.getPlatform());
            entryAgent.setActive(newCmp.isActive());
            entryAgent.setMIstatus(newCmp.getMIstatus());
            entryAgent.setDeleted(newCmp.isDeleted());
          }                                          
          //common updates for each existing or newly created component
          entryAgent.setUpdateTime(newTime);
          // save the component in local database
	      trace.jtrace("receive()", "Storing component: "+entryAgent);
          if (!isEmpty) {
	        componentHandler.storeComponent(entryAgent);
          } else {
	          componentHandler._setComponent(entryAgent);
          }
		  // totalRows counts components and signatures together, so commits fall every 256 entries
		  // across both lists. The catalog lock is taken again after each commit, which suggests
		  // committing releases it.
		  if (totalRows % COMMIT_RATE == 0){
		    trace.jtrace("receive()", "committing at entries: "+totalRows);
            tran.commit();
            CatalogHandler.lockCatalogTable(tran, true);
		  }
        }
		// This must close after the last component is written and before signatures are processed.
		if (isEmpty) {
		  componentHandler._closeStatements();
		}
        // rebuild links between components and signatures    
        Iterator signatureIterator = signatures.iterator();
        while (signatureIterator.hasNext()) {
		  totalRows++;
          newSgn = (Signature)signatureIterator.next();
          linkedComponents = newSgn.getLinkedComponents();
                  
          // Look for the received signature in the local catalog, take it
          // if exists, otherwise it is a new signature
          entrySng = (!isEmpty)?signHandler.loadSignature(newSgn.getID()):null;
          if (entrySng == null) 
          {
            trace.jtrace("receive()", "Creating new signature");
            entrySng = newSgn;
            signHandler.createEntities(true);
          } 
          else // Signature already existing
          {
            trace.jtrace("receive()", "Updating existing signature");
            entrySng.setName(newSgn.getName());
            entrySng.setFilesize(newSgn.getFilesize());
            entrySng.setType(newSgn.getType());
            entrySng.setPlatform(newSgn.getPlatform());
            entrySng.setScope(newSgn.getScope());
            entrySng.setValue(newSgn.getValue());
            entrySng.setES(newSgn.getES());
            // The links are rebuilt from the received list, so components no longer linked are
            // dropped rather than merged.
            entrySng.clearAllComponents();
            entrySng.linkAllComponents(linkedComponents);
            signHandler.createEntities(false);
          }
          // common updates for each signature
          entrySng.setUpdateTime(newTime);      
          // save the signature in local database
		  trace.jtrace("receive()", "Storing signature: "+entrySng);
          if (!isEmpty) {
		    signHandler.storeSignature(entrySng);
          } else {
		    signHandler._setSignature(entrySng);
		  }
		  if (totalRows % COMMIT_RATE == 0) {
		    trace.jtrace("receive()", "committing at entries: "+totalRows);
            tran.commit();
            CatalogHandler.lockCatalogTable(tran, true);
		  }
        }
	    // Controls are updated only after the final commit. A failure before this keeps the old
	    // download time, so the full delta is fetched again. Rows committed in earlier batches
	    // still stay in the database.
	    signHandler._closeStatements(isEmpty);
	    componentHandler.createEntities(false);

	    //final commit
        tran.commit();
        // Update latest download time and catalog version
				newUpdateTime = client.getDownloadTime();
        control.setControl("catalogUpdateTime", Long.toString(newUpdateTime));  
		    control.setControl("catalogFileConsistent", Boolean.toString(true));
        control.setControl("catalogVersion", client.getSoftwareCatalogVersion());        
		    core.setUpdateCatalogVersion(true);
        // A new catalog file is requested only when something was actually received. The version
        // is always flagged to be resent to the server.
        if (!components.isEmpty()||!signatures.isEmpty()) {
	      core.setUpdateCatalogFile(true);
        }
      } 
      catch (SlmException e) 
      {
        trace.jerror("receive()", e);
        Transaction.rollbackTransaction(tran);
	    //log the failure event
		trace.debug("Catalog update failure");
        LogHandler.LogFeeder logFeeder = new LogHandler.LogFeeder();
        // Failures while logging the event are ignored so that the error message below is still
        // logged.
        try {
		  logFeeder.log(new CatalogDownloadFailure());
        } catch (SlmException ex) {
          // no logging is required.
        }
      
                //log the error message
                SlmMessage msg = new SlmMessage("CODIF6018E", null);
                MessageGenerator.MessageFeeder msgFeeder = new MessageGenerator.MessageFeeder(CatalogUpdate.class);
                msgFeeder.log(msg);
      } 
      finally {
        Transaction.endTransaction(tran);
      }       
    }
}
