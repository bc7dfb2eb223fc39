/*
 * Parses the bound-card list reply into a GetPanBankBindListEntity using a private SAX handler.
 * The handler builds one PanItem per panItem element and sends the other known elements to the
 * entity. Card fields are taken only between a panItem start and its end; outside a card, only
 * loginName and the common reply fields are kept.
 */
package com.unionpay.mobilepay.mpos.plugin.parser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import com.unionpay.mobilepay.mpos.plugin.Entity.GetPanBankBindListEntity;
import com.unionpay.mobilepay.mpos.plugin.Entity.PanItem;

/**
 * 已绑银行卡列表（GetPanBankBindList.Req）的应答解析器，返回 GetPanBankBindListEntity（空应答返回 null）。
 * 应答中每张卡是一个 panItem 元素：
 * <pre>
 * &lt;upomp application="GetPanBankBindList.Rsp"&gt;&lt;loginName/&gt;
 *   &lt;panItems&gt;&lt;panItem&gt;&lt;bindId/&gt;&lt;panType/&gt;&lt;panBankId/&gt;&lt;panBank/&gt;&lt;pan/&gt;&lt;mobileNumber/&gt;&lt;isDefault/&gt;&lt;/panItem&gt;...&lt;/panItems&gt;
 *   &lt;msgExt/&gt;&lt;misc/&gt;&lt;respCode/&gt;&lt;respDesc/&gt;&lt;/upomp&gt;
 * </pre>
 * 卡列表总不为 null（没有卡时为空列表）。
 */
public class BankCardService {

	public GetPanBankBindListEntity parseBindList(String xml) {
		if (xml == null || "".equals(xml)) {
			return null;
		}
		BindListHandler handler = new BindListHandler();
		ReplySax.parse(xml, handler);
		// The list is attached after parsing, even when no panItem appeared.
		handler.entity.setPanItems(handler.items);
		return handler.entity;
	}

	private static class BindListHandler extends DefaultHandler {
		final GetPanBankBindListEntity entity = new GetPanBankBindListEntity();
		final List<PanItem> items = new ArrayList<PanItem>();
		/**
		 * Non-null only inside a panItem, and this alone decides whether a field belongs to a card
		 * or to the reply. Example: in <panItem><pan>x</pan></panItem><respCode>r</respCode>, pan
		 * goes to the item and respCode goes to the entity.
		 */
		private PanItem current;
		private StringBuilder text = new StringBuilder();

		@Override
		public void startElement(String uri, String localName, String qName, Attributes attributes) {
			text.setLength(0);
			if ("panItem".equals(localName)) {
				// A fresh PanItem for each panItem start, so fields from one card never carry into
				// the next.
				current = new PanItem();
			}
		}

		@Override
		public void characters(char[] ch, int start, int length) {
			text.append(ch, start, length);
		}

		@Override
		public void endElement(String uri, String localName, String qName) {
			String value = text.toString();
			text.setLength(0);
			if ("panItem".equals(localName)) {
				// The null check skips a closing panItem tag that had no matching start.
				if (current != null) {
					items.add(current);
				}
				current = null;
			} else if (current != null) {
				if ("bindId".equals(localName)) {
					current.setBindId(value);
				} else if ("panType".equals(localName)) {
					current.setPanType(value);
				} else if ("panBankId".equals(localName)) {
					current.setPanBankId(value);
				} else if ("panBank".equals(localName)) {
					current.setPanBank(value);
				} else if ("pan".equals(localName)) {
					current.setPan(value);
				} else if ("mobileNumber".equals(localName)) {
					current.setMobileNumber(value);
				} else if ("isDefault".equals(localName)) {
					current.setIsDefault(value);
				}
			} else if ("loginName".equals(localName)) {
				entity.setLoginName(value);
			} else if ("msgExt".equals(localName)) {
				entity.setMsgExt(value);
			} else if ("misc".equals(localName)) {
				entity.setMisc(value);
			} else if ("respCode".equals(localName)) {
				entity.setRespCode(value);
			} else if ("respDesc".equals(localName)) {
				entity.setRespDesc(value);
			}
		}
	}
}
