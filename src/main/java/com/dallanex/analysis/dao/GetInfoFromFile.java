/*
 * Runs on its own thread to upload cached analytics. It reads a cache file from the app's private
 * files directory and appends a JSON string for every row of the DBHelper table. It then posts the
 * combined text to Constants.preUrl. Only when the post reports success are the rows it read
 * deleted, one by one by id. Any exception is printed and ends the run.
 */
package com.dallanex.analysis.dao;

import android.content.Context;
import android.database.Cursor;

import com.dallanex.analysis.Constants;
import com.dallanex.analysis.UmpAnalysis;
import com.dallanex.analysis.common.NetworkUitlity;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

public class GetInfoFromFile extends Thread {
	/**
	 * Being static, each new instance replaces the context used by every instance, including
	 * threads already running.
	 */
	public static Context context = null;
	
	//定义数据目录
	private String FILE_DIR = null;
	private	String FILE_NAME = null;
	private	String FILE_PATH = null;

	public GetInfoFromFile(Context context) {
		super();
		GetInfoFromFile.context = context;
		// initFileDir reads the context just assigned, so a null context throws
		// NullPointerException here.
		initFileDir();
	}
	
	
	/**
	 * 初始化文件信息
	 */
	private void initFileDir(){
		
		//获取到文件目录
		FILE_DIR = context.getFilesDir().getAbsolutePath()+"/";
		FILE_NAME = "mobclick_agent_cached_"+context.getPackageName();
		FILE_PATH= FILE_DIR+FILE_NAME;
	
	}
	

	/**
	 * 读取私有文件中的记录，进行拼装， 然后发送
	 */
	@Override
	public void run() {
		try {
			File file;
			// All later work, database upload included, happens only when this file exists; with
			// no cache file, stored rows stay queued.
			file = new File(FILE_PATH);
			// 缓存文件存在
			if (file.exists()) {
				// 构建一个InputStream对象
				FileInputStream fis = new FileInputStream(file);
				StringBuffer bis = new StringBuffer();
				// 用于保存每次读取的内容
				byte[] buffer = new byte[1024 * 4];
				// Reads 4 KB chunks until read returns -1, decoding each one with the platform
				// charset and appending it to the body.
				for (int len = 0; (len = fis.read(buffer)) != -1;) {
					bis.append(new String(buffer, 0, len));
				}
				fis.close();
				// 查询数据库的记录，进行拼接
				DBHelper dbHelper = DBHelper.getInstance(context);
				Cursor cursor = dbHelper.select();
				List<String> ids = new ArrayList<String>();
				while (cursor.moveToNext()) {
					// 需要获取 terminalid,merid,tradeno,label,time
					String  eventcode = cursor.getString(cursor.getColumnIndex(DBHelper.DB_EVENT_IDENTIFIER));
					String label = cursor.getString(cursor.getColumnIndex(DBHelper.DB_LABEL));
					String terminalid = cursor.getString(cursor.getColumnIndex(DBHelper.DB_TERMINALID));
					String time = cursor.getString(cursor.getColumnIndex(DBHelper.DB_TIME));
					// Ids are collected in the same pass, so the later deletes remove exactly the
					// rows sent in this upload and not rows inserted meanwhile.
					ids.add(cursor.getString(cursor.getColumnIndex(DBHelper.DB_ID)));
					String merid = cursor.getString(cursor.getColumnIndex(DBHelper.DB_MERID));
					// 执行拼接操作 将记录信息拼接起来
					String tradeno = cursor.getString(cursor.getColumnIndex(DBHelper.DB_TRADENO));

					// Each row's JSON text is appended directly after the preceding content, with
					// no separator added.
					bis.append(UmpAnalysis.getEventJOSNobj(context, label, eventcode, "", time, tradeno, terminalid, merid).toString());
				}
				if(cursor!=null){
					
					cursor.close();
				}
				// Closes the helper's database; the deletes below reopen it and run only when the
				// post reports success. Only the rows read above are deleted.
				dbHelper.close();
				// 发送请求 成功后清除 sqllite中数据
				if (NetworkUitlity.post(Constants.preUrl, bis.toString(),null).isFlag()) {
					// 清除sqllite中记录
					for (String id : ids) {
						dbHelper.deleteNotClose(id);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
