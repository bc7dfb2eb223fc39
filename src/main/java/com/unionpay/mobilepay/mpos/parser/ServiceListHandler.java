/*
 * Turns a service-list XML response into a ServiceListEntity through SAX callbacks. A start tag
 * named service creates a new ServiceEntity, and leaf tags inside it fill its fields. The matching
 * end tag appends it to the list taken from the entity at startDocument. The last start tag's name
 * is kept in the parent parser's currentTag field, which resets to empty after each end tag.
 */
package com.unionpay.mobilepay.mpos.parser;

import com.dallanex.creditcard.android.util.UiUtils;
import com.unionpay.mobilepay.mpos.Entity.ServiceListEntity;
import com.unionpay.mobilepay.mpos.Entity.ServiceListEntity.ServiceEntity;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

class ServiceListHandler extends DefaultHandler {
    ServiceListEntity entity;
    /**
     * This is the list returned by entity.getList() at startDocument; finished services are added
     * to it one by one.
     */
    private ArrayList list;
    final ServiceListParser parent;
    StringBuilder text = new StringBuilder();
    /**
     * This is the service being filled. It is null outside a service element, so field tags are
     * expected only inside one.
     */
    ServiceEntity service;

    ServiceListHandler(ServiceListParser serviceListParser) {
        super();
        this.parent = serviceListParser;
    }

    public ServiceListEntity getEntity() {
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
        // A null localName or any name other than service is treated as a field end. For example,
        // in <service><sort>2</sort></service> the sort end stores "2", and the service end adds
        // the entity and clears it.
        if (localName == null || !localName.equals("service")) {
            if (this.parent.currentTag.equals("serviceName")) {
                this.service.setServiceName(this.text.toString());
            } else if (this.parent.currentTag.equals("logoUrl")) {
                this.service.setLogoUrl(UiUtils.decodeUrl(this.text.toString()));
            } else if (this.parent.currentTag.equals("followCnt")) {
                this.service.setFollowCnt(this.text.toString());
            } else if (this.parent.currentTag.equals("serviceId")) {
                this.service.setServiceId(this.text.toString());
            } else if (this.parent.currentTag.equals("h5Url")) {
                this.service.setH5Url(UiUtils.decodeUrl(this.text.toString()));
            } else if (this.parent.currentTag.equals("sort")) {
                this.service.setSort(this.text.toString());
            } else if (this.parent.currentTag.equals("lockFlag")) {
                this.service.setLockFlag(this.text.toString());
            }
        } else {
            this.list.add(this.service);
            this.service = null;
        }
        // After this reset, the whitespace text before an enclosing end tag matches no field.
        this.parent.currentTag = "";
    }

    @Override
    public void startDocument() {
        this.entity = new ServiceListEntity();
        this.list = this.entity.getList();
    }

    @Override
    public void startElement(String uri, String localName, String name, Attributes attributes) {
        // Clearing the buffer at every start tag means a field's value is only the text read since
        // its own start tag.
        this.text.setLength(0);
        if (localName != null && localName.equals("service")) {
            this.service = new ServiceEntity();
        }
        this.parent.currentTag = localName;
    }
}
