package app.errors

/** A Cloud Function call that failed; [message] is the text to show. */
class CloudFunctionException(message: String) : Exception(message)
