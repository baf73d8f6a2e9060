/*
 * Deletes one comment document from the post's comments subcollection and suspends until the
 * delete task completes.
 */
package app.feed

import app.di.AppContainer
import kotlinx.coroutines.tasks.await

suspend fun deleteCommentTask(repo: AppContainer, postId: String, commentId: String) {
    try {
        repo.firestore.postsCollection.document(postId).collection("comments").document(commentId).delete().await()
    } catch (e: Throwable) {
        // Failures are ignored.
    }
}
