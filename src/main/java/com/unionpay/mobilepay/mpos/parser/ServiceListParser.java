/*
 * Parses a service-list XML string into a ServiceListEntity with a SAX reader and a
 * ServiceListHandler. currentTag is shared state that the handler reads and writes, so one
 * instance should run a single parse at a time.
 */
package com.unionpay.mobilepay.mpos.parser;

import com.unionpay.mobilepay.mpos.Entity.ServiceListEntity;

import java.io.IOException;
import java.io.StringReader;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class ServiceListParser {
    String currentTag = null;

    public ServiceListEntity parse(String response) {
        ServiceListEntity entity = null;
        // A null or empty response skips parsing and returns null.
        if (response != null && !"".equals(response)) {
            SAXParserFactory spf = SAXParserFactory.newInstance();
            ServiceListHandler handler = null;
            try {
                XMLReader xmlReader = spf.newSAXParser().getXMLReader();
                // service responses never need external entities
                try {
                    xmlReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
                    xmlReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                } catch (SAXException e) {
                    e.printStackTrace();
                }
                handler = new ServiceListHandler(this);
                xmlReader.setContentHandler(handler);
                xmlReader.parse(new InputSource(new StringReader(response)));
            } catch (SAXException e) {
                e.printStackTrace();
            } catch (ParserConfigurationException e2) {
                e2.printStackTrace();
            } catch (IOException e3) {
                e3.printStackTrace();
            }
            entity = handler.getEntity();
            // The raw response and the parsed entity are handed to ResponseLogger.parse after
            // every non-empty parse.
            new ResponseLogger().parse(response, entity);
        }
        return entity;
    }
}
