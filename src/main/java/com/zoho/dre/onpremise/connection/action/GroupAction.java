package com.zoho.dre.onpremise.connection.action;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class GroupAction {

	public static void getGroups(HttpServletRequest request, HttpServletResponse response) {
	}
}
