/*
 * Holds the state of a panel where the user picks one of two classification radio buttons, a
 * reason from a localized list, and free comments. The UI framework calls load to set defaults:
 * the include-in-PVU radio button and the first reason entry. After that, the getters and setters
 * move values between the panel and the bean, while save and verifyChanges do nothing.
 * getClassificationPath turns the stored radio selection into 1 or 2 for the caller, or -1 when it
 * matches neither button name.
 */
package com.ibm.license.mgmt.ui.admin.classification;

import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ValueDescriptor;

import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Panel variables of the classification selection panel of the classify product instances task.
 */
public class ClassifyProductInstancesSelectClassificationBean implements DataBean, ClassifyProductInstancesElements {
	
	static final String COPYRIGHT  = Copyright.COPYRIGHT_2007;
	
	private static TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(ClassifyProductInstancesSelectClassificationBean.class);
	
    /**
     * Radio selection array as the framework passes it in. Only element 0 is ever read, and load
     * gives it a one-element default so that element exists once the bean is loaded.
     */
    private String [] m_sSelectClassificationSelection;
    
    /**
     * Copy of element 0 of the selection, refreshed by the setter, the getter and
     * getClassificationPath before each use.
     */
    private String selectedClassification;
    
    private String m_sClassificationReason;
    
    private ValueDescriptor [] m_vdClassificationReason;
    
    private String m_sStringComments;
    
    private ResourceBundle bundle;
    
    private Locale locale;
    
    
	/**
	 * Loads the ClassifyProductInstances bundle for the given locale. getValueDescriptorsTable
	 * reads every reason label from it, so a missing key would surface there as a
	 * MissingResourceException.
	 */
	public ClassifyProductInstancesSelectClassificationBean (Locale locale) {
		this.locale = locale;
		this.bundle = ResourceBundle.getBundle(
				"com.ibm.license.mgmt.ui.admin.classification.ClassifyProductInstances", locale);
	}
	
	
    /**
     * A radio group allows one choice, so more than one value is rejected with
     * IllegalUserDataException. A one-element array is stored and its value cached in
     * selectedClassification.
     */
    public void setSelectClassificationSelection(String [] selectClassificationSelection) throws IllegalUserDataException {
    	trace.entry("setSelectClassificationSelection");
    	if(selectClassificationSelection.length > 1) {
        	throw new IllegalUserDataException();
        }
    	this.selectedClassification = selectClassificationSelection[0];
    	this.m_sSelectClassificationSelection = selectClassificationSelection;
    	trace.exit("setSelectClassificationSelection");
    }

  
    public String [] getSelectClassificationSelection() {
    	// Refreshes the cached choice as a side effect before handing the array back to the
    	// framework.
    	selectedClassification = m_sSelectClassificationSelection [0];
        return m_sSelectClassificationSelection;
    }

    public Capabilities getCapabilities() {
        return null;
    }
    
    public void verifyChanges() throws IllegalUserDataException {
    }

    /**
     * getting ClassificationReason List of elements
     * @return ValueDescriptor []
     */
    public ValueDescriptor [] getClassificationReasonList() {
        // Returns the table built in load; the field stays null until load has run.
        return m_vdClassificationReason;
    }
    
    public void setClassificationReason(String classificationReason) throws IllegalUserDataException {
        this.m_sClassificationReason = classificationReason;
    }

    public String getClassificationReason() {
        return m_sClassificationReason;
    }
    
    public void setStringComments(String stringComments) throws IllegalUserDataException {
        this.m_sStringComments = stringComments;
    }

    public String getStringComments() {
        return m_sStringComments;
    }
    
    
    public void load() {
    	trace.entry("load");
    	this.selectedClassification = new String();
        // Preselects the include button, so getClassificationPath returns 1 unless the user picks
        // the other button.
        this.m_sSelectClassificationSelection = new String []{"PanelClassifyProductInstancesSelectClassification.RadioButtonIncludeInPVUCalculation"};
        m_vdClassificationReason = getValueDescriptorsTable();
        // The default reason is the title of entry 0, the REASON_SELECT prompt, rather than one of
        // the actual reasons.
        this.m_sClassificationReason = m_vdClassificationReason[0].getTitle();
        trace.exit("load");
    }
   
    
  /**
   * Builds the eight reason entries in display order, each pairing a REASON_ key with its
   * localized label from the bundle. Index 0 is the select prompt that load uses as the default.
   */
  private ValueDescriptor[] getValueDescriptorsTable() {
	  ValueDescriptor[] radioButtonValues = new ValueDescriptor[8];
      radioButtonValues[0] = new ValueDescriptor("REASON_SELECT", bundle.getString("PanelClassifyProductInstancesSelectClassification.SelectReason.VALUE"));
      radioButtonValues[1] = new ValueDescriptor("REASON_EVALUATION", bundle.getString("PanelClassifyProductInstancesSelectClassification.ReasonEvaluation.VALUE"));
      radioButtonValues[2] = new ValueDescriptor("REASON_BACKUP", bundle.getString("PanelClassifyProductInstancesSelectClassification.ReasonBackup.VALUE"));
      radioButtonValues[3] = new ValueDescriptor("REASON_BETA", bundle.getString("PanelClassifyProductInstancesSelectClassification.ReasonBeta.VALUE"));
      radioButtonValues[4] = new ValueDescriptor("REASON_COMPONENT", bundle.getString("PanelClassifyProductInstancesSelectClassification.ReasonComponent.VALUE"));
      radioButtonValues[5] = new ValueDescriptor("REASON_LICENSING", bundle.getString("PanelClassifyProductInstancesSelectClassification.ReasonLicensing.VALUE"));
      radioButtonValues[6] = new ValueDescriptor("REASON_COMPATIBLE", bundle.getString("PanelClassifyProductInstancesSelectClassification.ReasonCompatible.VALUE"));
      radioButtonValues[7] = new ValueDescriptor("REASON_OTHER", bundle.getString("PanelClassifyProductInstancesSelectClassification.ReasonOther.VALUE"));
      return radioButtonValues;
  }
    
    
    public void save() {
    }
    
    
    public int getClassificationPath() {
    	selectedClassification = m_sSelectClassificationSelection [0];
    	// The stored value is tested as a substring of each full radio button name, exclude first.
    	// An exact exclude name gives 2, and an exact include name falls through to the next check
    	// and gives 1.
    	if ("PanelClassifyProductInstancesSelectClassification.RadioButtonExcludeFromPVUCalculation".contains(selectedClassification)) return 2;
    	if ("PanelClassifyProductInstancesSelectClassification.RadioButtonIncludeInPVUCalculation".contains(selectedClassification)) return 1;
    	// Any other value is traced as an error and reported to the caller as -1.
    	trace.jerror("getClassificationPath()", new Throwable("Unknown name of selected classification path"));
    	return -1;
    }
    

}
