/*
 * Names a meeting, a customer in it, and the integer state to set for that customer.
 */
package com.selsatra.biz_video_conference.entity.request;

public class UpdateAttendeeStatusReqBean {

	private String meet_id;
	private String customer_guid;
	/**
	 * This is a primitive int, so an unset state reads as 0.
	 */
	private int state;

	public String getMeet_id() {
		return meet_id;
	}

	public void setMeet_id(String meet_id) {
		this.meet_id = meet_id;
	}

	public String getCustomer_guid() {
		return customer_guid;
	}

	public void setCustomer_guid(String customer_guid) {
		this.customer_guid = customer_guid;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}
}
