/*
 * Builds a GetServiceDetail.Req XML request for one service and passes the parsed reply to a
 * listener. Construction writes the app version and device id into static AppState fields.
 * setListener stores the listener and then calls sendRequest at once. onResponse hides the loading
 * dialog, parses the content with ServiceDetailParser and hands the entity to the listener.
 * onErrorMessage hides the dialog and forwards the message. Both skip the callback when no
 * listener is set.
 */
package com.dallanex.union.request;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Xml;

import com.unionpay.mobilepay.mpos.Entity.ServiceDetailEntity;
import com.unionpay.mobilepay.mpos.Entity.ServiceListEntity.ServiceEntity;
import com.unionpay.mobilepay.mpos.parser.ServiceDetailParser;
import com.unionpay.mobilepay.mpos.plugin.System.AppState;
import com.unionpay.mobilepay.mpos.plugin.xml.XmlCommon;

import java.io.StringWriter;

import org.xmlpull.v1.XmlSerializer;

public class ServiceDetailRequest extends BaseRequest {
  private final ServiceEntity service;
  private ServiceDetailListener listener;

  public ServiceDetailRequest(Activity mActivity, ServiceEntity service) {
    super(mActivity);
    this.service = service;
    // Fills the static AppState.appVersion and deviceId at construction, so they are set before
    // any request XML is built.
    this.initDeviceInfo();
  }

  @Override
  void onResponse(String content) {
    dismissLoadingDialog();
    ServiceDetailEntity detail = new ServiceDetailParser().parse(content);
    if (listener != null) {
      listener.onServiceDetail(detail);
    }
  }

  @Override
  public void onErrorMessage(Message msg) {
    dismissLoadingDialog();
    if (listener != null) {
      listener.onFailure(msg);
    }
  }

  @Override
  String buildRequestXml() {
    // "creatxml_false" is the failure marker: every error path returns it in place of XML.
    String xmlStr = "creatxml_false";
    StringWriter writer = new StringWriter();
    XmlSerializer serializer = Xml.newSerializer();
    try {
      // 给上面创建的序列化对象设置一些参数，序列化对象将要把XML文档写入到一个输出流
      // 设置输出目的地为Writer
      serializer.setOutput(writer);
      // 让解析器生成一个包含输入声明的启动文档
      serializer.startDocument("utf-8", null);

      serializer.startTag("", "upomp");
      serializer.attribute("", "application", "GetServiceDetail.Req");

      // The header call's return value is only checked for the failure marker; on failure the
      // partly written document is dropped.
      xmlStr = XmlCommon.addHeader(serializer);
      if ("creatxml_false".equals(xmlStr)) {
        return "creatxml_false";
      }
      serializer.startTag("", "serviceId");
      serializer.text(service.getServiceId());
      serializer.endTag("", "serviceId");
      serializer.endTag("", "upomp");
      serializer.endDocument();
      xmlStr = writer.toString();

    } catch (Exception e) {
      xmlStr = "creatxml_false";
    } finally {

      try {
        writer.close();
      } catch (Exception e) {
        // A failed close replaces even a fully built document with the failure marker.
        xmlStr = "creatxml_false";
      }
    }
    return xmlStr;
  }

  public void setListener(ServiceDetailListener listener) {
    this.listener = listener;
    // Every call sends a new request, so calling setListener twice sends two requests.
    sendRequest();
  }

  public void initDeviceInfo() {
    try {
      TelephonyManager tm =
          (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
      AppState.appVersion =
          activity.getPackageManager()
              .getPackageInfo(activity.getApplicationInfo().packageName, 0).versionName;
      AppState.deviceId = tm.getDeviceId();
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
  }
}
