/*
 * Carries a version-check reply: application and protocol version, terminal OS type and app
 * version, whether an update is needed, alert text, download location, update time, and the
 * response code and description. It does not extend AbstractResponse, so setAbstractResposeData
 * cannot fill it. All values are plain strings with no parsing or checks.
 */
package com.unionpay.mobilepay.mpos.plugin.Entity;

import java.io.Serializable;

/**
 * @ClassName: AppUpdateEntity
 * @Description:升级实体类
 */
public class AppUpdateEntity implements Serializable {

	/**
	 * A fixed serialVersionUID keeps serialized instances readable across compatible changes to
	 * the fields.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 应用名称
	 */
	private String application = "";

	/**
	 * 协议版本号
	 */
	private String version = "";

	/**
	 * 移动终端系统类型
	 */
	private String terminalOsType = "";

	/**
	 * 移动应用版本号
	 */
	private String appVersion = "";

	/**
	 * 是否需要升级
	 */
	private String isNeedUpdate = "";

	/**
	 * 提醒内容
	 */
	private String alert = "";

	/**
	 * 移动应用下载路径
	 */
	private String downLoadUrl = "";

	/**
	 * 升级时间
	 */
	private String updateTime = "";

	/**
	 * 应答码
	 */
	private String respCode = "";

	/**
	 * 应答信息
	 */
	private String respDesc = "";

	/**
	 * @return the alert
	 */
	public String getAlert() {
		// Every field starts as an empty string, so a getter returns "" rather than null until a
		// setter runs.
		return alert;
	}

	/**
	 * @return the appVersion
	 */
	public String getAppVersion() {
		return appVersion;
	}

	/**
	 * @return the application
	 */
	public String getApplication() {
		return application;
	}

	/**
	 * @return the downLoadUrl
	 */
	public String getDownLoadUrl() {
		return downLoadUrl;
	}

	/**
	 * @return the isNeedUpdate
	 */
	public String getIsNeedUpdate() {
		// Returned as the raw string received; callers must compare its text, since no boolean
		// conversion happens here.
		return isNeedUpdate;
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
	 * @return the terminalOsType
	 */
	public String getTerminalOsType() {
		return terminalOsType;
	}

	/**
	 * @return the updateTime
	 */
	public String getUpdateTime() {
		return updateTime;
	}

	/**
	 * @return the version
	 */
	public String getVersion() {
		return version;
	}

	/**
	 * @param alert
	 *            the alert to set
	 */
	public void setAlert(String alert) {
		// Setters store the value as given, so passing null replaces the empty-string default with
		// null.
		this.alert = alert;
	}

	/**
	 * @param appVersion
	 *            the appVersion to set
	 */
	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}

	/**
	 * @param application
	 *            the application to set
	 */
	public void setApplication(String application) {
		this.application = application;
	}

	/**
	 * @param downLoadUrl
	 *            the downLoadUrl to set
	 */
	public void setDownLoadUrl(String downLoadUrl) {
		this.downLoadUrl = downLoadUrl;
	}

	/**
	 * @param isNeedUpdate
	 *            the isNeedUpdate to set
	 */
	public void setIsNeedUpdate(String isNeedUpdate) {
		this.isNeedUpdate = isNeedUpdate;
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
	 * @param terminalOsType
	 *            the terminalOsType to set
	 */
	public void setTerminalOsType(String terminalOsType) {
		this.terminalOsType = terminalOsType;
	}

	/**
	 * @param updateTime
	 *            the updateTime to set
	 */
	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	/**
	 * @param version
	 *            the version to set
	 */
	public void setVersion(String version) {
		this.version = version;
	}
}
