package com.zenritia.cloud;

public class TagFormatter {
	/**
	 * Needs at least three elements. For example, {1,2,3} gives "@!1!2!3".
	 */
	public static String formatIds(int[] eventParam){
		String eventStr = new String("@!"+
				eventParam[0]+"!"+
				eventParam[1]+"!"+
				eventParam[2]
				);
		return eventStr;
	}
}
