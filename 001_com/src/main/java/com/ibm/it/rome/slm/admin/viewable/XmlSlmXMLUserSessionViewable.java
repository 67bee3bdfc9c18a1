/*
 * Builds an XML view of a user session whose root is UserSession. The root holds the user
 * reference, the user identifier, the locale's display language and country, and a nested
 * alias-list block. handleSetModelObject rejects any model that is not an SlmXMLUserSession. doDOM
 * reads the model and the session's "operationContextsAliasList" attribute. It then creates a
 * second viewable by class name, gives it this session, and imports the root of that viewable's
 * output into the document being built. A failure to load that class, or to import or attach its
 * output, is raised as a CmnException.
 */
package com.ibm.it.rome.slm.admin.viewable;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.access.UserSession;
import com.ibm.it.rome.common.access.entitlement.OperationContextsAliasList;
import com.ibm.it.rome.common.viewable.XmlViewable;
import com.ibm.it.rome.slm.access.SlmXMLUserSession;
import com.ibm.it.rome.slm.language.DisplayNamesBundle;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Locale;

import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class XmlSlmXMLUserSessionViewable extends XmlViewable {
    
    /**
     * null constructor
     */
    public XmlSlmXMLUserSessionViewable() {
        super();
    }
    
    /* (non-Javadoc)
     * @see com.ibm.it.rome.common.viewable.XmlViewable#handleSetModelObject()
     */
    public void handleSetModelObject() throws SlmException {
        // The model is type-checked here so doDOM can cast it without checking; a wrong type
        // raises SlmException with the actual and expected class names as parameters.
        if (modelObject instanceof SlmXMLUserSession) {
            this.rootName = "UserSession";
        } else {
            Object[] parms = {modelObject.getClass().getName(), SlmXMLUserSession.class.getName()};
            throw new SlmException("CODWI7900E", null, parms);
        }
    }
    
    /* (non-Javadoc)
     * @see com.ibm.it.rome.common.viewable.XmlViewable#doDOM(org.w3c.dom.Document)
     */
    public Document doDOM(Document doc) throws CmnException {
        tracer.trace("Entering <doDOM>");
        final String contextAliasesListViewClassName = "com.ibm.it.rome.slm.admin.viewable.XmlOperationContextsAliasListViewable";
        Element userE;
        Element customerE;
        Element localeE;
        Element displayLanguageE;
        Element displayCountryE;
        Element contextAliasesListE = null;
        Locale locale;
        String displayLanguage;
        String displayCountry;
        XmlViewable contextAliasesListView = null;
        // The alias list is taken from the session, not from the model, and becomes the nested
        // viewable's model further down.
        OperationContextsAliasList contextAliasesList = (OperationContextsAliasList) userSession.getAttribute("operationContextsAliasList");
        
        // The root name is written literally here rather than read from rootName, though both are
        // "UserSession".
        userE = doc.createElement("UserSession");
        tracer.trace("Root created with name {0}", "UserSession");
        
        // elements for user information creation
        tracer.trace("Creating elements with user information");
        customerE = doc.createElement("UserReference");
        customerE.appendChild(doc.createTextNode(((UserSession) (this.modelObject)).getUserRef()));
        userE.appendChild(customerE);

        customerE = doc.createElement("UserIdentifier");
        customerE.appendChild(doc.createTextNode(((UserSession) (this.modelObject)).getUserId()));
        userE.appendChild(customerE);

        // Locale infos
        locale = ((UserSession) (this.modelObject)).getLocale();
        // Passing the locale to itself gives the language name in that language, e.g. Locale.ITALY
        // gives "italiano".
        displayLanguage = locale.getDisplayLanguage(locale);
        // A locale with no country, such as new Locale("en"), has an empty display country, so the
        // bundle's "none" text for that locale is used; Locale.FRANCE instead gives "France".
        displayCountry = locale.getDisplayCountry().equals("") ? DisplayNamesBundle.getStringFromBundle(
                locale, "none") : locale.getDisplayCountry(locale);
        localeE = doc.createElement("Locale");
        displayLanguageE = doc.createElement("DisplayLanguage");
        displayLanguageE.appendChild(doc.createTextNode(displayLanguage));
        localeE.appendChild(displayLanguageE);
        displayCountryE = doc.createElement("DisplayCountry");
        displayCountryE.appendChild(doc.createTextNode(displayCountry));
        localeE.appendChild(displayCountryE);
            userE.appendChild(localeE);
        
        /*
         * create the section with operation context aliases assigned to the user (if any)
         */
        
        // the aliases list viewable is loaded by class name
        try {
            // Loading by name needs an accessible no-argument constructor; each of the three
            // reflective failures is raised as the same CmnException, carrying the class name.
            contextAliasesListView = (XmlViewable) Class.forName(contextAliasesListViewClassName).newInstance();
            contextAliasesListView.setUserSession(this.userSession);
            // The nested block is embedded inside this document, so its own UserReference
            // attribute is turned off before it renders.
            contextAliasesListView.setWriteUserReference(false);
        } catch (ClassNotFoundException e) {
            Object[] parms = {contextAliasesListViewClassName};
            throw new CmnException("CODWI7890E", null, parms);
        } catch (IllegalAccessException e) {
            Object[] parms = {contextAliasesListViewClassName};
            throw new CmnException("CODWI7890E", null, parms);
        } catch (InstantiationException e) {
            Object[] parms = {contextAliasesListViewClassName};
            throw new CmnException("CODWI7890E", null, parms);
        }
        tracer.trace("Class {0} invoked and set", contextAliasesListView.getClass().getName());
        // The model is set only after the session and flags are configured, so the nested viewable
        // renders with them in place.
        contextAliasesListView.setModelObject(contextAliasesList);
        // The nested output is a separate Document, so its root element belongs to that document
        // and cannot be appended here directly.
        contextAliasesListE = ((Document) contextAliasesListView.getOutput()).getDocumentElement();
        try {
            // A deep import copies the whole nested subtree into doc; a DOMException is reported
            // using the localized names of the alias-list and user-session sections.
            contextAliasesListE = (Element) doc.importNode(contextAliasesListE, true);
        } catch (DOMException e) {
            Object[] parms = { DisplayNamesBundle.getStringFromBundle(
                    ((UserSession) (this.modelObject)).getLocale(),
                    "contextAliasesList"), 
                    DisplayNamesBundle.getStringFromBundle(
                            ((UserSession) (this.modelObject)).getLocale(),
                            "userSession")};
            throw new CmnException("CODWI7931E", null, parms);
        }
        
        tracer.trace("Document generated by {0} imported", contextAliasesListView.getClass().getName());
        
        try {
            // Appending can also raise DOMException, which is mapped to the same error as the
            // import.
            userE.appendChild(contextAliasesListE);
        } catch (DOMException e) {
            Object[] parms = { DisplayNamesBundle.getStringFromBundle(
                    ((UserSession) (this.modelObject)).getLocale(),
                    "contextAliasesList"), 
                    DisplayNamesBundle.getStringFromBundle(
                            ((UserSession) (this.modelObject)).getLocale(),
                            "userSession")};
            throw new CmnException("CODWI7931E", null, parms);
        }
        // The root is attached last, after all its children; a DOM Document accepts only one
        // document element, so doc must not already have one.
        doc.appendChild(userE);
        tracer.trace("DOM done");
        return doc;
    }

}
