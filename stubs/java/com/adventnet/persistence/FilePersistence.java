// Stand-in for the persistence framework: tables of rows kept in one file (Java serialization), read at
// each call and written after each change, so every process using the same file sees the same data.
// The file is the system property dre.store.file, or target/dre-store.ser.
package com.adventnet.persistence;

import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.DeleteQuery;
import com.adventnet.ds.query.Join;
import com.adventnet.ds.query.SelectQuery;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

public class FilePersistence implements Persistence {

    private static final Object LOCK = new Object();

    @Override
    public DataObject get(SelectQuery query) throws DataAccessException {
        synchronized (LOCK) {
            HashMap<String, ArrayList<HashMap<String, Object>>> tables = read();
            String baseTable = query.getTable().getTableName();
            // Each joined result is a table name to row map; inner joins keep only matching pairs.
            List<Map<String, HashMap<String, Object>>> results = new ArrayList<>();
            for (HashMap<String, Object> row : tables.getOrDefault(baseTable, new ArrayList<>())) {
                Map<String, HashMap<String, Object>> result = new HashMap<>();
                result.put(baseTable, row);
                results.add(result);
            }
            for (Join join : query.getJoins()) {
                List<Map<String, HashMap<String, Object>>> joined = new ArrayList<>();
                for (Map<String, HashMap<String, Object>> result : results) {
                    HashMap<String, Object> baseRow = result.get(join.getBaseTable());
                    for (HashMap<String, Object> row : tables.getOrDefault(join.getReferencedTable(), new ArrayList<>())) {
                        if (joins(join, baseRow, row)) {
                            Map<String, HashMap<String, Object>> extended = new HashMap<>(result);
                            extended.put(join.getReferencedTable(), row);
                            joined.add(extended);
                        }
                    }
                }
                results = joined;
            }
            WritableDataObject dataObject = new WritableDataObject();
            Map<HashMap<String, Object>, Boolean> added = new IdentityHashMap<>();
            Criteria criteria = query.getCriteria();
            for (Map<String, HashMap<String, Object>> result : results) {
                if (criteria != null && !criteria.matches(result.get(criteria.getColumn().getTableName()))) {
                    continue;
                }
                for (Map.Entry<String, HashMap<String, Object>> entry : result.entrySet()) {
                    if (added.put(entry.getValue(), true) == null) {
                        dataObject.addRow(new Row(entry.getKey(), entry.getValue()));
                    }
                }
            }
            return dataObject;
        }
    }

    @Override
    public int delete(DeleteQuery query) throws DataAccessException {
        synchronized (LOCK) {
            HashMap<String, ArrayList<HashMap<String, Object>>> tables = read();
            ArrayList<HashMap<String, Object>> rows = tables.getOrDefault(query.getTable().getTableName(), new ArrayList<>());
            int before = rows.size();
            rows.removeIf(row -> query.getCriteria() == null || query.getCriteria().matches(row));
            write(tables);
            return before - rows.size();
        }
    }

    /**
     * Each row of the data object is added to the store as a new row, and the data object must be
     * a WritableDataObject; no stored row is ever changed, whereas the framework's update writes
     * modified rows back in place instead of adding them again.
     */
    @Override
    public DataObject update(DataObject dataObject) throws DataAccessException {
        synchronized (LOCK) {
            HashMap<String, ArrayList<HashMap<String, Object>>> tables = read();
            for (Map.Entry<String, List<Row>> entry : ((WritableDataObject) dataObject).getAllRows().entrySet()) {
                ArrayList<HashMap<String, Object>> rows = tables.computeIfAbsent(entry.getKey(), key -> new ArrayList<>());
                for (Row row : entry.getValue()) {
                    rows.add(new HashMap<>(row.getValues()));
                }
            }
            write(tables);
            return dataObject;
        }
    }

    private static boolean joins(Join join, Map<String, Object> baseRow, Map<String, Object> row) {
        for (int i = 0; i < join.getBaseColumns().length; i++) {
            Object value = baseRow.get(join.getBaseColumns()[i]);
            if (value == null || !value.equals(row.get(join.getReferencedColumns()[i]))) {
                return false;
            }
        }
        return true;
    }

    private static File storeFile() {
        return new File(System.getProperty("dre.store.file", "target" + File.separator + "dre-store.ser"));
    }

    @SuppressWarnings("unchecked")
    private static HashMap<String, ArrayList<HashMap<String, Object>>> read() throws DataAccessException {
        File file = storeFile();
        if (!file.exists()) {
            return new HashMap<>();
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return (HashMap<String, ArrayList<HashMap<String, Object>>>) in.readObject();
        } catch (Exception ex) {
            throw new DataAccessException("Cannot read the store " + file, ex);
        }
    }

    private static void write(HashMap<String, ArrayList<HashMap<String, Object>>> tables) throws DataAccessException {
        File file = storeFile();
        try {
            if (file.getAbsoluteFile().getParentFile() != null) {
                file.getAbsoluteFile().getParentFile().mkdirs();
            }
            try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
                out.writeObject(tables);
            }
        } catch (Exception ex) {
            throw new DataAccessException("Cannot write the store " + file, ex);
        }
    }
}
