/*
 * Failure outcome of sharing, carrying a message for display.
 */
package app.screens

data class Error(val message: String) : ShareResult
