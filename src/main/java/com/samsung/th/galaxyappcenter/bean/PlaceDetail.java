/*
 * Plain serializable holder for a place's ID, category, postal address and float coordinates, with
 * no parsing of its own.
 */
package com.samsung.th.galaxyappcenter.bean;

import java.io.Serializable;

public class PlaceDetail implements Serializable{

	public String id;
	public String name;
	public String category;
	public String street;
	public String city;
	public String state;
	public String zip;
	public String country;
	public float latitude;
	public float longitude;
	
}
