package com.ibm.it.rome.slm.admin.edi.entities;

import com.ibm.it.rome.itam.copyright.Copyright;
import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.edi.EdiException;

import java.io.File;
import java.text.DateFormat;

public abstract class Entity implements EntityDefs {

  static final String COPYRIGHT = Copyright.COPYRIGHT_2001;

  abstract String getNames();
  
  protected String customerName = EMPTY_STRING;

  //common field for subclasses.
  protected String extId;


  /**
   * Built while the field is initialized, so getNames is called before the subclass constructor
   * body runs; it must return a constant and not depend on subclass fields.
   */
  private final String XML_VALIDATION_DOCUMENT ="<!DOCTYPE " + getNames() +" " + " SYSTEM \"" + getNames() + ".dtd\">";



  protected TraceHandler.TraceFeeder trace = null;
  
  protected Entity(){
    // The trace is tagged with the concrete subclass, not with Entity.
    trace = new TraceHandler.TraceFeeder(this.getClass());
  }      

  public String toXMLHeader(){
    return (new StringBuffer(XML_HEADER)).append(NEW_LINE)
                                         .append(XML_VALIDATION_DOCUMENT)
                                         .append(NEW_LINE)
                                         .append(openTag(getNames()))
                                         .toString();
  }

  public String topologyToXMLHeader(){
    return (new StringBuffer(XML_HEADER)).append(NEW_LINE)
                                         .append(openTag(getNames()))
                                         .toString();
  }

  public String getCustomerName(){
    return customerName;
  }

  protected void setCustomerName(String name){
  	this.customerName = name;
  	return;
  }
						
  
  public String closeXML(){
    // Only the root element is closed here; the XML header was opened without a matching close
    // tag.
    return (new StringBuffer()).append(closeTag(getNames()))
    						   .toString();
  }

  public static final String openTag(String name){
    return (new StringBuffer()).append(XML_LT_CHAR)
                               .append(name)
                               .append(XML_GT_CHAR)
                               .toString();
  }

  public static final String closeTag(String name){
    return (new StringBuffer()).append(XML_LT_CHAR)
                               .append(XML_SLASH_CHAR)
                               .append(name)
                               .append(XML_GT_CHAR).append(NEW_LINE)
                               .toString();
  }

  /**
   * Escapes each special character in place. For example "a<b" becomes "a&lt;b". The loop then
   * steps past the inserted text, because none of the escape strings contains a special character
   * after its first position.
   */
  public static final String toXMLString(String text){
    // A null text throws NullPointerException.
    StringBuffer toConvert = new StringBuffer(text);

    for(int j=0; j<toConvert.length(); j++)
    {
      for(int i=0;i<SPECIAL_CHARS.length;i++)
      {
        if(toConvert.charAt(j) == SPECIAL_CHARS[i])
        {
          toConvert.deleteCharAt(j).insert(j, SPECIAL_CHARS_ESC[i]);
          break;
        }
      }
    }
    return toConvert.toString();
  }
  
  /**
  * return the names of files related to export/import of some data
  * @param dir the directory where search for related files
  * @return an array containing the appropriate files
  */ 
  public File[] getRelatedFiles(File dir){
    return new File[0];
  }
  
  /**
  * return an array containing related entities: for each entity it 
  * stores an array of the form {String 'Entity'Name, String extId}
  */ 
  public String[][] getRelatedEntities(){
    return new String[0][0];
  }
  
  /**
  * used to set the date format used to store or read Date
  * @param df the DateFormat to use
  */ 
  public void setDateFormat(DateFormat df){
    return;
  }
  
  public void setRelatedAttribute(short type, String entities[]) throws EdiException{
    return;
  }
  
  public boolean match(EntityFilter filter){
    //By default, all the entities that have a customer name 
    //field with the name matching the filter customer name are considered satisfying.
    if(filter.getStringFilter(CUSTOMER_NAME).equals(this.customerName)) return true;
    else return false;
  }
  
  public static void checkBoolean(String value) throws EdiException{
      // This test is case-sensitive, unlike the Unlicensed parsing in DivisionEntity.
      if(!(value.equals("true") || value.equals("false"))) 
        throw new EdiException();
  }
  
}
