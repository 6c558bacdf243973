package permission.source;

/**
 * Where permissions are asked from, as held by PermissionHolder.
 */
public interface PermissionSource {
}
