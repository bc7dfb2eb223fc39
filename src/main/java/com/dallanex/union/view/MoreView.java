/*
 * Builds the "more" page and runs its sharing actions. getAppView inflates the list with a
 * MoreMenuAdapter and a MoreViewItemClickListener, and the listener reads back this object's
 * context and adapter. The share row reaches shareToWxLetUserChoose, which either offers a chooser
 * built from items through MoreViewItemAdapter and ShareChoiceListener or sends straight to a chat
 * session; both paths end in shareToWx. setLoginInfo has effect only after getAppView has created
 * the adapter.
 */
package com.dallanex.union.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.tencent.mm.sdk.platformtools.Util;
import com.dallanex.union.layout.adapter.MoreMenuAdapter;
import com.unionpay.mobilepay.mpos.Activity.R;
import com.unionpay.mobilepay.mpos.plugin.System.EnvironmentConfig;
import com.unionpay.mobilepay.mpos.plugin.util.PluginInitializer;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class MoreView {

    Activity context;

    /**
     * Order matters: index 0 (chat friend) and index 1 (timeline) are the which values that
     * ShareChoiceListener maps to shareToWx flags false and true.
     */
    final Item[] items = { new Item("微信好友", R.drawable.weixin_icon), new Item("微信朋友圈", R.drawable.weixin_friends_icon) };


    /**
     * Threshold compared with IWXAPI.getWXAppSupportAPI; below it no chooser is shown.
     */
    private static final int TIMELINE_SUPPORTED_VERSION = 0x21020001;
    /**
     * Set by getAppView and replaced on each call, and null until then; MoreViewItemClickListener
     * reads its teamMode.
     */
    MoreMenuAdapter adapter;
    public static String TITLE = "易付手机支付收银台，下载有惊喜!";
    public static String CONTENT = "易付手机支付收银台是易付公司的的手机支付产品，无需开通网银便可轻松完成各类在线支付。";
    public final static String FILE_SHARE = "share_icon.png";
    /**
     * Read once when the object is constructed, so a later change in EnvironmentConfig is not seen
     * by this instance.
     */
    private String SHAREURL = EnvironmentConfig.getDownloadPageUrl();

    /**
     * Copies the raw share_icon resource into an app file of the given name in 1 KB chunks, and
     * MODE_APPEND makes a repeated call add to an existing file instead of replacing it. The loop
     * ends when read returns 0 or -1.
     */
    private void copyPrivateRawResuorceToPubliclyAccessibleFile(String fileName) {
        final Context context = this.context;
        InputStream inputStream = null;
        FileOutputStream outputStream = null;
        try {
            inputStream = context.getResources().openRawResource(R.raw.share_icon);
            outputStream = context.openFileOutput(fileName, Context.MODE_WORLD_READABLE
                    + Context.MODE_APPEND);
            byte[] buffer = new byte[1024];
            int count = 0;
            while ((count = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, count);
            }
        } catch (FileNotFoundException e) {

        } catch (IOException e) {

        } finally {
            try {
                inputStream.close();
            } catch (IOException e) {
            }
            try {
                outputStream.close();
            } catch (IOException e) {
            }
        }

    }

    private Intent createShareIntent(File file) {
        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
        return intent;
    }

    /**
     * Plain ACTION_SEND with no target package, so the system decides which installed app receives
     * the image, text and title.
     */
    private void shareToFriend(File file) {
        Intent intent = createShareIntent(file);
        intent.putExtra(Intent.EXTRA_TEXT, CONTENT);
        intent.putExtra(Intent.EXTRA_TITLE, TITLE);
        intent.putExtra(Intent.EXTRA_HTML_TEXT, "");
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
        context.startActivity(intent);
    }

    private void shareToTimeLine(File file) {
        Intent intent = new Intent();
        // An explicit component inside the WeChat package; if it is absent, startActivity throws
        // ActivityNotFoundException, which is not caught here.
        ComponentName comp = new ComponentName("com.tencent.mm",
                "com.tencent.mm.ui.tools.ShareToTimeLineUI");
        intent.setComponent(comp);
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_TEXT, "我是文字");
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
        context.startActivity(intent);
    }

    public MoreView(Activity Context) {
        super();
        this.context = Context;
    }

    /**
     * Static so listeners can start activation without a MoreView. MoreLoginCallback opens the
     * login screen once the session and the terminal's activation are done.
     */
    public static void startLoginActivity(Activity context) {
        PluginInitializer.startActivation(context, new MoreLoginCallback(context));
    }

    public View getAppView() {
        final View v = View.inflate(context, R.layout.viewpager_index_more, null);
        final ListView lv = (ListView) v.findViewById(R.id.lv_serviceList);
        adapter = new MoreMenuAdapter(context);
        lv.setAdapter(adapter);
        // Blocking descendant focus keeps focusable widgets inside rows from taking the tap, so
        // item clicks reach the listener.
        lv.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        lv.setOnItemClickListener(new MoreViewItemClickListener(this));
        return v;
    }

    public void setLoginInfo(String name) {
        if (adapter != null) {
            adapter.setAccount(name);
        }
    }

    /**
     * 分享到微信
     * 
     * @param api 微信接口
     * @param flag false :分享到微信好友，true：分享到微信朋友圈
     */
    public void shareToWx(final IWXAPI api, final boolean flag) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = SHAREURL;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = TITLE;
        msg.description = CONTENT;
        Bitmap thumb;

        thumb = BitmapFactory.decodeResource(context.getResources(), R.drawable.unionpay_icon_appcation);
        msg.thumbData = Util.bmpToByteArray(thumb, true); // 设置缩略图
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Gives each request its own tag, for example webpage123456789.
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        // flag true sends to the timeline, and false sends to a single chat session.
        req.scene = flag ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }

    /**
     * Concatenation binds tighter than ?:, so a non-null type gives the type followed by the
     * millisecond time, and null gives the time alone.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type
                + System.currentTimeMillis();
    }


    public void shareToWxLetUserChoose() {
        IWXAPI api = WXAPIFactory.createWXAPI(context, null);
        // Registration comes before the support check and before any sendReq made through this
        // api.
        api.registerApp("WX_APP_ID_PLACEHOLDER");
        // At or above the threshold the user picks friend or timeline; otherwise the share goes
        // straight to a chat session.
        if (api.getWXAppSupportAPI() >= TIMELINE_SUPPORTED_VERSION) {
            ListAdapter adapter = new MoreViewItemAdapter(this, context,
                            android.R.layout.select_dialog_item, android.R.id.text1, items);
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setAdapter(adapter, new ShareChoiceListener(this, api));
            builder.setTitle("分享到").show();
        } else {
            shareToWx(api, false);
        }

    }

    /**
     * Share-chooser row: text is the label and icon is a drawable resource id. The Integer icon is
     * unboxed in the constructor, so a null icon throws NullPointerException.
     */
    public static class Item {
        public Item(String text, Integer icon) {
            this.text = text;
            this.icon = icon;
        }

        public final String text;
        public final int icon;

        /**
         * ArrayAdapter labels each row with toString, so this method supplies the row text.
         */
        @Override
        public String toString() {
            return text;
        }
    }
}
