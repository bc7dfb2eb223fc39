package com.unionpay.mobilepay.mpos.parser;

import com.unionpay.mobilepay.mpos.Entity.PairEntity;

import java.io.StringReader;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * GetOrderCount 应答的解析器，解析交给 TerminalInfoHandler（value=orderCount, name=terminalId, type=respCode, note=respDesc）
 */
public class ResponseParser {

	/**
	 * 解析应答XML；解析出错时返回已读到的部分
	 */
	public PairEntity parse(String resultStr) {
		TerminalInfoHandler handler = new TerminalInfoHandler(this);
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
		return handler.getInfo();
	}
}
