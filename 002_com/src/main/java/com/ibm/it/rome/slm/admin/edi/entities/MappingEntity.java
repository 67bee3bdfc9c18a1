/*
 * Moves the deployments of one agent between the database and an XML document. For export, load
 * fetches the agent's link rows and the path of each link's branch into the parallel lists links
 * and paths, and toXML turns each pair into a Deployment element, recovering the release ids from
 * the path. For import, setAttribute receives element names and values in document order and
 * builds one AgentBranchData plus a matching path per Deployment. save then resolves each path to
 * a branch id, drops products whose entitlement is not discovery enabled, and hands the rest to
 * LinkHandler in a single call.
 */
package com.ibm.it.rome.slm.admin.edi.entities;

import com.ibm.it.rome.slm.admin.bl.Agent;
import com.ibm.it.rome.slm.admin.bl.Branch;
import com.ibm.it.rome.slm.admin.bl.BranchHome;
import com.ibm.it.rome.slm.admin.bl.Entitlement;
import com.ibm.it.rome.slm.admin.bl.LinkHandler;
import com.ibm.it.rome.slm.admin.edi.EdiBundle;
import com.ibm.it.rome.slm.admin.edi.EdiException;
import com.ibm.it.rome.slm.admin.edi.db.DBEntity;
import com.ibm.it.rome.slm.admin.edi.db.DBHome;
import com.ibm.it.rome.slm.admin.edi.xml.XMLEntity;
import com.ibm.it.rome.slm.admin.report.AgentBranchData;
import com.ibm.it.rome.slm.admin.report.LinkData;
import com.ibm.it.rome.slm.admin.report.QueryLink;
import com.ibm.it.rome.slm.report.Query;
import com.ibm.it.rome.slm.report.QueryParameterMap;
import com.ibm.it.rome.slm.report.QueryParameterType;
import com.ibm.it.rome.slm.report.RootResult;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.log.Level;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/***********************************************************************************************************************
 * MappingEntity. 
 * Class that represent a list of Deployment elements.
 * 
 **********************************************************************************************************************/
public final class MappingEntity extends Entity implements EntityDefs, XMLEntity, DBEntity {

    static final String COPYRIGHT =
            "(C) Copyright IBM Corporation 2005. All rights reserved.";

    /**
     * Links for Agent and component mapping
     */
    private List links = new ArrayList();
    
    /**
     * Paths of the deployments; save reads it by the same index as agentBranchs.
     */
    private List paths = new ArrayList();
    
    /**
     * Scratch list shared by import and export: setAttribute collects the ReleaseId values of the
     * open Deployment as Long objects, while toXML refills it with String ids cut from a path, so
     * its element type depends on which side last used it.
     */
    private List productList = new ArrayList();
 
    /**
     * One entry is added per closed "Deployment" element, and entry i always pairs with paths
     * entry i.
     */
    private List agentBranchs = new ArrayList();
     
    /**
     * Branch to save
     */
    private AgentBranchData branch;
    
    /**
     * AgentId of Deployment
     */
    private long agentId;

    /**
     * Last ComponentId read by setAttribute; buildStringPath appends it to the path and save
     * quotes it in the disabled product message.
     */
    private long componentId;
    
    /**
     * Separator between ids in a path; buildStringPath writes it and buildProductList splits on
     * it, so the two must stay the same.
     */
    final String separator = " ";
    
    /**
     * getName. (@see com.ibm.it.rome.slm.admin.edi.entities.Entity)
     * 
     * @return The Entity name.
     */
    public String getName() {
        return "Deployment";
    }

    /**
     * getNames.(@see com.ibm.it.rome.slm.admin.edi.entities.Entity)
     * 
     * @return The Entity names.
     */
    public String getNames() {
        return "Deployments";
    }

    /**
     * @see com.ibm.it.rome.slm.admin.edi.db.DBEntity#load(long, com.ibm.it.rome.slm.admin.edi.db.DBHome)
     */
    public void load(long agentId, DBHome home) throws EdiException {

        trace.entry("load deployment for agent id("+agentId+")");
        // Kept so that toXML can write the AgentId element for the loaded agent.
        this.agentId = agentId;
        // query link data
        Query query = new QueryLink();
        QueryParameterMap queryParameters = new QueryParameterMap();
        queryParameters.put(QueryParameterType.AGENT_ID, new Long(agentId));
        query.setQueryParameter(queryParameters);

        RootResult rootResult = null;

        try {
            // Execute the query
            rootResult = query.execute();

            // Retrieve the results
            
            rootResult.loadAll();

            // An agent with no links only gets a warning; the lists below are still replaced with
            // empty ones, so toXML then writes just the AgentId element.
            int size = rootResult.getChildListSize();
            if(size == 0)
            	EdiBundle.printMessage("edi.nodeployment", new Object[] {new Long(agentId)}, Level.WARN, getClass().getName(), "load");
            
            // Fresh lists on each call keep a reused entity from mixing rows of two agents; links
            // and paths are filled in step, so index i of both refers to the same link.
            links = new ArrayList();
            paths = new ArrayList();
            productList = new ArrayList();
            
            for (int i = 0; i < size; i++) {
                LinkData linkData = (LinkData) rootResult.getChildAt(i).getEntityData();
                links.add(linkData);
                // Each link's branch is loaded separately only to get its path, which toXML later
                // reads as blank separated ids.
                Branch branch = new Branch();
				branch.load(linkData.getBranchId());
				paths.add(branch.getPath());
            }

        }
        catch (Exception e) {
            // Any failure in the query or in a branch load is reported once for the whole agent
            // and rethrown as EdiException without its cause.
            EdiBundle.printMessage("edi.InternalError", new Object[] { getName(), new Long(agentId)}, Level.ERROR, getClass().getName(), "load");
            trace.jerror("load", e);
            throw new EdiException();
        }
        trace.exit("load(" + agentId + ")");
    }

    /**
     * @see com.ibm.it.rome.slm.admin.edi.db.DBEntity#save(com.ibm.it.rome.slm.admin.edi.db.DBHome)
     */
    public void save(DBHome home) throws EdiException {
        trace.entry("save");

        try {
        	LinkHandler lh = new LinkHandler();
        	int size = agentBranchs.size();
        	Vector filtred = new Vector(size) ;
        	Entitlement ent = new Entitlement();
        	
        	// get customer Id of Agent
    		Agent agent = new Agent();
    		// The agent is loaded once before the loop because its customer id is needed for every
    		// entitlement check.
    		agent.load(agentId);
    		
        	for(int i=0; i<size; i++){
        		AgentBranchData abd = (AgentBranchData)agentBranchs.get(i);
        		// paths and agentBranchs are filled together when each Deployment closes, so the
        		// same index gives the branch data and its path.
        		String path = (String)paths.get(i);
        		// The path text built by buildStringPath is resolved here to an existing branch
        		// id.
        		long branchId = new BranchHome().loadBranchId(path);
        		
        		// One Entitlement object is reloaded for each product under the agent's customer;
        		// getInvStatus then decides whether the mapping is kept.
        		ent.load(abd.getProductId(), agent.getCustomerOid());
        		abd.setBranchId(branchId);
        		// A product that is not discovery enabled is logged and skipped while the other
        		// mappings go on; the branch id set just above is dropped along with it.
        		if(!ent.getInvStatus()){
        			trace.jlog("save", "Product with id " +  abd.getProductId() + " is not discovery enabled");
        			EdiBundle.printMessage("dataimp.ErrorImportingDisabledProductMapping", new Object[] {getName(), Long.toString(agentId), Long.toString(componentId), Long.toString(abd.getProductId())}, Level.ERROR, getClass().getName(), "save");
        			continue;
        		}
        		filtred.add(abd);
        	}
        	// All kept mappings go in one call tagged with the fixed source string TLCM-CLI; if
        	// every product was filtered out an empty array is passed.
        	lh.defineAgentDeployment(agentId, (AgentBranchData[]) filtred.toArray(new AgentBranchData[0]), "TLCM-CLI");
            
		} catch (SlmException e) {
			// Only SlmException is caught here; it is logged with its TMS id and rethrown as
			// EdiException.
			trace.jdebug("save", e.getTMSID());
            EdiBundle.printMessage("dataimp.ErrorSavingEntity", new Object[] { getName(), (new Long(agentId)).toString() }, Level.ERROR, getClass().getName(), "save");
			trace.jerror("save", e);
			throw new EdiException();
		}

        trace.exit("save");

    }

    // /////////////////////////////////////////
    // EDI XML Entity
    // /////////////////////////////////////////

    /**
     * @see com.ibm.it.rome.slm.admin.edi.xml.XMLEntity#toXML()
     */
    public String toXML() {
        trace.entry("toXML ("  + extId + ", " + customerName + ")");
        StringBuffer xml = new StringBuffer();
        // AgentId is written once, before all Deployment elements, because setAttribute needs the
        // agent id before any ComponentId.
        xml.append('\t').append(openTag("AgentId")).append(agentId).append(closeTag("AgentId"));
       
        for(int i=0; i< links.size(); i++){
        	LinkData link = (LinkData)links.get(i);
        	String stringPath = (String)paths.get(i);
        	// Rebuilds productList from this link's path so the ReleaseId elements list every id
        	// of the path except the last one.
        	buildProductList(stringPath);
    		xml.append('\t').append(openTag("Deployment")).append(NEW_LINE);
    		for(int j=0; j< productList.size(); j++){
    			String id = (String)productList.get(j);
    			xml.append('\t').append('\t').append(openTag("ReleaseId")).append(id).append(closeTag("ReleaseId"));
    		}
    		// The nested Component holds the fields setAttribute reads back: ComponentId, Scope
    		// and ScopeId.
    		xml.append('\t').append('\t').append(openTag("Component")).append(NEW_LINE);
    		xml.append('\t').append('\t').append('\t').append(
                    openTag("ComponentId")).append(link.getComponentId()).append(
                    closeTag("ComponentId"));
    		xml.append('\t').append('\t').append('\t').append(
                    openTag("Scope")).append(link.getScope()).append(
                    closeTag("Scope"));
    		xml.append('\t').append('\t').append('\t').append(
                    openTag("ScopeId")).append(link.getScopeId()).append(
                    closeTag("ScopeId"));
    		xml.append('\t').append('\t').append(closeTag("Component"));
    		xml.append('\t').append(closeTag("Deployment"));
    	}
        
        return xml.toString();
       
    }

    /**
     * @see com.ibm.it.rome.slm.admin.edi.xml.XMLEntity#setAttribute(java.lang.String, java.lang.String)
     */
    public void setAttribute(String qName, String attrValue) throws EdiException {
        trace.jtrace("setAttribute", "setAttribute (" + qName + ", " + attrValue + ")");
        // AgentId starts a new agent: the branch data and paths of any earlier agent are cleared
        // so save only handles this one.
        if ( qName.equals("AgentId")) {
            agentId = Long.parseLong(attrValue);
            agentBranchs.clear();
            paths.clear();
          }else if (qName.equals("ReleaseId")) {
              // Every ReleaseId of the open Deployment is kept in order; the first becomes the
              // product id when the Deployment closes.
              productList.add(new Long(Long.parseLong(attrValue)));
          }
        
        else if (qName.equals("ComponentId")) {
            componentId = Long.parseLong(attrValue);
            // A new AgentBranchData is created per ComponentId with the agentId read so far, so
            // AgentId must come before ComponentId, and Scope and ScopeId must come after it.
            branch = new AgentBranchData();
            branch.setAgentId(agentId);
            branch.setComponentId(componentId);
          }else if (qName.equals("Scope")) {
              // The literal text null stands for a missing scope and is stored as a real null, not
              // as a string.
              if(attrValue.equals("null"))
              	branch.setScope(null);
              else
            	  branch.setScope(attrValue);
          }
            else if (qName.equals("ScopeId")) 
            {
            	if (attrValue.equals("null"))
            		branch.setScopeId(null);
            	else
            		branch.setScopeId(attrValue);
			}
            else if (qName.equals("Component") ||
                qName.equals("Product") ) {
               // The closing Component and Product elements carry no data and are ignored.
               return;
          }
            else if (qName.equals("Deployment") ){
            	
            	// Closing a Deployment needs at least one ReleaseId collected; the first is the
            	// product the mapping is checked and saved under, while all of them go into the
            	// path.
            	branch.setProductId(((Long)productList.get(0)).longValue() );
            	agentBranchs.add(branch);
            	paths.add(buildStringPath(productList));
            	// Cleared so the ReleaseIds of the next Deployment do not mix with these.
            	productList.clear();
            
            	
            }
        else {
            // Any other element name is reported and ends the import with EdiException.
            EdiBundle.printMessage("edi.EntityFieldUnknown", new Object[] { qName }, Level.ERROR, getClass().getName(), "setAttribute");
            throw new EdiException();
        }
           
    }

	/**
	 * Builds a path of the given product ids followed by the component id, separated by blanks.
	 * 
	 * @param l the product ids
	 * @return the path string
	 */
	private String buildStringPath(List l) {
		
		// Example: product ids 101 and 102 with componentId 55 give "101 102 55"; with no product
		// ids the path is just the component id.
		String result = "";
		for(int i= 0; i< l.size(); i++)
			result += l.get(i).toString() + separator;
		result += componentId ;
		return result;
	}

	/**
	 * Fills productList with the blank separated ids of the path, leaving out the last one.
	 * 
	 * @param string the path string
	 */
	private void buildProductList(String string) {
		
		productList.clear();
		// Loops while a blank remains, taking the text before it; the text after the last blank is
		// never added, so "101 102 55" yields "101" and "102" and drops 55, the component id.
		while(string.indexOf(separator) != -1){
			String temp = string.substring(0, string.indexOf(separator) );
			productList.add(temp);
			string = string.substring(string.indexOf(separator) + 1, string.length());
		}
	}

	public long getAgentId() {
		return agentId;
	}

}
