package com.ibm.it.rome.slm.catalogmanager.persistence;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.catalogmanager.domain.Component;
import com.ibm.it.rome.slm.catalogmanager.domain.ComponentSignatureLink;
import com.ibm.it.rome.slm.catalogmanager.domain.enums.SignatureScopeType;
import com.ibm.it.rome.slm.catalogmanager.domain.signatures.FileSignature;
import com.ibm.it.rome.slm.catalogmanager.domain.signatures.Signature;

import java.sql.Connection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * <p>
 * Business logic related to SignatureLink.
 * </p>
 *
 */

public class BusinessLogic {

    private Connection connection;

    private TraceHandler.TraceFeeder trace = null;


    /**
     * Defines constructor of <code>BusinessLogic</code>.
     * @param connection database connection
     */
    public BusinessLogic (Connection connection) {

        this.connection = connection;

        // trace
	    trace = new TraceHandler.TraceFeeder(this);
    }


    public static void removeSignatureFromComponent (Component component, Signature signature) {

        // The link is looked up by natural key, so a signature whose scope differs from the stored
        // one still matches.
        ComponentSignatureLink activeLink = getActiveLink(signature, component);

        if (activeLink != null) {

            /*
             * Se la signature non e' ibm source il link viene cancellato.
             * L'operazione equivale ad un drop.
             */

            if (!activeLink.getLinkedSignature().isIbmSource()) {

                // Links to signatures that are not IBM source are removed outright, while IBM
                // source links are only disabled and keep the signature's scope, so they can be
                // told apart later.
                component.removeSignatureLink(activeLink);
            }
            else {
                /* Se e' ibm source
                 * si disabilita il link memorizzandone lo scope
                 */
                        activeLink.setEnabled(false);
                    activeLink.setDisabledScopeFromSignatureScope(signature.getScope());
            }
        }
    }

    public static void removeDisabledLinkSignatureFromComponent (Component component, Signature signature) {

        ComponentSignatureLink disabledLink = getDisabledLink(signature, component);

        if (disabledLink != null) {

            component.removeSignatureLink(disabledLink);
        }
    }

    /**
     * Changes a Signature to the <code>ibmSource=true</code> state
     * and deals with the links of the involved components.
     * @param newSignature signature to be marked with <code>ibmSource=true</code>
     * @throws PersistenceException occurs also in links deletion in the process
     */
    public static void changeSignatureToIBMSource (Signature newSignature)
        throws PersistenceException {

        /*
         * performs a query to retrieve list of component associated
         * to the passing signature.
         */
        List components = PersistenceFacade.loadComponentsBySignature(newSignature.getLocalOID(), 0);
        // The common scope is set from the first disabled link found and then stays fixed.
        // Components visited before it is set have no disabled link and so lose their active link.
        SignatureScopeType commonActiveDisabledScope = null; // null within the loop means this scope has to be determined
        for (Iterator i = components.iterator(); i.hasNext(); ) {

            Component association = (Component) i.next();
            /*
             * Given a component and a signature :
             * if the component is not ibm source the enabled link
             * related to that component and that signature is deleted.
             * Otherwise the enabled link is deleted when its scope differs
             * from the common disabled scope or no disabled link exists.
             */
            if (association.isIbmSource() == false) {

                // Non-IBM-source components always lose the active link; if none exists, null is
                // passed to removeSignatureLink.
                association.removeSignatureLink(getActiveLink(newSignature, association));
                PersistenceFacade.update(association);
            }
            else {

            	SignatureScopeType oldScope = newSignature.getScope();

                ComponentSignatureLink activeLink = getActiveLink(newSignature, association);

                ComponentSignatureLink disabledLink = getDisabledLink(newSignature, association);

            	// al primo link disabilitato trovato viene memorizzato lo scope
                if (commonActiveDisabledScope == null && disabledLink != null) {

                    commonActiveDisabledScope = disabledLink.getDisabledScopeAsSignatureScope();
                }

            	// se oldScope differisce dallo scope comune o non c'e' un link disabilitato, activeLink viene eliminato
                if (oldScope!=commonActiveDisabledScope || disabledLink == null) {

	            	association.removeSignatureLink(activeLink);

                	PersistenceFacade.update(association);
                }
            }
        }

        // The newSignature will be marked as ibmSource and persisted
        Signature clone = (Signature) newSignature.clone();
        clone.setIbmSource(true);

        // lo scope del clone viene allineato allo scope comune dei link disabilitati
        if (commonActiveDisabledScope != null && clone instanceof FileSignature && !clone.getScope().equals(commonActiveDisabledScope)){

	        FileSignature cls = (FileSignature)clone;
	        cls.setScope(commonActiveDisabledScope);
        }

        // A clone is persisted, so the caller's newSignature keeps ibmSource false.
        PersistenceFacade.update(clone);
    }

    /**
     * A signature of the maker is private when a component it is linked to, with any link status,
     * is private to the maker (see AbstractElement.isIbmPrivate).
     */
    public static boolean isSignatureIBMPrivate(Signature signature) throws PersistenceException {
        Iterator it = PersistenceFacade.loadComponentsBySignature(signature.getLocalOID(), com.ibm.it.rome.slm.catalogmanager.persistence.mappers.ComponentMapper.LINK_STATUS_ALL).iterator();
        while (it.hasNext()) {
            if (((Component) it.next()).isIbmPrivate())
                return true;
        }
        return false;
    }

    /**
     * Computes linked signatures of a given component.
     * This method assumes to navigate the association from the given
     * component to the signature. It's not a reverse call which is done through
     * methods like loadComponentsBySignature or other methods which take a
     * signature as input.
     * @return Set set of signatures associated to a component
     * @param component component for which associated signatures list has to be computed
     */
    public static Set getLinkedSignatures(Component component) {

	    Set links = new HashSet();
	    for (Iterator signatureIter = component.getSignatureLinks().iterator(); signatureIter.hasNext();) {
            ComponentSignatureLink link = (ComponentSignatureLink) signatureIter.next();
            // Only enabled links count, so signatures whose IBM source links were disabled are
            // left out.
            if (link.isEnabled())
                links.add(link.getLinkedSignature());
        }
	    return links;
    }

    /**
     * All links with a matching natural key are returned, enabled or not, whatever their scope.
     */
    public static Set getSignatureLinks (Signature signature, Component component) {

        Set linksSet = new HashSet();

        Set signatureLinks = component.getSignatureLinks();

        /**
         * moves over the set of links and puts it into the result set if the signature associated has the same natural key as the input one.
         */
        for (Iterator linksIter = signatureLinks.iterator(); linksIter.hasNext();) {

            ComponentSignatureLink currentLink = (ComponentSignatureLink) linksIter.next();

            Signature currentSignature = currentLink.getLinkedSignature();

            if (signature.getNaturalKey().equals(currentSignature.getNaturalKey())){

                linksSet.add(currentLink);
            }
        }

        return linksSet;
    }

    /**
     * Returns a pointer to the active link involving the given signature and component.
     * This method assumes that there is only one ACTIVE link involving : signature - component, otherwise
     * one of them (in no identified order) will be returned
     */
    public static ComponentSignatureLink getActiveLink (Signature signature, Component component) {

        return getLink (signature, component, true);
    }

    public static ComponentSignatureLink getDisabledLink (Signature signature, Component component) {

        return getLink (signature, component, false);
    }

    /**
     * Used in loading process, it
     * allows to retrieve the signatures whose IBM source has changed.
     * @param innerSet
     *            set that contains the signatures which have to be taken into
     *            account
     * @return Set set of stored signatures which are no longer IBM source
     */
    public static Set computeSignaturesWithChangedIBMSource(Set innerSet)
        throws PersistenceException {

        Set resultSet = new HashSet();

        for (Iterator iter = innerSet.iterator(); iter.hasNext();) {

            Signature signature = (Signature) iter.next();

            if (signature.isIbmSource()) {

        		// The stored copy is reloaded, and the result holds signatures that are IBM source
        		// in memory but not in the database.
        		signature = (Signature) PersistenceFacade.load(signature.getLocalOID(), signature.getClass());

        		if (!signature.isIbmSource())
        			resultSet.add(signature);
            }
        }

        return resultSet;
    }

    /**
     * Returns a pointer to a link whose characteristics query filter depends
     * on input parameters
     * (1) signature except for scope
     * (2) component
     * (3) query the link with the enabled attr equals to that value
     */
    public static ComponentSignatureLink getLink (Signature signature, Component component, boolean enabled) {

        Set signatureLinks = component.getSignatureLinks();
        /*
         * moves over the set of links and returns the link enabled which has to be retrieved,
         * according to input parameter of enabled query filter.
         */
        for (Iterator linksIter = signatureLinks.iterator(); linksIter.hasNext();) {

            ComponentSignatureLink currentLink = (ComponentSignatureLink) linksIter.next();

            Signature currentSignature = currentLink.getLinkedSignature();
            // due signature sono identiche basta che abbiano la stessa naturalKey
            if (currentLink.isEnabled() == enabled && signature.getNaturalKey().equals(currentSignature.getNaturalKey()))
                return currentLink;
        }

        return null;
    }

    /**
     * Adds a signature to the linked signatures set of the given component.
     */
    public static void addSignatureToComponent (Component component, Signature signature) {

        ComponentSignatureLink newLink = new ComponentSignatureLink(signature);

        component.addSignatureLink(newLink);

    }
}
