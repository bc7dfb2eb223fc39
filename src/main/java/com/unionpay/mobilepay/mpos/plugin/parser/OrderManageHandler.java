/*
 * Fills one OrderManageEntity from an XML order document as a SAX parser walks it. startDocument
 * makes a fresh entity. startElement records the element's local name in the shared
 * context.currentTag and clears the text buffer. characters copies the buffered text into the
 * setter that matches that tag, and endElement blanks the tag so text outside a known element is
 * dropped. After parsing, getEntity returns the filled entity; tags with no branch are ignored,
 * and tags that are absent leave their fields untouched by this handler.
 */
package com.unionpay.mobilepay.mpos.plugin.parser;

import com.unionpay.mobilepay.mpos.plugin.Entity.OrderManageEntity;
import com.unionpay.mobilepay.mpos.plugin.util.LogUtil;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

class OrderManageHandler extends DefaultHandler
{
    /**
     * startDocument replaces this with a new instance, so it is null until parsing begins. Each
     * parse run with this handler therefore starts from a fresh entity instead of adding to the
     * previous one.
     */
    OrderManageEntity entity;
    // Holds the name of the element currently being parsed
    final OrderDetailParser context;

    /**
     * The context is shared with the caller. This handler writes its currentTag field on every
     * element start and end, and characters reads it to choose a setter.
     */
    OrderManageHandler(final OrderDetailParser context) {
        this.context = context;
    }

    public OrderManageEntity getEntity() {
        // Logs the entity's string form before returning it. The value is null if this is called
        // before any document has started.
        LogUtil.log(this.entity + "-->mEntityList");
        return this.entity;
    }
    
    // Text of the current element, gathered across characters() calls
    private final StringBuilder text = new StringBuilder();

    /**
     * Dispatches on the tag set by startElement. Only the first branch whose name matches runs for
     * a given call, and each matching call sets the field to the element's text so far.
     */
    @Override
    public void characters(final char[] ch, final int start, final int length) {
        // Text for one element may arrive over several calls, so the buffer keeps growing until
        // the next startElement clears it. For <orderAmt>100</orderAmt> delivered as "10" and then
        // "0", the first call sets "10" and the second overwrites it with "100".
        this.text.append(ch, start, length);
        // Tags are compared by exact, case-sensitive equality, so a differently cased tag such as
        // "merchantid" matches no branch and its text is discarded.
        if (this.context.currentTag.equals("merchantId")) {
            final String tempString = this.text.toString();
            this.entity.setMerchantId(tempString);
        }
        else if (this.context.currentTag.equals("orderTimeout")) {
            final String tempString = this.text.toString();
            LogUtil.log("orderTimeout" + tempString);
            this.entity.setOrderTimeOut(tempString);
        }
        else if (this.context.currentTag.equals("backEndUrl")) {
            final String tempString = this.text.toString();
            LogUtil.log("backEndUrl" + tempString);
            this.entity.setBackEndUrl(tempString);
        }
        else if (this.context.currentTag.equals("payResultUrl")) {
            final String tempString = this.text.toString();
            LogUtil.log("payResultUrl" + tempString);
            this.entity.setPayResultUrl(tempString);
        }
        else if (this.context.currentTag.equals("sign")) {
            final String tempString = this.text.toString();
            LogUtil.log("sign" + tempString);
            this.entity.setSign(tempString);
        }
        else if (this.context.currentTag.equals("merchantCertificate")) {
            final String tempString = this.text.toString();
            LogUtil.log("merchantCertificate" + tempString);
            this.entity.setMerchantCertificate(tempString);
        }
        else if (this.context.currentTag.equals("sign")) {
            final String tempString = this.text.toString();
            LogUtil.log("sign" + tempString);
            this.entity.setSign(tempString);
        }
        else if (this.context.currentTag.equals("payRemainTime")) {
            final String tempString = this.text.toString();
            LogUtil.log("payRemainTime" + tempString);
            this.entity.setPayRemainTime(tempString);
        }
        else if (this.context.currentTag.equals("merchantName")) {
            final String tempString = this.text.toString();
            LogUtil.log("merchantName" + tempString);
            this.entity.setMerchantName(tempString);
        }
        else if (this.context.currentTag.equals("orderId")) {
            final String tempString = this.text.toString();
            this.entity.setOrderId(tempString);
        }
        else if (this.context.currentTag.equals("orderAmt")) {
            final String tempString = this.text.toString();
            LogUtil.log("orderAmt" + tempString);
            // The amount is stored as raw text with no number parsing, so a value like "12.50" or
            // "abc" goes into the entity unchanged.
            this.entity.setOrderAmt(tempString);
        }
        else if (this.context.currentTag.equals("orderTime")) {
            // Whole-string matching keeps this tag separate from orderTimeout, even though the two
            // share a prefix.
            final String tempString = this.text.toString();
            this.entity.setOrderTime(tempString);
        }
        else if (this.context.currentTag.equals("productName")) {
            final String tempString = this.text.toString();
            LogUtil.log("productName" + tempString);
            this.entity.setProductName(tempString);
        }
        else if (this.context.currentTag.equals("orderStatus")) {
            final String tempString = this.text.toString();
            LogUtil.log("orderStatus" + tempString);
            this.entity.setOrderStatus(tempString);
        }
        else if (this.context.currentTag.equals("orderStatusDesc")) {
            final String tempString = this.text.toString();
            LogUtil.log("orderStatusDesc" + tempString);
            this.entity.setOrderStatusDesc(tempString);
        }
        else if (this.context.currentTag.equals("payMent")) {
            final String tempString = this.text.toString();
            this.entity.setPayMent(tempString);
        }
        else if (this.context.currentTag.equals("payMentDesc")) {
            final String tempString = this.text.toString();
            this.entity.setPayMentDesc(tempString);
        }
        else if (this.context.currentTag.equals("orderSource")) {
            final String tempString = this.text.toString();
            this.entity.setOrderSource(tempString);
        }
        else if (this.context.currentTag.equals("orderSourceDesc")) {
            final String tempString = this.text.toString();
            this.entity.setOrderSourceDesc(tempString);
        }
        else if (this.context.currentTag.equals("payChannel")) {
            final String tempString = this.text.toString();
            this.entity.setPayChannel(tempString);
        }
        else if (this.context.currentTag.equals("orderDesc")) {
            final String tempString = this.text.toString();
            this.entity.setOrderDesc(tempString);
        }
        else if (this.context.currentTag.equals("redemptionMark")) {
            final String tempString = this.text.toString();
            this.entity.setRedemptionMark(tempString);
        }
        else if (this.context.currentTag.equals("redemptionCodeUrl")) {
            final String tempString = this.text.toString();
            this.entity.setRedemptionCodeUrl(tempString);
        }
        else if (this.context.currentTag.equals("phoneNumber")) {
            final String tempString = this.text.toString();
            this.entity.setPhoneNumber(tempString);
        }
        else if (this.context.currentTag.equals("payMent")) {
            final String tempString = this.text.toString();
            this.entity.setPayMent(tempString);
        }
        else if (this.context.currentTag.equals("payRemainTime")) {
            final String tempString = this.text.toString();
            LogUtil.log("payRemainTime" + tempString);
            this.entity.setPayRemainTime(tempString);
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
        }else if (this.context.currentTag.equals("payRespCode")) {
            final String tempString = this.text.toString();
            this.entity.setPayRespCode(tempString);
        }else if (this.context.currentTag.equals("payRespDesc")) {
            final String tempString = this.text.toString();
            this.entity.setPayRespDesc(tempString);
        }
        else if (this.context.currentTag.equals("failMark")) {
            final String tempString = this.text.toString();
            this.entity.setFailMark(tempString);
        }
    }
    
    @Override
    public void endDocument() {
        // Nothing is finalized here; the entity is already complete once the last element's text
        // has been stored.
        LogUtil.log("endDocument");
    }
    
    @Override
    public void endElement(final String namespaceURI, final String localName, final String qName) {
        // The buffer is not cleared at an end tag, so whitespace that follows it, such as the
        // newline before the next sibling, would be appended. Blanking the tag keeps that
        // whitespace from matching a branch and overwriting the value just stored with the value
        // plus the whitespace.
        this.context.currentTag = "";
        LogUtil.log("startElement");
    }
    
    @Override
    public void startDocument() {
        // Each new document gets its own entity, so a handler reused for a second parse returns
        // only the second document's fields.
        this.entity = new OrderManageEntity();
        LogUtil.log("startDocument");
    }
    
    @Override
    public void startElement(final String uri, final String localName, final String qName, final Attributes attributes) {
        // Clearing here makes each element's value start empty. A parent's text that resumes after
        // a child closes finds a blank tag, so it is not stored.
        this.text.setLength(0);
        LogUtil.log("startElement");
        // The element's localName, not its qName, becomes the tag that characters matches against.
        this.context.currentTag = localName;
    }
}
