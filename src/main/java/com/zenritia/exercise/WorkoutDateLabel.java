/*
 * Pairs a title with a space-separated raw date string and rebuilds that string for display.
 */
package com.zenritia.exercise;

public class WorkoutDateLabel {

	private String rawDate;
	private String title;

	public WorkoutDateLabel(String title, String rawDate) {
		this.rawDate = rawDate;
		this.title = title;
	}

	public String getRawDate() {
		return rawDate;
	}

	public String getFormattedDate() {
		String rtn;
		
		try {
			
			// Parts "a b c d e" become "b:a c-d-e". Fewer than five parts, or a null raw date,
			// throws and returns the raw string unchanged.
			String[] parts = rawDate.split(" ");
			
			String timeString =
					parts[1] + ":" + parts[0];
			
			String dateString =
					parts[2] + "-" +
					parts[3] + "-" +
					parts[4];
					rtn = timeString + " " +dateString ;
		
		} catch (Exception e) {
			 rtn = rawDate;
		}

		return rtn;
	}
}
