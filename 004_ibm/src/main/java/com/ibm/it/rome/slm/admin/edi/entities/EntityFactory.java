/*
 * Builds an entity from its singular element name by exact, case-sensitive comparison, and returns
 * null for any other name. The two public methods only cast that result to the XML or the database
 * view.
 */
package com.ibm.it.rome.slm.admin.edi.entities;

import com.ibm.it.rome.itam.copyright.Copyright;
import com.ibm.it.rome.slm.admin.edi.db.DBEntity;
import com.ibm.it.rome.slm.admin.edi.xml.XMLEntity;

public final class EntityFactory implements EntityDefs{

  static final String COPYRIGHT = Copyright.COPYRIGHT_2001;

  
  public static XMLEntity createXMLEntity(String name, boolean full){
    return (XMLEntity)createEntity(name, full);
  }

  public static DBEntity createDBEntity(String name, boolean full){
    return (DBEntity)createEntity(name, full);
  }

  /**
   * full reaches only MappingEntity, and a null result casts to null without error.
   */
  private static Object createEntity(String name, boolean full){


    if      (name.equals(DIVISION))  return new DivisionEntity();
    else if (name.equals(NODE))      return new NodeEntity();
    else if (name.equals(TOPOLOGY))  return new TopologyEntity();
    else if (name.equals(BUNDLE))    return new MappingEntity(full);
    else if (name.equals(AGENT_REMAPPING))	return new AgentRemappingEntity();
    else return null;

  }

}
