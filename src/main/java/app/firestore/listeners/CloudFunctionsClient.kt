/*
 * Calls named HTTPS Cloud Functions as the signed-in user. callFunction attaches the user's
 * Firebase ID token, posts the arguments as JSON and returns the parsed reply, and the other
 * methods wrap particular functions and read their fields. A missing sign-in or a non-success
 * status surfaces as CloudFunctionException.
 */
package app.firestore.listeners

import app.errors.CloudFunctionException
import com.google.firebase.auth.FirebaseAuth
import kotlinx.coroutines.tasks.await
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import java.util.concurrent.TimeUnit

/** Makes authenticated HTTP requests to this project's Cloud Functions. */
class CloudFunctionsClient(private val baseUrl: String = "https://functions.example") {
    private val auth = FirebaseAuth.getInstance()

    /**
     * Each read may wait up to 60 seconds before timing out.
     */
    private val httpClient: OkHttpClient = OkHttpClient.Builder()
        .readTimeout(60, TimeUnit.SECONDS)
        .build()

    suspend fun generateInviteCodes(count: Int): GeneratedInvites {
        val response = callFunction("generateInviteCodes", mapOf("count" to count))
        val codesArray = response.optJSONArray("codes")
        // A reply of {"codes":["A","B"],"remaining":3} yields codes [A, B] and remaining 3;
        // missing fields give an empty list and 0.
        val codes = if (codesArray != null) {
            (0 until codesArray.length()).map { codesArray.getString(it) }
        } else emptyList()
        return GeneratedInvites(
            response.optInt("remaining", 0),
            codes
        )
    }

    /** Posts [data] as JSON to the Cloud Function [name] with the current user's ID token. Returns the parsed JSON response body. */
    suspend fun callFunction(name: String, data: Map<String, Any>): JSONObject {
        val user = auth.currentUser ?: throw CloudFunctionException("You're not signed in.")
        // With forceRefresh false, the cached token is reused unless it has expired; a null token
        // is treated as not signed in.
        val token = user.getIdToken(false).await().token ?: throw CloudFunctionException("You're not signed in.")
        val url = "$baseUrl/$name"
        val request = Request.Builder()
            .url(url)
            .header("Authorization", "Bearer $token")
            .post(JSONObject(data).toString().toRequestBody(JSON_MEDIA_TYPE))
            .build()

        // execute blocks, so the call runs on the IO dispatcher, and use closes the response
        // afterwards.
        return kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO) {
            httpClient.newCall(request).execute().use { response ->
                val json = JSONObject(response.body!!.string())
                // The body is parsed before the status check; a 403 reply without an error field
                // yields "Request failed (403).".
                if (!response.isSuccessful) throw CloudFunctionException(json.optString("error", "Request failed (${response.code})."))
                json
            }
        }
    }

    /**
     * The reply is discarded; only a thrown failure matters.
     */
    suspend fun redeemAccessCode(code: String) {
        callFunction("redeemAccessCode", mapOf("code" to code))
    }

    /** Joins the group with invite code [code]; returns its id. */
    suspend fun joinByCode(code: String): String =
        callFunction("joinByCode", mapOf("code" to code)).getString("groupId")

    companion object {
        private val JSON_MEDIA_TYPE = "application/json; charset=utf-8".toMediaType()
    }
}
