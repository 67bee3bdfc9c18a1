package com.ibm.it.rome.slm.runtime.view;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.slm.access.UserSessionMemento;
import com.ibm.it.rome.slm.graphics.ChartType;
import com.ibm.it.rome.slm.runtime.model.ChartImageEntry;
import com.ibm.it.rome.slm.runtime.model.MapModel;
import com.ibm.it.rome.slm.runtime.model.ResultPageEntry;
import com.ibm.it.rome.slm.runtime.model.ResultPageEntryContainer;

import java.util.Calendar;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * This class is a specialization of the View abstract class responsible for
 * the creation of the <code>AdminTrendAnalysis</code> elements;
 */

public final class AdminTrendAnalysisView extends View {

    /**
     * Set at the start of each handleCreateNode call and cleared at its end, so the builder never
     * outlives one document.
     */
    private ContentNodeBuilder builder = null;


    /**
     * Creates the available chart type map node
     *
     * @param document The document to which the new node will be added
     * @param chartTypeMap The map containing the available chart type
     * @param selectedId The id of the chart type selected by the user
     * @return The node listing the available chart types
     */
    private final Node createAvailableChartTypeMapNode(Document document,
                                                       Map chartTypeMap,
                                                       String selectedId) {
        // Builds ChartTypeList: an Empty flag, one SelectedChartType, then one ChartType per map
        // entry. Keys are chart type ids and values their display names.
        Element rootElement = document.createElement("ChartTypeList");
        if (chartTypeMap.isEmpty()) {
            rootElement.setAttribute("Empty", "true");
        }
        else {
            rootElement.setAttribute("Empty", "false");

            // Stays 0 when selectedId is null or matches no key, so the first key becomes the
            // selection.
            int selectedIndex = 0;
            int mapSize = chartTypeMap.size();

            final Element selectedChartTypeElement;
            Object[] keys = null;

            // Key order is the map's iteration order. With the TreeMap built in handleCreateNode
            // the ids are ascending, so index 0 is the smallest id. Example: keys "bar", "line",
            // "pie" and selectedId "PIE" give selectedIndex 2.
            keys = chartTypeMap.keySet().toArray();
            if (selectedId != null) {
                for (int k = 0; k < keys.length; k++) {
                    // The match ignores case and the loop does not stop, so if two keys differ
                    // only in case the later one wins.
                    if (selectedId.equalsIgnoreCase(keys[k].toString())) {
                        selectedIndex = k;
                    }
                }
            }
            else {
                keys[0].toString();
            }

            selectedChartTypeElement = document.createElement("SelectedChartType");
            // The selected entry uses the same shape as each ChartType below: display name as
            // text, id in the Id attribute.
            selectedChartTypeElement.appendChild(document.createTextNode(chartTypeMap.get(keys[selectedIndex]).toString()));
            selectedChartTypeElement.setAttribute("Id", keys[selectedIndex].toString());
            rootElement.appendChild(selectedChartTypeElement);

            // Every type is listed, including the one already emitted as SelectedChartType.
            for (int i = 0; i < keys.length; i++) {
                final Element chartTypeElement = document.createElement("ChartType");
                chartTypeElement.appendChild(document.createTextNode(chartTypeMap.get(keys[i]).toString()));
                chartTypeElement.setAttribute("Id", keys[i].toString());

                rootElement.appendChild(chartTypeElement);
            }
        }
        return rootElement;
    }


    /**
     * Creates the attribute node given the specified map
     *
     * @param document The document to which the new node is added
     * @param attributes The map of attributes
     * @return A node containing the specified attributes
     * @throws CmnException it cannot initialize the returned node
     */
    private Node createChartAttributesNode(Document document,
                                           Map attributes)
            throws CmnException {
        // Utilizzo la MapView per creare la mappa degli attributi
        MapView mapView = new MapView();
        // The name is set before createNode so the map node is produced under this name.
        mapView.setName("ChartAttributes");
        return mapView.createNode(document, new MapModel(attributes));
    }


    public AdminTrendAnalysisView() {
        super();
    }



    /* (non-Javadoc)
     * @see com.ibm.it.rome.slm.runtime.view.View#handleCreateNode(org.w3c.dom.Document, java.lang.Object)
     */
    protected Node handleCreateNode(Document document, Object value) throws CmnException {
        // value must be a ResultPageEntry whose entries are ResultPageEntryContainer instances
        // holding ChartImageEntry items. Any other type fails with a ClassCastException at the
        // casts below.
        tracer.trace("Entering <handleCreateNode> method.");

        final int usize;
        final Node rootNode;
        Map map = null;
        UserSessionMemento userSessionMemento;
        Calendar timeBegCal, timeEndCal;
        Locale locale = null;

        Node dateNode = null;
        Node timeNode = null;
        DateTimeView dateTimeView = null;

        builder = new ContentNodeBuilder(document, userSession);
        ResultPageEntry rpe = (ResultPageEntry) value;
        rootNode = document.createElement("RootEntry");
        usize = rpe.size();

        map = new TreeMap();
        locale = userSession.getLocale();
        // Same US fallback as ContentNodeBuilder, so display names and dates use one locale.
        if (locale == null) {
            locale = Locale.US;
        }
        for (int i = 0; i < usize; i++) {
            ChartImageEntry cie;
            Node imageEntryNode;
            // Creo il nodo che contiene i tipi di grafico associati al'immagine
            ResultPageEntry rpic = (ResultPageEntryContainer) rpe.getEntryAt(i);
            final int entryCount = rpic.size();

            // Creo la Map che contiene l'elenco dei tipi di grafico
            map = new TreeMap();

            for (int j = 0; j < entryCount; j++) {
                cie = (ChartImageEntry) rpic.getEntryAt(j);
                final ChartType type = cie.getChartType();
                final String typeId = type.getType();
                final String typeDis = type.getDisplayName(locale);

                map.put(typeId,typeDis);

                // The element name comes from the entry's own type, so image entries can carry
                // different tags.
                imageEntryNode = document.createElement(cie.getType());
                imageEntryNode.appendChild(builder.createKeyValueElement("Title",cie.getTitle()));
                imageEntryNode.appendChild(builder.createKeyValueElement("Width",Integer.toString(cie.getWidth())));
                imageEntryNode.appendChild(builder.createKeyValueElement("Height",Integer.toString(cie.getHeight())));
                imageEntryNode.appendChild(createChartAttributesNode(document,cie.getImageAttributes()));
                final Element chartTypeElement = document.createElement("ChartType");
                chartTypeElement.appendChild(document.createTextNode(typeDis));
                chartTypeElement.setAttribute("Id",typeId);
                imageEntryNode.appendChild(chartTypeElement);
                imageEntryNode.appendChild(builder.createKeyValueElement("URL",cie.getRelativeUrlPathName()));

                rootNode.appendChild(imageEntryNode);
            }
        }

        // Creo il nodo che contiene l'elenco dei tipi di grafici disponibili
        userSessionMemento = UserSessionMemento.getMemento(userSession);
        // Appended after all image entries. The children of RootEntry therefore come in this
        // order: image entries, ChartTypeList, StartDate, StopDate, Timezone.
        rootNode.appendChild(createAvailableChartTypeMapNode(document,
                                                             map,
                                                             userSessionMemento.getParameter("SelectedChartTypeId")));
        // Leggo le informazioni di StartDate / StopDate / Timezone
        timeBegCal = (Calendar)userSessionMemento.getObjectParameter("StartCalendar");
        timeEndCal = (Calendar)userSessionMemento.getObjectParameter("StopCalendar");

        dateNode = null;
        timeNode = null;

        // Creo i nodi che indicano l'intervallo di tempo
        final Node timebNode = document.createElement("StartDate");
        rootNode.appendChild(timebNode);
        final Node timeeNode = document.createElement("StopDate");
        rootNode.appendChild(timeeNode);

        // Inizio della data
        if (timeBegCal != null) {
            dateTimeView = new DateTimeView(timeBegCal);
            dateNode = dateTimeView.createDateNode(document,timeBegCal,locale);
            timebNode.appendChild(dateNode);

            timeNode = dateTimeView.createTimeNode(document,timeBegCal,locale);
            timebNode.appendChild(timeNode);
        }

        // Fine della data
        if (timeEndCal != null) {
            dateTimeView = new DateTimeView(timeEndCal);
            dateNode = dateTimeView.createDateNode(document,timeEndCal,locale);
            timeeNode.appendChild(dateNode);
            timeNode = dateTimeView.createTimeNode(document,timeEndCal,locale);
            timeeNode.appendChild(timeNode);
        }

        // Only the start calendar's zone is reported. "GMT" is used when there is no start
        // calendar, and the stop calendar's zone is never consulted.
        rootNode.appendChild(builder.createKeyValueElement("Timezone",
                                                           (timeBegCal!= null ? timeBegCal.getTimeZone().getID() : "GMT")));
        tracer.trace("Leaving <handleCreateNode> method.");

        builder = null;
        dateTimeView = null;
        locale = null;
        map = null;
        dateNode = timeNode = null;
        timeBegCal = timeEndCal = null;
        userSessionMemento = null;

        return rootNode;
    }
}
