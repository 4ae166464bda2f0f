/*
 * Stand-in for the SQL Server JDBC driver, for running and testing without SQL Server: it hands
 * each statement to an embedded H2 database in MSSQLServer mode, and creates the schema from
 * schema.sql when the database is new. URL: jdbc:sqlserverstub:<H2 database, e.g. ./target/crm>.
 */
package stubs;

import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SqlServerDriver extends org.h2.Driver {

    /**
     * The Microsoft SQL Server driver accepts URLs starting with jdbc:sqlserver:, but this stub
     * accepts only its own prefix.
     */
    private static final String PREFIX = "jdbc:sqlserverstub:";

    // A LIKE whose pattern holds a [...] character class, which H2's LIKE does not know.
    private static final Pattern LIKE_CLASS = Pattern.compile("(?i)\\blike\\s+'([^']*\\[[^']*)'");

    static {
        try {
            DriverManager.registerDriver(new SqlServerDriver());
        } catch (SQLException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    @Override
    public boolean acceptsURL(String url) {
        return url != null && url.startsWith(PREFIX);
    }

    @Override
    public Connection connect(String url, Properties info) throws SQLException {
        if (!acceptsURL(url)) {
            return null;
        }
        Connection h2 = super.connect("jdbc:h2:" + url.substring(PREFIX.length()) + ";MODE=MSSQLServer", info);
        createSchema(h2);
        return (Connection) Proxy.newProxyInstance(SqlServerDriver.class.getClassLoader(), new Class<?>[] {Connection.class},
                (proxy, method, args) -> {
                    // Only SQL given to the prepare methods is rewritten, so a LIKE with a [...]
                    // class run through createStatement reaches H2 unchanged, unlike SQL Server,
                    // which matches such classes in any statement.
                    if (method.getName().startsWith("prepare")) {
                        args[0] = toH2((String) args[0]);
                    }
                    try {
                        return method.invoke(h2, args);
                    } catch (InvocationTargetException e) {
                        throw e.getCause();
                    }
                });
    }

    /**
     * Turns each LIKE with [...] classes into H2's REGEXP with the same anchored pattern.
     */
    static String toH2(String sql) {
        Matcher m = LIKE_CLASS.matcher(sql);
        StringBuilder out = new StringBuilder();
        while (m.find()) {
            StringBuilder regex = new StringBuilder("^");
            boolean inClass = false;
            for (char c : m.group(1).toCharArray()) {
                if (inClass || c == '[') {
                    regex.append(c);
                    inClass = c != ']';
                } else if (c == '%') {
                    regex.append(".*");
                } else if (c == '_') {
                    regex.append('.');
                } else {
                    regex.append(Pattern.quote(String.valueOf(c)));
                }
            }
            m.appendReplacement(out, Matcher.quoteReplacement("regexp '" + regex + "$'"));
        }
        return m.appendTail(out).toString();
    }

    private static void createSchema(Connection h2) throws SQLException {
        try (Statement st = h2.createStatement();
                ResultSet rs = st.executeQuery("select count(*) from information_schema.tables where lower(table_name)='tba_card'")) {
            rs.next();
            if (rs.getInt(1) > 0) {
                return;
            }
            try (InputStream in = SqlServerDriver.class.getResourceAsStream("/schema.sql")) {
                for (String sql : new String(in.readAllBytes(), StandardCharsets.UTF_8).split(";")) {
                    if (!sql.isBlank()) {
                        st.execute(sql);
                    }
                }
            } catch (java.io.IOException e) {
                throw new SQLException(e);
            }
        }
    }
}
