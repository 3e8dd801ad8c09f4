// Stand-in for the connection manager's reach into its client: the client implementations found by their fixed class names, and its rows kept through them.
package com.zoho.creator.ipaas.util;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.DeleteQuery;
import com.adventnet.ds.query.DeleteQueryImpl;
import com.adventnet.ds.query.SelectQuery;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.Table;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.persistence.WritableDataObject;
import com.zoho.creator.iengine.client.IEClientInfo;
import com.zoho.creator.iengine.exception.AuthorizationException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;
import org.json.JSONObject;

public final class IPaasClient {

    /** Connectors: CONNECTED_SERVICE_ID = USER_CONNECTOR_ID, LINK_NAME, DISPLAY_NAME, CREATED_BY, AUTH_DATA. */
    public static final String CONNECTOR = "UDM_User_Connected_Service";
    /** One a connection: CONNECTOR_CONFIG_ID, CONNECTED_SERVICE_ID (its connector), SCOPES (JSON array of names). */
    public static final String CONFIG = "UDM_Connector_Configuration";
    /** Connections: CONNECTION_ID, LINK_NAME, DISPLAY_NAME, CONNECTOR_CONFIG_ID, CREATED_BY. */
    public static final String CONNECTION = "UDM_Connection_Details";
    /** One a connection and user: AUTH_ID, CONNECTION_ID, ZUID, AUTH_DATA, ISSUED_AT, EXPIRY_TIME (lifetime in ms). */
    public static final String AUTHORIZATION = "UDM_Connection_Authorization";

    private static final AtomicLong IDS = new AtomicLong(System.currentTimeMillis() * 1000);

    private IPaasClient() {
    }

    public static IEClientInfo info() {
        return (IEClientInfo) load("com.zoho.creator.ipaas.clientimpl.IEClientInfoImpl");
    }

    public static IEClientUserMetaInfo meta() {
        return (IEClientUserMetaInfo) load("com.zoho.creator.ipaas.clientimpl.IEClientUserMetaInfoImpl");
    }

    private static Object load(String className) {
        try {
            return Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException ex) {
            throw new IllegalStateException("No client class " + className, ex);
        }
    }

    public static long newId() {
        return IDS.incrementAndGet();
    }

    /**
     * The rows of the table whose column equals the value, or all rows when the column is null.
     */
    public static List<Row> rows(String table, String column, Object value) throws Exception {
        SelectQuery query = new SelectQueryImpl(new Table(table));
        if (column != null) {
            query.setCriteria(new Criteria(new Column(table, column), value, Criteria.EQUAL));
        }
        DataObject found = meta().getPersistence().get(query);
        List<Row> rows = new ArrayList<>();
        found.getRows(table).forEachRemaining(rows::add);
        return rows;
    }

    public static Row row(String table, String column, Object value) throws Exception {
        List<Row> rows = value == null ? List.of() : rows(table, column, value);
        return rows.isEmpty() ? null : rows.get(0);
    }

    public static void insert(Row... rows) throws Exception {
        WritableDataObject added = new WritableDataObject();
        for (Row row : rows) {
            added.addRow(row);
        }
        meta().getPersistence().update(added);
    }

    public static void delete(String table, String column, Object value) throws Exception {
        DeleteQuery query = new DeleteQueryImpl(new Table(table));
        query.setCriteria(new Criteria(new Column(table, column), value, Criteria.EQUAL));
        meta().getPersistence().delete(query);
    }

    /**
     * Secrets are kept encrypted by the client when it asks for encryption at rest.
     */
    public static String seal(String text) throws Exception {
        IEClientInfo info = info();
        return info.hasLogicalEAR() ? info.encrypt(text) : text;
    }

    public static String open(String text) throws Exception {
        IEClientInfo info = info();
        return info.hasLogicalEAR() ? info.decrypt(text) : text;
    }

    public static void permit(boolean allowed) throws AuthorizationException {
        if (!allowed) {
            throw new AuthorizationException("Permission denied", null);
        }
    }

    public static JSONObject failure(String message) {
        return new JSONObject().put("status", "failure").put("message", message);
    }
}
