/*
 * Renders one FileEntry as an element named by the entry's type, with children for the display
 * name, relative URL, absolute URL, three size figures and a nested FileAttributes map. Sizes are
 * printed with the session locale's number format, or US when there is none, at exactly two
 * decimals with grouping. The attribute map is rendered by a MapView, so its keys become element
 * names.
 */
package com.ibm.it.rome.slm.runtime.view;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.slm.runtime.model.FileEntry;
import com.ibm.it.rome.slm.runtime.model.MapModel;

import java.text.NumberFormat;
import java.util.Locale;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

public final class FileEntryView extends View {
	protected final Node handleCreateNode(Document document, Object model)
			throws CmnException {
		Node node, displayNameNode, urlNode, relativeUrlNode, bytesLenghtNode, kBytesLengthNode, mBytesLengthNode;

		NumberFormat bytesNF = null;
		NumberFormat kBytesNF = null;
		NumberFormat mBytesNF = null;

		Locale loc = null;

		if (userSession != null)
			loc = userSession.getLocale();

		if (loc == null)
			loc = Locale.US; //try to use US user locale if the user session locale is not
							 //available

		bytesNF = NumberFormat.getNumberInstance(loc);
		bytesNF.setMaximumFractionDigits(2);
		bytesNF.setMinimumFractionDigits(2);
		bytesNF.setGroupingUsed(true);

		kBytesNF = NumberFormat.getNumberInstance(loc);
		kBytesNF.setMaximumFractionDigits(2);
		kBytesNF.setMinimumFractionDigits(2);
		kBytesNF.setGroupingUsed(true);

		mBytesNF = NumberFormat.getNumberInstance(loc);
		mBytesNF.setMaximumFractionDigits(2);
		mBytesNF.setMinimumFractionDigits(2);
		mBytesNF.setGroupingUsed(true);

		// The model must be a FileEntry, since the cast is unchecked; getType supplies the root
		// element name, so it must be a valid XML name.
		FileEntry fileEntry = (FileEntry) model;

		node = document.createElement(fileEntry.getType());

		//add the display name node
		displayNameNode = document.createElement("DisplayName");
		displayNameNode.appendChild(document.createTextNode(fileEntry
				.getDisplayName()));
		node.appendChild(displayNameNode);

		//add relative url node
		relativeUrlNode = document.createElement("RelativeUrl");
		relativeUrlNode.appendChild(document.createTextNode(fileEntry
				.getRelativeUrlPathName()));
		node.appendChild(relativeUrlNode);

		//add the absolute url node
		urlNode = document.createElement("Url");
		urlNode.appendChild(document.createTextNode(fileEntry.getUrl()
				.toString()));
		node.appendChild(urlNode);

		//add bytesLength node
		bytesLenghtNode = document.createElement("BytesLength");
		// Sizes come from getLength with selectors 0, 1 and 2; the first is formatted as a long
		// and the other two as doubles, so only the latter can show non-zero fractions.
		bytesLenghtNode.appendChild(document.createTextNode(bytesNF
				.format(fileEntry.getLength((short) 0)
						.longValue())));
		node.appendChild(bytesLenghtNode);

		//add KBytesLength node
		kBytesLengthNode = document.createElement("KBytesLength");
		kBytesLengthNode
				.appendChild(document.createTextNode(kBytesNF.format(fileEntry
						.getLength((short) 1).doubleValue())));
		node.appendChild(kBytesLengthNode);

		//add MBytesLength node
		mBytesLengthNode = document.createElement("MBytesLength");
		mBytesLengthNode
				.appendChild(document.createTextNode(mBytesNF.format(fileEntry
						.getLength((short) 2).doubleValue())));
		node.appendChild(mBytesLengthNode);

		//add fileAttributes node
		MapView vi = new MapView();

		// Naming the MapView sets its root tag to FileAttributes instead of the default Map.
		vi.setName("FileAttributes");
		node.appendChild(vi.createNode(document, new MapModel(
				fileEntry.getFileAttributes())));

		return node;
	}
}
