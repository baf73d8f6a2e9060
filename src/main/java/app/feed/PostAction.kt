package app.feed

import androidx.compose.runtime.MutableState
import com.vallazo.app.data.model.Post

/**
 * Click action for a post: kind 0 hands the post and the list to [block];
 * kind 1 opens the list at the post's position.
 */
class PostAction : () -> Unit {
    /**
     * Set by the constructor. Kind 0 keeps a callback in block, and kind 1 keeps a state that
     * receives the index and the list.
     */
    val kind: Int
    val block: Any
    val post: Post
    val posts: ArrayList<Post>

    constructor(
        block: Function2<Post, ArrayList<Post>, Unit>,
        post: Post,
        posts: ArrayList<Post>,
    ) {
        this.kind = 0
        this.block = block
        this.post = post
        this.posts = posts
    }

    constructor(
        posts: ArrayList<Post>,
        post: Post,
        state: MutableState<Pair<Int, ArrayList<Post>>?>,
    ) {
        this.kind = 1
        this.posts = posts
        this.post = post
        this.block = state
    }

    override fun invoke() {
        when (kind) {
            0 -> {
                val onOpen = block as Function2<Post, ArrayList<Post>, Unit>
                onOpen(post, posts)
            }
            else -> {
                // Finds the post by id; nothing happens when it is no longer in the list.
                var index = -1
                val postCount = posts.size
                // Posts are matched by id rather than identity, so a reloaded copy of the post
                // still matches. With duplicate ids, the first one wins.
                for (i in 0 until postCount) {
                    if (posts[i].id == post.id) {
                        index = i
                        break
                    }
                }
                if (index >= 0) {
                    val openState = block as MutableState<Pair<Int, ArrayList<Post>>?>
                    // The index is published together with the list it was found in, so the two
                    // always refer to each other.
                    openState.value = index to posts
                }
            }
        }
    }
}
