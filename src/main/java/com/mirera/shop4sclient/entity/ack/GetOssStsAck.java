/*
 * Carries the temporary OSS credentials and the upload target as a BaseAck subclass. Each field
 * has a plain accessor with no checks, so an unset field reads as null, or 0 for the lifetime.
 */
package com.mirera.shop4sclient.entity.ack;

import com.mirera.shop4sclient.base.BaseAck;

/**
 * OSS 临时授权 (STS): the temporary credentials and the bucket an upload goes to.
 */
public class GetOssStsAck extends BaseAck {

    /**
     * Works only together with accessKeyId and accessKeySecret; the three form one temporary
     * credential set.
     */
    private String securityToken;
    private String accessKeySecret;
    private String accessKeyId;
    /**
     * Endpoint and bucketName together name where an object is uploaded.
     */
    private String endpoint;
    private String bucketName;
    /** 有效时长(秒) **/
    private long expirationSeconds;

    public String getSecurityToken() {
        return securityToken;
    }

    public void setSecurityToken(String securityToken) {
        this.securityToken = securityToken;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public void setAccessKeySecret(String accessKeySecret) {
        this.accessKeySecret = accessKeySecret;
    }

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public void setAccessKeyId(String accessKeyId) {
        this.accessKeyId = accessKeyId;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    public String getBucketName() {
        return bucketName;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    /**
     * A duration, not a point in time: 3600 means one hour.
     */
    public long getExpirationSeconds() {
        return expirationSeconds;
    }

    public void setExpirationSeconds(long expirationSeconds) {
        this.expirationSeconds = expirationSeconds;
    }
}
