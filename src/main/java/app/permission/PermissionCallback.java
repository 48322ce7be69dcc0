package app.permission;

/**
 * Handed to MediaPicker with a permission check or result, so a granted request can resume the
 * pick in the activity that asked. MainActivity.PermissionCallbackImpl carries that activity.
 */
public interface PermissionCallback {
}
