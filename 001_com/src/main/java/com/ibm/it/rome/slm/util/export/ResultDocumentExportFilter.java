package com.ibm.it.rome.slm.util.export;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.access.UserSession;
import com.ibm.it.rome.slm.access.UserSessionMemento;
import com.ibm.it.rome.slm.runtime.model.Model;
import com.ibm.it.rome.slm.runtime.model.ResultDocument;
import com.ibm.it.rome.slm.runtime.model.ResultPageContainer;
import com.ibm.it.rome.slm.runtime.model.ResultPageEntry;
import com.ibm.it.rome.slm.runtime.view.View;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Exports the whole result document held in the session's state, not only the page shown: the
 * pages are rendered a group at a time, and each group goes through the page filter (which, for
 * example, serializes it to a file). The exported node, named as the shown one, holds what the
 * page filter returned for each group, in page order.
 */
public class ResultDocumentExportFilter extends AbstractExportFilter
{
	private final UserSession userSession;
	private final ExportFilter pageFilter;
	/**
	 * With the default of 1, each page goes through the page filter alone. Zero or less never
	 * fills a group, so all pages go out together at the end.
	 */
	private int pageGroupNumber = 1;

	public ResultDocumentExportFilter(UserSession userSession, ExportFilter pageFilter)
	{
		this.userSession = userSession;
		this.pageFilter = pageFilter;
	}

	/**
	 * Sets how many pages go through the page filter together.
	 */
	public void setPageGroupNumber(int pageGroupNumber)
	{
		this.pageGroupNumber = pageGroupNumber;
	}

	protected Node filteringComplete(Node shownNode) throws CmnException
	{
		Document document = shownNode.getOwnerDocument();
		// The session state must be a Model holding a ResultDocument, or the casts throw
		// ClassCastException.
		ResultDocument resultDocument = (ResultDocument) ((Model) UserSessionMemento.getMemento(userSession).getState()).getObject();
		Element exported = document.createElement(shownNode.getNodeName());
		Element group = null;
		// With 5 pages and a group number of 2, the page filter gets groups of 2, 2 and 1 pages,
		// and exported gets three children.
		int pagesInGroup = 0;
		for (int i = 0; i < resultDocument.size(); i++)
		{
			ResultPageContainer container = resultDocument.getPageContainerAt(i);
			for (int j = 0; j < container.size(); j++)
			{
				// A group is created only when a page arrives, so a document without pages exports
				// an empty node.
				if (group == null)
					group = document.createElement(shownNode.getNodeName());
				ResultPageEntry rootEntry = container.getPageAt(j).getRootEntry();
				View view = View.createView(rootEntry.getViewClass());
				view.setUserSession(userSession);
				group.appendChild(view.createNode(document, rootEntry));
				// A full group is exported at once, so at most pageGroupNumber pages are rendered
				// at a time.
				if (++pagesInGroup == pageGroupNumber)
				{
					exported.appendChild(pageFilter.export(group));
					group = null;
					pagesInGroup = 0;
				}
			}
		}
		// The last, partial group is exported too.
		if (group != null)
			exported.appendChild(pageFilter.export(group));
		tracer.trace("Exported [{0}] pages of the result document.", resultDocument.getNumberOfResultPages());
		return exported;
	}
}
