// Stand-in for FirebaseUI Auth's AuthUI: builds the intent of the local sign-in screen (providers and logo).
package com.firebase.ui.auth;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class AuthUI {
    static final String EXTRA_PROVIDERS = "com.firebase.ui.auth.providers";
    static final String EXTRA_LOGO = "com.firebase.ui.auth.logo";
    static final String GOOGLE_PROVIDER = "google.com";

    private static final AuthUI INSTANCE = new AuthUI();

    public static AuthUI getInstance() {
        return INSTANCE;
    }

    public SignInIntentBuilder createSignInIntentBuilder() {
        return new SignInIntentBuilder();
    }

    public static class IdpConfig {
        private final String providerId;

        IdpConfig(String providerId) {
            this.providerId = providerId;
        }

        public static class GoogleBuilder {
            public IdpConfig build() {
                return new IdpConfig(GOOGLE_PROVIDER);
            }
        }
    }

    public static class SignInIntentBuilder {
        private final ArrayList<String> providers = new ArrayList<>();
        private int logo;

        public SignInIntentBuilder setAvailableProviders(List<IdpConfig> configs) {
            providers.clear();
            for (IdpConfig config : configs) {
                providers.add(config.providerId);
            }
            return this;
        }

        /** The stand-in keeps no credentials, so there is nothing for Smart Lock to do. */
        public SignInIntentBuilder setIsSmartLockEnabled(boolean enabled) {
            return this;
        }

        public SignInIntentBuilder setLogo(int logo) {
            this.logo = logo;
            return this;
        }

        public Intent build() {
            // The intent names no activity, unlike FirebaseUI, whose builder returns an intent for
            // its own sign-in activity. Here only the result contract sets the class to launch.
            return new Intent().putStringArrayListExtra(EXTRA_PROVIDERS, providers).putExtra(EXTRA_LOGO, logo);
        }
    }
}
