package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.slm.system.SlmException;

import java.util.Date;
import java.util.Enumeration;

 /**
  * Questa classe deve essere utilizzata per creare un nuovo contratto
  *
  */

public class ContractHome extends Home{
  static final String COPYRIGHT = "(C) Copyright Example Vendor 2001-2005. All rights reserved.";

  // Sql statements
  private static final String SQL_FIND_BY_CUSTOMER = "SELECT id FROM adm.contract WHERE customer_id = ?";
    
 /**
   * Questo costructor setta solamente tableName
   */
   public ContractHome(){
     // tableName names the table this home searches.
     tableName = "adm.contract";
   }

  
 /**
  * Questo metodo crea un nuovo contratto e lo salva nel database
  * invocando il metodo save.
  * @param contractNumber
  * @param type
  * @param startDate
  * @param customerOid
  * @return Contract
  */
  public Contract create(String contractNumber, int type, Date startDate, long customerOid) throws SlmException{
    Contract contract = null;
    // The contract gets the given number, type, start date and customer; all other fields keep
    // their defaults until save writes it.
    contract = new Contract(contractNumber,type,startDate,customerOid);
    contract.save();
    
    return contract;
  }

  public Enumeration findByCustomer(long customerOid) throws SlmException {
    trace.trace("findByCustomer(customerOid)");
    // Only the customer id filters the query; each element returned comes from the id column of
    // adm.contract.
    return sqlFind(SQL_FIND_BY_CUSTOMER, new long[] { customerOid }, null, null).elements();
  }

}
