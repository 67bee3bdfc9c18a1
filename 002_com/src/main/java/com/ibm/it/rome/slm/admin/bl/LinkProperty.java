package com.ibm.it.rome.slm.admin.bl;

import java.util.Date;

/**
 * A property of a link between a component and its deployment, as kept by the
 * BasePropertyHandler: its type, its value (such as the user who created the link) and
 * the date it was set.
 */
public class LinkProperty {


	private final Long linkId;
	private short type;
	private String value;
	private Date creationDate;

	/**
	 * Only the link id is fixed; type starts as 0, and value and date as null, until their setters
	 * run.
	 */
	public LinkProperty(Long linkId) {
		this.linkId = linkId;
	}


	public short getType() {
		return type;
	}

	public void setType(short type) {
		this.type = type;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public Date getCreationDate() {
		return creationDate;
	}

	public void setCreationDate(Date creationDate) {
		this.creationDate = creationDate;
	}
}
