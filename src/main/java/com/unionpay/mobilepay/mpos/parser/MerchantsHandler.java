/*
 * Builds a MerchantsEntity that holds a list of MerchantInfoEntity items from a merchant list
 * response. startElement opens a new item at each merchant tag. characters fills that item's
 * fields, or the top-level respCode and respDesc. endElement appends the item at its closing tag
 * and attaches the list when merchants closes. The current element name lives on this handler.
 */
package com.unionpay.mobilepay.mpos.parser;

import com.unionpay.mobilepay.mpos.Entity.MerchantInfoEntity;
import com.unionpay.mobilepay.mpos.Entity.MerchantsEntity;
import com.unionpay.mobilepay.mpos.plugin.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 商户信息表解析
 * 
 */

class MerchantsHandler extends DefaultHandler {
	MerchantsEntity merchants;
	/**
	 * The item under construction. It is null outside a merchant element, so merchantId,
	 * merchantAlias, merchantDesc, merchantLogo and website must occur inside one.
	 */
	MerchantInfoEntity merchantInfo;
	private StringBuffer descBuffer = new StringBuffer();
	private StringBuffer textBuffer = new StringBuffer();
	List merchantList;
	String currentElement = "";
	final MerchantsParser parser;

	MerchantsHandler(MerchantsParser parser) {
		super();
		this.parser = parser;
	}

	/**
	 * 获取转化好的MerchantsEntity
	 * 
	 * @return
	 */
	public MerchantsEntity getMerchants() {
		return merchants;
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		if (currentElement.equals("merchantId")) {
			// Each chunk is appended and the whole text so far is set, so a split value still ends
			// complete.
			String text = textBuffer.append(ch, start, length).toString();
			this.merchantInfo.setMerchantId(text);
		} else if (currentElement.equals("merchantAlias")) {
			String text = textBuffer.append(ch, start, length).toString();
			this.merchantInfo.setMerchantAlias(text);
		} else if (currentElement.equals("merchantDesc")) {
			String descCDATA = new String(ch, start, length);
			LogUtil.log("start:" + start + "length:" + length + "merchantDesc"
					+ (int) ch[0]);
			// Description text is only gathered here and is copied to the item at its closing tag.
			descBuffer.append(ch, start, length);
		} else if (currentElement.equals("merchantLogo")) {
			String text = textBuffer.append(ch, start, length).toString();
			this.merchantInfo.setImageUrl(text);
		} else if (currentElement.equals("respCode")) {
			String text = textBuffer.append(ch, start, length).toString();
			this.merchants.setRespCode(text);
		} else if (currentElement.equals("respDesc")) {
			String text = textBuffer.append(ch, start, length).toString();
			LogUtil.log("respDesc" + text);
			this.merchants.setRespDesc(text);
		} else if (currentElement.equals("website")) {
			String text = textBuffer.append(ch, start, length).toString();
			this.merchantInfo.setWebsite(text);
		}
	}

	@Override
	public void endDocument() throws SAXException {
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		if (localName != null && localName.equals("merchant")) {
			LogUtil.log("Entity-->" + merchantInfo.toString());
			// The item is added to the list and then released, so two merchant elements give a
			// list of two.
			merchantList.add(merchantInfo);
			LogUtil.log(merchantList.size() + "====>>mEntityList");
			merchantInfo = null;
		} else if (localName.equals("merchants")) {
			// The list reaches the entity only here, so a document with no merchants element
			// leaves it unset.
			this.merchants.setMerchantInfoEntity(merchantList);
		} else if (localName.equals("merchantDesc")) {
			// Stored as merDetail on the current item. The buffer is then replaced so the next
			// description starts empty.
			merchantInfo.setMerDetail(descBuffer.toString());
			descBuffer = new StringBuffer();
		}
		currentElement = "";
	}

	@Override
	public void startDocument() throws SAXException {
		this.merchants = new MerchantsEntity();
		merchantList = new ArrayList();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		if (localName != null && localName.equals("merchant")) {
			merchantInfo = new MerchantInfoEntity();
		} else if ((localName.equals("merchants"))) {

		}
		// A new buffer at every start tag keeps one element's text out of the next.
		textBuffer = new StringBuffer();
		currentElement = localName;
	}
}
