package com.ibm.it.rome.slm.admin.blaggregation;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.system.SqlUtility;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * <p>Aggregatore dell'inventario delle componenti non licenziate.</p>
 *
 */
public class UnlicensedComponentInventoryAggregator extends AbstractUnlicensedAggregator
{
   static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";
   /**
    * Istruzione SQL per leggere la tabella temporanea di aggregazione.
    */
   private final static String SQL_GET_INV_UNLICENSED_AGG =
      "SELECT product_id, agent_id FROM adm.TEMP_INV_UNLICENSED_AGG ORDER BY agent_id";
   
   private final static TraceHandler.TraceFeeder trace =
      new TraceHandler.TraceFeeder(UnlicensedComponentInventoryAggregator.class);


/**
 * Crea un'istanza della classe.
 * @param i_numberEmployeeDays
 * @param i_dateValue
 */
public UnlicensedComponentInventoryAggregator(int i_numberEmployeeDays, DateValue i_dateValue)
{
   // Passing false, unlike the usage aggregator's true, selects the inventory variant in the
   // shared superclass.
   super(i_numberEmployeeDays, i_dateValue, SQL_GET_INV_UNLICENSED_AGG, false);
}

/**
 * Esegue la query e registra un evento di installazione per ogni coppia (release, agente) letta.
 * @param i_insertSqlUnlicensedAgg lo statement da eseguire
 * @param i_dateValue la data di aggregazione
 * @return il gestore degli eventi
 */
protected ComponentFilterHandler fetchUnlicensedQuery(PreparedStatement i_insertSqlUnlicensedAgg, DateValue i_dateValue) throws SQLException
{
   ResultSet rs = null;
   ComponentFilterHandler filterHandler = new ComponentFilterHandler(i_dateValue, true);
   // Recupero la cache
   Cache cache = Cache.getInstance();

   try
   {
      rs = i_insertSqlUnlicensedAgg.executeQuery();

      // Columns are looked up by name, so the column order in the SELECT does not matter.
      int productIdIndex = SqlUtility.findOptColumnIndex(rs, "product_id");
      int agentIdIndex = SqlUtility.findOptColumnIndex(rs, "agent_id");

      // Conta il numero di elementi analizzati
      int progress = 0;
      while ( rs.next() )
      {
         long productId = rs.getLong(productIdIndex);
         long agentId = rs.getLong(agentIdIndex);

         // Release and agent come from the cache. No null check is made here when an id is missing
         // from the cache.
         Release release = cache.getRelease(new Long(productId));
         Agent targetAgent = cache.getAgent(new Long(agentId));

         // Every row becomes an event of type 1 dated at the GMT start of the aggregation day,
         // whatever the row holds.
         filterHandler.addEvent(
               (byte) 1,
               i_dateValue.getGmtLastMidNightDate(),
               release,
               targetAgent);
         progress++;
         // Progress is traced once every 4096 rows, when the low 12 bits are zero.
         if (((progress) & 0x0FFF) == 0)
            trace.jtrace("fetchUnlicensedQuery", "fetched " + progress + "  rows");
      }
      // The stopInsertEvent call ends event insertion before the handler is returned.
      filterHandler.stopInsertEvent();

      return filterHandler;
   }
   finally
   {
      SqlUtility.closeResultSet(rs);
   }
}

}
