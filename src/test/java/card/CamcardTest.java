/*
 * Runs Camcard against the "usr" database, with all four tables emptied before each test, and
 * checks stored rows through small query helpers. The sync tests start the CardService server on
 * port 18443 over a folder of cards and stop it after the test. Because the tables start empty,
 * the expected customer codes begin at 000001.
 */
package card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpsServer;

import common.db.DBManipulation1;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import stubs.CardService;

public class CamcardTest {

    private HttpsServer server;

    @Before
    public void emptyTables() throws Exception {
        for (String table : new String[] {"tba_card", "tba_gescod", "tba_gesconman", "tba_usr"}) {
            update("delete from " + table);
        }
    }

    @After
    public void stopCardService() {
        // Tests that never start the server leave this null.
        if (server != null) {
            server.stop(0);
        }
    }

    private static void update(String sql) throws Exception {
        DBManipulation1 db = new DBManipulation1("usr");
        // The boolean from execUpdate is ignored, so a failing statement only prints a stack
        // trace.
        db.execUpdate(sql);
        db.disConnect();
    }

    private static List<String> column(String sql) throws Exception {
        DBManipulation1 db = new DBManipulation1("usr");
        List<String> values = new ArrayList<>();
        for (Object row : db.execSQL(sql, 1)) {
            // Only the first column of each row is read. SQL NULL arrives as "" from execSQL.
            values.add((String) ((ArrayList) row).get(0));
        }
        db.disConnect();
        return values;
    }

    private static Map<String, String> card(String fname, String ges, String eml, String conmbl) {
        Map<String, String> map = new HashMap<>();
        map.put("create_usr", "admin");
        map.put("fname", fname);
        map.put("ges", ges);
        map.put("eml", eml);
        map.put("conmbl", conmbl);
        return map;
    }

    @Test
    public void savesCustomersAndTheirContacts() throws Exception {
        update("insert into tba_usr(c_usr_id,c_stf_id) values('admin','S01')");
        Camcard camcard = new Camcard();
        assertEquals("创建成功", camcard.saveGesInfo(card("张三", "星辰公司", "zs@xc.example", "1381")));
        assertEquals("创建成功", camcard.saveGesInfo(card("Wang Wu", "Blue River", "ww@br.example", "1391")));
        // "BLUE river" matches the stored "Blue River" ignoring case. So Li Si joins 000002 as a
        // non-primary contact (N) rather than creating a new customer.
        assertEquals("创建成功", camcard.saveGesInfo(card("Li Si", "BLUE river", "ls@br.example", "1392")));
        // The same company again, with contact "li si" (Li Si differing only in case), is refused,
        // and nothing new is stored.
        assertEquals("该客户已存在", camcard.saveGesInfo(card("li si", "Blue River", "other@br.example", "1393")));
        // S01 is the staff id that tba_usr maps to create_usr admin.
        assertEquals(List.of("000001|星辰公司|S01", "000002|Blue River|S01"),
                column("select c_gesnum+'|'+c_gesnam+'|'+c_stfnum from tba_gescod order by c_gesnum"));
        assertEquals(List.of("000001|张三|Y", "000002|Li Si|N", "000002|Wang Wu|Y"),
                column("select c_gesnum+'|'+c_connam+'|'+c_primrk from tba_gesconman order by c_gesnum,c_connam"));
        // One open session is expected, this helper's own, so every connection Camcard opened must
        // have been closed.
        assertEquals(List.of("1"), column("select count(*) from information_schema.sessions"));
    }

    @Test
    public void newCodeFollowsLargestCodeOfConfiguredLength() throws Exception {
        // Only '000009' counts. '1234567' has seven characters, and 'X00100' is not counted as
        // 100, which would give 000101. So 9 + 1, padded to six digits, gives 000010.
        update("insert into tba_gescod(c_gesnum,c_gesnam) values('000009','A'),('1234567','B'),('X00100','C')");
        assertEquals("创建成功", new Camcard().saveGesInfo(card("Zhao", "D", "", "")));
        assertEquals(List.of("000010"), column("select c_gesnum from tba_gescod where c_gesnam='D'"));
    }

    @Test
    public void refusesContactWhoseEmailIsTaken() throws Exception {
        Camcard camcard = new Camcard();
        camcard.saveGesInfo(card("Zhang", "Acme", "z@acme.example", ""));
        // The card is refused before any insert, so neither customer Other nor contact Qian is
        // stored.
        assertEquals("联系人邮箱[z@acme.example]已存在", camcard.saveGesInfo(card("Qian", "Other", "z@acme.example", "")));
        assertEquals(List.of("Acme"), column("select c_gesnam from tba_gescod"));
        assertEquals(List.of("Zhang"), column("select c_connam from tba_gesconman"));
    }

    @Test
    public void syncsCardsFromTheCardService() throws Exception {
        Path folder = Files.createTempDirectory("cards");
        for (File file : new File("stubs/cards").listFiles()) {
            Files.copy(file.toPath(), folder.resolve(file.getName()));
        }
        // This adds a card with no fields and a non-numeric create_time. The asserts below expect
        // it to leave no tba_card row.
        Files.writeString(folder.resolve("broken.vcf"), "BEGIN:VCARD\r\nEND:VCARD\r\n");
        Files.writeString(folder.resolve("broken.properties"), "create_time=2025-12-01\nupload_time=1764550800000\n");
        server = CardService.start(folder.toFile(), 18443, "test-secret");
        new Camcard().doSaveCamcard();
        // A second run must not duplicate cards, customers or contacts.
        new Camcard().doSaveCamcard();
        assertEquals(List.of("lisi.vcf|Y", "wangwu.vcf|Y", "zhangsan.vcf|Y"),
                column("select c_card_id+'|'+c_flg from tba_card order by c_card_id"));
        assertEquals(List.of("000001", "000002"), column("select c_gesnum from tba_gescod order by c_gesnum"));
        assertEquals(List.of("000001", "000001", "000002"), column("select c_gesnum from tba_gesconman order by c_gesnum"));

        Files.writeString(folder.resolve("zhaoliu.vcf"), "BEGIN:VCARD\r\nFN;CHARSET=UTF-8:Zhao Liu\r\nORG;CHARSET=UTF-8:Acme\r\nEND:VCARD\r\n");
        Files.writeString(folder.resolve("zhaoliu.properties"), "creator_name=admin\ncreate_time=1764800000000\nupload_time=1764900000000\n");
        new Camcard().doSaveCamcard();
        // Acme is a new company here, so it takes the next code, 000003.
        assertEquals(List.of("Zhao Liu"), column("select c_connam from tba_gesconman where c_gesnum='000003'"));

        // Only cards uploaded at or after 1764723600000 ms are listed. zhaoliu's 1764900000000
        // qualifies; broken's 1764550800000 does not.
        assertEquals("{\"file_list\":[\"wangwu.vcf\",\"zhaoliu.vcf\"]}", Camcard.getUpdateCardList(1764723600000L));
        assertEquals("{\"tags\":[\"customer\",\"expo\"]}", Camcard.getCardTag("zhangsan.vcf"));
        assertEquals("{\"note\":\"Wants a quote\"}", Camcard.getCardNote("wangwu.vcf"));
    }

    @Test
    public void storesNothingWithAWrongAppSecret() throws Exception {
        // CardService checks app_secret before any action, so every request now gets 403.
        server = CardService.start(new File("stubs/cards"), 18443, "another-secret");
        new Camcard().doSaveCamcard();
        assertTrue(column("select c_card_id from tba_card").isEmpty());
    }
}
