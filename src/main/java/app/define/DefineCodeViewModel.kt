package app.define

import app.binding.RequestHelper

/** View model of the define-code screen (activation by code); ServiceProvider2 index 0. */
class DefineCodeViewModel : RequestHelper()
