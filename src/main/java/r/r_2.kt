package r

/** A model loader (a library role of app.sdk.MediaLoader; no caller). */
interface r_2
