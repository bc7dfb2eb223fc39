package com.unionpay.mobilepay.mpos.parser;

import com.unionpay.mobilepay.mpos.Entity.KeyValueEntity;

import java.io.StringReader;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * DeleteOrder 应答的解析器，解析交给 OrderResultHandler（name=merchantId, value=merchantOrderId, summary=respCode, remark=respDesc）
 */
public class DeleteOrderParser {

	/**
	 * 解析应答XML；解析出错时返回已读到的部分
	 */
	public KeyValueEntity parse(String resultStr) {
		OrderResultHandler handler = new OrderResultHandler(this);
		try {
			SAXParser parser = SAXParserFactory.newInstance().newSAXParser();
			XMLReader xmlReader = parser.getXMLReader();
			// Do not resolve external entities
			xmlReader.setEntityResolver(new EntityResolver() {
				@Override
				public InputSource resolveEntity(String publicId, String systemId) {
					return new InputSource(new StringReader(""));
				}
			});
			xmlReader.setContentHandler(handler);
			xmlReader.parse(new InputSource(new StringReader(resultStr)));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return handler.getResult();
	}
}
