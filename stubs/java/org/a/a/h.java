package org.a.a;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the SOAP client's request object: the method element of a request, or an element
 * of a reply, whose properties are its child elements in order.
 */
public class h {
    final String namespace;
    final String name;
    final List<g> properties = new ArrayList<g>();

    public h(String namespace, String name) {
        this.namespace = namespace;
        this.name = name;
    }

    public void a(g property) {
        properties.add(property);
    }

    public int b_() {
        return properties.size();
    }

    /** The value of the property at index: a String for a text element, else an h. */
    public Object a(int index) {
        return properties.get(index).value;
    }
}
