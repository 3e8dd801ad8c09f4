package com.zoho.dre.onpremise.connection.callback;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class CallBackAction {

	public static void callbackhandling(HttpServletRequest request, HttpServletResponse response) {
	}
}
