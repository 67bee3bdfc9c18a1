package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.common.admin.utils.KeyValueContainer;
import com.ibm.it.rome.common.model.SearchOperationConstants;
import com.ibm.it.rome.common.model.UnbufferedSearchOperation;
import com.ibm.it.rome.slm.admin.blreport.Selection;
import com.ibm.it.rome.slm.admin.blreport.SelectionBuilder;
import com.ibm.it.rome.slm.language.DisplayNamesBundle;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.List;

/**
 * Operazione di ricerca degli amministratori.
 * <br>Le chiavi dei risultati sono di tipo <i>Long</i> (contengono l'oid dell' amministratore).
 * <br>I valori dei risultati contengono il nome dell' amministratore di tipo <i>String</i>.
 * 
 */

public class AdministratorSearchOperation extends UnbufferedSearchOperation
{

	/**
	 * Costruttore.
	 */
	public AdministratorSearchOperation()
	{
		super();
	}

	/**
	 * Costruttore con parametri.
	 *
	 * @param searchAlgorithm Algoritmo di ricerca.
	 */
	public AdministratorSearchOperation (String[] searchAlgorithm)
	{
		super(searchAlgorithm);
	}

  

	/**
	 * Carica in <i>objectsResult</i> la lista degli amministratori.
	 * <br>La chiave e' l'oid dell' amministratore.
	 * <br>Il valore e' il nome dell' amministratore.
	 * 
	 * @throws SlmException in caso di errore di connessione alla base dati
	 * o se non ci sono risultati e la lista vuota non e' ammessa.
	 *
	 */
	public void doSearch() throws SlmException
	{
		tracer.trace("Entering <doSearch>");
		
    // Result keys are administrator oids (Long); the container is capped at maxResultLength.
    objectsResult = new KeyValueContainer(maxResultLength, false);
   
    List       queryAdminResult = null;
    Selection  adminRow = null;
    
    SelectionBuilder selectionBuilder = new SelectionBuilder();
	
    tracer.trace("Fetching data from database");
    
    queryAdminResult = selectionBuilder.getAdministrators();
	
		// An empty result raises SlmException 9960 with the localized "account" label, unless
		// empty lists are allowed.
		if(queryAdminResult.isEmpty() && ! isEmptyResultAllowed)
		{
			tracer.trace("No entries found...leaving <doSearch>");
			String service = DisplayNamesBundle.getStringFromBundle(userSession.getLocale(),"account");
      Object[] args = new Object[] { service };
			throw new SlmException("CODWI8700E",args,args);		
		}
			
		// Only a strict excess over the limit counts as truncation here, unlike
		// AgentSearchOperation, which uses >=.
		if(queryAdminResult.size() > maxResultLength)
		{
			isResultTruncated = true;
			tracer.trace("List of entries will be truncated for workload limitation");		
		}		

		// The ALL entry is offered only when there are two or more rows to choose between.
		if(queryAdminResult.size() > 1 && isAllAllowed)
          						objectsResult.put(SearchOperationConstants.ALL_KEY, "allListed");
		
    for(int i=0; i < queryAdminResult.size(); i++)
    {
      adminRow = (Selection) queryAdminResult.get(i);
      objectsResult.put(new Long(adminRow.getOid()),adminRow.getText());
    }

    tracer.trace("{0} list entries loaded", objectsResult.size());
		
		// The EMPTY_LIST_KEY placeholder keeps the result from being empty when an empty list is
		// allowed.
		if(objectsResult.isEmpty())
      objectsResult.put(SearchOperationConstants.EMPTY_LIST_KEY, "");

    tracer.trace("Leaving <doSearch>");
	}

}
