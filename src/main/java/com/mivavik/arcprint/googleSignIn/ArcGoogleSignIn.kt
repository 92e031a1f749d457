/*
 * Wraps Google Sign-In for a FragmentActivity. It builds a client that asks for profile, email and
 * OpenID scopes, plus an ID token and server auth code for the app's web client ID. The sign-in
 * screen is started through a caller-supplied ActivityResultLauncher. The client is built lazily
 * on the first sign-in or sign-out. Only the two-argument constructor sets the launcher, so
 * requestGoogleSignIn needs that constructor; signOutGoogleAccount works with either.
 */
package com.mivavik.arcprint.googleSignIn

import android.content.Intent

import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.FragmentActivity

import com.mivavik.arcprint.R
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.Scopes
import com.google.android.gms.common.api.Scope

class ArcGoogleSignIn(private val context: FragmentActivity) {

    constructor(
        context: FragmentActivity,
        resultLauncher: ActivityResultLauncher<Intent>
    ) : this(context) {
        this.resultLauncher = resultLauncher
    }

    private val mGoogleSignInClient: GoogleSignInClient by lazy { initGoogleSignIn() }
    private lateinit var resultLauncher : ActivityResultLauncher<Intent>

    /**
     * Builds the sign-in client; called lazily on first use of [mGoogleSignInClient].
     */
    private fun  initGoogleSignIn(): GoogleSignInClient {
        val scopes = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestScopes(Scope(Scopes.PROFILE), Scope(Scopes.EMAIL), Scope(Scopes.OPEN_ID))
            .requestProfile()
            .requestEmail()
            .requestId()
            .requestServerAuthCode(context.resources.getString(R.string.default_web_client_id))
            .requestIdToken(context.resources.getString(R.string.default_web_client_id))
            .build()

        return GoogleSignIn.getClient(context, scopes)
    }

    fun requestGoogleSignIn(){
        val signInIntent = mGoogleSignInClient.signInIntent
        // The result goes to the callback registered with the launcher, not to this class.
        resultLauncher.launch(signInIntent)
    }


    fun signOutGoogleAccount(){
        // The Task returned by signOut is not observed here, so completion and errors go
        // unreported.
        mGoogleSignInClient.signOut()
    }

}
