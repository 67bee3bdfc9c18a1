package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.itam.copyright.Copyright;
import com.ibm.it.rome.itam.utils.integration.dao.ITransactionManager;
import com.ibm.it.rome.itam.utils.integration.dao.TransactionManagerFactory;
import com.ibm.it.rome.slm.admin.edi.EdiBundle;
import com.ibm.license.mgmt.admin.dal.AgentDAO;
import com.ibm.license.mgmt.admin.dal.DAOFactory;
import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.system.SlmException;
import com.ibm.log.Level;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Realizza il Merge delle Mappe.
 *
 **/
public class AgentRemappingHome extends Home
{
	private static final String COPYRIGHT = Copyright.COPYRIGHT_2005;
	private final static String DATE_FORMAT = "yyyy.MM.dd-HH.mm.ss";
	static private AgentRemapping ar;
	static private TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(AgentRemappingHome.class.toString());

	public AgentRemappingHome()
	{
		super();
		trace.entry("AgentRemapping");
		// Every static method reads this field, so mergeMaps and the getters need an instance to
		// have been constructed first, and each new instance replaces the shared state.
		ar = new AgentRemapping();
		trace.exit("AgentRemapping");
	}
	/**
	 * getAgentsErrMap.
	 * @return Map
	 */
	public static Map getAgentsErrMap()
	{
		return ar.getAgentsErrMap();
	}
	/**
	 * getAgentsMap.
	 * @return Map
	 */
	public static Map getAgentsMap()
	{
		return ar.getAgentsMap();
	}
	/**
	 * getTmesErrMap.
	 * @return Map
	 */
	public static Map getTmesErrMap()
	{
		return ar.getTmesErrMap();
	}
	/**
	 * getTmesMap.
	 * @return Map
	 */
	public static Map getTmesMap()
	{
		return ar.getTmesMap();
	}
	/**
	 * Merge delle Mappe, ovvero:
	 * 1) generazione attraverso la mappa tmesMap di una mappa parallela agentsFromTmesMap
	 * 2) riduzione e analisi di agentsMap agentsErrMap agentsFromTmesErrMap agentsNotInDefaultDivMap
	 * 3) rimozione dalla mappa completa (includente parecchi errori ed elementi da scartare) di tutti i record
	 *    che risultano presenti in agentsFromTmesErrMap o appartenenti a agentsNotInDefaultDivMap.
	 */
	public static void mergeMaps()
	{
		// The order is fixed: each step fills the maps the next one reads, and the report comes
		// last so it sees every error map, including the persistence failures.
		trace.entry("mergeMaps");
		convertTmeMap();
		generateFinalMap();
		refineFinalMap();
		persistFinalMap();
		displayAllErrors();
		trace.exit("mergeMaps");
	}
	
	/**
	 * 1)
	 * Genera la mappa parallela corrispondente ad agentsMap completa (tmeMap convertita senza eliminazione di duplicati).
	 */
	private static void convertTmeMap()
	{
		trace.entry("convertTmeMap");
		AgentStatusHandler ash=new AgentStatusHandler();
		// Tme ids with no agent id in the database are set aside for the report; if two tme ids
		// resolve to the same agent id, the later put overwrites the earlier record without
		// flagging it.
		for (Iterator it = ar.getTmesMap().keySet().iterator(); it.hasNext();)
		{
			String tmeid=(String) it.next();
			Long agentid=ash.getAgentIdFromTmeId(tmeid);
			AgentRemappingRecord amr=(AgentRemappingRecord) ar.getTmesMap().get(tmeid);
			if (agentid==null)
			{
				ar.getTmeNotFoundInDBMap().put(tmeid,amr);
			}
			else
			{
				ar.getAgentsFromTmesMap().put(agentid,amr);
			}
		}
		trace.exit("convertTmeMap");
	}
	
	/**
	 * 2)
	 * Analizza 2 Mappe generando errori e sottoinsiemi di agentsMap e agentsFromTmesMap
	 */
	private static void generateFinalMap()
	{
		Map tmpMap1=null;
		Map tmpMap2=null;
		// Individua la piu' piccola delle due HashMap
		if (ar.getAgentsMap().size()<ar.getAgentsFromTmesMap().size())
		{
			tmpMap1=ar.getAgentsMap();// AgentMap minore di tmesMap
			tmpMap2=ar.getAgentsFromTmesMap();
		}
		else
		{
			tmpMap1=ar.getAgentsFromTmesMap();// AgentMap maggiore di tmesMap
			tmpMap2=ar.getAgentsMap();
		}
				
		trace.entry("generateFinalMap");

		// Inserisci nella MappaFinale tutti gli elementi di tmpMap2
		ar.getAgentsFinalMap().putAll(tmpMap2);
		
		// Cicla sugli elementi di tmpMap1
		for (Iterator it = tmpMap1.keySet().iterator(); it.hasNext();)
		{
			Object key=it.next();
			if (ar.getAgentsFinalMap().containsKey(key))
			{
				// Estrai da MapFinale l'agent della prima mappa
				AgentRemappingRecord rec=(AgentRemappingRecord) ar.getAgentsFinalMap().get(key);
				// Estrai l'agent dalla seconda mappa
				AgentRemappingRecord newrec=(AgentRemappingRecord) tmpMap1.get(key);
				// Only the first division of each record is compared. On a mismatch the key is
				// dropped from the final map and logged with both divisions, e.g. divisions [3]
				// and [7] give an error record listing 3 7.
				if (!rec.getDivisions().get(0).equals(newrec.getDivisions().get(0)))
				{
					// This mutates the record still held in tmpMap1, so the source map's record
					// also gains the extra division.
					newrec.getDivisions().add(rec.getDivisions().get(0));
					ar.getAgentsFromTmesErrMap().put(key, newrec);
					ar.getAgentsFinalMap().remove(key);
				}
			}
			else
			{
				ar.getAgentsFinalMap().put(key,(AgentRemappingRecord) tmpMap1.get(key));
			}
		}

		trace.exit("generateFinalMap");
	}
	/**
	 * 3)
	 * Scremma la mappa distaccando dal resto gli elementi che appartengono ad agents 
	 * che non sono nella DefaultDivision e che sono sopravissuti alle verifiche fatte.
	 */
	private static void refineFinalMap()
	{
		trace.entry("refineFinalMap");
		Iterator it;
		try
		{
			// If the lookup fails, the error is only traced and the final map goes on to
			// persistence unfiltered.
			Collection divAgents=DAOFactory.getAgentDAO().getAgentsNotInDefaultDiv();
			for (it = divAgents.iterator(); it.hasNext();)
			{
				AgentDAO.AgentVO agvo=(AgentDAO.AgentVO) it.next();
				Long key=new Long(agvo.getOid());
				if (ar.getAgentsFinalMap().containsKey(key))
				{
					// Inserisci l'elemento in map distaccate
					ar.getAgentsNotInDefaultDivMap().put(key,ar.getAgentsFinalMap().get(key));				
					// Rimuovi l'elemento dalle mappe successive
					ar.getAgentsFinalMap().remove(key);
				}
			}
		}
		catch (SlmException e)
		{
			trace.jerror("refineFinalMap",e);
		}
		trace.exit("refineFinalMap");
	}

	private static void persistFinalMap()
	{
		trace.entry("persistFinalMap");
		ITransactionManager tm=TransactionManagerFactory.getTransactionManager();
		AgentDAO dao=null;
		int maxErr=0;
		Map finalMap=null;
		List agentIDSList=null;
		List agentDivList=null;
		Map errMap=null;
    	try
    	{
			tm.begin();
			dao=DAOFactory.getAgentDAO();
			maxErr=0;
			finalMap=ar.getAgentsFinalMap();
			errMap=ar.getAgentsFinalPersistErrorsMap();
			// Every key starts out as a persistence error and is removed only once it is known to
			// have been written, so whatever is left here is what gets reported as not persisted.
			errMap.putAll(finalMap);
			agentIDSList=new ArrayList();
			agentDivList=new ArrayList();
			for (Iterator it=finalMap.keySet().iterator();it.hasNext();)
			{
				Long key=(Long) it.next();
				AgentRemappingRecord rec=(AgentRemappingRecord) finalMap.get(key);
				// The two lists are filled in step so that index i of the ids matches index i of
				// the divisions passed to remapping.
				agentIDSList.add(key);
				agentDivList.add(rec.getDivisions().get(0));
			}
			
			// A positive return is treated as the count of records to discard before retrying;
			// each round commits and then trims the lists, and the loop ends when the call returns
			// zero or less.
			while ((maxErr=dao.remapping(agentIDSList, agentDivList,maxErr))>0)
			{				
				tm.commit();
				// Si scartano maxerror elementi
				reduceErrors(agentIDSList, errMap,maxErr);
				// The same leading divisions are dropped, so the two lists stay in step.
				agentDivList.subList(0, agentDivList.size() - agentIDSList.size()).clear();
			}
			tm.commit();
			// Reaching here with maxErr at zero means the remaining ids were written, so they are
			// cleared from the error map; an empty list leaves it unchanged.
			if (agentIDSList.size()>0 && maxErr==0)
			{
				reduceErrors(agentIDSList, errMap);
			}
    	}
    	catch (Exception e)
    	{
    		trace.jerror("persistFinalMap",e);
    		// Any failure, including from the getter calls, rolls back only the work since the
    		// last commit, and the error map keeps every key not yet cleared.
    		tm.rollback();
    	}
    	finally
    	{
    		tm.end();
    	}	
		trace.exit("persistFinalMap");
	}
	
	/**
	 * Elimina da una lista una serie di elementi noti senza errori
	 * 
	 * @param list1
	 * @param map1
	 */
	private static void reduceErrors(List list1, Map map1)
	{
		for (Iterator eit=list1.iterator(); eit.hasNext();)
		{
			Object okey=eit.next();
			map1.remove(okey);
		}
		list1.clear();
	}

	/**
	 * Elimina dalla mappa i primi elementi della lista
	 * 
	 * @param list1
	 * @param map1
	 */
	private static void reduceErrors(List list1, Map map1, int nMaxErr)
	{
		// With nMaxErr of 3, only the first 2 elements are taken out of the map, because the loop
		// breaks when count reaches the limit.
		int count=0;
		Collection elimList=new HashSet();

		for (Iterator eit=list1.iterator(); eit.hasNext();)
		{
			Object okey=eit.next();
			count++;
			if (count>=nMaxErr)
			{
				break;
			}
			map1.remove(okey);
			elimList.add(okey);
		}
		// This removes from the list every element collected in the set.
		list1.removeAll(elimList);
	}
	
	private static void displayAllErrors()
	{
		trace.entry("displayAllErrors");
		
		OutputStream os=null;

    // With no reporting dir, or a file that cannot be opened, the report goes to standard output
    // instead.
    String reportDir=AgentRemapping.getReportingDir();
    if (reportDir!=null)
    {
    	DateFormat df = new SimpleDateFormat(DATE_FORMAT);
    	String dateStr=df.format(new Date());
    	// The timestamp in the name, e.g. agtremap.report.2005.01.31-14.05.09, gives each run its
    	// own file as long as runs fall in different seconds.
    	String reportFileName="agtremap.report."+dateStr;
    	String reportPath=reportDir+File.separator+reportFileName;
    	try
    	{
    		os=new FileOutputStream(new File(reportPath));
    	}
    	catch (FileNotFoundException fe)
    	{
    		trace.jerror("displayAllErrors",fe);
    		os=System.out;
    	}
    }
    else
    {
    	os=System.out;
    }

		PrintWriter pw=new PrintWriter(os);
		
		EdiBundle.printMessage(pw,"agtremap.ReportStart",null,Level.ERROR,AgentRemappingHome.class.toString(), "displayAllErrors");

    if (ar.getAgentsErrMap().size()>0)
    {
			EdiBundle.printMessage(pw,"agtremap.AgentIdsXmlCollisions",null,Level.ERROR,AgentRemappingHome.class.toString(), "displayAllErrors");
			
			// Each error group prints its header only when the map is non-empty; records are
			// listed in map iteration order, with all their divisions.
			for (Iterator it=ar.getAgentsErrMap().keySet().iterator(); it.hasNext();)
			{
				Object key=it.next();
				AgentRemappingRecord rec=(AgentRemappingRecord) ar.getAgentsErrMap().get(key);
				StringWriter sw=new StringWriter();
				for(Iterator itdiv=rec.getDivisions().iterator();itdiv.hasNext();)
				{
					Long div=(Long) itdiv.next();
					sw.write(" "+div.toString());
				}
				EdiBundle.printMessage(pw,"agtremap.AgentIdDivisions",new Object[] {key.toString(),sw.toString()},Level.ERROR,AgentRemappingHome.class.toString(), "displayAllErrors");
			}
    }

    if (ar.getTmesErrMap().size()>0)
    {
			EdiBundle.printMessage(pw,"agtremap.TmeOidsXmlCollisions",null,Level.ERROR,AgentRemappingHome.class.toString(), "displayAllErrors");
			
			for (Iterator it=ar.getTmesErrMap().keySet().iterator(); it.hasNext();)
			{
				Object key=it.next();
				AgentRemappingRecord rec=(AgentRemappingRecord) ar.getTmesErrMap().get(key);
				StringWriter sw=new StringWriter();
				for(Iterator itdiv=rec.getDivisions().iterator();itdiv.hasNext();)
				{
					Long div=(Long) itdiv.next();
					sw.write(" "+div.toString());
				}
				EdiBundle.printMessage(pw,"agtremap.TmeOidDivisions",new Object[] {key.toString(),sw.toString()},Level.ERROR,AgentRemappingHome.class.toString(), "displayAllErrors");
			}
    }

    if (ar.getAgentsFromTmesErrMap().size()>0)
    {
			EdiBundle.printMessage(pw,"agtremap.AgentIdsVsTmeIdsDbCollisions",null,Level.ERROR,AgentRemappingHome.class.toString(), "displayAllErrors");
			
			for (Iterator it=ar.getAgentsFromTmesErrMap().keySet().iterator(); it.hasNext();)
			{
				Object key=(Object) it.next();
				AgentRemappingRecord rec=(AgentRemappingRecord) ar.getAgentsFromTmesErrMap().get(key);
				StringWriter sw=new StringWriter();
				for(Iterator itdiv=rec.getDivisions().iterator();itdiv.hasNext();)
				{
					Long div=(Long) itdiv.next();
					sw.write(" "+div.toString());
				}
				EdiBundle.printMessage(pw,"agtremap.AgentIdTmeOid",new Object[] {key.toString(),sw.toString()},Level.ERROR,AgentRemappingHome.class.toString(), "displayAllErrors");
			}
    }

    if (ar.getTmeNotFoundInDBMap().size()>0)
    {
			EdiBundle.printMessage(pw,"agtremap.TmeIdsNotFoundInDb",null,Level.ERROR,AgentRemappingHome.class.toString(), "displayAllErrors");
			
			for (Iterator it=ar.getTmeNotFoundInDBMap().keySet().iterator(); it.hasNext();)
			{
				Object key=it.next();
				EdiBundle.printMessage(pw,"agtremap.TmeOiD",new Object[] {key.toString()},Level.ERROR,AgentRemappingHome.class.toString(), "displayAllErrors");
			}
    }

    if (ar.getAgentsNotInDefaultDivMap().size()>0)
    {
			EdiBundle.printMessage(pw,"agtremap.AgentIdsNotInDefaultDivision",null,Level.ERROR,AgentRemappingHome.class.toString(), "displayAllErrors");
			
			for (Iterator it=ar.getAgentsNotInDefaultDivMap().keySet().iterator(); it.hasNext();)
			{
				Object key=it.next();
				EdiBundle.printMessage(pw,"agtremap.AgentId",new Object[] {key.toString()},Level.ERROR,AgentRemappingHome.class.toString(), "displayAllErrors");
			}
    }

    if (ar.getAgentsFinalPersistErrorsMap().size()>0)
    {
			EdiBundle.printMessage(pw,"agtremap.AgentIdsNotPersisted",null,Level.ERROR,AgentRemappingHome.class.toString(), "displayAllErrors");
			
			for (Iterator it=ar.getAgentsFinalPersistErrorsMap().keySet().iterator(); it.hasNext();)
			{
				Object key=it.next();
				EdiBundle.printMessage(pw,"agtremap.AgentIdDb",new Object[] {key.toString()},Level.ERROR,AgentRemappingHome.class.toString(), "displayAllErrors");
			}
    }

		EdiBundle.printMessage(pw,"agtremap.ReportEnd",null,Level.ERROR,AgentRemappingHome.class.toString(),"displayAllErrors");

    // When os is System.out, the writer is only flushed so the standard output stays open
    // for the rest of the JVM.
    if (os == System.out)
    {
    	pw.flush();
    }
    else
    {
    	pw.close();
    	try
    	{
    		os.close();
    	}
    	catch (IOException eio)
    	{
    		trace.jerror("displayAllErrors",eio);
    	}
    }

		trace.exit("displayAllErrors");
	}

	/**
	 * @return Returns the aR.
	 */
	public static AgentRemapping getAr()
	{
		return ar;
	}
}
