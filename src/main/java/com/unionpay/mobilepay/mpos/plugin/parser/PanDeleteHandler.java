/*
 * Fills a PanDeleteEntity from an XML document during a SAX parse. startElement clears the text
 * buffer and puts the element's local name into the shared context.currentTag. characters copies
 * the gathered text into the setter that matches that tag, and endElement blanks the tag so later
 * text is not stored. The entity is built in the constructor and read back through getEntity once
 * parsing ends.
 */
package com.unionpay.mobilepay.mpos.plugin.parser;

import com.unionpay.mobilepay.mpos.plugin.Entity.PanDeleteEntity;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public class PanDeleteHandler extends DefaultHandler
{
    // Holds the name of the element currently being parsed
    final DeleteCardRequest context;
    /**
     * The entity is made once in the constructor and never replaced, so a second parse with the
     * same handler updates this same object.
     */
    PanDeleteEntity entity;
    
    public PanDeleteHandler(final DeleteCardRequest context) {
        this.entity = new PanDeleteEntity();
        this.context = context;
    }
    
    public PanDeleteEntity getEntity() {
        return this.entity;
    }
    
    // Text of the current element, gathered across characters() calls
    private final StringBuilder text = new StringBuilder();

    @Override
    public void characters(final char[] ch, final int start, final int length) {
        // Each call appends first, so a bindId delivered as "ab" and then "cd" ends as "abcd" in
        // the field.
        this.text.append(ch, start, length);
        // mobileNumber and loginName both fill the mobile number, so whichever appears later in
        // the document wins.
        if (this.context.currentTag.equals("mobileNumber")) {
            final String tempString = this.text.toString();
            this.entity.setMobileNumber(tempString);
        }else if (this.context.currentTag.equals("loginName")) {
            // The login name is stored as the mobile number
            final String tempString = this.text.toString();
            this.entity.setMobileNumber(tempString);
        }
        else if (this.context.currentTag.equals("bindId")) {
            final String tempString = this.text.toString();
            this.entity.setBindId(tempString);
        }
        else if (this.context.currentTag.equals("isDefault")) {
            final String tempString = this.text.toString();
            this.entity.setIsDefault(tempString);
        }
        else if (this.context.currentTag.equals("pan")) {
            final String tempString = this.text.toString();
            this.entity.setPan(tempString);
        }
        else if (this.context.currentTag.equals("msgExt")) {
            final String tempString = this.text.toString();
            this.entity.setMsgExt(tempString);
        }
        else if (this.context.currentTag.equals("misc")) {
            final String tempString = this.text.toString();
            this.entity.setMisc(tempString);
        }
        else if (this.context.currentTag.equals("respCode")) {
            final String tempString = this.text.toString();
            this.entity.setRespCode(tempString);
        }
        else if (this.context.currentTag.equals("respDesc")) {
            final String tempString = this.text.toString();
            this.entity.setRespDesc(tempString);
        }
    }
    
    @Override
    public void endDocument() {
    }
    
    @Override
    public void endElement(final String namespaceURI, final String localName, final String qName) {
        // Otherwise, text after a closing tag would still match the old tag and overwrite its
        // value with the trailing whitespace added.
        this.context.currentTag = "";
    }
    
    @Override
    public void startDocument() {
    }
    
    @Override
    public void startElement(final String uri, final String localName, final String qName, final Attributes attributes) {
        this.text.setLength(0);
        this.context.currentTag = localName;
    }
}
