// Wrapper (stubs/) for libphonenumber's NumberParseException under the shrunk name the app catches; carries the served exception.
package e.b.d.a;

import com.google.i18n.phonenumbers.NumberParseException;

public class h_2 extends Exception {

    h_2(NumberParseException cause) {
        super(cause.toString(), cause);
    }
}
