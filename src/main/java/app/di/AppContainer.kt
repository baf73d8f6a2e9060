package app.di

import android.content.Context
import app.firestore.listeners.AuthRepository
import app.firestore.listeners.CloudFunctionsClient
import app.firestore.listeners.FirestoreRepository
import app.firestore.listeners.MediaUploader
import app.functions.stub.FunctionsServer
import com.google.firebase.FirebaseApp

/** The app's one instance of each data object. */
class AppContainer(context: Context) {

    init {
        // Storage keeps its files under this context's files dir.
        FirebaseApp.initializeApp(context)
    }

    val firestore: FirestoreRepository = FirestoreRepository()
    val authRepository: AuthRepository = AuthRepository()
    // The Cloud Functions stand-in on this machine's loopback address.
    val functions: CloudFunctionsClient = CloudFunctionsClient(FunctionsServer.baseUrl())
    val uploader: MediaUploader = MediaUploader()
}
