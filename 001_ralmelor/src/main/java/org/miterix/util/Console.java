/*
 * Prints a prompt, then reads one line from standard input through one shared reader; at end of
 * input it waits one second and returns an empty string, as it does on any error.
 */
package org.miterix.util;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * <p>Description: 服务器控制台, 打印提示符并读入一行命令。</p>
 */
public class Console {
	private static BufferedReader in = new BufferedReader(new InputStreamReader(System.in));

	public static String readLine(String prompt) {
		printPrompt(prompt);
		try {
			String s = in.readLine();
			if (s != null)
				return s;
			Thread.sleep(1000);
		} catch (Exception e) {
		}
		return "";
	}

	public static void printPrompt(String prompt) {
		System.out.print(prompt);
		System.out.flush();
	}
}
