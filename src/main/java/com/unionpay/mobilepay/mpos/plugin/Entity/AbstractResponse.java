/*
 * Holds the six reply fields every response entity shares, from application and version to the
 * response code and description. Subclasses add their own fields and inherit these accessors.
 * setAbstractResposeData copies the common part from one instance into another, and toString
 * prints only these six fields.
 */
package com.unionpay.mobilepay.mpos.plugin.Entity;

import java.io.Serializable;

/**
 * @ClassName: AbstractResponse
 * @Description:应答抽象实体类
 */
public class AbstractResponse implements Serializable {

	/**
	 * Fields start null, unlike AppUpdateEntity, whose fields default to empty strings.
	 */
	private String application;

	private String version;

	private String msgExt;// 交易扩展域

	private String misc;// 预留域

	private String respCode;

	private String respDesc;

	/**
	 * @return the application
	 */
	public String getApplication() {
		return application;
	}

	/**
	 * @return the misc
	 */
	public String getMisc() {
		return misc;
	}

	/**
	 * @return the msgExt
	 */
	public String getMsgExt() {
		return msgExt;
	}

	/**
	 * @return the respCode
	 */
	public String getRespCode() {
		return respCode;
	}

	/**
	 * @return the respDesc
	 */
	public String getRespDesc() {
		return respDesc;
	}

	/**
	 * @return the version
	 */
	public String getVersion() {
		return version;
	}

	/**
	 * @param abstractResponse
	 *            接收本对象应答数据的实体
	 */
	public void setAbstractResposeData(AbstractResponse abstractResponse) {
		// Copies from this object into the argument, not the reverse, overwriting its six common
		// fields with this object's values, nulls included. A null argument does nothing, and the
		// argument's subclass fields are left untouched.
		if (abstractResponse != null) {
			abstractResponse.application = application;
			abstractResponse.misc = misc;
			abstractResponse.msgExt = msgExt;
			abstractResponse.respCode = respCode;
			abstractResponse.respDesc = respDesc;
			abstractResponse.version = version;
		}
	}

	/**
	 * @param application
	 *            the application to set
	 */
	public void setApplication(String application) {
		this.application = application;
	}

	/**
	 * @param misc
	 *            the misc to set
	 */
	public void setMisc(String misc) {
		this.misc = misc;
	}

	/**
	 * @param msgExt
	 *            the msgExt to set
	 */
	public void setMsgExt(String msgExt) {
		this.msgExt = msgExt;
	}

	/**
	 * @param respCode
	 *            the respCode to set
	 */
	public void setRespCode(String respCode) {
		this.respCode = respCode;
	}

	/**
	 * @param respDesc
	 *            the respDesc to set
	 */
	public void setRespDesc(String respDesc) {
		this.respDesc = respDesc;
	}

	/**
	 * @param version
	 *            the version to set
	 */
	public void setVersion(String version) {
		this.version = version;
	}

	@Override
	public String toString() {
		// Unset fields appear as the text null.
		return "AbstractResponse [" + 
				"application=" + this.application + 
				", version=" + this.version + 
				", msgExt=" + this.msgExt + 
				", misc=" + this.misc + 
				", respCode=" + this.respCode + 
				", respDesc=" + this.respDesc + 
				"]";
	}
}
