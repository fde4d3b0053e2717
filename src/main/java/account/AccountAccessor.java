package account;

import com.google.android.gms.common.internal.IAccountAccessor;

/**
 * Gives a connecting client the account it acts for.
 */
public interface AccountAccessor extends IAccountAccessor {
}
