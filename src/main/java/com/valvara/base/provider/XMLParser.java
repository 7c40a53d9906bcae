/*
 * Loads one quiz question from an XML file named after its id and builds a Question from SAX
 * callbacks. prepareQuestion resets the question and runs the parse with this object as handler.
 * startElement creates answers and explanations and points currentObject at whichever should
 * receive text, characters gathers text, and endElement stores it and attaches finished parts.
 * Parse state lives in fields, so one instance serves one parse at a time.
 */
package com.valvara.base.provider;

import android.content.Context;

import com.valvara.base.util.Constants;
import com.valvara.base.util.Utils;
import com.valvara.base.util.ValvaraException;
import com.valvara.base.vo.Answer;
import com.valvara.base.vo.ApplicationDetails;
import com.valvara.base.vo.Explanation;
import com.valvara.base.vo.Question;
import com.valvara.base.vo.QuizValue;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class XMLParser extends DefaultHandler implements Constants{

	/**
	 * Receives the next text or graphic; it switches to the question, an answer or the explanation
	 * as their elements open.
	 */
	QuizValue currentObject = new QuizValue();
	Question question;
	ArrayList<Answer> answers;
	Answer answer;
	/**
	 * Holds text gathered since the last closing tag, including whitespace between tags, which is
	 * why each value is trimmed before use.
	 */
	String charValue;
	Explanation explanation;

	public Question prepareQuestion(String qId, Context context)
			throws ValvaraException {
		question = new Question();

		String fileName = ApplicationDetails.getQuestionXMLsPath(context) + qId + ".xml";

		// Up to three attempts: the counter goes 1→2→3→4, and the loop stops at 4 or at the first
		// non-null stream.
		int numberOfTries = 1;
		InputStream inputStream = null;

		try {
			do {
				inputStream = Utils.getFile(fileName, context,
						ApplicationDetails.supportsExpansionFiles());
				numberOfTries++;
			} while (inputStream == null && numberOfTries < 4);

			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser parser = factory.newSAXParser();

			parser.parse(inputStream, this);
		} catch (ParserConfigurationException e) {
			throw new ValvaraException("Error while parsing file " +fileName, e);
		} catch (SAXException e) {
			throw new ValvaraException("Error while parsing file " +fileName, e);
		} catch (IOException e) {
			throw new ValvaraException("Error while parsing file " +fileName, e);
		} finally {
			try {
				// If no stream was ever opened, close() throws NullPointerException, which is
				// reported as an unopened file. An exception thrown here replaces any exception
				// already leaving the try block.
				inputStream.close();
			} catch (IOException e) {
				throw new ValvaraException("Error while closing inputStream for file " +fileName, e);
			} catch (NullPointerException e){
				throw new ValvaraException("Error. File could not be opned "+fileName, e);
			}
		}
		return question;
	}

	@Override
	public void startElement(String uri, String localName, String elementName,
			Attributes attributes) throws SAXException {

		if (elementName.equalsIgnoreCase("QF")) {
			question.setQid(attributes.getValue("id"));
			question.setLevel(attributes.getValue("level"));
			question.setTopic(attributes.getValue("topic"));
			question.setPaper(attributes.getValue("paper"));
		} else if (elementName.equalsIgnoreCase("answers")) {
			answers = new ArrayList<Answer>();
		} else if (elementName.equalsIgnoreCase("answer")) {
			answer = new Answer();
			// Any correct value containing "yes" marks the answer as right; the attribute must be
			// present, because contains is called on it directly.
			answer.setTrueanswer(attributes.getValue("correct").contains("yes")?true:false);
			currentObject = answer;
		} else if (elementName.equalsIgnoreCase("question")) {
			currentObject = question;
		} else if (elementName.equalsIgnoreCase("explanation")) {
			explanation = new Explanation();
			currentObject = explanation;
		}

	}

	@Override
	public void endElement(String uri, String localName, String element)
			throws SAXException {
		// When randomisation is enabled, the answers are shuffled once, after all of them have
		// been collected.
		if (element.equalsIgnoreCase("answers")) {
			if(ApplicationDetails.supportsAnswerRandomization())
			{
			Collections.shuffle(answers);
			}
			question.setAnswers(answers);
		}
		else if (element.equalsIgnoreCase("answer")) {
			answers.add(answer);
		}
		else if (element.equalsIgnoreCase("explanation")) {
			question.setExplanation(explanation);
		} else if (element.equalsIgnoreCase("text")) {
			if (charValue != null) {
				charValue = charValue.trim();
				// Any "<" marks the text as HTML, and HTML that also contains "mathtype" is
				// flagged as MathML; for example, "x<sup>2</sup>" sets only the HTML flag.
				if (charValue.contains("<")) {
					currentObject.setContainsHTML(true);
					if (charValue.contains("mathtype")) {
						currentObject.setContainsMathML(true);
					}
				}
				currentObject.setText(charValue);
			}
		} else if (element.equalsIgnoreCase("prompt")) {
			if (charValue != null) {
				charValue = charValue.trim();

				// Every constant is checked, and the last whose text matches ignoring case wins;
				// if none matches, the setting is left unchanged.
				for (NumberOfAnswersToMark n : NumberOfAnswersToMark.values()) {
					if (n.text.equalsIgnoreCase(charValue)) {
						question.setNumberOfAnswersToMark(n);
					}
				}
			}

		} else if (element.equalsIgnoreCase("graphic")) {
			if (charValue != null) {
				charValue = charValue.trim();
				currentObject.setGraphic(charValue);
			}
		} else if (element.equalsIgnoreCase("instruction")) {
			if (charValue != null) {
				charValue = charValue.trim();
				question.setContainsHTML(true);
				question.setInstruction(charValue);
			}
		}
		charValue = null;
	}


	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		// SAX may split one text node across several calls, so later chunks are appended to the
		// earlier ones.
		if (charValue == null) {
			charValue = new String(ch, start, length);
		} else {
			for (int i = start; i < start + length; i++) {
				charValue += ch[i];
			}
		}
	}

}
