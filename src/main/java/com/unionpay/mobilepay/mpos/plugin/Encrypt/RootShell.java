/*
 * Runs commands through one su process held in static fields and shared by every caller.
 * openRootShell starts it and sets _isRooted only if the shell echoes a test line back.
 * runFileCommand writes to the shell only after that, and closeShell sends exit, so the expected
 * order is open, commands, close.
 */
package com.unionpay.mobilepay.mpos.plugin.Encrypt;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class RootShell {
	private static DataOutputStream _shellStream = null;
	private static int _shellStatus = -1;
	private static boolean _isRooted = false;
	
	// 打开shell
	public static void openRootShell() {
		try {
			Process process = Runtime.getRuntime().exec("su");
			OutputStream outputStream = process.getOutputStream();
			_shellStream = new DataOutputStream(outputStream);
			InputStream inputStream = process.getInputStream();
			DataInputStream in = new DataInputStream(inputStream);
			String command = "echo test";
			command += "\n";
			_shellStream.writeBytes(command);
			// 进程的输出流可能带缓冲（如JVM），不flush则命令到不了shell，readLine一直等
			_shellStream.flush();
			// Blocks until the shell prints a line. Any reply other than exactly test leaves
			// _isRooted false, so later runFileCommand calls write nothing and return false.
			String s = in.readLine();
			if ("test".equals(s)) {
				_isRooted = true;
			}
		} catch (Exception e) {
			// 如果打开shell失败,那么就关闭shell
			if (_shellStream != null) {
				try {
					// Sends exit only if the output stream was created before the failure.
					_shellStream.writeBytes("exit\n");
					_shellStream.flush();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
			e.printStackTrace();
		}
	}
	
	// 关闭shell
	public static void closeShell() {
		if (_shellStream != null) {
			try {
				_shellStream.writeBytes("exit\n");
				_shellStream.flush();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * @param params 控制file的参数
	 * @param path 文件所在的路径
	 * */
	public static boolean runFileCommand(String params, String path) {
		File f = new File(path);
		// Existence is checked with this process's own file access, not through the root shell.
		if (f.exists() && _isRooted) { // 文件存在，并且成功获取Root权限
			try {
				// 路径加单引号，防止被shell解释
				_shellStream.writeBytes(params+" '"+f.getAbsolutePath().replace("'", "'\\''")+"'\n");
				_shellStream.flush();
				return true;
			} 
			catch (IOException e) {
				e.printStackTrace();
			} 
		}
		return false;
	}
}
