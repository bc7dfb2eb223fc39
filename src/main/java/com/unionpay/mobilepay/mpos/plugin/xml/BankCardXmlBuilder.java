/*
 * Builds the XML request strings for bank-card operations: listing bound cards, binding a card as
 * a debit card or with expiry and cvn2, deleting a bound card, and looking up bank info for a card
 * number. Each method opens a root upomp element whose application attribute names the request. It
 * then lets XmlCommon write header fields, writes its own fields in a fixed order, and lets
 * XmlCommon append result fields before closing the root. Login name, card number and bound-card
 * record are read from AppState at build time, so they must be set before any call. Every failure
 * yields the string "creatxml_false" instead of XML, so callers must compare the result against
 * it.
 */
package com.unionpay.mobilepay.mpos.plugin.xml;

import android.util.Xml;

import java.io.StringWriter;

import org.xmlpull.v1.XmlSerializer;

import com.unionpay.mobilepay.mpos.plugin.Encrypt.CardEncryptor;
import com.unionpay.mobilepay.mpos.plugin.System.AppState;

public class BankCardXmlBuilder {
	/**
	 * Sends only the login name between the common header and the result fields.
	 */
	public static String buildBindListRequest() {
		StringWriter sw = new StringWriter();
		XmlSerializer at = Xml.newSerializer();
		try {
			at.setOutput(sw);
			at.startDocument("utf-8", null);
			at.startTag("", "upomp");
			at.attribute("", "application", "GetPanBankBindList.Req");
			// The header must come after the root attribute and before any body field. A sentinel
			// from XmlCommon aborts with the same sentinel, and the finally block still runs.
			if ("creatxml_false".equals(XmlCommon.addHeader(at)))
				return "creatxml_false";

			at.startTag("", "loginName");
			at.text(AppState.userInfo.getLoginName());
			at.endTag("", "loginName");

			if ("creatxml_false".equals(XmlCommon.addResultFields(at)))
				return "creatxml_false";

			at.endTag("", "upomp");

			at.endDocument();
			return sw.toString();
		} catch (Exception e) {
			// Any exception thrown while serializing, reading AppState or decrypting ends in the
			// sentinel, never in a partial document.
			return "creatxml_false";
		} finally {
			try {
				sw.close();
			} catch (Exception e) {
				// A return inside finally replaces whatever the try or catch returned, so a
				// failing close would turn a finished document into the sentinel.
				return "creatxml_false";
			}
		}
	}

	/**
	 * panType "01" (debit card) variant. It carries a pin, while panDate and cvn2 are written as empty
	 * elements.
	 */
	public static String buildBindRequest(String mobileNumber, String mobileMac,
			String isDefault, String pin ) {
		// Element order below is fixed, with loginName first and isDefault last, and both bind
		// variants write the same element set.
		StringWriter sw = new StringWriter();
		XmlSerializer at = Xml.newSerializer();
		try {
			at.setOutput(sw);
			at.startDocument("UTF-8", null);
			at.startTag("", "upomp");
			at.attribute("", "application", "PanBankBind.Req");

			if ("creatxml_false".equals(XmlCommon.addHeader(at)))
				return "creatxml_false";

			at.startTag("", "loginName");
			at.text(AppState.userInfo.getLoginName());
			at.endTag("", "loginName");

			at.startTag("", "mobileNumber");
			at.text(mobileNumber);
			at.endTag("", "mobileNumber");

			at.startTag("", "mobileMac");
			at.text(mobileMac);
			at.endTag("", "mobileMac");

			at.startTag("", "panType");
			at.text("01");
			at.endTag("", "panType");

			at.startTag("", "panBankId");
			at.text("");
			at.endTag("", "panBankId");

			at.startTag("", "pan");
			// The card number is the result of CardEncryptor.decrypt on AppState.encryptedPan,
			// taken at build time.
			at.text(CardEncryptor.decrypt(AppState.encryptedPan));
			at.endTag("", "pan");

			at.startTag("", "pin");
			at.text(pin);
			at.endTag("", "pin");

			at.startTag("", "panDate");
			at.text("");
			at.endTag("", "panDate");

			at.startTag("", "cvn2");
			at.text("");
			at.endTag("", "cvn2");

			at.startTag("", "isDefault");
			at.text(isDefault);
			at.endTag("", "isDefault");

			if ("creatxml_false".equals(XmlCommon.addResultFields(at)))
				return "creatxml_false";

			at.endTag("", "upomp");
			at.endDocument();

			return sw.toString();
		} catch (Exception e) {
			return "creatxml_false";
		} finally {
			try {
				sw.close();
			} catch (Exception e) {
				return "creatxml_false";
			}
		}
	}
	
	/**
	 * panType "00" (credit card) variant of the same PanBankBind.Req. The pin is empty, and the expiry and cvn2
	 * are filled instead.
	 */
	public static String buildBindWithExpiryRequest(String mobileNumber, String mobileMac, String isDefault, String cvn2, String validity) {
		StringWriter sw = new StringWriter();
		XmlSerializer at = Xml.newSerializer();
		try {
			at.setOutput(sw);
			at.startDocument("UTF-8", null);
			at.startTag("", "upomp");
			at.attribute("", "application", "PanBankBind.Req");

			if ("creatxml_false".equals(XmlCommon.addHeader(at)))
				return "creatxml_false";

			at.startTag("", "loginName");
			at.text(AppState.userInfo.getLoginName());
			at.endTag("", "loginName");

			at.startTag("", "mobileNumber");
			at.text(mobileNumber);
			at.endTag("", "mobileNumber");

			at.startTag("", "mobileMac");
			at.text(mobileMac);
			at.endTag("", "mobileMac");

			// Only panType, pin, panDate and cvn2 differ from the debit variant. Here pin is empty
			// and the caller's validity and cvn2 are written.
			at.startTag("", "panType");
			at.text("00");
			at.endTag("", "panType");

			at.startTag("", "panBankId");
			at.text("");
			at.endTag("", "panBankId");

			at.startTag("", "pan");
			at.text(CardEncryptor.decrypt(AppState.encryptedPan));
			at.endTag("", "pan");

			at.startTag("", "pin");
			at.text("");
			at.endTag("", "pin");

			at.startTag("", "panDate");
			at.text(validity);
			at.endTag("", "panDate");

			at.startTag("", "cvn2");
			at.text(cvn2);
			at.endTag("", "cvn2");

			at.startTag("", "isDefault");
			at.text(isDefault);
			at.endTag("", "isDefault");

			if ("creatxml_false".equals(XmlCommon.addResultFields(at)))
				return "creatxml_false";

			at.endTag("", "upomp");
			at.endDocument();

			return sw.toString();
		} catch (Exception e) {
			return "creatxml_false";
		} finally {
			try {
				sw.close();
			} catch (Exception e) {
				return "creatxml_false";
			}
		}
	}

	//卡号  ||  卡标识编号
	public static String buildDeleteRequest() {
		// All three card fields come from one comma-separated record, decrypted from
		// AppState.encryptedBindCard.
		StringWriter sw = new StringWriter();
		XmlSerializer at = Xml.newSerializer();
		try {
			at.setOutput(sw);
			at.startDocument("UTF-8", null);
			at.startTag("", "upomp");
			at.attribute("", "application", "PanDelete.Req");

			if ("creatxml_false".equals(XmlCommon.addHeader(at)))
				return "creatxml_false";

			at.startTag("", "loginName");
			at.text(AppState.userInfo.getLoginName());
			at.endTag("", "loginName");

			at.startTag("", "mobileNumber");
			at.text(AppState.userInfo.getMobileNumber());
			at.endTag("", "mobileNumber");

			at.startTag("", "bindId");
			// The record is decrypted and split again for each element, with index 1 as bindId, 5
			// as isDefault and 0 as pan. For example "p,b,x,x,x,1" gives bindId b, isDefault 1 and
			// pan p. A record with fewer than six fields throws ArrayIndexOutOfBoundsException,
			// which the catch turns into the sentinel.
			at.text(CardEncryptor.decrypt(AppState.encryptedBindCard).split(",")[1]);
			at.endTag("", "bindId");
			
			at.startTag("", "isDefault");
			at.text(CardEncryptor.decrypt(AppState.encryptedBindCard).split(",")[5]);
			at.endTag("", "isDefault");

			at.startTag("", "pan");
			at.text(CardEncryptor.decrypt(AppState.encryptedBindCard).split(",")[0]);
			at.endTag("", "pan");

			if ("creatxml_false".equals(XmlCommon.addResultFields(at)))
				return "creatxml_false";

			at.endTag("", "upomp");
			at.endDocument();

			return sw.toString();
		} catch (Exception e) {
			return "creatxml_false";
		} finally {
			try {
				sw.close();
			} catch (Exception e) {
				return "creatxml_false";
			}
		}
	}
	
	/**
	 * Unlike the other builders it writes no login name, only the caller's pan between header and
	 * result fields, so it needs no AppState values of its own.
	 */
	public static String buildBankInfoRequest(String pan) {
		StringWriter sw = new StringWriter();
		XmlSerializer at = Xml.newSerializer();
		try {
			at.setOutput(sw);
			at.startDocument("UTF-8", null);
			at.startTag("", "upomp");
			at.attribute("", "application", "GetBankInfo.Req");

			if ("creatxml_false".equals(XmlCommon.addHeader(at)))
				return "creatxml_false";

			at.startTag("", "pan");
			at.text(pan);
			at.endTag("", "pan");

			if ("creatxml_false".equals(XmlCommon.addResultFields(at)))
				return "creatxml_false";

			at.endTag("", "upomp");
			at.endDocument();

			return sw.toString();
		} catch (Exception e) {
			return "creatxml_false";
		} finally {
			try { sw.close(); } catch (Exception e) {return "creatxml_false"; }
		}
	}
}
