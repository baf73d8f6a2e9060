// Stand-in for Firebase Storage (firebase-storage is not served to this build): objects are local
// files under <app files dir>/storage/<path>, the files dir taken from the Context given to
// FirebaseApp.initializeApp (the app container calls it). Download URLs are file:// URIs, which
// coil loads. Each call does its work at once and returns an already completed Task.
package com.google.firebase.storage

import android.net.Uri
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp
import java.io.File
import java.io.FileNotFoundException

class FirebaseStorage private constructor() {

    internal val root: File get() = File(FirebaseApp.getInstance().applicationContext.filesDir, "storage")

    val reference: StorageReference get() = StorageReference(this, "")

    // Local writes are not retried, so the retry limits change nothing here.
    fun setMaxUploadRetryTimeMillis(maxTransferRetryMillis: Long) {}

    fun setMaxOperationRetryTimeMillis(maxTransferRetryMillis: Long) {}

    companion object {
        private val instance = FirebaseStorage()

        @JvmStatic
        fun getInstance(): FirebaseStorage = instance.also { FirebaseApp.getInstance() }
    }
}

class StorageReference internal constructor(private val storage: FirebaseStorage, private val path: String) {

    private val file: File get() = File(storage.root, path)

    fun child(pathString: String): StorageReference =
        StorageReference(storage, (path.split('/') + pathString.split('/')).filter { it.isNotEmpty() }.joinToString("/"))

    fun putBytes(bytes: ByteArray, metadata: StorageMetadata): Task<StorageMetadata> {
        file.parentFile!!.mkdirs()
        file.writeBytes(bytes)
        return Tasks.forResult(metadata)
    }

    fun putFile(uri: Uri, metadata: StorageMetadata): Task<StorageMetadata> {
        val input = FirebaseApp.getInstance().applicationContext.contentResolver.openInputStream(uri)
            ?: return Tasks.forException(FileNotFoundException(uri.toString()))
        file.parentFile!!.mkdirs()
        input.use { i -> file.outputStream().use { i.copyTo(it) } }
        return Tasks.forResult(metadata)
    }

    fun delete(): Task<Void> =
        if (file.delete()) Tasks.forResult<Void>(null) else Tasks.forException(notFound())

    val downloadUrl: Task<Uri>
        get() = if (file.isFile) Tasks.forResult(Uri.fromFile(file)) else Tasks.forException(notFound())

    private fun notFound() = FileNotFoundException("Object does not exist at location: $path")
}

class StorageMetadata private constructor(val contentType: String?) {
    class Builder {
        private var contentType: String? = null

        fun setContentType(contentType: String?): Builder = apply { this.contentType = contentType }

        fun build(): StorageMetadata = StorageMetadata(contentType)
    }
}
