/*
 * Fixed arrays of Android permission names. Each is passed whole as the permissions argument of
 * PermissionManager's check and request methods, so one request covers the group.
 */
package modulebase.utile.other;

import android.Manifest;

/**
 * Permission groups the screens ask for.
 */
public class Permissions {
    public static final String[] storagePermissions = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public static final String[] locationPermissions = {Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};
    public static final String[] cameraPermissions = {Manifest.permission.CAMERA};
    public static final String[] audioPermissions = {Manifest.permission.RECORD_AUDIO};
}
