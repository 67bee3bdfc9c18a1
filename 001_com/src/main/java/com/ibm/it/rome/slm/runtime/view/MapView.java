/*
 * Renders a java.util.Map as an element named Map unless setName changes it, with one child per
 * entry whose tag is the key's toString. Model values are rendered by the view their getViewClass
 * names and share this session; other values become text.
 */
package com.ibm.it.rome.slm.runtime.view;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.slm.runtime.model.Model;

import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public final class MapView extends View {

    public static final String MAP = "Map";

    public static final String NULL = "null";

    private String name = MAP;

    public MapView() {
    }

    /**
     * This method returns MapView.name.
     * 
     * @return String the name
     */
    public String getName() {
        return name;
    }

    protected Node handleCreateNode(Document doc, Object model)
            throws CmnException {

        Map map = (Map) model;
        Element map_Elem = doc.createElement(this.getName());
        Node node = null;

        // A null or empty map returns at once with Empty set to true, no Size attribute and no
        // children.
        if (map != null && !map.isEmpty()) {
            map_Elem.setAttribute("Empty", "false");
            map_Elem.setAttribute("Size", Integer.toString(map.size()));
        } else {
            map_Elem.setAttribute("Empty", "true");
            return map_Elem;
        }
        Object[] keys = map.keySet().toArray();
        Object key = null;
        Object value = null;
        for (int i = 0; i < keys.length; i++) {
            key = keys[i];
            // Each key's string form must be a valid XML element name, since the DOM rejects other
            // names with a DOMException; children follow the key set's iteration order.
            node = doc.createElement(key.toString());
            map_Elem.appendChild(node);
            value = map.get(key);
            if ((value != null) && (value instanceof Model)) {
                View view = View.createView(((Model) value).getViewClass());
                view.setUserSession(userSession);
                node.appendChild(view.createNode(doc, (Model) value));
            } else if (value != null) {
                // Values that are not Models become their toString text, and a null value becomes
                // the literal text null.
                node.appendChild(doc.createTextNode(value.toString()));
            } else
                node.appendChild(doc.createTextNode(NULL));
        }//for

        /* release resources */
        map = null;
        keys = null;
        key = null;
        value = null;
        node = null;

        return map_Elem;
    }

    /**
     * This method set Mapview.name
     * 
     * @param name
     *            The name to set
     */
    public void setName(String name) {
        this.name = name;
    }
}
