package play.services.client;

import com.google.android.gms.common.api.Scope;

import java.util.Collections;
import java.util.Set;

/** Per-API settings of a client: the extra scopes that API asks for. */
public final class ApiOptions {
    public final Set<Scope> scopes;

    public ApiOptions(Set<Scope> scopes) {
        // Read-only view: later changes to the passed set still show through.
        this.scopes = Collections.unmodifiableSet(scopes);
    }
}
