/*
 * Background task that loads the list of bound cards for AddCardActivity. It builds and sends an
 * encrypted bind-list request, parses the reply and stores the card items both on the activity and
 * in the global AppState. onPreExecute sets the activity's enabled flag and onCancelled clears it;
 * the background step checks that flag first and returns at once if it is false. Every path of the
 * background step returns null, so the post-execute step receives null.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.content.Context;
import android.database.CursorJoiner;
import android.os.AsyncTask;

import com.unionpay.mobilepay.mpos.plugin.Entity.GetPanBankBindListEntity;
import com.unionpay.mobilepay.mpos.plugin.http.PluginHttpClient;
import com.unionpay.mobilepay.mpos.plugin.parser.BankCardService;
import com.unionpay.mobilepay.mpos.plugin.System.AppState;
import com.unionpay.mobilepay.mpos.plugin.util.ValueHolder;
import com.unionpay.mobilepay.mpos.plugin.xml.BankCardXmlBuilder;

class BindListLoadTask extends AsyncTask
{
  final AddCardActivity activity;

  public BindListLoadTask(AddCardActivity activity, Context context)
  {
    this.activity = activity;
  }

  protected CursorJoiner.Result loadBindList(Object... params)
  {
    // The flag is set by onPreExecute, so a run that starts normally passes this check; it is
    // false after a cancellation.
    if (!this.activity.enabled)
      return null;
    try
    {
      ValueHolder response = new ValueHolder(PluginHttpClient.sendEncryptedRequest(BankCardXmlBuilder.buildBindListRequest(), this.activity));
      // The three sentinel strings mark transport failures; any other value is treated as a server
      // reply and parsed.
      if ((!"http_state_error".equals(response.getValue())) && (!"http_state_timeout".equals(response.getValue())) && (!"http_state_nonet".equals(response.getValue())))
      {
        GetPanBankBindListEntity entity = new BankCardService().parseBindList((String)response.getValue());
        // The activity and AppState get the same list, so other screens see the cards loaded here.
        this.activity.boundPans = entity.getPanItems();
        AppState.boundPanItems = this.activity.boundPans;
        return null;
      }
      // Transport failures clear the cached bound cards
      this.activity.boundPans = null;
      AppState.boundPanItems = this.activity.boundPans;
      return null;
    }
    catch (Exception e)
    {
      // Parse or network exceptions are only logged, and both card lists keep their previous
      // values.
      e.printStackTrace();
    }
    return null;
  }

  protected void handleResult(CursorJoiner.Result result)
  {
  }

  @Override
  protected Object doInBackground(Object... params)
  {
    return loadBindList(params);
  }

  @Override
  protected void onCancelled()
  {
    super.onCancelled();
    // Clearing the flag makes a later background run return before sending any request.
    this.activity.enabled = false;
  }

  @Override
  protected void onPostExecute(Object result)
  {
    handleResult((CursorJoiner.Result)result);
  }

  @Override
  protected void onPreExecute()
  {
    this.activity.enabled = true;
  }

  @Override
  protected void onProgressUpdate(Object... values)
  {
  }
}
