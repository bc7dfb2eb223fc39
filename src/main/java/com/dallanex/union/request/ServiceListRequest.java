/*
 * Builds a GetAllService.Req XML request with category "all" and passes the parsed service list to
 * a listener. The constructor fills the static AppState version and device id. setListener stores
 * the listener and sends the request right away. onResponse hides the loading dialog and parses
 * the reply with ServiceListParser before the listener is called. onErrorMessage hides the dialog
 * and forwards the failure message. Without a listener, both callbacks are skipped.
 */
package com.dallanex.union.request;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Xml;

import com.unionpay.mobilepay.mpos.Entity.ServiceListEntity;
import com.unionpay.mobilepay.mpos.parser.ServiceListParser;
import com.unionpay.mobilepay.mpos.plugin.System.AppState;
import com.unionpay.mobilepay.mpos.plugin.xml.XmlCommon;

import java.io.StringWriter;

import org.xmlpull.v1.XmlSerializer;

public class ServiceListRequest extends BaseRequest {
  private ServiceListListener listener;

  public ServiceListRequest(Activity mActivity) {
    super(mActivity);
    // Fills the static AppState.appVersion and deviceId, which are shared with other requests.
    this.initDeviceInfo();
  }

  @Override
  void onResponse(String content) {
    dismissLoadingDialog();
    ServiceListEntity service = new ServiceListParser().parse(content);
    if (listener != null) {
      listener.onServiceList(service);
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
    // Starts as the failure marker so that any exception path returns it instead of partial XML.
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
      serializer.attribute("", "application", "GetAllService.Req");

      xmlStr = XmlCommon.addHeader(serializer);
      // If the shared header fails, the half-built document is discarded and only the marker is
      // returned.
      if ("creatxml_false".equals(xmlStr)) {
        return "creatxml_false";
      }
      serializer.startTag("", "category");
      // The category is fixed, so this request always asks for every service.
      serializer.text("all");
      serializer.endTag("", "category");
      serializer.endTag("", "upomp");
      serializer.endDocument();
      xmlStr = writer.toString();

    } catch (Exception e) {
      xmlStr = "creatxml_false";
    } finally {
      try {
        writer.close();
      } catch (Exception e) {
        // A close failure overrides a document that was already built.
        xmlStr = "creatxml_false";
      }

    }
    return xmlStr;
  }

  public void setListener(ServiceListListener listener) {
    this.listener = listener;
    // The listener is set before the send, so a reply arriving later can reach it; each call sends
    // again.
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
