package com.unionpay.mobilepay.mpos.plugin.parser;

import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import com.unionpay.mobilepay.mpos.plugin.Entity.TrainUrls;

/**
 * Fills one TrainUrls from a platform config document. The config and the tag state are never
 * reset, so each parse needs a new handler.
 */
public class PlatformConfigHandler extends DefaultHandler {

	final PlatformConfigParser parser;

	TrainUrls config;

	public PlatformConfigHandler(PlatformConfigParser parser) {
		super();
		config = new TrainUrls();
		this.parser = parser;
	}

	public TrainUrls getConfig() {
		return config;
	}

	/**
	 * One text node can arrive in several chunks. Each chunk replaces the stored value rather than
	 * adding to it.
	 */
	@Override
	public void characters(char[] ch, int start, int length) {
		// These three fields are read only after a platformPubKey element has started. pubKeyTag
		// is never cleared, so it stays set for the rest of the document.
		if (currentTag.equals("oneline") && pubKeyTag.equals("platformPubKey")) {
			String c = new String(ch, start, length);
			config.setUserAgent(c);
		} else if (currentTag.equals("n") && pubKeyTag.equals("platformPubKey")) {
			String c = new String(ch, start, length);
			config.setToken(c);
		} else if (currentTag.equals("e") && pubKeyTag.equals("platformPubKey")) {
			String c = new String(ch, start, length);
			config.setSessionId(c);
		} else if (currentTag.equals("netTimeout")) {
			String c = new String(ch, start, length);
			config.setQueryParams(c);
		} else if (currentTag.equals("frontValidateCodeUrl")) {
			String c = new String(ch, start, length);
			config.setReferer(c);
		} else if (currentTag.equals("chinaRailWayId")) {
			String c = new String(ch, start, length);
			config.setOrigin(c);
		} else if (currentTag.equals("queryRules")) {
			String c = new String(ch, start, length);
			config.setHost(c);
		} else if (currentTag.equals("teamInfoUrl")) {
			String c = new String(ch, start, length);
			config.setAccept(c);
		} else if (currentTag.equals("queryLeftTicket")) {
			String c = new String(ch, start, length);
			config.setLeftTicketQueryUrl(c);
		} else if (currentTag.equals("queryStationName")) {
			String c = new String(ch, start, length);
			config.setStationNameUrl(c);
		} else if (currentTag.equals("queryFavoriteName")) {
			String c = new String(ch, start, length);
			config.setFavoriteNameUrl(c);
		} else if (currentTag.equals("queryByTrainNo")) {
			String c = new String(ch, start, length);
			config.setTrainNoQueryUrl(c);
		} else if (currentTag.equals("queryTicketPrice")) {
			String c = new String(ch, start, length);
			config.setTicketPriceUrl(c);
		} else if (currentTag.equals("isShowApp")) {
			String c = new String(ch, start, length);
			config.setSessionToken(c);
		}
	}

	@Override
	public void endDocument() {

	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		// Clearing the tag stops whitespace or text after a closing tag from overwriting the field
		// just read.
		currentTag = "";
	}

	@Override
	public void startDocument() {

	}

	String currentTag = "";

	String pubKeyTag = "";

	List items = null;

	List entries = null;

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {
		currentTag = localName;
		if (currentTag.equals("platformConfig")) {

			// A missing version attribute gives null, and that null is passed to the setter
			// unchanged.
			String value = attributes.getValue("version");
			config.setBaseUrl(value);

		} else if (currentTag.equals("platformPubKey")) {
			// 公钥
			String value = attributes.getValue("version");
			config.setCookie(value);
			pubKeyTag = currentTag;
		}
	}

}
