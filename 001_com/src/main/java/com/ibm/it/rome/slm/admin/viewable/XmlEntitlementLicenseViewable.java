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

public class XmlEntitlementLicenseViewable extends XmlViewable {
    // Lazily resolved EntitlementLicense class, used in error messages
    static Class entitlementLicenseClass;

    /**
     * Converts a missing class into NoClassDefFoundError, an Error, so callers are not forced to
     * handle a checked exception. Only the message is kept, not the cause.
     */
    static Class classForName(String s) {
        try {
            return Class.forName(s);
        } catch (ClassNotFoundException classnotfoundexception) {
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
    }

    /**
     * Builds a License element under the passed document and returns that same document. The child
     * order is fixed: IsRemoved, Oid, Description, then the capacity type, hard stop, multi
     * instance, start date, expiration date, quantity, target type, threshold and allowed users
     * arguments. After those come NumberOfAllowedUsers, AreAllowedUsersAll, the targets argument,
     * NumberOfTargets and AreTargetsAll.
     */
    public Document doDOM(Document document) throws CmnException {
        tracer.trace("Entering <doDOM>");
        // The locale is read before the null checks on userSession below. A null session therefore
        // fails here, even though those checks allow for one.
        Locale locale = userSession.getLocale();
        String booleanArgumentViewableClassName = "com.ibm.it.rome.slm.admin.viewable.XmlBooleanArgumentViewable";
        String booleanargumentviewablename = booleanArgumentViewableClassName;
        String stringArgumentViewableClassName = "com.ibm.it.rome.slm.admin.viewable.XmlStringArgumentViewable";
        String stringargumentviewablename = stringArgumentViewableClassName;
        String intArgumentViewableClassName = "com.ibm.it.rome.slm.admin.viewable.XmlIntArgumentViewable";
        String intargumentviewablename = intArgumentViewableClassName;
        String dateArgumentViewableClassName = "com.ibm.it.rome.slm.admin.viewable.XmlDateArgumentViewable";
        String dateargumentviewablename = dateArgumentViewableClassName;
        XmlViewable xmlviewable = null;
        Element rootelement = document.createElement(rootName);

        // Both root attributes are skipped when there is no user session, so the output can lack
        // UserReference and Customer even when the flags are true.
        if (writeUserReference && userSession != null) {
            rootelement.setAttribute("UserReference",
                    userSession.getUserRef());
        }
        if (writeCustomer && userSession != null) {
            // The alias list and the current operation context are both read from session
            // attributes. If the alias list attribute is absent, this cast succeeds but the lookup
            // below throws a NullPointerException.
            OperationContextsAliasList OPAList_ =
                    (OperationContextsAliasList) userSession
                            .getAttribute(
                                    "operationContextsAliasList");
            rootelement.setAttribute(
                    "Customer",
                    OPAList_.findOperationContextAliasName((OperationContext) userSession.getAttribute("operationContext")));
        }
        tracer.trace("Root created with name {0}", rootName);
        tracer.trace("Adding License elements");

        xmlviewable = null;
        Node xmlnode = null;
        // IsRemoved is always the first child. It is written for removed and live licenses alike,
        // so readers can branch on it first.
        boolean isRemoved = ((EntitlementLicense) modelObject).isRemoved();
        xmlnode = document.createElement("IsRemoved");
        xmlnode.appendChild(document.createTextNode(String.valueOf(isRemoved)));
        rootelement.appendChild(xmlnode);

        if (isRemoved) {
            // A removed license is written with only IsRemoved, plus UserReference and Customer
            // when those flags are set. No Oid, Description or argument elements follow, so
            // consumers must check IsRemoved before reading any other child.
            document.appendChild(rootelement);
            tracer.trace("License removed...leaving <doDom>");
            return document;
        }

        Node xmlnode1 = null;
        xmlnode1 = document.createElement("Oid");
        // getOid is cast to Long before toString. A non-Long oid would throw ClassCastException,
        // and a null oid would throw NullPointerException.
        xmlnode1.appendChild(document.createTextNode(((Long) ((EntitlementLicense) modelObject).getOid()).toString()));
        rootelement.appendChild(xmlnode1);

        Node xmlnode2 = null;
        xmlnode2 = document.createElement("Description");
        // createTextNode is given the description directly. No null handling is done here.
        xmlnode2.appendChild(document.createTextNode(((EntitlementLicense) modelObject).getDescription()));
        rootelement.appendChild(xmlnode2);

        // Each argument element follows the same pattern. A fresh child viewable is loaded by
        // class name and given this user session. It is told not to write UserReference or
        // Customer, because those attributes belong only on this root and would repeat on every
        // nested element. Its own document is rendered, and its root element is imported and
        // appended here.
        try {
            Class capacitytypeclass = Class.forName(intargumentviewablename);
            // Class loading and instantiation failures all map to error 9890, with the class name
            // as the only message argument.
            xmlviewable = (XmlViewable) capacitytypeclass.newInstance();
            xmlviewable.setUserSession(userSession);
            xmlviewable.setWriteUserReference(false);
            xmlviewable.setWriteCustomer(false);
        } catch (ClassNotFoundException classnotfoundexception1) {
            Object aobj[] = {intargumentviewablename};

            throw new CmnException("CODWI7890E", null, aobj);
        } catch (IllegalAccessException illegalaccessexception) {
            Object aobj1[] = {intargumentviewablename};

            throw new CmnException("CODWI7890E", null, aobj1);
        } catch (InstantiationException instantiationexception) {
            Object aobj2[] = {intargumentviewablename};

            throw new CmnException("CODWI7890E", null, aobj2);
        }
        tracer.trace(
                "Class {0} invoked and set",
                xmlviewable.getClass().getName());

        xmlviewable.setModelObject(((EntitlementLicense) modelObject).getCapacityTypeArgument());
        Document domdocument = (Document) xmlviewable.getOutput();
        // The child viewable's output is cast to Document, and only its document element is
        // carried over. Any other top-level nodes in that output are dropped.
        Element element1 = domdocument.getDocumentElement();

        try {
            // importNode is required because the child element is owned by the child viewable's
            // document. Appending it directly to this document would fail with a wrong-document
            // DOMException.
            element1 = (Element) document.importNode(element1, true);
        } catch (DOMException domexception) {
            // Import and append failures both map to error 9931. The arguments are the localized
            // field label and the localized "license" label, so the message names which argument
            // failed.
            Object aobj3[] = {DisplayNamesBundle.getStringFromBundle(locale, "capacityType"), DisplayNamesBundle.getStringFromBundle(locale, "license")};

            throw new CmnException("CODWI7931E", null, aobj3);
        }
        tracer.trace(
                "Document generated by {0} imported",
                xmlviewable.getClass().getName());

        try {
            rootelement.appendChild(element1);
        } catch (DOMException domexception1) {
            Object aobj4[] = {DisplayNamesBundle.getStringFromBundle(locale, "capacityType"), DisplayNamesBundle.getStringFromBundle(locale, "license")};

            throw new CmnException("CODWI7931E", null, aobj4);
        }

        try {
            // The hard stop argument uses the boolean viewable. Capacity type, multi instance,
            // quantity, target type and threshold all use the int viewable.
            Class hardstopclass = Class.forName(booleanargumentviewablename);
            xmlviewable = (XmlViewable) hardstopclass.newInstance();
            xmlviewable.setUserSession(userSession);
            xmlviewable.setWriteUserReference(false);
            xmlviewable.setWriteCustomer(false);
        } catch (ClassNotFoundException classnotfoundexception2) {
            Object aobj5[] = {booleanargumentviewablename};

            throw new CmnException("CODWI7890E", null, aobj5);
        } catch (IllegalAccessException illegalaccessexception1) {
            Object aobj6[] = {booleanargumentviewablename};

            throw new CmnException("CODWI7890E", null, aobj6);
        } catch (InstantiationException instantiationexception1) {
            Object aobj7[] = {booleanargumentviewablename};

            throw new CmnException("CODWI7890E", null, aobj7);
        }
        tracer.trace(
                "Class {0} invoked and set",
                xmlviewable.getClass().getName());

        xmlviewable.setModelObject(((EntitlementLicense) modelObject).getHardStopArgument());
        domdocument = (Document) xmlviewable.getOutput();
        element1 = domdocument.getDocumentElement();

        try {
            element1 = (Element) document.importNode(element1, true);
        } catch (DOMException domexception2) {
            Object aobj8[] = {DisplayNamesBundle.getStringFromBundle(locale, "hardStop"), DisplayNamesBundle.getStringFromBundle(locale, "license")};

            throw new CmnException("CODWI7931E", null, aobj8);
        }
        tracer.trace(
                "Document generated by {0} imported",
                xmlviewable.getClass().getName());

        try {
            rootelement.appendChild(element1);
        } catch (DOMException domexception3) {
            Object aobj9[] = {DisplayNamesBundle.getStringFromBundle(locale, "hardStop"), DisplayNamesBundle.getStringFromBundle(locale, "license")};

            throw new CmnException("CODWI7931E", null, aobj9);
        }

        try {
            // A new instance is created for every argument rather than reusing the earlier one.
            // Each child carries its own model object, and its output is taken before the next
            // child is built.
            Class multiinstanceclass = Class.forName(intargumentviewablename);
            xmlviewable = (XmlViewable) multiinstanceclass.newInstance();
            xmlviewable.setUserSession(userSession);
            xmlviewable.setWriteUserReference(false);
            xmlviewable.setWriteCustomer(false);
        } catch (ClassNotFoundException classnotfoundexception3) {
            Object aobj10[] = {intargumentviewablename};

            throw new CmnException("CODWI7890E", null, aobj10);
        } catch (IllegalAccessException illegalaccessexception2) {
            Object aobj11[] = {intargumentviewablename};

            throw new CmnException("CODWI7890E", null, aobj11);
        } catch (InstantiationException instantiationexception2) {
            Object aobj12[] = {intargumentviewablename};

            throw new CmnException("CODWI7890E", null, aobj12);
        }
        tracer.trace(
                "Class {0} invoked and set",
                xmlviewable.getClass().getName());

        xmlviewable.setModelObject(((EntitlementLicense) modelObject).getMultiInstanceArgument());
        domdocument = (Document) xmlviewable.getOutput();
        element1 = domdocument.getDocumentElement();

        try {
            element1 = (Element) document.importNode(element1, true);
        } catch (DOMException domexception4) {
            Object aobj13[] = {DisplayNamesBundle.getStringFromBundle(locale, "multiInstance"), DisplayNamesBundle.getStringFromBundle(locale, "license")};

            throw new CmnException("CODWI7931E", null, aobj13);
        }
        tracer.trace(
                "Document generated by {0} imported",
                xmlviewable.getClass().getName());

        try {
            rootelement.appendChild(element1);
        } catch (DOMException domexception5) {
            Object aobj14[] = {DisplayNamesBundle.getStringFromBundle(locale, "multiInstance"), DisplayNamesBundle.getStringFromBundle(locale, "license")};

            throw new CmnException("CODWI7931E", null, aobj14);
        }

        try {
            // Start date and expiration date both use the date viewable. Their element order in
            // the output follows the order of these blocks.
            Class startDateclass = Class.forName(dateargumentviewablename);
            xmlviewable = (XmlViewable) startDateclass.newInstance();
            xmlviewable.setUserSession(userSession);
            xmlviewable.setWriteUserReference(false);
            xmlviewable.setWriteCustomer(false);
        } catch (ClassNotFoundException classnotfoundexception4) {
            Object aobj15[] = {dateargumentviewablename};

            throw new CmnException("CODWI7890E", null, aobj15);
        } catch (IllegalAccessException illegalaccessexception3) {
            Object aobj16[] = {dateargumentviewablename};

            throw new CmnException("CODWI7890E", null, aobj16);
        } catch (InstantiationException instantiationexception3) {
            Object aobj17[] = {dateargumentviewablename};

            throw new CmnException("CODWI7890E", null, aobj17);
        }
        tracer.trace(
                "Class {0} invoked and set",
                xmlviewable.getClass().getName());

        xmlviewable.setModelObject(((EntitlementLicense) modelObject).getStartDateArgument());
        domdocument = (Document) xmlviewable.getOutput();
        element1 = domdocument.getDocumentElement();

        try {
            element1 = (Element) document.importNode(element1, true);
        } catch (DOMException domexception6) {
            Object aobj18[] = {DisplayNamesBundle.getStringFromBundle(locale, "startDate"), DisplayNamesBundle.getStringFromBundle(locale, "license")};

            throw new CmnException("CODWI7931E", null, aobj18);
        }
        tracer.trace(
                "Document generated by {0} imported",
                xmlviewable.getClass().getName());

        try {
            rootelement.appendChild(element1);
        } catch (DOMException domexception7) {
            Object aobj19[] = {DisplayNamesBundle.getStringFromBundle(locale, "startDate"), DisplayNamesBundle.getStringFromBundle(locale, "license")};

            throw new CmnException("CODWI7931E", null, aobj19);
        }

        try {
            Class expirationDateclass = Class.forName(dateargumentviewablename);
            xmlviewable = (XmlViewable) expirationDateclass.newInstance();
            xmlviewable.setUserSession(userSession);
            xmlviewable.setWriteUserReference(false);
            xmlviewable.setWriteCustomer(false);
        } catch (ClassNotFoundException classnotfoundexception5) {
            Object aobj20[] = {dateargumentviewablename};

            throw new CmnException("CODWI7890E", null, aobj20);
        } catch (IllegalAccessException illegalaccessexception4) {
            Object aobj21[] = {dateargumentviewablename};

            throw new CmnException("CODWI7890E", null, aobj21);
        } catch (InstantiationException instantiationexception4) {
            Object aobj22[] = {dateargumentviewablename};

            throw new CmnException("CODWI7890E", null, aobj22);
        }
        tracer.trace(
                "Class {0} invoked and set",
                xmlviewable.getClass().getName());

        xmlviewable.setModelObject(((EntitlementLicense) modelObject).getExpirationDateArgument());
        domdocument = (Document) xmlviewable.getOutput();
        element1 = domdocument.getDocumentElement();

        try {
            element1 = (Element) document.importNode(element1, true);
        } catch (DOMException domexception8) {
            Object aobj23[] = {DisplayNamesBundle.getStringFromBundle(locale, "expirationDate"), DisplayNamesBundle.getStringFromBundle(locale, "license")};

            throw new CmnException("CODWI7931E", null, aobj23);
        }
        tracer.trace(
                "Document generated by {0} imported",
                xmlviewable.getClass().getName());

        try {
            rootelement.appendChild(element1);
        } catch (DOMException domexception9) {
            Object aobj24[] = {DisplayNamesBundle.getStringFromBundle(locale, "expirationDate"), DisplayNamesBundle.getStringFromBundle(locale, "license")};

            throw new CmnException("CODWI7931E", null, aobj24);
        }

        try {
            Class quantityclass = Class.forName(intargumentviewablename);
            xmlviewable = (XmlViewable) quantityclass.newInstance();
            xmlviewable.setUserSession(userSession);
            xmlviewable.setWriteUserReference(false);
            xmlviewable.setWriteCustomer(false);
        } catch (ClassNotFoundException classnotfoundexception6) {
            Object aobj25[] = {intargumentviewablename};

            throw new CmnException("CODWI7890E", null, aobj25);
        } catch (IllegalAccessException illegalaccessexception5) {
            Object aobj26[] = {intargumentviewablename};

            throw new CmnException("CODWI7890E", null, aobj26);
        } catch (InstantiationException instantiationexception5) {
            Object aobj27[] = {intargumentviewablename};

            throw new CmnException("CODWI7890E", null, aobj27);
        }
        tracer.trace(
                "Class {0} invoked and set",
                xmlviewable.getClass().getName());

        xmlviewable.setModelObject(((EntitlementLicense) modelObject).getQuantityArgument());
        domdocument = (Document) xmlviewable.getOutput();
        element1 = domdocument.getDocumentElement();

        try {
            element1 = (Element) document.importNode(element1, true);
        } catch (DOMException domexception10) {
            Object aobj28[] = {DisplayNamesBundle.getStringFromBundle(locale, "quantity"), DisplayNamesBundle.getStringFromBundle(locale, "license")};

            throw new CmnException("CODWI7931E", null, aobj28);
        }
        tracer.trace(
                "Document generated by {0} imported",
                xmlviewable.getClass().getName());

        try {
            rootelement.appendChild(element1);
        } catch (DOMException domexception11) {
            Object aobj29[] = {DisplayNamesBundle.getStringFromBundle(locale, "quantity"), DisplayNamesBundle.getStringFromBundle(locale, "license")};

            throw new CmnException("CODWI7931E", null, aobj29);
        }

        try {
            Class targetTypeclass = Class.forName(intargumentviewablename);
            xmlviewable = (XmlViewable) targetTypeclass.newInstance();
            xmlviewable.setUserSession(userSession);
            xmlviewable.setWriteUserReference(false);
            xmlviewable.setWriteCustomer(false);
        } catch (ClassNotFoundException classnotfoundexception7) {
            Object aobj30[] = {intargumentviewablename};

            throw new CmnException("CODWI7890E", null, aobj30);
        } catch (IllegalAccessException illegalaccessexception6) {
            Object aobj31[] = {intargumentviewablename};

            throw new CmnException("CODWI7890E", null, aobj31);
        } catch (InstantiationException instantiationexception6) {
            Object aobj32[] = {intargumentviewablename};

            throw new CmnException("CODWI7890E", null, aobj32);
        }
        tracer.trace(
                "Class {0} invoked and set",
                xmlviewable.getClass().getName());

        xmlviewable.setModelObject(((EntitlementLicense) modelObject).getTargetTypeArgument());
        domdocument = (Document) xmlviewable.getOutput();
        element1 = domdocument.getDocumentElement();

        try {
            element1 = (Element) document.importNode(element1, true);
        } catch (DOMException domexception12) {
            Object aobj33[] = {DisplayNamesBundle.getStringFromBundle(locale, "targetType"), DisplayNamesBundle.getStringFromBundle(locale, "license")};

            throw new CmnException("CODWI7931E", null, aobj33);
        }
        tracer.trace(
                "Document generated by {0} imported",
                xmlviewable.getClass().getName());

        try {
            rootelement.appendChild(element1);
        } catch (DOMException domexception13) {
            Object aobj34[] = {DisplayNamesBundle.getStringFromBundle(locale, "targetType"), DisplayNamesBundle.getStringFromBundle(locale, "license")};

            throw new CmnException("CODWI7931E", null, aobj34);
        }

        try {
            Class thresholdclass = Class.forName(intargumentviewablename);
            xmlviewable = (XmlViewable) thresholdclass.newInstance();
            xmlviewable.setUserSession(userSession);
            xmlviewable.setWriteUserReference(false);
            xmlviewable.setWriteCustomer(false);
        } catch (ClassNotFoundException classnotfoundexception8) {
            Object aobj35[] = {intargumentviewablename};

            throw new CmnException("CODWI7890E", null, aobj35);
        } catch (IllegalAccessException illegalaccessexception7) {
            Object aobj36[] = {intargumentviewablename};

            throw new CmnException("CODWI7890E", null, aobj36);
        } catch (InstantiationException instantiationexception7) {
            Object aobj37[] = {intargumentviewablename};

            throw new CmnException("CODWI7890E", null, aobj37);
        }
        tracer.trace(
                "Class {0} invoked and set",
                xmlviewable.getClass().getName());

        xmlviewable.setModelObject(((EntitlementLicense) modelObject).getThresholdArgument());
        domdocument = (Document) xmlviewable.getOutput();
        element1 = domdocument.getDocumentElement();

        try {
            element1 = (Element) document.importNode(element1, true);
        } catch (DOMException domexception14) {
            Object aobj38[] = {DisplayNamesBundle.getStringFromBundle(locale, "threshold"), DisplayNamesBundle.getStringFromBundle(locale, "license")};

            throw new CmnException("CODWI7931E", null, aobj38);
        }
        tracer.trace(
                "Document generated by {0} imported",
                xmlviewable.getClass().getName());

        try {
            rootelement.appendChild(element1);
        } catch (DOMException domexception15) {
            Object aobj39[] = {DisplayNamesBundle.getStringFromBundle(locale, "threshold"), DisplayNamesBundle.getStringFromBundle(locale, "license")};

            throw new CmnException("CODWI7931E", null, aobj39);
        }

        try {
            // Allowed users and targets both use the string viewable. Each is followed by a count
            // element and an "all" flag element.
            Class allowedUsersclass = Class.forName(stringargumentviewablename);
            xmlviewable = (XmlViewable) allowedUsersclass.newInstance();
            xmlviewable.setUserSession(userSession);
            xmlviewable.setWriteUserReference(false);
            xmlviewable.setWriteCustomer(false);
        } catch (ClassNotFoundException classnotfoundexception9) {
            Object aobj40[] = {stringargumentviewablename};

            throw new CmnException("CODWI7890E", null, aobj40);
        } catch (IllegalAccessException illegalaccessexception8) {
            Object aobj41[] = {stringargumentviewablename};

            throw new CmnException("CODWI7890E", null, aobj41);
        } catch (InstantiationException instantiationexception8) {
            Object aobj42[] = {stringargumentviewablename};

            throw new CmnException("CODWI7890E", null, aobj42);
        }
        tracer.trace(
                "Class {0} invoked and set",
                xmlviewable.getClass().getName());

        xmlviewable.setModelObject(((EntitlementLicense) modelObject).getAllowedUsersArgument());
        domdocument = (Document) xmlviewable.getOutput();
        element1 = domdocument.getDocumentElement();

        try {
            element1 = (Element) document.importNode(element1, true);
        } catch (DOMException domexception16) {
            Object aobj43[] = {DisplayNamesBundle.getStringFromBundle(locale, "allowedUsers"), DisplayNamesBundle.getStringFromBundle(locale, "license")};

            throw new CmnException("CODWI7931E", null, aobj43);
        }
        tracer.trace(
                "Document generated by {0} imported",
                xmlviewable.getClass().getName());

        try {
            rootelement.appendChild(element1);
        } catch (DOMException domexception17) {
            Object aobj44[] = {DisplayNamesBundle.getStringFromBundle(locale, "allowedUsers"), DisplayNamesBundle.getStringFromBundle(locale, "license")};

            throw new CmnException("CODWI7931E", null, aobj44);
        }

        Node xmlnode3 = null;
        xmlnode3 = document.createElement("NumberOfAllowedUsers");
        // getNumberOfAllowedUsers and checkAllUsers return objects that are rendered with
        // toString. A null from either would throw a NullPointerException here, after several
        // children have already been appended.
        xmlnode3.appendChild(document.createTextNode(((EntitlementLicense) modelObject).getNumberOfAllowedUsers().toString()));
        rootelement.appendChild(xmlnode3);

        Node xmlnode4 = null;
        xmlnode4 = document.createElement("AreAllowedUsersAll");
        xmlnode4.appendChild(document.createTextNode(((EntitlementLicense) modelObject).checkAllUsers().toString()));
        rootelement.appendChild(xmlnode4);

        try {
            Class targetsclass = Class.forName(stringargumentviewablename);
            xmlviewable = (XmlViewable) targetsclass.newInstance();
            xmlviewable.setUserSession(userSession);
            xmlviewable.setWriteUserReference(false);
            xmlviewable.setWriteCustomer(false);
        } catch (ClassNotFoundException classnotfoundexception10) {
            Object aobj45[] = {stringargumentviewablename};

            throw new CmnException("CODWI7890E", null, aobj45);
        } catch (IllegalAccessException illegalaccessexception9) {
            Object aobj46[] = {stringargumentviewablename};

            throw new CmnException("CODWI7890E", null, aobj46);
        } catch (InstantiationException instantiationexception9) {
            Object aobj47[] = {stringargumentviewablename};

            throw new CmnException("CODWI7890E", null, aobj47);
        }
        tracer.trace(
                "Class {0} invoked and set",
                xmlviewable.getClass().getName());

        xmlviewable.setModelObject(((EntitlementLicense) modelObject).getTargetsArgument());
        domdocument = (Document) xmlviewable.getOutput();
        element1 = domdocument.getDocumentElement();

        try {
            element1 = (Element) document.importNode(element1, true);
        } catch (DOMException domexception18) {
            // The targets argument is labeled with the "linkedTargets" bundle key in error
            // messages, not "targets".
            Object aobj48[] = {DisplayNamesBundle.getStringFromBundle(locale, "linkedTargets"), DisplayNamesBundle.getStringFromBundle(locale, "license")};

            throw new CmnException("CODWI7931E", null, aobj48);
        }
        tracer.trace(
                "Document generated by {0} imported",
                xmlviewable.getClass().getName());

        try {
            rootelement.appendChild(element1);
        } catch (DOMException domexception19) {
            Object aobj49[] = {DisplayNamesBundle.getStringFromBundle(locale, "linkedTargets"), DisplayNamesBundle.getStringFromBundle(locale, "license")};

            throw new CmnException("CODWI7931E", null, aobj49);
        }

        xmlnode3 = null;
        xmlnode3 = document.createElement("NumberOfTargets");
        xmlnode3.appendChild(document.createTextNode(((EntitlementLicense) modelObject).getNumberOfTargets().toString()));
        rootelement.appendChild(xmlnode3);

        xmlnode4 = null;
        xmlnode4 = document.createElement("AreTargetsAll");
        xmlnode4.appendChild(document.createTextNode(((EntitlementLicense) modelObject).checkAllTargets().toString()));
        rootelement.appendChild(xmlnode4);
        // The root is attached to the document only after all children are built. An exception
        // thrown earlier therefore leaves the document without this root, though it may already
        // hold other nodes.
        document.appendChild(rootelement);

        tracer.trace("DOM done");
        return document;
    }

    /**
     * Accepts only EntitlementLicense model objects and sets the root element name to "License".
     * Any other type throws error 9900 with the actual class name and the expected class name.
     */
    public void handleSetModelObject() throws SlmException {
        if (modelObject instanceof EntitlementLicense) {
            rootName = "License";
        } else {
            // The expected class is resolved by name on first use and then cached in
            // entitlementLicenseClass.
            Object aobj[] = {
                    modelObject.getClass().getName(),
                    ((
                            entitlementLicenseClass != null) ? entitlementLicenseClass :
                                    (entitlementLicenseClass = classForName("com.ibm.it.rome.slm.admin.model.EntitlementLicense"))).getName()};

            throw new SlmException("CODWI7900E", null, aobj);
        }
    }

}
