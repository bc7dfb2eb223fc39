package com.unionpay.mobilepay.mpos.plugin.parser;

import java.io.StringReader;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

import com.unionpay.mobilepay.mpos.plugin.Entity.OrderManageEntity;

/**
 * 订单查询（CQueryOrder.Req）应答的解析器：交给 OrderManageHandler 解析，返回 OrderManageEntity
 * （空应答返回 null）。解析错误只打印，返回出错前读到的内容。
 */
public class OrderDetailParser {

	/** 当前元素名，由 OrderManageHandler 读写。 */
	public String currentTag = "";

	public OrderManageEntity parse(String xml) {
		if (xml == null || "".equals(xml)) {
			return null;
		}
		OrderManageHandler handler = new OrderManageHandler(this);
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// OrderManageHandler 按 localName 匹配元素名
			factory.setNamespaceAware(true);
			XMLReader reader = factory.newSAXParser().getXMLReader();
			reader.setContentHandler(handler);
			// external entities resolve to empty input
			reader.setEntityResolver(new EntityResolver() {
				@Override
				public InputSource resolveEntity(String publicId, String systemId) {
					return new InputSource(new StringReader(""));
				}
			});
			reader.parse(new InputSource(new StringReader(xml)));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return handler.getEntity();
	}
}
