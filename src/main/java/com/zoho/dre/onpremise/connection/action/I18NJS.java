package com.zoho.dre.onpremise.connection.action;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class I18NJS {

	public static void getI18n(HttpServletRequest request, HttpServletResponse response) {
	}
}
