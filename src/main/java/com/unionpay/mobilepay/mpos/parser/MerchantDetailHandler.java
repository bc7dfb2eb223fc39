/*
 * Fills one MerchantDetailEntity from a merchant detail response using SAX events. Most fields are
 * rewritten from textBuffer on every characters call. merchantDesc gathers in its own descBuffer
 * and is stored only when its closing tag arrives. The element name lives on this handler:
 * startElement sets it and clears textBuffer, and endElement clears it.
 */
package com.unionpay.mobilepay.mpos.parser;

import com.unionpay.mobilepay.mpos.Entity.MerchantDetailEntity;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 获取商户信息解析
 * 
 */

public class MerchantDetailHandler extends DefaultHandler {

	String currentElement = "";
	/**
	 * Created along with the handler, not in startDocument, so a handler reused for a second
	 * document keeps the first document's values unless they are overwritten.
	 */
	MerchantDetailEntity detail = new MerchantDetailEntity();
	final MerchantDetailParser parser;

	public MerchantDetailHandler(MerchantDetailParser parser) {
		super();
		this.parser = parser;
	}

	/**
	 * 获取转化好的MerchantDetailEntity
	 * 
	 * @return
	 */
	public MerchantDetailEntity getDetail() {
		return detail;
	}

	private StringBuffer descBuffer = new StringBuffer();

	private StringBuffer textBuffer = new StringBuffer();

	/**
	 * Returns all text seen since the current start tag, so setters called once per chunk end up
	 * with the full value.
	 */
	private String appendText(char[] ch, int start, int length) {
		textBuffer.append(ch, start, length);
		return textBuffer.toString();
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		if (currentElement.equals("merchantId")) {
			String text = appendText(ch, start, length);
			this.detail.setMerchantId(text);
		} else if (currentElement.equals("merchantName")) {
			String text = appendText(ch, start, length);
			this.detail.setMerchantName(text);
		} else if (currentElement.equals("merchantAlias")) {
			String text = appendText(ch, start, length);
			this.detail.setMerchantAlias(text);
		} else if (currentElement.equals("merchantDesc")) {
			// merchantDesc text bypasses textBuffer and does not reach the entity until
			// endElement. A description split into many chunks, for example around entity
			// references, is joined here.
			descBuffer.append(ch, start, length);
		} else if (currentElement.equals("merchantLogo")) {
			String text = appendText(ch, start, length);
			this.detail.setMerchantLogo(text);
		} else if (currentElement.equals("wapUrl")) {
			String text = appendText(ch, start, length);
			this.detail.setWapUrl(text);
		} else if (currentElement.equals("launchUrl")) {
			String text = appendText(ch, start, length);
			this.detail.setLaunchUrl(text);
		} else if (currentElement.equals("packageName")) {
			String text = appendText(ch, start, length);
			this.detail.setPackageName(text);
		} else if (currentElement.equals("downloadUrl")) {
			String text = appendText(ch, start, length);
			this.detail.setDownloadUrl(text);
		} else if (currentElement.equals("respCode")) {
			String text = appendText(ch, start, length);
			this.detail.setRespCode(text);
		} else if (currentElement.equals("respDesc")) {
			String text = appendText(ch, start, length);
			this.detail.setRespDesc(text);
		}
	}

	@Override
	public void endDocument() throws SAXException {
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		// The name is cleared first, but the description check below uses localName, so it still
		// fires.
		currentElement = "";
		if (localName.equals("merchantDesc")) {
			detail.setMerchantDesc(descBuffer.toString());
			// A new buffer is used so the next merchantDesc starts empty.
			descBuffer = new StringBuffer();
		}
	}

	@Override
	public void startDocument() throws SAXException {
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		currentElement = localName;
		textBuffer.setLength(0);
	}

}
