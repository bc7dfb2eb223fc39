/*
 * A SAX handler that fills one PaymentParams from an order-check reply. startElement clears the
 * text buffer, characters appends each chunk, and endElement copies the collected text into the
 * setter chosen by the element name. Names are compared by localName, which SAX fills only when
 * the parser is namespace-aware.
 */
package com.unionpay.mobilepay.mpos.plugin.parser;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import com.unionpay.mobilepay.mpos.plugin.Entity.PaymentParams;

/**
 * 订单校验（CheckOrder.Req）应答的解析，填 PaymentParams：merchantId、merchantName、
 * merchantOrderId（orderId）、merchantOrderTime（orderDate，yyyy-MM-dd HH:mm:ss）、merchantOrderAmt
 * （orderAmount，分）、merchantOrderDesc（productName）、transTimeout（expireTime）、backEndUrl
 * （notifyUrl）、returnUrl、remark、currency、terminalId，另有公共的 msgExt、misc、respCode、respDesc。
 * 每个元素的文本收齐后在元素结束时写入。
 */
public class AppConfigHandler extends DefaultHandler {

	/**
	 * One entity per handler; reusing a handler for a second reply would leave the first reply's
	 * values in fields the second does not set.
	 */
	PaymentParams params = new PaymentParams();

	final StringBuilder text = new StringBuilder();

	public AppConfigHandler(AppConfigParser parser) {
		super();
	}

	public PaymentParams getParams() {
		return params;
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		// Clearing here drops the whitespace between tags, so it never reaches the next element's
		// value.
		text.setLength(0);
	}

	@Override
	public void characters(char[] ch, int start, int length) {
		// SAX may split one element's text over several calls, so chunks are appended rather than
		// assigned.
		text.append(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		String value = text.toString();
		// Cleared again at the end, so a parent's closing tag sees only the text after its last
		// child, not that child's value.
		text.setLength(0);
		// Unknown elements, such as the root, fall through and are ignored. A repeated element
		// overwrites the earlier value. Values are not trimmed, so any surrounding whitespace is
		// kept.
		if (localName.equals("merchantId")) {
			params.setMerchantId(value);
		} else if (localName.equals("merchantName")) {
			params.setMerchantName(value);
		} else if (localName.equals("merchantOrderId")) {
			// Reply names differ from the setter names: merchantOrderId goes to orderId,
			// merchantOrderTime to orderDate and merchantOrderAmt to orderAmount.
			params.setOrderId(value);
		} else if (localName.equals("merchantOrderTime")) {
			params.setOrderDate(value);
		} else if (localName.equals("merchantOrderAmt")) {
			params.setOrderAmount(value);
		} else if (localName.equals("currency")) {
			params.setCurrency(value);
		} else if (localName.equals("merchantOrderDesc")) {
			params.setProductName(value);
		} else if (localName.equals("remark")) {
			params.setRemark(value);
		} else if (localName.equals("backEndUrl")) {
			params.setNotifyUrl(value);
		} else if (localName.equals("returnUrl")) {
			params.setReturnUrl(value);
		} else if (localName.equals("transTimeout")) {
			params.setExpireTime(value);
		} else if (localName.equals("terminalId")) {
			params.setTerminalId(value);
		} else if (localName.equals("msgExt")) {
			params.setMsgExt(value);
		} else if (localName.equals("misc")) {
			params.setMisc(value);
		} else if (localName.equals("respCode")) {
			params.setRespCode(value);
		} else if (localName.equals("respDesc")) {
			params.setRespDesc(value);
		}
	}
}
