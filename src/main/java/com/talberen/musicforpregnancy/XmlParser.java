/*
 * Turns XML text into a DOM Document with the default DocumentBuilderFactory and reads the text of
 * named elements from it. Callers must have a non-null Document from parseDocument before they
 * take elements from it to pass to getValue.
 */
package com.talberen.musicforpregnancy;

import java.io.IOException;
import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Reads the song list: parseDocument builds the DOM of the XML text, getValue reads one field of a
 * song element.
 */
public class XmlParser
{
	public Document parseDocument(String xml)
	{
		try
		{
			return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
		}
		catch (ParserConfigurationException | SAXException | IOException e)
		{
			// Any configuration, parse or read failure ends up here: the stack trace is printed
			// and the method returns null instead of throwing, so callers must check for null.
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * The text of the first element named name inside item.
	 */
	public String getValue(Element item, String name)
	{
		// Matches descendants at any depth in document order. A missing tag makes item(0) null,
		// and the call then throws NullPointerException.
		return item.getElementsByTagName(name).item(0).getTextContent();
	}
}
