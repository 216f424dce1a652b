/*
 * Pair of CFUserPermission values, one before a change and one after, built by the constructor
 * rather than by Gson. It has getters only and no setters, so neither value can be replaced after
 * construction.
 */
package com.teltetec.android.retrofit.response;

public class CFPermission {
    private CFUserPermission oldPermission;
    private CFUserPermission newPermission;

    public CFPermission(CFUserPermission oldPermission, CFUserPermission newPermission) {
        this.oldPermission = oldPermission;
        this.newPermission = newPermission;
    }

    public CFUserPermission getOldPermission() {
        return oldPermission;
    }

    public CFUserPermission getNewPermission() {
        return newPermission;
    }
}
