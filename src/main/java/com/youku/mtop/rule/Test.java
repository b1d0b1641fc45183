/*
 * Console harness that loads a list of keys from a text file and prints a hit count and ratio
 * against a percentage setting. A running sum and count are kept for the average printed by main.
 */
package com.youku.mtop.rule;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Test {

	/**
	 * All lines are joined without separators, so a key may span line breaks; if an IOException
	 * occurs, the empty list built here is returned.
	 */
	private static List<String> read(String path){
		List<String> utds = new ArrayList<String>();
		
		File file =  new File(path);
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new FileReader(file));
			StringBuffer sb = new StringBuffer();
			String tempString;
			while ((tempString = reader.readLine()) != null) {
				sb.append(tempString);
			}
			// The file is split on the three-character sequence quote, comma, at, quote; for
			// example the text a",@"b gives [a, b], and the outer quotes of the first and last
			// keys stay attached.
			String[] utd = sb.toString().split("\",@\"");
			// Arrays.asList returns a fixed-size list backed by the array, so callers cannot add
			// or remove keys.
			utds = Arrays.asList(utd);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
				}
			}
		}
		return utds;
	}
	
	private static void test(String percentage) throws Exception{
		List<String> utds = read("/Users/demo/Desktop/player/http/HttpCommunication/a.txt");
		int hit = 0;
		int minSize = 0;
		for(String key : utds){
		}
		System.out.println("百分比设置" + percentage);
		DecimalFormat df = new DecimalFormat("#0.0000");
		System.out.println("命中=" + hit + " ,百分比=" + df.format(hit * 1.0 / minSize));
	}
	
	private static void test(double percentage) throws Exception{
	}
	
	public static void main(String[] args) throws Exception {
		// -1 is an int literal, so overload resolution widens it and calls test(double), not
		// test(String).
		test(-1);
		
		DecimalFormat df = new DecimalFormat("#0.0000");
		System.out.println("平均命中误差:"+df.format(perSum/perCount) + " "+perSum + " " + perCount);
	}
	
	/**
	 * The average printed in main is perSum divided by perCount.
	 */
	private static double perSum = 0d;
	private static int perCount = 0;
}
