/*
 * Reads an XML property list from a stream into nested HashMap and ArrayList objects. A pull
 * parser walks the elements, and a stack holds the dicts and arrays still open. Each value is
 * added to the container on top of the stack, under the last key read when that container is a
 * dict. The result is left in root, and any failure is raised as ValvaraException.
 */
package com.valvara.base.provider;

import android.util.Xml;

import com.valvara.base.util.Constants;
import com.valvara.base.util.ValvaraException;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Stack;
import java.util.TimeZone;

import org.xmlpull.v1.XmlPullParser;

public class PListParser implements Constants{	

	/*
	 * List of the relevant PList's DTD constants 
	 */
	public class PListConstants{
		
		/**
		 * All tag names are compared without regard to case.
		 */
		public static final String TAG_PLIST = "plist";
		
		//start and end tags
		public static final String TAG_DICT = "dict";
		public static final String TAG_PLIST_ARRAY = "array";
		
		//primitive data types
		public static final String TAG_KEY = "key";
		public static final String TAG_STRING = "string";
		public static final String TAG_INTEGER = "integer";
		public static final String TAG_REAL = "real";
		public static final String TAG_DATE = "date";
		public static final String TAG_BOOL_TRUE = "true";
		public static final String TAG_BOOL_FALSE = "false";
		public static final String TAG_DATA = "data";
	}

	/*
	 * Public Members
	 */
	public Boolean isValidPList = false;

	/**
	 * Containers still open, innermost on top; it is created fresh by each parse call.
	 */
	Stack<Object> stack = null;
	
	/**
	 * The outermost dict or array, or a lone value when the plist has no container.
	 */
	public Object root = null;
	
	/*
	 * Constructor
	 */
	public PListParser(InputStream input) throws ValvaraException{
		// Parses at once, so root and isValidPList are filled once construction returns.
		parse(input);		
	}

	public void parse (InputStream input) throws ValvaraException{
		XmlPullParser parser = Xml.newPullParser();
		
		try {
			// A null encoding lets the parser detect it from the document.
			parser.setInput(input, null);

			int event = parser.getEventType();
			String currentKey = null;
			boolean done = false;
			
			stack = new Stack<Object>();
			
			/*
			 * Here we loop through the events for a node
			 * In case of a start tag we parse the tag and 
			 * take necessary steps
			 */
			while (event != XmlPullParser.END_DOCUMENT && !done ) {
				
				String elementName;
				switch (event) {
					case XmlPullParser.START_TAG:
						
						elementName = parser.getName();
						
						if(elementName.equalsIgnoreCase(PListConstants.TAG_PLIST)){
							// This break leaves the switch before the root check below.
							isValidPList = true;
							break;
						}else if (!isValidPList){							
							// Any element before the plist tag ends parsing; the catch below turns
							// this into ValvaraException.
							throw new PListInvalidException("File not valid PList.");
						}else if (elementName.equalsIgnoreCase(PListConstants.TAG_DICT)){
						
							HashMap<String, Object> tmpDict = new HashMap<String, Object>();
							// The new dict is added to its parent before it is pushed, so later
							// values nest inside it. Inside an array the key is ignored.
							pushObjectToTopContainer(currentKey, tmpDict);
								
							stack.push(tmpDict);						
							
						}else if (elementName.equalsIgnoreCase(PListConstants.TAG_PLIST_ARRAY)){
						
							ArrayList<Object> tmpArr = new ArrayList<Object>();		
							pushObjectToTopContainer(currentKey, tmpArr);
							
							stack.push(tmpArr);						
							
						}else if (elementName.equalsIgnoreCase(PListConstants.TAG_KEY)){
							// nextText reads past the closing tag. The key is not cleared, so it
							// stays current until the next key element.
							currentKey = parser.nextText();							
						}else if (elementName.equalsIgnoreCase(PListConstants.TAG_INTEGER)){
							// Values past 32 bits are kept as Long; the rest stay Integer.
							long val = Long.parseLong(parser.nextText());
							// For example, 42 fits in an int and stays Integer, while 3000000000
							// does not and becomes Long.
							pushObjectToTopContainer(currentKey, val == (int) val ? (Object) Integer.valueOf((int) val) : Long.valueOf(val));
						}else if (elementName.equalsIgnoreCase(PListConstants.TAG_STRING)){						
							pushObjectToTopContainer(currentKey, parser.nextText());																	
						}else if (elementName.equalsIgnoreCase(PListConstants.TAG_BOOL_FALSE)){
							pushObjectToTopContainer(currentKey, false);		
						}else if (elementName.equalsIgnoreCase(PListConstants.TAG_BOOL_TRUE)){							
							pushObjectToTopContainer(currentKey, true);
						}else if (elementName.equalsIgnoreCase(PListConstants.TAG_DATA)){
							// The element's text bytes are stored as they are, in the platform's
							// default charset.
							byte[] data = parser.nextText().getBytes(); 
							pushObjectToTopContainer(currentKey, data);
						}else if (elementName.equalsIgnoreCase(PListConstants.TAG_DATE)){
							// Plist dates are ISO 8601 in UTC, such as 2013-05-01T00:00:00Z.
							SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
							sd.setTimeZone(TimeZone.getTimeZone("UTC"));
							pushObjectToTopContainer(currentKey, sd.parse(parser.nextText()));
						
						} else if (elementName.equalsIgnoreCase(PListConstants.TAG_REAL)){
							//handle float values													
							Float val = Float.parseFloat(parser.nextText().trim());
							pushObjectToTopContainer(currentKey, val);
						}	
					
						// The first dict or array opened becomes root; a value outside any container
						// became root when it was pushed.
						if (root == null){						
							// This peek needs a non-empty stack, which holds once a dict or array
							// has been opened.
							root = stack.peek();	
						}
						break;
						
					case XmlPullParser.END_TAG:
						
						elementName = parser.getName();
						
						if (elementName.equalsIgnoreCase(PListConstants.TAG_DICT) || elementName.equalsIgnoreCase(PListConstants.TAG_PLIST_ARRAY)){
							if (!stack.empty()){
								// Closing a container makes its parent the target again.
								stack.pop();
							}
						}else if (elementName.equalsIgnoreCase(PListConstants.TAG_PLIST)){
							// Stops the loop, so anything after the closing plist tag is ignored.
							done = true;
						}
				}				
				
				event = parser.next();
			}
		} catch (Exception e){			
			// Only the stream's description goes into the message; the cause is not attached.
			throw new ValvaraException("Error while parsing inputStream" + input);
		}
	}
	
	
	@SuppressWarnings("unchecked")
	private void pushObjectToTopContainer(String key, Object object){
		
		if (stack.empty()){
			// A value with no open container becomes root.
			root = object;
			return;
		}
		
		Object topContainer = stack.peek();
		
		if (topContainer != null){
			// Exact class checks match the only two container types pushed.
			if (topContainer.getClass() == ArrayList.class){
				ArrayList<Object> arr = (ArrayList<Object>)topContainer;
				arr.add(object);
			}else if (topContainer.getClass() == HashMap.class){
				HashMap<String, Object> dict = (HashMap<String, Object>) topContainer;
				// A repeated key replaces the earlier value.
				dict.put(key, object);
			}
		}
	}

	// Local exception which we throw when we find the file not to be a PList
	public class PListInvalidException extends Exception{

		private static final long serialVersionUID = 1L;

		public PListInvalidException(String err){
			super(err);
		}
	}	
}
