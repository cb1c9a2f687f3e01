// Stand-in for easypermissions 1.x (pub.devrel.easypermissions.AfterPermissionGranted): marks a no-argument
// method that EasyPermissions.onRequestPermissionsResult calls once every permission of the request code is granted.
package pub.devrel.easypermissions;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface AfterPermissionGranted {
    int value();
}
