/*
 * Holds the PermissionSource given at construction in a public, reassignable field.
 */
package permission.check;

import androidx.annotation.NonNull;

import permission.source.PermissionSource;

public class  PermissionHolder {

    public PermissionSource source;

    public PermissionHolder(@NonNull PermissionSource source) {
        this.source = source;
    }
}
