// Stand-in for FirebaseUI Auth's sign-in result: the result code of the local sign-in screen.
package com.firebase.ui.auth.data.model;

public class FirebaseAuthUIAuthenticationResult {
    /**
     * Unlike FirebaseUI, no IdpResponse.
     */
    private final Integer resultCode;

    public FirebaseAuthUIAuthenticationResult(Integer resultCode) {
        this.resultCode = resultCode;
    }

    public Integer getResultCode() {
        return resultCode;
    }
}
