/*
 * Holds object storage settings: bucket, ttl, domain and endpoint, plus a nested Credentials
 * object with key id, secret, security token and expiration strings.
 */
package com.base.basesdk.data.response;

import java.io.Serializable;

//阿里云OSS相关信息
public class OssInfo implements Serializable {
    public String bucket;
    public int ttl;
    public Credentials Credentials;
    public String domain;
    public String endpoint;

    public static class Credentials {
        public String AccessKeyId;
        public String AccessKeySecret;
        public String SecurityToken;
        public String Expiration;
    }
}
