/*
 * Moves one scan group between the database and the XML exchange format. load copies a
 * DivisionBO's customer name, external id, name, description and unlicensed flag into fields.
 * setAttribute fills the same fields from parsed XML. save builds a fresh DivisionBO from them and
 * calls ediSave, and toXML and toXMLForTopology render them as a tab-indented element. An empty
 * description means none, so it is neither written to XML nor set on the business object.
 */
package com.ibm.it.rome.slm.admin.edi.entities;

import com.ibm.it.rome.itam.copyright.Copyright;
import com.ibm.it.rome.slm.admin.edi.db.DBEntity;
import com.ibm.it.rome.slm.admin.edi.db.DBHome;
import com.ibm.it.rome.slm.admin.edi.xml.XMLEntity;
import com.ibm.license.mgmt.admin.bl.DivisionBO;
import com.ibm.license.mgmt.edi.EdiException;

public final class DivisionEntity extends Entity implements EntityDefs, XMLEntity, DBEntity{

  static final String COPYRIGHT = Copyright.COPYRIGHT_2001;

  /**
   * One tab indents the element line and two tabs indent each child line.
   */
  private static final char TAB = '\t';

  //entity fields
  private String name         = EMPTY_STRING;
  private String description  = EMPTY_STRING;
  private boolean unlicensed  = false;

  //entity bo
  private DivisionBO division;

  public String getName(){return DIVISION;}
  public String getNames(){return DIVISIONS;}

  public void load(long id, DBHome db) throws EdiException {

      trace.entry("load (" + id + ")");
      try{
          // Only construction and load of the BO are wrapped, and any failure there becomes
          // CODCL7021E with the entity name and id.
          division = new DivisionBO();
          division.load(id);
       }catch(Exception ex){
          trace.jlog("load", "Error loading entity: " + getName() + " with id: "+ new Long (id));
          trace.error(ex);
          throw new EdiException("CODCL7021E", new Object[]{getName(), new Long (id)});
       }
  	// This lookup is outside the try, so its exceptions reach the caller unwrapped.
  	customerName = DBHome.getCustomerName(division.getCustomerOid());
      extId = division.getExtId();
      name  = division.getName();
      // A null description keeps the empty default, which the later length checks depend on.
      if(null != division.getDescription()) {
          description = division.getDescription();
      }    
      unlicensed = division.isUnlicensedFeature();
      trace.exit("load(" + id +")");
  }

  public void save(DBHome db) throws EdiException {
  	trace.entry("save");
  	
      // The customer name is resolved to an id here and again for ediSave, and this first call is
      // outside the try.
      division = new DivisionBO(name,DBHome.getCustomerId(customerName));
      division.setUnlicensedFeature(unlicensed);
      
      try{
          if(0 != description.length())
          {
              division.setDescription(description);
          }    
          // extId is null here when the ID attribute arrived empty.
          division.ediSave(DBHome.getCustomerId(customerName), extId);
      } 
      catch(Exception ex)
      {
          trace.jlog("save","Error saving entity " + getName() + " with extId: " + extId);
          trace.error(ex);
          throw new EdiException("CODCL7015E", new Object[]{getName(),extId});
      }
      
      trace.exit("save");
  }


  public String toXML(){
  	
  	trace.entry("toXML ("+this.extId +", "+ this.customerName + ")");
  	
      StringBuffer buffer = new StringBuffer();
      // openTag adds no line break, so one is appended here; closeTag supplies its own.
      buffer.append(TAB).append(openTag(DIVISION)).append(NEW_LINE);

      constructBasicDivisionInfo(buffer);
      
      buffer.append(TAB).append(closeTag(DIVISION));
      
      trace.exit("toXML ("+this.extId +", "+ this.customerName + ")");
      
      return buffer.toString();
  }

  /**
   * Topology output carries only the name, with no customer, id, description or flag.
   */
  public String toXMLForTopology(){
  	
  	trace.entry("toXMLForTopology ("+this.extId +", "+ this.customerName + ")");
  	
      StringBuffer buffer = new StringBuffer();
      buffer.append(TAB).append(openTag(DIVISION)).append(NEW_LINE);

      buffer.append(TAB).append(TAB).append(openTag(NAME)).append(toXMLString(name)).append(closeTag(NAME));
      
      buffer.append(TAB).append(closeTag(DIVISION));
      
      trace.exit("toXMLForTopology ("+this.extId +", "+ this.customerName + ")");
      
      return buffer.toString();
  }

  private void constructBasicDivisionInfo(StringBuffer buffer){
      buffer.append(TAB).append(TAB).append(openTag(CUSTOMER_NAME)).append(toXMLString(this.customerName)).append(closeTag(CUSTOMER_NAME));
      buffer.append(TAB).append(TAB).append(openTag(ID)).append(this.extId).append(closeTag(ID));
      buffer.append(TAB).append(TAB).append(openTag(NAME)).append(toXMLString(name)).append(closeTag(NAME));
      if(0 != description.length()){
          buffer.append(TAB).append(TAB).append(openTag(DESCRIPTION)).append(toXMLString(description)).append(closeTag(DESCRIPTION));
      }
      
      // Boolean.toString always writes lowercase "true" or "false", which setAttribute reads back.
      buffer.append(TAB).append(TAB).append(openTag(UNLICENSED)).append(toXMLString(Boolean.toString(unlicensed))).append(closeTag(UNLICENSED));

  }

  /**
   * The name parameter shadows the field, so the field is written as this.name.
   */
  public void setAttribute(String name, String value) throws EdiException {

    trace.trace("setAttribute (" + name + ", " + value + ")"); 
    if (name.equals(CUSTOMER_NAME)) 
      this.customerName = value; 

    else if (name.equals(ID)) {
        // An empty ID becomes null rather than an empty string, so save then passes a null extId
        // to ediSave.
        this.extId = ("".equals(value) ? null : value); 
    }
    
    else if (name.equals(NAME)) 
      this.name = value; 
      
    else if (name.equals(DESCRIPTION)) {
        this.description = value;
    }
    else if (name.equals(UNLICENSED)) {
    	// Matching ignores case, so "TRUE" sets the flag; any other text, such as "yes", leaves
    	// the flag unchanged and raises no error.
    	if(value.equalsIgnoreCase("true")) unlicensed = true;
    	if(value.equalsIgnoreCase("false")) unlicensed = false;
    }
    
    else { 
      trace.jlog("setAttribute", "Field: " + name +" is unknown"); 
      throw new EdiException("CODCL7052E", new Object[]{name});
    }
  }
  
}
