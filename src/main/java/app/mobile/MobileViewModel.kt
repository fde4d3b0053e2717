package app.mobile

import app.binding.RequestHelper

/** View model of the mobile-entry screen; ServiceProvider2 index 2. */
class MobileViewModel : RequestHelper()
