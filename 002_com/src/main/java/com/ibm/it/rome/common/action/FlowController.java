package com.ibm.it.rome.common.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.admin.utils.HttpRequestHandler;
import com.ibm.it.rome.common.trace.TraceHandler;

import java.util.Enumeration;
import java.util.Vector;

public class FlowController {
    static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";

    private static final String HTML_X = ".x";
    protected TraceHandler.TraceFeeder tracer = null;

    public Reply getReply(HttpRequestHandler request) throws CmnException {

        tracer.entry("getReply");

        Action action = null;
        String rep = null;
        Enumeration enum2 = null;
        int repIndex = 0;

        tracer.debug("Character encoding of received data: {0}", request.getCharacterEncoding());

        dumpArguments(request);

        // scan all possible reply to match the one triggered from client
        for (repIndex = 0; repIndex < replySet.length; repIndex++) {

            // See if this is the desired reply
            if (request.getParameterValues(replySet[repIndex].getId() + HTML_X) != null || request.getParameterValues(replySet[repIndex].getId()) != null) {

                // Each request works on a fresh copy, so the argument values set below never touch
                // the shared prototype action in replySet.
                Reply reply = replySet[repIndex].newCopy();

                // Rebuild the action filling up all its arguments with the
                // values received from client
                action = reply.getAction();
                // Setting the flow controller before invoking setArgumentNames
                action.controller = this;

                rep = null;

                // check to see if the WildCard is defined
                enum2 = action.getArgumentNames();
                if (enum2.hasMoreElements())
                    rep = (String) enum2.nextElement();
                else
                    rep = new String(); // empty string

                // When the first declared argument name equals the first wildcard entry, every
                // request parameter becomes an argument; an action with no declared names compares
                // against an empty string instead.
                if (rep.equals(action.getWildCard()[0])) {
                    // The wild card is defined on the arguments
                    // let's get all the arguments returned by the client
                    Enumeration enum0 = request.getParameterNames();
                    // A second enumeration is taken because the first one is used up while
                    // collecting names; the values are then set in the same order the names were
                    // stored.
                    Enumeration enum1 = request.getParameterNames();

                    // Get all returned parameters
                    Vector v = new Vector();

                    for (int i = 0; enum0.hasMoreElements(); i++) {
                        String argn = (String) enum0.nextElement();
                        v.add(argn);
                    }
                    action.setArgumentNames(v);
                    for (int i = 0, argnum = 0; argnum < v.size(); argnum++) {
                        String argn = (String) enum1.nextElement();
                        action.setArgumentValues(i++, request.getParameterValues(argn));
                    }
                }
                else {
                    // The wild card is not defined on the arguments
                    enum2 = action.getArgumentNames();
                    String argn = null;
                    for (int i = 0; enum2.hasMoreElements(); i++) {
                        argn = (String) enum2.nextElement();
                        String[] argv = request.getParameterValues(argn);
                        // Each value goes to the slot of its declared name, and a parameter absent
                        // from the request stores null.
                        action.setArgumentValues(action.getIndexOfArgumentName(argn), argv);
                    }
                }
                tracer.trace("The requested reply Id is {0}", reply.getId());
                tracer.exit("getReply");
                return reply;
            }
        }

        tracer.log("No reply found");
        // Reached when no reply id appears in the request parameters.
        throw new CmnException("CODWI7916E");
    }

    public void dumpArguments(HttpRequestHandler request) {
        // Dumping all the request arguments
        String[] args = null;
        StringBuffer sb = new StringBuffer();
        boolean bFirst = true;

        Enumeration enumP = request.getParameterNames();
        while (enumP.hasMoreElements()) {
            String argName = (String) enumP.nextElement();

            args = request.getParameterValues(argName);

            if (bFirst)
                bFirst = false;
            else
                sb.append('&');

            sb.append(argName);
            sb.append('=');
            // Any parameter whose name contains "PASSW" in any case is written as *** so its value
            // never reaches the trace.
            if (argName.toUpperCase().indexOf("PASSW") == -1) {
                if (args != null)
                    for (int i = 0; i < args.length; i++) {
                        if (i > 0)
                            sb.append(',');
                        sb.append(args[i]);
                    }
            }
            else {
                sb.append("***");
            }
        }
        tracer.debug("The request path is {0}", request.getServletPath());
        tracer.debug("The request arguments string is {0}", sb);

    }

    /**
     * Reply collection
     */
    private Reply[] replySet;

    /**
     * Default constructor
     * 
     * @param replySet -
     */
    public FlowController(Reply[] replySet) {
        tracer = new TraceHandler.TraceFeeder(getClass());
        this.replySet = replySet;
    }

    /**
     * Returns a reply based on the passed ID.
     * 
     * @param replyID
     * @return
     * @throws CmnException
     */
    public final Reply getReply(String replyID) throws CmnException {
        tracer.entry("getReply");
        tracer.trace("Attempting to retrieve reply with id [{0}]", replyID);

        // does it make sense to continue?
        if (replyID == null || replyID.trim().length() == 0) {
            // Nope.
            tracer.trace("Null or empty ID.");
            tracer.exit("getReply");
            return null;
        }

        // Start searching the target.
        for (int i = 0; i < replySet.length; i++) {
            if (replyID.equals(replySet[i].getId())) {
                // Got it.
                tracer.trace("Found reply");
                // A copy is returned, as in the request-based lookup, so callers cannot change the
                // stored prototype.
                return replySet[i].newCopy();
            }
        }

        // Not found.
        tracer.trace("Unable to find reply.");
        tracer.exit("getReply");
        return null;
    }
}
