// Stand-in for easypermissions 1.x (pub.devrel.easypermissions.AppSettingsDialogHolderActivity): the
// see-through activity that shows the app-settings dialog and passes the outcome back to the host.
// Needs a manifest entry.
package pub.devrel.easypermissions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

public class AppSettingsDialogHolderActivity extends Activity {

    private static final int APP_SETTINGS_RC = 7534;
    private AlertDialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // The negative button always reads Android's cancel text in this stub, unlike
        // easypermissions, whose AppSettingsDialog lets the caller set that text.
        mDialog = new AlertDialog.Builder(this)
                .setTitle(intent.getStringExtra(AppSettingsDialog.EXTRA_TITLE))
                .setMessage(intent.getStringExtra(AppSettingsDialog.EXTRA_RATIONALE))
                .setCancelable(false)
                .setPositiveButton(intent.getIntExtra(AppSettingsDialog.EXTRA_POSITIVE, android.R.string.ok),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent settings = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                                        .setData(Uri.fromParts("package", getPackageName(), null));
                                startActivityForResult(settings, APP_SETTINGS_RC);
                            }
                        })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        setResult(Activity.RESULT_CANCELED);
                        finish();
                    }
                })
                .show();
    }

    @Override
    protected void onDestroy() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        setResult(resultCode, data);
        finish();
    }
}
