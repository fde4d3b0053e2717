/*
 * Adds nothing to RequestHelper; ServiceProvider2 index 5 creates it and fills its inherited
 * fields.
 */
package app.di;

import app.binding.RequestHelper;

public final class DefaultService extends RequestHelper {
}
