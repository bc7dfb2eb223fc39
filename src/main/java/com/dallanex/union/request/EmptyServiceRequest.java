/*
 * A request that does nothing: it builds no XML, because buildRequestXml returns null, and it
 * ignores any response.
 */
package com.dallanex.union.request;

import android.app.Activity;

/**
 * 空白的请求
 * 
 */
public class EmptyServiceRequest extends BaseRequest {

  public EmptyServiceRequest(Activity mActivity) {
    super(mActivity);
  }

  @Override
  void onResponse(String content) {
  }

  @Override
  String buildRequestXml() {
    return null;
  }

}
