package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.model.UpdatableModelObject;
import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.bl.Node;
import com.ibm.it.rome.slm.system.SlmException;

/**
 * Model Object snapshot related to the node.
 */
public class NodeModelObject extends UpdatableModelObject {
  
  // static attributes
  public final static String OBJECT_TYPE = "Node";  
  
  // internal node attribute
  private Node node = null;
  
  // setter-getter type attributes
  private String serverName = null;
  private String divisionName = null;
  
  /**
   * This is returned as the name for nodes whose tag is still unassigned, so such nodes show an
   * empty name rather than the placeholder tag.
   */
  private static String EMPTY_STRING = "";
  
  /**
   * Default constructor.
   */
  public NodeModelObject() {
    node = new Node();
    tracer = new TraceHandler.TraceFeeder(getClass());
  }
  
  /**
   * Constructor that create the model object using the given node.
   * 
   * @param node Node
   */
  public NodeModelObject(Node node) {
    this.node = node;
    tracer = new TraceHandler.TraceFeeder(getClass());
  }
  
  // --- interface methods ---
  
  /**
   *  @see com.ibm.it.rome.common.model.ModelObject#getOid()
   */
  public Object getOid() {
    // The oid is boxed because the model object interface returns an Object key.
    return new Long(node.getOid());        
  }
  
  /**
   * Returns the class name of this model object.
   * 
   * @return String
   */
  public static String getClassName() {
    return NodeModelObject.class.getName();
  }
  
  // --- public methods ---
  /**
   * Returns the node name.
   */
  public String getName() { 
    
    // An unassigned tag gives an empty name; any other tag is passed through getValue.
    if (node.isNodeTagUnassigned()) {
      return EMPTY_STRING;
    }
    return getValue(node.getTag());                  
  }
      
  /**
   * Returns the node server name.
   * 
   * @return String
   */
  public String getServerName() {    
    return getValue(serverName);                
  }
  
  /**
   * Retuns the node division name.
   * 
   * @return String
   */
  public String getDivisionName() {    
    return getValue(divisionName);    
  }
    
  /**
   * Returns the node platform.
   * 
   * @return String
   */
  public String getPlatform() { 
    return getValue(node.getPlatform()); 
  }
  
  /**
   * Returns the node location.
   * 
   * @return String
   */
  public String getLocation() { 
    return getValue(node.getLocation()); 
  }
  
  /**
   * Returns the node description.
   * 
   * @return String
   */
  public String getDescription() {    
    return getValue(node.getDescription()); 
  }
  
  /**
   * Sets the node tag.
   * 
   * @param tag String
   * @throws CmnException On error.
   */
  public void setTag(String tag) throws CmnException {
    // A tag is required, so a value that isToSet rejects raises CODWI7902E naming the "Tag" field,
    // and the old tag is kept.
    if (isToSet(tag))
      node.setTag(tag);
    else {
      Object args[] = { "Tag" };
      throw new CmnException("CODWI7902E", args);
    }
  }
  
  /**
   * Sets the node platform.
   * 
   * @param platform String
   */
  public void setPlatform(String platform) {
    // Platform, location and description are optional; a value that isToSet rejects clears the
    // field to null rather than raising an error.
    if (isToSet(platform)) {
      node.setPlatform(platform);
    } else {
      node.setPlatform(null);
    }
  }
  
  /**
   * Sets the node location.
   * 
   * @param location String
   */
  public void setLocation(String location) {    
    if (isToSet(location)) {
      node.setLocation(location);
    } else {
      node.setLocation(null);
    }
  }
  
  /**
   * Sets the node description.
   * 
   * @param description String
   */
  public void setDescription(String description) {
    if (isToSet(description)) {
      node.setDescription(description);
    } else {
      node.setDescription(null);
    }
  }
  
  /**
   * Loads the data related to this node using its oid.
   * 
   * @param oid long
   * @throws SlmException On error.
   */
  public void load(long oid) throws SlmException {
    try {
      node.load(oid);
    } catch (SlmException se) {
      // The error codes are compared by reference, so this branch is taken only when the exception
      // holds that same String instance, such as an interned literal. When it matches, a missing
      // row marks the object as removed instead of failing.
      if (se.getErrorCode() == "CODDB2002E") {
        this.isRemoved = true;
      } else {
        throw se;
      }
    }
    
  }

  /**
   * Loads the data related to this node using its setted oid.
   * 
   * @throws SlmException On error.
   */
  public void load() throws SlmException {
    try {
      // This uses the id set earlier; it must hold a Long, or the cast throws.
      node.load(((Long) id).longValue());
    } catch (SlmException se) {
      if (se.getErrorCode() == "CODDB2002E") {
        this.isRemoved = true;
      } else {
        throw se;
      }
    }
  }

  /**
   * @see com.ibm.it.rome.common.model.ModelObject#save()
   */
  public void save() throws SlmException {
    node.save();
  }  
  
  /**
   * Deletes the node.
   * 
   * @throws SlmException On error
   */
  public void delete() throws SlmException {
    node.delete();
  }
  
  /**
   * Returns true if the name of this node is 'unassigned'; false otherwise.
   * 
   * @return boolean
   */
  public boolean isNodeTagUnassigned() {
    return node.isNodeTagUnassigned();
  }


}
