package com.weldavia.neon.caller.screen;

/**
 * One row of the contacts list: a display name and one of its phone numbers.
 */
public class ContactBean {
	private String name, phoneNo;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhoneNo() {
		return phoneNo;
	}

	public void setPhoneNo(String phoneNo) {
		this.phoneNo = phoneNo;
	}
}
