/*
 * Updates one key with a value in the repository and ignores any failure.
 */
package app.feed

import app.init.AppContainer

internal suspend fun repoCall(repo: AppContainer, key: String, value: String) { runCatching { repo.firestoreRepository.update(key, value) } }
