/*
 * Holds the SDK's analytics state and operations as static fields and methods. Page, error, event
 * and location records are posted to the server when the report-policy mode is 1 and the network
 * is up; otherwise they are kept. Kept page, error and location records go into one JSON cache
 * file keyed by record type, while events go to an in-memory list or to the database through
 * DBHelper. getUmpAgent must run first to set context, ids and the handler thread, and
 * initUmpAgent then sets the file paths and starts location. uploadLog queues work that flushes
 * cached events, appends database rows and cached events to the file's eventInfo array, posts the
 * result, and on success trims the file and deletes the rows marked for clearing.
 */
package com.dallanex.analysis;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.text.TextUtils;

import com.dallanex.analysis.common.CommonUtil;
import com.dallanex.analysis.common.CrashHandler;
import com.dallanex.analysis.common.MD5Utility;
import com.dallanex.analysis.common.NetworkUitlity;
import com.dallanex.analysis.common.NetworkUitlity.LogUpNetOpReturn;
import com.dallanex.analysis.common.UmpLocationManager;
import com.dallanex.analysis.dao.DBHelper;
import com.dallanex.analysis.dao.SaveInfoHandlerThread;
import com.dallanex.analysis.objects.UmpMessage;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 数据分析SDK，主动操作类。提供数据统计功能，包括页面访问统计、事件统计和自定义日志统计。
 */

public class UmpAnalysis {
	/**
	 * Set by getUmpAgent and read by every file, database and network call made through this
	 * class; it is null until then.
	 */
	static Context context = null;
	private static String appid = null;
	private static String terminalid = null;
	private static String merid = null;
	private static String tradeno = null;
	private static String start_millis = null;
	private static String end_millis = null;
	private static long end = 0;
	private static String duration = null;
	private static String session_id = null;
	private static String activities = null;
	/**
	 * Last page name, overwritten by onPageIn, onPause, savePage and postErrorInfo. Every record
	 * builder reads it, so the page sent depends on which of these ran last.
	 */
	private static String pages = null;
	private static String stacktrace = null;
	private static String time = null;
	private static String page_start_millis = null;
	private static long page_start = 0;
	private static String page_end_millis = null;
	private static long page_end = 0;
	private static String page_duration = null;

	/**
	 * The single instance returned by getUmpAgent. saveEvent's task reassigns it to the instance
	 * passed in.
	 */
	public static UmpAnalysis umpAgentEntity = new UmpAnalysis();
	private static int defaultReportMode = 0;
	/**
	 * Set by initFileDir. initUmpAgent must run before any file save or upload, since both build a
	 * File from FILE_PATH and open FILE_NAME.
	 */
	private static String FILE_DIR = null;
	private static String FILE_NAME = null;
	private static String FILE_PATH = null;
	
	//事件处理线程，通过handler.post（Runnable)将要执行的操作放入该线程维护的消息队列中
	static SaveInfoHandlerThread saveInfoThread = null;
	/**
	 * Handler on saveInfoThread's looper, so posted tasks run there one at a time in the order
	 * posted. It is null before getUmpAgent and after onDestroy, and the posting methods then log
	 * and drop the work.
	 */
	static Handler handlerSi = null;
	
	//添加静态的用于事件的缓冲区
	static ArrayList cacheMapList = new ArrayList();
	
	/**
	 * True from just before the upload post until upLoadLogSuccessDo or upLoadLogFailedDo runs.
	 * uploadAllLog does nothing while it is true, and onDestroy defers release.
	 */
	static boolean isUploadLoging = false;
	
	// File content read for the upload in flight
	private static String upLoadedFileContent = null;
	
	/**
	 * Created by initUmpAgent. onUmpLocation needs it to exist before it can start collection.
	 */
	static UmpLocationManager locationManager;
	
	/**
	 * Set when onDestroy is requested during an upload, or through the three-argument uploadLog.
	 * Both completion handlers call onDestroy when it is true, and initUmpAgent clears it.
	 */
	private static boolean isExitSdkAfterUpLog = false;
	
	MyLocationChangeListener listener;
	
	/**
	 * Private, so umpAgentEntity is the only instance created here.
	 */
	private UmpAnalysis() {

	}

	/**
	 * Appends each element of jsonArrayToSave to the eventInfo array of JsonObjectExist, creating
	 * the object or the key when absent, and returns that object. An existing object is changed in
	 * place, because getJSONArray hands back the stored array. uploadAllLog relies on this and
	 * ignores the return value. Example: an existing eventInfo of length 2 plus 3 new events fills
	 * indices 2, 3 and 4.
	 */
	public static JSONObject addEventJsonArrayInFile(Context context,
			JSONArray jsonArrayToSave, JSONObject JsonObjectExist)
			throws JSONException {
		JSONObject JsonObjectBoolean = JsonObjectExist;
		if (JsonObjectBoolean == null)
			JsonObjectBoolean = new JSONObject();

		CommonUtil.printLog("newData", ":-" + "eventInfo");
		if (JsonObjectBoolean.has("eventInfo")) {
			JSONArray jsonArrayExist = new JSONArray();
			jsonArrayExist = JsonObjectBoolean.getJSONArray("eventInfo");
			int len = jsonArrayExist.length();
			for (int i = 0; i < jsonArrayToSave.length(); i++) {
				// len is read once before the loop, so index len + i places each new item after
				// the original end.
				jsonArrayExist.put(len + i, jsonArrayToSave.get(i));
				CommonUtil.printLog("SaveInfo", "" + (JSONObject)jsonArrayToSave.get(i));
			}
			JsonObjectBoolean.put("eventInfo", jsonArrayExist);
		} else {
			JsonObjectBoolean.put("eventInfo", jsonArrayToSave);
			CommonUtil.printLog("SaveInfo","jsonobject" + JsonObjectBoolean);
		}
		return JsonObjectBoolean;
	}
	
	/**
	 * Wraps one record as {eventInfo: [record]}. It returns null if building the wrapper throws.
	 */
	public static JSONObject addJson(JSONObject jsonObject) {
		JSONObject j = null;
		JSONArray jArray = new JSONArray();
		try {
			jArray.put(0, jsonObject);
			CommonUtil.printLog("newData", "saveInfo" + jsonObject.toString());
			j = new JSONObject();
			j.put("eventInfo", jArray);
		} catch (JSONException e1) {
			e1.printStackTrace();
			j = null;
		}
		return j;
	}

	/**
	 * 合并文件中已存在的数据和新传入的数据
	 * @param context
	 * @param j
	 * @param stringBuffer
	 * @return
	 * @throws JSONException
	 */
	private static JSONObject addJsonInFile(Context context, JSONObject j,
			StringBuffer stringBuffer) throws JSONException {
		//从传入的数据中取出Json对象和文件中存在的信息合并
		JSONObject jsonObjectExist = new JSONObject(stringBuffer.toString());
		// The file text must parse as a JSON object, or JSONException reaches the caller. Each key
		// of j is then merged in: new keys are copied whole, existing locInfo has slot 0 replaced,
		// and other existing arrays are appended to. Each value in j must be a JSONArray.
		Iterator<String> keys = j.keys();
		CommonUtil.printLog("existJson", jsonObjectExist.toString());
		while (keys.hasNext()) {
			String key = keys.next();
			CommonUtil.printLog("newData", ":-" + key);
			JSONArray jsonArrayToSave = new JSONArray();
			jsonArrayToSave = j.getJSONArray(key);
			if (jsonObjectExist.has(key)) {
				//取出已经存在Info数据
				JSONArray jsonArrayExist = new JSONArray();
				jsonArrayExist = jsonObjectExist.getJSONArray(key);
				CommonUtil.printLog("SaveInfo", "" + jsonArrayToSave);
				//locInfo只保留一条位置信息，用新的替换文件中的第一条，避免文件变得过大
				if ("locInfo".equals(key)) {
					CommonUtil.printLog("locInfoSavging","找到info");
					// Only the first new location is used. Example: file locInfo [A] with new [B]
					// gives [B], so the file never grows a second location through this path.
					jsonArrayExist.put(0, jsonArrayToSave.get(0));
				} else {
					//将事件统计的数据添加到相应的Json数组中
					for (int i = 0; i < jsonArrayToSave.length(); i++) {
						// length() grows with each put, so new items land at the end in their
						// original order.
						jsonArrayExist.put(jsonArrayExist.length(), jsonArrayToSave.get(i));
					}
				}

				jsonObjectExist.put(key, jsonArrayExist);
			} else {
				jsonObjectExist.put(key, j.getJSONArray(key));
				CommonUtil.printLog("SaveInfo", "jsonobject" + jsonObjectExist);
			}
		}
		return jsonObjectExist;
	}
	
	/**
	 * Uses the stored context, so getUmpAgent must have run first.
	 */
	public static void closeDb(){
		CommonUtil.printLog("", "关闭数据库");
		DBHelper.getInstance(context).closeDb();
	}
	
	/**
	 * The list is shared with caller threads and is cleared after a successful insert, here or in
	 * upLoadLogs. With isNeedCloseDb set, the close runs on the handler thread after the insert.
	 */
	public static void flushCacheToDb(boolean isNeedCloseDb){
		CommonUtil.printLog("", "执行缓存入库操作");
		// An empty list posts nothing. isNeedCloseDb then has no effect and the database stays
		// open.
		if(cacheMapList != null && cacheMapList.size() > 0){
			//处理事件线程池
			if (handlerSi == null) {
				CommonUtil.printLog("", "操作异常，是否释放资源或者还未初始化统计SDK？");
				return;
			}
			handlerSi.post(new Runnable() {
				@Override
				public void run() {
					CommonUtil.printLog("", "子线程" + Thread.currentThread().getId() + "  " + Thread.currentThread().getName());
					CommonUtil.printLog("", "将缓存中的数据插入到数据库中：" + cacheMapList.size() + "条缓存数据批量准备写入数据库");
					// Runs on the handler thread, so it is ordered with saveEvent and upload
					// tasks. On a false result the list keeps its records for a later flush or
					// upload.
					boolean resu = DBHelper.getInstance(context).insertMangRecords(cacheMapList);
					CommonUtil.printLog("", "将缓存中的数据插入到数据库中：" + cacheMapList.size() + "条缓存数据批量写入数据库完成");
					if(resu){
						cacheMapList.clear();
					}
					if(isNeedCloseDb){
						//关闭数据库
						closeDb();
					}
				}
			});
		}
	}

	/**
	 * Returns null when terminalid is unset. Otherwise it hashes terminalid joined with the
	 * current time string through MD5Utility.md5Appkey.
	 */
	private static String generateSeesion(Context context) {
		String sessionId = null;
		String timestamp = null;
		if (terminalid != null) {
			timestamp = CommonUtil.getCurrentTime();
			sessionId = MD5Utility.md5Appkey(terminalid + timestamp);
		}

		return sessionId;
	}

	/**
	 * Snapshot of the static fields at call time, sent by onPause as the activity record.
	 * org.json's put with a null value removes the key, so unset ids are simply absent.
	 */
	private static JSONObject getActivityJSONObject(Context context) {
		JSONObject acJsonObject = new JSONObject();

		try {
			acJsonObject.put("terminalid", terminalid);
			acJsonObject.put("tradeno", tradeno);
			acJsonObject.put("appid", appid);
			acJsonObject.put("start_millis", start_millis);
			acJsonObject.put("end_millis", end_millis);
			acJsonObject.put("page", pages);
		} catch (JSONException e) {

			e.printStackTrace();
		}
		return acJsonObject;
	}

	public static String getAppId() {
		return appid;
	}

	/**
	 * Built from the fields postErrorInfo sets just before, so stacktrace, time and page reflect
	 * the latest call.
	 */
	private static JSONObject getErrorInfoJSONObj() {
		JSONObject errJsonObject = new JSONObject();
		try {
			errJsonObject.put("stacktrace", stacktrace);
			errJsonObject.put("time", time);
			errJsonObject.put("appid", appid);
			errJsonObject.put("page", pages);
			errJsonObject.put("terminalid", terminalid);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return errJsonObject;
	}

	/**
	 * Builds a live event record from the current static ids and the current time; flag is not
	 * read. customMap entries are put after the standard keys, so a custom key such as time
	 * replaces the standard value. Map keys are cast to String.
	 */
	public static JSONObject getEventJOSNobj(Context context, String label,
			String event_identifier, int flag, String page, HashMap customMap) {
		JSONObject eventJSONObject = new JSONObject();
		String timestamp = CommonUtil.getCurrentTime();
		try {
			eventJSONObject.put("time", timestamp);
			eventJSONObject.put("event_identifier", event_identifier);
			eventJSONObject.put("terminalid", terminalid);
			eventJSONObject.put("appid", appid);
			eventJSONObject.put("page", page);
			if (tradeno != null)
				eventJSONObject.put("tradeno", tradeno);
			if (label != null)
				eventJSONObject.put("label", label);

			if (customMap != null && customMap.size() > 0) {
				Set<Map.Entry> set = customMap.entrySet();  
				for (Map.Entry entry : set) {
					eventJSONObject.put((String) entry.getKey(), entry.getValue());
				}
			}
		} catch (JSONException e) {
			CommonUtil.printLog("UmpAgent", "json error in emitCustomLogReport");
			e.printStackTrace();
		}

		return eventJSONObject;
	}

	/**
	 * Rebuilds a stored event for upload. The stored time is used instead of now, and an empty
	 * terminalid falls back to the current static one. merid is always put, so a null merid leaves
	 * the key out, while null tradeno and label are skipped explicitly.
	 */
	public static JSONObject getEventJOSNobj(Context context, String label,
			String event_identifier, String page, String time, String tradeno, String terminalid, String merid) {
		JSONObject eventJSONObject = new JSONObject();
		try {
			eventJSONObject.put("time", time);
			eventJSONObject.put("event_identifier", event_identifier);
			if(TextUtils.isEmpty(terminalid)){
				eventJSONObject.put("terminalid", UmpAnalysis.terminalid);
			}
			else{
				eventJSONObject.put("terminalid", terminalid);				
			}
			eventJSONObject.put("appid", appid);
			eventJSONObject.put("page", page);
			eventJSONObject.put("merid", merid);
			if (tradeno != null)
				eventJSONObject.put("tradeno", tradeno);
			if (label != null)
				eventJSONObject.put("label", label);
		} catch (JSONException e) {
			CommonUtil.printLog("UmpAgent", "json error in emitCustomLogReport");
			e.printStackTrace();
		}

		return eventJSONObject;
	}
	
	/**
	 * Base record for MyLocationChangeListener, which adds loctype and locinfo before sendOrSave
	 * adds the network fields.
	 */
	static JSONObject getLocationInfoJson(Context context) {
		JSONObject acJsonObject = new JSONObject();
		try {
			acJsonObject.put("appid", appid);
			acJsonObject.put("terminalid", terminalid);
			acJsonObject.put("tradeno", tradeno);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return acJsonObject;

	}

	public static String getMerid() {
		return merid;
	}


	private static JSONObject getPageJSONObject(Context context) {
		JSONObject pageJsonObject = new JSONObject();

		try {
			pageJsonObject.put("terminalid", terminalid);
			pageJsonObject.put("tradeno", tradeno);
			pageJsonObject.put("appid", appid);
			pageJsonObject.put("start_millis", page_start_millis);
			pageJsonObject.put("end_millis", page_end_millis);
			pageJsonObject.put("page", pages);

		} catch (JSONException e) {

			e.printStackTrace();
		}
		return pageJsonObject;
	}

	public static String getPages() {
		return pages;
	}

	public static String getTerminalid() {
		return terminalid;
	}

	public static String getTradeno() {
		return tradeno;
	}

	/**
	 * Must run before anything else. It sets context, appid, terminalid and the server prefix, and
	 * starts the handler thread unless a live one exists. A repeat call replaces the ids but keeps
	 * the running thread and handler.
	 */
	public static UmpAnalysis getUmpAgent(Context context, String appid,
			String terminalid, String preUrl) {
		UmpAnalysis.context = context;
		UmpAnalysis.appid = appid;
		UmpAnalysis.terminalid = terminalid;
		Constants.preUrl = preUrl;
		if(saveInfoThread != null && saveInfoThread.isAlive()){
			CommonUtil.printLog("", "原事件处理队列还在，复用上一个队列");
		}
		else{
			CommonUtil.printLog("", "原事件处理线程队列和线程为空生成一个新的队列和线程");
			//创建事件处理线程池
			saveInfoThread = new SaveInfoHandlerThread("UmpAnalysis");
			saveInfoThread.start();
			handlerSi = new Handler(saveInfoThread.getLooper());
		}
		//如果事件处理线程队列为空则创建
		if(handlerSi == null){
			CommonUtil.printLog("", "原事件处理线程队列为空生成一个新的");
			handlerSi = new Handler(saveInfoThread.getLooper());
		}
		return umpAgentEntity;
	}

	/**
	 * FILE_NAME is used with openFileInput and openFileOutput, which resolve inside getFilesDir.
	 * FILE_PATH points at that same file for the exists, create and delete calls.
	 */
	private void initFileDir() {
		FILE_DIR = context.getFilesDir().getAbsolutePath() + "/";
		FILE_NAME = "mobclick_agent_cached_" + context.getPackageName();
		FILE_PATH = FILE_DIR + FILE_NAME;
	}

	/**
	 * 将操作信息插入到缓存中
	 * @param terminalId
	 * 		终端号
	 * @param tradeNo
	 * 		订单号
	 * @param eventId
	 * 		事件标识
	 * @param label
	 * 		事件Tag
	 * @param createTime
	 * 		事件创建的时间
	 * @param merId
	 * 		商户号
	 * @return
	 * 		总是返回true
	 */
	public static boolean insertRecordToCache(String terminalId, String tradeNo, String eventId
			, String label, String createTime, String merId ){
		//将操作信息封装成Map
		Map<String, String> recordMap = new HashMap<String, String>(1);
		recordMap.put("terminalid", terminalId);
		recordMap.put("tradeno", tradeNo);
		recordMap.put("event_identifier", eventId);
		recordMap.put("label", label);
		recordMap.put("time", createTime);
		recordMap.put("merid", merId);
		CommonUtil.printLog("", Thread.currentThread().getId() + "插入一条数据到缓存：" + terminalId + " " + tradeNo + " " + eventId + " " + label + " " + createTime + " " + merId);
		// Called from saveEvent's handler-thread task when isSaveInCache is set. Records stay only
		// in memory until flushCacheToDb or upLoadLogs writes them to the database. The keys match
		// those uploadAllLog reads back by name.
		cacheMapList.add(recordMap);
		return true;
	}
	
	/**
	 * Null or empty maps are skipped. A map is expected to use the same six keys as the other
	 * overload, since uploadAllLog reads them by name.
	 */
	public static boolean insertRecordToCache(Map groupsmap){
		if(groupsmap != null && groupsmap.size() > 0){
			cacheMapList.add(groupsmap);
		}
		return true;
	}
	
	

	/**
	 * During an upload only the flag is set, and the completion handler calls back here later.
	 * Otherwise the handler thread's looper is quit and the database is closed on a new thread.
	 */
	public static void onDestroy() {
		//如果还有子线程在上传，则标记上传完成后再释放资源
		if(isUploadLoging){
			CommonUtil.printLog("", "处理释放资源请求，但是有线程正在上传,上传完成在释放资源");
			isExitSdkAfterUpLog = true;
		}
		//处理事件线程池
		else{
			if (handlerSi != null && handlerSi.getLooper() != null) {
				CommonUtil.printLog("", "释放事件处理队列");
				// Looper.quit discards tasks still queued. Later posts see handlerSi null and are
				// dropped until getUmpAgent runs again.
				handlerSi.getLooper().quit();
				handlerSi = null;
				saveInfoThread = null;
			}
			//关闭数据库
			new Thread(new Runnable() {
				@Override
				public void run() {
					CommonUtil.printLog("", "开启子线程" + Thread.currentThread().getId() + "关闭数据库");
					closeDb();
				}
			}).start();
		}
	}

	/**
	 * Only records the page name and start time; onPageOut sends them later through savePage.
	 */
	public static void onPageIn(Context context, Class pageClass) {
		CommonUtil.printLog("pageInfo", "PAGE IN " + pageClass.getSimpleName());
		pages = pageClass.getSimpleName();
		page_start_millis = CommonUtil.getCurrentTime();

	}

	public static void onPageIn(Context context, String pagename) {
		CommonUtil.printLog("pageInfo", "PAGE IN " + pagename);
		pages = pagename;
		page_start_millis = CommonUtil.getCurrentTime();
	}

	/**
	 * Delegates to savePage with the simple class name, which stamps the end time.
	 */
	public static void onPageOut(Context context, Class pageClass) {
		CommonUtil.printLog("pageInfo", "PAGE out " + pageClass.getSimpleName());
		savePage(umpAgentEntity, context, pageClass.getSimpleName());
	}

	public static void onPageOut(Context context, String pagename) {
		CommonUtil.printLog("pageInfo", "PAGE out " + pagename);
		savePage(umpAgentEntity, context, pagename);
	}

	/**
	 * An empty name makes pages empty: lastIndexOf returns -1, so substring(0) keeps the whole
	 * empty string.
	 */
	public static void onPause(Context context) {
		onPause(context, "");
	}

	public static void onPause(Context context, String pagename) {
		end_millis = CommonUtil.getCurrentTime();		
		//平台上传的页面是直接录入的类名
		pages = pagename.substring(pagename.lastIndexOf(".") + 1);
		JSONObject activityJSONObject = getActivityJSONObject(context);
		CommonUtil.printLog("UmpAgent", "" + activityJSONObject);
		// Mode 1 with the network up means the record is posted now. Any other case saves it to
		// the file for a later upload.
		if (1 == CommonUtil.getReportPolicyMode(context) && CommonUtil.isNetworkAvailable(context)) {
			CommonUtil.printLog("pageInfo", activityJSONObject.toString());
			NetworkUitlity.post(Constants.preUrl + "/ums/postActivityLog",
					activityJSONObject.toString(), new LogUpNetOpReturn() {
						@Override
						public void onLogUpNetOpReturn(UmpMessage message) {
							try {
								if(message.isFlag()){
									// 页面日志上报成功，检验服务器返回结果
									String msg = message.getMsg();
									CommonUtil.printLog("", "网络返回结果" + msg);
									// A reply whose retCode is not 0000 counts as a failure and
									// the record is kept. A reply that cannot be parsed, or that
									// has no retCode, lands in the catch and is kept too.
									if (!"0000".equals((String) new JSONObject(msg).get("retCode"))) {
										saveInfoToFile("pageInfo", activityJSONObject , context);
									}
								}
								else{
									saveInfoToFile("pageInfo", activityJSONObject , context);
									CommonUtil.printLog("uploadError", "uploadLog Error");
								}
							} catch (JSONException e) {
								saveInfoToFile("pageInfo", activityJSONObject , context);
								e.printStackTrace();
							}
						}
					});
		} else{
			saveInfoToFile("pageInfo", activityJSONObject , context);
		}

	}

	/**
	 * Start time read by getActivityJSONObject when onPause sends the activity record.
	 */
	public static void onResume(Context context) {
		start_millis = CommonUtil.getCurrentTime();
	}

	/**
	 * Passes an empty page description, so postErrorInfo keeps the previous value of pages.
	 */
	public static void onUmpError(Context context, String error_info) {
		onUmpError(context, error_info, "");
	}

	public static void onUmpError(Context context, String error_info,
			Class pageClass) {
		postErrorInfo(context, error_info, pageClass);
	}

	public static void onUmpError(Context context, String error_info,
			String pagedescription) {
		postErrorInfo(context, error_info, pagedescription);
	}

	/**
	 * Each overload passes the static tradeno, terminalid and merid as they are at call time. Only
	 * the offline path in saveEvent uses these captured values.
	 */
	public static void onUmpEvent(Context context, Class pageClass,
			String eventIdentifier, String label, HashMap customMap,
			boolean isSaveInCache) {
		
		saveEvent(umpAgentEntity, context, tradeno, terminalid,
				eventIdentifier, label, pageClass.getSimpleName(), customMap, merid, isSaveInCache);

	}

	public static void onUmpEvent(Context context, Class pageClass,
			String eventIdentifier, String label, boolean isSaveInCache) {
		
		saveEvent(umpAgentEntity, context, tradeno, terminalid,
				eventIdentifier, label, pageClass.getSimpleName(), null, merid, isSaveInCache);

	}

	public static void onUmpEvent(Context context, Class pageClass,
			String eventIdentifier, HashMap customMap, boolean isSaveInCache) {

		saveEvent(umpAgentEntity, context, tradeno, terminalid,
				eventIdentifier, "", pageClass.getSimpleName(), customMap, merid, isSaveInCache);

	}

	/**
	 * This overload ignores pageClass and passes an empty page name.
	 */
	public static void onUmpEvent(Context context, Class pageClass,
			String eventIdentifier, boolean isSaveInCache) {

		saveEvent(umpAgentEntity, context, tradeno, terminalid,
				eventIdentifier, "", "", null, merid, isSaveInCache);

	}

	public static void onUmpEvent(Context context, String pagedescription,
			String eventIdentifier, String label, HashMap customMap, boolean isSaveInCache) {

		saveEvent(umpAgentEntity, context, tradeno, terminalid,
				eventIdentifier, label, pagedescription, customMap, merid, isSaveInCache);

	}

	public static void onUmpEvent(Context context, String pagedescription,
			String eventIdentifier, String label, boolean isSaveInCache) {
		
		saveEvent(umpAgentEntity, context, tradeno, terminalid,
				eventIdentifier, label, pagedescription, null, merid, isSaveInCache);

	}

	public static void onUmpEvent(Context context, String pagedescription,
			String eventIdentifier, HashMap customMap, boolean isSaveInCache) {

		saveEvent(umpAgentEntity, context, tradeno, terminalid,
				eventIdentifier, "", pagedescription, customMap, merid, isSaveInCache);

	}
	
	public static void onUmpEvent(Context context, String pagedescription,
			String eventIdentifier, boolean isSaveInCache) {

		saveEvent(umpAgentEntity, context, tradeno, terminalid,
				eventIdentifier, "", pagedescription, null, merid, isSaveInCache);

	}

	/**
	 * Needs initUmpAgent to have created locationManager first.
	 */
	public static void onUmpLocation(Context context) {
		locationManager.start();
	}

	// post umpagent error info to server
	private static void postErrorInfo(Context context, String error_info,
			Class pageClass) {
		stacktrace = error_info;
		if(pageClass != null){
			pages = pageClass.getSimpleName();
		}
		time = CommonUtil.getCurrentTime();
		JSONObject message = getErrorInfoJSONObj();
		if (1 == CommonUtil.getReportPolicyMode(context)
				&& CommonUtil.isNetworkAvailable(context)) {

			UmpMessage msg = NetworkUitlity.post(Constants.preUrl + "/ums/postErrorLog",message.toString(), new LogUpNetOpReturn() {
				@Override
				public void onLogUpNetOpReturn(UmpMessage message) {
					
				}
			});
			
			// The callback is empty, so the message returned by post decides whether the record is
			// saved under errorInfo.
			if (!msg.isFlag()) {
				saveInfoToFile("errorInfo", message , context);
				CommonUtil.printLog("error", msg.getMsg());
			}

		} else {
			saveInfoToFile("errorInfo", message , context);
		}

	}

	/**
	 * Works like the Class version, but any exception is caught and printed, and a null or empty
	 * description keeps the previous page.
	 */
	private static void postErrorInfo(Context context, String error_info,
			String pagedescription) {
		try {
			stacktrace = error_info;
			if(pagedescription != null && !"".equals(pagedescription))
				pages = pagedescription;
			time = CommonUtil.getCurrentTime();
			JSONObject message = getErrorInfoJSONObj();
			if (1 == CommonUtil.getReportPolicyMode(context)
					&& CommonUtil.isNetworkAvailable(context)) {

				UmpMessage msg = NetworkUitlity.post(Constants.preUrl + "/ums/postErrorLog",message.toString(), new LogUpNetOpReturn() {
					@Override
					public void onLogUpNetOpReturn(UmpMessage message) {
						
					}
				});
				
				if (!msg.isFlag()) {
					saveInfoToFile("errorInfo", message , context);
					CommonUtil.printLog("error", msg.getMsg());
				}

			} else {
				saveInfoToFile("errorInfo", message , context);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Fills in the simple class name and the static merid before delegating.
	 */
	public static void saveEvent(UmpAnalysis umpagent, Context context,
			String tradeNo, String terminalId, String eventIdentifier,
			String label, Class pageClass, HashMap customMap, boolean isSaveInCache) {

		saveEvent(umpagent, context, tradeNo, terminalId, eventIdentifier,
				label, pageClass.getSimpleName(), customMap, merid, isSaveInCache);

	}

	/**
	 * Returns at once; the work runs on the handler thread, ordered with file saves and uploads.
	 * The live path builds its JSON from the static ids at run time, while the cache or database
	 * path stores the ids passed in here. In both paths the time is taken when the task runs, not
	 * when the event was reported.
	 */
	public static void saveEvent(final UmpAnalysis umpagent, final Context context,
			final String tradeNo, final String terminalId, final String eventIdentifier,
			final String label, final String viewName, final HashMap customMap, final String merid, final boolean isSaveInCache) {
		
		try {
			//处理事件线程池
			if (handlerSi == null) {
				CommonUtil.printLog("", "操作异常，是否释放资源或者还未初始化统计SDK？");
				return;
			}
			handlerSi.post(new Runnable() {
				@Override
				public void run() {
					umpAgentEntity = umpagent;
					String time = CommonUtil.getCurrentTime();
					if (1 == CommonUtil.getReportPolicyMode(context) && CommonUtil.isNetworkAvailable(context)) {
						try {
							JSONObject eventContentJson = getEventJOSNobj(context, label,
									eventIdentifier, 0, viewName, customMap);
							String theUrl = Constants.preUrl + "/ums/postEvent";
							CommonUtil.printLog("UmpAgent", "call post method. " + theUrl);
							UmpMessage msg = NetworkUitlity.post(theUrl,eventContentJson.toString(), new LogUpNetOpReturn() {
								@Override
								public void onLogUpNetOpReturn(UmpMessage message) {
									
								}
							});
							
							CommonUtil.printLog("UmpAgent", msg.getMsg().toString());
							// A failed post keeps the event in the file under eventInfo. That is
							// the same array uploadAllLog later appends database rows and cached
							// events to.
							if (!msg.isFlag()) {
								saveInfoToFile("eventInfo", eventContentJson , context);
								CommonUtil.printLog("error", msg.getMsg());
							}
							CommonUtil.printLog("UmpAgent", "errorInfo" + msg.getMsg());

						} catch (Exception e) { 
							CommonUtil.printLog("UmpAgent",	"fail to post eventContent");
						}

					} else {
						// Cached entries wait in memory until flushCacheToDb or upLoadLogs writes
						// them in one batch. Otherwise each event is a separate database insert.
						if(isSaveInCache){
							insertRecordToCache(terminalId, tradeNo, eventIdentifier, label, time, merid);
						}
						else{
							DBHelper.getInstance(context).insert(terminalId, tradeNo, eventIdentifier, label, time, merid);
						}
					}
					
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// save file
	public static void saveFile(Context context, JSONObject j) {
		FileInputStream fis;
		StringBuffer stringBuffer = new StringBuffer();
		try {
			File file = new File(FILE_PATH);
			if (file.exists()) {
				CommonUtil.printLog("path", file.getAbsolutePath());
			} else {
				// Creating an empty file lets openFileInput below succeed; the empty read then
				// takes the first branch.
				file.createNewFile();
				CommonUtil.printLog("path", "No path");
			}

			fis = context.openFileInput(FILE_NAME);
			BufferedReader reader = new BufferedReader(
					new InputStreamReader(fis));
			String line = "";
			// Reading stops at end of file or at the first empty line. The file is written as a
			// single line of JSON, so one non-empty line holds the whole object.
			do {
				line = reader.readLine();
				if (line != null && !"".equals(line))
					stringBuffer.append(line);
			} while (line != null && !"".equals(line));
			reader.close();
			if (stringBuffer.length() == 0) {
				// Each value of j must be a JSONArray; otherwise getJSONArray throws and nothing
				// is written.
				Iterator<String> keys = j.keys();
				JSONObject JsonObjectToSave = new JSONObject();
				while (keys.hasNext()) {
					String key = keys.next();
					JSONArray tmpJSONArray = j.getJSONArray(key);
					JsonObjectToSave.put(key, tmpJSONArray);
				}
				FileOutputStream fos = context.openFileOutput(FILE_NAME,
						Context.MODE_PRIVATE);// 覆盖
				PrintWriter pw = new PrintWriter(fos);
				pw.write(JsonObjectToSave.toString());
				pw.flush();
				pw.close();
			} else {
				JSONObject jsonObjectExist = addJsonInFile(context, j,
						stringBuffer);
				FileOutputStream fos = context.openFileOutput(FILE_NAME,
						Context.MODE_PRIVATE);// 覆盖
				PrintWriter pw = new PrintWriter(fos);
				pw.write(jsonObjectExist.toString());
				pw.flush();
				pw.close();
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			
		} catch (IOException e) {
			CommonUtil.printLog("pageInfo", "异常");
			e.printStackTrace();
		} catch (JSONException e) {
			CommonUtil.printLog("pageInfo", "异常");
			e.printStackTrace();
		}
	}
	
	/**
	 * Both the queued and the direct paths of saveInfoToFile end up here.
	 */
	static void saveFiles(Context context, JSONObject j){
		CommonUtil.printLog("", "子线程" + Thread.currentThread().getId() + "  " + Thread.currentThread().getName());
		saveFile(context, j);
	}

	/**
	 * Stores a whole array under key in one queued save. Nothing is saved when there is no
	 * handler.
	 */
	public static void saveInfoArrayToFile(String key,
			JSONArray jsonArrayToSave, Context context) {
		try {
			if (handlerSi == null) {
				CommonUtil.printLog("", "操作异常，是否释放资源或者还未初始化统计SDK？");
				return;
			}
			JSONObject j = new JSONObject();
			j.put(key, jsonArrayToSave);
			handlerSi.post(new Runnable() {
				@Override
				public void run() {
					CommonUtil.printLog("", "子线程" + Thread.currentThread().getId() + "  " + Thread.currentThread().getName());
					saveFile(context, j);
				}
			});
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	// get the json info and save to file
	public static void saveInfoToFile(final String key,
			final JSONObject jsonToSave, final Context context) {
		saveInfoToFile(key, jsonToSave, context, true);
	}

	
	/**
	 * 将事件按类型封装后保存到文件中
	 * @param key
	 * 		事件类型
	 * @param jsonToSave
	 * 		要保存到文件中的事件
	 * @param context
	 * @param isThreadUp
	 * 		是否使用异步的方式保存文件
	 */
	public static void saveInfoToFile(final String key,
			final JSONObject jsonToSave, final Context context, boolean isThreadUp) {
		JSONObject j = null;
		JSONArray jArray = new JSONArray();
		try {
			// Wraps the record as {key: [record]} so saveFile can merge it as one more array
			// element.
			jArray.put(0, jsonToSave);
			CommonUtil.printLog("newData", "saveInfo" + jsonToSave.toString());
			j = new JSONObject();
			j.put(key, jArray);
			
			// With isThreadUp false the file is written on the caller's thread, outside the
			// handler queue.
			if(isThreadUp){
				//处理事件线程池
				if (handlerSi == null) {
					CommonUtil.printLog("", "操作异常，是否释放资源或者还未初始化统计SDK？");
					return;
				}
				final JSONObject j2 = j;
				handlerSi.post(new Runnable() {
					@Override
					public void run() {
						saveFiles(context, j2);
					}
				});
			}
			else{
				saveFiles(context, j);
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * Stamps the end time, sets the page and sends the page record. page_start_millis comes from
	 * the last onPageIn, so a page out without a matching page in carries the previous or a null
	 * start.
	 */
	public static void savePage(UmpAnalysis umpagent, Context context,
			String pagedescription) {
		page_end_millis = CommonUtil.getCurrentTime();
		if (pagedescription != null)
			pages = pagedescription;
		JSONObject message = getPageJSONObject(context);
		CommonUtil.printLog("pageInfo", message.toString());
		CommonUtil.printLog("UmpAgent", "" + message);
		if (1 == CommonUtil.getReportPolicyMode(context)
				&& CommonUtil.isNetworkAvailable(context)) {
			CommonUtil.printLog("pageInfo", message.toString());
			UmpMessage msg = NetworkUitlity.post(Constants.preUrl + "/ums/postActivityLog",message.toString(), new LogUpNetOpReturn() {
				@Override
				public void onLogUpNetOpReturn(UmpMessage result) {
					try {
						if(result.isFlag()){
							// 页面日志上报成功，检验服务器返回结果
							String msg = result.getMsg();
							CommonUtil.printLog("", "网络返回结果" + msg);
							if (!"0000".equals((String) new JSONObject(msg).get("retCode"))) {
								saveInfoToFile("pageInfo", message , context);
							}
						}
						else{
							CommonUtil.printLog("newData", "0 SAVE method"
									+ pagedescription);
							saveInfoToFile("pageInfo", message , context);
							CommonUtil.printLog("error", result.getMsg());
							CommonUtil.printLog("uploadError", "uploadLog Error");
						}
					} catch (JSONException e) {
						CommonUtil.printLog("newData", "0 SAVE method"
								+ pagedescription);
						saveInfoToFile("pageInfo", message , context);
						CommonUtil.printLog("error", result.getMsg());
						e.printStackTrace();
					}
				}
			});
			// The message returned by post is only logged here; keeping the record is left to the
			// callback.
			CommonUtil.printLog("error", msg.getMsg());
		} else {
			CommonUtil.printLog("newData", "1 SAVE method" + pagedescription);
			saveInfoToFile("pageInfo",  message , context);
		}
	}

	/**
	 * Needs context from getUmpAgent. It replaces the process-wide default uncaught exception
	 * handler with the crash handler. initFileDir sets FILE_PATH and FILE_NAME, which every file
	 * save and upload reads. Location collection starts last, once the file paths are set.
	 */
	public void initUmpAgent() {
		// Clears an exit requested in an earlier session, so the next upload completion does not
		// call onDestroy.
		isExitSdkAfterUpLog = false;
		locationManager = new UmpLocationManager(context);
		listener = new MyLocationChangeListener(this);
		locationManager.registLocationChangeListener(listener);
		CrashHandler crashHandler = CrashHandler.getInstance();
		crashHandler.init(context);
		Thread.setDefaultUncaughtExceptionHandler(crashHandler);
		initFileDir();
		defaultReportMode = 0;
		onUmpLocation(context);
	}

	/**
	 * 发送位置信息，无法发送或发送失败时保存到文件
	 * @param json
	 */
	final void sendOrSave(JSONObject json) {
		try {
			// Adds the network type and the cell info's MCCMNC value, or an empty string when
			// getCellInfo returns null. Errors here are printed, and the record is still sent or
			// saved.
			if (CommonUtil.isNetworkTypeWifi(context)) {
				json.put("network", "WIFI");
			} else {
				json.put("network", CommonUtil.getNetworkType(context));
			}
			json.put("mncmcc", CommonUtil.getCellInfo(context) == null ? ""
					: String.valueOf(CommonUtil.getCellInfo(context).MCCMNC));
		} catch (Exception e1) {
			e1.printStackTrace();
		} 

		// Posts to postClientData when the mode is 1 and the network is up. A failed post, or any
		// other case, saves the record under locInfo, where the file keeps only one location.
		if ((1 == CommonUtil.getReportPolicyMode(context))
				& CommonUtil.isNetworkAvailable(context)) {
			UmpMessage msg = NetworkUitlity.post(Constants.preUrl + "/ums/postClientData",json.toString(), new LogUpNetOpReturn() {
				@Override
				public void onLogUpNetOpReturn(UmpMessage message) {
					
				}
			});
			if (!msg.isFlag()) {
				saveInfoToFile("locInfo", json, context);
				CommonUtil.printLog("Errorinfo", msg.getMsg());
			}
		} else {
			saveInfoToFile("locInfo", json, context);
		}
	}

	public static void setAppId(String appid) {
		UmpAnalysis.appid = appid;
	}
	
	/**
	 * 将数据库中的数据标记为正常状态
	 * @return
	 * 		本次标记的数据条数
	 */
	public static int setDateAllDateNormal(){
		int num = DBHelper.getInstance(context).setDateAllDateNormal();
		CommonUtil.printLog("", "标记数据库所有数据为正常状态条数：" + num);
		return num;
	}
	
	/**
	 * 将数据库中的数据标记为待清除状态
	 * @return
	 * 		本次标记的数据条数
	 */
	public static int setDateAllDateWaitClear(){
		// Called by uploadAllLog after the rows are read, so that upLoadLogSuccessDo can delete
		// them through deleteAllWatiClearData.
		int num = DBHelper.getInstance(context).setDateAllDateWaitClear();
		CommonUtil.printLog("", "标记数据库所有数据为待清除状态条数：" + num);
		return num;
	}

	/**
	 * Used for live events, and as the fallback in uploadAllLog for stored rows without a merid.
	 */
	public static void setMerid(String merid) {
		UmpAnalysis.merid = merid;
	}

	public static void setTerminalid(String terminalid) {
		UmpAnalysis.terminalid = terminalid;
	}

	public static void setTradeno(String tradeno) {
		UmpAnalysis.tradeno = tradeno;
	}
	
	/**
	 * 上传日志失败的操作
	 */
	static void upLoadLogFailedDo(){
		// Only releases the upload flag. The file contents and the rows marked for clearing are
		// left as they are.
		isUploadLoging = false;
		//需要退出SDK时释放资源
		if(isExitSdkAfterUpLog){
			CommonUtil.printLog("","线程上传完成，需要释放资源");
			UmpAnalysis.onDestroy();
		}
		else{
			CommonUtil.printLog("", "线程上传完成，不需要释放资源");
		}
	}
	
	/**
	 * 上传日志成功的操作
	 * @param file
	 */
	static void upLoadLogSuccessDo(File file){
		CommonUtil.printLog("", "事件上传成功");
		// 上传成功，删除在文件中缓存数据
		CommonUtil.printLog("", "删除统计SDK除保存事件外的文件");
		// The file holds page, error, location and earlier event records merged into this upload.
		// Those records are removed from it before the database rows are deleted; records written
		// during the upload stay.
		removeUploadedFromFile(file);
		
		//删除数据库中待清除的数据
		DBHelper.getInstance(context).deleteAllWatiClearData();
		// Cleared only after the file and database cleanup; uploadAllLog checks this flag before
		// reading the file.
		isUploadLoging = false;
		//需要退出SDK时释放资源
		if(isExitSdkAfterUpLog){
			CommonUtil.printLog("","线程上传完成，需要释放资源");
			UmpAnalysis.onDestroy();
		}
		else{
			CommonUtil.printLog("", "线程上传完成，不需要释放资源");
		}
	}
	
	/**
	 * 从文件中去掉本次已上传的数据，保留上传期间新写入的数据
	 */
	private static void removeUploadedFromFile(File file) {
		try {
			// Returns early when there is no file or nothing was read from it before the upload.
			// Anything written during the upload is then kept whole.
			if (!file.exists() || TextUtils.isEmpty(upLoadedFileContent)) {
				return;
			}
			StringBuffer stringBuffer = new StringBuffer();
			BufferedReader reader = new BufferedReader(
					new InputStreamReader(context.openFileInput(FILE_NAME)));
			String line = reader.readLine();
			while (line != null && !"".equals(line)) {
				stringBuffer.append(line);
				line = reader.readLine();
			}
			reader.close();
			// A file that is unchanged since the upload held exactly what was sent, so it is
			// deleted.
			if (stringBuffer.length() == 0 || upLoadedFileContent.equals(stringBuffer.toString())) {
				file.delete();
				return;
			}
			JSONObject current = new JSONObject(stringBuffer.toString());
			JSONObject sent = new JSONObject(upLoadedFileContent);
			JSONObject rest = new JSONObject();
			Iterator<String> keys = current.keys();
			while (keys.hasNext()) {
				String key = keys.next();
				JSONArray array = current.getJSONArray(key);
				// saveFile appends to arrays, so the first n items of each array are the n that
				// were sent; those are dropped and later items are kept. Example: the sent
				// pageInfo had 2 items and the file now has 3, so only the third remains.
				int skip = sent.has(key) ? sent.getJSONArray(key).length() : 0;
				// locInfo is replaced in place rather than appended. An array that differs from
				// the sent one means a new location arrived, and it is kept whole; an identical
				// one is dropped.
				if ("locInfo".equals(key) && skip > 0
						&& !array.toString().equals(sent.getJSONArray(key).toString())) {
					skip = 0;
				}
				JSONArray left = new JSONArray();
				for (int i = skip; i < array.length(); i++) {
					left.put(array.get(i));
				}
				if (left.length() > 0) {
					rest.put(key, left);
				}
			}
			// When no records are left the file is removed rather than written as an empty object.
			if (rest.length() == 0) {
				file.delete();
			} else {
				PrintWriter pw = new PrintWriter(context.openFileOutput(FILE_NAME,
						Context.MODE_PRIVATE));
				pw.write(rest.toString());
				pw.flush();
				pw.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 执行上传日志需要阻塞的操作放到子线程中
	 * 
	 * @param context
	 * 		上下文对象
	 * @param isUpInOtherThread
	 * 		是否在子线程中上传
	 */
	static void upLoadLogs(final Context context, final boolean isUpInOtherThread){
		try {
			CommonUtil.printLog("", "子线程开始运行" + Thread.currentThread().getId() + "  " + Thread.currentThread().getName());
			//处理缓存
			if(cacheMapList != null && cacheMapList.size() > 0){
				// Cached events go into the database first so that uploadAllLog reads them with
				// the stored rows. If the insert returns false, the list keeps them and
				// uploadAllLog adds them from the list instead.
				CommonUtil.printLog("", "将缓存中的数据插入到数据库中：" + cacheMapList.size() + "条缓存数据批量准备写入数据库");
				boolean resu = DBHelper.getInstance(UmpAnalysis.context).insertMangRecords(cacheMapList);
				CommonUtil.printLog("", "将缓存中的数据插入到数据库中：" + cacheMapList.size() + "条缓存数据批量写入数据库完成");
				if(resu){
					CommonUtil.printLog("", "清空缓存");
					cacheMapList.clear();
				}				
			}			
			// Passes the stored context rather than the parameter.
			uploadAllLog(UmpAnalysis.context, isUpInOtherThread);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Builds one upload payload from the file's JSON object, appends database rows and cached
	 * events to its eventInfo array, and posts it to the bare preUrl. The rows read are marked for
	 * clearing before the post, and upLoadedFileContent keeps the file text so that success
	 * removes only what was sent. A file that fails to parse ends the attempt in the JSONException
	 * catch before anything is marked or sent.
	 */
	private static void uploadAllLog(Context context, boolean isUpInOtherThread){
		try {	
			CommonUtil.printLog("", "有无线程在上传" + isUploadLoging);
			//正在上传开启，不能再一次上传
			if(!isUploadLoging){
				File file = new File(FILE_PATH);
				StringBuffer stringBuffer = new StringBuffer();
				JSONObject jsonObjectExist = null;
				//文件存在时读取文件中保存的其他事件
				if (file.exists()) {
					FileInputStream fis;
					fis = context.openFileInput(FILE_NAME);
					BufferedReader reader = new BufferedReader(
							new InputStreamReader(fis));
					String line = "";
					do {
						line = reader.readLine();
						if (line != null && !"".equals(line))
							stringBuffer.append(line);
					} while (line != null && !"".equals(line));
					reader.close();
					jsonObjectExist = new JSONObject(stringBuffer.toString());
					CommonUtil.printLog("", "其他事件JSON：" + jsonObjectExist.toString());
				}
				else{
					CommonUtil.printLog("", "文件为空，其他事件为空，第一个空的JSON");
					//文件为空则准备一个空的json
					jsonObjectExist = new JSONObject();
				}
				JSONArray jsonArray = new JSONArray();
				int index = 0;
				CommonUtil.printLog("", "线程" + Thread.currentThread().getId() + "准备对数据库进行操作");
				Cursor cursor = DBHelper.getInstance(context).select();
				int count = cursor.getColumnCount();
							
				//取出数据库中的事件加入到jsonArray中
				while (cursor.moveToNext()) {
					String event_identifier = cursor.getString(cursor.getColumnIndex("event_identifier"));
					String label = cursor.getString(cursor.getColumnIndex("label"));
					String terminalid = cursor.getString(cursor.getColumnIndex("terminalid"));
					String time = cursor.getString(cursor.getColumnIndex("time"));
					String tradeno = cursor.getString(cursor.getColumnIndex("tradeno"));
					String merid = cursor.getString(cursor.getColumnIndex("merid"));
					// Rows stored without a merchant id take the current static merid.
					if(TextUtils.isEmpty(merid)){
						merid = UmpAnalysis.merid;
					}
					// Passes an empty page and keeps the time stored with the row.
					JSONObject eventContentJson = UmpAnalysis.getEventJOSNobj(context, label, event_identifier, "", time, tradeno, terminalid, merid);
					CommonUtil.printLog("", "线程" + Thread.currentThread().getId() + "从数据库中取出一条数据:" + eventContentJson.toString());
					jsonArray.put(index,eventContentJson);
					index++;
				}
				cursor.close();
				
				if(count > 0){
					CommonUtil.printLog("", "拼接数据库的数据完成，标记数据库中所有数据位待清除状态");
					// Marks the rows before the post so that, on success, upLoadLogSuccessDo
					// deletes them through deleteAllWatiClearData.
					setDateAllDateWaitClear();
					CommonUtil.printLog("", "标记数据库中所有数据位待清除状态完成");
				}
				else{
					CommonUtil.printLog("", "数据库中数据为空");
				}
				
				//拼接缓存中的数据
				if(cacheMapList != null && cacheMapList.size() > 0){
					CommonUtil.printLog("", "拼接缓存中的数据");
					// Usually non-empty only when the insert in upLoadLogs returned false; the
					// records then go out from the list instead of the database.
					for(Iterator it = cacheMapList.iterator(); it.hasNext();){
						Map groupsmap = (Map)it.next();
						String terminalid = (String)groupsmap.get("terminalid");
						String event_identifier = (String)groupsmap.get("event_identifier");
						String label = (String)groupsmap.get("label");
						String time = (String)groupsmap.get("time");
						String merid = (String)groupsmap.get("merid");
						JSONObject eventContentJson = getEventJOSNobj(context, label, event_identifier, "", time, (String)groupsmap.get("tradeno"), terminalid, merid);
						CommonUtil.printLog("", "从缓存中取出一条数据:" + eventContentJson.toString());
						jsonArray.put(index,eventContentJson);
						index++;
					}
				}
				else{
					CommonUtil.printLog("", "缓冲区数据为空无需上传");
				}
				
				
			
				//有统计数据时将其合并到文件中读取的JSON里
				if(jsonArray.length() > 0){
					// Mutates jsonObjectExist in place, so the payload posted below includes these
					// events.
					addEventJsonArrayInFile(context, jsonArray, jsonObjectExist);
				}
				else{
					CommonUtil.printLog("", "没有统计数据，无需上传");
				}
				
				// Set before posting. It stays true until upLoadLogSuccessDo or upLoadLogFailedDo
				// runs. While it is true, onDestroy defers release and new uploads are skipped.
				upLoadedFileContent = stringBuffer.toString();
				isUploadLoging = true;
				//网络有信号并且json有数据提交
				if(CommonUtil.isNetworkAvailable(context) && jsonObjectExist != null && jsonObjectExist.length() > 0){
					//是否在子线程中上传统计数据
					if(isUpInOtherThread){
						// The reply is handled by posting a task back to the handler thread, so
						// file trimming and row deletion stay ordered with the other queued saves.
						NetworkUitlity.post(Constants.preUrl, jsonObjectExist + "", new LogUpNetOpReturn() {
							@Override
							public void onLogUpNetOpReturn(UmpMessage message) {
		    					final UmpMessage msg = message;
								Runnable runnable = new Runnable() {
									@Override
									public void run() {
										try {
											if (msg.isFlag()) {
												// 上传成功，检验服务器返回结果
												String msg2 = msg.getMsg();
												CommonUtil.printLog("", "网络返回结果" + msg2);
												// Only a retCode of 0000 counts as success. Any
												// other code, a failed post or an unparsable reply
												// ends in upLoadLogFailedDo.
												if ("0000".equals((String) new JSONObject(msg2).get("retCode"))) {
													upLoadLogSuccessDo(file);
												} else {
													upLoadLogFailedDo();
												}
											}
											// 日志上报失败
											else {
												upLoadLogFailedDo();
												CommonUtil.printLog("uploadError", "uploadLog Error");
											}
										} catch (JSONException e) {
											e.printStackTrace();
											upLoadLogFailedDo();
										}
									}
								};
								//处理事件线程池
								if (handlerSi == null) {
									CommonUtil.printLog("", "操作异常，是否释放资源或者还未初始化统计SDK？");
								}
								else{
									 handlerSi.post(runnable);
								}
							}
						});
					}
					else{
						// The two-argument post returns its result directly. Handling stays on the
						// current thread, which is the handler thread when this is reached through
						// uploadLog.
						UmpMessage msg = NetworkUitlity.post(Constants.preUrl, ""+jsonObjectExist);
						if (msg.isFlag()) {
							// 上传成功，检验服务器返回结果
							String msg2 = msg.getMsg();
							CommonUtil.printLog("", "网络返回结果" + msg2);
							boolean isRetOk = false;
							try {
								isRetOk = "0000".equals((String) new JSONObject(msg2).get("retCode"));
							} catch (JSONException e) {
								e.printStackTrace();
							}
							if (isRetOk) {
								upLoadLogSuccessDo(file);
							} else {
								upLoadLogFailedDo();
							}
						}
						// 日志上报失败
						else {
							upLoadLogFailedDo();
							CommonUtil.printLog("uploadError", "uploadLog Error");
						}
					}
				} else {
					// No network, or nothing to send, still releases the flag through
					// upLoadLogFailedDo; rows marked above stay marked.
					upLoadLogFailedDo();
					CommonUtil.printLog("NetworkError", "Network, not work");
				}
			}
			else{
				CommonUtil.printLog("", "有线程在上传，不上传，缓存的文件也保存到数据了");
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
	}

	// 子线程上传日志
	public static void uploadLog(final Context context) {
		// Defaults to the callback-based post.
		uploadLog(context, true);
	}
	
	/**
	 * 上传日志信息
	 * @param context
	 * 		上下文对象
	 * @param isUpInOtherThread
	 * 		是否在子线程中上传
	 */
	public static void uploadLog(final Context context, final boolean isUpInOtherThread) {
		//处理事件线程池
		if (handlerSi == null) {
			CommonUtil.printLog("", "操作异常，是否释放资源或者还未初始化统计SDK？");
		}
		else{
			// Queued behind earlier saves and events, so records posted before this call are
			// already in the file, the database or the cache when the upload reads them.
			handlerSi.post(new Runnable() {
				@Override
				public void run() {
					upLoadLogs(context, isUpInOtherThread);
				}
			});
		}
	}
	
	/**
	 * 上传日志信息
	 * 
	 * @param context 上下文对象
	 * @param isUpInOtherThread 是否在子线程中上传
	 * @param isExitSdkAfterUpLog 上传后是否退出SDK
	 */
	public static void uploadLog(Context context, boolean isUpInOtherThread, boolean isExitSdkAfterUpLog) {
		// Set before uploading so that the completion handler calls onDestroy. The upload is
		// posted to the handler thread, which flushes the cache into the database first.
		UmpAnalysis.isExitSdkAfterUpLog = isExitSdkAfterUpLog;
		uploadLog(context, isUpInOtherThread);
	}
}
