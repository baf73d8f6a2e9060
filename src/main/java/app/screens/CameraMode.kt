package app.screens

/** What the camera's shutter takes. */
enum class CameraMode { PHOTO, VIDEO }
