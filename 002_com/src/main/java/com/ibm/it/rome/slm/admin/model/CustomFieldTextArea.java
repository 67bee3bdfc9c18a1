package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.common.model.TextArea;
import com.ibm.it.rome.common.model.Widget;

public class CustomFieldTextArea extends CustomField {
    
	/**
	 * Constructor of CustomFieldTextArea
	 * @param oid 'Custom Field' ORM identifier
	 * @param name 'Custom Field' name
	 * @param label 'Custom Field' label
	 * @param tooltip 'Custom Field' tooltip
	 * @param bundleName 'Custom Field' bundle name
	 */
	public CustomFieldTextArea(long oid, String name, String label, String tooltip, String bundleName) {
		super(oid, name, label, tooltip, bundleName);
	}

	/**
	 * Constructor of CustomFieldTextArea
	 * @param oid 'Custom Field' ORM identifier
	 * @param name 'Custom Field' name
	 * @param label 'Custom Field' label
	 * @param tooltip 'Custom Field' tooltip
	 * @param bundleName 'Custom Field' bundle name
	 * @param maxlength of the textarea
	 */
	public CustomFieldTextArea(long oid, String name, String label, String tooltip, String bundleName, int maxlength) {
		super(oid, name, label, tooltip, bundleName, maxlength);
	}
    
    /**
     * @see com.ibm.it.rome.slm.admin.model.CustomField#store()
     */
    public void store(ModelObjectCustomFields model) {
        // Depends on update having run first, since widget is assigned only there and is cast to
        // TextArea here.
        model.setCustomField(getOid(), ((TextArea)widget).getContent());
    }

	/**
	 * @see com.ibm.it.rome.slm.admin.model.CustomField#update()
	 */
	public Widget update(ModelObjectCustomFields model) {
		// Rebuilt on every call, so the content shown always comes from the current model.
		widget = new TextArea(getName());
		widget.setEnabled(true);
        widget.setRequired(false);
		int maxLength = getMaxLength();
		// -1 means no limit; any other value, including 0, is applied as the content maximum
		// length.
		if(maxLength!=-1)
			((TextArea) widget).setContentMaxLength(maxLength);
		String content = model.getCustomFieldString( getOid() );
		((TextArea) widget).setContent(content);
		return widget;
	}
}
