package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.common.access.entitlement.OperationContext;
import com.ibm.it.rome.common.admin.utils.KeyValueContainer;
import com.ibm.it.rome.common.model.SearchOperationConstants;
import com.ibm.it.rome.common.model.UnbufferedSearchOperation;
import com.ibm.it.rome.slm.admin.blreport.Selection;
import com.ibm.it.rome.slm.admin.blreport.SelectionBuilder;
import com.ibm.it.rome.slm.language.DisplayNamesBundle;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Arrays;
import java.util.List;

/**
 * Operazione di ricerca degli agenti del customer dell' attuale operation context.
 * <br>Le chiavi dei risultati sono di tipo <i>Long</i> (contengono l'oid dell' agente).
 * <br>I valori dei risultati contengono il testo descrittivo dell' agente di tipo <i>String</i>.
 * 
 */

public class AgentSearchOperation extends UnbufferedSearchOperation
{

	/**
	 * Costruttore.
	 */
	public AgentSearchOperation()
	{
		super();
	}

	/**
	 * Costruttore con parametri.
	 *
	 * @param searchAlgorithm Algoritmo di ricerca.
	 */
	public AgentSearchOperation (String[] searchAlgorithm)
	{
		super(searchAlgorithm);
	}

  

	/**
	 * Carica in <i>objectsResult</i> gli agenti del customer dell' attuale
	 * operation context, filtrati per iniziali e divisioni scelte.
   * <br>La chiave e' l'oid dell' agente e il valore e' il suo testo descrittivo.
	 * 
	 * @throws SlmException in caso di errore di connessione alla base dati
	 * o se non ci sono risultati e la lista vuota non e' ammessa.
	 *
	 */
	public void doSearch() throws SlmException
	{
		tracer.trace("Entering <doSearch>");

		// Result keys are agent oids (Long); the container is capped at maxResultLength.
		objectsResult = new KeyValueContainer(maxResultLength, true);

    List queryAgentResult = null;

    Selection agentRow = null;

    long customerId = 0L;

		// The customer comes from the session's operation context; its value must parse as a long.
		OperationContext ctx = (OperationContext)(userSession.getAttribute("operationContext"));
		customerId = Long.valueOf(ctx.getValue()).longValue();
		
    // The first chosen initial filters hosts; an empty string is turned into null, meaning no host
    // filter.
    String host = (String)((StringArgument)arguments.get("AgentInitials")).getChosenValues()[0];
		if (host.equals(""))
		{	
			host = null;
		}	

    Object[] argVet = ((StringArgument)arguments.get("Division")).getChosenValues();

    // null significa tutte le divisioni
    long[] divisionId = null;
    // If the ALL key is chosen, divisionId stays null and every division is searched; otherwise
    // each chosen value must be a Long.
    if (!Arrays.asList(argVet).contains(SearchOperationConstants.ALL_KEY))
    {
      divisionId = new long[argVet.length];
      for (int i = 0; i < argVet.length; i++)
      {
        Long divisionOid = (Long)argVet[i];
        divisionId[i] =  divisionOid.longValue();
      }
    }

    SelectionBuilder selectionBuilder = new SelectionBuilder();

    tracer.trace("Fetching data from database");

    // maxResultLength is passed to the query, so the query can return exactly that many rows. For
    // that reason, reaching the limit with >= is what marks the result as truncated.
    queryAgentResult = selectionBuilder.getAgents(customerId, divisionId, host, maxResultLength);

		// An empty result raises SlmException 9960 with the localized "agent" label, unless empty
		// lists are allowed.
		if(queryAgentResult.isEmpty() && ! isEmptyResultAllowed)
		{
			tracer.trace("No entries found...leaving <doSearch>");
			String service = DisplayNamesBundle.getStringFromBundle(userSession.getLocale(),"agent");
      Object[] args = new Object[] { service };
			throw new SlmException("CODWI8700E",args,args);
		}

		if(queryAgentResult.size() >= maxResultLength)
		{
			isResultTruncated = true;
			tracer.trace("List of entries will be truncated for workload limitation");
		}

		if(queryAgentResult.size() > 1 && isAllAllowed)
        objectsResult.put(SearchOperationConstants.ALL_KEY, "allListed");

    for(int i=0; i < queryAgentResult.size(); i++)
    {
      agentRow = (Selection) queryAgentResult.get(i);
      objectsResult.put( new Long(agentRow.getOid()),agentRow.getText());
    }

		tracer.trace("{0} list entries loaded", objectsResult.size());

		if(objectsResult.isEmpty())
      objectsResult.put(SearchOperationConstants.EMPTY_LIST_KEY, "");

    tracer.trace("Leaving <doSearch>");
	}

}
