/*
 * Success outcome of sharing, carrying the media that was shared.
 */
package app.screens

data class Ok(val media: ShareMedia) : ShareResult
