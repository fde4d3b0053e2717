package r

/** The model class of a URL to load (used only as a class key by app.sdk.MediaLoader). */
class h_2
