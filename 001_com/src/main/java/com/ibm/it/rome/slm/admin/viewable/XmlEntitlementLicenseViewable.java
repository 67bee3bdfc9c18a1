/*
 * Renders an EntitlementLicense model object as an XML DOM tree under a root element named
 * "License". handleSetModelObject accepts only EntitlementLicense models and sets the rootName
 * that doDOM later uses for the root element. doDOM writes the license's own scalar fields as text
 * elements. Each of its nine argument fields is rendered by a separate XmlViewable, loaded by
 * class name. That viewable's output document element is imported into the caller's document and
 * appended to the root. A removed license short-circuits after the IsRemoved flag, so only that
 * flag and the optional root attributes are emitted.
 */
package com.ibm.it.rome.slm.admin.viewable;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.access.entitlement.OperationContext;
import com.ibm.it.rome.common.access.entitlement.OperationContextsAliasList;
import com.ibm.it.rome.common.viewable.XmlViewable;
import com.ibm.it.rome.slm.admin.model.EntitlementLicense;
import com.ibm.it.rome.slm.language.DisplayNamesBundle;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Locale;

import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Relies on inherited state from XmlViewable: modelObject, userSession, rootName, the
 * writeUserReference and writeCustomer flags, and tracer. Child viewables created inside doDOM
 * share this instance's userSession, so they render with the same session and locale.
 */
public class XmlEntitlementLicenseViewable extends XmlViewable {

    /**
     * Builds the root, fills it, attaches it as the document element of the passed document, and
     * returns that same document. For a live license the child order is: IsRemoved, Oid,
     * Description, capacity type, hard stop, multi instance, start date, expiration date,
     * quantity, target type, threshold, allowed users, NumberOfAllowedUsers, AreAllowedUsersAll,
     * targets, NumberOfTargets, AreTargetsAll. CODWI7890E reports a child viewable that cannot be
     * loaded or instantiated, with the class name as argument. CODWI7931E reports a failed import
     * or append, with the localized field name and "license" as arguments.
     */
    public Document doDOM(Document document) throws CmnException {
        tracer.trace("Entering <doDOM>");
        // The locale is only used to translate field names for the CODWI7931E error arguments; it
        // does not affect the generated elements.
        Locale locale = userSession.getLocale();
        // These four class names are resolved with Class.forName at every use. Each must name an
        // XmlViewable subclass with an accessible no-argument constructor, otherwise doDOM fails
        // with CODWI7890E.
        String booleanArgumentViewableClassName = "com.ibm.it.rome.slm.admin.viewable.XmlBooleanArgumentViewable";
        String stringArgumentViewableClassName = "com.ibm.it.rome.slm.admin.viewable.XmlStringArgumentViewable";
        String intArgumentViewableClassName = "com.ibm.it.rome.slm.admin.viewable.XmlIntArgumentViewable";
        String dateArgumentViewableClassName = "com.ibm.it.rome.slm.admin.viewable.XmlDateArgumentViewable";
        XmlViewable xmlViewable = null;
        // The root is created detached and only attached to the document at the very end (either
        // on the removed path or after the last child). Until then the document has no document
        // element of its own.
        Element rootElement = document.createElement(rootName);

        // The UserReference attribute is written only when both the flag is set and a session
        // exists. Child viewables have this flag turned off, so the attribute appears solely on
        // this root.
        if (writeUserReference && userSession != null) {
            rootElement.setAttribute("UserReference",
                    userSession.getUserRef());
        }
        // The customer name is resolved from two session attributes: the alias list and the
        // current operation context. The alias name of that context becomes the Customer
        // attribute. Both attributes are read by name and cast without checks, so they must hold
        // those types when writeCustomer is true.
        if (writeCustomer && userSession != null) {
            OperationContextsAliasList OPAList_ =
                    (OperationContextsAliasList) userSession
                            .getAttribute(
                                    "operationContextsAliasList");
            rootElement.setAttribute(
                    "Customer",
                    OPAList_.findOperationContextAliasName((OperationContext) userSession.getAttribute("operationContext")));
        }
        tracer.trace("Root created with name {0}", rootName);
        tracer.trace("Adding License elements");

        xmlViewable = null;
        Node xmlnode = null;
        // IsRemoved is written before the early exit, so it is present in both the removed and the
        // full form of the output.
        boolean isRemoved = ((EntitlementLicense) modelObject).isRemoved();
        xmlnode = document.createElement("IsRemoved");
        xmlnode.appendChild(document.createTextNode(String.valueOf(isRemoved)));
        rootElement.appendChild(xmlnode);

        // For a removed license none of the other getters on the model are called and no child
        // viewables are created. The output is just the root with IsRemoved, for example
        // <License><IsRemoved>true</IsRemoved></License> plus any root attributes.
        if (isRemoved) {
            document.appendChild(rootElement);
            tracer.trace("License removed...leaving <doDom>");
            return document;
        }

        Node xmlnode1 = null;
        xmlnode1 = document.createElement("Oid");
        // getOid is cast to Long and written in decimal, so an oid of 42 becomes the text "42".
        xmlnode1.appendChild(document.createTextNode(((Long) ((EntitlementLicense) modelObject).getOid()).toString()));
        rootElement.appendChild(xmlnode1);

        Node xmlnode2 = null;
        xmlnode2 = document.createElement("Description");
        // The description string is placed as a single text node; the DOM escapes markup
        // characters when the tree is serialized.
        xmlnode2.appendChild(document.createTextNode(((EntitlementLicense) modelObject).getDescription()));
        rootElement.appendChild(xmlnode2);

        // Each argument field is rendered with the same four steps. First a fresh viewable is
        // instantiated reflectively. It is then given the session, with both root attributes
        // disabled, and fed the argument as its model. Finally its output is imported and
        // appended. The capacity type uses the int viewable.
        try {
            Class capacityTypeClass = Class.forName(intArgumentViewableClassName);
            xmlViewable = (XmlViewable) capacityTypeClass.newInstance();
            xmlViewable.setUserSession(userSession);
            xmlViewable.setWriteUserReference(false);
            xmlViewable.setWriteCustomer(false);
        } catch (ClassNotFoundException e) {
            Object args[] = {intArgumentViewableClassName};

            throw new CmnException("CODWI7890E", null, args);
        } catch (IllegalAccessException e) {
            Object args[] = {intArgumentViewableClassName};

            throw new CmnException("CODWI7890E", null, args);
        } catch (InstantiationException e) {
            Object args[] = {intArgumentViewableClassName};

            throw new CmnException("CODWI7890E", null, args);
        }
        // Logged only after a successful instantiation, so the trace shows which viewable classes
        // were actually created.
        tracer.trace(
                "Class {0} invoked and set",
                xmlViewable.getClass().getName());

        // The child's getOutput result is cast to Document and only its document element is kept.
        // Any other top-level nodes in the child document are not carried over.
        xmlViewable.setModelObject(((EntitlementLicense) modelObject).getCapacityTypeArgument());
        Document childDocument = (Document) xmlViewable.getOutput();
        Element childElement = childDocument.getDocumentElement();

        // The deep import copies the whole child subtree into this document. A node owned by
        // another Document cannot be appended directly, because DOM rejects it with
        // WRONG_DOCUMENT_ERR. A DOMException here is converted to CODWI7931E naming the capacity
        // type field.
        try {
            childElement = (Element) document.importNode(childElement, true);
        } catch (DOMException e) {
            Object args[] = {DisplayNamesBundle.getStringFromBundle(locale, "capacityType"), DisplayNamesBundle.getStringFromBundle(locale, "license")};

            throw new CmnException("CODWI7931E", null, args);
        }
        tracer.trace(
                "Document generated by {0} imported",
                xmlViewable.getClass().getName());

        // Appending in this fixed sequence is what defines the child element order in the output;
        // reordering these blocks changes the XML layout consumers see.
        try {
            rootElement.appendChild(childElement);
        } catch (DOMException e) {
            Object args[] = {DisplayNamesBundle.getStringFromBundle(locale, "capacityType"), DisplayNamesBundle.getStringFromBundle(locale, "license")};

            throw new CmnException("CODWI7931E", null, args);
        }

        // The hard stop argument is rendered by the boolean viewable. The xmlViewable variable is
        // reassigned, so the previous child viewable is no longer referenced.
        try {
            Class hardStopClass = Class.forName(booleanArgumentViewableClassName);
            xmlViewable = (XmlViewable) hardStopClass.newInstance();
            xmlViewable.setUserSession(userSession);
            xmlViewable.setWriteUserReference(false);
            xmlViewable.setWriteCustomer(false);
        } catch (ClassNotFoundException e) {
            Object args[] = {booleanArgumentViewableClassName};

            throw new CmnException("CODWI7890E", null, args);
        } catch (IllegalAccessException e) {
            Object args[] = {booleanArgumentViewableClassName};

            throw new CmnException("CODWI7890E", null, args);
        } catch (InstantiationException e) {
            Object args[] = {booleanArgumentViewableClassName};

            throw new CmnException("CODWI7890E", null, args);
        }
        tracer.trace(
                "Class {0} invoked and set",
                xmlViewable.getClass().getName());

        // The hard stop argument becomes the model of the boolean viewable before its output is
        // requested.
        xmlViewable.setModelObject(((EntitlementLicense) modelObject).getHardStopArgument());
        childDocument = (Document) xmlViewable.getOutput();
        childElement = childDocument.getDocumentElement();

        try {
            // Same import rule as above; on failure the error names the hard stop field.
            childElement = (Element) document.importNode(childElement, true);
        } catch (DOMException e) {
            Object args[] = {DisplayNamesBundle.getStringFromBundle(locale, "hardStop"), DisplayNamesBundle.getStringFromBundle(locale, "license")};

            throw new CmnException("CODWI7931E", null, args);
        }
        tracer.trace(
                "Document generated by {0} imported",
                xmlViewable.getClass().getName());

        try {
            // Appended immediately after the capacity type subtree.
            rootElement.appendChild(childElement);
        } catch (DOMException e) {
            Object args[] = {DisplayNamesBundle.getStringFromBundle(locale, "hardStop"), DisplayNamesBundle.getStringFromBundle(locale, "license")};

            throw new CmnException("CODWI7931E", null, args);
        }

        // The multi-instance argument reuses the int viewable class, but a new instance is created
        // so no state from the capacity type rendering carries over.
        try {
            Class multiInstanceClass = Class.forName(intArgumentViewableClassName);
            xmlViewable = (XmlViewable) multiInstanceClass.newInstance();
            xmlViewable.setUserSession(userSession);
            xmlViewable.setWriteUserReference(false);
            xmlViewable.setWriteCustomer(false);
        } catch (ClassNotFoundException e) {
            Object args[] = {intArgumentViewableClassName};

            throw new CmnException("CODWI7890E", null, args);
        } catch (IllegalAccessException e) {
            Object args[] = {intArgumentViewableClassName};

            throw new CmnException("CODWI7890E", null, args);
        } catch (InstantiationException e) {
            Object args[] = {intArgumentViewableClassName};

            throw new CmnException("CODWI7890E", null, args);
        }
        tracer.trace(
                "Class {0} invoked and set",
                xmlViewable.getClass().getName());

        xmlViewable.setModelObject(((EntitlementLicense) modelObject).getMultiInstanceArgument());
        childDocument = (Document) xmlViewable.getOutput();
        childElement = childDocument.getDocumentElement();

        try {
            // Import failure for the multi-instance subtree is reported with the localized
            // "multiInstance" name.
            childElement = (Element) document.importNode(childElement, true);
        } catch (DOMException e) {
            Object args[] = {DisplayNamesBundle.getStringFromBundle(locale, "multiInstance"), DisplayNamesBundle.getStringFromBundle(locale, "license")};

            throw new CmnException("CODWI7931E", null, args);
        }
        tracer.trace(
                "Document generated by {0} imported",
                xmlViewable.getClass().getName());

        try {
            rootElement.appendChild(childElement);
        } catch (DOMException e) {
            Object args[] = {DisplayNamesBundle.getStringFromBundle(locale, "multiInstance"), DisplayNamesBundle.getStringFromBundle(locale, "license")};

            throw new CmnException("CODWI7931E", null, args);
        }

        try {
            // The start date uses the date viewable; any date formatting is left to that class and
            // the shared session.
            Class startDateClass = Class.forName(dateArgumentViewableClassName);
            xmlViewable = (XmlViewable) startDateClass.newInstance();
            xmlViewable.setUserSession(userSession);
            xmlViewable.setWriteUserReference(false);
            xmlViewable.setWriteCustomer(false);
        } catch (ClassNotFoundException e) {
            Object args[] = {dateArgumentViewableClassName};

            throw new CmnException("CODWI7890E", null, args);
        } catch (IllegalAccessException e) {
            Object args[] = {dateArgumentViewableClassName};

            throw new CmnException("CODWI7890E", null, args);
        } catch (InstantiationException e) {
            Object args[] = {dateArgumentViewableClassName};

            throw new CmnException("CODWI7890E", null, args);
        }
        tracer.trace(
                "Class {0} invoked and set",
                xmlViewable.getClass().getName());

        xmlViewable.setModelObject(((EntitlementLicense) modelObject).getStartDateArgument());
        childDocument = (Document) xmlViewable.getOutput();
        childElement = childDocument.getDocumentElement();

        try {
            // Import failure for the start date subtree is reported with the localized "startDate"
            // name.
            childElement = (Element) document.importNode(childElement, true);
        } catch (DOMException e) {
            Object args[] = {DisplayNamesBundle.getStringFromBundle(locale, "startDate"), DisplayNamesBundle.getStringFromBundle(locale, "license")};

            throw new CmnException("CODWI7931E", null, args);
        }
        tracer.trace(
                "Document generated by {0} imported",
                xmlViewable.getClass().getName());

        try {
            rootElement.appendChild(childElement);
        } catch (DOMException e) {
            Object args[] = {DisplayNamesBundle.getStringFromBundle(locale, "startDate"), DisplayNamesBundle.getStringFromBundle(locale, "license")};

            throw new CmnException("CODWI7931E", null, args);
        }

        try {
            // The expiration date also uses the date viewable, again as a separate instance.
            Class expirationDateClass = Class.forName(dateArgumentViewableClassName);
            xmlViewable = (XmlViewable) expirationDateClass.newInstance();
            xmlViewable.setUserSession(userSession);
            xmlViewable.setWriteUserReference(false);
            xmlViewable.setWriteCustomer(false);
        } catch (ClassNotFoundException e) {
            Object args[] = {dateArgumentViewableClassName};

            throw new CmnException("CODWI7890E", null, args);
        } catch (IllegalAccessException e) {
            Object args[] = {dateArgumentViewableClassName};

            throw new CmnException("CODWI7890E", null, args);
        } catch (InstantiationException e) {
            Object args[] = {dateArgumentViewableClassName};

            throw new CmnException("CODWI7890E", null, args);
        }
        tracer.trace(
                "Class {0} invoked and set",
                xmlViewable.getClass().getName());

        xmlViewable.setModelObject(((EntitlementLicense) modelObject).getExpirationDateArgument());
        childDocument = (Document) xmlViewable.getOutput();
        childElement = childDocument.getDocumentElement();

        try {
            // Import failure here is reported with the localized "expirationDate" name.
            childElement = (Element) document.importNode(childElement, true);
        } catch (DOMException e) {
            Object args[] = {DisplayNamesBundle.getStringFromBundle(locale, "expirationDate"), DisplayNamesBundle.getStringFromBundle(locale, "license")};

            throw new CmnException("CODWI7931E", null, args);
        }
        tracer.trace(
                "Document generated by {0} imported",
                xmlViewable.getClass().getName());

        try {
            rootElement.appendChild(childElement);
        } catch (DOMException e) {
            Object args[] = {DisplayNamesBundle.getStringFromBundle(locale, "expirationDate"), DisplayNamesBundle.getStringFromBundle(locale, "license")};

            throw new CmnException("CODWI7931E", null, args);
        }

        try {
            // The quantity is rendered by the int viewable.
            Class quantityClass = Class.forName(intArgumentViewableClassName);
            xmlViewable = (XmlViewable) quantityClass.newInstance();
            xmlViewable.setUserSession(userSession);
            xmlViewable.setWriteUserReference(false);
            xmlViewable.setWriteCustomer(false);
        } catch (ClassNotFoundException e) {
            Object args[] = {intArgumentViewableClassName};

            throw new CmnException("CODWI7890E", null, args);
        } catch (IllegalAccessException e) {
            Object args[] = {intArgumentViewableClassName};

            throw new CmnException("CODWI7890E", null, args);
        } catch (InstantiationException e) {
            Object args[] = {intArgumentViewableClassName};

            throw new CmnException("CODWI7890E", null, args);
        }
        tracer.trace(
                "Class {0} invoked and set",
                xmlViewable.getClass().getName());

        xmlViewable.setModelObject(((EntitlementLicense) modelObject).getQuantityArgument());
        childDocument = (Document) xmlViewable.getOutput();
        childElement = childDocument.getDocumentElement();

        try {
            // Import failure for the quantity subtree is reported with the localized "quantity"
            // name.
            childElement = (Element) document.importNode(childElement, true);
        } catch (DOMException e) {
            Object args[] = {DisplayNamesBundle.getStringFromBundle(locale, "quantity"), DisplayNamesBundle.getStringFromBundle(locale, "license")};

            throw new CmnException("CODWI7931E", null, args);
        }
        tracer.trace(
                "Document generated by {0} imported",
                xmlViewable.getClass().getName());

        try {
            rootElement.appendChild(childElement);
        } catch (DOMException e) {
            Object args[] = {DisplayNamesBundle.getStringFromBundle(locale, "quantity"), DisplayNamesBundle.getStringFromBundle(locale, "license")};

            throw new CmnException("CODWI7931E", null, args);
        }

        try {
            // The target type is rendered by the int viewable.
            Class targetTypeclass = Class.forName(intArgumentViewableClassName);
            xmlViewable = (XmlViewable) targetTypeclass.newInstance();
            xmlViewable.setUserSession(userSession);
            xmlViewable.setWriteUserReference(false);
            xmlViewable.setWriteCustomer(false);
        } catch (ClassNotFoundException e) {
            Object args[] = {intArgumentViewableClassName};

            throw new CmnException("CODWI7890E", null, args);
        } catch (IllegalAccessException e) {
            Object args[] = {intArgumentViewableClassName};

            throw new CmnException("CODWI7890E", null, args);
        } catch (InstantiationException e) {
            Object args[] = {intArgumentViewableClassName};

            throw new CmnException("CODWI7890E", null, args);
        }
        tracer.trace(
                "Class {0} invoked and set",
                xmlViewable.getClass().getName());

        xmlViewable.setModelObject(((EntitlementLicense) modelObject).getTargetTypeArgument());
        childDocument = (Document) xmlViewable.getOutput();
        childElement = childDocument.getDocumentElement();

        try {
            // Import failure for the target type subtree is reported with the localized
            // "targetType" name.
            childElement = (Element) document.importNode(childElement, true);
        } catch (DOMException e) {
            Object args[] = {DisplayNamesBundle.getStringFromBundle(locale, "targetType"), DisplayNamesBundle.getStringFromBundle(locale, "license")};

            throw new CmnException("CODWI7931E", null, args);
        }
        tracer.trace(
                "Document generated by {0} imported",
                xmlViewable.getClass().getName());

        try {
            rootElement.appendChild(childElement);
        } catch (DOMException e) {
            Object args[] = {DisplayNamesBundle.getStringFromBundle(locale, "targetType"), DisplayNamesBundle.getStringFromBundle(locale, "license")};

            throw new CmnException("CODWI7931E", null, args);
        }

        try {
            // The threshold is rendered by the int viewable.
            Class thresholdClass = Class.forName(intArgumentViewableClassName);
            xmlViewable = (XmlViewable) thresholdClass.newInstance();
            xmlViewable.setUserSession(userSession);
            xmlViewable.setWriteUserReference(false);
            xmlViewable.setWriteCustomer(false);
        } catch (ClassNotFoundException e) {
            Object args[] = {intArgumentViewableClassName};

            throw new CmnException("CODWI7890E", null, args);
        } catch (IllegalAccessException e) {
            Object args[] = {intArgumentViewableClassName};

            throw new CmnException("CODWI7890E", null, args);
        } catch (InstantiationException e) {
            Object args[] = {intArgumentViewableClassName};

            throw new CmnException("CODWI7890E", null, args);
        }
        tracer.trace(
                "Class {0} invoked and set",
                xmlViewable.getClass().getName());

        xmlViewable.setModelObject(((EntitlementLicense) modelObject).getThresholdArgument());
        childDocument = (Document) xmlViewable.getOutput();
        childElement = childDocument.getDocumentElement();

        try {
            // Import failure for the threshold subtree is reported with the localized "threshold"
            // name.
            childElement = (Element) document.importNode(childElement, true);
        } catch (DOMException e) {
            Object args[] = {DisplayNamesBundle.getStringFromBundle(locale, "threshold"), DisplayNamesBundle.getStringFromBundle(locale, "license")};

            throw new CmnException("CODWI7931E", null, args);
        }
        tracer.trace(
                "Document generated by {0} imported",
                xmlViewable.getClass().getName());

        try {
            rootElement.appendChild(childElement);
        } catch (DOMException e) {
            Object args[] = {DisplayNamesBundle.getStringFromBundle(locale, "threshold"), DisplayNamesBundle.getStringFromBundle(locale, "license")};

            throw new CmnException("CODWI7931E", null, args);
        }

        try {
            // The allowed users argument is rendered by the string viewable; its summary elements
            // are written directly after it.
            Class allowedUsersclass = Class.forName(stringArgumentViewableClassName);
            xmlViewable = (XmlViewable) allowedUsersclass.newInstance();
            xmlViewable.setUserSession(userSession);
            xmlViewable.setWriteUserReference(false);
            xmlViewable.setWriteCustomer(false);
        } catch (ClassNotFoundException e) {
            Object args[] = {stringArgumentViewableClassName};

            throw new CmnException("CODWI7890E", null, args);
        } catch (IllegalAccessException e) {
            Object args[] = {stringArgumentViewableClassName};

            throw new CmnException("CODWI7890E", null, args);
        } catch (InstantiationException e) {
            Object args[] = {stringArgumentViewableClassName};

            throw new CmnException("CODWI7890E", null, args);
        }
        tracer.trace(
                "Class {0} invoked and set",
                xmlViewable.getClass().getName());

        xmlViewable.setModelObject(((EntitlementLicense) modelObject).getAllowedUsersArgument());
        childDocument = (Document) xmlViewable.getOutput();
        childElement = childDocument.getDocumentElement();

        try {
            // Import failure for the allowed users subtree is reported with the localized
            // "allowedUsers" name.
            childElement = (Element) document.importNode(childElement, true);
        } catch (DOMException e) {
            Object args[] = {DisplayNamesBundle.getStringFromBundle(locale, "allowedUsers"), DisplayNamesBundle.getStringFromBundle(locale, "license")};

            throw new CmnException("CODWI7931E", null, args);
        }
        tracer.trace(
                "Document generated by {0} imported",
                xmlViewable.getClass().getName());

        try {
            rootElement.appendChild(childElement);
        } catch (DOMException e) {
            Object args[] = {DisplayNamesBundle.getStringFromBundle(locale, "allowedUsers"), DisplayNamesBundle.getStringFromBundle(locale, "license")};

            throw new CmnException("CODWI7931E", null, args);
        }

        Node xmlnode3 = null;
        // The count is written through toString on the getter's result, so getNumberOfAllowedUsers
        // must return an object, not a primitive.
        xmlnode3 = document.createElement("NumberOfAllowedUsers");
        xmlnode3.appendChild(document.createTextNode(((EntitlementLicense) modelObject).getNumberOfAllowedUsers().toString()));
        rootElement.appendChild(xmlnode3);

        Node xmlnode4 = null;
        xmlnode4 = document.createElement("AreAllowedUsersAll");
        // checkAllUsers is also converted with toString, giving text such as "true" or "false"
        // when it returns a Boolean.
        xmlnode4.appendChild(document.createTextNode(((EntitlementLicense) modelObject).checkAllUsers().toString()));
        rootElement.appendChild(xmlnode4);

        try {
            // The targets argument uses the string viewable. Its error messages use the field name
            // "linkedTargets", not "targets".
            Class targetsClass = Class.forName(stringArgumentViewableClassName);
            xmlViewable = (XmlViewable) targetsClass.newInstance();
            xmlViewable.setUserSession(userSession);
            xmlViewable.setWriteUserReference(false);
            xmlViewable.setWriteCustomer(false);
        } catch (ClassNotFoundException e) {
            Object args[] = {stringArgumentViewableClassName};

            throw new CmnException("CODWI7890E", null, args);
        } catch (IllegalAccessException e) {
            Object args[] = {stringArgumentViewableClassName};

            throw new CmnException("CODWI7890E", null, args);
        } catch (InstantiationException e) {
            Object args[] = {stringArgumentViewableClassName};

            throw new CmnException("CODWI7890E", null, args);
        }
        tracer.trace(
                "Class {0} invoked and set",
                xmlViewable.getClass().getName());

        xmlViewable.setModelObject(((EntitlementLicense) modelObject).getTargetsArgument());
        childDocument = (Document) xmlViewable.getOutput();
        childElement = childDocument.getDocumentElement();

        try {
            // Import failure for the targets subtree is reported with the localized
            // "linkedTargets" name.
            childElement = (Element) document.importNode(childElement, true);
        } catch (DOMException e) {
            Object args[] = {DisplayNamesBundle.getStringFromBundle(locale, "linkedTargets"), DisplayNamesBundle.getStringFromBundle(locale, "license")};

            throw new CmnException("CODWI7931E", null, args);
        }
        tracer.trace(
                "Document generated by {0} imported",
                xmlViewable.getClass().getName());

        try {
            rootElement.appendChild(childElement);
        } catch (DOMException e) {
            Object args[] = {DisplayNamesBundle.getStringFromBundle(locale, "linkedTargets"), DisplayNamesBundle.getStringFromBundle(locale, "license")};

            throw new CmnException("CODWI7931E", null, args);
        }

        xmlnode3 = null;
        // The xmlnode3 and xmlnode4 variables are reused, but fresh elements are created, so the
        // earlier allowed users nodes stay attached where they were.
        xmlnode3 = document.createElement("NumberOfTargets");
        xmlnode3.appendChild(document.createTextNode(((EntitlementLicense) modelObject).getNumberOfTargets().toString()));
        rootElement.appendChild(xmlnode3);

        xmlnode4 = null;
        xmlnode4 = document.createElement("AreTargetsAll");
        // AreTargetsAll is the last child written; checkAllTargets supplies its text through
        // toString.
        xmlnode4.appendChild(document.createTextNode(((EntitlementLicense) modelObject).checkAllTargets().toString()));
        rootElement.appendChild(xmlnode4);
        // The root becomes the document element only here, after all children are in place. The
        // document passed in must therefore not already have a document element.
        document.appendChild(rootElement);

        tracer.trace("DOM done");
        return document;
    }

    /**
     * Validates the model type and fixes the root element name to "License". Any other model class
     * is rejected with SlmException CODWI7900E, whose arguments are the actual class name and the
     * expected EntitlementLicense class name.
     */
    public void handleSetModelObject() throws SlmException {
        if (modelObject instanceof EntitlementLicense) {
            rootName = "License";
        } else {
            Object args[] = {
                    modelObject.getClass().getName(),
                    EntitlementLicense.class.getName()};

            throw new SlmException("CODWI7900E", null, args);
        }
    }

}
