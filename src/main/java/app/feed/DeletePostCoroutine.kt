/*
 * Deletes a post's Firestore document, awaits that, then deletes its media; onDone runs after,
 * even if either step fails.
 */
package app.feed

import app.di.AppContainer
import com.vallazo.app.data.model.Post
import com.google.android.gms.tasks.Task
import kotlinx.coroutines.tasks.await

internal suspend fun deletePost(post: Post, onDone: () -> Unit, repo: AppContainer) {
    // A post without an id returns here, before onDone.
    val postId = post.id ?: return
    runCatching { val task: Task<*> = repo.firestore.postsCollection.document(postId).delete(); task.await(); repo.uploader.deleteMedia(postId) }
    onDone()
}
