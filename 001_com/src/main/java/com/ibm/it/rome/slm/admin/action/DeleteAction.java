package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.Action;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.ModelObject;
import com.ibm.it.rome.common.model.Report;
import com.ibm.it.rome.common.model.UpdatableModelObject;
import com.ibm.it.rome.common.wrapper.Wrapper;
import com.ibm.it.rome.slm.wrapper.WrapperFactory;

import java.util.Properties;

/**
 * Deletes one object held in a session report, picked by report type and oid. It uses the wrapper
 * for that object and returns a result dictionary.
 */
public class DeleteAction extends Action implements Update, StorableAction {

	public DeleteAction() {
		//operation name and argument names
		super("Delete",new String[]{"ReportType","ObjectOid","ObjectType"});
	}

	public void service() throws CmnException {
		tracer.trace("Entering service");
		Properties dictionary = new Properties();
		//report & object related objects
		Wrapper wrapper = null;
		// This local shadows the inherited modelObject field; the result is stored in the field
		// through this.modelObject.
		ModelObject modelObject = null;
		Report report = null;
		Long objectOid = null;
		//user session related objects
		userSession.getLocale();
		//arguments
		String reportType = null;
		String objectType = null;
	
		reportType = (getArgumentValues(getIndexOfArgumentName("ReportType")))[0];
		// ObjectOid must parse as a long, and the boxed value is used for the lookup in the
		// report.
		objectOid = Long.valueOf((getArgumentValues(getIndexOfArgumentName("ObjectOid")))[0]);
		objectType  = (getArgumentValues(getIndexOfArgumentName("ObjectType")))[0];

		report = Report.getReport(reportType,userSession);
    
		//get the UpdatableModelObject object to delete
		modelObject = (UpdatableModelObject)report.getModelObject(objectOid);
	
		//get the wrapper
		wrapper = WrapperFactory.getInstance().getWrapper(modelObject);
		wrapper.setModelObject(modelObject);
		//call the wrapper operation
		wrapper.delete();

		//create the result dictionary           
		dictionary.setProperty("Object",objectType);
		// The name is read from the object held in memory, after the delete call.
		dictionary.setProperty("Name",((UpdatableModelObject)modelObject).getName());
		dictionary.setProperty("Operation","Delete");
		dictionary.setProperty("Result",wrapper.getResult());
		// The failure cause is added only when the result is exactly "NotOk".
		if (wrapper.getResult().equals("NotOk")) {
			dictionary.setProperty("FailureCause",wrapper.getFailureCause());
		}

		// model object becomes the just filled dictionary 
		this.modelObject = dictionary;
		// set the alternative viewable root to use
		viewableRootName = "PageInformation";
	
		tracer.trace("Service done");
	}

}
