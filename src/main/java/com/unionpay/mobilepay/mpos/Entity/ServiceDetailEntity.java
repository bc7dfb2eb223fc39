/*
 * Carries the detail of a single service as a response object. It extends AbstractResponse and
 * adds plain fields for serviceId, serviceName, detail text, followCnt, page, image and logo
 * addresses, and merId, merName and merType. It also holds a nested
 * ServiceListEntity.ServiceEntity. Every field starts as null and has a matching getter and
 * setter. Nothing validates the fields when they are set.
 */
package com.unionpay.mobilepay.mpos.Entity;

import com.unionpay.mobilepay.mpos.plugin.Entity.AbstractResponse;

/**
 * 服务广场服务详情Entity
 */
public class ServiceDetailEntity extends AbstractResponse {
	
	/**
	 * Java serialization checks this value when reading an instance back, so changing it makes
	 * instances written with the old value unreadable.
	 */
	private static final long serialVersionUID = 2375271362884613550L;
	
	private String detail;
	private String followCnt;
	private String h5Url;						//html url地址
	private String imgClickUrl;					//图片点击Url
	private String imgUrl;						//图片Url
	private String logoUrl;
	private String merId;
	private String merName;
	private String merType;
	/**
	 * The nested list-level record sits beside the flat serviceId and serviceName copies, and
	 * nothing in this class keeps the two in step.
	 */
	private ServiceListEntity.ServiceEntity serviceEntity;
	private String serviceId;
	private String serviceName;

	public String getDetail() {
		return detail;
	}

	public String getFollowCnt() {
		return followCnt;
	}

	public String getH5Url() {
		return h5Url;
	}

	public String getImgClickUrl() {
		return imgClickUrl;
	}


	public String getImgUrl() {
		return imgUrl;
	}

	public String getLogoUrl() {
		return logoUrl;
	}

	public String getMerId() {
		return merId;
	}

	public String getMerName() {
		return merName;
	}

	public String getMerType() {
		return merType;
	}

	public ServiceListEntity.ServiceEntity getServiceEntity() {
		return serviceEntity;
	}

	public String getServiceId() {
		return serviceId;
	}

	public String getServiceName() {
		return serviceName;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public void setFollowCnt(String followCnt) {
		this.followCnt = followCnt;
	}

	public void setH5Url(String h5Url) {
		this.h5Url = h5Url;
	}

	public void setImgClickUrl(String imgClickUrl) {
		this.imgClickUrl = imgClickUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public void setLogoUrl(String logoUrl) {
		this.logoUrl = logoUrl;
	}

	public void setMerId(String merId) {
		this.merId = merId;
	}

	public void setMerName(String merName) {
		this.merName = merName;
	}

	public void setMerType(String merType) {
		this.merType = merType;
	}

	public void setServiceEntity(ServiceListEntity.ServiceEntity serviceEntity) {
		this.serviceEntity = serviceEntity;
	}

	public void setServiceId(String serviceId) {
		this.serviceId = serviceId;
	}

	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

}
