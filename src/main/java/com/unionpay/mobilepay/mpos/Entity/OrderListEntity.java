/*
 * Holds one page of a QueryOrders reply on top of AbstractResponse's common fields. The page is a
 * typed list of OrderManageEntity, and orderIndex is a string. Both are plain properties set by
 * whatever fills the reply.
 */
package com.unionpay.mobilepay.mpos.Entity;

import com.unionpay.mobilepay.mpos.plugin.Entity.OrderManageEntity;
import com.unionpay.mobilepay.mpos.plugin.Entity.AbstractResponse;

import java.util.List;

/**
 * QueryOrders 应答：一页订单（OrderManageEntity）和服务端给出的 orderIndex（下一页查询时带上）
 */
public class OrderListEntity extends AbstractResponse {

	private static final long serialVersionUID = -2217015434436427613L;

	private List<OrderManageEntity> mOrderManagerEntity;
	/**
	 * Kept as an opaque string. Nothing here parses it, compares it or advances it.
	 */
	private String orderIndex;

	public List<OrderManageEntity> getmOrderManagerEntity() {
		return mOrderManagerEntity;
	}

	public void setmOrderManagerEntity(List<OrderManageEntity> mOrderManagerEntity) {
		this.mOrderManagerEntity = mOrderManagerEntity;
	}

	public String getOrderIndex() {
		return orderIndex;
	}

	public void setOrderIndex(String orderIndex) {
		this.orderIndex = orderIndex;
	}
}
