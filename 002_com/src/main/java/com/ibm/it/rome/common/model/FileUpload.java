package com.ibm.it.rome.common.model;

import java.util.Locale;

/**
 * Model for an <code>INPUT type="file"</code>: the file chosen by the user is sent
 * with a multipart request, whose handler gives the widget the file name followed
 * by the file content.
 */
public class FileUpload extends AbstractWidget {


	private static final int DEFAULT_SIZE = 50;

	private int size = DEFAULT_SIZE;		// The display size of the input field
	private String fileName = null;		// The name of the uploaded file
	private String fileContent = null;		// The content of the uploaded file

	public FileUpload(String id, boolean required) {
		super(id, required);
	}

	public FileUpload(String id) {
		super(id);
	}

	public void validate() {
		// Only the content is checked: a required upload with a file name but an empty file is
		// still an error.
		this.error = false;
		// A required upload needs a file with some content.
		if (this.required && (fileContent == null || fileContent.length() == 0)) {
			this.error = true;
		}
	}

	public void format(Locale l) {
		this.setLabel(l);
		this.setTipText(l);
	}

	/*
	 * NOTE:
	 *
	 * the multipart request handler gives the file name first, then the content.
	 */
	public void setValues(String[] values) {
		// A null or empty array clears both fields. A single value sets the name and leaves the
		// content null, so {"a.txt"} fails validate when the upload is required.
		if (values == null || values.length == 0) {
			fileName = null;
			fileContent = null;
			return;
		}
		fileName = values[0];
		fileContent = (values.length > 1) ? values[1] : null;
	}

	public String getFileName() {
		return fileName;
	}

	public String getFileContent() {
		return fileContent;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public int getSize() {
		return size;
	}
}
