package com.ibm.it.rome.slm.admin.blaggregation;

import com.ibm.it.rome.slm.system.SqlUtility;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * <p>Aggregatore dell'uso delle componenti non licenziate.</p>
 *
 */
public class UnlicensedComponentUsageAggregator extends AbstractUnlicensedAggregator
{
   static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";
   /**
    * Istruzione SQL per leggere la tabella temporanea di aggregazione.
    */
   private final static String SQL_GET_USAGE_UNLICENSED_AGG =
      "SELECT p.product_id, p.agent_id, p.event_date, p.event_type FROM adm.TEMP_USAGE_PRODUCT_AGG p WHERE EXISTS"
      + " (SELECT 1 FROM adm.TEMP_USAGE_UNLICENSED_AGG u WHERE u.product_id = p.product_id AND u.agent_id = p.agent_id)"
      + " ORDER BY event_date ASC, event_type DESC";

/**
 * Crea un'istanza della classe.
 * @param i_numberEmployeeDays
 * @param i_dateValue
 */
public UnlicensedComponentUsageAggregator(int i_numberEmployeeDays, DateValue i_dateValue)
{
   super(i_numberEmployeeDays, i_dateValue, SQL_GET_USAGE_UNLICENSED_AGG, true);
}

/**
 * Esegue la query e costruisce la lista degli eventi di uso delle componenti.
 * @param i_insertSqlUnlicensedAgg lo statement da eseguire
 * @param i_dateValue la data di aggregazione
 * @return il gestore degli eventi
 */
protected ComponentFilterHandler fetchUnlicensedQuery(PreparedStatement i_insertSqlUnlicensedAgg, DateValue i_dateValue) throws SQLException
{
   ResultSet rs = null;
   BuilderUsageEventList builderUsageEventList = new BuilderUsageEventList();

   ComponentFilterHandler filterHandler = null;

   try
   {
      rs = i_insertSqlUnlicensedAgg.executeQuery();

      // The result set is closed in finally right after the builder returns, so the handler must
      // not keep reading from rs.
      filterHandler = builderUsageEventList.buildUsageEventListComponent(rs, i_dateValue);
   }
   finally
   {
      SqlUtility.closeResultSet(rs);
   }

   return filterHandler;

}

}
