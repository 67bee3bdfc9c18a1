package com.ibm.it.rome.slm.admin.edi.entities;

import com.ibm.it.rome.slm.admin.edi.csv.CSVEntity;
import com.ibm.it.rome.slm.admin.edi.db.DBEntity;
import com.ibm.it.rome.slm.admin.edi.xml.XMLEntity;

/**
 * Fabbrica di concrete Entity di SdA.
 */
public final class EntityFactory implements EntityDefs {
  
	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";
  /**
   * Unknown types give null, and the cast of null succeeds, so the caller gets null instead of an
   * exception. A known type whose class does not implement XMLEntity throws ClassCastException.
   */
  public static XMLEntity createXMLEntity(String type) {
    return (XMLEntity) createEntity(type);
  }

  /**
   * The same null and cast rules as createXMLEntity apply, here for CSVEntity.
   */
  public static CSVEntity createCSVEntity(String type) {
    return (CSVEntity) createEntity(type);
  }
  
  /**
   * The same null and cast rules as createXMLEntity apply, here for DBEntity.
   */
  public static DBEntity createDBEntity(String type) {
    return (DBEntity) createEntity(type);
  }

  /**
   * Factory method to instantiate a Concrete Entity.
   *
   * @param type specifies which type of entity must be instantiated among :
   * DivisionEntity
   * NodeEntity
   * UserEntity
   * ProcuredLicenseEntity
   * LicenseEntity
   * TopologyEntity
   * AdministratorEntity
   * MappingEntity
   * AgentRemappingEntity
   * @return a new instance of the concrete entity, or null for an unknown type
   */
  private static Object createEntity(String type)
    {
    // type must not be null, or equals throws NullPointerException. Matching uses the singular tag
    // names and is case-sensitive: BUNDLE ("Deployment") selects MappingEntity, and the plural
    // forms such as DIVISIONS return null.
    if (type.equals(DIVISION))
      return (new DivisionEntity());
    else if (type.equals(NODE))
      return (new NodeEntity());
    else if (type.equals(USER))
      return (new UserEntity());
    else if (type.equals(PLICENSE))
      return (new ProcuredLicenseEntity());
    else if (type.equals(LICENSE))
      return (new LicenseEntity());
    else if (type.equals(TOPOLOGY))
      return (new TopologyEntity());
    else if (type.equals(ADMINISTRATOR))
      return (new AdministratorEntity());
    else if (type.equals(BUNDLE))
      return (new MappingEntity());
    else if (type.equals(AGENT_REMAPPING))
        return (new AgentRemappingEntity());
    else
      return (null);
    }

  }
