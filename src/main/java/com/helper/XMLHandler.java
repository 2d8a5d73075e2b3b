/*
 * Collects one drug record from XML into a ParsedDataSet through SAX callbacks. startElement
 * raises a flag for each known tag name and endElement lowers it. characters checks the flags in a
 * fixed order and writes the text into the matching field. id, generic and doseform hold the text
 * of the latest such element, while pt, pi, pd, pa1 and pa2 grow by '='-prefixed chunks kept on
 * the handler. Read the result with getParsedData once parsing ends.
 */
package com.helper;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class XMLHandler extends DefaultHandler {

		/**
		 * One flag per recognized element name, true from its start tag to its end tag.
		 */
		private boolean in_ya = false;
		private boolean in_id = false;
		private boolean in_generic = false;
		private boolean in_tradename = false;
		private boolean in_pt = false;
		private boolean in_doseform = false;
		private boolean in_indication = false;
		private boolean in_pi = false;
		private boolean in_d_admin = false;
		private boolean in_pd = false;
		private boolean in_drugadr1 = false;
		private boolean in_pa1 = false;
		private boolean in_drugadr2 = false;
		private boolean in_pa2 = false;
		
		private String TAG = "XML";
		
		/**
		 * Running values for the five '='-joined fields. startDocument does not clear them, so a
		 * handler reused for a second parse keeps appending; for example, pt text 'a' and then 'b'
		 * gives '=a=b'.
		 */
		private String pt_str = "";
		private String pi_str = "";
		private String pd_str = "";
		private String pa1_str = "";
		private String pa2_str = "";
		
		private ParsedDataSet myParsedDataSet = new ParsedDataSet();
		
		/**
		 * Returns the dataset built by the latest parse. startDocument swaps in a new object, so a
		 * reference taken earlier keeps the old record.
		 */
		public ParsedDataSet getParsedData() {
			return this.myParsedDataSet;
		}
	
		@Override
		public void startDocument() throws SAXException {
			this.myParsedDataSet = new ParsedDataSet();
		}
		
		@Override
		public void endDocument() throws SAXException {
			// Nothing to do
			
		}
	   
	   /** gets be called on opening tags like:
	    * <tag>
	    * Can provide attribute(s), when xml was like:
	    * <tag attribute="attributeValue">*/
		@Override
		public void startElement(String namespaceURI, String localName,
				String qName, Attributes atts) throws SAXException {
						
			if (localName.equals("ya")) {
				this.in_ya = true;}
			else if (localName.equals("id")) {
				this.in_id = true;
				// Emptying the field here means the appends in characters hold only this element's
				// text, so a second id element replaces the first instead of adding to it.
				myParsedDataSet.setId("");}
			else if (localName.equals("generic")) {
				this.in_generic = true;
				myParsedDataSet.setGeneric("");}
			else if (localName.equals("tradename")) {
				this.in_tradename = true;}
			else if (localName.equals("pt")) {
				this.in_pt = true;}
			else if (localName.equals("doseform")) {
				this.in_doseform = true;
				myParsedDataSet.setDoseform("");}
			else if (localName.equals("indication")) {
				this.in_indication = true;}
			else if (localName.equals("pi")) {
				this.in_pi = true;}
			else if (localName.equals("d_admin")) {
				this.in_d_admin = true;}
			else if (localName.equals("pd")) {
				this.in_pd = true;}
			else if (localName.equals("drugadr1")) {
				this.in_drugadr1 = true;}
			else if (localName.equals("pa1")) {
				this.in_pa1 = true;}
			else if (localName.equals("drugadr2")) {
				this.in_drugadr2 = true;}
			else if (localName.equals("pa2")) {
				this.in_pa2 = true;}
		}
	  
	   
	   /** gets be called on closing tags like:
	     * </tag> */
			@Override
			public void endElement(String namespaceURI, String localName,
					String qName) throws SAXException {
							
				// Only the flag of the closing name is cleared; an unknown name changes nothing.
				if (localName.equals("ya")) {
					this.in_ya = false;}
				else if (localName.equals("id")) {
					this.in_id = false;}
				else if (localName.equals("generic")) {
					this.in_generic = false;}
				else if (localName.equals("tradename")) {
					this.in_tradename = false;}
				else if (localName.equals("pt")) {
					this.in_pt = false;}
				else if (localName.equals("doseform")) {
					this.in_doseform = false;}
				else if (localName.equals("indication")) {
					this.in_indication = false;}
				else if (localName.equals("pi")) {
					this.in_pi = false;}
				else if (localName.equals("d_admin")) {
					this.in_d_admin = false;}
				else if (localName.equals("pd")) {
					this.in_pd = false;}
				else if (localName.equals("drugadr1")) {
					this.in_drugadr1 = false;}
				else if (localName.equals("pa1")) {
					this.in_pa1 = false;}
				else if (localName.equals("drugadr2")) {
					this.in_drugadr2 = false;}
				else if (localName.equals("pa2")) {
					this.in_pa2 = false;}
			}
	  
			@Override
			public void characters(char[] ch, int start, int length) {
					
				
				// The first true flag in this order wins, so each call writes at most one field.
				// Text that arrives while none of these eight flags is set is dropped.
				if (this.in_id) {
					// SAX may deliver one text node in several characters calls, so for id, generic
					// and doseform each call adds to the value that the element's start emptied.
					myParsedDataSet.setId(myParsedDataSet.getId() + new String(ch, start, length));
				} 
				else if (this.in_generic) {
					myParsedDataSet.setGeneric(myParsedDataSet.getGeneric() + new String(ch, start, length));
				} 
				else if (this.in_doseform) {
					myParsedDataSet.setDoseform(myParsedDataSet.getDoseform() + new String(ch, start, length));
				} 
				else if (this.in_pt) {
					
					String temp = new String(ch, start, length);
					
					// A chunk of one blank character at buffer offset 0 is ignored.
					if(start ==0 && length==1 && temp.trim().length()==0){// tidak ada isi string berupa spasi pd pt
					}
					else{
						// Each kept chunk gets its own '=' and the whole running string is stored,
						// so one text node split over two calls, 'ab' then 'c', becomes '=ab=c',
						// not '=abc'.
						pt_str+="="+temp;
						myParsedDataSet.setPT(pt_str);
					}
				} 
				else if (this.in_pi) {
					String temp = new String(ch, start, length);
					// Same rule as pt: only a one-character blank chunk at offset 0 is skipped,
					// while ' x' or a blank chunk at offset 5 is still appended.
					if(start ==0 && length==1 && temp.trim().length()==0){// tidak ada isi string berupa spasi pd pi
					}
					else{
						pi_str+="="+temp;
						myParsedDataSet.setPI(pi_str);
					}
				} 
				else if (this.in_pd) {
					String temp = new String(ch, start, length);
					if(start ==0 && length==1 && temp.trim().length()==0){// tidak ada isi string berupa spasi pd pd
					}
					else{
						pd_str+="="+temp;
						
						myParsedDataSet.setPD(pd_str);
						
					}
				}
				
				
				else if (this.in_pa1) {
					String temp = new String(ch, start, length);
					
					if(start ==0 && length==1 && temp.trim().length()==0){// tidak ada isi string berupa spasi pd pa1
					}
					else{
						pa1_str+="="+temp;
						myParsedDataSet.setPa1(pa1_str);
					}
				} 
				
				else if (this.in_pa2) {
					
					String temp = new String(ch, start, length);
					if(start ==0 && length==1 && temp.trim().length()==0){// tidak ada isi string berupa spasi pd pa2
					}
					else{
						pa2_str+="="+temp;
						myParsedDataSet.setPa2(pa2_str);
					}
				}
				
			}

}
