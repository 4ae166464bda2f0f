/*
 * Wraps one JDBC connection, opened in the constructor from the settings db.driver, db.url,
 * db.user and db.password. Every call shares that connection until disConnect closes it.
 * Parameters bind by position through prepare. The list form of execSQL copies the rows into
 * Strings and closes its statement, while execUpdate turns SQL errors into false.
 */
package common.db;

import enterbean.EntSys;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

/**
 * One connection to a database named in the settings (driver, url, user, password).
 */
public class DBManipulation1 {

    private Connection conn;

    /**
     * With db "usr", the keys are usr.driver, usr.url, usr.user and usr.password. A missing key
     * comes back as "" from EntSys.
     */
    public DBManipulation1(String db) throws Exception {
        Class.forName(EntSys.getSetting(db + ".driver"));
        conn = DriverManager.getConnection(EntSys.getSetting(db + ".url"), EntSys.getSetting(db + ".user"), EntSys.getSetting(db + ".password"));
    }

    /**
     * Each row as an ArrayList of its first columns' values as Strings, SQL NULL as "".
     */
    public ArrayList execSQL(String sql, int columns, Object... params) throws SQLException {
        ArrayList rows = new ArrayList();
        try (PreparedStatement ps = prepare(sql, params); ResultSet rs = ps.executeQuery()) {
            while (rs.next()) {
                ArrayList row = new ArrayList();
                // columns must not exceed the query's column count, or getString throws. With 1,
                // "select c_stfnum ..." gives [["S01"]].
                for (int i = 1; i <= columns; i++) {
                    String value = rs.getString(i);
                    row.add(value == null ? "" : value);
                }
                rows.add(row);
            }
        }
        return rows;
    }

    /**
     * The statement and result set stay open here. Read the result before disConnect closes the
     * connection.
     */
    public ResultSet execSQL(String sql) throws SQLException {
        return prepare(sql).executeQuery();
    }

    /**
     * True when the statement ran.
     */
    public boolean execUpdate(String sql, Object... params) {
        try (PreparedStatement ps = prepare(sql, params)) {
            ps.executeUpdate();
            return true;
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        }
    }

    private PreparedStatement prepare(String sql, Object... params) throws SQLException {
        PreparedStatement ps = conn.prepareStatement(sql);
        for (int i = 0; i < params.length; i++) {
            ps.setObject(i + 1, params[i]);
        }
        return ps;
    }

    public void disConnect() throws SQLException {
        conn.close();
    }
}
