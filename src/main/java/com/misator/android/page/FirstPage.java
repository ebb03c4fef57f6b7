/*
 * Login screen. It validates the email and password, requests an auth token tagged with a device
 * identifier, and on success saves or clears the remembered credentials. The login button or the
 * keyboard's Go action runs the validator, which reports to onValidationSucceeded or
 * onValidationFailed. Success starts the token request behind a non-cancelable dialog, and the
 * results go to callback objects. navigateAfterLogin then shows either a change-password dialog or
 * TalkPage. onUpdate fills both fields from the remembered values.
 */
package com.misator.android.page;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnEditorAction;
import butterknife.OnFocusChange;

import com.afollestad.materialdialogs.MaterialDialog;
import com.mobsandgeeks.saripaar.Rule;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.Password;
import com.mobsandgeeks.saripaar.annotation.Required;
import com.mobsandgeeks.saripaar.annotation.TextRule;
import com.valravio.library.util.AppUtil;
import com.valravio.library.util.BroadcastUtil;
import com.valravio.library.util.Tagged;
import com.misator.android.AppPrefs;
import com.misator.android.item.Auth;
import com.misator.android.network.ApiClients;
import com.misator.android.view.ChangePasswordDialog;
import com.misator.voicetalk.android.R;

import java.util.Locale;

import rx.Subscription;
import rx.android.app.AppObservable;

public class FirstPage extends BasePageActivity
        implements Validator.ValidationListener, Tagged
{
    @Bind(R.id.image_logo_first_page)
    protected ImageView imageLogoLogin;
    @Bind(R.id.image_logo_first_page_small_size)
    protected ImageView imageLogoLoginSmallSize;

    @Bind(R.id.login_remember_me)
    protected CheckedTextView rememberMeCheckBox;

    /**
     * The order values set the checking sequence: email presence first, then password presence,
     * then password length from 6 to 64.
     */
    @Required(order = 1, messageResId = R.string.this_field_is_required)
    @Bind(R.id.field_username)
    protected EditText emailField;
    @Password(order = 3, messageResId = R.string.this_field_is_required)
    @TextRule(order = 4, minLength = 6, maxLength = 64, messageResId = R.string.password_must_longer_equal_6)
    @Bind(R.id.field_password)
    protected EditText passwordField;

    /**
     * Kept so onResume and onDestroy can check and release the token request.
     */
    Subscription loginRequest;
    protected MaterialDialog loadingDialog;
    Validator validator;
    /**
     * Read by navigateAfterLogin to choose between the change-password dialog and TalkPage.
     */
    protected boolean passwordChangeRequired;

    protected static String tag = "FirstPage";

    @Override
    public final String getPageName() {
        return tag;
    }

    // Called by the validator once all fields are valid.
    @Override
    public final void onValidationSucceeded() {
        TelephonyManager tManager = (TelephonyManager) this.getSystemService(TELEPHONY_SERVICE);
        String tmDevice = tManager.getDeviceId();
        String androidID = Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID);
        // Joins the fixed prefix, the secure Android ID and the telephony device id with
        // underscores; a null part prints as "null" through String.format.
        String fullDeviceId = String.format(Locale.getDefault(), "%s_%s_%s",
                "WTT_Android", androidID, tmDevice);

        Auth.RestAPI api = ApiClients.createPlainService(Auth.RestAPI.class);

        Auth.AuthRequest data = new Auth.AuthRequest();
        data.email = getTrimmedText(emailField);
        data.password = getTrimmedText(passwordField);
        data.deviceType = "WTT_Android";
        data.deviceId = fullDeviceId;
        data.appId = AppUtil.getAppId();

        rx.Observable<Auth.AuthResult> call = api.requestToken(data);

        // The user cannot dismiss this dialog; onResume and onDestroy close it.
        loadingDialog = new MaterialDialog.Builder(this)
                .content(R.string.logging_in).progress(true, 0).cancelable(false).show();
        loginRequest = AppObservable.bindActivity(this, call).cache()
                .subscribe(new FirstPageLoginSuccessCallback(this), new FirstPageLoginFailureCallback(this));
    }

    /**
     * Runs whenever either field gains or loses focus. The height is in dp: for example, 800 px at
     * density 2.0 gives 400, which is at or below 427, so the large logo and remember-me box hide
     * and the small logo shows. Taller screens get the reverse.
     */
    @OnFocusChange({R.id.field_username, R.id.field_password})
    public void onFieldUsername() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        float screenHeight = metrics.heightPixels / metrics.density;
        if (screenHeight <= 427) {
            imageLogoLogin.setVisibility(View.GONE);
            rememberMeCheckBox.setVisibility(View.GONE);
            imageLogoLoginSmallSize.setVisibility(View.VISIBLE);
        } else {
            imageLogoLogin.setVisibility(View.VISIBLE);
            rememberMeCheckBox.setVisibility(View.VISIBLE);
            imageLogoLoginSmallSize.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.login_remember_me)
    public void onRememberMeClick() {
        // CheckedTextView does not toggle itself on click, so the state is flipped here.
        rememberMeCheckBox.setChecked(!rememberMeCheckBox.isChecked());
    }

    @Override
    public final void onValidationFailed(View view, Rule<?> error) {
        String msg = error.getFailureMessage();
        // Text fields take focus and show the message inline; any other view shows it as a short
        // toast.
        if (view instanceof EditText) {
            view.requestFocus();
            ((EditText) view).setError(msg);
        } else {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
    }

    protected final void navigateAfterLogin() {
        AppPrefs.saveBoolean("goto_loginpage", false);

        Intent intent = new Intent("wt.TRY_TO_CONNECT");
        intent.putExtra("origin", "authen success");
        BroadcastUtil.sendBroadcast(this, intent);

        // When remember-me is unchecked, empty strings are stored. This wipes any credentials
        // saved by an earlier login, so onUpdate shows blank fields next time.
        String rememberMeUsername = "";
        String rememberMePassword = "";
        if (rememberMeCheckBox.isChecked()) {
            rememberMeUsername = getTrimmedText(emailField);
            rememberMePassword = getTrimmedText(passwordField);
        }

        AppPrefs.storeString("remember_me_username", rememberMeUsername);
        AppPrefs.storeString("remember_me_password", rememberMePassword);

            // With a required change, this page stays open and the dialog's dismiss listener takes
            // over. Otherwise TalkPage opens and this page finishes, so Back does not return to
            // login.
            if (passwordChangeRequired) {
                ChangePasswordDialog alert = new ChangePasswordDialog(this);
                alert.materialDialog.setOnDismissListener(new FirstPageDismissListener(this));
                alert.materialDialog.show();
            }
            else {
                this.startPage(TalkPage.class);
                this.finish();
            }


    }


    @OnClick(R.id.login_button)
    public void loginButtonClick() {
        // The result arrives through onValidationSucceeded or onValidationFailed.
        validator.validate();
    }

    @OnEditorAction(R.id.field_password)
    protected boolean onPasswordFieldAction(int actionId) {
        // Only the Go action submits, but returning true consumes every editor action.
        if (actionId == EditorInfo.IME_ACTION_GO) {
            this.loginButtonClick();
            this.hideContentKeyboard();
        }

        return true;
    }

    @OnClick(R.id.forgot_password)
    public void forgotPasswordButtonClick() {
        Uri target = Uri.parse("https://admin.teamvoice.example?ForgetPassword");
        Intent websiteIntent = new Intent(Intent.ACTION_VIEW, target);
        startActivity(websiteIntent);
    }

    @OnClick(R.id.login_bottom_logo)
    public void onLoginBottomLogoOnclick() {
        Uri target = Uri.parse("https://www.appvendor.example");
        Intent websiteIntent = new Intent(Intent.ACTION_VIEW, target);
        startActivity(websiteIntent);
    }


    @Override
    protected final void onUpdate() {
        // Each field starts with its remembered value, or empty when none was stored.
        emailField.setText(AppPrefs.readString("remember_me_username", ""));
        passwordField.setText(AppPrefs.readString("remember_me_password", ""));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.pageName = tag;
        this.setContentView(R.layout.page_first);
        ButterKnife.bind(this);

        // Created after binding, since validation reads the annotated view fields.
        validator = new Validator(this);
        validator.setValidationListener(this);

        this.onUpdate();
    }

    @Override
    protected void onResume() {
        currentPageName = tag;
        super.onResume();

        // An unsubscribed request has ended, so its dialog is dismissed when the page returns.
        if (loginRequest != null && loginRequest.isUnsubscribed()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Unsubscribing stops results from reaching the callbacks once the page is destroyed.
        if (loginRequest != null) {
            loginRequest.unsubscribe();
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }
}
