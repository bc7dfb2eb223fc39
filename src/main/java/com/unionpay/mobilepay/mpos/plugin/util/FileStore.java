/*
 * Reads and writes whole text files in the app's private file storage. readFile swallows every
 * failure and returns "". writeFile replaces the file's contents and turns any failure into
 * AppException.io.
 */
package com.unionpay.mobilepay.mpos.plugin.util;

import android.content.Context;

import com.unionpay.mobilepay.mpos.plugin.System.AppException;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.http.util.EncodingUtils;

public class FileStore {
	public static String readFile(Context context, String fileName) {
		// Stays "" when the file is missing or reading fails, which callers use to detect that a
		// default must be written.
		String res = "";
		try {
			FileInputStream fin = context.openFileInput(fileName);
			int length = fin.available();
			byte[] buffer = new byte[length];
			fin.read(buffer);
			res = EncodingUtils.getString(buffer, "UTF-8");
			fin.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}

    public static void writeFile(String fileName, String content, Context context) throws AppException {
    	FileOutputStream outputStream = null;
    	try {
    		// MODE_PRIVATE truncates any existing file, so each write replaces the whole content
    		// rather than appending.
    		outputStream = context.openFileOutput(fileName, Context.MODE_PRIVATE);
    		outputStream.write(content.getBytes());
    	}catch (Exception e) {
    		throw AppException.io(e);
		} finally{
			try {
				outputStream.close();
			} catch (IOException e) {
				throw AppException.io(e);
			}
		}
    }
}
