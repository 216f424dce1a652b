/*
 * Holds the address string from "ip_address" plus the "secret_key" string. Each has a getter and a
 * setter for parsing and storage.
 */
package com.teltetec.android.retrofit.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A blocked visitor IP address of a project, stored in the ip_block table.
 */
public class CFIPBlocked {

    /**
     * The address is kept as plain text and is never parsed, so any form the server sends fits.
     */
    @SerializedName("ip_address")
    @Expose
    private String ipAddress;

    @SerializedName("secret_key")
    @Expose
    private String secretKey;

    public String getIpAddress() {
        return ipAddress;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }
}
