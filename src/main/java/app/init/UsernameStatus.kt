package app.init

/** Where the typed username stands: idle, being checked, available, taken, or a failed claim. */
interface UsernameStatus

object UsernameIdle : UsernameStatus

object UsernameChecking : UsernameStatus

object UsernameTaken : UsernameStatus

data class UsernameFailed(val message: String) : UsernameStatus
