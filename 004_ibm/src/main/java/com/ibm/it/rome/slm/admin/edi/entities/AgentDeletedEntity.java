/*
 * Records the outcome of deleting one agent for the result list: the oid to report, the hostname,
 * and a deletion status that starts as Unknown and changes to Deleted or Deletion Failed only
 * through the three-argument load.
 */
package com.ibm.it.rome.slm.admin.edi.entities;

import com.ibm.it.rome.itam.copyright.Copyright;
import com.ibm.it.rome.slm.admin.edi.EdiException;

public final class AgentDeletedEntity extends Entity implements EntityDefs {

  static final String COPYRIGHT = Copyright.COPYRIGHT_2006;
  //entity fields
  private String hostname = "";
  /**
   * The one-argument load leaves this at Unknown because it sets only oid.
   */
  private String deletionStatus = AGENT_UNKNOWN;
  
  // OID to return in the EDI result list
  private long oid; 

  public String getName(){
    return AGENT_DELETED;
  }

  public String getNames(){
    return AGENTS_DELETED;
  }
  
  public void setAttribute(String name, String value) throws EdiException {
  }

  public void load(long id){
    oid = id;
  }
    
  public void load(long id, String hn, boolean delete) {
    oid = id;
    hostname = hn;
    if (delete) {
      deletionStatus = AgentDeletedEntity.AGENT_DELETED_OK;
    } else {
      deletionStatus = AgentDeletedEntity.AGENT_FAILED;
    }
  }
  
}
