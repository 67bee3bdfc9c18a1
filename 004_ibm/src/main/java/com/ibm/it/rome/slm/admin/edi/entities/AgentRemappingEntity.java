/*
 * Collects a remapping request from parsed attributes: a remappable type, a target id and a list
 * of remappable ids. On save it hands the whole entity to the remapping business logic. The type
 * must arrive before any id, because each id is stored as a String or a Long according to the type
 * already set. Callers read the values back through the getters, and the target id is parsed again
 * on each call.
 */
package com.ibm.it.rome.slm.admin.edi.entities;

import com.ibm.it.rome.itam.copyright.Copyright;
import com.ibm.it.rome.slm.admin.bl.AgentRemappingHome;
import com.ibm.it.rome.slm.admin.edi.db.DBEntity;
import com.ibm.it.rome.slm.admin.edi.db.DBHome;
import com.ibm.it.rome.slm.admin.edi.xml.XMLEntity;
import com.ibm.license.mgmt.edi.EdiBundle;
import com.ibm.license.mgmt.edi.EdiException;
import com.ibm.log.Level;

import java.util.ArrayList;
import java.util.List;

public class AgentRemappingEntity extends Entity implements EntityDefs, XMLEntity, DBEntity{

   static final String COPYRIGHT = Copyright.COPYRIGHT_2005;

   public static String AGENT_TYPE = "agent";
   public static String TME_TYPE = "tme";
   
   private String remappableType =  EMPTY_STRING;
   private String targetDivision =  EMPTY_STRING;
   private List remappablesIdList = new ArrayList();
   
   public String getNames(){return AGENT_REMAPPINGS;}
   public String getName(){return AGENT_REMAPPING;}
   
   public void setAttribute(String name, String value) throws EdiException {
     if (name.equals(REMAPPABLES_TYPE))
       remappableType = value;
     else if (name.equals(TARGET_DIVISION)) 
       targetDivision = value;
	 else if (name.equals(REMAPPABLES_IDS))
	   return;
     else if (name.equals(REMAPPABLES_ID)) {
       // An id that arrives while the type is still empty, or while it holds any other text,
       // reaches the CODCL7053E error.
       if (remappableType.equals(TME_TYPE)) {
         remappablesIdList.add(new String(value));
       } else if (remappableType.equals(AGENT_TYPE)) {
         // new Long throws NumberFormatException for text such as "a1". Duplicate ids are kept, in
         // the order they arrive.
         remappablesIdList.add(new Long(value));
       } else {
         EdiBundle.printMessage("CODCL7053E", new Object[]{name}, Level.ERROR, this.getClass().getName(), "setAttribute");		  
		 throw new EdiException();
       }
     }
     else {
	  EdiBundle.printMessage("CODCL7052E", new Object[]{name}, Level.ERROR, this.getClass().getName(), "setAttribute");		  
	  throw new EdiException();
     }
   }

   public void load(long id, DBHome db) throws EdiException {};

   public void save(DBHome db) throws EdiException {
 	  trace.entry("save");
      // The db argument is not used; only this entity is passed on.
      AgentRemappingHome.getAr().createMaps(this);
 	  trace.exit("save");
   }

   public String toXML() throws EdiException {
      return null;
   }
   
	public List getRemappablesIdList() { return remappablesIdList; }
	/**
	 * With the default empty target, Long.valueOf throws NumberFormatException; the value "12"
	 * gives 12.
	 */
	public long getTargetDivisionId() { return Long.valueOf(targetDivision).longValue(); }
	public Long getTargetDivisionIdLong() { return Long.valueOf(targetDivision); }
	public String getRemappableType() { return remappableType; }
}
