// Stand-in for the EMF SDO layer (org.eclipse.emf.ecore.sdo, not served by a registry): the base of the generated
// model classes; they are EMF objects.
package org.eclipse.emf.ecore.sdo.impl;

import org.eclipse.emf.ecore.impl.EObjectImpl;

public class EDataObjectImpl extends EObjectImpl {
    protected EDataObjectImpl() {
    }
}
