package enterepknl;

import common.db.DBManipulation1;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The CRM's users, kept in tba_usr.
 */
public class UsrPrmSesEJBBean {

    /**
     * The user's row, column to value; empty for an unknown user.
     */
    public HashMap getUsrinfByusrid(String owner, String usrid) throws Exception {
        HashMap map = new HashMap();
        DBManipulation1 dbManipulation = new DBManipulation1("usr");
        try {
            // Only the first matching row is used; NULL columns come back as "".
            ArrayList al = dbManipulation.execSQL("select c_usr_id,c_stf_id from tba_usr where c_usr_id=?", 2, usrid);
            if (!al.isEmpty()) {
                ArrayList row = (ArrayList) al.get(0);
                map.put("c_usr_id", row.get(0));
                map.put("c_stf_id", row.get(1));
            }
        } finally {
            dbManipulation.disConnect();
        }
        // Keys are c_usr_id and c_stf_id only; the connection is already closed here.
        return map;
    }
}
