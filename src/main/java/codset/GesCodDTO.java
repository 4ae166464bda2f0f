/*
 * Carries one customer as String properties that all start as "", so a getter returns "" rather
 * than null until a setter stores null. addOneGes reads the eleven properties that have getters to
 * fill the tba_gescod insert, one value per column. Because of the "" defaults, an unset property
 * is stored as an empty string, not as SQL NULL.
 */
package codset;

/**
 * The customer bean: one record of tba_gescod.
 */
public class GesCodDTO {

    private String c_gesnum = "";
    private String c_gesnam = "";
    private String setgesdat = "";
    private String tenantID = "";
    private String codedit = "";
    private String c_laststfnums = "";
    private String addstate = "";
    private String hotges = "";
    private String fgstfnum = "";
    private String c_reg = "";
    private String c_add = "";
    private String c_pos = "";
    private String c_tratel = "";
    private String c_conmbl = "";
    private String c_eml = "";
    private String c_ecopro = "";
    private String c_bnkacc = "";
    private String c_opnbnk = "";
    private String c_taxnum = "";
    private String c_hlpmrk = "";
    private String c_oth = "";
    private String c_gestyp = "";
    private String c_geslev = "";
    private String c_gessrc = "";
    private String c_gesind = "";
    private String c_gestrkdft = "";
    private String c_gestrk = "";
    private String c_ex1 = "";
    private String c_ex2 = "";
    private String c_ex3 = "";
    private String c_ex4 = "";
    private String c_ex5 = "";
    private String c_ex6 = "";
    private String c_ex7 = "";
    private String c_ex8 = "";
    private String c_ex9 = "";
    private String c_ex10 = "";
    private String c_conduty = "";
    private String c_web = "";
    private String gesother = "";
    private String conmanother = "";
    private String gestel = "";
    private String c_othereml = "";
    private String c_gesothereml = "";
    private String stfnum = "";
    private String id = "";
    private String c_gesprop = "";
    private String mailauth = "";
    private String c_priceterms = "";
    private String c_paymode = "";
    private String c_cursys = "";
    private String c_tranmode = "";
    private String c_destport = "";
    private String c_searchkeywords = "";
    private String c_concerns = "";
    private String c_firsttransactionamt = "";
    private String c_firsttransactiontime = "";
    private String c_gesnamshort = "";
    private String c_credit = "";
    private String c_ex11 = "";
    private String c_ex12 = "";
    private String c_ex13 = "";
    private String c_ex14 = "";
    private String c_ex15 = "";
    private String c_ex16 = "";
    private String c_ex17 = "";
    private String c_ex18 = "";
    private String c_ex19 = "";
    private String c_ex20 = "";
    private String c_ex21 = "";
    private String c_ex22 = "";
    private String c_ex23 = "";
    private String c_ex24 = "";
    private String c_ex25 = "";
    private String c_ex26 = "";
    private String c_ex27 = "";
    private String c_ex28 = "";
    private String c_ex29 = "";
    private String c_ex30 = "";
    private String c_ex31 = "";
    private String c_ex32 = "";

    /**
     * Customer code, bound first to c_gesnum. The contact insert in addOneGes takes its own
     * "c_gesnum" from the map, so both must carry the same code, such as "000001". No format check
     * is made here.
     */
    public String getC_gesnum() { return c_gesnum; }
    public void setC_gesnum(String c_gesnum) { this.c_gesnum = c_gesnum; }
    /**
     * Customer name, bound second to c_gesnam. gescodCheck compares that column with lower() on
     * both sides. So if "Blue River" is stored, setting "BLUE river" here would be refused by
     * gescodCheck with a message naming the stored row's c_stfnum.
     */
    public String getC_gesnam() { return c_gesnam; }
    public void setC_gesnam(String c_gesnam) { this.c_gesnam = c_gesnam; }
    /**
     * Bound to c_setgesdat, the eleventh and last insert value. It stays a String here, so its
     * format is whatever the caller set.
     */
    public String getSetgesdat() { return setgesdat; }
    public void setSetgesdat(String setgesdat) { this.setgesdat = setgesdat; }
    public void setTenantID(String tenantID) { this.tenantID = tenantID; }
    public void setCodedit(String codedit) { this.codedit = codedit; }
    public void setC_laststfnums(String c_laststfnums) { this.c_laststfnums = c_laststfnums; }
    public void setAddstate(String addstate) { this.addstate = addstate; }
    public void setHotges(String hotges) { this.hotges = hotges; }
    public void setFgstfnum(String fgstfnum) { this.fgstfnum = fgstfnum; }
    /**
     * Bound to c_reg, the eighth value in the insert.
     */
    public String getC_reg() { return c_reg; }
    public void setC_reg(String c_reg) { this.c_reg = c_reg; }
    /**
     * Bound to c_add, the third value in the insert.
     */
    public String getC_add() { return c_add; }
    public void setC_add(String c_add) { this.c_add = c_add; }
    /**
     * Bound to c_pos, the fourth value in the insert.
     */
    public String getC_pos() { return c_pos; }
    public void setC_pos(String c_pos) { this.c_pos = c_pos; }
    public void setC_tratel(String c_tratel) { this.c_tratel = c_tratel; }
    public void setC_conmbl(String c_conmbl) { this.c_conmbl = c_conmbl; }
    public void setC_eml(String c_eml) { this.c_eml = c_eml; }
    public void setC_ecopro(String c_ecopro) { this.c_ecopro = c_ecopro; }
    public void setC_bnkacc(String c_bnkacc) { this.c_bnkacc = c_bnkacc; }
    public void setC_opnbnk(String c_opnbnk) { this.c_opnbnk = c_opnbnk; }
    public void setC_taxnum(String c_taxnum) { this.c_taxnum = c_taxnum; }
    public void setC_hlpmrk(String c_hlpmrk) { this.c_hlpmrk = c_hlpmrk; }
    public void setC_oth(String c_oth) { this.c_oth = c_oth; }
    public void setC_gestyp(String c_gestyp) { this.c_gestyp = c_gestyp; }
    public void setC_geslev(String c_geslev) { this.c_geslev = c_geslev; }
    /**
     * Bound to c_gessrc, the ninth value in the insert.
     */
    public String getC_gessrc() { return c_gessrc; }
    public void setC_gessrc(String c_gessrc) { this.c_gessrc = c_gessrc; }
    public void setC_gesind(String c_gesind) { this.c_gesind = c_gesind; }
    public void setC_gestrkdft(String c_gestrkdft) { this.c_gestrkdft = c_gestrkdft; }
    public void setC_gestrk(String c_gestrk) { this.c_gestrk = c_gestrk; }
    public void setC_ex1(String c_ex1) { this.c_ex1 = c_ex1; }
    public void setC_ex2(String c_ex2) { this.c_ex2 = c_ex2; }
    public void setC_ex3(String c_ex3) { this.c_ex3 = c_ex3; }
    public void setC_ex4(String c_ex4) { this.c_ex4 = c_ex4; }
    public void setC_ex5(String c_ex5) { this.c_ex5 = c_ex5; }
    public void setC_ex6(String c_ex6) { this.c_ex6 = c_ex6; }
    public void setC_ex7(String c_ex7) { this.c_ex7 = c_ex7; }
    public void setC_ex8(String c_ex8) { this.c_ex8 = c_ex8; }
    public void setC_ex9(String c_ex9) { this.c_ex9 = c_ex9; }
    public void setC_ex10(String c_ex10) { this.c_ex10 = c_ex10; }
    public void setC_conduty(String c_conduty) { this.c_conduty = c_conduty; }
    /**
     * Bound to c_web of tba_gescod, the fifth value. The contact row's own c_web comes from the
     * map's "web" key instead.
     */
    public String getC_web() { return c_web; }
    public void setC_web(String c_web) { this.c_web = c_web; }
    public void setGesother(String gesother) { this.gesother = gesother; }
    public void setConmanother(String conmanother) { this.conmanother = conmanother; }
    /**
     * Unlike most properties, its name differs from its column: the insert binds it to c_tel, the
     * sixth value.
     */
    public String getGestel() { return gestel; }
    public void setGestel(String gestel) { this.gestel = gestel; }
    public void setC_othereml(String c_othereml) { this.c_othereml = c_othereml; }
    public void setC_gesothereml(String c_gesothereml) { this.c_gesothereml = c_gesothereml; }
    /**
     * Bound to c_stfnum, the seventh value. gescodCheck reads this column back and names it in its
     * "name taken" message. The tests expect S01 here for customers created by admin.
     */
    public String getStfnum() { return stfnum; }
    public void setStfnum(String stfnum) { this.stfnum = stfnum; }
    public void setId(String id) { this.id = id; }
    /**
     * Bound to c_gesprop, the tenth value in the insert.
     */
    public String getC_gesprop() { return c_gesprop; }
    public void setC_gesprop(String c_gesprop) { this.c_gesprop = c_gesprop; }
    public void setMailauth(String mailauth) { this.mailauth = mailauth; }
    public void setC_priceterms(String c_priceterms) { this.c_priceterms = c_priceterms; }
    public void setC_paymode(String c_paymode) { this.c_paymode = c_paymode; }
    public void setC_cursys(String c_cursys) { this.c_cursys = c_cursys; }
    public void setC_tranmode(String c_tranmode) { this.c_tranmode = c_tranmode; }
    public void setC_destport(String c_destport) { this.c_destport = c_destport; }
    public void setC_searchkeywords(String c_searchkeywords) { this.c_searchkeywords = c_searchkeywords; }
    public void setC_concerns(String c_concerns) { this.c_concerns = c_concerns; }
    public void setC_firsttransactionamt(String c_firsttransactionamt) { this.c_firsttransactionamt = c_firsttransactionamt; }
    public void setC_firsttransactiontime(String c_firsttransactiontime) { this.c_firsttransactiontime = c_firsttransactiontime; }
    public void setC_gesnamshort(String c_gesnamshort) { this.c_gesnamshort = c_gesnamshort; }
    public void setC_credit(String c_credit) { this.c_credit = c_credit; }
    public void setC_ex11(String c_ex11) { this.c_ex11 = c_ex11; }
    public void setC_ex12(String c_ex12) { this.c_ex12 = c_ex12; }
    public void setC_ex13(String c_ex13) { this.c_ex13 = c_ex13; }
    public void setC_ex14(String c_ex14) { this.c_ex14 = c_ex14; }
    public void setC_ex15(String c_ex15) { this.c_ex15 = c_ex15; }
    public void setC_ex16(String c_ex16) { this.c_ex16 = c_ex16; }
    public void setC_ex17(String c_ex17) { this.c_ex17 = c_ex17; }
    public void setC_ex18(String c_ex18) { this.c_ex18 = c_ex18; }
    public void setC_ex19(String c_ex19) { this.c_ex19 = c_ex19; }
    public void setC_ex20(String c_ex20) { this.c_ex20 = c_ex20; }
    public void setC_ex21(String c_ex21) { this.c_ex21 = c_ex21; }
    public void setC_ex22(String c_ex22) { this.c_ex22 = c_ex22; }
    public void setC_ex23(String c_ex23) { this.c_ex23 = c_ex23; }
    public void setC_ex24(String c_ex24) { this.c_ex24 = c_ex24; }
    public void setC_ex25(String c_ex25) { this.c_ex25 = c_ex25; }
    public void setC_ex26(String c_ex26) { this.c_ex26 = c_ex26; }
    public void setC_ex27(String c_ex27) { this.c_ex27 = c_ex27; }
    public void setC_ex28(String c_ex28) { this.c_ex28 = c_ex28; }
    public void setC_ex29(String c_ex29) { this.c_ex29 = c_ex29; }
    public void setC_ex30(String c_ex30) { this.c_ex30 = c_ex30; }
    public void setC_ex31(String c_ex31) { this.c_ex31 = c_ex31; }
    public void setC_ex32(String c_ex32) { this.c_ex32 = c_ex32; }
}
