package com.alipay.sdk.app;

import android.app.Activity;

/**
 * Stand-in for the Alipay SDK's payment task, billing answering unpaid: no Alipay service is
 * reached, so every payment ends with resultStatus 4000 (payment failed).
 */
public class PayTask {

	public PayTask(Activity activity) {
	}

	public String pay(String orderInfo) {
		return "resultStatus={4000};memo={};result={}";
	}
}
