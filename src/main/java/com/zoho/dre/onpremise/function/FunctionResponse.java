/*
 * Writes a JSON action reply to a servlet response. It resets the response, sets a JSON content
 * type with UTF-8, builds the body from a status template chosen by action code and outcome, and
 * writes it. Any exception raised while doing so is logged and swallowed, so callers never see it.
 */
package com.zoho.dre.onpremise.function;

import com.zoho.dre.connection.util.APIResponseMessages;
import com.zoho.dre.exception.DREException;

import java.io.PrintWriter;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletResponse;

import org.json.JSONObject;

public class FunctionResponse {

	private static final Logger LOGGER = Logger.getLogger(FunctionResponse.class.getName());

	public static final int FETCH_INTEGRATION_FUNCTIONS = 806;


	/**
	 * An action code with no matching case writes an empty JSON object and does not set the
	 * status. On failure, error details are attached only when actionResponse is a DREException.
	 */
	public static void fillResponseObject(int action, boolean status, Object actionResponse, HttpServletResponse response) {
		JSONObject responseContent = new JSONObject();
		try (PrintWriter pw = response.getWriter();)
		{
			response.reset();
			response.setContentType("text/json");        
			response.setCharacterEncoding("UTF-8");
			switch (action) 
			{
				case FETCH_INTEGRATION_FUNCTIONS:
					if(status) 
					{
						responseContent = APIResponseMessages.FETCH_INTEGRATION_FUNCTION_SUCCESS.getStatusResponse();
						responseContent.put("functions", actionResponse);
					}
					else
					{
						responseContent = APIResponseMessages.FETCH_INTEGRATION_FUNCTION_FAILED.getStatusResponse();
						if(actionResponse instanceof DREException)
						{
							responseContent.put("error", ((DREException)actionResponse).getErrorJSON());
						}
					}
					response.setStatus(HttpServletResponse.SC_OK);
					break;
			}
			pw.write(responseContent.toString());
		}
		catch(Exception e)
		{
			LOGGER.log(Level.SEVERE, "[LibraryAPIResponse][Response_Creation_Failure]",e);
		}
	}
}
