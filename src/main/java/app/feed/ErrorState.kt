/*
 * Holds an error message as a UiState, printed as Error(message=...).
 */
package app.feed

data class ErrorState(val message: String) : UiState {
    override fun toString(): String = "Error(message=$message)"
}
