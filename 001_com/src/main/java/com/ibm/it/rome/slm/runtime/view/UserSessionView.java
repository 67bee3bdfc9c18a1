/*
 * Renders the UserSession passed as the model object into a "UserSession" element. Its children,
 * in order, are id, ref, full name, creation time, a Locale element with display language and
 * country, and last access time. Both times use a short date-and-time format for the session
 * locale. When the session has no locale, Locale.US is used for the formats and for the display
 * names.
 */
package com.ibm.it.rome.slm.runtime.view;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.access.UserSession;
import com.ibm.it.rome.slm.language.DisplayNamesBundle;

import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * This class is responsible for creating the nodes related to the user session. 
 * The root node is <code>UserSession</code> and the children are:
 * 
 * <UserSession>
 *    <Id></Id>
 *    <Ref></Ref>
 *    <FullName></FullName>
 *    <CreationTime></CreationTime>
 *    <Locale>
 *       <DisplayLanguage></DisplayLanguage> 
 *       <DisplayCountry></DisplayCountry> 
 *    </Locale> 
 *    <LastAccessTime></LastAccessTime>
 * </UserSession>
 * 
 */
public final class UserSessionView extends View {

    public static final String ROOT_NAME = "UserSession";
    public static final String USER_ID = "Id";
    public static final String USER_REF = "Ref";
    public static final String USER_LOCALE = "Locale";
    public static final String USER_LOCALE_LANGUAGE = "DisplayLanguage";
    public static final String USER_LOCALE_COUNTRY = "DisplayCountry";
    public static final String USER_LAST_ACCESS_TIME = "LastAccessTime";
    public static final String USER_CREATION_TIME = "CreationTime";
    public static final String USER_FULL_NAME = "FullName";

    public static final String NOT_AVAILABLE ="-";
    
    @SuppressWarnings("unused")
	protected final Node handleCreateNode(Document document, Object modelObject) throws CmnException {
        // This local shadows the inherited userSession field. The session rendered is always the
        // model object, not one set through setUserSession.
        UserSession userSession = (UserSession)modelObject;
        Node root = document.createElement(ROOT_NAME);
        Node node = null;
        Node node1 = null;
        Date date = null;
        Locale locale = userSession.getLocale();
        if (locale == null) locale = Locale.US;
        // SHORT style is used for both date and time. The one formatter is reused for the creation
        // and last access times.
        DateFormat dateFormat = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT, locale);        
        
        node = document.createElement(USER_ID);
        node.appendChild(document.createTextNode(userSession.getUserId()));
        root.appendChild(node);

        node = document.createElement(USER_REF);
        node.appendChild(document.createTextNode(userSession.getUserRef()));
        root.appendChild(node);
        
        node = document.createElement(USER_FULL_NAME);
        String fullNameString = userSession.getFullName();
        // A null or whitespace-only full name is written as "-". Any other name is written
        // trimmed, so "  A B " becomes "A B".
        boolean fullNameNotAvailable = ( null == fullNameString || fullNameString.trim().length() == 0 );
        node.appendChild(document.createTextNode(fullNameNotAvailable ? NOT_AVAILABLE : fullNameString.trim()));
        root.appendChild(node);        

        node = document.createElement(USER_CREATION_TIME);
        // The creation time is passed to Date, which reads it as milliseconds since the epoch.
        node.appendChild(document.createTextNode(dateFormat.format(new Date(userSession.getCreationTime()))));
        root.appendChild(node);

        node1 = document.createElement(USER_LOCALE);        
        node = document.createElement(USER_LOCALE_LANGUAGE);
        // The language name is given in the locale's own language rather than the JVM default.
        node.appendChild(document.createTextNode(locale.getDisplayLanguage(locale)));
        node1.appendChild(node);
        
        node = document.createElement(USER_LOCALE_COUNTRY);
        // An empty country name means the locale has no country. In that case the "none" text is
        // read from DisplayNamesBundle for the locale. Otherwise the country name is given in the
        // locale's own language.
        node.appendChild(document.createTextNode(locale.getDisplayCountry().equals("") ? DisplayNamesBundle.getStringFromBundle(locale, "none") : locale.getDisplayCountry(locale)));
        node1.appendChild(node);
        
        root.appendChild(node1);

        node = document.createElement(USER_LAST_ACCESS_TIME);
        node.appendChild(document.createTextNode(dateFormat.format(new Date(userSession.getLastAccessTime()))));
        root.appendChild(node);
        
        // Garbage.
        node = null;
        node1 = null;
        date = null;
        locale = null;
        dateFormat = null;
        
        return root;
    }

}
