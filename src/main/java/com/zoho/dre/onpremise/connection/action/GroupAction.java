package com.zoho.dre.onpremise.connection.action;

import com.zoho.dre.connection.util.APIResponseMessages;
import com.zoho.dre.connection.util.ConnectionUIResponse;
import com.zoho.dre.onpremise.util.connection.OnpremiseUtil;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.json.JSONArray;
import org.json.JSONObject;

public class GroupAction {

	public static final Logger LOGGER = Logger.getLogger(GroupAction.class.getName());

	/**
	 * Answers the one group there is on premise: the product's service in its space, as
	 * {"groups": [{"id": space id, "name": service name}]}. A failure answers status "failure"
	 * with the error's message, as no failure message is defined for groups.
	 */
	public static void getGroups(HttpServletRequest request, HttpServletResponse response) {
		JSONObject responseContent;
		try {
			JSONObject group = new JSONObject();
			group.put("id", OnpremiseUtil.getOnpremiseSpace());
			group.put("name", OnpremiseUtil.getOnpremiseServiceName());
			responseContent = APIResponseMessages.GET_GROUPS_SUCCESS.getStatusResponse();
			responseContent.put("groups", new JSONArray().put(group));
		} catch (Exception ex) {
			LOGGER.log(Level.SEVERE, ":: GroupAction getGroups Exception Occured ::", ex);
			responseContent = new JSONObject();
			responseContent.put("status", "failure");
			responseContent.put("message", String.valueOf(ex.getMessage()));
		}
		ConnectionUIResponse.fillResponseObject(responseContent, response);
	}
}
