/*
 * Copies business cards from a remote HTTPS card service into the database and passes each new
 * card on to the session beans. doSaveCamcard reads the ids already in tba_card and gets the
 * service's file list with getCardList. For each unseen file name it fetches the card JSON with
 * getCardInfo, parses the embedded vCard, inserts a tba_card row with c_flg 'N', and calls
 * saveGesInfo. saveGesInfo generates the next numeric c_gesnum and checks it through codSetSes. It
 * then either passes a new entry with its first contact to addOneGes, or attaches a contact with
 * operateOneConinfo under the existing c_gesnum whose c_gesnam matches. Only saveGesInfo's success
 * message makes updateCardFlg set c_flg to 'Y'.
 */
package card;

import codset.CodSetSesBean;
import codset.GesCodDTO;

import common.db.DBManipulation1;
import common.utils.Utils;

import enterbean.EntSys;

import enterepknl.OptSesEJBBean;
import enterepknl.UsrPrmSesEJBBean;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONArray;
import org.json.JSONObject;

public class Camcard {

    /**
     * Read once when the class loads. Every request URL is this prefix followed by an endpoint
     * name and a query string.
     */
    private static String BASE_URL = EntSys.getBase_url();

    /**
     * Sent as the app_secret query parameter on every request to the card service.
     */
    private static String APP_SECRET = EntSys.getApp_secret();

    //客户记录相关
    CodSetSesBean codSetSes = null;

    OptSesEJBBean optSesEJB = null;

    UsrPrmSesEJBBean usrPrmSesEJB = null;

    Object objref = null;

    public Camcard()
    {

        try {
            // The beans are created in this order. If one constructor throws, the trace is printed
            // and that field and the ones after it stay null, so later calls in saveGesInfo
            // through them throw into its catch.
            codSetSes = new CodSetSesBean();
            optSesEJB = new OptSesEJBBean();
            usrPrmSesEJB = new UsrPrmSesEJBBean();
        } catch (ClassCastException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * Runs one synchronisation pass and exits.
     */
    public static void main(String[] args) {
        new Camcard().doSaveCamcard();
    }
    /**
     * One pass: a failure on one card is printed and the loop moves on, while a failure before the
     * loop, such as an unreadable file list, ends the pass. The connection is closed in every case
     * by the finally block.
     */
    public void doSaveCamcard(){
    	DBManipulation1 dbManipulation = null;
    	ArrayList al = new ArrayList();
    	String strSql = "";
    	try {
			// This connection serves the id query, every tba_card insert and updateCardFlg.
			// saveGesInfo and isExistConman open their own connections.
			dbManipulation = new DBManipulation1("usr");
			strSql = "select c_card_id from tba_card";
			// Each row comes back as an ArrayList whose first element is c_card_id. These ids are
			// copied as strings so contains() can compare them with the file names from the
			// service.
			al = dbManipulation.execSQL(strSql,1);
	    	ArrayList cardId = new ArrayList();
	    	if(al!=null&&al.size()>0){
	    		
	    		for(int i =0 ;i<al.size();i++){
	    			cardId.add(((ArrayList)al.get(i)).get(0).toString());
	    		}
	    	}
	    	// Null when the service answers with a status other than 200 or the body can't be
	    	// read. The JSON parse then throws, and the outer catch ends the pass.
	    	String cardList=getCardList();
	    	JSONObject carJsonObject= new JSONObject(cardList);
	    	JSONArray jsonArray=carJsonObject.getJSONArray("file_list");
	    	for(int i=0;i<jsonArray.length();i++){
	    		try {
	    		String vcfName=jsonArray.getString(i);
	    		// Only the presence of the id is checked. A card whose tba_card row was inserted
	    		// is skipped on later passes whatever its c_flg is.
	    		if(!cardId.contains(vcfName)){
	    			String cardInfo=getCardInfo(vcfName);
	    			JSONObject carJsonObject1= new JSONObject(cardInfo);
	    			// vcard_info holds the raw vCard text, which VcardUtil turns into the field
	    			// lists read below.
	    			String vcard_info=carJsonObject1.getString("vcard_info");
	    			VcardUtil vd=new VcardUtil();
	    			 Vcard v = vd.parseVcard(vcard_info);
	    			String fname = v.fname;//姓名
	    	        String nicnam = v.nicnam;//昵称
	    	        // Multi-valued vCard fields are flattened by getInfo into one string joined
	    	        // with ';'.
	    	        String tel = getInfo(v.offtel);//办公电话
	    	        String conmbl = getInfo(v.conmbl);//移动电话
	    	        String confax = getInfo(v.confax);//传真
	    	        String web =getInfo(v.web); //网址
	    	        String eml =getInfo(v.eml); //邮件
	    	        String ges =getInfo(v.gesnam); //公司名称
	    	        String condut =getInfo(v.condut);//公司职务
	    	        String dep =getInfo(v.dep);//部门
	    	        String add =getInfo(v.add);//地址
	    	        String pos =getInfo(v.pos);//邮编
	    	        String create_usr=carJsonObject1.getString("creator_name");
	    	        // upload_time and create_time are parsed with Long.parseLong and handed to
	    	        // Timestamp as epoch milliseconds. A non-numeric value throws
	    	        // NumberFormatException and only this card is skipped.
	    	        String modify_time=carJsonObject1.getString("upload_time");
	    	        String create_time=carJsonObject1.getString("create_time");
	    	        getInfo(v.country); //国家
	    	        // Every text value goes through Utils.pasteStr before being quoted. The
	    	        // timestamps are written in Timestamp.toString form, c_write_time is the local
	    	        // time of this insert, and c_flg starts as 'N'.
	    	        strSql = "insert into tba_card(c_card_id,c_name,c_nicnam,c_conmbl,c_offtel," +
	    	             	"c_confax,c_gesnam,c_dep,c_condut,c_eml,c_add,c_pos,c_web,c_create_usr,c_create_time,c_modify_time,c_write_time,c_flg)" +
	    	             	"values('" + Utils.pasteStr(vcfName) + "','" + Utils.pasteStr(fname) + "','" + Utils.pasteStr(nicnam) + "','" + Utils.pasteStr(conmbl) + "'," +
	    	             	"'" + Utils.pasteStr(tel) + "','" + Utils.pasteStr(confax) +"','" + Utils.pasteStr(ges) + "','" + Utils.pasteStr(dep) + "','" + Utils.pasteStr(condut) + "','" + Utils.pasteStr(eml) + "','"+Utils.pasteStr(add)+"'," +
	    	             	"'" + Utils.pasteStr(pos) + "','" + Utils.pasteStr(web) + "'," +
	    	             	"'" + Utils.pasteStr(create_usr) + "','"+ new Timestamp(Long.parseLong(create_time)) + "','" +  new Timestamp(Long.parseLong(modify_time)) + "','" + new Timestamp(System.currentTimeMillis()) + "'" +
	    	             	",'N')";
	    	        boolean flag=dbManipulation.execUpdate(strSql);
	    	        // Only a successful insert leads to saveGesInfo. The keys below are the ones
	    	        // saveGesInfo reads, and c_gessrc, c_reg and c_sex are never put, so they
	    	        // reach it as empty strings.
	    	        if(flag){
	    	        	Map Hashmap = new HashMap();
	    	        	Hashmap.put("create_usr", create_usr);
	    	        	Hashmap.put("ges", ges);
	    	        	// The raw millisecond string, not the Timestamp, is passed on and ends up
	    	        	// in setSetgesdat.
	    	        	Hashmap.put("create_time", create_time);
	    	        	Hashmap.put("add", add);
	    	        	Hashmap.put("pos", pos);
	    	        	Hashmap.put("web", web);
	    	        	Hashmap.put("tel", tel);
	    	        	Hashmap.put("fname", fname);
	    	        	Hashmap.put("eml", eml);
	    	        	Hashmap.put("conmbl", conmbl);
	    	        	Hashmap.put("nicnam", nicnam);
	    	        	Hashmap.put("confax", confax);
	    	        	Hashmap.put("condut", condut);
	    	        	Hashmap.put("dep", dep);
	    	        	Hashmap.put("vcfName", vcfName);
	    	        	String msg = saveGesInfo(Hashmap);
	    	        	// The flag is set to 'Y' only when saveGesInfo returns exactly its success
	    	        	// message. Any other text leaves the row at 'N'.
	    	        	if(msg!=null&&"创建成功".equals(msg)){
	    	        		updateCardFlg(vcfName,dbManipulation);
	    	        	}
	    	        }
	    		}
	    		} catch (Exception e) {
	    			e.printStackTrace();
	    		}
	    	}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			try {
				// If the DBManipulation1 constructor threw, dbManipulation is null and the
				// resulting exception is caught and printed here.
				dbManipulation.disConnect();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

    }
    /**
     * Uses the caller's connection and leaves it open. Returns what execUpdate reports, or false
     * when it throws.
     */
    public boolean updateCardFlg(String card_id,DBManipulation1 dbManipulation){
    	boolean result=false;
    	try {
    		String sql="update tba_card set c_flg='Y' where c_card_id='"+Utils.pasteStr(card_id)+"'";
    		result=dbManipulation.execUpdate(sql);
		} catch (Exception e) {
			e.printStackTrace();
		}
    	return result;
    }
    /**
     * Returns a non-empty marker when tba_gesconman has a contact under gesnum whose c_connam
     * matches conname ignoring case, and "" otherwise. Query errors propagate to the caller after
     * the connection is closed.
     */
    private String isExistConman(String gesnum,String conname) throws Exception{
    	DBManipulation1 dbManipulation1 = null;
    	ResultSet rs = null;
    	String strSql = "select c_connam from tba_gesconman where c_gesnum='"+Utils.pasteStr(gesnum)+"' and  lower(c_connam)=lower('"+Utils.pasteStr(conname)+"')";
    	String result="";
    	try {
    		dbManipulation1 = new DBManipulation1("usr");
    		rs = dbManipulation1.execSQL(strSql);
    		if(rs.next()){
    			result="已存在";
    		}
		} finally {
			try {
				dbManipulation1.disConnect();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
    	return result;
    }
	/**
	 * Joins list items with ';' after removing carriage returns. For example ["123\r", "456"]
	 * gives "123;456", and an empty list gives "". A null list throws NullPointerException.
	 */
	public static String getInfo(List list) {
		String str = "";
		if (list.size() > 0) {
			for (int j = 0; j < list.size(); j++) {
				str = str + list.get(j).toString().replace("\r", "") + ";";
			}

			// Drops the trailing ';' added after the last item.
			str = str.substring(0, str.length() - 1);
		}
		return str;
	}
    /**
     * queryServer calls this synchronously while the connection is still open, with the HTTP
     * status code. Implementations must read the body here, before the connection is disconnected.
     */
    public interface ConnectionCallback {
        void onResponseOk(HttpsURLConnection connection, int code);

    }

   // 将Stream流转化为String
   private static String getStringFromInputStream(InputStream is) throws IOException {
           // Reads the whole stream in 1024-byte chunks, decodes it as UTF-8 and removes every CR
           // and LF, so the result is one line. Closes the stream and returns null for a null
           // stream.
           String result = null;
           if (is != null) {
                   ByteArrayOutputStream bos = new ByteArrayOutputStream();
                   int len = -1;
                   byte[] data = new byte[1024];
                   while ((len = is.read(data)) != -1) {
                           bos.write(data, 0, len);
                   }
                   bos.close();
                   is.close();
                   byte[] bytes = bos.toByteArray();
                   result = new String(bytes, "UTF-8")
                                   .replaceAll("\r", "")
                                   .replaceAll("\n", "");
           }
           return result;
   }
    /**
     * The one-element array is a mutable holder the anonymous callback can write to. Because
     * queryServer runs the callback before returning, results[0] is already set here, or still
     * null on a non-200 status or read error.
     */
    public static String getCardList(){
        final String[] results = new String[1];
        String url = BASE_URL + "get_card_list?app_secret=" + APP_SECRET;
        ConnectionCallback callback = new ConnectionCallback() {
            @Override
            public void onResponseOk(HttpsURLConnection connection, int code) {
                if (code == HttpsURLConnection.HTTP_OK) {
                    try {
                        InputStream is = connection.getInputStream();
                        String content = getStringFromInputStream(is);
                        results[0] = content;
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        queryServer(url, callback);
        return results[0];
    }
    /**
     * Same pattern as getCardList, with startTime appended to the query exactly as given.
     */
    public static String getUpdateCardList(long startTime){
        final String[] results = new String[1];
        String url = BASE_URL + "get_updated_card_list?app_secret=" + APP_SECRET +"&start_time="+startTime;
        ConnectionCallback callback = new ConnectionCallback() {
            @Override
            public void onResponseOk(HttpsURLConnection connection, int code) {
                if (code == HttpsURLConnection.HTTP_OK) {
                    try {
                        InputStream is = connection.getInputStream();
                        String content = getStringFromInputStream(is);
                        results[0] = content;
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        queryServer(url, callback);
        return results[0];
    }
    /**
     * fileName is appended to the query string as given. The body is the JSON that doSaveCamcard
     * reads vcard_info, creator_name, upload_time and create_time from.
     */
    public static String getCardInfo(String fileName){
        final String[] results = new String[1];
        String url = BASE_URL + "get_card_info?app_secret=" + APP_SECRET +"&file_name="+fileName;
        ConnectionCallback callback = new ConnectionCallback() {
            @Override
            public void onResponseOk(HttpsURLConnection connection, int code) {
                if (code == HttpsURLConnection.HTTP_OK) {
                    try {
                        InputStream is = connection.getInputStream();
                        String content = getStringFromInputStream(is);
                        results[0] = content;
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        queryServer(url, callback);
        return results[0];
    }
    /**
     * Same request and callback pattern as getCardInfo, for the get_card_tag endpoint.
     */
    public static String getCardTag(String fileName){
        final String[] results = new String[1];
        String url = BASE_URL + "get_card_tag?app_secret=" + APP_SECRET +"&file_name="+fileName;
        ConnectionCallback callback = new ConnectionCallback() {
            @Override
            public void onResponseOk(HttpsURLConnection connection, int code) {
                if (code == HttpsURLConnection.HTTP_OK) {
                    try {
                        InputStream is = connection.getInputStream();
                        String content = getStringFromInputStream(is);
                        results[0] = content;
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        queryServer(url, callback);
        return results[0];
    }
    /**
     * Same request and callback pattern as getCardInfo, for the get_card_note endpoint.
     */
    public static String getCardNote(String fileName){
        final String[] results = new String[1];
        String url = BASE_URL + "get_card_note?app_secret=" + APP_SECRET +"&file_name="+fileName;
        ConnectionCallback callback = new ConnectionCallback() {
            @Override
            public void onResponseOk(HttpsURLConnection connection, int code) {
                if (code == HttpsURLConnection.HTTP_OK) {
                    try {
                        InputStream is = connection.getInputStream();
                        String content = getStringFromInputStream(is);
                        results[0] = content;
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        queryServer(url, callback);
        return results[0];
    }
    /**
     * Sends a POST with no body and passes the status code and open connection to the callback. A
     * malformed URL or I/O error is printed and the callback is not called, so callers get null.
     */
    public static void queryServer(final String url, final ConnectionCallback callback) {
            HttpsURLConnection connection = null;
            try {
                URL mUrl = new URL(url);
                connection =(HttpsURLConnection) mUrl.openConnection();
                connection.setDoOutput(true);
                connection.setDoInput(true);
                connection.setRequestMethod("POST");
                connection.setRequestProperty("transfer-encoding", "chunked");
                // getResponseCode is what actually sends the request and waits for the reply.
                int code = connection.getResponseCode();
                if (callback != null) {
                        callback.onResponseOk(connection, code);
                }

                connection.disconnect();
            } catch (MalformedURLException e) {
                    e.printStackTrace();
            } catch (IOException e) {
                    e.printStackTrace();
            } finally {
                    if (connection != null) {
                            connection.disconnect();
                    }
            }
    }

    /**
     * Creates a record for one card from the map built in doSaveCamcard and returns a message. The
     * success message is returned only after addOneGes reports success, or after operateOneConinfo
     * returns without throwing. Other results are a check message, a code-lookup error, an exists
     * message, or the default failure message when anything throws.
     */
    @SuppressWarnings("unchecked")
    public String saveGesInfo(Map Hashmap){
    	// Each field is read null-safely: an absent key or null value becomes "", others are
    	// trimmed.
    	String create_usr=Hashmap.get("create_usr")==null?"":Hashmap.get("create_usr").toString().trim();
    	String ges=Hashmap.get("ges")==null?"":Hashmap.get("ges").toString().trim();
    	String create_time=Hashmap.get("create_time")==null?"":Hashmap.get("create_time").toString().trim();
    	String add =Hashmap.get("add")==null?"":Hashmap.get("add").toString().trim();
    	String pos =Hashmap.get("pos")==null?"":Hashmap.get("pos").toString().trim();
    	String web=Hashmap.get("web")==null?"":Hashmap.get("web").toString().trim();
    	String tel =Hashmap.get("tel")==null?"":Hashmap.get("tel").toString().trim();
    	String fname=Hashmap.get("fname")==null?"":Hashmap.get("fname").toString().trim();
    	String eml=Hashmap.get("eml")==null?"":Hashmap.get("eml").toString().trim();
        String conmbl=Hashmap.get("conmbl")==null?"":Hashmap.get("conmbl").toString().trim();
        String nicnam=Hashmap.get("nicnam")==null?"":Hashmap.get("nicnam").toString().trim();
        String confax=Hashmap.get("confax")==null?"":Hashmap.get("confax").toString().trim();
        String condut=Hashmap.get("condut")==null?"":Hashmap.get("condut").toString().trim();
        String dep=Hashmap.get("dep")==null?"":Hashmap.get("dep").toString().trim();
        String vcfName=Hashmap.get("vcfName")==null?"":Hashmap.get("vcfName").toString().trim();
        String c_gessrc=Hashmap.get("c_gessrc")==null?"":Hashmap.get("c_gessrc").toString().trim();
        String c_reg=Hashmap.get("c_reg")==null?"":Hashmap.get("c_reg").toString().trim();
        String c_sex=Hashmap.get("c_sex")==null?"":Hashmap.get("c_sex").toString().trim();
        // Stays the return value unless a branch below replaces it, and that includes every
        // exception caught at the end.
        String msg="创建失败";
        String str;
        //客户表
        DBManipulation1 dbManipulation = null;
		try {
			dbManipulation = new DBManipulation1("usr");
			// The option holds the number of digits in an automatically generated code. A
			// non-numeric value throws here and the failure message is returned.
			String gesnum_length = optSesEJB.getOptVal("", "GESCODAUTMAKLEN");
		     int len = Integer.parseInt(gesnum_length);
		     StringBuilder strlike = new StringBuilder(len+2);
		     String curGescod = "";ArrayList list;
		     // Builds one "[0-9]" class per digit, for example "[0-9][0-9][0-9]" for 3, so the
		     // LIKE below matches only trimmed codes made of exactly that many digits.
		     for(int k=0; k<len; k++)
		           strlike.append("[0-9]");

		           // 取现有最大客户代码加一
		           String strSql = "SELECT convert(int,max(c_gesnum))+1 FROM tba_gescod where rtrim(ltrim(c_gesnum)) like '" + Utils.pasteStr(strlike.toString()) + "'";
		           // Returns max+1 of the matching codes as a single cell. Any row count other
		           // than one is treated as a lookup error further down.
		           list = dbManipulation.execSQL(strSql, 1);
		           if(list.size() == 1){
		              String strtmp = (String)((ArrayList)list.get(0)).get(0);
		              // An empty cell means no code matched. With len 6 the first code becomes
		              // 000001, and a len outside 1 to 16 falls back to 00000001.
		              if(strtmp.equals("")){
		                 
		                 if(len >= 1 && len <= 16)
		                    curGescod = String.format("%0" + len + "d", 1);
		                 else
		                    curGescod = "00000001";
		              }else{
		                 // The cell is parsed as a double so decimal text also converts. Example:
		                 // len 6 and "124" give curGescod "124", len becomes 3 and "%03d" of 0
		                 // adds "000", giving 000124. When no digits are missing, no padding is
		                 // added.
		                 curGescod = String.valueOf((int)Double.parseDouble(strtmp));
		                    len = len - curGescod.length();
		                 if(len >= 1 && len <= 16)
		                    curGescod = String.format("%0" + len + "d", 0) + curGescod;
		              }
		              // The staff id of create_usr becomes both the fgstfnum and the stfnum of the
		              // new entry.
		              HashMap hmMap=usrPrmSesEJB.getUsrinfByusrid("DBA", create_usr);
		              String stfid = hmMap.get("c_stf_id")==null?"":(String)hmMap.get("c_stf_id");
		              String usr_id=create_usr;
		              // Only the card's own values, the generated code, the staff id and a few
		              // fixed flags are carried over. Every other field is blanked so the check
		              // and add calls get no null values.
		              GesCodDTO gescodBean=new GesCodDTO();
		              gescodBean.setC_gesnum(curGescod);
		              gescodBean.setC_gesnam(ges);
		              gescodBean.setSetgesdat(create_time);
		              gescodBean.setTenantID("");
		              gescodBean.setCodedit("");
		              gescodBean.setC_laststfnums(usr_id);
		              gescodBean.setAddstate("all");
		              gescodBean.setHotges("0");
		              gescodBean.setFgstfnum(stfid);
		              gescodBean.setC_reg(c_reg);
		              gescodBean.setC_add(add);
		              gescodBean.setC_pos(pos);
		              gescodBean.setC_tratel("");
		              gescodBean.setC_conmbl("");
		              gescodBean.setC_eml("");
		              gescodBean.setC_ecopro("");
		              gescodBean.setC_bnkacc("");
		              gescodBean.setC_opnbnk("");
		              gescodBean.setC_taxnum("");
		              gescodBean.setC_hlpmrk("");
		              gescodBean.setC_oth("");
		              gescodBean.setC_gestyp("");
		              gescodBean.setC_geslev("");
		              gescodBean.setC_gessrc(c_gessrc);
		              gescodBean.setC_gesind("");
		              gescodBean.setC_gestrkdft("0");
		              gescodBean.setC_gestrk("0");
		              gescodBean.setC_ex1("");
		              gescodBean.setC_ex2("");
		              gescodBean.setC_ex3("");
		              gescodBean.setC_ex4("");
		              gescodBean.setC_ex5("");
		              gescodBean.setC_ex6("");
		              gescodBean.setC_ex7("");
		              gescodBean.setC_ex8("");
		              gescodBean.setC_ex9("");
		              gescodBean.setC_ex10("");
		              gescodBean.setC_conduty("");
		              gescodBean.setC_web(web);
		              gescodBean.setGesother("");
		              gescodBean.setConmanother("");
		              gescodBean.setGestel(tel);
		              gescodBean.setC_othereml("");
		              gescodBean.setC_gesothereml("");
		              gescodBean.setStfnum(stfid);
		              gescodBean.setId("");
		              gescodBean.setC_gesprop("C");//c_gesprop设为"C"
		              gescodBean.setMailauth("");
		              gescodBean.setC_priceterms("");
		              gescodBean.setC_paymode("");
		              gescodBean.setC_cursys("");
		              gescodBean.setC_tranmode("");
		              gescodBean.setC_destport("");
		              gescodBean.setC_searchkeywords("");
		              gescodBean.setC_concerns("");
		              gescodBean.setC_firsttransactionamt("");
		              gescodBean.setC_firsttransactiontime("");
		              gescodBean.setC_gesnamshort("");
		              gescodBean.setC_credit("");
		              gescodBean.setC_ex11("");
		              gescodBean.setC_ex12("");
		              gescodBean.setC_ex13("");
		              gescodBean.setC_ex14("");
		              gescodBean.setC_ex15("");
		              gescodBean.setC_ex16("");
		              gescodBean.setC_ex17("");
		              gescodBean.setC_ex18("");
		              gescodBean.setC_ex19("");
		              gescodBean.setC_ex20("");
		              gescodBean.setC_ex21("");
		              gescodBean.setC_ex22("");
		              gescodBean.setC_ex23("");
		              gescodBean.setC_ex24("");
		              gescodBean.setC_ex25("");
		              gescodBean.setC_ex26("");
		              gescodBean.setC_ex27("");
		              gescodBean.setC_ex28("");
		              gescodBean.setC_ex29("");
		              gescodBean.setC_ex30("");
		              gescodBean.setC_ex31("");
		              gescodBean.setC_ex32("");
		              // Returns "" when the check passes. The one message about an existing name
		              // with an owner sends control to the branch that adds only a contact to the
		              // existing entry.
		              str=codSetSes.gescodCheck("", curGescod, fname, eml, conmbl, tel, ges, usr_id, gescodBean, "add");
		              if(str.indexOf("客户名称["+ges+"]已存在,分管人为[")!=-1){
		            	  ges = Utils.specialReal(ges);
		            	  strSql = "select c_gesnum,c_gesnam from tba_gescod where lower(c_gesnam)=lower('"+Utils.pasteStr(ges)+"')";
		            	  // Takes the first matching row's c_gesnum. If no row matches, curGescod
		            	  // keeps the newly generated code.
		            	  ArrayList al_Tmp = dbManipulation.execSQL(strSql,2);
		                  if(al_Tmp.size() > 0){
		                     try{
		                        al_Tmp = (ArrayList)al_Tmp.get(0);
		                        curGescod = (String)al_Tmp.get(0);
		                     }catch(Exception e){
		                    	 e.printStackTrace();
		                        msg = "取得客户代码出错！";
		                        return msg;
		                     }
		                  }
		                  // A non-empty result means the contact already exists under that code,
		                  // so nothing is created.
		                  str=isExistConman(curGescod,fname);
		                  if("".equals(str)){
		                	  // Rechecks the contact alone, with an empty name and a fresh DTO,
		                	  // before adding it to the existing entry.
		                	  str=codSetSes.gescodCheck("", curGescod, fname, eml, conmbl, tel, "", usr_id, new GesCodDTO(), "add");
		                	  if("".equals(str)){
		                		  // After this call returns without throwing, the success message
		                		  // is set.
		                		  codSetSes.operateOneConinfo("", curGescod, fname, eml, conmbl, tel, "", "", usr_id, ges, "", create_usr, nicnam, confax, web, condut, dep, "", "");
		                		  msg="创建成功";
		                	  }else{
		                		  msg=str;
		                	  }
		                  }else{
		                	  return "该客户已存在";
		                  }
		              }else{
		            	  // Only a fully passed check creates a new entry. Any other message is
		            	  // returned as is.
		            	  if("".equals(str)){
			            	  //维护联系人表
			            	  HashMap map = new HashMap();
			                  map.put("c_gesnum", curGescod);
			                  map.put("c_connam", fname);
			                  map.put("coneml", eml);
			                  map.put("conmbl", conmbl);
			                  map.put("contel", tel);
			                  map.put("conmsn", "");
			                  map.put("strskype", "");
			                  map.put("c_gesnam", ges);
			                  // The contact created with the new entry is marked primary with "Y".
			                  // add and pos are sent blank here, while the DTO carries the card's
			                  // values.
			                  map.put("c_primrk", "Y");
			                  map.put("usr_id", usr_id);
			                  map.put("gescodBean", gescodBean);
			                  map.put("c_goo", "");
			                  map.put("appid", "");
			                  map.put("c_aliww", "");
			                  map.put("nicnam", nicnam);
			                  map.put("confax", confax);
			                  map.put("web", web);
			                  map.put("condut", condut);
			                  map.put("dep", dep);
			                  map.put("add", "");
			                  map.put("pos", "");
			                  str=codSetSes.addOneGes(map);
			                  // Success is recognised by the substring "success" in the returned
			                  // text.
			                  if(!"".equals(str)&&str.indexOf("success")!=-1){
			                	  msg="创建成功";
			                  }else{
			                	  msg=str;
			                  }
		            	  }else{
		            		  msg=str;
		            	  }
		              }
		           }else{
		              // The finally block still closes the connection after this early return.
		              msg = "取得客户代码出错！";
		              return msg;
		           }
			}catch (Exception e) {
				e.printStackTrace();
			}finally{
				try {
					// Runs after every return inside the try as well. A null connection from a
					// failed constructor only prints a trace here.
					dbManipulation.disConnect();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		return msg;
    }
}
