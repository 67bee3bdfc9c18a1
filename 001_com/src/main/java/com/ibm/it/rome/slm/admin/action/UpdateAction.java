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
 * Action used to update a model object stored in a report through its wrapper.
 */
public class UpdateAction 
		extends Action 
		implements Update, StorableAction {

	/**
	 * WILD_CARD accepts every request argument, and all of them are passed on to the wrapper.
	 */
	public UpdateAction() {
		super("Update", Action.WILD_CARD);
	}
	
	public UpdateAction(String name) {
		super(name, Action.WILD_CARD);
	}
	
	/**
	 * Real service method. It extracts the declared arguments from the argument
	 * vectors, invokes the appropriate wrapper method and generates a result
	 * page containing information about the outcome of the update operation.
	 */
	public void service() 
		throws CmnException {
		  
		tracer.trace("Entering service");
		
		Properties
			properties = new Properties();
			
		UpdatableModelObject
			updatableModelObject = null;
			
		Wrapper
			wrapper = null;
			
		String[]
			propertieNames = null;
			
		Long
			modelObjectKey = null;
			
		String[]
			modelObjectKeyString = null;
			
		userSession.getLocale();

		String[]
			reportNameStrings = null;
			
		Report
			report = null;
			
		String
			objectType = null;

		/**
		 * 	Get the name of the report where the model object to be updated is stored
		 */
		reportNameStrings = getArgumentValues(getIndexOfArgumentName("ReportType"));
		
		/**
		 * 	Retrieve the model object to be updated from the report
		 */
		modelObjectKeyString = getArgumentValues(getIndexOfArgumentName("ObjectOid"));
		
		// The oid has to be numeric and must match a key the model object was stored under in the
		// named report.
		modelObjectKey = Long.valueOf(modelObjectKeyString[0]);
		
		objectType = getArgumentValues(getIndexOfArgumentName("ObjectType"))[0];
		
		report = Report.getReport(reportNameStrings[0], userSession);
		
		// The stored object must implement UpdatableModelObject; otherwise the cast throws
		// ClassCastException.
		updatableModelObject = (UpdatableModelObject)report.getModelObject(modelObjectKey);

		/**
		 *	Retrieve the wrapper corresponding to the model object to be updated
		 */
		wrapper = WrapperFactory.getInstance().getWrapper((ModelObject)updatableModelObject);
		// The model object is set on the wrapper before its properties, so update() works on this
		// object.
		wrapper.setModelObject((ModelObject)updatableModelObject);
		
		/**
		 * 	Pass the request arguments to the wrapper as properties
		 */
		propertieNames = new String[argumentNames.size()];
		
		// The names are copied in the order of argumentValues, so setProperties can match each
		// name with its values by index.
		for (int i = 0; i < argumentNames.size(); i++) {
			propertieNames[i] = (String)argumentNames.elementAt(i);
		}
		
		// Every argument is included, ReportType, ObjectOid and ObjectType among them.
		wrapper.setProperties(propertieNames, argumentValues);

		/**
		 *	Invoke the update operation on the model object 
		 *	through its wrapper
		 */
		wrapper.update();		
		
		properties.setProperty(Update.OBJECT_TYPE, objectType);
		properties.setProperty(Update.OBJECT_NAME, updatableModelObject.getName());		
		properties.setProperty(Update.OPERATION_TYPE, "Update");				
		properties.setProperty("Result", wrapper.getResult());

		// Unlike the create action, only the exact result "NotOk" adds a failure cause.
		if (wrapper.getResult().equals("NotOk")) {
			properties.setProperty("FailureCause", wrapper.getFailureCause());
		}
			
		modelObject = (Object)properties;
		viewableRootName = "PageInformation";

		tracer.trace("Service done");
        
	}

}
