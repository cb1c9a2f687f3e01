// Stand-in for easypermissions 1.x (pub.devrel.easypermissions.AppSettingsDialog): a dialog that sends the
// user to this app's system settings. show() starts AppSettingsDialogHolderActivity for result, so the
// host's onActivityResult gets DEFAULT_SETTINGS_REQ_CODE when the user comes back or cancels.
package pub.devrel.easypermissions;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;

public class AppSettingsDialog {

    public static final int DEFAULT_SETTINGS_REQ_CODE = 16061;

    static final String EXTRA_TITLE = "extra_title";
    static final String EXTRA_RATIONALE = "extra_rationale";
    static final String EXTRA_POSITIVE = "extra_positive_button";

    private final Activity mActivity;
    private final String mTitle;
    private final String mRationale;
    private final int mPositiveButton;

    private AppSettingsDialog(Activity activity, String title, String rationale, int positiveButton) {
        mActivity = activity;
        mTitle = title;
        mRationale = rationale;
        mPositiveButton = positiveButton;
    }

    public void show() {
        Intent intent = new Intent(mActivity, AppSettingsDialogHolderActivity.class);
        intent.putExtra(EXTRA_TITLE, mTitle);
        intent.putExtra(EXTRA_RATIONALE, mRationale);
        intent.putExtra(EXTRA_POSITIVE, mPositiveButton);
        mActivity.startActivityForResult(intent, DEFAULT_SETTINGS_REQ_CODE);
    }

    public static class Builder {

        private final Activity mActivity;
        private String mTitle;
        private String mRationale;
        private int mPositiveButton = android.R.string.ok;

        public Builder(@NonNull Activity activity) {
            mActivity = activity;
        }

        public Builder setTitle(String title) {
            mTitle = title;
            return this;
        }

        public Builder setRationale(String rationale) {
            mRationale = rationale;
            return this;
        }

        public Builder setPositiveButton(@StringRes int textId) {
            mPositiveButton = textId;
            return this;
        }

        /**
         * Unlike easypermissions, whose build fills in a default title and rationale and whose
         * Builder can set another request code, here unset text reaches the dialog as null and the
         * code stays DEFAULT_SETTINGS_REQ_CODE.
         */
        public AppSettingsDialog build() {
            return new AppSettingsDialog(mActivity, mTitle, mRationale, mPositiveButton);
        }
    }
}
