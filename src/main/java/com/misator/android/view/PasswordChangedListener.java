package com.misator.android.view;

/**
 * 비밀번호 변경 완료를 알리기 위해 사용되는 콜백 리스너.
 *
 */
public interface PasswordChangedListener {

    /** 비밀번호 변경시. */
    public void onPasswordChanged();

}
