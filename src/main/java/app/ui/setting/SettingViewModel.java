/*
 * An empty final RequestHelper subclass that inherits all its behaviour unchanged.
 */
package app.ui.setting;

import app.binding.RequestHelper;

public final class SettingViewModel extends RequestHelper {
}
