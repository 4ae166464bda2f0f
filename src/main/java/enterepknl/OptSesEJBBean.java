package enterepknl;

import common.db.DBManipulation1;

import java.util.ArrayList;

/**
 * The system options, kept in tba_sysopt.
 */
public class OptSesEJBBean {

    /**
     * The option's value, "" when it is not set.
     */
    public String getOptVal(String tenantID, String optnam) throws Exception {
        DBManipulation1 dbManipulation = new DBManipulation1("usr");
        try {
            ArrayList al = dbManipulation.execSQL("select c_optval from tba_sysopt where c_optnam=?", 1, optnam);
            // Only the first row counts; a NULL c_optval also comes back as "".
            return al.isEmpty() ? "" : (String) ((ArrayList) al.get(0)).get(0);
        } finally {
            dbManipulation.disConnect();
        }
    }
}
