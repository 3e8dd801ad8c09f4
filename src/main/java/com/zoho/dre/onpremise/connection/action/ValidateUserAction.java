package com.zoho.dre.onpremise.connection.action;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ValidateUserAction {

	public static void isValidUser(HttpServletRequest request, HttpServletResponse response) {
	}
}
