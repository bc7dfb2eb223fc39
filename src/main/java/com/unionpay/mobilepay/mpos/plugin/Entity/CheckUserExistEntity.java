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
		return super.getMisc();
	}

	/**
	 * @return the msgExt
	 */
	@Override
	public String getMsgExt() {
		return super.getMsgExt();
	}

	/**
	 * @return the respCode
	 */
	@Override
	public String getRespCode() {
		return super.getRespCode();
	}

	/**
	 * @return the respDesc
	 */
	@Override
	public String getRespDesc() {
		return super.getRespDesc();
	}

	/**
	 * @param misc
	 *            the misc to set
	 */
	@Override
	public void setMisc(String misc) {
		super.setMisc(misc);
	}

	/**
	 * @param msgExt
	 *            the msgExt to set
	 */
	@Override
	public void setMsgExt(String msgExt) {
		super.setMsgExt(msgExt);
	}

	/**
	 * @param respCode
	 *            the respCode to set
	 */
	@Override
	public void setRespCode(String respCode) {
		super.setRespCode(respCode);
	}

	/**
	 * @param respDesc
	 *            the respDesc to set
	 */
	@Override
	public void setRespDesc(String respDesc) {
		super.setRespDesc(respDesc);
	}
}
