/*
 * Builds one data model row per distributed license in the requested range of Result children.
 * Each row shows the reference code, quantity, target type name, number of targets and number of
 * users. Each LicenseData is loaded before use; on SlmException a failed entry is recorded and the
 * child is skipped.
 */
package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.common.model.TargetTypeEnumeration;
import com.ibm.it.rome.slm.admin.report.LicenseData;
import com.ibm.it.rome.slm.language.DisplayNamesBundle;
import com.ibm.it.rome.slm.report.Result;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Locale;

public class DistributedLicenseLoader extends AbstractPageLoader {


    public DistributedLicenseLoader() {
        super();
    }

    /**
     * @param model
     * @param result
     * @param startResultIndex
     * @param resultSize
     */
    public void loadImpl(DataModel model, Result result, int startResultIndex, int resultSize, Locale locale) {
	LicenseData data;
	
        // Created once per call, so every row uses the same locale for target type names.
        TargetTypeEnumeration targetTypeEnumeration = new TargetTypeEnumeration(locale);
        // The range is inclusive: resultSize is the last index read, not a count.
        for (int i = startResultIndex; i <= resultSize; i++) {

			data = (LicenseData) result.getChildAt(i).getEntityData();
            try {
            	data.load();
            } catch (SlmException e) {
            	model.newFailedEntry();
				tracer.debug("Fail to load the Entity Data");
				continue;
            }            
            
            model.newEntry();
            
            model.addValue("distributedLicenseReference", getValue(data.getReferenceCode()));
            model.addValue("distributedQuantity", Integer.toString(data.getQuantityToShow()));
            model.addValue("targetType", getValue(targetTypeEnumeration.getName(new Integer(data.getTargetType()))));
            
            // target type 1: no number of targets is shown
            if (data.getTargetType()==1){
               	// A dash keeps the column filled for this target type.
               	model.addValue("numberOfTargets", "-");
            }
            else{
               	model.addValue("numberOfTargets", String.valueOf(data.getNumTargets()));
            }
            
            // license type 101 always counts all allowed users
            if (data.getLicenseType()==101 || data.isAllUsers()) {
            	// Also chosen when isAllUsers is true, whatever the license type; the text is read
            	// from the display bundle for the locale.
            	model.addValue("numberOfUsers", DisplayNamesBundle.getStringFromBundle(locale, "allAllowedUsers"));
            } else {
            	model.addValue("numberOfUsers", String.valueOf(data.getNumUsers()));
            }	            
            
        }


    }
    /**
     * @see com.ibm.it.rome.slm.admin.model.AbstractPageLoader#clone()
     */
    public Object clone() {
      // Returns a new instance, since the loader holds no per-instance fields to copy.
      return new DistributedLicenseLoader();
    }
}
