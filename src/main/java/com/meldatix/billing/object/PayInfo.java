/*
 * Describes a billing point as a plain mutable bean: identifiers, price and amount text, SMS and
 * monthly data, redirect URLs, a free-form customerInfo string and content_sid. Its fields overlap
 * with Order, but it has no orderId, pointBody, type, result, payResult or second SMS fields, adds
 * customerInfo, and is not Serializable. Each accessor stores or returns its field unchanged, with
 * no checks.
 */
package com.meldatix.billing.object;

public class PayInfo {
	
	private String pointId = null;
	
	private String pointType = null;

	/**
	 * Kept as a String, as in Order, while monPrice is an int, so callers must parse it before
	 * doing arithmetic.
	 */
	private String pointPrice = null; //计费的价格
	
	private String pointBewrite = null;//计费点的简要说明
	
	private String pointAmount = null;//计费的数量
	
	/**
	 * Both flags start false, and setting one never changes the other.
	 */
	private boolean hadSms = false;
	
	private boolean hadMonthly = false;
	private boolean secondary = false;//是否需要捆绑计费
	
	private String serviceId = null;
	
	private String smsNumber = null;
	
	private String smsContent = null;
	
	private String smsBewrite = null;
	
	/**
	 * category starts at 1 and monPrice at 0, the same defaults as in Order.
	 */
	private int category = 1;
	
	private int monPrice = 0;
	
	/**
	 * Both URLs stay null until set, and the getters return whatever reference was stored.
	 */
	private String fail_url = null;
	private String success_url = null;
	
	private String customerInfo=null;//自定义消息参数
	/**
	 * Private here, unlike the public monthOther in Order, so setMonthOther is the only way to
	 * change it.
	 */
	private String monthOther = null;
	
	private String monBewrite = null;

	private String content_sid = null;
	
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

	public String getContent_sid() {
		return content_sid;
	}

	public void setContent_sid(String content_sid) {
		this.content_sid = content_sid;
	}

	public String getCustomerInfo() {
		return customerInfo;
	}

	public void setCustomerInfo(String customerInfo) {
		this.customerInfo = customerInfo;
	}
	
}
