package com.zoho.dre.onpremise.opinterface;

import com.zoho.dre.onpremise.cache.DRERedisAuthorizationCache;

import javax.servlet.http.HttpServletRequest;

import org.json.JSONObject;

/**
 * This interface is to be implemented by the OnPremise Products for Connections
 * feature. Also includes methods that carry out communication with DRE.
 *
 */
public interface OnPremiseDREConnectionInterface {

	/**
	 * Method is used to fetch Application space
	 *
	 * eg. CRM, BOOKS.
	 *
	 * @return service id
	 */
	public Long getOnpremiseSpace();

	/**
	 * Method is used to fetch domain name
	 *
	 * @throws Exception
	 *             exception
	 * @return domain name
	 */
	public String getOnpremiseDomainName() throws Exception;

	/**
	 * Method used to fetch Current UserID
	 *
	 * @return ZUID.
	 * @throws Exception
	 *             exception
	 */
	public Long getOnpremiseCurrentUserZuId() throws Exception;

	/**
	 * Method used to fetch the Display name for the user.
	 *
	 * @param zuId
	 *            user id.
	 * @throws Exception
	 *             exception
	 * @return DisplayName
	 */
	public String getUserDisplayName(Long zuId) throws Exception;

	/**
	 * Method is used to validate the user.
	 *
	 * @param oauthToken
	 *            oauthToken.
	 * @param userName
	 *            userName
	 * @param pagePermissionJSON
	 *            Null if validateUserAction is called
	 * @return JSONObject with the validation result
	 */
	public JSONObject isValidUser(String oauthToken, String userName, JSONObject pagePermissionJSON);

	/**
	 * In case the On-premise encryption is needed for the Speicifc fields in
	 * Connector.
	 * 
	 * Recommended to use existing OP modules Encryption logic
	 * 
	 * @param encrypt
	 *            input.
	 * @throws Exception
	 *             exception
	 * @return String
	 */
	public String decrypt(String encrypt) throws Exception;

	/**
	 * In case the On-premise encryption is needed for the Speicifc fields in
	 * Connector.
	 * 
	 * Recommended to use existing OP modules Encryption logic.
	 * 
	 * @param strIN
	 *            input.
	 * @throws Exception
	 *             exception
	 * @return String
	 */
	public String encrypt(String strIN) throws Exception;

	/**
	 * Method to send Dependencies like CSRF Token and Other for UI
	 * 
	 * @param httpServletRequest
	 *            containing necessary params
	 * @return JSONObject of all the dependencies
	 * @throws Exception
	 *             exception
	 */
	public JSONObject getDependencies(HttpServletRequest httpServletRequest) throws Exception;

	/**
	 * Method to Send CSRF Token for Authorization Server Requests.
	 * 
	 * In Case CSRF Token is not Needed Implement this with empty Response
	 * 
	 * @param request
	 *            request
	 * @return JSONObject of token
	 * @throws Exception
	 *             exception
	 */
	public JSONObject getCSRFTokenHandler(HttpServletRequest request) throws Exception;

	/**
	 * To encrypt sensitive information.
	 * 
	 * @param strIn
	 *            input.
	 * @throws Exception
	 *             exception
	 * @return String
	 */
	public String sensitiveDataEncrypt(String strIn) throws Exception;

	/**
	 * To decrypt sensitive information.
	 * 
	 * @param strIn
	 *            input.
	 * @return String
	 * @throws Exception
	 *             exception
	 */
	public String sensitiveDataDecrypt(String strIn) throws Exception;

	/**
	 * Return True if the Service needs to encrypt data for the user.
	 * 
	 * @return Boolean
	 */
	public boolean dbEncryptionNeeded();

	/**
	 * Return True if service needs to encrypt of Network Requests.
	 * 
	 * @return boolean
	 */
	public boolean networkEncryptionNeeded();

	/**
	 * Method used to fetch the Service Name (Example: ZOHOCRM)
	 *
	 * @return serviceName
	 */
	public String getOnpremiseServiceName();

	/**
	 * Redis Client Dependency.
	 * 
	 * In case of invoking from any opmodule
	 */
	public DRERedisAuthorizationCache getCacheInstance();

}
