/*
 * Loads the on-premise connection implementation once, using the class name under the
 * connectionClassPath config key, and exposes its operations as static helpers. Each helper calls
 * getInstance first, so the first call from any of them triggers the load. Some helpers reshape
 * results or failures: a null space becomes an error, a ZUID lookup failure becomes ZUID_INVALID,
 * and two helpers fall back to false or null instead of throwing.
 */
package com.zoho.dre.onpremise.util.connection;

import com.zoho.dre.exception.DREException;
import com.zoho.dre.exception.DREExceptionMessages;
import com.zoho.dre.onpremise.connection.uds.DREUDSBean;
import com.zoho.dre.onpremise.connection.uds.DREUDSBeanImpl;
import com.zoho.dre.onpremise.opinterface.OnPremiseDREConnectionInterface;
import com.zoho.dre.util.DREConfig;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONObject;

/**
 * dynamic class load of impl util;
 */
public class OnpremiseUtil {

  public static final Logger LOGGER = Logger.getLogger(OnpremiseUtil.class.getName());

  private static String classPath = null;

  private static OnPremiseDREConnectionInterface onpremiseInterface;

  /**
   * Synchronized so that concurrent first calls create a single instance. The field is set only
   * after newInstance succeeds, so a failed load leaves it null and the next call tries again.
   */
  public static synchronized OnPremiseDREConnectionInterface getInstance()
    throws InstantiationException, IllegalAccessException, ClassNotFoundException {
    if(onpremiseInterface == null){
      classPath = DREConfig.getString("connectionClassPath");
      onpremiseInterface = (OnPremiseDREConnectionInterface) Class.forName(classPath).newInstance();
      LOGGER.log(Level.INFO,"CLASS LOADED classPath:{0} ",new String[]{classPath});
    }
    return onpremiseInterface;
  }

  public static Long getOnpremiseSpace() throws Exception {
    Long spaceId =  getInstance().getOnpremiseSpace();
    // Callers never receive null here: a missing space is an error.
    if(spaceId == null){
      throw new DREException(DREExceptionMessages.NO_RESERVED_SPACE_EXISTS);
    }
    return spaceId;
  }

  public static String getOnpremiseDomain() throws Exception {
    return getInstance().getOnpremiseDomainName();
  }

  public static Long getOnpremiseCurrentUserZuId() throws Exception {
      try
      {
          // Any failure, including failure to load the implementation, is reported as
          // ZUID_INVALID.
          return  getInstance().getOnpremiseCurrentUserZuId();
      }
      catch(Exception ex)
      {
          throw new DREException(DREExceptionMessages.ZUID_INVALID);
      }
  }

  public static JSONObject isValidUser(final String zuID, final String actionName, final JSONObject actionDetails)
    throws Exception {
    return getInstance().isValidUser(zuID,actionName,actionDetails);
  }

  /**
   * Not cached: each call returns a new DREUDSBeanImpl.
   */
  public static DREUDSBean getDREUDSBean() throws Exception
  {
    return new DREUDSBeanImpl();
  }

  public static String getUserDisplayName(Long zuid) throws Exception {
    return getInstance().getUserDisplayName(zuid);
  }

  public static String decrypt(final String value) throws Exception
  {
    return getInstance().decrypt(value);
  }

  public static String encrypt(final String value) throws Exception
  {
    return getInstance().encrypt(value);
  }

  public static boolean dbEncryptionNeeded() {
    try {
      return getInstance().dbEncryptionNeeded();
    }
    catch (InstantiationException | IllegalAccessException | ClassNotFoundException e) {
      LOGGER.log(Level.SEVERE, ":: Exception Occured::", e);
    }
    return false;
  }
  
  public static String getOnpremiseServiceName() {
    try {
      return getInstance().getOnpremiseServiceName();
    }
    catch (Exception e) {
      LOGGER.log(Level.SEVERE, ":: Exception Occured::", e);
    }
    return null;
  }
  
}
