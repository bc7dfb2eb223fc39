/*
 * Fills a PanBankBindEntity from an XML document as a SAX parser reads it. startElement stores the
 * element's local name in the shared context.currentTag and clears the text buffer. characters
 * writes the buffered text to the setter for that tag, and endElement blanks the tag so text
 * between elements is ignored. The entity is created once in the constructor, so a second parse
 * with the same handler writes into that same object.
 */
package com.unionpay.mobilepay.mpos.plugin.parser;

import com.unionpay.mobilepay.mpos.plugin.Entity.PanBankBindEntity;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public class PanBankBindHandler extends DefaultHandler
{
    // Holds the name of the element currently being parsed
    final BindCardRequest context;
    /**
     * Nothing resets this entity between parses, so fields that a later document leaves out keep
     * their values from an earlier parse with this handler.
     */
    PanBankBindEntity entity;
    
    // Text of the current element gathered across characters() calls
    private final StringBuilder text = new StringBuilder();
    
    public PanBankBindHandler(final BindCardRequest context) {
        this.entity = new PanBankBindEntity();
        this.context = context;
    }
    
    public PanBankBindEntity getEntity() {
        return this.entity;
    }
    
    /**
     * Only the first matching branch runs, and each matching call replaces the field with the
     * text gathered so far for the current element.
     */
    @Override
    public void characters(final char[] ch, final int start, final int length) {
        // Appending before storing means a value split across calls ends up whole: "12" followed
        // by "34" for pan leaves "1234" in the entity.
        this.text.append(ch, start, length);
        // Both mobileNumber and loginName write the same field, so if both appear, the one later
        // in the document decides the stored value.
        if (this.context.currentTag.equals("mobileNumber")) {
            final String tempString = this.text.toString();
            this.entity.setMobileNumber(tempString);
        }else if (this.context.currentTag.equals("loginName")) {
            // The login name is stored as the mobile number
            final String tempString = this.text.toString();
            this.entity.setMobileNumber(tempString);
        }
        else if (this.context.currentTag.equals("mobileMac")) {
            final String tempString = this.text.toString();
            this.entity.setMobileMac(tempString);
        }
        else if (this.context.currentTag.equals("panType")) {
            final String tempString = this.text.toString();
            this.entity.setPanType(tempString);
        }
        else if (this.context.currentTag.equals("panBankId")) {
            final String tempString = this.text.toString();
            this.entity.setPanBankId(tempString);
        }
        else if (this.context.currentTag.equals("pan")) {
            final String tempString = this.text.toString();
            this.entity.setPan(tempString);
        }
        else if (this.context.currentTag.equals("pin")) {
            final String tempString = this.text.toString();
            this.entity.setPin(tempString);
        }
        else if (this.context.currentTag.equals("panDate")) {
            final String tempString = this.text.toString();
            this.entity.setPanDate(tempString);
        }
        else if (this.context.currentTag.equals("cvn2")) {
            final String tempString = this.text.toString();
            this.entity.setCvn2(tempString);
        }
        else if (this.context.currentTag.equals("isDefault")) {
            final String tempString = this.text.toString();
            this.entity.setIsDefault(tempString);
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
        // Without this reset, whitespace after a closing tag would still match the last tag and
        // overwrite its value with the buffer plus that whitespace.
        this.context.currentTag = "";
    }
    
    @Override
    public void startDocument() {
    }
    
    @Override
    public void startElement(final String uri, final String localName, final String qName, final Attributes attributes) {
        // Setting the tag and clearing the buffer together makes each element's stored value start
        // from its own first character.
        this.context.currentTag = localName;
        this.text.setLength(0);
    }
}
