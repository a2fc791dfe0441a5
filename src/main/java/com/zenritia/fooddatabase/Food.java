/*
 * Holds one food item: name, category, brand, UPC, the barcode type it came from, serving size,
 * quantity and a multiplier, with plain getters and setters. A databaseId of -1 marks an object
 * not yet stored, and save hands the whole object to DatabaseManager.insertFoodObject through a
 * fresh manager built on the given context.
 */
package com.zenritia.fooddatabase;

import android.content.Context;

import com.zenritia.database.DatabaseManager;

////////////////////////////////////////////////////
//
// Food
//
////////////////////////////////////////////////////
public class Food {

	private int databaseId = -1; // -1 means this is not in the database yet
	private String name;
	private String category = "@na";
	private String brand = "@na";
	private String upc = "@noupc";
	
	private int sourceType = 0; //barcode system
	public int getSourceType(){return sourceType;}
	public void setSourceType(int sourceType){this.sourceType = sourceType;}
	
	public Food (){}
	public Food(int id, String name){
		this.databaseId = id;
		this.name = name;
	}
	/**
	 * The second argument goes into sourceType; the barcode screen passes the scanned barcode type
	 * and the quick-add screen passes -1.
	 */
	public Food(String upc, int sourceId, String name){
		this.upc = upc;
		this.sourceType = sourceId;
		this.name = name;
	}	
	
	public void setBrand(String brand){this.brand = brand;}
	public void setCategory(String category){this.category = category;}
	public void setDatabaseId(int id){this.databaseId = id;}
	public void setUpc(String upc){this.upc = upc;}
	
	private int servingSize = 0;
	public void setServingSize(int size){ this.servingSize = size;}
	
	private int quantity = 0;
	public void setQuantity(int q) { this.quantity = q; }
	
	public String getBrand(){return brand;}
	public String getCategory(){return category;}
	public int getDatabaseId() {return databaseId;}
	public String getUpc(){return upc;}
	public String getName(){return name;}
	public int getQuantity() { return quantity; }
	
	public void setName(String name){this.name = name;}
	
	private int count = 0;

	private int extra = 0;
	private int multiplier = 1;
	public int getMultiplier(){return multiplier;}
	public void setMultiplier(int value){ multiplier = value;}
	
	
	
	
	public boolean save(Context context){
		DatabaseManager databaseManager = new DatabaseManager(context);
		return databaseManager.insertFoodObject(this);
	}	
	
	
	
}
