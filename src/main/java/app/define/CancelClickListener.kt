package app.define

/** The dismiss-only dialog button, under the name the define-code, mobile and payment screens use. */
typealias CancelClickListener = app.ui.DismissClickListener
