/*
 * Builds a MessageListEntity from an advert list response. Each advert start tag creates a
 * MessageEntity, and child text is buffered and set on it when each child closes. The advert's
 * closing tag adds the message to the list taken from messageList.getList() at startDocument. The
 * element name is shared through the owning MessageListParser.
 */
package com.unionpay.mobilepay.mpos.parser;

import com.unionpay.mobilepay.mpos.Entity.MessageListEntity;
import com.unionpay.mobilepay.mpos.Entity.MessageListEntity.MessageEntity;
import com.dallanex.creditcard.android.util.UiUtils;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * MessageListParser解析器的Handler
 * 
 */

class MessageListHandler extends DefaultHandler {
	final MessageListParser parser;
	StringBuilder buffer = new StringBuilder();
	MessageListEntity messageList;
	MessageEntity message;
	/**
	 * The list object that getList returned when the entity was created. Adverts are added to it
	 * directly, and nothing sets it back on the entity.
	 */
	private ArrayList messages;

	MessageListHandler(MessageListParser parser) {
		super();
		this.parser = parser;
	}

	/**
	 * 获取转化好的messageList
	 * 
	 * @return
	 */
	public MessageListEntity getMessageList() {
		return messageList;
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		String text = new String(ch, start, length);
		this.buffer.append(text);
	}

	@Override
	public void endDocument() throws SAXException {
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		// Checked before the field names, so the advert's own closing tag adds the message instead
		// of setting a field.
		if (localName != null && localName.equals("advert")) {
			messages.add(message);
			message = null;
		} else if (parser.currentElement.equals("advertId")) {
			this.message.setAdvertId(this.buffer.toString());
		} else if (parser.currentElement.equals("content")) {
			this.message.setContent(this.buffer.toString());
		} else if (parser.currentElement.equals("title")) {
			this.message.setTitle(this.buffer.toString());
		} else if (parser.currentElement.equals("createDate")) {
			this.message.setCreateDate(this.buffer.toString());
		} else if (parser.currentElement.equals("link")) {
			// Link text is run through UiUtils.decodeUrl before it is stored.
			this.message.setLink(UiUtils.decodeUrl(this.buffer.toString()));
		} else if (parser.currentElement.equals("serviceId")) {
			this.message.setServiceId(this.buffer.toString());
		}
		parser.currentElement = "";
	}

	@Override
	public void startDocument() throws SAXException {
		this.messageList = new MessageListEntity();
		messages = this.messageList.getList();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		// Reset at every start tag, so only text after the latest opening tag is stored.
		this.buffer.setLength(0);
		if (localName != null && localName.equals("advert")) {
			message = new MessageEntity();
		}
		parser.currentElement = localName;
	}
}
