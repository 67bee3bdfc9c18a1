/*
 * Serves as the shared base for the application's portlets. View rendering is routed through a
 * response proxy whose writer runs the output through element processors. Action handling is
 * passed on unchanged, wrapped in trace entry and exit records. Both entry points are synchronized
 * on the portlet instance, so concurrent requests to one portlet are handled one at a time.
 */
package com.ibm.license.mgmt.ui;

import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.ui.web.ElementProcessor;
import com.ibm.license.mgmt.ui.web.EmptyDateInjector;
import com.ibm.license.mgmt.ui.web.RenderResponseProxyFactory;
import com.ibm.license.mgmt.ui.web.ResponseWriterProxy;
import com.ibm.mdr.DrStandardPortlet;

import java.io.IOException;

import javax.portlet.ActionRequest;
import javax.portlet.ActionResponse;
import javax.portlet.PortletException;
import javax.portlet.RenderRequest;
import javax.portlet.RenderResponse;

/**
 * Extension to the DrStandardPortlet for all portlets of the application
 * 
 */
public class BasePortlet extends DrStandardPortlet
{
    static final String COPYRIGHT = "(C) Copyright Example Corp 2001,2008. "
            + "All rights reserved.";

    // Initialize trace
    private static TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(BasePortlet.class);

    /**
     * @see com.ibm.mdr.DrStandardPortlet#doView(
     *      javax.portlet.RenderRequest, javax.portlet.RenderResponse)
     */
    @Override
    public synchronized void doView(RenderRequest renderRequest,
            RenderResponse renderResponse) throws PortletException,
            IOException
    {
        // The content type is set before getWriter is called below, because under the Portlet API
        // getWriter throws IllegalStateException if no content type has been set.
        renderResponse.setContentType("text/html");

        // The processor list is built for each request because the injector takes that request's
        // locale.
        ElementProcessor[] processors = new ElementProcessor[]
              { new EmptyDateInjector(renderRequest.getLocale()) };

        ResponseWriterProxy writerProxy = new ResponseWriterProxy(
                renderResponse.getWriter(), processors);

        RenderResponseProxyFactory responseProxyFactory = new RenderResponseProxyFactory();
        RenderResponse renderResponseProxy = responseProxyFactory.createProxy(
                renderResponse, writerProxy);
        // The superclass gets the proxy instead of the original response, which is how writerProxy
        // and its processors are placed in the rendering path.
        super.doView(renderRequest, renderResponseProxy);
    }

    /**
     * @param actionRequest
     *            ActionRequest
     * @param actionResponse
     *            ActionResponse
     * 
     * @throws PortletException
     * @throws IOException
     * 
     * @see javax.portlet.GenericPortlet#processAction(javax.portlet.ActionRequest,
     *      javax.portlet.ActionResponse)
     */
    @Override
    public synchronized void processAction(ActionRequest actionRequest,
            ActionResponse actionResponse) throws PortletException, IOException
    {
        // The entry and exit records bracket the superclass call; an exception from it skips the
        // exit record.
        trace.entry("processAction");

        super.processAction(actionRequest, actionResponse);

        trace.exit("processAction");
    }
}
