/*
 * Joins the first three ids after "@!" with "!" between them: {4,7,9} gives "@!4!7!9".
 */
package com.zenritia.cloud;

public class TagFormatter {
	public static String formatIds(int[] ids){
		return new String("@!"+
				ids[0]+"!"+
				ids[1]+"!"+
				ids[2]
				);
	}
}
