/*
 * Holds an author id with their group ids; toString prints them as Author(...).
 */
package app.feed

data class AuthorData(val authorId: String, val groupIds: List<String>) : AuthorInfo {
    override fun toString(): String = "Author(authorId=$authorId, groupIds=$groupIds)"
}
