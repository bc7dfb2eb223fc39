/*
 * Reads a card-information XML response into a PanBankInfoEntity through SAX callbacks.
 * startElement records the element's local name in the shared context.currentTag and clears the
 * text buffer. characters copies the gathered text into the matching setter, and endElement blanks
 * the tag so text outside the known elements is dropped. The entity is made in the constructor and
 * returned by getEntity after parsing.
 */
package com.unionpay.mobilepay.mpos.plugin.parser;

import com.unionpay.mobilepay.mpos.plugin.Entity.PanBankInfoEntity;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public class PanBankInfoHandler extends DefaultHandler
{
    // Holds the name of the element currently being parsed
    final PanInfoParseState context;
    /**
     * The entity is created once per handler, so reusing the handler for another parse keeps any
     * fields that the new document does not mention.
     */
    PanBankInfoEntity entity;
    // Text of the current element, gathered across characters callbacks
    private final StringBuilder text = new StringBuilder();
    
    public PanBankInfoHandler(final PanInfoParseState context) {
        this.entity = new PanBankInfoEntity();
        this.context = context;
    }
    
    public PanBankInfoEntity getEntity() {
        return this.entity;
    }
    
    @Override
    public void characters(final char[] ch, final int start, final int length) {
        // The buffer grows across calls for the same element, and each matching call overwrites
        // the field with the whole text gathered so far.
        this.text.append(ch, start, length);
        if (this.context.currentTag.equals("pan")) {
            final String tempString = this.text.toString();
            this.entity.setPan(tempString);
        }
        else if (this.context.currentTag.equals("panType")) {
            final String tempString = this.text.toString();
            this.entity.setPanType(tempString);
        }
        else if (this.context.currentTag.equals("panBank")) {
            final String tempString = this.text.toString();
            this.entity.setPanBank(tempString);
        }
        else if (this.context.currentTag.equals("payTips")) {
            final String tempString = this.text.toString();
            this.entity.setPayTips(tempString);
        }
        else if (this.context.currentTag.equals("mobileNumber")) {
            // The mobileNumber element is stored through setPayPhoneNum, so the tag name and the
            // entity field name differ.
            final String tempString = this.text.toString();
            this.entity.setPayPhoneNum(tempString);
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
        // Blanking the tag stops whitespace after a closing tag from being appended and stored
        // into the field that was just filled.
        this.context.currentTag = "";
    }
    
    @Override
    public void startDocument() {
    }
    
    @Override
    public void startElement(final String uri, final String localName, final String qName, final Attributes attributes) {
        this.context.currentTag = localName;
        this.text.setLength(0);
    }
}
