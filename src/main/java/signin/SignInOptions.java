/*
 * Sign-in options with no fields of their own; the shared DEFAULT instance stands for all of them.
 */
package signin;

import com.google.android.gms.common.api.Api;

import play.services.client.ObjectUtils;

import java.util.Arrays;
import java.util.Objects;

public final class SignInOptions implements Api.ApiOptions.NotRequiredOptions,
        Api.ApiOptions {
    public static final SignInOptions DEFAULT = new SignInOptions();

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof SignInOptions)) {
            return false;
        }
        Objects.requireNonNull((SignInOptions) obj);
        // The result depends only on ObjectUtils.equal over null pairs, never on either object's
        // state, and hashCode hashes a fixed array, so every instance hashes alike.
        return ObjectUtils.equal(null, null) && ObjectUtils.equal(null, null) && ObjectUtils.equal(null, null) && ObjectUtils.equal(null, null) && ObjectUtils.equal(null, null);
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{Boolean.FALSE, Boolean.FALSE, null, Boolean.FALSE, Boolean.FALSE, null, null, null, null});
    }
}
