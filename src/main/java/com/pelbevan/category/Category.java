/*
 * Supplies fixed category names for the shopping screens. The staple list is built on the first
 * call, and that same ArrayList is returned afterwards, so a caller that changes it changes what
 * later callers get. The processed-food array is created anew on each call.
 */
package com.pelbevan.category;

import java.util.ArrayList;

public class Category {
	
	private static ArrayList<String> stapledCategories;
	
	
	/*********************** Stapled Categories ***************************/
	public static ArrayList<String> getStapledCategory(){
		
		// The list is filled only on the first request; later calls skip this block.
		if(stapledCategories == null){
			stapledCategories = new ArrayList<String>();
			
			stapledCategories.add("Pulses");
			stapledCategories.add("Flour & Associates");
			stapledCategories.add("Oil & Ghee");
			stapledCategories.add("Rice");
			stapledCategories.add("Spices");
			stapledCategories.add("Sugar & Salt");
		}
		return stapledCategories;
	}
	

	/*********************** Processed Foods Categories ***************************/
	public static String[] getProcessedFoodCategory(){
		
		String[] s = {"Biscuits","Cookies","Chips","Namkeens","Cornflakes","Honey","Jam","Noodles","Papad","",""};
		return s;
	}
	
}
