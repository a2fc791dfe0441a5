package com.zenritia.exercise;

public class StringUtil {

	/**
	 * Counts the occurrences of c in s, e.g. two for '\n' in "a\nb\nc".
	 */
	public static int countOccurrences(String s, char c) {
		int count = 0;
		for (int i = 0; i < s.length(); i++) {
			if (s.charAt(i) == c) {
				count++;
			}
		}
		return count;
	}
}
