package com.ibm.it.rome.slm.runtime.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.slm.access.UserSessionMemento;
import com.ibm.it.rome.slm.runtime.model.AbstractDocument;
import com.ibm.it.rome.slm.runtime.model.ReportEntry;
import com.ibm.it.rome.slm.runtime.model.ResultBuilder;
import com.ibm.it.rome.slm.runtime.model.ResultDocument;
import com.ibm.it.rome.slm.runtime.model.ResultPage;
import com.ibm.it.rome.slm.runtime.model.ResultPageEntry;
import com.ibm.it.rome.slm.runtime.report.Report;
import com.ibm.it.rome.slm.runtime.servlets.util.SlmRuntimeKeywords;
import com.ibm.it.rome.slm.runtime.view.RuntimeSessionView;

import java.util.List;
import java.util.Vector;

public final class RuntimeSWUsageSessionsAction extends RuntimeAction implements SlmRuntimeKeywords { 

	private final static ResultBuilder builder = new ResultBuilder();

/**
 * Constructor for invoking the module super functionality.
 */
public RuntimeSWUsageSessionsAction() {
	super( "RtSWU_S",
		   new String [] { "id", "cap" });
}	

	/**
	 * Collects the session reports nested under the computer and user sub-reports.
	 * @param report the component report
	 * @return the list of session reports
	 */
	final private  List retrieveSessions(Report report) {
		
		if (report == null)
			return new Vector();

		List sessions = new Vector();

		for (int i = 0; i < report.size(); i++) {	//Computers
			Report computerReport = report.getSubReport(i);					
			for (int j = 0; j < computerReport.size(); j++) {	//Users
				Report userReport = computerReport.getSubReport(j);				
				for (int k = 0; k < userReport.size(); k++) {	//Sessions
					Report sessionReport = userReport.getSubReport(k);				
					sessions.add(sessionReport);
				}
			}						
		}
		return sessions;
	}
/**
 * Expands one component row of the root result into a child document of its sessions, linked to
 * the root for going back.
 */
protected  Object handleService() throws CmnException {	
		
	tracer.trace("Entering the <handleService> method.");
	// A missing or non-numeric "id" throws here before any state is changed.
	Long	rootID 		=	Long.valueOf(this.getArgumentValues(this.getIndexOfArgumentName("id"))[0]);
	String	capacity	=	this.getArgumentValues(this.getIndexOfArgumentName("cap"))[0];	
	UserSessionMemento 		usm 			= UserSessionMemento.getMemento(userSession);
	ResultDocument 			parentDocument 	= ResultDocument.getResultDocument(userSession);	
	// Sessions are only expanded from the root document, so child documents never nest more than
	// one level.
	if(!parentDocument.isRoot()){
		//
		//	Se il root document non è di root non fare niente
		//
		return usm.getState();
	}
	ResultPage			currentPage  	= parentDocument.getCurrentPageContainer().getCurrentPage();
	ResultPageEntry		pageEntry    	= currentPage.getRootEntry();
	ReportEntry			selectedEntry	= null;
	ReportEntry 		searchableEntry	= null;
	
	// Only the current page is searched; a component on another page is not found.
	for(int i=0; i<pageEntry.size(); i++){
		searchableEntry	= (ReportEntry) pageEntry.getEntryAt(i);
		if(searchableEntry.getReport().getRootID() == rootID.longValue()){
			//
			//	I've finded an entry which contains a searchable!
			//
			selectedEntry = searchableEntry;
			break;
		}
	}
	//
	//	Memorizzo a questo punto l'entity da trasportare in ambito search.
	//
	usm.putObjectParameter("ProductEntry", selectedEntry);
	usm.putSingleValuedParameter("CapacityName", capacity);
	//
	//	Se il selectedEntry è null continuo a mostrare il report attuale.
	//	Non posso fare nulla.
	//	
	if(selectedEntry == null)
		return usm.getState();
	//
	//	Trovato l'entry da espandere. Si puo' fare il report e restituirlo.
	//	
	List 				sessions  		= this.retrieveSessions(selectedEntry.getReport());
	tracer.trace("Retrieved {0} sessions from component with ID {1}.", new Object[] { Integer.toString(sessions.size()), Long.toString(selectedEntry.getReport().getRootID()) });
	Report[]  			sroArray 		= new Report[sessions.size()];
	sessions.toArray(sroArray);

	//
	//	Ricostruzione del documento di risultati.
	//
	AbstractDocument document = null;

	tracer.trace("Start creating result document for sessions ...");
	// The shared builder is set to 15 entries per page and 20 pages per container, so one
	// container holds up to 300 sessions.
	builder.setNumberOfEntriesPerPage(15);
	builder.setNumberOfPagesPerContainer(20);
	document = builder.buildResultDocument(sroArray, "SessionEntry", RuntimeSessionView.class);
	tracer.trace("Result document created.");
	//
	//	Parento al root.
	//
	document.setParent(parentDocument);
	//
	//	Nel caso di un servizio produco una risposta e la memorizzo per l'utente.
	//	
	usm.setState(document);
	tracer.trace("Leaving the <handleService> method.");
	return usm.getState();
}
}
