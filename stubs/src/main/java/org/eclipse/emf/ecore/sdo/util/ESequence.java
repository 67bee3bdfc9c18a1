// Stand-in for the EMF SDO layer (org.eclipse.emf.ecore.sdo, not served by a registry): an SDO sequence backed by an EMF feature map.
package org.eclipse.emf.ecore.sdo.util;

import commonj.sdo.Sequence;
import org.eclipse.emf.ecore.util.FeatureMap;

public interface ESequence extends Sequence {
    FeatureMap featureMap();
}
