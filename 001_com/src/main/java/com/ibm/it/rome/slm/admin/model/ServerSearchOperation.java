/*
 * Builds the choice list of servers that belong to the customer of the current session. doSearch
 * reads the customer ID from the session attribute "operationContext". getServers then loads each
 * of that customer's servers into a Selection that carries its name. doSearch copies the servers
 * with non-empty names into the inherited objectsResult, keyed by Long oid. The inherited
 * isEmptyResultAllowed, isAllAllowed and maxResultLength decide whether an empty result throws,
 * whether an all entry is added and whether isResultTruncated is set. A container left empty gets
 * one EMPTY_LIST_KEY entry.
 */
package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.common.access.entitlement.OperationContext;
import com.ibm.it.rome.common.admin.utils.KeyValueContainer;
import com.ibm.it.rome.common.model.SearchOperationConstants;
import com.ibm.it.rome.common.model.UnbufferedSearchOperation;
import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.bl.Server;
import com.ibm.it.rome.slm.admin.bl.ServerHome;
import com.ibm.it.rome.slm.admin.blreport.Selection;
import com.ibm.it.rome.slm.language.DisplayNamesBundle;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

public class ServerSearchOperation extends UnbufferedSearchOperation {



    public ServerSearchOperation() {
        super();
    }



    public ServerSearchOperation(String[] tokenizedAttrs) {
        super(tokenizedAttrs);
    }

    public void doSearch() throws SlmException {
        tracer.trace("Entering <doSearch>");
        objectsResult = new KeyValueContainer(maxResultLength, false);
        List result = null;
        // userSession must hold an OperationContext under "operationContext" whose value converts
        // to a Long customer ID.
        OperationContext temp = (OperationContext) userSession.getAttribute("operationContext");
        Long objCustomerID = new Long(temp.getValue());
        result = getServers(objCustomerID.longValue());

        // With no servers, and empty results not allowed, the message names the item kind "server"
        // in the user's locale.
        if (result.isEmpty() && !isEmptyResultAllowed) {
            tracer.trace("No entries found...leaving <doSearch>");
            Object[] messageArguments = new Object[1];
            messageArguments[0] = DisplayNamesBundle.getStringFromBundle(userSession.getLocale(), "server");
            throw new SlmException("CODWI8700E", messageArguments, messageArguments);
        }

        if (result.size() > maxResultLength) {
            isResultTruncated = true;
            tracer.trace("List of entries will be truncated for workload limitation");
        }

        if (result.size() > 1 && isAllAllowed) {
            objectsResult.put(SearchOperationConstants.ALL_KEY, "allListed");
        }

        String tempText = null;
        Long objLongKey = null;

        for (int i = 0; i < result.size(); ++i) {
            Selection selection = (Selection) result.get(i);
            tempText = selection.getText();
            // Servers with a null or empty name are left out, so the container can end up empty
            // even when result was not.
            if (tempText != null && !tempText.equals("")) {
                objLongKey = new Long(selection.getOid());
                objectsResult.put(objLongKey, tempText);
            }
        } //End for cycle

        tracer.trace("{0} list entries loaded", objectsResult.size());

        if (objectsResult.isEmpty()) {
            objectsResult.put(SearchOperationConstants.EMPTY_LIST_KEY,"");
        }

        tracer.trace("Leaving <doSearch>");
    }

    /**
     * Loads the servers of the given customer as selections.
     */
    private static final List getServers(long p_lngCustomerId) throws SlmException {
        // getServers is static and cannot reach an instance tracer, so it creates its own.
        final TraceHandler.TraceFeeder tracer = new TraceHandler.TraceFeeder(ServerSearchOperation.class);

        
        ServerHome theServerHome = new ServerHome();
        Enumeration allEnum = null;
        Selection temp = null;
        // One Server object is reused: each load refills it, and only its name is copied into a
        // new Selection, so no Selection keeps a reference to it.
        Server tempServ = new Server();

        Long oidObj = null;
        List result = new ArrayList();

        tracer.trace("Searching for data on database");
        // findByCustomer yields the oids of the customer's servers as Long values, and each one is
        // loaded in turn to read the name.
        allEnum = theServerHome.findByCustomer(p_lngCustomerId);
        tracer.trace("Fetching data from database");
        while (allEnum.hasMoreElements()) {
            oidObj = (Long) allEnum.nextElement();
            tempServ.load(oidObj);
            temp = new Selection(oidObj.longValue());
            temp.setText(tempServ.getName());
            result.add(temp);
        }
        return result;
    }




}
