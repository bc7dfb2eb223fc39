/*
 * SAX callbacks that fill one TrainUrls from a platform configuration document. startElement
 * records the element's local name in currentTag, clears the text buffer and reads the version
 * attribute of platformConfig and platformPubKey. characters appends each text chunk and stores
 * the buffer through the setter chosen for that tag. endElement clears currentTag. Tag names and
 * setter names differ, so this class holds the only mapping between them.
 */
package com.unionpay.mobilepay.mpos.plugin.parser;

import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import com.unionpay.mobilepay.mpos.plugin.Entity.TrainUrls;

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

	// Text of the current element, gathered across characters() calls
	private final StringBuilder text = new StringBuilder();

	/**
	 * One text node can arrive in several chunks. The stored value is the element's text so far.
	 */
	@Override
	public void characters(char[] ch, int start, int length) {
		this.text.append(ch, start, length);
		// oneline, n and e are stored only after a platformPubKey element has started. pubKeyTag
		// is never reset, so these tags still match anywhere later in the document.
		if (currentTag.equals("oneline") && pubKeyTag.equals("platformPubKey")) {
			String c = this.text.toString();
			config.setUserAgent(c);
		} else if (currentTag.equals("n") && pubKeyTag.equals("platformPubKey")) {
			String c = this.text.toString();
			config.setToken(c);
		} else if (currentTag.equals("e") && pubKeyTag.equals("platformPubKey")) {
			String c = this.text.toString();
			config.setSessionId(c);
		} else if (currentTag.equals("netTimeout")) {
			String c = this.text.toString();
			config.setQueryParams(c);
		} else if (currentTag.equals("frontValidateCodeUrl")) {
			String c = this.text.toString();
			config.setReferer(c);
		} else if (currentTag.equals("chinaRailWayId")) {
			String c = this.text.toString();
			config.setOrigin(c);
		} else if (currentTag.equals("queryRules")) {
			String c = this.text.toString();
			config.setHost(c);
		} else if (currentTag.equals("teamInfoUrl")) {
			String c = this.text.toString();
			config.setAccept(c);
		} else if (currentTag.equals("queryLeftTicket")) {
			String c = this.text.toString();
			config.setLeftTicketQueryUrl(c);
		} else if (currentTag.equals("queryStationName")) {
			String c = this.text.toString();
			config.setStationNameUrl(c);
		} else if (currentTag.equals("queryFavoriteName")) {
			String c = this.text.toString();
			config.setFavoriteNameUrl(c);
		} else if (currentTag.equals("queryByTrainNo")) {
			String c = this.text.toString();
			config.setTrainNoQueryUrl(c);
		} else if (currentTag.equals("queryTicketPrice")) {
			String c = this.text.toString();
			config.setTicketPriceUrl(c);
		} else if (currentTag.equals("isShowApp")) {
			String c = this.text.toString();
			config.setSessionToken(c);
		}
	}

	@Override
	public void endDocument() {

	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		// The parent's tag is not restored after a nested element closes, so text between that
		// close and the parent's end is ignored.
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
		this.text.setLength(0);
		currentTag = localName;
		if (currentTag.equals("platformConfig")) {

			// Attributes.getValue returns null when the attribute is absent, and that null is
			// passed to the setter as is.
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
