/*
 * Holds one nutrition entry's title, colour and two string lists, and joins each list into a
 * single comma-separated line for display.
 */
package com.zenritia.fooddatabase;

class NutritionItem{
	String title;
	String[] starts;
	String[] benefits;
	
	int color;
	final NutritionBasicsActivity activity;
	
	public NutritionItem(NutritionBasicsActivity activity, String title, String[] starts, String[] benefits, int color){
		this.activity = activity;
		this.title = title;
		this.starts = starts;
		this.benefits = benefits;
		this.color = color;
	}
	
	/**
	 * Every element but the last gets ", " after it: {"iron", "fiber"} gives "iron, fiber", and an
	 * empty array gives an empty string.
	 */
	private String joinList(String[] list){
		StringBuilder stringBuilder = new StringBuilder();
		for(int x=0; x< list.length; x++){
			if(x< list.length-1){
				stringBuilder.append(list[x] + ", ");
			}else{
				stringBuilder.append(list[x]);
			}
		}
		return stringBuilder.toString();
	}
	
	public String getTitle(){
		return this.title;
	}

	public String getStartsText(){
		return joinList(starts);
	}
	
	public String getBenefitsText(){
		return joinList(benefits);
	}
	
	public int getColor(){
		return this.color;
	}
}
