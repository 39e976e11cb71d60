package org.a;

import java.io.IOException;

/**
 * Stand-in for the SOAP client's fault (org.a.* is a SOAP client that can't be had): the reply's
 * Fault element, with its faultstring as the message.
 */
public class c extends IOException {
    public c(String faultString) {
        super(faultString);
    }
}
