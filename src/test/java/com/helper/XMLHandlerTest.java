/*
 * Checks how XMLHandler collects element text into ParsedDataSet. The text helper feeds one
 * element's start, one characters chunk and its end straight to the handler. The second test runs
 * a real namespace-aware SAX parser over a small document instead.
 */
package com.helper;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.xml.sax.InputSource;
import org.xml.sax.helpers.AttributesImpl;

import java.io.StringReader;

import javax.xml.parsers.SAXParserFactory;

public class XMLHandlerTest {

	private static void text(XMLHandler handler, String element, String buffer, int start, int length) throws Exception {
		handler.startElement("", element, element, new AttributesImpl());
		handler.characters(buffer.toCharArray(), start, length);
		handler.endElement("", element, element);
	}

	@Test
	public void chunksAreJoinedWithEqualsAndALoneCharacterAtTheBufferStartIsSkipped() throws Exception {
		XMLHandler handler = new XMLHandler();
		handler.startDocument();
		// Chunks for pt are appended, each behind "=". The lone " " at buffer offset 0 adds
		// nothing, and "xTylenol" read from offset 1 adds "Tylenol".
		text(handler, "pt", "Sara", 0, 4);
		text(handler, "pt", " ", 0, 1);
		text(handler, "pt", "xTylenol", 1, 7);
		// A single character is kept when it does not start the buffer, so pi becomes "=b".
		text(handler, "pi", "ab", 1, 1);
		text(handler, "generic", "Paracetamol", 0, 11);
		// generic is replaced by each new element rather than appended to, so only the last name
		// remains.
		text(handler, "generic", "Ibuprofen", 0, 9);
		ParsedDataSet data = handler.getParsedData();
		assertEquals("=Sara=Tylenol", data.getPT());
		assertEquals("=b", data.getPI());
		assertEquals("Ibuprofen", data.getGeneric());
		// A field that was never fed reads as "".
		assertEquals("", data.getPa1());
	}

	@Test
	public void aNameThatTheParserHandsOverInPiecesIsKeptWhole() throws Exception {
		SAXParserFactory factory = SAXParserFactory.newInstance();
		factory.setNamespaceAware(true);
		XMLHandler handler = new XMLHandler();
		// The entity reference can make the parser deliver the text in more than one characters
		// call. The handler must join those calls within one element to keep the name whole.
		factory.newSAXParser().parse(new InputSource(new StringReader("<ya><generic>Amoxicillin &amp; Clavulanate</generic></ya>")), handler);
		assertEquals("Amoxicillin & Clavulanate", handler.getParsedData().getGeneric());
	}
}
