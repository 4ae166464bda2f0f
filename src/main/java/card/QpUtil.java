package card;

import org.apache.commons.codec.DecoderException;
import org.apache.commons.codec.net.QuotedPrintableCodec;

public class QpUtil {

    private final QuotedPrintableCodec codec = new QuotedPrintableCodec("UTF-8");

    /**
     * Quoted-printable text to UTF-8 text.
     */
    public String decode(String str) throws DecoderException {
        return codec.decode(str);
    }
}
