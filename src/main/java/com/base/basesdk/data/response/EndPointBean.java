/*
 * Version and endpoint pair. The no-argument constructor leaves both fields null.
 */
package com.base.basesdk.data.response;

public class EndPointBean {
    public String version;
    public String endpoint;

    public EndPointBean() {}

    public EndPointBean(String version, String endpoint) {
        this.version = version;
        this.endpoint = endpoint;
    }
}
