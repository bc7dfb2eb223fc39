/*
 * Builds one ServiceDetailEntity from a flat XML response through SAX callbacks. startDocument
 * creates the entity, and each start tag clears the text buffer and records its name in the
 * parser's currentElement field. Character data is appended to the buffer, and each end tag copies
 * the buffer into the setter that matches the recorded name. The current element name therefore
 * lives on the parent parser, which shares that state with this handler during a parse.
 */
package com.unionpay.mobilepay.mpos.parser;

import com.dallanex.creditcard.android.util.UiUtils;
import com.unionpay.mobilepay.mpos.Entity.ServiceDetailEntity;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

class ServiceDetailHandler extends DefaultHandler {
    ServiceDetailEntity entity;
    final ServiceDetailParser parent;
    /**
     * SAX may deliver one element's text across several characters calls, so chunks are appended
     * here and cleared only when the next element starts.
     */
    StringBuilder text = new StringBuilder();

    ServiceDetailHandler(ServiceDetailParser serviceDetailParser) {
        super();
        this.parent = serviceDetailParser;
    }

    public ServiceDetailEntity getEntity() {
        return this.entity;
    }

    @Override
    public void characters(char[] ch, int start, int length) {
        String tmp = new String(ch, start, length);
        this.text.append(tmp);
    }

    @Override
    public void endDocument() {
    }

    @Override
    public void endElement(String uri, String localName, String name) {
        // The setter is chosen from the name recorded at the last start tag, not from localName.
        // Once a leaf such as serviceName closes, that name is reset to empty, so the closing tag
        // of an enclosing element matches nothing and its whitespace is dropped. Unknown names are
        // ignored.
        if (this.parent.currentElement.equals("serviceId")) {
            this.entity.setServiceId(this.text.toString());
        } else if (this.parent.currentElement.equals("serviceName")) {
            this.entity.setServiceName(this.text.toString());
        } else if (this.parent.currentElement.equals("detail")) {
            this.entity.setDetail(this.text.toString());
        } else if (this.parent.currentElement.equals("logoUrl")) {
            // URL fields go through UiUtils.decodeUrl before they are stored; the other fields
            // keep the raw text.
            this.entity.setLogoUrl(UiUtils.decodeUrl(this.text.toString()));
        } else if (this.parent.currentElement.equals("imgUrl")) {
            this.entity.setImgUrl(UiUtils.decodeUrl(this.text.toString()));
        } else if (this.parent.currentElement.equals("imgClickUrl")) {
            this.entity.setImgClickUrl(UiUtils.decodeUrl(this.text.toString()));
        } else if (this.parent.currentElement.equals("h5Url")) {
            this.entity.setH5Url(UiUtils.decodeUrl(this.text.toString()));
        } else if (this.parent.currentElement.equals("followCnt")) {
            this.entity.setFollowCnt(this.text.toString());
        } else if (this.parent.currentElement.equals("merId")) {
            this.entity.setMerId(this.text.toString());
        } else if (this.parent.currentElement.equals("merName")) {
            this.entity.setMerName(this.text.toString());
        } else if (this.parent.currentElement.equals("merType")) {
            this.entity.setMerType(this.text.toString());
        }
        this.parent.currentElement = "";
    }

    @Override
    public void startDocument() {
        // The entity exists only after startDocument, so getEntity returns null until a parse has
        // begun.
        this.entity = new ServiceDetailEntity();
    }

    @Override
    public void startElement(String uri, String localName, String name,
            Attributes attributes) {
        this.text.setLength(0);
        this.parent.currentElement = localName;
    }
}
