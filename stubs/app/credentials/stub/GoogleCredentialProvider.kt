// Stand-in for Google's credential provider (a sign-in service: not rebuilt). androidx.credentials
// falls back to it, through the meta-data CREDENTIAL_PROVIDER_KEY of a <service> in the app's
// manifest, on a device without the framework credential service. A request holding a
// GetGoogleIdOption is answered from the device's Google accounts (AccountManager, type
// "com.google"): none gives NoCredentialException; otherwise the first account, as a
// GoogleIdTokenCredential whose ID token is an unsigned JWT carrying "sub" and "email" (the
// account's name) and "name" where the device holds one for the account. Anything else fails.
package app.credentials.stub

import android.accounts.AccountManager
import android.content.Context
import android.os.CancellationSignal
import androidx.credentials.ClearCredentialStateRequest
import androidx.credentials.CreateCredentialRequest
import androidx.credentials.CreateCredentialResponse
import androidx.credentials.CredentialManagerCallback
import androidx.credentials.CredentialProvider
import androidx.credentials.GetCredentialRequest
import androidx.credentials.GetCredentialResponse
import androidx.credentials.exceptions.ClearCredentialException
import androidx.credentials.exceptions.CreateCredentialException
import androidx.credentials.exceptions.CreateCredentialUnsupportedException
import androidx.credentials.exceptions.GetCredentialException
import androidx.credentials.exceptions.GetCredentialUnsupportedException
import androidx.credentials.exceptions.NoCredentialException
import com.google.android.libraries.identity.googleid.GetGoogleIdOption
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import org.json.JSONObject
import java.util.Base64
import java.util.concurrent.Executor

class GoogleCredentialProvider(@Suppress("UNUSED_PARAMETER") context: Context) : CredentialProvider {

    override fun isAvailableOnDevice(): Boolean = true

    override fun onGetCredential(
        context: Context,
        request: GetCredentialRequest,
        cancellationSignal: CancellationSignal?,
        executor: Executor,
        callback: CredentialManagerCallback<GetCredentialResponse, GetCredentialException>,
    ) {
        if (request.credentialOptions.none { it is GetGoogleIdOption }) {
            executor.execute { callback.onError(GetCredentialUnsupportedException("Only Google ID tokens are offered here.")) }
            return
        }
        val accounts = AccountManager.get(context)
        val account = accounts.getAccountsByType(GOOGLE_ACCOUNT_TYPE).firstOrNull()
        if (account == null) {
            executor.execute { callback.onError(NoCredentialException("No Google account on this device.")) }
            return
        }
        val name = accounts.getUserData(account, "name")
        val claims = JSONObject().put("sub", account.name).put("email", account.name).put("name", name)
        val token = listOf(JSONObject().put("alg", "none").put("typ", "JWT"), claims)
            .joinToString(".", postfix = ".") { Base64.getUrlEncoder().withoutPadding().encodeToString(it.toString().toByteArray()) }
        val credential = GoogleIdTokenCredential.Builder().setId(account.name).setIdToken(token).setDisplayName(name).build()
        executor.execute { callback.onResult(GetCredentialResponse(credential)) }
    }

    override fun onCreateCredential(
        context: Context,
        request: CreateCredentialRequest,
        cancellationSignal: CancellationSignal?,
        executor: Executor,
        callback: CredentialManagerCallback<CreateCredentialResponse, CreateCredentialException>,
    ) {
        executor.execute { callback.onError(CreateCredentialUnsupportedException("Google accounts are added in the device's settings.")) }
    }

    /** Nothing is remembered between requests, so there is nothing to clear. */
    override fun onClearCredential(
        request: ClearCredentialStateRequest,
        cancellationSignal: CancellationSignal?,
        executor: Executor,
        callback: CredentialManagerCallback<Void?, ClearCredentialException>,
    ) {
        executor.execute { callback.onResult(null) }
    }

    private companion object {
        const val GOOGLE_ACCOUNT_TYPE = "com.google"
    }
}
