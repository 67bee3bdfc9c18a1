/*
 * Exports one customer organization with its divisions and runtimes as XML. load turns the
 * customer id into its name and uses that name as an OrganizationName filter to find the division
 * and runtime ids. It loads a DivisionEntity or a ServerEntity for each id into the two lists.
 * toXML then wraps the name and each child's own XML inside an Organization element.
 */
package com.ibm.it.rome.slm.admin.edi.entities;

import com.ibm.it.rome.slm.admin.edi.EdiException;
import com.ibm.it.rome.slm.admin.edi.csv.CSVEntity;
import com.ibm.it.rome.slm.admin.edi.db.DBEntity;
import com.ibm.it.rome.slm.admin.edi.db.DBHome;
import com.ibm.it.rome.slm.admin.edi.xml.XMLEntity;

import java.util.ArrayList;

/***********************************************************************************************************************
* TopologyEntity. 
* Class that represent a Topology element.
* 
**********************************************************************************************************************/
public final class TopologyEntity extends Entity implements EntityDefs, CSVEntity, XMLEntity, DBEntity {

   static final String COPYRIGHT = "(C) Copyright IBM Corporation 2010. All rights reserved.";
   
   /**
    * list of Divisions 
    */
   private ArrayList division = new ArrayList(1000);
   
   /**
    * list of Runtimes 
    */
   private ArrayList runtime = new ArrayList(1000);
   
   /**
    * Customer name
    */
   private String customerName;

   /**
    * getName. (@see com.ibm.it.rome.slm.admin.edi.entities.Entity)
    * 
    * @return The Entity name.
    */
   public String getName() {
       return "Topology";
   }

   /**
    * getNames.(@see com.ibm.it.rome.slm.admin.edi.entities.Entity)
    * 
    * @return The Entity names.
    */
   public String getNames() {
       return "Topology";
   }
   
   /**
   * @see com.ibm.it.rome.slm.admin.edi.db.DBEntity#load(long, com.ibm.it.rome.slm.admin.edi.db.DBHome)
   */
   public void load(long customerId, DBHome home) throws EdiException {
	   
	   trace.entry("load (" + customerId + ")");

	   // get Customer name from Id
	   customerName = DBHome.getCustomerName((customerId));
	   // The name is also handed to setCustomerName of the base Entity.
	   setCustomerName(customerName);
	   
	   // set the filter
	   EntityFilter filter = new EntityFilter();
	   // One filter on the organization name is shared by both searches below.
	   filter.setStringFilter("OrganizationName", customerName);
	   
	   // get Division
	   DBHome divisionHome = new DBHome("Division");
	   
	   // set the filter
	   divisionHome.setFilter(filter);
	   // Each id found is loaded into its own DivisionEntity with the caller's DBHome; an
	   // EdiException from any child load ends this load.
	   long[] ids = divisionHome.findByFilter();
	   
	   for (int k=0; k < ids.length; k ++) {
		   DivisionEntity entity = new DivisionEntity();
		   entity.load(ids[k], home);
		   division.add(entity);
	   }
	   
	   // get Runtime
	   DBHome runtimeHome = new DBHome("Runtime");
	   
	   // set the filter
	   runtimeHome.setFilter(filter);
	   // Runtimes are found the same way and loaded as ServerEntity objects.
	   ids = runtimeHome.findByFilter();
	   
	   // The lists are only appended to, never cleared, so each call to load adds to what earlier
	   // calls loaded.
	   for (int k=0; k < ids.length; k ++) {
		   ServerEntity entity = new ServerEntity();
		   entity.load(ids[k], home);
		   runtime.add(entity);
	   }
	   
	   trace.exit("load(" + customerId + ")");
   }

   /**
    * @see com.ibm.it.rome.slm.admin.edi.db.DBEntity#save(com.ibm.it.rome.slm.admin.edi.db.DBHome)
    */
   public void save(DBHome home) throws EdiException {
       trace.entry("save");
       trace.exit("save");
   }

   /////////////////////////////////////////
   // EDI XML Entity
   /////////////////////////////////////////
   
   /**
    * @see com.ibm.it.rome.slm.admin.edi.xml.XMLEntity#toXML()
    */
   public String toXML() {
	   
       trace.entry("toXML ("  + extId + ", " + customerName + ")");

       StringBuffer xml = new StringBuffer();
       // Organization opens with a tab and a newline, and Name uses one tab. The divisions follow,
       // then the runtimes, each in the order of the ids findByFilter returned, and each child
       // formats its own lines.
       xml.append('\t').append(openTag("Organization")).append(NEW_LINE);
       xml.append('\t').append(openTag("Name")).append(toXMLString(customerName)).append(closeTag("Name"));
       	
       for (int i = 0; i < division.size(); i++) {
           DivisionEntity divisionEntity = (DivisionEntity) division.get(i);
           xml.append(divisionEntity.toXML());
       }
       
       for (int i = 0; i < runtime.size(); i++) {
           ServerEntity runtimeEntity = (ServerEntity) runtime.get(i);
           xml.append(runtimeEntity.toXML());
       }
       
       // The closing tag comes after all children, so the Organization element encloses every
       // division and runtime.
       xml.append('\t').append(closeTag("Organization"));
       
       
       
       trace.exit("toXML (" + extId + ", " + customerName + ")");
       return xml.toString();
   }

   /**
    * @see com.ibm.it.rome.slm.admin.edi.xml.XMLEntity#setAttribute(java.lang.String, java.lang.String)
    */
   public void setAttribute(String qName, String attrValue) throws EdiException {	   
       trace.trace("setAttribute not implemented");
   }
       
   ///////////////////////////////////
   // CSV edi entity
   ///////////////////////////////////

       /**
    * @see com.ibm.it.rome.slm.admin.edi.csv.CSVEntity#toCSVHeader()
    */
   public String toCSVHeader() {

	   trace.trace("toCSV not implemented");
       return "";

   }

   /**
    * @see com.ibm.it.rome.slm.admin.edi.csv.CSVEntity#toCSV()
    */
   public String toCSV() {
       trace.trace("toCSV not implemented");
       return "";
   }
}
