package com.unionpay.mobilepay.mpos.plugin.Entity;

/**
 * @ClassName: CheckUserExistEntity
 * @Description:手机号是否存在实体类
 */
public class CheckUserExistEntity extends AbstractResponse {

	private String isExist;

	private String loginName;

	public String getIsExist() {
		return isExist;
	}

	public String getLoginName() {
		return loginName;
	}

	public void setIsExist(String isExist) {
		this.isExist = isExist;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	/**
	 * @Fields respCode : 响应码
	 */
	private String respCode;

	/**
	 * @Fields respDesc : 响应描述
	 */
	private String respDesc;

	/**
	 * @Fields msgExt : 交易扩展域
	 */
	private String msgExt;

	/**
	 * @Fields misc : 保留域
	 */
	private String misc;

	/**
	 * @return the misc
	 */
	@Override
	public String getMisc() {
		return misc;
	}

	/**
	 * @return the msgExt
	 */
	@Override
	public String getMsgExt() {
		return msgExt;
	}

	/**
	 * @return the respCode
	 */
	@Override
	public String getRespCode() {
		return respCode;
	}

	/**
	 * @return the respDesc
	 */
	@Override
	public String getRespDesc() {
		return respDesc;
	}

	/**
	 * @param misc
	 *            the misc to set
	 */
	@Override
	public void setMisc(String misc) {
		this.misc = misc;
	}

	/**
	 * @param msgExt
	 *            the msgExt to set
	 */
	@Override
	public void setMsgExt(String msgExt) {
		this.msgExt = msgExt;
	}

	/**
	 * @param respCode
	 *            the respCode to set
	 */
	@Override
	public void setRespCode(String respCode) {
		this.respCode = respCode;
	}

	/**
	 * @param respDesc
	 *            the respDesc to set
	 */
	@Override
	public void setRespDesc(String respDesc) {
		this.respDesc = respDesc;
	}
}
