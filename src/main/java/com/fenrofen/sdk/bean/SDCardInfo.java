/*
 * Holds the SD card status as an int code and its total and remaining capacities as text, stored
 * exactly as set with no parsing, so any units inside the strings are kept as given.
 */
package com.fenrofen.sdk.bean;

/**
 * SD卡数据
 */
public class SDCardInfo {

	private String sdCapacity;
	private String sdRemainingCapacity;
	private int sdStatus;
	
	public int getSdStatus() {
		return sdStatus;
	}
	
	public void setSdStatus(int sdStatus) {
		this.sdStatus = sdStatus;
	}
	public String getSdCapacity() {
		return sdCapacity;
	}

	public void setSdCapacity(String sdCapacity) {
		this.sdCapacity = sdCapacity;
	}

	public String getSdRemainingCapacity() {
		return sdRemainingCapacity;
	}

	public void setSdRemainingCapacity(String sdRemainingCapacity) {
		this.sdRemainingCapacity = sdRemainingCapacity;
	}

}
