/*
 * Holds the values parsed from one vCard: single strings for the version, names and nickname, and
 * lists for properties that may occur several times. Cards sort by the given name, ignoring case.
 */
package card;

import java.util.ArrayList;
import java.util.List;

public class Vcard implements Comparable{

    String version = "";
    String name = "";
    String family_name = "";
    String fname = "";
    String nicnam = "";
    List<String> offtel = new ArrayList<>();
    List<String> conmbl = new ArrayList<>();
    List<String> confax = new ArrayList<>();
    List<String> web = new ArrayList<>();
    List<String> eml = new ArrayList<>();
    List<String> gesnam = new ArrayList<>();
    List<String> condut = new ArrayList<>();
    List<String> dep = new ArrayList<>();
    List<String> add = new ArrayList<>();
    List<String> pos = new ArrayList<>();
    List<String> country = new ArrayList<>();

    @Override
    public int compareTo(Object o) {
        // The cast is unchecked, so comparing with anything that is not a Vcard throws
        // ClassCastException. Names that differ only in case compare as 0.
        return this.name.compareToIgnoreCase(((Vcard)o).name);
    }
}
