/*
 * Holds the STS credentials, endpoint, bucket and log flag for an OSS upload. Each setter returns
 * this, so calls can be chained. OssUploadTask reads the values back through the getters.
 */
package com.mirera.oss;

/**
 * 作用：阿里云 OSS 上传参数（STS 临时凭证、endpoint、bucket）
 */
public class OssConfigBuilder {

    private String securityToken;
    private String accessKeySecret;
    private String accessKeyId;
    private String endpoint;
    /**
     * The bucket name is also joined with the endpoint's host to make the Host header
     * "bucket.host".
     */
    private String bucketName;
    /**
     * 临时凭证有效时长（秒）
     */
    private long expirationSeconds;
    private boolean debug;

    public OssConfigBuilder setSecurityToken(String securityToken) {
        this.securityToken = securityToken;
        return this;
    }

    public OssConfigBuilder setAccessKeySecret(String accessKeySecret) {
        this.accessKeySecret = accessKeySecret;
        return this;
    }

    public OssConfigBuilder setAccessKeyId(String accessKeyId) {
        this.accessKeyId = accessKeyId;
        return this;
    }

    public OssConfigBuilder setEndpoint(String endpoint) {
        this.endpoint = endpoint;
        return this;
    }

    public OssConfigBuilder setBucketName(String bucketName) {
        this.bucketName = bucketName;
        return this;
    }

    /**
     * Added to the current epoch seconds to give the token's expiry. If it is left at 0, the
     * token's expiry is the upload's start time.
     */
    public OssConfigBuilder setExpirationSeconds(long expirationSeconds) {
        this.expirationSeconds = expirationSeconds;
        return this;
    }

    /**
     * true 打开 OSS SDK 日志
     */
    public OssConfigBuilder setDebug(boolean debug) {
        // Read at each upload; it turns the SDK's log on or off globally.
        this.debug = debug;
        return this;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public String getBucketName() {
        return bucketName;
    }

    public long getExpirationSeconds() {
        return expirationSeconds;
    }

    public boolean isDebug() {
        return debug;
    }
}
