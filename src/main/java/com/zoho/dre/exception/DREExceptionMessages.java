/*
 * Maps each error condition to a numeric code and a message template, kept as enum constants built
 * through one constructor. Callers pick a constant, read its code with getCode and its template
 * with getMessage, and fill in any placeholders themselves, since neither getter substitutes
 * arguments. Templates that take arguments mostly use indexed placeholders such as {0} and {1},
 * but EXECUTION_ERROR uses %s. Codes are assigned by hand, so declaration order, and with it
 * ordinal(), does not follow code order.
 */
package com.zoho.dre.exception;

/**
 * Nothing here checks that codes are unique. The codes shown are all distinct, so a lookup by code
 * finds at most one constant, and a new constant must not reuse any of them. values() returns
 * constants in written order, not code order: the 20000 block, 2152 and the 70010 block all sit
 * out of numeric sequence.
 */
public enum DREExceptionMessages {
	
	/**
	 * From here through MULTIPLE_SERVICE_SCOPE_FOUND, each constant's code is one more than the
	 * previous one, running from 2001 to 2074 with no gaps.
	 */
	IMPROPER_SCRIPT_DETAILS(2001,"Improper Script Details"),
	IMPROPER_FUNCTION_ID(2002,"Improper function id"),
	IMPROPER_SERVICE_NAME(2003,"Improper Service Name"),
	IMPROPER_STRUCTURE_SERVICES(2004,"Improper Structure Services"),
	FUNCTION_NOT_EXISTS(2005,"Function does not exists"),
	INVALID_CRITERIA_STRING(2006,"Invalid Criteria String"),
	FUNCTION_EXISTS(2007,"Function already exists"),
	/**
	 * The function name goes in {0}. FUNCTION_WITH_PARAM_SIZE_EXITS, at 2143, is the variant that
	 * also carries a parameter count.
	 */
	FUNCTION_WITH_NAME_EXITS(2008,"Function with name {0} exists"),
	LINK_EXPIRED(2009,"Link Expired"),
	EMAILID_VERIFIED(2010,"Email id already verified"),
	VERFICATION_CODE_INVALID(2011,"Email Verification Code invalid"),
	INVALID_SERVICE_NAME(2012,"{0} is invalid service name"),
	SERVICE_NOT_EXISTS(2013,"{0} service not exists"),
	SERVICE_EXISTS(2014,"{0} service already exists"),
	SCHEMA_SYNCED(2015,"Schema is already synced for {0}"),
	USER_NOT_EXISTS(2016,"{0} user does not exists"),
	USER_EXISTS(2017,"{0} user already Exists"),
	/**
	 * Arguments are filled by index, so with arguments "a" and "b" the formatted text reads "User
	 * a is admin of b". Swapping them swaps the roles in the sentence.
	 */
	USER_IS_ADMIN(2018,"User {0} is admin of {1}"),
	/**
	 * The \n escape puts the hint on its own line. Under MessageFormat each doubled quote ''
	 * renders as one apostrophe, so the text shows ';'. If the template is printed unformatted,
	 * both doubled quotes stay visible.
	 */
	IMPROPER_STATEMENT(2019,"Improper Statement \n Error might be due to missing '';'' at end of the line or incomplete expression"),
	/**
	 * The whole template is {0}, so the message is exactly the first argument. With no argument
	 * supplied, MessageFormat leaves the literal {0} in place.
	 */
	SCRIPT_VALIDATION_ERROR(2020,"{0}"),
	IMPROPER_ARGUMENT_DETAILS(2021,"Improper argument Details"),
	/**
	 * Because this uses %s rather than {0}, it needs String.format-style substitution. A
	 * MessageFormat pass would leave %s untouched, and String.format would leave any {0}
	 * untouched.
	 */
	EXECUTION_ERROR(2022,"Execution Error : %s"),
	FUNCTION_USED_BY_ANOTHER_FN(2023,"Function used by another function"),
	CUSTOM_DKIM_ERROR(2024,"Request Error : {0}"),
	AUTHENTICATION_TYPE_INVALID(2025,"Invalid authentication type"),
	SEND_AS_INVALID(2026,"Invalid sendAs"),
	CONNECTOR_LINKNAME_ALREADY_EXISTS(2027,"Service LinkName {0} already exists"),
	SHAREDBY_INVALID(2028,"Invalid scope"),
	NO_CONNECTOR_EXISTS(2029,"Invalid connectorName"),
	AUTHENTICATIONDATA_JSON_INVALID(2030,"Invalid authenticationData JSON"),
	SCOPE_ALREADY_EXISTS(2031,"{0} scope already exists"),
	SCOPENAME_INVALID(2032,"{0} scopeName invalid"),
	SCOPES_ARE_DUPLICATING(2033,"You have added multiple entries of the same {0} scope. Remove the duplicate entries and try again."),
	NO_CONNECTION_EXISTS(2034,"Invalid connectionName or Id"),
	CONNECTION_LINKNAME_ALREADY_EXISTS(2035,"A connection with the name {0} already exists. Provide a different link name and try again."),
	CONNECTIONS_EXISTS_FOR_CONNECTOR(2036,"Connection exists for the given connector name"),
	CONNECTION_USED_IN_FUNCTIONS(2037,"Connection is used in functions"),
	SCOPE_MANDATORY(2038,"Scope id Mandatory"),
	ZUID_INVALID(2039,"Invalid ZUID"),
	INVALID_JSON(2040,"Invalid Connection JSON"),
	CONNECTION_AUTHENTICATED(2041,"Connection is Authenticated"),
	CONNECTION_DELETE_FAILED(2042,"Connection failed to Delete"),
	INVALID_CONNECTOR_TYPE(2043,"Invalid Connector Type."),
	ACCESS_DENIED(2044,"You don''t have permission to edit or delete this connection. Please contact the connection''s admin."),
	/**
	 * The leading space belongs to the template, so the formatted message begins with a space
	 * before the connection name.
	 */
	CONNECTION_LINK_NAME_INVALID(2045," {0} - connection does not exists"),
	AUTHENTICATED_CONNECTION_EXISTS_FOR_CONNECTOR(2046,"Authenticated connection exists for the connector"),
	GROUP_NAME_ALREADY_EXISTS(2047,"Group Name Already Exists"),
	INVALID_GROUP_NAME(2048,"Invalid group Name"),
	INVALID_GROUP_JSON(2049,"Invalid group Json"),
	GIVEN_SEND_AS_NOT_SUPPORTED(2050,"Given sendAs {0} is not supported for AuthType {1}"),
	REFRESH_TOKEN_EXPIRED(2051,"Refresh token of the service that the {0} connection is based on expired. Please reauthenticate the connection and try again."),
	GROUP_NAME_NOT_EXISTS(2052,"Group doesnot exists"),
	ACCESS_TOKEN_EXPIRED(2053,"Access token of the service that the {0} connection is based on expired. Please reauthenticate the connection and try again."),
	NO_RESERVED_SPACE_EXISTS(2054,"Space does not exist"),
	CONNECTION_ERROR(2055,"Error while generate new authtoken in refreshAccessToken - {0}"),
	SENSITIVE_DATA_GOT_EDITTED(2056,"Sensitive data got editted in this custom service, Publish stopped"),
	DEPRECATED_FUNCTION_EXECUTION_FAILURE(2057, "This function cannot be executed because it uses deprecated CRM V1 APIs. Please replace the deprecated APIs with their corresponding CRM V2 APIs and try again"),
	CONNECTION_NOT_AUTHENTICATED(2058, "Connection not Authenticated"),
	IMPORT_ASYNC_INITIATED_ALREADY(2059, "Asynchronous function import initiated already for this account"),
	REVOKE_REFRESHTOKEN_FAILURE(2060, "Revoke refresh token failed"),
	IMPORT_ASYNC_EXEC_NO_RECORD(2061, "No entry exists to try import"),
	INVALID_USER(2062, "User is invalid"),
	RESERVE_SPACE_MANDITORY(2063,"Your organization does not have permission to access connections. Please contact the respective service team to gain access."),
	CONNECTION_REVOKED_ALREADY(2064,"This connection has been already revoked."),
	MULTIPLE_PRODUCT_SCOPES_SELECTED(2065,"Multiple Products scopes can''t be selected."),
	AUTHTOKEN_GENERATION_FAILED(2066, "Generating Authtoken failed, Error :: {0}"),
	LIBRARY_TYPE_CHANGE_ERROR(2067,"Global library function type cannot be modified"),
	LIBRARY_NAMESPACE_MISSING_ERROR(2068,"Library function must have namespace. Please provide namespace for your function"),
	LIBRARY_EXISTING_FUNCTION_ERROR(2069,"Function {0} already exists. Please provide a different name to your function and try again"),
	CHANGE_ADMIN_FAILED_WITH_ERROR(2070, "Error While change Admin, Error :: {0}"),
	CHANGE_ADMIN_FAILED(2071, "Error While change Admin"),
	ERROR_WHILE_ROLLBACK(2072, "Error occured while performing rollback operation"),
	ZUID_MANDATORY(2073, "ZUID Mandatory"),
	MULTIPLE_SERVICE_SCOPE_FOUND(2074, "Multiple Service Scope Found"),
	/**
	 * Codes from 20000 up form a separate block for old-account/new-account checks, and they sit
	 * outside the 2001–2152 sequence. Code 20000 reports a completed step, not a failure.
	 */
	TAKS_LIMIT_INCREASE_DONE(20000, "Task Limit increase done for the old account"),
	ALREADY_VERIFIED_EMAIL_ADDRESS_EXISTS(20001, "Verified Email address exists already for the new account"),
	ALREADY_FEATURES_EXISTS(20002, "Features enabled already for the new account"),
	ALREADY_SPACE_EXISTS(20003, "Space is mapped to another accout already"),
	INVALID_ADMINZUID(20004, "Invalid admin zuid"),
	PEOPLE_OAUTH_ABSENT(20005, "People oauth absent"),
	TRANSMAIL_ENABLED(20006,"Transmail enabled"),
	ALREADY_TASK_EXECUTION_LIMIT_EXISTS(20007,"Task Limit already enabled for new account"),
	ALDREADY_DOMAIN_SELECTOR_EXISTS(20008, "Domain Selector already exist for new account"),
	/**
	 * Numbering picks up again at 2075, continuing from MULTIPLE_SERVICE_SCOPE_FOUND at 2074
	 * rather than from the 20000 block declared just above.
	 */
	SPACE_NOT_EXIST(2075, "Space for {0} doesn''t exist"),
	SCHEDULE_REMOVE_SPACE_ERROR(2076, "Error while scheduling removal of space for {0}"),
	SPACE_NOT_SCHEDULED(2077, "Space for {0} has not been scheduled for removal."),
	CANCEL_SPACE_REMOVAL_SCHEDULE_ERROR(2078, "Error while cancelling removal of space for {0}"),
	SERVICE_DATA_DELETION_ERROR(2079, "Error while deleting data for space {0}"),
	SPACE_STATUS_FETCH_ERROR(2080, "Error while fetching {0} space details"),
	SCHEDULED_SERVICE_ACCESS_ERROR(2081, "Space {0} has already been scheduled for removal"),
	PORTAL_CLIENT_DETAILS_FETCH_FAILED(2082, "Fetching Portal Client Details Failed."),
	USER_VALIDATION_ERROR(2083,"User Validation Error : {0}"),
	LIMIT_ERROR(2084,"User reached his maximum limits for task id ::{0}"),
	TWITTER_CONNECTOR_BLOCKED(2085, "Cannot perform this action. In order to comply with Twitter''s new policy, we are restricting new custom service creation for Twitter, creation of a new Twitter connection, and re-authentication of existing Twitter connections."),
	/**
	 * The argument in {0} is a number placed before the word "percentage". For example, an
	 * argument of 10 yields "more than 10 percentage of the current limit".
	 */
	FUNCTION_EXECUTION_INCREMENTAL_PERCENTAGE_LIMIT_EXCEED( 2086, "Could not update the function execution limit because the specified execution count is more than {0} percentage of the current limit. Please provide a lesser count and try again."),
	TASK_NAME_INVALID(2087,"Task name is invalid"),
	/**
	 * This carries 2152, the highest code in the 2xxx run, even though it is declared between 2087
	 * and 2088. Code that sorts or scans by code must not assume declaration position.
	 */
	MANDATORY_PARAM_MISSING(2152,"Mandatory param {0} missing"),
	/**
	 * Two indexed arguments: {0} names the limit being updated and {1} the add-on value it ran
	 * into.
	 */
	ADDON_LIMIT_EXCEED(2088, "Could not update the {0} limit because the user has reached the addOn {1} value. Please provide a lesser count and try again."),
	UNAUTHENTICATED_CONNECTION_IN_FUNCTION ( 2089, "The {0} connection is not connected. Please authenticate the connection and try again."),
	BLOCKED_FUNCTION_EXECUTION_FAILURE(2090, "Function has been blocked as its causing performance issues, Please review your code" ) ,
	UNBLOCK_FUNCTION_ERROR(2091,"This function already unblocked"),
	BLOCKED_FUNCTION_ERROR(2092,"This function already blocked"),
	REVOKE_AND_AUTHENTICATE_INTERNAL_CONNECTIONS_BLOCKED(2093, "You cannot revoke or authenticate this connection temporarily. This service currently follows Authtoken and we are in the process of migrating it to OAuth and this may take a while. Meanwhile, you can create a default connection for the target service if required."),
	INVALID_REFRESH_TOKEN(2094, "RefreshToken got expired please reconnect and try again."),
	CONNECTION_DETAIL_CORRUPTED(2095, "An error occurred. Check the service and connection details of {0} connection and try again."),
	REFRESH_ACCESS_TOKEN_FAILURE(2096, "Got Error while Refreshing accessToken"),
	AUTHENTICATION_NOT_SUPPORTED (2097, "You don''t have permission to authenticate this connection. Please contact the connection''s admin."),
	/**
	 * The literals are joined at compile time and the empty string adds nothing. The stored text
	 * therefore runs "input.Keys allowed" with no space after the full stop, and it contains no
	 * placeholders.
	 */
	TASKLIMITS_EMPTY_JSON (2098, "API execution failed because the value to the taskLimits parameter was empty. Please supply a valid JSON input."
			+ ""+ "Keys allowed for the input JSON: email , function_execution and webhook"),
	AUTHENTICATION_FALIED(2099, "Got {0} error while authenticating connection"),
	FUNCTIONNAME_LENGTH_EXCEED(2100, "Number of characters of the specified function name exceeded the allowed limit of {0}"),
	NAMESPACE_LENGTH_EXCEED(2101, "Number of characters of the specified Namespace name exceeded the allowed limit of {0}"),
	ORG_BASED_INTERNAL_CONNECTION_REVOKE_BLOCKED(2102, "You are not allowed to revoke this connection."),
	DATA_NOT_FOUND(2103, "Could not delete because no data is found in the specified scope {0}"),
	IMPROPER_CONNECTION_DETAILS_JSON(2104,"Unable to parse connection details param. Please check if the provided input is a valid JSON formatted string and contains all the required keys."),
	/**
	 * The code jumps from 2104 to 2106, and no constant here uses 2105. The non-existent IDs are
	 * passed as the single {0} argument.
	 */
	FUNCTION_IDS_INVALID(2106,"Some of the input IDs dont exist. Please check and try again. Non-existent IDs: {0}"),
	/**
	 * As with TASKLIMITS_EMPTY_JSON, the empty literal adds nothing, so the text reads "try
	 * again.Duplicate IDs:" followed by the {0} argument.
	 */
	FUNCTION_IDS_DUPLICATED(2107,"Some of the IDs are supplied multiple times. Please remove the duplicate entires and try again."+""+ "Duplicate IDs: {0}"),
	/**
	 * Order matters: {0} receives the non-existent IDs and {1} the duplicate IDs, the same split
	 * that 2106 and 2107 report separately.
	 */
	FUNCTION_IDS_INVALID_AND_DUPLICATED(2108,"The input contains non-existent  and duplicate IDs. Please review the input and try again. Non-existent IDs: {0} .Duplicate IDs: {1}"),
	INVALID_CONNECTOR_ID(2109, "Invalid connectorID"),
	LIMITATION_IMPROPER_FEATURE_ID(2110, "Improper feature id"),
	ADDONS_ALREADY_AVAILABLE(2111, "Addons already available."),
	ADDONS_MAX_MONTHLIMIT_EXCEEDED(2112, "Addons can be requested for maximum of 12 months only."),
	ORG_SPACE_NOT_EXIST(2113, "The shared scope ID - {0} does not exist."),
	/**
	 * The \" escapes put literal double quotes around dataEditable in the message text. They need
	 * no special handling under MessageFormat.
	 */
	DATA_AVAILABLE_FOR_GROUP ( 2114, "The connections, services, and functions of this group cannot be edited or deleted. Please set the \"dataEditable\" param of this group as true to avoid this."),
	RESPECTIVE_GROUP_IS_NOT_EDITABLE( 2115, "You cannot add, edit or delete a Connector or Connection belongs to group {0}, Try again after changing that group as dataEditable" ),
	MANDATORY_DATA_MISSING(2116, "Either the \"displayName\" param or the \"dataEditable\" param of this group must be changed in order to successfully execute this API call."),
	IMPROPER_LOG_SERVICEORG_PROVIDED(2117, "Improper ES_APPID_SERVICE Details provided"),
	/**
	 * The trailing space after the full stop is part of the template, as it is in
	 * ADDON_DECREMENT_FAILURE. {0} is the task and {1} the allowed limit.
	 */
	AVAILABLE_ADDON_LIMIT(2118, "The provided execution limit of the {0} task exceeded the allowed limit of {1}. "),
	ADDON_DECREMENT_FAILURE(2119, "Add-on deletion failed because your execution limit of the {0} task exceeded the requested count {1}. "),
	MINIMUM_ADDON_VALUE(2120, "A minimum of {0} add-on must be requested to add for {1} task . Please try again."),
	INVALID_SCOPE_ID(2121, "Given Scope ID is Invalid"),
	CONNECTION_EXISTS_WITH_SCOPE(2122, "Connection(s) exists with given scope."),
	INVALID_SERVICE_ORDER(2123, "The service order must always be a positive number for default services. 0 was reserved for custom services."),
	GALLERY_FUNCTION_CANNOT_BE_EDITED(2124, "Gallery function {0} cannot be edited. However, you can reinstall it in case of new updates."),
	TICKET_MANDATORY(2125, "Ticket is mandatory for serviceTeam"),
	EMAIL_NOT_EXIST(2126, "The {0} email address does not exist."),
	INVALID_TIME_ZONE(2127, "The specified time zone is incorrect. Please check and try again."),
	INVALID_DATE_FORMAT(2128, "Invalid Date Format"),
	EMAIL_LIMIT_REACHED(2129, "Verified Email Limit Reached"),
	INVALID_THEME_NAME(2130, "Invalid Theme Name - {0}"),
	INVALID_FONT_FAMILY(2131, "Invalid Font Family - {0}"),
	INVALID_FONT_SIZE(2132, "Invalid Font Size - {0}"),
	EMAIL_ALREADY_EXIST(2133, "{0} Email Already Exists"),
	EMAIL_USED_IN_FUNCTIONS(2134, "Email used by other functions"),
	FLOW_ORG_OAUTH_MISSING(2135, "Looks like you don''t have permission to create connections. Please contact support@helpdesk.example for support."),
	SERIALIZATION_ISSUE(2136, "Issue while reading object from redis"),
	REDIS_KEY_DOES_NOT_EXISTS(2137, "Given key or pattern does not exist in redis."),
	ERROR_WHILE_FORMING_REDIS_RESULT_JSON(2138, "Error While forming Redis Result."),
	ERROR_WHILE_FETCHING_KEYS_FROM_REDIS( 2139, "Error While fetching keys from Redis."),
	ERROR_WHILE_REMOVING_KEYS_FROM_REDIS(2140, "Error While removing keys from Redis."),
	/**
	 * The codes skip from 2140 to 2143, so 2141 and 2142 belong to no constant in this enum.
	 */
	FUNCTION_WITH_PARAM_SIZE_EXITS(2143,"Function with name {0} of param size {1} exists"),
	ERROR_WHILE_ADDING_SSL_CERTIFICATE(2144, "Error While Adding the ssl certificates."),
	ERROR_WHILE_GENERATING_KEYSTORE(2145, "Error While generating the keystore."),
	ERROR_WHILE_REVOKE(2146, "You are not allowed to revoke this connection."),
	APIKEY_PARAMETER_ALREADY_EXIST(2147, "The parameter {0} already exists in the {1} connector."),
	DUPLICATE_APIKEY_PARAMETER(2148, "Unable to create connection because duplicate parameters keys found. Please remove them to continue"),
	CONNECTION_EXIST_FOR_CONNECTOR_UPDATE(2149, "Unable to edit this service because it has one or more dependent connections. Please delete all the connections based on this service and try again."),
	LOCAL_IP_NOT_ALLOWED(2150, "Local IP range URL are not allowed to access"),
	CONNECTION_TIMEOUT(2151, "Connect time out"),
	/**
	 * These last three use a separate 70010 range. The semicolon after CONTENT_TYPE_EMPTY ends the
	 * constant list, so a new constant added after it must move that semicolon.
	 */
	URL_EMPTY(70010, "Url can''t be empty."),
	UNSUPPORTED_BODY_VALUE(70011, "Un-supported body value"),
	CONTENT_TYPE_EMPTY(70012, "Content Type value is empty");
	
	/**
	 * Both fields are package-private and not final, so code in this package can reassign them.
	 * Each constant is a single shared instance, so any such change would be seen by every user of
	 * that constant.
	 */
	int code;
	String message;

	/**
	 * Enum constructors are implicitly private, so only the constants above call this. It stores
	 * the code and template as given, without checking the range, uniqueness or null.
	 */
	DREExceptionMessages(int code, String message) {
		this.code = code;
		this.message = message;
	}

	/**
	 * Returns the hand-assigned code, which differs from ordinal(). For example,
	 * TAKS_LIMIT_INCREASE_DONE has ordinal 74 but code 20000.
	 */
	public int getCode() {
		return code;
	}

	/**
	 * Returns the raw template exactly as declared, with its {0}-style or %s placeholders and any
	 * doubled quotes still in it. Formatting is left to the caller.
	 */
	public String getMessage() {
		return message;
	}
}
