package com.unionpay.mobilepay.mpos.plugin.parser;

import java.io.IOException;
import java.io.StringReader;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

import com.unionpay.mobilepay.mpos.plugin.Entity.TerminalIdEntity;

/**
 * 自动激活（AutoActivation.Req）应答的解析，由 TerminalInfoHandler 填 TerminalIdEntity。
 * 空应答得一个空的实体（终端号为 ""），由调用方按激活失败处理。
 * 解析错误只打印，返回出错前读到的内容。
 */
public class TerminalIdParser {

	public TerminalIdEntity parse(String xmlStr) {
		TerminalInfoHandler handler = new TerminalInfoHandler(this);
		if (xmlStr != null && !"".equals(xmlStr)) {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			try {
				XMLReader reader = factory.newSAXParser().getXMLReader();
				reader.setContentHandler(handler);
				// external entities resolve to empty input
				reader.setEntityResolver(new EntityResolver() {
					@Override
					public InputSource resolveEntity(String publicId, String systemId) {
						return new InputSource(new StringReader(""));
					}
				});
				reader.parse(new InputSource(new StringReader(xmlStr)));
			} catch (SAXException e) {
				e.printStackTrace();
			} catch (ParserConfigurationException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return handler.getEntity();
	}
}
