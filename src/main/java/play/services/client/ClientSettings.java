package play.services.client;

import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Api;

import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import signin.SignInOptions;

/**
 * What a GoogleApiClient was built with: the scopes every API needs, the per-API options and the
 * sign-in options. scopes is requiredScopes plus every API's own scopes.
 */
public final class ClientSettings {
    public final Set<Scope> requiredScopes;
    public final Set<Scope> scopes;
    public final Map<Api<?>, ApiOptions> optionsByApi;
    public final SignInOptions clientOptions;
    public int sessionId;

    public ClientSettings(Set<Scope> requiredScopes, Map<Api<?>, ApiOptions> optionsByApi, SignInOptions clientOptions) {
        this.requiredScopes = requiredScopes == null ? Collections.<Scope>emptySet() : Collections.unmodifiableSet(requiredScopes);
        this.optionsByApi = optionsByApi == null ? Collections.<Api<?>, ApiOptions>emptyMap() : optionsByApi;
        this.clientOptions = clientOptions;
        HashSet<Scope> all = new HashSet<>(this.requiredScopes);
        for (ApiOptions options : this.optionsByApi.values()) {
            all.addAll(options.scopes);
        }
        this.scopes = Collections.unmodifiableSet(all);
    }
}
