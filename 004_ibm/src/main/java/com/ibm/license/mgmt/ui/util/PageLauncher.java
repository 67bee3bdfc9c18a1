package com.ibm.license.mgmt.ui.util;

import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.mdr.DrPortletUser;
import com.ibm.portal.ObjectID;
import com.ibm.portal.dynamicui.DynamicUICtrl;
import com.ibm.portal.dynamicui.DynamicUIManagementException;
import com.ibm.portal.jndi.Constants;
import com.ibm.portal.portlet.service.DynamicUIManagerFactoryService;
import com.ibm.portal.portlet.service.PortletServiceHome;
import com.ibm.portal.portlet.service.PortletServiceUnavailableException;
import com.ibm.portal.portlet.service.URLGeneratorFactoryService;
import com.ibm.portal.state.exceptions.StateException;
import com.ibm.ui.framework.UserTaskManager;

import java.io.IOException;
import java.util.Map;

import javax.naming.CompositeName;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.Name;
import javax.naming.NamingException;
import javax.portlet.ActionRequest;
import javax.portlet.ActionResponse;

/**
 * Class used for runtime automatic navigation management. 
 *
 */

public class PageLauncher
{
	/** Copyright */
	static final String COPYRIGHT = Copyright.COPYRIGHT_2007;

	/** Reference to trace */
	private static TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(PageLauncher.class);
	
	/** Reference to DynamicUIManagerFactoryService */
	private DynamicUIManagerFactoryService m_dynamicUIManagerFactoryService;

	/** Reference to URLGeneratorFactoryService */
    private URLGeneratorFactoryService m_urlGeneratorFactoryService;

    /** Reference to user task manager */
	private UserTaskManager utm;

    /**
     * Constructor. The class is initialized with a user task manager.
     * 
     * @param utm reference to user task manager
     */
    public PageLauncher(UserTaskManager utm)
    {
        trace.entry("PageLauncher");
        this.utm = utm;
        try
        {
            Context ic;

            // Lookup failures are only traced, so either service field may stay null, and
            // navigation would then fail with NullPointerException.
            ic = new InitialContext();
            PortletServiceHome psh = (PortletServiceHome) ic
                    .lookup("portletservice/com.ibm.portal.portlet.service.DynamicUIManagerFactoryService");

            if (psh == null)
            {
            	trace.jtrace("PageLauncher()", "no dynamicUIManagerFactoryService Home");
            }
            else
            {
                m_dynamicUIManagerFactoryService = psh
                        .getPortletService(DynamicUIManagerFactoryService.class);
            }

            PortletServiceHome psh2 = (PortletServiceHome) ic
                    .lookup("portletservice/com.ibm.portal.portlet.service.URLGeneratorFactoryService");

            if (psh2 == null)
            {
            	trace.jtrace("PageLauncher()", "no urlGeneratorFactoryService Home");
            }
            else
            {
                m_urlGeneratorFactoryService = psh2
                        .getPortletService(URLGeneratorFactoryService.class);
            }
        }
        catch (NamingException e)
        {
        	trace.jerror("PageLauncher()", e);
        }
        catch (PortletServiceUnavailableException e)
        {
        	trace.jerror("PageLauncher()", e);
        }
        trace.exit("PageLauncher");
    }

    /**
     * Returns the dynamic UI control for the given request and response,
     * or null if it could not be obtained.
     */
    private DynamicUICtrl getDynamicUIControl(ActionRequest request, ActionResponse response) {
    	DynamicUICtrl dynamicUICtrl = null;
    	try {
    		// "isc.tasklaunch" is the dynamic UI control name passed to the portal service.
    		dynamicUICtrl = m_dynamicUIManagerFactoryService.getDynamicUICtrl(request, response, "isc.tasklaunch");
    	} catch ( DynamicUIManagementException e ) {
        	trace.jerror("getDynamicUIControl()", e);
        }
    	return dynamicUICtrl;
    }

    /**
     * Returns the current action request
     * 
     * @return current action request
     */
    private ActionRequest getActionRequest() {
    	// Only valid during action processing; the request is cast to ActionRequest.
    	return (ActionRequest)((DrPortletUser) utm.getUserContext()).getWebApplicationAdapter().getRequest(); 
    }


    /**
     * Navigates to a given page after setting certain context parameters into the portlet context 
     * 
     * @param page the page to navigate to
     * @param parametersMap the additional context parameters to set into the portlet context
     */
    public void navigateTo(String page, Map<String, String> parametersMap)
    {
        trace.entry("navigateTo");
        ActionRequest request = getActionRequest();
        for(String key : parametersMap.keySet())
        {
        	trace.jlog("navigateTo", "add parameter key:" + key + " value:" + parametersMap.get(key));
            // Parameters are stored as portlet context attributes, shared across sessions of the
            // portlet application, not per user.
            request.getPortletSession().getPortletContext().setAttribute(key, parametersMap.get(key));
        }
        navigateTo(page);
        trace.exit("navigateTo");
    }

    /**
     * Navigates to a given page using the user task manager
     * 
     * @param finalPageUid the page to navigate to
     */
    public void navigateTo(final String finalPageUid)
    {
        trace.entry("navigateTo");
        // the navigation is run on the request thread
        ((DrPortletUser) utm.getUserContext()).getWebApplicationAdapter().runOnRequestThread(new Runnable()
        {
            public void run()
            {
                doNavigateTo(finalPageUid);
            }
        });
        trace.exit("navigateTo");
    }

    /**
     * Helper method to conveniently navigate to a page using event processing
     * 
     * @param paramString the UID of the page to navigate to
     */
    private void doNavigateTo(String paramString)
    {
        trace.entry("doNavigateTo");
        DrPortletUser user = (DrPortletUser) utm.getUserContext();
        
        ActionRequest request = getActionRequest();
        ActionResponse response = (ActionResponse) user.getWebApplicationAdapter().getResponse();

        try
        {
            Context ic;
            ic = new InitialContext(Constants.ENV);

            Name name = new CompositeName("portal:uniquename");
            name.add(paramString);
            // The page is resolved by its portal unique name; if none is found, no navigation
            // happens and nothing is reported.
            ObjectID pageUniqueName = (ObjectID) ic.lookup(name);
            if (pageUniqueName != null)
            {
            	DynamicUICtrl dynamicUICtrl = getDynamicUIControl(request, response);
                // A null result from getDynamicUIControl makes this throw NullPointerException,
                // which is not caught here.
                ObjectID newPageId = dynamicUICtrl.addPage(pageUniqueName,
                        null, null);

                // Redirects to the URL of the newly added dynamic page.
                response.sendRedirect(m_urlGeneratorFactoryService
                        .getURLGenerator(request, response)
                        .createPageURL(newPageId).toString());
            }

        }
        catch (DynamicUIManagementException e)
        {
        	trace.jerror("navigateTo()", e);
        }
        catch ( StateException seEx )
        {
        	trace.jerror("navigateTo()", seEx);
        }
        catch ( NamingException e )
        {
        	trace.jerror("navigateTo()", e);
        }
        catch (IOException ioex)
        {
        	trace.jerror("navigateTo()", ioex);
        }

        trace.exit("doNavigateTo");
    }

}
