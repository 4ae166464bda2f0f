/*
 * Checks and stores customers and their contacts, each public method opening its own "usr"
 * connection and closing it in finally, so a thrown exception still releases it. gescodCheck only
 * reads, and returns either a refusal message or "". addOneGes and operateOneConinfo do no checks
 * of their own. addOneGes writes the customer and then its first contact. operateOneConinfo adds a
 * further contact to an existing code.
 */
package codset;

import common.db.DBManipulation1;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The customers (tba_gescod) and their contacts (tba_gesconman).
 */
public class CodSetSesBean {

    /**
     * The statement has eleven placeholders, bound in this column order by both insert paths. The
     * last value is the c_primrk flag.
     */
    private static final String ADD_CONMAN = "insert into tba_gesconman(c_gesnum,c_connam,c_coneml,c_conmbl,c_contel,"
            + "c_nicnam,c_confax,c_web,c_condut,c_dep,c_primrk) values(?,?,?,?,?,?,?,?,?,?,?)";

    /**
     * "" when the customer and its contact may be added; else why not: the customer's name (when
     * given) is taken, or the contact's e-mail, mobile or phone (each when given) is a contact's.
     */
    public String gescodCheck(String tenantID, String gesnum, String connam, String coneml, String conmbl, String contel,
            String gesnam, String usr_id, GesCodDTO gescodBean, String opertype) throws Exception {
        DBManipulation1 dbManipulation = new DBManipulation1("usr");
        try {
            if (!"".equals(gesnam)) {
                // lower() on both sides makes "Blue River" and "BLUE river" the same name. The
                // first matching row's c_stfnum goes into the message.
                ArrayList al = dbManipulation.execSQL("select c_stfnum from tba_gescod where lower(c_gesnam)=lower(?)", 1, gesnam);
                if (!al.isEmpty()) {
                    return "客户名称[" + gesnam + "]已存在,分管人为[" + ((ArrayList) al.get(0)).get(0) + "]";
                }
            }
            // Each row holds a column, a value and a message label. When several values are taken,
            // the first one in this order is the one reported.
            String[][] checks = {{"c_coneml", coneml, "联系人邮箱"}, {"c_conmbl", conmbl, "联系人手机"}, {"c_contel", contel, "联系人电话"}};
            for (String[] check : checks) {
                // An empty value skips its query. The column name comes from the array above, and
                // the value is bound as a parameter.
                if (!"".equals(check[1])
                        && !dbManipulation.execSQL("select c_gesnum from tba_gesconman where " + check[0] + "=?", 1, check[1]).isEmpty()) {
                    return check[2] + "[" + check[1] + "]已存在";
                }
            }
            return "";
        } finally {
            dbManipulation.disConnect();
        }
    }

    /**
     * Stores the customer of "gescodBean" and its primary contact; "success" when both are stored.
     */
    public String addOneGes(HashMap map) throws Exception {
        // A missing "gescodBean" key gives null here. The first getter below then throws inside
        // try, so finally still closes the connection.
        GesCodDTO gescodBean = (GesCodDTO) map.get("gescodBean");
        DBManipulation1 dbManipulation = new DBManipulation1("usr");
        try {
            if (!dbManipulation.execUpdate("insert into tba_gescod(c_gesnum,c_gesnam,c_add,c_pos,c_web,c_tel,c_stfnum,c_reg,c_gessrc,"
                    + "c_gesprop,c_setgesdat) values(?,?,?,?,?,?,?,?,?,?,?)", gescodBean.getC_gesnum(), gescodBean.getC_gesnam(),
                    gescodBean.getC_add(), gescodBean.getC_pos(), gescodBean.getC_web(), gescodBean.getGestel(), gescodBean.getStfnum(),
                    gescodBean.getC_reg(), gescodBean.getC_gessrc(), gescodBean.getC_gesprop(), gescodBean.getSetgesdat())) {
                // This returns before the contact insert. execUpdate reports SQL errors as false,
                // not as exceptions.
                return "客户保存失败";
            }
            // Contact values come from the map, not from the bean. The map's "c_gesnum" must equal
            // the bean's code to link the contact. A failure here leaves the customer row written
            // above in place.
            if (!dbManipulation.execUpdate(ADD_CONMAN, map.get("c_gesnum"), map.get("c_connam"), map.get("coneml"), map.get("conmbl"),
                    map.get("contel"), map.get("nicnam"), map.get("confax"), map.get("web"), map.get("condut"), map.get("dep"),
                    map.get("c_primrk"))) {
                return "联系人保存失败";
            }
            return "success";
        } finally {
            dbManipulation.disConnect();
        }
    }

    /**
     * Adds one contact to the existing customer gesnum; "success" when it is stored.
     */
    public String operateOneConinfo(String tenantID, String gesnum, String connam, String coneml, String conmbl, String contel,
            String conmsn, String strskype, String usr_id, String gesnam, String c_goo, String create_usr, String nicnam,
            String confax, String web, String condut, String dep, String add, String pos) throws Exception {
        DBManipulation1 dbManipulation = new DBManipulation1("usr");
        try {
            // c_primrk is fixed at "N", so a contact added here is never the primary one, e.g.
            // "000002|Li Si|N" in the tests.
            return dbManipulation.execUpdate(ADD_CONMAN, gesnum, connam, coneml, conmbl, contel, nicnam, confax, web, condut, dep, "N")
                    ? "success" : "联系人保存失败";
        } finally {
            dbManipulation.disConnect();
        }
    }
}
