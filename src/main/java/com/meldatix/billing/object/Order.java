/*
 * Holds one billing request and its outcome as a mutable, serializable bean. It carries point
 * identifiers, text and price fields, SMS and monthly data, redirect URLs, and the separate result
 * and payResult fields. Every accessor stores or returns its field unchanged, with no validation
 * or conversion, so nulls and empty strings pass straight through. Every field is part of the
 * serialized form.
 */
package com.meldatix.billing.object;

import java.io.Serializable;

public class Order  implements Serializable{
	
	/**
	 * Java serialization compares this value when reading, so after an incompatible change to the
	 * fields, older streams fail to deserialize unless this number is managed.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Every reference field starts null, so readers must handle null until the matching setter has
	 * run.
	 */
	private String orderId = null;
	
	private String pointId = null;
	
	private String pointType = null;
	
	private String pointBody = null;
	
	/**
	 * This price is a String while monPrice is an int, so any arithmetic needs parsing first, and
	 * a non-numeric value only fails at that point.
	 */
	private String pointPrice = null; //计费的价格
	
	private String pointBewrite = null;//计费点的简要说明
	
	private String pointAmount = null;//计费的数量
	
	/**
	 * hadSms and hadMonthly both start false and are independent; nothing here stops both from
	 * being true at once.
	 */
	private boolean hadSms = false;
	
	private boolean hadMonthly = false;
	
	private boolean secondary = false;//是否需要捆绑计费
	
	private String serviceId = null;
	
	private String smsNumber = null;
	
	private String smsContent = null;
	
	private String smsBewrite = null;
	
	/**
	 * Starts at 1 rather than 0, the same default PayInfo uses.
	 */
	private int category = 1;
	
	private int monPrice = 0;
	
	private String monBewrite = null;

	/**
	 * result starts at 0 and payResult at false; they are set separately and nothing here keeps
	 * the two consistent.
	 */
	private int result = 0;
	
	private boolean payResult = false;
	
	private String fail_url = null;
	private String success_url = null;
	
	private int type = 1; 
	
	/**
	 * This is the only public field, so it can be written directly as well as through
	 * setMonthOther, and both paths change the same value.
	 */
	public String monthOther = null;
	
	private String sms_2_num = null;
	
	private String sms_2_content = null;
	
	private String content_sid = null;
	
	public void setType(int type) {
		this.type = type;
	}

	public int getType() {
		return type;
	}

	public void setSuccessUrl(String url) {
		this.success_url = url;
	}

	public String getSuccessUrl() {
		return success_url;
	}
	
	public void setFailUrl(String url) {
		this.fail_url = url;
	}
	
	public String getFailUrl() {
		return fail_url;
	}
	
	public void setOrderId(String id) {
		this.orderId = id;
	}
	
	public String getOrderId() {
		return orderId;
	}
	
	public void setPointId(String point) {
		this.pointId = point;
	}
	
	public String getPointId() {
		return pointId;
	}
	
	public void setPointType(String pointType) {
		this.pointType = pointType;
	}
	
	public String getPointType() {
		return pointType;
	}
	
	public void setPointBody(String pointBody) {
		this.pointBody = pointBody;
	}
	
	public String getPointBody() {
		return pointBody;
	}
	
	public String getPointPrice() {
		return pointPrice;
	}

	public void setPointPrice(String pointPrice) {
		this.pointPrice = pointPrice;
	}

	public void setPointBewrite(String pointBewrite) {
		this.pointBewrite = pointBewrite;
	}
	
	public String getPointBewrite() {
		return pointBewrite;
	}
	
	public void setPointAmount(String pointAmount) {
		this.pointAmount = pointAmount;
	}
	
	public String getPointAmount() {
		return pointAmount;
	}
	
	public void setHadSms(boolean hadSms) {
		this.hadSms = hadSms;
	}
	
	public boolean getHadSms() {
		return hadSms;
	}
	
	public void setHadMonthly(boolean hadMonthly) {
		this.hadMonthly = hadMonthly;
	}
	
	public boolean getHadMonthly() {
		return hadMonthly;
	}
	
	public void setServiceId(String serviceId) {
		this.serviceId = serviceId;
	}
	
	public String getServiceId() {
		return serviceId;
	}
	
	public void setSmsNumber(String smsNumber) {
		this.smsNumber = smsNumber;
	}
	
	public String getSmsNumber() {
		return smsNumber;
	}
	
	public void setSmsContent(String smsContent) {
		this.smsContent = smsContent;
	}
	
	public String getSmsContent() {
		return smsContent;
	}
	
	public void setSmsBewrite(String smsBewrite) {
		this.smsBewrite = smsBewrite;
	}
	
	public String getSmsBewrite() {
		return smsBewrite;
	}
	
	public void setCategory(int category) {
		this.category = category;
	}
	
	public int getCategory() {
		return category;
	}
	
	public void setMonPrice(int monPrice) {
		this.monPrice = monPrice;
	}
	
	public int getMonPrice() {
		return monPrice;
	}
	
	public void setMonBewrite(String monBewrite) {
		this.monBewrite = monBewrite;
	}
	
	public String getMonBewrite() {
		return monBewrite;
	}
	
	public void setResult(int result) {
		this.result = result;
	}
	
	public int getResult() {
		return result;
	}
	
	public void setPayResult(boolean result) {
		this.payResult = result;
	}
	
	public boolean getPayResult() {
		return payResult;
	}

	public void setMonthOther(String monthOther) {
		this.monthOther = monthOther;
	}

	public String getMonthOther() {
		return monthOther;
	}

	public boolean isSecondary() {
		return secondary;
	}

	public void setSecondary(boolean secondary) {
		this.secondary = secondary;
	}

	public String getSms_2_num() {
		return sms_2_num;
	}

	public void setSms_2_num(String sms_2_num) {
		this.sms_2_num = sms_2_num;
	}

	public String getSms_2_content() {
		return sms_2_content;
	}

	public void setSms_2_content(String sms_2_content) {
		this.sms_2_content = sms_2_content;
	}
	
	public String getContent_sid() {
		return content_sid;
	}
	
	public void setContent_sid(String content_sid) {
		this.content_sid = content_sid;
	}
		
}
