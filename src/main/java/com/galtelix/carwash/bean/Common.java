/*
 * Holds a repair URL and a repair contact phone as plain Serializable string properties, with
 * direct getters and setters and no checks or defaults.
 */
package com.galtelix.carwash.bean;

import java.io.Serializable;

public class Common implements Serializable {
	private String repair_url;
	private String repair_contact_phone;
	
	public String getRepair_url() {
		return repair_url;
	}
	public void setRepair_url(String repair_url) {
		this.repair_url = repair_url;
	}
	public String getRepair_contact_phone() {
		return repair_contact_phone;
	}
	public void setRepair_contact_phone(String repair_contact_phone) {
		this.repair_contact_phone = repair_contact_phone;
	}
	
	

}
