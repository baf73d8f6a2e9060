package app.di

import com.vallazo.app.data.model.PartyGroup

/** The groups facade PartyScreens uses (`container.groups`); the work is [PartyApi]'s. */
class Groups(private val container: AppContainer) {
    private val api = PartyApi(container)

    suspend fun myGroups(): List<PartyGroup> = api.loadGroups(container.session.currentUser())

    /** Joins the group with invite code [code] and returns its id. */
    suspend fun joinByCode(code: String): String = api.joinGroup(code).id!!
}
