/*
 * Turns the text of one vCard into a Vcard object. parseVcard first joins quoted-printable
 * continuation lines and splits the text into lines. It then decodes each quoted-printable line
 * one ";" component at a time and sends the line, by its property prefix, into the matching Vcard
 * field. utf8_to_string is a static helper used on lines with a CHARSET parameter; it turns
 * "="-separated hex bytes into UTF-8 text. One codec instance is shared by every parseVcard call
 * on the same VcardUtil.
 */
package card;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.codec.DecoderException;
import org.apache.commons.codec.net.QuotedPrintableCodec;

public class VcardUtil {

    public List<String> list = new ArrayList<>();
    public List<Vcard> vcards = new ArrayList<>();

    /**
     * Returns the same list instance held in the field, so changes made by the caller show up here
     * too.
     */
    public List<Vcard> getVcards() {
        return vcards;
    }

    QuotedPrintableCodec qp = new QuotedPrintableCodec();
    public Vcard parseVcard(String data) {
        // Joins quoted-printable soft line breaks that start the next line with "=" so each
        // property stays on one line before splitting on CRLF or LF.
        String[] vstroki = data.replaceAll("=\r\n=", "=").split("\r?\n");
        Vcard vcard = new Vcard();
        for (String strok : vstroki) {
            // The marker may appear anywhere in the line, so it matches whatever position the
            // parameter holds.
            if (strok.indexOf("ENCODING=QUOTED-PRINTABLE") != -1) {
                try {
                // The value starts after the first ":", whichever order the parameters come in.
                String value = strok.substring(strok.indexOf(":") + 1, strok.length()).replaceAll("\r", "").replaceAll("\t", "");
                // Components that are empty or contain no "=" keep their text. For example
                // "=41=42;plain" gets its first part decoded and leaves "plain" as it is.
                String[] sub = value.split(";");
                String result = "";
                for (int i = 0; i < sub.length; i++) {
                    // The empty check guards the substring calls below, which would fail on a
                    // zero-length component.
                    if (!"".equals(sub[i])&& sub[i].indexOf("=") != -1){
                        String lastChar = sub[i].substring(sub[i].length() - 1, sub[i].length());
                            // A component not starting with "=" is decoded as it stands; one that
                            // does and ends in "=" loses the trailing soft-break marker.
                            if (!sub[i].substring(0, 1).equals("=")){
                                  result = sub[i];
                            }else
                                if (lastChar.equals("=")){
                                    result = sub[i].substring(0, sub[i].length() - 1);
                                }
                                else {
                                    result = sub[i];
                           }
                        // Malformed escapes throw DecoderException here. This skips the rebuild at
                        // the end, so the line keeps its original undecoded text.
                        result = qp.decode(result);
                        sub[i] = result;
                    }
                }
                // Rejoins the components with a ";" after each one, so "AB" and "plain" become
                // "AB;plain;". The branches below strip or split away these separators.
                result = "";
                for (int i = 0; i < sub.length; i++) {
                    result = result + sub[i] + ";";
                }
                if(!"".equals(result))
                strok = strok.substring(0, strok.indexOf(":") + 1) + result;
              } catch (DecoderException e) {
                  // The error is only printed, and the line is still matched below in its raw
                  // form.
                  e.printStackTrace();
              }
            }
            if (strok.startsWith("VERSION")) {
                vcard.version = strok.substring(strok.indexOf(":") + 1);
            } else if (strok.startsWith("FN;")) {
                // With CHARSET the value is taken after the last ":" and passed through
                // utf8_to_string, which decodes it only if it starts with "=". Otherwise the value
                // starts after the first ":".
                if (strok.indexOf("CHARSET") >= 0) {
                    vcard.fname = utf8_to_string(strok.substring(strok.lastIndexOf(":") + 1)).replaceAll(";", "");
                } else {
                    vcard.fname = strok.substring(strok.indexOf(":") + 1).replaceAll(";", "");
                }
            } else if (strok.startsWith("N;")) {
                if (strok.indexOf("CHARSET") >= 0) {
                    String[] substrok = strok.substring(strok.lastIndexOf(":") + 1).split(";");
                    // String.split drops trailing empty strings. "Doe;John;;;" gives two parts, so
                    // family_name is "Doe" and name is "John". "Doe;John;Q" gives three parts and
                    // leaves name as "".
                    if (substrok.length > 0) {
                        vcard.family_name = substrok[0].replaceAll(";", "");
                        if (substrok.length == 2) {
                            vcard.name = substrok[1].replaceAll(";", "");
                        }
                    }
                } else {
                    String[] substrok = strok.substring(strok.indexOf(":") + 1).split(";");
                    if (substrok.length > 0) {
                        vcard.family_name = substrok[0].replaceAll(";", "");
                        if (substrok.length == 2) {
                            vcard.name = substrok[1].replaceAll(";", "");
                        }
                    }
                }
            } else if (strok.startsWith("NICKNAME;")) {
                if (strok.indexOf("CHARSET") >= 0) {
                    vcard.nicnam = utf8_to_string(strok.substring(strok.lastIndexOf(":") + 1)).replaceAll(";", "");
                } else {
                    vcard.nicnam = strok.substring(strok.indexOf(":") + 1).replaceAll(";", "");
                }
            } else if (strok.startsWith("TITLE;")) {
                // ignored
            } else if (strok.startsWith("ORG;")) {
                if (strok.indexOf("CHARSET") >= 0) {
                    String[] substrok = utf8_to_string(strok.substring(strok.lastIndexOf(":") + 1)).split(";");
                    // A second component goes to dep only when there are exactly two, and a third
                    // to condut only when there are exactly three. "Acme;Sales;Team" adds "Acme"
                    // to gesnam and "Team" to condut, and nothing to dep.
                    if (substrok.length > 0) {
                        vcard.gesnam.add(substrok[0].replaceAll(";", ""));
                        if (substrok.length == 2) {
                            vcard.dep.add(substrok[1].replaceAll(";", ""));
                        }
                        if (substrok.length == 3) {
                            vcard.condut.add(substrok[2].replaceAll(";", ""));
                        }
                    }
                } else {
                    // This branch reads after the last ":" and does no hex decoding.
                    String[] substrok = strok.substring(strok.lastIndexOf(":") + 1).split(";");
                    if (substrok.length > 0) {
                        vcard.gesnam.add(substrok[0].replaceAll(";", ""));
                        if (substrok.length == 2) {
                            vcard.dep.add(substrok[1].replaceAll(";", ""));
                        }
                        if (substrok.length == 3) {
                            vcard.condut.add(substrok[2].replaceAll(";", ""));
                        }
                    }
                }
            } else if (strok.startsWith("URL;")) {
                if (strok.indexOf("CHARSET") >= 0) {
                    vcard.web.add(utf8_to_string(strok.substring(strok.lastIndexOf(":") + 1)).replaceAll(";", ""));
                } else {
                    vcard.web.add(strok.substring(strok.indexOf(":") + 1).replaceAll(";", ""));
                }
            } else if (strok.startsWith("EMAIL;")) {
                if (strok.indexOf("CHARSET") >= 0) {
                    vcard.eml.add(utf8_to_string(strok.substring(strok.lastIndexOf(":") + 1)).replaceAll(";", ""));
                } else {
                    vcard.eml.add(strok.substring(strok.indexOf(":") + 1).replaceAll(";", ""));
                }
            } else if (strok.startsWith("EXCHANGEDATE;")) {
                // ignored
            } else if (strok.startsWith("TEL;")) {
                // CELL is tested before FAX, so a line carrying both types is stored only in
                // conmbl.
                if (strok.indexOf("CELL") >= 0) {
                    if (strok.indexOf("CHARSET") >= 0) {
                        vcard.conmbl.add(utf8_to_string(strok.substring(strok.lastIndexOf(":") + 1)).replaceAll(";", ""));
                    } else {
                        vcard.conmbl.add(strok.substring(strok.indexOf(":") + 1).replaceAll(";", ""));
                    }
                } else if (strok.indexOf("FAX") >= 0) {
                    if (strok.indexOf("CHARSET") >= 0) {
                        vcard.confax.add(utf8_to_string(strok.substring(strok.lastIndexOf(":") + 1)).replaceAll(";", ""));
                    } else {
                        vcard.confax.add(strok.substring(strok.indexOf(":") + 1).replaceAll(";", ""));
                    }
                } else {
                    // Any other TEL line goes to offtel, reading after the last ":" with no
                    // CHARSET handling.
                    vcard.offtel.add(strok.substring(strok.lastIndexOf(":") + 1).replaceAll(";", ""));
                }
            } else if (strok.startsWith("ADR;")) {
                if (strok.indexOf("CHARSET") >= 0) {
                    String[] substrok = utf8_to_string(strok.substring(strok.lastIndexOf(":") + 1)).split(";");
                    // For ";;Main 1;Town;Reg;123;Land" there are seven parts. add gets parts 4, 3
                    // and 2 joined with no separator, "RegTownMain 1", then pos gets "123" and
                    // country gets "Land". With five parts only add is filled.
                    if (substrok.length > 4) {
                        vcard.add.add(substrok[4] + substrok[3] + substrok[2]);
                        if (substrok.length == 6) {
                            vcard.pos.add(substrok[5].replaceAll(";", ""));
                        }
                        if (substrok.length == 7) {
                            vcard.pos.add(substrok[5].replaceAll(";", ""));
                            vcard.country.add(substrok[6].replaceAll(";", ""));
                        }
                    } else {
                        // With four or fewer parts, the whole value with every ";" removed goes
                        // into add.
                        vcard.add.add(utf8_to_string(strok.substring(strok.lastIndexOf(":") + 1)).replaceAll(";", ""));
                    }
                } else {
                    String[] substrok = strok.substring(strok.indexOf(":") + 1).split(";");
                    if (substrok.length > 4) {
                        vcard.add.add(substrok[4] + substrok[3] + substrok[2]);
                        if (substrok.length == 6) {
                            vcard.pos.add(substrok[5].replaceAll(";", ""));
                        }
                        if (substrok.length == 7) {
                            vcard.pos.add(substrok[5].replaceAll(";", ""));
                            vcard.country.add(substrok[6].replaceAll(";", ""));
                        }
                    } else {
                        // This branch has no CHARSET, but it still passes the value through
                        // utf8_to_string.
                        vcard.add.add(utf8_to_string(strok.substring(strok.lastIndexOf(":") + 1)).replaceAll(";", ""));
                    }
                }
            }
        }
        // Properties that never appeared keep their defaults: "" for strings and empty lists.
        return vcard;
    }

    /**
     * Decodes "=E2=82=AC"-style hex to UTF-8: the leading "=" is dropped, then each piece between
     * "=" is one byte. A value not starting with "=" is plain text and kept.
     */
    public static String utf8_to_string(String string){
        // Any value not starting with "=", including "", is returned unchanged without decoding.
        if (string.startsWith("=")) {
            string = string.substring(1);
        } else {
            return string;
        }
        try {
            // "=C3=A9" becomes "C3=A9" and splits into "C3" and "A9", which are two bytes.
            String[] substrok = string.split("=");
            byte bytes[] = new byte[substrok.length];
            for (int i = 0; i < bytes.length; i++){
                // Base-16 parsing accepts larger numbers, and the cast keeps only the low 8 bits,
                // so "1FF" becomes 0xFF. A piece that is not hex, or an empty one from "==",
                // throws NumberFormatException.
                bytes[i] = (byte) Integer.parseInt(substrok[i], 16);
            }
                  // The String constructor replaces byte sequences that are not valid UTF-8 with
                  // the replacement character instead of throwing.
                  return new String(bytes, "utf-8");
        } catch (Exception e) {
            // On failure the input is returned without its leading "=" and with carriage returns
            // removed, so "=ZZ" yields "ZZ".
            return string.replace("\r", "");
        }
    }

}
