/*
 * Parses vCard 2.1 text built from single property lines and checks which Vcard fields each
 * property fills. Camcard.getInfo is used to read list fields as one string.
 */
package card;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Test;

public class VcardUtilTest {

    /**
     * The lines are joined with CRLF and wrapped in BEGIN, VERSION:2.1 and END.
     */
    private static Vcard parse(String... lines) {
        return new VcardUtil().parseVcard("BEGIN:VCARD\r\nVERSION:2.1\r\n" + String.join("\r\n", lines) + "\r\nEND:VCARD\r\n");
    }

    @Test
    public void decodesQuotedPrintableAndCharsetLines() {
        String qp = ";CHARSET=UTF-8;ENCODING=QUOTED-PRINTABLE:";
        // The ORG value ends one line with "=" before CRLF, a quoted-printable soft break, so the
        // next line continues the same value. NICKNAME puts ENCODING before CHARSET, so the
        // parameter order is exercised too.
        Vcard v = parse("N" + qp + "=E5=BC=A0;=E4=B8=89",
                "FN;CHARSET=UTF-8:=E5=BC=A0=E4=B8=89",
                "NICKNAME;ENCODING=QUOTED-PRINTABLE;CHARSET=UTF-8:Caf=C3=A9",
                "ORG" + qp + "=E6=98=9F=E8=BE=B0=\r\n=E5=85=AC=E5=8F=B8;=E9=94=80=E5=94=AE=E9=83=A8",
                "TEL;CELL:13800000001", "TEL;WORK;FAX:010-60000009", "TEL;WORK;VOICE:010-60000001",
                "EMAIL;INTERNET:zs@example.com", "URL;WORK:http://example.com",
                "ADR;WORK" + qp + ";;=E5=A4=A7=E8=A1=97;=E6=B5=B7=E6=B7=80;=E5=8C=97=E4=BA=AC;100080;=E4=B8=AD=E5=9B=BD");
        assertEquals("张", v.family_name);
        assertEquals("三", v.name);
        assertEquals("张三", v.fname);
        assertEquals("Café", v.nicnam);
        assertEquals(List.of("星辰公司"), v.gesnam);
        assertEquals(List.of("销售部"), v.dep);
        assertEquals("13800000001", Camcard.getInfo(v.conmbl));
        assertEquals("010-60000009", Camcard.getInfo(v.confax));
        assertEquals("010-60000001", Camcard.getInfo(v.offtel));
        assertEquals("zs@example.com", Camcard.getInfo(v.eml));
        assertEquals("http://example.com", Camcard.getInfo(v.web));
        assertEquals(List.of("北京海淀大街"), v.add);
        assertEquals(List.of("100080"), v.pos);
        assertEquals(List.of("中国"), v.country);
    }

    @Test
    public void splitsComponentsByTheirCount() {
        // A three-part ORG gives company and condut with no dep, unlike the two-part ORG above.
        // The ADR parts after the two empty ones go into add as region+locality+street,
        // "North"+"Town"+"Main 1", with 12345 as pos. A one-part ADR is taken whole.
        Vcard v = parse("FN;ENCODING=8BIT:Li Si", "ORG;CHARSET=UTF-8:Acme;Sales;Manager", "ADR;WORK:;;Main 1;Town;North;12345",
                "ADR;HOME:Short Street", "TEL;CELL:1", "TEL;CELL:2");
        assertEquals("Li Si", v.fname);
        assertEquals(List.of("Acme"), v.gesnam);
        assertEquals(List.of(), v.dep);
        assertEquals(List.of("Manager"), v.condut);
        assertEquals(List.of("NorthTownMain 1", "Short Street"), v.add);
        assertEquals("12345", Camcard.getInfo(v.pos));
        assertEquals(List.of(), v.country);
        // Two TEL;CELL lines come back from getInfo joined by ";".
        assertEquals("1;2", Camcard.getInfo(v.conmbl));
    }
}
