/*
 * Stand-in for the maker's administration console, which hosts part 004's portlets and can't be
 * had: an example that does the console's part and no more. It serves only a signed-in
 * administrator (the session that the sign-in, /login, opens) and sends others to the sign-in.
 * GET /console?app=<application class> loads the application's portlet and renders its view; POST
 * runs the portlet's action with the posted fields (the action's name in "action", its element in
 * "element") and renders again.
 */
package com.ibm.mdr;

import java.io.IOException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.portlet.ActionRequest;
import javax.portlet.ActionResponse;
import javax.portlet.GenericPortlet;
import javax.portlet.PortletConfig;
import javax.portlet.PortletContext;
import javax.portlet.PortletSession;
import javax.portlet.PortletURL;
import javax.portlet.RenderRequest;
import javax.portlet.RenderResponse;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/** One portlet (init parameter "portlet", a GenericPortlet) for each application and session. */
public class ConsoleServlet extends HttpServlet {
    private static final long serialVersionUID = 1L;

    /** The console's page parameter, which the portlets compare with the referer. */
    private static final String PAGE_ID = "com.ibm.isc.rendering.page.id";

    protected void service(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {
        final HttpSession session = req.isRequestedSessionIdValid() ? req.getSession(false) : null;
        if (session == null) {
            resp.sendRedirect(req.getContextPath() + "/login");
            return;
        }
        final String app = req.getParameter("app");
        if (app == null) {
            resp.sendError(HttpServletResponse.SC_BAD_REQUEST, "app: the class of the application to open");
            return;
        }
        try {
            GenericPortlet portlet = (GenericPortlet) session.getAttribute("console.portlet." + app);
            if (portlet == null) {
                portlet = (GenericPortlet) Class.forName(getInitParameter("portlet")).getDeclaredConstructor().newInstance();
                portlet.init((PortletConfig) proxy(PortletConfig.class, (m, a) -> m.getName().equals("getInitParameter")
                        ? ("application".equals(a[0]) ? app : null) : m.getName().equals("getPortletContext") ? context() : null));
                session.setAttribute("console.portlet." + app, portlet);
            }
            // The action URL built on url ignores setParameter and other calls, and its text is
            // always this URL, unlike a JSR 168 container's URL, which carries the parameters set
            // on it.
            String url = req.getRequestURI() + "?app=" + app;
            if ("POST".equals(req.getMethod())) {
                // The action response answers every call with null, false or 0, so render
                // parameters and redirects set in processAction are dropped, unlike in a JSR 168
                // container; the view then renders from this request's own parameters.
                portlet.processAction((ActionRequest) request(ActionRequest.class, req, session, app, url),
                        (ActionResponse) proxy(ActionResponse.class, (m, a) -> null));
            }
            resp.setContentType("text/html; charset=UTF-8");
            // the view mode, the only one the portlets have
            portlet.getClass().getMethod("doView", RenderRequest.class, RenderResponse.class).invoke(portlet,
                    request(RenderRequest.class, req, session, app, url), proxy(RenderResponse.class,
                    (m, a) -> m.getName().equals("getWriter") ? resp.getWriter() : m.getName().equals("createActionURL")
                            ? proxy(PortletURL.class, (m2, a2) -> m2.getName().equals("toString") ? url : null) : null));
        } catch (IOException | RuntimeException e) {
            throw e;
        } catch (java.lang.reflect.InvocationTargetException e) {
            throw new ServletException(e.getCause());
        } catch (Exception e) {
            throw new ServletException(e);
        }
    }

    private Object request(Class<?> type, HttpServletRequest req, HttpSession session, String app, String url) {
        Map<String, String[]> parameters = new HashMap<String, String[]>(req.getParameterMap());
        parameters.put(PAGE_ID, new String[] { app });
        // Each attribute is kept in the HTTP session under app plus a dot, whatever scope is
        // passed, so APPLICATION_SCOPE is not shared between portlets as it is in a JSR 168
        // PortletSession.
        Object portletSession = proxy(PortletSession.class, (m, a) -> {
            switch (m.getName()) {
            case "getAttribute": return session.getAttribute(app + "." + a[0]);
            case "setAttribute": session.setAttribute(app + "." + a[0], a[1]); return null;
            case "removeAttribute": session.removeAttribute(app + "." + a[0]); return null;
            case "getPortletContext": return context();
            default: return null;
            }
        });
        return proxy(type, (m, a) -> {
            switch (m.getName()) {
            case "getParameterMap": return Collections.unmodifiableMap(parameters);
            case "getParameter": return parameters.containsKey(a[0]) ? parameters.get(a[0])[0] : null;
            case "getParameterValues": return parameters.get(a[0]);
            case "getLocale": return req.getLocale();
            case "getProperty": return "Referer".equalsIgnoreCase((String) a[0]) ? url : req.getHeader((String) a[0]);
            case "getPortletSession": return portletSession;
            case "getContextPath": return req.getContextPath();
            case "getScheme": return req.getScheme();
            case "getServerName": return req.getServerName();
            case "getServerPort": return req.getServerPort();
            default: return null;
            }
        });
    }

    private Object context() {
        return proxy(PortletContext.class, (m, a) -> {
            switch (m.getName()) {
            case "getInitParameter": return getServletContext().getInitParameter((String) a[0]);
            case "getAttribute": return getServletContext().getAttribute((String) a[0]);
            case "setAttribute": getServletContext().setAttribute((String) a[0], a[1]); return null;
            default: return null;
            }
        });
    }

    private interface Handler {
        Object invoke(Method method, Object[] args) throws Exception;
    }

    /** An object of the interface whose calls the handler answers (false or 0 where it gives null for a primitive). */
    private static Object proxy(Class<?> type, Handler handler) {
        return Proxy.newProxyInstance(ConsoleServlet.class.getClassLoader(), new Class<?>[] { type }, (p, m, a) -> {
            Object result = handler.invoke(m, a);
            if (result == null && m.getReturnType() == boolean.class) {
                return Boolean.FALSE;
            }
            if (result == null && m.getReturnType() == int.class) {
                return Integer.valueOf(0);
            }
            if (result == null && m.getName().equals("hashCode")) {
                return Integer.valueOf(System.identityHashCode(p));
            }
            if (result == null && m.getName().equals("equals")) {
                return Boolean.valueOf(p == a[0]);
            }
            return result;
        });
    }
}
