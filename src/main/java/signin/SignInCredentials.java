/*
 * Options type for an API whose options are not required, overriding equals and hashCode.
 */
package signin;

import com.google.android.gms.common.api.Api;

public final class SignInCredentials implements Api.ApiOptions.NotRequiredOptions {
    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        throw null;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        throw null;
    }
}
