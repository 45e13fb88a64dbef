/* Stand-in for the Cling UPnP library: a typed header value. */
package org.teleal.cling.model.message.header;

public class UpnpHeader<T> {
    private final T value;

    public UpnpHeader(T value) {
        this.value = value;
    }

    public T getValue() {
        return value;
    }
}
