package com.ibm.it.rome.slm.runtime.model;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.access.UserSession;
import com.ibm.it.rome.common.model.SelectionList;
import com.ibm.it.rome.common.model.SelectionListFactory;
import com.ibm.it.rome.slm.language.DisplayNamesBundle;
import com.ibm.it.rome.slm.runtime.report.Selection;
import com.ibm.it.rome.slm.runtime.report.SelectionBuilder;

import java.util.List;
import java.util.Locale;

/**
 * This class is used to factory SelectionList object.
 */
public final class RuntimeSelectionListFactory extends SelectionListFactory
{

    /**
     * Contruct a new SelectionListFactory using the default locale stored in the user session
     * @param userSession
     */
    public RuntimeSelectionListFactory(UserSession userSession)
    {
        super(userSession);
    }
    
    /**
     * Contruct a new SelectionListFactory using the specific locale.
     * @param locale
     */
    public RuntimeSelectionListFactory(Locale locale)
    {
        super(locale);
    }

    /**
     * Create and return a SelectionList containing all of the vendor names retrieved from the database.
     * @param selector Identifier
     * @return SelectionList
     * @throws CmnException
     */
    public SelectionList createVendorList(String selector) throws CmnException
    {
        SelectionBuilder sb = new SelectionBuilder();
        List selections = sb.selectAllVendors();
       return createSelectionList(selector, selections, DisplayNamesBundle.getStringFromBundle(locale, "allVendors"),DisplayNamesBundle.getStringFromBundle(locale, "unknownVendor"));
    }

    /**
     * Create and return a SelectionList containing all of the vendor names retrieved from the database.
     * @param selector Identifier
     * @param defaultselection Default SelectionId
     * @return SelectionList
     * @throws CmnException
     */
    public SelectionList createVendorList(String selector,Integer defaultselection) throws CmnException {
        
        SelectionBuilder sb = new SelectionBuilder();
        List selections = sb.selectAllVendors();
       return createSelectionList(selector, selections,DisplayNamesBundle.getStringFromBundle(locale, "allVendors"),DisplayNamesBundle.getStringFromBundle(locale, "unknownVendor"),defaultselection);
    }

    /**
     * Create and return a SelectionList containing all of the vendor names retrieved from the database.
     * @param selector Identifier
     * @param defaultselection Default SelectionId
     * @param notused Not Used
     * @return SelectionList
     * @throws CmnException
     */
    public SelectionList createVendorList(String selector,Integer defaultselection,Boolean notused) throws CmnException {
        // The third argument is ignored.
        return createVendorList(selector, defaultselection);
    }

    /**
     * Create and return a SelectionList containing all of the division names retrieved from the database.
     * @param selector Identifier
     * @return SelectionList
     * @throws CmnException
     */
    public SelectionList createDivisionList(String selector) throws CmnException {
        SelectionBuilder sb = new SelectionBuilder();
        List selections = sb.selectAllDivisions();
        return createSelectionList(selector, selections,DisplayNamesBundle.getStringFromBundle(locale, "allDivisions"),DisplayNamesBundle.getStringFromBundle(locale, "unknownDivision"));
    }
    
    /**
    * Create and return a SelectionList containing all of the division names retrieved from the database.<br>
    * @param selector Identifier
    * @param defaultselection Default SelectionId
    * @return SelectionList
    * @throws CmnException
    */
   public SelectionList createDivisionList(String selector, Integer defaultselection) throws CmnException {
       SelectionBuilder sb = new SelectionBuilder();
       List selections = sb.selectAllDivisions();
       return createSelectionList(selector,
               selections,
               DisplayNamesBundle.getStringFromBundle(locale, "allDivisions"),
               DisplayNamesBundle.getStringFromBundle(locale, "unknownDivision"),
               defaultselection);
   }
 
    
    /**
     * Same as the full version with no default selection.
     */
    private final SelectionList createSelectionList(String selector, List selections, String all, String unknow) {
        return createSelectionList(selector,selections,all,unknow,null);
    }
    
    /**
     * Create and return a SelectionList containing the given selections
     * with the given options.
     * @param selector Identifier
     * @param selections List of Selection objects
     * @param all Name of the selection entry all.
     * @param unknow Name of the selection entry unknow.
     * @param defaultselection Default SelectionId
     * @return SelectionList
     */
    private final SelectionList createSelectionList(String selector, List selections, String all, String unknow, Integer defaultselection)
    {
        // The list starts from the base factory's default entries before the database selections
        // are added.
        SelectionList sl = createDefaultEmptyList(selector,defaultselection);
        Selection unknown=null;
        // A null selection list returns just the default list, with no "all" entry.
        if (selections!=null)
        {
			Selection element=null;
            for(int i = 0; i < selections.size(); i++)
            {
                element= (Selection)selections.get(i);
                // A selection whose text trims to "-" is held back and added last under the
                // localized "unknown" label; if several match, only the last one is kept.
                if (element.getText().trim().equals("-")){
                    unknown = element;
                }else{
                    sl.addEntry(element,element.getText());
                }
        	}
		    if(unknown != null) {
	            sl.addEntry(unknown,unknow);                 
            }
            // The "all" entry is added only when allEnabled is set and the list holds more than
            // one entry; it uses allId as a leading entry when that id is set.
            if(allEnabled && sl.size()>1) {
                if(allId==null) {
                    sl.setAllEntry(all);
                }else {
                    sl.addFirstEntry(allId, all);
                }
             }
        }        
        return sl;
    }

    /**
     * Create and return a SelectionList containing all of the server names retrieved from the database.
     * @param selector Identifier
     * @return SelectionList
     * @throws CmnException
     */
    public SelectionList createServerList(String selector) throws CmnException {
        SelectionBuilder sb = new SelectionBuilder();
        List selections = sb.selectAllServers();
        return createSelectionList(selector, selections,DisplayNamesBundle.getStringFromBundle(locale, "allServers"),DisplayNamesBundle.getStringFromBundle(locale, "unknownServer"));
    }
    
    /**
     * Create and return a SelectionList containing all of the server names retrieved from the database.
     * @param selector Identifier
     * @param defaultselection Default SelectionId
     * @return SelectionList
     * @throws CmnException
     */
    public SelectionList createServerList(String selector, Integer defaultselection) throws CmnException {
        SelectionBuilder sb = new SelectionBuilder();
        List selections = sb.selectAllServers();
        return createSelectionList(selector, selections, DisplayNamesBundle.getStringFromBundle(locale, "allServers"), DisplayNamesBundle.getStringFromBundle(locale, "unknownServer"), defaultselection);
    }

}
