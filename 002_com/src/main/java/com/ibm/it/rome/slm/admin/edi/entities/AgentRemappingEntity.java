/*
 * Collects one agent-remapping request from XML import, namely the kind of item, the target
 * division and the list of item ids, and hands itself to AgentRemappingHome in save. The ids are
 * typed according to the remappablesType value read before them, so that tag must come first in
 * the document.
 */
package com.ibm.it.rome.slm.admin.edi.entities;

import com.ibm.it.rome.slm.admin.bl.AgentRemappingHome;
import com.ibm.it.rome.slm.admin.edi.EdiBundle;
import com.ibm.it.rome.slm.admin.edi.EdiException;
import com.ibm.it.rome.slm.admin.edi.db.DBEntity;
import com.ibm.it.rome.slm.admin.edi.db.DBHome;
import com.ibm.it.rome.slm.admin.edi.xml.XMLEntity;
import com.ibm.log.Level;

import java.util.ArrayList;
import java.util.List;

public class  AgentRemappingEntity extends Entity 
                               implements EntityDefs,  XMLEntity, DBEntity {

    /**
     * The copyright statement.
     */
    static final String COPYRIGHT =
        "(C) Copyright IBM Corporation 2005. All rights reserved.";

	private String remappableType = "";
	private String targetDivision = "";
	
	/**
	 * Holds String ids for the "tme" type and Long ids for the "agent" type; all entries read
	 * after one type tag share that type.
	 */
	private List remappablesIdList = new ArrayList();

	public static String AGENT_TYPE = "agent";
	public static String TME_TYPE = "tme";
			
	/**
	 * getNames method.
	 *
	 * @return a string
	 */
	public String getNames() {
		return "agentRemappings";
	}

	
	public String getName() {
		return "agentRemapping";
	}


	public void setAttribute(String tag, String value) throws EdiException {
		if (tag.equals("remappablesType")) {
			remappableType = value;
		} else if (tag.equals("targetDivision")) {
			targetDivision = value;
		} else if (tag.equals("remappablesIDs")) {
			//Container tag: the ids arrive one by one as remappablesID
		} else if (tag.equals("remappablesID")) {
			// The type must already be set: any value other than "tme" or "agent", including the
			// "" default, is logged and raises EdiException.
			if (remappableType.equals(TME_TYPE)) {
				remappablesIdList.add(new String(value));
			} else if (remappableType.equals(AGENT_TYPE)) {
				// new Long throws NumberFormatException when an agent id is not numeric.
				remappablesIdList.add(new Long(value));
			} else {
				EdiBundle.printMessage("edi.InternalError",
						new Object[] {tag}, 
						Level.ERROR, getClass().getName(), "setAttribute");
				throw new EdiException();				
			}
		
		} else {
			EdiBundle.printMessage("edi.EntityFieldUnknown",
					new Object[] {tag}, 
					Level.ERROR, getClass().getName(), "setAttribute");
			throw new EdiException();
		}
	}


	/**
	 * load method.
	 *
	 * @param id long
	 * @param db DBHome
	 * @throws EdiException something went wrong
	 */
	public void load(long id, DBHome db) throws EdiException {
		
	}

	/** 
	 * save method.
	 * 
	 * @param db DBHome
	 * @throws EdiException something went wrong
	 */
	public void save(DBHome db)throws EdiException {
		trace.entry("save");
		// Passes the whole entity to AgentRemappingHome.getAr().createMaps, which reads it back
		// through the getters below.
		AgentRemappingHome.getAr().createMaps(this);
		trace.exit("save");
	}

	/** 
	 * toXML method.
	 * 
	 * @return a String
	 */
	public String toXML()  throws EdiException {
		
		return null;
	}

	public List getRemappablesIdList() {
		return remappablesIdList;
	}
	
	public long getTargetDivisionId() {
		// Parses the stored text on every call; a missing or non-numeric targetDivision makes
		// Long.valueOf throw NumberFormatException.
		return Long.valueOf(targetDivision).longValue();
	}

	
	public Long getTargetDivisionIdLong() {
		return Long.valueOf(targetDivision);
	}
	

	public String getRemappableType() {
		return remappableType;
	}
	
}
