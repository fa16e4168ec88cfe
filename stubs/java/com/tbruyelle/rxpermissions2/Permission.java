package com.tbruyelle.rxpermissions2;

/**
 * Stand-in for RxPermissions' answer for one permission (com.tbruyelle.rxpermissions2).
 * shouldShowRequestPermissionRationale is false for a denied permission when the user chose
 * "don't ask again".
 */
public class Permission {
    public final String name;
    public final boolean granted;
    public final boolean shouldShowRequestPermissionRationale;

    public Permission(String name, boolean granted, boolean shouldShowRequestPermissionRationale) {
        this.name = name;
        this.granted = granted;
        this.shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale;
    }

    @Override
    public String toString() {
        return "Permission{name='" + name + "', granted=" + granted
                + ", shouldShowRequestPermissionRationale=" + shouldShowRequestPermissionRationale + '}';
    }
}
