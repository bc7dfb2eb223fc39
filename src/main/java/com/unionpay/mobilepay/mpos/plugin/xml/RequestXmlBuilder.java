/*
 * Builds the plugin's non-payment request messages as UTF-8 XML strings: verify-code retrieval,
 * auto activation, plugin initialization, mobile-number MAC query, user-existence check and SMS
 * verification code. Each builder opens a upomp root tagged with the request name, adds the shared
 * header through XmlCommon.addHeader, writes fixed or argument-supplied child elements, and closes
 * the root. Four builders add the shared result fields through XmlCommon.addResultFields. The MAC
 * and SMS builders instead write their own empty respCode and respDesc elements. On a helper
 * failure or any exception, the literal "creatxml_false" is returned in place of XML.
 */
package com.unionpay.mobilepay.mpos.plugin.xml;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Xml;

import com.unionpay.mobilepay.mpos.plugin.System.AppState;
import com.unionpay.mobilepay.mpos.plugin.System.EnvironmentConfig;
import com.unionpay.mobilepay.mpos.plugin.util.DeviceInfo;
import com.unionpay.mobilepay.mpos.plugin.util.NetworkUtil;

import java.io.StringWriter;

import org.xmlpull.v1.XmlSerializer;

/**
 * 入参XML构建器
 */
public class RequestXmlBuilder {

	/**
	 * 组织获取验证码XML
	 */
	public static String buildGetVerifyCodeXml() {
		// Starts as the failure marker, so every path that does not reach toString returns it.
		String text = "creatxml_false";
		StringWriter stringWriter = new StringWriter();
		XmlSerializer xmlSerializer = Xml.newSerializer();

		try {
			xmlSerializer.setOutput(stringWriter);
			// "UTF-8" here and "utf-8" in the other builders differ only in the text of the XML
			// declaration.
			xmlSerializer.startDocument("UTF-8", null);// 设置开始
			xmlSerializer.startTag("", "upomp");
			xmlSerializer.attribute("", "application", "GetVerifyCode.Req");// 设置application

			/** header */
			String header = XmlCommon.addHeader(xmlSerializer);
			// An early return skips closing the document; the partial output is discarded and only
			// the marker leaves the method.
			if ("creatxml_false".equals(header)) {
				return "creatxml_false";
			}

			/** 在线验证码地址 */
			xmlSerializer.startTag("", "validateCodeUrl");
			// Always written empty, so the request carries the element with no value.
			xmlSerializer.text("");
			xmlSerializer.endTag("", "validateCodeUrl");

			/** result */
			String result = XmlCommon.addResultFields(xmlSerializer);
			if ("creatxml_false".equals(result)) {
				return "creatxml_false";
			}

			xmlSerializer.endTag("", "upomp");
			xmlSerializer.endDocument();
			// 转换成String
			text = stringWriter.toString();

		} catch (Exception e) {
			text = "creatxml_false";
		} finally {
			try {
				stringWriter.close();
			} catch (Exception e) {
				text = "creatxml_false";
			}
		}

		return text;
	}

	/**
	 * 组织自动激活XML
	 */
	public static String buildAutoActivationXml(Context context) {
		// Marker-first pattern as above; context is used for the device number, screen resolution
		// and SIM operator.
		String text = "creatxml_false";
		StringWriter strWriter = new StringWriter();
		XmlSerializer xmlSerializer = Xml.newSerializer();

		try {
			xmlSerializer.setOutput(strWriter);
			xmlSerializer.startDocument("utf-8", null); // 设置开始
			xmlSerializer.startTag("", "upomp");
			xmlSerializer.attribute("", "application", "AutoActivation.Req");

			/** header */
			String header = XmlCommon.addHeader(xmlSerializer);
			if ("creatxml_false".equals(header)) {
				return "creatxml_false";
			}

			/** 设备编号 */
			xmlSerializer.startTag("", "deviceNo");
			// The device number comes from NetworkUtil.getDeviceId2; if that call throws, the
			// catch below turns the whole result into the marker.
			xmlSerializer.text(NetworkUtil.getDeviceId2(context));
			xmlSerializer.endTag("", "deviceNo");

			/** 终端编号 */
			xmlSerializer.startTag("", "terminalId");
			// Terminal id is always sent empty here, unlike the order query, which fills it from
			// AppState.
			xmlSerializer.text("");
			xmlSerializer.endTag("", "terminalId");

			/** mobileOS */
			xmlSerializer.startTag("", "phoneOS");
			// phoneOS and the later pushType are both fixed at "1" on every call.
			xmlSerializer.text("1");
			xmlSerializer.endTag("", "phoneOS");

			/** 手机分辨率 */
			String resolution = DeviceInfo.getScreenResolution(context);

			/** mobileOsVer 手机操作系统版本 */
			String mobileOsVer = DeviceInfo.getOsVersion();
			/** 手机型号 */
			String mobileVer = DeviceInfo.getModel();
			/** 手机制造商 */
			String manufacturer = Build.MANUFACTURER;

			/** 手机分辨率 */
			xmlSerializer.startTag("", "resolution");
			// Each device string is cut to at most its last 16 characters before it is written, so
			// long values keep their tail rather than their head.
			xmlSerializer.text(truncateToLast16(resolution));
			xmlSerializer.endTag("", "resolution");

			/** mobileOsVer 手机操作系统版本 */
			xmlSerializer.startTag("", "mobileOsVer");
			xmlSerializer.text(truncateToLast16(mobileOsVer));
			xmlSerializer.endTag("", "mobileOsVer");

			/** 手机型号 */
			xmlSerializer.startTag("", "mobileVer");
			xmlSerializer.text(truncateToLast16(mobileVer));
			xmlSerializer.endTag("", "mobileVer");

			/** 手机制造商 */
			xmlSerializer.startTag("", "manufacturer");
			// Build.MANUFACTURER is a platform constant, read directly rather than through
			// DeviceInfo like the other three values.
			xmlSerializer.text(truncateToLast16(manufacturer));
			xmlSerializer.endTag("", "manufacturer");

			/** 推送类型 */
			xmlSerializer.startTag("", "pushType");
			xmlSerializer.text("1");
			xmlSerializer.endTag("", "pushType");

			/** 运营商 */
			xmlSerializer.startTag("", "operator");
			// The operator value is written as returned by NetworkUtil.getSimOperatorType, with no
			// truncation.
			xmlSerializer.text(NetworkUtil.getSimOperatorType(context));
			xmlSerializer.endTag("", "operator");

			/** result */
			String result = XmlCommon.addResultFields(xmlSerializer);
			if ("creatxml_false".equals(result)) {
				return "creatxml_false";
			}

			xmlSerializer.endTag("", "upomp");
			xmlSerializer.endDocument();
			// 转换成String
			text = strWriter.toString();

		} catch (Exception e) {
			// A failure in any DeviceInfo or NetworkUtil call above also ends here, so the caller
			// sees only the marker and not which value failed.
			text = "creatxml_false";
		} finally {
			try {
				strWriter.close();
			} catch (Exception e) {
				text = "creatxml_false";
			}
		}

		return text;
	}

	/**
	 * 将长度不小于16位的字符串截取最后16位，空串或null返回""
	 */
	public static String truncateToLast16(String src) {
		// TextUtils.isEmpty covers both null and "", so both give an empty string and the method
		// never returns null.
		if (TextUtils.isEmpty(src)) {
			return "";
		}
		// Keeps the tail: a 20-character input "ABCDEFGHIJKLMNOPQRST" gives substring(4, 20) =
		// "EFGHIJKLMNOPQRST", and exactly 16 characters returns the whole string.
		if (src.length() >= 16) {
			int index = src.length();
			return src.substring(index - 16, index);
		} else {
			// Shorter input, such as the 9-character "1080*1920", is returned unchanged.
			return src;
		}
	}

	/**
	 * 组织插件初始化Xml
	 */
	public static String buildPluginInitXml(String appIniVer, String serIniVer) {
		// The two version strings passed in fill configVersion and platformConfigVersion; every
		// other request element is fixed or read from global state.
		String text = "creatxml_false";
		StringWriter strWriter = new StringWriter();
		XmlSerializer xmlSerializer = Xml.newSerializer();

		try {
			xmlSerializer.setOutput(strWriter);
			xmlSerializer.startDocument("utf-8", null); // 设置开始
			xmlSerializer.startTag("", "upomp");
			xmlSerializer.attribute("", "application", "PluginInit.Req");

			/** header */
			String header = XmlCommon.addHeader(xmlSerializer);
			if ("creatxml_false".equals(header)) {
				return "creatxml_false";
			}

			/** 商户代码 */
			xmlSerializer.startTag("", "merchantId");
			// With EnvironmentConfig.enabled set, merchantId is filled from
			// EnvironmentConfig.getDeviceId() instead of AppState.MERCHANTID; both are global
			// state read at the moment of the call.
			if(EnvironmentConfig.enabled){
				xmlSerializer.text(EnvironmentConfig.getDeviceId());
			}else{
				xmlSerializer.text(AppState.MERCHANTID);
			}
			xmlSerializer.endTag("", "merchantId");

			/** 插件配置文件版本号 */
			xmlSerializer.startTag("", "configVersion");
			// Unlike the payment builders, this writes the arguments as given, with no
			// substitution of empty text for null.
			xmlSerializer.text(appIniVer);
			xmlSerializer.endTag("", "configVersion");

			/** 平台配置文件版本号 */
			xmlSerializer.startTag("", "platformConfigVersion");
			xmlSerializer.text(serIniVer);
			xmlSerializer.endTag("", "platformConfigVersion");

			/** 会话ID */
			xmlSerializer.startTag("", "sessionID");
			// sessionID, configFile and configFileHash are always sent empty by this builder.
			xmlSerializer.text("");
			xmlSerializer.endTag("", "sessionID");

			/** 插件配置文件序列化 */
			xmlSerializer.startTag("", "configFile");
			xmlSerializer.text("");
			xmlSerializer.endTag("", "configFile");

			/** 插件配置文件散列 */
			xmlSerializer.startTag("", "configFileHash");
			xmlSerializer.text("");
			xmlSerializer.endTag("", "configFileHash");

			/** result */
			String result = XmlCommon.addResultFields(xmlSerializer);
			// A marker from the result-field helper aborts the build, just as a header failure
			// does.
			if ("creatxml_false".equals(result)) {
				return "creatxml_false";
			}

			xmlSerializer.endTag("", "upomp");
			xmlSerializer.endDocument();
			// 转换成String
			text = strWriter.toString();

		} catch (Exception e) {
			text = "creatxml_false";
		} finally {
			try {
				strWriter.close();
			} catch (Exception e) {
				text = "creatxml_false";
			}
		}

		return text;
	}

	/**
	 * <p>
	 * 查询手机号mac值的XML
	 * </p>
	 */
	public static String buildGetMobileMacXml(String strMobileNumber,
			String strSecureInfo, String strMisc) {
		// No result helper is used here. The message ends with its own respCode and respDesc
		// elements, so its tail differs from most other builders.
		String text = "creatxml_false";
		StringWriter strWriter = new StringWriter();
		XmlSerializer xmlSerializer = Xml.newSerializer();
		try {
			xmlSerializer.setOutput(strWriter);
			xmlSerializer.startDocument("UTF-8", null); // 设置开始
			xmlSerializer.startTag("", "upomp");
			xmlSerializer.attribute("", "application", "GetMobileMac.Req");// 设置application

			/** header */
			String header = XmlCommon.addHeader(xmlSerializer);
			if ("creatxml_false".equals(header)) {
				return "creatxml_false";
			}

			/** 手机号码 */
			xmlSerializer.startTag("", "mobileNumber");
			// mobileNumber and misc come straight from the arguments, with none of the
			// null-to-empty substitution the payment builders apply.
			xmlSerializer.text(strMobileNumber);
			xmlSerializer.endTag("", "mobileNumber");

			/** 敏感信息密文 */
			xmlSerializer.startTag("", "secureInfo");
			// secureInfo, mobileMac and msgExt are always written with empty text.
			xmlSerializer.text("");
			xmlSerializer.endTag("", "secureInfo");

			/** 手机号码的mac值 */
			xmlSerializer.startTag("", "mobileMac");
			xmlSerializer.text("");
			xmlSerializer.endTag("", "mobileMac");

			/** 报文数据扩展域 */
			xmlSerializer.startTag("", "msgExt");
			xmlSerializer.text("");
			xmlSerializer.endTag("", "msgExt");

			/** 扩展字段 */
			xmlSerializer.startTag("", "misc");
			xmlSerializer.text(strMisc);
			xmlSerializer.endTag("", "misc");

			/** 响应码 */
			xmlSerializer.startTag("", "respCode");
			// respCode and respDesc are written empty in place of the shared result fields, and
			// closing the root follows directly.
			xmlSerializer.text("");
			xmlSerializer.endTag("", "respCode");

			/** 响应码描述 */
			xmlSerializer.startTag("", "respDesc");
			xmlSerializer.text("");
			xmlSerializer.endTag("", "respDesc");

			xmlSerializer.endTag("", "upomp");
			xmlSerializer.endDocument();
			// 转换成String
			text = strWriter.toString();

		} catch (Exception e) {
			// Exceptions from the serializer, including on argument values, end here and give the
			// marker.
			text = "creatxml_false";
		} finally {
			try {
				strWriter.close();
			} catch (Exception e) {
				text = "creatxml_false";
			}
		}

		return text;
	}

	/**
	 * <p>
	 * 获取用户名是否存在的XML
	 * </p>
	 */
	public static String buildCheckUserExistXml(String strLoginName) {
		// Marker-first pattern; only the login name comes from the caller.
		String text = "creatxml_false";
		StringWriter strWriter = new StringWriter();
		XmlSerializer xmlSerializer = Xml.newSerializer();
		try {
			xmlSerializer.setOutput(strWriter);
			xmlSerializer.startDocument("UTF-8", null); // 设置开始
			xmlSerializer.startTag("", "upomp");
			xmlSerializer.attribute("", "application", "CheckUserExist.Req");// 设置application

			/** header */
			String header = XmlCommon.addHeader(xmlSerializer);
			if ("creatxml_false".equals(header)) {
				return "creatxml_false";
			}

			/** 用户名 */
			xmlSerializer.startTag("", "loginName");
			// Written as passed, without a null check.
			xmlSerializer.text(strLoginName);
			xmlSerializer.endTag("", "loginName");

			/** 用户是否存在 */
			xmlSerializer.startTag("", "isExist");
			// isExist is always sent empty; the request itself supplies only the login name.
			xmlSerializer.text("");
			xmlSerializer.endTag("", "isExist");

			/** result */
			String result = XmlCommon.addResultFields(xmlSerializer);
			if ("creatxml_false".equals(result)) {
				return "creatxml_false";
			}

			xmlSerializer.endTag("", "upomp");
			xmlSerializer.endDocument();
			// 转换成String
			text = strWriter.toString();

		} catch (Exception e) {
			text = "creatxml_false";
		} finally {
			try {
				strWriter.close();
			} catch (Exception e) {
				text = "creatxml_false";
			}
		}

		return text;
	}

	/**
	 * <p>
	 * 获取短信验证码的XML
	 * </p>
	 */
	public static String buildCsmsVerificationCodeXml(String strMobileNumber,
			String strMisc) {
		// Same shape as the MAC query: header, caller values, then its own empty response elements
		// instead of the result helper.
		String text = "creatxml_false";
		StringWriter strWriter = new StringWriter();
		XmlSerializer xmlSerializer = Xml.newSerializer();
		try {
			xmlSerializer.setOutput(strWriter);
			xmlSerializer.startDocument("UTF-8", null); // 设置开始
			xmlSerializer.startTag("", "upomp");
			// The application name is split over two lines but is passed as one attribute value.
			xmlSerializer.attribute("", "application",
					"CSMSVerificationCode.Req");// 设置application

			/** header */
			String header = XmlCommon.addHeader(xmlSerializer);
			if ("creatxml_false".equals(header)) {
				return "creatxml_false";
			}

			/** 手机号码 */
			xmlSerializer.startTag("", "phoneNumber");
			// The number goes into a phoneNumber element here, while the MAC query puts the same
			// kind of value into mobileNumber.
			xmlSerializer.text(strMobileNumber);
			xmlSerializer.endTag("", "phoneNumber");

			/** 报文数据扩展域 */
			xmlSerializer.startTag("", "msgExt");
			xmlSerializer.text("");
			xmlSerializer.endTag("", "msgExt");

			/** 扩展字段 */
			xmlSerializer.startTag("", "misc");
			xmlSerializer.text(strMisc);
			xmlSerializer.endTag("", "misc");

			/** 响应码 */
			xmlSerializer.startTag("", "respCode");
			// Empty respCode and respDesc close the message, as in the MAC query.
			xmlSerializer.text("");
			xmlSerializer.endTag("", "respCode");

			/** 响应码描述 */
			xmlSerializer.startTag("", "respDesc");
			xmlSerializer.text("");
			xmlSerializer.endTag("", "respDesc");

			xmlSerializer.endTag("", "upomp");
			xmlSerializer.endDocument();
			// 转换成String
			text = strWriter.toString();

		} catch (Exception e) {
			text = "creatxml_false";
		} finally {
			try {
				strWriter.close();
			} catch (Exception e) {
				text = "creatxml_false";
			}
		}

		// Either the complete XML or the marker; callers tell them apart by comparing with
		// "creatxml_false".
		return text;
	}
}
