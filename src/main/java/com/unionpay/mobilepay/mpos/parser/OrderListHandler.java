/*
 * Builds an OrderListEntity from an order list response. startElement opens a new
 * OrderManageEntity at each order tag and records the element name on the owning OrderListParser.
 * characters buffers text only for known field names, and endElement copies the buffer to the
 * order, or to the list itself for orderIndex. Finished orders go into a list that is attached to
 * the entity when orders closes.
 */
package com.unionpay.mobilepay.mpos.parser;

import com.unionpay.mobilepay.mpos.Entity.OrderListEntity;
import com.unionpay.mobilepay.mpos.plugin.Entity.OrderManageEntity;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * OrderListParser对应的handler
 * 
 */
class OrderListHandler extends DefaultHandler {
	OrderListEntity orderList;
	StringBuilder buffer = new StringBuilder();
	OrderManageEntity order;
	/**
	 * A raw list of finished orders. It is created in startDocument and handed over at the orders
	 * closing tag.
	 */
	List orders;

	final OrderListParser parser;

	OrderListHandler(OrderListParser parser) {
		super();
		this.parser = parser;
	}

	/**
	 * 获取转化好的OrderListEntity
	 * 
	 * @return
	 */
	public OrderListEntity getOrderList() {
		return orderList;
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		String text = null;
		// Only the listed field names are buffered, so whitespace directly inside order or orders
		// is ignored. The names all differ, so at most one branch matches per call, and text split
		// across calls is joined in buffer.
		if (this.parser.currentElement.equals("orderIndex")) {
			text = new String(ch, start, length);
			buffer.append(text);
		}
		if (this.parser.currentElement.equals("merchantId")) {
			text = new String(ch, start, length);
			buffer.append(text);
		}
		if (this.parser.currentElement.equals("merchantName")) {
			text = new String(ch, start, length);
			buffer.append(text);
		}
		if (this.parser.currentElement.equals("orderId")) {
			text = new String(ch, start, length);
			buffer.append(text);
		}
		if (this.parser.currentElement.equals("orderAmt")) {
			text = new String(ch, start, length);
			buffer.append(text);
		}
		if (this.parser.currentElement.equals("orderTime")) {
			text = new String(ch, start, length);
			buffer.append(text);
		}
		if (this.parser.currentElement.equals("orderStatus")) {
			text = new String(ch, start, length);
			buffer.append(text);
		}
		if (this.parser.currentElement.equals("orderStatusDesc")) {
			text = new String(ch, start, length);
			buffer.append(text);
		}
		if (this.parser.currentElement.equals("payMent")) {
			text = new String(ch, start, length);
			buffer.append(text);
		}
		if (this.parser.currentElement.equals("orderDesc")) {
			text = new String(ch, start, length);
			buffer.append(text);
		}
		if (this.parser.currentElement.equals("phoneNumber")) {
			text = new String(ch, start, length);
			buffer.append(text);
		}
		if (this.parser.currentElement.equals("productName")) {
			text = new String(ch, start, length);
			buffer.append(text);
		}
	}

	@Override
	public void endDocument() throws SAXException {

	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		// The order's own closing tag is matched first, by localName. Example:
		// <orders><orderIndex>2</orderIndex><order><orderId>A1</orderId></order></orders> sets
		// orderIndex 2 on the list and orderId A1 on a new order. That order is added at </order>,
		// and the one-item list is attached at </orders>.
		if (localName != null && localName.equals("order")) {
			orders.add(order);
			order = null;
		} else if (parser.currentElement.equals("productName")) {
			this.order.setProductName(buffer.toString());
		} else if (parser.currentElement.equals("orderIndex")) {
			// orderIndex is stored on the list itself, so it may appear outside any order element.
			orderList.setOrderIndex(buffer.toString());
		} else if (this.parser.currentElement.equals("merchantId")) {
			// The remaining fields write to order, which is null outside an order element.
			this.order.setMerchantId(buffer.toString());
		} else if (this.parser.currentElement.equals("merchantName")) {
			this.order.setMerchantName(buffer.toString());
		} else if (this.parser.currentElement.equals("orderId")) {
			this.order.setOrderId(buffer.toString());
		} else if (this.parser.currentElement.equals("orderAmt")) {
			this.order.setOrderAmt(buffer.toString());
		} else if (this.parser.currentElement.equals("orderTime")) {
			this.order.setOrderTime(buffer.toString());
		} else if (this.parser.currentElement.equals("orderStatus")) {
			this.order.setOrderStatus(buffer.toString());
		} else if (this.parser.currentElement.equals("orderStatusDesc")) {
			this.order.setOrderStatusDesc(buffer.toString());
		} else if (this.parser.currentElement.equals("payMent")) {
			this.order.setPayMent(buffer.toString());
		} else if (this.parser.currentElement.equals("orderDesc")) {
			this.order.setOrderDesc(buffer.toString());
		} else if (this.parser.currentElement.equals("phoneNumber")) {
			this.order.setPhoneNumber(buffer.toString());
		} else if (localName.equals("orders")) {
			orderList.setmOrderManagerEntity(orders);
		}
		parser.currentElement = "";
	}

	@Override
	public void startDocument() throws SAXException {
		orderList = new OrderListEntity();
		orders = new ArrayList();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		this.buffer.setLength(0);// buffer的清空方法之一
		if (localName != null && localName.equals("order")) // Order是XML文档的节点名字
		{
			order = new OrderManageEntity();
		} else if (localName.equals("orders")) {

		}
		parser.currentElement = localName;
	}

}
