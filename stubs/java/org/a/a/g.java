package org.a.a;

/**
 * Stand-in for the SOAP client's property: a named value of a request or a reply element.
 */
public class g {
    public String h;
    Object value;

    public void a(Object value) {
        this.value = value;
    }
}
